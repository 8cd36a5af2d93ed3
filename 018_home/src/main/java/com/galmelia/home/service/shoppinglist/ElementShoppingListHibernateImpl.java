/*
 * Builds a shopping-list element for an item from an expenditure that holds it. A first query
 * finds the highest expenditure id that has a detail line for the item. The same criteria, pinned
 * to that id, then aggregates the item's detail and promotion amounts into an ElementShoppingList
 * by alias.
 */
package com.galmelia.home.service.shoppinglist;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.shoppinglist.ElementShoppingList;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class ElementShoppingListHibernateImpl implements ElementShoppingListDao {

    public ElementShoppingList createUseForItem(Item item)
            throws ErrorException {
        Criteria criteria = DaoFactory.getDaoService().createCriteria(
                Expenditure.class);
        criteria.createAlias("this.expenditureDetails", "expenditureDetail");
        criteria.createAlias("expenditureDetail.item", "item");
        // Promotions are left-joined so detail lines without a promotion still count; for those
        // lines the promotion aggregates come out null.
        criteria.createAlias("expenditureDetail.promotions", "promotion", Criteria.LEFT_JOIN);

        if (item != null && item.getId() != null) {
            criteria.add(Restrictions.ge("item.id", item.getId()));
        }

        criteria.add(Restrictions.eq("item.id", item.getId()));
        // Picks the highest expenditure id among those holding the item.
        criteria.setProjection(Projections.max("this.id"));

        Long id = (Long) criteria.uniqueResult();

        if (id != null) {
            // Reuses the same criteria, so the item restriction still holds and the aggregates
            // cover only that item's lines in that expenditure. setProjection below then replaces
            // the max projection.
            criteria.add(Restrictions.eq("this.id", id));

            ProjectionList proList = Projections.projectionList();
            proList.add(Projections.property("this.tier"), "tier");
            proList.add(Projections.property("expenditureDetail.subCategory"), "subCategory");
            proList.add(Projections.min("expenditureDetail.amount"), "amountPriceMin");
            proList.add(Projections.min("promotion.amount"), "amountPromoMin");
            proList.add(Projections.avg("expenditureDetail.amount"), "amountPriceAvg");
            proList.add(Projections.avg("promotion.amount"), "amountPromoAvg");
            proList.add(Projections.max("expenditureDetail.amount"), "amountPriceMax");
            proList.add(Projections.max("promotion.amount"), "amountPromoMax");

            criteria.setProjection(proList);
            criteria.setResultTransformer(Transformers.aliasToBean(ElementShoppingList.class));

            return (ElementShoppingList) criteria.uniqueResult();
        }

        // Reached when no expenditure holds the item.
        return null;
    }
    
}
