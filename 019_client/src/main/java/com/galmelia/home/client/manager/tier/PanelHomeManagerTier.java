/*
 * Provides a form panel for creating or editing a Tier with its name, part type, logo, phone
 * numbers, email, web site, postal address and public flag, and hands the result to the tier
 * persist service. The constructor creates each field widget, lays them out in three grid groups,
 * and ties validation error keys to each field's error label. setField first calls reset and then
 * copies a Tier into the widgets, while getField copies the widgets back into the one Tier
 * instance the panel holds. Both reset and getField read a part type from the follow-tier panel
 * obtained through PanelHomeFactory.
 */
package com.galmelia.home.client.manager.tier;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceImage;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.coordinate.Coordinate;
import com.galmelia.home.entity.logo.Logo;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.Tier;

import java.awt.Component;
import java.io.IOException;

/**
 * Holds the edited Tier in a single field that reset replaces, setField sets to its argument or to
 * a new Tier, and getField fills and returns.
 */
public class PanelHomeManagerTier extends PanelCorePersist<Tier> {

    //<editor-fold defaultstate="collapsed" desc="Tier">
    private Tier tier;

    /**
     * Returns the held instance itself, so it reflects whatever the last setField, getField or
     * reset left there.
     */
    public Tier getTier() {
        return tier;
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Object">
    private PanelCoreChoiceTextField tierName;
    private PanelCoreChoiceImage logo;
    private PanelCoreChoiceTextField phone;
    private PanelCoreChoiceTextField gsm;
    private PanelCoreChoiceTextField fax;
    private PanelCoreChoiceTextField addressChoice;
    private PanelCoreChoiceTextField complement;
    private PanelCoreChoiceTextField postalCode;
    private PanelCoreChoiceTextField city;
    private PanelCoreChoiceTextField country;
    private PanelCoreChoiceTextField email;
    private PanelCoreChoiceTextField webSite;
    private PanelCoreChoiceComboBox tierType;
    /**
     * Unlike the other widgets, this checkbox is built at declaration, so it already exists when
     * the constructor body runs.
     */
    private PanelCoreChoiceCheckBox isPublic
            = new PanelCoreChoiceCheckBox(
                    MessageFactory.getMessageService().getBundleStructure("community"),
                    false, false, true);
    // </editor-fold>

    public PanelHomeManagerTier() {
        super(true, false, false);
        tierName = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("tier"), true, false, true);
        tierType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("tier.type"));
        logo = new PanelCoreChoiceImage(MessageFactory.getMessageService().getBundleStructure("logo"), false, true);
        phone = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("phone"), false, false, true);
        gsm = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("gsm"), false, false, true, true);
        fax = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("fax"), false, false, true, true);
        addressChoice = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("address"));
        complement = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("address+"));
        postalCode = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("postal.code"));
        city = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("city"));
        country = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("country"));
        email = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("email"));
        webSite = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("web.site"));
        // The combo box gets its entries from the ModelPartType singleton, and setField and reset
        // later select entries by the strings that model produces.
        ModelPartType.getInstance().setComboBox(tierType.getjComboBox());
        // Three layout groups are passed: name, type, phone, email and web site in a bordered
        // group, then logo, gsm, fax and the public checkbox in a plain group, then the five
        // address fields in another bordered group.
        super.init(null, new PanelCoreGridBagLayout[]{
            new PanelCoreGridBagLayout().addCmpBorder(
                    new Component[]{tierName, tierType, phone, email, webSite}),
            new PanelCoreGridBagLayout().addCmp(
                    new Component[]{logo, gsm, fax, isPublic}),
            new PanelCoreGridBagLayout().addCmpBorder(
                    new Component[]{addressChoice, complement, postalCode, city, country})});
        // Each mapping pairs an error key with a message key and the error label that displays it.
        // City has two mappings, one for the maximum-size message and one for the obligatory
        // message, and both show in the same label.
        super.setShowError(new KeyMapping[]{
            new KeyMapping("error.tier.name", "error.obligatory.size", tierName.getjLabelError()),
            new KeyMapping("error.complement", "error.obligatory.max", complement.getjLabelError()),
            new KeyMapping("error.address", "error.obligatory.max", addressChoice.getjLabelError()),
            new KeyMapping("error.city", "error.obligatory.max", city.getjLabelError()),
            new KeyMapping("error.city.1", "error.obligatory", city.getjLabelError()),
            new KeyMapping("error.postal.code.1", "error.obligatory", postalCode.getjLabelError()),
            new KeyMapping("error.country", "error.obligatory.max", country.getjLabelError()),
            new KeyMapping("error.phone", "error.obligatory.max", phone.getjLabelError()),
            new KeyMapping("error.gsm", "error.obligatory.max", gsm.getjLabelError()),
            new KeyMapping("error.fax", "error.obligatory.max", fax.getjLabelError()),
            new KeyMapping("error.email", "error.obligatory.max", email.getjLabelError()),
            new KeyMapping("error.web.site", "error.obligatory.max", webSite.getjLabelError()),});
        // Fax and gsm reuse the PHONE image, so all three phone-style buttons share the same icon;
        // email gets MAIL.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE, fax.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE, gsm.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE, phone.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.MAIL, email.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }

    //<editor-fold defaultstate="collapsed" desc="PanelLink">
    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        // The menu panel is given as the first link from this form.
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("tier.informations");
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeManagerTier;
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        // After a successful save, navigation goes to the follow-tier panel, which is the same
        // panel getPanelFollow returns.
        return PanelHomeEnum.PanelHomeManagerFollowTier;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        // No model is linked to this stage.
        return null;
    }

    @Override
    public PersistService<Tier> getPersistService() {
        // The tier service is cast to PersistService<Tier>, which is the type the
        // PersistService<Tier> base class declares for it.
        return (PersistService<Tier>) TierFactory.getTierService();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        // On failure the form names itself, so the user stays on this panel.
        return PanelHomeEnum.PanelHomeManagerTier;
    }

    //</editor-fold>
    @Override
    public void setField(Tier tier) {
        // reset sets a new Tier and turns update mode off, so the argument has to be assigned and
        // update mode turned on after it. Passing null therefore gives an empty Tier, but the
        // panel is still in update mode.
        reset();
        this.tier = tier;
        super.setUpdateMode(true);
        if (this.tier == null) {
            this.tier = new Tier();
        }
        // The address, its coordinate and the logo are created when they are missing, so the
        // chained getters below never meet a null parent.
        if (this.tier.getAddress() == null) {
            this.tier.setAddress(new Address());
        }
        if (this.tier.getAddress().getCoordinate() == null) {
            this.tier.getAddress().setCoordinate(new Coordinate());
        }
        byte[] logoBytes = null;
        if (this.tier.getLogo() == null) {
            this.tier.setLogo(new Logo());
        }
        // The bytes of a newly created Logo are whatever its no-argument constructor leaves;
        // ToolsCommon turns them into the icon that is shown.
        logoBytes = this.tier.getLogo().getBytes();
        logo.setIcon(ToolsCommon.getInstance().getIcon(logoBytes));
        if (this.tier != null && this.tier.getAddress() != null) {
            tierName.getjTextField().setText(this.tier.getTierName());
        }
        // The PartType enum is turned into the display string the combo model holds, which lets
        // the combo select it.
        tierType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString(this.tier.getPartType()));
        addressChoice.getjTextField().setText(this.tier.getAddress().getAddress());
        complement.getjTextField().setText(this.tier.getAddress().getComplement());
        // The postal code is stored as a number and converted to text for the field.
        postalCode.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.tier.getAddress().getPostalCode()));
        city.getjTextField().setText(this.tier.getAddress().getCity());
        country.getjTextField().setText(this.tier.getAddress().getCountry());
        phone.getjTextField().setText(this.tier.getAddress().getCoordinate().getPhone());
        gsm.getjTextField().setText(this.tier.getAddress().getCoordinate().getGsm());
        fax.getjTextField().setText(this.tier.getAddress().getCoordinate().getFax());
        email.getjTextField().setText(this.tier.getAddress().getCoordinate().getEmail());
        webSite.getjTextField().setText(this.tier.getAddress().getCoordinate().getWebSite());
        isPublic.getjCheckBox().setSelected(this.tier.isPublic());
    }

    @Override
    public Tier getField() {
        // Error labels from an earlier attempt are cleared before the fields are read.
        resetError();
        // The same missing-object filling as in setField, because getField can run after reset,
        // which leaves only a bare new Tier.
        if (tier == null) {
            tier = new Tier();
        }
        if (tier.getAddress() == null) {
            tier.setAddress(new Address());
        }
        if (tier.getAddress().getCoordinate() == null) {
            tier.getAddress().setCoordinate(new Coordinate());
        }
        try {
            // The part type taken from the follow-tier panel is overwritten further down by the
            // combo selection, so the combo decides the final value.
            tier.setPartType(PanelHomeFactory.getInstance().getPanelHomeManagerFollowTier().getPartType());
            // The logo is rebuilt from the current icon and named after the tier name text. If an
            // IOException occurs, an error message is shown, the previous logo stays, and the
            // remaining fields are still copied.
            Logo lg = new Logo(ToolsCommon.getInstance().getBytes(logo.getIcon()));
            lg.setName(tierName.getjTextField().getText());
            tier.setLogo(lg);
        } catch (IOException e) {
            MessageFactory.getMessageService().showMessageErrorException("error.image", PanelHomeManagerTier.class, new ErrorException(e));
        }
        tier.setTierName(tierName.getjTextField().getText());
        tier.setPartType((PartType) ModelPartType.getInstance().getEnum(tierType.getjComboBox().getSelectedItem()));
        tier.getAddress().setCity(city.getjTextField().getText());
        tier.getAddress().setCountry(country.getjTextField().getText());
        // The postal code text is parsed as an Integer and unboxed; for example, "75001" becomes
        // 75001.
        tier.getAddress().setPostalCode(
                ToolsCommon.getInstance().convertToNumber(postalCode.getjTextField().getText(), Integer.class).intValue());
        tier.getAddress().setAddress(addressChoice.getjTextField().getText());
        tier.getAddress().setComplement(complement.getjTextField().getText());
        tier.getAddress().getCoordinate().setEmail(email.getjTextField().getText());
        tier.getAddress().getCoordinate().setFax(fax.getjTextField().getText());
        tier.getAddress().getCoordinate().setGsm(gsm.getjTextField().getText());
        tier.getAddress().getCoordinate().setPhone(phone.getjTextField().getText());
        tier.getAddress().getCoordinate().setWebSite(webSite.getjTextField().getText());
        // The same held instance is returned, not a copy, so later edits through setField or reset
        // affect what callers see through getTier.
        tier.setPublic(isPublic.getjCheckBox().isSelected());
        return tier;
    }

    @Override
    protected void resetError() {
        // Every widget, including the logo, type and checkbox, has its error state cleared, not
        // only the fields that have KeyMappings.
        tierName.resetError();
        tierType.resetError();
        logo.resetError();
        city.resetError();
        country.resetError();
        email.resetError();
        fax.resetError();
        gsm.resetError();
        phone.resetError();
        postalCode.resetError();
        addressChoice.resetError();
        complement.resetError();
        webSite.resetError();
        isPublic.resetError();
    }

    @Override
    public void reset() {
        // The widget resets run between setLoad(true) and setLoad(false).
        super.setLoad(true);
        tier = new Tier();
        tierName.reset();
        tierType.reset();
        // After the combo is cleared, it is preselected with the string for the follow-tier
        // panel's current part type, so a new tier defaults to that type.
        tierType.getjComboBox().setSelectedItem(
                ModelPartType.getInstance().getString(
                        PanelHomeFactory.getInstance().getPanelHomeManagerFollowTier().getPartType()));
        logo.reset();
        city.reset();
        country.reset();
        email.reset();
        fax.reset();
        gsm.reset();
        phone.reset();
        postalCode.reset();
        addressChoice.reset();
        complement.reset();
        webSite.reset();
        isPublic.reset();
        // The panel is left in create mode; setField is the step that switches it back to update
        // mode.
        super.setUpdateMode(false);
        super.setLoad(false);
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        // The follow panel is the same follow-tier panel used as the success target.
        return PanelHomeEnum.PanelHomeManagerFollowTier;
    }
}
