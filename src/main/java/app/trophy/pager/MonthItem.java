package app.trophy.pager;

import org.threeten.bp.YearMonth;

/**
 * Month item with a current flag
 */
public class MonthItem {

  public boolean current = false;

  public YearMonth month;

  /**
   * current marks this entry's month apart from the others.
   */
  public MonthItem(boolean current, YearMonth month) {
    this.current = current;
    this.month = month;
  }
}
