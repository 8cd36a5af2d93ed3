package com.galmelia.home.service.logo;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.logo.FollowLogo;
import com.galmelia.home.entity.logo.Logo;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowLogoHibernateImpl implements FollowLogoDao {

    @Override
    public List<FollowLogo> search(Paginator paginator, Object... objects) throws ErrorException {
        String name = "";
        boolean isPublic = true;

        if (objects != null) {
            name = (String) objects[0];
            isPublic = (Boolean) objects[1];
        }

        /* one create the search criteria */
        Criteria criteria = (DaoFactory.getDaoService()).createCriteria(Logo.class);
        /* if public logos are not wanted, only private ones are kept */
        if (!isPublic) {
            criteria.add(Restrictions.eq("this.isPublic", false));
        }
        /* if name is not empty, so we do a restriction */
        if (name != null && !name.replaceAll(" ", "").equals("")) {
            criteria.add(Restrictions.like("this.name", "%" + name + "%").ignoreCase());
        }

        /* We create list of orders regarding the user's choice */
        List<Order> orders = new ArrayList<Order>();
        Tools.setOrders(paginator, orders, FollowLogo.Attribute.NAME, "this.name");

        /*We select the needed attributes */
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("this.id"), "id");
        proList.add(Projections.property("this.name"), "name");

        /*return the wanted list */
        return Tools.getPaginableList(paginator, criteria, proList, orders, Transformers.aliasToBean(FollowLogo.class));
    }
}
