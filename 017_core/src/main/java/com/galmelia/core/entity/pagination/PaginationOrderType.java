/*
 * Direction of a PaginationOrder: ascending or descending.
 */
package com.galmelia.core.entity.pagination;

public enum PaginationOrderType {
    ASC,
    DESC
}
