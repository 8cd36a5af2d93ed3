/*
 * Security role names. Each constant prints its ROLE_ string through toString, and getRole maps
 * that string back to the constant. The String constants repeat five of the names as compile-time
 * values.
 */
package com.galmelia.core.entity.account;

import java.io.Serializable;

public enum Role implements Serializable {
    ALL("ROLE_ALL"),
    ANONYMOUS("ROLE_ANONYMOUS"),
    USER("ROLE_USER"),
    ADMIN("ROLE_ADMIN"),
    SUPER_ADMIN("ROLE_SUPER_ADMIN"),
    MANAGER("ROLE_MANAGER");

    private final String name;

    Role(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public static final String CONSTANT_ANONYMOUS = "ROLE_ANONYMOUS";
    public static final String CONSTANT_USER = "ROLE_USER";
    public static final String CONSTANT_ADMIN = "ROLE_ADMIN";
    public static final String CONSTANT_SUPER_ADMIN = "ROLE_SUPER_ADMIN";
    public static final String CONSTANT_MANAGER = "ROLE_MANAGER";

    /**
     * Matches the ROLE_ string, not the constant name, so "ROLE_USER" returns USER while "USER"
     * throws IllegalArgumentException. Null also throws, because no name equals null.
     */
    public static Role getRole(final String name) {
        for (final Role r : Role.values()) {
            if (r.name.equals(name)) {
                return r;
            }
        }
        throw new IllegalArgumentException("Enum with name : " + name + " doesn't exists");
    }

}
