/*
 * Maps each of its constants to one PNG path under /pictures, fixed at construction, and exposes
 * that path through getPath so the constants can be handed wherever an ImageGalmelia is expected.
 * The path is the only data a constant carries; nothing here loads or checks the image.
 */
package com.galmelia.home.client.style;

import com.galmelia.core.client.style.ImageGalmelia;

public enum ImageGalmeliaHomeEnum implements ImageGalmelia {
    NATURE("/pictures/nature.png"),
    BDD("/pictures/bdd.png"),
    JOURNAL_OPERATION("/pictures/journal_operation.png"),
    TRANSFER_1("/pictures/transfer_1.png"),
    TRANSFER_RECONCILIATION("/pictures/transfer_reconciliation.png"),
    NO_CHECK("/pictures/no_check.png"),
    HELP_1("/pictures/help_1.png"),
    VALID("/pictures/valid.png"),
    RECONCILIATION("/pictures/reconciliation.png"),
    SHOPPING_LIST("/pictures/shopping_list.png"),
    TREASURY_1("/pictures/treasury_1.png"),
    BUDGET("/pictures/budget.png"),
    CREDIT("/pictures/credit.png"),
    VIEW("/pictures/view.png"),
    AVATAR_MEN("/pictures/avatar_men.png"),
    AVATAR_WOMAN("/pictures/avatar_woman.png"),
    AVATAR_CHILD("/pictures/avatar_child.png"),
    AVATAR_FAMILY("/pictures/avatar_family.png"),
    ITEM("/pictures/item.png"),
    USER("/pictures/user.png"),
    PROFILE("/pictures/profile.png"),
    INCOME("/pictures/income.png"),
    DETAIL("/pictures/detail.png"),
    TIERS("/pictures/tiers.png"),
    DOLLAR("/pictures/dollar.png"),
    EXPENDITURE("/pictures/expenditure.png"),
    TAXE("/pictures/taxe.png"),
    SCOREBOARD("/pictures/scoreboard.png"),
    ANALYSIS("/pictures/analysis.png"),
    BANKS("/pictures/banks.png"),
    BANK_CARD("/pictures/bank_card.png"),
    BANK_ACCOUNT("/pictures/bank_account.png"),
    PAYMENT("/pictures/payment.png"),
    GUARANTEE("/pictures/guarantee.png"),
    RIB("/pictures/rib.png"),
    WITHDRAWAL("/pictures/withdrawal.png"),
    TICKET("/pictures/ticket.png"),
    ADD_CONTACT("/pictures/add_contact.png"),
    GENERATE("/pictures/generate.png"),
    ACTIVATION("/pictures/activation.png"),
    BACKUP("/pictures/backup.png"),
    BLINK("/pictures/blink.png"),
    EXPORT("/pictures/export.png"),
    /**
     * The constant name and file name differ here: IMPORT_ resolves to import.png, so a file is
     * found by the string argument, never by the constant's name.
     */
    IMPORT_("/pictures/import.png"),
    SETTING("/pictures/setting.png")
;

    /**
     * Set once by the constructor and never reassigned in this type, so each constant keeps the
     * path written beside it.
     */
    private String path;

    private ImageGalmeliaHomeEnum(String path) {
        this.path = path;
    }

    /**
     * Returns the stored string as written, leading slash included.
     */
    public String getPath() {
        return path;
    }
}
