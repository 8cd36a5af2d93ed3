/*
 * Builds FollowAccountingEntry rows from AccountingEntry records. It projects the id, the four
 * amounts, the bank account name, the date and the part type, and maps them onto the bean by alias
 * name. The paginated search reads its filters from positional varargs and passes sorting and
 * paging to Tools. The other search adds bank and account-type filters through left joins and
 * returns the whole list unsorted. Both include only entries flagged afterFirstDateInvoice.
 */
package com.galmelia.home.service.accountingentry;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.accountingentry.AccountingEntry;
import com.galmelia.home.entity.accountingentry.FollowAccountingEntry;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.model.BankAccountType;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowAccountingEntryHibernateImpl implements FollowAccountingEntryDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<FollowAccountingEntry> search(Paginator paginator, Object... objects) throws ErrorException {
		Period period = null;
		BankAccount bankAccount = null;
		// The arguments are positional: the bank account at index 0 and the period at index 2. A
		// non-null array needs at least three elements, and the casts throw ClassCastException
		// when the types differ.
		if (objects != null) {
			bankAccount = (BankAccount) objects[0];
			period = (Period) objects[2];
		}

		Criteria criteria = DaoFactory.getDaoService().createCriteria(AccountingEntry.class);
		criteria.add(Restrictions.eq("this.afterFirstDateInvoice", Boolean.TRUE));
		criteria.createAlias("this.bankAccount", "bankAccount");
		{
			// The period filter is applied only when both bounds are set, and both bounds are
			// inclusive.
			if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
				criteria.add(Restrictions.ge("this.dateAccountingEntry", period.getDateBeginning()));
				criteria.add(Restrictions.le("this.dateAccountingEntry", period.getDateEnd()));
			}
			if (bankAccount != null) {
				criteria.add(Restrictions.eq("bankAccount.id", bankAccount.getId()));
			}
		}
		// Each setOrders call pairs one sortable FollowAccountingEntry attribute with the criteria
		// property path it sorts on.
		List<Order> orders = new ArrayList<Order>();
		Tools.setOrders(paginator, orders, FollowAccountingEntry.Attribute.AMOUNT_CASHED, "this.amountCashed");
		Tools.setOrders(paginator, orders, FollowAccountingEntry.Attribute.AMOUNT_SETTLED, "this.amountSettled");
		Tools.setOrders(paginator, orders, FollowAccountingEntry.Attribute.AMOUNT_TOCASHED, "this.amountToCashed");
		Tools.setOrders(paginator, orders, FollowAccountingEntry.Attribute.AMOUNT_TOSETTLED, "this.amountToSettled");
		Tools.setOrders(paginator, orders, FollowAccountingEntry.Attribute.BANK_ACCOUNT, "bankAccount.nameBankAccount");
		Tools.setOrders(paginator, orders, FollowAccountingEntry.Attribute.DATE_ACCOUNTINGENTRY, "this.dateAccountingEntry");
		Tools.setOrders(paginator, orders, FollowAccountingEntry.Attribute.PART_TYPE, "this.partType");

		// The aliases must match FollowAccountingEntry property names for aliasToBean. The
		// "bankAccount" alias carries the account name as a string.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.amountCashed"), "amountCashed");
		proList.add(Projections.property("this.amountSettled"), "amountSettled");
		proList.add(Projections.property("this.amountToCashed"), "amountToCashed");
		proList.add(Projections.property("this.amountToSettled"), "amountToSettled");
		proList.add(Projections.property("bankAccount.nameBankAccount"), "bankAccount");
		proList.add(Projections.property("this.dateAccountingEntry"), "dateAccountingEntry");
		proList.add(Projections.property("this.partType"), "partType");

		// The criteria, projection and orders are handed to Tools separately instead of being set
		// on the criteria here.
		return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowAccountingEntry.class));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<FollowAccountingEntry> search(Period period, BankAccount bankAccount, Tier bank, BankAccountType bankAccountType) throws ErrorException {
		Criteria criteria = DaoFactory.getDaoService().createCriteria(AccountingEntry.class);
		criteria.add(Restrictions.eq("this.afterFirstDateInvoice", Boolean.TRUE));
		criteria.createAlias("this.bankAccount", "bankAccount");
		// Left joins keep entries whose account has no banking coordinate or bank tier, unless the
		// bank filter below is set.
		criteria.createAlias("bankAccount.bankingCoordinate", "bankingCoordinate", Criteria.LEFT_JOIN);
		criteria.createAlias("bankingCoordinate.tier", "bank", Criteria.LEFT_JOIN);
		{
			if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
				criteria.add(Restrictions.ge("this.dateAccountingEntry", period.getDateBeginning()));
				criteria.add(Restrictions.le("this.dateAccountingEntry", period.getDateEnd()));
			}
			if (bankAccount != null) {
				criteria.add(Restrictions.eq("bankAccount.id", bankAccount.getId()));
			}
			if (bank != null) {
				criteria.add(Restrictions.eq("bank.id", bank.getId()));
			}
			// EMPTY is treated like null: no account-type filter.
			if (bankAccountType != null && !bankAccountType.equals(BankAccountType.EMPTY))
				criteria.add(Restrictions.eq("bankAccount.bankAccountType", bankAccountType));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("this.id"), "id");
		proList.add(Projections.property("this.amountCashed"), "amountCashed");
		proList.add(Projections.property("this.amountSettled"), "amountSettled");
		proList.add(Projections.property("this.amountToCashed"), "amountToCashed");
		proList.add(Projections.property("this.amountToSettled"), "amountToSettled");
		proList.add(Projections.property("bankAccount.nameBankAccount"), "bankAccount");
		proList.add(Projections.property("this.dateAccountingEntry"), "dateAccountingEntry");
		proList.add(Projections.property("this.partType"), "partType");
		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(FollowAccountingEntry.class));
		// Returns every matching row, with no ordering or paging.
		return criteria.list();
	}

}
