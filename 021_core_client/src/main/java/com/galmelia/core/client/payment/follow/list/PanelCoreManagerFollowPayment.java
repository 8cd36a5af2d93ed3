/*
 * Shows in a table the payment records read from the follow-payment service, on the manager
 * screens. The constructor registers the panel under its own enum entry and calls init(null).
 * reset reloads through updateList, getList fetches with the paginator it is given, and
 * initializeTable binds the table to TableModelFollowPayment.
 */
package com.galmelia.core.client.payment.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.payment.follow.table.TableModelFollowPayment;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPayment;

import java.util.List;

/**
 * The payments of the account the manager is connected to, as the vendor's server knows them.
 */
@SuppressWarnings("serial")
public class PanelCoreManagerFollowPayment extends PanelCoreFollow<FollowPayment> {

    public PanelCoreManagerFollowPayment() {
        super(PanelCoreEnum.PanelCoreManagerFollowPayment, false, false);
        init(null);
    }

    @Override
    public void reset() {
        updateList();
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("payments");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        // Navigation offers the manager menu first and the account follow panel second.
        return PanelCoreEnum.PanelManagerMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelCoreEnum.PanelCoreFollowAccount;
    }

    @Override
    protected List<FollowPayment> getList(Paginator paginator) throws ErrorException {
        // The paginator is passed through unchanged, and an ErrorException from the service goes
        // to the caller.
        return PaymentFactory.getFollowPaymentService().search(paginator);
    }

    @Override
    protected void initializeTable() {
        getTable().initialize(new TableModelFollowPayment(), null, FollowPayment.class, this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // Returns an empty array, a new one on each call.
        return new PanelCoreInterfaceEnum[] {};
    }
}
