/*
 * Shows, for one bank reconciliation row, a two-button cell that either opens the matching
 * expenditure, income, tax or transfer record for editing or opens a popup to create a new
 * invoice. A click on the edit button goes to the base class's editObject, and persistEditObject
 * picks one of four background loaders by the element's part type. Each loader fetches the record
 * off the Swing thread, then in done() fills the target panels, preselects the matching expiry and
 * shows the target screen. setObject sets which button is enabled from the row's reconciliation
 * state and the current user's info.
 */
package com.galmelia.home.client.bankaccount.bankreconciliation.table;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.panelutil.PanelHomeNewInvoice;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.client.service.transfer.TransferFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;
import com.galmelia.home.entity.bankreconciliation.model.BankReconciliationType;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureExpirie;
import com.galmelia.home.entity.income.Income;
import com.galmelia.home.entity.income.IncomeExpirie;
import com.galmelia.home.entity.taxe.Taxe;
import com.galmelia.home.entity.taxe.TaxeExpirie;
import com.galmelia.home.entity.transfer.Transfer;
import com.dorlavia.swing.JPDialogPopup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

/**
 * Editor cell bound to ElementBankReconciliation; it keeps no row data of its own beyond what the
 * base class holds through getObject().
 */
public class PanelEditorCellPanelHomeBankReconciliation2 extends AbstractPanelEditorCell<ElementBankReconciliation> {

    /**
     * One popup panel is built in init() and reused for every click; each click points it at the
     * current row before showing it.
     */
    private PanelHomeNewInvoice panelHomeNewInvoice;

    private JButton jButtonEdit;
    private JButton jButtonNewInvoice;

    /**
     * Creates new form PanelEditorCellPanelHomeBankReconciliation2
     */
    public PanelEditorCellPanelHomeBankReconciliation2() {
        // initComponents must run first because it creates both buttons, and init() sets icons and
        // listeners on them and would fail on null buttons.
        initComponents();
        init();
    }

    /**
     * Loads the expenditure by the row's invoice id in the background, then on the Swing thread
     * pushes it into the three expenditure panels and switches to the third one.
     */
    private void editExpenditure(final ElementBankReconciliation elementBankReconciliation) {
        new GalmeliaSwingWorker<Expenditure, Object>() {

            @Override
            protected Expenditure doInBackground() throws Exception {
                return ExpenditureFactory.getExpenditureService().get(elementBankReconciliation.getIdInvoice());
            }

            @Override
            protected void done() {
                try {
                    // getSafe declares ErrorException, which is caught below, so a failed load is
                    // only logged and the screen does not change.
                    Expenditure expenditure = this.getSafe();
                    if (expenditure != null) {
                        PanelHomeFactory.getInstance().getPanelHomeExpenditure1().setField(expenditure);
                        PanelHomeFactory.getInstance().getPanelHomeExpenditure2().setField(expenditure);
                        PanelHomeFactory.getInstance().getPanelHomeExpenditure3().setField(expenditure);
                        // The expenditure's expiries are scanned for the id stored on the row;
                        // with no match, nothing is preselected and no return panel is set.
                        if (expenditure.getExpenditureExpiries() != null) {
                            for (ExpenditureExpirie expenditureExpirie : expenditure.getExpenditureExpiries()) {
                                if (expenditureExpirie.getId().equals(elementBankReconciliation.getIdExpirie())) {
                                    PanelHomeFactory.getInstance().getPanelHomeExpenditure3().select(expenditureExpirie);
                                    // Records the reconciliation screen on the first panel, but
                                    // only when an expiry matched; the call and its argument point
                                    // back to the screen this cell belongs to.
                                    PanelHomeFactory.getInstance().getPanelHomeExpenditure1().setPanelHomeEnumSuccessfully(PanelHomeEnum.PanelHomeBankReconciliation2);
                                }
                            }
                        }
                        // Runs after the expiry scan, so the third panel already holds the record
                        // and any selected expiry when it is shown.
                        PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeExpenditure3);
                    }
                    // Runs whether or not a record was found, so focus always leaves the cell once
                    // loading ends.
                    PanelEditorCellPanelHomeBankReconciliation2.this.transferFocusUpCycle();
                } catch (ErrorException ex) {
                    // The logger is named after the base class, not this class, so these errors
                    // show up under that logger.
                    Logger.getLogger(AbstractPanelEditorCell.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }.execute();
    }

    /**
     * Same steps as editExpenditure, using the tax service, the three tax panels and the tax
     * expiries.
     */
    private void editTaxe(final ElementBankReconciliation elementBankReconciliation) {
        new GalmeliaSwingWorker<Taxe, Object>() {

            @Override
            protected Taxe doInBackground() throws Exception {
                return TaxeFactory.getTaxeService().get(elementBankReconciliation.getIdInvoice());
            }

            @Override
            protected void done() {
                try {
                    Taxe taxe = this.getSafe();
                    if (taxe != null) {
                        PanelHomeFactory.getInstance().getPanelHomeTaxe1().setField(taxe);
                        PanelHomeFactory.getInstance().getPanelHomeTaxe2().setField(taxe);
                        PanelHomeFactory.getInstance().getPanelHomeTaxe3().setField(taxe);
                        if (taxe.getTaxeExpiries() != null) {
                            for (TaxeExpirie taxeExpirie : taxe.getTaxeExpiries()) {
                                if (taxeExpirie.getId().equals(elementBankReconciliation.getIdExpirie())) {
                                    PanelHomeFactory.getInstance().getPanelHomeTaxe3().select(taxeExpirie);
                                    PanelHomeFactory.getInstance().getPanelHomeTaxe1().setPanelHomeEnumSuccessfully(PanelHomeEnum.PanelHomeBankReconciliation2);
                                }
                            }
                        }
                        PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeTaxe3);
                    }
                    PanelEditorCellPanelHomeBankReconciliation2.this.transferFocusUpCycle();
                } catch (ErrorException ex) {
                    Logger.getLogger(AbstractPanelEditorCell.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }.execute();

    }

    /**
     * Same steps as editExpenditure, using the income service, the three income panels and the
     * income expiries.
     */
    private void editIncome(final ElementBankReconciliation elementBankReconciliation) {
        new GalmeliaSwingWorker<Income, Object>() {

            @Override
            protected Income doInBackground() throws Exception {
                return IncomeFactory.getIncomeService().get(elementBankReconciliation.getIdInvoice());
            }

            @Override
            protected void done() {
                try {
                    Income income = this.getSafe();
                    if (income != null) {
                        PanelHomeFactory.getInstance().getPanelHomeIncome1().setField(income);
                        PanelHomeFactory.getInstance().getPanelHomeIncome2().setField(income);
                        PanelHomeFactory.getInstance().getPanelHomeIncome3().setField(income);
                        if (income.getIncomeExpiries() != null) {
                            for (IncomeExpirie incomeExpirie : income.getIncomeExpiries()) {
                                if (incomeExpirie.getId().equals(elementBankReconciliation.getIdExpirie())) {
                                    PanelHomeFactory.getInstance().getPanelHomeIncome3().select(incomeExpirie);
                                    PanelHomeFactory.getInstance().getPanelHomeIncome1().setPanelHomeEnumSuccessfully(PanelHomeEnum.PanelHomeBankReconciliation2);
                                }
                            }
                        }
                        PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeIncome3);
                    }
                    PanelEditorCellPanelHomeBankReconciliation2.this.transferFocusUpCycle();
                } catch (ErrorException ex) {
                    Logger.getLogger(AbstractPanelEditorCell.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }.execute();
    }

    /**
     * Transfers have no expiry list, so the record goes into a single panel and the return screen
     * is always set when the record is found.
     */
    private void editTransfer(final ElementBankReconciliation elementBankReconciliation) {
        new GalmeliaSwingWorker<Transfer, Object>() {

            @Override
            protected Transfer doInBackground() throws Exception {
                return TransferFactory.getTransferService().get(elementBankReconciliation.getIdInvoice());
            }

            @Override
            protected void done() {
                try {
                    Transfer transfer = this.getSafe();
                    if (transfer != null) {
                        PanelHomeFactory.getInstance().getPanelHomeTransfer().setField(transfer);
                        PanelHomeFactory.getInstance().getPanelHomeTransfer().setPanelHomeEnumSuccessfully(PanelHomeEnum.PanelHomeBankReconciliation2);
                        PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeTransfer);
                    }
                    PanelEditorCellPanelHomeBankReconciliation2.this.transferFocusUpCycle();
                } catch (ErrorException ex) {
                    Logger.getLogger(AbstractPanelEditorCell.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }.execute();
    }

    /**
     * Does nothing unless the invoice id, the expiry id and the part type are all present, even
     * for BANK rows, whose transfer loader never reads the expiry id.
     */
    @Override
    protected void persistEditObject(ElementBankReconciliation elementBankReconciliation) {
        if (elementBankReconciliation != null) {
            if (elementBankReconciliation.getIdInvoice() != null && elementBankReconciliation.getIdExpirie() != null && elementBankReconciliation.getPartType() != null) {
                switch (elementBankReconciliation.getPartType()) {
                    case EXPENDITURE:
                        this.editExpenditure(elementBankReconciliation);
                        break;
                    case INCOME:
                        this.editIncome(elementBankReconciliation);
                        break;
                    case TAXE:
                        this.editTaxe(elementBankReconciliation);
                        break;
                    // A BANK part is handled as a transfer; any other part type falls to the
                    // default case and nothing opens.
                    case BANK:
                        this.editTransfer(elementBankReconciliation);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Creates nothing itself; it only moves focus out of the cell, because the popup from the
     * listener added in init() handles new invoices.
     */
    @Override
    protected void persistDuplicateObject(ElementBankReconciliation elementBankReconciliation) {
        this.transferFocusUpCycle();
    }

    /**
     * Runs the base logic first so getObject() returns the new row before the buttons are set from
     * it.
     */
    @Override
    protected void setObject() {
        super.setObject();
        // Failed reconciliations get the new-invoice button and every other state gets the edit
        // button; when the row or its type is null, both buttons keep whatever state the previous
        // row left.
        if (this.getObject() != null && this.getObject().getBankReconciliationType() != null) {
            if (this.getObject().getBankReconciliationType().equals(BankReconciliationType.RECONCILIATION_FAIL)) {
                this.jButtonNewInvoice.setEnabled(true);
                this.jButtonEdit.setEnabled(false);
            } else {
                this.jButtonNewInvoice.setEnabled(false);
                this.jButtonEdit.setEnabled(true);
            }
        }
        // Checked last so it overrides the branch above: if the current user info has an expiry
        // date, a RECONCILIATION_FAIL row ends with both buttons disabled.
        if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null && InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() != null) {
            this.jButtonNewInvoice.setEnabled(false);
        }
    }

    /**
     * Called once from the constructor after the buttons exist; it sets icons and the tooltip and
     * wires the popup.
     */
    public void init() {
        PanelHomeFactory.getInstance().getStyle().setImageButton(ImageGalmeliaHomeEnum.TRANSFER_RECONCILIATION, this.jButtonNewInvoice, StyleConstants.imageJPtable);
        PanelHomeFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SET, this.jButtonEdit, StyleConstants.imageJPtable);

        // An anonymous subclass built with an empty body, so the panel is created through that
        // subclass.
        this.panelHomeNewInvoice = new PanelHomeNewInvoice() {
        };

        // A second listener on the same button; together with the generated one, a click both runs
        // duplicateObject and shows the popup.
        this.jButtonNewInvoice.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Hands the popup the current row so the new invoice is built from it, then shows
                // the popup anchored to the button.
                PanelEditorCellPanelHomeBankReconciliation2.this.panelHomeNewInvoice.setElementBankReconciliation(PanelEditorCellPanelHomeBankReconciliation2.this.getObject());
                JPDialogPopup.showJPDialogPopup(PanelEditorCellPanelHomeBankReconciliation2.this.panelHomeNewInvoice, PanelEditorCellPanelHomeBankReconciliation2.this.jButtonNewInvoice);
            }

        });
        this.jButtonEdit.setToolTipText(MessageFactory.getMessageService().getBundleStructure("set"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonEdit = new javax.swing.JButton();
        jButtonNewInvoice = new javax.swing.JButton();

        setOpaque(false);

        // Generated wiring: the edit click is routed to jButtonEditActionPerformed.
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditActionPerformed(evt);
            }
        });

        // Generated wiring for the new-invoice click, which runs next to the popup listener added
        // in init().
        jButtonNewInvoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNewInvoiceActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Lays out the new-invoice button, then the edit button, in one row, each 40 pixels wide
        // with no gaps, so the cell needs 80 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jButtonNewInvoice, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Both buttons share a vertical parallel group at a fixed 40-pixel height, starting at the
        // top edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonNewInvoice, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hands the click to the base class; in this class the lookup and screen change are in
     * persistEditObject.
     */
    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEditActionPerformed
        super.editObject();
    }//GEN-LAST:event_jButtonEditActionPerformed

    /**
     * Hands the click to the base class's duplicateObject; the override of persistDuplicateObject
     * here only moves focus.
     */
    private void jButtonNewInvoiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNewInvoiceActionPerformed
        super.duplicateObject();
    }//GEN-LAST:event_jButtonNewInvoiceActionPerformed

}
