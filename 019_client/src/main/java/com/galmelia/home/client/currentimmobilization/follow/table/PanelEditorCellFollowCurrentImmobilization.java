/*
 * Renders an edit and a remove button inside a row of the current-immobilization follow-up table
 * and carries out those two actions. The button handlers call the inherited editObject and
 * removeObject, and this class supplies the hooks they rely on. Removal goes through the matching
 * follow-up panel, which then reloads its list. Editing fetches the full CurrentImmobilization
 * through the follow service and opens its entry panel filled with that record. The constructor
 * must create the buttons before init styles them.
 */
package com.galmelia.home.client.currentimmobilization.follow.table;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.currentimmobilization.CurrentImmobilizationFactory;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.currentimmobilization.FollowCurrentImmobilization;

import java.io.Serializable;

import javax.swing.GroupLayout;
import javax.swing.JButton;

public class PanelEditorCellFollowCurrentImmobilization extends AbstractPanelEditorCell<FollowCurrentImmobilization> {

    private JButton jButtonEdit;
    private JButton jButtonRemove;

    public PanelEditorCellFollowCurrentImmobilization() {
        // initComponents creates the buttons that init then styles; calling init first would
        // dereference null fields.
        initComponents();
        init();
    }

    @Override
    protected void persistRemoveObject(FollowCurrentImmobilization object) {
        // The follow-up panel performs the removal, and updateList then reloads it so the removed
        // row no longer shows.
        PanelHomeFactory.getInstance().getPanelHomeFollowCurrentImmobilization().removeObject(object);
        PanelHomeFactory.getInstance().getPanelHomeFollowCurrentImmobilization().updateList();
        this.transferFocusUpCycle();
    }

    @Override
    protected void persistEditObject(FollowCurrentImmobilization object) {
        // getLinkObject returns null after a failed lookup it has already reported, and then no
        // panel is opened. The cast relies on the service returning a CurrentImmobilization.
        CurrentImmobilization currentImmobilization = (CurrentImmobilization) this.getLinkObject(object);
        if (currentImmobilization != null) {
            // The entry panel is filled before addPanelNoReset shows it, so it opens on this
            // record.
            PanelHomeFactory.getInstance().getPanelHomeCurrentImmobilization().setField(currentImmobilization);
            PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeCurrentImmobilization);
        }
        // Runs on both paths, so focus leaves the cell editor even when nothing was found.
        this.transferFocusUpCycle();
    }

    @Override
    protected Serializable getLinkObject(FollowCurrentImmobilization object) {
        try {
            // Loads the full record behind the follow-up row. On ErrorException the "error.get"
            // message is shown and null is returned instead of throwing.
            return CurrentImmobilizationFactory.getFollowCurrentImmobilizationService().get(object);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellFollowCurrentImmobilization.class, ex);
            return null;
        }
    }

    /**
     * Initialize style
     */
    public void init() {
        // Gives both buttons the action style, the SET and REMOVE icons at table size, and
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
        // Puts the two buttons side by side with no gaps. Each is fixed at 40 pixels wide and
        // high, because its minimum and maximum are pinned to the preferred size.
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
