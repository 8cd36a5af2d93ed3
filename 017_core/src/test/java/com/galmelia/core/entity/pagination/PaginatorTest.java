/*
 * Checks how Paginator clamps the asked page into the known pages, and how hasOrder matches an
 * attribute together with its direction.
 */
package com.galmelia.core.entity.pagination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PaginatorTest {

    private enum Column implements AttributeType {
        NAME, AMOUNT
    }

    @Test
    public void pagesAndOrders() {
        // a page after the last one (elements removed) gives the last page, no page the first one
        assertEquals(2, new Paginator(5, 10, 3).getPage());
        assertEquals(1, new Paginator(1, 10, 3).getPage());
        // With zero pages the clamp first gives -1, then the negative check raises it to 0.
        assertEquals(0, new Paginator(0, 10, 0).getPage());
        assertEquals(0, new Paginator(-1, 10, 3).getPage());
        // The two-argument constructor passes Integer.MAX_VALUE pages, so no page is lowered.
        assertEquals(7, new Paginator(7, 10).getPage());

        Paginator paginator = new Paginator(0, 10);
        assertFalse(paginator.hasOrder(new PaginationOrder(Column.NAME, PaginationOrderType.ASC)));
        paginator.setOrders(new PaginationOrder(Column.AMOUNT, PaginationOrderType.DESC),
                new PaginationOrder(Column.NAME, PaginationOrderType.ASC));
        assertTrue(paginator.hasOrder(new PaginationOrder(Column.NAME, PaginationOrderType.ASC)));
        // Matching needs both attribute and direction; NAME is present only ascending.
        assertFalse(paginator.hasOrder(new PaginationOrder(Column.NAME, PaginationOrderType.DESC)));
    }
}
