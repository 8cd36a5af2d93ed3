/*
 * Tests the expenditure screens of the Swing client with data set up once per class: four paying
 * tiers, a default bank account and an item, Kettle. Expenditures are entered in three stages:
 * amount and tier, then details, then expiries with a payment mode. They are then changed, deleted
 * and checked through the follow services. One test adds 22 expenditures straight through the
 * service to check the pages, sorting and filters of three follow lists. Small helpers find Swing
 * components of the shown panel and act on them on the event dispatch thread.
 */
package com.galmelia.home.client.expenditure;

import com.galmelia.core.client.model.ModelDurationType;
import com.galmelia.core.client.panelutil.PanelCoreChoice;
import com.galmelia.core.client.panelutil.PanelCoreChoiceButton;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCorePeriod;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.expenditure.expenditure.PanelHomeExpenditure1;
import com.galmelia.home.client.expenditure.expenditure.PanelHomeExpenditure2;
import com.galmelia.home.client.expenditure.expenditure.PanelHomeExpenditure3;
import com.galmelia.home.client.expenditure.expenditure.PanelHomeExpenditureGuarantee;
import com.galmelia.home.client.expenditure.expenditure.PanelHomeExpenditurePromotion;
import com.galmelia.home.client.expenditure.expenditure.follow.list.PanelHomeFollowExpenditureExpirie;
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditurePaymentModeType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelGuaranteeAccessType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelGuaranteeType;
import com.galmelia.home.client.expenditure.guarantee.PanelHomeGuarantee;
import com.galmelia.home.client.expenditure.guarantee.follow.list.PanelHomeFollowGuarantee;
import com.galmelia.home.client.model.ModelAccessModeTypeSimple;
import com.galmelia.home.client.panelutil.PanelHomePaymentBankCard;
import com.galmelia.home.client.panelutil.PanelHomePaymentCheque;
import com.galmelia.home.client.service.bankaccount.BankAccountFactory;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.client.service.guarantee.GuaranteeFactory;
import com.galmelia.home.client.service.item.ItemFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.expenditure.ExpenditureExpirie;
import com.galmelia.home.entity.expenditure.FollowExpenditure;
import com.galmelia.home.entity.expenditure.FollowExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.guarantee.FollowGuarantee;
import com.galmelia.home.entity.guarantee.model.GuaranteeAccessType;
import com.galmelia.home.entity.guarantee.model.GuaranteeType;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.tier.Tier;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The expenditures: the entry in three stages with a payment mode, changed and deleted; the
 * fields of each payment mode; a detail with a promotion and a guarantee; the follow lists in pages,
 * sorted and filtered. The guarantees.
 */
public class ExpenditureTest extends HomeClientBase {

    private static Tier hardwareStore;
    private static Tier baker;

    /** The tiers paid and the default bank account (entered by their own screens in their tests). */
    @BeforeClass
    public static void signInOnce() throws Throwable {
        signIn();
        // Separate tiers keep the tests apart: a search by Baker, Hardware store or Optician sees
        // only the expenditures of the one test that pays it.
        tier("Grocer", PartType.EXPENDITURE);
        hardwareStore = tier("Hardware store", PartType.EXPENDITURE);
        baker = tier("Baker", PartType.EXPENDITURE);
        tier("Optician", PartType.EXPENDITURE);
        BankAccount bankAccount = new BankAccount();
        bankAccount.setNameBankAccount("Main account");
        bankAccount.setDateBalance(new Date());
        // Marked as default so the expiry stage proposes it, which the first test checks by the
        // name Main account.
        bankAccount.setUseByDefault(true);
        bankAccount.setBankingCoordinate(new BankingCoordinate());
        bankAccount.getBankingCoordinate().setBankName("My bank");
        bankAccount.getBankingCoordinate().setTier(tier("My bank", PartType.EMPTY));
        // An empty list of message keys means the service accepted the add; the same check follows
        // each direct add.
        assertTrue(BankAccountFactory.getBankAccountService().add(bankAccount).getMessageKeys().isEmpty());
        Item kettle = new Item();
        kettle.setEntitled("Kettle");
        kettle.setBrand("Brandt");
        // The item shows as Kettle Brandt, its name then its brand, in the guarantee form.
        assertTrue(ItemFactory.getItemService().add(kettle).getMessageKeys().isEmpty());
    }

    @Test
    public void expenditureEnteredInThreeStagesThenChangedAndDeleted() throws Throwable {
        open(PanelHomeEnum.PanelHomeExpenditure1);
        pick("paid.to", "Grocer");
        type("amount", "12.5");
        press("next.stage");
        // the details: the amount left to detail is proposed
        assertTrue(current() instanceof PanelHomeExpenditure2);
        // None of the 12.5 is detailed yet, so the detail stage proposes the whole amount.
        assertEquals("12.5", text(PanelCoreChoiceTextField.class, "amount"));
        pick("nature", "Food");
        press("add");
        List<ExpenditureDetail> details = rows();
        assertEquals(1, details.size());
        assertEquals(12.5, details.get(0).getAmountTotal(), 0);
        press("next.stage");
        // the expiries: the default bank account, paid by check
        assertTrue(current() instanceof PanelHomeExpenditure3);
        assertEquals("Main account", text(PanelCoreChoiceEntity.class, "account"));
        choose("mode", ModelExpenditurePaymentModeType.getInstance().getString(ExpenditurePaymentModeType.CHECK));
        // The cheque number is typed into the shared cheque panel from PanelHomeFactory, on the
        // event dispatch thread.
        edt(() -> PanelHomeFactory.getInstance().getPanelHomePaymentCheque().getNumber().getjTextField().setText("0001234"));
        press("add");
        assertEquals(1, rows().size());
        press("save");
        assertTrue(current() instanceof PanelHomeFollowExpenditureExpirie);
        List<FollowExpenditureExpirie> expiries = rows();
        assertEquals(1, expiries.size());
        assertEquals(12.5, expiries.get(0).getAmount(), 0);
        assertEquals("Grocer", expiries.get(0).getTierName());
        assertEquals(ExpenditurePaymentModeType.CHECK, expiries.get(0).getPaymentMode());

        open(PanelHomeEnum.PanelHomeFollowExpenditure);
        // Filtering by Grocer leaves this expenditure as row 0.
        pick("paid.to", "Grocer");
        List<FollowExpenditure> expenditures = rows();
        assertEquals(1, expenditures.size());
        // The full expenditure is loaded to check what the follow row does not hold: the nature,
        // the cheque number and the bank account.
        Expenditure saved = ExpenditureFactory.getFollowExpenditureService().get(expenditures.get(0));
        assertEquals(12.5, saved.getAmount(), 0);
        assertEquals("Food", saved.getExpenditureDetails().get(0).getNature().getLocale().getEntitled(Locale.ENGLISH));
        ExpenditureExpirie expiry = saved.getExpenditureExpiries().get(0);
        assertEquals("0001234", expiry.getNumberCheque());
        assertEquals("Main account", expiry.getBankAccount().getNameBankAccount());

        // opened in its form, paid to another tier
        rowButton(0, "set");
        assertTrue(current() instanceof PanelHomeExpenditure1);
        assertEquals("Grocer", text(PanelCoreChoiceEntity.class, "paid.to"));
        pick("paid.to", "Baker");
        press("save");
        open(PanelHomeEnum.PanelHomeFollowExpenditure);
        pick("paid.to", "Baker");
        expenditures = rows();
        assertEquals(1, expenditures.size());
        assertEquals("Baker", expenditures.get(0).getTierName());
        // Changing the tier in the first stage keeps the single expiry saved before.
        assertEquals(1, ExpenditureFactory.getFollowExpenditureService().get(expenditures.get(0)).getExpenditureExpiries().size());

        rowButton(0, "delete");
        press("yes");
        assertTrue(rows().isEmpty());
        // A direct search by the tier Baker confirms that the delete removed the stored
        // expenditure, not only the row.
        assertTrue(ExpenditureFactory.getFollowExpenditureService().search(new Paginator(0, 20), new Object[]{baker, Locale.getDefault(), null}).isEmpty());
    }

    @Test
    public void followListsShowThePagesSortedAndFiltered() throws Throwable {
        // 22 expenditures of the last month, 11 to each tier, from 1 to 22
        Tier butcher = tier("Butcher", PartType.EXPENDITURE);
        Tier florist = tier("Florist", PartType.EXPENDITURE);
        // The Food nature is found by a search on its name, then loaded in full for the details.
        Nature food = NatureFactory.getFollowNatureService().get(NatureFactory.getFollowNatureService().search(new Paginator(0, 20),
                new Object[]{"Food", PartType.EXPENDITURE, AccessModeType.ELEMENT_BASE, null, Locale.getDefault()}).get(0));
        BankAccount bankAccount = BankAccountFactory.getBankAccountService().getDefaultBankAccount();
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        // Days 1 to 22 exist in every month, so all 22 dates fall in the previous month. Even i go
        // to Butcher with a levy and odd i to Florist with a transfer, 11 of each, with the amount
        // equal to i.
        for (int i = 1; i <= 22; i++) {
            double amount = i;
            month.set(Calendar.DAY_OF_MONTH, i);
            Expenditure expenditure = new Expenditure();
            expenditure.setTier(i % 2 == 0 ? butcher : florist);
            expenditure.setAmount(amount);
            expenditure.setDateExpenditure(month.getTime());
            ExpenditureDetail detail = new ExpenditureDetail();
            detail.setNature(food);
            detail.setAmount(amount);
            detail.setAmountTotal(amount);
            expenditure.setExpenditureDetails(new ArrayList<>(Arrays.asList(detail)));
            ExpenditureExpirie expiry = new ExpenditureExpirie();
            expiry.setBankAccount(bankAccount);
            expiry.setAmount(amount);
            expiry.setDateExpirie(month.getTime());
            expiry.setPaymentMode(i % 2 == 0 ? ExpenditurePaymentModeType.LEVY : ExpenditurePaymentModeType.TRANSFER);
            expiry.setPaymentState(ExpenditurePaymentStateType.TO_SETTLE);
            expenditure.setExpenditureExpiries(new ArrayList<>(Arrays.asList(expiry)));
            assertEquals(Collections.emptyList(), ExpenditureFactory.getExpenditureService().add(expenditure).getMessageKeys());
        }
        // The period runs from the first to the last day of the previous month, found with
        // getActualMaximum.
        month.set(Calendar.DAY_OF_MONTH, 1);
        Date from = month.getTime();
        month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        Period lastMonth = new Period(from, month.getTime());

        open(PanelHomeEnum.PanelHomeFollowExpenditure);
        showPeriod(lastMonth);
        // Twenty rows on the first page and two on the second. These counts hold only while the
        // period contains just these 22 expenditures.
        assertEquals(20, rows().size());
        assertEquals(text("page") + " 1 / 2", pageLabel());
        press("next");
        assertEquals(2, rows().size());
        assertEquals(text("page") + " 2 / 2", pageLabel());
        // a click on the title of the amounts sorts them, a second one the other way
        sortOn(text("amount"));
        // Sorted up, the smallest amount, 1, comes first, and the list goes back to page 1.
        assertEquals(1, ((FollowExpenditure) rows().get(0)).getAmount(), 0);
        assertEquals(text("page") + " 1 / 2", pageLabel());
        sortOn(text("amount"));
        assertEquals(22, ((FollowExpenditure) rows().get(0)).getAmount(), 0);
        // Sorted down, the first page runs from 22 to 3, which makes twenty rows.
        assertEquals(3, ((FollowExpenditure) rows().get(19)).getAmount(), 0);
        pick("paid.to", "Butcher");
        List<FollowExpenditure> expenditures = rows();
        // Butcher was paid the 11 even amounts.
        assertEquals(11, expenditures.size());
        assertTrue(expenditures.stream().allMatch(e -> e.getTierName().equals("Butcher")));

        open(PanelHomeEnum.PanelHomeFollowExpenditureDetail);
        showPeriod(lastMonth);
        assertEquals(20, rows().size());
        assertEquals(text("page") + " 1 / 2", pageLabel());
        pick("paid.to", "Florist");
        assertEquals(11, rows().size());

        open(PanelHomeEnum.PanelHomeFollowExpenditureExpirie);
        showPeriod(lastMonth);
        assertEquals(20, rows().size());
        // The levy mode was given to the 11 even amounts, so the filter keeps those 11.
        choose("mode", ModelExpenditurePaymentModeType.getInstance().getString(ExpenditurePaymentModeType.LEVY));
        List<FollowExpenditureExpirie> expiries = rows();
        assertEquals(11, expiries.size());
        assertTrue(expiries.stream().allMatch(e -> e.getPaymentMode() == ExpenditurePaymentModeType.LEVY));
    }

    @Test
    public void detailOfAnItemWithAPromotionAndAGuarantee() throws Throwable {
        open(PanelHomeEnum.PanelHomeExpenditure1);
        pick("paid.to", "Hardware store");
        type("amount", "10");
        press("next.stage");
        pick("nature", "Food");
        // the items entered, not yet used
        click(field(PanelCoreChoiceEntity.class, "item").getjButtonTitle());
        // Lists the items entered, so Kettle, added in the class setup, can be chosen.
        choose("see.elements", ModelAccessModeTypeSimple.getInstance().getString(AccessModeType.ELEMENT_ENTER));
        select("Kettle");
        type("amount", "12");
        // 2 off the item
        click(field(PanelCoreChoiceButton.class, "promotions").getjButtonTitle());
        assertTrue(current() instanceof PanelHomeExpenditurePromotion);
        assertEquals("Kettle", text(PanelCoreChoiceTextField.class, "item"));
        type("amount", "2");
        press("add");
        assertEquals(1, rows().size());
        press("save");
        assertTrue(current() instanceof PanelHomeExpenditure2);
        // The detail of 12 with 2 off gives a total of 10, equal to the expenditure amount.
        assertEquals(10, ToolsCommon.getInstance().convertToNumber(text(PanelCoreChoiceTextField.class, "total"), Double.class).doubleValue(), 0);
        // guaranteed 2 years
        click(field(PanelCoreChoiceButton.class, "guarantees").getjButtonTitle());
        assertTrue(current() instanceof PanelHomeExpenditureGuarantee);
        type("duration", "2");
        choose("duration.type", ModelDurationType.getInstance().getString(DurationType.YEAR));
        // Adds the guarantee and saves it back to the detail stage. Then adds the detail, goes to
        // the expiries, adds one and saves the expenditure.
        press("add");
        press("save");
        press("add");
        press("next.stage");
        press("add");
        press("save");
        assertTrue(current() instanceof PanelHomeFollowExpenditureExpirie);

        // The search is by the hardware store tier kept from the class setup, so the first result
        // is this test's expenditure.
        List<FollowExpenditure> expenditures = ExpenditureFactory.getFollowExpenditureService().search(new Paginator(0, 20),
                new Object[]{hardwareStore, Locale.getDefault(), null});
        ExpenditureDetail detail = ExpenditureFactory.getFollowExpenditureService().get(expenditures.get(0)).getExpenditureDetails().get(0);
        assertEquals("Kettle", detail.getItem().getEntitled());
        assertEquals(10, detail.getAmountTotal(), 0);
        assertEquals(2, detail.getPromotions().get(0).getAmount(), 0);
        assertEquals(2, detail.getGuarantees().get(0).getDuration(), 0);
        // the guarantee in the list of the guarantees of the expenditures
        open(PanelHomeEnum.PanelHomeFollowGuarantee);
        // The EXPENDITURE access shows guarantees that come from expenditure details, unlike those
        // entered alone.
        choose("see.elements", ModelGuaranteeAccessType.getInstance().getString(GuaranteeAccessType.EXPENDITURE));
        List<FollowGuarantee> guarantees = rows();
        assertEquals(1, guarantees.size());
        assertEquals("Kettle", guarantees.get(0).getItem());
        assertEquals("Hardware store", guarantees.get(0).getTierName());
    }

    @Test
    public void paymentModeShowsItsOwnFieldsAndTheirErrors() throws Throwable {
        open(PanelHomeEnum.PanelHomeExpenditure1);
        pick("paid.to", "Optician");
        type("amount", "5");
        press("next.stage");
        pick("nature", "Food");
        press("add");
        press("next.stage");
        PanelCoreChoiceComboBox mode = field(PanelCoreChoiceComboBox.class, "mode");
        PanelHomePaymentCheque cheque = PanelHomeFactory.getInstance().getPanelHomePaymentCheque();
        PanelHomePaymentBankCard bankCard = PanelHomeFactory.getInstance().getPanelHomePaymentBankCard();
        // a check: its number and order, the tier paid, in a popup
        choose("mode", ModelExpenditurePaymentModeType.getInstance().getString(ExpenditurePaymentModeType.CHECK));
        // With a check, the mode's title button is enabled to open the cheque popup.
        assertTrue(mode.getjButtonTitle().isEnabled());
        assertTrue(cheque.isShowing());
        // The cheque order is filled in with the tier paid.
        assertEquals("Optician", cheque.getOrderCheque().getjTextField().getText());
        // a card: the card, required, in a popup
        choose("mode", ModelExpenditurePaymentModeType.getInstance().getString(ExpenditurePaymentModeType.CREDIT_CARD));
        assertTrue(bankCard.isShowing());
        // Switching the mode hides the cheque panel.
        assertFalse(cheque.isShowing());
        press("add");
        // With no card chosen, the add is refused: no row, and errors both on the mode field and
        // on the card field.
        assertTrue(rows().isEmpty());
        assertEquals(MessageFactory.getMessageService().getBundleError("error.popup"), mode.getjLabelError().getText());
        assertEquals(MessageFactory.getMessageService().getBundleError("error.select"), bankCard.getBankCard().getjLabelError().getText());
        // a levy: nothing more to enter
        choose("mode", ModelExpenditurePaymentModeType.getInstance().getString(ExpenditurePaymentModeType.LEVY));
        // A levy has no popup, so the title button is disabled.
        assertFalse(mode.getjButtonTitle().isEnabled());
        press("add");
        // The add clears the earlier popup error.
        assertEquals("", mode.getjLabelError().getText());
        List<ExpenditureExpirie> expiries = rows();
        assertEquals(ExpenditurePaymentModeType.LEVY, expiries.get(0).getPaymentMode());
        assertNull(expiries.get(0).getBankCard());
        press("save");
        assertTrue(current() instanceof PanelHomeFollowExpenditureExpirie);
    }

    @Test
    public void guaranteeEnteredThenChangedAndDeleted() throws Throwable {
        open(PanelHomeEnum.PanelHomeGuarantee);
        pick("tier", "Grocer");
        pick("item", "Kettle");
        type("duration", "2");
        choose("duration.type", ModelDurationType.getInstance().getString(DurationType.YEAR));
        choose("type", ModelGuaranteeType.getInstance().getString(GuaranteeType.BASIC));
        press("save");
        assertTrue(current() instanceof PanelHomeFollowGuarantee);
        // the guarantees entered alone, not those of the expenditures
        choose("see.elements", ModelGuaranteeAccessType.getInstance().getString(GuaranteeAccessType.ENTRY));
        List<FollowGuarantee> guarantees = rows();
        assertEquals(1, guarantees.size());
        assertEquals("Kettle", guarantees.get(0).getItem());
        assertEquals("Grocer", guarantees.get(0).getTierName());
        assertEquals(DurationType.YEAR, guarantees.get(0).getDurationType());
        Calendar to = Calendar.getInstance();
        to.setTime(guarantees.get(0).getDateFrom());
        to.add(Calendar.YEAR, 2);
        // The end date is the start date plus exactly the 2 years entered.
        assertEquals(to.getTime(), guarantees.get(0).getDateTo());

        rowButton(0, "set");
        assertTrue(current() instanceof PanelHomeGuarantee);
        assertEquals("Kettle Brandt", text(PanelCoreChoiceEntity.class, "item"));
        type("duration", "3");
        press("save");
        // The list is set to the guarantees entered alone before it is read again.
        choose("see.elements", ModelGuaranteeAccessType.getInstance().getString(GuaranteeAccessType.ENTRY));
        guarantees = rows();
        assertEquals(1, guarantees.size());
        assertEquals(3, guarantees.get(0).getDuration(), 0);

        rowButton(0, "delete");
        answer("yes");
        assertTrue(rows().isEmpty());
        // The direct search gives only the type EMPTY and the access ENTRY, to confirm that no
        // entered guarantee is still stored.
        assertTrue(GuaranteeFactory.getFollowGuaranteeService().search(new Paginator(0, 20),
                null, null, null, null, null, GuaranteeType.EMPTY, GuaranteeAccessType.ENTRY, Locale.getDefault(), null).isEmpty());
    }

    /** Shows the period in the follow list shown, as its dates chosen do. */
    private static void showPeriod(Period period) throws Exception {
        // Takes the first PanelCorePeriod inside the shown panel and sets the period on the event
        // dispatch thread.
        PanelCorePeriod panelPeriod = find(current(), PanelCorePeriod.class, p -> true);
        edt(() -> panelPeriod.setPeriod(period));
    }

    private static String pageLabel() throws Exception {
        JPanel panel = current();
        // Returns the text of the first label that starts with the page word and a space, such as
        // "page 1 / 2" when the page word is "page". The text is read on the event dispatch
        // thread.
        return onEdt(() -> find(panel, JLabel.class, l -> l.getText() != null && l.getText().startsWith(text("page") + " ")).getText());
    }

    /** Clicks the title of the column of the table shown. */
    private static void sortOn(String title) throws Exception {
        JTable table = table();
        edt(() -> {
            JTableHeader header = table.getTableHeader();
            // getColumnIndex looks up the column by its identifier, which must equal the title;
            // Swing throws IllegalArgumentException when no column matches.
            Rectangle rectangle = header.getHeaderRect(table.getColumnModel().getColumnIndex(title));
            // A left click is sent 5 pixels inside the header cell, as the table's header would
            // receive it from the mouse.
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    rectangle.x + 5, rectangle.y + 5, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** @return the text of the field of the screen shown */
    private static String text(Class<? extends PanelCoreChoice> type, String key) throws Exception {
        PanelCoreChoice field = field(type, key);
        // Returns the text of the first JTextField inside the field, read on the event dispatch
        // thread.
        return onEdt(() -> find(field, JTextField.class, t -> true).getText());
    }

    /** Chooses, in the follow list the title of the field opens, the row showing the text. */
    private static void pick(String key, String shown) throws Exception {
        // The title button opens the follow list of choices; select then takes the matching row.
        click(field(PanelCoreChoice.class, key).getjButtonTitle());
        select(shown);
    }

    /** Chooses the row showing the text in the follow list shown in select mode. */
    private static void select(String shown) throws Exception {
        JTable table = table();
        edt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    // Rows are scanned in order, then their columns. The first cell whose text
                    // contains the wanted text decides, so a name contained in another name can
                    // match the wrong row.
                    if (String.valueOf(table.getValueAt(row, column)).contains(shown)) {
                        table.setRowSelectionInterval(row, row);
                        return;
                    }
                }
            }
            // No cell contains the text, so the test fails with that text as its message.
            fail(shown);
        });
        // Pressing select returns the chosen row to the field that opened the list.
        press("select");
    }
}
