/*
 * Maps the three family roles, father, mother and son, to lowercase keys for the AbstractModel
 * base, with EMPTY passed apart from the list. getInstance returns one instance built at class
 * load.
 */
package com.galmelia.home.client.profile.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.profile.model.ProfileType;

public class ModelProfileType extends AbstractModel<ProfileType> {
	private static ModelProfileType modelType = new ModelProfileType();

	public static ModelProfileType getInstance() {
		return modelType;
	}
	
	public ModelProfileType() {
		super(ProfileType.EMPTY, new ModelType[] {				
				new ModelType(ProfileType.FATHER,"father"),
				new ModelType(ProfileType.MOTHER, "mother"),
				new ModelType(ProfileType.SON, "son")});
	}

}
