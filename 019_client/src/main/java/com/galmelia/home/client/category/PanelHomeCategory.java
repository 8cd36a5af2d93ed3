/*
 * Edits one Category in a form whose persistence flow comes from PanelCorePersist. reset prefills
 * the fields from the follow-category panel, setField loads an existing category, and getField
 * copies the fields back into that same entity for the category service. setObject accepts the
 * chosen nature as a FollowNature or a Nature, and natureEntity holds it until getField stores it
 * on the category. The layout and the category label depend on the Galmelia type from
 * GalmeliaFactory: the SARL edition also shows the nature's accountant number, a second title and
 * the category's accountant number.
 */
package com.galmelia.home.client.category;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.language.LanguageEntity;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.util.Locale;

public class PanelHomeCategory extends PanelCorePersist<Category> implements SetObject {
    /**
     * Null after reset, so the next getField builds a new Category; after setField it is the
     * loaded entity, which getField then updates in place.
     */
    private Category categoryEntity;

    private PanelCoreChoiceTextField category;

    private PanelCoreChoiceEntity nature;

    /**
     * The nature last chosen or loaded; getField writes it to the category as is, including null.
     */
    private Nature natureEntity;

    private PanelCoreChoiceComboBox partType;

    private PanelCoreChoiceTextField entitledSecond;

    /**
     * Only ever filled from the chosen nature, and cleared when the nature is cleared; getField
     * never reads it.
     */
    private PanelCoreChoiceTextField nAccountantNature;

    /**
     * Read by getField for every Galmelia type, even though only the SARL layout shows it; outside
     * that edition it holds whatever setObject or setField put there.
     */
    private PanelCoreChoiceTextField nAccountant;

    public PanelHomeCategory() {
        super(false, false);
        // The SARL edition labels the main title entitled.first; all other types label it
        // category.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                category = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("entitled.first"),
                        true, false);
                break;
            default:
                category = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("category"),
                        true, false);
                break;
        }
        partType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("type"));
        nature = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("nature"), true) {

            @Override
            public void jButtonTitleActionPerformed() {
                // Marks this category panel as the select mode of the nature list before that list
                // is shown.
                PanelHomeFactory.getInstance().getPanelHomeFollowNature().setSelectMode(PanelHomeEnum.PanelHomeCategory);
                PanelHomeFactory.getInstance().getPanel()
                        .addPanelNoReset(PanelHomeEnum.PanelHomeFollowNature);
                // The filter is the PartType enum matching the text currently selected in the type
                // combo.
                PanelHomeFactory.getInstance().getPanelHomeFollowNature()
                        .setFilter(new Object[] { ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()) });
            }

            @Override
            public void jButtonResetActionPerformed() {
                // Goes through setObject(Nature), so a null both clears the text fields and drops
                // natureEntity.
                setObject((Nature) null);
            }
        };
        entitledSecond = new PanelCoreChoiceTextField(
                MessageFactory.getMessageService().getBundleStructure("entitled.second"));
        nAccountant = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("n.accountant"));
        nAccountantNature = new PanelCoreChoiceTextField(
                MessageFactory.getMessageService().getBundleStructure("n.accountant"), false, false, false);
        // Both layouts place partType, nature and category in that order; SARL inserts the
        // nature's accountant number after the nature and adds the second title and the category's
        // accountant number at the end.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                super.init(null, new PanelCoreGridBagLayout()
                        .addCmpBorder(partType, nature, nAccountantNature, category, entitledSecond, nAccountant));
                break;
            default:
                super.init(null, new PanelCoreGridBagLayout().addCmpBorder(partType, nature, category));
                break;
        }
        // The error keys are paired with message keys and the error labels of category and nature;
        // the not-authorized mapping has no label.
        super.setShowError(new KeyMapping("error.action.not.authorized", "error.action.not.authorized", null),
                new KeyMapping("error.entitled", "error.obligatory.size", category.getjLabelError()),
                new KeyMapping("error.nature", "error.select", nature.getjLabelError()));
        // Hands the part-type combo to the shared ModelPartType, the same model used to convert
        // between combo text and PartType.
        ModelPartType.getInstance().setComboBox(partType.getjComboBox());
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, nature.getjButtonTitle(),
                StyleConstants.imageButtonChoice, "Center", "West");
    }

    @Override
    public void setObject(Object object) {
        // A null is ignored here, unlike setObject(Nature), where null clears the nature fields.
        if (object != null) {
            if (object instanceof FollowNature) {
                setObject((FollowNature) object);
            }
            if (object instanceof Nature) {
                setObject(((Nature) object));
            }
        }
    }

    public void setObject(FollowNature followNature) {
        // With no id, or when the service call fails, natureEntity keeps its previous value, and
        // the last line re-applies it to the fields.
        if (followNature != null && followNature.getId() != null) {
            try {
                natureEntity = (Nature) NatureFactory.getFollowNatureService().get(followNature);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCategory.class, ex);
            }
        }
        setObject(natureEntity);
    }

    public void setObject(Nature nature) {
        natureEntity = nature;
        if (natureEntity != null && natureEntity.getLocale() != null) {
            // A blank title in the stored locale falls back to the title for the JVM default
            // locale.
            if (natureEntity.getLocale().getEntitled() != null && !natureEntity.getLocale().getEntitled().trim().isEmpty()) {
                this.nature.getjTextField().setText(natureEntity.getLocale().getEntitled());
            } else {
                this.nature.getjTextField().setText(natureEntity.getLocale().getEntitled(Locale.getDefault()));
            }
            this.nAccountantNature.getjTextField().setText(ToolsCommon.getInstance().convertToString(natureEntity.getnAccountant()));
            // Choosing a nature also switches the type combo to that nature's part type.
            partType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString(natureEntity.getPartType()));
            // The nature's accountant number only fills an empty field, so a number already typed
            // or loaded is kept.
            if (nAccountant.getjTextField().getText().trim().isEmpty()) {
                nAccountant.getjTextField().setText(ToolsCommon.getInstance().convertToString(natureEntity.getnAccountant()));
            }
        } else {
            this.nature.getjTextField().setText("");
            this.nAccountantNature.getjTextField().setText("");
            natureEntity = null;
        }
    }

    public Category getCategory() {
        return categoryEntity;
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
        return MessageFactory.getMessageService().getBundleStructure("category.informations");
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeCategory;
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelHomeEnum.PanelHomeFollowCategory;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }

    @Override
    public PersistService<Category> getPersistService() {
        return (PersistService) CategoryFactory.getCategoryService();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelHomeEnum.PanelHomeCategory;
    }

    @Override
    public void setField(Category newCategory) {
        // reset prefills from the follow-category panel; the lines below then overwrite those
        // values with the category's own.
        reset();
        categoryEntity = newCategory;
        super.setUpdateMode(true);
        if (categoryEntity == null) {
            categoryEntity = new Category();
        }
        // Empty locale objects are created here so the getEntitled calls below never run on a null
        // locale.
        if (categoryEntity.getLocale() == null) {
            categoryEntity.setLocale(new Language());
        }
        if (categoryEntity.getLocaleSecond() == null) {
            categoryEntity.setLocaleSecond(new LanguageEntity());
        }
        // setObject fills nAccountant from the nature, because reset just emptied it, but the last
        // line replaces it with the category's own number. For example, nature 411 and category
        // 4111 ends with 4111.
        setObject(categoryEntity.getNature());
        if (categoryEntity.getLocale().getEntitled() != null && !categoryEntity.getLocale().getEntitled().trim().isEmpty()) {
            this.category.getjTextField().setText(categoryEntity.getLocale().getEntitled());
        } else {
            this.category.getjTextField().setText(categoryEntity.getLocale().getEntitled(Locale.getDefault()));
        }
        String entitledSecondString = categoryEntity.getLocaleSecond().getEntitled();
        // A blank second title falls back to the second locale's title for the JVM default locale.
        if (entitledSecondString == null || entitledSecondString.trim().isEmpty()) {
            entitledSecondString = (categoryEntity.getLocaleSecond().getEntitled(Locale.getDefault()));
        }
        this.entitledSecond.getjTextField().setText(entitledSecondString);
        this.nAccountant.getjTextField().setText(ToolsCommon.getInstance().convertToString(categoryEntity.getnAccountant()));
    }

    @Override
    public Category getField() {
        // Clears earlier error labels before the fields are copied.
        resetError();
        if (categoryEntity == null) {
            categoryEntity = new Category();
        }
        if (categoryEntity.getLocale() == null) {
            categoryEntity.setLocale(new Language());
        }
        if (categoryEntity.getLocaleSecond() == null) {
            categoryEntity.setLocaleSecond(new LanguageEntity());
        }
        // Only the nature, the two titles and the category's accountant number are copied; the
        // part type combo and the nature's accountant number are not stored on the category.
        categoryEntity.setNature(natureEntity);
        categoryEntity.getLocale().setEntitled(category.getjTextField().getText());
        categoryEntity.getLocaleSecond().setEntitled(entitledSecond.getjTextField().getText());
        categoryEntity.setnAccountant(
                ToolsCommon.getInstance().convertToNumber(nAccountant.getjTextField().getText(), Integer.class).intValue());
        return categoryEntity;
    }

    @Override
    protected void resetError() {
        category.resetError();
        nature.resetError();
        partType.resetError();
        entitledSecond.resetError();
        nAccountant.resetError();
        nAccountantNature.resetError();
    }

    @Override
    public void reset() {
        // The load flag stays set while the fields are rebuilt and is cleared at the end.
        super.setLoad(true);
        resetError();
        categoryEntity = null;
        // nAccountant is emptied before setObject, so the nature chosen in the follow panel
        // supplies its accountant number.
        category.reset();
        nature.reset();
        partType.reset();
        nAccountant.reset();
        nAccountantNature.reset();
        // Prefills from the filters of the follow-category panel: nature first, then part type and
        // category text.
        setObject(PanelHomeFactory.getInstance().getPanelHomeFollowCategory().getNature());
        // Runs after setObject, so the follow panel's part type wins over the part type of its
        // nature.
        partType.getjComboBox().setSelectedItem(ModelPartType.getInstance()
                .getString(PanelHomeFactory.getInstance().getPanelHomeFollowCategory().getPartType()));
        category.getjTextField().setText(PanelHomeFactory.getInstance().getPanelHomeFollowCategory().getCategory());
        entitledSecond.reset();
        // A reset form creates a new category; only setField switches to update mode.
        super.setUpdateMode(false);
        super.setLoad(false);
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelHomeEnum.PanelHomeFollowCategory;
    }

}
