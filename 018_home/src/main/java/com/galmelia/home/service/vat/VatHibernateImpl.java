/*
 * Runs Hibernate Criteria queries for VAT data: finding a Vat by its exact rate, and listing as
 * strings, highest first, the distinct VAT rates that NcsEntry rows refer to.
 */
package com.galmelia.home.service.vat;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.home.entity.ncsentry.NcsEntry;
import com.galmelia.home.entity.vat.Vat;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * The Class VatHibernateImpl.
 */
public class VatHibernateImpl implements VatDao {
    
    @Override
    public Vat get(final double rate) throws ErrorException {
        final Criteria criteria = DaoFactory.getDaoService().createCriteria(Vat.class);
        criteria.add(Restrictions.eq("this.rate", rate));
        // Several Vat rows sharing a rate are not rejected; only the first in list order is
        // returned, and no match gives null.
        final List<Vat> vats = criteria.list();
        if ((vats != null) && !vats.isEmpty()) {
            return vats.get(0);
        }
        return null;
    }
    
    @Override
    public List<String> getListRate() throws ErrorException {
		final Criteria criteria = DaoFactory.getDaoService().createCriteria(NcsEntry.class);
    	criteria.createAlias("this.vat", "vat");
		criteria.addOrder(Order.desc("vat.rate"));
		// Grouping on the joined rate lists each rate once however many NcsEntry rows use it, and
		// the alias's inner join leaves out entries without a vat.
		criteria.setProjection(Projections.groupProperty("vat.rate"));
		final List<Double> list = criteria.list();
		if(list!=null){
			List<String> liststring = new ArrayList<String>(); 
			for (Double dd : (list)) {
				// Each rate is converted with Double.toString, so 20 becomes "20.0" and 5.5 stays
				// "5.5".
				liststring.add(dd.toString());
			}
			return liststring;
		}
    	return null;
    }
}
