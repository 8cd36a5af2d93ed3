/*
 * A table cell editor holding two buttons for one FollowUser row, edit and remove, whose clicks go
 * to the inherited editObject and removeObject. persistEditObject fetches the User linked to the
 * row through getLinkObject and, when one comes back, loads it into the simple user panel and
 * shows that panel. The constructor has to build the buttons in initComponents before init styles
 * them, because init reads both fields.
 */
package com.galmelia.core.client.user.follow.table;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.user.FollowUser;
import com.galmelia.core.entity.user.User;

import java.io.Serializable;

import javax.swing.GroupLayout;
import javax.swing.JButton;

/**
 * The actions on a user of the list: changed in the identification form, or deleted (by the list).
 */
@SuppressWarnings("serial")
public class PanelEditorCellFollowUser extends AbstractPanelEditorCell<FollowUser> {

    private JButton jButtonEdit;
    private JButton jButtonRemove;

    /**
     * The order matters, because the two button fields are null until initComponents creates them
     * and init uses them right away.
     */
    public PanelEditorCellFollowUser() {
        initComponents();
        init();
    }

    @Override
    protected void persistEditObject(FollowUser object) {
        // getLinkObject returns null after a failed service call, which it has already reported,
        // so the user form opens only when a user actually came back.
        User user = (User) this.getLinkObject(object);
        if (user != null) {
            PanelCoreFactory.getInstance().getPanelCoreSimpleUser().setField(user);
            // setField loads the user first, so the panel shown by addPanelNoReset displays that
            // user's fields.
            PanelCoreFactory.getInstance().getPanel().addPanelNoReset(PanelCoreEnum.PanelCoreSimpleUser);
        }
        // Focus moves up out of the cell's focus cycle whether or not a user was opened.
        this.transferFocusUpCycle();
    }

    @Override
    protected Serializable getLinkObject(FollowUser object) {
        // A service failure is logged and shown under the error.get key, and null is returned
        // instead of the exception being passed up.
        try {
            return UserFactory.getFollowUserService().get(object);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellFollowUser.class, ex);
            return null;
        }
    }

    /**
     * Initialize style
     */
    public void init() {
        // Both buttons get the action style before their images, then their tooltips from the
        // structure keys set and delete.
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(new JButton[]{jButtonEdit, jButtonRemove});
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SET, jButtonEdit, StyleConstants.imageJPtable);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.REMOVE, jButtonRemove, StyleConstants.imageJPtable);
        this.jButtonEdit.setToolTipText(MessageFactory.getMessageService().getBundleStructure("set"));
        this.jButtonRemove.setToolTipText(MessageFactory.getMessageService().getBundleStructure("delete"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        jButtonEdit = new JButton();
        jButtonRemove = new JButton();

        setOpaque(false);

        // The listeners only delegate, so what a click does is decided by AbstractPanelEditorCell.
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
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

        // Both buttons sit side by side with no gaps. Passing PREFERRED_SIZE as minimum and
        // maximum fixes each one at 40 by 40 pixels, so the cell is 80 wide and 40 high.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addComponent(this.jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
        );
    }
}
