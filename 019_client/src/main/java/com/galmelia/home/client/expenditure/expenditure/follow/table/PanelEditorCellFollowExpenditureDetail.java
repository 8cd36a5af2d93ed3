/*
 * Action cell for the expenditure detail follow table, holding an edit button and a remove button.
 * Remove passes the row to the follow panel taken from PanelHomeFactory, reloads that list and
 * moves focus up. Edit fetches the parent Expenditure through getLinkObject, loads it into the
 * three expenditure panels, selects the matching detail in the second one and shows that panel.
 * The constructor must run initComponents before init, because init uses both button fields.
 */
package com.galmelia.home.client.expenditure.expenditure.follow.table;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.expenditure.FollowExpenditureDetail;

import java.io.Serializable;

import javax.swing.GroupLayout;
import javax.swing.JButton;

public class PanelEditorCellFollowExpenditureDetail extends AbstractPanelEditorCell<FollowExpenditureDetail> {

    /**
     * Created in initComponents; null before that call.
     */
    private JButton jButtonEdit;
    private JButton jButtonRemove;

    public PanelEditorCellFollowExpenditureDetail() {
        initComponents();
        init();
    }

    @Override
    protected void persistRemoveObject(FollowExpenditureDetail object) {
        // The row is removed through the follow panel, then that panel's list is reloaded.
        PanelHomeFactory.getInstance().getPanelHomeFollowExpenditureDetail().removeObject(object);
        PanelHomeFactory.getInstance().getPanelHomeFollowExpenditureDetail().updateList();
        // Focus leaves the cell once the action is done.
        this.transferFocusUpCycle();
    }

    @Override
    protected void persistEditObject(FollowExpenditureDetail object) {
        // getLinkObject returns null after showing an error when the service fails; otherwise its
        // result is cast to Expenditure.
        Expenditure expenditure = (Expenditure) this.getLinkObject(object);
        // On null nothing is loaded and no panel is shown; only the focus move below still runs.
        if (expenditure != null) {
            // All three expenditure panels get the same object before panel 2 is shown.
            PanelHomeFactory.getInstance().getPanelHomeExpenditure1().setField(expenditure);
            PanelHomeFactory.getInstance().getPanelHomeExpenditure2().setField(expenditure);
            PanelHomeFactory.getInstance().getPanelHomeExpenditure3().setField(expenditure);
            // With a null detail list, no detail is selected, but panel 2 is still shown.
            if (expenditure.getExpenditureDetails() != null) {
                for (ExpenditureDetail expenditureDetail : expenditure.getExpenditureDetails()) {
                    // Details match on id against the row's idDetail. The loop does not stop after
                    // a match, so every detail with an equal id is passed to select, in list
                    // order.
                    if (expenditureDetail.getId().equals(object.getIdDetail())) {
                        PanelHomeFactory.getInstance().getPanelHomeExpenditure2().select(expenditureDetail);
                    }
                }
            }
            // The second panel is added only after all three panels are filled and the detail is
            // selected.
            PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeExpenditure2);
        }
        this.transferFocusUpCycle();
    }

    @Override
    protected Serializable getLinkObject(FollowExpenditureDetail object) {
        try {
            // Any ErrorException becomes a message dialog and a null return, which
            // persistEditObject checks before using the result.
            return ExpenditureFactory.getFollowExpenditureDetailService().get(object);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellFollowExpenditureDetail.class, ex);
            return null;
        }
    }

    /**
     * Initialize style
     */
    public void init() {
        // Both buttons get action styling, the set and remove images at table-image size, and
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

        // Non-opaque, so the cell background shows around the buttons.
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
        // Horizontally, the two 40-pixel-wide buttons sit edge to edge with zero gaps. Vertically,
        // both share one 40-pixel row.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addComponent(this.jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
        );
    }

    /**
     * The button handlers pass straight to the superclass edit and remove actions.
     */
    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {
        super.editObject();
    }

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        super.removeObject();
    }
}
