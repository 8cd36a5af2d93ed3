/*
 * Builds the choice list for PartType, with EMPTY as the base value and expenditures first. Its
 * keys are the same strings PanelHomeMenu passes to getBundleStructure for button labels.
 * getInstance returns the class-load instance.
 */
package com.galmelia.home.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.PartType;

public class ModelPartType extends AbstractModel<PartType> {

	private static ModelPartType modelType = new ModelPartType();

	public static ModelPartType getInstance() {
		return modelType;
	}

	public ModelPartType() {
		super(PartType.EMPTY, new ModelType[] {
				new ModelType(PartType.EXPENDITURE, "expenditures"),
				new ModelType(PartType.INCOME, "incomes"),
				new ModelType(PartType.BANK, "banks"),
				new ModelType(PartType.TAXE, "taxes") });
	}
}
