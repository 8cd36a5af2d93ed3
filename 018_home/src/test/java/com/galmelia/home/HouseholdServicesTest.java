/*
 * Drives the household services end to end through SrmiInvoker: the class starts the embedded
 * server once, makes one bought account, and every test works as that account's administrator
 * through service proxies from HomeServer. Each test creates the tiers, bank accounts and
 * documents it needs, then reads them back through the matching Follow search services and checks
 * derived values such as balances, payment states and totals. All tests share the one account and
 * database, and most searches are narrowed by text, tier or account made within the same test. The
 * static helpers build entities dated today and save them through added, which fails on any
 * validation message.
 */
package com.galmelia.home;

import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.entity.model.CurrencyType;
import com.galmelia.core.entity.user.FollowUser;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.account.AccountService;
import com.galmelia.core.service.account.FollowAccountService;
import com.galmelia.core.service.user.FollowUserService;
import com.galmelia.core.service.user.UserService;
import com.galmelia.ae.entity.journalbank.FollowJournalBank;
import com.galmelia.home.entity.budget.Budget;
import com.galmelia.home.entity.budget.FollowBudget;
import com.galmelia.home.entity.credit.Credit;
import com.galmelia.home.entity.credit.FollowAmortizationPlan;
import com.galmelia.home.entity.credit.FollowCredit;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.journalvat.FollowJournalVat;
import com.galmelia.home.entity.ncsanalyse.NcsAnalyse;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.nature.model.UnMarginedType;
import com.galmelia.home.entity.profile.Profile;
import com.galmelia.home.entity.treasury.Treasury;
import com.galmelia.home.entity.vat.Vat;
import com.galmelia.home.service.budget.BudgetService;
import com.galmelia.home.service.budget.FollowBudgetService;
import com.galmelia.home.service.credit.CreditService;
import com.galmelia.home.service.credit.FollowCreditService;
import com.galmelia.home.service.credit.ToolsCredit;
import com.galmelia.home.service.currentimmobilization.CurrentImmobilizationService;
import com.galmelia.home.service.currentimmobilization.FollowCurrentImmobilizationService;
import com.galmelia.home.service.journalbank.FollowJournalBankService;
import com.galmelia.home.service.journalvat.FollowJournalVatService;
import com.galmelia.home.service.ncsanalyse.NcsAnalyseService;
import com.galmelia.home.service.profile.FollowProfileService;
import com.galmelia.home.service.profile.ProfileService;
import com.galmelia.home.service.treasury.TreasuryService;
import com.galmelia.home.service.vat.VatService;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankingcoordinate.BankingCoordinate;
import com.galmelia.home.entity.bankreconciliation.BankReconciliation;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;
import com.galmelia.home.entity.bankreconciliation.model.BankReconciliationType;
import com.galmelia.home.entity.transfer.FollowTransfer;
import com.galmelia.home.entity.transfer.Transfer;
import com.galmelia.home.entity.transfer.model.PaymentDebtorTransferStateType;
import com.galmelia.home.entity.transfer.model.TransferReconciliationType;
import com.galmelia.home.entity.transfer.model.TransferType;
import com.galmelia.home.service.bankaccount.BankAccountService;
import com.galmelia.home.service.bankaccount.FollowBankAccountService;
import com.galmelia.home.service.bankcard.BankCardService;
import com.galmelia.home.service.bankcard.FollowBankCardService;
import com.galmelia.home.service.bankreconciliation.BankReconciliationService;
import com.galmelia.home.service.transfer.FollowTransferService;
import com.galmelia.home.service.transfer.TransferService;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.contact.FollowContact;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.expenditure.ExpenditureExpirie;
import com.galmelia.home.entity.expenditure.FollowExpenditure;
import com.galmelia.home.entity.expenditure.FollowExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.income.FollowIncomeExpirie;
import com.galmelia.home.entity.income.Income;
import com.galmelia.home.entity.income.IncomeDetail;
import com.galmelia.home.entity.income.IncomeExpirie;
import com.galmelia.home.entity.income.model.IncomePaymentModeType;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.taxe.FollowTaxeExpirie;
import com.galmelia.home.entity.taxe.Taxe;
import com.galmelia.home.entity.taxe.TaxeDetail;
import com.galmelia.home.entity.taxe.TaxeExpirie;
import com.galmelia.home.entity.taxe.model.TaxePaymentModeType;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;
import com.galmelia.home.service.expenditure.ExpenditureService;
import com.galmelia.home.service.expenditure.FollowExpenditureDetailService;
import com.galmelia.home.service.expenditure.FollowExpenditureExpirieService;
import com.galmelia.home.service.expenditure.FollowExpenditureService;
import com.galmelia.home.service.income.FollowIncomeDetailService;
import com.galmelia.home.service.income.FollowIncomeExpirieService;
import com.galmelia.home.service.income.FollowIncomeService;
import com.galmelia.home.service.income.IncomeService;
import com.galmelia.home.service.taxe.FollowTaxeDetailService;
import com.galmelia.home.service.taxe.FollowTaxeExpirieService;
import com.galmelia.home.service.taxe.FollowTaxeService;
import com.galmelia.home.service.taxe.TaxeService;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.language.LanguageEntity;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.shoppinglist.ElementShoppingList;
import com.galmelia.home.entity.shoppinglist.FollowShoppingList;
import com.galmelia.home.entity.shoppinglist.ShoppingList;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.ticket.FollowTicket;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.category.CategoryService;
import com.galmelia.home.service.category.FollowCategoryService;
import com.galmelia.home.service.contact.ContactService;
import com.galmelia.home.service.contact.FollowContactService;
import com.galmelia.home.service.item.FollowItemService;
import com.galmelia.home.service.item.ItemService;
import com.galmelia.home.service.nature.FollowNatureService;
import com.galmelia.home.service.nature.NatureService;
import com.galmelia.home.service.shoppinglist.FollowShoppingListService;
import com.galmelia.home.service.shoppinglist.ShoppingListService;
import com.galmelia.home.service.subcategory.FollowSubCategoryService;
import com.galmelia.home.service.subcategory.SubCategoryService;
import com.galmelia.home.service.theme.FollowThemeService;
import com.galmelia.home.service.theme.ThemeService;
import com.galmelia.home.service.ticket.FollowTicketService;
import com.galmelia.home.service.tier.FollowTierService;
import com.galmelia.home.service.tier.TierService;
import com.dorlavia.srmi.SrmiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import static com.galmelia.home.HomeServer.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each household service family through SrmiInvoker, as the screens call them,
 * by the administrator of a bought account.
 */
public class HouseholdServicesTest {

    /**
     * Logged-in administrator of the family account, set once before any test and shared by all of
     * them, so data added by one test stays in the database the others read.
     */
    private static SrmiClient client;
    /**
     * One paginator shared by every search that takes a page; each search here expects only a few
     * rows.
     */
    private static final Paginator PAGE = new Paginator(0, 20);

    @BeforeClass
    public static void start() throws Throwable {
        // No extra configuration files are given, so the server runs on the shipped settings only.
        HomeServer.start();
        // A null expiration makes a bought account rather than one with an expiry date.
        client = HomeServer.account("family", null);
    }

    /**
     * Every save is checked through its Result: an empty message-key list means success, and the
     * list itself is the failure message, so a refused save shows which keys fired. The payload is
     * cast to whatever type the caller assigns it to; the cast is unchecked, so a wrong type only
     * fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T added(Result result) {
        assertTrue(String.valueOf(result.getMessageKeys()), result.getMessageKeys().isEmpty());
        return (T) result.getResult();
    }

    /** A bank account in the books of the logged user, with its banking coordinate. */
    static BankAccount bankAccount(SrmiClient client, String name, BankAccountType type, Tier bank, double balanceStart) throws Throwable {
        // The balance date is today and the start balance is the figure the balance searches begin
        // from; the coordinate repeats the account name as bank name and its tier may be null, as
        // for the wallet.
        BankAccount bankAccount = new BankAccount();
        bankAccount.setNameBankAccount(name);
        bankAccount.setBankAccountType(type);
        bankAccount.setBalanceStart(balanceStart);
        bankAccount.setDateBalance(new Date());
        bankAccount.setBankingCoordinate(new BankingCoordinate());
        bankAccount.getBankingCoordinate().setBankName(name);
        bankAccount.getBankingCoordinate().setTier(bank);
        return added(service(client, BankAccountService.class).add(bankAccount));
    }

    /**
     * The part type given here is what later filters rely on, for example BANK tiers for the bank
     * filter of accounts and cards.
     */
    static Tier tier(SrmiClient client, String name, PartType partType) throws Throwable {
        Tier tier = new Tier();
        tier.setTierName(name);
        tier.setPartType(partType);
        return added(service(client, TierService.class).add(tier));
    }

    @Test
    public void bank() throws Throwable {
        // two accounts, a card, a withdrawal from one to the other, its reconciliation
        Tier bank = tier(client, "My bank", PartType.BANK);
        // Current starts at 1000 and belongs to the bank tier; the wallet has no bank and starts
        // at 0.
        BankAccount current = bankAccount(client, "Current", BankAccountType.CURRENT, bank, 1000);
        BankAccount wallet = bankAccount(client, "Wallet", BankAccountType.WALLET, null, 0);
        FollowBankAccountService followBankAccounts = service(client, FollowBankAccountService.class);
        // The lowercase text "current" is expected to find the account named Current, still at its
        // start balance because nothing has moved yet.
        List<FollowBankAccount> accounts = followBankAccounts.search(PAGE, "current", null, BankAccountType.EMPTY);
        assertEquals(1, accounts.size());
        assertEquals(1000, accounts.get(0).getBalance(), 0);
        // With empty text, filtering on the bank and type CURRENT leaves only Current, since the
        // wallet has neither.
        assertEquals(1, followBankAccounts.search(PAGE, "", bank, BankAccountType.CURRENT).size());

        BankCard card = new BankCard();
        card.setBankCardName("Visa");
        card.setBankAccount(current);
        // The card has no bank of its own; the search on "vis" with the bank is expected to find
        // it through the current account it is tied to.
        card = added(service(client, BankCardService.class).add(card));
        assertEquals(1, service(client, FollowBankCardService.class).search(PAGE, "vis", bank).size());

        Transfer transfer = new Transfer();
        // A 100 move from current to wallet paid with the card; the transfer type is never set on
        // the object sent.
        transfer.setAmount(100d);
        transfer.setBankAccountDebtor(current);
        transfer.setBankAccountCreditor(wallet);
        transfer.setBankCardDebtor(card);
        transfer.setDateDebit(new Date());
        transfer.setDateCredit(new Date());
        transfer = added(service(client, TransferService.class).add(transfer));
        // The saved transfer comes back with a card withdrawal type filled in by the service.
        assertEquals(TransferType.WITHDRAWAL_CB, transfer.getTransferType());
        FollowTransferService followTransfers = service(client, FollowTransferService.class);
        List<FollowTransfer> transfers = followTransfers.search(PAGE, current, null, null, null, null, null, null, null);
        assertEquals(1, transfers.size());
        // Before any reconciliation the debtor side of the transfer has no payment state.
        assertEquals(PaymentDebtorTransferStateType.EMPTY, transfers.get(0).getPaymentDebtorTransferStateType());

        // The element points at the transfer by its id with PartType.BANK, for the same 100 as the
        // transfer, so reconciling the current account covers the transfer's debit side.
        ElementBankReconciliation element = new ElementBankReconciliation();
        element.setDateAction(new Date());
        element.setPartType(PartType.BANK);
        element.setIdInvoice(transfer.getId());
        element.setSettled(100d);
        element.setBankReconciliationType(BankReconciliationType.RECONCILIATION_UPDATED);
        BankReconciliation reconciliation = new BankReconciliation();
        reconciliation.setBankAccount(current);
        reconciliation.setElementBankReconciliation(Arrays.asList(element));
        added(service(client, BankReconciliationService.class).add(reconciliation));
        // Searching again reads the stored state after reconciliation rather than the list fetched
        // earlier.
        FollowTransfer reconciled = followTransfers.search(PAGE, current, null, null, null, null, null, null, null).get(0);
        assertEquals(PaymentDebtorTransferStateType.SETTLED, reconciled.getPaymentDebtorTransferStateType());
        assertEquals(TransferReconciliationType.DEBTOR_RECONCILE, reconciled.getTransferReconciliationType());
        // The balance is expected at 1000 − 100 = 900 once the transfer is reconciled.
        assertEquals(900, followBankAccounts.search(PAGE, "current", null, BankAccountType.EMPTY).get(0).getBalance(), 0);
    }

    /** A nature seeded by CategoryInitializer. */
    static Nature seededNature(SrmiClient client, PartType partType) throws Throwable {
        // Takes the first nature the empty-text English search returns for the part type, then
        // reloads the full Nature by id because details need the entity, not the follow row.
        FollowNature nature = service(client, FollowNatureService.class).search(PAGE, "", partType, AccessModeType.EMPTY, null, Locale.ENGLISH).get(0);
        return service(client, NatureService.class).get(nature.getId());
    }

    @Test
    public void invoices() throws Throwable {
        // The shop tier is used by nothing else, so searches filtered on it see only this test's
        // expenditure.
        Tier shop = tier(client, "Grocer", PartType.EXPENDITURE);
        BankAccount account = bankAccount(client, "Joint", BankAccountType.CURRENT, tier(client, "Joint bank", PartType.BANK), 500);
        // The same Period with no dates goes to every search below; all documents here are dated
        // today.
        Period period = new Period(null, null);

        // expenditure of 30 with one detail and one expiry to settle; settled; searched by state; deleted
        ExpenditureDetail expenditureDetail = new ExpenditureDetail();
        // Detail amount, quantity and total agree at 30 × 1 = 30, matching the expenditure amount
        // and its single expiry.
        expenditureDetail.setNature(seededNature(client, PartType.EXPENDITURE));
        expenditureDetail.setAmount(30d);
        expenditureDetail.setQuantity(1d);
        expenditureDetail.setAmountTotal(30d);
        ExpenditureExpirie expenditureExpirie = new ExpenditureExpirie();
        expenditureExpirie.setAmount(30d);
        expenditureExpirie.setDateExpirie(new Date());
        expenditureExpirie.setBankAccount(account);
        expenditureExpirie.setPaymentMode(ExpenditurePaymentModeType.CHECK);
        expenditureExpirie.setPaymentState(ExpenditurePaymentStateType.TO_SETTLE);
        Expenditure expenditure = new Expenditure();
        expenditure.setTier(shop);
        expenditure.setDateExpenditure(new Date());
        expenditure.setAmount(30d);
        expenditure.setExpenditureDetails(new ArrayList<>(Arrays.asList(expenditureDetail)));
        expenditure.setExpenditureExpiries(new ArrayList<>(Arrays.asList(expenditureExpirie)));
        ExpenditureService expenditures = service(client, ExpenditureService.class);
        // Dropping the expiry to 20 leaves expiries of 20 against a total of 30, so the first add
        // is refused with error.balance.expiries as its first message; set back to 30, the same
        // object is then accepted.
        expenditureExpirie.setAmount(20d);
        assertEquals("error.balance.expiries", ((MessageKey) expenditures.add(expenditure).getMessageKeys().get(0)).getKey());
        expenditureExpirie.setAmount(30d);
        expenditure = added(expenditures.add(expenditure));
        // The expenditure search returns the saved 30, and the detail search finds the one detail
        // by shop and nature.
        List<FollowExpenditure> followExpenditures = service(client, FollowExpenditureService.class).search(PAGE, shop, Locale.ENGLISH, period);
        assertEquals(30, followExpenditures.get(0).getAmount(), 0);
        assertEquals(1, service(client, FollowExpenditureDetailService.class).search(PAGE, shop, null, expenditureDetail.getNature(), null, null, null, Locale.ENGLISH, period).size());
        FollowExpenditureExpirieService followExpenditureExpiries = service(client, FollowExpenditureExpirieService.class);
        // Filtered on shop, account and TO_SETTLE, the single check expiry is the only row.
        List<FollowExpenditureExpirie> toSettle = followExpenditureExpiries.search(PAGE, shop, account, null, ExpenditurePaymentStateType.TO_SETTLE, null, null, null, Locale.ENGLISH, period);
        assertEquals(1, toSettle.size());
        // Settled today by the expenditure id and the expiry id taken from the follow row.
        expenditures.settle(new Date(), expenditure.getId(), toSettle.get(0).getIdExpirie(), false);
        // After settling, the expiry leaves the TO_SETTLE search and shows up in the SETTLED one.
        assertEquals(0, followExpenditureExpiries.search(PAGE, shop, account, null, ExpenditurePaymentStateType.TO_SETTLE, null, null, null, Locale.ENGLISH, period).size());
        assertEquals(1, followExpenditureExpiries.search(PAGE, shop, account, null, ExpenditurePaymentStateType.SETTLED, null, null, null, Locale.ENGLISH, period).size());
        // Deletion goes through the follow row of the expenditure, after which its search by shop
        // is empty.
        service(client, FollowExpenditureService.class).remove(followExpenditures.get(0));
        assertEquals(0, service(client, FollowExpenditureService.class).search(PAGE, shop, Locale.ENGLISH, period).size());

        // income of 1200 cashed
        Nature incomeNature = seededNature(client, PartType.INCOME);
        // A new employer tier, the first seeded income nature, and a single 1200 expiry to cash on
        // the joint account.
        Income income = income(tier(client, "Employer", PartType.INCOME), incomeNature, 1200,
                incomeExpirie(account, 1200, IncomePaymentStateType.TO_CASHED));
        income = added(service(client, IncomeService.class).add(income));
        assertEquals(1, service(client, FollowIncomeService.class).search(PAGE, income.getTier(), Locale.ENGLISH, period).size());
        assertEquals(1, service(client, FollowIncomeDetailService.class).search(PAGE, null, null, incomeNature, null, null, Locale.ENGLISH, period).size());
        FollowIncomeExpirieService followIncomeExpiries = service(client, FollowIncomeExpirieService.class);
        // The expiry search has no tier filter, so the joint account and the TO_CASHED state are
        // what single out this expiry.
        FollowIncomeExpirie toCash = followIncomeExpiries.search(PAGE, null, account, null, IncomePaymentStateType.TO_CASHED, null, null, Locale.ENGLISH, period).get(0);
        service(client, IncomeService.class).cash(new Date(), income.getId(), toCash.getIdExpirie(), false);
        // After cashing, the row is found under CASHED and carries the cashed flag.
        assertTrue(followIncomeExpiries.search(PAGE, null, account, null, IncomePaymentStateType.CASHED, null, null, Locale.ENGLISH, period).get(0).isCashed());

        // taxe of 300 in two expiries, the first one settled
        TaxeDetail taxeDetail = new TaxeDetail();
        // One detail of 300, split below into two LEVY expiries of 150 each, which add up to the
        // taxe amount: 2 × 150 = 300.
        taxeDetail.setNature(seededNature(client, PartType.TAXE));
        taxeDetail.setAmount(300d);
        Taxe taxe = new Taxe();
        taxe.setTier(tier(client, "Treasury", PartType.TAXE));
        taxe.setDateTaxe(new Date());
        taxe.setAmount(300d);
        taxe.setTaxeDetails(new ArrayList<>(Arrays.asList(taxeDetail)));
        taxe.setTaxeExpiries(new ArrayList<>());
        for (int i = 0; i < 2; i++) {
            TaxeExpirie taxeExpirie = new TaxeExpirie();
            taxeExpirie.setAmount(150d);
            taxeExpirie.setDateExpirie(new Date());
            taxeExpirie.setBankAccount(account);
            taxeExpirie.setPaymentMode(TaxePaymentModeType.LEVY);
            taxeExpirie.setPaymentState(TaxePaymentStateType.TO_SETTLE);
            taxe.getTaxeExpiries().add(taxeExpirie);
        }
        taxe = added(service(client, TaxeService.class).add(taxe));
        assertEquals(1, service(client, FollowTaxeService.class).search(PAGE, taxe.getTier(), Locale.ENGLISH, period).size());
        assertEquals(1, service(client, FollowTaxeDetailService.class).search(PAGE, taxe.getTier(), null, null, null, null, Locale.ENGLISH, period).size());
        FollowTaxeExpirieService followTaxeExpiries = service(client, FollowTaxeExpirieService.class);
        // Both expiries are found to settle; settling only the first leaves one in that state.
        List<FollowTaxeExpirie> taxesToSettle = followTaxeExpiries.search(PAGE, taxe.getTier(), null, null, TaxePaymentStateType.TO_SETTLE, null, null, null, Locale.ENGLISH, period);
        assertEquals(2, taxesToSettle.size());
        service(client, TaxeService.class).settle(new Date(), taxe.getId(), taxesToSettle.get(0).getIdExpirie(), false);
        assertEquals(1, followTaxeExpiries.search(PAGE, taxe.getTier(), null, null, TaxePaymentStateType.TO_SETTLE, null, null, null, Locale.ENGLISH, period).size());

        // the account: 500 + 1200 cashed - 150 settled (the expenditure is deleted)
        assertEquals(1550, service(client, FollowBankAccountService.class).search(PAGE, "joint", null, BankAccountType.EMPTY).get(0).getBalance(), 0);

        // a postponed income cashed, then rejected, and to be cashed again: the account is back to its balance
        BankAccount savings = bankAccount(client, "Savings", BankAccountType.CURRENT, account.getBankingCoordinate().getTier(), 0);
        // An expiry on the new savings account that was postponed, cashed and then rejected, all
        // today, sent next to a second 80 expiry still to cash.
        IncomeExpirie rejected = incomeExpirie(savings, 80, IncomePaymentStateType.POSTPONED);
        rejected.setDatePostponed(new Date());
        rejected.setCashed(true);
        rejected.setDateCashed(new Date());
        rejected.setRejected(true);
        rejected.setDateRejected(new Date());
        // The income reuses the treasury tier of the taxe instead of making a new tier.
        added(service(client, IncomeService.class).add(income(taxe.getTier(), incomeNature, 80, rejected,
                incomeExpirie(savings, 80, IncomePaymentStateType.TO_CASHED))));
        // Savings started at 0; the cashed-then-rejected expiry and the one still to cash are
        // expected to leave it there.
        assertEquals(0, service(client, FollowBankAccountService.class).search(PAGE, "savings", null, BankAccountType.EMPTY).get(0).getBalance(), 0);
    }

    /** An income expiry of today on the account, paid by transfer. */
    static IncomeExpirie incomeExpirie(BankAccount account, double amount, IncomePaymentStateType state) {
        // Today's date and the transfer mode are fixed; the caller picks the account, amount and
        // payment state.
        IncomeExpirie expirie = new IncomeExpirie();
        expirie.setAmount(amount);
        expirie.setDateExpirie(new Date());
        expirie.setBankAccount(account);
        expirie.setPaymentMode(IncomePaymentModeType.TRANSFER);
        expirie.setPaymentState(state);
        return expirie;
    }

    /** An income of today of one detail, with its expiries. */
    static Income income(Tier tier, Nature nature, double amount, IncomeExpirie... expiries) {
        // One detail carries the whole amount, so the income amount equals the detail amount; the
        // expiries go into a mutable list.
        IncomeDetail detail = new IncomeDetail();
        detail.setNature(nature);
        detail.setAmount(amount);
        Income income = new Income();
        income.setTier(tier);
        income.setDateIncome(new Date());
        income.setAmount(amount);
        income.setIncomeDetails(new ArrayList<>(Arrays.asList(detail)));
        income.setIncomeExpiries(new ArrayList<>(Arrays.asList(expiries)));
        return income;
    }

    /** An expenditure of one detail and one expiry, settled or to settle. */
    static Expenditure expenditure(SrmiClient client, Tier tier, Nature nature, Vat vat, CurrentImmobilization immobilization,
            BankAccount account, double amount, ExpenditurePaymentStateType state) throws Throwable {
        // The detail total equals the amount at a quantity of 1; the VAT and immobilization may be
        // null, as the budget test passes them.
        ExpenditureDetail detail = new ExpenditureDetail();
        detail.setNature(nature);
        detail.setVat(vat);
        detail.setCurrentImmobilization(immobilization);
        detail.setAmount(amount);
        detail.setQuantity(1d);
        detail.setAmountTotal(amount);
        ExpenditureExpirie expirie = new ExpenditureExpirie();
        expirie.setAmount(amount);
        expirie.setDateExpirie(new Date());
        expirie.setBankAccount(account);
        expirie.setPaymentMode(ExpenditurePaymentModeType.CHECK);
        expirie.setPaymentState(state);
        // A SETTLED expiry is stored already paid, with the full amount settled today; any other
        // state has nothing settled and no settle date, so no separate settle call is needed
        // afterwards.
        expirie.setAmountSettled(state == ExpenditurePaymentStateType.SETTLED ? amount : 0d);
        expirie.setDateSettled(state == ExpenditurePaymentStateType.SETTLED ? new Date() : null);
        Expenditure expenditure = new Expenditure();
        expenditure.setTier(tier);
        expenditure.setDateExpenditure(new Date());
        expenditure.setAmount(amount);
        expenditure.setExpenditureDetails(new ArrayList<>(Arrays.asList(detail)));
        expenditure.setExpenditureExpiries(new ArrayList<>(Arrays.asList(expirie)));
        return added(service(client, ExpenditureService.class).add(expenditure));
    }

    @Test
    public void budget() throws Throwable {
        // a monthly budget of 100 on a nature, refreshed by an expenditure of 40
        Nature nature = seededNature(client, PartType.EXPENDITURE);
        // Budget period of the current month: day 1, then one month on and one day back, e.g. 1
        // March to 1 April to 31 March; the time of day stays that of now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Budget budget = new Budget();
        budget.setNature(nature);
        budget.setPartType(PartType.EXPENDITURE);
        budget.setAmount(100d);
        budget.setDateFrom(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        budget.setDateTo(calendar.getTime());
        added(service(client, BudgetService.class).add(budget));
        // The 40 stays TO_SETTLE, on a new tier and a new account of its own.
        expenditure(client, tier(client, "Market", PartType.EXPENDITURE), nature, null, null,
                bankAccount(client, "Budget", BankAccountType.CURRENT, tier(client, "Budget bank", PartType.BANK), 0), 40, ExpenditurePaymentStateType.TO_SETTLE);
        // Budgets filtered on the nature and EXPENDITURE; the one found keeps its 100 budgeted and
        // is expected to count 40 as real spending.
        List<FollowBudget> budgets = service(client, FollowBudgetService.class).search(PAGE, null, nature, null, null, PartType.EXPENDITURE, Locale.ENGLISH, new Period(null, null));
        assertEquals(1, budgets.size());
        assertEquals(100, budgets.get(0).getAmountBudget(), 0);
        assertEquals(40, budgets.get(0).getAmountReal(), 0);
    }

    @Test
    public void credit() throws Throwable {
        // a credit of 12000 over 12 months at 3.6%, its amortization plan and the expenditure of a monthly payment
        Calendar calendar = Calendar.getInstance();
        // 12000 over 12 months at 3.6%, with an end date 11 months after the start, the same
        // figures as the one-year case of CalculationsTest.
        Credit credit = new Credit();
        credit.setCreditObject("Car loan");
        credit.setTiers(tier(client, "Lender", PartType.CREDIT));
        credit.setAmount(12000d);
        credit.setDuration(12);
        credit.setDurationType(DurationType.MONTH);
        credit.setInterest(3.6);
        credit.setTeg(3.6);
        credit.setDateFrom(calendar.getTime());
        calendar.add(Calendar.MONTH, 11);
        credit.setDateTo(calendar.getTime());
        credit = added(service(client, CreditService.class).add(credit));
        FollowCreditService followCredits = service(client, FollowCreditService.class);
        List<FollowCredit> credits = followCredits.search(PAGE, "car", new Period(null, null));
        assertEquals(1, credits.size());
        // The follow row gives back the stored credit, whose fields feed the plan below.
        Credit stored = followCredits.get(credits.get(0));
        // The plan is computed locally from the stored fields, with null as the first argument.
        List<FollowAmortizationPlan> plan = ToolsCredit.getInstance().generateFollowAmortizationPlan(null, stored.getId(), stored.getTiers().getId(),
                stored.getCreditObject(), stored.getDateFrom(), stored.getAmount(), stored.getDuration(), stored.getDurationType(), stored.getPrimeOther(),
                stored.getPrimeInsurance(), stored.getInterest(), stored.getInsurance());
        // Twelve rows, one per payment, and after the last one nothing remains of the capital.
        assertEquals(12, plan.size());
        assertEquals(0, plan.get(11).getRemains(), 0);
        // The first plan row turned into an expenditure: its TTC amount equals the row total and
        // its tier is the lender.
        Expenditure payment = followCredits.createExpenditure(plan.get(0));
        assertEquals(plan.get(0).getTotal(), payment.getAmountTTC(), 0);
        assertEquals("Lender", payment.getTier().getTierName());
        // Removing through the follow row leaves the "car" search empty.
        followCredits.remove(credits.get(0));
        assertEquals(0, followCredits.search(PAGE, "car", new Period(null, null)).size());
    }

    @Test
    public void scoreboards() throws Throwable {
        // a VAT rate, an immobilization, and the expenditure of a computer with both, settled; an income cashed
        Vat vat = new Vat();
        // A 20% VAT with a country; get(20d) is expected to find it back by its rate alone.
        vat.setRate(20d);
        vat.setCountry(new LanguageEntity());
        vat.getCountry().setEntitled("France");
        vat = added(service(client, VatService.class).add(vat));
        assertEquals(vat.getId(), service(client, VatService.class).get(20d).getId());
        CurrentImmobilization computer = new CurrentImmobilization();
        computer.setEntitled("Computer");
        computer = added(service(client, CurrentImmobilizationService.class).add(computer));
        Tier shop = tier(client, "Computer shop", PartType.EXPENDITURE);
        Nature nature = seededNature(client, PartType.EXPENDITURE);
        BankAccount account = bankAccount(client, "Scores", BankAccountType.CURRENT, tier(client, "Scores bank", PartType.BANK), 2000);
        // One settled 600 expenditure carries both the VAT and the immobilization, on an account
        // that starts at 2000.
        expenditure(client, shop, nature, vat, computer, account, 600, ExpenditurePaymentStateType.SETTLED);
        Period period = new Period(null, null);

        FollowCurrentImmobilizationService immobilizations = service(client, FollowCurrentImmobilizationService.class);
        // The immobilization is found with either access mode filter.
        assertEquals(1, immobilizations.search(PAGE, "comp", AccessModeType.EMPTY).size());
        assertEquals(1, immobilizations.search(PAGE, "comp", AccessModeType.ELEMENT_USE).size());
        // Its amount is the 600 of the expenditure detail that references it.
        assertEquals(600, immobilizations.getAmountCurrentImmobilization(computer).getAmount(), 0);

        // The account's treasury counts the 600 among settled expenditures.
        Treasury treasury = service(client, TreasuryService.class).get(period, account, null, BankAccountType.EMPTY);
        assertEquals(600, treasury.getAmountExpenditureSettled(), 0);

        // The analysis rows carry the nature id, so the row is matched on id and amount rather
        // than on its position in the list.
        List<NcsAnalyse> analyses = service(client, NcsAnalyseService.class).search(period, PartType.EXPENDITURE, NcsAnalyseType.NATURE, null, null, UnMarginedType.EMPTY, Locale.ENGLISH);
        assertTrue(analyses.stream().anyMatch(analyse -> analyse.getId().equals(nature.getId()) && analyse.getAmount() == 600));

        // The bank journal filtered on shop and account holds the one settled payment.
        List<FollowJournalBank> journal = service(client, FollowJournalBankService.class).search(PAGE, period, shop, account, null, null, null, null);
        assertEquals(1, journal.size());

        // The VAT journal filtered on shop and VAT holds one line with the 600 as debit.
        List<FollowJournalVat> vatJournal = service(client, FollowJournalVatService.class).search(PAGE, shop, null, null, null, null, vat, null, null, null, Locale.ENGLISH, period);
        assertEquals(1, vatJournal.size());
        assertEquals(600, vatJournal.get(0).getDebit(), 0);
    }

    @Test
    public void profileUsersAndAccounts() throws Throwable {
        // the profile of the user, a second user of the account, the account seen by the manager
        Profile profile = new Profile();
        // The profile's identity is held in a new contact with a first and a last name.
        profile.setContact(new Contact());
        profile.getContact().setFirstName("Sam");
        profile.getContact().setLastName("Martin");
        added(service(client, ProfileService.class).add(profile));
        // getProfile takes no argument and returns the logged user's profile.
        assertEquals("Sam", service(client, ProfileService.class).getProfile().getContact().getFirstName());
        // Lowercase text is expected to find the profile by its last name.
        assertEquals(1, service(client, FollowProfileService.class).search(PAGE, "martin").size());

        UserService users = service(client, UserService.class);
        // A second user of the same account, added by the administrator without any role set here.
        User user = new User();
        user.setLogin("second");
        user.setPassword("second2");
        user.setRePassword("second2");
        added(users.add(user));
        assertTrue(users.existUser("second"));
        List<FollowUser> followUsers = service(client, FollowUserService.class).search(PAGE, "sec");
        assertEquals(1, followUsers.size());
        // The new user logs in with its own password and get() returns that user.
        SrmiClient second = HomeServer.login("second", "second2");
        assertEquals("second", service(second, UserService.class).get().getLogin());
        // No assert follows the currency change; the call only has to go through.
        service(second, UserService.class).setCurrencyType(CurrencyType.DOLLAR);

        // The manager searches accounts by this account's reference and gets back the same id.
        Account account = service(client, AccountService.class).get();
        List<FollowAccount> accounts = service(HomeServer.login("manager", "CHANGE_ME"), FollowAccountService.class).search(PAGE, account.getReference());
        assertEquals(account.getId(), accounts.get(0).getId());
    }

    @Test
    public void referentials() throws Throwable {
        // theme: add, search with a filter, update, delete
        ThemeService themes = service(client, ThemeService.class);
        FollowThemeService followThemes = service(client, FollowThemeService.class);
        Theme theme = new Theme();
        theme.setEntitled("Holidays");
        // Searched by part of the name: "holi" finds the theme and "garden" does not, until the
        // rename below swaps that.
        theme = added(themes.add(theme));
        assertEquals(1, followThemes.search(PAGE, "holi", AccessModeType.EMPTY).size());
        assertEquals(0, followThemes.search(PAGE, "garden", AccessModeType.EMPTY).size());
        theme.setEntitled("Garden");
        added(themes.update(theme));
        List<FollowTheme> found = followThemes.search(PAGE, "garden", AccessModeType.EMPTY);
        assertEquals(1, found.size());
        followThemes.remove(found.get(0));
        // With empty text no theme is left, since no other test of this class adds one.
        assertEquals(0, followThemes.search(PAGE, "", AccessModeType.EMPTY).size());

        // tier and its contact
        Tier tier = tier(client, "Bakery", PartType.EXPENDITURE);
        // The new tier is found by the start of its name with no part type or access filter.
        List<FollowTier> tiers = service(client, FollowTierService.class).search(PAGE, "bak", "", 0, PartType.EMPTY, AccessModeType.EMPTY, null);
        assertEquals(1, tiers.size());
        Contact contact = new Contact();
        contact.setFirstName("Alex");
        contact.setLastName("Durand");
        contact.setTier(tier);
        added(service(client, ContactService.class).add(contact));
        // The contact found by last name carries the name of its tier.
        List<FollowContact> contacts = service(client, FollowContactService.class).search(PAGE, "durand", false, tier, PartType.EMPTY, null);
        assertEquals("Bakery", contacts.get(0).getTierName());

        // the seeded natures, and a nature, category and subcategory of the user
        FollowNatureService followNatures = service(client, FollowNatureService.class);
        // A page of 100 so all seeded expenditure natures fit and the count is exact; the new
        // nature must raise it by one.
        int seeded = followNatures.search(new Paginator(0, 100), "", PartType.EXPENDITURE, AccessModeType.EMPTY, null, Locale.ENGLISH).size();
        assertTrue(seeded > 0);
        Nature nature = new Nature();
        nature.setPartType(PartType.EXPENDITURE);
        // The displayed name lives in the Language locale, as for the category and subcategory
        // below.
        nature.setLocale(new Language());
        nature.getLocale().setEntitled("Aquarium");
        nature = added(service(client, NatureService.class).add(nature));
        assertEquals(seeded + 1, followNatures.search(new Paginator(0, 100), "", PartType.EXPENDITURE, AccessModeType.EMPTY, null, Locale.ENGLISH).size());
        Category category = new Category();
        category.setNature(nature);
        category.setLocale(new Language());
        category.getLocale().setEntitled("Fish");
        category = added(service(client, CategoryService.class).add(category));
        // The category is searched under the new nature only, so exactly one is found; the
        // subcategory search under the new category works the same way.
        List<FollowCategory> categories = service(client, FollowCategoryService.class).search(PAGE, "", nature, PartType.EMPTY, AccessModeType.EMPTY, Locale.ENGLISH);
        assertEquals(1, categories.size());
        SubCategory subCategory = new SubCategory();
        subCategory.setCategory(category);
        subCategory.setLocale(new Language());
        subCategory.getLocale().setEntitled("Food for fish");
        added(service(client, SubCategoryService.class).add(subCategory));
        List<FollowSubCategory> subCategories = service(client, FollowSubCategoryService.class).search(PAGE, "", category, null, PartType.EMPTY, AccessModeType.EMPTY, Locale.ENGLISH);
        assertEquals(1, subCategories.size());

        // item
        Item item = new Item();
        item.setEntitled("Flakes");
        // totalQuantity is never set here; the saved item is expected with 2 × 0.5 = 1.0.
        item.setNb(2d);
        item.setQuantity(0.5);
        item = added(service(client, ItemService.class).add(item));
        assertEquals(1.0, item.getTotalQuantity(), 0);
        List<FollowItem> items = service(client, FollowItemService.class).search(PAGE, null, null, null, null, null, "flak", AccessModeType.EMPTY, Locale.ENGLISH);
        assertEquals(1, items.size());

        // shopping list of that item at the bakery, activated, then its ticket and the expenditure made from it
        ElementShoppingList element = new ElementShoppingList();
        element.setTier(tier);
        // The subcategory is reloaded as an entity by the id from its follow row.
        element.setSubCategory(service(client, SubCategoryService.class).get(subCategories.get(0).getId()));
        element.setItem(item);
        // Price 2.5 for 4 units, so the saved list totals 2.5 × 4 = 10.0.
        element.setAmountPriceAvg(2.5);
        element.setNb(4d);
        ShoppingList shoppingList = new ShoppingList();
        shoppingList.setDateShoppingList(new Date());
        shoppingList.setElementShoppingLists(new ArrayList<>(Arrays.asList(element)));
        shoppingList = added(service(client, ShoppingListService.class).add(shoppingList));
        assertEquals(10.0, shoppingList.getAmountTotal(), 0);
        FollowShoppingListService followShoppingLists = service(client, FollowShoppingListService.class);
        List<FollowShoppingList> lists = followShoppingLists.search(PAGE, new Period(null, null));
        assertEquals(1, lists.size());
        // Activating the list is expected to produce one ticket at the bakery tier with the same
        // 10.0 total.
        followShoppingLists.activated(lists.get(0));
        FollowTicketService followTickets = service(client, FollowTicketService.class);
        List<FollowTicket> tickets = followTickets.search(PAGE, new Period(null, null), tier);
        assertEquals(1, tickets.size());
        assertEquals(10.0, tickets.get(0).getAmountTotal(), 0);
        // The ticket turns into an expenditure holding one detail.
        assertEquals(1, followTickets.createExpenditure(tickets.get(0)).getExpenditureDetails().size());
    }
}
