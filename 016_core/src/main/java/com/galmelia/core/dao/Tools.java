package com.galmelia.core.dao;

import com.galmelia.core.entity.pagination.Amount;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.Paginator;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.ResultTransformer;

public class Tools {

    /**
     * Each word is matched case-insensitively as a substring of the alias properties. A numeric
     * word is also compared for equality with aliasPostalCode. A blank search leaves the criteria
     * unchanged.
     */
    public static Criteria proccessSearchRestriction(Criteria criteria, String search, String aliasPostalCode, String... alias) {
        if (criteria != null && search != null && alias != null) {
            if (!search.replaceAll(" ", "").equals("")) {
                String[] elements = search.split(" ");
                if (elements != null && elements.length > 0) {
                    Disjunction disjunction = Restrictions.disjunction();
                    for (String string : elements) {
                        // Consecutive spaces give empty words, which are skipped.
                        if (string.isEmpty()) {
                            continue;
                        }
                        if (aliasPostalCode != null) {
                            try {
                                // Words that are not integers are not compared with the postal
                                // code.
                                disjunction.add(Restrictions.eq(aliasPostalCode, Integer.parseInt(string)));
                            } catch (NumberFormatException numberFormatException) {
                            }
                        }
                        for (String aliasName : alias) {
                            disjunction.add(Restrictions.like(aliasName, "%" + string + "%").ignoreCase());
                        }
                        criteria.add(disjunction);

                    }
                }
            }
        }
        return criteria;
    }

    /**
     * Est-ce qu'un ordre d'affichage a été définis ou non ?
     *
     * @param paginator
     * @return
     */
    public static boolean containsOrders(Paginator paginator) {
        if ((paginator != null && paginator.getOrders() == null) || (paginator.getOrders() != null && paginator.getOrders().length == 0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Renvoie une paginableList à partir d'une liste d'objet PO
     *
     * @param paginator
     * @param criteria condition de recherche
     * @param projectionList projection
     * @param orders ordre d'affichage des éléments
     * @param transformer sous objet à créer à partir de l'objet PO
     * @param amount
     * @param aliasCount
     * @return
     */
    public static List getPaginableList(Paginator paginator, Criteria criteria, ProjectionList projectionList, List<Order> orders, ResultTransformer transformer, Amount amount, String aliasCount) {
        // Création de la liste
        int pagesCount = getPagesCount(paginator, criteria, aliasCount);
        // Rebuilt with the computed page count. The count query ran before paging, orders and
        // projection were added to the same criteria.
        paginator = new Paginator(paginator.getPage(), paginator.getElementCountByPage(), pagesCount);
        // page is zero-based: page 2 with 10 per page starts at row 20.
        criteria.setFirstResult((paginator.getPage() * paginator.getElementCountByPage()));
        criteria.setMaxResults(paginator.getElementCountByPage());

        if (orders != null) {
            for (Order order : orders) {
                if (order != null) {
                    criteria.addOrder(order);
                }
            }
        }
        // A projection or transformer passed here replaces the DISTINCT_ROOT_ENTITY set by the
        // count step.
        if (projectionList != null) {
            criteria.setProjection(projectionList);
        }
        if (transformer != null) {
            criteria.setResultTransformer(transformer);
        }
        return new PaginableList(criteria.list(), paginator, amount);
    }

    /**
     *
     * @param paginator
     * @param criteria condition de recherche
     * @param projectionList projection
     * @param orders ordre d'affichage des éléments
     * @param transformer sous objet à créer à partir de l'objet PO
     * @return
     */
    public static List getPaginableList(Paginator paginator, Criteria criteria, ProjectionList projectionList, List<Order> orders, ResultTransformer transformer) {
        return getPaginableList(paginator, criteria, projectionList, orders, transformer, null, null);
    }

    /**
     *
     * @param paginator
     * @param criteria condition de recherche
     * @param projectionList projection
     * @param orders ordre d'affichage des éléments
     * @param transformer sous objet à créer à partir de l'objet PO
     * @param aliasCount nom de la propriété pour calculer le nombre d'éléments
     * contenus dans la liste de Retour.
     * @return
     */
    public static List getPaginableList(Paginator paginator, Criteria criteria, ProjectionList projectionList, List<Order> orders, ResultTransformer transformer, String aliasCount) {
        return getPaginableList(paginator, criteria, projectionList, orders, transformer, null, aliasCount);
    }

    /**
     *
     * @param paginator
     * @param criteria condition de recherche
     * @param projectionList projection
     * @param orders ordre d'affichage des éléments
     * @param transformer sous objet à créer à partir de l'objet PO
     * @param amount
     * @return
     */
    public static List getPaginableList(Paginator paginator, Criteria criteria, ProjectionList projectionList, List<Order> orders, ResultTransformer transformer, Amount amount) {
        return getPaginableList(paginator, criteria, projectionList, orders, transformer, amount, null);
    }

    /**
     * Renvoi un nombre decimal à partir d'un criteria
     *
     * @param criteria
     * @return
     */
    public static double returnDouble(Criteria criteria) {
        // The unique result must be a Double. No criteria or no result gives 0.
        if (criteria != null) {
            Double number = (Double) criteria.uniqueResult();
            if (number != null) {
                return number;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Only the first order whose attribute equals attributeType is applied. The given list is
     * extended and returned. Other order types add nothing.
     */
    public static List<Order> setOrders(Paginator paginator, List<Order> oders, AttributeType attributeType, String orderBy) {
        PaginationOrder[] paginationOrders = paginator.getOrders();
        if (paginationOrders != null && oders != null) {
            for (PaginationOrder order : paginationOrders) {
                if (order != null && order.getAttribute() != null && order.getAttribute().equals(attributeType)) {
                    switch (order.getOrderType()) {
                        case ASC:
                            oders.add(Order.asc(orderBy).ignoreCase());
                            return oders;
                        case DESC:
                            oders.add(Order.desc(orderBy).ignoreCase());
                            return oders;
                        default:
                            return oders;

                    }
                }
            }
            return oders;
        }
        return oders;
    }

    /**
     * Counts distinct values of aliasCount, or of id, on the caller's criteria before paging is
     * applied. The criteria is then left ready for the list query.
     */
    private static int getPagesCount(Paginator paginator, Criteria criteria, String aliasCount) {
        if (aliasCount != null) {
            criteria.setProjection(Projections.countDistinct(aliasCount));
        } else {
            criteria.setProjection(Projections.countDistinct("id"));
        }
        Number count = (Number) criteria.uniqueResult();
        int page = 0;
        if (count != null && count.doubleValue() > 0) {
            // Rounded up: 25 elements at 10 per page give 2.5, so 3 pages. No elements give 0
            // pages.
            double pageTmp = count.doubleValue() / paginator.getElementCountByPage();
            page = (int) pageTmp;
            if (page < pageTmp) {
                page++;
            }
        }
        // Retire la projection de comptage avant la requête de liste
        criteria.setProjection(null);
        // Clearing the projection also resets the result transformer, so DISTINCT_ROOT_ENTITY must
        // be set after it for the list query on the same criteria.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return page;
    }
}
