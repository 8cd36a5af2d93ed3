/*
 * Fits Budget and FollowBudget into the generic follow-service base class. It supplies new Budget
 * instances to that base, and reaches the budget persistence service and the follow DAO through
 * BudgetFactory's shared singletons. Searches go straight to that shared DAO with the same six
 * filters. Nothing is stored here; each dependency is looked up through the factory at the moment
 * it is used.
 */
package com.galmelia.home.service.budget;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.AbstractFollowService;
import com.galmelia.core.service.FollowDao;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.budget.Budget;
import com.galmelia.home.entity.budget.FollowBudget;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;

import java.util.Date;
import java.util.List;

/**
 * Budget follow service
 *
 */
public class FollowBudgetServiceImpl
		extends AbstractFollowService<FollowBudget, Budget>
		implements FollowBudgetService {

	/**
	 * Package-private, so outside callers get this service through BudgetFactory, which builds the
	 * one shared instance.
	 */
	FollowBudgetServiceImpl() {
		super();
	}

	/**
	 * @see com.galmelia.home.service.budget.FollowBudgetService#getInstance()
	 */
	@Override
	public Budget getInstance() {
		return new Budget();
	}

	public PersistService<Budget> getPersistService() {
		// The raw cast adapts BudgetService to the PersistService<Budget> type the base class
		// works with.
		return (PersistService) BudgetFactory.getBudgetService();
	}

	public FollowDao<FollowBudget> getFollowDao() {
		return BudgetFactory.getFollowBudgetDao();
	}

	/**
	 * @see com.galmelia.home.service.budget.FollowBudgetService#search(java.util.Date,
	 *      com.galmelia.home.entity.theme.Theme,
	 *      com.galmelia.home.entity.nature.Nature,
	 *      com.galmelia.home.entity.category.Category,
	 *      com.galmelia.home.entity.subcategory.SubCategory,
	 *      com.galmelia.home.entity.model.PartType)
	 */
	@Override
	public List<Long> search(
			final Date date,
			final Theme theme,
			final Nature nature,
			final Category category,
			final SubCategory subCategory,
			final PartType partType) throws ErrorException {
		return BudgetFactory
				.getFollowBudgetDao()
				.search(date, theme, nature, category, subCategory, partType);
	}

}
