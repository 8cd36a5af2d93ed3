package com.galmelia.home.entity.model;

/**
 * Libellé du type de paiment.
 * <ul>
 * <li>REBATE_CHECK: Espèces.</li>
 * <li>CREDIT_CARD: Carte bancaire.</li>
 * <li>CHECK: Chèque.</li>
 * <li>BANK_CHECK: Chèque de banque.</li>
 * <li>TRANSFER: Virement.</li>
 * <li>WALLLET: Porte-monnaie électronique.</li>
 * <li>DEPOSIT_SPECIES:Remise d'espèces.</li>
 * <li>LEVY:Prélèvement</li>
 * <li>TIP:Pourboire</li>
 * <li>TRAITE: Lettre de change.</li>
 * <li>BAO: BAO cedant (LCR escompté).</li>
 * <li>LCR: Lettre de change cliente(non escompté).</li>
 * </ul>
 *
 */
public enum PaymentModeType {

    /**
     * Type vide.
     */
    EMPTY,
    /**
     * Espèces.
     */
    REBATE_CHECK,
    /**
     * Carte bancaire.
     */
    CREDIT_CARD,
    /**
     * Chèque.
     */
    CHECK,
    /**
     * Chèque de banque.
     */
    BANK_CHECK,
    /**
     * Virement.
     */
    TRANSFER,
    /**
     * Porte-monnaie électronique.
     */
    WALLLET,
    /**
     * Remise d'espèces.
     */
    DEPOSIT_SPECIES,
    /**
     * Prélèvement.
     */
    LEVY,
    /**
     * Pourboire.
     */
    TIP,
    /**
     * Traite.
     */
    TRAITE,
    /**
     * BAO: BAO cedant (LCR escompté).
     */
    BAO,
    /**
     * LCR: Lettre de change cliente(non escompté).
     */
    LCR;
}
