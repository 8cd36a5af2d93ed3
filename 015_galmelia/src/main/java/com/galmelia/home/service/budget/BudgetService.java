/*
 * Persistence contract for Budget entities, inheriting the generic PersistService operations and
 * adding one budget-refresh call.
 */
package com.galmelia.home.service.budget;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.entity.budget.Budget;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;

import java.util.Date;

public interface BudgetService extends PersistService<Budget>{

	/**
	 * Takes a month date plus five classification filters; failure is reported through
	 * ErrorException rather than a returned status.
	 */
	void refreshBudgets(Date dateMonth, PartType partType, Theme theme, Nature nature, Category category, SubCategory subCategory)	throws ErrorException;

}
