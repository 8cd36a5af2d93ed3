/*
 * Swing form panel that edits an Income and its tier, amount, dates, refund type, VAT options and
 * repetition. The constructor builds the field widgets, choosing labels, flags and layout by the
 * current GalmeliaType edition. It also wires listeners that show either a repetition count or an
 * end date. setField and setFieldNoReset copy an Income into the widgets, getField writes the
 * widgets back into the same held instance, and reset restores defaults. Tier choice arrives
 * through the setObject overloads, and the link and stage getters name the neighbouring panels,
 * with PanelHomeIncome2 as the next stage.
 */
package com.galmelia.home.client.income.income;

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
import com.galmelia.home.client.income.income.model.ModelIncomeRefundType;
import com.galmelia.home.client.income.income.model.ModelIncomeVatLocalizationType;
import com.galmelia.home.client.income.income.model.ModelLinkIncome;
import com.galmelia.home.client.model.ModelFrequencyType;
import com.galmelia.home.client.service.income.IncomeFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.income.Income;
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

/**
 * Persist panel for Income that also implements SetObject, so a tier picked on another panel can
 * be pushed back into this form through setObject.
 */
@SuppressWarnings("serial")
public class PanelHomeIncome1 extends PanelCorePersist<Income> implements SetObject {

    /**
     * Entity being edited. setFieldNoReset stores the caller's object here and getField writes
     * into it, so an entity passed to setField is updated in place.
     */
    private Income income;
    private PanelCoreChoiceComboBox frequencyType;
    private PanelCoreChoiceTextField nbRepetition;
    private PanelCoreChoiceEntity tier;
    private PanelCoreChoiceTextField amount;
    private PanelCoreChoicePeriod dateIncome;
    private PanelCoreChoicePeriod dateRepetition;
    private PanelCoreChoiceCheckBox repetitionType;
    /**
     * Selected tier kept apart from the tier widget, which only displays the name; getField copies
     * this value into the income.
     */
    private Tier tierEntity;
    /**
     * Navigation targets after a successful save. reset sets them to PanelHomeFollowIncomeExpirie
     * and PanelHomeFollowIncome, and they are returned by the first and third success getters.
     */
    private PanelHomeEnum firstPanelHomeEnumSuccessfully;
    private PanelHomeEnum secondPanelHomeEnumSuccessfully;
    private PanelCoreChoiceTextField numberInvoice;
    private PanelCoreChoiceComboBox refundType;
    /**
     * Both radio buttons share one ButtonGroup in the constructor, so selecting one deselects the
     * other; only the invoice button is read back in getField.
     */
    protected PanelCoreChoiceRadioButton vatCollectedDateInvoice = null;
    protected PanelCoreChoiceRadioButton vatCollectedDateExpirie = null;

    private PanelCoreChoiceComboBox vatLocalizationType;

    public PanelHomeIncome1() {

        super(true, true);

        refundType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("piece"));
        vatLocalizationType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("localization"));

        // SARL_EDITION builds the repetition widgets with extra constructor flags, and every other
        // edition uses the shorter constructors.
        switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
        case SARL_EDITION:
            frequencyType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("schedule"), false, true);
            nbRepetition = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("nb"), false, false, true, true);
            repetitionType = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("until"), false, false, true);
            dateRepetition = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date"), true, true);
            break;
        default:
            frequencyType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("schedule"));
            nbRepetition = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("nb"));
            repetitionType = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("until"));
            dateRepetition = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date"), true);
            break;
        }

        // Checking the box swaps the count field for the end-date picker; unchecking swaps them
        // back, so only one way of bounding the repetition is visible at a time.
        repetitionType.getjCheckBox().addActionListener(new ActionListener() {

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

        numberInvoice = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("number.invoice"));

        // Tier chooser. The title button puts the follow-tier panel into select mode returning to
        // PanelHomeIncome1, opens it without reset, and filters it by part type from the refund
        // type: INCOME_EXPENDITURE gives EXPENDITURE, TAXE gives TAXE, anything else gives INCOME.
        tier = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("paid.by"), true) {

            public void jButtonTitleActionPerformed() {
                PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeIncome1);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
                // The refund type is read from the PanelHomeIncome1 instance held by the factory,
                // not from this enclosing instance.
                switch (PanelHomeFactory.getInstance().getPanelHomeIncome1().getRefundType()) {
                case INCOME_EXPENDITURE:
                    PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[] { PartType.EXPENDITURE });
                    break;
                case TAXE:
                    PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[] { PartType.TAXE });
                    break;
                default:
                    PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[] { PartType.INCOME });
                    break;
                }
            }

            // The reset button clears the chosen tier through setObject(Tier), which also empties
            // the displayed name.
            public void jButtonResetActionPerformed() {
                PanelHomeIncome1.this.setObject((Tier) null);
            }
        };

        // SARL_EDITION labels the amount as including tax, and setFieldNoReset and getField then
        // use amountTTC instead of amount for that edition.
        switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
        case SARL_EDITION:
            amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.ttc"), true, true);
            break;
        default:
            amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount"), true, true);
            break;
        }

        dateIncome = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date"), true);

        // Picking an end date sets the count text to "0", so a repetition saved after choosing a
        // date carries that date with a count of zero.
        dateRepetition.addCalendarListener(new CalendarChangeListener() {

            public void calendarChanged(Calendar arg0, boolean arg1) {
                nbRepetition.getjTextField().setText("0");
            }
        });

        // Any frequency other than NO_REPETITON shows the "until" checkbox plus one bound field:
        // the count if no end date is set yet, otherwise the date picker. NO_REPETITON hides all
        // three. For example, with dateRepetition null, choosing a repeating frequency shows the
        // count field.
        frequencyType.getjComboBox().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (!(ModelFrequencyType.getInstance().getEnum(frequencyType.getjComboBox().getSelectedItem()).equals(FrequencyType.NO_REPETITON))) {
                    repetitionType.setVisible(true);
                    if (dateRepetition.getDate() == null) {
                        nbRepetition.setVisible(true);
                        dateRepetition.setVisible(false);
                    } else {
                        nbRepetition.setVisible(false);
                        dateRepetition.setVisible(true);
                    }
                } else {
                    nbRepetition.setVisible(false);
                    repetitionType.setVisible(false);
                    dateRepetition.setVisible(false);
                }
            }
        });
        // Shared group that makes the two VAT radio buttons mutually exclusive.
        ButtonGroup buttonGroup = new ButtonGroup();
        vatCollectedDateInvoice = new PanelCoreChoiceRadioButton(MessageFactory.getMessageService().getBundleStructure("vat.collected"), buttonGroup);
        vatCollectedDateExpirie = new PanelCoreChoiceRadioButton(MessageFactory.getMessageService().getBundleStructure("vat.collected"), buttonGroup);
        vatCollectedDateExpirie.getjRadioButton().setText(MessageFactory.getMessageService().getBundleStructure("vat.collected.date.expirie"));
        vatCollectedDateInvoice.getjRadioButton().setText(MessageFactory.getMessageService().getBundleStructure("vat.collected.date.invoice"));

        // Layout depends on the edition. SARL_EDITION gets three grids including the VAT radio
        // buttons and VAT localization, BASE, AE and AS get two grids without VAT controls, and
        // HOME_EDITION gets one grid without refund type or invoice number. Any other edition
        // calls no init, yet getField still reads every widget.
        switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
        case SARL_EDITION:
            super.init(null, new PanelCoreGridBagLayout[] {

                    new PanelCoreGridBagLayout().addCmp(vatCollectedDateInvoice).addCmpBorder(refundType, numberInvoice, tier),

                    new PanelCoreGridBagLayout().addCmp(frequencyType).addCmp(repetitionType, nbRepetition, dateRepetition),

                    new PanelCoreGridBagLayout().addCmp(vatCollectedDateExpirie).addCmpBorder(amount, dateIncome, vatLocalizationType) });
            break;
        case BASE_EDITION:
        case AE_EDITION:
        case AS_EDITION:

            super.init(null, new PanelCoreGridBagLayout[] {

                    new PanelCoreGridBagLayout().addCmpBorder(refundType, numberInvoice, tier),

                    new PanelCoreGridBagLayout().addCmpBorder(amount, dateIncome, frequencyType).addCmp(repetitionType, nbRepetition, dateRepetition), });
            break;
        case HOME_EDITION:
            super.init(null, new PanelCoreGridBagLayout[] {

                    new PanelCoreGridBagLayout().addCmpBorder(tier, amount, dateIncome).addCmp(frequencyType, repetitionType, nbRepetition, dateRepetition) });
            break;
        default:
            break;
        }

        // Maps error keys to the labels that display them. The key error.nb.repetition is mapped
        // to both the end-date label and the count label.
        super.setShowError(new KeyMapping[] { new KeyMapping("error.tier", "error.select", tier.getjLabelError()),
                new KeyMapping("error.date.income", "error.date", dateIncome.getjLabelError()), new KeyMapping("error.amount", "error.amount", amount.getjLabelError()),
                new KeyMapping("error.nb.repetition", "error.obligatory.number", dateRepetition.getjLabelError()),
                new KeyMapping("error.nb.repetition", "error.obligatory.number", nbRepetition.getjLabelError()), });

        // Binds each enum model to its combo box, so the models' getEnum and getString can
        // translate between the displayed item and the enum value.
        ModelFrequencyType.getInstance().setComboBox(frequencyType.getjComboBox());
        ModelIncomeRefundType.getInstance().setComboBox(refundType.getjComboBox());
        ModelIncomeVatLocalizationType.getInstance().setComboBox(vatLocalizationType.getjComboBox());
        PanelCoreFactory.getInstance().getStyle()
                .setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateIncome.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle()
                .setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateRepetition.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle()
                .setImageButton(ImageGalmeliaCoreEnum.FIND, tier.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle()
                .setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amount.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        // The frequency combo is activated only when the current user info has no expire date.
        frequencyType.activated(InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() == null);
    }

    /**
     * Converts the selected refund-type item back to its enum through the model; the tier chooser
     * uses it to pick its filter.
     */
    public RefundType getRefundType() {
        return (RefundType) ModelIncomeRefundType.getInstance().getEnum(refundType.getjComboBox().getSelectedItem());
    }

    /**
     * Overrides the first success target and clears the second, so
     * getThirdPanelHomeEnumSuccessfully returns null until the next reset restores it.
     */
    public void setPanelHomeEnumSuccessfully(PanelHomeEnum panelHomeEnumSuccessfully) {
        this.firstPanelHomeEnumSuccessfully = panelHomeEnumSuccessfully;
        this.secondPanelHomeEnumSuccessfully = null;
    }

    /**
     * Dispatches on runtime type with two independent checks, so an object that is both a
     * FollowTier and a Tier runs both overloads. A null argument is ignored and leaves the current
     * tier unchanged.
     */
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
     * Loads the full Tier only when the follow tier has an id. If the service throws
     * ErrorException, an error message is shown and the previous tierEntity is kept. In every case
     * the current tierEntity is then redisplayed.
     */
    public void setObject(FollowTier followTier) {
        if (followTier != null) {
            if (followTier.getId() != null) {
                try {
                    tierEntity = (Tier) TierFactory.getFollowTierService().get(followTier);
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeIncome1.class, ex);
                }
            }
        }
        this.setObject(this.tierEntity);
    }

    /**
     * Stores the tier even when its address is null, but the name is displayed only when the tier
     * and its address are both non-null; otherwise the text field is blanked.
     */
    public void setObject(Tier tier) {
        this.tierEntity = tier;
        if (this.tierEntity != null && this.tierEntity.getAddress() != null) {
            this.tier.getjTextField().setText(this.tierEntity.getTierName());
        } else {
            this.tier.getjTextField().setText("");
        }
    }

    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeIncomeMenu;
    }

    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeFollowIncome;
    }

    /**
     * The title is looked up in the link model under this panel's own stage enum.
     */
    public String getTitle() {
        return getModelLinkStage().getString(getPanelHomeEnumLinkStage());
    }

    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeIncome1;
    }

    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return firstPanelHomeEnumSuccessfully;
    }

    /**
     * The second success target is always PanelHomeMenu, unlike the first and third, which are
     * held in fields.
     */
    public PanelCoreInterfaceEnum getSecondPanelHomeEnumSuccessfully() {
        return PanelHomeEnum.PanelHomeMenu;
    }

    public PanelCoreInterfaceEnum getThirdPanelHomeEnumSuccessfully() {
        return secondPanelHomeEnumSuccessfully;
    }

    public PanelCoreInterfaceEnum getPanelHomeEnumNextStage() {
        return PanelHomeEnum.PanelHomeIncome2;
    }

    public AbstractModel getModelLinkStage() {
        return ModelLinkIncome.getInstance();
    }

    /**
     * The income service is cast through the raw PersistService type, which is why the unchecked
     * warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    public PersistService<Income> getPersistService() {
        return (PersistService) IncomeFactory.getIncomeService();
    }

    /**
     * After a failed save, navigation stays on this same panel.
     */
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelHomeEnum.PanelHomeIncome1;
    }

    /**
     * Fills the widgets without clearing first. A null entity is replaced by a new Income so the
     * widgets receive its defaults, and that new object becomes the held income.
     */
    public void setFieldNoReset(Income entity) {

        income = entity;
        if (income == null) {
            income = new Income();
            entity = income;
        }

        refundType.getjComboBox().setSelectedItem(ModelIncomeRefundType.getInstance().getString(entity.getRefundType()));
        vatLocalizationType.getjComboBox().setSelectedItem(
                ModelIncomeVatLocalizationType.getInstance().getString(entity.getVatLocalizationType()));
        // The repetition widgets are reset to empty frequency, count "0" and no end date rather
        // than loaded from the entity's repetition.
        frequencyType.getjComboBox().setSelectedItem(FrequencyType.EMPTY);
        nbRepetition.getjTextField().setText("0");
        dateRepetition.setDate(null);
        numberInvoice.getjTextField().setText(entity.getNumberInvoice());
        // The tier goes through setObject(Tier), so tierEntity is updated along with the displayed
        // name.
        setObject(entity.getTier());

        switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
        case SARL_EDITION:
            amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(entity.getAmountTTC()));
            break;
        default:
            amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(entity.getAmount()));
            break;
        }

        dateIncome.setDate(entity.getDateIncome());

        // Exactly one radio button ends up selected: the invoice one when the flag is true,
        // otherwise the expiry one.
        if (entity.isVatCollectedDateInvoice()) {
            vatCollectedDateInvoice.getjRadioButton().setSelected(entity.isVatCollectedDateInvoice());
        } else {
            vatCollectedDateExpirie.getjRadioButton().setSelected(!entity.isVatCollectedDateInvoice());
        }
    }

    /**
     * Order matters here: reset ends by turning update mode off, so update mode must be switched
     * on after reset and before the fields are filled.
     */
    @Override
    public void setField(Income entity) {
        reset();
        super.setUpdateMode(true);
        setFieldNoReset(entity);
    }

    /**
     * Builds the entity to persist. The held income and its Repetition are created on demand, then
     * every widget value is written into that instance, which is returned.
     */
    @Override
    public Income getField() {

        if (income == null) {
            income = new Income();
        }
        if (income.getRepetition() == null) {
            income.setRepetition(new Repetition());
        }

        income.setRefundType((RefundType) ModelIncomeRefundType.getInstance().getEnum(refundType.getjComboBox().getSelectedItem()));
        income.setVatLocalizationType((VatLocalizationType) ModelIncomeVatLocalizationType.getInstance().getEnum(vatLocalizationType.getjComboBox().getSelectedItem()));
        income.getRepetition().setFrequencyType((FrequencyType) ModelFrequencyType.getInstance().getEnum(frequencyType.getjComboBox().getSelectedItem()));
        // The count text is parsed as an Integer and the end date is stored alongside it, so both
        // bounds are saved whichever one is visible.
        income.getRepetition().setNbRepetition(ToolsCommon.getInstance().convertToNumber(nbRepetition.getjTextField().getText(), Integer.class).intValue());
        income.getRepetition().setDateRepetition(dateRepetition.getDate());
        income.setTier(tierEntity);
        switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
        case SARL_EDITION:
            income.setAmountTTC(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue());
            break;
        default:
            income.setAmount(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue());
            break;
        }
        income.setDateIncome(dateIncome.getDate());
        income.setNumberInvoice(numberInvoice.getjTextField().getText());
        // VAT timing is saved as a single flag: true when the invoice-date button is selected and
        // false otherwise.
        income.setVatCollectedDateInvoice(vatCollectedDateInvoice.getjRadioButton().isSelected());

        return income;
    }

    /**
     * Clears the error state of every field widget, including those that the current edition's
     * layout does not show.
     */
    protected void resetError() {
        frequencyType.resetError();
        nbRepetition.resetError();
        tier.resetError();
        amount.resetError();
        dateIncome.resetError();
        dateRepetition.resetError();
        repetitionType.resetError();
        numberInvoice.resetError();
        refundType.resetError();
        vatCollectedDateExpirie.resetError();
        vatCollectedDateInvoice.resetError();
        vatLocalizationType.resetError();
    }

    /**
     * Restores a blank form, bracketed by setLoad(true) and setLoad(false). It replaces the held
     * income with a new Income, sets the income date to today, restores both success targets,
     * clears the tier and leaves update mode off.
     */
    public void reset() {
        super.setLoad(true);
        resetError();
        income = new Income();
        frequencyType.reset();
        nbRepetition.reset();
        resetVat();
        tier.reset();
        amount.reset();
        dateIncome.reset();
        dateRepetition.reset();
        repetitionType.reset();
        numberInvoice.reset();
        refundType.reset();
        vatLocalizationType.reset();
        dateIncome.setDate(new Date());
        firstPanelHomeEnumSuccessfully = PanelHomeEnum.PanelHomeFollowIncomeExpirie;
        secondPanelHomeEnumSuccessfully = PanelHomeEnum.PanelHomeFollowIncome;
        setObject((Tier) null);
        super.setUpdateMode(false);
        super.setLoad(false);
    }

    /**
     * After both buttons are reset, the invoice-date button is selected, so a fresh form reports
     * VAT collected on the invoice date.
     */
    protected void resetVat() {
        vatCollectedDateExpirie.reset();
        vatCollectedDateInvoice.reset();
        vatCollectedDateInvoice.getjRadioButton().setSelected(true);
    }

    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelHomeEnum.PanelHomeFollowIncome;
    }

    /**
     * The video URL is looked up by the lowercased simple class name, here "panelhomeincome1".
     */
    public String videoUrl() {
        return MessageFactory.getMessageService().getBundleUrlVideo((this.getClass().getSimpleName().toLowerCase()));
    }
}
