/*
 * Lists the users of the account in pages filtered by a login text through the follow-user
 * service, and lets each be deleted after a confirmation. PanelCoreFollow drives the list: reset
 * clears the filter and calls updateList, getList supplies the users for the paginator it is
 * given, and a removal goes through persistRemoveObject.
 */
package com.galmelia.core.client.user.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.user.follow.table.PanelEditorCellFollowUser;
import com.galmelia.core.client.user.follow.table.TableModelFollowUser;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.user.FollowUser;

import java.util.List;

/**
 * The users of the account of the signed-in administrator (neither its super administrator nor the
 * managers), found by their login; each can be changed in the identification form or deleted.
 */
@SuppressWarnings("serial")
public class PanelCoreFollowUser extends PanelCoreFollow<FollowUser> {

    private PanelCoreFilterTextField login = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("login"));

    public PanelCoreFollowUser() {
        this(PanelCoreEnum.PanelCoreFollowUser);
    }

    /**
     * Lets a subclass show this list under its own panel entry; the public constructor passes
     * PanelCoreFollowUser.
     */
    protected PanelCoreFollowUser(PanelCoreInterfaceEnum panelEnum) {
        super(panelEnum);
        init(null, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout(true).addCmp(login) });
    }

    @Override
    public void reset() {
        // The filter is cleared between setLoad(true) and setLoad(false), then the list is
        // reloaded once with the empty filter.
        super.setLoad(true);
        login.reset();
        super.setLoad(false);
        updateList();
    }

    @Override
    protected void persistRemoveObject(FollowUser followUser) {
        try {
            // A failed removal is shown as error.remove and not rethrown, so the caller gets no
            // exception.
            UserFactory.getFollowUserService().remove(followUser);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelCoreFollowUser.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("users");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        // Leads to the identification form, which reset fills with the signed-in user.
        return PanelCoreEnum.PanelCoreSimpleUser;
    }

    @Override
    protected boolean confirmDeleteMessage() {
        // Returning true requests the confirmation before a user is deleted.
        return true;
    }

    @Override
    protected List<FollowUser> getList(Paginator paginator) throws ErrorException {
        // The login text is sent untrimmed as the only search criterion; an empty field sends an
        // empty string.
        return UserFactory.getFollowUserService().search(paginator, new Object[] { login.getjTextField().getText() });
    }

    @Override
    protected void initializeTable() {
        getTable().initialize(new TableModelFollowUser(), PanelEditorCellFollowUser.class, FollowUser.class, this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // An empty array: this list offers no select entries.
        return new PanelCoreInterfaceEnum[] {};
    }
}
