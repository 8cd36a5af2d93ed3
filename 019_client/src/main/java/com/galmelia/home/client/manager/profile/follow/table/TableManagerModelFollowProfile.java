/*
 * Provides the eleven-column table model for the manager profile list. Column 0 is the selection
 * flag and column 10 is the profile entity itself. Columns 1 to 9 show sex, names, birth date,
 * postal code, city, country, phone and email. The sex, date and postal code are converted to
 * display text through shared helpers. Each data column maps to a FollowProfile attribute, and
 * deleting the selected rows sends them to the service in one batch call.
 */
package com.galmelia.home.client.manager.profile.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.home.client.model.ModelSexType;
import com.galmelia.home.client.service.profile.ProfileFactory;
import com.galmelia.home.entity.profile.FollowProfile;

import java.util.List;

public class TableManagerModelFollowProfile extends AbstractTable<FollowProfile> {

    public TableManagerModelFollowProfile() {
        // The header order must line up with the getValueAt and getColumnAttribute switches. The
        // pair 0 and 10 names the selection column and the entity column.
        super(new String[]{
                    MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                    MessageFactory.getMessageService().getBundleStructure("sex"),
                    MessageFactory.getMessageService().getBundleStructure("last.name"),
                    MessageFactory.getMessageService().getBundleStructure("first.name"),
                    MessageFactory.getMessageService().getBundleStructure("date.birth"),
                    MessageFactory.getMessageService().getBundleStructure("postal.code"),
                    MessageFactory.getMessageService().getBundleStructure("city"),
                    MessageFactory.getMessageService().getBundleStructure("country"),
                    MessageFactory.getMessageService().getBundleStructure("phone"),
                    MessageFactory.getMessageService().getBundleStructure("email"),
                    MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 10});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // getEntities turns the selected row indexes into profiles. A failure is shown to the
            // user rather than thrown.
            ProfileFactory.getFollowProfileService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableManagerModelFollowProfile.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowProfile followProfile, int rowIndex, int columnIndex) {
        Object value = null;
        switch (columnIndex) {
            case 0:
                value = super.isSelectedRow(rowIndex);
                break;
            case 1:
                // The sex value is converted to its display string through ModelSexType.
                value = ModelSexType.getInstance().getString(followProfile.getSex());
                break;
            case 2:
                value = followProfile.getLastName();
                break;
            case 3:
                value = followProfile.getFirstName();
                break;
            case 4:
                // The birth date is formatted by ToolsClient rather than shown raw.
                value = ToolsClient.getInstance().formatDate(followProfile.getDateBirth());
                break;
            case 5:
                // The postal code goes through ToolsClient formatting. The other text columns show
                // stored values as they are.
                value = ToolsClient.getInstance().formatPostalCode(followProfile.getPostalCode());
                break;
            case 6:
                value = followProfile.getCity();
                break;
            case 7:
                value = followProfile.getCountry();
                break;
            case 8:
                value = followProfile.getPhone();
                break;
            case 9:
                value = followProfile.getEmail();
                break;
            case 10:
                // The action column receives the whole profile for its editor cell.
                value = followProfile;
                break;
            // Any index past 10 shows an empty string.
            default:
                value = "";
                break;
        }
        return value;
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Columns 1 to 9 map one to one onto attributes. The selection column, the action column
        // and out-of-range indexes get EMPTY.
        switch (columnIndex) {
            case 1:
                return FollowProfile.Attribute.SEX;
            case 2:
                return FollowProfile.Attribute.LAST_NAME;
            case 3:
                return FollowProfile.Attribute.FIRST_NAME;
            case 4:
                return FollowProfile.Attribute.DATE_BIRTH;
            case 5:
                return FollowProfile.Attribute.POSTAL_CODE;
            case 6:
                return FollowProfile.Attribute.CITY;
            case 7:
                return FollowProfile.Attribute.COUNTRY;
            case 8:
                return FollowProfile.Attribute.PHONE;
            case 9:
                return FollowProfile.Attribute.EMAIL;
            default:
                return FollowProfile.Attribute.EMPTY;
        }
    }
}
