/*
 * Holds the shared choice list for AccessModeType, with EMPTY as the base value. Three entries
 * pair ELEMENT_USE, ELEMENT_ENTER and ELEMENT_BASE with text keys. The static instance is built
 * when the class loads, and getInstance returns it.
 */
package com.galmelia.home.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.AccessModeType;

public class ModelAccessModeType extends AbstractModel<AccessModeType> {

	private static ModelAccessModeType modelType = new ModelAccessModeType();

	public static ModelAccessModeType getInstance() {
		return modelType;
	}

	public ModelAccessModeType() {
		super(AccessModeType.EMPTY, new ModelType[] {

				new ModelType(AccessModeType.ELEMENT_USE, "element.use"),
				new ModelType(AccessModeType.ELEMENT_ENTER, "element.enter"),
				new ModelType(AccessModeType.ELEMENT_BASE, "element.base") });
	}

}
