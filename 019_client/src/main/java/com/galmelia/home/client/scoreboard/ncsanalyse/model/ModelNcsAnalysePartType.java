/*
 * Supplies a model over PartType values: an EMPTY default plus three entries, each pairing a
 * PartType with a key string, all passed to AbstractModel. getInstance returns one shared
 * instance.
 */
package com.galmelia.home.client.scoreboard.ncsanalyse.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.PartType;

public class ModelNcsAnalysePartType extends AbstractModel<PartType> {

	/**
	 * Built when the class loads, so getInstance never returns null; the constructor is still
	 * public, so other instances can exist.
	 */
	private static ModelNcsAnalysePartType modelType = new ModelNcsAnalysePartType();

	public static ModelNcsAnalysePartType  getInstance() {
		return modelType;
	}
	
	public ModelNcsAnalysePartType() {
		super(
				PartType.EMPTY,
				new ModelType[] {
						new ModelType<PartType>(PartType.EXPENDITURE, "expenditures"),
						new ModelType<PartType>(PartType.INCOME, "incomes"), 
						new ModelType<PartType>(PartType.TAXE, "taxes") 
						}
				);
	}
}
