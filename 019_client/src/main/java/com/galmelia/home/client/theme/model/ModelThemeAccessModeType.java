/*
 * Provides an AccessModeType model with EMPTY as its base value and one entry, ELEMENT_USE, paired
 * with the "element.use" key; getInstance returns one shared instance.
 */
package com.galmelia.home.client.theme.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.AccessModeType;

public class ModelThemeAccessModeType extends AbstractModel<AccessModeType>
{
	private static ModelThemeAccessModeType modelType = new ModelThemeAccessModeType();

	public static ModelThemeAccessModeType getInstance()
	{
		return modelType;
	}

	public ModelThemeAccessModeType()
	{
		super(AccessModeType.EMPTY, new ModelType[]
	    { new ModelType(AccessModeType.ELEMENT_USE, "element.use") });
	}
}
