/*
 * Lists followed categories page by page, filtered by a name text, a nature entity, a part type
 * combo and an access mode combo. The nature is chosen in the nature list opened in select mode
 * and comes back through setObject. setObject stores it in natureEntity, shows its label and
 * aligns the part type combo with the nature's part type. Combo changes, setObject calls and reset
 * all reload the rows through updateList, which runs getList with the four criteria plus the
 * default locale. The table model depends on the edition reported by GalmeliaFactory, and the
 * access mode help button may blink while the panel is shown.
 */
package com.galmelia.home.client.category.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.DialogConfirmDelete;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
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
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.category.follow.table.PanelEditorCellFollowCategory;
import com.galmelia.home.client.category.follow.table.TableModelFollowCategory;
import com.galmelia.home.client.category.follow.table.TableModelSarlFollowCategory;
import com.galmelia.home.client.model.ModelAccessModeType;
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;

public class PanelHomeFollowCategory extends PanelCoreFollow<FollowCategory> implements SetObject {

    /**
     * Four filter widgets. natureEntity holds the Nature behind the nature filter's text and is
     * null when no nature is chosen.
     */
    private PanelCoreFilterTextField category;
    private PanelCoreFilterEntity nature;
    private PanelCoreFilterCombobox partType;
    private PanelCoreFilterCombobox accessModeType;
    private Nature natureEntity;

    public PanelHomeFollowCategory() {
        super(PanelHomeEnum.PanelHomeFollowCategory);

        // create filter
        category = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("category"));
        // Its title button starts nature selection through actionNature. Its reset button clears
        // the nature through setObject((Nature) null), which resets the field and reloads the
        // list.
        nature = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("nature")) {

            @Override
            public void jButtonTitleActionPerformed() {
                actionNature();
            }

            @Override
            public void jButtonResetActionPerformed() {
                setObject((Nature) null);
            }
        };
        partType = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("type"));
        accessModeType = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("see.elements"));

        // create filter all and add on bottom listener
        super.addFilterAll(new JComboBox[]{partType.getjComboBox()});
        ModelPartType.getInstance().setComboBox(partType.getjComboBox());
        partType.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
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

        // add listener accessModeType
        accessModeType.getjButtonTitle().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                DialogConfirmDelete.show(
                        PanelCoreFactory.getInstance().getFrameCoreSwing(),
                        MessageFactory.getMessageService().getBundleMessage("message.access.type"),
                        MessageFactory.getMessageService().getBundleMessage("title.message.confirm.mac"));
            }
        });

        // init component
        init(null,
                new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(new Component[]{nature, category}),
                    new PanelCoreGridBagLayout(true).addCmp(new Component[]{partType, accessModeType})});

        // The nature title button gets the FIND image, and the access mode title button gets
        // HELP_2; the latter is the button that setPanelShowing can make blink.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, nature.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.HELP_2, accessModeType.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }

    /**
     * Action on the nature filter
     */
    public void actionNature() {
        // The nature list is put in select mode aimed at this panel and shown without reset. It
        // then receives the part type currently selected here as its filter.
        PanelHomeFactory.getInstance().getPanelHomeFollowNature().setSelectMode(PanelHomeEnum.PanelHomeFollowCategory);
        PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowNature);
        PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(new Object[]{getPartType()});
    }

    public PartType getPartType() {
        // Converts the combo's displayed item back to the PartType enum through ModelPartType.
        return (PartType) ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem());
    }

    public String getCategory() {
        return category.getjTextField().getText();
    }

    public Nature getNature() {
        return natureEntity;
    }

    @Override
    public void setObject(Object object) {
        if (object != null) {
            if (object instanceof FollowNature) {
                setObject((FollowNature) object);
            }
            if (object instanceof Nature) {
                setObject((Nature) object);
            }
        }
    }

    public void setObject(FollowNature followNature) {
        // Only a row with an id is looked up. For a null row, a row without an id, or a service
        // error, the previous natureEntity is applied again, which still refreshes the label and
        // reloads the list.
        if (followNature != null && followNature.getId() != null) {
            try {
                natureEntity = NatureFactory.getFollowNatureService().get(followNature);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeFollowCategory.class, ex);
            }
        }
        setObject(natureEntity);
    }

    public void setObject(Nature natureEntity) {
        this.natureEntity = natureEntity;
        // A nature without locale data counts as no nature: the text field is reset and
        // natureEntity is forced to null.
        if (natureEntity != null && natureEntity.getLocale() != null) {
            // Example: an entitled that is null or made only of spaces fails this test, so the
            // label comes from getEntitled(Locale.getDefault()) instead.
            if (natureEntity.getLocale().getEntitled() != null && !natureEntity.getLocale().getEntitled().trim().isEmpty()) {
                nature.getjTextField().setText(natureEntity.getLocale().getEntitled());
            } else {
                nature.getjTextField().setText(natureEntity.getLocale().getEntitled(Locale.getDefault()));
            }
            // Aligns the part type filter with the chosen nature. JComboBox.setSelectedItem
            // notifies action listeners, so this can trigger an extra updateList before the one
            // below.
            partType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString(natureEntity.getPartType()));
        } else {
            nature.reset();
            this.natureEntity = null;
        }
        updateList();
    }

    @Override
    public void actionFilter(Object object) {
        if (object instanceof PartType) {
            partType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString((PartType) object));
        }
    }

    @Override
    public void reset() {
        // All filters and natureEntity are cleared between setLoad(true) and setLoad(false). The
        // access mode is then set explicitly to ELEMENT_USE, and the list is reloaded once at the
        // end.
        super.setLoad(true);
        category.reset();
        nature.reset();
        natureEntity = null;
        partType.reset();
        accessModeType.reset();
        accessModeType.getjComboBox().setSelectedItem(ModelAccessModeType.getInstance().getString(AccessModeType.ELEMENT_USE));
        super.setLoad(false);
        updateList();
    }

    @Override
    protected void persistRemoveObject(FollowCategory followCategory) {
        try {
            // A removal error is shown under the error.remove key and is not rethrown.
            CategoryFactory.getFollowCategoryService().remove(followCategory);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowCategory.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("my.categorys");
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
        return PanelHomeEnum.PanelHomeCategory;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("category");
    }

    @Override
    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    @Override
    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.category");
    }

    @Override
    protected List<FollowCategory> getList(Paginator paginator) throws ErrorException {
        // Criteria are positional: the name text, the nature entity (null when none is chosen),
        // the part type enum, the access mode enum, and finally the default locale.
        return CategoryFactory.getFollowCategoryService().search(paginator, new Object[]{
                    category.getjTextField().getText(),
                    natureEntity,
                    ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()),
                    ModelAccessModeType.getInstance().getEnum(accessModeType.getjComboBox().getSelectedItem()),
                    Locale.getDefault()
                });
    }

    @Override
    protected void initializeTable() {
        // SARL_EDITION gets the SARL category table model, and every other edition uses the
        // standard one; both use the PanelEditorCellFollowCategory row editor.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                getTable().initialize(new TableModelSarlFollowCategory(), PanelEditorCellFollowCategory.class, FollowCategory.class, this);
                break;
            default:
                getTable().initialize(new TableModelFollowCategory(), PanelEditorCellFollowCategory.class, FollowCategory.class, this);
                break;
        }
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        return new PanelCoreInterfaceEnum[]{PanelHomeEnum.PanelHomeSubCategory,
                    PanelHomeEnum.PanelHomeFollowSubCategory,
                    PanelHomeEnum.PanelHomeFollowIncomeDetail,
                    PanelHomeEnum.PanelHomeIncome2,
                    PanelHomeEnum.PanelHomeTaxe2,
                    PanelHomeEnum.PanelHomeFollowTaxeDetail,
                    PanelHomeEnum.PanelHomeExpenditure2,
                    PanelHomeEnum.PanelHomeFollowExpenditureDetail,
                    PanelHomeEnum.PanelHomeFollowBudget,
                    PanelHomeEnum.PanelHomeBudget,
                    PanelHomeEnum.PanelHomeFollowGuarantee,
                    PanelHomeEnum.PanelHomeFollowItem};
    }

    @Override
    public void setPanelShowing(boolean showing) {
        // The inherited showing logic runs first. After that, the access mode title button starts
        // blinking if PanelCoreFactory reports blinkSeeData and stops otherwise, and this is
        // checked again on every call.
        super.setPanelShowing(showing);
        if (PanelCoreFactory.getInstance().blinkSeeData()) {
            accessModeType.startBlinkButtonTitle();
        } else {
            accessModeType.stopBlinkButtonTitle();
        }
    }

    @Override
    protected boolean confirmDeleteMessage() {
        return true;
    }
}
