/*
 * Pairs each FrequencyType with a text key for a choice list, with EMPTY as the base value. No
 * repetition comes first, followed by the entries from daily to annual. getInstance returns the
 * single instance made when the class loads.
 */
package com.galmelia.home.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.entity.def.FrequencyType;

public class ModelFrequencyType extends AbstractModel<FrequencyType> {

	private static ModelFrequencyType modelType = new ModelFrequencyType();

	public static ModelFrequencyType getInstance() {
		return modelType;
	}

	public ModelFrequencyType() {
		// The array order is the order in which the entries are handed to AbstractModel.
		super(FrequencyType.EMPTY, new ModelType[] {
				new ModelType(FrequencyType.NO_REPETITON, "no.repetition"),
				new ModelType(FrequencyType.DAILY, "daily"),
				new ModelType(FrequencyType.WEEKLY, "weekly"),
				new ModelType(FrequencyType.FORTNIGHTLY, "fortnightly"),
				new ModelType(FrequencyType.MONTHLY, "monthly"),
				new ModelType(FrequencyType.BIMONTHLY, "bi.monthly"),
				new ModelType(FrequencyType.QUARTERLY, "quarterly"),
				new ModelType(FrequencyType.BIANNUAL, "biannual"),
				new ModelType(FrequencyType.ANNUAL, "annual") });
	}

}
