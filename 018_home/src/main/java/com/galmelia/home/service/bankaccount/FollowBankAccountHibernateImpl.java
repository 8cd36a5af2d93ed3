/*
 * Searches bank accounts for a follow-up list and returns one page of flattened FollowBankAccount
 * rows. Optional name, tier and account type filters go on one Hibernate criteria that left-joins
 * each account's banking coordinate and its tier. That criteria first runs with a sum projection
 * to get the starting and current balance totals of every matching account. It is then handed to
 * Tools.getPaginableList with a column projection, the sort orders and those totals.
 */
package com.galmelia.home.service.bankaccount;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.bankaccount.AmountBankAccount;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankaccount.FollowBankAccount;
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

/**
 * Implémentation FollowDao des comptes bancaires
 *
 */
public class FollowBankAccountHibernateImpl implements FollowBankAccountDao {

    @Override
    public List<FollowBankAccount> search(Paginator paginator, Object... otherParams) throws ErrorException {
        String nameBankAccount = null;
        Tier tier = null;
        BankAccountType bankAccountType = null;

        // When extra parameters are given, there must be at least three, in this order: name
        // filter, tier, account type.
        if (otherParams != null) {
            nameBankAccount = (String) otherParams[0];
            tier = (Tier) otherParams[1];
            bankAccountType = (BankAccountType) otherParams[2];
        }


        Criteria criteria = DaoFactory.getDaoService().createCriteria(BankAccount.class);
        // Left joins keep accounts that have no banking coordinate or no tier.
        criteria.createAlias("this.bankingCoordinate", "bankingCoordinate", Criteria.LEFT_JOIN);
        criteria.createAlias("bankingCoordinate.tier", "tier", Criteria.LEFT_JOIN);

        if (tier != null) {
            // Matching on the joined tier's id drops accounts without a tier whenever this filter
            // is used.
            criteria.add(Restrictions.eq("tier.id", tier.getId()));
        }

        // EMPTY counts as no type filter, just like null.
        if (bankAccountType != null && !bankAccountType.equals(BankAccountType.EMPTY)) {
            criteria.add(Restrictions.eq("this.bankAccountType", bankAccountType));
        }

        // Spaces are removed only for this emptiness test, so "  " adds no filter. The pattern
        // keeps the raw text: " ab " becomes "% ab %", matched without regard to case.
        if (nameBankAccount != null && !nameBankAccount.replaceAll(" ", "").equals("")) {
            criteria.add(Restrictions.like("this.nameBankAccount", "%" + nameBankAccount + "%").ignoreCase());
        }

        ProjectionList proListAmount = Projections.projectionList();

        // The aliases must match the AmountBankAccount property names that aliasToBean fills.
        proListAmount.add(Projections.sum("this.balanceStart"), "balanceStart");
        proListAmount.add(Projections.sum("this.balance"), "balance");

        criteria.setProjection(proListAmount);

        criteria.setResultTransformer(Transformers.aliasToBean(AmountBankAccount.class));

        // This runs before the column projection replaces the sum projection, so the totals cover
        // every filtered account, not just one page.
        AmountBankAccount bankAccountsForAIFCalculation = (AmountBankAccount) criteria.uniqueResult();

        List<Order> orders = new ArrayList<Order>();

        // Each call pairs a sortable FollowBankAccount attribute with the property path it sorts
        // on, taken from the tier alias, the bankingCoordinate alias or the account itself.
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.BANK_ACCOUNT_TYPE, "this.bankAccountType");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.NAME_BANK_ACCOUNT, "this.nameBankAccount");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.BALANCE, "this.balance");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.BALANCE_START, "this.balanceStart");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.BANK_CODE, "bankingCoordinate.bankCode");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.TIER_NAME, "tier.tierName");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.BIC, "bankingCoordinate.bic");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.BRANCH_CODE, "bankingCoordinate.branchCode");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.CEILING_DISCOVERED, "this.ceilingDiscovered");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.DATE_BALANCE, "this.dateBalance");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.DATE_OPENING, "this.dateOpening");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.IBAN, "bankingCoordinate.iban");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.NUMBER_ACCOUNT, "bankingCoordinate.numberAccount");
        Tools.setOrders(paginator, orders, FollowBankAccount.Attribute.RIB, "bankingCoordinate.rib");

        ProjectionList proList = Projections.projectionList();
        // Each alias must match a FollowBankAccount property for aliasToBean. For example,
        // tierCity is read from the tier's address through the tier alias.
        proList.add(Projections.property("this.id"), "id");
        proList.add(Projections.property("this.nameBankAccount"), "nameBankAccount");
        proList.add(Projections.property("this.bankAccountType"), "bankAccountType");
        proList.add(Projections.property("tier.tierName"), "tierName");
        proList.add(Projections.property("tier.address.city"), "tierCity");
        proList.add(Projections.property("this.dateOpening"), "dateOpening");
        proList.add(Projections.property("this.balanceStart"), "balanceStart");
        proList.add(Projections.property("this.balance"), "balance");
        proList.add(Projections.property("this.dateBalance"), "dateBalance");
        proList.add(Projections.property("this.ceilingDiscovered"), "ceilingDiscovered");
        proList.add(Projections.property("bankingCoordinate.bankCode"), "bankCode");
        proList.add(Projections.property("bankingCoordinate.branchCode"), "branchCode");
        proList.add(Projections.property("bankingCoordinate.numberAccount"), "numberAccount");
        proList.add(Projections.property("bankingCoordinate.rib"), "rib");
        proList.add(Projections.property("bankingCoordinate.iban"), "iban");
        proList.add(Projections.property("bankingCoordinate.bic"), "bic");

        // The same criteria, with its filters and joins still set, is passed on together with the
        // totals computed above.
        return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowBankAccount.class), bankAccountsForAIFCalculation);
    }
}
