/*
 * Table model for the detail lines of a tax: selection state, theme, nature, category,
 * sub-category, formatted amount, and an action column holding the TaxeDetail itself. The nature,
 * category and sub-category labels use the locale entry's own text when it is not blank, and
 * otherwise ask that entry for its text in the JVM default locale. A missing object or locale
 * entry shows as an empty string. The theme header is the only one passed with a false flag.
 */
package com.galmelia.home.client.taxe.taxe.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.entity.taxe.TaxeDetail;
import com.dorlavia.util.Pair;

import java.util.Locale;

public class TableModelPanelHomeTaxe2 extends
		AbstractTable<TaxeDetail> {

	public TableModelPanelHomeTaxe2() {
		// {0, 6} are the indices of the selection and action columns among the seven headers.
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
	protected Object getValueAt(TaxeDetail taxeDetail, int rowIndex, int columnIndex) {
		Object object = null;

		switch (columnIndex) {

		case 0:
			object = super.isSelectedRow(rowIndex);
			break;

		case 1:
			// A null theme shows as an empty string rather than throwing.
			if(taxeDetail.getTheme() != null){
				object = taxeDetail.getTheme().getEntitled();
			}
			else {
				object = "";
			}
			break;

		case 2:
			if(taxeDetail.getNature() != null && taxeDetail.getNature().getLocale() != null){
				// Only non-blank text counts. For example, an entitled of two spaces trims to
				// empty, so the default-locale lookup in the else branch is used instead.
				if(taxeDetail.getNature().getLocale().getEntitled() != null && !taxeDetail.getNature().getLocale().getEntitled().trim().isEmpty()){
					object = taxeDetail.getNature().getLocale().getEntitled();
				}
				else {
					object = taxeDetail.getNature().getLocale().getEntitled(Locale.getDefault());
				}
			}
			else {
				object = "";
			}
			break;
		case 3:
			// Same fallback as the nature column: own text if not blank, otherwise the
			// default-locale text, and an empty string when the category or its locale is null.
			if(taxeDetail.getCategory() != null && taxeDetail.getCategory().getLocale() != null){
				if(taxeDetail.getCategory().getLocale().getEntitled() != null && !taxeDetail.getCategory().getLocale().getEntitled().trim().isEmpty()){
					object = taxeDetail.getCategory().getLocale().getEntitled();
				}
				else {
					object = taxeDetail.getCategory().getLocale().getEntitled(Locale.getDefault());
				}
			}
			else {
				object = "";
			}
			break;
		case 4:
			// Same null and blank handling as the nature and category columns, applied to the
			// sub-category.
			if(taxeDetail.getSubCategory() != null && taxeDetail.getSubCategory().getLocale() != null){
				if(taxeDetail.getSubCategory().getLocale().getEntitled() != null && !taxeDetail.getSubCategory().getLocale().getEntitled().trim().isEmpty()){
					object = taxeDetail.getSubCategory().getLocale().getEntitled();
				}
				else {
					object = taxeDetail.getSubCategory().getLocale().getEntitled(Locale.getDefault());
				}
			}
			else {
				object = "";
			}
			break;
		case 5:
			object = ToolsClient.getInstance().formatDoubleAmount(taxeDetail.getAmount());
			break;
		case 6:
			object = taxeDetail;
			break;
		// Any index beyond 6 yields an empty string.
		default:
			object = "";
			break;
		}

		return object;
	}
}
