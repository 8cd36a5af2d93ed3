/*
 * Serves paged category follow lists. It unpacks the generic search arguments and routes them to
 * one of the two DAO searches by access mode. It also supplies AbstractFollowService with new
 * Category instances, the category persist service and the follow DAO, all drawn from
 * CategoryFactory.
 */
package com.galmelia.home.service.category;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;

import java.util.List;
import java.util.Locale;

public class FollowCategoryServiceImpl extends AbstractFollowService<FollowCategory, Category> implements FollowCategoryService {

	/**
	 * The constructor is package-private, so instances come from CategoryFactory's shared one.
	 */
	FollowCategoryServiceImpl() {
	}

	public List<FollowCategory> search(Paginator paginator, Object... objects) throws ErrorException {
		String pattern = null;
		Nature nature = null;
		PartType partType = PartType.EMPTY;
		AccessModeType accessModeType = AccessModeType.EMPTY;
		Locale locale = null;
		// Arguments are positional: pattern, nature, part type, access mode, locale. With a null
		// array the defaults stay, meaning no pattern, no nature, EMPTY part type, EMPTY access
		// mode and a null locale.
		if (objects != null) {
			pattern = (String) objects[0];
			nature = (Nature) objects[1];
			partType = (PartType) objects[2];
			accessModeType = (AccessModeType) objects[3];
			locale = (Locale) objects[4];
		}
		if (accessModeType != null) {
			switch (accessModeType) {
				// ELEMENT_USE lists categories reached through NcsEntry rows. Every other mode
				// queries categories directly with its access filter.
				case ELEMENT_USE:
					return CategoryFactory.getFollowCategoryDao().searchInNcsEntry(paginator, pattern, nature, partType, locale);
				default:
					return CategoryFactory.getFollowCategoryDao().searchInCategory(paginator, pattern, nature, partType, accessModeType, locale);
			}
		}
		// Reached only when a null access mode was passed explicitly in the arguments.
		return null;
	}

	@Override
	public Category getInstance() {
		return new Category();
	}

	public PersistService<Category> getPersistService() {
		// The cast relies on the shared category service also implementing
		// PersistService<Category>. Otherwise the call fails with a ClassCastException at runtime.
		return (PersistService<Category>) CategoryFactory.getCategoryService();
	}

	public FollowDao<FollowCategory> getFollowDao() {
		return CategoryFactory.getFollowCategoryDao();
	}

}
