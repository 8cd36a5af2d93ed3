/*
 * Names the frame and each core panel, so PanelCoreFactory can pick a panel and tell which stay
 * open on an expired account.
 */
package com.galmelia.core.client;

public enum PanelCoreEnum implements PanelCoreInterfaceEnum {

    FrameCoreSwing, PanelAuthenticator, PanelCoreRegistration, PanelMenu, PanelManagerMenu,

    PanelCorePayment, PanelCoreExternPaypal, PanelCoreInfoMessageOptions,

    PanelCoreSimpleUser, PanelCoreFollowUser, PanelCoreManagerFollowUser, PanelCoreFollowAccount,

    PanelCoreManagerFollowPayment, PanelCoreManagerFollowPaymentType
}
