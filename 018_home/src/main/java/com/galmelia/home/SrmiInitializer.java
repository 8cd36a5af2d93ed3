/*
 * Prepares the home module's server side before it serves requests. initServices creates the
 * server user directory and maps each guarded entity class to an access strategy in the DAO
 * service. It then installs the account services and DAOs into AccountFactory and registers
 * service instances taken from the module's factories with the ReflectService. The account and
 * info services are set in their factories before they are read back for registration, so those
 * setters must come first. getInitilizer supplies the Initializer whose PopulateDatabase is a
 * ProdPopulateDatabase that fills the Galmelia and client databases.
 */
package com.galmelia.home;

import com.galmelia.core.SrmiInitializerCore;
import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.entity.user.FollowUser;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.init.Initializer;
import com.galmelia.core.init.PopulateDatabase;
import com.galmelia.core.service.account.AccountFactory;
import com.galmelia.core.service.account.AccountHibernateImpl;
import com.galmelia.core.service.account.AccountServiceImpl;
import com.galmelia.core.service.account.FollowAccountHibernateImpl;
import com.galmelia.core.service.account.FollowAccountServiceImpl;
import com.galmelia.core.service.info.InfoFactory;
import com.galmelia.core.service.info.InfoService;
import com.galmelia.core.service.news.NewsFactory;
import com.galmelia.core.service.strategy.AccountAccessStrategie;
import com.galmelia.core.service.strategy.AdminAccessStrategie;
import com.galmelia.core.service.strategy.CommunityAccessStrategie;
import com.galmelia.core.service.strategy.ManagerAccessStrategie;
import com.galmelia.core.service.strategy.PublicAccessStrategie;
import com.galmelia.core.service.user.UserFactory;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.contact.FollowContact;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.profile.Profile;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.vat.Vat;
import com.galmelia.home.init.ProdPopulateDatabase;
import com.galmelia.home.service.bankaccount.BankAccountFactory;
import com.galmelia.home.service.bankcard.BankCardFactory;
import com.galmelia.home.service.bankingcoordinate.BankingCoordinateFactory;
import com.galmelia.home.service.bankreconciliation.BankReconciliationFactory;
import com.galmelia.home.service.budget.BudgetFactory;
import com.galmelia.home.service.category.CategoryFactory;
import com.galmelia.home.service.cheque.ChequeFactory;
import com.galmelia.home.service.contact.ContactFactory;
import com.galmelia.home.service.credit.CreditFactory;
import com.galmelia.home.service.currentimmobilization.CurrentImmobilizationFactory;
import com.galmelia.home.service.expenditure.ExpenditureFactory;
import com.galmelia.home.service.guarantee.GuaranteeFactory;
import com.galmelia.home.service.income.IncomeFactory;
import com.galmelia.home.service.info.InfoServiceHomeImpl;
import com.galmelia.home.service.invoicedetail.InvoiceDetailFactory;
import com.galmelia.home.service.item.ItemFactory;
import com.galmelia.home.service.journalbank.JournalBankFactory;
import com.galmelia.home.service.journalvat.JournalVatFactory;
import com.galmelia.home.service.nature.NatureFactory;
import com.galmelia.home.service.nature.NatureStrategy;
import com.galmelia.home.service.ncsanalyse.NcsAnalyseFactory;
import com.galmelia.home.service.profile.ProfileAccessStrategie;
import com.galmelia.home.service.profile.ProfileFactory;
import com.galmelia.home.service.promotion.PromotionFactory;
import com.galmelia.home.service.shoppinglist.ShoppingListFactory;
import com.galmelia.home.service.subcategory.SubCategoryFactory;
import com.galmelia.home.service.taxe.TaxeFactory;
import com.galmelia.home.service.theme.ThemeFactory;
import com.galmelia.home.service.ticket.TicketFactory;
import com.galmelia.home.service.tier.TierFactory;
import com.galmelia.home.service.transfer.TransferFactory;
import com.galmelia.home.service.treasury.TreasuryFactory;
import com.galmelia.home.service.vat.VatFactory;
import com.dorlavia.srmi.reflect.ReflectException;
import com.dorlavia.srmi.reflect.ReflectFactory;
import com.dorlavia.srmi.reflect.ReflectService;
import com.dorlavia.util.Config;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SrmiInitializer extends SrmiInitializerCore {

    /**
     * Runs in a fixed order: directory, access strategies, factory wiring, then service
     * registration, which reads back what the wiring step set.
     */
    @Override
    protected void initServices() {

        // The directory path is read from the "galmelia.server.dir" configuration key and is
        // created before any service is set up.
        ToolsCommon.getInstance().createUserDir(Config.getDefaultInstance().get("galmelia.server.dir"));

        // Each entity class gets its own strategy instance in the DAO service; contacts and their
        // follow records use the public strategy.
        DaoFactory.getDaoService().addAccessStrategy(Contact.class, new PublicAccessStrategie());
        DaoFactory.getDaoService().addAccessStrategy(FollowContact.class, new PublicAccessStrategie());
        // Users and their follow records fall under the admin strategy.
        DaoFactory.getDaoService().addAccessStrategy(User.class, new AdminAccessStrategie());
        DaoFactory.getDaoService().addAccessStrategy(FollowUser.class, new AdminAccessStrategie());
        DaoFactory.getDaoService().addAccessStrategy(Account.class, new AccountAccessStrategie());
        DaoFactory.getDaoService().addAccessStrategy(Profile.class, new ProfileAccessStrategie());
        // Nature, Category, SubCategory and Vat all use NatureStrategy, each with a separate
        // instance.
        DaoFactory.getDaoService().addAccessStrategy(Nature.class, new NatureStrategy());
        DaoFactory.getDaoService().addAccessStrategy(Category.class, new NatureStrategy());
        DaoFactory.getDaoService().addAccessStrategy(SubCategory.class, new NatureStrategy());
        // Tier, Item and PaymentType share the community strategy, while Payment alone uses the
        // manager strategy.
        DaoFactory.getDaoService().addAccessStrategy(Tier.class, new CommunityAccessStrategie());
        DaoFactory.getDaoService().addAccessStrategy(Item.class, new CommunityAccessStrategie());
        DaoFactory.getDaoService().addAccessStrategy(Payment.class, new ManagerAccessStrategie());
        DaoFactory.getDaoService().addAccessStrategy(PaymentType.class, new CommunityAccessStrategie());
        DaoFactory.getDaoService().addAccessStrategy(Vat.class, new NatureStrategy());

        //services init
        InfoFactory.setInfoService(new InfoServiceHomeImpl());

        // The getters used in the registration block return these instances, so both services and
        // both DAOs are in place before anything is registered.
        AccountFactory.setAccountService(new AccountServiceImpl());
        AccountFactory.setFollowAccountService(new FollowAccountServiceImpl());

        AccountFactory.setAccountDao(new AccountHibernateImpl());
        AccountFactory.setFollowAccountDao(new FollowAccountHibernateImpl());

        /*
         * initialization of Galmelia Services
         */
        try {
            // All registrations share one try block, so a ReflectException from any addService
            // skips every later registration; the method still returns normally after logging.
            ReflectService reflectService;
            reflectService = ReflectFactory.getReflectService();
            // Only the info service is registered under an explicit name, the InfoService
            // interface name; every other call passes just the instance.
            reflectService.addService(InfoFactory.getInfoService(), InfoService.class.getName());

            reflectService.addService(AccountFactory.getAccountService());
            reflectService.addService(AccountFactory.getFollowAccountService());

            // The remaining factories are not configured in this method; whatever their getters
            // return is what gets registered.
            reflectService.addService(ContactFactory.getContactService());
            reflectService.addService(ContactFactory.getFollowContactService());

            reflectService.addService(UserFactory.getUserService());
            reflectService.addService(UserFactory.getFollowUserService());

            reflectService.addService(ProfileFactory.getProfileService());
            reflectService.addService(ProfileFactory.getFollowProfileService());

            reflectService.addService(BankAccountFactory.getBankAccountService());
            reflectService.addService(BankAccountFactory.getFollowBankAccountService());

            reflectService.addService(ThemeFactory.getThemeService());
            reflectService.addService(ThemeFactory.getFollowThemeService());

            reflectService.addService(NatureFactory.getNatureService());
            reflectService.addService(NatureFactory.getFollowNatureService());

            reflectService.addService(CategoryFactory.getCategoryService());
            reflectService.addService(CategoryFactory.getFollowCategoryService());

            reflectService.addService(SubCategoryFactory.getSubCategoryService());
            reflectService.addService(SubCategoryFactory.getFollowSubCategoryService());

            reflectService.addService(BankingCoordinateFactory.getBankingCoordinateService());
            reflectService.addService(BankingCoordinateFactory.getFollowBankingCoordinateService());

            reflectService.addService(BankCardFactory.getBankCardService());
            reflectService.addService(BankCardFactory.getFollowBankCardService());

            reflectService.addService(ChequeFactory.getChequeService());

            // Income, Taxe and Expenditure each register six services: the main one, its follow
            // service, the expirie and detail services, and the follow variants of those two.
            reflectService.addService(IncomeFactory.getIncomeService());
            reflectService.addService(IncomeFactory.getFollowIncomeService());
            reflectService.addService(IncomeFactory.getIncomeExpirieService());
            reflectService.addService(IncomeFactory.getIncomeDetailService());
            reflectService.addService(IncomeFactory.getFollowIncomeExpirieService());
            reflectService.addService(IncomeFactory.getFollowIncomeDetailService());

            reflectService.addService(TaxeFactory.getTaxeService());
            reflectService.addService(TaxeFactory.getFollowTaxeService());
            reflectService.addService(TaxeFactory.getTaxeExpirieService());
            reflectService.addService(TaxeFactory.getTaxeDetailService());
            reflectService.addService(TaxeFactory.getFollowTaxeExpirieService());
            reflectService.addService(TaxeFactory.getFollowTaxeDetailService());

            reflectService.addService(TierFactory.getTierService());
            reflectService.addService(TierFactory.getFollowTierService());

            reflectService.addService(ExpenditureFactory.getExpenditureService());
            reflectService.addService(ExpenditureFactory.getFollowExpenditureService());
            reflectService.addService(ExpenditureFactory.getExpenditureExpirieService());
            reflectService.addService(ExpenditureFactory.getExpenditureDetailService());
            reflectService.addService(ExpenditureFactory.getFollowExpenditureExpirieService());
            reflectService.addService(ExpenditureFactory.getFollowExpenditureDetailService());

            reflectService.addService(ItemFactory.getItemService());

            reflectService.addService(PromotionFactory.getPromotionService());

            reflectService.addService(GuaranteeFactory.getGuaranteeService());
            reflectService.addService(GuaranteeFactory.getFollowGuaranteeService());
            reflectService.addService(TransferFactory.getTransferService());
            reflectService.addService(TransferFactory.getFollowTransferService());

            reflectService.addService(BudgetFactory.getBudgetService());
            reflectService.addService(BudgetFactory.getFollowBudgetService());

            reflectService.addService(CreditFactory.getCreditService());
            reflectService.addService(CreditFactory.getFollowCreditService());

            reflectService.addService(TreasuryFactory.getTreasuryService());

            reflectService.addService(NcsAnalyseFactory.getNcsAnalyseService());

            reflectService.addService(NcsAnalyseFactory.getNcsAnalyseService());

            reflectService.addService(ShoppingListFactory.getShoppingListService());
            reflectService.addService(ShoppingListFactory.getFollowShoppingListService());
            reflectService.addService(ShoppingListFactory.getElementShoppingListService());

            reflectService.addService(ItemFactory.getFollowItemService());
            
            // Only the follow variant is registered for tickets, as for the journal bank further
            // down.
            reflectService.addService(TicketFactory.getFollowTicketService());

            reflectService.addService(BankReconciliationFactory.getBankReconciliationService());
            reflectService.addService(BankReconciliationFactory.getElementBankReconciliationService());

            reflectService.addService(NewsFactory.getNewsService());
            
            reflectService.addService(InvoiceDetailFactory.getInvoiceDetailService());
            reflectService.addService(InvoiceDetailFactory.getFollowInvoiceDetailService());
            
            reflectService.addService(VatFactory.getVatService());
            reflectService.addService(VatFactory.getFollowVatService());
            
            reflectService.addService(JournalVatFactory.getJournalVatService());
            reflectService.addService(JournalVatFactory.getFollowJournalVatService());
            
            reflectService.addService(JournalBankFactory.getFollowJournalBankService());
            
            reflectService.addService(CurrentImmobilizationFactory.getCurrentImmobilizationService());
            reflectService.addService(CurrentImmobilizationFactory.getFollowCurrentImmobilizationService());
        } catch (ReflectException ex) {
            // Logs with no message at SEVERE under the core class's logger name; the exception is
            // not rethrown.
            Logger.getLogger(SrmiInitializerCore.class.getName()).log(Level.SEVERE, null, ex);
        }


    }

    /**
     * Each call builds a new anonymous Initializer holding its own ProdPopulateDatabase. Because
     * that object keeps the manager id between its two populate steps, both steps must be driven
     * through the same returned initializer.
     */
    @Override
    protected Initializer getInitilizer() {
        return new Initializer() {
            // Created once per Initializer, so repeated getPopulateDatabase calls on it return the
            // same object.
            ProdPopulateDatabase populateDatabase = new ProdPopulateDatabase();

            @Override
            public PopulateDatabase getPopulateDatabase() {
                return populateDatabase;
            }
        };
    }
}
