/*
 * Table model that shows FollowExpenditureExpirie entities in 13 columns: selection,
 * reconciliation and settlement icons, payee, account, amount, payment mode, mode details, state,
 * effect date, incident, incident date and action. The constructor fixes column titles and order.
 * getValueAt turns one entity into each cell's value, and getColumnClass declares columns 1 and 2
 * as image bytes. getColumnAttribute maps each column index to an entity attribute, and
 * persistDeleteList sends the selected rows' entities to the expenditure service for removal.
 * Column indexes must stay aligned across the constructor, getValueAt and getColumnAttribute.
 */
package com.galmelia.home.client.expenditure.expenditure.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditurePaymentModeType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditurePaymentStateType;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.expenditure.FollowExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.dorlavia.util.Pair;

import java.awt.Dimension;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings("serial")
public class TableModelFollowExpenditureExpirieBaseEdition extends AbstractTable<FollowExpenditureExpirie> {

  public TableModelFollowExpenditureExpirieBaseEdition() {
    // Titles come from resource bundle keys, so "dated" is used for both column 9 and column 11;
    // columns 7, 10 and 11 are the only ones whose Pair flag is false.
    super(new Integer[] { 0, 12 }, new Pair[] { new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true), // 0
        new Pair(MessageFactory.getMessageService().getBundleStructure("reconciliation"), true), // 1
        new Pair(MessageFactory.getMessageService().getBundleStructure("point"), true), // 2
        new Pair(MessageFactory.getMessageService().getBundleStructure("paid.to"), true), // 3
        new Pair(MessageFactory.getMessageService().getBundleStructure("account"), true), // 4
        new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true), // 5
        new Pair(MessageFactory.getMessageService().getBundleStructure("mode"), true), // 6
        new Pair(MessageFactory.getMessageService().getBundleStructure("entitled"), false), // 7
        new Pair(MessageFactory.getMessageService().getBundleStructure("state"), true), // 8
        new Pair(MessageFactory.getMessageService().getBundleStructure("dated"), true), // 9

        new Pair(MessageFactory.getMessageService().getBundleStructure("payment.incident"), false), // 10
        new Pair(MessageFactory.getMessageService().getBundleStructure("dated"), false), // 11 
        new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true) // 12
    });
  }

  /**
   * Turns the selected row indexes into entities through the base table and removes them in one
   * service call; an ErrorException is shown to the user under the "error.remove" key instead of
   * being rethrown.
   */
  protected void persistDeleteList(List<Integer> listSelected) {
    try {
      ExpenditureFactory.getFollowExpenditureExpirieService().removes(super.getEntities(listSelected));
    } catch (ErrorException ex) {
      MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowExpenditureExpirieBaseEdition.class, ex);
    }
  }

  @Override
  public Class getColumnClass(final int c) {
    // Columns 1 and 2 must report byte[] because getValueAt returns encoded image bytes for them;
    // every other column keeps the base class type.
    switch (c) {
      case 1:
        return byte[].class;
      case 2:
        return byte[].class;
      default:
        return super.getColumnClass(c);
    }
  }

  @Override
  protected Object getValueAt(FollowExpenditureExpirie followExpenditureExpirie, int rowIndex, int columnIndex) {
    // Stays null for the icon columns when reading an image fails, so that cell gets no value
    // while the error is logged.
    Object object = null;
    switch (columnIndex) {
      case 0:
        object = super.isSelectedRow(rowIndex);
        break;
      case 1:
        // A null reconciliation type falls to the else branch, so it shows the same NO_CHECK icon
        // as any type other than RECONCILE.
        if (followExpenditureExpirie.getReconciliationType() != null && followExpenditureExpirie.getReconciliationType().equals(ReconciliationType.RECONCILE)) {
          try {
            // Each call loads the style image at 50x50 and converts it to bytes again, once per
            // rendered cell.
            object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK, new Dimension(50, 50)));
          } catch (IOException ex) {
            Logger.getLogger(TableModelFollowExpenditureExpirieBaseEdition.class.getName()).log(Level.SEVERE, null, ex);
          }
        } else {
          try {
            object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
          } catch (IOException ex) {
            Logger.getLogger(TableModelFollowExpenditureExpirieBaseEdition.class.getName()).log(Level.SEVERE, null, ex);
          }
        }
        break;
      case 2:
        // Only SETTLED gets the CHECK_1 icon; POSTPONED and null states show NO_CHECK, even when
        // the entity is settled.
        if (followExpenditureExpirie.getPaymentState() != null && followExpenditureExpirie.getPaymentState().equals(ExpenditurePaymentStateType.SETTLED)) {
          try {
            object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK_1, new Dimension(50, 50)));
          } catch (IOException ex) {
            Logger.getLogger(TableModelFollowExpenditureExpirieBaseEdition.class.getName()).log(Level.SEVERE, null, ex);
          }
        } else {
          try {
            object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
          } catch (IOException ex) {
            Logger.getLogger(TableModelFollowExpenditureExpirieBaseEdition.class.getName()).log(Level.SEVERE, null, ex);
          }
        }
        break;
      case 3:
        // Each part is passed through formatString on its own before the two are joined with a
        // space.
        object = ToolsClient.getInstance().formatString(followExpenditureExpirie.getTierName()) + " " + ToolsClient.getInstance().formatString(followExpenditureExpirie.getTierCity());
        break;
      case 4:
        object = followExpenditureExpirie.getBankAccountName();
        break;
      case 5:
        object = ToolsClient.getInstance().formatDoubleAmount(followExpenditureExpirie.getAmount());
        break;
      case 6:
        object = ModelExpenditurePaymentModeType.getInstance().getString(followExpenditureExpirie.getPaymentMode());
        break;
      case 7:
        // The detail text depends on the mode: card name for CREDIT_CARD, order plus cheque number
        // for CHECK or BANK_CHECK, and an empty string for any other mode or a null mode.
        if (followExpenditureExpirie.getPaymentMode() != null && followExpenditureExpirie.getPaymentMode().equals(ExpenditurePaymentModeType.CREDIT_CARD)) {
          object = ToolsClient.getInstance().formatString(followExpenditureExpirie.getBankCardName());
        } else if (followExpenditureExpirie.getPaymentMode() != null && (followExpenditureExpirie.getPaymentMode().equals(ExpenditurePaymentModeType.CHECK) 
                || followExpenditureExpirie.getPaymentMode().equals(ExpenditurePaymentModeType.BANK_CHECK))) {
          object = ToolsClient.getInstance().formatString(followExpenditureExpirie.getOrderCheque()) + " " + ToolsClient.getInstance().formatString(followExpenditureExpirie.getNumberCheque());
        } else {
          object = "";
        }
        break;
      case 8:
        // A postponed payment that was later settled shows both labels, for example the POSTPONED
        // label, then " & ", then the SETTLED label; every other case shows the single state
        // label.
        if (followExpenditureExpirie.getPaymentState() != null && followExpenditureExpirie.getPaymentState().equals(ExpenditurePaymentStateType.POSTPONED) && followExpenditureExpirie.isSettled()) {
          object = ModelExpenditurePaymentStateType.getInstance().getString(followExpenditureExpirie.getPaymentState()) + " & " + ModelExpenditurePaymentStateType.getInstance().getString(ExpenditurePaymentStateType.SETTLED);
        } else {
          object = ModelExpenditurePaymentStateType.getInstance().getString(followExpenditureExpirie.getPaymentState());
        }
        break;
      case 9:
        object = ToolsClient.getInstance().formatDate(followExpenditureExpirie.getDateEffect());
        break;
      case 10:
        // Rejection takes priority: a rejected entry shows only "rejected", even if it is also
        // doubtful or unpaid.
        if (followExpenditureExpirie.isRejected()) {
          object = MessageFactory.getMessageService().getBundleStructure("rejected");
        } else if (followExpenditureExpirie.isDoubtful() && followExpenditureExpirie.isUnpaid()) {
          object = MessageFactory.getMessageService().getBundleStructure("doubtful") + " & " + MessageFactory.getMessageService().getBundleStructure("unpaid");
        } else if (followExpenditureExpirie.isDoubtful()) {
          object = MessageFactory.getMessageService().getBundleStructure("doubtful");
        } else if (followExpenditureExpirie.isUnpaid()) {
          object = MessageFactory.getMessageService().getBundleStructure("unpaid");
        } else {
          object = "";
        }
        break;
      case 11:
        // The incident date is the rejection date, so it is filled only for rejected entries;
        // doubtful or unpaid entries leave it empty.
        if (followExpenditureExpirie.isRejected()) {
          object = ToolsClient.getInstance().formatDate(followExpenditureExpirie.getDateRejected());
        } else {
          object = "";
        }        
        break;
      
      case 12:
        // The action column returns the whole entity instead of a display value, which gives that
        // cell the row object itself.
        object = followExpenditureExpirie;
        break;
      default:
        object = "";
        break;
    }
    return object;
  }

  public AttributeType getColumnAttribute(int columnIndex) {
    final FollowExpenditureExpirie.Attribute attribute = FollowExpenditureExpirie.Attribute.EMPTY;
    // Columns 2 and 8 both map to PAYMENT_STATE because both are drawn from the payment state;
    // columns 7 and 12 have no mapping and fall to EMPTY through the default branch.
    switch (columnIndex) {
      case 0:
        return FollowExpenditureExpirie.Attribute.EMPTY;
      case 1:
        return FollowExpenditureExpirie.Attribute.RECONCILIATION_TYPE;
      case 2:
        return FollowExpenditureExpirie.Attribute.PAYMENT_STATE;
      case 3:
        return FollowExpenditureExpirie.Attribute.TIER_NAME;
      case 4:
        return FollowExpenditureExpirie.Attribute.BANK_ACCOUNT_NAME;
      case 5:
        return FollowExpenditureExpirie.Attribute.AMOUNT;
      case 6:
        return FollowExpenditureExpirie.Attribute.PAYMENT_MODE;
      case 8:
        return FollowExpenditureExpirie.Attribute.PAYMENT_STATE;
      case 9:
        return FollowExpenditureExpirie.Attribute.DATE_EFFECT;
      case 10:
        // The incident column gets one attribute, even though its text combines the rejected,
        // doubtful and unpaid flags.
        return FollowExpenditureExpirie.Attribute.INCIDENT;
      case 11:
        // Maps to DATE_INCIDENT, although the cell only shows getDateRejected, and only for
        // rejected entries.
        return FollowExpenditureExpirie.Attribute.DATE_INCIDENT;
      default:
        return FollowExpenditureExpirie.Attribute.EMPTY;
    }
  }
}
