/*
 * Names the core pictures of the program, each by its path in the class path.
 * StyleCore.getImageIcon loads that path and falls back to an empty icon with a warning when the
 * file is absent.
 */
package com.galmelia.core.client.style;

public enum ImageGalmeliaCoreEnum implements ImageGalmelia {
    /**
     * Each path starts with a slash, so Class.getResource looks it up from the root of the class
     * path, not from the package of StyleCore.
     */
    GALMELIA("/pictures/galmelia.png"),
    ADD_1("/pictures/add_1.png"),
    ADD_2("/pictures/add_2.png"),
    BACK("/pictures/back.png"),
    CALENDAR("/pictures/calendar.png"),
    CHECK("/pictures/check.png"),
    CHECK_1("/pictures/check_1.png"),
    CONTACT("/pictures/contact.png"),
    CURRENCY("/pictures/currency.png"),
    DUPLICATE("/pictures/duplicate.png"),
    FIND("/pictures/find.png"),
    HELP_2("/pictures/help_2.png"),
    LOCK("/pictures/lock.png"),
    MAIL("/pictures/mail.png"),
    PHONE("/pictures/phone.png"),
    POURCENT("/pictures/pourcent.png"),
    PRINT("/pictures/print.png"),
    REMOVE("/pictures/remove.png"),
    RESET("/pictures/reset.png"),
    SET("/pictures/set.png"),
    SYSTEM_STATE("/pictures/system_state.png"),
    TREASURY("/pictures/treasury.png");

    /**
     * Set once by the constructor and only read through getPath.
     */
    private String path;

    private ImageGalmeliaCoreEnum(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
