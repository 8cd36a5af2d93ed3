package com.galmelia.core.client.panelutil;

/**
 * A main menu of the program, shown after the sign-in (the menu of the users, the menu of the
 * managers).
 */
public interface MainPanelCoreMenu {

    void init();

    void reset();
}
