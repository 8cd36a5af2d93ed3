/*
 * Builds the choice list for PaymentIncidentType, with EMPTY as the base value. DOUBTFUL, UNPAID
 * and REJECTED follow, each keyed by its own name in lower case. The static instance is built once
 * when the class loads and shared through getInstance.
 */
package com.galmelia.home.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.model.PaymentIncidentType;

public class ModelPaymentIncidentType extends
		AbstractModel<PaymentIncidentType> {

	private static ModelPaymentIncidentType modelType = new ModelPaymentIncidentType();

	public static ModelPaymentIncidentType getInstance() {
		return modelType;
	}

	public ModelPaymentIncidentType() {
		super(PaymentIncidentType.EMPTY, new ModelType[] {

		new ModelType(PaymentIncidentType.DOUBTFUL, "doubtful"),
				new ModelType(PaymentIncidentType.UNPAID, "unpaid"),
				new ModelType(PaymentIncidentType.REJECTED, "rejected") });
	}
}
