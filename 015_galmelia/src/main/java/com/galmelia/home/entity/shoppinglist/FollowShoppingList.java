/*
 * Unmapped view of one shopping list: its number, total amount, active flag and date. Attribute
 * has a constant for each of these four plus EMPTY. The amount and the flag are primitives that
 * default to 0 and false.
 */
package com.galmelia.home.entity.shoppinglist;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

import java.util.Date;

public class FollowShoppingList implements Identifiable {

    public static enum Attribute implements AttributeType {

        EMPTY,
        NUMBER_LIST,
        AMOUNT_TOTAL,
        ACTIVED,
        DATE;
    }
    private Long id;
    private Long numberList;
    private double amountTotal = 0d;
    private boolean actived = false;
    private Date date;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getNumberList() {
        return numberList;
    }

    public void setNumberList(Long numberList) {
        this.numberList = numberList;
    }

    public double getAmountTotal() {
        return amountTotal;
    }

    /**
     * Tools.getPrimitiveDouble turns the boxed Double into the primitive field.
     */
    public void setAmountTotal(Double amountTotal) {
        this.amountTotal = Tools.getPrimitiveDouble(amountTotal);
    }

    public boolean isActived() {
        return actived;
    }

    /**
     * Tools.getPrimitiveBoolean turns the boxed Boolean into the primitive field.
     */
    public void setActived(Boolean actived) {
        this.actived = Tools.getPrimitiveBoolean(actived);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
