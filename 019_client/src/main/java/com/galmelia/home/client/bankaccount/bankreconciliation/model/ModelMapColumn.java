/*
 * Keeps a list of detected columns, each with a number and a label, and translates between the
 * two. setComboBox replaces the list, normalises the labels and fills a combo with them. A label
 * chosen in that combo can then be turned back into its column number with getNumber.
 */
package com.galmelia.home.client.bankaccount.bankreconciliation.model;

import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.service.bankreconciliation.BankReconciliationTools;
import com.galmelia.home.service.bankreconciliation.MapColumn;

import java.util.List;

import javax.swing.JComboBox;

public class ModelMapColumn {
	private List<MapColumn> list;

	/**
	 * Constructor ModelMapColumn
	 * 
	 * @param list
	 */
	public ModelMapColumn(List<MapColumn> list) {
		this.list = list;
	}

	/**
	 * Method getList : a list
	 * 
	 * @return
	 */
	protected List<MapColumn> getList() {
		return list;
	}

	/**
	 * Method getString : a string
	 * 
	 * @param number
	 * @return
	 */
	public String getString(
							int number) {
		// If several columns share a number, the last one wins because the loop does not stop. No
		// match or a null list gives an empty string.
		String st = "";
		if (list != null)
			for (MapColumn mapColumn : list) {
				if (mapColumn.getNumber() == number)
					st = mapColumn.getEntitled();
			}
		return st;
	}

	/**
	 * Method getNumber : a int
	 * 
	 * @param n
	 * @return
	 */
	public int getNumber(
							Object n) {
		// The first exact label match wins. A null argument, a null list or no match gives -1.
		if (n != null)
			if (list != null)
				for (MapColumn mapColumn : list) {
					if (mapColumn.getEntitled().equals(n))
						return mapColumn.getNumber();
				}
		return -1;
	}

	/**
	 * Method setComboBox
	 * 
	 * @param jComboBox
	 * @param list
	 */
	public void setComboBox(
							JComboBox jComboBox,
							List<MapColumn> list) {
		// The combo is cleared first, so repeated calls do not stack items.
		jComboBox.removeAllItems();
		this.list = list;
		if (list != null) {
			jComboBox.setEnabled(true);
			for (MapColumn mapColumn : list) {
				// A blank label becomes the "column" text plus the column's letter, and the stored
				// MapColumn objects themselves are changed.
				if (mapColumn.getEntitled().trim().equals(""))
					mapColumn.setEntitled(MessageFactory
															.getMessageService()
															.getBundleStructure(
																				"column")
														+ " "
														+ BankReconciliationTools
																						.getInstance()
																						.columnLetter(mapColumn.getNumber()));
				// Double quotes are stripped before the label is stored and shown, so the combo
				// item equals the stored label and getNumber can match it.
				mapColumn.setEntitled(mapColumn.getEntitled().replace(
										"\"",
										""));
				jComboBox.addItem(mapColumn.getEntitled());
			}
		} else {
			// Without columns, the combo shows only the no-detect message and is disabled.
			jComboBox.addItem(MessageFactory
											.getMessageService()
											.getBundleStructure(
																"no.detect"));
			jComboBox.setEnabled(false);
		}
	}
}
