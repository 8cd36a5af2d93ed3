/*
 * Persists budgets and keeps each budget's real amount and gap in step with the recorded entries.
 * After every add or update, refreshBudget asks the entry service for the real amount over the
 * budget's dates and its most specific nature, category or sub-category, then derives the gap.
 * repetition turns one budget into a series of shifted copies, each persisted through add. init
 * derives the repetition count from an end date, verify adds a same-year rule for two editions,
 * and refreshBudgets recomputes every budget matching a date and classification.
 */
package com.galmelia.home.service.budget;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.def.FrequencyType;
import com.galmelia.core.service.AbstractPersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.budget.Budget;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.ncsanalyse.model.NcsAnalyseType;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.service.galmelia.GalmeliaFactory;
import com.galmelia.home.service.ncsentry.NcsEntryFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BudgetServiceImpl
		extends AbstractPersistService<Budget>
		implements BudgetService {

	/**
	 * Binds the generic persistence base to the Budget entity class.
	 */
	public BudgetServiceImpl() {
		super(Budget.class);
	}

	/**
	 * @param budgetRef
	 * @throws ErrorException
	 */
	@Override
	protected void repetition(final Budget budgetRef) throws ErrorException {
		final List<Budget> budgets = new ArrayList<Budget>();
		if (budgetRef.getRepetition() != null) {
			if (budgetRef != null
					&& budgetRef.getRepetition().getNbRepetition() > 0
					&& budgetRef.getRepetition().getFrequencyType() != null
					&& !budgetRef.getRepetition().getFrequencyType().equals(FrequencyType.NO_REPETITON)
					&& !budgetRef.getRepetition().getFrequencyType().equals(FrequencyType.EMPTY)) {
				// Runs from 1 to nbRepetition inclusive, so each copy is offset by its index: with
				// nbRepetition 3 the copies sit 1, 2 and 3 frequency steps after the original
				// dates, and the reference itself is not added again here.
				for (int i = 1; i <= budgetRef.getRepetition().getNbRepetition(); i++) {
					final Budget budget = budgetRef.cloneDeep();
					// Each copy gets a new Repetition object instead of sharing the reference's
					// one.
					budget.setRepetition(new Repetition());
					// The clone still holds the reference's dates, so both ends move by the same i
					// steps and the copy keeps the original span.
					budget.setDateFrom(ToolsCommon
							.getInstance()
							.getDate(
									budgetRef.getRepetition().getFrequencyType(),
									budget.getDateFrom(),
									i));
					budget.setDateTo(ToolsCommon
							.getInstance()
							.getDate(
									budgetRef.getRepetition().getFrequencyType(),
									budget.getDateTo(),
									i));
					budgets.add(budget);
				}
			}
			if (!budgets.isEmpty()) {
				for (final Budget budgetClone : budgets) {
					// Goes through this class's add, so each copy is also refreshed with its real
					// amount and gap.
					add(budgetClone);
				}
			}
		}
	}

	/**
	 * @see com.galmelia.home.service.budget.BudgetService#add(com.galmelia.home.entity.budget.Budget)
	 */
	@Override
	public Result add(final Budget entity) throws ErrorException {
		// The refresh works on the entity returned in the Result, not on the argument; a null
		// Result skips it.
		final Result result = super.add(entity);
		if (result != null) {
			refreshBudget((Budget) result.getResult());
		}
		return result;
	}

	/**
	 * @see com.galmelia.home.service.budget.BudgetService#update(com.galmelia.home.entity.budget.Budget)
	 */
	@Override
	public Result update(final Budget entity) throws ErrorException {
		final Result result = super.update(entity);
		if (result != null) {
			refreshBudget((Budget) result.getResult());
		}
		return result;
	}

	/**
	 * @param entity
	 *            budget to check
	 * @return list of error message key
	 * @throws ErrorException
	 */
	@Override
	public List<MessageKey> verify(final Budget entity) throws ErrorException {
		List<MessageKey> messageKeys = super.verify(entity);
		//test attribute
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			case AE_EDITION:
			// For these two editions a budget may not span two calendar years. The list is created
			// here if the base check returned null; other editions return the base result
			// unchanged.
			case AS_EDITION: {
				if (messageKeys == null) {
					messageKeys = new ArrayList<MessageKey>();
				}
				if (ToolsCommon.getInstance().getYear(entity.getDateFrom()) != ToolsCommon.getInstance().getYear(
						entity.getDateTo())) {
					messageKeys.add(new MessageKey("error.date.year.not.equals"));
				}
				break;
			}
			default:
				break;
		}
		return messageKeys;
	}

	/**
	 * @see com.galmelia.home.service.budget.BudgetService#refreshBudgets(java.util.Date,
	 *      com.galmelia.home.entity.model.PartType,
	 *      com.galmelia.home.entity.theme.Theme,
	 *      com.galmelia.home.entity.nature.Nature,
	 *      com.galmelia.home.entity.category.Category,
	 *      com.galmelia.home.entity.subcategory.SubCategory)
	 */
	@Override
	public void refreshBudgets(
			final Date date,
			final PartType partType,
			final Theme theme,
			final Nature nature,
			final Category category,
			final SubCategory subCategory) throws ErrorException {
		// Ids of budgets whose range contains date and that match the theme, classification and
		// part type; each is reloaded by id and refreshed in turn.
		final List<Long> idBudgets = BudgetFactory
				.getFollowBudgetService()
				.search(
						date,
						theme,
						nature,
						category,
						subCategory,
						partType);
		if (idBudgets != null) {
			for (final Long id: idBudgets) {
				refreshBudget(BudgetFactory.getBudgetService().get(id));
			}
		}
	}

	/**
	 * @see com.galmelia.home.service.budget.BudgetService#init(com.galmelia.home.entity.budget.Budget)
	 */
	@Override
	public void init(final Budget entity) {
		// Base initialisation runs first. nbRepetition is then recomputed from the frequency,
		// dateFrom and dateRepetition; without a dateRepetition, or with a NO_REPETITON or EMPTY
		// frequency, the count is left as it is.
		super.init(entity);
		if (entity != null
				&& entity.getRepetition() != null) {
			if (entity.getRepetition().getDateRepetition() != null
					&& entity.getRepetition().getFrequencyType() != null
					&& !entity.getRepetition().getFrequencyType().equals(FrequencyType.NO_REPETITON)
					&& !entity.getRepetition().getFrequencyType().equals(FrequencyType.EMPTY)) {
				entity.getRepetition().setNbRepetition(
						ToolsCommon.getInstance().getNbRepetition(
								entity.getRepetition().getFrequencyType(),
								entity.getDateFrom(),
								entity.getRepetition().getDateRepetition()));
			}
		}
	}

	/**
	 * @param budget
	 *            budget to refresh
	 * @throws ErrorException
	 */
	private void refreshBudget(final Budget budget) throws ErrorException {
		if (budget != null) {
			Long idTheme = null;
			Long idNcs = null;
			// Stays EMPTY when the budget has no nature, category or sub-category, and then
			// nothing is recalculated.
			NcsAnalyseType ncsAnalyseType = NcsAnalyseType.EMPTY;
			if (budget.getTheme() != null) {
				idTheme = budget.getTheme().getId();
			}
			// The most specific level wins: a sub-category beats a category, which beats a nature.
			if (budget.getSubCategory() != null) {
				ncsAnalyseType = NcsAnalyseType.SUB_CATEGORY;
				idNcs = budget.getSubCategory().getId();
			} else if (budget.getCategory() != null) {
				ncsAnalyseType = NcsAnalyseType.CATEGORY;
				idNcs = budget.getCategory().getId();
			} else if (budget.getNature() != null) {
				ncsAnalyseType = NcsAnalyseType.NATURE;
				idNcs = budget.getNature().getId();
			}
			if (!ncsAnalyseType.equals(NcsAnalyseType.EMPTY) && idNcs != null) {
				final double amountReal = NcsEntryFactory
						.getNcsEntryService()
						.calculateAmount(
								budget.getDateFrom(),
								budget.getDateTo(),
								budget.getPartType(),
								idTheme,
								idNcs,
								ncsAnalyseType);
				budget.setAmountReal(amountReal);
				// The gap is positive when favourable. For income with amount 100 and real 120 the
				// gap is 20. For an expense with amount 100 and real 80 the gap is 20, and with
				// real 130 it is -30. A null part type takes the expense branch.
				if (budget.getPartType() != null && budget.getPartType().equals(PartType.INCOME)) {
					budget.setAmountGap(amountReal - budget.getAmount());
				} else {
					budget.setAmountGap(budget.getAmount() - amountReal);
				}
			}
		}
	}

	protected boolean testLimitedVersion() {
		return true;
	}

}
