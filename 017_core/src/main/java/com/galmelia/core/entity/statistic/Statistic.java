/*
 * Serializable pair of a date and a count, with no id. The count reads 0 until set, and the getter
 * returns the stored Date itself.
 */
package com.galmelia.core.entity.statistic;

import java.io.Serializable;
import java.util.Date;

/**
 * Count of clients or downloads at a date.
 */
@SuppressWarnings("serial")
public class Statistic implements Serializable {

    private Date dateInstance;
    private long count;

    public Date getDateInstance() {
        return dateInstance;
    }

    public void setDateInstance(Date dateInstance) {
        this.dateInstance = dateInstance;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
