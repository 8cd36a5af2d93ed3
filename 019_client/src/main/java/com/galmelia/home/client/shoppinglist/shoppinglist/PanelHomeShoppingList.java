/*
 * Swing panel for editing a shopping list, which is a date plus a table of elements. Each element
 * is built from a chosen subcategory, item, tier, quantity, price and promo. The pickers open
 * selection panels, and a selection comes back through setObject(Object), which dispatches by
 * runtime type to the typed overloads. Setting an item starts a background lookup that fills in
 * the tier, subcategory, price and promo fields when they are still empty. getFieldList copies the
 * form into a row entity, getField gathers the date and rows into the ShoppingList, and setField
 * loads an existing list in update mode.
 */
package com.galmelia.home.client.shoppinglist.shoppinglist;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.panelutil.PanelCoreButton;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceSpinner;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistList;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.bankaccount.bankaccount.PanelHomeBankAccount;
import com.galmelia.home.client.service.item.ItemFactory;
import com.galmelia.home.client.service.shoppinglist.ShoppingListFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.shoppinglist.shoppinglist.table.PanelEditorCellPanelHomeShoppingList;
import com.galmelia.home.client.shoppinglist.shoppinglist.table.TableModelPanelHomeShoppingList;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.shoppinglist.ElementShoppingList;
import com.galmelia.home.entity.shoppinglist.ShoppingList;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.awt.Component;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * ShoppingList is the parent entity and ElementShoppingList is the row type shown in the table.
 * Implementing SetObject lets a selection arrive as an untyped Object.
 */
public class PanelHomeShoppingList extends PanelCorePersistList<ShoppingList, ElementShoppingList> implements SetObject {

    private PanelCoreChoicePeriod dateShoppingList;
    /**
     * Selected subcategory behind the subCategory chooser. It is read by getFieldList and by the
     * item picker to narrow the item list.
     */
    private SubCategory subCategoryEntity;
    private PanelCoreChoiceEntity subCategory;
    private PanelCoreChoiceEntity tiers;
    /**
     * Selected item. reset does not clear it; only setObject(Item) or setObject(FollowItem)
     * replaces it.
     */
    private Item itemEntity;
    /**
     * Selected tier. reset does not touch it, so it carries over from one row to the next; only
     * manageReset, through tiers.reset(), or a null setObject clears the chooser.
     */
    private Tier tiersEntity;
    /**
     * Parent entity being edited. reset replaces it with a fresh instance only outside update
     * mode; setField and getField create one when it is null.
     */
    private ShoppingList shoppingList;
    private PanelCoreChoiceEntity item;
    private PanelCoreChoiceTextField price;
    private PanelCoreChoiceTextField promo;
    private PanelCoreChoiceSpinner nb;
    private PanelCoreButton buttonAdd;

    public PanelHomeShoppingList() {
        super(true, false, false, true, true,PanelHomeEnum.PanelHomeShoppingList);
        buttonAdd = new PanelCoreButton(MessageFactory.getMessageService().
                getBundleStructure("add"),
                false, true, true);
        price = new PanelCoreChoiceTextField(
                MessageFactory.getMessageService().getBundleStructure("price"), false, true, true, false);
        promo = new PanelCoreChoiceTextField(
                MessageFactory.getMessageService().getBundleStructure("promo"), false, true, true, false);
        // The quantity spinner's reset puts 1 back, so each new row starts at quantity one.
        // jSpinnerChange is left empty, so spinner edits trigger nothing here.
        nb = new PanelCoreChoiceSpinner(
                MessageFactory.getMessageService().getBundleStructure("nb"), true, false, true, false) {

                    @Override
                    public void reset() {
                        resetError();
                        nb.getJSpinner().setValue(1);
                    }

                    @Override
                    public void jSpinnerChange() {
                    }
                };
        dateShoppingList = new PanelCoreChoicePeriod(
                MessageFactory.getMessageService().getBundleStructure("date"), true, true);
        tiers = new PanelCoreChoiceEntity(
                MessageFactory.getMessageService().getBundleStructure("tier")) {

                    // Puts the tier panel in select mode for this panel before showing it without
                    // a reset, then limits it to EXPENDITURE tiers.
                    @Override
                    public void jButtonTitleActionPerformed() {
                        PanelHomeFactory.getInstance().getPanelHomeFollowTier().
                                setSelectMode(PanelHomeEnum.PanelHomeShoppingList);
                        PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
                        PanelHomeFactory.getInstance().getPanelHomeFollowTier().
                                setFilter(new Object[]{PartType.EXPENDITURE});
                    }

                    // Clears the tier through the typed overload, so both the entity and the text
                    // field are emptied.
                    @Override
                    public void jButtonResetActionPerformed() {
                        PanelHomeShoppingList.this.setObject((Tier) null);
                    }
                };
        item = new PanelCoreChoiceEntity(
                MessageFactory.getMessageService().getBundleStructure("item")) {

                    @Override
                    public void jButtonTitleActionPerformed() {
                        // Opens the item selector in select mode, then narrows its list by the
                        // tier and/or subcategory already chosen on this form.
                        PanelHomeFactory.getInstance().getPanelHomeFollowItem().
                                setSelectMode(PanelHomeEnum.PanelHomeShoppingList);
                        PanelHomeFactory.getInstance().getPanel().
                                addPanelNoReset(PanelHomeEnum.PanelHomeFollowItem);
                        // With both tier and subcategory chosen, load stays true while the tier is
                        // set, so no list is loaded yet. It goes back to false before the
                        // subcategory is set, so the list loads once with both filters. With only
                        // a tier, setObject(tier) runs with the load flag as it stands.
                        if (tiersEntity != null) {
                            if (subCategoryEntity != null) {
                                //must set for not load list when set tier
                                PanelHomeFactory.getInstance().getPanelHomeFollowItem().setLoad(true);
                            }
                            PanelHomeFactory.getInstance().getPanelHomeFollowItem().setObject(tiersEntity);
                        }
                        if (subCategoryEntity != null) {
                            PanelHomeFactory.getInstance().getPanelHomeFollowItem().setLoad(false);
                            PanelHomeFactory.getInstance().getPanelHomeFollowItem().setObject(subCategoryEntity);
                        }
                    }

                    @Override
                    public void jButtonResetActionPerformed() {
                        PanelHomeShoppingList.this.setObject((Item) null);
                    }
                };
        subCategory = new PanelCoreChoiceEntity(MessageFactory.getMessageService().
                getBundleStructure("sub.category"), true) {

                    @Override
                    public void jButtonTitleActionPerformed() {
                        // Same select-mode flow as the tier picker, with a two-value filter of
                        // EXPENDITURE and 1 passed as given.
                        PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().
                                setSelectMode(PanelHomeEnum.PanelHomeShoppingList);
                        PanelHomeFactory.getInstance().getPanel().addPanelNoReset(
                                PanelHomeEnum.PanelHomeFollowSubCategory);
                        PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().
                                setFilter(new Object[]{PartType.EXPENDITURE, 1});
                    }

                    @Override
                    public void jButtonResetActionPerformed() {
                        PanelHomeShoppingList.this.setObject((SubCategory) null);
                    }
                };
        // Registers the add button and three form rows with the base panel:
        // subcategory/item/quantity, then date/add button, then tier/promo/price.
        super.init(
                buttonAdd.getjButtonTitle(),
                null,
                new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout().addCmpBorder(new Component[]{subCategory, item, nb}),
                    new PanelCoreGridBagLayout().addCmp(new Component[]{dateShoppingList, buttonAdd}),
                    new PanelCoreGridBagLayout().addCmpBorder(new Component[]{tiers, promo, price})
                });
        // Maps each validation key to the label that shows it; for example, an
        // "error.sub.category" error appears under the subcategory chooser with the "error.select"
        // text.
        super.setShowError(new KeyMapping[]{
                    new KeyMapping("error.date.shopping.list", "error.date", dateShoppingList.getjLabelError()),
                    new KeyMapping("error.sub.category", "error.select", subCategory.getjLabelError()),
                    new KeyMapping("error.quantity", "error.obligatory", nb.getjLabelError()),
                    new KeyMapping("error.amount.price.avg", "error.amount", price.getjLabelError())
                });

        // Gives the three pickers a FIND icon, the add button an ADD_1 icon and both amount fields
        // a CURRENCY icon, all with the same layout values.
        PanelCoreFactory.getInstance().getStyle().
                setImageButton(ImageGalmeliaCoreEnum.FIND, tiers.getjButtonTitle(), StyleConstants.
                        imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, item.getjButtonTitle(),
                StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
                subCategory.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center",
                "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.ADD_1,
                buttonAdd.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center",
                "West");
        PanelCoreFactory.getInstance().getStyle().
                setImageButton(ImageGalmeliaCoreEnum.CURRENCY, promo.getjButtonTitle(),
                        StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().
                setImageButton(ImageGalmeliaCoreEnum.CURRENCY, price.getjButtonTitle(),
                        StyleConstants.imageButtonChoice, "Center", "West");
    }

    /**
     * Each call returns a new table model for the element rows.
     */
    @Override
    public AbstractTable<ElementShoppingList> getAbstractTable() {
        return new TableModelPanelHomeShoppingList();
    }

    @Override
    public void manageReset() {
        tiers.reset();
        dateShoppingList.setDate(new Date());
    }

    public Item getItem() {
        return itemEntity;
    }

    /**
     * The checks are independent ifs, not else-if, so one object could match more than one
     * overload. A null argument is ignored, so this path never clears a field.
     */
    @Override
    public void setObject(Object object) {
        if (object != null) {
            if (object instanceof FollowSubCategory) {
                setObject((FollowSubCategory) object);
            }
            if (object instanceof FollowItem) {
                setObject((FollowItem) object);
            }
            if (object instanceof SubCategory) {
                setObject((SubCategory) object);
            }
            if (object instanceof Item) {
                setObject((Item) object);
            }
            if (object instanceof Tier) {
                setObject((Tier) object);
            }
            if (object instanceof FollowTier) {
                setObject((FollowTier) object);
            }
        }
    }

    /**
     * Loads the full Tier for the selected follow row when it has an id. If the fetch fails, an
     * error is shown and tiersEntity keeps its previous value, which is then applied again to the
     * text field.
     */
    public void setObject(FollowTier followTier) {
        if (followTier != null && followTier.getId() != null) {
            try {
                tiersEntity = (Tier) (Object) TierFactory.getFollowTierService().get(followTier);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get",
                        PanelHomeBankAccount.class, ex);
            }
        }
        setObject(tiersEntity);
    }

    /**
     * Stores the tier and shows its name; null clears the text field.
     */
    public void setObject(Tier tiers) {
        this.tiersEntity = tiers;
        if (this.tiersEntity != null) {
            this.tiers.getjTextField().setText(this.tiersEntity.getTierName());
        } else {
            this.tiers.getjTextField().setText("");
        }
    }

    /**
     * Loads the item, then fetches the item's tier by id. That tier is applied with load set true
     * around the call so no list refresh runs. The item is applied last, so when the background
     * lookup finishes, tiersEntity is already set and the lookup will not overwrite it.
     */
    public void setObject(FollowItem followItem) {
        if (followItem != null && followItem.getId() != null) {
            try {
                itemEntity = (Item) (Object) ItemFactory.getFollowItemService().get(followItem);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get",
                        PanelHomeShoppingList.class, ex);
            }
        }
        if (followItem != null && followItem.getIdTier() != null) {
            Tier tierTmp = null;
            try {
                tierTmp = (Tier) TierFactory.getTierService().get(followItem.getIdTier());
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get",
                        PanelHomeShoppingList.class, ex);
            }
            if (tierTmp != null) {
                setLoad(true);
                setObject(tierTmp);// for init
                setLoad(false);
            }
        }
        setObject(itemEntity);
    }

    /**
     * Resolves the follow row to a full SubCategory when it has an id. On failure the previous
     * subcategory is applied again.
     */
    public void setObject(FollowSubCategory followSubCategory) {
        if (followSubCategory != null && followSubCategory.getId() != null) {
            try {
                subCategoryEntity = (SubCategory) (Object) SubCategoryFactory.getFollowSubCategoryService().
                        get(followSubCategory);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get",
                        PanelHomeShoppingList.class, ex);
            }
        }
        setObject(subCategoryEntity);
    }

    /**
     * Shows the item as "entitled brand", each part passed through formatString. A non-null item
     * starts the asynchronous default lookup; null only clears the text.
     */
    public void setObject(Item item) {
        itemEntity = item;
        if (itemEntity != null) {
            this.item.getjTextField().setText(ToolsClient.getInstance().
                    formatString(itemEntity.getEntitled()) + " " + ToolsClient.getInstance().formatString(
                            itemEntity.getBrand()));
            createElementShoppingList(itemEntity);
        } else {
            this.item.getjTextField().setText("");
        }
    }

    /**
     * SwingWorker: createUseForItem runs in doInBackground, off the event thread, and done applies
     * the result on the event thread. Only empty inputs are filled: tier and subcategory when
     * their entities are null, price and promo when their text is empty once spaces are removed.
     * For example, a price field holding "  " gets the item's average price, while a typed "2.50"
     * is kept.
     */
    private void createElementShoppingList(final Item itemEntity) {
        new GalmeliaSwingWorker<ElementShoppingList, Object>() {
            @Override
            protected ElementShoppingList doInBackground() throws Exception {
                return ShoppingListFactory.getElementShoppingListService().createUseForItem(itemEntity);
            }

            @Override
            protected void done() {
                try {
                    // getSafe can throw ErrorException, which is caught below and shown as a
                    // "error.get" message.
                    ElementShoppingList elementShoppingList = (ElementShoppingList) getSafe();
                    if (elementShoppingList != null) {
                        if (tiersEntity == null) {
                            PanelHomeShoppingList.this.setObject(elementShoppingList.getTier());
                        }
                        if (subCategoryEntity == null) {
                            PanelHomeShoppingList.this.setObject(elementShoppingList.getSubCategory());
                        }
                        if (price.getjTextField().getText().replace(" ", "").isEmpty()) {
                            price.getjTextField().setText(ToolsCommon.getInstance().
                                    convertToString(elementShoppingList.getAmountPriceAvg()));
                        }
                        if (promo.getjTextField().getText().replace(" ", "").isEmpty()) {
                            promo.getjTextField().setText(ToolsCommon.getInstance().
                                    convertToString(elementShoppingList.getAmountPromoAvg()));
                        }
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get",
                            PanelCorePersistList.class, ex);
                }
            }
        }.execute();
    }

    /**
     * The label uses the locale's entitled text when it is not blank after trimming; otherwise it
     * falls back to getEntitled for the JVM default locale. A null subcategory or a null locale
     * clears the field.
     */
    public void setObject(SubCategory subCategory) {
        subCategoryEntity = subCategory;
        if (subCategoryEntity != null && subCategoryEntity.getLocale() != null) {
            if (subCategoryEntity.getLocale().getEntitled() != null && !subCategoryEntity.getLocale().getEntitled().
                    trim().isEmpty()) {
                this.subCategory.getjTextField().setText(subCategoryEntity.getLocale().getEntitled());
            } else {
                this.subCategory.getjTextField().setText(subCategoryEntity.getLocale().
                        getEntitled(Locale.getDefault()));
            }
        } else {
            this.subCategory.getjTextField().setText("");
        }
    }

    /**
     * Loads table row index into the form for editing. reset runs first and clears the inputs,
     * then the add button is switched to edit mode and the row and index are stored. A null row is
     * replaced by a new ElementShoppingList so the getters below have an entity to read.
     */
    @Override
    public void setFieldList(ElementShoppingList elementShoppingList, int index) {
        reset();
        super.setMode(buttonAdd.getjButtonTitle(), true);
        super.setIndex(index);
        super.setEntity(elementShoppingList);
        if (super.getEntity() == null) {
            super.setEntity(new ElementShoppingList());
        }
        // Price and promo are filled from the row before the item is set, so the item lookup sees
        // non-empty text and does not override them unless the stored value converts to blank
        // text.
        price.getjTextField().setText(ToolsCommon.getInstance().convertToString((
                (ElementShoppingList) super.getEntity()).getAmountPriceAvg()));
        promo.getjTextField().setText(ToolsCommon.getInstance().convertToString((
                (ElementShoppingList) super.getEntity()).getAmountPromoAvg()));
        nb.getJSpinner().setValue(((ElementShoppingList) super.getEntity()).getNb());
        // Tier is set before item and subcategory after it. Each setter takes null and then clears
        // its field.
        setObject(((ElementShoppingList) super.getEntity()).getTier());
        setObject(((ElementShoppingList) super.getEntity()).getItem());
        setObject(((ElementShoppingList) super.getEntity()).getSubCategory());
    }

    @Override
    protected ElementShoppingList getFieldList(ElementShoppingList entity) {
        entity.setItem(itemEntity);
        entity.setNb(((Number) nb.getJSpinner().getValue()).doubleValue());
        entity.setSubCategory(subCategoryEntity);
        entity.setAmountPriceAvg(ToolsCommon.getInstance().convertToNumber(price.getjTextField().
                getText(), Double.class).
                doubleValue());
        entity.setAmountPromoAvg(ToolsCommon.getInstance().convertToNumber(promo.getjTextField().
                getText(), Double.class).
                doubleValue());
        entity.setTier(tiersEntity);
        return entity;
    }

    @Override
    protected void initializeTable() {
        PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
        getTable().initialize(super.getTableModel(), PanelEditorCellPanelHomeShoppingList.class,
                ElementShoppingList.class);
        getTable().setDefaultRenderer(byte[].class,
                new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
        getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
    }

    @Override
    public void setList(List<ElementShoppingList> list) {
        super.setList(list);
        if (list == null) {
            super.setUpdateMode(false);
            manageReset();
        }
    }

    @Override
    public void reset() {
        super.setLoad(true);
        if (!isUpdateMode()) {
            // In update mode the edited ShoppingList keeps its identity across row resets.
            shoppingList = new ShoppingList();
        }
        resetError();
        super.setEntity(new ElementShoppingList());
        price.reset();
        promo.reset();
        nb.reset();
        item.reset();
        subCategory.reset();
        //itemEntity not set to null 
        super.setMode(buttonAdd.getjButtonTitle(), false);
        super.setLoad(false);
        super.updateList();
        if (isOptimizeDisplay()) {
            optimizeDisplay(false);
        }
    }

    @Override
    protected void resetError() {
        price.resetError();
        promo.resetError();
        dateShoppingList.resetError();
        item.resetError();
        nb.resetError();
        subCategory.resetError();
        tiers.resetError();
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("shopping.list.informations");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeShoppingListMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeFollowShoppingList;
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelHomeEnum.PanelHomeFollowShoppingList;
    }

    @Override
    public PersistService<ShoppingList> getPersistService() {
        return (PersistService) ShoppingListFactory.getShoppingListService();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelHomeEnum.PanelHomeShoppingList;
    }

    @Override
    public Class getClassForSetObject() {
        return null;
    }

    @Override
    protected void persistListEntity() {
        getField().setElementShoppingLists(super.getList());
    }

    @Override
    public List getEntityList() {
        return getField().getElementShoppingLists();
    }

    @Override
    public void setField(ShoppingList entity) {
        dateShoppingList.reset();
        this.setUpdateMode(true);
        shoppingList = entity;
        if (shoppingList == null) {
            shoppingList = new ShoppingList();
        }
        if (entity != null) {
            setList(entity.getElementShoppingLists());
            reset();
            dateShoppingList.setDate(entity.getDateShoppingList());
        } else {
            setList(null);
        }
    }

    @Override
    public ShoppingList getField() {
        resetError();
        if (shoppingList == null) {
            shoppingList = new ShoppingList();
        }
        shoppingList.setDateShoppingList(dateShoppingList.getDate());
        shoppingList.setElementShoppingLists(super.getList());
        return shoppingList;
    }

    @Override
    public ShoppingList getEntityFirstPanel() {
        return getField();
    }

    @Override
    public PersistService<ElementShoppingList> getPersistFollowService() {
        return (PersistService) ShoppingListFactory.getElementShoppingListService();
    }

    @Override
    protected ElementShoppingList newInstance() {
        return new ElementShoppingList();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelHomeEnum.PanelHomeFollowShoppingList;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return null;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }
}
