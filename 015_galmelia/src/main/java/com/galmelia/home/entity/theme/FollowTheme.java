/*
 * Unmapped view of a theme that holds only its id and label. Attribute names ENTITLED as its one
 * column besides EMPTY.
 */
package com.galmelia.home.entity.theme;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;

public class FollowTheme implements Identifiable {

    private Long id;

    private String entitled;

    public static enum Attribute implements AttributeType {

        EMPTY,
        ENTITLED;
    }

    public String getEntitled() {
        return entitled;
    }

    public void setEntitled(String entitled) {
        this.entitled = entitled;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
