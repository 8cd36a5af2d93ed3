/*
 * Builds Hibernate Criteria queries for the immobilization follow lists and for the amount lookup.
 * Each public search chooses a root entity and the alias under which the immobilization is
 * reached, then calls createCriteria. createCriteria adds the text filter on entitled, the
 * ordering, an id/entitled projection grouped by id and pagination through Tools, and maps each
 * row onto a FollowCurrentImmobilization bean by alias. getAmountCurrentImmobilization sums the
 * debits of one immobilization's invoice details into an AmountCurrentImmobilization.
 */
package com.galmelia.home.service.currentimmobilization;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.currentimmobilization.AmountCurrentImmobilization;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;
import com.galmelia.home.entity.currentimmobilization.FollowCurrentImmobilization;
import com.galmelia.home.entity.invoicedetail.InvoiceDetail;
import com.galmelia.home.entity.ncsentry.NcsEntry;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowCurrentImmobilizationHibernateImpl implements
    FollowCurrentImmobilizationDao
{

  @Override
  public List<FollowCurrentImmobilization> searchInCurrentImmobilization(
      Paginator pPaginator, String pTextSearch) throws ErrorException
  {
    Criteria crit = DaoFactory.getDaoService().createCriteria(
        CurrentImmobilization.class);

    // 'this' is the root alias here, so the paths resolve directly on CurrentImmobilization, and
    // no count alias is passed.
    return createCriteria(crit, "this", pPaginator, pTextSearch, null);
  }

  @Override
  public List<FollowCurrentImmobilization> searchInNcsEntry(
      Paginator pPaginator, String pTextSearch) throws ErrorException
  {
    Criteria crit = DaoFactory.getDaoService().createCriteria(NcsEntry.class);
    // Several entries may reference the same immobilization; the grouping on id in createCriteria
    // collapses them to one row each.
    crit.createAlias("this.currentImmobilization", "currentImmobilization");
    // Unlike the direct search, this one passes the immobilization id path to
    // Tools.getPaginableList as the count alias.
    return createCriteria(crit, "currentImmobilization", pPaginator, pTextSearch, "currentImmobilization.id");
  }

  /**
   * pAlias names where the immobilization sits in the query, and pCountAlias is handed to Tools
   * unchanged.
   */
  private List<FollowCurrentImmobilization> createCriteria(Criteria pCrit,
      String pAlias, Paginator pPaginator, String pTextSearch, String pCountAlias)
  {
    // The text search is applied only to the entitled property of the aliased immobilization.
    Tools.proccessSearchRestriction(pCrit, pTextSearch, null, new String[]
    {
      pAlias + ".entitled"
    });

    List<Order> lListOrder = new ArrayList<Order>();
    // Tools fills the order list from the paginator and maps the ENTITLED attribute to the aliased
    // entitled path.
    Tools.setOrders(pPaginator, lListOrder,
        FollowCurrentImmobilization.Attribute.ENTITLED, pAlias + ".entitled");

    ProjectionList proList = Projections.projectionList();
    // The projection aliases id and entitled must match bean property names, because aliasToBean
    // fills the result beans by alias.
    proList.add(Projections.groupProperty(pAlias + ".id"), "id");
    proList.add(Projections.property(pAlias + ".entitled"), "entitled");
    return Tools.getPaginableList(pPaginator, pCrit, proList, lListOrder,
        Transformers.aliasToBean(FollowCurrentImmobilization.class), pCountAlias);
  }

  @Override
  public List<FollowCurrentImmobilization> search(Paginator pPaginator,
      Object... pArgs) throws ErrorException
  {
    // Generic search is not supported here; the follow service calls the two named searches
    // instead.
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public AmountCurrentImmobilization getAmountCurrentImmobilization(
      CurrentImmobilization pCurrentImmobilization) throws ErrorException
  {
    // A null immobilization gets null back, and no query is run.
    if (pCurrentImmobilization != null)
    {
      //Somme des débits des détails de facture liés à l'immobilisation
      Criteria crit = DaoFactory.getDaoService().createCriteria(InvoiceDetail.class);
      crit.createAlias("this.currentImmobilization", "currentImmobilization");
      crit.add(Restrictions.eq("currentImmobilization.id", pCurrentImmobilization.getId()));

      ProjectionList proListAmount = Projections.projectionList();
      // The sum is exposed under the alias amount for aliasToBean. There is no grouping, so the
      // query yields one row for uniqueResult.
      proListAmount.add(Projections.sum("this.debit"), "amount");
      crit.setProjection(proListAmount);
      crit.setResultTransformer(Transformers.aliasToBean(AmountCurrentImmobilization.class));
      return (AmountCurrentImmobilization) crit.uniqueResult();
    }
    else
    {
      return null;
    }

  }
}
