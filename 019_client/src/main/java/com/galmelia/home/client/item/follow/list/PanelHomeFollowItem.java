/*
 * Shows a paged Swing list of followed items, filtered by item name, brand, nature, category,
 * sub-category, tier and an access-mode combo box, with the base PanelCoreFollow fetching each
 * page through getList. The selected nature, category, sub-category and tier are held in entity
 * fields. The typed setObject overloads fill those fields: they resolve Follow* wrappers into
 * entities through the matching service, update the filter text field and call updateList. Choices
 * cascade: a sub-category also sets its category and nature, a category sets its nature, and
 * clearing a nature clears category and sub-category too.
 */
package com.galmelia.home.client.item.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.panelutil.DialogConfirmDelete;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterEntity;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.category.PanelHomeCategory;
import com.galmelia.home.client.item.follow.table.PanelEditorCellFollowItem;
import com.galmelia.home.client.item.follow.table.TableModelFollowItem;
import com.galmelia.home.client.model.ModelAccessModeTypeSimple;
import com.galmelia.home.client.service.category.CategoryFactory;
import com.galmelia.home.client.service.item.ItemFactory;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.client.service.subcategory.SubCategoryFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.subcategory.follow.list.PanelHomeFollowSubCategory;
import com.galmelia.home.entity.category.Category;
import com.galmelia.home.entity.category.FollowCategory;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.model.AccessModeType;
import com.galmelia.home.entity.nature.FollowNature;
import com.galmelia.home.entity.nature.Nature;
import com.galmelia.home.entity.subcategory.FollowSubCategory;
import com.galmelia.home.entity.subcategory.SubCategory;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;

/**
 * The SetObject contract is met by setObject(Object), which dispatches on runtime type to the
 * typed overloads below.
 */
public class PanelHomeFollowItem extends PanelCoreFollow<FollowItem> implements SetObject {
	private PanelCoreFilterTextField brand = new PanelCoreFilterTextField(this,
			MessageFactory.getMessageService().getBundleStructure("brand"));
	private PanelCoreFilterTextField item = new PanelCoreFilterTextField(this,
			MessageFactory.getMessageService().getBundleStructure("item"));
	private PanelCoreFilterEntity subCategory;
	private PanelCoreFilterEntity category;
	/**
	 * The nature filter is built at field initialisation. Its title button opens the nature
	 * picker, and its reset button clears the nature along with the category and sub-category that
	 * depend on it.
	 */
	private PanelCoreFilterEntity nature = new PanelCoreFilterEntity(
			MessageFactory.getMessageService().getBundleStructure("nature")) {
		@Override
		public void jButtonTitleActionPerformed() {
			actionNature();
		}

		@Override
		public void jButtonResetActionPerformed() {
			// The cast picks the typed overload; setObject(Object) does nothing for null, so an
			// uncast null would not clear the filter.
			setObject((Nature) null);
		}
	};
	/**
	 * The selected entities are null when nothing is chosen, and getList passes them to the search
	 * as they are.
	 */
	private SubCategory subCategoryEntity;
	private Category categoryEntity;
	private Nature natureEntity;
	private Tier tierEntity;
	private PanelCoreFilterEntity tier;
	private PanelCoreFilterCombobox accessModeType;

	public PanelHomeFollowItem() {
		super(PanelHomeEnum.PanelHomeFollowItem);
		category = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("category")) {
			@Override
			public void jButtonTitleActionPerformed() {
				actionCategory();
			}

			@Override
			public void jButtonResetActionPerformed() {
				setObject((Category) null);
			}
		};
		subCategory = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("sub.category")) {
			@Override
			public void jButtonTitleActionPerformed() {
				actionSubCategory();
			}

			@Override
			public void jButtonResetActionPerformed() {
				setObject((SubCategory) null);
			}
		};
		tier = new PanelCoreFilterEntity(MessageFactory.getMessageService().getBundleStructure("tier")) {
			@Override
			public void jButtonTitleActionPerformed() {
				// Opens the tier picker in select mode with this panel as its target. It uses
				// addPanel, while the category and sub-category pickers use addPanelNoReset.
				PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeFollowItem);
				PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTier);
			}

			@Override
			public void jButtonResetActionPerformed() {
				setObject((Tier) null);
			}
		};
		this.accessModeType = new PanelCoreFilterCombobox(this,
				MessageFactory.getMessageService().getBundleStructure("see.elements"));
		super.addFilterAll(new JComboBox[] { accessModeType.getjComboBox() });
		// Fills the combo box with the access-mode values that ModelAccessModeTypeSimple maps to
		// and from AccessModeType.
		ModelAccessModeTypeSimple.getInstance().setComboBox(accessModeType.getjComboBox());
		accessModeType.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The display string is mapped back to its enum. ELEMENT_USE shows the four entity
				// filters and every other mode hides them. Hiding does not clear the selected
				// entities, so getList still sends them.
				switch ((AccessModeType) ModelAccessModeTypeSimple.getInstance()
						.getEnum(accessModeType.getjComboBox().getSelectedItem())) {
				case ELEMENT_USE:
					nature.setVisible(true);
					category.setVisible(true);
					subCategory.setVisible(true);
					tier.setVisible(true);
					break;
				default:
					nature.setVisible(false);
					category.setVisible(false);
					subCategory.setVisible(false);
					tier.setVisible(false);
					break;
				}
				// Runs on every combo change, including the programmatic setSelectedItem in reset.
				updateList();
			}
		});
		this.accessModeType.getjButtonTitle().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The help button beside the combo box only shows the "message.access.type" text
				// in a dialog; it changes no state.
				DialogConfirmDelete.show(PanelCoreFactory.getInstance().getFrameCoreSwing(),
						MessageFactory.getMessageService().getBundleMessage("message.access.type"),
						MessageFactory.getMessageService().getBundleMessage("title.message.confirm.mac"));
			}
		});
		// Lays out four rows: item/brand, nature/sub-category, category/tier, then the access-mode
		// combo box.
		super.init(null, new PanelCoreGridBagLayout[] {
				new PanelCoreGridBagLayout(true).addCmp(new Component[] { item, brand }),
				new PanelCoreGridBagLayout(true).addCmp(new Component[] { nature, subCategory }),
				new PanelCoreGridBagLayout(true).addCmp(new Component[] { category, tier }),
				new PanelCoreGridBagLayout(true).addCmp(new Component[] { this.accessModeType }) });
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, nature.getjButtonTitle(),
				StyleConstants.imageButtonFilter, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, subCategory.getjButtonTitle(),
				StyleConstants.imageButtonFilter, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, category.getjButtonTitle(),
				StyleConstants.imageButtonFilter, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tier.getjButtonTitle(),
				StyleConstants.imageButtonFilter, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.HELP_2,
				this.accessModeType.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center",
				"West");
	}

	/**
	 * Opens the sub-category picker without resetting it, then narrows it to the current
	 * selection. The nature goes first and the category second, so with both set the category is
	 * the last value handed over. Example: nature N and no category gives the picker N only.
	 */
	public void actionSubCategory() {
		PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setSelectMode(PanelHomeEnum.PanelHomeFollowItem);
		PanelHomeFactory.getInstance().getPanel()
				.addPanelNoReset(PanelHomeEnum.PanelHomeFollowSubCategory);
		if (natureEntity != null) {
			PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(natureEntity);
		}
		if (categoryEntity != null) {
			PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(categoryEntity);
		}
		if (natureEntity == null && categoryEntity == null) {
			// Both entities are null here, so a null nature is passed, which clears any narrowing
			// left in the picker.
			PanelHomeFactory.getInstance().getPanelHomeFollowSubCategory().setObject(natureEntity);
		}
	}

	/**
	 * Narrows the category picker to the selected nature, or resets it when no nature is chosen.
	 */
	public void actionCategory() {
		PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setSelectMode(PanelHomeEnum.PanelHomeFollowItem);
		PanelHomeFactory.getInstance().getPanel()
				.addPanelNoReset(PanelHomeEnum.PanelHomeFollowCategory);
		if (natureEntity != null) {
			PanelHomeFactory.getInstance().getPanelHomeFollowCategory().setObject(natureEntity);
		} else {
			PanelHomeFactory.getInstance().getPanelHomeFollowCategory().reset();
		}
	}

	public void actionNature() {
		PanelHomeFactory.getInstance().getPanelHomeFollowNature().setSelectMode(PanelHomeEnum.PanelHomeFollowItem);
		PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowNature);
	}

	/**
	 * A null argument is ignored. Each instanceof is tested on its own, so an object matching
	 * several of these types would pass through each matching overload in turn.
	 */
	@Override
	public void setObject(Object object) {
		if (object != null) {
			if (object instanceof FollowCategory) {
				setObject((FollowCategory) object);
			}
			if (object instanceof Category) {
				setObject((Category) object);
			}
			if (object instanceof FollowSubCategory) {
				setObject((FollowSubCategory) object);
			}
			if (object instanceof SubCategory) {
				setObject((SubCategory) object);
			}
			if (object instanceof FollowNature) {
				setObject((FollowNature) object);
			}
			if (object instanceof Nature) {
				setObject((Nature) object);
			}
			if (object instanceof FollowTier) {
				setObject((FollowTier) object);
			}
			if (object instanceof Tier) {
				setObject((Tier) object);
			}
		}
	}

	/**
	 * Looks the tier up only when the wrapper has an id. With a null wrapper, a null id or a
	 * failed lookup, the current tierEntity is applied again, so the field and list still refresh.
	 */
	public void setObject(FollowTier followTier) {
		if (followTier != null) {
			if (followTier.getId() != null) {
				try {
					tierEntity = (Tier) (Object) TierFactory.getFollowTierService().get(followTier);
				} catch (ErrorException ex) {
					MessageFactory.getMessageService().showMessageErrorException("error.get",
							PanelHomeCategory.class, ex);
				}
			}
		}
		setObject(tierEntity);
	}

	/**
	 * The name is shown only when the tier has an address. A tier without one stays selected in
	 * tierEntity, but its field is blank.
	 */
	public void setObject(Tier tierEntity) {
		this.tierEntity = tierEntity;
		if (this.tierEntity != null && this.tierEntity.getAddress() != null) {
			tier.getjTextField().setText(ToolsClient.getInstance().formatString(this.tierEntity.getTierName()));
		} else {
			tier.getjTextField().setText("");
		}
		updateList();
	}

	/**
	 * Same resolve-then-apply flow as for tiers. When there is no id or the lookup fails, the
	 * previous subCategoryEntity is reapplied.
	 */
	public void setObject(FollowSubCategory followSubCategory) {
		if (followSubCategory != null) {
			if (followSubCategory.getId() != null) {
				try {
					subCategoryEntity = (SubCategory) (Object) SubCategoryFactory.getFollowSubCategoryService()
							.get(followSubCategory);
				} catch (ErrorException ex) {
					MessageFactory.getMessageService().showMessageErrorException("error.get",
							PanelHomeFollowSubCategory.class, ex);
				}
			}
		}
		setObject(subCategoryEntity);
	}

	/**
	 * Resolves a category wrapper by id. On any failure the earlier categoryEntity is kept and
	 * reapplied.
	 */
	public void setObject(FollowCategory followCategory) {
		if (followCategory != null) {
			if (followCategory.getId() != null) {
				try {
					categoryEntity = (Category) (Object) CategoryFactory.getFollowCategoryService().get(followCategory);
				} catch (ErrorException ex) {
					MessageFactory.getMessageService().showMessageErrorException("error.get",
							PanelHomeFollowSubCategory.class, ex);
				}
			}
		}
		setObject(categoryEntity);
	}

	/**
	 * Resolves a nature wrapper by id. On any failure the earlier natureEntity is kept and
	 * reapplied.
	 */
	public void setObject(FollowNature followNature) {
		if (followNature != null) {
			if (followNature.getId() != null) {
				try {
					natureEntity = (Nature) (Object) NatureFactory.getFollowNatureService().get(followNature);
				} catch (ErrorException ex) {
					MessageFactory.getMessageService().showMessageErrorException("error.get",
							PanelHomeFollowSubCategory.class, ex);
				}
			}
		}
		setObject(natureEntity);
	}

	/**
	 * The label uses the entitled text when it is not blank, and otherwise the entitled text for
	 * the JVM default locale. A null nature, or one with no locale, clears nature, category and
	 * sub-category together; the tier is left alone.
	 */
	public void setObject(Nature natureEntity) {
		this.natureEntity = natureEntity;
		if (natureEntity != null && natureEntity.getLocale() != null) {
			if (natureEntity.getLocale().getEntitled() != null
					&& !natureEntity.getLocale().getEntitled().trim().isEmpty()) {
				nature.getjTextField().setText(natureEntity.getLocale().getEntitled());
			} else {
				nature.getjTextField().setText(natureEntity.getLocale().getEntitled(Locale.getDefault()));
			}
		} else {
			nature.reset();
			this.natureEntity = null;
			category.reset();
			categoryEntity = null;
			subCategory.reset();
			subCategoryEntity = null;
		}
		updateList();
	}

	/**
	 * When the category has a nature, selecting the category also selects that nature, which runs
	 * its own updateList. If that nature has no locale, the nested call clears the category just
	 * set.
	 */
	public void setObject(Category categoryEntity) {
		this.categoryEntity = categoryEntity;
		if (categoryEntity != null && categoryEntity.getLocale() != null) {
			if (categoryEntity.getLocale().getEntitled() != null
					&& !categoryEntity.getLocale().getEntitled().trim().isEmpty()) {
				category.getjTextField().setText(categoryEntity.getLocale().getEntitled());
			} else {
				category.getjTextField().setText(categoryEntity.getLocale().getEntitled(Locale.getDefault()));
			}
			if (categoryEntity.getNature() != null) {
				setObject(categoryEntity.getNature());
			}
		} else {
			// Clearing a category also clears the sub-category below it, but keeps the nature.
			category.reset();
			this.categoryEntity = null;
			subCategory.reset();
			subCategoryEntity = null;
		}
		updateList();
	}

	/**
	 * Selecting a sub-category fills the whole chain above it. Example: S in category C of nature
	 * N shows S, C and N, and updateList is called four times: from N inside C, from C, from N
	 * again, and from S.
	 */
	public void setObject(SubCategory subCategoryEntity) {
		this.subCategoryEntity = subCategoryEntity;
		if (subCategoryEntity != null && subCategoryEntity.getLocale() != null) {
			if (subCategoryEntity.getLocale().getEntitled() != null
					&& !subCategoryEntity.getLocale().getEntitled().trim().isEmpty()) {
				subCategory.getjTextField().setText(subCategoryEntity.getLocale().getEntitled());
			} else {
				subCategory.getjTextField()
						.setText(subCategoryEntity.getLocale().getEntitled(Locale.getDefault()));
			}
			if (subCategoryEntity.getCategory() != null) {
				setObject(subCategoryEntity.getCategory());
				if (subCategoryEntity.getCategory().getNature() != null) {
					setObject(subCategoryEntity.getCategory().getNature());
				}
			}
		} else {
			// Only the sub-category is cleared; category and nature are kept.
			subCategory.reset();
			this.subCategoryEntity = null;
		}
		updateList();
	}

	@Override
	public void reset() {
		// The filter widgets are reset between setLoad(true) and setLoad(false), the combo box
		// returns to ELEMENT_USE, and the list is refreshed once afterwards. The entity fields
		// themselves are not assigned here.
		super.setLoad(true);
		brand.reset();
		item.reset();
		nature.reset();
		category.reset();
		subCategory.reset();
		tier.reset();
		accessModeType.reset();
		accessModeType.getjComboBox()
				.setSelectedItem(ModelAccessModeTypeSimple.getInstance().getString(AccessModeType.ELEMENT_USE));
		super.setLoad(false);
		updateList();
	}

	/**
	 * Converts the combo box's current display value back to AccessModeType.
	 */
	public AccessModeType getAccessModeType() {
		return (AccessModeType)ModelAccessModeTypeSimple.getInstance().getEnum(accessModeType.getjComboBox().getSelectedItem());
	}
	
	@Override
	protected void persistRemoveObject(FollowItem followItem) {
		try {
			// A failed removal is reported through the message service and not rethrown.
			ItemFactory.getFollowItemService().remove(followItem);
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelHomeFollowItem.class, ex);
		}
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("my.items");
	}

	/**
	 * The first and second links lead to the core menu and the shopping-list menu. The third link
	 * is an add-style button that opens the item panel.
	 */
	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeShoppingListMenu;
	}

	@Override
	public LafConstant getThirdLinkLaf() {
		return LafConstant.BUTTON_SECOND_LINK_ADD;
	}

	@Override
	public String getToolTipTextThirdLink() {
		return MessageFactory.getMessageService().getBundleStructure("add.item");
	}

	@Override
	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeItem;
	}

	@Override
	public String getTitleThirdLink() {
		return MessageFactory.getMessageService().getBundleStructure("item");
	}

	@Override
	protected List<FollowItem> getList(Paginator paginator) throws ErrorException {
		// The criteria are positional: tier, nature, category, sub-category, brand text, item
		// text, access-mode enum, then the default locale. Reordering this array changes what the
		// search receives.
		return ItemFactory.getFollowItemService().search(paginator,
				new Object[] { tierEntity, natureEntity, categoryEntity, subCategoryEntity, brand.getjTextField().getText(),
						item.getjTextField().getText(), ModelAccessModeTypeSimple.getInstance().getEnum(accessModeType.getjComboBox().getSelectedItem()),
						Locale.getDefault() });
	}

	@Override
	protected void initializeTable() {
		// Columns of type byte[] are drawn as photos, and each row's default height is the photo
		// panel's maximum height.
		PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
		super.getTable().initialize(new TableModelFollowItem(),
				PanelEditorCellFollowItem.class, FollowItem.class,
				this);
		super.getTable().setDefaultRenderer(byte[].class,
				new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
		super.getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
	}

	@Override
	public PanelCoreInterfaceEnum[] getSelect() {
		return new PanelCoreInterfaceEnum[] { PanelHomeEnum.PanelHomeExpenditure2,
				PanelHomeEnum.PanelHomeFollowExpenditureDetail, PanelHomeEnum.PanelHomeFollowGuarantee,
				PanelHomeEnum.PanelHomeShoppingList, PanelHomeEnum.PanelHomeGuarantee };
	}

	@Override
	public void setPanelShowing(boolean showing) {
		super.setPanelShowing(showing);
		// Each time visibility changes, the access-mode help button starts blinking if
		// blinkSeeData is on, and stops otherwise.
		if (PanelCoreFactory.getInstance().blinkSeeData()) {
			accessModeType.startBlinkButtonTitle();
		} else {
			accessModeType.stopBlinkButtonTitle();
		}
	}
	
	/**
	 * Returns true for every call.
	 */
	@Override
	protected boolean confirmDeleteMessage() {
		return true;
	}
}
