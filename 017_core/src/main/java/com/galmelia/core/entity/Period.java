/*
 * Holds two dates as a serializable value with no setters: the two-argument constructor is the
 * only way to fill them, and the no-argument one leaves both null.
 */
package com.galmelia.core.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Period of search, from its beginning to its end (both included).
 */
@SuppressWarnings("serial")
public class Period implements Serializable {

    private Date dateBeginning;
    private Date dateEnd;

    public Period() {
    }

    public Period(final Date dateBeginning, final Date dateEnd) {
        this.dateBeginning = dateBeginning;
        this.dateEnd = dateEnd;
    }

    public Date getDateBeginning() {
        return this.dateBeginning;
    }

    public Date getDateEnd() {
        return this.dateEnd;
    }

    @Override
    public String toString() {
        // A missing date prints as null, for example "Period [null - null]" for new Period().
        return "Period [" + this.dateBeginning + " - " + this.dateEnd + "]";
    }
}
