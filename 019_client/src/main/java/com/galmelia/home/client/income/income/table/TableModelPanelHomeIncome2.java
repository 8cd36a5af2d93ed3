/*
 * Supplies the rows of a table of income detail lines with seven columns: selection, theme,
 * nature, category, sub-category, amount and action. The constructor builds the headers from the
 * message bundle. getValueAt turns each IncomeDetail into display text. A missing theme, nature,
 * category or sub-category shows as an empty string.
 */
package com.galmelia.home.client.income.income.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.income.IncomeDetail;
import com.dorlavia.util.Pair;

import java.util.Locale;

public class TableModelPanelHomeIncome2 extends
		AbstractTable<IncomeDetail> {

	public TableModelPanelHomeIncome2() {
		// The seven header pairs, indexes 0 to 6, match the getValueAt cases. The integer array
		// lists 0 and 6, the selection and action columns.
		super(
				new Integer[] { 0, 6 },
				new Pair[] {
						new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("theme"),false),
						new Pair(MessageFactory.getMessageService().getBundleStructure("nature"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("category"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("sub.category"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true),
						new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)});
	}

	@Override
	protected Object getValueAt(IncomeDetail incomeDetail, int rowIndex, int columnIndex) {
		Object object = null;

		switch (columnIndex) {

		case 0:
			// The selection state comes from the base class by row index.
			object = super.isSelectedRow(rowIndex);
			break;

		case 1:
			if(incomeDetail.getTheme() != null){
				object = incomeDetail.getTheme().getEntitled();
			}
			else {
				object = "";
			}
			break;

		case 2:
			if(incomeDetail.getNature() != null && incomeDetail.getNature().getLocale() != null){
				// The stored label is used only when it is non-null and not blank after trim.
				// Otherwise getEntitled with the default locale supplies it; for example an empty
				// label falls back. The category and sub-category columns repeat this rule.
				if(incomeDetail.getNature().getLocale().getEntitled() != null && !incomeDetail.getNature().getLocale().getEntitled().trim().isEmpty()){
					object = incomeDetail.getNature().getLocale().getEntitled();
				}
				else {
					object = incomeDetail.getNature().getLocale().getEntitled(Locale.getDefault());
				}
			}
			else {
				object = "";
			}
			break;
		case 3:
			if(incomeDetail.getCategory() != null && incomeDetail.getCategory().getLocale() != null){
				if(incomeDetail.getCategory().getLocale().getEntitled() != null && !incomeDetail.getCategory().getLocale().getEntitled().trim().isEmpty()){
					object = incomeDetail.getCategory().getLocale().getEntitled();
				}
				else {
					object = incomeDetail.getCategory().getLocale().getEntitled(Locale.getDefault());
				}
			}
			else {
				object = "";
			}
			break;
		case 4:
			if(incomeDetail.getSubCategory() != null && incomeDetail.getSubCategory().getLocale() != null){
				if(incomeDetail.getSubCategory().getLocale().getEntitled() != null && !incomeDetail.getSubCategory().getLocale().getEntitled().trim().isEmpty()){
					object = incomeDetail.getSubCategory().getLocale().getEntitled();
				}
				else {
					object = incomeDetail.getSubCategory().getLocale().getEntitled(Locale.getDefault());
				}
			}
			else {
				object = "";
			}
			break;
		case 5:
			object = ToolsClient.getInstance().formatDoubleAmount(incomeDetail.getAmount());
			break;
		case 6:
			// The action column returns the whole entity for the action cell.
			object = incomeDetail;
			break;
		default:
			// Indexes outside 0 to 6 show an empty string.
			object = "";
			break;
		}

		return object;
	}
}
