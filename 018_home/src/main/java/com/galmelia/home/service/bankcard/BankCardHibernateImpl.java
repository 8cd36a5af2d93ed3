/*
 * Runs Hibernate Criteria queries over BankCard for the default-card flag, limited to one bank
 * account and to cards whose owner is the current SecurityContext user. Both methods filter the
 * same way: one clears the flag on the matches, and the other returns the first match.
 */
package com.galmelia.home.service.bankcard;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.home.entity.bankcard.BankCard;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class BankCardHibernateImpl implements BankCardDao {

    /**
     * Loads every default card of the account owned by the current user, except idBankCard when it
     * is non-null, and sets their flag to false on the loaded objects. With a null idBankCard, no
     * card is excluded.
     */
    public void resetUseByDefault(Long idBankCard, Long idBankAccount) throws ErrorException {
        Criteria criteria = DaoFactory.getDaoService().createCriteria(BankCard.class);
        criteria.add(Restrictions.eq("this.bankAccount.id", idBankAccount));
        criteria.add(Restrictions.eq("this.useByDefault", true));
        criteria.add(Restrictions.eq("access.idOwner", SecurityContext.getUserId()));
        if (idBankCard != null) {
            criteria.add(Restrictions.ne("id", idBankCard));
        }
        List<BankCard> list = criteria.list();
        if (list != null) {
            for (BankCard bankCard : list) {
                bankCard.setUseByDefault(false);
            }
        }
    }

    /**
     * Returns the first matching default card, or null when nothing matches; a null account id
     * returns null without running a query.
     */
    public BankCard getDefaultBankCard(Long idBankAccount) throws ErrorException {
        if (idBankAccount != null) {
            Criteria criteria = DaoFactory.getDaoService().createCriteria(BankCard.class);
            criteria.add(Restrictions.eq("this.bankAccount.id", idBankAccount));
            criteria.add(Restrictions.eq("this.useByDefault", true));
            criteria.add(Restrictions.eq("access.idOwner", SecurityContext.getUserId()));
            List<BankCard> list = criteria.list();
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }
}
