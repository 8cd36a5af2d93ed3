/*
 * Drives the bank account and bank card screens end to end in a session signed in once, with a
 * bank tier created up front. The first test picks that bank in the account form, saves, checks
 * the list and the stored entity, and edits the account. It then creates, edits and deletes a card
 * tied to the account, and finally deletes the account. The second test shows a savings account
 * refused without a bank, while a wallet hides the bank field and saves. Each test deletes what it
 * saved, and setDate changes the date field on the Swing event thread.
 */
package com.galmelia.home.client.bankaccount;

import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.bankaccount.bankaccount.PanelHomeBankAccount;
import com.galmelia.home.client.bankaccount.bankaccount.follow.list.PanelHomeFollowBankAccount;
import com.galmelia.home.client.bankaccount.bankaccount.model.ModelBankAccountType;
import com.galmelia.home.client.bankaccount.bankcard.PanelHomeBankCard;
import com.galmelia.home.client.bankaccount.bankcard.follow.list.PanelHomeFollowBankCard;
import com.galmelia.home.client.bankaccount.bankcard.model.ModelBankCardType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.bankcard.BankCardFactory;
import com.galmelia.home.client.tier.TierTest;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.FollowBankCard;
import com.galmelia.home.entity.bankcard.model.BankCardType;
import com.galmelia.home.entity.model.PartType;

import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The bank accounts and the bank cards, from the bank account menu.
 */
public class BankAccountTest extends HomeClientBase {

    @BeforeClass
    public static void signInOnce() throws Throwable {
        signIn();
        // This BANK tier is the bank that the account form's bank choice finds later.
        TierTest.addTier("Banque Nord", PartType.BANK, "Lille");
    }

    @Test
    public void bankAccountAndItsCardAreEnteredListedChangedAndDeleted() throws Throwable {
        open(PanelHomeEnum.PanelHomeBankAccountMenu);
        open(PanelHomeEnum.PanelHomeBankAccount);
        choose("type", ModelBankAccountType.getInstance().getString(BankAccountType.CURRENT));
        type("name", "Joint account");
        // the bank is chosen in the tier follow list, which shows the banks
        click(field(PanelCoreChoiceEntity.class, "bank").getjButtonTitle());
        TierTest.selectFirstRow();
        assertEquals("Banque Nord", field(PanelCoreChoiceEntity.class, "bank").getjTextField().getText());
        type("balance.start", "150");
        // the IBAN: FR, its check digits, then the bank and branch codes, the account number and the key
        type("bank.code", "20041");
        type("branch.code", "01005");
        type("number.account", "0500013M026");
        type("key.rib", "06");
        // The IBAN field is never typed, so this checks that the form builds it from the four
        // codes entered above.
        assertEquals("FR1420041010050500013M02606", field(PanelCoreChoiceTextField.class, "iban").getjTextField().getText());
        setDate("dated", new Date());
        press("save");
        assertTrue(current() instanceof PanelHomeFollowBankAccount);
        List<FollowBankAccount> accounts = rows();
        assertEquals(1, accounts.size());
        assertEquals("Joint account", accounts.get(0).getNameBankAccount());
        assertEquals("Banque Nord", accounts.get(0).getTierName());
        // Column 6 holds the balance, formatted by the same ToolsClient call so that the expected
        // text matches the display.
        assertEquals(ToolsClient.getInstance().formatDoubleAmount(150d), table().getValueAt(0, 6));
        // The follow service turns the list row into the full account, whose balance must be the
        // 150 typed as the start balance.
        BankAccount account = BankAccountFactory.getFollowBankAccountService().get(accounts.get(0));
        assertEquals(150, account.getBalance(), 0.001);

        // The set button of the first row reopens the account in its form, filled with the saved
        // values.
        rowButton(0, "set");
        assertTrue(current() instanceof PanelHomeBankAccount);
        assertEquals("Joint account", field(PanelCoreChoiceTextField.class, "name").getjTextField().getText());
        type("name", "Main account");
        choose("type", ModelBankAccountType.getInstance().getString(BankAccountType.CARD));
        press("save");
        assertEquals("Main account", ((FollowBankAccount) rows().get(0)).getNameBankAccount());
        // Reading the account again through the service shows that the type change reached
        // storage, not only the list.
        assertEquals(BankAccountType.CARD, BankAccountFactory.getFollowBankAccountService().get(accounts.get(0)).getBankAccountType());

        // a card of the account, chosen in the account follow list
        open(PanelHomeEnum.PanelHomeBankCard);
        // The account is picked the same way as the bank, by taking the first row of the list the
        // title button opens.
        click(field(PanelCoreChoiceEntity.class, "account").getjButtonTitle());
        TierTest.selectFirstRow();
        assertEquals("Main account", field(PanelCoreChoiceEntity.class, "account").getjTextField().getText());
        choose("bank.card.type", ModelBankCardType.getInstance().getString(BankCardType.VISA));
        type("entitled", "Visa Alex");
        type("n", "4970 1234");
        press("save");
        assertTrue(current() instanceof PanelHomeFollowBankCard);
        List<FollowBankCard> cards = rows();
        assertEquals(1, cards.size());
        assertEquals("Visa Alex", cards.get(0).getBankCardName());
        // Column 4 shows the card's account under its new name, so the rename carried over to the
        // card list.
        assertEquals("Main account", table().getValueAt(0, 4));
        BankCard card = BankCardFactory.getFollowBankCardService().get(cards.get(0));
        // The stored card must point to the same account, compared by id.
        assertEquals(account.getId(), card.getBankAccount().getId());

        rowButton(0, "set");
        assertEquals("Visa Alex", field(PanelCoreChoiceTextField.class, "entitled").getjTextField().getText());
        type("entitled", "Visa Sam");
        press("save");
        assertEquals("Visa Sam", ((FollowBankCard) rows().get(0)).getBankCardName());
        rowButton(0, "delete");
        // Deleting asks for confirmation; only the yes answer removes the row.
        answer("yes");
        assertTrue(rows().isEmpty());

        open(PanelHomeEnum.PanelHomeFollowBankAccount);
        rowButton(0, "delete");
        answer("yes");
        assertTrue(rows().isEmpty());
        // Once deleted, the service returns null for the old follow row.
        assertNull(BankAccountFactory.getFollowBankAccountService().get(accounts.get(0)));
    }

    @Test
    public void onlyAWalletNeedsNoBank() throws Throwable {
        PanelHomeBankAccount form = open(PanelHomeEnum.PanelHomeBankAccount);
        choose("type", ModelBankAccountType.getInstance().getString(BankAccountType.SAVINGS));
        type("name", "Savings");
        setDate("dated", new Date());
        press("save");
        // an account in a bank needs its bank
        assertSame(form, current());
        PanelCoreChoiceEntity bank = field(PanelCoreChoiceEntity.class, "bank");
        assertFalse(bank.getjLabelError().getText().isEmpty());

        // a wallet hides the bank and is saved without one
        choose("type", ModelBankAccountType.getInstance().getString(BankAccountType.WALLET));
        // Choosing WALLET hides the bank choice; its showing state is read on the event thread.
        assertFalse(onEdt(() -> bank.isShowing()));
        // The same form is reused, so only the name changes and the date set above is kept.
        type("name", "Wallet");
        press("save");
        // the savings account was not saved
        List<FollowBankAccount> accounts = rows();
        // The single row is the wallet, showing the refused savings account was never stored.
        assertEquals(1, accounts.size());
        assertEquals("Wallet", accounts.get(0).getNameBankAccount());
        rowButton(0, "delete");
        answer("yes");
    }

    private static void setDate(String key, Date date) throws Exception {
        PanelCoreChoicePeriod field = field(PanelCoreChoicePeriod.class, key);
        // The date is set on the event dispatch thread because the field is a live Swing
        // component.
        edt(() -> field.setDate(date));
    }
}
