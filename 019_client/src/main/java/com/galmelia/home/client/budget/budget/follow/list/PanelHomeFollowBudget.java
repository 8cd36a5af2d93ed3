/*
 * Shows a paginated list of budget follow entries that can be filtered by nature, category,
 * sub-category, theme, part type and a period panel. Entities picked in other follow panels come
 * back through setObject, which stores them in one of four entity fields, shows their label in the
 * matching filter text field and calls updateList. getList sends those fields, the part-type
 * selection, the default locale and the period to the budget follow service search. Column titles
 * and the table model depend on the application type, and row colours depend on each row's part
 * type. Totals for budgeted, real and gap come from the list's AmountBudget.
 */
package com.galmelia.home.client.budget.budget.follow.list;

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
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.budget.budget.follow.table.PanelEditorCellFollowBudget;
import com.galmelia.home.client.budget.budget.follow.table.TableModelFollowBudget;
import com.galmelia.home.client.budget.budget.follow.table.TableModelFollowBudgetSarlEdition;
import com.galmelia.home.client.budget.budget.model.ModelBudgetPartType;
import com.galmelia.home.client.service.budget.BudgetFactory;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.service.theme.ThemeFactory;
import com.galmelia.home.entity.budget.AmountBudget;
import com.galmelia.home.entity.budget.FollowBudget;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.UIManager;

public class PanelHomeFollowBudget extends PanelCoreFollow<FollowBudget>
		implements SetObject {

	/**
	 * The title button switches the theme follow panel to select mode, with this panel as the
	 * target, and then opens it. The chosen theme can then come back through setObject. Reset
	 * casts null to Theme so that the typed overload clears the filter, because setObject(Object)
	 * ignores null.
	 */
	private PanelCoreFilterEntity themeFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure(
					"theme")) {
		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowTheme()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowBudget);
			PanelHomeFactory
					.getInstance()
					.getPanel()
					.addPanel(PanelHomeEnum.PanelHomeFollowTheme);
		}

		public void jButtonResetActionPerformed() {
			PanelHomeFollowBudget.this.setObject((Theme) null);
		}

	};
	/**
	 * Works like the theme filter, but opens the nature follow panel. Reset clears the nature
	 * through the Nature overload.
	 */
	private PanelCoreFilterEntity natureFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure(
					"nature")) {
		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowNature()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowBudget);
			PanelHomeFactory
					.getInstance()
					.getPanel()
					.addPanel(PanelHomeEnum.PanelHomeFollowNature);
		}

		public void jButtonResetActionPerformed() {
			PanelHomeFollowBudget.this.setObject((Nature) null);
		}

	};
	/**
	 * When a nature is already chosen, the category panel is opened with addPanelNoReset and is
	 * then handed the current nature. With no nature chosen, it is opened with addPanel.
	 */
	private PanelCoreFilterEntity categoryFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure(
					"category")) {
		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowCategory()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowBudget);
			if (natureEntity != null) {
				PanelHomeFactory
						.getInstance()
						.getPanel()
						.addPanelNoReset(PanelHomeEnum.PanelHomeFollowCategory);
				PanelHomeFactory.getInstance().getPanelHomeFollowCategory()
						.setObject(natureEntity);
			} else
				PanelHomeFactory
						.getInstance()
						.getPanel()
						.addPanel(PanelHomeEnum.PanelHomeFollowCategory);
		}

		public void jButtonResetActionPerformed() {
			PanelHomeFollowBudget.this.setObject((Category) null);
		}

	};
	/**
	 * A chosen nature takes precedence over a chosen category. With both set, only the nature is
	 * handed to the sub-category panel. The panel is opened with addPanel only when neither is
	 * set.
	 */
	private PanelCoreFilterEntity subCategoryFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure(
					"sub.category")) {
		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowBudget);
			if (natureEntity != null) {
				PanelHomeFactory
						.getInstance()
						.getPanel()
						.addPanelNoReset(
								PanelHomeEnum.PanelHomeFollowSubCategory);
				PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory()
						.setObject(natureEntity);
			} else if (categoryEntity != null) {
				PanelHomeFactory
						.getInstance()
						.getPanel()
						.addPanelNoReset(
								PanelHomeEnum.PanelHomeFollowSubCategory);
				PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory()
						.setObject(categoryEntity);
			} else
				PanelHomeFactory
						.getInstance()
						.getPanel()
						.addPanel(PanelHomeEnum.PanelHomeFollowSubCategory);
		}

		public void jButtonResetActionPerformed() {
			PanelHomeFollowBudget.this.setObject((SubCategory) null);
		}

	};

	/**
	 * The current filter selections; null means that level is not filtered. getList passes them to
	 * the search in the order theme, nature, category, sub-category.
	 */
	private Theme themeEntity;
	private Nature natureEntity;
	private Category categoryEntity;
	private SubCategory subCategoryEntity;
	/**
	 * Part-type combo box, registered in the constructor among the base panel's filters. Changing
	 * its selection reloads the list.
	 */
	private PanelCoreFilterCombobox partTypeFilter = new PanelCoreFilterCombobox(
			this, MessageFactory.getMessageService().getBundleStructure(
					"type"));

	/**
	 * The combo is filled by ModelBudgetPartType before the listener is attached, so filling it
	 * does not call updateList. The filters are laid out in three rows: nature and category, then
	 * sub-category and theme, then part type. Each entity filter's title button gets the FIND
	 * image.
	 */
	public PanelHomeFollowBudget() {
		super(PanelHomeEnum.PanelHomeFollowBudget, true);
		super.addFilterAll(new JComboBox[] { partTypeFilter.getjComboBox() });
		ModelBudgetPartType.getInstance().setComboBox(
				partTypeFilter.getjComboBox());
		partTypeFilter.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				updateList();
			}
		});
		init(null, new PanelCoreGridBagLayout[] {
				new PanelCoreGridBagLayout(true).addCmp(new Component[] {
						natureFilter, categoryFilter }),
				new PanelCoreGridBagLayout(true).addCmp(new Component[] {
						subCategoryFilter, themeFilter }),
				new PanelCoreGridBagLayout(true)
						.addCmp(new Component[] { partTypeFilter }) });
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						natureFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter, "Center",
						"West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						categoryFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter, "Center",
						"West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						subCategoryFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter, "Center",
						"West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						themeFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter, "Center",
						"West");
	}

	/**
	 * Always returns three labels in the order budgeted, real, gap. This matches indexes 0, 1 and
	 * 2 used by calculateAmounts. SARL_EDITION uses the "budgeting.ht" and "real.ht" keys, and
	 * every other type uses the plain keys.
	 */
	public String[] getTitleAmounts() {
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION:
			return new String[] {
					MessageFactory.getMessageService().getBundleStructure(
							"budgeting.ht"),
					MessageFactory.getMessageService().getBundleStructure(
							"real.ht"),
					MessageFactory.getMessageService().getBundleStructure(
							"gap") };
		default:
			return new String[] {
					MessageFactory.getMessageService().getBundleStructure(
							"budgeting"),
					MessageFactory.getMessageService().getBundleStructure(
							"real"),
					MessageFactory.getMessageService().getBundleStructure(
							"gap") };
		}
	}

	/**
	 * Dispatches by runtime type to the typed overloads. A null argument does nothing, which is
	 * why the reset buttons call the typed overloads directly.
	 */
	@Override
	public void setObject(final Object object) {
		if (object != null) {
			if (object instanceof FollowNature)
				setObject((FollowNature) object);
			if (object instanceof FollowCategory)
				setObject((FollowCategory) object);
			if (object instanceof FollowSubCategory)
				setObject((FollowSubCategory) object);
			if (object instanceof FollowTheme)
				setObject((FollowTheme) object);
			if (object instanceof Nature)
				setObject((Nature) object);
			if (object instanceof Category)
				setObject((Category) object);
			if (object instanceof SubCategory)
				setObject((SubCategory) object);
			if (object instanceof Theme)
				setObject((Theme) object);
		}
	}

	/**
	 * The full Nature is fetched only when the follow object has an id. If the fetch fails, an
	 * error is shown and the previous natureEntity stays. In every case setObject(Nature) is then
	 * called with natureEntity, so a follow object without an id just reapplies the current nature
	 * and refreshes the list.
	 */
	public void setObject(final FollowNature followNature) {
		if (followNature != null && followNature.getId() != null) {
			try {
				natureEntity = (Nature) NatureFactory.getFollowNatureService()
						.get(followNature);
			} catch (final ErrorException e) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeFollowBudget.class, e);
			}
		}
		setObject(natureEntity);
	}

	/**
	 * Same pattern as the FollowNature overload: fetch only when an id is present, keep the
	 * previous category on error, then apply categoryEntity.
	 */
	public void setObject(final FollowCategory followCategory) {
		if (followCategory != null && followCategory.getId() != null) {
			try {
				categoryEntity = (Category) CategoryFactory
						.getFollowCategoryService().get(followCategory);
			} catch (final ErrorException e) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeFollowBudget.class, e);
			}
		}
		setObject(categoryEntity);
	}

	/**
	 * Same pattern as the FollowNature overload, applied to subCategoryEntity.
	 */
	public void setObject(final FollowSubCategory followSubCategory) {
		if (followSubCategory != null && followSubCategory.getId() != null) {
			try {
				subCategoryEntity = (SubCategory) SubCategoryFactory
						.getFollowSubCategoryService().get(followSubCategory);
			} catch (final ErrorException e) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeFollowBudget.class, e);
			}
		}
		setObject(subCategoryEntity);
	}

	/**
	 * Same pattern as the FollowNature overload, applied to themeEntity.
	 */
	public void setObject(final FollowTheme followTheme) {
		if (followTheme != null && followTheme.getId() != null) {
			try {
				themeEntity = (Theme) ThemeFactory.getFollowThemeService()
						.get(followTheme);
			} catch (final ErrorException e) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeFollowBudget.class, e);
			}
		}
		setObject(themeEntity);
	}

	/**
	 * The label is the locale's entitled text when it is non-blank. Otherwise it is the text for
	 * Locale.getDefault(); for example, an entitled of "  " falls back to the default-locale text.
	 * A null nature, or a nature without a locale, empties the field. The list is reloaded in
	 * every case.
	 */
	public void setObject(final Nature nature) {
		natureEntity = nature;
		if (natureEntity != null && natureEntity.getLocale() != null) {
			if (natureEntity.getLocale().getEntitled() != null
					&& !natureEntity.getLocale().getEntitled().trim().isEmpty())
				natureFilter.getjTextField().setText(
						natureEntity.getLocale().getEntitled());
			else
				natureFilter.getjTextField().setText(
						natureEntity.getLocale().getEntitled(Locale.getDefault()));
		} else
			natureFilter.getjTextField().setText("");
		updateList();
	}

	/**
	 * A non-null category with a locale also applies its parent nature through setObject(Nature).
	 * That call reloads the list before this method reloads it again. Clearing the category leaves
	 * the nature filter as it was.
	 */
	public void setObject(final Category category) {
		categoryEntity = category;
		if (categoryEntity != null && categoryEntity.getLocale() != null) {
			if (categoryEntity.getLocale().getEntitled() != null
					&& !categoryEntity.getLocale().getEntitled().trim()
							.isEmpty())
				categoryFilter.getjTextField().setText(
						categoryEntity.getLocale().getEntitled());
			else
				categoryFilter.getjTextField().setText(
						categoryEntity.getLocale().getEntitled(Locale.getDefault()));
			setObject(categoryEntity.getNature());
		} else
			categoryFilter.getjTextField().setText("");
		updateList();
	}

	/**
	 * Applying a sub-category chains to its category and from there to the nature. All three
	 * filters are filled, and updateList runs three times: once for the nature, once for the
	 * category and once here. subCategoryEntity is already set while the nested calls run.
	 */
	public void setObject(final SubCategory subCategory) {
		subCategoryEntity = subCategory;
		if (subCategoryEntity != null && subCategoryEntity.getLocale() != null) {
			if (subCategoryEntity.getLocale().getEntitled() != null
					&& !subCategoryEntity.getLocale().getEntitled().trim()
							.isEmpty())
				subCategoryFilter.getjTextField().setText(
						subCategoryEntity.getLocale().getEntitled());
			else
				subCategoryFilter.getjTextField().setText(
						subCategoryEntity.getLocale().getEntitled(Locale.getDefault()));
			setObject(subCategoryEntity.getCategory());
		} else
			subCategoryFilter.getjTextField().setText("");
		updateList();
	}

	/**
	 * The theme label comes straight from getEntitled, with no locale fallback as used for the
	 * other filters.
	 */
	public void setObject(final Theme theme) {
		themeEntity = theme;
		if (themeEntity != null)
			themeFilter.getjTextField().setText(themeEntity.getEntitled());
		else
			themeFilter.getjTextField().setText("");
		updateList();
	}

	/**
	 * The filters and the base follow state are reset while the load flag is true. The period
	 * panel is reset only after the flag is set back to false.
	 */
	public void reset() {
		super.setLoad(true);
		themeFilter.reset();
		natureFilter.reset();
		categoryFilter.reset();
		subCategoryFilter.reset();
		partTypeFilter.reset();
		super.resetPanelCoreFollow();
		super.setLoad(false);
		super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowBudget).reset();
	}

	/**
	 * Removal errors are shown as a message and are not rethrown to the caller.
	 */
	@Override
	protected void persistRemoveObject(FollowBudget remove) {
		try {
			BudgetFactory.getFollowBudgetService().remove(remove);
		} catch (ErrorException e) {
			MessageFactory.getMessageService().showMessageErrorException(
					"error.remove", PanelHomeFollowBudget.class, e);
		}
	}

	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure(
				"list.budgets");
	}

	/**
	 * The navigation links lead back to the main menu and then the budget menu, and the third link
	 * opens the budget panel to add a budget.
	 */
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeBudgetMenu;
	}

	public LafConstant getThirdLinkLaf() {
		return LafConstant.BUTTON_SECOND_LINK_ADD;
	}

	public String getToolTipTextThirdLink() {
		return MessageFactory.getMessageService().getBundleStructure(
				"add.budget");
	}

	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeBudget;
	}

	public String getTitleThirdLink() {
		return MessageFactory.getMessageService().getBundleStructure("budget");
	}

	/**
	 * The service receives the filter values as a positional array, so the order theme, nature,
	 * category, sub-category, part type, locale, period must stay as it is. The combo's selected
	 * item is mapped to its part-type enum through ModelBudgetPartType.
	 */
	protected List<FollowBudget> getList(final Paginator paginator)
			throws ErrorException {
		return BudgetFactory.getFollowBudgetService().search(
				paginator,
				new Object[] {
						themeEntity,
						natureEntity,
						categoryEntity,
						subCategoryEntity,
						ModelBudgetPartType.getInstance().getEnum(
								partTypeFilter.getjComboBox().getSelectedItem()),
						Locale.getDefault(),
						super.getPanelPeriod(
								PanelHomeEnum.PanelHomeFollowBudget)
								.getPeriod() });
	}

	/**
	 * The table model is chosen by the same application-type switch as getTitleAmounts. This keeps
	 * the columns in step with the HT titles in SARL_EDITION.
	 */
	protected void initializeTable() {
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION:
			getTable().initialize(
					new TableModelFollowBudgetSarlEdition(),
					PanelEditorCellFollowBudget.class, FollowBudget.class,
					this, this);
			break;
		default:
			getTable().initialize(new TableModelFollowBudget(),
					PanelEditorCellFollowBudget.class, FollowBudget.class,
					this, this);
			break;
		}
	}

	public PanelCoreInterfaceEnum[] getSelect() {
		return null;
	}

	/**
	 * Totals are set only when the list's amount is an AmountBudget; otherwise the previous totals
	 * are left untouched. Budget and real use no colour. The gap uses the red look-and-feel colour
	 * when it is below zero, for example -30, and the green colour when it is zero or above, for
	 * example 0 or 12.
	 */
	protected void calculateAmounts(PaginableList<FollowBudget> paginableList) {
		if (paginableList.getAmount() instanceof AmountBudget) {
			AmountBudget amountBudget = (AmountBudget) paginableList
					.getAmount();
			super.setAmount(0, amountBudget.getBudget(), null);
			super.setAmount(1, amountBudget.getReal(), null);
			if (amountBudget.getGap() < 0) {
				super.setAmount(
						2,
						amountBudget.getGap(),
						(Color) UIManager.getLookAndFeel().getDefaults()
								.get("table.lign.red"));
			} else
				super.setAmount(
						2,
						amountBudget.getGap(),
						(Color) UIManager.getLookAndFeel().getDefaults()
								.get("table.lign.green"));
		}
	}

	/**
	 * INCOME rows get green, and EXPENDITURE and TAXE rows get red. EMPTY rows, rows with a null
	 * part type and objects that are not FollowBudget get null.
	 */
	public Color getSpecialColor(Object follow, JTable table, int row) {
		if (follow instanceof FollowBudget) {
			if (((FollowBudget) follow).getPartType() != null) {
				switch (((FollowBudget) follow).getPartType()) {
				case INCOME:
					return (Color) UIManager.getLookAndFeel().getDefaults()
							.get("table.lign.green");
				case EXPENDITURE:
				case TAXE:
					return (Color) UIManager.getLookAndFeel().getDefaults()
							.get("table.lign.red");
				case EMPTY:
					break;
				}
			}
		}
		return null;
	}

	/**
	 * The video key is the lower-cased simple class name, so this panel looks up
	 * "panelhomefollowbudget".
	 */
	public String videoUrl() {
		return MessageFactory.getMessageService().getBundleUrlVideo(
				this.getClass().getSimpleName().toLowerCase());
	}
}
