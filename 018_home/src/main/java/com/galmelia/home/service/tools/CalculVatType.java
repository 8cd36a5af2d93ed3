package com.galmelia.home.service.tools;

import com.galmelia.home.entity.journalvat.model.VatType;
import com.galmelia.home.entity.vat.Vat;

import java.util.Objects;

/**
 * Clef de regroupement des montants d'une facture par TVA et type de TVA
 */
public class CalculVatType {

    private final VatType vatType;
    private final Vat vat;

    public CalculVatType(VatType vatType, Vat vat) {
        this.vatType = vatType;
        this.vat = vat;
    }

    public VatType getVatType() {
        return vatType;
    }

    public Vat getVat() {
        return vat;
    }

    /**
     * Deux clefs sont égales pour un même type de TVA et une même TVA
     * (même identifiant)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalculVatType)) {
            return false;
        }
        CalculVatType that = (CalculVatType) o;
        return vatType == that.vatType && Objects.equals(getVatId(), that.getVatId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(vatType, getVatId());
    }

    private Long getVatId() {
        return vat != null ? vat.getId() : null;
    }
}
