/*
 * Edits the list of guarantees attached to the expenditure detail held by the second expenditure
 * step panel, with inputs for item, brand, guarantee type, duration, duration type and a start and
 * end date. Editing the duration, choosing a duration type or changing the start date all
 * recompute the end date through calculateDateTo. The base list panel drives the flow:
 * setFieldList loads a selected guarantee into the inputs, getFieldList copies the inputs back
 * into an entity, and persistListEntity stores the working list on the detail. The detail is not
 * kept here; getField fetches it from the second step panel on every call, so both panels share
 * the same object.
 */
package com.galmelia.home.client.expenditure.expenditure;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.model.ModelDurationType;
import com.galmelia.core.client.panelutil.PanelCoreButton;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistList;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.expenditure.expenditure.model.ModelGuaranteeType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelLinkExpenditure;
import com.galmelia.home.client.expenditure.expenditure.table.PanelEditorCellPanelHomeExpenditureGuarantee;
import com.galmelia.home.client.expenditure.expenditure.table.TableModelPanelHomeExpenditureGuarantee;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.client.service.guarantee.GuaranteeFactory;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.guarantee.Guarantee;
import com.galmelia.home.entity.guarantee.model.GuaranteeAccessType;
import com.galmelia.home.entity.guarantee.model.GuaranteeType;
import com.dorlavia.swing.CalendarChangeListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.List;

public class PanelHomeExpenditureGuarantee extends PanelCorePersistList<ExpenditureDetail, Guarantee> {

	private PanelCoreChoiceTextField item;
	private PanelCoreChoiceTextField brand;
	private PanelCoreChoiceComboBox type;
	private PanelCoreChoiceTextField duration;
	private PanelCoreChoiceComboBox durationType;
	private PanelCoreChoicePeriod dateFrom;
	private PanelCoreChoicePeriod dateTo;
	/**
	 * Its title button is handed to init and to setMode, which switches this button between adding
	 * a new guarantee and updating the selected one.
	 */
	private PanelCoreButton buttonAdd = new PanelCoreButton(MessageFactory.getMessageService().getBundleStructure("add"), false, true, true);

	public PanelHomeExpenditureGuarantee() {
		super(false, false, true, true, PanelHomeEnum.PanelHomeExpenditureGuarantee);

		item = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("item"), false, true, false, false);
		brand = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("brand"), false, true, false, false);
		type = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("type"), false, false);
		// The anonymous subclass hooks key release so every keystroke in the duration field
		// refreshes the end date.
		duration = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("duration"), true, true, true, true) {
			@Override
			public void jTextFieldKeyReleased() {
				calculateDateTo();
			}
		};
		durationType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("duration.type"));
		// Choosing another duration unit also recomputes the end date, so it stays consistent with
		// the duration and start date.
		durationType.getjComboBox().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				calculateDateTo();
			}
		});

		dateFrom = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("from"), true);
		// A new start date moves the end date by the same duration.
		dateFrom.addCalendarListener(new CalendarChangeListener() {
			public void calendarChanged(Calendar calendar, boolean etat) {
				calculateDateTo();
			}
		});
		dateTo = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("to"));
		// The end date cannot be edited directly; it only gets values from calculateDateTo, from a
		// loaded guarantee or from reset.
		dateTo.activated(false);

		// Binding the enum models to the combo boxes lets getEnum and getString translate between
		// the shown items and the GuaranteeType and DurationType values used in setFieldList and
		// getFieldList.
		ModelGuaranteeType.getInstance().setComboBox(type.getjComboBox());
		ModelDurationType.getInstance().setComboBox(durationType.getjComboBox());

		// Three rows: item, brand and type; then duration with the add button; then duration type
		// with the two dates.
		super.init(buttonAdd.getjButtonTitle(),
				null,
				new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmpBorder(item, brand, type), new PanelCoreGridBagLayout().addCmp(duration, buttonAdd),
						new PanelCoreGridBagLayout().addCmpBorder(durationType, dateFrom, dateTo) });

		// Errors under the keys error.date.from and error.duration are shown in the labels of the
		// start date and duration inputs.
		super.setShowError(new KeyMapping[] { new KeyMapping("error.date.from", "error.date", dateFrom.getjLabelError()),
				new KeyMapping("error.duration", "error.digit", duration.getjLabelError()) });

		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateTo.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateFrom.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.ADD_1, buttonAdd.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
	}

	@Override
	public AbstractTable<Guarantee> getAbstractTable() {
		return new TableModelPanelHomeExpenditureGuarantee();
	}

	/**
	 * The duration text is parsed as a Double and truncated to int before being added to the start
	 * date in units of the selected duration type, so "2.9" adds 2 units. getFieldList, by
	 * contrast, stores the untruncated 2.9 on the entity.
	 */
	public void calculateDateTo() {
		dateTo.setDate(ToolsCommon.getInstance().addDuration(dateFrom.getDate(),
				(DurationType) ModelDurationType.getInstance().getEnum(durationType.getjComboBox().getSelectedItem()),
				(int) ToolsCommon.getInstance().convertToNumber(duration.getjTextField().getText(), Double.class).doubleValue()));
	}

	@Override
	public void setFieldList(Guarantee listenedObjet, int indexListSelected) {
		// reset runs first because it replaces the entity with a new Guarantee; the selected
		// entity is set only afterwards so it is not overwritten.
		reset();
		super.setMode(buttonAdd.getjButtonTitle(), true);
		super.setIndex(indexListSelected);
		super.setEntity(listenedObjet);
		// A null selection falls back to an empty Guarantee so the getters below have an object to
		// read.
		if (super.getEntity() == null) {
			super.setEntity(new Guarantee());
		}
		super.setUpdateMode(true);
		// Item and brand are not read from the guarantee; they keep the values reset copied from
		// the second step's item.
		duration.getjTextField().setText(ToolsCommon.getInstance().convertToString(super.getEntity().getDuration()));
		type.getjComboBox().setSelectedItem(ModelGuaranteeType.getInstance().getString(super.getEntity().getGuaranteeType()));
		durationType.getjComboBox().setSelectedItem(ModelDurationType.getInstance().getString(super.getEntity().getDurationType()));
		dateFrom.setDate(super.getEntity().getDateFrom());
		// The end date is set last, so the stored value is what remains shown even if an earlier
		// setter triggers calculateDateTo.
		dateTo.setDate(super.getEntity().getDateTo());
	}

	@Override
	protected Guarantee getFieldList(Guarantee field) {
		// Every saved guarantee is marked with the EXPENDITURE access type; item and brand are
		// display only and are not copied onto the entity.
		field.setDuration(ToolsCommon.getInstance().convertToNumber(duration.getjTextField().getText(), Double.class).doubleValue());
		field.setGuaranteeType((GuaranteeType) ModelGuaranteeType.getInstance().getEnum(type.getjComboBox().getSelectedItem()));
		field.setDurationType((DurationType) ModelDurationType.getInstance().getEnum(durationType.getjComboBox().getSelectedItem()));
		field.setDateFrom(dateFrom.getDate());
		field.setDateTo(dateTo.getDate());
		field.setGuaranteeAccessType(GuaranteeAccessType.EXPENDITURE);
		return field;
	}

	@Override
	@SuppressWarnings("rawtypes")
	protected void initializeTable() {
		getTable().initialize(super.getTableModel(), PanelEditorCellPanelHomeExpenditureGuarantee.class, Guarantee.class);
		super.setjTableList(getTable());
	}

	@Override
	public void reset() {
		// setLoad(true) and the matching setLoad(false) at the end bracket the whole reset,
		// including the prefills below.
		super.setLoad(true);
		resetError();
		super.setEntity(new Guarantee());
		duration.reset();
		type.reset();
		dateFrom.reset();
		dateTo.reset();
		durationType.reset();
		item.reset();
		brand.reset();

		// Both the first step's detail and its expenditure date are checked for null; when present
		// the start date defaults to the expenditure date.
		if (PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField() != null
				&& PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getDateExpenditure() != null) {
			dateFrom.setDate(PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getField().getDateExpenditure());
		}

		// Item and brand come from the item chosen in the second step, when one exists.
		if (PanelHomeFactory.getInstance().getPanelHomeExpenditure2().getItem() != null) {
			item.getjTextField().setText(PanelHomeFactory.getInstance().getPanelHomeExpenditure2().getItem().getEntitled());
			brand.getjTextField().setText(PanelHomeFactory.getInstance().getPanelHomeExpenditure2().getItem().getBrand());
		}
		
		// After the list is refreshed the panel is left in add mode with update mode off, the
		// reverse of what setFieldList sets.
		super.updateList();
		super.setMode(buttonAdd.getjButtonTitle(), false);
		super.setUpdateMode(false);
		super.setLoad(false);
	}
	
	@Override
	public void persistEntity() {
		// Saving is not done here; it only returns to the preceding panel, while the guarantees
		// travel on the shared detail through persistListEntity.
		PanelHomeFactory.getInstance().getPanel().showPrecedingPanel();
	}

	@Override
	protected void resetError() {
		duration.resetError();
		type.resetError();
		dateFrom.resetError();
		dateTo.resetError();
		durationType.resetError();
		item.resetError();
		brand.resetError();
	}

	@Override
	public String getTitle() {
		return getModelLinkStage().getString(getPanelHomeEnumLinkStage());
	}

	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeExpenditureMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeFollowExpenditure;
	}

	/**
	 * The link stage is the second expenditure step, the next stage the third step, and the
	 * unsuccessful path returns to the first step.
	 */
	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeExpenditure2;
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNextStage() {
		return PanelHomeEnum.PanelHomeExpenditure3;
	}

	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelHomeEnum.PanelHomeFollowExpenditure;
	}

	@Override
	public PersistService<ExpenditureDetail> getPersistService() {
		// The raw cast adapts the detail service to the PersistService<ExpenditureDetail> return
		// type.
		return (PersistService) ExpenditureFactory.getExpenditureDetailService();
	}

	@Override
	public AbstractModel getModelLinkStage() {
		return ModelLinkExpenditure.getInstance();
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelHomeEnum.PanelHomeExpenditure1;
	}

	@Override
	public Class getClassForSetObject() {
		return null;
	}

	@Override
	protected void persistListEntity() {
		// The working list replaces the detail's guarantees as a whole.
		getField().setGuarantees(super.getList());
	}

	@Override
	public List getEntityList() {
		return getField().getGuarantees();
	}

	@Override
	public void setField(ExpenditureDetail field) {
		reset();
		if (field != null && field.getGuarantees() != null) {
			super.setList(field.getGuarantees());
		} else {
			super.setList(null);
		}
		updateList();
	}

	@Override
	public ExpenditureDetail getField() {
		// Fetched from the second step panel on each call rather than stored, so getEntityList,
		// persistListEntity and getEntityFirstPanel all act on that panel's current entity.
		return (ExpenditureDetail) PanelHomeFactory.getInstance().getPanelHomeExpenditure2().getEntity();
	}

	@Override
	public ExpenditureDetail getEntityFirstPanel() {
		return getField();
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		return PanelHomeEnum.PanelHomeFollowExpenditure;
	}

	@Override
	public PersistService<Guarantee> getPersistFollowService() {
		return (PersistService) GuaranteeFactory.getGuaranteeService();
	}

	@Override
	protected Guarantee newInstance() {
		return new Guarantee();
	}
	
	@Override
	public String videoUrl() {
		// The video key is the lowercased simple class name, here panelhomeexpenditureguarantee.
		return MessageFactory.getMessageService().getBundleUrlVideo(PanelHomeExpenditureGuarantee.this.getClass().getSimpleName().toLowerCase());
	}
	
}
