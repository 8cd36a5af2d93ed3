/*
 * Serializable holder for what the client shows about the connected user: the user, a manager
 * user, the expiry state and profile data. No field is computed from another, so whoever fills it
 * must keep expired, expireDate and expirationDays consistent. Serializing an Info also serializes
 * the User objects, the CoreProfileType and the photo bytes it references.
 */
package com.galmelia.core.entity.info;

import com.galmelia.core.entity.info.model.CoreProfileType;
import com.galmelia.core.entity.user.User;

import java.io.Serializable;
import java.util.Date;

/**
 * Information on the connected user and his account, shown by the client.
 */
@SuppressWarnings("serial")
public class Info implements Serializable {

    private User user;
    private User userManager;
    /**
     * Primitives read false and 0 when never set, so an unfilled Info cannot be told apart from
     * one with 0 days left.
     */
    private boolean expired;
    private Date expireDate;
    private int expirationDays;
    private CoreProfileType coreProfileType;
    private String firstName;
    private String lastName;
    private byte[] photo;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUserManager() {
        return userManager;
    }

    public void setUserManager(User userManager) {
        this.userManager = userManager;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public int getExpirationDays() {
        return expirationDays;
    }

    public void setExpirationDays(int expirationDays) {
        this.expirationDays = expirationDays;
    }

    public CoreProfileType getCoreProfileType() {
        return coreProfileType;
    }

    public void setCoreProfileType(CoreProfileType coreProfileType) {
        this.coreProfileType = coreProfileType;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * The array itself is returned and stored, not copied, so a change made through either side
     * shows up in this Info.
     */
    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }
}
