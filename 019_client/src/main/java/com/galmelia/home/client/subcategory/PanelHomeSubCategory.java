/*
 * Form panel for creating or editing a SubCategory, tied to a Category and, through it, a Nature.
 * The constructor builds the fields and layout for the current edition type. The setObject
 * overloads take selections coming back from the category and nature list panels and keep the
 * nature, category and part-type fields consistent. setField loads an entity into the widgets,
 * getField writes the widgets back into the same entity, and reset prefills the form from the
 * filters of the sub-category list panel. The shared state is subCategoryEntity, categoryEntity
 * and natureEntity, which these methods read and overwrite in turn.
 */
package com.galmelia.home.client.subcategory;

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
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.language.LanguageEntity;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.util.Locale;

@SuppressWarnings("serial")
public class PanelHomeSubCategory extends PanelCorePersist<SubCategory> implements SetObject {
	
	/**
	 * Entity being edited: reset replaces it with a new SubCategory, setField replaces it with the
	 * given one, and getField fills it from the widgets and returns it.
	 */
	private SubCategory subCategoryEntity;
	
	private PanelCoreChoiceTextField subCategory;
	private PanelCoreChoiceEntity category;
	private PanelCoreChoiceEntity nature;
	/**
	 * Selected category; getField stores this on the sub-category, so it is the only link that
	 * gets persisted.
	 */
	private Category categoryEntity;
	/**
	 * Selected nature; it narrows the category chooser and fills the display fields, but getField
	 * never stores it directly.
	 */
	private Nature natureEntity;
	private PanelCoreChoiceComboBox partType;
	private PanelCoreChoiceTextField entitledSecond;
	private PanelCoreChoiceTextField nAccountant;
	/**
	 * nAccountantNature and nAccountantCategory show the accountant numbers of the selected nature
	 * and category; the setObject overloads fill them and getField never reads them.
	 */
	private PanelCoreChoiceTextField nAccountantNature;
	private PanelCoreChoiceTextField nAccountantCategory;
	
	public PanelHomeSubCategory() {
		super(true, false, false);
		
		// The SARL_EDITION edition labels the main text field with "entitled.first" instead of
		// "sub.category".
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
        	case SARL_EDITION:  
        		subCategory = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("entitled.first"), true, false);
        		break;
        	default:
        		subCategory = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("sub.category"), true, false);
        		break;
		}
		category = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("category"), true) {
			
			@Override
			public void jButtonTitleActionPerformed() {
				// Opens the category list in select mode with this panel as the return target. A
				// chosen nature is passed on so the list shows that nature's categories; otherwise
				// the list is filtered by the selected part type.
				PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setSelectMode(PanelHomeEnum.PanelHomeSubCategory);
				PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowCategory);
				if (natureEntity != null) {
					PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setObject(natureEntity);
				} else {
					PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setFilter(ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()));
				}
			}

			@Override
			public void jButtonResetActionPerformed() {
				// The cast picks the Category overload, which clears only the category and keeps
				// the nature.
				setObject((Category)null);
			}
		};
		nature = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("nature")) {
		
			@Override
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowNature().setSelectMode(PanelHomeEnum.PanelHomeSubCategory);
				PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowNature);
				PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(ModelPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()));
			}

			@Override
			public void jButtonResetActionPerformed() {
				// Clearing the nature also clears the category and resets the part type (see
				// setObject(Nature)).
				setObject((Nature)null);
			}
		};
		partType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("type"));
		// ModelPartType fills the combo; the choosers and setObject(Nature) map between its
		// display strings and part-type enums.
		ModelPartType.getInstance().setComboBox(partType.getjComboBox());
		entitledSecond = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("entitled.second"));
		nAccountant = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("n.accountant"));
		nAccountantNature = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("n.accountant"), false, false, false);
		nAccountantCategory = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("n.accountant"), false, false, false);

		// Only SARL_EDITION shows the second label, the own accountant number and the nature and
		// category numbers. Other editions hide them, but getField still reads entitledSecond and
		// nAccountant.
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
        	case SARL_EDITION: 
        		super.init(
        				null,
        				new PanelCoreGridBagLayout()
        					.addCmpBorder(
        							partType,
        							nature,
        							nAccountantNature,
        							category,
        							nAccountantCategory,
        							subCategory,
        							entitledSecond,
        							nAccountant)
        			);
        		break;
        	default:
        		super.init(
        				null,
        				new PanelCoreGridBagLayout()
        					.addCmpBorder(
        							partType,
        							nature,
        							category,
        							subCategory)
        			);
        		break;
		}
		// Maps error keys to the labels that show them; "error.action.not.authorized" has no field
		// label.
		super.setShowError(
				new KeyMapping[]{
						new KeyMapping("error.action.not.authorized", "error.action.not.authorized", null),
	        			new KeyMapping("error.entitled", "error.obligatory.size" , subCategory.getjLabelError()),
	        			new KeyMapping("error.category", "error.select" , category.getjLabelError())
	        	}
			);
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, nature.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, category.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
	}
	
	@Override
	public void setObject(Object object){
		// The checks are separate ifs rather than else-ifs, so an object that matches more than
		// one type is passed to each matching overload.
		if (object != null){
			if (object instanceof FollowCategory){
				setObject((FollowCategory) object);
			}
			if (object instanceof Category){
				setObject((Category) object);
			}
			if (object instanceof FollowNature){
				setObject((FollowNature) object);
			}
			if (object instanceof Nature){
				setObject((Nature) object);
			}
		}
	}
	
	/**
	 * Resolves a list row to its full Category through the service. If the id is null or the
	 * lookup fails, the previously held categoryEntity is applied again, so the form is refreshed
	 * rather than cleared.
	 */
	public void setObject(FollowCategory followCategory) {
		if ((followCategory != null) && (followCategory.getId() != null)) {
			try {
				this.categoryEntity = (Category) CategoryFactory.getFollowCategoryService().get(followCategory);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeSubCategory.class, ex);
			}
		}
		setObject(categoryEntity);
	}
	
	/**
	 * Same pattern as the FollowCategory overload: a failed or id-less lookup re-applies the
	 * current natureEntity.
	 */
	public void setObject(FollowNature followNature) {
		if ((followNature != null) && (followNature.getId() != null)) {
			try {
				this.natureEntity = (Nature) NatureFactory.getFollowNatureService().get(followNature);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeSubCategory.class, ex);
			}
		}
		setObject(natureEntity);
	}
	
	/**
	 * Selecting a nature also selects its part type and drops the category, because the old
	 * category may belong to another nature.
	 */
	public void setObject(Nature natureEntity) {
		this.natureEntity = natureEntity;
		if ((this.natureEntity != null) && (this.natureEntity.getLocale() != null)) {
			// A blank label in the current locale falls back to the default-locale label; for
			// example, an entitled of "  " shows getEntitled(Locale.getDefault()).
			if ((this.natureEntity.getLocale().getEntitled() != null) && (!this.natureEntity.getLocale().getEntitled().trim().isEmpty())) {
				nature.getjTextField().setText(this.natureEntity.getLocale().getEntitled());
			} else {
				nature.getjTextField().setText(this.natureEntity.getLocale().getEntitled(Locale.getDefault()));
			}
			partType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString(natureEntity.getPartType()));
			category.getjTextField().setText("");
			nAccountantNature.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.natureEntity.getnAccountant()));
			categoryEntity = null;
		} else {
			nature.getjTextField().setText("");
			natureEntity = null;
			nAccountantNature.getjTextField().setText("");
			category.getjTextField().setText("");
			nAccountantCategory.getjTextField().setText("");
			categoryEntity = null;
			partType.reset();
		}
	}
	
	public void setObject(Category categoryEntity) {
		// The nature is applied first because setObject(Nature) clears categoryEntity and the
		// category text; the category assigned afterwards then survives.
		if ((categoryEntity != null) && (categoryEntity.getNature() != null)) {
			setObject(categoryEntity.getNature());
		}
		this.categoryEntity = categoryEntity;
		if ((this.categoryEntity != null) && (this.categoryEntity.getLocale() != null)) {
			if ((this.categoryEntity.getLocale().getEntitled() != null) && (!this.categoryEntity.getLocale().getEntitled().trim().isEmpty())) {
				category.getjTextField().setText(this.categoryEntity.getLocale().getEntitled());
			} else {
				category.getjTextField().setText(this.categoryEntity.getLocale().getEntitled(Locale.getDefault()));
			}
			nAccountantCategory.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.categoryEntity.getnAccountant()));
			// The category's accountant number is copied only into an empty field, so a value
			// already typed or loaded is kept.
			if (nAccountant.getjTextField().getText().trim().isEmpty()) {
				nAccountant.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.categoryEntity.getnAccountant()));
			}
		} else {
			category.getjTextField().setText("");
			nAccountantCategory.getjTextField().setText("");
			categoryEntity = null;
		}
	}
	
	public SubCategory getSubCategory() {
		return subCategoryEntity;
	}
	
	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		// Navigation links back to the main menu and then to the database menu.
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeBddMenu;
	}

	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("sub.category.informations");
    }

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeSubCategory;
	}

	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		// After a successful save the list of sub-categories is shown.
		return PanelHomeEnum.PanelHomeFollowSubCategory;
	}

	@Override
	public AbstractModel getModelLinkStage() {
		// This panel declares no link-stage model.
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public PersistService<SubCategory> getPersistService() {
		// The raw cast adapts the sub-category service to the PersistService<SubCategory> type
		// that the base class expects.
		return (PersistService) SubCategoryFactory.getSubCategoryService();
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		// After a failed save this same panel stays open.
		return PanelHomeEnum.PanelHomeSubCategory;
	}

	@Override
	public void setField(SubCategory subCategoryToSet) {
		// reset runs first so that its list-filter defaults are overwritten below; reset leaves
		// update mode off, and the next line turns it back on for editing.
		reset();
		this.subCategoryEntity = subCategoryToSet;
		super.setUpdateMode(true);
		if (this.subCategoryEntity == null) {
			// A null argument is edited as a new empty sub-category with empty locale holders, so
			// the getLocale calls below need no null checks.
			this.subCategoryEntity = new SubCategory();
		}
		if (this.subCategoryEntity.getLocale() == null) {
			this.subCategoryEntity.setLocale(new Language());
		}
		if (this.subCategoryEntity.getLocaleSecond() == null) {
			this.subCategoryEntity.setLocaleSecond(new LanguageEntity());
		}
		// Applies the stored category, which also brings in its nature and part type; a null
		// category clears the reset defaults.
		setObject(this.subCategoryEntity.getCategory());
		if ((this.subCategoryEntity.getLocale().getEntitled() != null) && (!this.subCategoryEntity.getLocale().getEntitled().trim().isEmpty())) {
			subCategory.getjTextField().setText(this.subCategoryEntity.getLocale().getEntitled());
		} else {
			subCategory.getjTextField().setText(this.subCategoryEntity.getLocale().getEntitled(Locale.getDefault()));
		}
		String entitledSecondString = this.subCategoryEntity.getLocaleSecond().getEntitled();
		if ((entitledSecondString == null) || (entitledSecondString.trim().isEmpty())) {
			entitledSecondString = this.subCategoryEntity.getLocaleSecond().getEntitled(Locale.getDefault());
		}
		entitledSecond.getjTextField().setText(entitledSecondString);
		nAccountant.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.subCategoryEntity.getnAccountant()));
	}

	@Override
	public SubCategory getField() {
		// Clears previous error labels so only errors from the current save show.
		resetError();
		if (this.subCategoryEntity == null) {
			this.subCategoryEntity = new SubCategory();
		}
		if (this.subCategoryEntity.getLocale() == null) {
			this.subCategoryEntity.setLocale(new Language());
		}
		if (this.subCategoryEntity.getLocaleSecond() == null) {
			this.subCategoryEntity.setLocaleSecond(new LanguageEntity());
		}
		// Only the category link is stored; the nature is reached through the category.
		this.subCategoryEntity.setCategory(categoryEntity);
		this.subCategoryEntity.getLocale().setEntitled(this.subCategory.getjTextField().getText());
		this.subCategoryEntity.getLocaleSecond().setEntitled(this.entitledSecond.getjTextField().getText());
		// The text is parsed to an Integer and unboxed into the entity's accountant number.
		this.subCategoryEntity.setnAccountant(ToolsCommon.getInstance().convertToNumber(nAccountant.getjTextField().getText(), Integer.class).intValue());
		return this.subCategoryEntity;
	}

	@Override
	protected void resetError() {
		subCategory.resetError();
		category.resetError();
		nature.resetError();
		partType.resetError();
		entitledSecond.resetError();
		nAccountant.resetError();
		nAccountantNature.resetError();
		nAccountantCategory.resetError();
	}
	
	@Override
	public void reset(){
		// The load flag stays set for the whole reset and is cleared only at its end.
		super.setLoad(true);
		resetError();
		this.subCategoryEntity = new SubCategory();
		subCategory.reset();
		category.reset();
		nature.reset();
		partType.reset();
		entitledSecond.reset();
		nAccountant.reset();
		nAccountantNature.reset();
		nAccountantCategory.reset();
		// Both selections are cleared before the defaults are applied, so nothing left over from a
		// previous entity remains.
		setObject((Nature)null);
		setObject((Category)null);
		// Defaults come from the sub-category list panel's current filter. A category has priority
		// (and brings its nature), then a nature; with neither, only the part type is preselected.
		if (PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().getCategory() != null) {
			setObject(PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().getCategory());
		} else if (PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().getNature() != null) {
			setObject(PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().getNature());
		} else {
			partType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString(PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().getPartType()));
		}
		// Prefills the label with the list panel's sub-category search text.
		subCategory.getjTextField().setText(PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().getSubCategory());
		// Update mode off means the form now holds a new entry and is not editing one.
		super.setUpdateMode(false);
		super.setLoad(false);
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		return PanelHomeEnum.PanelHomeFollowSubCategory;
	}

}
