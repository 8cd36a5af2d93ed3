/*
 * Swing form for entering or editing a guarantee, with tier and item pickers, a duration, a
 * duration type, a guarantee type and a from/to period. Changing the duration, the duration type
 * or the start date recomputes the read-only end date through calculateDateTo. The picker buttons
 * open the follow panels in select mode, and the chosen record returns through setObject(Object),
 * which dispatches on its runtime type. setField resets the form and loads a Guarantee into the
 * widgets, and getField writes the widgets and the held tier and item back into that same
 * instance.
 */
package com.galmelia.home.client.expenditure.guarantee;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.model.ModelDurationType;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.expenditure.expenditure.model.ModelGuaranteeType;
import com.galmelia.home.client.service.guarantee.GuaranteeFactory;
import com.galmelia.home.client.service.item.ItemFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.guarantee.Guarantee;
import com.galmelia.home.entity.guarantee.model.GuaranteeAccessType;
import com.galmelia.home.entity.guarantee.model.GuaranteeType;
import com.galmelia.home.entity.item.FollowItem;
import com.galmelia.home.entity.item.Item;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.dorlavia.swing.CalendarChangeListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

public class PanelHomeGuarantee extends PanelCorePersist<Guarantee> implements
		SetObject {

	/**
	 * Guarantee being edited: reset swaps in a new instance, setField stores the given one (or a
	 * new one for null), and getField fills and returns this object rather than a copy.
	 */
	private Guarantee guarantee;
	private PanelCoreChoiceComboBox type;
	private PanelCoreChoiceTextField duration;
	private PanelCoreChoiceComboBox durationType;
	private PanelCoreChoicePeriod dateFrom;
	private PanelCoreChoicePeriod dateTo;
	/**
	 * Tier picker whose title button opens the tier follow panel in select mode pointed back at
	 * this panel, limited to expenditure entries; its reset button clears both the field text and
	 * the held tier.
	 */
	private PanelCoreChoiceEntity tiers = new PanelCoreChoiceEntity(
			MessageFactory.getMessageService().getBundleStructure(
					"tier"), true) {

		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowTier()
					.setSelectMode(PanelHomeEnum.PanelHomeGuarantee);
			PanelHomeFactory.getInstance().getPanel()
					.addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
			PanelHomeFactory.getInstance().getPanelHomeFollowTier()
					.setFilter(new Object[] { PartType.EXPENDITURE });
		}

		public void jButtonResetActionPerformed() {
			PanelHomeGuarantee.this.setObject((Tier) null);
		}
	};
	/**
	 * Tier actually saved by getField; the picker's text field only displays it.
	 */
	private Tier tiersEntity;
	private PanelCoreChoiceEntity item = new PanelCoreChoiceEntity(
			MessageFactory.getMessageService().getBundleStructure("item"),
			true) {

		@Override
		public void jButtonTitleActionPerformed() {
			PanelHomeFactory.getInstance().getPanelHomeFollowItem()
					.setSelectMode(PanelHomeEnum.PanelHomeGuarantee);
			PanelHomeFactory.getInstance().getPanel()
					.addPanelNoReset(PanelHomeEnum.PanelHomeFollowItem);
			PanelHomeFactory.getInstance().getPanelHomeFollowItem()
					.setFilter(new Object[] { PartType.EXPENDITURE });
		}

		@Override
		public void jButtonResetActionPerformed() {
			PanelHomeGuarantee.this.setObject((Item) null);
		}

	};
	/**
	 * Item actually saved by getField, kept alongside the text the picker displays.
	 */
	private Item itemEntity;

	public PanelHomeGuarantee() {
		super(true, false, false);
		type = new PanelCoreChoiceComboBox(MessageFactory.getMessageService()
				.getBundleStructure("type"), false, false);
		// Every key release in the duration field recomputes the end date, so the end date follows
		// typing without any extra action.
		duration = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure(
						"duration"), true, true, true, true) {
			public void jTextFieldKeyReleased() {
				calculateDateTo();
			}
		};
		durationType = new PanelCoreChoiceComboBox(
				MessageFactory.getMessageService().getBundleStructure(
						"duration.type"));
		// Picking another duration type recomputes the end date with the same duration and start
		// date.
		durationType.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				calculateDateTo();
			}
		});

		dateFrom = new PanelCoreChoicePeriod(
				MessageFactory.getMessageService().getBundleStructure("from"),
				true);
		dateFrom.addCalendarListener(new CalendarChangeListener() {
			@Override
			public void calendarChanged(Calendar calendar, boolean inRange) {
				calculateDateTo();
			}
		});

		dateTo = new PanelCoreChoicePeriod(
				MessageFactory.getMessageService().getBundleStructure("to"));
		// The end date is only ever derived, so its chooser is switched off for direct input.
		dateTo.activated(false);

		// These models fill the combo boxes and map displayed entries to enum values and back,
		// which setField and getField rely on.
		ModelGuaranteeType.getInstance().setComboBox(type.getjComboBox());
		ModelDurationType.getInstance().setComboBox(durationType.getjComboBox());

		// The first slot is left null, and the widgets are split into three bordered groups.
		super.init(null, new PanelCoreGridBagLayout[] { null,
				new PanelCoreGridBagLayout().addCmpBorder(new Component[] {
						tiers, item, durationType }),
				new PanelCoreGridBagLayout().addCmpBorder(new Component[] {
						duration }),
				new PanelCoreGridBagLayout().addCmpBorder(new Component[] {
						type, dateFrom, dateTo }) });

		// Each mapping links an error key and its message key to the error label of one widget,
		// covering the tier, the item, the start date and the duration.
		super.setShowError(new KeyMapping[] {
				new KeyMapping("error.tier", "error.select",
						tiers.getjLabelError()),
				new KeyMapping("error.item", "error.select", item
						.getjLabelError()),
				new KeyMapping("error.date.from", "error.date", dateFrom
						.getjLabelError()),
				new KeyMapping("error.duration", "error.digit", duration
						.getjLabelError()), });

		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR,
						dateTo.getjButtonTitle(), StyleConstants.imageButtonChoice,
						"Center", "West");
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR,
						dateFrom.getjButtonTitle(),
						StyleConstants.imageButtonChoice,
						"Center", "West");

		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						tiers.getjButtonTitle(), StyleConstants.imageButtonChoice,
						"Center", "West");

		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.FIND,
						item.getjButtonTitle(), StyleConstants.imageButtonChoice,
						"Center", "West");
	}

	/**
	 * Adds the duration to the start date, in units of the selected duration type, and shows the
	 * result as the end date. The text is parsed as a Double and then cast to int, so "2.7" adds 2
	 * units to the start date.
	 */
	public void calculateDateTo() {
		dateTo.setDate(ToolsCommon.getInstance().addDuration(
				dateFrom.getDate(),
				(DurationType) ModelDurationType.getInstance().getEnum(
						durationType.getjComboBox().getSelectedItem()),
				(int) ToolsCommon
						.getInstance()
						.convertToNumber(duration.getjTextField().getText(),
								Double.class).doubleValue()));
	}

	@Override
	public void setObject(Object object) {
		if (null != object) {
			if (object instanceof Tier) {
				setObject((Tier) object);
			}
			if (object instanceof FollowTier) {
				setObject((FollowTier) object);
			}
			if (object instanceof Item) {
				setObject((Item) object);
			}
			if (object instanceof FollowItem) {
				setObject((FollowItem) object);
			}
		}
	}

	/**
	 * For a follow record with an id, fetches the full Tier through the follow-tier service. If
	 * the fetch fails, an error message is shown and the previous tier is kept. In every case the
	 * held tier is then redisplayed.
	 */
	public void setObject(FollowTier tier) {
		if (null != tier && null != tier.getId()) {
			try {
				tiersEntity = (Tier) (Object) TierFactory.getFollowTierService().get(tier);
			} catch (ErrorException e) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeGuarantee.class, e);
			}
		}
		setObject(tiersEntity);
	}

	/**
	 * Same flow for items: with an id, the full Item is fetched; on failure the message is shown
	 * and the current item stays; the held item is always redisplayed.
	 */
	public void setObject(FollowItem item) {
		if (null != item && null != item.getId()) {
			try {
				itemEntity = (Item) (Object) ItemFactory.getFollowItemService().get(item);
			} catch (ErrorException e1) {
				MessageFactory.getMessageService().showMessageErrorException(
						"error.get", PanelHomeGuarantee.class, e1);
			}
		}
		setObject(itemEntity);
	}

	/**
	 * Stores the tier and shows its name only when the tier has an address; otherwise the field is
	 * blank even though the tier is still held.
	 */
	public void setObject(Tier tiers) {
		this.tiersEntity = tiers;
		if (null != this.tiersEntity && null != this.tiersEntity.getAddress()) {
			this.tiers.getjTextField().setText(
					ToolsClient.getInstance().formatString(
							this.tiersEntity.getTierName()));
		} else {
			this.tiers.getjTextField().setText("");
		}
	}

	/**
	 * Displays the item as its title and brand joined by a space; null blanks the field.
	 */
	public void setObject(Item item) {
		this.itemEntity = item;
		if (null != this.itemEntity) {
			this.item.getjTextField().setText(
					ToolsClient.getInstance().formatString(
							this.itemEntity.getEntitled())
							+ " "
							+ ToolsClient.getInstance().formatString(
									this.itemEntity.getBrand()));
		} else {
			this.item.getjTextField().setText("");
		}
	}

	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure(
				"informations.guarantee");
	}

	/**
	 * Breadcrumb path back to this panel: main menu, then expenditure menu, then the guarantee
	 * follow list.
	 */
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeExpenditureMenu;
	}

	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeFollowGuarantee;
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeGuarantee;
	}

	/**
	 * After a successful save the guarantee follow list is shown, while a failed save stays on
	 * this panel.
	 */
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelHomeEnum.PanelHomeFollowGuarantee;
	}

	public AbstractModel getModelLinkStage() {
		return null;
	}

	public PersistService<Guarantee> getPersistService() {
		// Raw cast adapting the guarantee service to the generic persist type this base class
		// expects.
		return (PersistService) GuaranteeFactory.getGuaranteeService();
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelHomeEnum.PanelHomeGuarantee;
	}

	@Override
	public void setField(Guarantee guarantee) {
		this.reset();
		this.guarantee = guarantee;
		super.setUpdateMode(true);
		if (null == this.guarantee) {
			this.guarantee = new Guarantee();
		}
		duration.getjTextField().setText(
				ToolsCommon.getInstance().convertToString(
						this.guarantee.getDuration()));
		type.getjComboBox().setSelectedItem(
				ModelGuaranteeType.getInstance().getString(
						this.guarantee.getGuaranteeType()));
		durationType.getjComboBox().setSelectedItem(
				ModelDurationType.getInstance().getString(
						this.guarantee.getDurationType()));
		dateFrom.setDate(this.guarantee.getDateFrom());
		dateTo.setDate(this.guarantee.getDateTo());
		setObject(this.guarantee.getTier());
		setObject(this.guarantee.getItem());
	}

	@Override
	public Guarantee getField() {
		resetError();
		if (null == this.guarantee) {
			this.guarantee = new Guarantee();
		}
		this.guarantee
				.setDuration(ToolsCommon
						.getInstance()
						.convertToNumber(duration.getjTextField().getText(),
								Double.class).doubleValue());
		this.guarantee.setGuaranteeType((GuaranteeType) ModelGuaranteeType
				.getInstance().getEnum(type.getjComboBox().getSelectedItem()));
		this.guarantee
				.setDurationType((DurationType) ModelDurationType
						.getInstance().getEnum(
								durationType.getjComboBox()
										.getSelectedItem()));
		this.guarantee.setDateFrom(dateFrom.getDate());
		this.guarantee.setDateTo(dateTo.getDate());
		this.guarantee.setTier(this.tiersEntity);
		this.guarantee.setItem(this.itemEntity);
		this.guarantee.setGuaranteeAccessType(GuaranteeAccessType.ENTRY);
		return guarantee;
	}

	/**
	 * Clears the error labels of all seven widgets.
	 */
	protected void resetError() {
		duration.resetError();
		type.resetError();
		dateFrom.resetError();
		dateTo.resetError();
		durationType.resetError();
		tiers.resetError();
		item.resetError();
	}

	public void reset() {
		// Load mode brackets the reset and is switched off only once every widget is cleared. The
		// start date is set to today after dateFrom.reset, so a fresh form begins on the current
		// date with update mode off.
		super.setLoad(true);
		this.guarantee = new Guarantee();
		duration.reset();
		type.reset();
		dateFrom.reset();
		dateTo.reset();
		durationType.reset();
		dateFrom.setDate(new Date());
		tiers.reset();
		item.reset();
		super.setUpdateMode(false);
		super.setLoad(false);
	}

	public PanelCoreInterfaceEnum getPanelFollow() {
		return PanelHomeEnum.PanelHomeFollowGuarantee;
	}

	public String videoUrl() {
		// Looks up the tutorial video by the lowercased simple name of the runtime class.
		return MessageFactory.getMessageService().getBundleUrlVideo(
				getClass().getSimpleName().toLowerCase());
	}
}
