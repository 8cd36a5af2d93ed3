/*
 * Swing form for creating or editing a Budget: part type, a date range, an amount, an optional
 * repetition, and a theme/nature/category/sub-category classification. setField clears the panel
 * and loads a budget into the controls, and getField writes the controls back into that same
 * Budget instance; getPersistService supplies the budget service that stores it. Each picker
 * button opens a follow panel in select mode for this panel, and a chosen row comes back through
 * the setObject overloads. Those overloads look up Follow* rows as entities and fill parent levels
 * upward. The four entity fields hold the chosen entities and are what getField stores; the text
 * fields only display their labels.
 */
package com.galmelia.home.client.budget.budget;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.def.FrequencyType;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.budget.budget.model.ModelBudgetPartType;
import com.galmelia.home.client.model.ModelFrequencyType;
import com.galmelia.home.client.service.budget.BudgetFactory;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.service.theme.ThemeFactory;
import com.galmelia.home.entity.budget.Budget;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.service.galmelia.GalmeliaFactory;
import com.dorlavia.swing.CalendarChangeListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements SetObject, so selections from other panels can be delivered through
 * setObject(Object).
 */
public class PanelHomeBudget extends PanelCorePersist<Budget> implements SetObject {
	// VARIABLES //
	private Budget budget;
	private PanelCoreChoiceComboBox frequencyType;
	private PanelCoreChoiceTextField nbRepetition;
	private PanelCoreChoicePeriod dateRepetition;
	private PanelCoreChoiceTextField amount;
	private PanelCoreChoiceCheckBox repetitionType;
	private PanelCoreChoicePeriod dateFrom;
	private PanelCoreChoicePeriod dateTo;
	private PanelCoreChoiceComboBox partType;
	private PanelCoreChoiceEntity nature;
	private PanelCoreChoiceEntity theme;
	private PanelCoreChoiceEntity category;
	private PanelCoreChoiceEntity subCategory;
	/**
	 * Entities currently chosen in the four pickers. The setObject overloads write both these
	 * fields and the picker text, and reset clears them.
	 */
	private Theme themeEntity;
	private Nature natureEntity;
	private Category categoryEntity;
	private SubCategory subCategoryEntity;
	
	// CONSTRUCTOR //
	public PanelHomeBudget() {
		super(true, false, false);
		frequencyType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("schedule"), false, true);
		nbRepetition = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("nb"), false, false, true, true);
		repetitionType = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("until"), false, false, true);
		// Switches between a repetition count and an end date: when the box is ticked only the
		// date picker shows, otherwise only the count field.
		repetitionType.getjCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (repetitionType.getjCheckBox().isSelected()) {
					nbRepetition.setVisible(false);
					dateRepetition.setVisible(true);
				} else {
					nbRepetition.setVisible(true);
					dateRepetition.setVisible(false);
				}
			}
		});
		partType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("type"));
		ModelBudgetPartType.getInstance().setComboBox(partType.getjComboBox());
		// The amount label key depends on the application type: "amount.ht" for SARL_EDITION and
		// "amount" for every other type.
		switch((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION:
			amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.ht"), true, true, true);
			break;
		default:
			amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount"), true, true, true);
			break;
		}
		dateFrom = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("from"), true);
		// Proposes an end date from the start date, but only while the end date is still empty and
		// the new calendar is non-null. If the start is set to some day and the end is blank, the
		// end becomes that same day. A later start change never overwrites an end date that is
		// already set.
		dateFrom.addCalendarListener(new CalendarChangeListener() {
			@Override
			public void calendarChanged(Calendar calendar, boolean error) {
				if ((dateTo.getDate() == null) && (calendar != null)) {
					dateTo.setDate(calendar.getTime());
				}
			}
		});
		dateTo = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("to"), true);

		dateRepetition = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date"), true, true);
		// Any change to the repetition date sets the count back to "0", so a repetition ending on
		// a date carries a zero count.
		dateRepetition.addCalendarListener(new CalendarChangeListener() {
			@Override
			public void calendarChanged(Calendar calendar, boolean error) {
				nbRepetition.getjTextField().setText("0");
			}
		});
		// With NO_REPETITON selected, all three repetition controls are hidden. For any other
		// frequency the "until" box shows, and the date picker or the count field shows depending
		// on whether a repetition date is already set.
		frequencyType.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (((FrequencyType) ModelFrequencyType.getInstance().getEnum(frequencyType.getjComboBox().getSelectedItem())).equals(FrequencyType.NO_REPETITON)) {
					nbRepetition.setVisible(false);
					repetitionType.setVisible(false);
					dateRepetition.setVisible(false);
				} else {
					repetitionType.setVisible(true);
					if (dateRepetition.getDate() == null) {
						nbRepetition.setVisible(true);
						dateRepetition.setVisible(false);
					} else {
						nbRepetition.setVisible(false);
						dateRepetition.setVisible(true);
					}
				}
			}
		});
		// The theme picker clears only the theme when reset, since no other level depends on it.
		theme = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("theme"), false) {
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowTheme().setSelectMode(PanelHomeEnum.PanelHomeBudget);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTheme);
			}

			public void jButtonResetActionPerformed() {
				PanelHomeBudget.this.setObject((Theme) null);
			}
		};
		// The nature search opens the nature follow panel without resetting it, then filters it by
		// the part type selected in the combo.
		nature = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("nature"), true) {
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowNature().setSelectMode(PanelHomeEnum.PanelHomeBudget);
				PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowNature);
				PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(new Object[] { ModelBudgetPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()) });
			}

			// Clearing the nature also clears the category and sub-category below it. The casts on
			// null pick the typed overload; a bare null would be ambiguous among the setObject
			// overloads.
			public void jButtonResetActionPerformed() {
				PanelHomeBudget.this.setObject((Nature) null);
				PanelHomeBudget.this.setObject((Category) null);
				PanelHomeBudget.this.setObject((SubCategory) null);
			}
		};
		// The category search narrows the list to the chosen nature when there is one, and
		// otherwise filters by the selected part type.
		category = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("category"), false) {
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setSelectMode(PanelHomeEnum.PanelHomeBudget);
				PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowCategory);
				if (natureEntity != null) {
					PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setObject(natureEntity);
				} else {
					PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setFilter(new Object[] { ModelBudgetPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()) });
				}
			}

			// Clearing the category also clears the sub-category but leaves the nature as it is.
			public void jButtonResetActionPerformed() {
				PanelHomeBudget.this.setObject((Category) null);
				PanelHomeBudget.this.setObject((SubCategory) null);
			}
		};
		subCategory = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("sub.category"), false) {
			// The sub-category search narrows by the most specific parent available. A chosen
			// category wins; a nature alone is used only when no category is set; with neither,
			// the list is filtered by part type.
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setSelectMode(PanelHomeEnum.PanelHomeBudget);
				PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowSubCategory);
				if ((natureEntity != null) && (categoryEntity == null)) {
					PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(natureEntity);
				} else if (categoryEntity != null) {
					PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(categoryEntity);
				} else {
					PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setFilter(new Object[] { ModelBudgetPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()) });
				}
			}

			public void jButtonResetActionPerformed() {
				PanelHomeBudget.this.setObject((SubCategory) null);
			}
		};
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, theme.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, nature.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, category.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, subCategory.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		// Lays out three groups: part type, dates and amount; then the four repetition controls;
		// then the four classification pickers. The first and last groups are added with
		// addCmpBorder, the middle one with addCmp.
		super.init(null, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmpBorder(new Component[] { partType, dateFrom, dateTo, amount }), new PanelCoreGridBagLayout().addCmp(new Component[] { frequencyType, repetitionType, nbRepetition, dateRepetition }), new PanelCoreGridBagLayout().addCmpBorder(new Component[] { theme, nature, category, subCategory }) });
		// Routes each error key to the error label of the control it concerns.
		// "error.nb.repetition" is mapped to both the repetition date and the count labels, so the
		// message appears whichever of the two is visible.
		super.setShowError(new KeyMapping[] { new KeyMapping("error.date.year.not.equals", "error.date.year.not.equals", dateTo.getjLabelError()), new KeyMapping("error.date.from", "error.date", dateFrom.getjLabelError()), new KeyMapping("error.date.to", "error.date", dateTo.getjLabelError()), new KeyMapping("error.theme", "error.select", theme.getjLabelError()), new KeyMapping("error.nature", "error.select", nature.getjLabelError()), new KeyMapping("error.category", "error.select", category.getjLabelError()), new KeyMapping("error.sub.category", "error.select", subCategory.getjLabelError()), new KeyMapping("error.amount", "error.amount", amount.getjLabelError()), new KeyMapping("error.nb.repetition", "error.obligatory.number", dateRepetition.getjLabelError()), new KeyMapping("error.nb.repetition", "error.obligatory.number", nbRepetition.getjLabelError()) });
		ModelFrequencyType.getInstance().setComboBox(frequencyType.getjComboBox());
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateFrom.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateTo.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateRepetition.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amount.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		// The frequency combo is activated only when the current user info has no expire date.
		frequencyType.activated(InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() == null);
	}
	
	/**
	 * Entry point for objects of static type Object. Null is ignored, and each instanceof test
	 * casts to a concrete type so that the matching overload runs. The tests are separate ifs
	 * rather than else-ifs, so an object matching several types would be handled by each of them
	 * in turn.
	 */
	public void setObject(Object object) {
		if (object != null) {
			if (object instanceof FollowTheme) {
				setObject((FollowTheme) object);
			}
			if (object instanceof FollowNature) {
				setObject((FollowNature) object);
			}
			if (object instanceof FollowCategory) {
				setObject((FollowCategory) object);
			}
			if (object instanceof FollowSubCategory) {
				setObject((FollowSubCategory) object);
			}
			if (object instanceof Theme) {
				setObject((Theme) object);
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
		}
	}
	
	/**
	 * Looks up the full Theme for a chosen follow row that has an id. If the row is null, has no
	 * id, or the lookup fails with a shown error, themeEntity keeps its previous value, and that
	 * value is displayed again.
	 */
	public void setObject(FollowTheme followTheme) {
		if ((followTheme != null) && (followTheme.getId() != null)) {
			try {
				themeEntity = ThemeFactory.getFollowThemeService().get(followTheme);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeBudget.class, ex);
			}
		}
		setObject(themeEntity);
	}
	
	/**
	 * Loads the chosen nature the same way as the theme, then clears the category text and entity,
	 * because a category chosen earlier may not belong to the new nature. The sub-category is left
	 * untouched.
	 */
	public void setObject(FollowNature followNature) {
		if ((followNature != null) && (followNature.getId() != null)) {
			try {
				natureEntity = NatureFactory.getFollowNatureService().get(followNature);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeBudget.class, ex);
			}
		}
		setObject(natureEntity);
		category.getjTextField().setText("");
		categoryEntity = null;
	}
	
	/**
	 * Looks up the chosen sub-category. Through setObject(SubCategory) this also fills its
	 * category and that category's nature.
	 */
	public void setObject(FollowSubCategory followSubCategory) {
		if ((followSubCategory != null) && (followSubCategory.getId() != null)) {
			try {
				subCategoryEntity = SubCategoryFactory.getFollowSubCategoryService().get(followSubCategory);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeBudget.class, ex);
			}
		}
		setObject(subCategoryEntity);
	}
	
	/**
	 * Looks up the chosen category. Through setObject(Category) this also fills its nature.
	 */
	public void setObject(FollowCategory followCategory) {
		if ((followCategory != null) && (followCategory.getId() != null)) {
			try {
				categoryEntity = CategoryFactory.getFollowCategoryService().get(followCategory);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeBudget.class, ex);
			}
		}
		setObject(categoryEntity);
	}
	
	/**
	 * Shows the theme's entitled text, or an empty field for null.
	 */
	public void setObject(Theme theme) {
		themeEntity = theme;
		if (themeEntity != null) {
			this.theme.getjTextField().setText(themeEntity.getEntitled());
		} else {
			this.theme.getjTextField().setText("");
		}
	}
	
	/**
	 * Shows the nature's own entitled text unless it is null or blank; in that case it falls back
	 * to getEntitled with the JVM default locale. Entitled "  " therefore displays the
	 * default-locale text. A nature without a locale displays as empty, but natureEntity is still
	 * set.
	 */
	public void setObject(Nature nature) {
		natureEntity = nature;
		if ((natureEntity != null) && (natureEntity.getLocale() != null)) {
			if ((natureEntity.getLocale().getEntitled() == null) || natureEntity.getLocale().getEntitled().trim().isEmpty()) {
				this.nature.getjTextField().setText(natureEntity.getLocale().getEntitled(Locale.getDefault()));
			} else {
				this.nature.getjTextField().setText(natureEntity.getLocale().getEntitled());
			}
		} else {
			this.nature.getjTextField().setText("");
		}
	}
	
	/**
	 * Fills the category and then sets its parent nature, so choosing a category also updates the
	 * nature picker; a null parent clears it. A null category clears only its own text, not the
	 * nature.
	 */
	public void setObject(Category category) {
		categoryEntity = category;
		if ((categoryEntity != null) && (categoryEntity.getLocale() != null)) {
			if ((categoryEntity.getLocale().getEntitled() == null) || categoryEntity.getLocale().getEntitled().trim().isEmpty()) {
				this.category.getjTextField().setText(categoryEntity.getLocale().getEntitled(Locale.getDefault()));
			} else {
				this.category.getjTextField().setText(categoryEntity.getLocale().getEntitled());
			}
			setObject(categoryEntity.getNature());
		} else {
			this.category.getjTextField().setText("");
		}
	}
	
	/**
	 * Fills the sub-category and cascades upward. Sub-category, then its category, then that
	 * category's nature are all set by one call. A null sub-category clears only its own text.
	 */
	public void setObject(SubCategory subCategory) {
		subCategoryEntity = subCategory;
		if ((subCategoryEntity != null) && (subCategoryEntity.getLocale() != null)) {
			if ((subCategoryEntity.getLocale().getEntitled() == null) || subCategoryEntity.getLocale().getEntitled().trim().isEmpty()) {
				this.subCategory.getjTextField().setText(subCategoryEntity.getLocale().getEntitled(Locale.getDefault()));
			} else {
				this.subCategory.getjTextField().setText(subCategoryEntity.getLocale().getEntitled());
			}
			setObject(subCategoryEntity.getCategory());
		} else {
			this.subCategory.getjTextField().setText("");
		}
	}
	
	/**
	 * Fixed navigation targets handed to the base panel; the three link getters return the menu,
	 * the budget menu and the budget follow panel.
	 */
	public PanelCoreInterfaceEnum getFirstLink() {
		
		
		
		return PanelCoreEnum.PanelMenu;
	}
	
	public PanelCoreInterfaceEnum getSecondLink() {
		
		
		
		return PanelHomeEnum.PanelHomeBudgetMenu;
	}
	
	public PanelCoreInterfaceEnum getThirdLink() {
		
		
		
		return PanelHomeEnum.PanelHomeFollowBudget;
	}
	
	public String getTitle() {
		
		
		
		return MessageFactory.getMessageService().getBundleStructure("budget.informations");
	}
	
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		
		
		
		return PanelHomeEnum.PanelHomeBudget;
	}
	
	/**
	 * After a successful save the budget follow panel is returned; on failure
	 * getPanelHomeEnumNoSuccessfully returns this same panel.
	 */
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		
		
		
		return PanelHomeEnum.PanelHomeFollowBudget;
	}
	
	public AbstractModel getModelLinkStage() {
		
		
		
		return null;
	}
	
	public PersistService<Budget> getPersistService() {
		
		
		
		// Raw cast adapting the budget service to PersistService<Budget>; it is unchecked.
		return (PersistService) BudgetFactory.getBudgetService();
	}
	
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		
		
		
		return PanelHomeEnum.PanelHomeBudget;
	}
	
	/**
	 * Calls reset first, then switches to update mode even when budget is null. In that case a new
	 * empty Budget is edited in update mode.
	 */
	public void setField(Budget budget) {
		reset();
		this.budget = budget;
		super.setUpdateMode(true);
		if (this.budget == null) {
			this.budget = new Budget();
		}
		amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.budget.getAmount()));
		// Order matters: each later call can overwrite parent levels. Loading the sub-category
		// sets its category and that category's nature, replacing the values set just before from
		// the budget itself.
		setObject(this.budget.getTheme());
		setObject(this.budget.getNature());
		setObject(this.budget.getCategory());
		setObject(this.budget.getSubCategory());
		// The repetition controls are not read from the budget. They always start from the empty
		// frequency, a count of "0" and no repetition date.
		frequencyType.getjComboBox().setSelectedItem(FrequencyType.EMPTY);
		nbRepetition.getjTextField().setText("0");
		dateRepetition.setDate(null);
		dateFrom.setDate(this.budget.getDateFrom());
		dateTo.setDate(this.budget.getDateTo());
		// Converts the stored PartType to the combo's display string through the part-type model.
		partType.getjComboBox().setSelectedItem(ModelBudgetPartType.getInstance().getString(this.budget.getPartType()));
	}
	
	/**
	 * Clears old error labels first. It creates the Budget and its Repetition if missing, then
	 * copies the entity fields and parsed control values into them. The amount and count are
	 * parsed with convertToNumber and then unboxed; the frequency and part type are mapped from
	 * combo items back to enums by their models.
	 */
	public Budget getField() {
		resetError();
		if (budget == null) {
			budget = new Budget();
		}
		if (budget.getRepetition() == null) {
			budget.setRepetition(new Repetition());
		}
		budget.setTheme(themeEntity);
		budget.setAmount(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue());
		budget.setCategory(categoryEntity);
		budget.setSubCategory(subCategoryEntity);
		budget.setNature(natureEntity);
		budget.getRepetition().setFrequencyType((FrequencyType) ModelFrequencyType.getInstance().getEnum(frequencyType.getjComboBox().getSelectedItem()));
		budget.getRepetition().setNbRepetition(ToolsCommon.getInstance().convertToNumber(nbRepetition.getjTextField().getText(), Integer.class).intValue());
		budget.getRepetition().setDateRepetition(dateRepetition.getDate());
		budget.setDateFrom(dateFrom.getDate());
		budget.setDateTo(dateTo.getDate());
		budget.setPartType((PartType) ModelBudgetPartType.getInstance().getEnum(partType.getjComboBox().getSelectedItem()));
		return budget;
	}
	
	/**
	 * Clears the error label of all twelve controls.
	 */
	protected void resetError() {
		amount.resetError();
		theme.resetError();
		nature.resetError();
		category.resetError();
		frequencyType.resetError();
		nbRepetition.resetError();
		dateRepetition.resetError();
		dateFrom.resetError();
		dateTo.resetError();
		partType.resetError();
		repetitionType.resetError();
		subCategory.resetError();
	}
	
	/**
	 * setLoad(true) is called at the start and setLoad(false) at the end. A fresh Budget replaces
	 * the current one, every control and entity is cleared, the start date defaults to the current
	 * date, and the panel leaves update mode.
	 */
	public void reset() {
		super.setLoad(true);
		resetError();
		budget = new Budget();
		amount.reset();
		theme.reset();
		nature.reset();
		category.reset();
		frequencyType.reset();
		nbRepetition.reset();
		dateRepetition.reset();
		dateFrom.reset();
		dateTo.reset();
		partType.reset();
		repetitionType.reset();
		subCategory.reset();
		themeEntity = null;
		natureEntity = null;
		categoryEntity = null;
		subCategoryEntity = null;
		dateFrom.setDate(new Date());
		super.setUpdateMode(false);
		super.setLoad(false);
	}
	
	public PanelCoreInterfaceEnum getPanelFollow() {
		
		
		
		return PanelHomeEnum.PanelHomeFollowBudget;
	}
	
	public String videoUrl() {
		
		
		
		// The video key is this class's simple name in lower case, here "panelhomebudget".
		return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
	}
}
