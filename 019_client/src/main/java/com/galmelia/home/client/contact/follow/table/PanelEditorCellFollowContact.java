/*
 * Renders an edit and a remove button inside a row of the contact follow-up table and carries out
 * those two actions. The button handlers call the inherited editObject and removeObject, and this
 * class supplies the hooks the base class declares. Removal goes through the follow-contact panel,
 * which then reloads its list. Editing loads the full Contact through the follow-contact service
 * and opens the contact panel filled with it. The constructor must build the buttons before
 * styling them.
 */
package com.galmelia.home.client.contact.follow.table;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.contact.ContactFactory;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.contact.FollowContact;

import java.io.Serializable;

import javax.swing.GroupLayout;
import javax.swing.JButton;

public class PanelEditorCellFollowContact extends AbstractPanelEditorCell<FollowContact> {

    private JButton jButtonEdit;
    private JButton jButtonRemove;

    public PanelEditorCellFollowContact() {
        // initComponents creates the buttons that init then styles; calling init first would hit
        // null button fields.
        initComponents();
        init();
    }

    @Override
    protected void persistRemoveObject(FollowContact object) {
        // Removal is delegated to the follow-up panel, and updateList then refreshes it so the
        // deleted row disappears from the table.
        PanelHomeFactory.getInstance().getPanelHomeFollowContact().removeObject(object);
        PanelHomeFactory.getInstance().getPanelHomeFollowContact().updateList();
        this.transferFocusUpCycle();
    }

    @Override
    protected void persistEditObject(FollowContact object) {
        // getLinkObject returns null after a failed lookup that it has already reported, and in
        // that case no navigation happens. The cast relies on the service returning a Contact.
        Contact contact = (Contact) this.getLinkObject(object);
        if (contact != null) {
            // The contact panel is filled before addPanelNoReset shows it, so it opens on this
            // record.
            PanelHomeFactory.getInstance().getPanelHomeContact().setField(contact);
            PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeContact);
        }
        // Runs on both paths, so focus leaves the cell editor even when the lookup failed.
        this.transferFocusUpCycle();
    }

    @Override
    protected Serializable getLinkObject(FollowContact object) {
        try {
            // Fetches the full record behind the follow-up row. On ErrorException the "error.get"
            // message is shown and null is returned instead of throwing.
            return ContactFactory.getFollowContactService().get(object);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellFollowContact.class, ex);
            return null;
        }
    }

    /**
     * Initialize style
     */
    public void init() {
        // Both buttons get the action style, then the SET and REMOVE icons at table size, then
        // localized tooltips.
        PanelHomeFactory.getInstance().getStyle().initJButtonAction(new JButton[]{jButtonEdit, jButtonRemove});
        PanelHomeFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SET, jButtonEdit, StyleConstants.imageJPtable);
        PanelHomeFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.REMOVE, jButtonRemove, StyleConstants.imageJPtable);
        this.jButtonEdit.setToolTipText(MessageFactory.getMessageService().getBundleStructure("set"));
        this.jButtonRemove.setToolTipText(MessageFactory.getMessageService().getBundleStructure("delete"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        jButtonEdit = new JButton();
        jButtonRemove = new JButton();

        // Not opaque, so the row's own background shows around the buttons.
        setOpaque(false);

        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditActionPerformed(evt);
            }
        });

        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Lays the two buttons side by side with no gaps. Each is fixed at 40 pixels, because its
        // minimum and maximum are both pinned to the preferred size.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addComponent(this.jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
        );
    }

    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {
        super.editObject();
    }

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        super.removeObject();
    }
}
