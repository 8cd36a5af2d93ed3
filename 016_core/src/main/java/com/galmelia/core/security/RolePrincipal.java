package com.galmelia.core.security;

import com.galmelia.core.entity.account.Role;

import java.security.Principal;

public class RolePrincipal implements Principal {

    private Role role;

    /**
     * Create a RolePrincipal using a role .
     *
     * @param role passed into the constructor
     */
    public RolePrincipal(Role role) {
        if (role == null) {
            throw new NullPointerException(
                    "illegal null input");
        }
        this.role = role;
    }

    /**
     * Return the Role for this RolePrincipal.
     *
     * @return the Role for this RolePrincipal
     */
    public String getName() {
        return role.toString();
    }

    /**
     * Return a string representation of this RolePrincipal.
     *
     * @return a string representation of this RolePrincipal.
     */
    public String toString() {
        return ("RolePrincipal:  " + role);
    }

    /**
     * Compare the specified Object with this RolePrincipal for equality. Returns true if the given object is also a RolePrincipal and the two roles represent the same
     * RolePrincipal.
     *
     * @return true if the given Object is the same as this RolePrincipal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (!(o instanceof RolePrincipal)) {
            return false;
        }
        RolePrincipal that = (RolePrincipal) o;

        if (this.getName().equals(that.getName())) {
            return true;
        }
        return false;
    }

    /**
     * Return a hash code for this RolePrincipal.
     *
     * @return a hash code for this RolePrincipal.
     */
    public int hashCode() {
        return role.hashCode();
    }
}
