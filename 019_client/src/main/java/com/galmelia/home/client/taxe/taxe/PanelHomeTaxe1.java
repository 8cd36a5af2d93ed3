/*
 * Lets the user enter or edit a Taxe as the first stage of a multi-stage persist form whose next
 * stage is PanelHomeTaxe2. The constructor builds the fields, and their labels and layout depend
 * on the galmelia edition type. setField and setFieldNoReset copy an entity into the fields, and
 * getField writes the fields back into the same Taxe instance. The tier is picked by opening the
 * follow-tier panel in select mode, and the choice comes back through setObject. Listeners on the
 * frequency combo and the "until" checkbox decide which repetition fields are visible.
 */
package com.galmelia.home.client.taxe.taxe;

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
import com.galmelia.home.client.model.ModelFrequencyType;
import com.galmelia.home.client.service.taxe.TaxeFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.taxe.taxe.model.ModelLinkTaxe;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.repetition.Repetition;
import com.galmelia.home.entity.taxe.Taxe;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;
import com.dorlavia.swing.CalendarChangeListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;

public class PanelHomeTaxe1 extends PanelCorePersist<Taxe> implements SetObject {

    /**
     * Replaces the first success target and clears the one returned by
     * getThirdPanelHomeEnumSuccessfully. reset() puts both defaults back, so call this after any
     * reset for the override to last.
     */
    public void setPanelHomeEnumSuccessfully(PanelHomeEnum panelHomeEnumSuccessfully) {
        this.firstPanelHomeEnumSuccessfully = panelHomeEnumSuccessfully;
        this.secondPanelHomeEnumSuccessfully = null;
    }

    // object
    private Taxe taxe;

    /**
     * Constructed in the constructor. The SARL and AS editions use the multi-argument constructors
     * and the other editions use the label-only ones.
     */
    private PanelCoreChoiceComboBox frequencyType;
    private PanelCoreChoiceTextField nbRepetition;
    private PanelCoreChoiceEntity tier;
    private PanelCoreChoiceTextField amount;
    private PanelCoreChoicePeriod dateTaxe;
    private PanelCoreChoicePeriod dateRepetition;
    private PanelCoreChoiceCheckBox repetitionType;

    /**
     * The selected tier is kept apart from the text field that shows its name. getField copies
     * this object, not the text, into the taxe.
     */
    private Tier tierEntity;
    /**
     * getFirstPanelHomeEnumSuccessfully returns the first field and
     * getThirdPanelHomeEnumSuccessfully returns the second. The second success target is the fixed
     * PanelHomeMenu.
     */
    private PanelHomeEnum firstPanelHomeEnumSuccessfully;
    private PanelHomeEnum secondPanelHomeEnumSuccessfully;

    private PanelCoreChoiceTextField numberInvoice;
    /**
     * Both radio buttons join one ButtonGroup in the constructor, so selecting one deselects the
     * other. getField reads only the invoice-date button.
     */
    private PanelCoreChoiceRadioButton vatDeductibleDateInvoice = null;
    private PanelCoreChoiceRadioButton vatDeductibleDateExpirie = null;

    // graphique
    public PanelHomeTaxe1() {
        super(true, true);
        // SARL_EDITION falls through to AS_EDITION, so both editions get the same field
        // construction.
        switch((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
            case AS_EDITION:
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
        // With "until" checked, the repetition date field is shown instead of the repetition
        // count. Exactly one of the two is visible after each click.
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
        // In SARL and AS editions the same invoice-number field is labelled with the
        // "number.part.1" bundle key.
        switch((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
            case AS_EDITION:
                numberInvoice = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("number.part.1"));
                break;
            default:
                numberInvoice = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("number.invoice"));
                break;
        }
        tier = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("paid.to"), true) {
            @Override
            public void jButtonTitleActionPerformed() {
                // Puts the tier follow panel in select mode for this panel and opens it without
                // resetting it. Its filter is then limited to PartType.TAXE. The chosen tier comes
                // back through setObject(Object).
                PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeTaxe1);
                PanelHomeFactory.getInstance().getPanel().addPanelNoReset(PanelHomeEnum.PanelHomeFollowTier);
                PanelHomeFactory.getInstance().getPanelHomeFollowTier().setFilter(new Object[]{PartType.TAXE});
            }

            @Override
            public void jButtonResetActionPerformed() {
                // Clears both the stored tier and the shown name. getField then saves a null tier.
                PanelHomeTaxe1.this.setObject((Tier) null);
            }
        };
        // Only SARL labels the amount as TTC. setFieldNoReset and getField also switch to
        // getAmountTTC/setAmountTTC for SARL, so these three switches must stay in step.
        switch((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount.ttc"), true, true);
                break;
            default:
                amount = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("amount"), true, true);
                break;
        }
        dateTaxe = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date"), true);
        dateRepetition.addCalendarListener(new CalendarChangeListener() {
            @Override
            public void calendarChanged(Calendar arg0, boolean arg1) {
                // Choosing a repetition date sets the repetition count text back to "0".
                PanelHomeTaxe1.this.nbRepetition.getjTextField().setText("0");
            }
        });
        frequencyType.getjComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // NO_REPETITON hides all three repetition fields. Any other frequency shows the
                // "until" checkbox, plus the date field if a date is already set or the count
                // field if not. For example, a weekly choice with no date shows the checkbox and
                // the count field.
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
        // Both radio buttons are built with the same "vat.deductible" label. The next two lines
        // then overwrite their button texts so the two choices can be told apart.
        ButtonGroup buttonGroup = new ButtonGroup();
        vatDeductibleDateInvoice = new PanelCoreChoiceRadioButton(MessageFactory.getMessageService().getBundleStructure("vat.deductible"), buttonGroup);
        vatDeductibleDateExpirie = new PanelCoreChoiceRadioButton(MessageFactory.getMessageService().getBundleStructure("vat.deductible"), buttonGroup);
        vatDeductibleDateExpirie.getjRadioButton().setText(MessageFactory.getMessageService().getBundleStructure("vat.deductible.date.expirie"));
        vatDeductibleDateInvoice.getjRadioButton().setText(MessageFactory.getMessageService().getBundleStructure("vat.deductible.date.invoice"));
        // SARL gets three sections with a VAT radio heading the first and third. AS gets the same
        // sections without the radios. BASE and AE get a single section. HOME also leaves out the
        // invoice number. Any other edition reaches default, and super.init is not called. In
        // every edition except SARL, the radios are created, reset and read but never laid out.
        switch((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                super.init(null,
                        new PanelCoreGridBagLayout()
                                .addCmp(vatDeductibleDateInvoice)
                                .addCmpBorder(numberInvoice, tier)

                        ,
                        new PanelCoreGridBagLayout()
                                .addCmp(frequencyType, repetitionType, nbRepetition, dateRepetition)

                        ,
                        new PanelCoreGridBagLayout()
                                .addCmp(vatDeductibleDateExpirie)
                                .addCmpBorder(amount, dateTaxe));
                break;
            case AS_EDITION:
                super.init(null, new PanelCoreGridBagLayout()
                        .addCmpBorder(numberInvoice, tier)

                        ,
                        new PanelCoreGridBagLayout()
                                .addCmp(frequencyType, repetitionType, nbRepetition, dateRepetition)

                        ,
                        new PanelCoreGridBagLayout()
                                .addCmpBorder(amount, dateTaxe));
                break;
            case BASE_EDITION:
            case AE_EDITION:
                super.init(null, new PanelCoreGridBagLayout()
                        .addCmpBorder(numberInvoice, tier, amount, dateTaxe)
                        .addCmp(frequencyType, repetitionType, nbRepetition, dateRepetition));
                break;
            case HOME_EDITION:
                super.init(null, new PanelCoreGridBagLayout()
                        .addCmpBorder(tier, amount, dateTaxe)
                        .addCmp(frequencyType, repetitionType, nbRepetition, dateRepetition));
                break;
            default:
                break;
        }
        // Each mapping pairs two message keys with the error label of one field. Both repetition
        // fields use the same key pair, error.nb.repetition and error.obligatory.number.
        super.setShowError(
                new KeyMapping("error.tier", "error.select", tier.getjLabelError())
                , new KeyMapping("error.date.taxe", "error.date", dateTaxe.getjLabelError())
                , new KeyMapping("error.amount", "error.amount", amount.getjLabelError())
                , new KeyMapping("error.nb.repetition", "error.obligatory.number", dateRepetition.getjLabelError())
                , new KeyMapping("error.nb.repetition", "error.obligatory.number", nbRepetition.getjLabelError())
        );
        // The ModelFrequencyType singleton fills the combo. getField and the combo listener use
        // the same model's getEnum to map the selected item back to a FrequencyType.
        ModelFrequencyType.getInstance().setComboBox(this.frequencyType.getjComboBox());
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateTaxe.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateRepetition.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tier.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CURRENCY, amount.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");

        // The frequency combo is active only when the current user's info has no expire date.
        this.frequencyType.activated(InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() == null);
    }

    // method

    @Override
    public void setObject(Object object) {
        // Receives the result of the tier selection. A FollowTier is resolved to its Tier and a
        // Tier is used directly. A null or any other type changes nothing.
        if (object != null) {
            if (object instanceof FollowTier) {
                this.setObject((FollowTier) object);
            }
            if (object instanceof Tier) {
                this.setObject((Tier) object);
            }
        }
    }

    public void setObject(FollowTier followTier) {
        // A follow tier with no id skips the lookup. On an ErrorException the message is shown and
        // the lookup result is not stored. In both cases the tier already held is applied again.
        if (followTier != null && followTier.getId() != null) {
            try {
                tierEntity = (Tier) TierFactory.getFollowTierService().get(followTier);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeTaxe1.class, ex);
            }
        }
        this.setObject(tierEntity);
    }

    public void setObject(Tier tier) {
        this.tierEntity = tier;
        // A tier whose address is null is still stored and saved by getField, but its name is not
        // shown: the text field is left empty.
        if (tierEntity != null && tierEntity.getAddress() != null) {
            this.tier.getjTextField().setText(tierEntity.getTierName());
        } else {
            this.tier.getjTextField().setText("");
        }
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeTaxeMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getThirdLink() {
        return PanelHomeEnum.PanelHomeFollowTaxe;
    }

    @Override
    public String getTitle() {
        // The title is the ModelLinkTaxe string for this stage's enum, PanelHomeTaxe1.
        return this.getModelLinkStage().getString(this.getPanelHomeEnumLinkStage());
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeTaxe1;
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return this.firstPanelHomeEnumSuccessfully;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondPanelHomeEnumSuccessfully() {
        return PanelHomeEnum.PanelHomeMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getThirdPanelHomeEnumSuccessfully() {
        return this.secondPanelHomeEnumSuccessfully;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNextStage() {
        return PanelHomeEnum.PanelHomeTaxe2;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return ModelLinkTaxe.getInstance();
    }

    @Override
    public PersistService<Taxe> getPersistService() {
        return TaxeFactory.getTaxeService();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        // On failure the flow returns to this same panel.
        return PanelHomeEnum.PanelHomeTaxe1;
    }

    @Override
    public void setFieldNoReset(Taxe entity) {
        // A null entity is replaced by a new Taxe, so the later getters never see null. The
        // repetition fields are always set to EMPTY, "0" and no date here and are not loaded from
        // the entity.
        this.taxe = entity;
        if (taxe == null) {
            taxe = new Taxe();
        }
        this.frequencyType.getjComboBox().setSelectedItem(FrequencyType.EMPTY);
        this.nbRepetition.getjTextField().setText("0");
        this.dateRepetition.setDate(null);
        this.numberInvoice.getjTextField().setText(taxe.getNumberInvoice());
        this.setObject(taxe.getTier());
        switch((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                this.amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(taxe.getAmountTTC()));
                break;
            default:
                this.amount.getjTextField().setText(ToolsCommon.getInstance().convertToString(taxe.getAmount()));
                break;
        }
        this.dateTaxe.setDate(taxe.getDateTaxe());
        // Only one radio is set. Because both share one group, false selects the expiry-date
        // button and so clears the invoice-date one.
        if (taxe.isVatDeductibleDateInvoice()) {
            this.vatDeductibleDateInvoice.getjRadioButton().setSelected(taxe.isVatDeductibleDateInvoice());
        } else {
            this.vatDeductibleDateExpirie.getjRadioButton().setSelected(!taxe.isVatDeductibleDateInvoice());
        }
    }

    @Override
    public void setField(Taxe entity) {
        // Clears every field and the success targets, switches to update mode, then fills the
        // fields from the entity.
        this.reset();
        this.setUpdateMode(true);
        setFieldNoReset(entity);
    }

    @Override
    public Taxe getField() {
        // Keeps writing into the Taxe held since the last reset or setField, so in update mode the
        // loaded entity itself is changed. A Repetition is created if it is missing.
        if (taxe == null) {
            taxe = new Taxe();
        }
        if (taxe.getRepetition() == null) {
            taxe.setRepetition(new Repetition());
        }
        taxe.getRepetition().setFrequencyType((FrequencyType) ModelFrequencyType.getInstance().getEnum(this.frequencyType.getjComboBox().getSelectedItem()));
        // The count text is turned into an Integer, so "3" stores 3 repetitions. The date is
        // stored too, even when its field is hidden.
        taxe.getRepetition().setNbRepetition(ToolsCommon.getInstance().convertToNumber(this.nbRepetition.getjTextField().getText(), Integer.class).intValue());
        taxe.getRepetition().setDateRepetition(dateRepetition.getDate());

        taxe.setTier(this.tierEntity);
        taxe.setNumberInvoice(this.numberInvoice.getjTextField().getText());

        switch((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case SARL_EDITION:
                taxe.setAmountTTC(ToolsCommon.getInstance().convertToNumber(this.amount.getjTextField().getText(), Double.class).doubleValue());
                break;
            default:
                taxe.setAmount(ToolsCommon.getInstance().convertToNumber(this.amount.getjTextField().getText(), Double.class).doubleValue());
                break;
        }

        taxe.setDateTaxe(this.dateTaxe.getDate());
        // Only the invoice-date radio is read. false means expiry-date deductibility was chosen.
        taxe.setVatDeductibleDateInvoice(this.vatDeductibleDateInvoice.getjRadioButton().isSelected());
        return taxe;
    }

    @Override
    protected void resetError() {
        // Clears the error state of every field, including the repetition and VAT fields that may
        // be hidden.
        this.frequencyType.resetError();
        this.nbRepetition.resetError();
        this.tier.resetError();
        this.amount.resetError();
        this.dateTaxe.resetError();
        this.dateRepetition.resetError();
        this.repetitionType.resetError();
        this.numberInvoice.resetError();
        this.vatDeductibleDateExpirie.resetError();
        this.vatDeductibleDateInvoice.resetError();
    }

    @Override
    public void reset() {
        super.setLoad(true);
        this.resetError();
        // A fresh Taxe is created here, so the next getField in create mode builds a new entity
        // and does not edit the last one.
        this.taxe = new Taxe();
        this.vatDeductibleDateExpirie.reset();
        this.vatDeductibleDateInvoice.reset();
        // After both radios are reset, the invoice-date one is selected. getField then reports
        // invoice-date deductibility unless the user changes it.
        this.vatDeductibleDateInvoice.getjRadioButton().setSelected(true);
        this.frequencyType.reset();
        this.nbRepetition.reset();
        this.tier.reset();
        this.amount.reset();
        this.dateTaxe.reset();
        this.dateRepetition.reset();
        this.repetitionType.reset();
        this.numberInvoice.reset();

        // The tax date defaults to the current date and time.
        this.dateTaxe.setDate(new Date());
        // Restores the default success targets and undoes any earlier
        // setPanelHomeEnumSuccessfully.
        this.firstPanelHomeEnumSuccessfully = PanelHomeEnum.PanelHomeFollowTaxeExpirie;
        this.secondPanelHomeEnumSuccessfully = PanelHomeEnum.PanelHomeFollowTaxe;
        // Clears tierEntity and the tier name field.
        this.setObject((Tier) null);
        this.setUpdateMode(false);
        super.setLoad(false);

    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        // The tax follow panel is also the third link target of this panel.
        return PanelHomeEnum.PanelHomeFollowTaxe;
    }
}
