/*
 * Supplies the rows of a table of expenditure detail lines. Each row shows a selection box, theme,
 * nature, category, sub-category, amounts excluding tax, VAT and including tax, the VAT rate and
 * an action cell. The constructor builds the column headers from message-bundle labels. getValueAt
 * is then called once per cell and turns the row's ExpenditureDetail into display text. Any
 * missing reference shows as an empty string.
 */
package com.galmelia.home.client.expenditure.expenditure.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.dorlavia.util.Pair;

import java.util.Locale;

public class TableModelPanelHomeExpenditure2SarlEdition extends
		AbstractTable<ExpenditureDetail> {

	public TableModelPanelHomeExpenditure2SarlEdition() {
		// The ten header pairs, indexes 0 to 9, line up one-to-one with the cases in getValueAt,
		// and the integer array lists 0 and 9, the selection and action columns; adding a column
		// means changing the headers, this array and the switch together.
		super(
				new Integer[] { 0, 9 },
				new Pair[] {
						new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("theme"),false),
						new Pair(MessageFactory.getMessageService().getBundleStructure("nature"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("category"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("sub.category"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("amount.ht"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("amount.vat"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("amount.ttc"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("vat.rate"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)});
	}
	
	@Override
	protected Object getValueAt(ExpenditureDetail expenditureDetail, int rowIndex, int columnIndex) {
		Object object = null;

		switch (columnIndex) {

		case 0:
			// The selection state is held by the base class and looked up by row index, not read
			// from the entity.
			object = super.isSelectedRow(rowIndex);
			break;

		case 1:
			if(expenditureDetail.getTheme() != null){
				object = expenditureDetail.getTheme().getEntitled();
			}
			else {
				// A missing theme shows as an empty string rather than null.
				object = "";
			}
			
			break;

		case 2:
			if(expenditureDetail.getNature() != null && expenditureDetail.getNature().getLocale() != null){
				// The stored label wins only when it is non-null and not blank after trim; for
				// example "  " trims to "" and falls through to getEntitled with the default
				// locale, and the category and sub-category columns repeat this rule.
				if(expenditureDetail.getNature().getLocale().getEntitled() != null && !expenditureDetail.getNature().getLocale().getEntitled().trim().isEmpty()){
					object = expenditureDetail.getNature().getLocale().getEntitled();
				}
				else {
					object = expenditureDetail.getNature().getLocale().getEntitled(Locale.getDefault());
				}
			}
			else {
				object = "";
			}
			
			break;
		case 3:
			if(expenditureDetail.getCategory() != null && expenditureDetail.getCategory().getLocale() != null){
				if(expenditureDetail.getCategory().getLocale().getEntitled() != null && !expenditureDetail.getCategory().getLocale().getEntitled().trim().isEmpty()){
					object = expenditureDetail.getCategory().getLocale().getEntitled();
				}
				else {
					object = expenditureDetail.getCategory().getLocale().getEntitled(Locale.getDefault());
				}
			}
			else {
				object = "";
			}
			break;
		case 4:
			if(expenditureDetail.getSubCategory() != null && expenditureDetail.getSubCategory().getLocale() != null){
				if(expenditureDetail.getSubCategory().getLocale().getEntitled() != null && !expenditureDetail.getSubCategory().getLocale().getEntitled().trim().isEmpty()){
					object = expenditureDetail.getSubCategory().getLocale().getEntitled();
				}
				else {
					object = expenditureDetail.getSubCategory().getLocale().getEntitled(Locale.getDefault());
				}
			}
			else {
				object = "";
			}
			break;
		case 5:
			object = ToolsClient.getInstance().formatDoubleAmount(expenditureDetail.getAmount());
			break;
		case 6:
			// VAT is not stored on the line but derived as total including tax minus amount
			// excluding tax; for example 120.0 - 100.0 gives 20.0, which is then formatted.
			object = ToolsClient.getInstance().formatDoubleAmount((expenditureDetail.getAmountTotalTTC()-expenditureDetail.getAmount()));
			break;
		case 7:
			object = ToolsClient.getInstance().formatDoubleAmount(expenditureDetail.getAmountTotalTTC());
			break;
		case 8:
			if(expenditureDetail.getVat() != null){
				// The rate is read only when a VAT object is present; otherwise the cell is blank.
				object = ToolsClient.getInstance().formatPourcent(expenditureDetail.getVat().getRate()) ;
			}
			else{
				object = "";
			}
			
			break;
		case 9:
			// The action column returns the whole entity rather than text, so the cell has the
			// row's object to work on.
			object = expenditureDetail;
			break;
		default:
			// Any index outside 0 to 9 renders as an empty string.
			object = "";
			break;
		}

		return object;
	}
}
