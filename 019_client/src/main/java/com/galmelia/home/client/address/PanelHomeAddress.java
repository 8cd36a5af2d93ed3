/*
 * Base panel for entering one address and its contact coordinate through ten labelled text fields.
 * The fields sit in a single grid and are tied to error keys, so validation messages appear beside
 * the right field. setFieldAddress loads an Address into the fields, getFieldAddress copies the
 * field text back into the held Address and returns it, and reset clears the fields and replaces
 * the held object. Subclasses extend PanelCorePersist through this class and supply the navigation
 * targets and the linked model through the abstract methods.
 */
package com.galmelia.home.client.address;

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
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.coordinate.Coordinate;

import java.awt.Component;
import java.io.Serializable;

/**
 * ENTITY is the persisted type handled by PanelCorePersist; the address edited here is kept
 * separately in the address field.
 */
public abstract class PanelHomeAddress<ENTITY extends Serializable> extends PanelCorePersist<ENTITY> {

    /**
     * Address being edited. getFieldAddress writes into this same object, so a caller that passed
     * it to setFieldAddress sees the changes.
     */
    private Address address;

    /**
     * Each field is built from the message bundle structure for its key, for example address or
     * postal.code.
     */
    private PanelCoreChoiceTextField addressChoice = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("address"));

    private PanelCoreChoiceTextField complement = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("complement"));

    private PanelCoreChoiceTextField postalCode = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("postal.code"));

    private PanelCoreChoiceTextField city = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("city"));

    private PanelCoreChoiceTextField country = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("country"));

    private PanelCoreChoiceTextField phone = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("phone"));

    private PanelCoreChoiceTextField gsm = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("gsm"));

    private PanelCoreChoiceTextField fax = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("fax"));

    private PanelCoreChoiceTextField email = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("email"));

    private PanelCoreChoiceTextField website = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("web.site"));

    /**
     * Subclass of the panel adds controls to the data entry.
     *
     * @param withNext passed to the parent panel
     * @param withLink passed to the parent panel
     */
    public PanelHomeAddress(boolean withNext, boolean withLink) {
        super(withNext, withLink);
        // Components are added in this array order to the single grid layout.
        super.init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout()//
                .addCmp(new Component[]{
                    addressChoice,
                    complement,
                    postalCode,
                    city,
                    country,
                    phone,
                    gsm,
                    fax,
                    email,
                    website,//
                })});
        // Each KeyMapping ties an error key and a message key to one field's error label. City has
        // two keys, error.city and error.city.1, which share one label, while postal code has only
        // the error.obligatory key.
        super.setShowError(new KeyMapping[]{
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
        new KeyMapping("error.web.site", "error.obligatory.max", website.getjLabelError())});
        
        // Gives the email field's title button the MAIL image.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.MAIL, email.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
    }

    /**
     * Define the enumeration of the receiving panel data entry after validating
     * the form.
     *
     * @return enumeration de panel suivant
     */
    public abstract PanelCoreInterfaceEnum getPanelHomeEnumLinkStage();

    /**
     * None of the four abstract methods is called within this class; each concrete subclass must
     * implement them.
     */
    public abstract PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully();

    public abstract PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully();

    public abstract AbstractModel getModelLinkStage();

    /**
     * Update of various fields according to the address received.
     *
     * @param address the address to display
     * @param updateMode whether the panel is in update mode
     */
    public void setFieldAddress(Address address, boolean updateMode) {
        // reset() runs first, which clears every field, drops the previous address and turns
        // update mode off until it is set again below.
        reset();
        // The argument is stored as given, even when it is null; the substitutes below only feed
        // the display, and getFieldAddress creates a fresh Address later if this is still null.
        this.address = address;
        if (address == null) {
            address = new Address();
        }
        // For a non-null argument this adds an empty Coordinate to the caller's own object, so the
        // contact getters below have something to read.
        if (address.getCoordinate() == null) {
            address.setCoordinate(new Coordinate());
        }
        super.setUpdateMode(updateMode);
        addressChoice.getjTextField().setText(address.getAddress());
        complement.getjTextField().setText(address.getComplement());
        // The numeric postal code goes through convertToString to become the field text.
        postalCode.getjTextField().setText(ToolsCommon.getInstance().convertToString(address.getPostalCode()));
        city.getjTextField().setText(address.getCity());
        country.getjTextField().setText(address.getCountry());
        phone.getjTextField().setText(address.getCoordinate().getPhone());
        gsm.getjTextField().setText(address.getCoordinate().getGsm());
        fax.getjTextField().setText(address.getCoordinate().getFax());
        email.getjTextField().setText(address.getCoordinate().getEmail());
        website.getjTextField().setText(address.getCoordinate().getWebSite());
    }

    /**
     * @return the field address objet before validation checks.
     */
    protected Address getFieldAddress() {
        // Error labels are cleared before the fields are read, so messages from an earlier attempt
        // do not stay while the new values are checked.
        resetError();
        if (this.address == null) {
            this.address = new Address();
        }
        if (this.address.getCoordinate() == null) {
            this.address.setCoordinate(new Coordinate());
        }
        address.setCity(city.getjTextField().getText());
        address.setCountry(country.getjTextField().getText());
        // The postal code text is converted to an Integer and then unboxed to an int.
        address.setPostalCode(ToolsCommon.getInstance().convertToNumber(postalCode.getjTextField().getText(), Integer.class).intValue());
        address.setAddress(addressChoice.getjTextField().getText());
        address.setComplement(complement.getjTextField().getText());

        address.getCoordinate().setEmail(email.getjTextField().getText());
        address.getCoordinate().setFax(fax.getjTextField().getText());
        address.getCoordinate().setGsm(gsm.getjTextField().getText());
        address.getCoordinate().setPhone(phone.getjTextField().getText());
        address.getCoordinate().setWebSite(website.getjTextField().getText());

        // Returns the held instance itself rather than a copy, so later edits reach every holder
        // of it.
        return address;
    }

    protected void resetError() {
    city.resetError();
    country.resetError();
    email.resetError();
    fax.resetError();
    gsm.resetError();
    phone.resetError();
    postalCode.resetError();
    addressChoice.resetError();
    complement.resetError();
    website.resetError();
}

    /**
     * Reset fields.
     */
    public void reset() {
        // The load flag stays true while the fields are cleared and is dropped at the end, so
        // whatever PanelCorePersist does with it covers the whole reset.
        super.setLoad(true);
        // Replaces the held address, so a later getFieldAddress writes into a new object rather
        // than the one last passed to setFieldAddress.
        address = new Address();
    city.reset();
    country.reset();
    email.reset();
    fax.reset();
    gsm.reset();
    phone.reset();
    postalCode.reset();
    addressChoice.reset();
    complement.reset();
    website.reset();
    super.setUpdateMode(false);
        super.setLoad(false);
}
}
