/*
 * Binds the generic FollowService to FollowBudget and Budget and adds one search that returns a
 * list of Long values.
 */
package com.galmelia.home.service.budget;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.FollowService;
import com.galmelia.home.entity.budget.Budget;
import com.galmelia.home.entity.budget.FollowBudget;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;

import java.util.Date;
import java.util.List;

public interface FollowBudgetService extends FollowService<FollowBudget, Budget>{
	/**
	 * The parameter order differs from BudgetService.refreshBudgets: here part type comes last, so
	 * callers passing the same filters to both must reorder them.
	 */
	List<Long> search(Date dateMonth, Theme theme, Nature nature, Category category, SubCategory subCategory, PartType partType)throws ErrorException;
}
