/*
 * Provides the first form step for entering or editing an expenditure: the refund type, invoice
 * number, payee tier, amount, date, VAT options and repetition schedule. The constructor builds
 * and lays out different widgets depending on the running GalmeliaType edition, and adds listeners
 * that show or hide the repetition fields. setField and setFieldNoReset copy an Expenditure into
 * the widgets, and getField writes the widgets back into that same held instance. The payee is
 * chosen through the follow-tier panel and handed back through the SetObject overloads, which keep
 * the chosen Tier in tierEntity apart from the name shown. The navigation getters give the
 * PanelCorePersist base the stage links and the panels to open after a save.
 */
package com.galmelia.home.client.expenditure.expenditure;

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
import com.galmelia.core.client.panelutil.PanelCoreChoiceRadioButton;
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
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditureRefundType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelExpenditureVatLocalizationType;
import com.galmelia.home.client.expenditure.expenditure.model.ModelLinkExpenditure;
import com.galmelia.home.client.model.ModelFrequencyType;
import com.galmelia.home.client.service.expenditure.ExpenditureFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.expenditure.Expenditure;
import com.galmelia.home.entity.expenditure.ExpenditureDetail;
import com.galmelia.home.entity.journalvat.model.VatLocalizationType;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.model.RefundType;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;
import com.dorlavia.swing.CalendarChangeListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;

public class PanelHomeExpenditure1 extends PanelCorePersist<Expenditure> implements SetObject {

	/**
	 * The entity being edited. getField writes into this instance and returns it, so properties
	 * this panel does not show, such as the expenditure details, survive from the entity given to
	 * setField. reset replaces it with a new Expenditure.
	 */
	private Expenditure expenditure;
	private PanelCoreChoiceComboBox frequencyType;
	private PanelCoreChoiceTextField nbRepetition;
	private PanelCoreChoiceEntity tier;
	private PanelCoreChoiceTextField amount;
	private PanelCoreChoicePeriod dateExpenditure;
	private PanelCoreChoicePeriod dateRepetition;
	private PanelCoreChoiceCheckBox repetitionType;
	/**
	 * The selected payee. The tier text field only shows its name, and getField stores this object
	 * rather than the typed text.
	 */
	private Tier tierEntity;
	/**
	 * reset sets these two fields to PanelHomeFollowExpenditureExpirie and
	 * PanelHomeFollowExpenditure. setPanelHomeEnumSuccessfully replaces the first and clears the
	 * second. They are returned as the first and third success targets, while the second is fixed
	 * to PanelHomeMenu.
	 */
	private PanelHomeEnum firstPanelHomeEnumSuccessfully;
	private PanelHomeEnum secondPanelHomeEnumSuccessfully;
	private PanelCoreChoiceTextField numberInvoice;
	private PanelCoreChoiceComboBox refundType;
	/**
	 * Both radio buttons share one ButtonGroup, so selecting one deselects the other. Only the
	 * invoice-date button's state is saved.
	 */
	private PanelCoreChoiceRadioButton vatDeductibleDateInvoice = null;
	protected PanelCoreChoiceRadioButton vatDeductibleDateExpirie = null;
	protected PanelCoreChoiceComboBox vatLocalizationType;

	public PanelHomeExpenditure1() {

		super(true, true);
		refundType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("piece"));
		vatLocalizationType = new PanelCoreChoiceComboBox(
				MessageFactory.getMessageService().getBundleStructure("localization"));
		
		
		// The SARL edition builds the repetition widgets with extra constructor flags, and every
		// other edition uses the plain constructors.
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()){
		case SARL_EDITION : 
			frequencyType = new PanelCoreChoiceComboBox(
					MessageFactory.getMessageService().getBundleStructure("schedule"), false, true);
			nbRepetition = new PanelCoreChoiceTextField(
					MessageFactory.getMessageService().getBundleStructure("nb"), false, false, true, true);
			repetitionType = new PanelCoreChoiceCheckBox(
					MessageFactory.getMessageService().getBundleStructure("until"), false, false, true);
			dateRepetition = new PanelCoreChoicePeriod(
					MessageFactory.getMessageService().getBundleStructure("date"), true , true);
			break ; 
		default : 
			frequencyType = new PanelCoreChoiceComboBox(
					MessageFactory.getMessageService().getBundleStructure("schedule"));
			nbRepetition = new PanelCoreChoiceTextField(
					MessageFactory.getMessageService().getBundleStructure("nb"));
			repetitionType = new PanelCoreChoiceCheckBox(
					MessageFactory.getMessageService().getBundleStructure("until"));
			dateRepetition = new PanelCoreChoicePeriod(
					MessageFactory.getMessageService().getBundleStructure("date"), true);
		}
	
		// The "until" checkbox switches between bounding the repetition by a count (unchecked) and
		// by an end date (checked).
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

		numberInvoice = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("number.invoice"));
		tier = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("paid.to"),
				true) {

			// Opens the follow-tier panel in select mode for this panel and filters it by the part
			// type matching the current refund type. INCOME_EXPENDITURE maps to INCOME, TAXE maps
			// to TAXE, and any other value, including null from an unmatched combo item, maps to
			// EXPENDITURE.
			public void jButtonTitleActionPerformed() {
				PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeExpenditure1);
				PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
				switch(PanelHomeFactory.getInstance().getPanelHomeExpenditure1().getRefundType()){
				case INCOME_EXPENDITURE : 
					PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[]{PartType.INCOME});
					break ; 
				case TAXE : 
					PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[]{PartType.TAXE});
					break ; 
				default : 
					PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[]{PartType.EXPENDITURE});
					break ; 
				}
			}

			// Clears both the stored tier and the displayed name by passing a null Tier.
			public void jButtonResetActionPerformed() {
				PanelHomeExpenditure1.this.setObject((Tier) null);
			}
		};
		// In the SARL edition the amount field is labelled as including tax. setFieldNoReset and
		// getField then read and write amountTTC instead of amount.
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()){
		case SARL_EDITION : 
			amount = new PanelCoreChoiceTextField(
					MessageFactory.getMessageService().getBundleStructure("amount.ttc"), true , true);			
			break ; 
		default: 
			amount = new PanelCoreChoiceTextField(
					MessageFactory.getMessageService().getBundleStructure("amount") , true , true);			
		}
		
		
		dateExpenditure = new PanelCoreChoicePeriod(
				MessageFactory.getMessageService().getBundleStructure("date"), true);
		// Picking an end date resets the repetition count text to "0", so a saved repetition is
		// not left bounded by both a count and a date.
		dateRepetition.addCalendarListener(new CalendarChangeListener() {
			public void calendarChanged(Calendar calendar, boolean adjusting) {
				nbRepetition.getjTextField().setText("0");
			}
		});

		// For NO_REPETITON all three repetition widgets are hidden. Otherwise the checkbox is
		// shown, and the date field appears only if a repetition date is already set, else the
		// count field appears. This listener does not change the checkbox's checked state.
		frequencyType.getjComboBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (((FrequencyType) ModelFrequencyType.getInstance().getEnum(frequencyType.getjComboBox().getSelectedItem()))
						.equals(FrequencyType.NO_REPETITON)) {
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
		ButtonGroup buttonGroup = new ButtonGroup();
		vatDeductibleDateInvoice = new PanelCoreChoiceRadioButton(
				MessageFactory.getMessageService().getBundleStructure("vat.deductible"),buttonGroup);
		// Both buttons are built with the same label key, and their button texts are replaced just
		// below with the invoice-date and expiry-date captions.
		vatDeductibleDateExpirie = new PanelCoreChoiceRadioButton(
				MessageFactory.getMessageService().getBundleStructure("vat.deductible"),buttonGroup);
		vatDeductibleDateExpirie.getjRadioButton().setText(MessageFactory.getMessageService().getBundleStructure("vat.deductible.date.expirie"));
		vatDeductibleDateInvoice.getjRadioButton().setText(MessageFactory.getMessageService().getBundleStructure("vat.deductible.date.invoice"));
		// The SARL layout has three groups, including the VAT radio buttons and the VAT
		// localization combo. Base, AE and AS use two groups without VAT widgets. Home uses one
		// group with only tier, amount, date and repetition.
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
		case SARL_EDITION:
			super.init(null,
					new PanelCoreGridBagLayout[] {
							new PanelCoreGridBagLayout()
									.addCmp(new Component[] { vatDeductibleDateInvoice })
									.addCmpBorder(
											new Component[] { refundType,
													numberInvoice, tier }),
							new PanelCoreGridBagLayout()
									.addCmp(new Component[] { frequencyType })
									.addCmp(new Component[] {
											repetitionType, nbRepetition,
											dateRepetition }),
							new PanelCoreGridBagLayout()
									.addCmp(new Component[] { vatDeductibleDateExpirie })
									.addCmpBorder(
											new Component[] { amount,
													dateExpenditure,vatLocalizationType }) });
			break;

		case BASE_EDITION :
		case AE_EDITION : 
		case AS_EDITION : 
			super.init(
					null,
					new PanelCoreGridBagLayout[] {
							new PanelCoreGridBagLayout().addCmpBorder(new Component[] {  refundType, numberInvoice, tier }),
							new PanelCoreGridBagLayout().addCmpBorder(new Component[] {  amount, dateExpenditure,frequencyType  }).addCmp(new Component[] {
									repetitionType, nbRepetition,dateRepetition }) });
					break;
		case HOME_EDITION : 
			super.init(
					null,
					new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmpBorder(new Component[] { tier, amount, dateExpenditure }).addCmp(new Component[] { frequencyType,
							repetitionType, nbRepetition, dateRepetition })
							});
			break;
		}

		// The key "error.nb.repetition" is bound to both the repetition-date label and the count
		// label, since the shown widget depends on the checkbox.
		super.setShowError(new KeyMapping[] {
				new KeyMapping("error.tier", "error.select", tier.getjLabelError()),
				new KeyMapping("error.date.expenditure", "error.date", dateExpenditure.getjLabelError()),
				new KeyMapping("error.amount", "error.amount", amount.getjLabelError()),
				new KeyMapping("error.nb.repetition", "error.obligatory.number", dateRepetition.getjLabelError()),
				new KeyMapping("error.nb.repetition", "error.obligatory.number", nbRepetition.getjLabelError()) });
		// Binding the combos to their enum models lets getEnum and getString convert between
		// displayed items and enum values elsewhere in this panel.
		ModelFrequencyType.getInstance().setComboBox(frequencyType.getjComboBox());
		ModelExpenditureRefundType.getInstance().setComboBox(refundType.getjComboBox());
		ModelExpenditureVatLocalizationType.getInstance().setComboBox(vatLocalizationType.getjComboBox());
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateExpenditure.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateRepetition.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tier.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amount.getjButtonTitle(),
				StyleConstants.imageButtonChoice, "Center", "West");
		// Frequency selection is enabled only when the current user info has no expire date.
		frequencyType.activated(InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() == null);
	}

	/**
	 * Converts the selected refund combo item to its enum. The tier chooser uses it to decide
	 * which part type to filter on.
	 */
	public RefundType getRefundType(){
		return (RefundType) ModelExpenditureRefundType.getInstance().getEnum(refundType.getjComboBox().getSelectedItem());
	}
	
	/**
	 * Overrides the first success target and clears the third, replacing the pair reset sets by
	 * default.
	 */
	public void setPanelHomeEnumSuccessfully(PanelHomeEnum panelHomeEnumSuccessfully) {
		this.firstPanelHomeEnumSuccessfully = panelHomeEnumSuccessfully;
		this.secondPanelHomeEnumSuccessfully = null;
	}

	/**
	 * Dispatches on the runtime type to the FollowTier or Tier overload. Null and any other type
	 * are ignored.
	 */
	@Override
	public void setObject(Object object) {
		if (object != null) {
			if (object instanceof FollowTier) {
				setObject((FollowTier) object);
			}
			if (object instanceof Tier) {
				setObject((Tier) object);
			}
		}
	}

	/**
	 * Loads the full Tier through the follow-tier service when the argument has an id. If the load
	 * throws ErrorException, an error message is shown and the previous tierEntity is kept. In
	 * every case the current tierEntity is then reapplied to refresh the displayed name.
	 */
	public void setObject(FollowTier followTier) {

		if (followTier != null && followTier.getId() != null) {
			try {
				this.tierEntity = (Tier) TierFactory.getFollowTierService().get(followTier);
			} catch (ErrorException ex) {
				MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeExpenditure1.class, ex);
			}
		}
		setObject(tierEntity);
	}

	/**
	 * The name is shown only when the tier has an address. A tier without one still becomes
	 * tierEntity and is saved by getField, but the text field is blank.
	 */
	public void setObject(Tier tier) {
		this.tierEntity = tier;
		if (tierEntity != null && tierEntity.getAddress() != null) {
			this.tier.getjTextField().setText(tierEntity.getTierName());
		} else {
			this.tier.getjTextField().setText("");
		}
	}

	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeExpenditureMenu;
	}

	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeFollowExpenditure;
	}

	/**
	 * The title is the link model's text for this stage's enum.
	 */
	public String getTitle() {
		return getModelLinkStage().getString(getPanelHomeEnumLinkStage());
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeExpenditure1;
	}

	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return firstPanelHomeEnumSuccessfully;
	}

	public PanelCoreInterfaceEnum getSecondPanelHomeEnumSuccessfully() {
		return PanelHomeEnum.PanelHomeMenu;
	}

	public PanelCoreInterfaceEnum getThirdPanelHomeEnumSuccessfully() {
		return secondPanelHomeEnumSuccessfully;
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumNextStage() {
		return PanelHomeEnum.PanelHomeExpenditure2;
	}

	public AbstractModel getModelLinkStage() {
		return ModelLinkExpenditure.getInstance();
	}

	public PersistService<Expenditure> getPersistService() {
		return (PersistService) ExpenditureFactory.getExpenditureService();
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelHomeEnum.PanelHomeExpenditure1;
	}

	/**
	 * A null entity is replaced by a new Expenditure, which becomes the held instance. Repetition
	 * settings are not loaded from the entity: frequency is set to EMPTY, the count to "0" and the
	 * end date to null.
	 */
	public void setFieldNoReset(Expenditure entity) {
		this.expenditure = entity;
		if (expenditure == null) {
			expenditure = new Expenditure();
			entity = expenditure;
		}
			
		refundType.getjComboBox().setSelectedItem(ModelExpenditureRefundType.getInstance().getString(entity.getRefundType()));
		vatLocalizationType.getjComboBox().setSelectedItem(ModelExpenditureVatLocalizationType.getInstance()
				.getString(entity.getVatLocalizationType()));
		frequencyType.getjComboBox().setSelectedItem(FrequencyType.EMPTY);
		nbRepetition.getjTextField().setText("0");
		dateRepetition.setDate(null);
		numberInvoice.getjTextField().setText(entity.getNumberInvoice());
		// Updates tierEntity and the displayed payee name from the entity's tier.
		setObject(
				entity.getTier()
		);
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()){
		case SARL_EDITION : 
			// ToolsCommon formats the stored number into the text field. getField parses it back
			// with convertToNumber as a Double.
			amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(entity.getAmountTTC()));			
			break ; 
		default : 
			amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(entity.getAmount()));
		}
		
		dateExpenditure.setDate(entity.getDateExpenditure());
		// Both branches select the button that matches the flag. Because the buttons share a
		// group, selecting one clears the other.
		if (entity.isVatDeductibleDateInvoice()) {
			vatDeductibleDateInvoice.getjRadioButton().setSelected(entity.isVatDeductibleDateInvoice());
		}else {
			vatDeductibleDateExpirie.getjRadioButton().setSelected(!entity.isVatDeductibleDateInvoice());
		}
	}
	/**
	 * reset ends by turning update mode off, so update mode has to be turned back on after reset
	 * and before the fields are filled.
	 */
	@Override
	public void setField(Expenditure entity) {
		reset();
		super.setUpdateMode(true);
		setFieldNoReset(entity);
	}

	@Override
	public Expenditure getField() {

		// A missing Repetition is created first so that the repetition setters below always have
		// an object to write to.
		if (expenditure == null) {
			expenditure = new Expenditure();
		}

		if (expenditure.getRepetition() == null) {
			expenditure.setRepetition(new Repetition());
		}

		expenditure.setRefundType((RefundType) ModelExpenditureRefundType.getInstance().getEnum(
				refundType.getjComboBox().getSelectedItem()));
		expenditure.setVatLocalizationType(
			(VatLocalizationType) ModelExpenditureVatLocalizationType.getInstance().getEnum(vatLocalizationType.getjComboBox().getSelectedItem())
			);
		expenditure.getRepetition().setFrequencyType(
				(FrequencyType) ModelFrequencyType.getInstance().getEnum(frequencyType.getjComboBox().getSelectedItem()));
		// The count text is parsed as an Integer and unboxed. For example, "3" becomes 3 and the
		// default "0" becomes 0.
		expenditure.getRepetition().setNbRepetition(ToolsCommon.getInstance().convertToNumber(nbRepetition.getjTextField().getText(), Integer.class).intValue());
		expenditure.getRepetition().setDateRepetition(dateRepetition.getDate());
		expenditure.setTier(tierEntity);
		switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()){
		case SARL_EDITION : 
			expenditure.setAmountTTC(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue())
			;			
			break ; 
		default : 
			expenditure.setAmount(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue())
			;
		}
		
		expenditure.setDateExpenditure(dateExpenditure.getDate());
		// Sets the image of each detail's item to null and skips null details and items. This
		// changes the item objects held by the returned entity.
		if (expenditure.getExpenditureDetails() != null) {
			for (ExpenditureDetail expenditureDetail : expenditure.getExpenditureDetails()) {
				if (expenditureDetail != null && expenditureDetail.getItem() != null) {
					expenditureDetail.getItem().setImage(null);
				}
			}
		}
		
		expenditure.setNumberInvoice(numberInvoice.getjTextField().getText());
		// Only the invoice-date choice is stored. The expiry-date choice is represented by this
		// flag being false.
		expenditure.setVatDeductibleDateInvoice(vatDeductibleDateInvoice.getjRadioButton().isSelected());
		return expenditure;
	}

	/**
	 * Clears the error state of each widget on the panel.
	 */
	protected void resetError() {
		frequencyType.resetError();
		nbRepetition.resetError();
		tier.resetError();
		amount.resetError();
		dateExpenditure.resetError();
		dateRepetition.resetError();
		repetitionType.resetError();
		numberInvoice.resetError();
		refundType.resetError();
		vatDeductibleDateExpirie.resetError();
		vatDeductibleDateInvoice.resetError();
		vatLocalizationType.resetError();
	}
	
	/**
	 * Runs between setLoad(true) and setLoad(false). It discards the edited entity, restores the
	 * default success targets, sets the expenditure date to today and leaves the panel in create
	 * mode rather than update mode.
	 */
	public void reset() {
		super.setLoad(true);
		resetError();
		expenditure = new Expenditure();
		resetVat();
		frequencyType.reset();
		refundType.reset();
		nbRepetition.reset();
		tier.reset();
		amount.reset();
		dateExpenditure.reset();
		dateRepetition.reset();
		repetitionType.reset();
		numberInvoice.reset();
		vatLocalizationType.reset();
		firstPanelHomeEnumSuccessfully = PanelHomeEnum.PanelHomeFollowExpenditureExpirie;
		secondPanelHomeEnumSuccessfully = PanelHomeEnum.PanelHomeFollowExpenditure;
		dateExpenditure.setDate(new Date());
		setObject((Tier) null);
		super.setUpdateMode(false);
		super.setLoad(false);
	}

	/**
	 * After both radio buttons are reset, the invoice-date option is selected as the default.
	 */
	protected void resetVat() {
		vatDeductibleDateExpirie.reset();
		vatDeductibleDateInvoice.reset();
		vatDeductibleDateInvoice.getjRadioButton().setSelected(true);
	}
	public PanelCoreInterfaceEnum getPanelFollow(){
		return PanelHomeEnum.PanelHomeFollowExpenditure;
	}
	
	/**
	 * The video key is the lowercased simple class name, for example "panelhomeexpenditure1" for
	 * this class.
	 */
	public String videoUrl() {
		return MessageFactory.getMessageService().getBundleUrlVideo(getClass().getSimpleName().toLowerCase());
	}

}
