/*
 * List panel that shows FollowVat rows, filtered by a text field and by an access-mode combo box.
 * getList passes the filter text, the access mode read from the combo and the default locale,
 * together with the paginator, to the follow-VAT service search. Changing the combo reloads the
 * list, and reset restores the filters and reloads once. Rows are removed through the same
 * service, and the remaining overrides give the base follow panel its links, its table set-up and
 * the panels it can be selected from.
 */
package com.galmelia.home.client.vat.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.panelutil.DialogConfirmDelete;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.model.ModelAccessModeType;
import com.galmelia.home.client.service.vat.VatFactory;
import com.galmelia.home.client.vat.follow.table.PanelEditorCellFollowVat;
import com.galmelia.home.client.vat.follow.table.TableModelFollowVat;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.vat.FollowVat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;

public class PanelHomeFollowVat extends PanelCoreFollow<FollowVat> {

    private PanelCoreFilterTextField vat;
    private PanelCoreFilterCombobox accessModeType;

    public PanelHomeFollowVat() {
        // The panel passes its own enum constant to the base class.
        super(PanelHomeEnum.PanelHomeFollowVat);
        vat = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure(
                "vat"));
        accessModeType = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure(
                "see.elements"));
        super.addFilterAll(accessModeType.getjComboBox());
        // The combo items are display strings supplied by ModelAccessModeType, which maps them to
        // AccessModeType values and back.
        ModelAccessModeType.getInstance().setComboBox(accessModeType.getjComboBox());
        // Every selection change in the combo reruns the search.
        accessModeType.getjComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateList();
            }
        });
        // The title button opens an information dialog that explains access types; the dialog's
        // result is not used.
        accessModeType.getjButtonTitle().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                DialogConfirmDelete.show(PanelCoreFactory.getInstance().getFrameCoreSwing(), MessageFactory
                        .getMessageService().getBundleMessage("message.access.type"),
                        MessageFactory.getMessageService().getBundleMessage(
                                "title.message.confirm.mac"));
            }
        });
        // The text filter is placed before the access-mode combo.
        init(null, (new PanelCoreGridBagLayout(true)).addCmp(vat, accessModeType));
        // Gives the combo's title button the help image.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.HELP_2,
                accessModeType.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center",
                "West");
    }

    @Override
    public void reset() {
        super.setLoad(true);
        vat.reset();
        accessModeType.reset();
        // The default filter is the display string for ELEMENT_USE.
        accessModeType.getjComboBox().setSelectedItem(
                ModelAccessModeType.getInstance().getString(AccessModeType.ELEMENT_USE));
        super.setLoad(false);
        // The list is reloaded only after the load flag has been cleared.
        updateList();
    }

    /**
     * The selected display string is mapped back to its enum value and cast to AccessModeType.
     */
    public AccessModeType getAccessModeType() {
        return (AccessModeType) ModelAccessModeType.getInstance().getEnum(accessModeType.getjComboBox()
                .getSelectedItem());
    }

    @Override
    protected void persistRemoveObject(FollowVat followVat) {
        // A failed removal is reported as an error.remove message and is not thrown on to the
        // caller.
        try {
            VatFactory.getFollowVatService().remove(followVat);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException(
                    "error.remove", PanelHomeFollowVat.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("vat");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeBddMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeVat;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("vat");
    }

    @Override
    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    @Override
    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.vat");
    }

    @Override
    protected List<FollowVat> getList(Paginator paginator) throws ErrorException {
        // The criteria array is positional, so the search receives the text filter, the access
        // mode and the locale in exactly that order.
        return VatFactory.getFollowVatService().search(
                paginator,
                new Object[] { vat.getjTextField().getText(),
                        ModelAccessModeType.getInstance().getEnum(accessModeType.getjComboBox().getSelectedItem()),
                        Locale.getDefault() });
    }

    @Override
    protected void initializeTable() {
        // The table is set up with its model, the cell editor class, the row type and this panel.
        getTable().initialize(new TableModelFollowVat(), PanelEditorCellFollowVat.class, FollowVat.class, this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // The six income, tax and expenditure panels listed here are returned as this panel's
        // select targets.
        return new PanelCoreInterfaceEnum[] { PanelHomeEnum.PanelHomeIncome2, PanelHomeEnum.PanelHomeTaxe2,
                PanelHomeEnum.PanelHomeExpenditure2, PanelHomeEnum.PanelHomeIncome3, PanelHomeEnum.PanelHomeTaxe3,
                PanelHomeEnum.PanelHomeExpenditure3, };
    }

    @Override
    protected boolean confirmDeleteMessage() {
        return true;
    }

    @Override
    public void setPanelShowing(boolean showing) {
        // On each showing change, the title button blinks whenever the factory's blinkSeeData flag
        // is on and stops blinking when it is off.
        super.setPanelShowing(showing);
        if (PanelCoreFactory.getInstance().blinkSeeData()) {
            accessModeType.startBlinkButtonTitle();
        } else {
            accessModeType.stopBlinkButtonTitle();
        }
    }

}
