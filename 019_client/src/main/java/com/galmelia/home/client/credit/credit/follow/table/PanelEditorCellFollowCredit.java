/*
 * Renders an edit and a remove button inside a row of the credit follow-up table and carries out
 * those two actions. The handlers call the inherited editObject and removeObject, and this class
 * fills in the hooks behind them. Removal goes through the follow-credit panel, which then
 * reloads. Editing fetches the full Credit through the follow-credit service and opens the credit
 * panel filled with it. The constructor must build the buttons before styling them.
 */
package com.galmelia.home.client.credit.credit.follow.table;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.credit.CreditFactory;
import com.galmelia.home.entity.credit.Credit;
import com.galmelia.home.entity.credit.FollowCredit;

import java.io.Serializable;

import javax.swing.GroupLayout;
import javax.swing.JButton;

public class PanelEditorCellFollowCredit extends AbstractPanelEditorCell<FollowCredit> {

    private JButton jButtonEdit;
    private JButton jButtonRemove;

    public PanelEditorCellFollowCredit() {
        // initComponents creates the buttons that init styles; reversing the two calls would leave
        // init working on null fields.
        initComponents();
        init();
    }

    @Override
    protected void persistRemoveObject(FollowCredit object) {
        // The follow-up panel removes the credit and updateList reloads it, so the row disappears
        // right after the click.
        PanelHomeFactory.getInstance().getPanelHomeFollowCredit().removeObject(object);
        PanelHomeFactory.getInstance().getPanelHomeFollowCredit().updateList();
        this.transferFocusUpCycle();
    }

    @Override
    protected void persistEditObject(FollowCredit object) {
        // A null here means the lookup failed and was already reported, so the credit panel is not
        // opened. The cast relies on the service returning a Credit.
        Credit credit = (Credit) this.getLinkObject(object);
        if (credit != null) {
            // Fills the credit panel before addPanelNoReset shows it, so it opens on this credit.
            PanelHomeFactory.getInstance().getPanelHomeCredit().setField(credit);
            PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeCredit);
        }
        // Runs whether or not the credit was found, moving focus out of the cell editor.
        this.transferFocusUpCycle();
    }

    @Override
    protected Serializable getLinkObject(FollowCredit object) {
        try {
            // Loads the full credit behind the follow-up row. On ErrorException the "error.get"
            // message is shown and null is returned instead of throwing.
            return CreditFactory.getFollowCreditService().get(object);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellFollowCredit.class, ex);
            return null;
        }
    }

    /**
     * Initialize style
     */
    public void init() {
        // Applies the action style to both buttons, sets the SET and REMOVE icons at table size,
        // and adds localized tooltips.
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

        // Not opaque, so the table row's background shows behind the buttons.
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
        // Places the two buttons side by side with no gaps. Each is fixed at 40 pixels, because
        // its minimum and maximum are pinned to the preferred size.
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
