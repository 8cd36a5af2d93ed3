/*
 * Binds five transfer types to the numbered keys "type.1" to "type.5" and passes them, with EMPTY,
 * to the AbstractModel constructor. getStringType reads a value for an entry from the message
 * service under "transfer_type". One instance, built at class load, is shared through getInstance.
 */
package com.galmelia.home.client.bankaccount.transfer.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.transfer.model.TransferType;

public class ModelTransferType extends AbstractModel<TransferType> {

	private static ModelTransferType modelType = new ModelTransferType();

	public static ModelTransferType getInstance() {
		return modelType;
	}

	public ModelTransferType() {
		super(TransferType.EMPTY, new ModelType[] {
				new ModelType<TransferType>(TransferType.WITHDRAWAL_CB, "type.1"), 
				new ModelType<TransferType>(TransferType.WITHDRAWAL_WICKET, "type.2"),
				new ModelType<TransferType>(TransferType.TRANSFER_INTERN, "type.3"),
				new ModelType<TransferType>(TransferType.TRANSFER_INTERBANK, "type.4"), 
				new ModelType<TransferType>(TransferType.DISCOUNT_SPECIES, "type.5") 
				});
	}
	
	/**
	 * The parameter shadows the static modelType field, so this method reads the entry passed in,
	 * not the shared instance.
	 */
	protected String getStringType(ModelType<TransferType> modelType) {
		return MessageFactory.getMessageService().getValue("transfer_type", modelType.getStringType());
	}
}
