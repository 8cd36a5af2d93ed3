/*
 * Flat row of a user in a follow list: id, login and role set. LOGIN is the only sortable
 * attribute besides EMPTY.
 */
package com.galmelia.core.entity.user;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.pagination.AttributeType;

import java.util.HashSet;

@SuppressWarnings("serial")
public class FollowUser implements Identifiable {

    public static enum Attribute implements AttributeType {
        EMPTY, LOGIN
    };

    private Long id;
    private String login;
    /**
     * The setter and the getter pass the set itself, so later changes by a caller show in this
     * row.
     */
    private HashSet<Role> roles;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public HashSet<Role> getRoles() {
        return roles;
    }

    public void setRoles(HashSet<Role> roles) {
        this.roles = roles;
    }
}
