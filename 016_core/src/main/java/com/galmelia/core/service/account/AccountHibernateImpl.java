/*
 * Hibernate-backed AccountDao for the base Account type. Every query uses the Galmelia session or
 * a Criteria obtained from the DAO service in DaoFactory. The connected account's id comes from
 * SecurityContext.getAccountId. Creating an account with a user saves both, then links them
 * through a new Access object and fills in the ids, the super admin and a reference on the
 * in-memory objects.
 */
package com.galmelia.core.service.account;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.security.SecurityContext;
import com.galmelia.core.service.user.UserFactory;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class AccountHibernateImpl implements AccountDao<Account>{

    @Override
    public void addAccount(Account account) throws ErrorException {
        if (account != null) {
            // A null account is ignored.
            DaoFactory.getDaoService().getGalmeliaSession().persist(account);
        }
    }

    @Override
    public void addAccount(Account account, User user) throws ErrorException {

        // NEW USER,Super user of account
       
        Serializable idUser = DaoFactory.getDaoService().getGalmeliaSession().save(user);

       
        // NEW ACCOUNT
        Serializable idAccount = DaoFactory.getDaoService().getGalmeliaSession().save(account);


        // NEW ACCESS
        Access access = new Access();
        // The Access is built only after both saves, because it needs both generated identifiers.
        // The casts assume that both identifiers are Longs.
        access.setIdAccount((Long) idAccount);
        access.setIdOwner((Long) idUser);

        // MAJ ACCOUNT
        account.setAccess(access);
        // MAJ USER
        user.setAccess(access);
        // The account and user were passed to save, so they are persistent in that session.
        // Hibernate's dirty checking writes these later changes when the session flushes; no
        // explicit update is issued.
        account.setId((Long)idAccount);
        user.setId((Long)idUser);
        account.setIdSuperAdmin((Long) idUser);
        // The reference joins the current epoch milliseconds, a dash and the new id; for example,
        // time 5000 and id 42 give "5000-42".
        account.setReference(new Date().getTime() + "-" + idAccount);


    }

    @Override
    public Account getAccount() throws ErrorException {
        // The id is null when no session is bound or for a manager without an Access; both cases
        // give a null account.
        Long accountId = SecurityContext.getAccountId();
        if (accountId == null) {
            return null;
        }
        return getAccount(accountId);
    }

    @Override
    public int getMaxUser() throws  ErrorException {
         // Takes the maximum maxUser among rows with the connected account's id. Because the id is
         // unique, this is that account's own value.
         Criteria criteria = DaoFactory.getDaoService().createCriteriaGalmelia(Account.class);
            criteria.add(Restrictions.eq("id", SecurityContext.getAccountId()));
                      criteria.setProjection(Projections.max("maxUser"));
           Integer maxUser = (Integer) criteria.uniqueResult();
          // No matching row yields null, which becomes 0.
          if(maxUser!=null){
          return (int)maxUser;
          }else{
              return 0;
          }

    }

    @Override
    public boolean existAccount(String reference) throws ErrorException{
         final Criteria crit = DaoFactory.getDaoService().getGalmeliaSession().createCriteria(Account.class);
               crit.add(Restrictions.eq("reference", reference));
                            crit.setProjection(Projections.rowCount());
                  // Counts the accounts carrying this reference; any count above zero means it
                  // exists, so a count of 2 returns true.
                  Number totalRow = (Number)crit.uniqueResult();
                  if(totalRow!=null){
                      if(totalRow.intValue() == 0){
                          return false;
                         }else{
                          return true;
                      }

                  }else{
                      return false;
                  }

    }

    @Override
    public Account getAccountWithoutVerifyAccess(Long idAccount) throws ErrorException {
        final Criteria crit = DaoFactory.getDaoService().getGalmeliaSession().createCriteria(Account.class);
        // Looks up by primary key; uniqueResult gives null when no account has this id.
        crit.add(Restrictions.idEq(idAccount));
        Account AccountCore = (Account) crit.uniqueResult();
        return AccountCore;
    }

    @Override
    public Account getAccount(Long idAccount) throws ErrorException {
        final Criteria crit = DaoFactory.getDaoService().getGalmeliaSession().createCriteria(Account.class);
        crit.add(Restrictions.idEq(idAccount));
        // Runs the same primary-key query as getAccountWithoutVerifyAccess.
        Account AccountCore = (Account) crit.uniqueResult();
       
        return AccountCore;
    }

    @Override
    public void removeAccount(Account account) throws ErrorException {
        DaoFactory.getDaoService().removeGalmelia(account);
    }

    @Override
    public List<Account> searchAccounts(String search) throws ErrorException {
        final Criteria crit = DaoFactory.getDaoService().getGalmeliaSession().createCriteria(Account.class);
        if (!search.replaceAll(" ", "").equals("")) {
        }
       // Only accounts not marked deleted are listed, capped at 20 rows. The search argument must
       // be non-null, since replaceAll is called on it.
       crit.add(Restrictions.eq("deleted", false));
             crit.setMaxResults(20);
       
        final List<Account> list = crit.list();
        return list;
    }

    @Override
    public void updateAccount(Account account) throws ErrorException {
       
         try {
            DaoFactory.getDaoService().updateGalmelia(account);
        } catch (ErrorException ex) {
            // The DAO's ErrorException is wrapped in a new one before it reaches the caller.
            throw new ErrorException(ex);
        }
    }

    @Override
    public User getSuperAdmin(long idAccount) throws ErrorException {
        final Criteria crit = DaoFactory.getDaoService().getGalmeliaSession().createCriteria(Account.class);
        crit.add(Restrictions.idEq(idAccount));
        Account accountCore = (Account) crit.uniqueResult();
        if (accountCore != null) {
             // The super admin is loaded by the id stored on the account, through the user DAO in
             // UserFactory. An unknown account raises ErrorException naming the id, instead of
             // returning null.
             return  UserFactory.getUserDao().getUserWithoutVerify(accountCore.getIdSuperAdmin());
        } else {
            throw new ErrorException("no super admin found for account " + idAccount);
        }
    }

}
