package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.util.message.MessageFactory;

/**
 * The menu of the managers of the program, shown after the sign-in of a manager.
 */
@SuppressWarnings("serial")
public abstract class PanelCoreManagerMenu extends AbstractPanel {

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("manager.menu");
    }
}
