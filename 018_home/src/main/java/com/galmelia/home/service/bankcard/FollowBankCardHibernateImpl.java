/*
 * Builds the paged bank card list as a Criteria over BankCard, filtered by name text and
 * optionally by tier, sorted by the paginator's chosen column and projected into FollowBankCard
 * rows. The joins run from card to bank account to banking coordinate to tier.
 * Tools.getPaginableList then applies paging, orders and the projection.
 */
package com.galmelia.home.service.bankcard;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.bankcard.FollowBankCard;
import com.galmelia.home.entity.tier.Tier;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowBankCardHibernateImpl implements FollowBankCardDao {

    public FollowBankCardHibernateImpl() {
    }

    /**
     * objects is expected to hold the search text at index 0 and a Tier (or null) at index 1. When
     * objects is null, the search is empty and no tier filter applies.
     */
    public List<FollowBankCard> search(Paginator paginator, Object... objects) throws ErrorException {
        String search = "";
        Tier tier = null;
        if (objects != null) {
            search = (String) objects[0];
            tier = (Tier) objects[1];
        }
        Criteria criteria = DaoFactory.getDaoService().createCriteria(BankCard.class);
        // The search text is matched against the card name only.
        Tools.proccessSearchRestriction(criteria, search, null, new String[]{"this.bankCardName"});

        // createAlias joins inner by default, so only cards with a bank account, a banking
        // coordinate and a tier appear. The tier filter, the orders and the projections also use
        // these aliases.
        criteria.createAlias("this.bankAccount", "bankAccount");
        criteria.createAlias("bankAccount.bankingCoordinate", "bankingCoordinate");
        criteria.createAlias("bankingCoordinate.tier", "tier");
        if (tier != null) {
            criteria.add(Restrictions.eq("tier.id", tier.getId()));
        }
        // Each call ties one sortable FollowBankCard attribute to the property path to sort on;
        // tier and account names sort through the joined aliases.
        List<Order> orders = new ArrayList<>();
        Tools.setOrders(paginator, orders, FollowBankCard.Attribute.AMOUNT_PURCHASE_AUTHORIZED, "this.amountPurchaseAuthorized");
        Tools.setOrders(paginator, orders, FollowBankCard.Attribute.AMOUNT_WITH_DRAWAL_AUTHORIZED, "this.amountWithdrawalAuthorized");
        Tools.setOrders(paginator, orders, FollowBankCard.Attribute.BANK_CARD_NAME, "this.bankCardName");
        Tools.setOrders(paginator, orders, FollowBankCard.Attribute.BANK_CARD_NUMBER, "this.bankCardNumber");
        Tools.setOrders(paginator, orders, FollowBankCard.Attribute.BANK_CARD_TYPE, "this.bankCardType");
        Tools.setOrders(paginator, orders, FollowBankCard.Attribute.TIER_NAME, "tier.tierName");
        Tools.setOrders(paginator, orders, FollowBankCard.Attribute.DATE_END_VALIDITY, "this.dateEndValidity");
        Tools.setOrders(paginator, orders, FollowBankCard.Attribute.BANK_ACCOUNT_NAME, "bankAccount.nameBankAccount");
        // Each alias must match a FollowBankCard property name, because aliasToBean fills the row
        // bean by those names; renaming a property means changing its alias here.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("this.id"), "id");
        proList.add(Projections.property("bankAccount.nameBankAccount"), "bankAccountName");
        proList.add(Projections.property("tier.tierName"), "tierName");
        proList.add(Projections.property("tier.address.city"), "tierCity");
        proList.add(Projections.property("this.bankCardName"), "bankCardName");
        proList.add(Projections.property("this.bankCardNumber"), "bankCardNumber");
        proList.add(Projections.property("this.bankCardType"), "bankCardType");
        proList.add(Projections.property("this.dateEndValidity"), "dateEndValidity");
        proList.add(Projections.property("this.amountPurchaseAuthorized"), "amountPurchaseAuthorized");
        proList.add(Projections.property("this.amountWithdrawalAuthorized"), "amountWithdrawalAuthorized");
        return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowBankCard.class));
    }
}
