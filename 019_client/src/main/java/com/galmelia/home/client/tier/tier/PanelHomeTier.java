/*
 * Edits one tier record in a persistence panel. The constructor builds labelled input widgets,
 * binds the two combo boxes to shared models, lays the widgets out for the running edition, maps
 * error keys to each widget's error label and puts icons on the phone and mail buttons. setField
 * copies a Tier into the widgets, first adding an Address and Coordinate where they are missing.
 * getField copies the widgets back into that same held Tier and returns it. reset clears every
 * widget and holds a fresh Tier, while the navigation overrides name the panels shown around this
 * one.
 */
package com.galmelia.home.client.tier.tier;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceImage;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextArea;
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
import com.galmelia.home.client.tier.tier.model.ModelTiersType;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.coordinate.Coordinate;
import com.galmelia.home.entity.logo.Logo;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.entity.tier.model.TiersType;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.io.IOException;

/**
 * Define panel tier (customer)
 */
public class PanelHomeTier extends PanelCorePersist<Tier> {

    /**
     * Held tier, shared by setField, getField and reset: setField replaces it with the given tier
     * or a new one, reset replaces it with a blank Tier, and getField fills this same instance and
     * returns it.
     */
    private Tier tier; // Object attach to this panel
    /**
     * Unlike most widgets, this one and observation are built at field initialisation, so they
     * already exist before the constructor body runs.
     */
    private PanelCoreChoiceTextField tierName = new PanelCoreChoiceTextField(
            MessageFactory.getMessageService().getBundleStructure("tier"), true, false, true); // Name of this tier
    private PanelCoreChoiceImage logo; // Logo of this tier
    private PanelCoreChoiceTextField phone; // Phone number of this tier
    private PanelCoreChoiceTextField gsm; // gsm number of this tier
    private PanelCoreChoiceTextField fax; // Fax number of this tier
    private PanelCoreChoiceTextField addressChoice; // address of this tier
    private PanelCoreChoiceTextField complement; // complement of address of this tier
    private PanelCoreChoiceTextField postalCode; // PostalCode of this tier
    private PanelCoreChoiceTextField city; // City of this tier
    private PanelCoreChoiceTextField country; // Country of this tier
    private PanelCoreChoiceTextField email; // Email of this tier
    private PanelCoreChoiceTextField webSite; // Web site of this tier
    /**
     * Bound in the constructor to ModelPartType, which converts between the displayed string and
     * the PartType value.
     */
    private PanelCoreChoiceComboBox tierType; // Part type of this tier
    private PanelCoreChoiceTextArea observation = new PanelCoreChoiceTextArea(
            MessageFactory.getMessageService().getBundleStructure("observation")); // Observation about this tier
    /**
     * Bound to ModelTiersType; it is laid out only in the business editions, so in HOME_EDITION it
     * exists and is read by getField without being shown.
     */
    private PanelCoreChoiceComboBox type; // Type of tier

    /**
     * Create this panel
     */
    public PanelHomeTier() {
        super(true, false, false);
        tierType = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("type.tiers"));
        type = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("type"), false, true);
        logo = new PanelCoreChoiceImage(MessageFactory.getMessageService().getBundleStructure("logo"), false, true);
        phone = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("phone"), false, false, true);
        gsm = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("gsm"), false, false, true, false);
        fax = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("fax"), false, false, true, false);
        addressChoice = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("address"));
        complement = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("address+"));
        postalCode = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("postal.code"));
        city = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("city"));
        country = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("country"));
        email = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("email"));
        webSite = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("web.site"));
        // Binding the singleton models here lets setField, getField and reset convert enum values
        // to and from the combo items through them.
        ModelPartType.getInstance().setComboBox(tierType.getjComboBox());
        ModelTiersType.getInstance().setComboBox(type.getjComboBox());
        // Initialisation of page (differentiate edition type)
        switch (GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            // The four business editions place the tiers-type combo beside the logo, and
            // HOME_EDITION places only the logo. An edition matching no case skips super.init
            // entirely.
            case BASE_EDITION:
            case AE_EDITION:
            case SARL_EDITION:
            case AS_EDITION:
                super.init(null, new PanelCoreGridBagLayout[]{
                            new PanelCoreGridBagLayout().addCmpBorder(tierName, tierType, phone, gsm, fax, email, webSite),
                            new PanelCoreGridBagLayout().addCmp(type, logo),
                            new PanelCoreGridBagLayout().addCmpBorder(addressChoice, complement, postalCode, city, country, observation)});
                break;
            case HOME_EDITION:
                super.init(null, new PanelCoreGridBagLayout[]{
                            new PanelCoreGridBagLayout().addCmpBorder(tierName, tierType, phone, gsm, fax, email, webSite),
                            new PanelCoreGridBagLayout().addCmp(logo),
                            new PanelCoreGridBagLayout().addCmpBorder(addressChoice, complement, postalCode, city, country, observation)});
                break;
        }
        // Initialisation of bundle error
        super.setShowError(
                new KeyMapping[]{
                    new KeyMapping("error.action.not.authorized", "error.action.not.authorized", null),
                    new KeyMapping("error.tier.name", "error.obligatory.size", tierName.getjLabelError()),
                    new KeyMapping("error.observation", "error.obligatory.max", observation.getjLabelError()),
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
                    new KeyMapping("error.web.site", "error.obligatory.max", webSite.getjLabelError())
                });
        // Personalized button choice with icon
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE, fax.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        // The fax, gsm and phone buttons all get the PHONE image and only email gets MAIL; the
        // other fields keep their default button style.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE, gsm.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE, phone.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.MAIL, email.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }

    /**
     * @return tier
     */
    public Tier getTier() {
        return tier;
    }

    // Panels links
    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        // Navigation links: the core menu first, then the tier menu.
        return PanelCoreEnum.PanelMenu;
    }

    // Panels links
    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        return PanelHomeEnum.PanelHomeTierMenu;
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("tier.informations");
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }

    @Override
    public PersistService<Tier> getPersistService() {
        // The tier service is cast through the raw PersistService type to fit the generic return
        // type. This is an unchecked conversion.
        return (PersistService) TierFactory.getTierService();
    }

    @Override
    public void setField(Tier newTier) {
        // reset runs first, which switches update mode off and replaces the held tier. Update mode
        // is then switched back on, so even a null argument leaves the panel in update mode
        // holding a new Tier.
        reset();
        this.tier = newTier;
        super.setUpdateMode(true);
        if (tier == null) { // No tier, creation of new
            tier = new Tier();
        }
        // Missing Address and Coordinate objects are created so the chained getters below never
        // meet null. They are attached to the held tier, so a tier passed in by the caller gains
        // them as well.
        if (tier.getAddress() == null) {
            tier.setAddress(new Address());
        }
        if (tier.getAddress().getCoordinate() == null) {
            tier.getAddress().setCoordinate(new Coordinate());
        }
        // With no logo, null bytes are passed to getIcon, and ToolsCommon decides what icon that
        // gives.
        byte[] logoBytes = null;
        if (tier.getLogo() != null) {
            logoBytes = tier.getLogo().getBytes();
        }
        logo.setOpaque(false);
        logo.setOpaque(false);
        logo.setIcon(ToolsCommon.getInstance().getIcon(logoBytes));
        // Display
        if (tier != null && tier.getAddress() != null) {
            tierName.getjTextField().setText(tier.getTierName());
        }
        // The models turn the stored enum values into the display strings that the combo boxes
        // hold.
        tierType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString(tier.getPartType()));
        type.getjComboBox().setSelectedItem(ModelTiersType.getInstance().getString(tier.getTiersType()));
        addressChoice.getjTextField().setText(tier.getAddress().getAddress());
        complement.getjTextField().setText(tier.getAddress().getComplement());
        observation.getjTextArea().setText(tier.getObservation());
        // The postal code is stored as a number, so it is converted to text for the field.
        postalCode.getjTextField().setText(ToolsCommon.getInstance().convertToString(tier.getAddress().getPostalCode()));
        city.getjTextField().setText(tier.getAddress().getCity());
        country.getjTextField().setText(tier.getAddress().getCountry());
        phone.getjTextField().setText(tier.getAddress().getCoordinate().getPhone());
        gsm.getjTextField().setText(tier.getAddress().getCoordinate().getGsm());
        fax.getjTextField().setText(tier.getAddress().getCoordinate().getFax());
        email.getjTextField().setText(tier.getAddress().getCoordinate().getEmail());
        webSite.getjTextField().setText(tier.getAddress().getCoordinate().getWebSite());
    }

    @Override
    public Tier getField() {
        // Error labels from an earlier attempt are cleared before the tier is rebuilt.
        resetError();
        // The same fill-in steps as in setField apply, so getField also works when setField was
        // never called.
        if (tier == null) {
            tier = new Tier(); // Creation
        }
        if (tier.getAddress() == null) {
            tier.setAddress(new Address());
        }
        if (tier.getAddress().getCoordinate() == null) {
            tier.getAddress().setCoordinate(new Coordinate());
        }
        // The part type set here is overwritten further down by the tierType combo selection, so
        // the combo value is what the returned tier carries.
        try { // Panel follow, tier part type display
            tier.setPartType(PanelHomeFactory.getInstance().getPanelHomeFollowTier().getPartType());
            // The logo is rebuilt from the current icon's bytes and named after the tier name
            // text. If getBytes throws IOException, an error message is shown and the tier keeps
            // its previous logo, but the other fields are still copied and the tier is still
            // returned.
            Logo logo = new Logo(ToolsCommon.getInstance().getBytes(this.logo.getIcon()));
            logo.setName(tierName.getjTextField().getText());
            tier.setLogo(logo);
        } catch (IOException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.image", PanelHomeTier.class, new ErrorException(ex));
        }
        tier.setObservation(observation.getjTextArea().getText());
        tier.setTierName(tierName.getjTextField().getText());
        // The selected display string is mapped back to its enum and cast; the casts assume each
        // model returns values of its own enum type.
        tier.setPartType((PartType) ModelPartType.getInstance().getEnum(tierType.getjComboBox().getSelectedItem()));
        tier.setTiersType((TiersType) ModelTiersType.getInstance().getEnum(type.getjComboBox().getSelectedItem()));
        tier.getAddress().setCity(city.getjTextField().getText());
        tier.getAddress().setCountry(country.getjTextField().getText());
        // The postal code text is converted to an Integer and unboxed with intValue, so the
        // Address holds a primitive int. ToolsCommon decides how empty or non-numeric text
        // converts.
        tier.getAddress().setPostalCode(ToolsCommon.getInstance().convertToNumber(postalCode.getjTextField().getText(), Integer.class).intValue());
        tier.getAddress().setAddress(addressChoice.getjTextField().getText());
        tier.getAddress().setComplement(complement.getjTextField().getText());
        tier.getAddress().getCoordinate().setEmail(email.getjTextField().getText());
        tier.getAddress().getCoordinate().setFax(fax.getjTextField().getText());
        tier.getAddress().getCoordinate().setGsm(gsm.getjTextField().getText());
        tier.getAddress().getCoordinate().setPhone(phone.getjTextField().getText());
        tier.getAddress().getCoordinate().setWebSite(webSite.getjTextField().getText());
        // Not employe at this time!
        tier.setEmploye(false);
        // The panel's own instance is returned rather than a copy, so a second getField call
        // updates the same object in place.
        return tier;
    }

    @Override
    protected void resetError() {
        // Clears the error label on every widget, including logo and type. getField calls it
        // first.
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
        observation.resetError();
        type.resetError();
    }

    @Override
    public void reset() {
        // The load flag is raised for the whole reset and lowered only at the end, after update
        // mode is set to false, which marks the panel as creating a new tier.
        super.setLoad(true);
        // A blank Tier replaces any held one; a tier returned earlier by getField keeps its
        // values.
        tier = new Tier();
        tierName.reset();
        type.reset();
        tierType.reset();
        // After clearing, the part-type combo is preselected with the part type reported by the
        // follow-tier panel, so a new tier defaults to it.
        tierType.getjComboBox().setSelectedItem(ModelPartType.getInstance().getString(PanelHomeFactory.getInstance().getPanelHomeFollowTier().getPartType()));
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
        observation.reset();
        super.setUpdateMode(false);
        super.setLoad(false);
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        // An unsuccessful action keeps this panel, while a successful one and the follow panel
        // both lead to the follow-tier panel.
        return PanelHomeEnum.PanelHomeTier;
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelHomeEnum.PanelHomeFollowTier;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelHomeEnum.PanelHomeFollowTier;
    }

    @Override
    public String videoUrl() {
        // The video key is the simple class name in lower case, here "panelhometier".
        return MessageFactory.getMessageService().getBundleUrlVideo(this.getClass().getSimpleName().toLowerCase());
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        // This panel is its own link stage, while getModelLinkStage supplies no model for it.
        return PanelHomeEnum.PanelHomeTier;
    }
}
