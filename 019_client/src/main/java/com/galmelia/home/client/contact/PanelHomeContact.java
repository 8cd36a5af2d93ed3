/*
 * Edits one Contact in a form panel: the constructor builds the labelled fields, lays them out in
 * three grid blocks that depend on the edition type, and maps each validation error key to a
 * field's error label. setField copies a contact, with its address and coordinate, into the
 * fields. getField writes the fields back into that same contact instance and attaches the
 * selected tier. The contact and tierEntity fields hold the state that setField, the setObject
 * overloads and getField share. Choosing a tier through the follow-tier panel or the setObject
 * overloads fills only the address fields that are still blank.
 */
package com.galmelia.home.client.contact;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.abstractpanel.SetObject;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceImage;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextArea;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.bankaccount.bankaccount.PanelHomeBankAccount;
import com.galmelia.home.client.service.contact.ContactFactory;
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.coordinate.Coordinate;
import com.galmelia.home.entity.model.GalmeliaType;
import com.galmelia.home.entity.tier.FollowTier;
import com.galmelia.home.entity.tier.Tier;
import com.galmelia.home.service.galmelia.GalmeliaFactory;

import java.awt.Component;
import java.io.IOException;

/**
 * Form panel for one Contact; it also accepts a Tier or FollowTier through SetObject so a tier can
 * be linked to the contact.
 */
public class PanelHomeContact extends PanelCorePersist<Contact> implements SetObject {

    //Field
    private Contact contact;
    /**
     * Tier currently linked to the contact; null means no tier. getField writes it into the
     * contact, so clearing it here also clears the link on the next read.
     */
    private Tier tierEntity;
    //Panel fields
    private PanelCoreChoiceImage photo = new PanelCoreChoiceImage(MessageFactory.getMessageService().getBundleStructure("avatar"), false, true, ImageGalmeliaHomeEnum.AVATAR_MEN);
    private PanelCoreChoiceTextField lastName;
    private PanelCoreChoiceTextField firstName;
    private PanelCoreChoicePeriod dateBirth;
    private PanelCoreChoiceTextField profession;
    private PanelCoreChoiceCheckBox isPublic;
    private PanelCoreChoiceTextField addressChoice;
    private PanelCoreChoiceTextField complement;
    private PanelCoreChoiceTextField postalCode;
    private PanelCoreChoiceTextField city;
    private PanelCoreChoiceTextField country;
    private PanelCoreChoiceTextField phone;
    private PanelCoreChoiceTextField gsm;
    private PanelCoreChoiceTextField fax;
    private PanelCoreChoiceTextField email;
    /**
     * Chooser whose buttons are overridden in the constructor to open the follow-tier panel and to
     * clear the selection.
     */
    private PanelCoreChoiceEntity tier;
    private PanelCoreChoiceTextField webSite;
    private PanelCoreChoiceTextArea observation = new PanelCoreChoiceTextArea(MessageFactory.getMessageService().getBundleStructure("observation"));

    /**
     * Builds every field, then lays them out, registers error mappings and styles buttons; the
     * fields must exist before init and setShowError reference them.
     */
    public PanelHomeContact() {
        super(false, false);

        //All panel field
        lastName = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("last.name"), true, false);
        firstName = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("first.name"), true, false);
        dateBirth = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date.birth"));
        profession = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("profession"));
        isPublic = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("share"), false, false, true);
        addressChoice = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("address"));
        complement = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("address+"));
        postalCode = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("postal.code"));
        city = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("city"));
        country = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("country"));
        phone = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("phone"), false, false, true, true);
        gsm = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("gsm"), false, false, true, true);
        fax = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("fax"), false, false, true, true);
        email = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("email"));
        webSite = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("web.site"));
        // Anonymous subclass: the title button opens the follow-tier list, and the reset button
        // drops the linked tier.
        tier = new PanelCoreChoiceEntity(MessageFactory.getMessageService().getBundleStructure("tier")) {
            @Override
            public void jButtonTitleActionPerformed() {
                //Show panel follow tier
                PanelHomeFactory.getInstance().getPanelHomeFollowTier().setSelectMode(PanelHomeEnum.PanelHomeContact);
                PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeFollowTier);
            }

            // Going through setObject((Tier) null) nulls tierEntity and shows the "my.profile"
            // label; address fields already filled from the tier are left as they are.
            @Override
            public void jButtonResetActionPerformed() {
                //Clear the selected tier
                PanelHomeContact.this.setObject((Tier) null);
            }
        };
        //Initialize all panel
        switch ((GalmeliaType) GalmeliaFactory.getGalmeliaService().getGalmeliaType()) {
            case HOME_EDITION:
                //Home edition also shows the share check box
                super.init(null,
                        new PanelCoreGridBagLayout[]{
                            new PanelCoreGridBagLayout().addCmpBorder(new Component[]{tier, lastName, firstName, profession, dateBirth, observation}),
                            new PanelCoreGridBagLayout().addCmp(new Component[]{photo, phone, fax, gsm, isPublic}),
                            new PanelCoreGridBagLayout().addCmpBorder(new Component[]{addressChoice, complement, postalCode, city, country, email, webSite})});
                break;
            default:
                super.init(null,
                        new PanelCoreGridBagLayout[]{
                            new PanelCoreGridBagLayout().addCmpBorder(new Component[]{tier, lastName, firstName, profession, dateBirth, observation}),
                            new PanelCoreGridBagLayout().addCmp(new Component[]{photo, phone, fax, gsm}),
                            new PanelCoreGridBagLayout().addCmpBorder(new Component[]{addressChoice, complement, postalCode, city, country, email, webSite})});
                break;
        }
        //Initialize label's key with error and mapping of 
        //exception for each field
        super.setShowError(new KeyMapping[]{
            new KeyMapping("error.first.name", "error.obligatory.size", firstName.getjLabelError()),
            new KeyMapping("error.observation", "error.obligatory.max", observation.getjLabelError()),
            new KeyMapping("error.web.site", "error.obligatory.size", webSite.getjLabelError()),
            new KeyMapping("error.tier", "error.select", tier.getjLabelError()),
            new KeyMapping("error.last.name", "error.obligatory.size", lastName.getjLabelError()),
            new KeyMapping("error.profession", "error.obligatory.max", profession.getjLabelError()),
            new KeyMapping("error.complement", "error.obligatory.max", complement.getjLabelError()),
            new KeyMapping("error.address", "error.obligatory.max", addressChoice.getjLabelError()),
            new KeyMapping("error.city", "error.obligatory.max", city.getjLabelError()),
            new KeyMapping("error.city.1", "error.obligatory", city.getjLabelError()),
            new KeyMapping("error.postal.code.1", "error.obligatory", postalCode.getjLabelError()),
            new KeyMapping("error.country", "error.obligatory.max", country.getjLabelError()),
            new KeyMapping("error.phone", "error.obligatory.max", phone.getjLabelError()),
            new KeyMapping("error.gsm", "error.obligatory.max", gsm.getjLabelError()),
            new KeyMapping("error.fax", "error.obligatory.max", fax.getjLabelError()),
            new KeyMapping("error.email", "error.obligatory.max", email.getjLabelError())});

        //Style
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateBirth.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        // Phone, gsm and fax all use the phone icon on their title buttons, while the date of
        // birth gets the calendar icon, the tier the find icon and the email the mail icon.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE, fax.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE, gsm.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE, phone.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.FIND, tier.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.MAIL, email.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }

    /**
     * Dispatches by runtime type to the Tier or FollowTier overload; null, or an object of any
     * other type, changes nothing.
     */
    @Override
    public void setObject(Object object) {
        if (object != null) {
            //Tier entity
            if (object instanceof Tier) {
                //Set object
                setObject((Tier) object);
            }
            //Tier follow
            if (object instanceof FollowTier) {
                //Set object
                setObject((FollowTier) object);
            }
        }
    }

    /**
     * Tier Entity by tier follow
     *
     * @param followTier : entity follow
     */
    public void setObject(FollowTier followTier) {
        //Field
        if (followTier != null && followTier.getId() != null) {
            // The tier is looked up only when followTier and its id are non-null. If either is
            // null or the lookup throws ErrorException, tierEntity keeps its previous value, and
            // the setObject call below reapplies that old tier.
            try {
                //Read tier by client
                this.tierEntity = (Tier) TierFactory.getFollowTierService().get(followTier);
            } catch (ErrorException ex) {
                //Show exception by error to get tier entity
                MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeBankAccount.class, ex);
            }
        }

        //Set entity
        setObject(this.tierEntity);
    }

    /**
     * Tier entity by security and successfully tier follow
     *
     * @param tierEntity : entity read by Tier follow
     */
    public void setObject(Tier tierEntity) {
        // Stored before the null check so a null argument clears the link that getField will write
        // into the contact.
        this.tierEntity = tierEntity;
        // For a non-null tier: photo, tier name and blank address fields come from the tier;
        // otherwise the tier field shows the "my.profile" label.
        if (tierEntity != null) {
            //Set photo
            if (this.contact == null || this.contact.getPhoto() == null) {
                // The tier logo replaces the photo only while the current contact has no photo of
                // its own, so a saved contact photo is never overwritten by the tier.
                photo.setIcon(ToolsCommon.getInstance().getIcon(tierEntity.getLogo().getBytes()));
            }

            //Tier selected
            if (this.tierEntity != null && this.tierEntity.getAddress() != null) {
                // The tier name is written only when the tier has an address; a tier without one
                // leaves the tier field text unchanged.
                tier.getjTextField().setText(ToolsClient.getInstance().formatString(this.tierEntity.getTierName()));
            }

            //Address tier
            Address address = tierEntity.getAddress();
            // Each address field is filled from the tier only if it is blank after trimming. For
            // example, with city "Lyon" typed and postal code empty, city stays "Lyon" and postal
            // code gets the tier's value converted to text. Phone, email and the other coordinates
            // are not copied from the tier.
            if (address != null) {
                //city
                if (city.getjTextField().getText().trim().isEmpty()) {
                    city.getjTextField().setText(address.getCity());
                }
                //country
                if (country.getjTextField().getText().trim().isEmpty()) {
                    country.getjTextField().setText(address.getCountry());
                }
                //postalCode
                if (postalCode.getjTextField().getText().trim().isEmpty()) {
                    postalCode.getjTextField().setText(ToolsCommon.getInstance().convertToString(address.getPostalCode()));
                }
                //complement
                if (complement.getjTextField().getText().trim().isEmpty()) {
                    complement.getjTextField().setText(address.getComplement());
                }
                //address
                if (addressChoice.getjTextField().getText().trim().isEmpty()) {
                    addressChoice.getjTextField().setText(address.getAddress());
                }
            }
        } else {
            //No tier: show own profile label
            tier.getjTextField().setText(MessageFactory.getMessageService().getBundleStructure("my.profile"));
        }
    }

    /**
     * Returns the same instance that setField assigned and getField mutates, not a copy.
     */
    public Contact getContact() {
        return contact;
    }

    /**
     * The first link of this panel is the main menu.
     */
    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("contact.informations");
    }

    /**
     * The link stage is this panel itself.
     */
    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelHomeEnum.PanelHomeContact;
    }

    /**
     * After a successful operation the follow-contact list is the next panel, the same value
     * getPanelFollow returns.
     */
    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        //Follow contact
        return PanelHomeEnum.PanelHomeFollowContact;
    }

    /**
     * No model is tied to this panel's link stage.
     */
    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }

    @Override
    public PersistService<Contact> getPersistService() {
        // The contact service is cast unchecked to PersistService<Contact>.
        return (PersistService<Contact>) ContactFactory.getContactService();
    }

    /**
     * On failure the navigation stays on this contact panel.
     */
    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelHomeEnum.PanelHomeContact;
    }

    /**
     * reset runs first, which replaces the contact, clears every field and the tier, and sets
     * create mode; update mode is then forced on even when the argument is null, giving a blank
     * new Contact in update mode. The passed contact gets an empty Address and Coordinate if it
     * lacks them, so the chained getters below cannot hit null.
     */
    @Override
    public void setField(Contact contact) {
        //Reset all panel
        reset();

        //Load all
        this.contact = contact;

        //Update mode
        super.setUpdateMode(true);
        if (this.contact == null) {
            this.contact = new Contact();
        }
        //Address
        if (this.contact.getAddress() == null) {
            this.contact.setAddress(new Address());
        }
        if (this.contact.getAddress().getCoordinate() == null) {
            this.contact.getAddress().setCoordinate(new Coordinate());
        }
        //Icon
        this.photo.setIcon(ToolsCommon.getInstance().getIcon(this.contact.getPhoto()));
        //First Name
        this.firstName.getjTextField().setText(this.contact.getFirstName());
        //Last Name
        this.lastName.getjTextField().setText(this.contact.getLastName());
        //Date birth
        this.dateBirth.setDate(this.contact.getDateBirth());
        //Profession
        this.profession.getjTextField().setText(this.contact.getProfession());
        //Observation
        this.observation.getjTextArea().setText(this.contact.getObservation());
        //Is public
        this.isPublic.getjCheckBox().setSelected(this.contact.isPublic());

        //Address
        this.addressChoice.getjTextField().setText(this.contact.getAddress().getAddress());
        //Complement
        this.complement.getjTextField().setText(this.contact.getAddress().getComplement());
        //Postal code
        this.postalCode.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.contact.getAddress().getPostalCode()));
        //City
        this.city.getjTextField().setText(this.contact.getAddress().getCity());
        //Country
        this.country.getjTextField().setText(this.contact.getAddress().getCountry());

        //Phone
        this.phone.getjTextField().setText(this.contact.getAddress().getCoordinate().getPhone());
        //Gsm
        this.gsm.getjTextField().setText(this.contact.getAddress().getCoordinate().getGsm());
        //Fax
        this.fax.getjTextField().setText(this.contact.getAddress().getCoordinate().getFax());
        //Email
        this.email.getjTextField().setText(this.contact.getAddress().getCoordinate().getEmail());
        //Web site
        this.webSite.getjTextField().setText(this.contact.getAddress().getCoordinate().getWebSite());

        //Tier
        if (this.contact.getTier() != null) {
            // The tier is applied last so that its address fills only the fields the contact left
            // blank. Without a tier, reset's setObject(null) has already set tierEntity to null
            // and shown the "my.profile" label.
            setObject(this.contact.getTier());
        }
    }

    /**
     * Clears old error labels, then copies every field into the current contact instance, creating
     * the contact, address or coordinate if one is missing. The postal code text is converted to
     * an Integer and stored as an int. The tier written is tierEntity, so a null there removes any
     * tier the contact had.
     */
    @Override
    public Contact getField() {
        //ResetError
        resetError();
        //Field
        if (this.contact == null) {
            // A null contact is only replaced here; otherwise the instance from setField or reset
            // is updated in place and returned.
            this.contact = new Contact();
        }
        if (this.contact.getAddress() == null) {
            this.contact.setAddress(new Address());
        }
        // Building the Address before the Coordinate matters, since the coordinate hangs off the
        // address.
        if (this.contact.getAddress().getCoordinate() == null) {
            this.contact.getAddress().setCoordinate(new Coordinate());
        }

        //Set photo
        try {
            // The icon is converted to bytes; if that fails, the image error is shown and filling
            // continues, leaving the previous photo on the contact.
            this.contact.setPhoto(ToolsCommon.getInstance().getBytes(this.photo.getIcon()));
        } catch (IOException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.image", PanelHomeContact.class, new ErrorException(ex));
        }
        //First Name
        this.contact.setFirstName(this.firstName.getjTextField().getText());
        //Last Name
        this.contact.setLastName(this.lastName.getjTextField().getText());
        //Profession
        this.contact.setProfession(this.profession.getjTextField().getText());
        //Date birth
        this.contact.setDateBirth(this.dateBirth.getDate());
        //Is Public
        this.contact.setPublic(this.isPublic.getjCheckBox().isSelected());
        //City
        this.contact.getAddress().setCity(this.city.getjTextField().getText());
        //Country
        this.contact.getAddress().setCountry(this.country.getjTextField().getText());
        //Postal code
        this.contact.getAddress().setPostalCode(ToolsCommon.getInstance().convertToNumber(this.postalCode.getjTextField().getText(), Integer.class).intValue());
        //Address
        this.contact.getAddress().setAddress(this.addressChoice.getjTextField().getText());
        //Complement
        this.contact.getAddress().setComplement(this.complement.getjTextField().getText());
        //Email
        this.contact.getAddress().getCoordinate().setEmail(this.email.getjTextField().getText());
        //Fax
        this.contact.getAddress().getCoordinate().setFax(this.fax.getjTextField().getText());
        //Gsm
        this.contact.getAddress().getCoordinate().setGsm(this.gsm.getjTextField().getText());
        //Phone
        this.contact.getAddress().getCoordinate().setPhone(this.phone.getjTextField().getText());
        //Web site
        this.contact.getAddress().getCoordinate().setWebSite(this.webSite.getjTextField().getText());

        //Tier
        this.contact.setTier(tierEntity);
        //Observation
        this.contact.setObservation(this.observation.getjTextArea().getText());
        //Return contact
        return this.contact;
    }

    /**
     * Clears the error label of every field, including photo, date of birth and isPublic, which no
     * KeyMapping targets.
     */
    @Override
    protected void resetError() {
        //Reset error
        this.firstName.resetError();
        this.lastName.resetError();
        this.dateBirth.resetError();
        this.profession.resetError();
        //Photo
        this.photo.resetError();
        this.isPublic.resetError();
        this.city.resetError();
        this.country.resetError();
        this.email.resetError();
        this.fax.resetError();
        this.gsm.resetError();
        this.phone.resetError();
        this.postalCode.resetError();
        this.addressChoice.resetError();
        this.complement.resetError();
        this.webSite.resetError();
        this.tier.resetError();
        this.observation.resetError();
    }

    /**
     * setLoad(true) at the start and setLoad(false) at the end bracket the reset. The contact is
     * replaced by a new empty one and every field is reset. The tier chooser is reset before
     * setObject((Tier) null), so the field ends up showing "my.profile" rather than being empty,
     * and tierEntity is null. Create mode is set last.
     */
    @Override
    public void reset() {
        //Load all 
        super.setLoad(true);

        //New contact
        this.contact = new Contact();
        //Reset all panel
        //First Name
        this.firstName.reset();
        //Last Name
        this.lastName.reset();
        //Date birth
        this.dateBirth.reset();
        //Profession
        this.profession.reset();

        //Photo
        this.photo.reset();
        this.isPublic.reset();
        //Address
        this.city.reset();
        this.country.reset();
        this.email.reset();
        this.fax.reset();
        this.gsm.reset();
        this.phone.reset();
        this.postalCode.reset();
        this.addressChoice.reset();
        this.complement.reset();
        this.tier.reset();
        this.webSite.reset();
        this.observation.reset();

        //Set tier
        setObject((Tier) null);

        //Create mode
        super.setUpdateMode(false);

        //Load all 
        super.setLoad(false);
    }

    /**
     * The follow panel is the follow-contact list, matching getFirstPanelHomeEnumSuccessfully.
     */
    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelHomeEnum.PanelHomeFollowContact;
    }
}
