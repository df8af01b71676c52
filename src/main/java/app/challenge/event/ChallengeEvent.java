package app.challenge.event;

import j.c.a.f_2;

/**
 * ChallengeClickListener posts this event with date left null.
 */
public class ChallengeEvent {
    public f_2 date;
}
