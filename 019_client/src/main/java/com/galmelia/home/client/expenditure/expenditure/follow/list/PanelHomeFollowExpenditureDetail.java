/*
 * Shows a paged, filterable list of expenditure details, with a total amount, limited by period
 * and by up to six chosen entities: tier, theme, nature, category, sub-category and item. Each
 * filter's title button opens the matching list panel in select mode for this panel. The selection
 * comes back through setObject, where a follow row is first resolved to its full entity by its
 * service. Every filter change stores the entity, shows its label and calls updateList, which
 * reaches getList and calculateAmounts. The edition type picks the filter layout, title, third
 * link and table model.
 */
package com.galmelia.home.client.expenditure.expenditure.follow.list;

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
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.category.PanelHomeCategory;
import com.galmelia.home.client.expenditure.expenditure.follow.table.PanelEditorCellFollowExpenditureDetail;
import com.galmelia.home.client.expenditure.expenditure.follow.table.TableModelFollowExpenditureDetail;
import com.galmelia.home.client.expenditure.expenditure.follow.table.TableModelFollowExpenditureDetailAeEdition;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.client.service.item.ItemFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.service.theme.ThemeFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.expenditure.AmountExpenditureDetail;
import com.galmelia.home.entity.expenditure.FollowExpenditureDetail;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.theme.FollowTheme;
import com.galmelia.home.entity.theme.Theme;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.util.List;
import java.util.Locale;

public class PanelHomeFollowExpenditureDetail
		extends
		PanelCoreFollow<FollowExpenditureDetail>
		implements
		SetObject
{

	/**
	 * Tier filter: the title button opens the tier list in select mode for this panel, then limits
	 * it to expenditure tiers; reset clears the chosen tier.
	 */
	private PanelCoreFilterEntity tierFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("paid.to"))
	{
		public void jButtonTitleActionPerformed()
		{
			PanelHomeFactory.getInstance().getPanelHomeFollowTier()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowExpenditureDetail);
			PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
			PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[]
			{PartType.EXPENDITURE});
		}

		public void jButtonResetActionPerformed()
		{
			// The cast picks the Tier overload, since a bare null would match several setObject
			// overloads; clearing also empties the text and reloads the list.
			setObject((Tier) null);
		}

	};

	/**
	 * Item filter: unlike tier and nature, it opens its list with addPanel and sets no part-type
	 * filter.
	 */
	private PanelCoreFilterEntity itemFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("item"))
	{
		public void jButtonTitleActionPerformed()
		{
			PanelHomeFactory.getInstance().getPanelHomeFollowItem()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowExpenditureDetail);
			PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowItem);
		}

		public void jButtonResetActionPerformed()
		{
			setObject((Item) null);
		}

	};

	/**
	 * Theme filter, opened the same way as the item filter, with addPanel and no part-type filter.
	 */
	private PanelCoreFilterEntity themeFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("theme"))
	{
		public void jButtonTitleActionPerformed()
		{
			PanelHomeFactory.getInstance().getPanelHomeFollowTheme()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowExpenditureDetail);
			PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTheme);
		}

		public void jButtonResetActionPerformed()
		{
			setObject((Theme) null);
		}

	};

	/**
	 * Nature filter, opened with addPanelNoReset and then limited to expenditure natures, like the
	 * tier filter.
	 */
	private PanelCoreFilterEntity natureFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("nature"))
	{
		public void jButtonTitleActionPerformed()
		{
			PanelHomeFactory.getInstance().getPanelHomeFollowNature()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowExpenditureDetail);
			PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowNature);
			PanelHomeFactory.getInstance().getPanelHomeFollowNature().setFilter(new Object[]
			{PartType.EXPENDITURE});
		}

		public void jButtonResetActionPerformed()
		{
			setObject((Nature) null);
		}

	};

	/**
	 * Category filter: when a nature is already chosen, the category list is given that nature
	 * instead of the general expenditure filter.
	 */
	private PanelCoreFilterEntity categoryFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("category"))
	{
		public void jButtonTitleActionPerformed()
		{
			PanelHomeFactory.getInstance().getPanelHomeFollowCategory()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowExpenditureDetail);
			PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowCategory);
			if (natureEntity != null)
				PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setObject(natureEntity);
			else
				PanelHomeFactory.getInstance().getPanelHomeFollowCategory()
						.setFilter(new Object[]
				{PartType.EXPENDITURE});
		}

		public void jButtonResetActionPerformed()
		{
			setObject((Category) null);
		}

	};

	/**
	 * Sub-category filter: a chosen category takes precedence over a chosen nature, and only when
	 * neither is set does it fall back to the expenditure filter.
	 */
	private PanelCoreFilterEntity subCategoryFilter = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("sub.category"))
	{
		public void jButtonTitleActionPerformed()
		{
			PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory()
					.setSelectMode(PanelHomeEnum.PanelHomeFollowExpenditureDetail);
			PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowSubCategory);
			if (categoryEntity != null)
				PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(categoryEntity);
			else if (natureEntity != null)
				PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(natureEntity);
			else
				PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory()
						.setFilter(new Object[]
				{PartType.EXPENDITURE});
		}

		public void jButtonResetActionPerformed()
		{
			setObject((SubCategory) null);
		}

	};

	/**
	 * Current filter selections, each null until chosen or after its reset button is pressed;
	 * getList passes all six to the search.
	 */
	private Tier tierEntity;
	private Theme themeEntity;
	private Nature natureEntity;
	private Item itemEntity;
	private Category categoryEntity;
	private SubCategory subCategoryEntity;

	public PanelHomeFollowExpenditureDetail()
	{
		super(PanelHomeEnum.PanelHomeFollowExpenditureDetail, true, false);
		// AE, SARL and AS editions lay out five filters in three rows and leave out the item
		// filter; every other edition shows all six filters, including item.
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType())
		{
			case AE_EDITION:
			case SARL_EDITION:
			case AS_EDITION:
				init(null, new PanelCoreGridBagLayout[]
				{
						new PanelCoreGridBagLayout(true).addCmp(new Component[]
						{
								tierFilter,
								categoryFilter
						}),
						new PanelCoreGridBagLayout(true).addCmp(new Component[]
						{
								natureFilter,
								subCategoryFilter
						}),
						new PanelCoreGridBagLayout(true).addCmp(new Component[]
						{
							themeFilter
						})
				});
				break;
			default:
				init(null, new PanelCoreGridBagLayout[]
				{
						new PanelCoreGridBagLayout(true).addCmp(new Component[]
						{
								tierFilter,
								subCategoryFilter
						}),
						new PanelCoreGridBagLayout(true).addCmp(new Component[]
						{
								natureFilter,
								themeFilter
						}),
						new PanelCoreGridBagLayout(true).addCmp(new Component[]
						{
								categoryFilter,
							itemFilter
						})
				});
				break;
		}
		// Each of the six title buttons gets the FIND icon, itemFilter included, even in editions
		// whose layout does not add it.
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tierFilter.getjButtonTitle(),
				StyleConstants.imageButtonFilter, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
				subCategoryFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
				natureFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
				themeFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
				categoryFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND,
				itemFilter.getjButtonTitle(), StyleConstants.imageButtonFilter, "Center", "West");
	}

	/**
	 * One amount label, which fills the single amount slot 0 written by calculateAmounts.
	 */
	public String[] getTitleAmounts()
	{
		return new String[]
		{MessageFactory.getMessageService().getBundleStructure("detail")};
	}

	/**
	 * Dispatches on runtime type with independent ifs, so an object matching several types reaches
	 * each matching overload. A null argument is ignored here and clears nothing, unlike the typed
	 * overloads. Example: a FollowCategory goes to setObject(FollowCategory), which fetches the
	 * Category and passes it to setObject(Category).
	 */
	@Override
	public void setObject(Object object)
	{
		if (object != null)
		{
			if (object instanceof FollowNature)
				setObject((FollowNature) object);
			if (object instanceof FollowCategory)
				setObject((FollowCategory) object);
			if (object instanceof FollowSubCategory)
				setObject((FollowSubCategory) object);
			if (object instanceof FollowTheme)
				setObject((FollowTheme) object);
			if (object instanceof FollowTier)
				setObject((FollowTier) object);
			if (object instanceof FollowItem)
				setObject((FollowItem) object);
			if (object instanceof Nature)
				setObject((Nature) object);
			if (object instanceof Category)
				setObject((Category) object);
			if (object instanceof SubCategory)
				setObject((SubCategory) object);
			if (object instanceof Theme)
				setObject((Theme) object);
			if (object instanceof Tier)
				setObject((Tier) object);
			if (object instanceof Item)
				setObject((Item) object);
		}
	}

	/**
	 * The entity is fetched only when the row has an id. On a null or id-less row, or a failed
	 * fetch, the previous natureEntity stays and is applied again.
	 */
	public void setObject(FollowNature followNature)
	{
		if (followNature != null && followNature.getId() != null)
			try
			{
				natureEntity = NatureFactory.getFollowNatureService().get(followNature);
			} catch (ErrorException ex)
			{
				MessageFactory.getMessageService().showMessageErrorException("error.get",
						PanelHomeCategory.class, ex);
			}
		// Runs even when nothing was fetched, so the text field and list are refreshed from the
		// current value.
		setObject(natureEntity);
	}

	/**
	 * Same resolve-then-apply pattern as the nature version, for items; a failed fetch is reported
	 * and the old item is kept.
	 */
	public void setObject(FollowItem followItem)
	{
		if (followItem != null && followItem.getId() != null)
			try
			{
				itemEntity = ItemFactory.getFollowItemService().get(followItem);
			} catch (ErrorException ex)
			{
				MessageFactory.getMessageService().showMessageErrorException("error.get",
						PanelHomeCategory.class, ex);
			}
		setObject(itemEntity);
	}

	/**
	 * Resolves a category row through the category service, then applies it, which also cascades
	 * to its nature.
	 */
	public void setObject(FollowCategory followCategory)
	{
		if (followCategory != null && followCategory.getId() != null)
			try
			{
				categoryEntity = CategoryFactory.getFollowCategoryService().get(followCategory);
			} catch (ErrorException ex)
			{
				MessageFactory.getMessageService().showMessageErrorException("error.get",
						PanelHomeCategory.class, ex);
			}
		setObject(categoryEntity);
	}

	/**
	 * Resolves a sub-category row; applying it cascades through its category to its nature.
	 */
	public void setObject(FollowSubCategory followSubCategory)
	{
		if (followSubCategory != null && followSubCategory.getId() != null)
			try
			{
				subCategoryEntity = SubCategoryFactory.getFollowSubCategoryService().get(followSubCategory);
			} catch (ErrorException ex)
			{
				MessageFactory.getMessageService().showMessageErrorException("error.get",
						PanelHomeCategory.class, ex);
			}
		setObject(subCategoryEntity);
	}

	/**
	 * Resolves a theme row through the theme service; on failure the previous themeEntity is
	 * applied again.
	 */
	public void setObject(FollowTheme followTheme)
	{
		if (followTheme != null && followTheme.getId() != null)
			try
			{
				themeEntity = ThemeFactory.getFollowThemeService().get(followTheme);
			} catch (ErrorException ex)
			{
				MessageFactory.getMessageService().showMessageErrorException("error.get",
						PanelHomeCategory.class, ex);
			}
		setObject(themeEntity);
	}

	/**
	 * Resolves a tier row through the tier service; on failure the previous tierEntity is applied
	 * again.
	 */
	public void setObject(FollowTier followTier)
	{
		if (followTier != null && followTier.getId() != null)
			try
			{
				tierEntity = TierFactory.getFollowTierService().get(followTier);
			} catch (ErrorException ex)
			{
				MessageFactory.getMessageService().showMessageErrorException("error.get",
						PanelHomeCategory.class, ex);
			}
		setObject(tierEntity);
	}

	/**
	 * The label is the locale's entitled text when it is non-blank, otherwise getEntitled for the
	 * JVM default locale. A nature with a null locale is still stored as the filter, but its text
	 * field is left empty.
	 */
	public void setObject(Nature nature)
	{
		natureEntity = nature;
		if (natureEntity != null && natureEntity.getLocale() != null)
			if (natureEntity.getLocale().getEntitled() != null
					&& !natureEntity.getLocale().getEntitled().trim().isEmpty())
				this.natureFilter.getjTextField().setText(natureEntity.getLocale().getEntitled());
			else
				this.natureFilter.getjTextField()
						.setText(natureEntity.getLocale().getEntitled(Locale.getDefault()));
		else
			this.natureFilter.getjTextField().setText("");
		updateList();
	}

	/**
	 * Choosing a category also sets the filter to its nature, so the nature text follows.
	 * updateList then runs twice, once inside setObject(Nature) and once here. Clearing the
	 * category leaves the nature filter as it was.
	 */
	public void setObject(Category category)
    {
        categoryEntity = category;
        if (categoryEntity != null && categoryEntity.getLocale() != null)
        {
            if (categoryEntity.getLocale().getEntitled() != null && !categoryEntity.getLocale().getEntitled().trim().isEmpty())
                this.categoryFilter.getjTextField().setText(categoryEntity.getLocale().getEntitled());
            else
                this.categoryFilter.getjTextField().setText(categoryEntity.getLocale().getEntitled(Locale.getDefault()));
            // Reached only when the category has a locale; a category without one does not update
            // the nature filter.
            setObject(categoryEntity.getNature());
        }
        else
            this.categoryFilter.getjTextField().setText("");
        updateList();
    }

	/**
	 * Choosing a sub-category cascades to its category and then to that category's nature.
	 * Example: one sub-category selection calls updateList three times, for nature, then category,
	 * then sub-category. Clearing it leaves the category and nature filters as they were.
	 */
	public void setObject(SubCategory subCategory)
	{
		subCategoryEntity = subCategory;
		if (subCategoryEntity != null && subCategoryEntity.getLocale() != null)
		{
			if (subCategoryEntity.getLocale().getEntitled() != null && !subCategoryEntity.getLocale().getEntitled().trim().isEmpty())
				this.subCategoryFilter.getjTextField().setText(subCategoryEntity.getLocale().getEntitled());
			else
				this.subCategoryFilter.getjTextField()
						.setText(subCategoryEntity.getLocale().getEntitled(Locale.getDefault()));
			setObject(subCategoryEntity.getCategory());
		}
		else
			this.subCategoryFilter.getjTextField().setText("");
		updateList();
	}

	/**
	 * Themes show getEntitled directly, with no locale fallback.
	 */
	public void setObject(Theme theme)
	{
		themeEntity = theme;
		if (themeEntity != null)
			this.themeFilter.getjTextField().setText(themeEntity.getEntitled());
		else
			this.themeFilter.getjTextField().setText("");
		updateList();
	}

	/**
	 * The label is the formatted name and formatted brand joined by one space.
	 */
	public void setObject(Item item)
	{
		itemEntity = item;
		if (itemEntity != null)
			this.itemFilter.getjTextField().setText(ToolsClient.getInstance().formatString(itemEntity.getEntitled())
					+ " " + ToolsClient.getInstance().formatString(itemEntity.getBrand()));
		else
			this.itemFilter.getjTextField().setText("");
		updateList();
	}

	/**
	 * The tier is stored even when its address is null, but its name is shown only when an address
	 * is present.
	 */
	public void setObject(Tier tier)
	{
		tierEntity = tier;
		if (tierEntity != null && tierEntity.getAddress() != null)
			this.tierFilter.getjTextField().setText(tierEntity.getTierName());
		else
			this.tierFilter.getjTextField().setText("");
		updateList();
	}

	/**
	 * The six filter widgets and the base follow state are reset between setLoad(true) and
	 * setLoad(false); the period panel is reset after the flag is cleared. No entity field is
	 * assigned here.
	 */
	public void reset()
	{
		setLoad(true);
		tierFilter.reset();
		itemFilter.reset();
		themeFilter.reset();
		natureFilter.reset();
		categoryFilter.reset();
		subCategoryFilter.reset();
		resetPanelCoreFollow();
		setLoad(false);
		getPanelPeriod(PanelHomeEnum.PanelHomeFollowExpenditureDetail).reset();
	}

	/**
	 * A failed removal is reported through the message service and not rethrown.
	 */
	@Override
	protected void persistRemoveObject(FollowExpenditureDetail object)
	{
		try
		{
			ExpenditureFactory.getFollowExpenditureDetailService().remove(object);
		} catch (ErrorException ex)
		{
			MessageFactory.getMessageService().showMessageErrorException("error.remove",
					PanelHomeFollowExpenditureDetail.class, ex);
		}
	}

	/**
	 * AE, SARL and AS editions title the panel as an expenditure journal; others use the
	 * details-list title.
	 */
	public String getTitle()
	{
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType())
		{
			case AE_EDITION:
			case SARL_EDITION:
            case AS_EDITION:
				return MessageFactory.getMessageService().getBundleStructure("journal.expenditure");
			default:
				return MessageFactory.getMessageService().getBundleStructure("list.details");
		}
	}

	public PanelCoreInterfaceEnum getFirstLink()
	{
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink()
	{
		return PanelHomeEnum.PanelHomeExpenditureMenu;
	}

	/**
	 * For AE, SARL and AS this returns no style, and the tooltip is also null. getThirdLink and
	 * getTitleThirdLink still point those editions to the scoreboard menu; other editions get an
	 * add-expenditure link.
	 */
	public LafConstant getThirdLinkLaf()
	{
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType())
		{
			case AE_EDITION:
			case SARL_EDITION:
            case AS_EDITION:
				return null;
			default:
				return LafConstant.BUTTON_SECOND_LINK_ADD;
		}
	}

	public String getToolTipTextThirdLink()
	{
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType())
		{
			case AE_EDITION:
			case SARL_EDITION:
            case AS_EDITION:
				return null;
			default:
				return MessageFactory.getMessageService().getBundleStructure("add.expenditure");
		}
	}

	public PanelCoreInterfaceEnum getThirdLink()
	{
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType())
		{
			case AE_EDITION:
			case SARL_EDITION:
            case AS_EDITION:
				return PanelHomeEnum.PanelHomeScoreboardMenu;
			default:
				return PanelHomeEnum.PanelHomeExpenditure1;
		}
	}

	public String getTitleThirdLink()
	{
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType())
		{
			case AE_EDITION:
			case SARL_EDITION:
            case AS_EDITION:
				return MessageFactory.getMessageService().getBundleStructure("scoreboard");
			default:
				return MessageFactory.getMessageService().getBundleStructure("expenditure");
		}
	}

	/**
	 * The search takes a positional array: tier, theme, nature, category, sub-category, item,
	 * default locale, then the period from this panel's period control. The order must match what
	 * the service expects, and null entries are passed through as they are.
	 */
	@Override
	protected List<FollowExpenditureDetail> getList(Paginator paginator) throws ErrorException
	{
		return ExpenditureFactory.getFollowExpenditureDetailService().search(paginator, new Object[]
		{	tierEntity, themeEntity, natureEntity, categoryEntity, subCategoryEntity, itemEntity, Locale.getDefault(),
				super.getPanelPeriod(PanelHomeEnum.PanelHomeFollowExpenditureDetail).getPeriod()});
	}

	/**
	 * Only an AmountExpenditureDetail total is shown; any other amount type leaves the displayed
	 * amount unchanged.
	 */
	@Override
	protected void calculateAmounts(PaginableList<FollowExpenditureDetail> list)
	{
		if (list.getAmount() instanceof AmountExpenditureDetail)
		{
			AmountExpenditureDetail amountExpenditure = (AmountExpenditureDetail) list.getAmount();
			this.setAmount(0, amountExpenditure.getDetail(), null);
		}
	}

	/**
	 * AE, SARL and AS use the AE-edition table model; BASE and HOME use the standard model. Both
	 * use the same editor cell class and pass this panel as the last two arguments. Other edition
	 * values initialize nothing here.
	 */
	@Override
	protected void initializeTable()
	{
		switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType())
		{
			case AE_EDITION:
			case SARL_EDITION:
            case AS_EDITION:
				getTable().initialize(new TableModelFollowExpenditureDetailAeEdition(),
						PanelEditorCellFollowExpenditureDetail.class, FollowExpenditureDetail.class, this, this);
				break;
			case BASE_EDITION:
			case HOME_EDITION:
				getTable().initialize(new TableModelFollowExpenditureDetail(), PanelEditorCellFollowExpenditureDetail.class,
						FollowExpenditureDetail.class, this, this);
				break;
		}
	}

	/**
	 * An empty array: this panel offers no select targets of its own.
	 */
	public PanelCoreInterfaceEnum[] getSelect()
	{
		return new PanelCoreInterfaceEnum[]
		{};
	}

	/**
	 * The video key is the lowercased simple class name, here "panelhomefollowexpendituredetail",
	 * so renaming the class changes the key looked up.
	 */
	public String videoUrl()
	{
		return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
	}
}
