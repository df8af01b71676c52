/*
 * Event carrying a date; the challenge click posts one with the date unset.
 */
package app.challenge.event;

import org.threeten.bp.LocalDate;

public class ChallengeEvent {
    public LocalDate date;
}
