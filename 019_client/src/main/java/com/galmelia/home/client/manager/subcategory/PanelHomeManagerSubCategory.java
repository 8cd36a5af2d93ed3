/*
 * Edit form for a SubCategory, with a language selector, an entitled text field and a category
 * chooser, persisted through the sub-category service. The entitled is stored per language in the
 * SubCategory's Language object. Switching the combo reloads the text for that language, and each
 * key release writes the text back, so the field always edits the selected language's entry. The
 * category chooser opens the follow-category list in select mode; a FollowCategory or Category
 * passed to setObject is resolved and kept in categoryEntity. setField loads an existing
 * SubCategory after a reset, and getField copies categoryEntity into the SubCategory and returns
 * that same instance.
 */
package com.galmelia.home.client.manager.subcategory;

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
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.subcategory.SubCategory;

import java.awt.Component;
import java.util.Locale;

public class PanelHomeManagerSubCategory extends PanelCorePersist<SubCategory> implements SetObject {
	
	/**
	 * The entity being edited. It is null only before the first reset, setField or getField, and
	 * the key listener depends on it and its Language being set.
	 */
	private SubCategory subCategory;
	private PanelCoreChoiceTextField entitled;
	private PanelCoreChoiceEntity category;
	/**
	 * The chosen category, kept apart from subCategory until getField copies it in.
	 */
	private Category categoryEntity;
	private PanelCoreChoiceComboBox locale;

	public PanelHomeManagerSubCategory() {
		super(false, false);
		entitled = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("entitled"), true,false);
		category = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("category"), true){

			@Override
			public void jButtonTitleActionPerformed() {
				// Puts the follow-category list into select mode with this panel named as the
				// target, then shows that list.
				PanelHomeFactory.getInstance().getPanelHomeManagerFollowCategory().setSelectMode(PanelHomeEnum.PanelHomeManagerSubCategory);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeManagerFollowCategory);
			}

			@Override
			public void jButtonResetActionPerformed() {
				// Clears the choice. The cast selects the Category overload, which stores null and
				// empties the text, whereas setObject(Object) ignores null.
				PanelHomeManagerSubCategory.this.setObject((Category)null);
			}
		};
		locale = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("language"), false);
		
		super.init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout().addCmp(new Component[]{locale,entitled,category})});
		// The entitled error key ends with the default locale's language code, so with an English
		// default it is "error.entitleden".
		super.setShowError(new KeyMapping[]{
				new KeyMapping("error.entitled"+Locale.getDefault().getLanguage(),"error.obligatory.size",entitled.getjLabelError()),
				new KeyMapping("error.category","error.select",category.getjLabelError())
		});

		// Adds one combo item per language code, for example "fr" for Locale.FRENCH; a null array
		// leaves the combo empty.
		Locale[] langs = Language.locales;
		if(langs!=null){
			for(Locale lang: langs){
				locale.getjComboBox().addItem(lang.getLanguage());
			}
		}
		locale.getjComboBox().addActionListener(new java.awt.event.ActionListener() {
	        public void actionPerformed(java.awt.event.ActionEvent evt) {
	        	jComboBoxActionPerformed(evt);
	        }
	    });
		// keep the entitled of the selected language in sync with the text field
		entitled.getjTextField().addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent evt) {
				// Because the text is written on every key release, the Language already holds
				// what was typed, and getField never reads the text field.
				subCategory.getLocale().setEntitled(getjComboBoxLocale(), entitled.getjTextField().getText());
			}
		});
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, category.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
	}
	
	public void jComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		refreshEntitled();
	}
	
	private Locale getjComboBoxLocale() {
		// Rebuilds a Locale from the selected code; for example, "de" gives a German locale with
		// no country.
		return new Locale((String)locale.getjComboBox().getSelectedItem());
	}
	
	private void refreshEntitled() {
		// Without an entity or a Language, the field is cleared instead.
		if(subCategory!=null && subCategory.getLocale()!=null){
			entitled.getjTextField().setText(subCategory.getLocale().getEntitled(getjComboBoxLocale()));
		}else{
			entitled.getjTextField().setText("");
		}
	}

	/* (non-Javadoc)
	 * @see com.galmelia.core.client.abstractpanel.SetObject#setObject(java.lang.Object)
	 */
	@Override
	public void setObject(Object object) {
		// Null is ignored here, and the two type checks run independently.
		if(object!=null){
			if(object instanceof FollowCategory){
				setObject((FollowCategory)object);
			}
			if(object instanceof Category){
				setObject((Category)object);
			}
		}
	}
	
	public void setObject(FollowCategory followCategory) {
		// With a null id, or when the fetch fails and shows an error, categoryEntity keeps its
		// previous value and the call below only redisplays it.
		if(followCategory!=null && followCategory.getId()!=null){
			try {
				categoryEntity = CategoryFactory.getFollowCategoryService().get(followCategory);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeManagerSubCategory.class, ex);
			}
		}
		setObject(categoryEntity);
	}
	
	public void setObject(Category categoryEntity) {
		this.categoryEntity = categoryEntity;
		if(categoryEntity!=null && categoryEntity.getLocale()!=null){
			// The chooser label uses the default locale, not the language selected in the combo.
			category.getjTextField().setText(categoryEntity.getLocale().getEntitled(Locale.getDefault()));
		}else{
			category.getjTextField().setText("");
		}
	}

	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelManagerMenu;
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("sub.category.informations");
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeManagerSubCategory;
	}

	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelHomeEnum.PanelHomeManagerFollowSubCategory;
	}

	@Override
	public AbstractModel getModelLinkStage() {
		return null;
	}

	@Override
	public PersistService<SubCategory> getPersistService() {
		// Raw cast that adapts the sub-category service to the persist type this panel declares.
		return (PersistService) SubCategoryFactory.getSubCategoryService();
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelHomeEnum.PanelHomeManagerSubCategory;
	}

	@Override
	public void setField(SubCategory subCategory) {
		// reset must come first because it replaces subCategory with a new instance and turns
		// update mode off; the argument is stored only afterwards.
		reset();
		this.subCategory = subCategory;
		// Update mode is switched on even when null was passed, in which case an empty SubCategory
		// is edited.
		super.setUpdateMode(true);
		if(this.subCategory==null){
			this.subCategory = new SubCategory();
		}
		if(this.subCategory.getLocale()==null){
			this.subCategory.setLocale(new Language());
		}
		// Makes the stored category the current choice, then shows the entitled for the selected
		// language.
		setObject(this.subCategory.getCategory());
		refreshEntitled();

	}

	@Override
	public SubCategory getField() {
		// Clears error labels left over from a previous attempt before the entity is handed out.
		resetError();
		if(this.subCategory==null){
			this.subCategory = new SubCategory();
		}
		if(this.subCategory.getLocale()==null){
			this.subCategory.setLocale(new Language());
		}
		// Marks the entity as not changeable and attaches the chooser's category; the returned
		// object is the field itself, not a copy.
		this.subCategory.setChangeable(false);
		this.subCategory.setCategory(categoryEntity);
		refreshEntitled();

		return subCategory;
	}

	protected void resetError() {
		entitled.resetError();
		category.resetError();
		locale.resetError();
	}
	
	public void reset() {
		super.setLoad(true);
		resetError();
		// Always starts from a fresh SubCategory; the Language check covers a constructor that
		// leaves it null.
		subCategory = new SubCategory();
		if(subCategory.getLocale()==null){
			subCategory.setLocale(new Language());
		}
		entitled.reset();
		category.reset();
		locale.reset();
		// Runs after locale.reset so that the text matches whatever language the combo now shows.
		refreshEntitled();
		super.setUpdateMode(false);
		super.setLoad(false);
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		return PanelHomeEnum.PanelHomeManagerFollowSubCategory;
	}

}
