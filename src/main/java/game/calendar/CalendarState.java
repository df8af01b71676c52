/*
 * Holds a lazily created shared year and month that the challenge screen reads to fix the first
 * day of its calendar range; the setters change what later reads see.
 */
package game.calendar;

public class CalendarState {


    public static volatile CalendarState instance = null;

    // Using double check locked
    public static CalendarState getInstance() {

        if (instance == null) {
            synchronized (CalendarState.class) {
                if (instance == null) {
                    instance = new CalendarState();
                }
            }
        }
        return instance;
    }

    public int year = 2019;
    public int month = 8;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
