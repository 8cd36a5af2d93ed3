/*
 * Builds the action cell of the follow tax expiry table: edit and remove buttons, 40 pixels each,
 * side by side. The buttons call the base class, which then calls persistEditObject or
 * persistRemoveObject with the row's FollowTaxeExpirie. Remove goes through the follow tax expiry
 * panel and reloads its list; edit loads the whole Taxe through the follow tax expiry service,
 * fills the three tax panels with it, selects the matching expiry on the third one and opens that
 * panel.
 */
package com.galmelia.home.client.taxe.taxe.follow.table;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.entity.taxe.FollowTaxeExpirie;
import com.galmelia.home.entity.taxe.Taxe;
import com.galmelia.home.entity.taxe.TaxeExpirie;

import java.io.Serializable;

import javax.swing.GroupLayout;
import javax.swing.JButton;

public class PanelEditorCellFollowTaxeExpirie extends AbstractPanelEditorCell<FollowTaxeExpirie> {

    private JButton jButtonEdit;
    private JButton jButtonRemove;

    public PanelEditorCellFollowTaxeExpirie() {
        // initComponents must run first: init styles and labels the buttons it creates and would
        // meet null fields the other way round.
        initComponents();
        init();
    }

    @Override
    protected void persistRemoveObject(FollowTaxeExpirie object) {
        // Removal is delegated to the follow expiry panel, then updateList reloads its rows and
        // focus leaves the cell.
        PanelHomeFactory.getInstance().getPanelHomeFollowTaxeExpirie().removeObject(object);
        PanelHomeFactory.getInstance().getPanelHomeFollowTaxeExpirie().updateList();
        this.transferFocusUpCycle();
    }

    @Override
    protected void persistEditObject(FollowTaxeExpirie object) {
        // A null result means the lookup failed and was already reported; then no panel changes,
        // but focus still leaves the cell.
        Taxe taxe = (Taxe) this.getLinkObject(object);
        if (taxe != null) {
            // All three tax panels receive the same Taxe, and only after that is the expiry
            // selected on the third one.
            PanelHomeFactory.getInstance().getPanelHomeTaxe1().setField(taxe);
            PanelHomeFactory.getInstance().getPanelHomeTaxe2().setField(taxe);
            PanelHomeFactory.getInstance().getPanelHomeTaxe3().setField(taxe);
            if (taxe.getTaxeExpiries() != null) {
                for (TaxeExpirie taxeExpirie : taxe.getTaxeExpiries()) {
                    // Expiries are matched by id against idExpirie; the loop does not stop at a
                    // match, so every expiry with that id is selected in turn.
                    if (taxeExpirie.getId().equals(object.getIdExpirie())) {
                        PanelHomeFactory.getInstance().getPanelHomeTaxe3().select(taxeExpirie);
                    }
                }
            }
            // Opens the third tax panel through addPanelNoReset, after its fields and selection
            // are set.
            PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeTaxe3);
        }
        this.transferFocusUpCycle();
    }

    @Override
    protected Serializable getLinkObject(FollowTaxeExpirie object) {
        try {
            // On a service error the message is shown and null returned, which persistEditObject
            // treats as nothing to edit.
            return TaxeFactory.getFollowTaxeExpirieService().get(object);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellFollowTaxeExpirie.class, ex);
            return null;
        }
    }

    /**
     * Initialize style
     */
    public void init() {
        // Uses the shared style from PanelHomeFactory, with the SET and REMOVE images sized by
        // imageJPtable.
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

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the buttons follow each other with no gap, each at a fixed preferred width
        // of 40; vertically both share one row 40 high.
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
