package app.trophy.pager;

import j.c.a.p;

/**
 * Month item with a current flag
 */
public class MonthItem {

  public boolean current = false;

  public p month;

  /**
   * current marks this entry's month apart from the others.
   */
  public MonthItem(boolean current, p month) {
    this.current = current;
    this.month = month;
  }
}
