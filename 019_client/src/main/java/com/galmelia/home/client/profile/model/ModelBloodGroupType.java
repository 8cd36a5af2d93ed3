/*
 * Maps each blood group constant to a short lowercase key through the shared AbstractModel base:
 * unknown plus the eight ABO and Rh combinations. EMPTY is passed on its own ahead of the list and
 * gets no key of its own here.
 */
package com.galmelia.home.client.profile.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.profile.model.BloodGroupType;

public class ModelBloodGroupType extends AbstractModel<BloodGroupType> {
	/**
	 * Built once when the class loads, and getInstance returns this same object. The public
	 * constructor still lets callers create further instances.
	 */
	private static ModelBloodGroupType modelType = new ModelBloodGroupType();

	public static ModelBloodGroupType getInstance() {
		return modelType;
	}
	
	public ModelBloodGroupType() {
		super(BloodGroupType.EMPTY, new ModelType[] {
				new ModelType(BloodGroupType.UNKNOWN, "unknown"),
				new ModelType(BloodGroupType.AB_NEGATIVE, "ab-"),
				new ModelType(BloodGroupType.AB_POSITIVE, "ab+"),
				new ModelType(BloodGroupType.A_NEGATIVE, "a-"),
				new ModelType(BloodGroupType.A_POSITIVE, "a+"),
				new ModelType(BloodGroupType.B_NEGATIVE, "b-"),
				new ModelType(BloodGroupType.B_POSITIVE, "b+"),
				new ModelType(BloodGroupType.O_NEGATIVE, "o-"),
				new ModelType(BloodGroupType.O_POSITIVE, "o+") });
	}

}
