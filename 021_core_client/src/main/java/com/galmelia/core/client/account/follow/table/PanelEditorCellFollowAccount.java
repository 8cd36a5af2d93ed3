package com.galmelia.core.client.account.follow.table;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.service.account.AccountFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.FollowAccount;

import javax.swing.GroupLayout;
import javax.swing.JButton;

/**
 * The actions on an account of the list: the manager connects to it, or deletes it (by the list).
 */
@SuppressWarnings("serial")
public class PanelEditorCellFollowAccount extends AbstractPanelEditorCell<FollowAccount> {

    private JButton jButtonConnect;
    private JButton jButtonRemove;

    public PanelEditorCellFollowAccount() {
        initComponents();
        init();
    }

    /**
     * Connects the manager to the account: the users, the payments and the offers are then those of
     * the account.
     */
    @Override
    protected void persistEditObject(final FollowAccount object) {
        this.transferFocusUpCycle();
        new GalmeliaSwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                AccountFactory.getAccountService().connectToAccount(object.getId());
                return null;
            }

            @Override
            protected void done() {
                try {
                    getSafe();
                    MessageFactory.getMessageService().showMessage("message.account.connected");
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.account.connect", PanelEditorCellFollowAccount.class, ex);
                }
            }
        }.execute();
    }

    /**
     * Initialize style
     */
    public void init() {
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(new JButton[]{jButtonConnect, jButtonRemove});
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CHECK, jButtonConnect, StyleConstants.imageJPtable);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.REMOVE, jButtonRemove, StyleConstants.imageJPtable);
        this.jButtonConnect.setToolTipText(MessageFactory.getMessageService().getBundleStructure("account.connect"));
        this.jButtonRemove.setToolTipText(MessageFactory.getMessageService().getBundleStructure("delete"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        jButtonConnect = new JButton();
        jButtonRemove = new JButton();

        setOpaque(false);

        jButtonConnect.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editObject();
            }
        });

        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeObject();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addComponent(this.jButtonConnect, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jButtonConnect, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
        );
    }
}
