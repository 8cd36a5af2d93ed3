/*
 * Has the same four PartType entries and keys as ModelPartType, but ordered income, expenditure,
 * taxe, bank. That order is the only difference. One instance is made at class load and returned
 * by getInstance.
 */
package com.galmelia.home.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.PartType;

public class ModelPartTypePro extends AbstractModel<PartType> {

	private static ModelPartTypePro modelType = new ModelPartTypePro();

	public static ModelPartTypePro getInstance() {
		return modelType;
	}

	public ModelPartTypePro() {
		super(PartType.EMPTY, new ModelType[] {
				new ModelType(PartType.INCOME, "incomes"),
				new ModelType(PartType.EXPENDITURE, "expenditures"),
				new ModelType(PartType.TAXE, "taxes"),
				new ModelType(PartType.BANK, "banks") });
	}
}
