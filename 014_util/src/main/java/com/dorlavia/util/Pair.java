package com.dorlavia.util;

/**
 * Two values held together, e.g. a table column name and whether the
 * column can be sorted.
 */
public class Pair<F, S> {

    private final F first;
    private final S second;

    public Pair(final F first, final S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
