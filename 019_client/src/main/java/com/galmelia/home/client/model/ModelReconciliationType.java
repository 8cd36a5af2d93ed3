/*
 * Maps ReconciliationType to a two-entry choice list with EMPTY as the base value. RECONCILE uses
 * the key "yes" and NO_RECONCILE uses "no". getInstance returns the one instance created at class
 * load.
 */
package com.galmelia.home.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.ReconciliationType;

public class ModelReconciliationType extends AbstractModel<ReconciliationType> {

	private static ModelReconciliationType modelType = new ModelReconciliationType();

	public static ModelReconciliationType getInstance() {
		return modelType;
	}

	public ModelReconciliationType() {
		super(ReconciliationType.EMPTY, new ModelType[] {

		new ModelType(ReconciliationType.RECONCILE, "yes"),
				new ModelType(ReconciliationType.NO_RECONCILE, "no") });
	}
}
