/*
 * Turns each ExpenditureExpirie row into eight table cells: the selection flag, the formatted
 * amount, the payment state label, a date chosen by that state, the bank account name, the payment
 * mode label, a card or cheque detail, and the entry itself. The header pairs are built from
 * message bundle keys in the same order as the columns that getValueAt fills. The indices 0 and 7
 * passed to the superclass are the two columns whose values are not display strings: the selection
 * flag and the whole entry.
 */
package com.galmelia.home.client.expenditure.expenditure.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditurePaymentModeType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditurePaymentStateType;
import com.galmelia.home.entity.expenditure.ExpenditureExpirie;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentModeType;
import com.galmelia.home.entity.expenditure.model.ExpenditurePaymentStateType;
import com.dorlavia.util.Pair;

public class TableModelPanelHomeExpenditure3HomeEdition extends AbstractTable<ExpenditureExpirie> {
  
  public TableModelPanelHomeExpenditure3HomeEdition()
  {
    super(new Integer[] {0, 7},
        new Pair[] {new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("jtable.select"), true),
        new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("amount"), true),
        new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("state"), true),
        new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("dated"), true),
        new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("account"), true),
        new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("mode"), true),
        new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("entitled"), true),
        new Pair<String, Boolean>(MessageFactory.getMessageService().getBundleStructure("jtable.action"), true)});
  }
  
  @Override
  protected Object getValueAt(ExpenditureExpirie expenditureExpirie, int rowIndex, int columnIndex) {
    
      Object object = null;
      
      switch(columnIndex) {
      
        case 0:
        // The selection flag comes from the superclass by row index, not from the entry, so it
        // does not change the entity.
        object = super.isSelectedRow(rowIndex);
        break;
        
        case 1:
        object = ToolsClient.getInstance().formatDoubleAmount(expenditureExpirie.getAmount());
        break;
        
        case 2:
        // A postponed entry that has also been settled shows both labels, the POSTPONED label then
        // " & " then the SETTLED label. A null state fails the first test and falls to the else
        // branch.
        if(expenditureExpirie.getPaymentState() != null && expenditureExpirie.getPaymentState().equals(ExpenditurePaymentStateType.POSTPONED) && expenditureExpirie.isSettled()) {
          object = ModelExpenditurePaymentStateType.getInstance().getString(expenditureExpirie.getPaymentState()) + " & " + ModelExpenditurePaymentStateType.getInstance().getString(ExpenditurePaymentStateType.SETTLED); 
        } else {
          object = ModelExpenditurePaymentStateType.getInstance().getString(expenditureExpirie.getPaymentState());
        }
        break;
        
        case 3:
        // A null state gives an empty cell here, because a switch on a null enum would throw a
        // NullPointerException.
        if(expenditureExpirie.getPaymentState() == null) {
          object = "";
        } else {
          // The date shown follows the state. TO_SETTLE and CANCELED show the expiry date, SETTLED
          // the settled date, and POSTPONED the postponed date, even when the entry is also
          // settled. Any other state leaves the cell null.
          switch (expenditureExpirie.getPaymentState()) {
          case TO_SETTLE:
            object = ToolsClient.getInstance().formatDate(expenditureExpirie.getDateExpirie());
              break;
          case SETTLED:
            object = ToolsClient.getInstance().formatDate(expenditureExpirie.getDateSettled());
            break;
          case POSTPONED:
            object = ToolsClient.getInstance().formatDate(expenditureExpirie.getDatePostponed());
            break;
          case CANCELED:
            object = ToolsClient.getInstance().formatDate(expenditureExpirie.getDateExpirie());
            break;            
            default:
              break;
          }
        }
        break;
        
        
        case 4:
        // An entry with no bank account shows an empty cell instead of failing on the name lookup.
        if(expenditureExpirie.getBankAccount() == null) {
          object = "";
        } else {
          object = expenditureExpirie.getBankAccount().getNameBankAccount();
        }
        break;
        
        case 5:
        object = ModelExpenditurePaymentModeType.getInstance().getString(expenditureExpirie.getPaymentMode());
        break;
        
        case 6:
          // A credit card payment shows the card name only when a card is linked. A check or bank
          // check shows the cheque order and number joined by one space. Any other mode, including
          // a null mode or a credit card with no card, gives an empty cell.
          if(expenditureExpirie.getBankCard() != null && expenditureExpirie.getPaymentMode() != null && expenditureExpirie.getPaymentMode().equals(ExpenditurePaymentModeType.CREDIT_CARD)) {
            object = ToolsClient.getInstance().formatString(expenditureExpirie.getBankCard().getBankCardName());
          } else if(expenditureExpirie.getPaymentMode() != null && (expenditureExpirie.getPaymentMode().equals(ExpenditurePaymentModeType.CHECK) || expenditureExpirie.getPaymentMode().equals(ExpenditurePaymentModeType.BANK_CHECK))) {
            object = ToolsClient.getInstance().formatString(expenditureExpirie.getOrderCheque()) + " " + ToolsClient.getInstance().formatString(expenditureExpirie.getNumberCheque());
          } else {
            object = "";
          }
        break;
        
        case 7:
          // The action column gets the whole entry rather than a string, so whatever renders it
          // can act on that row's object.
          object = expenditureExpirie;
          break;
        
        default:
          // Indices outside 0 to 7 give an empty string rather than null.
          object = "";
        break;
      }
      
      return object;
  
  }
}
