package com.galmelia.core.entity.pagination;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a follow list, with the paginator that made it and the totals of the whole list.
 */
@SuppressWarnings("serial")
public class PaginableList<E> extends ArrayList<E> {

    private final Paginator paginator;
    private final Amount amount;

    public PaginableList(final List<E> list, final Paginator paginator, final Amount amount) {
        super(list);
        this.paginator = paginator;
        this.amount = amount;
    }

    public Paginator getPaginator() {
        return this.paginator;
    }

    public Amount getAmount() {
        return this.amount;
    }
}
