/*
 * Unmapped view of a logo reduced to its id and name. Attribute offers NAME as its single column
 * besides EMPTY.
 */
package com.galmelia.home.entity.logo;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;

public class FollowLogo implements Identifiable {

    private Long id;

    private String name;

    public static enum Attribute implements AttributeType {

        EMPTY,
        NAME;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
