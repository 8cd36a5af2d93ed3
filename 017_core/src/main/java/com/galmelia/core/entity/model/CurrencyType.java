/*
 * Three currencies, each bound to a fixed display symbol read through getSymbol; non-ASCII symbols
 * are written as Unicode escapes.
 */
package com.galmelia.core.entity.model;

public enum CurrencyType {
    EURO("\u20ac"),
    DOLLAR("$"),
    POUND("\u00a3");

    private final String symbol;

    CurrencyType(final String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return this.symbol;
    }
}
