/*
 * Edits one Nature record in a Swing form and hands it to the nature persist service through the
 * base persist panel. The constructor builds the widgets and picks the labels and layout from the
 * current GalmeliaType. setField copies an entity into the widgets, and getField copies the
 * widgets back into that same held entity and returns it. The entity is shared state between those
 * calls, so the object getField fills is the one last loaded, or a fresh Nature after reset. reset
 * prefills the nature text and part type from the current filters of the nature list panel.
 */
package com.galmelia.home.client.nature;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.language.LanguageEntity;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.util.Locale;

/**
 * Form panel for Nature entities; the generic base class is given Nature as the type it loads and
 * returns.
 */
public class PanelHomeNature extends PanelCorePersist<Nature> {

    /**
     * Entity under edit: setField sets it, reset replaces it with a new Nature, and getField
     * writes the widget values into it.
     */
    private Nature natureEntity;
    // composant
    private PanelCoreChoiceTextField nature;
    /**
     * Its combobox is handed to the ModelPartType singleton at the end of the constructor, and
     * selections are mapped between display strings and PartType values.
     */
    private PanelCoreChoiceComboBox partType;
    private PanelCoreChoiceTextField entitledSecond;
    private PanelCoreChoiceTextField nAccountant;
    private PanelCoreChoiceCheckBox unmargined;

    public PanelHomeNature() {
        super(false, false);

        // The service result is cast through Object to GalmeliaType to drive the switch.
        // SARL_EDITION labels the first text field with "entitled.first" and every other type uses
        // "nature".
        switch ((GalmeliaType) (Object) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION: {
                nature = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("entitled.first"), true, false);
                break;
            }
            default: {
                nature = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("nature"), true, false);
            }
        }
        
        // These four widgets are built for every type, even where the layout below leaves them
        // out, because resetError, reset and getField use them unconditionally.
        unmargined = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("unmargined"));
        entitledSecond = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("entitled.second"));
        nAccountant = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("n.accountant"));
        partType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("type"), false);

        switch ((GalmeliaType) (Object) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION: {
                // SARL_EDITION lays out all five fields in one bordered grid.
                super.init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout().addCmpBorder(new Component[]{nature, entitledSecond, nAccountant, partType, unmargined})});
                break;
            }
            default: {
                // Other types lay out only nature and partType; getField still reads the three
                // hidden widgets.
                super.init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout().addCmpBorder(new Component[]{nature, partType})});
            }
        }
        // The "error.entitled" key is tied to the nature field's error label, and
        // "error.action.not.authorized" is given no component (null).
        super.setShowError(new KeyMapping[]{
                    new KeyMapping("error.action.not.authorized", "error.action.not.authorized", null),
                    new KeyMapping("error.entitled", "error.obligatory.size", nature.getjLabelError())
                });
        // model
        ModelPartType.getInstance().setComboBox(partType.getjComboBox());
    }

    public Nature getNature() {
        return natureEntity;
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
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("nature.informations");
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeNature;
    }

    /**
     * After a successful persist the navigation goes to the nature list panel; on failure
     * (getPanelHomeEnumNoSuccessfully) it stays on this panel.
     */
    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelHomeEnum.PanelHomeFollowNature;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }

    @Override
    public PersistService<Nature> getPersistService() {
        // Raw cast that adapts the nature service to the generic PersistService<Nature> return
        // type.
        return (PersistService) NatureFactory.getNatureService();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelHomeEnum.PanelHomeNature;
    }

    /**
     * Order matters: reset sets update mode to false, so setUpdateMode(true) must come after it,
     * or a loaded entity would be handled as a new one.
     */
    @Override
    public void setField(Nature entity) {
        // reset
        reset();
        // decomposition de l'entité
        natureEntity = entity;
        super.setUpdateMode(true);
        // A null entity becomes a new Nature, and missing locale objects are created so the
        // getEntitled calls below cannot hit null.
        if (natureEntity == null) {
            natureEntity = new Nature();
        }
        if (natureEntity.getLocale() == null) {
            natureEntity.setLocale(new Language());
        }
        if (natureEntity.getLocaleSecond() == null) {
            natureEntity.setLocaleSecond(new LanguageEntity());
        }
        // Fill Component Swing
        String entitledString = natureEntity.getLocale().getEntitled();
        // A null or blank title falls back to the default-locale text; for example, "  " trims to
        // empty, so getEntitled(Locale.getDefault()) is shown instead.
        if (entitledString == null || entitledString.trim().isEmpty()) {
            entitledString = natureEntity.getLocale().getEntitled(Locale.getDefault());
        }
        nature.getjTextField().setText(entitledString);
        String entitledSecondString = natureEntity.getLocaleSecond().getEntitled();
        if (entitledSecondString == null || entitledSecondString.trim().isEmpty()) {
            entitledSecondString = natureEntity.getLocaleSecond().getEntitled(Locale.getDefault());
        }
        entitledSecond.getjTextField().setText(entitledSecondString);
        nAccountant.getjTextField().setText(ToolsCommon.getInstance().convertToString(natureEntity.getnAccountant()));
        partType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString(natureEntity.getPartType()));
        unmargined.getjCheckBox().setSelected(natureEntity.isUnmargined());
    }

    /**
     * Clears earlier field errors, makes sure the entity and both locale objects exist, then
     * overwrites every mapped property and returns the same instance.
     */
    @Override
    public Nature getField() {
        this.resetError();
        if (natureEntity == null) {
            natureEntity = new Nature();
        }
        if (natureEntity.getLocale() == null) {
            natureEntity.setLocale(new Language());
        }
        if (natureEntity.getLocaleSecond() == null) {
            natureEntity.setLocaleSecond(new LanguageEntity());
        }
        natureEntity.getLocale().setEntitled(nature.getjTextField().getText());
        natureEntity.getLocaleSecond().setEntitled(entitledSecond.getjTextField().getText());
        // The account-number text is converted to an Integer and stored as a primitive int.
        natureEntity.setnAccountant(ToolsCommon.getInstance().convertToNumber(nAccountant.getjTextField().getText(), Integer.class).intValue());
        // The selected display string is mapped back to its PartType value by the shared model.
        natureEntity.setPartType((PartType) ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()));
        natureEntity.setUnmargined(unmargined.getjCheckBox().isSelected());
        return natureEntity;
    }

    @Override
    protected void resetError() {
        nature.resetError();
        partType.resetError();
        entitledSecond.resetError();
        nAccountant.resetError();
        unmargined.resetError();
    }

    @Override
    public void reset() {
        // The clearing steps run with the load flag set, and the flag is cleared only at the end.
        super.setLoad(true);
        this.resetError();
        natureEntity = new Nature();
        nature.reset();
        partType.reset();
        unmargined.reset();
        // Prefills from the list panel's filters; if the list is filtered on a part type and a
        // nature text, a new record starts with those values.
        partType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString(PanelHomeFactory.getInstance().getPanelHomeFollowNature().getPartType()));
        nature.getjTextField().setText(PanelHomeFactory.getInstance().getPanelHomeFollowNature().getNature());
        entitledSecond.reset();
        nAccountant.reset();
        // Marks the form as creating a new record; setField switches this back on.
        super.setUpdateMode(false);
        super.setLoad(false);
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelHomeEnum.PanelHomeFollowNature;
    }
}
