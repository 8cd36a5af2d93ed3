/*
 * Saves two accounts through the service, then drives the transfer form and its follow list. A
 * transfer from the current account to the wallet is entered, changed and deleted, and both
 * balances are checked after each step. A daily transfer repeated twice is then saved, and its
 * three occurrences are deleted together. The form's two account fields and two state fields come
 * in debtor-then-creditor order, and every index below relies on that order.
 */
package com.galmelia.home.client.bankaccount;

import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.bankaccount.transfer.PanelHomeTransfer;
import com.galmelia.home.client.bankaccount.transfer.follow.list.PanelHomeFollowTransfer;
import com.galmelia.home.client.bankaccount.transfer.model.ModelPaymentCreditorTransferStateType;
import com.galmelia.home.client.bankaccount.transfer.model.ModelPaymentDebtorTransferStateType;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.transfer.FollowTransfer;
import com.galmelia.home.entity.transfer.model.PaymentCreditorTransferStateType;
import com.galmelia.home.entity.transfer.model.PaymentDebtorTransferStateType;
import com.galmelia.home.entity.transfer.model.TransferType;

import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.entity.def.FrequencyType;
import com.galmelia.home.client.model.ModelFrequencyType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A transfer between two bank accounts, through its form and its follow list.
 */
public class TransferTest extends BankJobBase {

    @Test
    public void transferMovesMoneyBetweenTwoAccounts() throws Throwable {
        BankAccount current = account("Current", BankAccountType.CURRENT, 500);
        BankAccount wallet = account("Wallet", BankAccountType.WALLET, 20);
        open(PanelHomeEnum.PanelHomeFollowTransfer);
        // The row count before saving, so the later checks hold whatever transfers are already
        // listed.
        int transfers = rows().size();

        PanelHomeTransfer form = open(PanelHomeEnum.PanelHomeTransfer);
        List<PanelCoreChoiceEntity> accounts = fields(PanelCoreChoiceEntity.class, "account");
        selectAccount(accounts.get(0), "Current");
        selectAccount(accounts.get(1), "Wallet");
        assertSame(form, current());
        assertEquals("Current", accounts.get(0).getjTextField().getText());
        assertEquals("Wallet", accounts.get(1).getjTextField().getText());
        type("amount", "40");
        List<PanelCoreChoiceComboBox> states = fields(PanelCoreChoiceComboBox.class, "state");
        // Settled and cashed states make the transfer count at once on both balances: 500 - 40 =
        // 460 and 20 + 40 = 60.
        edt(() -> {
            states.get(0).getjComboBox().setSelectedItem(ModelPaymentDebtorTransferStateType.getInstance().getString(PaymentDebtorTransferStateType.SETTLED));
            states.get(1).getjComboBox().setSelectedItem(ModelPaymentCreditorTransferStateType.getInstance().getString(PaymentCreditorTransferStateType.CASHED));
        });
        press("save");
        assertTrue(current() instanceof PanelHomeFollowTransfer);
        List<FollowTransfer> rows = rows();
        assertEquals(transfers + 1, rows.size());
        assertEquals(40, rows.get(0).getAmount(), 0.001);
        // A transfer from the current account to the wallet is listed as a withdrawal at the
        // wicket.
        assertEquals(TransferType.WITHDRAWAL_WICKET, rows.get(0).getTransferType());
        assertEquals(460, balance(current), 0.001);
        assertEquals(60, balance(wallet), 0.001);

        // The row's edit button reopens the same form instance, and the fields found above still
        // show the saved accounts.
        rowButton(0, "set");
        assertSame(form, current());
        assertEquals("Wallet", accounts.get(1).getjTextField().getText());
        type("amount", "50");
        press("save");
        // rows() is generic, hence the cast before getAmount inside this expression.
        assertEquals(50, ((FollowTransfer) rows().get(0)).getAmount(), 0.001);
        // The change replaces the old amount rather than adding to it: 500 - 50 = 450 and 20 + 50
        // = 70.
        assertEquals(450, balance(current), 0.001);
        assertEquals(70, balance(wallet), 0.001);

        rowButton(0, "delete");
        answer("yes");
        assertEquals(transfers, rows().size());
        // Deleting the transfer restores both starting balances.
        assertEquals(500, balance(current), 0.001);
        assertEquals(20, balance(wallet), 0.001);
    }

    @Test
    public void repeatedTransferIsSavedForEachDay() throws Throwable {
        account("Savings", BankAccountType.CURRENT, 100);
        account("Cash", BankAccountType.WALLET, 0);
        open(PanelHomeEnum.PanelHomeTransfer);
        List<PanelCoreChoiceEntity> accounts = fields(PanelCoreChoiceEntity.class, "account");
        selectAccount(accounts.get(0), "Savings");
        selectAccount(accounts.get(1), "Cash");
        type("amount", "10");
        // Daily with nb set to 2, saved from the first of the month, gives transfers on days 1, 2
        // and 3, as asserted below.
        choose("schedule", ModelFrequencyType.getInstance().getString(FrequencyType.DAILY));
        type("nb", "2");
        // on the first days of the month shown by the follow list
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        List<PanelCoreChoicePeriod> dates = fields(PanelCoreChoicePeriod.class, "date");
        // Only the visible period fields get the date; hidden ones with the same title are left
        // alone.
        edt(() -> dates.stream().filter(d -> d.isVisible()).forEach(d -> d.setDate(first.getTime())));
        press("save");
        List<FollowTransfer> rows = rows();
        List<Integer> days = new ArrayList<Integer>();
        for (FollowTransfer transfer : rows) {
            // The calendar is reused here only to read the day of the month of each debit date.
            first.setTime(transfer.getDateDebit());
            days.add(first.get(Calendar.DAY_OF_MONTH));
        }
        // Sorted because only the set of days is checked, not the list's order.
        Collections.sort(days);
        assertEquals(Arrays.asList(1, 2, 3), days);

        // The three rows are checked, then a single delete press removes them all once confirmed.
        for (int row = 0; row < 3; row++) {
            check(row);
        }
        press("delete");
        answer("yes");
        assertTrue(rows().isEmpty());
    }
}
