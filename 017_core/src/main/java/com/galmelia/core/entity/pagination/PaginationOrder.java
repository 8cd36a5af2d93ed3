/*
 * Immutable pair of a sortable attribute and a direction. Paginator holds an array of them and
 * finds one with this equals in hasOrder, so equals and hashCode decide which orders count as the
 * same.
 */
package com.galmelia.core.entity.pagination;

import java.io.Serializable;

/**
 * Order of a follow list on one of its attributes.
 */
@SuppressWarnings("serial")
public class PaginationOrder implements Serializable {

    private final AttributeType attribute;
    private final PaginationOrderType orderType;

    public PaginationOrder(final AttributeType attribute, final PaginationOrderType orderType) {
        this.attribute = attribute;
        this.orderType = orderType;
    }

    public AttributeType getAttribute() {
        return this.attribute;
    }

    public PaginationOrderType getOrderType() {
        return this.orderType;
    }

    @Override
    public int hashCode() {
        // Null fields add 0, so with both fields null the hash is 31 * (31 * 7) = 6727.
        int hash = 7;
        hash = 31 * hash + (this.attribute != null ? this.attribute.hashCode() : 0);
        hash = 31 * hash + (this.orderType != null ? this.orderType.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class match, so an instance of a subclass never equals a PaginationOrder.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PaginationOrder other = (PaginationOrder) obj;
        // The same reference passes, including both null; otherwise the attribute's own equals
        // decides.
        if (this.attribute != other.attribute && (this.attribute == null || !this.attribute.equals(other.attribute))) {
            return false;
        }
        // Direction constants are singletons, so identity is enough, and null matches null.
        return this.orderType == other.orderType;
    }

    @Override
    public String toString() {
        // Prints, for example, "LOGIN ASC"; a null field prints as null.
        return this.attribute + " " + this.orderType;
    }
}
