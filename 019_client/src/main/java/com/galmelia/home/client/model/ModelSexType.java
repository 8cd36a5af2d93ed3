/*
 * Builds a two-entry choice list for SexType over EMPTY: FEMALE, then MALE, with keys "female" and
 * "male". getInstance hands out the instance made when the class loads.
 */
package com.galmelia.home.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.contact.def.SexType;

public class ModelSexType extends AbstractModel<SexType> {

	private static ModelSexType modelType = new ModelSexType();

	public static ModelSexType getInstance() {
		return modelType;
	}

	public ModelSexType() {
		super(SexType.EMPTY, new ModelType[] {
				new ModelType(SexType.FEMALE, "female"),
				new ModelType(SexType.MALE, "male")
				 });
	}
}
