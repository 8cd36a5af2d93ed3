/*
 * Serves paginated searches over VAT follow rows and supplies the generic follow service base with
 * a new Vat instance, the VAT persist service and the follow DAO, all taken from VatFactory. The
 * search sends each request to one of two DAO queries according to its access mode.
 */
package com.galmelia.home.service.vat;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.vat.FollowVat;
import com.galmelia.home.entity.vat.Vat;

import java.util.List;
import java.util.Locale;

/**
 * The Class FollowVatServiceImpl.
 */
public class FollowVatServiceImpl extends AbstractFollowService<FollowVat, Vat> implements FollowVatService {

	/**
	 * Instantiates a new follow vat service impl.
	 */
	FollowVatServiceImpl() {
	}

	/**
	 * Search.
	 * 
	 * @param paginator
	 *            the paginator
	 * @param objects
	 *            the objects
	 * @return the list
	 */
	@Override
	public List<FollowVat> search(final Paginator paginator, final Object... objects) throws ErrorException {
		String search = null;
		Locale locale = null;
		AccessModeType accessModeType = AccessModeType.EMPTY;
		// When arguments are given they are read as the search text, the access mode and the
		// locale in that order; with no array, search and locale stay null and the mode stays
		// EMPTY.
		if (objects != null) {
			search = (String) objects[0];
			accessModeType = (AccessModeType) objects[1];
			locale = (Locale) objects[2];
		}
		// A null access mode passed by the caller skips both queries and the method returns null.
		if (accessModeType != null) {
			switch (accessModeType) {
			// ELEMENT_USE runs searchInNcsEntry, which takes no access mode; every other mode,
			// EMPTY included, goes to the general search with the mode passed along.
			case ELEMENT_USE:
				return VatFactory.getFollowVatDao().searchInNcsEntry(paginator, search, locale);
			default:
				return VatFactory.getFollowVatDao().search(paginator, search, locale, accessModeType);

			}
		}
		return null;

	}

	@Override
	public Vat getInstance() {
		return new Vat();
	}

	@Override
	public PersistService<Vat> getPersistService() {
		return (PersistService) VatFactory.getVatService();
	}

	@Override
	public FollowDao<FollowVat> getFollowDao() {
		return VatFactory.getFollowVatDao();
	}
}
