/*
 * Persistent account user. Bean Validation checks its login, and its roles are stored as one
 * serialized HashSet column. reLogin, rePassword and captcha are transient: they travel with the
 * object but are never written, so a loaded user has them null. addRole and removeRole change the
 * roles and hasRole tests them, all on the same set that getRoles exposes. cloneDeep returns a
 * copy meant to be saved as a new row, with its own Access copy, its own role set and a null id.
 */
package com.galmelia.core.entity.user;

import com.dorlavia.captcha.Captcha;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.model.CurrencyType;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

/**
 * User of an account (its login is his mail).
 */
@Entity
@Table(name = "UserCore")
public class User implements Persist<User>, Identifiable {

    private static final long serialVersionUID = 1L;

    /**
     * Unique identification of the object
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    private Access access;

    /**
     * Bean Validation rejects a null login or one outside 3 to 100 characters, for example "ab" or
     * a 101-character string.
     */
    @NotNull
    @Size(min = 3, max = 100)
    private String login;

    @Transient
    private String reLogin;

    private String password;

    @Transient
    private String rePassword;

    private String locale;

    /**
     * New users start with EURO until another currency is set.
     */
    private CurrencyType currencyType = CurrencyType.EURO;

    /**
     * Roles kept in one column so that the follow list can project them
     */
    @Type(type = "serializable")
    private HashSet<Role> roles = new HashSet<Role>();

    /**
     * Database default false for rows inserted without the column; the initializer matches it for
     * new objects.
     */
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean isManager = false;

    private String registrationKey;

    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean forceUser = false;

    /**
     * Captcha answered at the registration
     */
    @Transient
    private Captcha captcha;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    @Override
    public User cloneDeep() {
        User o = new User();
        try {
            // Shallow copy: strings and the captcha reference are shared. If clone throws, the
            // blank User above is returned after logging.
            o = (User) this.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(User.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (access != null) {
            o.setAccess(access.cloneDeep());
        }
        // A new set, so role changes on the copy leave this user untouched. The Role objects
        // themselves are shared, and a null roles set would throw NullPointerException here.
        o.roles = new HashSet<Role>(roles);
        o.setId(null);
        return o;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getReLogin() {
        return reLogin;
    }

    public void setReLogin(String reLogin) {
        this.reLogin = reLogin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRePassword() {
        return rePassword;
    }

    public void setRePassword(String rePassword) {
        this.rePassword = rePassword;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(CurrencyType currencyType) {
        this.currencyType = currencyType;
    }

    /**
     * Returns the live set, not a copy, so changes through it change this user.
     */
    public Set<Role> getRoles() {
        return roles;
    }

    /**
     * Adding a role the user already holds leaves the set unchanged.
     */
    public void addRole(Role role) {
        roles.add(role);
    }

    /**
     * Removing a role the user does not hold does nothing.
     */
    public void removeRole(Role role) {
        roles.remove(role);
    }

    public boolean hasRole(Role role) {
        return roles.contains(role);
    }

    public boolean getIsManager() {
        return isManager;
    }

    public void setIsManager(boolean isManager) {
        this.isManager = isManager;
    }

    public String getRegistrationKey() {
        return registrationKey;
    }

    public void setRegistrationKey(String registrationKey) {
        this.registrationKey = registrationKey;
    }

    public boolean isForceUser() {
        return forceUser;
    }

    public void setForceUser(boolean forceUser) {
        this.forceUser = forceUser;
    }

    public Captcha getCaptcha() {
        return captcha;
    }

    public void setCaptcha(Captcha captcha) {
        this.captcha = captcha;
    }
}
