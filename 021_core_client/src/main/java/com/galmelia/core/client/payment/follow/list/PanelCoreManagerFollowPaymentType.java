/*
 * Shows in a table the offers read from the follow-payment-type service, on the manager screens.
 * The constructor registers the panel under its own enum entry and calls init(null). reset reloads
 * through updateList, getList fetches with the paginator it is given, and initializeTable binds
 * the table to TableModelFollowPaymentType.
 */
package com.galmelia.core.client.payment.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.payment.follow.table.TableModelFollowPaymentType;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPaymentType;

import java.util.List;

/**
 * The offers the vendor's server makes to the account the manager is connected to.
 */
@SuppressWarnings("serial")
public class PanelCoreManagerFollowPaymentType extends PanelCoreFollow<FollowPaymentType> {

    public PanelCoreManagerFollowPaymentType() {
        super(PanelCoreEnum.PanelCoreManagerFollowPaymentType, false, false);
        init(null);
    }

    @Override
    public void reset() {
        updateList();
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("offers");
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
    protected List<FollowPaymentType> getList(Paginator paginator) throws ErrorException {
        // The paginator is passed through unchanged, and an ErrorException from the service goes
        // to the caller.
        return PaymentFactory.getFollowPaymentTypeService().search(paginator);
    }

    @Override
    protected void initializeTable() {
        getTable().initialize(new TableModelFollowPaymentType(), null, FollowPaymentType.class, this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // Returns an empty array, a new one on each call.
        return new PanelCoreInterfaceEnum[] {};
    }
}
