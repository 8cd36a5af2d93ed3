/*
 * Builds one month of data straight through the services, then opens the treasury, NCS analysis
 * and bank journal screens and checks the figures they show. A current account opened at 2000
 * receives an income of 1000 already cashed, and it carries a settled expenditure of 600 and
 * another of 100 still to settle. The screens fill their values asynchronously, so every check
 * goes through assertShows, which polls a Callable read on the EDT until the expected value
 * appears or the wait runs out. Private fields of the panels are read by reflection through get,
 * so renaming such a field breaks the test by name.
 */
package com.galmelia.home.client.scoreboard;

import com.galmelia.ae.entity.journalbank.FollowJournalBank;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.bankaccount.bankaccount.model.ModelBankAccountType;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.scoreboard.journalbank.model.ModelJournalBankPaymentStateType;
import com.galmelia.home.client.scoreboard.ncsanalyse.PanelHomeNcsAnalyse;
import com.galmelia.home.client.scoreboard.ncsanalyse.model.ModelNcsAnalysePartType;
import com.galmelia.home.client.scoreboard.treasury.PanelHomeTreasury;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.income.Income;
import com.galmelia.home.entity.income.IncomeDetail;
import com.galmelia.home.entity.income.IncomeExpirie;
import com.galmelia.home.entity.income.model.IncomePaymentModeType;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.PaymentStateType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.ncsanalyse.NcsAnalyse;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.bankaccount.BankAccountService;
import com.galmelia.home.service.income.IncomeService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The scoreboards (treasury, NCS analysis, bank journal): their figures from an income and
 * two expenditures entered through the services.
 */
public class ScoreboardTest extends HomeClientBase {

    @Test
    public void scoreboardsShowTheFiguresOfTheEnteredItems() throws Throwable {
        // The sign-in is done inside the test itself, as the class has no setup run before it.
        signIn();
        signedIn();
        Tier bank = tier("Scores bank", PartType.BANK);
        BankAccount account = new BankAccount();
        account.setNameBankAccount("Scores");
        account.setBankAccountType(BankAccountType.CURRENT);
        account.setBalanceStart(2000d);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // The start balance is dated a month back; the treasury of the current month is then
        // expected to begin from the whole 2000.
        account.setDateBalance(lastMonth.getTime());
        account.setBankingCoordinate(new BankingCoordinate());
        account.getBankingCoordinate().setTier(bank);
        account = added(service(BankAccountService.class).add(account));
        Nature salary = nature(PartType.INCOME);
        Nature food = nature(PartType.EXPENDITURE);
        income(tier("Employer", PartType.INCOME), salary, account, 1000);
        Tier shop = tier("Grocer", PartType.EXPENDITURE);
        // One expenditure is settled and one is still to settle, on the same account and nature,
        // so the screens must tell what was paid from what is forecast.
        expenditure(shop, food, account, 600, ExpenditurePaymentStateType.SETTLED);
        expenditure(shop, food, account, 100, ExpenditurePaymentStateType.TO_SETTLE);

        // the treasury of the month: the balance at its beginning, at its end, what came in and went out
        PanelHomeTreasury treasury = open(PanelHomeEnum.PanelHomeTreasury);
        assertShows(amount(2000), text(treasury, "amountBeginPeriod"));
        // 2000 + 1000 cashed - 600 settled = 2400 at the end, a gap of 400; the forecast also
        // takes off the 100 still to settle, 2400 - 100 = 2300.
        assertShows(amount(2400), text(treasury, "amountEndPeriod"));
        assertShows(amount(400), text(treasury, "amountGap"));
        assertShows(amount(2300), text(treasury, "amountEndPeriodForecast"));
        assertShows(amount(1000), text(treasury, "amountCashed"));
        assertShows(amount(1000), text(treasury, "amountIncomeCashed"));
        assertShows(amount(600), text(treasury, "amountSettled"));
        assertShows(amount(600), text(treasury, "amountExpenditureSettled"));
        assertShows(amount(100), text(treasury, "amountExpenditureToSettled"));
        choose("type", ModelBankAccountType.getInstance().getString(BankAccountType.WALLET));
        // The only account is a current one, so filtering on wallets leaves nothing and the end
        // amount shows zero.
        assertShows(amount(0), text(treasury, "amountEndPeriod"));

        // the analysis by nature: in, out, the gap, a row a nature
        PanelHomeNcsAnalyse ncs = open(PanelHomeEnum.PanelHomeNcsAnalyse);
        assertShows(text("my.entry") + " : " + amount(1000), text(ncs, "buttonMyEntry"));
        // Out counts both expenditures, 600 + 100 = 700, whatever their state, and the gap is 1000
        // - 700 = 300.
        assertShows(text("my.exit") + " : " + amount(700), text(ncs, "buttonMyExit"));
        assertShows(text("gaps") + " : " + amount(300), text(ncs, "buttonGaps"));
        JTable natures = (JTable) get(ncs, "tableNature");
        // Each row is read as the id of the NcsAnalyse in column 2 plus the amount text in column
        // 1, salary first and then food; the Callable rereads the model on each poll.
        assertShows(Arrays.asList(salary.getId() + " " + amount(1000), food.getId() + " " + amount(700)), () -> Arrays.asList(
                ((NcsAnalyse) natures.getModel().getValueAt(0, 2)).getId() + " " + natures.getModel().getValueAt(0, 1),
                ((NcsAnalyse) natures.getModel().getValueAt(1, 2)).getId() + " " + natures.getModel().getValueAt(1, 1)));
        choose("type", ModelNcsAnalysePartType.getInstance().getString(PartType.EXPENDITURE));
        // Keeping only the expenditure part leaves the single food row.
        assertShows(1, () -> natures.getRowCount());

        // the bank journal: an entry a payment, the totals of the debits and the credits
        open(PanelHomeEnum.PanelHomeFollowJournalBank);
        JTable journal = table();
        // There is one row per payment: the income and both expenditures. The tiers are sorted
        // before comparing, so the row order does not matter.
        assertShows(3, () -> journal.getRowCount());
        assertEquals(Arrays.asList("Employer", "Grocer", "Grocer"),
                rows().stream().map(row -> ((FollowJournalBank) row).getTiers()).sorted().collect(Collectors.toList()));
        JPanel screen = current();
        // Debits total the 700 of the two expenditures, and credits total the 1000 of the income.
        assertShows(text("debit") + " : " + amount(700), total(screen, "debit"));
        assertShows(text("credit") + " : " + amount(1000), total(screen, "credit"));
        // Filtering on settled or cashed drops the 100 still to settle, leaving two rows and a
        // debit of 600.
        choose("state", ModelJournalBankPaymentStateType.getInstance().getString(PaymentStateType.SETTLED_CASHED));
        assertShows(2, () -> journal.getRowCount());
        assertShows(text("debit") + " : " + amount(600), total(screen, "debit"));
    }

    /**
     * Asserts the screen shows the value, read on the EDT, once its search is done (SwingWorker
     * calls done() from a timer: it may come after the helpers' wait)
     */
    private static void assertShows(Object expected, Callable<Object> shown) throws Exception {
        // Polls at most 100 times with 50 ms pauses, about five seconds, then asserts once more so
        // that a timeout fails showing the expected value and the last one shown.
        for (int i = 0; i < 100 && !expected.equals(onEdt(shown)); i++) {
            Thread.sleep(50);
        }
        assertEquals(expected, onEdt(shown));
    }

    /** the total shown by the follow list under the title */
    private static Callable<Object> total(JPanel screen, String title) {
        // On every call, looks up the button whose text starts with the localized title followed
        // by " :" and returns its whole text, so the total is read fresh at each poll.
        return () -> find(screen, AbstractButton.class, b -> b.getText() != null && b.getText().startsWith(text(title) + " :")).getText();
    }

    private static Object get(Object panel, String name) throws Exception {
        // Only fields declared on the panel's own class are found, not those inherited from a
        // superclass; an unknown name throws.
        Field field = panel.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(panel);
    }

    /** the text of the button of the screen kept in the field */
    private static Callable<Object> text(Object panel, String name) {
        // The field is fetched inside the Callable, so each poll reads the button it holds at that
        // moment.
        return () -> ((AbstractButton) get(panel, name)).getText();
    }

    private static String amount(double amount) {
        // Expected amounts go through the client's own formatter, so they compare equal to the
        // texts shown.
        return ToolsClient.getInstance().formatDoubleAmount(amount);
    }

    /**
     * Adds through the service an income of one detail and one expiry, both of the full amount, so
     * detail, expiry and income agree; the expiry is cashed today by transfer on the account.
     */
    private static void income(Tier tier, Nature nature, BankAccount account, double amount) throws Exception {
        IncomeDetail detail = new IncomeDetail();
        detail.setNature(nature);
        detail.setAmount(amount);
        IncomeExpirie expirie = new IncomeExpirie();
        expirie.setAmount(amount);
        expirie.setDateExpirie(new Date());
        expirie.setBankAccount(account);
        expirie.setPaymentMode(IncomePaymentModeType.TRANSFER);
        expirie.setPaymentState(IncomePaymentStateType.CASHED);
        expirie.setAmountCashed(amount);
        expirie.setDateCashed(new Date());
        Income income = new Income();
        income.setTier(tier);
        income.setDateIncome(new Date());
        income.setAmount(amount);
        income.setIncomeDetails(new ArrayList<>(Arrays.asList(detail)));
        income.setIncomeExpiries(new ArrayList<>(Arrays.asList(expirie)));
        added(service(IncomeService.class).add(income));
    }
}
