package com.galmelia.home.entity.invoicedetail;

import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.RefundType;

import java.util.Date;

/**
 * Classe des entrées suivi
 */
public class FollowInvoiceDetail implements Identifiable {

    public enum Attribute implements AttributeType {

        /**
         * Les valeurs possibles pour les colonnes à trier<br>
         * {@link #NUMBER_INVOICE} : Numero.<br>
         * {@link #TIER_NAME} : Raison sociale.<br>
         * {@link #AMOUNT_INVOICE} : Montant.<br>
         * {@link #DEBIT} : Débit.<br>
         * {@link #CREDIT} : Crédit.<br>
         * {@link #ITEM} : Poste.<br>
         * {@link #PART_TYPE} : Section.<br>
         * {@link #DATE_INVOICE} : Date.<br>
         * {@link #ENTITLED_THEME} : Theme.<br>
         * {@link #ENTITLED_NATURE} : Nature.<br>
         * {@link #ENTITLED_CATEGORY} : Catégorie.<br>
         * {@link #ENTITLED_SUB_CATEGORY} : SousCatégorie.<br>
         * {@link #ENTITLED_CURRENT_IMMOBILIZATION} : ImmoCourante.<br>
         * {@link #REFUND_TYPE} : Type de rétrocession.<br>
         */
        EMPTY, NUMBER_INVOICE, TIER_NAME, AMOUNT_INVOICE, DEBIT, CREDIT, ITEM,
        PART_TYPE, DATE_INVOICE, ENTITLED_THEME,ENTITLED_NATURE,ENTITLED_NATURE_DEFAULT,
        ENTITLED_CATEGORY,ENTITLED_CATEGORY_DEFAULT,ENTITLED_SUB_CATEGORY,ENTITLED_SUB_CATEGORY_DEFAULT,ENTITLED_CURRENT_IMMOBILIZATION,
        REFUND_TYPE,
        UNMARGINED;

    }

    /**
     * L'id d'origine.
     */
    private Long id;
    /**
     * L'id de l'entrée.
     */
    private Long idDetail;
    /**
     * L'id de la facture/avoir.
     */
    private Long idInvoice;
    /**
     * La date d'entrée.
     */
    private Date dateInvoice;
    /**
     * Le numero de la facture/avoir.
     */
    private String numberInvoice;
    /**
     * Le nom du tiers.
     */
    private String tierName;
    /**
     * La ville du tiers.
     */
    private String tierCity;
    /**
     * Le poste de la facture/avoir.
     */
    private String item;
/**
     * La marque de la rétrocession.
     */
    private String brand;
    /**
     * L'intitulé du thème.
     */
    private String entitledTheme;
    /**
     * L'intitulé de la nature.
     */
    private String entitledNature;
    /**
     * L'intitulé de la nature par défaut.
     */
    private String entitledNatureDefault;
    /**
     * L'intitulé de la catégorie.
     */
    private String entitledCategory;
    /**
     * L'intitulé de la catégorie par défaut.
     */
    private String entitledCategoryDefault;
    /**
     * L'intitulé de la sous-catégorie.
     */
    private String entitledSubCategory;
    /**
     * L'intitulé de la sous-catégorie par défaut.
     */
    private String entitledSubCategoryDefault;
    /**
     * L'intitulé de l'immobilisation courante.
     */
    private String entitledCurrentImmobilization;
    /**
     * Le montant de la facture/avoir.
     */
    private double amountInvoice = 0;
    /**
     * Le montant débit.
     */
    private double debit = 0;
    /**
     * Le montant crédit.
     */
    private double credit = 0;
    /**
     * Le type de section.
     */
    private PartType partType = PartType.EMPTY;
    /**
     * Le type de rétrocession.
     */
    private RefundType refundType = RefundType.EMPTY;
    /**
     * Indique que le réglement est démarginé.
     */
    private boolean unmargined = false;

    public String getEntitledCurrentImmobilization() {
        return entitledCurrentImmobilization;
    }

    public void setEntitledCurrentImmobilization(String entitledCurrentImmobilization) {
        this.entitledCurrentImmobilization = entitledCurrentImmobilization;
    }

    public boolean isUnmargined() {
        return unmargined;
    }

    public void setUnmargined(Boolean unmargined) {
        this.unmargined = Tools.getPrimitiveBoolean(unmargined);
    }

    public Long getIdInvoice() {
        return idInvoice;
    }

    public void setIdInvoice(Long idInvoice) {
        this.idInvoice = idInvoice;
    }

    public double getAmountInvoice() {
        return amountInvoice;
    }

    public void setAmountInvoice(Double amountInvoice) {
        this.amountInvoice = Tools.getPrimitiveDouble(amountInvoice);
    }

    public Date getDateInvoice() {
        return dateInvoice;
    }

    public void setDateInvoice(Date dateInvoice) {
        this.dateInvoice = dateInvoice;
    }

    public PartType getPartType() {
        return partType;
    }

    public void setPartType(PartType partType) {
        this.partType = partType;
    }

    public RefundType getRefundType() {
        return refundType;
    }

    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
    }

    public String getNumberInvoice() {
        return numberInvoice;
    }

    public void setNumberInvoice(String numberInvoice) {
        this.numberInvoice = numberInvoice;
    }

    public String getTierCity() {
        return tierCity;
    }

    public void setTierCity(String tierCity) {
        this.tierCity = tierCity;
    }

    public Long getIdDetail() {
        return idDetail;
    }

    public void setIdDetail(Long idDetail) {
        this.idDetail = idDetail;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(Double credit) {
        this.credit = Tools.getPrimitiveDouble(credit);
    }

    public double getDebit() {
        return debit;
    }

    public void setDebit(Double debit) {
        this.debit = Tools.getPrimitiveDouble(debit);
    }

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    public String getEntitledCategory() {
        return entitledCategory;
    }

    public void setEntitledCategory(String entitledCategory) {
        this.entitledCategory = entitledCategory;
    }

    public String getEntitledCategoryDefault() {
        return entitledCategoryDefault;
    }

    public void setEntitledCategoryDefault(String entitledCategoryDefault) {
        this.entitledCategoryDefault = entitledCategoryDefault;
    }

    public String getEntitledNature() {
        return entitledNature;
    }

    public void setEntitledNature(String entitledNature) {
        this.entitledNature = entitledNature;
    }

    public String getEntitledNatureDefault() {
        return entitledNatureDefault;
    }

    public void setEntitledNatureDefault(String entitledNatureDefault) {
        this.entitledNatureDefault = entitledNatureDefault;
    }

    public String getEntitledSubCategory() {
        return entitledSubCategory;
    }

    public void setEntitledSubCategory(String entitledSubCategory) {
        this.entitledSubCategory = entitledSubCategory;
    }

    public String getEntitledSubCategoryDefault() {
        return entitledSubCategoryDefault;
    }

    public void setEntitledSubCategoryDefault(String entitledSubCategoryDefault) {
        this.entitledSubCategoryDefault = entitledSubCategoryDefault;
    }

    public String getEntitledTheme() {
        return entitledTheme;
    }

    public void setEntitledTheme(String entitledTheme) {
        this.entitledTheme = entitledTheme;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
