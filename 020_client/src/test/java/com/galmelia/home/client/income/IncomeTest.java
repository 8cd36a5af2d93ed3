/*
 * Drives the income screens as a user would, through the helpers of the base class. Stage one
 * picks the paying tier and the amount. Stage two splits that amount into details by nature until
 * the balance is zero. Stage three spreads the amount over expiries, each on an account with a
 * payment mode and state, before saving. The follow lists of incomes, details and expiries, and
 * the income read back through the follow service, confirm what was stored. No test leaves an
 * income behind: the first and third delete theirs and the second never saves, so each can expect
 * an empty income list whatever order JUnit runs them in.
 */
package com.galmelia.home.client.income;

import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.income.income.PanelHomeIncome1;
import com.galmelia.home.client.income.income.PanelHomeIncome2;
import com.galmelia.home.client.income.income.PanelHomeIncome3;
import com.galmelia.home.client.income.income.follow.list.PanelHomeFollowIncomeExpirie;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentModeType;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentStateType;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.income.FollowIncome;
import com.galmelia.home.entity.income.FollowIncomeExpirie;
import com.galmelia.home.entity.income.Income;
import com.galmelia.home.entity.income.model.IncomePaymentModeType;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.util.Date;
import java.util.List;


import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The incomes: the three stages of the entry (tier and amount, details, expiries with their
 * payment mode and state), the follow lists of the incomes, details and expiries.
 */
public class IncomeTest extends HomeClientBase {

    /**
     * Runs once before the tests of the class, which share the wallet and the two tiers added here
     * and pick each as the first entry of its choice list.
     */
    @BeforeClass
    public static void signInOnce() throws Throwable {
        signIn();
        // a wallet, with the banking coordinate its form always gives an account
        BankAccount wallet = new BankAccount();
        wallet.setNameBankAccount("Wallet");
        wallet.setBankAccountType(BankAccountType.WALLET);
        wallet.setBankingCoordinate(new BankingCoordinate());
        wallet.setDateBalance(new Date());
        // An empty list of message keys from add means the service accepted the account; anything
        // else stops the whole class here.
        assertTrue(BankAccountFactory.getBankAccountService().add(wallet).getMessageKeys().isEmpty());
        addTier("Employer", PartType.INCOME);
        addTier("Grocer", PartType.EXPENDITURE);
    }

    /**
     * Adds a tier of the part type through the tier service, asserting no message key comes back;
     * the part type decides which choice list offers it.
     */
    private static void addTier(String name, PartType partType) throws Exception {
        Tier tier = new Tier();
        tier.setTierName(name);
        tier.setPartType(partType);
        assertTrue(TierFactory.getTierService().add(tier).getMessageKeys().isEmpty());
    }

    @Test
    public void incomeIsEnteredListedChangedAndDeleted() throws Throwable {
        open(PanelHomeEnum.PanelHomeIncome1);
        // the tiers offered are those of the incomes
        click(field(PanelCoreChoiceEntity.class, "paid.by").getjButtonTitle());
        // Only Employer is an income tier, so the grocer, an expenditure tier, must not be listed:
        // one row is expected.
        List<FollowTier> tiers = rows(1);
        assertEquals("Employer", tiers.get(0).getTierName());
        selectRow(0);
        assertEquals("Employer", fieldText("paid.by"));
        type("amount", "100");
        press("next.stage");
        screen(PanelHomeIncome2.class);

        // details: 60, then the balance left (40) offered
        screen(PanelHomeIncome2.class);
        assertEquals("100", fieldText("amount"));
        type("amount", "60");
        pick("nature", 0);
        press("add");
        // Adding the detail of 60 leaves 100 - 60 = 40, and the amount field is refilled with that
        // 40 for the next detail.
        rows(1);
        assertEquals("40", fieldText("amount"));
        pick("nature", 1);
        // The second detail takes the offered 40, so 60 + 40 covers the 100; the balance is parsed
        // as a number so the check does not depend on how zero is written.
        press("add");
        rows(2);
        assertEquals(0, Double.parseDouble(fieldText("balance")), 0);
        press("next.stage");

        // an expiry of the whole amount: the wallet chosen sets its payment mode
        screen(PanelHomeIncome3.class);
        // The expiry amount starts at the full 100, as no expiry exists yet.
        assertEquals("100", fieldText("amount"));
        pick("account", 0);
        assertEquals("Wallet", fieldText("account"));
        // No mode is chosen here: picking the wallet account is what sets the wallet mode in the
        // combo box, compared through its display text.
        assertEquals(mode(IncomePaymentModeType.WALLET), field(PanelCoreChoiceComboBox.class, "mode").getjComboBox().getSelectedItem());
        choose("state", state(IncomePaymentStateType.TO_CASHED));
        press("add");
        rows(1);
        press("save");

        // Saving lands on the expiry follow list, where the single expiry must carry the amount,
        // account, mode and state entered.
        screen(PanelHomeFollowIncomeExpirie.class);
        List<FollowIncomeExpirie> expiries = rows(1);
        assertEquals(100, expiries.get(0).getAmount(), 0);
        assertEquals("Wallet", expiries.get(0).getBankAccountName());
        assertEquals(IncomePaymentModeType.WALLET, expiries.get(0).getPaymentMode());
        assertEquals(IncomePaymentStateType.TO_CASHED, expiries.get(0).getPaymentState());
        open(PanelHomeEnum.PanelHomeFollowIncomeDetail);
        rows(2);
        open(PanelHomeEnum.PanelHomeFollowIncome);
        List<FollowIncome> incomes = rows(1);
        assertEquals("Employer", incomes.get(0).getTierName());
        assertEquals(100, incomes.get(0).getAmount(), 0);
        // The income read back from the follow service must hold the two details and the one
        // expiry entered on the screens.
        Income income = (Income) IncomeFactory.getFollowIncomeService().get(incomes.get(0));
        assertEquals(2, income.getIncomeDetails().size());
        assertEquals(1, income.getIncomeExpiries().size());

        // opened and raised to 120: a detail and an expiry of the 20 more
        rowButton(0, "set");
        screen(PanelHomeIncome1.class);
        assertEquals("Employer", fieldText("paid.by"));
        assertEquals("100", fieldText("amount"));
        type("amount", "120");
        press("next.stage");
        screen(PanelHomeIncome2.class);
        // Raising the amount from 100 to 120 keeps the stored details, so stage two shows its two
        // rows with a balance of 120 - 100 = 20.
        rows(2);
        assertEquals(20, Double.parseDouble(fieldText("balance")), 0);
        // No amount is typed: the detail added takes the 20 offered, making three rows.
        pick("nature", 0);
        press("add");
        rows(3);
        press("next.stage");
        screen(PanelHomeIncome3.class);
        rows(1);
        // With the 100 expiry kept, the new expiry is offered only the 20 that has no expiry yet.
        assertEquals("20", fieldText("amount"));
        pick("account", 0);
        press("add");
        rows(2);
        press("save");
        screen(PanelHomeFollowIncomeExpirie.class);
        open(PanelHomeEnum.PanelHomeFollowIncome);
        incomes = rows(1);
        assertEquals(120, incomes.get(0).getAmount(), 0);
        income = (Income) IncomeFactory.getFollowIncomeService().get(incomes.get(0));
        assertEquals(3, income.getIncomeDetails().size());
        assertEquals(2, income.getIncomeExpiries().size());

        // Once confirmed, the delete removes the income from the service and takes its expiries
        // with it, which leaves the expiry list empty.
        rowButton(0, "delete");
        press("yes");
        rows(0);
        assertNull(IncomeFactory.getFollowIncomeService().get(incomes.get(0)));
        open(PanelHomeEnum.PanelHomeFollowIncomeExpirie);
        rows(0);
    }

    @Test
    public void detailsAndExpiriesBalanceTheAmountAndAWalletTakesWalletPaymentsOnly() throws Throwable {
        open(PanelHomeEnum.PanelHomeIncome1);
        pick("paid.by", 0);
        type("amount", "100");
        press("next.stage");
        screen(PanelHomeIncome2.class);
        type("amount", "60");
        pick("nature", 0);
        press("add");
        rows(1);
        // 40 left: the next stage is refused
        press("next.stage");
        screen(PanelHomeIncome2.class);
        // The refusal shows as the balance error on the balance field, compared with the error
        // text of the same key.
        assertEquals(error("error.balance"), error(field(PanelCoreChoiceTextField.class, "balance")));
        // A second detail added without typing takes the 40 left, so the next stage is then
        // accepted.
        pick("nature", 0);
        press("add");
        rows(2);
        press("next.stage");
        screen(PanelHomeIncome3.class);

        pick("account", 0);
        // A transfer on the wallet account is refused with the account error and nothing is added;
        // the wallet mode is then accepted on it.
        choose("mode", mode(IncomePaymentModeType.TRANSFER));
        press("add");
        assertEquals(error("error.bank.account.account"), error(field(PanelCoreChoiceEntity.class, "account")));
        rows(0);
        choose("mode", mode(IncomePaymentModeType.WALLET));
        // An expiry of only 30 is accepted, leaving 100 - 30 = 70 without an expiry.
        type("amount", "30");
        press("add");
        rows(1);
        // 70 not expiring: not saved
        press("save");
        screen(PanelHomeIncome3.class);
        assertEquals(error("error.balance"), error(field(PanelCoreChoiceTextField.class, "balance")));
        // The refused save stored nothing, so the income list stays empty.
        open(PanelHomeEnum.PanelHomeFollowIncome);
        rows(0);
    }

    @Test
    public void expiryListFilteredOnPaymentState() throws Throwable {
        // Two incomes of one expiry each, one to cash and one cashed, give the state filter one
        // row of each to tell apart.
        enter("30", IncomePaymentStateType.TO_CASHED);
        enter("45", IncomePaymentStateType.CASHED);
        open(PanelHomeEnum.PanelHomeFollowIncomeExpirie);
        rows(2);
        // Filtering on cashed keeps only the 45; the empty state removes the filter and both rows
        // show again.
        choose("state", state(IncomePaymentStateType.CASHED));
        List<FollowIncomeExpirie> expiries = rows(1);
        assertEquals(45, expiries.get(0).getAmount(), 0);
        choose("state", state(IncomePaymentStateType.EMPTY));
        rows(2);

        // Both incomes are checked and deleted together, so none is left for the other tests.
        open(PanelHomeEnum.PanelHomeFollowIncome);
        check(0);
        check(1);
        press("delete");
        press("yes");
        rows(0);
    }

    /**
     * Enters an income of the amount, of one detail and one expiry on the wallet, in the state.
     */
    private static void enter(String amount, IncomePaymentStateType state) throws Exception {
        open(PanelHomeEnum.PanelHomeIncome1);
        pick("paid.by", 0);
        type("amount", amount);
        press("next.stage");
        screen(PanelHomeIncome2.class);
        // The single detail takes the whole amount offered, so the balance is zero and stage three
        // opens; the expiry likewise takes the full amount.
        pick("nature", 0);
        press("add");
        rows(1);
        press("next.stage");
        screen(PanelHomeIncome3.class);
        pick("account", 0);
        choose("state", state(state));
        press("add");
        rows(1);
        press("save");
        screen(PanelHomeFollowIncomeExpirie.class);
    }

    /**
     * The payment mode and state combo boxes list the display texts of their models, so a value is
     * chosen and compared by the text the model gives for the enum constant.
     */
    private static String mode(IncomePaymentModeType type) {
        return ModelIncomePaymentModeType.getInstance().getString(type);
    }

    /**
     * The same holds for the payment states, used by the state combo boxes of the entry and of the
     * expiry list.
     */
    private static String state(IncomePaymentStateType type) {
        return ModelIncomePaymentStateType.getInstance().getString(type);
    }
}
