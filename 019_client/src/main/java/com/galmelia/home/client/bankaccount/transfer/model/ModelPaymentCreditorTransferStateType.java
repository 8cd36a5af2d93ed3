/*
 * Binds the creditor transfer states TO_CASHED and CASHED to the keys "to.cashed" and "cashed" and
 * passes them, with EMPTY, to the AbstractModel constructor; one shared instance is kept.
 */
package com.galmelia.home.client.bankaccount.transfer.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.transfer.model.PaymentCreditorTransferStateType;

public class ModelPaymentCreditorTransferStateType extends AbstractModel<PaymentCreditorTransferStateType>{
   
	/**
	 * Built when the class loads, so getInstance returns this same object on every call.
	 */
	private static ModelPaymentCreditorTransferStateType modelType = new ModelPaymentCreditorTransferStateType();
	
	/**
	 * @return the modelType
	 */
	public static ModelPaymentCreditorTransferStateType getInstance() {
		return modelType;
	}

	public ModelPaymentCreditorTransferStateType() {
		// A raw ModelType array is used because Java forbids creating a generic array.
		super(PaymentCreditorTransferStateType.EMPTY, new ModelType[]{
				new ModelType<PaymentCreditorTransferStateType>(PaymentCreditorTransferStateType.TO_CASHED, "to.cashed"),
				new ModelType<PaymentCreditorTransferStateType>(PaymentCreditorTransferStateType.CASHED, "cashed")
				});
	}

}
