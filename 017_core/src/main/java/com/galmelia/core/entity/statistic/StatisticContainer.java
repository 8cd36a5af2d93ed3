/*
 * Contract for anything that reports the date it was last modified.
 */
package com.galmelia.core.entity.statistic;

import java.util.Date;

public interface StatisticContainer {
  public Date getLastModifiedDate();
}
