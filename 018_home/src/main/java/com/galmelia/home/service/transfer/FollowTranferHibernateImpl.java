/*
 * Searches transfers for a paged follow-up list, using one Hibernate Criteria on Transfer joined
 * to its debtor account, creditor account and optional debtor card. search reads up to eight
 * positional filters and adds a restriction for each one that is set. It then runs the criteria as
 * a sum of amounts to get the total over every matching row. Next it builds the sort orders and
 * the column projection, and hands the same criteria and that total to Tools.getPaginableList,
 * which produces the FollowTransfer rows. The order of filters in the varargs array is the
 * contract with callers.
 */
package com.galmelia.home.service.transfer;

import com.galmelia.core.dao.DaoFactory;
import com.galmelia.core.dao.Tools;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.entity.bankaccount.BankAccount;
import com.galmelia.home.entity.bankcard.BankCard;
import com.galmelia.home.entity.transfer.AmountTransfer;
import com.galmelia.home.entity.transfer.FollowTransfer;
import com.galmelia.home.entity.transfer.Transfer;
import com.galmelia.home.entity.transfer.model.PaymentCreditorTransferStateType;
import com.galmelia.home.entity.transfer.model.PaymentDebtorTransferStateType;
import com.galmelia.home.entity.transfer.model.TransferReconciliationType;
import com.galmelia.home.entity.transfer.model.TransferType;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class FollowTranferHibernateImpl implements FollowTransferDao {

    @Override
    public List<FollowTransfer> search(Paginator paginator, Object... objects) throws ErrorException {
        // These are the defaults when no filter array is passed: no account, card or period
        // restriction, and EMPTY for every enum filter, which the checks below treat as not set.
        Period period = null;
        BankAccount bankAccountDebtor = null;
        BankAccount bankAccountCreditor = null;
        BankCard bankCard = null;
        TransferType transferType = TransferType.EMPTY;
        TransferReconciliationType transferReconciliationType = TransferReconciliationType.EMPTY;
        PaymentCreditorTransferStateType paymentCreditorTransferStateType = PaymentCreditorTransferStateType.EMPTY;
        PaymentDebtorTransferStateType paymentDebtorTransferStateType = PaymentDebtorTransferStateType.EMPTY;
        // A non-null array must hold at least eight entries in this order: debtor account,
        // creditor account, card, transfer type, reconciliation type, creditor payment state,
        // debtor payment state, period. Any slot may be null, but a shorter array throws
        // ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
        if (objects != null) {
            bankAccountDebtor = (BankAccount) objects[0];
            bankAccountCreditor = (BankAccount) objects[1];
            bankCard = (BankCard) objects[2];
            transferType = (TransferType) objects[3];
            transferReconciliationType = (TransferReconciliationType) objects[4];
            paymentCreditorTransferStateType = (PaymentCreditorTransferStateType) objects[5];
            paymentDebtorTransferStateType = (PaymentDebtorTransferStateType) objects[6];
            period = (Period) objects[7];
        }

        Criteria criteria = DaoFactory.getDaoService().createCriteria(Transfer.class);
        // Plain createAlias is an inner join, so transfers that lack a debtor or a creditor
        // account never appear in the results.
        criteria.createAlias("this.bankAccountDebtor", "debtor");
        criteria.createAlias("this.bankAccountCreditor", "creditor");
        // The card join is a left join, so transfers made without a card are kept, with a null
        // card name in the projection.
        criteria.createAlias("this.bankCardDebtor", "bankCardDebtor", Criteria.LEFT_JOIN);


        // The period filter applies only when both bounds are set. A transfer runs from its debit
        // date to its credit date, and it matches if it lies inside the period, spans the start,
        // or spans the end. For a period from day 10 to day 20, a transfer debited day 5 and
        // credited day 12 matches the second clause, and one debited day 12 and credited day 25
        // matches the third.
        if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {
            //dateDebit ≥ dateDebut et dateCredit ≤ dateFin
            LogicalExpression le1 = Restrictions.and(Restrictions.ge("this.dateDebit", period.getDateBeginning()),
                    Restrictions.le("this.dateCredit", period.getDateEnd()));

            //dateDebit ≤ dateDebut et dateCredit ≥ dateDebut
            LogicalExpression le2 = Restrictions.and(Restrictions.le("this.dateDebit", period.getDateBeginning()),
                    Restrictions.ge("this.dateCredit", period.getDateBeginning()));

            //dateDebit ≤ dateFin et dateCredit ≥ dateFin
            LogicalExpression le3 = Restrictions.and(Restrictions.le("this.dateDebit", period.getDateEnd()),
                    Restrictions.ge("this.dateCredit", period.getDateEnd()));

            criteria.add(Restrictions.or(Restrictions.or(le1, le2), le3));
        }

        // EMPTY and null both mean no restriction on this filter, as with the other enum filters
        // below.
        if (transferType != null && !transferType.equals(TransferType.EMPTY)) {
            criteria.add(Restrictions.eq("this.transferType", transferType));
        }

        if (transferReconciliationType != null && !transferReconciliationType.equals(TransferReconciliationType.EMPTY)) {
            // The two one-sided values widen the match: asking for CREDITOR_RECONCILE returns rows
            // stored as DEBTOR_RECONCILE or RECONCILE, and asking for DEBTOR_RECONCILE returns
            // CREDITOR_RECONCILE or RECONCILE. Every other value is matched exactly.
            switch (transferReconciliationType) {
                case CREDITOR_RECONCILE:
                    criteria.add(Restrictions.or(
                            Restrictions.eq("this.transferReconciliationType", TransferReconciliationType.DEBTOR_RECONCILE),
                            Restrictions.eq("this.transferReconciliationType", TransferReconciliationType.RECONCILE)));
                    break;
                case DEBTOR_RECONCILE:
                    criteria.add(Restrictions.or(
                            Restrictions.eq("this.transferReconciliationType", TransferReconciliationType.CREDITOR_RECONCILE),
                            Restrictions.eq("this.transferReconciliationType", TransferReconciliationType.RECONCILE)));
                    break;
                default:
                    criteria.add(Restrictions.eq("this.transferReconciliationType", transferReconciliationType));
            }
        }

        if (paymentCreditorTransferStateType != null && !paymentCreditorTransferStateType.equals(PaymentCreditorTransferStateType.EMPTY)) {
            criteria.add(Restrictions.eq("this.paymentCreditorTransferStateType", paymentCreditorTransferStateType));
        }
        if (paymentDebtorTransferStateType != null && !paymentDebtorTransferStateType.equals(PaymentDebtorTransferStateType.EMPTY)) {
            criteria.add(Restrictions.eq("this.paymentDebtorTransferStateType", paymentDebtorTransferStateType));
        }

        // Accounts and card are matched by id through the aliases created above, so only the ids
        // of the filter objects are read.
        if (bankAccountDebtor != null) {
            criteria.add(Restrictions.eq("debtor.id", bankAccountDebtor.getId()));
        }
        if (bankAccountCreditor != null) {
            criteria.add(Restrictions.eq("creditor.id", bankAccountCreditor.getId()));
        }

        if (bankCard != null) {
            criteria.add(Restrictions.eq("bankCardDebtor.id", bankCard.getId()));
        }

        // The projection totals amount over every row that passes the filters, with no row limit
        // set yet. aliasToBean fills the total property of AmountTransfer, and when no row matches
        // SQL SUM gives null.
        ProjectionList proListAmount = Projections.projectionList();
        proListAmount.add(Projections.sum("this.amount"), "total");
        criteria.setProjection(proListAmount);
        criteria.setResultTransformer(Transformers.aliasToBean(AmountTransfer.class));
        // uniqueResult runs the aggregate query at once, so it has to come before the row
        // projection is built and the criteria is passed on to Tools.getPaginableList.
        AmountTransfer amountTransfer = (AmountTransfer) criteria.uniqueResult();


        // Each call pairs a sortable FollowTransfer attribute with the property path used to sort
        // it, so the aliases let sorting use account and card names rather than ids.
        List<Order> orders = new ArrayList<>();
        Tools.setOrders(paginator, orders, FollowTransfer.Attribute.AMOUNT, "this.amount");
        Tools.setOrders(paginator, orders, FollowTransfer.Attribute.BANK_ACCOUNT_CREDITOR, "creditor.nameBankAccount");
        Tools.setOrders(paginator, orders, FollowTransfer.Attribute.BANK_ACCOUNT_DEBTOR, "debtor.nameBankAccount");
        Tools.setOrders(paginator, orders, FollowTransfer.Attribute.BANK_CARD_DEBTOR, "bankCardDebtor.bankCardName");
        Tools.setOrders(paginator, orders, FollowTransfer.Attribute.DATE_DEBIT, "this.dateDebit");
        Tools.setOrders(paginator, orders, FollowTransfer.Attribute.DATE_CREDIT, "this.dateCredit");
        Tools.setOrders(paginator, orders, FollowTransfer.Attribute.TRANSFER_RECONCILIATION_TYPE, "this.transferReconciliationType");
        Tools.setOrders(paginator, orders, FollowTransfer.Attribute.PAYMENT_CREDITOR_TRANSFER_STATE_TYPE, "this.paymentCreditorTransferStateType");
        Tools.setOrders(paginator, orders, FollowTransfer.Attribute.PAYMENT_DEBTOR_TRANSFER_STATE_TYPE, "this.paymentDebtorTransferStateType");
        Tools.setOrders(paginator, orders, FollowTransfer.Attribute.TRANSFER_TYPE, "this.transferType");

        // When the paginator requests no sort, rows fall back to ascending debit date.
        if (!Tools.containsOrders(paginator)) {
            orders.add(Order.asc("this.dateDebit"));
        }

        // Aliases must match FollowTransfer property names for aliasToBean. The joined accounts
        // and card are flattened to their names, so list rows carry names, not entities.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("this.id"), "id");
        proList.add(Projections.property("this.amount"), "amount");
        proList.add(Projections.property("creditor.nameBankAccount"), "bankAccountCreditor");
        proList.add(Projections.property("debtor.nameBankAccount"), "bankAccountDebtor");
        proList.add(Projections.property("bankCardDebtor.bankCardName"), "bankCardDebtor");
        proList.add(Projections.property("this.dateDebit"), "dateDebit");
        proList.add(Projections.property("this.dateCredit"), "dateCredit");
        proList.add(Projections.property("this.paymentCreditorTransferStateType"), "paymentCreditorTransferStateType");
        proList.add(Projections.property("this.paymentDebtorTransferStateType"), "paymentDebtorTransferStateType");
        proList.add(Projections.property("this.transferType"), "transferType");
        proList.add(Projections.property("this.transferReconciliationType"), "transferReconciliationType");

        // The row transformer and the precomputed total are passed together, so the page and its
        // overall total come back from one call.
        return Tools.getPaginableList(paginator, criteria, proList,
                orders,
                Transformers.aliasToBean(FollowTransfer.class), amountTransfer);
    }

}
