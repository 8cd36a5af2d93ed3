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

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * J10: a transfer between two bank accounts, through its form and its follow list.
 */
public class TransferTest extends BankJobBase {

    @Test
    public void transferMovesMoneyBetweenTwoAccounts() throws Throwable {
        BankAccount current = account("Current", BankAccountType.CURRENT, 500);
        BankAccount wallet = account("Wallet", BankAccountType.WALLET, 20);
        open(PanelHomeEnum.PanelHomeFollowTransfer);
        assertTrue(rows().isEmpty());

        PanelHomeTransfer form = open(PanelHomeEnum.PanelHomeTransfer);
        List<PanelCoreChoiceEntity> accounts = fields(PanelCoreChoiceEntity.class, "account");
        selectAccount(accounts.get(0), "Current");
        selectAccount(accounts.get(1), "Wallet");
        assertSame(form, current());
        assertEquals("Current", accounts.get(0).getjTextField().getText());
        assertEquals("Wallet", accounts.get(1).getjTextField().getText());
        type("amount", "40");
        List<PanelCoreChoiceComboBox> states = fields(PanelCoreChoiceComboBox.class, "state");
        edt(() -> {
            states.get(0).getjComboBox().setSelectedItem(ModelPaymentDebtorTransferStateType.getInstance().getString(PaymentDebtorTransferStateType.SETTLED));
            states.get(1).getjComboBox().setSelectedItem(ModelPaymentCreditorTransferStateType.getInstance().getString(PaymentCreditorTransferStateType.CASHED));
        });
        press("save");
        assertTrue(current() instanceof PanelHomeFollowTransfer);
        List<FollowTransfer> rows = rows();
        assertEquals(1, rows.size());
        assertEquals(40, rows.get(0).getAmount(), 0.001);
        assertEquals(TransferType.WITHDRAWAL_WICKET, rows.get(0).getTransferType());
        assertEquals(460, balance(current), 0.001);
        assertEquals(60, balance(wallet), 0.001);

        rowButton(0, "set");
        assertSame(form, current());
        assertEquals("Wallet", accounts.get(1).getjTextField().getText());
        type("amount", "50");
        press("save");
        assertEquals(50, ((FollowTransfer) rows().get(0)).getAmount(), 0.001);
        assertEquals(450, balance(current), 0.001);
        assertEquals(70, balance(wallet), 0.001);

        rowButton(0, "delete");
        answer("yes");
        assertTrue(rows().isEmpty());
        assertEquals(500, balance(current), 0.001);
        assertEquals(20, balance(wallet), 0.001);
    }
}
