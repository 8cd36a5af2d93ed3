/*
 * Lists guarantee records in a paged table and narrows them by payee tier, item, nature, category,
 * sub-category, guarantee type, access type and a period. Each entity filter's title button opens
 * another list panel in select mode for this panel, and a chosen record comes back through
 * setObject. The Follow variants of setObject first load the full entity from its service, then
 * hand it to the matching entity setter. Each entity setter stores the value in a field, shows its
 * label, pushes parent values down the chain from sub-category to category to nature, and reloads
 * the list. getList reads all these fields and both combo boxes whenever a page is needed, so each
 * filter change takes effect on the next updateList.
 */
package com.galmelia.home.client.expenditure.guarantee.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.category.PanelHomeCategory;
import com.galmelia.home.client.expenditure.expenditure.model.ModelGuaranteeAccessType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelGuaranteeType;
import com.galmelia.home.client.expenditure.guarantee.follow.table.PanelEditorCellFollowGuarantee;
import com.galmelia.home.client.expenditure.guarantee.follow.table.TableModelFollowGuarantee;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.guarantee.GuaranteeFactory;
import com.galmelia.home.client.service.item.ItemFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.guarantee.FollowGuarantee;
import com.galmelia.home.entity.guarantee.model.GuaranteeAccessType;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.List;
import java.util.Locale;

/**
 * setObject(Object) below is the SetObject entry point; it accepts both list rows (the Follow
 * types) and full entities.
 */
public class PanelHomeFollowGuarantee extends PanelCoreFollow<FollowGuarantee>
        implements SetObject {

    /**
     * Entity filters: each has a text field showing the chosen value's label, a title button that
     * opens a picker and a reset button that clears the value.
     */
    private PanelCoreFilterEntity tierFilter;
    private PanelCoreFilterEntity itemFilter;
    private PanelCoreFilterEntity natureFilter;
    private PanelCoreFilterEntity categoryFilter;
    private PanelCoreFilterEntity subCategoryFilter;
    /**
     * Built at declaration, so it exists before the constructor body passes it to addFilterAll;
     * guaranteeAccessType is built inside the constructor instead.
     */
    private PanelCoreFilterCombobox guaranteeTypeFilter = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("type"));
    private PanelCoreFilterCombobox guaranteeAccessType;

    /**
     * Current filter values passed to the search in getList; null means that filter is not set.
     */
    private Tier tierEntity;
    private Nature natureEntity;
    private Item itemEntity;
    private Category categoryEntity;
    private SubCategory subCategoryEntity;

    /**
     * Builds the filters, wires their listeners and lays them out according to the edition, then
     * gives the five picker buttons the find icon.
     */
    public PanelHomeFollowGuarantee() {
        super(PanelHomeEnum.PanelHomeFollowGuarantee, true);
        super.addFilterAll(guaranteeTypeFilter.getjComboBox());
        // Binds the combo box to the guarantee type model, whose getEnum turns the selected item
        // back into a type in getList.
        ModelGuaranteeType.getInstance().setComboBox(guaranteeTypeFilter.getjComboBox());
        // Any selection change reloads the list at once, so the combo filters need no separate
        // apply step.
        guaranteeTypeFilter.getjComboBox().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                updateList();
            }
        });
        guaranteeAccessType = new PanelCoreFilterCombobox(this, MessageFactory.getMessageService().getBundleStructure("see.elements"));
        ModelGuaranteeAccessType.getInstance().setComboBox(guaranteeAccessType.getjComboBox());
        guaranteeAccessType.getjComboBox().addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                updateList();
            }
        });
        // The tier picker goes into select mode for this panel before it is shown, and it is
        // opened without a reset and then limited to expenditure tiers.
        tierFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("paid.to")) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeFollowGuarantee);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
                PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(PartType.EXPENDITURE);
            }

            @Override
            public void jButtonResetActionPerformed() {
                // The cast selects the Tier overload among the setObject methods; it stores null,
                // empties the text field and reloads the list.
                PanelHomeFollowGuarantee.this.setObject((Tier) null);
            }
        };
        itemFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("item")) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowItem().setSelectMode(PanelHomeEnum.PanelHomeFollowGuarantee);
                // Unlike the other pickers, the item list is opened with addPanel rather than
                // addPanelNoReset and gets no expenditure filter.
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowItem);
            }

            @Override
            public void jButtonResetActionPerformed() {
                PanelHomeFollowGuarantee.this.setObject((Item) null);
            }
        };
        natureFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("nature")) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowNature().setSelectMode(PanelHomeEnum.PanelHomeFollowGuarantee);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowNature);
                PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(PartType.EXPENDITURE);
            }

            @Override
            public void jButtonResetActionPerformed() {
                PanelHomeFollowGuarantee.this.setObject((Nature) null);
            }
        };
        categoryFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("category")) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setSelectMode(PanelHomeEnum.PanelHomeFollowGuarantee);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowCategory);
                // A chosen nature narrows the category picker to that nature; with none set, the
                // picker shows expenditure categories.
                if (natureEntity != null) {
                    PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setObject(natureEntity);
                } else {
                    PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setFilter(PartType.EXPENDITURE);
                }
            }

            @Override
            public void jButtonResetActionPerformed() {
                PanelHomeFollowGuarantee.this.setObject((Category) null);
            }
        };
        subCategoryFilter = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("sub.category")) {

            @Override
            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setSelectMode(PanelHomeEnum.PanelHomeFollowGuarantee);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowSubCategory);
                // The narrowest known parent wins: the category first, then the nature, else all
                // expenditure sub-categories. Example: with a nature and a category both set, only
                // the category is passed to the picker.
                if (categoryEntity != null) {
                    PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(categoryEntity);
                } else if (natureEntity != null) {
                    PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(natureEntity);
                } else {
                    PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setFilter(PartType.EXPENDITURE);
                }
            }

            @Override
            public void jButtonResetActionPerformed() {
                PanelHomeFollowGuarantee.this.setObject((SubCategory) null);
            }
        };
        // The AE, SARL and AS editions get three rows without the access type combo; HOME and BASE
        // add a fourth row holding it. reset() fixes the combo's value for the editions that do
        // not show it.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case AE_EDITION:
            case SARL_EDITION:
            case AS_EDITION:
                init(null, new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(tierFilter, subCategoryFilter),
                    new PanelCoreGridBagLayout(true).addCmp(natureFilter, itemFilter),
                    new PanelCoreGridBagLayout(true).addCmp(categoryFilter, guaranteeTypeFilter),});
                break;
            case HOME_EDITION:
            case BASE_EDITION:
                init(null, new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout(true).addCmp(tierFilter, subCategoryFilter),
                    new PanelCoreGridBagLayout(true).addCmp(natureFilter, itemFilter),
                    new PanelCoreGridBagLayout(true).addCmp(categoryFilter, guaranteeTypeFilter),
                    new PanelCoreGridBagLayout(true).addCmp(guaranteeAccessType)});
                break;
        }
        // Only the five entity picker buttons get the find icon; the combo boxes are left as they
        // are.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tierFilter.getjButtonTitle(),
                StyleConstants.imageButtonFilter, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, natureFilter.getjButtonTitle(),
                StyleConstants.imageButtonFilter, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, categoryFilter.getjButtonTitle(),
                StyleConstants.imageButtonFilter, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, subCategoryFilter.getjButtonTitle(),
                StyleConstants.imageButtonFilter, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, itemFilter.getjButtonTitle(),
                StyleConstants.imageButtonFilter, "Center", "West");
    }

    /**
     * Deletes one row through the guarantee service; an ErrorException is shown to the user as an
     * error.remove message and is not rethrown.
     */
    @Override
    protected void persistRemoveObject(FollowGuarantee followGuarantee) {
        try {
            GuaranteeFactory.getFollowGuaranteeService().remove(followGuarantee);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowGuarantee.class, ex);
        }
    }

    /**
     * Dispatches on runtime type to the typed overloads; null is ignored, leaving every filter
     * unchanged. The checks are separate ifs, so an object matching several of these types would
     * run each matching overload.
     */
    @Override
    public void setObject(Object object) {
        if (object != null) {
            if (object instanceof FollowNature) {
                setObject((FollowNature) object);
            }
            if (object instanceof FollowCategory) {
                setObject((FollowCategory) object);
            }
            if (object instanceof FollowSubCategory) {
                setObject((FollowSubCategory) object);
            }
            if (object instanceof FollowTier) {
                setObject((FollowTier) object);
            }
            if (object instanceof FollowItem) {
                setObject((FollowItem) object);
            }
            if (object instanceof Nature) {
                setObject((Nature) object);
            }
            if (object instanceof Category) {
                setObject((Category) object);
            }
            if (object instanceof SubCategory) {
                setObject((SubCategory) object);
            }
            if (object instanceof Tier) {
                setObject((Tier) object);
            }
            if (object instanceof Item) {
                setObject((Item) object);
            }
        }
    }

    /**
     * Loads the full nature for the row, then applies it through setObject(Nature). If the row is
     * null, has no id, or the lookup throws, natureEntity keeps its earlier value, and that value
     * is applied again, which still refreshes the text field and the list.
     */
    public void setObject(FollowNature followNature) {
        if (followNature != null && followNature.getId() != null) {
            try {
                natureEntity = NatureFactory.getFollowNatureService().get(followNature);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCategory.class, ex);
            }
        }
        setObject(natureEntity);
    }

    /**
     * Same resolve-then-apply steps as for natures, for items; a row with no id reapplies the
     * current itemEntity.
     */
    public void setObject(FollowItem followItem) {
        if (followItem != null && followItem.getId() != null) {
            try {
                itemEntity = ItemFactory.getFollowItemService().get(followItem);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCategory.class, ex);
            }
        }
        setObject(itemEntity);
    }

    /**
     * Same resolve-then-apply steps for categories; applying the result also sets the category's
     * nature through the cascade in setObject(Category).
     */
    public void setObject(FollowCategory followCategory) {
        if (followCategory != null && followCategory.getId() != null) {
            try {
                categoryEntity = CategoryFactory.getFollowCategoryService().get(followCategory);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCategory.class, ex);
            }
        }
        setObject(categoryEntity);
    }

    /**
     * Same resolve-then-apply steps for sub-categories; the applied entity then fills the category
     * and nature filters as well.
     */
    public void setObject(FollowSubCategory followSubCategory) {
        if (followSubCategory != null && followSubCategory.getId() != null) {
            try {
                subCategoryEntity = SubCategoryFactory.getFollowSubCategoryService().get(followSubCategory);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCategory.class, ex);
            }
        }
        setObject(subCategoryEntity);
    }

    /**
     * Same resolve-then-apply steps for tiers; a failed lookup is reported and the previous
     * tierEntity is reapplied.
     */
    public void setObject(FollowTier followTier) {
        if (followTier != null && followTier.getId() != null) {
            try {
                tierEntity = TierFactory.getFollowTierService().get(followTier);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCategory.class, ex);
            }
        }
        setObject(tierEntity);
    }

    /**
     * Shows the entitled label when it is not blank, else the label for the default locale.
     * Example: an entitled of "  " trims to empty, so getEntitled(Locale.getDefault()) fills the
     * field. A nature without a locale object is still stored as the filter but shows an empty
     * field.
     */
    public void setObject(Nature nature) {
        natureEntity = nature;
        if (natureEntity != null && natureEntity.getLocale() != null) {
            if (natureEntity.getLocale().getEntitled() != null
                    && !natureEntity.getLocale().getEntitled().trim().isEmpty()) {
                natureFilter.getjTextField().setText(
                        natureEntity.getLocale().getEntitled());
            } else {
                natureFilter.getjTextField().setText(natureEntity.getLocale().getEntitled(Locale.getDefault()));
            }
        } else {
            natureFilter.getjTextField().setText("");
        }
        updateList();
    }

    /**
     * Inside the locale branch, a category also sets its own nature as the nature filter, so the
     * two filters stay consistent. A category without a locale, or a null category, leaves the
     * nature filter as it was. With the cascade, updateList runs twice: once inside
     * setObject(Nature) and once here.
     */
    public void setObject(Category category) {
        categoryEntity = category;
        if (categoryEntity != null && categoryEntity.getLocale() != null) {
            if (categoryEntity.getLocale().getEntitled() != null
                    && !categoryEntity.getLocale().getEntitled().trim().isEmpty()) {
                categoryFilter.getjTextField().setText(categoryEntity.getLocale().getEntitled());
            } else {
                categoryFilter.getjTextField().setText(categoryEntity.getLocale().getEntitled(Locale.getDefault()));
            }
            setObject(categoryEntity.getNature());
        } else {
            categoryFilter.getjTextField().setText("");
        }
        updateList();
    }

    /**
     * A sub-category sets its category, which in turn sets that category's nature, so one pick
     * fills three filters and updateList runs three times, innermost first. As with categories,
     * clearing it does not clear its parents.
     */
    public void setObject(SubCategory subCategory) {
        subCategoryEntity = subCategory;
        if (subCategoryEntity != null && subCategoryEntity.getLocale() != null) {
            if (subCategoryEntity.getLocale().getEntitled() != null
                    && !subCategoryEntity.getLocale().getEntitled().trim().isEmpty()) {
                subCategoryFilter.getjTextField().setText(
                        subCategoryEntity.getLocale().getEntitled());
            } else {
                subCategoryFilter.getjTextField().setText(subCategoryEntity.getLocale().getEntitled(Locale.getDefault()));
            }
            setObject(subCategoryEntity.getCategory());
        } else {
            subCategoryFilter.getjTextField().setText("");
        }
        updateList();
    }

    /**
     * The label is the entitled and the brand, each passed through formatString and joined by one
     * space; for example an entitled of Kettle and a brand of Blue give "Kettle Blue".
     */
    public void setObject(Item item) {
        itemEntity = item;
        if (itemEntity != null) {
            itemFilter.getjTextField().setText(ToolsClient.getInstance().formatString(itemEntity.getEntitled()) + " "
                    + ToolsClient.getInstance().formatString(itemEntity.getBrand()));
        } else {
            itemFilter.getjTextField().setText("");
        }
        updateList();
    }

    /**
     * The tier name is shown only when the tier has an address; a tier without one is still stored
     * as the filter, but its field stays empty.
     */
    public void setObject(Tier tier) {
        tierEntity = tier;
        if (tierEntity != null && tierEntity.getAddress() != null) {
            tierFilter.getjTextField().setText(tierEntity.getTierName());
        } else {
            tierFilter.getjTextField().setText("");
        }
        updateList();
    }

    /**
     * Clears all seven filter widgets while the load flag is set, restores the list state through
     * resetPanelCoreFollow, and lowers the flag before resetting the period panel.
     */
    @Override
    public void reset() {
        super.setLoad(true);
        tierFilter.reset();
        itemFilter.reset();
        natureFilter.reset();
        categoryFilter.reset();
        subCategoryFilter.reset();
        guaranteeTypeFilter.reset();
        guaranteeAccessType.reset();
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case AE_EDITION:
            case SARL_EDITION:
            case AS_EDITION:
                // These editions never lay out the access type combo, so its value is set to ENTRY
                // here and every search in getList uses that access type.
                guaranteeAccessType.getjComboBox().setSelectedItem(ModelGuaranteeAccessType.getInstance().getString(GuaranteeAccessType.ENTRY));
                break;
        }
        super.resetPanelCoreFollow();
        super.setLoad(false);
        super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowGuarantee).reset();
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("list.guarantees");
    }

    /**
     * The navigation links lead to the main menu, then the expenditure menu, and the third link is
     * an add button that opens the guarantee entry panel.
     */
    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeExpenditureMenu;
    }

    @Override
    public LafConstant getThirdLinkLaf() {
        return LafConstant.BUTTON_SECOND_LINK_ADD;
    }

    @Override
    public String getToolTipTextThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("add.guarantee");
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeGuarantee;
    }

    @Override
    public String getTitleThirdLink() {
        return MessageFactory.getMessageService().getBundleStructure("guarantee");
    }

    /**
     * Called by the base class for each page. It passes the five entity fields as they stand,
     * converts both combo selections back into enums through their models, and takes the period
     * from this panel's period selector. The default locale is passed as well, the same locale the
     * setters use as their label fallback.
     */
    @Override
    protected List<FollowGuarantee> getList(Paginator paginator) throws ErrorException {
        return GuaranteeFactory.getFollowGuaranteeService().search(paginator,
                tierEntity,
                natureEntity,
                categoryEntity,
                subCategoryEntity,
                itemEntity,
                ModelGuaranteeType.getInstance().getEnum(guaranteeTypeFilter.getjComboBox().getSelectedItem()),
                ModelGuaranteeAccessType.getInstance().getEnum(guaranteeAccessType.getjComboBox().getSelectedItem()),
                Locale.getDefault(),
                super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowGuarantee).getPeriod());
    }

    @Override
    protected boolean confirmDeleteMessage() {
        return true;
    }

    @Override
    protected void initializeTable() {
        getTable().initialize(new TableModelFollowGuarantee(), PanelEditorCellFollowGuarantee.class, FollowGuarantee.class, this, this);
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        return new PanelCoreInterfaceEnum[0];
    }

    /**
     * The video key is the lower-cased simple class name, here panelhomefollowguarantee.
     */
    @Override
    public String videoUrl() {
        return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
    }
    
    /**
     * After the base class handles visibility, the access type title blinks while blinkSeeData()
     * is on and stops otherwise, so each showing brings it back in line with that setting.
     */
    @Override
    public void setPanelShowing(boolean show){
        super.setPanelShowing(show);
        if (PanelCoreFactory.getInstance().blinkSeeData()) {
            guaranteeAccessType.startBlinkButtonTitle();
        }else{
            guaranteeAccessType.stopBlinkButtonTitle();
        }
    }
}
