/*
 * Maps each ElementBankReconciliation to a nine-column table row: selection flag, state icon,
 * label, action date, settled and cashed amounts, third party, entry date and action column. The
 * state column returns a 50 by 50 icon as a byte array picked by reconciliation type, and
 * getColumnClass marks that column as byte[]. The last column returns the element itself for the
 * matching editor cell.
 */
package com.galmelia.home.client.bankaccount.bankreconciliation.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.bankreconciliation.ElementBankReconciliation;

import java.awt.Dimension;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Row type is ElementBankReconciliation, the same type the editor cell in this package edits.
 */
public class TableModelPanelHomeBankReconciliation2 extends AbstractTable<ElementBankReconciliation> {

    /**
     * Headers come from the message bundle in column order, so the bundle keys must stay in step
     * with the cases in getValueAt.
     */
    public TableModelPanelHomeBankReconciliation2() {
        super(new String[]{
            MessageFactory.getMessageService().getBundleStructure("jtable.select"),
            MessageFactory.getMessageService().getBundleStructure("state"),
            MessageFactory.getMessageService().getBundleStructure("entitled"),
            MessageFactory.getMessageService().getBundleStructure("dated"),
            MessageFactory.getMessageService().getBundleStructure("settled"),
            MessageFactory.getMessageService().getBundleStructure("cashed"),
            MessageFactory.getMessageService().getBundleStructure("tiers"),
            MessageFactory.getMessageService().getBundleStructure("date.forecast"),
            MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 8});
    }

    /**
     * Works on the row object the base class passes in; rowIndex is used only to ask the base
     * class whether that row is selected.
     */
    @Override
    protected Object getValueAt(ElementBankReconciliation elementBankReconciliation, int rowIndex, int columnIndex) {
        Object object = null;
        switch (columnIndex) {
            case 0:
                // The selection state is kept by the base class per row index, not on the element.
                object = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // Starts as an empty string, so a null type, an unlisted type or a failed image
                // read all leave the state cell with an empty string.
                object = "";
                if (elementBankReconciliation.getBankReconciliationType() != null) {
                    switch (elementBankReconciliation.getBankReconciliationType()) {
                        case RECONCILIATION_FAIL:
                            try {
                                // Each state becomes an image resized to 50 by 50 and turned into
                                // bytes; a failed conversion is logged and leaves the empty
                                // string.
                                object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.HELP_1, new Dimension(50, 50)));
                            } catch (IOException ex) {
                                Logger.getLogger(TableModelPanelHomeBankReconciliation2.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            break;
                        case RECONCILIATION_OK:
                            try {
                                object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK, new Dimension(50, 50)));
                            } catch (IOException ex) {
                                Logger.getLogger(TableModelPanelHomeBankReconciliation2.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            break;
                        case RECONCILIATION_UPDATED:
                            try {
                                object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.TRANSFER_1, new Dimension(50, 50)));
                            } catch (IOException ex) {
                                Logger.getLogger(TableModelPanelHomeBankReconciliation2.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 2:
                object = elementBankReconciliation.getEntitled();
                break;
            case 3:
                // Dates and amounts are formatted here, so these columns hold display text rather
                // than the raw values.
                object = ToolsClient.getInstance().formatDate(elementBankReconciliation.getDateAction());
                break;
            case 4:
                object = ToolsClient.getInstance().formatDoubleAmount(elementBankReconciliation.getSettled());
                break;
            case 5:
                object = ToolsClient.getInstance().formatDoubleAmount(elementBankReconciliation.getCashed());
                break;
            case 6:
                object = elementBankReconciliation.getTiers();
                break;
            case 7:
                object = ToolsClient.getInstance().formatDate(elementBankReconciliation.getDateEntry());
                break;
            case 8:
                // The action column returns the whole element, so the editor cell gets the row
                // object instead of a display value.
                object = elementBankReconciliation;
                break;
            default:
                // Column indexes outside 0 to 8 get an empty string instead of an exception.
                object = "";
        }

        return object;
    }

    /**
     * Only column 1 is overridden, to match the byte arrays returned by getValueAt; the base class
     * answers for every other column.
     */
    @Override
    public Class getColumnClass(int c) {
        switch (c) {
            case 1:
                return byte[].class;
            default:
                return super.getColumnClass(c);
        }
    }

}
