/*
 * Looks up a Nature by its accountant number with a Hibernate criteria query.
 */
package com.galmelia.home.service.nature;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.nature.Nature;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class NatureHibernateImpl implements NatureDao {

    @Override
    public Nature get(int nAccountant) throws ErrorException {

        Criteria criteria = (DaoFactory.getDaoService()).createCriteria(Nature.class);
        criteria.add(Restrictions.eq("this.nAccountant", nAccountant));

        // No order is set, so if several natures share the number, the one returned is whichever
        // the database lists first. No match returns null.
        List<Nature> natures = criteria.list();
        if (natures != null && !natures.isEmpty()) {
            return natures.get(0);
        } else {
            return null;
        }
    }
}
