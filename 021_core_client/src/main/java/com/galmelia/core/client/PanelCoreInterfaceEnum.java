package com.galmelia.core.client;

/**
 * A panel the factory knows; the core panels (PanelCoreEnum) and the panels of each program
 * (PanelHomeEnum) implement it.
 */
public interface PanelCoreInterfaceEnum {

    String name();
}
