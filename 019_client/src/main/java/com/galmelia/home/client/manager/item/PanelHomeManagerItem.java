/*
 * Edits a single Item in a form of text fields, combo boxes, check boxes and an image. setField
 * copies an Item into the widgets and switches the panel to update mode. reset clears every
 * widget, restores the defaults and switches back to create mode. getField writes the widget
 * values back into the same held Item and returns it for the persist service. The total field is
 * read-only and holds nb times quantity plus the selected unit. It is recomputed whenever nb or
 * quantity gets a key release or the unit combo fires an action.
 */
package com.galmelia.home.client.manager.item;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceImage;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.item.model.ModelFormatType;
import com.galmelia.home.client.item.model.ModelUnitType;
import com.galmelia.home.client.service.item.ItemFactory;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.item.model.FormatType;
import com.galmelia.home.entity.item.model.UnitType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

public class PanelHomeManagerItem extends PanelCorePersist<Item> {

    /**
     * The Item being edited. setField replaces it, reset sets it to a new empty Item, and getField
     * fills it in place.
     */
    private Item item;

    private PanelCoreChoiceTextField entitled = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("item"), true, false);

    private PanelCoreChoiceTextField brand = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("brand"));

    private PanelCoreChoiceTextField description = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("description"));

    /**
     * Resets to "1" rather than empty, so a fresh form starts with a total of 1 × 1.
     */
    private PanelCoreChoiceTextField quantity = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("quantity")) {
        @Override
        public void reset() {
            resetError();
            quantity.getjTextField().setText("1");
        }
        public void jTextFieldKeyReleased() {
            calculate();
        }
    };

    /**
     * Same pattern as quantity. A reset puts "1" back, and every key release refreshes the total.
     */
    private PanelCoreChoiceTextField nb = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("nb")) {
        @Override
        public void reset() {
            resetError();
            nb.getjTextField().setText("1");
        }
                
        public void jTextFieldKeyReleased() {
            calculate();
        }
    };

    /**
     * Computed only by calculate. It is disabled in the constructor, so the user cannot type into
     * it.
     */
    private PanelCoreChoiceTextField totalQuantity = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("total.quantity"));
    
    private PanelCoreChoiceComboBox unit = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("unit"));

    private PanelCoreChoiceComboBox formatType;

    private PanelCoreChoiceCheckBox packPromo;

    private PanelCoreChoiceImage image;

    private PanelCoreChoiceCheckBox isPublic = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("community"), false, false, true);

    public PanelHomeManagerItem() {
        super(true, false, false);
        // The listener is attached before the combos are filled and before any reset. Each later
        // programmatic selection, such as those in reset and setField, can therefore recompute the
        // total.
        unit.getjComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                calculate();
            }
        });
        formatType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("packaging"));
        image = new PanelCoreChoiceImage(MessageFactory.getMessageService().getBundleStructure("image"), false, true);
        packPromo = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("pack.promo"), false, false, true);
                
        // Lays out three groups: identity fields with nb, the image with the two check boxes, and
        // the packaging and quantity fields.
        super.init(null, new PanelCoreGridBagLayout[]{
            new PanelCoreGridBagLayout().addCmpBorder(entitled, brand, description, nb),
            new PanelCoreGridBagLayout().addCmp(image, packPromo, isPublic),
            new PanelCoreGridBagLayout().addCmpBorder(formatType, quantity, unit, totalQuantity)
        });
        // Hands the two combo boxes to the shared unit and format models. reset and setField then
        // select entries through ModelUnitType.getString and ModelFormatType.getString.
        ModelUnitType.getInstance().setComboBox(unit.getjComboBox());
        ModelFormatType.getInstance().setComboBox(formatType.getjComboBox());
        totalQuantity.activated(false);
        // Maps each error key to a message key and to the label that shows the error. The "not
        // authorized" error has no field label.
        super.setShowError(new KeyMapping[]{
            new KeyMapping("error.action.not.authorized", "error.action.not.authorized", null),
            new KeyMapping("error.entitled", "error.obligatory.size", entitled.getjLabelError()),
            new KeyMapping("error.brand", "error.obligatory.size", brand.getjLabelError()),
            new KeyMapping("error.description", "error.obligatory.size", description.getjLabelError()),
            new KeyMapping("error.nb", "error.obligatory", nb.getjLabelError()),
            new KeyMapping("error.quantity.total", "error.obligatory", totalQuantity.getjLabelError()),
            new KeyMapping("error.quantity", "error.obligatory", quantity.getjLabelError())});
    }

    /**
     * Parses both fields as doubles, multiplies them, rounds to two places, and appends the unit
     * for the current combo selection. For example, nb 2 and quantity 1.5 give 3 before the unit
     * is appended.
     */
    private void calculate() {
        double nbTmp = ToolsCommon.getInstance().convertToNumber(nb.getjTextField().getText(), Double.class);
        double quantityTmp = ToolsCommon.getInstance().convertToNumber(quantity.getjTextField().getText(), Double.class);
        totalQuantity.getjTextField().setText((ToolsCommon.getInstance().round(nbTmp*quantityTmp, 2)+ " "+ModelUnitType.getInstance().getEnum(unit.getjComboBox().getSelectedItem())));
    }

    public Item getItem() {
        return item;
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("informations.item");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelManagerMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeManagerItem;
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelHomeEnum.PanelHomeManagerFollowItem;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }

    @Override
    public PersistService<Item> getPersistService() {
        // The raw cast adapts the item service to the PersistService<Item> type that the base
        // panel expects.
        return (PersistService) ItemFactory.getItemService();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelHomeEnum.PanelHomeManagerItem;
    }

    /**
     * reset runs first and leaves create mode with a fresh Item. The incoming item is assigned
     * after that, and update mode is switched on afterwards. A null argument still ends in update
     * mode, holding a new empty Item.
     */
    @Override
    public void setField(Item newItem) {
        reset();
        item = newItem;
        super.setUpdateMode(true);
        if (item == null) {
            item = new Item();
        }
        image.setIcon(ToolsCommon.getInstance().getIcon(item.getImage()));
        entitled.getjTextField().setText(item.getEntitled());
        brand.getjTextField().setText(item.getBrand());
        description.getjTextField().setText(item.getDescription());
        nb.getjTextField().setText(ToolsCommon.getInstance().convertToString(item.getNb()));
        quantity.getjTextField().setText(ToolsCommon.getInstance().convertToString(item.getQuantity()));
        // This total uses whatever unit is selected at this point. The unit selection on the next
        // line can fire the combo listener and recompute it.
        calculate();
        unit.getjComboBox().setSelectedItem(ModelUnitType.getInstance().getString(item.getUnit()));
        formatType.getjComboBox().setSelectedItem(ModelFormatType.getInstance().getString(item.getFormatType()));
        packPromo.getjCheckBox().setSelected(item.isPackPromo());
        isPublic.getjCheckBox().setSelected(item.isPublic());
    }

    /**
     * Reuses the held Item, so an object loaded by setField is changed in place, along with its
     * identity.
     */
    @Override
    public Item getField() {
        resetError();
        if (item == null) {
            item = new Item();
        }
        try{
            // If the icon cannot be turned into bytes, an error message is shown. The remaining
            // fields are still copied, and the item keeps its previous image.
            item.setImage(ToolsCommon.getInstance().getBytes(image.getIcon()));
        }catch (IOException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.image", PanelHomeManagerItem.class, new ErrorException(ex));
        }
        item.setBrand(brand.getjTextField().getText());
        item.setDescription(description.getjTextField().getText());
        item.setEntitled(entitled.getjTextField().getText());
        // nb and quantity are parsed with the same conversion calculate uses, so the stored values
        // match the displayed total.
        item.setNb(ToolsCommon.getInstance().convertToNumber(nb.getjTextField().getText(), Double.class));
        item.setQuantity(ToolsCommon.getInstance().convertToNumber(quantity.getjTextField().getText(), Double.class));
        item.setUnit((UnitType) ModelUnitType.getInstance().getEnum(unit.getjComboBox().getSelectedItem()));
        item.setFormatType((FormatType) ModelFormatType.getInstance().getEnum(formatType.getjComboBox().getSelectedItem()));
        item.setPackPromo(packPromo.getjCheckBox().isSelected());
        item.setPublic(isPublic.getjCheckBox().isSelected());
        return item;
    }

    @Override
    protected void resetError() {
        entitled.resetError();
        brand.resetError();
        description.resetError();
        image.resetError();
        quantity.resetError();
        unit.resetError();
        formatType.resetError();
        nb.resetError();
        totalQuantity.resetError();
        packPromo.resetError();
        isPublic.resetError();
    }

    @Override
    public void reset() {
        // The load flag surrounds the whole reset, including the two programmatic combo
        // selections.
        super.setLoad(true);
        item = new Item();
        entitled.reset();
        brand.reset();
        description.reset();
        image.reset();
        quantity.reset();
        unit.reset();
        formatType.reset();
        nb.reset();
        totalQuantity.reset();
        packPromo.reset();
        isPublic.reset();
        // The defaults are the U unit and the UNIT format, so a new item starts as a single unit.
        unit.getjComboBox().setSelectedItem(ModelUnitType.getInstance().getString(UnitType.U));
        formatType.getjComboBox().setSelectedItem(ModelFormatType.getInstance().getString(FormatType.UNIT));
        // Create mode is set last, after the defaults are in place.
        super.setUpdateMode(false);
        super.setLoad(false);
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelHomeEnum.PanelHomeManagerFollowItem;
    }
}
