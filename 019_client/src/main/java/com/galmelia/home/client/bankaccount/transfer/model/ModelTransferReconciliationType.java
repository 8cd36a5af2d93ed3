/*
 * Binds the reconciliation types NO_RECONCILE, CREDITOR_RECONCILE, DEBTOR_RECONCILE and RECONCILE
 * to keys and passes them, with EMPTY, to the AbstractModel constructor; a single instance built
 * at class load is shared through getInstance.
 */
package com.galmelia.home.client.bankaccount.transfer.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.transfer.model.TransferReconciliationType;

public class ModelTransferReconciliationType extends AbstractModel<TransferReconciliationType>{

	/**
	 * Created once during class initialisation; getInstance returns this object.
	 */
	private static ModelTransferReconciliationType modelType = new ModelTransferReconciliationType();
		
	/**
	 * @return the modelType
	 */
	public static ModelTransferReconciliationType getInstance() {
		return modelType;
	}

	public ModelTransferReconciliationType() {
		// These keys use underscores rather than dots, so CREDITOR_RECONCILE maps to
		// "creditor_reconcile".
		super(TransferReconciliationType.EMPTY, new ModelType[]{
				new ModelType<TransferReconciliationType>(TransferReconciliationType.NO_RECONCILE, "no_reconcile"),
				new ModelType<TransferReconciliationType>(TransferReconciliationType.CREDITOR_RECONCILE, "creditor_reconcile"),
				new ModelType<TransferReconciliationType>(TransferReconciliationType.DEBTOR_RECONCILE, "debtor_reconcile"),
				new ModelType<TransferReconciliationType>(TransferReconciliationType.RECONCILE, "reconcile")});
	}

}
