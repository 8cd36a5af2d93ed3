/*
 * Edits a single Category. A language combo box selects which translation of the entitled the text
 * field shows and edits. A nature chooser opens the follow-nature list in select mode, and that
 * list hands the picked item back through setObject. The persistence base class loads a category
 * with setField and collects it with getField. The category and its Language are shared with the
 * key listener, which writes straight into them, so reset, setField or getField must have created
 * them before typing.
 */
package com.galmelia.home.client.manager.category;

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
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;

import java.awt.Component;
import java.util.Locale;

public class PanelHomeManagerCategory extends PanelCorePersist<Category> implements SetObject {
	
	private Category category;
	private PanelCoreChoiceTextField entitled;
	private PanelCoreChoiceEntity nature;
	/**
	 * Nature chosen in the chooser; it is copied into the category only by getField.
	 */
	private Nature natureEntity;
	private PanelCoreChoiceComboBox locale;

	public PanelHomeManagerCategory() {
		super(false, false);
		entitled = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("entitled"), true,false);
		// The title button leaves this panel for the follow-nature list and tells that list to
		// return its selection here. The reset button clears the chosen nature.
		nature = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("nature"), true){

			@Override
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeManagerFollowNature().setSelectMode(PanelHomeEnum.PanelHomeManagerCategory);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeManagerFollowNature);
			}

			@Override
			public void jButtonResetActionPerformed() {
				PanelHomeManagerCategory.this.setObject((Nature)null);
			}
		};
		locale = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("language"), false);
		
		super.init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout().addCmp(new Component[]{locale,entitled,nature})});
		// The entitled error key carries the JVM default language code, so with a French default
		// locale it reads error.entitledfr.
		super.setShowError(new KeyMapping[]{
				new KeyMapping("error.entitled"+Locale.getDefault().getLanguage(),"error.obligatory.size",entitled.getjLabelError()),
				new KeyMapping("error.nature","error.select",nature.getjLabelError())
		});

		// Fills the combo box with language codes such as fr or en from Language.locales. A null
		// array leaves the combo box empty.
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
				// Each key release stores the whole text under the selected language. Switching
				// languages afterwards therefore keeps earlier edits in the Language object.
				category.getLocale().setEntitled(getjComboBoxLocale(), entitled.getjTextField().getText());
			}
		});
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, nature.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
	}
	
	public void jComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		refreshEntitled();
	}
	
	private Locale getjComboBoxLocale() {
		return new Locale((String)locale.getjComboBox().getSelectedItem());
	}
	
	/**
	 * Shows the entitled stored for the combo box language, or an empty field when there is no
	 * category or Language. It runs on each language change and after load, collect and reset.
	 */
	private void refreshEntitled() {
		if(category!=null && category.getLocale()!=null){
			entitled.getjTextField().setText(category.getLocale().getEntitled(getjComboBoxLocale()));
		}else{
			entitled.getjTextField().setText("");
		}
	}

	/* (non-Javadoc)
	 * @see com.galmelia.core.client.abstractpanel.SetObject#setObject(java.lang.Object)
	 */
	@Override
	public void setObject(Object object) {
		// Dispatches on runtime type: a FollowNature is first resolved to its Nature, a Nature is
		// applied directly, and null or other types are ignored.
		if(object!=null){
			if(object instanceof FollowNature){
				setObject((FollowNature)object);
			}
			if(object instanceof Nature){
				setObject((Nature)object);
			}
		}
	}
	
	public void setObject(FollowNature followNature) {
		// Without an id, or when the service call fails, natureEntity keeps its previous value and
		// is simply displayed again.
		if(followNature!=null && followNature.getId()!=null){
			try {
				natureEntity = (Nature) (Object) NatureFactory.getFollowNatureService().get(followNature);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeManagerCategory.class, ex);
			}
		}
		setObject(natureEntity);
	}
	
	public void setObject(Nature natureEntity) {
		this.natureEntity = natureEntity;
		if(natureEntity!=null && natureEntity.getLocale()!=null){
			// The label uses the JVM default locale, not the language selected in the combo box.
			nature.getjTextField().setText(natureEntity.getLocale().getEntitled(Locale.getDefault()));
		}else{
			nature.getjTextField().setText("");
		}
	}

	public Category getCategory() {
		return category;
	}

	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelManagerMenu;
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("category.informations");
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeManagerCategory;
	}

	/**
	 * After a successful save the follow-category list is shown. On failure the flow stays on this
	 * panel, as getPanelHomeEnumNoSuccessfully returns.
	 */
	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelHomeEnum.PanelHomeManagerFollowCategory;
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
		return PanelHomeEnum.PanelHomeManagerCategory;
	}

	@Override
	public void setField(Category category) {
		// reset runs first because it replaces the category and clears update mode. The given
		// category is then installed and update mode is switched on; a null argument still yields
		// a blank category in update mode.
		reset();
		this.category = category;
		super.setUpdateMode(true);
		if(this.category==null){
			this.category = new Category();
		}
		if(this.category.getLocale()==null){
			this.category.setLocale(new Language());
		}
		setObject(this.category.getNature());
		refreshEntitled();

	}

	@Override
	public Category getField() {
		// The entitled is not read here, because the key listener has already stored it in the
		// Language. Only the nature and the changeable flag are set.
		resetError();
		if(this.category==null){
			this.category = new Category();
		}
		if(this.category.getLocale()==null){
			this.category.setLocale(new Language());
		}
		this.category.setChangeable(false);
		this.category.setNature(natureEntity);
		refreshEntitled();

		return category;
	}

	protected void resetError() {
		entitled.resetError();
		nature.resetError();
		locale.resetError();
	}
	
	public void reset() {
		// Leaves a fresh Category with a Language in place, so the key listener and
		// refreshEntitled have objects to work on.
		super.setLoad(true);
		resetError();
		category = new Category();
		if(category.getLocale()==null){
			category.setLocale(new Language());
		}
		entitled.reset();
		nature.reset();
		locale.reset();
		refreshEntitled();
		super.setUpdateMode(false);
		super.setLoad(false);
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		return PanelHomeEnum.PanelHomeManagerFollowCategory;
	}

}
