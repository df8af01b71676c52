/*
 * Declares no methods; callers cast to DailyChallengeDaoImpl for its queries.
 */
package app.progress.dao;

public interface DailyChallengeDao {
}
