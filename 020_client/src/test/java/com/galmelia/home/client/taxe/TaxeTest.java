/*
 * Drives the taxe screens of the client as a user would: the three entry stages, the follow lists
 * of taxes, details and expiries, and the delete confirmation. The class setup signs in once. It
 * then saves a TAXE tier and a current account, whose bank is a second tier, through the services
 * rather than the screens. The picks at row 0 of paid.to and account rely on these being the only
 * ones of their kind. Each test that saves taxes deletes them before it ends. toExpiries is the
 * shared path up to the third stage, and enter runs it through to the save.
 */
package com.galmelia.home.client.taxe;

import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.taxe.taxe.PanelHomeTaxe1;
import com.galmelia.home.client.taxe.taxe.PanelHomeTaxe2;
import com.galmelia.home.client.taxe.taxe.PanelHomeTaxe3;
import com.galmelia.home.client.taxe.taxe.follow.list.PanelHomeFollowTaxeExpirie;
import com.galmelia.home.client.taxe.taxe.model.ModelTaxePaymentModeType;
import com.galmelia.home.client.taxe.taxe.model.ModelTaxePaymentStateType;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.taxe.FollowTaxe;
import com.galmelia.home.entity.taxe.FollowTaxeExpirie;
import com.galmelia.home.entity.taxe.Taxe;
import com.galmelia.home.entity.taxe.model.TaxePaymentModeType;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.util.Date;
import java.util.List;


import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The taxes: the three stages of the entry (tier and amount, details, expiries with their
 * payment mode and state), the follow lists of the taxes, details and expiries.
 */
public class TaxeTest extends HomeClientBase {

    @BeforeClass
    public static void signInOnce() throws Throwable {
        signIn();
        // It is the only tier of type TAXE saved here, so the paid.to choice later lists one row,
        // Tax office.
        addTier("Tax office", PartType.TAXE);
        // a current account at a bank
        BankAccount account = new BankAccount();
        account.setNameBankAccount("Current");
        account.setBankAccountType(BankAccountType.CURRENT);
        // The bank of an account is reached through its banking coordinate, so the coordinate is
        // created before its tier is set on the next line.
        account.setBankingCoordinate(new BankingCoordinate());
        account.getBankingCoordinate().setTier(addTier("Bank", PartType.EXPENDITURE));
        account.setDateBalance(new Date());
        // An empty list of message keys is taken as the account being accepted; any key fails the
        // whole class setup.
        assertTrue(BankAccountFactory.getBankAccountService().add(account).getMessageKeys().isEmpty());
    }

    /**
     * Saves the tier through its service and gives back the service result cast to Tier, so the
     * caller can attach it to another entity, as the bank coordinate does.
     */
    private static Tier addTier(String name, PartType partType) throws Exception {
        Tier tier = new Tier();
        tier.setTierName(name);
        tier.setPartType(partType);
        return (Tier) TierFactory.getTierService().add(tier).getResult();
    }

    @Test
    public void taxeIsEnteredListedChangedAndDeleted() throws Throwable {
        open(PanelHomeEnum.PanelHomeTaxe1);
        // the tiers offered are those of the taxes
        click(field(PanelCoreChoiceEntity.class, "paid.to").getjButtonTitle());
        List<FollowTier> tiers = rows(1);
        assertEquals("Tax office", tiers.get(0).getTierName());
        selectRow(0);
        assertEquals("Tax office", fieldText("paid.to"));
        // The amount typed here is carried into the next two stages, where it is read back as 80.
        type("amount", "80");
        press("next.stage");

        screen(PanelHomeTaxe2.class);
        assertEquals("80", fieldText("amount"));
        // This first detail gets only a nature, no category; the category filter further down
        // relies on that.
        pick("nature", 0);
        press("add");
        rows(1);
        press("next.stage");

        screen(PanelHomeTaxe3.class);
        assertEquals("80", fieldText("amount"));
        pick("account", 0);
        assertEquals("Current", fieldText("account"));
        // Mode and state are chosen by their shown texts, built by mode and state from the same
        // models the combo boxes are filled from.
        choose("mode", mode(TaxePaymentModeType.LEVY));
        choose("state", state(TaxePaymentStateType.TO_SETTLE));
        press("add");
        rows(1);
        press("save");

        screen(PanelHomeFollowTaxeExpirie.class);
        List<FollowTaxeExpirie> expiries = rows(1);
        // A delta of 0 makes the double comparison exact: 80 must come back as 80.0.
        assertEquals(80, expiries.get(0).getAmount(), 0);
        assertEquals("Current", expiries.get(0).getBankAccountName());
        assertEquals(TaxePaymentModeType.LEVY, expiries.get(0).getPaymentMode());
        assertEquals(TaxePaymentStateType.TO_SETTLE, expiries.get(0).getPaymentState());
        open(PanelHomeEnum.PanelHomeFollowTaxeDetail);
        rows(1);
        open(PanelHomeEnum.PanelHomeFollowTaxe);
        List<FollowTaxe> taxes = rows(1);
        assertEquals("Tax office", taxes.get(0).getTierName());
        assertEquals(80, taxes.get(0).getAmount(), 0);

        // opened and raised to 100: a detail and an expiry of the 20 more
        rowButton(0, "set");
        screen(PanelHomeTaxe1.class);
        assertEquals("Tax office", fieldText("paid.to"));
        assertEquals("80", fieldText("amount"));
        // Raising 80 to 100 leaves 100 - 80 = 20 unassigned, which stage two shows as its balance
        // and stage three as the amount of the new expiry.
        type("amount", "100");
        press("next.stage");
        screen(PanelHomeTaxe2.class);
        rows(1);
        // The balance text is parsed as a double so that both 20 and 20.0 pass.
        assertEquals(20, Double.parseDouble(fieldText("balance")), 0);
        pick("nature", 0);
        // Unlike the first detail, this one gets a category.
        pick("category", 0);
        press("add");
        rows(2);
        press("next.stage");
        screen(PanelHomeTaxe3.class);
        rows(1);
        assertEquals("20", fieldText("amount"));
        pick("account", 0);
        choose("mode", mode(TaxePaymentModeType.TRANSFER));
        press("add");
        rows(2);
        press("save");
        screen(PanelHomeFollowTaxeExpirie.class);
        open(PanelHomeEnum.PanelHomeFollowTaxe);
        taxes = rows(1);
        assertEquals(100, taxes.get(0).getAmount(), 0);
        // The service reads the full taxe of the follow row: two details and two expiries, one of
        // each per pass.
        Taxe taxe = (Taxe) TaxeFactory.getFollowTaxeService().get(taxes.get(0));
        assertEquals(2, taxe.getTaxeDetails().size());
        assertEquals(2, taxe.getTaxeExpiries().size());

        // the detail list filtered on the category of the second detail, then opened again unfiltered
        open(PanelHomeEnum.PanelHomeFollowTaxeDetail);
        rows(2);
        // Only the second detail has a category, so filtering on the first category offered leaves
        // one row out of two.
        click(field(PanelCoreFilterEntity.class, "category").getjButtonTitle());
        selectRow(0);
        rows(1);
        open(PanelHomeEnum.PanelHomeFollowTaxeDetail);
        rows(2);
        open(PanelHomeEnum.PanelHomeFollowTaxe);

        rowButton(0, "delete");
        press("yes");
        rows(0);
        // The follow row kept from before the delete now leads to nothing in the service.
        assertNull(TaxeFactory.getFollowTaxeService().get(taxes.get(0)));
        open(PanelHomeEnum.PanelHomeFollowTaxeExpirie);
        // The expiries go with their taxe: their list is empty too.
        rows(0);
    }

    @Test
    public void creditCardPaymentNeedsABankCard() throws Throwable {
        toExpiries("50");
        choose("mode", mode(TaxePaymentModeType.CREDIT_CARD));
        press("add");
        // shown by the mode and by the card of its popup
        assertEquals(error("error.popup"), error(field(PanelCoreChoiceComboBox.class, "mode")));
        // The bank card field belongs to the payment popup held by the factory, so its error is
        // read there, not on the form.
        assertEquals(error("error.select"), error(PanelHomeFactory.getInstance().getPanelHomePaymentBankCard().getBankCard()));
        // The expiry is refused and nothing is saved, so this test leaves no taxe behind.
        rows(0);
    }

    @Test
    public void expiryListFilteredOnPaymentMode() throws Throwable {
        enter("30", TaxePaymentModeType.LEVY);
        enter("45", TaxePaymentModeType.TRANSFER);
        open(PanelHomeEnum.PanelHomeFollowTaxeExpirie);
        rows(2);
        choose("mode", mode(TaxePaymentModeType.TRANSFER));
        List<FollowTaxeExpirie> expiries = rows(1);
        assertEquals(45, expiries.get(0).getAmount(), 0);
        // mode(EMPTY) gives the empty text when EMPTY is not among the model's values
        // (AbstractModel.getString), and choosing that text lifts the filter, so both rows come
        // back.
        choose("mode", mode(TaxePaymentModeType.EMPTY));
        rows(2);

        open(PanelHomeEnum.PanelHomeFollowTaxe);
        // Both rows are checked and deleted with one confirmation, which leaves the lists empty
        // for the other tests.
        check(0);
        check(1);
        press("delete");
        press("yes");
        rows(0);
    }

    /**
     * Enters a taxe of the amount, of one detail and one expiry on the current account, paid so.
     */
    private static void enter(String amount, TaxePaymentModeType mode) throws Exception {
        // Continues from the third stage left by toExpiries; no state is chosen, so whatever the
        // screen holds is kept.
        toExpiries(amount);
        choose("mode", mode(mode));
        press("add");
        rows(1);
        press("save");
        screen(PanelHomeFollowTaxeExpirie.class);
    }

    /**
     * Enters a taxe of the amount and one detail, up to its third stage (the expiries) with the current
     * account chosen.
     */
    private static void toExpiries(String amount) throws Exception {
        open(PanelHomeEnum.PanelHomeTaxe1);
        pick("paid.to", 0);
        type("amount", amount);
        press("next.stage");
        screen(PanelHomeTaxe2.class);
        pick("nature", 0);
        press("add");
        rows(1);
        press("next.stage");
        screen(PanelHomeTaxe3.class);
        // Row 0 of the account choice is the seeded Current account; callers rely on it being
        // chosen when this returns.
        pick("account", 0);
    }

    /**
     * choose selects by text, so the test follows the message bundle in use;
     * AbstractModel.getString gives "" for a value the model does not list.
     */
    private static String mode(TaxePaymentModeType type) {
        return ModelTaxePaymentModeType.getInstance().getString(type);
    }

    private static String state(TaxePaymentStateType type) {
        return ModelTaxePaymentStateType.getInstance().getString(type);
    }
}
