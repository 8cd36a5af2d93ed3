package com.galmelia.core.security;

import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.user.User;

import java.security.Principal;

public class LoginPrincipal implements Principal {

    private final User user;
    private final Account account;
    private final User userManager;

    /**
     * Create a LoginPrincipal for a connected user.
     *
     * @param user the connected user
     * @param account the account of the user, null when the user has none
     * @param userManager the manager user, null when the user is not a manager
     */
    public LoginPrincipal(User user, Account account, User userManager) {
        if (user == null) {
            throw new NullPointerException(
                    "illegal null input");
        }
        this.user = user;
        this.account = account;
        this.userManager = userManager;
    }

    /**
     * Return the login of the connected user.
     *
     * @return the login of the connected user
     */
    public String getName() {
        return user.getLogin();
    }

    public User getUser() {
        return user;
    }

    public Account getAccount() {
        return account;
    }

    public User getUserManager() {
        return userManager;
    }

    /**
     * Return a string representation of this LoginPrincipal.
     *
     * @return a string representation of this LoginPrincipal.
     */
    public String toString() {
        return ("LoginPrincipal:  " + getName());
    }
}
