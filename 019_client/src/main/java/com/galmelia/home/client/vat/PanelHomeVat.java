/*
 * Swing form for creating or editing one Vat record through four labelled text fields: rate,
 * country, designation and entitled. setField copies an entity into the fields and switches on
 * update mode, getField writes the fields back into that same held entity, and reset clears
 * everything and drops update mode. The vatEntity field is the state these methods share, so
 * getField returns the very instance last given to setField, changed in place. The remaining
 * overrides give the base persist panel its navigation targets, title and persistence service.
 */
package com.galmelia.home.client.vat;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.service.vat.VatFactory;
import com.galmelia.home.entity.language.LanguageEntity;
import com.galmelia.home.entity.vat.Vat;

import java.awt.Component;
import java.util.Locale;

public class PanelHomeVat extends PanelCorePersist<Vat> {

    private Vat vatEntity;
    private PanelCoreChoiceTextField country;
    private PanelCoreChoiceTextField designation;
    private PanelCoreChoiceTextField entitled;
    private PanelCoreChoiceTextField rate;

    public PanelHomeVat() {
        super(false, false);
        country = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure(
                "country"));
        designation = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure(
                "designation"));
        entitled = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure(
                "entitled.vat"));
        rate = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure(
                "rate"), true, false);
        // Fields are laid out in the order rate, country, designation, entitled.
        super.init(null, (new PanelCoreGridBagLayout()).addCmpBorder(rate, country, designation, entitled));

        // Error keys are tied to each field's error label; the rate uses the amount message key,
        // while the three text fields share the obligatory-size message key.
        super.setShowError(new KeyMapping("error.rate", "error.amount", rate.getjLabelError()),
                new KeyMapping("error.country", "error.obligatory.size", country.getjLabelError()),
                new KeyMapping("error.designation", "error.obligatory.size", designation
                        .getjLabelError()),
                new KeyMapping("error.entitled", "error.obligatory.size", entitled.getjLabelError()
                        ));
        // Puts the percent image on the rate field's title button.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.POURCENT,
                rate.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeBddMenu;
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("vat.informations");
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeVat;
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelHomeEnum.PanelHomeFollowVat;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }

    @Override
    public PersistService<Vat> getPersistService() {
        // Unchecked cast of the factory's VAT service to the generic persist type this panel
        // needs.
        return (PersistService<Vat>) VatFactory.getVatService();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelHomeEnum.PanelHomeVat;
    }

    @Override
    public void setField(Vat vat) {
        // reset replaces vatEntity and turns update mode off, so it must run before the assignment
        // and before setUpdateMode(true), or it would undo both.
        reset();
        vatEntity = vat;
        super.setUpdateMode(true);
        // A null argument still leaves the panel in update mode, holding a blank Vat.
        if (vatEntity == null) {
            vatEntity = new Vat();
        }
        // Missing language entities are filled in so the getEntitled calls below never dereference
        // null.
        if (vatEntity.getCountry() == null) {
            vatEntity.setCountry(new LanguageEntity());
        }
        if (vatEntity.getDesignation() == null) {
            vatEntity.setDesignation(new LanguageEntity());
        }
        if (vatEntity.getEntitled() == null) {
            vatEntity.setEntitled(new LanguageEntity());
        }
        // A null or blank plain label, such as "  ", falls back to the label for the default
        // locale.
        String c = vatEntity.getCountry().getEntitled();
        if (c == null || c.trim().isEmpty()) {
            c = vatEntity.getCountry().getEntitled(Locale.getDefault());
        }
        country.getjTextField().setText(c);
        String d = vatEntity.getDesignation().getEntitled();
        if (d == null || d.trim().isEmpty()) {
            d = vatEntity.getDesignation().getEntitled(Locale.getDefault());
        }
        designation.getjTextField().setText(d);
        String e = vatEntity.getEntitled().getEntitled();
        if (e == null || e.trim().isEmpty()) {
            e = vatEntity.getEntitled().getEntitled(Locale.getDefault());
        }
        entitled.getjTextField().setText(e);
        // The numeric rate is shown as text through the shared conversion helper.
        rate.getjTextField().setText(ToolsCommon.getInstance().convertToString(vatEntity.getRate()));
    }

    @Override
    public Vat getField() {
        resetError();
        // Same null guards as setField, so getField works even when setField was never called.
        if (vatEntity == null) {
            vatEntity = new Vat();
        }
        if (vatEntity.getCountry() == null) {
            vatEntity.setCountry(new LanguageEntity());
        }
        if (vatEntity.getDesignation() == null) {
            vatEntity.setDesignation(new LanguageEntity());
        }
        if (vatEntity.getEntitled() == null) {
            vatEntity.setEntitled(new LanguageEntity());
        }
        // The rate text is parsed as a Double and stored as a primitive double.
        vatEntity.setRate(ToolsCommon.getInstance()
                .convertToNumber(rate.getjTextField().getText(), Double.class).doubleValue());
        // Only the plain label of each language entity is written; any per-locale label that
        // setField may have shown is left unchanged.
        vatEntity.getCountry().setEntitled(country.getjTextField().getText());
        vatEntity.getDesignation().setEntitled(designation.getjTextField().getText());
        vatEntity.getEntitled().setEntitled(entitled.getjTextField().getText());
        return vatEntity;
    }

    @Override
    protected void resetError() {
        country.resetError();
        rate.resetError();
        designation.resetError();
        entitled.resetError();
    }

    @Override
    public void reset() {
        // All clearing steps run between setLoad(true) and setLoad(false).
        super.setLoad(true);
        resetError();
        // A fresh Vat here means a following getField builds a new record instead of changing the
        // last edited one.
        vatEntity = new Vat();
        country.reset();
        rate.reset();
        designation.reset();
        entitled.reset();
        super.setUpdateMode(false);
        super.setLoad(false);
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelHomeEnum.PanelHomeFollowVat;
    }

}
