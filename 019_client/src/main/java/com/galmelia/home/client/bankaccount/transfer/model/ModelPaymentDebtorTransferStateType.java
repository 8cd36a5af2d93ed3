/*
 * Binds the debtor transfer states TO_SETTLE and SETTLED to the keys "to.settled" and "settled"
 * and passes them, with EMPTY, to the AbstractModel constructor; one shared instance is kept.
 */
package com.galmelia.home.client.bankaccount.transfer.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.transfer.model.PaymentDebtorTransferStateType;

public class ModelPaymentDebtorTransferStateType extends AbstractModel<PaymentDebtorTransferStateType>{

	/**
	 * Built at class load and returned by every getInstance call.
	 */
	private static ModelPaymentDebtorTransferStateType modelType = new ModelPaymentDebtorTransferStateType();
	
	/**
	 * @return the modelType
	 */
	public static ModelPaymentDebtorTransferStateType getInstance() {
		return modelType;
	}

	/**
	 * Being public, the constructor lets callers build their own instances apart from the shared
	 * one.
	 */
	public ModelPaymentDebtorTransferStateType() {
		super(PaymentDebtorTransferStateType.EMPTY, new ModelType[]{
				new ModelType<PaymentDebtorTransferStateType>(PaymentDebtorTransferStateType.TO_SETTLE, "to.settled"),
				new ModelType<PaymentDebtorTransferStateType>(PaymentDebtorTransferStateType.SETTLED, "settled")
				});
	}

}
