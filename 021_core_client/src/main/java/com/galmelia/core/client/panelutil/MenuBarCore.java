package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The menu bar of the frame; each program makes its menus in init.
 */
@SuppressWarnings("serial")
public abstract class MenuBarCore extends JMenuBar {

    public abstract void init();

    /**
     * @param key structure key of the text of the menu
     */
    protected JMenu createJMenu(String key, boolean enabled, JMenuItem[] jMenuItems) {
        JMenu jMenu = new JMenu(MessageFactory.getMessageService().getBundleStructure(key));
        jMenu.setEnabled(enabled);
        for (JMenuItem jMenuItem : jMenuItems) {
            jMenu.add(jMenuItem);
        }
        PanelCoreFactory.getInstance().getStyle().initJMenuItem(jMenu);
        return jMenu;
    }

    /**
     * @param key structure key of the text of the item
     * @param panel the panel the item opens
     */
    protected JMenuItem createJMenuItem(String key, boolean enabled, final PanelCoreInterfaceEnum panel) {
        JMenuItem jMenuItem = new JMenuItem(MessageFactory.getMessageService().getBundleStructure(key));
        jMenuItem.setEnabled(enabled);
        jMenuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PanelCoreFactory.getInstance().getPanel().addPanel(panel);
            }
        });
        PanelCoreFactory.getInstance().getStyle().initJMenuItem(jMenuItem);
        return jMenuItem;
    }
}
