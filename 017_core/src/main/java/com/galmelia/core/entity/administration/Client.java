/*
 * JPA entity for a client registration holding contact, key, promo, language, currency, country
 * and three dates. Expiry state and remaining days are transient and computed lazily: isExpired
 * fills both from the later of a GMT-shifted now and lastServerDate. The registration and
 * expiration setters clear the cached flag so the next read recomputes, and getExpirationDays goes
 * through isExpired first.
 */
package com.galmelia.core.entity.administration;

import com.galmelia.core.entity.model.CurrencyType;
import com.galmelia.core.tools.ToolsCommon;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

@Entity
public class Client implements Serializable {
	private static final long serialVersionUID = 7094654185147430764L;

    @Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
    private String mail;
    private String clientKey;
    private String promoCode;
    @Temporal(TemporalType.DATE)
    private Date registrationDate;
    @Temporal(TemporalType.DATE)
    private Date expirationDate;
    // dernière date server validée
    @Temporal(TemporalType.DATE)
    private Date lastServerDate;
    /**
     * Cached expiry result, where null means not yet computed; only the registration and
     * expiration date setters reset it to null.
     */
    @Transient
    private Boolean isExpired;
    /**
     * Result of ToolsCommon.diffInDays from the current day at midnight to the expiration day at
     * 23:59:59; refreshExpired leaves it untouched when there is no expiration date.
     */
    @Transient
    private Integer expirationDays;
    private String langue;
    /**
     * Defaults to EURO, so a new Client meets the NotNull rule unless the setter is given null.
     */
    @NotNull
    private CurrencyType currencyType = CurrencyType.EURO;
    private String userAgent;
    private String country;

    public String getCountry() {
        return country;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(final String userAgent) {
        this.userAgent = userAgent;
    }

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(final CurrencyType currencyType) {
        this.currencyType = currencyType;
    }

    public String getLangue() {
        return langue;
    }

    public void setLangue(final String langue) {
        this.langue = langue;
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(final Date registrationDate) {
        this.isExpired = null;
        this.registrationDate = registrationDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.isExpired = null;
        this.expirationDate = expirationDate;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(final String clientKey) {
        this.clientKey = clientKey;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(final String mail) {
        this.mail = mail;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(final String promoCode) {
        this.promoCode = promoCode;
    }

    public boolean isExpired() {
        // The reference date is the later of now and lastServerDate, so a local clock behind the
        // last server date does not move the check back. For example, a server date of the 10th
        // and a clock on the 5th use the 10th.
        if (this.isExpired == null) {
            final Date date = cvtToGmt(new Date());
            if (this.lastServerDate != null) {
                if (date.after(this.lastServerDate)) {
                    refreshExpired(date);
                } else {
                    refreshExpired(this.lastServerDate);
                }
            } else {
                refreshExpired(date);
            }
        }

        return this.isExpired;
    }

    /**
     * Public, so a caller can recompute against any date, bypassing the lazy check; with no
     * expiration date the client is never expired.
     */
    public void refreshExpired(final Date currentDate) {
        if (this.expirationDate == null) {
            this.isExpired = false;
            this.expirationDate = null;
            return;
        }
        // Expiry covers the whole last day: an expiration on the 10th checked at noon on the 10th
        // gives 23:59:59, which is not before noon, so the client is not expired.
        final Calendar calendarExpirationDate = Calendar.getInstance();
        calendarExpirationDate.setTime(this.expirationDate);
        calendarExpirationDate.set(Calendar.HOUR_OF_DAY, 23);
        calendarExpirationDate.set(Calendar.MINUTE, 59);
        calendarExpirationDate.set(Calendar.SECOND, 59);
        this.isExpired = calendarExpirationDate.getTime().before(currentDate);
        // The current date is moved to midnight so the day span starts at the beginning of the
        // current day.
        final Calendar calendarCurrentDate = Calendar.getInstance();
        calendarCurrentDate.setTime(currentDate);
        calendarCurrentDate.set(Calendar.HOUR_OF_DAY, 0);
        calendarCurrentDate.set(Calendar.MINUTE, 0);
        calendarCurrentDate.set(Calendar.SECOND, 0);
        this.expirationDays = ToolsCommon.getInstance().diffInDays(calendarCurrentDate.getTime(),
                calendarExpirationDate.getTime());
    }

    /**
     * Calls isExpired to fill expirationDays, and returns -1 when no value was ever computed, as
     * with a missing expiration date.
     */
    public int getExpirationDays() {
        this.isExpired();
        if (this.expirationDays == null) {
            return -1;
        }
        return this.expirationDays;
    }

    /**
     * Subtracts the default zone's raw offset, then the DST saving if the shifted instant is still
     * in daylight time after that shift. The result, read in the default zone, shows UTC wall
     * time, e.g. at UTC+1 with summer DST, 14:00 local reads as 12:00.
     */
    private static Date cvtToGmt(final Date date) {
        final TimeZone tz = TimeZone.getDefault();
        Date ret = new Date(date.getTime() - tz.getRawOffset());

        // if we are now in DST, back off by the delta. Note that we are checking the GMT date, this is the KEY.
        if (tz.inDaylightTime(ret)) {
            final Date dstDate = new Date(ret.getTime() - tz.getDSTSavings());

            // check to make sure we have not crossed back into standard time
            if (tz.inDaylightTime(dstDate)) {
                ret = dstDate;
            }
        }

        return ret;
    }

    /**
     * isExpired uses this date as a lower bound for its reference date.
     */
    public void setLastServerDate(final Date lastServerDate) {
        this.lastServerDate = lastServerDate;
    }
}
