/*
 * Provides a twelve-column table of tax payment entries of type FollowTaxeExpirie. Reconciliation
 * and settlement appear as icons, and the tier, invoice, amount, mode, bank and state appear as
 * text. The constructor sets the headers, getValueAt builds each cell, getColumnClass declares the
 * two icon columns as byte arrays, getColumnAttribute ties columns to entity attributes, and
 * persistDeleteList deletes the selected rows through the FollowTaxeExpirie service. The column
 * index order is shared by all of these methods and must be kept in step.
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

public class TableModelFollowTaxeExpirieAeEdition extends AbstractTable<FollowTaxeExpirie> {

  public TableModelFollowTaxeExpirieAeEdition() {
    // Indexes 0 and 11 are the select and action columns; the entitled header, column 7, is the
    // only pair built with false instead of true.
    super(new Integer[]{0, 11},
            new Pair[]{
              new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("reconciliation"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("point"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("paid.to"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("number.invoice"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("amount"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("mode"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("entitled"), false),
              new Pair(MessageFactory.getMessageService().getBundleStructure("account"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("state"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("dated"), true),
              new Pair(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)});
  }

  /**
   * Looks up the entities behind the selected row indexes and removes them in one service call; an
   * ErrorException is reported as an error.remove message and is not propagated.
   */
  protected void persistDeleteList(List<Integer> listSelected) {
    try {
      TaxeFactory.getFollowTaxeExpirieService().removes(super.getEntities(listSelected));
    } catch (ErrorException ex) {
      MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowTaxeExpirieAeEdition.class, ex);
    }
  }

  @Override
  protected Object getValueAt(FollowTaxeExpirie followTaxeExpirie, int rowIndex, int columnIndex) {
    Object object = null;
    switch (columnIndex) {
      case 0: // Column Select
        object = super.isSelectedRow(rowIndex);
        break;
      case 1: // Column Reconcilitation Image
        // Only RECONCILE shows the CHECK icon; a null or any other reconciliation type shows
        // NO_CHECK. Both icons are requested at 50 by 50 pixels and returned as bytes.
        if (followTaxeExpirie.getReconciliationType() != null && followTaxeExpirie.getReconciliationType().equals(ReconciliationType.RECONCILE)) {
          try {
            object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK, new Dimension(50, 50)));
          } catch (IOException ex) {
            // On an IOException the error is logged, the cell value stays null, and the method
            // still returns it.
            Logger.getLogger(TableModelFollowTaxeExpirieAeEdition.class.getName()).log(Level.SEVERE, null, ex);
          }
        } else {
          try {
            object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
          } catch (IOException ex) {
            Logger.getLogger(TableModelFollowTaxeExpirieAeEdition.class.getName()).log(Level.SEVERE, null, ex);
          }
        }
        break;
      case 2: // Column State Image
        // Only SETTLED shows CHECK_1; POSTPONED, null and every other state show NO_CHECK. A
        // postponed entry whose isSettled flag is true therefore keeps the unchecked icon here,
        // while column 9 names both states.
        if (followTaxeExpirie.getPaymentState() != null && followTaxeExpirie.getPaymentState().equals(TaxePaymentStateType.SETTLED)) {
          try {
            object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK_1, new Dimension(50, 50)));
          } catch (IOException ex) {
            Logger.getLogger(TableModelFollowTaxeExpirieAeEdition.class.getName()).log(Level.SEVERE, null, ex);
          }
        } else {
          try {
            object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
          } catch (IOException ex) {
            Logger.getLogger(TableModelFollowTaxeExpirieAeEdition.class.getName()).log(Level.SEVERE, null, ex);
          }
        }
        break;
      case 3: // Column Tier
        // Name and city are formatted separately and joined by one space.
        object = ToolsClient.getInstance().formatString(followTaxeExpirie.getTierName())
                + " " + ToolsClient.getInstance().formatString(followTaxeExpirie.getTierCity());
        break;
      case 4: // Column Number Invoice
        object = ToolsClient.getInstance().formatString(followTaxeExpirie.getNumberInvoice());
        break;
      case 5: // Column Amount
        object = ToolsClient.getInstance().formatDoubleAmount(followTaxeExpirie.getAmount());
        break;
      case 6: // Column Mode
        // The payment mode is turned into its display label by the mode model.
        object = ModelTaxePaymentModeType.getInstance().getString(followTaxeExpirie.getPaymentMode());
        break;
      case 7: // Column Entitled
        // Credit card shows the card name; check and bank check show the order and then the cheque
        // number, so order A and number 123 give A 123; a null or any other mode leaves the cell
        // empty.
        if (followTaxeExpirie.getPaymentMode() != null && followTaxeExpirie.getPaymentMode().equals(TaxePaymentModeType.CREDIT_CARD)) {
          object = ToolsClient.getInstance().formatString(followTaxeExpirie.getBankCardName());
        } else if (followTaxeExpirie.getPaymentMode() != null && (followTaxeExpirie.getPaymentMode().equals(TaxePaymentModeType.CHECK) || followTaxeExpirie.getPaymentMode().equals(TaxePaymentModeType.BANK_CHECK))) {
          object = ToolsClient.getInstance().formatString(followTaxeExpirie.getOrderCheque())
                  + " " + ToolsClient.getInstance().formatString(followTaxeExpirie.getNumberCheque());
        } else {
          object = "";
        }
        break;
      case 8: // Column Bank Account
        // The bank account name is returned as is, without formatString, so a null name stays
        // null.
        object = followTaxeExpirie.getBankAccountName();
        break;
      case 9: // Column State
        // A POSTPONED entry whose isSettled flag is true shows both labels joined by an ampersand,
        // the postponed label first and then the settled label; every other case passes the state,
        // even a null one, to the state model for a single label.
        if (followTaxeExpirie.getPaymentState() != null && (followTaxeExpirie.getPaymentState().equals(TaxePaymentStateType.POSTPONED)) && followTaxeExpirie.isSettled()) {
          object = ModelTaxePaymentStateType.getInstance().getString(followTaxeExpirie.getPaymentState()) + " & " + ModelTaxePaymentStateType.getInstance().getString(TaxePaymentStateType.SETTLED);
        } else {
          object = ModelTaxePaymentStateType.getInstance().getString(followTaxeExpirie.getPaymentState());
        }
        break;
      case 10: // Column Date Efect
        // The effect date goes through the same date formatter as the other tables.
        object = ToolsClient.getInstance().formatDate(followTaxeExpirie.getDateEffect());
        break;
      case 11: // Column Action
        // The action column gets the whole entity.
        object = followTaxeExpirie;
        break;
      default:
        object = "";
    }
    return object;
  }

  @Override
  public Class getColumnClass(int c) {
    switch(c) {
      case 1:
      case 2:
        return byte[].class;
      default:
        return super.getColumnClass(c);  
    }
  }

  public AttributeType getColumnAttribute(int columnIndex) {
    // Columns 2 and 9 both map to PAYMENT_STATE; column 7 has no case and, like select, action and
    // unknown indexes, falls through to EMPTY.
    FollowTaxeExpirie.Attribute attribute = FollowTaxeExpirie.Attribute.EMPTY;
    switch (columnIndex) {
      case 0: // Column Select
        return FollowTaxeExpirie.Attribute.EMPTY;
      case 1: // Column Reconcilitation
        return FollowTaxeExpirie.Attribute.RECONCILIATION_TYPE;
      case 2: // Column State
        return FollowTaxeExpirie.Attribute.PAYMENT_STATE;
      case 3: // Column Tier
        return FollowTaxeExpirie.Attribute.TIER_NAME;
      case 4: // Column Number Invoice
        return FollowTaxeExpirie.Attribute.NUMBER_INVOICE;
      case 5: // Column Amount
        return FollowTaxeExpirie.Attribute.AMOUNT;
      case 6: // Column Mode
        return FollowTaxeExpirie.Attribute.PAYMENT_MODE;
      case 8: // Column Bank
        return FollowTaxeExpirie.Attribute.BANK_ACCOUNT_NAME;
      case 9: // Colun State
        return FollowTaxeExpirie.Attribute.PAYMENT_STATE;
      case 10: // Date Effect
        return FollowTaxeExpirie.Attribute.DATE_EFFECT;
      default:
        return FollowTaxeExpirie.Attribute.EMPTY;
    }
  }

}
