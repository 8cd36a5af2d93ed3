/*
 * Drives a reconciliation of a current account from start to finish. It saves two accounts and a
 * 40 transfer that is still to settle, writes a three-line CSV statement, and loads that statement
 * on the first reconciliation screen once the account is chosen. The second screen shows one row
 * per statement line, each marked matched or failed. A transfer is made from the row of the
 * unmatched withdrawal, and pressing the reconciliation button settles both transfers and moves
 * the balance. Row indexes follow the statement's line order, so the file and the assertions must
 * change together.
 */
package com.galmelia.home.client.bankaccount;

import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreButtonAmountOrNumber;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.bankaccount.bankreconciliation.PanelHomeBankReconciliation2;
import com.galmelia.home.client.service.transfer.TransferFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;
import com.galmelia.home.entity.bankreconciliation.model.BankReconciliationType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.entity.transfer.Transfer;
import com.galmelia.home.entity.transfer.model.PaymentCreditorTransferStateType;
import com.galmelia.home.entity.transfer.model.PaymentDebtorTransferStateType;
import com.galmelia.home.entity.transfer.model.TransferReconciliationType;

import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.home.client.bankaccount.transfer.PanelHomeTransfer;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JWindow;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A bank reconciliation from a statement file: its columns mapped, its lines matched with the
 * operations of the account, then reconciliated.
 */
public class BankReconciliationTest extends BankJobBase {

    @Test
    public void statementLinesAreMatchedThenReconciliated() throws Throwable {
        // The transfer saved below is only to settle, so the balance still reads 500 until the
        // reconciliation.
        BankAccount current = account("Current", BankAccountType.CURRENT, 500);
        BankAccount wallet = account("Wallet", BankAccountType.WALLET, 0);
        // Formatting and then parsing through dd/MM/yyyy drops the time of day, which leaves
        // midnight of the day five days back, the same day the statement's date column carries.
        Date day = new SimpleDateFormat("dd/MM/yyyy").parse(new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 5 * DAY)));
        Transfer transfer = new Transfer();
        transfer.setBankAccountDebtor(current);
        transfer.setBankAccountCreditor(wallet);
        transfer.setAmount(40d);
        transfer.setDateDebit(day);
        transfer.setDateCredit(day);
        transfer.setRepetition(new Repetition());
        transfer.setPaymentDebtorTransferStateType(PaymentDebtorTransferStateType.TO_SETTLE);
        transfer.setPaymentCreditorTransferStateType(PaymentCreditorTransferStateType.TO_CASHED);
        transfer.setTransferReconciliationType(TransferReconciliationType.NO_RECONCILE);
        // The saved copy is kept because its id is what the first statement row must point to.
        transfer = (Transfer) added(TransferFactory.getTransferService().add(transfer));
        assertEquals(500, balance(current), 0.001);

        File statement = new File(home, "statement.csv");
        String date = new SimpleDateFormat("dd/MM/yyyy").format(day);
        // A header row then three lines separated by semicolons, debits as negative amounts: the
        // 40 line can meet the transfer, the 60 line has no operation and the 1500 line is a
        // credit.
        Files.write(statement.toPath(), Arrays.asList("Date;Label;Amount", date + ";TO WALLET;-40.00", date + ";CASH WITHDRAWAL;-60.00",
                date + ";SALARY;1500.00"));

        open(PanelHomeEnum.PanelHomeBankReconciliation1);
        selectAccount(field(PanelCoreChoiceEntity.class, "account"), "Current");
        press("file.csv");
        approveFile(statement);
        // The columns are mapped from the header, and the single Amount column serves as both
        // debit and credit.
        assertEquals("Date", field(PanelCoreChoiceComboBox.class, "date").getjComboBox().getSelectedItem());
        assertEquals("Label", field(PanelCoreChoiceComboBox.class, "entitled").getjComboBox().getSelectedItem());
        assertEquals("Amount", field(PanelCoreChoiceComboBox.class, "debit").getjComboBox().getSelectedItem());
        assertEquals("Amount", field(PanelCoreChoiceComboBox.class, "credit").getjComboBox().getSelectedItem());

        press("next.stage");
        assertTrue(current() instanceof PanelHomeBankReconciliation2);
        List<ElementBankReconciliation> rows = rows();
        assertEquals(3, rows.size());
        assertEquals("TO WALLET", rows.get(0).getEntitled());
        assertEquals(40, rows.get(0).getSettled(), 0.001);
        assertEquals(BankReconciliationType.RECONCILIATION_UPDATED, rows.get(0).getBankReconciliationType());
        assertEquals(PartType.BANK, rows.get(0).getPartType());
        // The matched row carries the id of the transfer saved above.
        assertEquals(transfer.getId(), rows.get(0).getIdInvoice());
        // Neither the withdrawal nor the salary matches an operation of the account, so both rows
        // fail.
        assertEquals(BankReconciliationType.RECONCILIATION_FAIL, rows.get(1).getBankReconciliationType());
        assertEquals(1500, rows.get(2).getCashed(), 0.001);
        assertEquals(BankReconciliationType.RECONCILIATION_FAIL, rows.get(2).getBankReconciliationType());
        // the totals of the statement under its lines
        for (String total : new String[]{text("debit") + " : " + ToolsClient.getInstance().formatDoubleAmount(100d),
                text("credit") + " : " + ToolsClient.getInstance().formatDoubleAmount(1500d)}) {
            // Totals are 40 + 60 = 100 for debits and 1500 for credits, each shown on a button
            // whose text is the translated key, a colon and the formatted amount.
            assertNotNull(total, find(current(), PanelCoreButtonAmountOrNumber.class, button -> button.getText().equals(total)));
        }

        // the line found nowhere: a transfer made from it, then the line is matched
        newInvoice(1, "transfer.withdrawal");
        PanelHomeTransfer form = (PanelHomeTransfer) current();
        List<PanelCoreChoiceEntity> accounts = fields(PanelCoreChoiceEntity.class, "account");
        // The form opened from row 1 already holds the reconciled account as debtor and the line's
        // 60 as amount, so only the creditor is left to choose.
        assertEquals("Current", accounts.get(0).getjTextField().getText());
        assertEquals("60", field(PanelCoreChoiceTextField.class, "amount").getjTextField().getText());
        selectAccount(accounts.get(1), "Wallet");
        // Choosing in the follow list brings back the same form instance rather than a new one.
        assertSame(form, current());
        press("save");
        // Saving returns to the second reconciliation screen, where the withdrawal row is now
        // matched.
        assertTrue(current() instanceof PanelHomeBankReconciliation2);
        rows = rows();
        assertEquals(BankReconciliationType.RECONCILIATION_UPDATED, rows.get(1).getBankReconciliationType());
        assertEquals(PartType.BANK, rows.get(1).getPartType());

        press("reconciliated");
        transfer = TransferFactory.getTransferService().get(transfer.getId());
        // Reconciliation settles the debtor side of the first transfer and marks it reconciled on
        // the debtor only.
        assertEquals(PaymentDebtorTransferStateType.SETTLED, transfer.getPaymentDebtorTransferStateType());
        assertEquals(TransferReconciliationType.DEBTOR_RECONCILE, transfer.getTransferReconciliationType());
        Transfer created = TransferFactory.getTransferService().get(rows.get(1).getIdInvoice());
        assertEquals(60, created.getAmount(), 0.001);
        assertEquals(TransferReconciliationType.DEBTOR_RECONCILE, created.getTransferReconciliationType());
        // Both transfers now count against the balance: 500 - 40 - 60 = 400.
        assertEquals(400, balance(current), 0.001);
    }

    /**
     * Clicks the new-invoice button of the row (the button without tool tip), then the button of the
     * key in the popup it shows.
     */
    private static void newInvoice(int row, String key) throws Exception {
        // The last column holds the row's buttons, and editing that cell builds its editor
        // component, which is then searched for the one button without a tool tip.
        JTable table = table();
        AbstractButton button = onEdt(() -> {
            table.editCellAt(row, table.getColumnCount() - 1);
            return find((Container) table.getEditorComponent(), AbstractButton.class, b -> b.getToolTipText() == null);
        });
        click(button);
        String text = text(key);
        // The popup may show after the click, so waitFor is given a lookup over all showing
        // borderless windows that returns a button whose text is the key's text, or null while
        // there is none.
        AbstractButton choice = waitFor(() -> {
            for (Window window : Window.getWindows()) {
                AbstractButton found = window instanceof JWindow && window.isShowing()
                        ? find((Container) window, AbstractButton.class, b -> text.equals(b.getText())) : null;
                if (found != null) {
                    return found;
                }
            }
            return null;
        });
        click(choice);
    }
}
