/*
 * Table model that shows follow-up income due dates as twelve columns: a selection flag, two 50x50
 * icon columns as image bytes, text columns for payer, piece, invoice number, amount, mode,
 * account, state and date, then an action column. getValueAt builds each cell from one
 * FollowIncomeExpirie, and getColumnClass declares the two icon columns as byte arrays so their
 * cells are typed to match the bytes getValueAt returns. getColumnAttribute maps each column to an
 * entity attribute, and persistDeleteList removes the selected rows through the income service.
 */
package com.galmelia.home.client.income.income.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentModeType;
import com.galmelia.home.client.income.income.model.ModelIncomePaymentStateType;
import com.galmelia.home.client.income.income.model.ModelIncomeRefundType;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.income.FollowIncomeExpirie;
import com.galmelia.home.entity.income.model.IncomePaymentStateType;
import com.galmelia.home.entity.model.ReconciliationType;
import com.dorlavia.util.Pair;

import java.awt.Dimension;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Column indexes used by getValueAt and getColumnAttribute must stay aligned with the header order
 * given to the superclass.
 */
public class TableModelFollowIncomeExpirieSarlEdition extends AbstractTable<FollowIncomeExpirie> {

  public TableModelFollowIncomeExpirieSarlEdition() {
    // Indexes 0 and 11 are the "jtable.select" and "jtable.action" columns, the first and last
    // entries of the header array.
    super(new Integer[] { 0, 11 }, new Pair[] {
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("reconciliation"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("point"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("paid.by"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("piece"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("number.invoice"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("amount.ttc"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("mode"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("account"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("state"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("dated"), true),
        new Pair<>(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true),
    });
  }

  /**
   * Passes the entities for all selected rows to the service in a single removes call; an
   * ErrorException is shown to the user under the "error.remove" key rather than thrown to the
   * caller.
   */
  protected void persistDeleteList(List<Integer> listSelected) {
    try {
      IncomeFactory.getFollowIncomeExpirieService().removes(getEntities(listSelected));
    } catch (ErrorException ex) {
      MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowIncomeExpirieSarlEdition.class, ex);
    }
  }

  @Override
  protected Object getValueAt(FollowIncomeExpirie followIncomeExpirie, int rowIndex, int columnIndex) {
    // Stays null when loading an icon fails, so that cell is empty rather than the whole table
    // failing.
    Object object = null;
    switch (columnIndex) {
    // The selection state comes from the superclass by row index, not from the entity.
    case 0:
      object = super.isSelectedRow(rowIndex);
      break;
    case 1:
      // Only RECONCILE gets the check icon; a null or any other reconciliation type falls through
      // to the NO_CHECK icon, so the null test prevents a NullPointerException.
      if (followIncomeExpirie.getReconciliationType() != null && followIncomeExpirie.getReconciliationType().equals(ReconciliationType.RECONCILE)) {
        try {
          // The image is scaled to 50x50 and converted to bytes, which matches the byte[] class
          // that getColumnClass reports for this column.
          object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK, new Dimension(50, 50)));
        } catch (IOException ex) {
          // The IOException is only logged at SEVERE level, so the cell value stays null.
          Logger.getLogger(TableModelFollowIncomeExpirieSarlEdition.class.getName()).log(Level.SEVERE, null, ex);
        }
      } else {
        try {
          object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
        } catch (IOException ex) {
          Logger.getLogger(TableModelFollowIncomeExpirieSarlEdition.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
      break;
    case 2:
      // The paid check uses CHECK_1 only for CASHED; a null state or any other state, including
      // POSTPONED, shows NO_CHECK.
      if (followIncomeExpirie.getPaymentState() != null && followIncomeExpirie.getPaymentState().equals(IncomePaymentStateType.CASHED)) {
        try {
          object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.CHECK_1, new Dimension(50, 50)));
        } catch (IOException ex) {
          Logger.getLogger(TableModelFollowIncomeExpirieSarlEdition.class.getName()).log(Level.SEVERE, null, ex);
        }
      } else {
        try {
          object = ToolsCommon.getInstance().getBytes(PanelHomeFactory.getInstance().getStyle().getImage(ImageGalmeliaHomeEnum.NO_CHECK, new Dimension(50, 50)));
        } catch (IOException ex) {
          Logger.getLogger(TableModelFollowIncomeExpirieSarlEdition.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
      break;
    case 3:
      // Payer cell joins the formatted tier name and city with one space, for example name "A" and
      // city "B" give "A B".
      object = ToolsClient.getInstance().formatString(followIncomeExpirie.getTierName()) + " " + ToolsClient.getInstance().formatString(followIncomeExpirie.getTierCity());
      break;
    case 4:
      object = ModelIncomeRefundType.getInstance().getString(followIncomeExpirie.getRefundType());
      break;
    case 5:
      object = ToolsClient.getInstance().formatString(followIncomeExpirie.getNumberInvoice());
      break;
    case 6:
      object = ToolsClient.getInstance().formatDoubleAmount(followIncomeExpirie.getAmount());
      break;
    case 7:
      object = ModelIncomePaymentModeType.getInstance().getString(followIncomeExpirie.getPaymentMode());
      break;
    case 8:
      object = followIncomeExpirie.getBankAccountName();
      break;
    case 9:
      // A postponed payment that was later cashed shows both labels, for example "<postponed
      // label> & <cashed label>"; a postponed payment that is not cashed shows only the postponed
      // label.
      if (followIncomeExpirie.getPaymentState() != null && followIncomeExpirie.getPaymentState().equals(IncomePaymentStateType.POSTPONED) && followIncomeExpirie.isCashed()) {
        object = ModelIncomePaymentStateType.getInstance().getString(followIncomeExpirie.getPaymentState()) + " & " + ModelIncomePaymentStateType.getInstance().getString(IncomePaymentStateType.CASHED);
      } else {
        object = ModelIncomePaymentStateType.getInstance().getString(followIncomeExpirie.getPaymentState());
      }
      break;
    case 10:
      object = ToolsClient.getInstance().formatDate(followIncomeExpirie.getDateEffect());
      break;
    case 11:
      // The action column gets the whole entity so the action cell has the full row object to work
      // with.
      object = followIncomeExpirie;
      break;
    default:
      // Any index beyond 11 yields an empty string rather than null.
      object = "";
      break;
    }
    return object;
  }

  @Override
  public Class<?> getColumnClass(int c) {
    switch (c) {
    case 1:
    case 2:
      return byte[].class;
    default:
      return super.getColumnClass(c);
    }
  }

  /**
   * Columns 2 and 9 both map to PAYMENT_STATE because both are built from the payment state; the
   * selection column, the action column 11 and any unknown index map to EMPTY.
   */
  public AttributeType getColumnAttribute(int columnIndex) {
    AttributeType attribute = FollowIncomeExpirie.Attribute.EMPTY;
    switch (columnIndex) {
    case 0:
      attribute = FollowIncomeExpirie.Attribute.EMPTY;
      break;
    case 1:
      attribute = FollowIncomeExpirie.Attribute.RECONCILIATION_TYPE;
      break;
    case 2:
      attribute = FollowIncomeExpirie.Attribute.PAYMENT_STATE;
      break;
    case 3:
      attribute = FollowIncomeExpirie.Attribute.TIER_NAME;
      break;
    case 4:
      attribute = FollowIncomeExpirie.Attribute.REFUND_TYPE;
      break;
    case 5:
      attribute = FollowIncomeExpirie.Attribute.NUMBER_INVOICE;
      break;
    case 6:
      attribute = FollowIncomeExpirie.Attribute.AMOUNT;
      break;
    case 7:
      attribute = FollowIncomeExpirie.Attribute.PAYMENT_MODE;
      break;
    case 8:
      attribute = FollowIncomeExpirie.Attribute.BANK_ACCOUNT_NAME;
      break;
    case 9:
      attribute = FollowIncomeExpirie.Attribute.PAYMENT_STATE;
      break;
    case 10:
      attribute = FollowIncomeExpirie.Attribute.DATE_EFFECT;
      break;
    default:
      attribute = FollowIncomeExpirie.Attribute.EMPTY;
      break;
    }
    return attribute;
  }
}
