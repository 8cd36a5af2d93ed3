/*
 * Runs Hibernate Criteria queries on BankAccount through the shared DAO service. Both default-flag
 * queries keep only accounts whose access.idOwner equals the current user id from SecurityContext.
 */
package com.galmelia.home.service.bankaccount;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.home.entity.bankaccount.BankAccount;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * Implémentation dao des comptes bancaires
 *
 */
public class BankAccountHibernateImpl implements BankAccountDao {

    @Override
    public void resetUseByDefault(Long ignoreId) throws ErrorException {
        Criteria crit = DaoFactory.getDaoService().createCriteria(BankAccount.class);
        crit.add(Restrictions.eq("this.useByDefault", true));
        crit.add(Restrictions.eq("access.idOwner", SecurityContext.getUserId()));

        // A null ignoreId clears the flag on every default account of the user; otherwise the
        // account with that id keeps its flag.
        if (ignoreId != null) {
            crit.add(Restrictions.ne("id", ignoreId));
        }

        List<BankAccount> list = crit.list();

        // The flag is changed on the loaded objects only; this method makes no save or update
        // call.
        if (list != null) {
            for (BankAccount ba : list) {
                ba.setUseByDefault(false);
            }
        }
    }

    @Override
    public BankAccount getDefaultBankAccount() throws ErrorException {
        Criteria crit = DaoFactory.getDaoService().createCriteria(BankAccount.class);
        crit.add(Restrictions.eq("this.useByDefault", true));
        crit.add(Restrictions.eq("access.idOwner", SecurityContext.getUserId()));

        List<BankAccount> list = crit.list();

        // If several accounts are flagged, the first one the query returns is used; if none is,
        // null comes back.
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public List<BankAccount> getBankAccounts() throws ErrorException {
        // No owner restriction is added, unlike the default-flag queries.
        Criteria crit = DaoFactory.getDaoService().createCriteria(BankAccount.class);
        return crit.list();
    }
}
