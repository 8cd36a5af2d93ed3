/*
 * Hibernate-backed queries on AccountingEntry. Each method gets its session or criteria from
 * DaoFactory's shared DAO service, so it works inside whatever session that service currently
 * holds. calculateBalance adds up four amount columns under optional filters. getTheNearest finds
 * entries with a matching amount on a given date or within a window around it.
 */
package com.galmelia.home.service.accountingentry;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.accountingentry.AmountAccountingEntry;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.model.PartType;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class AccountingEntryHibernateImpl implements AccountingEntryDao {

	@Override
	public void removesCorrespondingToInvoice(Long idInvoice, PartType partType) throws ErrorException {
		// The HQL bulk delete removes rows without loading them. Part type is matched by its
		// ordinal, so a null partType throws NullPointerException from ordinal().
		DaoFactory.getDaoService().getSession().createQuery("delete AccountingEntry where idInvoice = :idInvoice and partType=:partType") //
				.setLong("idInvoice", idInvoice).setInteger("partType", partType.ordinal()).executeUpdate();
	}

	@Override
	public AmountAccountingEntry calculateBalance(BankAccount bankAccount, Date date, BankAccountType bankAccountType) throws ErrorException {

		Criteria criteria = DaoFactory.getDaoService().createCriteria(AccountingEntry.class);
		// Only entries flagged afterFirstDateInvoice count toward the balance.
		criteria.add(Restrictions.eq("this.afterFirstDateInvoice", Boolean.TRUE));
		// The alias joins the bank account so later restrictions can filter on its id and type; a
		// Hibernate alias join is an inner join by default.
		criteria.createAlias("this.bankAccount", "bankAccount");

		// Each filter is added only when its argument is set, so a null bank account sums over all
		// accounts.
		if (bankAccount != null)
			criteria.add(Restrictions.eq("bankAccount.id", bankAccount.getId()));

		if (date != null)
			criteria.add(Restrictions.le("this.dateAccountingEntry", date));

		// EMPTY is treated like null: no account-type filter.
		if (bankAccountType != null && !bankAccountType.equals(BankAccountType.EMPTY))
			criteria.add(Restrictions.eq("bankAccount.bankAccountType", bankAccountType));

		ProjectionList proListAmount = Projections.projectionList();
		proListAmount.add(Projections.sum("this.amountCashed"), "cashed");
		proListAmount.add(Projections.sum("this.amountToCashed"), "toCashed");
		proListAmount.add(Projections.sum("this.amountSettled"), "settled");
		proListAmount.add(Projections.sum("this.amountToSettled"), "toSettled");
		criteria.setProjection(proListAmount);
		// aliasToBean copies each sum onto the AmountAccountingEntry property with the same alias
		// name. With no grouping the query returns one row.
		criteria.setResultTransformer(Transformers.aliasToBean(AmountAccountingEntry.class));
		AmountAccountingEntry amountAccountingEntry = (AmountAccountingEntry) criteria.uniqueResult();

		return amountAccountingEntry;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AccountingEntry> getTheNearest(BankAccount bankAccount, Date date, double amountCashed, double amountSettled, boolean exactDate) throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().createCriteria(AccountingEntry.class);
		criteria.createAlias("this.bankAccount", "bankAccount");
		if (bankAccount != null)
			criteria.add(Restrictions.eq("bankAccount.id", bankAccount.getId()));

		if (date != null) {
			// With exactDate the entry date must equal the date. Otherwise a date D gives the
			// inclusive range D−20 days to D+20 days.
			if (exactDate) {
				criteria.add(Restrictions.eq("this.dateAccountingEntry", date));
			} else {
				GregorianCalendar calendar = new GregorianCalendar();
				calendar.setTime(date);
				calendar.add(GregorianCalendar.DATE, 20);
				criteria.add(Restrictions.le("this.dateAccountingEntry", calendar.getTime()));
				//moins 40 jours car ajouter 20 jours d'avant.
				calendar.add(GregorianCalendar.DATE, -40);
				criteria.add(Restrictions.ge("this.dateAccountingEntry", calendar.getTime()));
			}
		}

		// Entries whose part type is EMPTY are never returned.
		criteria.add(Restrictions.ne("this.partType", PartType.EMPTY));
		// Removes duplicate root entities that the join can produce.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("this.dateAccountingEntry"));

		// amountCashed takes priority and matches either the cashed or the to-cash column.
		// amountSettled is only used when amountCashed is 0, and when both are 0 the method
		// returns null without querying. Amounts are compared for exact double equality.
		if (amountCashed != 0) {
			criteria.add(Restrictions.or(Restrictions.eq("this.amountCashed", amountCashed), //
					Restrictions.eq("this.amountToCashed", amountCashed)));

			return criteria.list();
		}

		if (amountSettled != 0) {
			criteria.add(Restrictions.or(Restrictions.eq("this.amountSettled", amountSettled), //
					Restrictions.eq("this.amountToSettled", amountSettled)));

			return criteria.list();
		}

		return null;
	}

}
