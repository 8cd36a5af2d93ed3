/*
 * Supplies the choice list for accounting entry part types. The constructor hands EMPTY to the
 * superclass, then registers five constants, each paired with a string key, in the order written.
 * A shared instance is built when the class loads and is returned by getInstance.
 */
package com.galmelia.home.client.scoreboard.journalbank.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.home.entity.accountingentry.AccountingEntryPartType;

public class ModelAccountingEntryPartType extends AbstractModel<AccountingEntryPartType>{
	/**
	 * Created eagerly at class initialisation. The public constructor still allows further,
	 * independent instances besides this one.
	 */
	private static ModelAccountingEntryPartType modelType = new ModelAccountingEntryPartType();
	
	public static ModelAccountingEntryPartType getInstance(){
		return ModelAccountingEntryPartType.modelType;
	}
	
	public ModelAccountingEntryPartType() {
		super(AccountingEntryPartType.EMPTY);
		this.setModelTypes(new ModelType[]{new ModelType(AccountingEntryPartType.INVOICE, "invoice"),
		                                   new ModelType(AccountingEntryPartType.REFUND_EXPENDITURE, "refund.expenditure"),
		                                   new ModelType(AccountingEntryPartType.REFUND_INCOME, "refund.income"),
		                                   new ModelType(AccountingEntryPartType.REFUND_TAXE, "refund.taxe"),
		                                   new ModelType(AccountingEntryPartType.TRANSFER, "transfer")});
    }
	
	
}
