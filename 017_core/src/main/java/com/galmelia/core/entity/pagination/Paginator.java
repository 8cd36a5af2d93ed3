package com.galmelia.core.entity.pagination;

import java.io.Serializable;

/**
 * Page of a follow list asked by the client: index of the page (from 0), number of elements by
 * page, number of pages found and orders of the list.
 */
@SuppressWarnings("serial")
public class Paginator implements Serializable {

    private final int page;
    private final int elementCountByPage;
    private final int pagesCount;
    private PaginationOrder[] orders;

    /**
     * Page asked when the number of pages is not known yet.
     */
    public Paginator(final int page, final int elementCountByPage) {
        this(page, elementCountByPage, Integer.MAX_VALUE);
    }

    /**
     * @param page index of the page, brought back to the last page when it is after it (elements
     *            removed since) and to the first page when negative
     * @param elementCountByPage number of elements by page
     * @param pagesCount number of pages
     */
    public Paginator(final int page, final int elementCountByPage, final int pagesCount) {
        this.elementCountByPage = elementCountByPage;
        this.pagesCount = pagesCount;
        int pageValid = page;
        if (pageValid >= pagesCount) {
            pageValid = pagesCount - 1;
        }
        if (pageValid < 0) {
            pageValid = 0;
        }
        this.page = pageValid;
    }

    public int getPage() {
        return this.page;
    }

    public int getElementCountByPage() {
        return this.elementCountByPage;
    }

    public int getPagesCount() {
        return this.pagesCount;
    }

    public PaginationOrder[] getOrders() {
        return this.orders;
    }

    public void setOrders(final PaginationOrder... orders) {
        this.orders = orders;
    }

    /**
     * Is the list ordered by this attribute in this direction ?
     */
    public boolean hasOrder(final PaginationOrder order) {
        if (this.orders != null) {
            for (final PaginationOrder paginationOrder : this.orders) {
                if (paginationOrder != null && paginationOrder.equals(order)) {
                    return true;
                }
            }
        }
        return false;
    }
}
