/*
 * Has the same shape as ModelAccessModeType, but lists only ELEMENT_USE and ELEMENT_ENTER and
 * leaves out ELEMENT_BASE. One instance is created at class load and handed out by getInstance;
 * the public constructor still allows more.
 */
package com.galmelia.home.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.AccessModeType;

public class ModelAccessModeTypeSimple extends AbstractModel<AccessModeType> {

	private static ModelAccessModeTypeSimple modelType = new ModelAccessModeTypeSimple();

	public static ModelAccessModeTypeSimple getInstance() {
		return modelType;
	}

	public ModelAccessModeTypeSimple() {
		super(AccessModeType.EMPTY, new ModelType[] {

				new ModelType(AccessModeType.ELEMENT_USE, "element.use"),
				new ModelType(AccessModeType.ELEMENT_ENTER, "element.enter") });
	}

}
