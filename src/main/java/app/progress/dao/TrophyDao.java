/*
 * Declares no methods; TrophyDaoImpl implements it and holds the queries.
 */
package app.progress.dao;

public interface TrophyDao {
}
