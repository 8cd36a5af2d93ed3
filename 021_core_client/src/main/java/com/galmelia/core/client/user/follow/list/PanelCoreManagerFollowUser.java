package com.galmelia.core.client.user.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;

/**
 * The users of the account the manager is connected to (from the list of the accounts).
 */
@SuppressWarnings("serial")
public class PanelCoreManagerFollowUser extends PanelCoreFollowUser {

    public PanelCoreManagerFollowUser() {
        super(PanelCoreEnum.PanelCoreManagerFollowUser);
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelManagerMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelCoreEnum.PanelCoreFollowAccount;
    }
}
