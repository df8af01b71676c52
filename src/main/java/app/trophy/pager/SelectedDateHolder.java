/*
 * Shared holder for the chosen challenge date, whether it was already completed and the touch
 * point it was chosen from. getInstance creates it lazily, using volatile and a second null check
 * inside the lock so threads share one instance. reset clears every field.
 */
package app.trophy.pager;

import org.threeten.bp.LocalDate;

/**
 * Selected date holder
 */
public class SelectedDateHolder {
  public volatile static SelectedDateHolder instance;

  public float touchX;

  public float touchY;

  public SelectedDateHolder() {
  }

  public LocalDate selectedDate;

  public boolean alreadyCompleted = false;

  public static SelectedDateHolder getInstance() {
    if (instance == null) {
      synchronized (SelectedDateHolder.class) {
        //Double check locking pattern
        if (instance == null) {
          instance = new SelectedDateHolder();
        }
      }
    }

    return instance;
  }

  public void reset() {
    this.touchX = 0;
    this.touchY = 0;
    this.selectedDate = null;
    this.alreadyCompleted = false;
  }
}
