/*
 * Second panel of a taxe entry, where the user adds detail lines (TaxeDetail) to the Taxe owned by
 * PanelHomeTaxe1 and watches the amount still left to allocate. The constructor builds the choice
 * fields and picks labels and layout by Galmelia type; SARL_EDITION adds a VAT rate and a
 * VAT-inclusive amount. Selection panels opened from the choice buttons return Follow* objects
 * through setObject(Object), which turns them into entities and fills the text fields. calculate()
 * subtracts the detail amounts from the header amount of the first panel's Taxe, and reset() uses
 * that result to prefill the next line. getField() does not keep a Taxe of its own: it writes the
 * detail list into the first panel's Taxe and returns that object.
 */
package com.galmelia.home.client.taxe.taxe;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.panelutil.PanelCoreButton;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistList;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.client.service.theme.ThemeFactory;
import com.galmelia.home.client.service.vat.VatFactory;
import com.galmelia.home.client.taxe.taxe.model.ModelLinkTaxe;
import com.galmelia.home.client.taxe.taxe.table.PanelEditorCellPanelHomeTaxe2;
import com.galmelia.home.client.taxe.taxe.table.TableModelPanelHomeTaxe2;
import com.galmelia.home.client.taxe.taxe.table.TableModelPanelHomeTaxe2SarlEdition;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.taxe.Taxe;
import com.galmelia.home.entity.taxe.TaxeDetail;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.vat.FollowVat;
import com.galmelia.home.entity.vat.Vat;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.util.List;
import java.util.Locale;

/**
 * 
 * Panel de gestion des ecritures ligne par ligne
 * Series de panel pour saisir une ecriture
 *
 */
@SuppressWarnings({"serial"})
public class PanelHomeTaxe2 extends PanelCorePersistList<Taxe, TaxeDetail> implements SetObject {

	/**
	 * Composants graphique
	 */
	private PanelCoreChoiceTextField tier;
	// Shows the remaining amount that calculate() writes; its label reads balance.ttc in
	// SARL_EDITION because the balance is then taken from the TTC amount.
	private PanelCoreChoiceTextField balance;
	private PanelCoreChoiceTextField amount; 
	private PanelCoreChoiceTextField dateTaxe; 
	private PanelCoreChoiceEntity theme;
	private PanelCoreChoiceEntity nature;
	private PanelCoreChoiceEntity category;
	private PanelCoreChoiceEntity subCategory;

	/**
	 * Objet metier
	 */
	private Theme themeEntity;
	// Entities behind the choice fields. The typed setObject overloads keep each entity and its
	// text field in step, and getFieldList copies them into the edited detail.
	private Nature natureEntity;
	private Category categoryEntity;
	private SubCategory subCategoryEntity;

	/**
	 * SARL EDITION
	 */
	private PanelCoreChoiceTextField amountTtc;
	// Built in every mode but laid out only in SARL_EDITION. amountTtc is rewritten by
	// calculateAmmountTtc whenever the amount is typed or the VAT changes.
	private PanelCoreChoiceEntity vat;
	private Vat vatEntity;
	
	/**
	 * Bouton 
	 */
	private PanelCoreButton buttonAdd=new PanelCoreButton(MessageFactory.getMessageService().getBundleStructure("add"),false, true, true);

	// Builds every field first, then lays them out and maps error keys, because init and
	// setShowError need the components already created.
	public PanelHomeTaxe2() {

		/*
		 * Initialisation de la couche graphique
		 */
		super(true,true,true,true,PanelHomeEnum.PanelHomeTaxe2);

		tier= new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("paid.to"),false,false,false);

		// Only the label differs here; the balance field behaves the same in both modes.
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION: {
			balance= new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("balance.ttc"),false,false,false,true);
			break;
		}
		default: {
			balance= new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("balance"),false,false,false,true);
		}
		}

		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION: {
			// The anonymous subclass recomputes the TTC amount on each key release. The two
			// variants differ in label and in the last constructor flag.
			amount= new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.ht"),true,true,true,false) {

				public void jTextFieldKeyReleased() {
					calculateAmmountTtc();
				}
			};
			break;
		}
		default : {
			amount= new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount"),true,true,true,true) {
				public void jTextFieldKeyReleased() {
					calculateAmmountTtc();
				}
			};
		}
		}

		dateTaxe= new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("date"),false,false,false);

		// theme
		theme = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("theme"),false) {
			// Opens the theme selection panel in select mode with this panel as target; the chosen
			// item comes back through setObject(Object).
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowTheme().setSelectMode(PanelHomeEnum.PanelHomeTaxe2);			
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTheme);
			}
			public void jButtonResetActionPerformed() {
				setObject((Theme)null);
			}

		};

		// nature
		nature = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("nature"),true) {
			// Opens the nature panel without resetting it, then filters it to PartType.TAXE so
			// that only taxe natures are offered.
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowNature().setSelectMode(PanelHomeEnum.PanelHomeTaxe2);
				PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowNature);
				PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(new Object[] {PartType.TAXE});
			}
			// Clearing the nature also clears category and sub-category, because those choices
			// hang under the nature.
			public void jButtonResetActionPerformed() {
				setObject((Nature)null);
				setObject((Category)null);
				setObject((SubCategory)null);
			}
		};

		// category
		category = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("category"),false) {
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setSelectMode(PanelHomeEnum.PanelHomeTaxe2);			
				PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowCategory);
				// Narrows the category list to the chosen nature when there is one, otherwise
				// filters it to PartType.TAXE.
				if (natureEntity!=null) {
					PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setObject(natureEntity);
				} else {
					PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setFilter(new Object[] {PartType.TAXE});
				}
			}
			public void jButtonResetActionPerformed() {
				setObject((Category)null);
				setObject((SubCategory)null);
			}
		};

		// sub category
		subCategory = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("sub.category"),false) {
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setSelectMode(PanelHomeEnum.PanelHomeTaxe2);
				PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowSubCategory);
				// Narrows by the most precise parent that is set: category first, then nature, and
				// falls back to the TAXE filter when neither is chosen.
				if (categoryEntity!=null) {
					PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(categoryEntity);
				} else if (natureEntity!=null) {
					PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(natureEntity);
				} else {
					PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setFilter(new Object[] {PartType.TAXE});
				}
			}

			public void jButtonResetActionPerformed() {
				setObject((SubCategory)null);
			}
		};

		amountTtc= new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.ttc"),false,true,false,true);

		// vat
		vat = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("vat.rate"),true) {
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowVat().setSelectMode(PanelHomeEnum.PanelHomeTaxe2);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowVat);
			}
			public void jButtonResetActionPerformed() {
				setObject((Vat)null);
			}
		};

		// init de la couche graphique
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION: {
			// SARL layout moves nature to the first row, puts amountTtc next to the balance, and
			// places the VAT choice beside the amount.
			super.init(buttonAdd.getjButtonTitle(),null,new PanelCoreGridBagLayout[] {
					new PanelCoreGridBagLayout().addCmpBorder(tier,dateTaxe,theme,nature),
					new PanelCoreGridBagLayout().addCmp(balance,amountTtc,buttonAdd),
					new PanelCoreGridBagLayout().addCmpBorder(category,subCategory,amount,vat)}
			);		
			break;
		}
		default : {
			super.init(buttonAdd.getjButtonTitle(),null,new PanelCoreGridBagLayout[] {
					new PanelCoreGridBagLayout().addCmpBorder(tier,dateTaxe,theme),
					new PanelCoreGridBagLayout().addCmp(balance,amount,buttonAdd),
					new PanelCoreGridBagLayout().addCmpBorder(nature,category,subCategory)}
			);		
		}
		}

		// Maps error keys to the label that shows them. The errors about the detail list as a
		// whole and the balance appear under the balance field.
		super.setShowError( new KeyMapping[] {
				// tva
				new KeyMapping("error.vat","error.select",vat.getjLabelError()),
	
				// vide
				new KeyMapping("error.taxe.details","error.list.size.all",balance.getjLabelError()),
				new KeyMapping("error.taxe.details.null","error.list",balance.getjLabelError()),
				new KeyMapping("error.balance.details","error.balance",balance.getjLabelError()),
				
				// theme
				new KeyMapping("error.theme","error.select",theme.getjLabelError()),
				
				// nature
				new KeyMapping("error.nature","error.select",nature.getjLabelError()),
				
				// category
				new KeyMapping("error.category","error.select",category.getjLabelError()),
				new KeyMapping("error.category.not.corresponding.sub.category","error.category.not.corresponding.sub.category",category.getjLabelError()),
				new KeyMapping("error.nature.not.corresponding.sub.category","error.nature.not.corresponding.sub.category",nature.getjLabelError()),
				new KeyMapping("error.nature.not.corresponding.category","error.nature.not.corresponding.category",nature.getjLabelError()),
				
				// montant
				new KeyMapping("error.amount","error.amount",amount.getjLabelError())
		});
		

		
		
		// style
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,theme.getjButtonTitle(),StyleConstants.imageButtonChoice,"Center","West");
		// Gives each choice, add and amount button its icon, so the look is the same in both
		// modes.
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,nature.getjButtonTitle(),StyleConstants.imageButtonChoice,"Center","West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,category.getjButtonTitle(),StyleConstants.imageButtonChoice,"Center","West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,subCategory.getjButtonTitle(),StyleConstants.imageButtonChoice,"Center","West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.ADD_1,buttonAdd.getjButtonTitle(),StyleConstants.imageButtonChoice,"Center","West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY,amount.getjButtonTitle(),StyleConstants.imageButtonChoice,"Center","West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY,balance.getjButtonTitle(),StyleConstants.imageButtonChoice,"Center","West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY,amountTtc.getjButtonTitle(),StyleConstants.imageButtonChoice,"Center","West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,vat.getjButtonTitle(),StyleConstants.imageButtonChoice,"Center","West");

	}

	@Override
	public AbstractTable<TaxeDetail> getAbstractTable() {
		// Table model chosen by Galmelia type; a new model is built on each call.
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION: {
			return new TableModelPanelHomeTaxe2SarlEdition();	
		}
		default: {
			return new TableModelPanelHomeTaxe2();
		}
		}
	}

	/**
	 * @return titre des montants 
	 */
	public String[] getTitleAmounts() {
		// The titles line up with the setAmount indexes used in calculate(): three totals (HT,
		// VAT, TTC) in SARL_EDITION, one total otherwise.
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION: {
			return new String[] {MessageFactory.getMessageService().getBundleStructure("total.ht"),MessageFactory.getMessageService().getBundleStructure("total.vat"),MessageFactory.getMessageService().getBundleStructure("total.ttc")};	
		}
		default: {
			return new String[] {MessageFactory.getMessageService().getBundleStructure("total")};
		}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.galmelia.core.client.abstractpanel.SetObject#setObject(java.lang.Object)
	 */
	@Override
	public void setObject(Object obj) {
		// A null argument changes nothing here, unlike the typed overloads, where null clears the
		// field. Each instanceof test runs on its own, so every match dispatches.
		if (obj!=null) {
			if (obj instanceof FollowVat) {
				setObject((FollowVat)obj);		
			}
			if (obj instanceof FollowTheme) {
				setObject((FollowTheme)obj);		
			}
			if (obj instanceof FollowNature) {
				setObject((FollowNature)obj);		
			}
			if (obj instanceof FollowCategory) {
				setObject((FollowCategory)obj);		
			}
			if (obj instanceof FollowSubCategory) {
				setObject((FollowSubCategory)obj);		
			}
			if (obj instanceof Vat) {
				setObject((Vat)obj);		
			}
			if (obj instanceof Theme) {
				setObject((Theme)obj);		
			}
			if (obj instanceof Nature) {
				setObject((Nature)obj);		
			}
			if (obj instanceof Category) {
				setObject((Category)obj);		
			}
			if (obj instanceof SubCategory) {
				setObject((SubCategory)obj);		
			}
		}
	}

	public void setObject(FollowVat fVat) {
		// The Follow* object is fetched as a full entity only when it has an id. If the id is
		// missing or the fetch fails, the error is shown and the VAT entity held before is
		// displayed again.
		if (fVat!=null && fVat.getId()!=null) {
			try {
				vatEntity=(Vat) VatFactory.getFollowVatService().get(fVat);
			} catch (ErrorException e) {
				MessageFactory.getMessageService().showMessageErrorException("error.get",PanelHomeTaxe2.class,e);
			}			
		}
		setObject(vatEntity);
	}

	public void setObject(FollowTheme fTheme) {
		if (fTheme!=null && fTheme.getId()!=null) {
			try {
				themeEntity=(Theme) ThemeFactory.getFollowThemeService().get(fTheme);
			} catch (ErrorException e) {
				MessageFactory.getMessageService().showMessageErrorException("error.get",PanelHomeTaxe2.class,e);
			}			
		}
		setObject(themeEntity);
	}

	public void setObject(FollowNature fNature) {
		if (fNature!=null && fNature.getId()!=null) {
			try {
				natureEntity=(Nature) NatureFactory.getFollowNatureService().get(fNature);
			} catch (ErrorException e) {
				MessageFactory.getMessageService().showMessageErrorException("error.get",PanelHomeTaxe2.class,e);
			}			
		}
		// The nature is shown first; then category and sub-category are cleared directly, because
		// a new nature makes the old choices beneath it invalid.
		setObject(natureEntity);
		category.getjTextField().setText("");
		categoryEntity=null;
		subCategory.getjTextField().setText("");
		subCategoryEntity=null;
	}

	public void setObject(FollowCategory fCategory) {
		if (fCategory!=null && fCategory.getId()!=null) {
			try {
				categoryEntity=(Category) CategoryFactory.getFollowCategoryService().get(fCategory);
			} catch (ErrorException e) {
				MessageFactory.getMessageService().showMessageErrorException("error.get",PanelHomeTaxe2.class,e);
			}			
		}
		// setObject(Category) also displays the category's nature, so only the sub-category has to
		// be cleared afterwards.
		setObject(categoryEntity);
		subCategory.getjTextField().setText("");
		subCategoryEntity=null;
	}

	public void setObject(FollowSubCategory fSubCategory) {
		if (fSubCategory!=null && fSubCategory.getId()!=null) {
			try {
				subCategoryEntity=(SubCategory) SubCategoryFactory.getFollowSubCategoryService().get(fSubCategory);
			} catch (ErrorException e) {
				MessageFactory.getMessageService().showMessageErrorException("error.get",PanelHomeTaxe2.class,e);
			}			
		}
		setObject(subCategoryEntity);
	}

	// Shows the rate as a percentage, then recomputes the TTC amount, because the VAT-inclusive
	// value depends on it.
	public void setObject(Vat vat) {
		vatEntity=vat;
		if (vatEntity!=null) {
			this.vat.getjTextField().setText(ToolsClient.getInstance().formatPourcent(vatEntity.getRate()));
		} else {
			this.vat.getjTextField().setText("");
		}
		calculateAmmountTtc();
	}

	public void setObject(Theme theme) {
		themeEntity=theme;
		if (themeEntity!=null) {
			this.theme.getjTextField().setText(themeEntity.getEntitled());		
		} else {
			this.theme.getjTextField().setText("");
		}
	}

	public void setObject(Nature nature) {
		natureEntity=nature;
		// Shows the locale label when it is not blank; otherwise it falls back to the label for
		// the JVM default locale.
		if (natureEntity!=null && natureEntity.getLocale()!=null) {
			if (natureEntity.getLocale().getEntitled()!=null && !natureEntity.getLocale().getEntitled().trim().isEmpty()) {
				this.nature.getjTextField().setText(natureEntity.getLocale().getEntitled());	
			} else {
				this.nature.getjTextField().setText(natureEntity.getLocale().getEntitled(Locale.getDefault()));	
			}
		} else {
			this.nature.getjTextField().setText("");
		}
	}

	public void setObject(Category category) {
		categoryEntity=category;
		if (categoryEntity!=null && categoryEntity.getLocale()!=null) {
			if (categoryEntity.getLocale().getEntitled()!=null && !categoryEntity.getLocale().getEntitled().trim().isEmpty()) {
				this.category.getjTextField().setText(categoryEntity.getLocale().getEntitled());	
			} else {
				this.category.getjTextField().setText(categoryEntity.getLocale().getEntitled(Locale.getDefault()));	
			}
			// Fills the parent upward: choosing a category also sets its nature.
			setObject(categoryEntity.getNature());
		} else {
			this.category.getjTextField().setText("");
		}
	}

	public void setObject(SubCategory subCategory) {
		subCategoryEntity=subCategory;
		if (subCategoryEntity!=null && subCategoryEntity.getLocale()!=null) {
			if (subCategoryEntity.getLocale().getEntitled()!=null && !subCategoryEntity.getLocale().getEntitled().trim().isEmpty()) {
				this.subCategory.getjTextField().setText(subCategoryEntity.getLocale().getEntitled());	
			} else {
				this.subCategory.getjTextField().setText(subCategoryEntity.getLocale().getEntitled(Locale.getDefault()));	
			}
			// The cascade continues upward: a sub-category sets its category, which in turn sets
			// the nature, so one sub-category choice fills all three fields.
			setObject(subCategoryEntity.getCategory());
		} else {
			this.subCategory.getjTextField().setText("");
		}
	}

	/**
	 * Calcul du montant ttc
	 */
	private void calculateAmmountTtc() {
		// Passes the amount text and the current VAT entity to the factory's TTC helper, rounds
		// the result to 2 decimals and writes it to amountTtc.
		amountTtc.getjTextField().setText(ToolsCommon.getInstance().convertToString(ToolsCommon.getInstance().round(PanelHomeFactory.getInstance().getAmountTtc(amount.getjTextField().getText(),vatEntity),2)));
	}
	
	/**
	 * Calcul du montant du solde
	 */
	public double calculate() {
		double balance=0L;
		double totalDetailHt=0L;
		double totalDetailVat=0L;
		double totalDetail=0L;
		// When the first panel holds no Taxe, the balance starts at 0 and ends as minus the sum of
		// the details.
		if (PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField()!=null) {
			switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
			case SARL_EDITION: {
				// Example, default mode: header amount 100 with details 30 and 20.5 gives a
				// balance of 49.5 and a total of 50.5.
				balance=PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getAmountTTC();
				break;
			}
			default : {
				balance=PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getAmount();
			}
			}	
		}
		List<TaxeDetail> list=super.getList();
		if (list!=null) {
			for (TaxeDetail taxedetail : list) {
				if (taxedetail!=null) {
					switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
					case SARL_EDITION: {
						// In SARL_EDITION each line is rounded to 2 decimals before it is added.
						// Example: header TTC 120 and one detail of TTC 60 and HT 50 give a
						// balance of 60 and totals of 50 / 10 / 60.
						balance-=ToolsCommon.getInstance().round(taxedetail.getAmountTotalTTC(), 2);
						totalDetail+=ToolsCommon.getInstance().round(taxedetail.getAmountTotalTTC(), 2);
						totalDetailHt+=ToolsCommon.getInstance().round(taxedetail.getAmount(), 2);
						break;
					}
					default: {
						balance-=taxedetail.getAmount();
						totalDetail+=taxedetail.getAmount();
					}
					}
				}
			}			
		}
		// Final rounding removes floating drift from the repeated subtractions; totalDetailHt is
		// not rounded again here.
		balance=ToolsCommon.getInstance().round(balance,(int)2);	
		totalDetail=ToolsCommon.getInstance().round(totalDetail,(int)2);

		// The balance field is written here on each call; reset() then writes it again with
		// convertToString.
		this.balance.getjTextField().setText(String.valueOf(balance));

		// sarl edition
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION: {
			// Indexes match getTitleAmounts(). The VAT total is not summed line by line; it is
			// derived as TTC minus HT.
			super.setAmount(0, totalDetailHt);
			super.setAmount(1, ToolsCommon.getInstance().round(totalDetail-totalDetailHt, 2));
			super.setAmount(2, totalDetail);
			break;
		}
		default: {
			super.setAmount(0, totalDetail);
		}		
		}
	
		return balance;
	}
	
	@Override
	public void setFieldList(TaxeDetail taxeDetail,int rowIndex) {
		// Reset runs first, so the form is cleared and the balance recalculated before the row is
		// loaded; a null row becomes a new TaxeDetail.
		reset();
		
		super.setMode(buttonAdd.getjButtonTitle(),true);
		super.setIndex(rowIndex);
		super.setEntity(taxeDetail);
		if (super.getEntity()==null) {
			super.setEntity(new TaxeDetail());
		}
		super.setUpdateMode(true);
		// The amount goes in before the VAT because setObject(Vat) recomputes the TTC field from
		// the amount text. The stored TTC of the row is therefore recalculated, not displayed.
		amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(super.getEntity().getAmount()));
		setObject(super.getEntity().getVat());
		setObject(super.getEntity().getTheme());
		// Category and sub-category also set their parents, so the nature shown in the end is the
		// one reached through the sub-category or category, if set.
		setObject(super.getEntity().getNature());
		setObject(super.getEntity().getCategory());
		setObject(super.getEntity().getSubCategory());
	}
	
	@Override
	protected TaxeDetail getFieldList(TaxeDetail entity) {
		// Copies the current field values into the given entity. amountTtc is copied in every
		// mode, even though it is visible only in SARL_EDITION.
		entity.setTheme(themeEntity);
	
		entity.setAmount(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class));
		entity.setAmountTotalTTC(ToolsCommon.getInstance().convertToNumber(amountTtc.getjTextField().getText(), Double.class));
		
		entity.setSubCategory(subCategoryEntity);
		entity.setCategory(categoryEntity);
		entity.setNature(natureEntity);
		entity.setVat(vatEntity);
		
		return entity;
	}
	
	@Override
	protected void initializeTable() {
		// Binds the table to the model from getAbstractTable(), with the panel's cell editor for
		// TaxeDetail rows.
		getTable().initialize(super.getTableModel(), PanelEditorCellPanelHomeTaxe2.class, TaxeDetail.class);
		super.setjTableList(getTable());
	}

	@Override
	public void reset() {
		// setLoad(true) here and setLoad(false) at the end bracket the whole reset, while fields
		// are cleared and refilled.
		super.setLoad(true);
		resetError();
		super.setEntity(new TaxeDetail());
		
		vat.reset();
		amountTtc.reset();
		
		tier.reset();
		balance.reset();
		// balance
		balance.getjTextField().setText(ToolsCommon.getInstance().convertToString(PanelHomeFactory.getInstance().getPanelHomeTaxe2().calculate()));
		amount.reset();
		dateTaxe.reset();
		theme.reset();
		nature.reset();
		category.reset();
		subCategory.reset();
		
		// tiers
		if (PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField()!=null && PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getTier()!=null) {
			if (PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getTier().getAddress()!=null) {
				tier.getjTextField().setText(PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getTier().getTierName()+" ");
			}
		}
		
		// date
		if (PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getDateTaxe()!=null) {
			// The date is copied from the first panel's Taxe, formatted with this panel's date
			// format.
			dateTaxe.getjTextField().setText(super.getDateFormat().format(PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().getDateTaxe()));	
		}
		
		// A switch with only a default branch, so this block runs in every mode.
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		default: {
			// Prefills the amount with the remaining balance, so the next line defaults to what is
			// still unallocated. Example: header 100 with details of 60 gives a prefilled 40.
			amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(PanelHomeFactory.getInstance().getPanelHomeTaxe2().calculate()));						
			setObject((Tier)null);
			setObject((Theme)null);
			setObject((Nature)null);
			setObject((Category)null);
			setObject((SubCategory)null);
			// After clearing the choices, the list is refreshed and the panel returns to add mode
			// rather than update mode.
			super.updateList();
			super.setMode(buttonAdd.getjButtonTitle(),false);
			super.setUpdateMode(false);
			super.setLoad(false);
			if (isOptimizeDisplay()) {
				optimizeDisplay(false);
			}
		}
		}
	}
	// Clears the error label of every field, including the SARL-only fields, whatever the mode.
	protected void resetError() {
		vat.resetError();
		amountTtc.resetError();
		tier.resetError();
		amount.resetError();
		balance.resetError();
		dateTaxe.resetError();
		theme.resetError();
		nature.resetError();
		category.resetError();
		subCategory.resetError();
	}
	
	@Override
	public String getTitle() {
		// The title comes from the link model, keyed by this panel's enum.
		return getModelLinkStage().getString(getPanelHomeEnumLinkStage());
	}

	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeTaxeMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeFollowTaxe;
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeTaxe2;
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNextStage() {
		// The next step is PanelHomeTaxe3; getPanelHomeEnumNoSuccessfully sends the user back to
		// PanelHomeTaxe1.
		return PanelHomeEnum.PanelHomeTaxe3;
	}
	
	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		// All success targets are delegated to the first panel, so the whole taxe flow ends in the
		// same place.
		return PanelHomeFactory.getInstance().getPanelHomeTaxe1().getFirstPanelHomeEnumSuccessfully();
	}

	@Override
	public PanelCoreInterfaceEnum getSecondPanelHomeEnumSuccessfully() {
		return PanelHomeFactory.getInstance().getPanelHomeTaxe1().getSecondPanelHomeEnumSuccessfully();
	}

	@Override
	public PanelCoreInterfaceEnum getThirdPanelHomeEnumSuccessfully() {
		return PanelHomeFactory.getInstance().getPanelHomeTaxe1().getThirdPanelHomeEnumSuccessfully();
	}

	@Override
	public PersistService<Taxe> getPersistService() {
		return TaxeFactory.getTaxeService();
	}


	@Override
	public AbstractModel getModelLinkStage() {
		return ModelLinkTaxe.getInstance();
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelHomeEnum.PanelHomeTaxe1;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class getClassForSetObject() {
		return null;
	}

	@Override
	protected void persistListEntity() {
		// Stores the edited detail list in the Taxe that getField() returns, which belongs to the
		// first panel.
		getField().setTaxeDetails(super.getList());
	}

	@Override
	public List getEntityList() {
		return getField().getTaxeDetails();
	}

	@Override
	public void setField(Taxe entity) {
		// The list must be set before reset(), because reset() computes the balance and the
		// prefilled amount from it. The update mode is then copied from the first panel.
		setList(entity.getTaxeDetails());
		reset();	
		
		super.setUpdateMode(PanelHomeFactory.getInstance().getPanelHomeTaxe1().isUpdateMode());
	}

	@Override
	public Taxe getField() {
		// Syncs the detail list into the first panel's Taxe before returning it, so every caller
		// sees the current rows.
		PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField().setTaxeDetails(super.getList());
		return PanelHomeFactory.getInstance().getPanelHomeTaxe1().getField();
	}

	@Override
	public Taxe getEntityFirstPanel() {
		return getField();
	}

	@Override
	public PersistService<TaxeDetail> getPersistFollowService() {
		return TaxeFactory.getTaxeDetailService();
	}

	@Override
	protected TaxeDetail newInstance() {
		return new TaxeDetail();
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		return PanelHomeEnum.PanelHomeFollowTaxe;
	}



}
