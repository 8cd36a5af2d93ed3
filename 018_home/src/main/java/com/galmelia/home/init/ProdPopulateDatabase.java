/*
 * Fills two databases at setup. populateDatabaseGalmelia saves a manager, three dev accounts when
 * the mode is DEV, and an anonymous user, all in one transaction on the Galmelia session.
 * populateDatabaseClient then runs the category and tier initializers in one transaction on the
 * client session. The manager id captured in the first step becomes the owner passed to the
 * initializers, so that step must run first on the same instance, otherwise the owner is null.
 * Failures in either step roll back and are logged, not rethrown.
 */
package com.galmelia.home.init;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.init.DefaultPopulateDatabase;
import com.galmelia.home.entity.contact.Contact;
import com.dorlavia.util.Config;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class ProdPopulateDatabase extends DefaultPopulateDatabase {

    /**
     * Set from the identifier returned when the manager is saved; read by createAccess and passed
     * to both initializers.
     */
    private Long idManager;

    public ProdPopulateDatabase() {
        super();
    }

    @Override
    public void populateDatabaseGalmelia() {
        User manager = createManager("manager", "CHANGE_ME");
        User anonymous = createAnonymous("anonymous", "anonymous");
        Transaction transaction = null;

        try {
            LOG.fine("creating Accounts and Users...");
            Session session = DaoFactory.getDaoService().getGalmeliaSession();
            transaction = session.beginTransaction();
            // session.save returns the generated identifier, which is cast to Long here.
            idManager = (Long) session.save(manager);
            // The constant comes first in the comparison, so a missing "galmelia.mode" key yields
            // false rather than an exception.
            if ("DEV".equals(Config.getDefaultInstance().get("galmelia.mode"))) {

                // With i from 1 to 3 this creates dev1, dev2 and dev3. Each name is passed as both
                // createAdmin arguments and set as the client key and mail before addAccount links
                // the account and user.
                for (int i = 1; i < 4; i++) {
                    String name = "dev" + i;
                    Account accountDev = createAccount(name);
                    User dev = createAdmin(name, name);
                    accountDev.getClient().setClientKey(name);
                    accountDev.getClient().setMail(name);
                    addAccount(accountDev, dev);
                }
            }


            // Runs after the manager is saved, so createAccess sees the manager's id as owner.
            anonymous.setAccess(createAccess());
            session.save(anonymous);
            transaction.commit();
        } catch (Throwable ex) {
            if (transaction != null) {
                transaction.rollback();
            }
            Logger.getLogger(DefaultPopulateDatabase.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void populateDatabaseClient() {
        Transaction transaction = null;

        try {
            LOG.fine("popuplating client database...");
            Session session = DaoFactory.getDaoService().getSession();
            transaction = session.beginTransaction();

            LOG.fine("adding category...");
            // Both initializers share one transaction, so an exception in the tier step also
            // discards the categories already persisted.
            new CategoryInitializer(session, idManager).start();

            new TierInitializer(session, idManager).start();


            transaction.commit();


        } catch (Throwable ex) {
            if (transaction != null) {
                transaction.rollback();
            }
            Logger.getLogger(DefaultPopulateDatabase.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    private void addGalmeliaPaymentType(Session session) {
    }

    private String[] bankNames = {
        "BNP Paribas",
        "Société Générale",
        "Crédit Agricole",
        "La Banque postale"
    };

    private void addBanks(Session session, Access access) {
    }

    private String[] themeNames = {"Moto", "Famille", "Mon aquarium", "Alex", "Mon enfant"};

    private void addThemes(Session session, Access access) {
    }

    private String[][] contactNames = {
        {"Alex", "Durand"},
        {"Sam", "Martin"},
        {"Jean", "Paul"},
        {"contact1", "contact1"},
        {"contact2", "contact2"}
    };

    private void addContacts(Session session, Access access) {
    }

   

    /**
     * Owner is idManager, which stays null until populateDatabaseGalmelia has saved the manager.
     */
    private Access createAccess() {
        Access access = new Access();
        access.setIdOwner(idManager);
        return access;
    }

  

    private Contact createContact(String firstName, String lastName, Access access) {
        Contact contact = new Contact();

        contact.setAccess(access);
        contact.setFirstName(firstName);
        contact.setLastName(lastName);
        return contact;
    }
}
