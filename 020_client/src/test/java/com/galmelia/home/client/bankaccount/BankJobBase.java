package com.galmelia.home.client.bankaccount;

import com.galmelia.core.client.panelutil.PanelCoreChoice;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.Tier;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.junit.BeforeClass;

/**
 * The bank accounts transfers, reconciliations and credits move money between, made through their service
 * as the bank-account screen saves them, and the choice of an account in the follow list a form opens.
 */
public abstract class BankJobBase extends HomeClientBase {

    /**
     * Milliseconds in a day, as a long: 30 * DAY = 2,592,000,000, past Integer.MAX_VALUE
     * (2,147,483,647), stays exact only in long arithmetic.
     */
    protected static final long DAY = 86400000L;

    @BeforeClass
    public static void signInOnce() throws Throwable {
        signIn();
    }

    /**
     * @return the account saved, its starting balance dated 30 days ago (a current account at a new bank)
     */
    protected static BankAccount account(String name, BankAccountType type, double balanceStart) throws Exception {
        BankAccount account = new BankAccount();
        account.setNameBankAccount(name);
        account.setBankAccountType(type);
        account.setBalanceStart(balanceStart);
        account.setDateBalance(new Date(System.currentTimeMillis() - 30 * DAY));
        account.setBankingCoordinate(new BankingCoordinate());
        // A wallet gets no bank, as the bank-account screen also saves a wallet without one.
        if (type != BankAccountType.WALLET) {
            Tier bank = new Tier();
            // The bank name comes from the account name, e.g. "Bank of Current".
            bank.setTierName("Bank of " + name);
            bank.setPartType(PartType.BANK);
            bank.setAddress(new Address());
            // The bank tier is saved first, so the account refers to a stored tier.
            account.getBankingCoordinate().setTier((Tier) added(TierFactory.getTierService().add(bank)));
        }
        return (BankAccount) added(BankAccountFactory.getBankAccountService().add(account));
    }

    protected static double balance(BankAccount account) throws Exception {
        // Read through the service each time, so the balance reflects the transfers made since the
        // account was added.
        return BankAccountFactory.getBankAccountService().get(account.getId()).getBalance();
    }

    /**
     * Chooses the account in the follow list the title button of the field opens (select mode).
     */
    protected static void selectAccount(PanelCoreChoiceEntity field, String name) throws Exception {
        click(field.getjButtonTitle());
        List<FollowBankAccount> rows = rows();
        // If several rows have the name, the last one wins; with none, row stays -1.
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(rows.get(i).getNameBankAccount())) {
                row = i;
            }
        }
        // Copied into a final for the lambda.
        final int selected = row;
        final JTable table = table();
        edt(() -> table.setRowSelectionInterval(selected, selected));
        press("select");
    }

    /**
     * @return the fields of the type of the screen shown whose title is the text of the key, in order
     */
    protected static <C extends PanelCoreChoice> List<C> fields(Class<C> type, String key) throws Exception {
        String title = text(key);
        List<C> found = new ArrayList<C>();
        Container screen = current();
        onEdt(() -> {
            collect(screen, type, title, found);
            return null;
        });
        return found;
    }

    private static <C extends PanelCoreChoice> void collect(Container container, Class<C> type, String title, List<C> found) {
        for (Component c : container.getComponents()) {
            // A matching field is not searched into; any other container is, depth first, so the
            // list follows the screen's component order (e.g. first the debtor, then the creditor
            // account).
            if (type.isInstance(c) && title.equals(type.cast(c).getjButtonTitle().getText())) {
                found.add(type.cast(c));
            } else if (c instanceof Container) {
                collect((Container) c, type, title, found);
            }
        }
    }
}
