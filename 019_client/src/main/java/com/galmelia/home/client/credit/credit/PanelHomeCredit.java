/*
 * Swing form for creating or editing a Credit, saved through PanelCorePersist using the service
 * from CreditFactory. Every editable input (capital, duration, duration type, start date,
 * interest, insurance, both primes) calls calculateCredit on key release, spinner change, combo
 * action, calendar change or its reset button. calculateCredit passes the parsed values to
 * ToolsCredit.calculate and writes the end date, cost, TEG and payment back into the form.
 * setField loads an entity into the widgets and recalculates, and getField copies the widgets back
 * into the held Credit together with tierEntity. The tier arrives through the setObject overloads,
 * and the tier chooser is laid out only for the SARL_EDITION Galmelia type.
 */
package com.galmelia.home.client.credit.credit;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.model.ModelDurationType;
import com.galmelia.core.client.panelutil.PanelCoreButton;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceSpinner;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.def.DurationType;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.credit.CreditFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.credit.Credit;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.credit.CreditResult;
import com.galmelia.home.service.credit.ToolsCredit;
import com.galmelia.home.service.galmelia.GalmeliaFactory;
import com.dorlavia.swing.CalendarChangeListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

public class PanelHomeCredit extends PanelCorePersist<Credit> implements SetObject {

    /**
     * Entity being edited; reset replaces it with a new Credit, and getField fills this same
     * instance in place and returns it.
     */
    private Credit credit;
    private PanelCoreChoiceSpinner duration;
    private PanelCoreChoiceComboBox durationType;
    private PanelCoreChoicePeriod dateFrom;
    private PanelCoreChoicePeriod dateTo;
    private PanelCoreChoiceTextField amount;
    private PanelCoreChoiceTextField payment;
    private PanelCoreChoiceTextField cost;
    private PanelCoreChoiceTextField creditObject;
    private PanelCoreChoiceTextField insurance;
    private PanelCoreChoiceTextField interest;
    private PanelCoreChoiceTextField teg;
    private PanelCoreChoiceTextField primeOther;
    private PanelCoreChoiceTextField primeInsurance;
    private PanelCoreButton buttonGenerateFollowAmortizationPlan;
    /**
     * Tier chooser; its title button puts PanelHomeFollowTier into select mode, naming this panel,
     * before showing it.
     */
    private PanelCoreChoiceEntity tier = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("tiers"), false, true) {

        public void jButtonTitleActionPerformed() {
            PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeCredit);
            PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTier);
        }

        public void jButtonResetActionPerformed() {
            // The cast selects the Tier overload, which clears the text field directly;
            // setObject(Object) would ignore a null.
            PanelHomeCredit.this.setObject((Tier) null);
        }
    };
    /**
     * Tier attached to the credit; assigned only through the setObject overloads and copied into
     * the entity by getField.
     */
    private Tier tierEntity;

    public PanelHomeCredit() {
        super(true, false, false);

        buttonGenerateFollowAmortizationPlan = new PanelCoreButton(MessageFactory.getMessageService().getBundleStructure("amortization.plan"), false, true, true);
        // setCredit receives getField(), which first clears the error labels, so the plan is built
        // from the values currently in the form, including unsaved edits, and the instance is
        // shared with this panel.
        buttonGenerateFollowAmortizationPlan.getjButtonTitle().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowAmortizationPlan);
                PanelHomeFactory.getInstance().getPanelHomeFollowAmortizationPlan().setCredit(getField());
            }
        });
        creditObject = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("object"), true, false);
        // Each numeric input recalculates on every key release, so cost, TEG and payment follow
        // the typing; each reset button empties the text and recalculates the same way.
        primeOther = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("prime.other"), false, true) {

            public void jTextFieldKeyReleased() {
                calculateCredit();
            }
        };
        primeOther.getjButtonReset().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                primeOther.getjTextField().setText("");
                calculateCredit();
            }
        });
        primeInsurance = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("prime"), false, true) {

            public void jTextFieldKeyReleased() {
                calculateCredit();
            }
        };
        primeInsurance.getjButtonReset().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                primeInsurance.getjTextField().setText("");
                calculateCredit();
            }
        });
        teg = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("teg"), false, false, false);
        insurance = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("insurance"), false, true) {

            public void jTextFieldKeyReleased() {
                calculateCredit();
            }
        };
        insurance.getjButtonReset().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                insurance.getjTextField().setText("");
                calculateCredit();
            }
        });
        interest = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("interests"), true, true) {

            public void jTextFieldKeyReleased() {
                calculateCredit();
            }
        };
        interest.getjButtonReset().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                interest.getjTextField().setText("");
                calculateCredit();
            }
        });
        // Reset is overridden so that clearing the duration also refreshes the computed outputs;
        // the panel's own reset triggers this too.
        duration = new PanelCoreChoiceSpinner(MessageFactory.getMessageService().getBundleStructure("duration"), true, false) {

            @Override
            public void reset() {
                super.reset();
                calculateCredit();
            }

            public void jSpinnerChange() {
                calculateCredit();
            }
        };
        durationType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("duration.type"));
        // Changing the duration type (for example months versus years) changes how the spinner
        // value is read, so it recalculates as well.
        durationType.getjComboBox().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                calculateCredit();
            }
        });
        dateFrom = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("from"), true);
        dateFrom.getjButtonReset().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                dateFrom.getjTextField().setText("");
                calculateCredit();
            }
        });
        // Choosing a start date in the calendar recalculates, because the end date is derived from
        // it.
        dateFrom.addCalendarListener(new CalendarChangeListener() {

            public void calendarChanged(Calendar calendar, boolean selected) {
                calculateCredit();
            }
        });
        dateTo = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("to"));
        // The end date is not entered by the user; calculateCredit fills it from
        // CreditResult.getDateTo, or clears it when there is no result.
        dateTo.activated(false);
        amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("capital"), true, true, true, true) {

            public void jTextFieldKeyReleased() {
                calculateCredit();
            }
        };
        amount.getjButtonReset().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                amount.getjTextField().setText("");
                calculateCredit();
            }
        });
        // Cost and payment have no listeners: they are outputs written only by calculateCredit and
        // setField.
        cost = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("cost"), false, true, false, true);
        payment = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("payment"), false, true, false, true);
        // Loads the DurationType entries into the combo; getEnum and getString in calculateCredit,
        // setField and getField translate between these items and the enum.
        ModelDurationType.getInstance().setComboBox(durationType.getjComboBox());

        // Both layouts hold the same widgets, except that the tier chooser appears only for
        // SARL_EDITION; in other modes tierEntity only holds what setField loaded.
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                super.init(null, new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout().addCmpBorder(new Component[]{creditObject, duration, durationType, dateFrom, dateTo}),
                    new PanelCoreGridBagLayout().addCmp(new Component[]{tier, amount, cost, payment, buttonGenerateFollowAmortizationPlan}),
                    new PanelCoreGridBagLayout().addCmpBorder(new Component[]{interest, insurance, primeInsurance, primeOther, teg})
                });
                break;
            default:
                super.init(null, new PanelCoreGridBagLayout[]{
                    new PanelCoreGridBagLayout().addCmpBorder(new Component[]{creditObject, duration, durationType, dateFrom, dateTo}),
                    new PanelCoreGridBagLayout().addCmp(new Component[]{amount, cost, payment, buttonGenerateFollowAmortizationPlan}),
                    new PanelCoreGridBagLayout().addCmpBorder(new Component[]{interest, insurance, primeInsurance, primeOther, teg})
                });
                break;
        }
        // Ties each error key to the error label of the field it concerns; TEG and interest share
        // the percentage message, and both dates share the date message.
        super.setShowError(new KeyMapping[]{
            new KeyMapping("error.tier", "error.select", tier.getjLabelError()),
            new KeyMapping("error.credit.object", "error.obligatory.size", creditObject.getjLabelError()),
            new KeyMapping("error.amount", "error.amount", amount.getjLabelError()),
            new KeyMapping("error.teg", "error.pourcent", teg.getjLabelError()),
            new KeyMapping("error.interest", "error.pourcent", interest.getjLabelError()),
            new KeyMapping("error.date.from", "error.date", dateFrom.getjLabelError()),
            new KeyMapping("error.date.to", "error.date", dateTo.getjLabelError()),
            new KeyMapping("error.duration", "error.digit", duration.getjLabelError())
        });
        // Icons mark the kind of value: currency for amounts, percent for rates, calendar for
        // dates.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaHomeEnum.VIEW, buttonGenerateFollowAmortizationPlan.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateFrom.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateTo.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, cost.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, payment.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, primeInsurance.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, primeOther.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amount.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.POURCENT, insurance.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.POURCENT, interest.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.POURCENT, teg.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }

    /**
     * Reads every input as a number, asks ToolsCredit for the schedule, and shows the result; it
     * runs after each edit, so it must tolerate partially filled fields.
     */
    public void calculateCredit() {
        try {
            // The button is re-enabled first, so only a null result or a zero payment count
            // disables it; if an ErrorException is thrown later, it stays enabled and the outputs
            // keep their previous values.
            buttonGenerateFollowAmortizationPlan.getjButtonTitle().setEnabled(true);
            CreditResult creditResult = ToolsCredit.getInstance().calculate(dateFrom.getDate(),
                    ToolsCommon.getInstance().convertToNumber(this.amount.getjTextField().getText(), Double.class).doubleValue(),
                    ((Number) duration.getJSpinner().getValue()).intValue(),
                    (DurationType) ModelDurationType.getInstance().getEnum(durationType.getjComboBox().getSelectedItem()),
                    ToolsCommon.getInstance().convertToNumber(primeOther.getjTextField().getText(), Double.class).doubleValue(),
                    ToolsCommon.getInstance().convertToNumber(primeInsurance.getjTextField().getText(), Double.class).doubleValue(),
                    ToolsCommon.getInstance().convertToNumber(insurance.getjTextField().getText(), Double.class).doubleValue(),
                    ToolsCommon.getInstance().convertToNumber(interest.getjTextField().getText(), Double.class).doubleValue());
            // On a result, the end date and the three outputs are overwritten with computed
            // values, so a TEG typed or loaded earlier is replaced.
            if (creditResult != null) {
                dateTo.setDate(creditResult.getDateTo());
                cost.getjTextField().setText(ToolsCommon.getInstance().convertToString(creditResult.getTotalCredit()));
                teg.getjTextField().setText(ToolsCommon.getInstance().convertToString(creditResult.getTeg()));
                payment.getjTextField().setText(ToolsCommon.getInstance().convertToString(creditResult.getPayment()));
                // A result with no payments still shows cost, TEG and payment, but there is no
                // plan to open.
                if (creditResult.getNbPayment() == 0) {
                    buttonGenerateFollowAmortizationPlan.getjButtonTitle().setEnabled(false);
                }
            } else {
                // With no result, the outputs are reset to "0.0" rather than left blank, and the
                // end date is cleared.
                dateTo.setDate(null);
                cost.getjTextField().setText("0.0");
                teg.getjTextField().setText("0.0");
                payment.getjTextField().setText("0.0");
                buttonGenerateFollowAmortizationPlan.getjButtonTitle().setEnabled(false);
            }
        } catch (ErrorException ex) {
            // The error is reported through the message service under "error.calculate"; the
            // user's input is left untouched.
            MessageFactory.getMessageService().showMessageErrorException("error.calculate", PanelHomeCredit.class, ex);
        }
    }

    /**
     * These three links name the main menu, the credit menu and the credit follow list.
     */
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeCreditMenu;
    }

    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeFollowCredit;
    }

    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("credit.informations");
    }

    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeCredit;
    }

    /**
     * After a successful save, the flow goes to the credit follow list; after a failure,
     * getPanelHomeEnumNoSuccessfully keeps this panel.
     */
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelHomeEnum.PanelHomeFollowCredit;
    }

    /**
     * No model is given for the link stage.
     */
    public AbstractModel getModelLinkStage() {
        return null;
    }

    public PersistService<Credit> getPersistService() {
        // The credit service is cast through the raw PersistService type to match the generic
        // return type.
        return (PersistService) CreditFactory.getCreditService();
    }

    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelHomeEnum.PanelHomeCredit;
    }

    /**
     * Dispatches a selection from another panel to the typed overloads; null is ignored, and the
     * two instanceof checks are independent, so an object of both types would be applied twice.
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
     * A FollowTier with an id is resolved to its Tier through the follow-tier service. If the
     * lookup fails, or there is no id, tierEntity keeps its previous value, and the display is
     * still refreshed from it.
     */
    public void setObject(FollowTier followTier) {
        if (followTier != null && followTier.getId() != null) {
            try {
                tierEntity = TierFactory.getFollowTierService().get(followTier);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeCredit.class, ex);
            }
        }
        setObject(tierEntity);
    }

    /**
     * The name is shown only when the tier has an address; a tier without an address is still
     * stored and saved by getField, but the field shows empty.
     */
    public void setObject(Tier tier) {
        tierEntity = tier;
        if (tierEntity != null && tierEntity.getAddress() != null) {
            this.tier.getjTextField().setText(tierEntity.getTierName());
        } else {
            this.tier.getjTextField().setText("");
        }
    }

    /**
     * Loads an entity for editing: reset first, then update mode. The order matters because reset
     * turns update mode off. A null argument yields a new Credit that is still in update mode.
     */
    public void setField(Credit credit) {
        reset();
        this.credit = credit;
        super.setUpdateMode(true);
        if (this.credit == null) {
            this.credit = new Credit();
        }
        duration.getJSpinner().setValue(this.credit.getDuration());
        // setSelectedItem can fire the combo's action listener, so calculateCredit may already run
        // here with later fields not yet loaded.
        durationType.getjComboBox().setSelectedItem(ModelDurationType.getInstance().getString(this.credit.getDurationType()));
        dateFrom.setDate(this.credit.getDateFrom());
        // The stored end date and TEG are shown, then replaced by the final calculateCredit, which
        // derives them again from the loaded inputs.
        dateTo.setDate(this.credit.getDateTo());
        amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.credit.getAmount()));
        creditObject.getjTextField().setText(this.credit.getCreditObject());
        primeInsurance.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.credit.getPrimeInsurance()));
        primeOther.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.credit.getPrimeOther()));
        teg.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.credit.getTeg()));
        interest.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.credit.getInterest()));
        insurance.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.credit.getInsurance()));
        setObject(this.credit.getTiers());
        // This recalculation sees all loaded values, so it fixes the end date, cost, TEG, payment
        // and the plan button state.
        calculateCredit();
    }

    /**
     * Writes every widget value into the held credit and returns that same instance; dateTo and
     * TEG are the values last computed, not user input.
     */
    public Credit getField() {
        resetError();
        if (credit == null) {
            credit = new Credit();
        }
        // The spinner value is read as a Number and truncated to int, as in calculateCredit.
        credit.setDuration(((Number) duration.getJSpinner().getValue()).intValue());
        credit.setDurationType((DurationType) ModelDurationType.getInstance().getEnum(durationType.getjComboBox().getSelectedItem()));
        credit.setDateFrom(dateFrom.getDate());
        credit.setDateTo(dateTo.getDate());
        credit.setAmount(ToolsCommon.getInstance().convertToNumber(amount.getjTextField().getText(), Double.class).doubleValue());
        credit.setCreditObject(creditObject.getjTextField().getText());
        credit.setInsurance(ToolsCommon.getInstance().convertToNumber(insurance.getjTextField().getText(), Double.class).doubleValue());
        credit.setInterest(ToolsCommon.getInstance().convertToNumber(interest.getjTextField().getText(), Double.class).doubleValue());
        credit.setTeg(ToolsCommon.getInstance().convertToNumber(teg.getjTextField().getText(), Double.class).doubleValue());
        credit.setPrimeInsurance(ToolsCommon.getInstance().convertToNumber(primeInsurance.getjTextField().getText(), Double.class).doubleValue());
        credit.setPrimeOther(ToolsCommon.getInstance().convertToNumber(primeOther.getjTextField().getText(), Double.class).doubleValue());
        // The tier comes from tierEntity, not from the chooser's text, so a tier without an
        // address is still saved.
        credit.setTiers(tierEntity);
        return credit;
    }

    /**
     * Clears the error label of every widget, including the output fields, before a new read or
     * load.
     */
    protected void resetError() {
        duration.resetError();
        dateFrom.resetError();
        dateTo.resetError();
        durationType.resetError();
        amount.resetError();
        creditObject.resetError();
        primeInsurance.resetError();
        primeOther.resetError();
        teg.resetError();
        interest.resetError();
        insurance.resetError();
        cost.resetError();
        payment.resetError();
        tier.resetError();
    }

    /**
     * Returns the form to an empty new credit, with the whole reset wrapped in setLoad(true) and
     * setLoad(false).
     */
    public void reset() {
        super.setLoad(true);
        resetError();
        // A fresh Credit is created here, but tierEntity itself is not reassigned in this method.
        credit = new Credit();
        tier.reset();
        // The duration reset triggers calculateCredit while later fields still hold old values;
        // the payment and cost resets below run afterwards and clear what it wrote.
        duration.reset();
        dateFrom.reset();
        dateTo.reset();
        durationType.reset();
        amount.reset();
        creditObject.reset();
        primeInsurance.reset();
        primeOther.reset();
        teg.reset();
        interest.reset();
        insurance.reset();
        payment.reset();
        cost.reset();
        // Leaves the form in create mode; setField switches it back to update mode after calling
        // reset.
        super.setUpdateMode(false);
        super.setLoad(false);
    }

    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelHomeEnum.PanelHomeFollowCredit;
    }

    public String videoUrl() {
        // The video key is the lower-cased simple class name, so renaming or subclassing this
        // panel changes the URL looked up.
        return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
    }
}
