/*
 * Maps the income, expenditure and tax part types to the strings incomes, expenditures and taxes
 * through AbstractModel, with EMPTY passed first; getInstance shares one instance built eagerly by
 * the static field.
 */
package com.galmelia.home.client.budget.budget.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.PartType;

public class ModelBudgetPartType extends AbstractModel<PartType> {
	private static ModelBudgetPartType modelType = new ModelBudgetPartType();

	public static ModelBudgetPartType getInstance() {
		return modelType;
	}

	public ModelBudgetPartType() {
		super(PartType.EMPTY, new ModelType<PartType>(PartType.INCOME, "incomes"), new ModelType<PartType>(
				PartType.EXPENDITURE, "expenditures"), new ModelType<PartType>(PartType.TAXE, "taxes"));
	}
}
