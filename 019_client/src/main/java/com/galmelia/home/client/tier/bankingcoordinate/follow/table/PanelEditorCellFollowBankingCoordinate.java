/*
 * Action cell for the banking-coordinate list, with an edit button and a remove button side by
 * side. The buttons call editObject and removeObject in AbstractPanelEditorCell, and the persist
 * overrides here supply the work. Removal goes through the shared follow panel and refreshes its
 * list. Editing loads the full BankingCoordinate through the service and opens the
 * banking-coordinate form on it. Both actions end by moving focus up one focus cycle, out of the
 * cell.
 */
package com.galmelia.home.client.tier.bankingcoordinate.follow.table;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.bankingcoordinate.BankingCoordinateFactory;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.bankingcoordinate.FollowBankingCoordinate;

import java.io.Serializable;

import javax.swing.GroupLayout;
import javax.swing.JButton;

public class PanelEditorCellFollowBankingCoordinate extends AbstractPanelEditorCell<FollowBankingCoordinate> {

    private JButton jButtonEdit;
    private JButton jButtonRemove;

    public PanelEditorCellFollowBankingCoordinate() {
        initComponents();
        init();
    }

    @Override
    protected void persistRemoveObject(FollowBankingCoordinate object) {
        // Removal is delegated to the shared follow panel, and its list is then reloaded so the
        // row disappears.
        PanelHomeFactory.getInstance().getPanelHomeFollowBankingCoordinate().removeObject(object);
        PanelHomeFactory.getInstance().getPanelHomeFollowBankingCoordinate().updateList();
        // Moves focus up one focus traversal cycle, away from the buttons in this cell.
        this.transferFocusUpCycle();
    }

    @Override
    protected void persistEditObject(FollowBankingCoordinate object) {
        // The list row is only a summary, so the full entity is fetched first. A null result, from
        // a failed lookup, skips opening the form.
        BankingCoordinate bankingCoordinate = (BankingCoordinate) this.getLinkObject(object);
        if (bankingCoordinate != null) {
            PanelHomeFactory.getInstance().getPanelHomeBankingCoordinate().setField(bankingCoordinate);
            // Opened with addPanelNoReset after setField has filled the form, whereas the menu
            // opens its forms with addPanel.
            PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeBankingCoordinate);
        }
        this.transferFocusUpCycle();
    }

    @Override
    protected Serializable getLinkObject(FollowBankingCoordinate object) {
        try {
            // On a service error, the error.get message is shown and null is returned, which
            // persistEditObject treats as nothing to edit.
            return BankingCoordinateFactory.getFollowBankingCoordinateService().get(object);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellFollowBankingCoordinate.class, ex);
            return null;
        }
    }

    /**
     * Initialize style
     */
    public void init() {
        // Must run after initComponents, which creates both buttons; the constructor keeps that
        // order.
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

        // Both groups give each button a fixed preferred size of 40 with zero gaps: side by side
        // horizontally and top-aligned vertically.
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
        super.editObject();
    }

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        super.removeObject();
    }
}
