/*
 * Lists profiles for the manager, filtered by a single name text field. getList passes that
 * field's text as the only search filter, together with the paginator. reset clears the filter and
 * reloads the list. Single rows are removed through the follow-profile service, and a failure is
 * shown as a message.
 */
package com.galmelia.home.client.manager.profile.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.manager.profile.follow.table.PanelManagerEditorCellFollowProfile;
import com.galmelia.home.client.manager.profile.follow.table.TableManagerModelFollowProfile;
import com.galmelia.home.client.service.profile.ProfileFactory;
import com.galmelia.home.entity.profile.FollowProfile;

import java.util.List;

public class PanelHomeManagerFollowProfile extends PanelCoreFollow<FollowProfile> {

    private PanelCoreFilterTextField name;

    public PanelHomeManagerFollowProfile() {
        super(PanelHomeEnum.PanelHomeManagerFollowProfile);
        // The filter field gets this panel as its owner. The field is created before init, because
        // init receives it inside the layout.
        this.name = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("name"));
        init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout(true).addCmp(name)});
    }

    @Override
    public void reset() {
        // The load flag is held while the filter is cleared, and the list is reloaded once
        // afterwards.
        super.setLoad(true);
        this.name.reset();
        super.setLoad(false);
        this.updateList();
    }

    @Override
    protected void persistRemoveObject(FollowProfile object) {
        try {
            ProfileFactory.getFollowProfileService().remove(object);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeManagerFollowProfile.class, ex);
        }
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        return new PanelCoreInterfaceEnum[]{};
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("profiles");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelManagerMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeProfile;
    }

    @Override
    public String getTitleSecondLink() {
        return MessageFactory.getMessageService().getBundleStructure("profile");
    }

    @Override
    protected List<FollowProfile> getList(Paginator paginator) throws ErrorException {
        // The paginator and the raw name text are passed through unchanged. For example, a field
        // containing "Ann" searches with the single filter value "Ann".
        return ProfileFactory.getFollowProfileService().search(paginator, new Object[]{this.name.getjTextField().getText()});
    }

    @Override
    protected void initializeTable() {
        getTable().initialize(new TableManagerModelFollowProfile(), PanelManagerEditorCellFollowProfile.class, FollowProfile.class, this);
    }
}
