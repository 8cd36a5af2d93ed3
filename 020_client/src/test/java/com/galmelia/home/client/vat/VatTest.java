/*
 * Checks the VAT rate and current immobilization screens through entry, filtering, change and
 * delete by reading the table cells shown. It then saves an expenditure entirely through the
 * services and checks what it adds to the VAT journal and to the immobilization amount. Saves and
 * searches finish in a later Swing update. shown waits for the expected screen, and assertShows
 * polls the cells built by cells on the EDT until they match or about five seconds pass. The rate
 * and immobilization of the last test then appear among the used elements of their follow lists.
 */
package com.galmelia.home.client.vat;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.currentimmobilization.PanelHomeCurrentImmobilization;
import com.galmelia.home.client.currentimmobilization.follow.list.PanelHomeFollowCurrentImmobilization;
import com.galmelia.home.client.currentimmobilization.model.ModelCurrentImmobilizationAccessModeType;
import com.galmelia.home.client.model.ModelAccessModeType;
import com.galmelia.home.client.vat.follow.list.PanelHomeFollowVat;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.expenditure.ExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.journalvat.FollowJournalVat;
import com.galmelia.home.entity.language.LanguageEntity;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.vat.Vat;
import com.galmelia.home.service.bankaccount.BankAccountService;
import com.galmelia.home.service.currentimmobilization.CurrentImmobilizationService;
import com.galmelia.home.service.currentimmobilization.FollowCurrentImmobilizationService;
import com.galmelia.home.service.expenditure.ExpenditureService;
import com.galmelia.home.service.journalvat.FollowJournalVatService;
import com.galmelia.home.service.vat.VatService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The VAT rates, the current immobilizations, and the VAT journal an expenditure using both
 * feeds (the program has no screen of its own for the VAT journal: its service is read).
 */
public class VatTest extends HomeClientBase {

    @BeforeClass
    public static void signInOnce() throws Throwable {
        signIn();
        signedIn();
    }

    @Test
    public void vatRateEnteredSeenChangedDeleted() throws Throwable {
        open(PanelHomeEnum.PanelHomeVat);
        // A rate of 7 in a country named Testland, so that the filter below finds only this one.
        type("rate", "7");
        type("country", "Testland");
        type("designation", "Reduced");
        type("entitled.vat", "Reduced rate");
        press("save");
        shown(PanelHomeFollowVat.class);
        // a rate not used yet is seen among the elements entered
        type("vat", "Testland");
        // An empty expected list means no rows: cells gives one entry per row and column, so a
        // table with no rows gives [].
        assertShows(Arrays.asList(), cells(1, 1));
        String entered = ModelAccessModeType.getInstance().getString(AccessModeType.ELEMENT_ENTER);
        // The access mode text is kept in entered because the same choice is made again after the
        // change.
        choose("see.elements", entered);
        // Columns 1 to 4 of the one row hold the entitled text, designation, country and the rate
        // shown with a % sign, 7 giving "7 %". List.equals compares element by element, so
        // Arrays.asList equals the ArrayList from cells.
        assertShows(Arrays.asList("Reduced rate", "Reduced", "Testland", "7 %"), cells(1, 4));

        rowButton(0, "set");
        shown(PanelHomeVat.class);
        assertEquals("7", field(PanelCoreChoiceTextField.class, "rate").getjTextField().getText());
        // 8.5 replaces 7 and is shown as "8.5 %"; the service then finds the rate by that value.
        type("rate", "8.5");
        press("save");
        shown(PanelHomeFollowVat.class);
        choose("see.elements", entered);
        type("vat", "Testland");
        assertShows(Arrays.asList("Reduced rate", "Reduced", "Testland", "8.5 %"), cells(1, 4));
        assertNotNull(service(VatService.class).get(8.5));

        rowButton(0, "delete");
        answer("yes");
        assertShows(Arrays.asList(), cells(1, 1));
        // After the delete the rate is gone both from the list and from the service.
        assertNull(service(VatService.class).get(8.5));
    }

    @Test
    public void currentImmobilizationEnteredSeenChangedDeleted() throws Throwable {
        open(PanelHomeEnum.PanelHomeCurrentImmobilization);
        type("current.immobilization", "Computer");
        press("save");
        shown(PanelHomeFollowCurrentImmobilization.class);
        // The lower-case comp still finds Computer, so the filter is expected to ignore case.
        type("current.immobilization", "comp");
        assertShows(Arrays.asList("Computer"), cells(1, 1));

        rowButton(0, "set");
        shown(PanelHomeCurrentImmobilization.class);
        type("current.immobilization", "Laptop");
        press("save");
        shown(PanelHomeFollowCurrentImmobilization.class);
        type("current.immobilization", "lap");
        assertShows(Arrays.asList("Laptop"), cells(1, 1));

        rowButton(0, "delete");
        answer("yes");
        assertShows(Arrays.asList(), cells(1, 1));
    }

    @Test
    public void expenditureWithAVatAndAnImmobilizationFeedsTheVatJournal() throws Throwable {
        Vat vat = new Vat();
        // A 20 % rate in France, an immobilization and a shop tier are saved first, as the detail
        // refers to all three.
        vat.setRate(20d);
        vat.setCountry(new LanguageEntity());
        vat.getCountry().setEntitled("France");
        vat = added(service(VatService.class).add(vat));
        CurrentImmobilization printer = new CurrentImmobilization();
        printer.setEntitled("Printer");
        printer = added(service(CurrentImmobilizationService.class).add(printer));
        Tier shop = tier("Office shop", PartType.EXPENDITURE);
        ExpenditureDetail detail = new ExpenditureDetail();
        detail.setNature(nature(PartType.EXPENDITURE));
        detail.setVat(vat);
        detail.setCurrentImmobilization(printer);
        // One unit at 240 gives a total of 240, equal to the single expiry and to the expenditure
        // amount, so detail, expiry and expenditure agree.
        detail.setAmount(240d);
        detail.setQuantity(1d);
        detail.setAmountTotal(240d);
        ExpenditureExpirie expirie = new ExpenditureExpirie();
        expirie.setAmount(240d);
        expirie.setDateExpirie(new Date());
        expirie.setBankAccount(new BankAccount());
        expirie.getBankAccount().setNameBankAccount("Office");
        expirie.getBankAccount().setBankAccountType(BankAccountType.CURRENT);
        expirie.getBankAccount().setDateBalance(new Date());
        expirie.getBankAccount().setBankingCoordinate(new BankingCoordinate());
        expirie.getBankAccount().getBankingCoordinate().setTier(tier("Office bank", PartType.BANK));
        // The account is saved first, and the expiry takes the saved account that added returns in
        // place of the new unsaved one.
        expirie.setBankAccount(added(service(BankAccountService.class).add(expirie.getBankAccount())));
        expirie.setPaymentMode(ExpenditurePaymentModeType.CHECK);
        expirie.setPaymentState(ExpenditurePaymentStateType.TO_SETTLE);
        Expenditure expenditure = new Expenditure();
        expenditure.setTier(shop);
        expenditure.setDateExpenditure(new Date());
        expenditure.setAmount(240d);
        // Arrays.asList alone gives a fixed-size list; the copy into an ArrayList can grow and
        // shrink.
        expenditure.setExpenditureDetails(new ArrayList<>(Arrays.asList(detail)));
        expenditure.setExpenditureExpiries(new ArrayList<>(Arrays.asList(expirie)));
        added(service(ExpenditureService.class).add(expenditure));

        // Only the shop tier and the rate are given as criteria, with an English locale and a
        // period whose two bounds are null; the other criteria are null.
        List<FollowJournalVat> journal = service(FollowJournalVatService.class).search(new Paginator(0, 20), shop, null, null, null, null,
                vat, null, null, null, Locale.ENGLISH, new Period(null, null));
        assertEquals(1, journal.size());
        // The one journal line carries the 240 total as its debit and 20 as its rate, and the
        // immobilization amount is the same 240.
        assertEquals(240, journal.get(0).getDebit(), 0);
        assertEquals(20, journal.get(0).getVatRate(), 0);
        assertEquals(240, service(FollowCurrentImmobilizationService.class).getAmountCurrentImmobilization(printer).getAmount(), 0);

        // now used, both are seen among the elements used
        open(PanelHomeEnum.PanelHomeFollowVat);
        // Columns 3 and 4 hold the country and the rate.
        assertShows(Arrays.asList("France", "20 %"), cells(3, 4));
        open(PanelHomeEnum.PanelHomeFollowCurrentImmobilization);
        // The immobilization list has its own model for the access mode choice; ELEMENT_USE is the
        // choice for used elements.
        choose("see.elements", ModelCurrentImmobilizationAccessModeType.getInstance().getString(AccessModeType.ELEMENT_USE));
        assertShows(Arrays.asList("Printer"), cells(1, 1));
    }

    /** waits until the screen of the type is shown (a save shows its follow list when done) */
    private static void shown(Class<?> screen) throws Exception {
        // The callable gives null while another panel is current and gives the type once it is
        // shown; waitIdle is then called before returning.
        waitFor(() -> screen.isInstance(PanelCoreFactory.getInstance().getPanel().getCurrentPanel()) ? screen : null);
        waitIdle();
    }

    /**
     * Asserts the screen shows the value, read on the EDT, once its search is done (SwingWorker
     * calls done() from a timer: it may come after the helpers' wait)
     */
    private static void assertShows(Object expected, Callable<Object> shown) throws Exception {
        // Up to 100 tries 50 ms apart, about 5 seconds, stopping early on a match.
        for (int i = 0; i < 100 && !expected.equals(onEdt(shown)); i++) {
            Thread.sleep(50);
        }
        // Read once more after the loop, so a value that never matched fails with both values in
        // the message.
        assertEquals(expected, onEdt(shown));
    }

    /** the texts of the columns from..to of the rows of the table of the screen shown */
    private static Callable<Object> cells(int from, int to) {
        return () -> {
            // The table is the one in the current panel whose model is an AbstractTable; values
            // come from the model, so columns are model columns whatever order the view shows them
            // in.
            JTable table = find(PanelCoreFactory.getInstance().getPanel().getCurrentPanel(), JTable.class, t -> t.getModel() instanceof AbstractTable);
            List<String> cells = new ArrayList<String>();
            for (int row = 0; row < table.getRowCount(); row++) {
                // from and to are both included: cells(1, 4) gives four texts per row, row after
                // row.
                for (int column = from; column <= to; column++) {
                    // String.valueOf turns a null cell into the text "null".
                    cells.add(String.valueOf(table.getModel().getValueAt(row, column)));
                }
            }
            return cells;
        };
    }
}
