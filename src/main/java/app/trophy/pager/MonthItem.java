package app.trophy.pager;

import org.threeten.bp.YearMonth;

/**
 * Month item with a completed flag
 */
public class MonthItem {

  public boolean completed = false;

  public YearMonth month;

  /**
   * completed marks a month whose trophy is won.
   */
  public MonthItem(boolean completed, YearMonth month) {
    this.completed = completed;
    this.month = month;
  }
}
