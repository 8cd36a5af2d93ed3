/*
 * Shows a paged table of FollowNature rows filtered by a nature text and three comboboxes: part
 * type, access mode and unmargined. Every combobox change calls updateList, and getList packs the
 * current filter values with the default locale into a positional array for the follow-nature
 * search service. The form panel for one nature reads getPartType and getNature to prefill a new
 * record, and actionFilter lets callers select a part type from outside. The GalmeliaType chooses
 * both the filter layout and the table model. Removal goes through the same service, and any
 * failure is shown as an error message.
 */
package com.galmelia.home.client.nature.follow.list;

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
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.nature.follow.table.PanelEditorCellFollowNature;
import com.galmelia.home.client.nature.follow.table.TableModelFollowNature;
import com.galmelia.home.client.nature.follow.table.TableModelSarlFollowNature;
import com.galmelia.home.client.nature.model.ModelUnMargined;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;

/**
 * List panel for FollowNature rows; the base class calls the hooks below for paging, the table,
 * removal and navigation.
 */
public class PanelHomeFollowNature extends PanelCoreFollow<FollowNature> {

    /**
     * Free-text filter; getList passes its raw text as the first search criterion.
     */
    private PanelCoreFilterTextField nature;
    private PanelCoreFilterCombobox partType;
    private PanelCoreFilterCombobox accessModeType;
    /**
     * Filled by ModelUnMargined and sent to the search as the fourth criterion.
     */
    private PanelCoreFilterCombobox unmargined;

    public PanelHomeFollowNature() {
        // Passes its own enum entry so the base class can identify this panel.
        super(PanelHomeEnum.PanelHomeFollowNature);

        // create filter
        unmargined = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("unmargined"));
        nature = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("nature"));
        partType = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("type"));
        accessModeType = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("see.elements"));
        // create filter all and add on bottom listener
        super.addFilterAll(new JComboBox[]{unmargined.getjComboBox()});
        ModelUnMargined.getInstance().setComboBox(unmargined.getjComboBox());
        unmargined.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // JComboBox also fires action events on setSelectedItem, so selections made in
                // code, as in reset and actionFilter, run this too.
                updateList();
            }
        });

        super.addFilterAll(new JComboBox[]{accessModeType.getjComboBox()});
        ModelAccessModeType.getInstance().setComboBox(accessModeType.getjComboBox());
        accessModeType.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                updateList();
            }
        });

        super.addFilterAll(new JComboBox[]{partType.getjComboBox()});
        ModelPartType.getInstance().setComboBox(partType.getjComboBox());
        partType.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                updateList();
            }
        });

        // add listener accessModeType
        accessModeType.getjButtonTitle().addActionListener(new ActionListener() {

            // The access-mode title button only shows an explanatory message through
            // DialogConfirmDelete; the dialog's result is not used.
            public void actionPerformed(ActionEvent e) {
                DialogConfirmDelete.show(
                        PanelCoreFactory.getInstance().getFrameCoreSwing(),
                        MessageFactory.getMessageService().getBundleMessage("message.access.type"),
                        MessageFactory.getMessageService().getBundleMessage("title.message.confirm.mac"));
            }
        });

        // init component
        switch ((GalmeliaType) (Object) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            // SARL_EDITION puts unmargined next to access mode on the second row. Other types
            // leave it out of the layout, though getList still reads its selection.
            case SARL_EDITION: {
                init(null,
                        new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(new Component[]{nature, partType}),
                    new PanelCoreGridBagLayout(true).addCmp(new Component[]{unmargined, accessModeType})});
                break;
            }
            default: {
                init(null,
                        new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(new Component[]{nature, partType}),
                    new PanelCoreGridBagLayout(true).addCmp(new Component[]{accessModeType})});
            }
        }

        // Puts the HELP_2 image on the access-mode title button, the same button that
        // setPanelShowing makes blink.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.HELP_2, accessModeType.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }

    /**
     * Maps the selected label back to a PartType; PanelHomeNature.reset uses it to prefill a new
     * record.
     */
    public PartType getPartType() {
        return (PartType) ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem());
    }

    public String getNature() {
        return nature.getjTextField().getText();
    }

    @Override
    public void actionFilter(Object object) {
        if (object instanceof PartType) {
            partType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString((PartType) object));
        }
    }

    @Override
    public void reset() {
        super.setLoad(true);
        this.nature.reset();
        this.partType.reset();
        this.accessModeType.reset();
        this.accessModeType.getjComboBox().setSelectedItem(ModelAccessModeType.getInstance().getString(AccessModeType.ELEMENT_USE));
        this.unmargined.reset();
        super.setLoad(false);
        this.updateList();
    }

    public AccessModeType getAccessModeType() {
        return (AccessModeType) ModelAccessModeType.getInstance().getEnum(accessModeType.getjComboBox().getSelectedItem());
    }

    /**
     * An ErrorException is caught and shown under the "error.remove" key rather than thrown, so
     * the caller goes on as if the call had returned.
     */
    @Override
    protected void persistRemoveObject(FollowNature followNature) {
        try {
            NatureFactory.getFollowNatureService().remove(followNature);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowNature.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.natures");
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
        return PanelHomeEnum.PanelHomeNature;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("nature");
    }

    @Override
    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    @Override
    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.nature");
    }

    /**
     * The criteria are positional: text, part type, access mode, unmargined, then the default
     * locale, so the search must read them in this order. A failing search throws ErrorException
     * to the caller.
     */
    @Override
    protected List<FollowNature> getList(Paginator paginator) throws ErrorException {
        return NatureFactory.getFollowNatureService().search(paginator, new Object[]{
                    nature.getjTextField().getText(),
                    ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()),
                    ModelAccessModeType.getInstance().getEnum(accessModeType.getjComboBox().getSelectedItem()),
                    ModelUnMargined.getInstance().getEnum(unmargined.getjComboBox().getSelectedItem()),
                    Locale.getDefault()
                });
    }

    /**
     * SARL_EDITION uses its own table model; both branches share the cell editor class and the
     * FollowNature row type.
     */
    protected void initializeTable() {
        switch ((GalmeliaType) (Object) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION: {
                getTable().initialize(new TableModelSarlFollowNature(), PanelEditorCellFollowNature.class, FollowNature.class, this);
                break;
            }
            default: {
                getTable().initialize(new TableModelFollowNature(), PanelEditorCellFollowNature.class, FollowNature.class, this);
            }
        }
    }

    /**
     * Returns the fourteen panel entries that the base follow panel receives from getSelect.
     */
    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        return new PanelCoreInterfaceEnum[]{PanelHomeEnum.PanelHomeCategory,
                    PanelHomeEnum.PanelHomeFollowCategory,
                    PanelHomeEnum.PanelHomeFollowIncomeDetail,
                    PanelHomeEnum.PanelHomeIncome2,
                    PanelHomeEnum.PanelHomeTaxe2,
                    PanelHomeEnum.PanelHomeFollowTaxeDetail,
                    PanelHomeEnum.PanelHomeExpenditure2,
                    PanelHomeEnum.PanelHomeFollowExpenditureDetail,
                    PanelHomeEnum.PanelHomeSubCategory,
                    PanelHomeEnum.PanelHomeFollowSubCategory,
                    PanelHomeEnum.PanelHomeFollowBudget,
                    PanelHomeEnum.PanelHomeBudget,
                    PanelHomeEnum.PanelHomeFollowGuarantee,
                    PanelHomeEnum.PanelHomeFollowItem};
    }

    /**
     * Runs on both showing and hiding: the access-mode title button blinks while blinkSeeData is
     * true and stops otherwise.
     */
    @Override
    public void setPanelShowing(boolean showing) {
        super.setPanelShowing(showing);
        if (PanelCoreFactory.getInstance().blinkSeeData()) {
            accessModeType.startBlinkButtonTitle();
        } else {
            accessModeType.stopBlinkButtonTitle();
        }
    }

    /**
     * Answers true on every call to the base class's delete-confirmation hook.
     */
    @Override
    protected boolean confirmDeleteMessage() {
        return true;
    }
}
