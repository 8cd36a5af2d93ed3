/*
 * Drives a list screen of tax detail rows narrowed by five entity filters (tier, theme, nature,
 * category, sub category) plus a period. Each filter's title button opens the matching follow
 * panel in select mode, tagged with this panel's enum. setObject(Object) dispatches by runtime
 * type to typed overloads. Those store the entity in a field, show its label and call updateList.
 * getList then passes the five stored fields, the default locale and the period to the tax detail
 * search, calculateAmounts fills the single detail total, and initializeTable picks a table model
 * from the running edition.
 */
package com.galmelia.home.client.taxe.taxe.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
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
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.client.service.theme.ThemeFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.taxe.taxe.follow.table.PanelEditorCellFollowTaxeDetail;
import com.galmelia.home.client.taxe.taxe.follow.table.TableModelFollowTaxeDetail;
import com.galmelia.home.client.taxe.taxe.follow.table.TableModelFollowTaxeDetailAeEdition;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.taxe.AmountTaxeDetail;
import com.galmelia.home.entity.taxe.FollowTaxeDetail;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.util.List;
import java.util.Locale;

public class PanelHomeFollowTaxeDetail extends
		PanelCoreFollow<FollowTaxeDetail> implements SetObject {

	/**
	 * The tier picker is shown with addPanelNoReset and then limited to TAXE tiers. The reset
	 * passes a typed null because an untyped null would be ambiguous among the setObject overloads
	 * and would not compile.
	 */
	private PanelCoreFilterEntity tierFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("paid.to")) {
		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowTier()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowTaxeDetail);
			PanelHomeFactory.getInstance().getPanel()
					.addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
			PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(
					new Object[] { PartType.TAXE });
		}

		public void jButtonResetActionPerformed() {
			PanelHomeFollowTaxeDetail.this
					.setObject((com.galmelia.home.entity.tier.Tier) null);
		}
	};

	/**
	 * Unlike the other filters, the theme picker is opened with addPanel and gets no PartType
	 * filter.
	 */
	private PanelCoreFilterEntity themeFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("theme")) {
		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowTheme()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowTaxeDetail);
			PanelHomeFactory.getInstance().getPanel()
					.addPanel(PanelHomeEnum.PanelHomeFollowTheme);
		}

		public void jButtonResetActionPerformed() {
			PanelHomeFollowTaxeDetail.this.setObject((Theme) null);
		}
	};

	private PanelCoreFilterEntity natureFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("nature")) {
		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowNature()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowTaxeDetail);
			PanelHomeFactory.getInstance().getPanel()
					.addPanelNoReset(PanelHomeEnum.PanelHomeFollowNature);
			PanelHomeFactory.getInstance().getPanelHomeFollowNature()
					.setFilter(new Object[] { PartType.TAXE });
		}

		public void jButtonResetActionPerformed() {
			PanelHomeFollowTaxeDetail.this.setObject((Nature) null);
		}
	};

	private PanelCoreFilterEntity categoryFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("category")) {
		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowCategory()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowTaxeDetail);
			PanelHomeFactory.getInstance().getPanel()
					.addPanelNoReset(PanelHomeEnum.PanelHomeFollowCategory);
			// A chosen nature is handed to the category picker so it lists that nature's
			// categories. With no nature, the picker falls back to the TAXE filter instead.
			if (natureEntity != null) {
				PanelHomeFactory.getInstance().getPanelHomeFollowCategory()
						.setObject(natureEntity);
			} else {
				PanelHomeFactory.getInstance().getPanelHomeFollowCategory()
						.setFilter(new Object[] { PartType.TAXE });
			}
		}

		public void jButtonResetActionPerformed() {
			PanelHomeFollowTaxeDetail.this.setObject((Category) null);
		}
	};

	private PanelCoreFilterEntity subCategoryFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure(
					"sub.category")) {
		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowTaxeDetail);
			PanelHomeFactory.getInstance().getPanel()
					.addPanelNoReset(PanelHomeEnum.PanelHomeFollowSubCategory);
			// The narrowest selection wins: category first, then nature, and otherwise the TAXE
			// filter. A chosen sub category is not passed on here.
			if (categoryEntity != null) {
				PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory()
						.setObject(categoryEntity);
			} else if (natureEntity != null) {
				PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory()
						.setObject(natureEntity);
			} else {
				PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory()
						.setFilter(new Object[] { PartType.TAXE });
			}
		}

		public void jButtonResetActionPerformed() {
			PanelHomeFollowTaxeDetail.this.setObject((SubCategory) null);
		}
	};

	/**
	 * These fields hold the current filter values, and each is null when its filter is cleared.
	 * getList passes all five to the search on every reload.
	 */
	private com.galmelia.home.entity.tier.Tier tierEntity;

	private Theme themeEntity;

	private Nature natureEntity;

	private Category categoryEntity;

	private SubCategory subCategoryEntity;

	/**
	 * The filters are laid out in three rows: tier beside category, nature beside sub category,
	 * and theme alone. Each title button then gets the same FIND image and placement.
	 */
	public PanelHomeFollowTaxeDetail() {
		super(PanelHomeEnum.PanelHomeFollowTaxeDetail, true, false);
		init(null, new PanelCoreGridBagLayout[] {
				new PanelCoreGridBagLayout(true).addCmp(
						new Component[] { tierFilter, categoryFilter }),
				new PanelCoreGridBagLayout(true).addCmp(
						new Component[] { natureFilter, subCategoryFilter }),
				new PanelCoreGridBagLayout(true).addCmp(new Component[] { themeFilter }) });
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						tierFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter,
						"Center", "West");
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						categoryFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter,
						"Center", "West");
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						natureFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter,
						"Center", "West");
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						subCategoryFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter,
						"Center", "West");
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						themeFilter.getjButtonTitle(),
						StyleConstants.imageButtonFilter,
						"Center", "West");
	}

	/**
	 * There is a single amount title, which matches amount slot 0 filled in calculateAmounts.
	 */
	public String[] getTitleAmounts() {
		return new String[] { MessageFactory.getMessageService()
				.getBundleStructure("detail") };
	}

	/**
	 * The checks are separate ifs, not else-ifs, so an object of a type matching several branches
	 * is applied by each of them. A null argument does nothing here, so clearing must use a typed
	 * overload.
	 */
	@Override
	public void setObject(Object object) {
		if (object != null) {
			if (object instanceof FollowNature) {
				setObject((FollowNature) object);
			}
			if (object instanceof FollowCategory) {
				setObject((FollowCategory) object);
			}
			if (object instanceof FollowSubCategory) {
				setObject((FollowSubCategory) object);
			}
			if (object instanceof FollowTheme) {
				setObject((FollowTheme) object);
			}
			if (object instanceof FollowTier) {
				setObject((FollowTier) object);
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
			if (object instanceof Theme) {
				setObject((Theme) object);
			}
			if (object instanceof com.galmelia.home.entity.tier.Tier) {
				setObject((com.galmelia.home.entity.tier.Tier) object);
			}
		}
	}

	/**
	 * The service lookup runs only when the follow row has an id. If it fails, an error message is
	 * shown and the previous natureEntity stays. In either case the current field is then
	 * re-applied, so a null or id-less argument just refreshes the list with the existing nature.
	 */
	public void setObject(FollowNature followNature) {
		if (followNature != null && followNature.getId() != null) {
			try {
				natureEntity = NatureFactory.getFollowNatureService().get(
						followNature);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeFollowTaxeDetail.class, ex);
			}
		}
		setObject(natureEntity);
	}

	/**
	 * Same pattern as the nature overload. The Category overload called at the end also pushes the
	 * category's nature into the nature filter.
	 */
	public void setObject(FollowCategory followCategory) {
		if (followCategory != null && followCategory.getId() != null) {
			try {
				categoryEntity = CategoryFactory.getFollowCategoryService().get(
						followCategory);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeFollowTaxeDetail.class, ex);
			}
		}
		setObject(categoryEntity);
	}

	/**
	 * Resolving a sub category cascades upward. The sub category sets its category, and the
	 * category sets its nature.
	 */
	public void setObject(FollowSubCategory followSubCategory) {
		if (followSubCategory != null && followSubCategory.getId() != null) {
			try {
				subCategoryEntity = SubCategoryFactory.getFollowSubCategoryService()
						.get(followSubCategory);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeFollowTaxeDetail.class, ex);
			}
		}
		setObject(subCategoryEntity);
	}

	/**
	 * Same pattern as the nature overload, with no cascade because a theme has no parent filter
	 * here.
	 */
	public void setObject(FollowTheme followTheme) {
		if (followTheme != null && followTheme.getId() != null) {
			try {
				themeEntity = ThemeFactory.getFollowThemeService().get(
						followTheme);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeFollowTaxeDetail.class, ex);
			}
		}
		setObject(themeEntity);
	}

	/**
	 * Same pattern as the nature overload, resolved through the tier follow service.
	 */
	public void setObject(FollowTier followTier) {
		if (followTier != null && followTier.getId() != null) {
			try {
				tierEntity = TierFactory.getFollowTierService().get(
						followTier);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeFollowTaxeDetail.class, ex);
			}
		}
		setObject(tierEntity);
	}

	/**
	 * The label uses the locale entitled when it is non-blank. For example, a value of "  " trims
	 * to empty and falls back to getEntitled(Locale.getDefault()). A null entity or null locale
	 * empties the text field.
	 */
	public void setObject(Nature nature) {
		natureEntity = nature;
		if (natureEntity != null && natureEntity.getLocale() != null) {
			if (natureEntity.getLocale().getEntitled() != null
					&& !natureEntity.getLocale().getEntitled().trim()
							.isEmpty()) {
				natureFilter.getjTextField().setText(
						natureEntity.getLocale().getEntitled());
			} else {
				natureFilter.getjTextField().setText(
						natureEntity.getLocale().getEntitled(Locale.getDefault()));
			}
		} else {
			natureFilter.getjTextField().setText("");
		}
		updateList();
	}

	/**
	 * Setting a category also replaces the nature with the category's own nature. Clearing the
	 * category to null leaves the nature filter as it was.
	 */
	public void setObject(Category category) {
		categoryEntity = category;
		if (categoryEntity != null && categoryEntity.getLocale() != null) {
			if (categoryEntity.getLocale().getEntitled() != null
					&& !categoryEntity.getLocale().getEntitled().trim()
							.isEmpty()) {
				categoryFilter.getjTextField().setText(
						categoryEntity.getLocale().getEntitled());
			} else {
				categoryFilter.getjTextField().setText(
						categoryEntity.getLocale().getEntitled(Locale.getDefault()));
			}
			// The nature overload calls updateList itself, so one category selection reloads the
			// list twice. A sub category selection reloads it three times: nature, then category,
			// then sub category.
			setObject(categoryEntity.getNature());
		} else {
			categoryFilter.getjTextField().setText("");
		}
		updateList();
	}

	/**
	 * Mirrors the category overload one level down. A null sub category clears only its own text
	 * field, not the category or nature.
	 */
	public void setObject(SubCategory subCategory) {
		subCategoryEntity = subCategory;
		if (subCategoryEntity != null && subCategoryEntity.getLocale() != null) {
			if (subCategoryEntity.getLocale().getEntitled() != null
					&& !subCategoryEntity.getLocale().getEntitled().trim()
							.isEmpty()) {
				subCategoryFilter.getjTextField().setText(
						subCategoryEntity.getLocale().getEntitled());
			} else {
				subCategoryFilter.getjTextField().setText(
						subCategoryEntity.getLocale().getEntitled(Locale.getDefault()));
			}
			setObject(subCategoryEntity.getCategory());
		} else {
			subCategoryFilter.getjTextField().setText("");
		}
		updateList();
	}

	/**
	 * A theme's label is taken straight from getEntitled, with no locale lookup or blank fallback.
	 */
	public void setObject(Theme theme) {
		themeEntity = theme;
		if (themeEntity != null) {
			themeFilter.getjTextField().setText(themeEntity.getEntitled());
		} else {
			themeFilter.getjTextField().setText("");
		}
		updateList();
	}

	/**
	 * The tier name is shown only when the tier has an address. A tier without one is still stored
	 * and used in the search, but its text field is left empty.
	 */
	public void setObject(com.galmelia.home.entity.tier.Tier tier) {
		tierEntity = tier;
		if (tierEntity != null && tierEntity.getAddress() != null) {
			tierFilter.getjTextField().setText(tierEntity.getTierName());
		} else {
			tierFilter.getjTextField().setText("");
		}
		updateList();
	}

	public PanelCoreInterfaceEnum[] getSelect() {
		return new PanelCoreInterfaceEnum[] {};
	}

	/**
	 * Widget resets and the base follow reset run between setLoad(true) and setLoad(false). The
	 * period panel is reset only after the load flag is cleared. This method itself does not null
	 * the five entity fields.
	 */
	public void reset() {
		super.setLoad(true);
		tierFilter.reset();
		themeFilter.reset();
		natureFilter.reset();
		categoryFilter.reset();
		subCategoryFilter.reset();
		super.resetPanelCoreFollow();
		super.setLoad(false);
		super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowTaxeDetail).reset();
	}

	/**
	 * A failed removal is reported through the message service and not rethrown, so callers
	 * continue as if the call returned.
	 */
	@Override
	protected void persistRemoveObject(FollowTaxeDetail FollowTaxeDetail) {
		try {
			TaxeFactory.getFollowTaxeDetailService().remove(FollowTaxeDetail);
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException(
					"error.remove", PanelHomeFollowTaxeDetail.class, ex);
		}
	}

	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure(
				"taxes.details");
	}

	/**
	 * The first two links lead back to the main menu and then the tax menu. The third link opens
	 * the tax entry panel.
	 */
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeTaxeMenu;
	}

	/**
	 * The add-button style and tooltip go with the third link, which creates a new tax.
	 */
	public LafConstant getThirdLinkLaf() {
		return LafConstant.BUTTON_SECOND_LINK_ADD;
	}

	public String getToolTipTextThirdLink() {
		return MessageFactory.getMessageService()
				.getBundleStructure("add.taxe");
	}

	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeTaxe1;
	}

	public String getTitleThirdLink() {
		return MessageFactory.getMessageService()
				.getBundleStructure("taxe");
	}

	/**
	 * The search receives its criteria by position: tier, theme, nature, category, sub category,
	 * locale, period. Reordering this array changes what the service matches, and null entries are
	 * passed as they are.
	 */
	protected List<FollowTaxeDetail> getList(Paginator paginator)
			throws ErrorException {
		return TaxeFactory
				.getFollowTaxeDetailService()
				.search(paginator,
						new Object[] {
								tierEntity,
								themeEntity,
								natureEntity,
								categoryEntity,
								subCategoryEntity,
								Locale.getDefault(), super.getPanelPeriod(
										PanelHomeEnum.PanelHomeFollowTaxeDetail)
										.getPeriod() });
	}

	/**
	 * Totals are written only when the list's amount is an AmountTaxeDetail. For any other amount
	 * type, the displayed amounts keep their previous values.
	 */
	protected void calculateAmounts(PaginableList<FollowTaxeDetail> list) {
		if (list.getAmount() instanceof AmountTaxeDetail) {
			AmountTaxeDetail amountTaxe = (AmountTaxeDetail) list
					.getAmount();
			super.setAmount(0,
					amountTaxe.getDetail(), null);
		}
	}

	/**
	 * The Base and Home editions use the standard model, while the AE, SARL and AS editions use
	 * the AE-edition model. Both use the same cell editor, and this panel is passed twice as the
	 * table's listeners. An edition type not listed falls through without initializing the table.
	 */
	protected void initializeTable() {
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case BASE_EDITION:
		case HOME_EDITION:
			getTable().initialize(new TableModelFollowTaxeDetail(),
					PanelEditorCellFollowTaxeDetail.class,
					FollowTaxeDetail.class, this, this);
			break;
		case AE_EDITION:
		case SARL_EDITION:
		case AS_EDITION:
			getTable().initialize(new TableModelFollowTaxeDetailAeEdition(),
					PanelEditorCellFollowTaxeDetail.class,
					FollowTaxeDetail.class, this, this);
			break;
		}
	}
}
