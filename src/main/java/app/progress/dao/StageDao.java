/*
 * Declares no methods; callers cast to StageDaoImpl for its queries.
 */
package app.progress.dao;

public interface StageDao {
}
