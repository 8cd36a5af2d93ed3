/*
 * Unmapped view of a ticket row: the tiers id, name and city, and the shopping list's number,
 * total and date. Attribute offers TIERS, NUMBER_LIST, AMOUNT_TOTAL and DATE_SHOPPING_LIST plus
 * EMPTY, while idTiers and tiersCity have no constant.
 */
package com.galmelia.home.entity.ticket;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;

import java.util.Date;

public class FollowTicket implements Identifiable {

    public static enum Attribute implements AttributeType {

        EMPTY,
        TIERS,
        NUMBER_LIST,
        AMOUNT_TOTAL,
        DATE_SHOPPING_LIST;
    }
    private Long id;
    private Long idTiers;
    private String tiers;
    private String tiersCity;
    private Long numberList;
    /**
     * Primitive double defaulting to 0, so a missing total reads as 0.0. The setter converts a
     * boxed Double through Tools.getPrimitiveDouble.
     */
    private double amountTotal = 0d;
    private Date dateShoppingList;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdTiers() {
        return idTiers;
    }

    public void setIdTiers(Long idTiers) {
        this.idTiers = idTiers;
    }

    public String getTiers() {
        return tiers;
    }

    public void setTiers(String tiers) {
        this.tiers = tiers;
    }

    public String getTiersCity() {
        return tiersCity;
    }

    public void setTiersCity(String tiersCity) {
        this.tiersCity = tiersCity;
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

    public void setAmountTotal(Double amountTotal) {
        this.amountTotal = Tools.getPrimitiveDouble(amountTotal);
    }

    public Date getDateShoppingList() {
        return dateShoppingList;
    }

    public void setDateShoppingList(Date dateShoppingList) {
        this.dateShoppingList = dateShoppingList;
    }
}
