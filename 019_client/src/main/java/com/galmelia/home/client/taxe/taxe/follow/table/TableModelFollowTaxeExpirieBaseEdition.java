/*
 * Presents FollowTaxeExpirie entities as a thirteen-column table. The column order set in the
 * constructor has to match the column indexes used by getValueAt and getColumnAttribute.
 * getValueAt builds the value for each cell from the row's entity: a selection flag, two status
 * icons encoded as image bytes, formatted text and dates, and the entity itself in the last
 * column. getColumnClass reports byte[] for the two icon columns so they match what getValueAt
 * returns. getColumnAttribute maps each column to an entity attribute from the pagination package,
 * and persistDeleteList removes the selected rows through the taxe service.
 */
package com.galmelia.home.client.taxe.taxe.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.client.taxe.taxe.model.ModelTaxePaymentModeType;
import com.galmelia.home.client.taxe.taxe.model.ModelTaxePaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.galmelia.home.entity.taxe.FollowTaxeExpirie;
import com.galmelia.home.entity.taxe.model.TaxePaymentModeType;
import com.galmelia.home.entity.taxe.model.TaxePaymentStateType;
import com.dorlavia.util.Pair;

import java.awt.Dimension;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TableModelFollowTaxeExpirieBaseEdition extends AbstractTable<FollowTaxeExpirie> {

    public TableModelFollowTaxeExpirieBaseEdition() {
        // The header array defines columns 0 to 12 in order, and its labels are resolved from the
        // message bundle when the model is built. The key "dated" is used twice, at index 9 for
        // the effect date and at index 11 for the rejection date. Only indexes 7, 10 and 11 get
        // false as the second pair value.
        super(
                new Integer[]{0, 12},
                new Pair[]{
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("reconciliation"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("point"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("paid.to"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("account"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("mode"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("entitled"), false),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("state"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("dated"), true),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("payment.incident"), false),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("dated"), false),
                    new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)
                });
    }

    /**
     * Turns the selected row indexes into entities and removes them all in one service call. An
     * ErrorException is shown to the user under the "error.remove" key and is not rethrown, so the
     * caller cannot tell a failed removal from a successful one.
     */
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            TaxeFactory.getFollowTaxeExpirieService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowTaxeExpirieBaseEdition.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowTaxeExpirie followTaxeExpirie, int rowIndex, int columnIndex) {
        // Starts as null and stays null only when loading an icon image fails in column 1 or 2.
        Object object = null;
        switch (columnIndex) {
            case 0:
                // The checkbox value comes from the base class's selection state for this row, not
                // from the entity.
                object = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // Only RECONCILE shows the core CHECK icon. A null or any other reconciliation
                // type shows the home NO_CHECK icon. The image is drawn at 50x50 and turned into
                // bytes. An IOException is only logged, so the cell is left null.
                if (followTaxeExpirie.getReconciliationType() != null && followTaxeExpirie.getReconciliationType().equals(ReconciliationType.RECONCILE)) {
                    try {
                        object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK, new Dimension(50, 50)));
                    } catch (IOException ex) {
                        Logger.getLogger(TableModelFollowTaxeExpirieBaseEdition.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    try {
                        object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
                    } catch (IOException ex) {
                        Logger.getLogger(TableModelFollowTaxeExpirieBaseEdition.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                break;
            case 2:
                // Only the SETTLED state shows CHECK_1. For example, a POSTPONED row with
                // isSettled true gets NO_CHECK here even though column 8 reads "postponed &
                // settled".
                if (followTaxeExpirie.getPaymentState() != null && followTaxeExpirie.getPaymentState().equals(TaxePaymentStateType.SETTLED)) {
                    try {
                        object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK_1, new Dimension(50, 50)));
                    } catch (IOException ex) {
                        Logger.getLogger(TableModelFollowTaxeExpirieBaseEdition.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    try {
                        object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
                    } catch (IOException ex) {
                        Logger.getLogger(TableModelFollowTaxeExpirieBaseEdition.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                break;
            case 3:
                // Tier name and city are formatted separately and then joined with one space.
                object = ToolsClient.getInstance().formatString(followTaxeExpirie.getTierName()) + " " + ToolsClient.getInstance().formatString(followTaxeExpirie.getTierCity());
                break;
            case 4:
                object = followTaxeExpirie.getBankAccountName();
                break;
            case 5:
                // The raw amount goes through the shared amount formatter, so this cell is text
                // and not a number.
                object = ToolsClient.getInstance().formatDoubleAmount(followTaxeExpirie.getAmount());
                break;
            case 6:
                // Gives the localized label for the payment mode.
                object = ModelTaxePaymentModeType.getInstance().getString(followTaxeExpirie.getPaymentMode());
                break;
            case 7:
                // What this column shows depends on the payment mode. CREDIT_CARD gives the bank
                // card name. CHECK and BANK_CHECK give the cheque order and number joined by a
                // space. A null mode or any other mode leaves the cell empty.
                if (followTaxeExpirie.getPaymentMode() != null && followTaxeExpirie.getPaymentMode().equals(TaxePaymentModeType.CREDIT_CARD)) {
                    object = ToolsClient.getInstance().formatString(followTaxeExpirie.getBankCardName());
                } else if (followTaxeExpirie.getPaymentMode() != null && (followTaxeExpirie.getPaymentMode().equals(TaxePaymentModeType.CHECK) || followTaxeExpirie.getPaymentMode().equals(TaxePaymentModeType.BANK_CHECK))) {
                    object = ToolsClient.getInstance().formatString(followTaxeExpirie.getOrderCheque()) + " " + ToolsClient.getInstance().formatString(followTaxeExpirie.getNumberCheque());
                } else {
                    object = "";
                }
                break;
            case 8:
                // A POSTPONED payment that has since been settled shows both labels, for example
                // "label(POSTPONED) & label(SETTLED)". Every other state shows its own single
                // label.
                if (followTaxeExpirie.getPaymentState() != null && followTaxeExpirie.getPaymentState().equals(TaxePaymentStateType.POSTPONED) && followTaxeExpirie.isSettled()) {
                    object = ModelTaxePaymentStateType.getInstance().getString(followTaxeExpirie.getPaymentState()) + " & " + ModelTaxePaymentStateType.getInstance().getString(TaxePaymentStateType.SETTLED);
                } else {
                    object = ModelTaxePaymentStateType.getInstance().getString(followTaxeExpirie.getPaymentState());
                }
                break;
            case 9:
                // Formats the effect date, which is the value this column's attribute,
                // DATE_EFFECT, refers to.
                object = ToolsClient.getInstance().formatDate(followTaxeExpirie.getDateEffect());
                break;
            case 10:
                // The checks run in order of precedence. Rejected wins over everything else, so a
                // row that is both rejected and unpaid shows only "rejected". Doubtful and unpaid
                // together show both labels. A row with no incident gives an empty string.
                if (followTaxeExpirie.isRejected()) {
                    object = MessageFactory.getMessageService().getBundleStructure("rejected");
                } else if (followTaxeExpirie.isDoubtful() && followTaxeExpirie.isUnpaid()) {
                    object = MessageFactory.getMessageService().getBundleStructure("doubtful") + " & " + MessageFactory.getMessageService().getBundleStructure("unpaid");
                } else if (followTaxeExpirie.isDoubtful()) {
                    object = MessageFactory.getMessageService().getBundleStructure("doubtful");
                } else if (followTaxeExpirie.isUnpaid()) {
                    object = MessageFactory.getMessageService().getBundleStructure("unpaid");
                } else {
                    object = "";
                }
                break;
            case 11:
                // Only rejected rows get an incident date. A doubtful or unpaid row has a label in
                // column 10 but stays blank here.
                if (followTaxeExpirie.isRejected()) {
                    object = ToolsClient.getInstance().formatDate(followTaxeExpirie.getDateRejected());
                } else {
                    object = "";
                }
                break;
            case 12:
                // Gives the whole entity to the action column rather than a display value.
                object = followTaxeExpirie;
                break;
            default:
                // Any column index outside 0 to 12 gives an empty string.
                object = "";
        }
        return object;
    }

    @Override
    public Class getColumnClass(int c) {
        // Columns 1 and 2 must report byte[] because getValueAt puts encoded image bytes in them.
        // All other columns use the base class's type.
        switch (c) {
            case 1:
            case 2:
                return byte[].class;
            default:
                return super.getColumnClass(c);
        }
    }

    public AttributeType getColumnAttribute(int columnIndex) {
        // Columns 2 and 8 both map to PAYMENT_STATE. Columns 0, 7, 12 and any other index fall
        // through to EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowTaxeExpirie.Attribute.RECONCILIATION_TYPE;
            case 2:
                return FollowTaxeExpirie.Attribute.PAYMENT_STATE;
            case 3:
                return FollowTaxeExpirie.Attribute.TIER_NAME;
            case 4:
                return FollowTaxeExpirie.Attribute.BANK_ACCOUNT_NAME;
            case 5:
                return FollowTaxeExpirie.Attribute.AMOUNT;
            case 6:
                return FollowTaxeExpirie.Attribute.PAYMENT_MODE;
            case 8:
                return FollowTaxeExpirie.Attribute.PAYMENT_STATE;
            case 9:
                return FollowTaxeExpirie.Attribute.DATE_EFFECT;
            case 10:
                // Column 10 combines rejected, doubtful and unpaid into one text, but it maps to
                // the single INCIDENT attribute.
                return FollowTaxeExpirie.Attribute.INCIDENT;
            case 11:
                return FollowTaxeExpirie.Attribute.DATE_INCIDENT;
            default:
                return FollowTaxeExpirie.Attribute.EMPTY;
        }
    }
}
