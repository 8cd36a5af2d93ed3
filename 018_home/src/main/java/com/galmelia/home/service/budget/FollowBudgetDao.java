package com.galmelia.home.service.budget;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.FollowDao;
import com.galmelia.home.entity.budget.FollowBudget;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;

import java.util.Date;
import java.util.List;

/**
 * Budget follow DAO
 *
 */
public interface FollowBudgetDao
		extends FollowDao<FollowBudget> {

	/**
	 * @param date
	 *            date
	 * @param theme
	 *            theme
	 * @param nature
	 *            nature
	 * @param category
	 *            category
	 * @param subCategory
	 *            subCategory
	 * @param partType
	 *            partType
	 * @return ids of all Budget corresponding to the criterias
	 * @throws ErrorException
	 */
	public List<Long> search(
			final Date date,
			final Theme theme,
			final Nature nature,
			final Category category,
			final SubCategory subCategory,
			final PartType partType) throws ErrorException;

}
