package com.galmelia.core.client.account.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.account.follow.table.PanelEditorCellFollowAccount;
import com.galmelia.core.client.account.follow.table.TableModelFollowAccount;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.service.account.AccountFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.entity.pagination.Paginator;

import java.util.List;

/**
 * The accounts, for the managers, found by their reference: the manager connects to one to see its
 * users, its payments and its offers, or deletes it.
 */
@SuppressWarnings("serial")
public class PanelCoreFollowAccount extends PanelCoreFollow<FollowAccount> {

    private PanelCoreFilterTextField reference = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("reference"));

    public PanelCoreFollowAccount() {
        super(PanelCoreEnum.PanelCoreFollowAccount);
        init(null, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout(true).addCmp(reference) });
    }

    @Override
    public void reset() {
        super.setLoad(true);
        reference.reset();
        super.setLoad(false);
        updateList();
    }

    @Override
    protected void persistRemoveObject(FollowAccount followAccount) {
        try {
            AccountFactory.getFollowAccountService().remove(followAccount);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelCoreFollowAccount.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("accounts");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelManagerMenu;
    }

    @Override
    protected boolean confirmDeleteMessage() {
        return true;
    }

    @Override
    protected List<FollowAccount> getList(Paginator paginator) throws ErrorException {
        return AccountFactory.getFollowAccountService().search(paginator, new Object[] { reference.getjTextField().getText() });
    }

    @Override
    protected void initializeTable() {
        getTable().initialize(new TableModelFollowAccount(), PanelEditorCellFollowAccount.class, FollowAccount.class, this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        return new PanelCoreInterfaceEnum[] {};
    }
}
