/*
 * Draws the edit and remove buttons shown in each row of the manager follow-item table. Edit looks
 * up the full Item behind the row through the follow-item service, loads it into the item editor
 * panel and shows that panel. Remove asks the manager follow-item list to delete the row and then
 * refreshes the list. Both paths finish by moving focus out of the cell.
 */
package com.galmelia.home.client.manager.item.follow.table;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.item.ItemFactory;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.item.Item;

import java.io.Serializable;

import javax.swing.GroupLayout;
import javax.swing.JButton;

public class PanelManagerEditorCellFollowItem extends AbstractPanelEditorCell<FollowItem> {

    private JButton jButtonEdit;
    private JButton jButtonRemove;

    public PanelManagerEditorCellFollowItem() {
        initComponents();
        init();
    }

    /**
     * The list is refreshed right after removal so the deleted row disappears. Focus then leaves
     * the cell editor.
     */
    @Override
    protected void persistRemoveObject(FollowItem object) {
        PanelHomeFactory.getInstance().getPanelHomeManagerFollowItem().removeObject(object);
        PanelHomeFactory.getInstance().getPanelHomeManagerFollowItem().updateList();
        this.transferFocusUpCycle();
    }

    @Override
    protected void persistEditObject(FollowItem object) {
        // getLinkObject returns null when the lookup fails. In that case the form is not filled
        // and no navigation happens, though focus still leaves the cell.
        Item item = (Item) this.getLinkObject(object);
        if (item != null) {
            // The form is filled before the panel is shown, and the panel is shown with
            // addPanelNoReset.
            PanelHomeFactory.getInstance().getPanelHomeManagerItem().setField(item);
            PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeManagerItem);
        }
        this.transferFocusUpCycle();
    }

    @Override
    protected Serializable getLinkObject(FollowItem object) {
        try {
            return ItemFactory.getFollowItemService().get(object);
        } catch (ErrorException ex) {
            // The error is shown to the user and null is returned, which callers treat as "nothing
            // to edit".
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelManagerEditorCellFollowItem.class, ex);
            return null;
        }
    }

    /**
     * Initialize style
     */
    public void init() {
        // Applies the action-button style and the table-sized images, using the SET image for edit
        // and the REMOVE image for delete. The tooltips come from the message bundle.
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

        // Places the two buttons side by side, each 40 pixels wide and 40 pixels high, with zero
        // gaps around them.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addComponent(this.jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
        );
    }

    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {
        // The base class's editObject handles the click.
        super.editObject();
    }

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        // The base class's removeObject handles the click.
        super.removeObject();
    }
}
