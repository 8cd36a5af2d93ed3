package com.galmelia.home.service.vat;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.vat.FollowVat;

import java.util.List;
import java.util.Locale;

/**
 * The Interface FollowVatDao.
 */
public interface FollowVatDao extends FollowDao<FollowVat> {

	/**
	 * Search in ncs entry.
	 * 
	 * @param paginator
	 *            the paginator
	 * @param search
	 *            the search
	 * @param locale
	 *            the locale
	 * 
	 * @return the list
	 * @throws ErrorException
	 *             the error exception
	 */
	List<FollowVat> searchInNcsEntry(Paginator paginator, String search, Locale locale) throws ErrorException;
}
