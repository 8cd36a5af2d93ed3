/*
 * Fills a PayPalForm with the buyer's name, address and phone from the home profile, the current
 * user's login as email, and a notify URL read from configuration. createPayPalForm resolves the
 * profile, cached or fetched, passes it to initWithProfile and then applies the phone fallback.
 */
package com.galmelia.home.client.payment;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.payment.PanelCorePayment;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.info.Info;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.profile.ProfileFactory;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.coordinate.Coordinate;
import com.galmelia.home.entity.profile.Profile;
import com.dorlavia.paypal.PayPalForm;
import com.dorlavia.util.Config;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PanelHomeGalmeliaPayment extends PanelCorePayment {

    @Override
    protected PayPalForm createPayPalForm() {
        PayPalForm payPalForm = new PayPalForm();
        Profile profile = PanelHomeFactory.getInstance().getProfile();
        // Unlike the popups, this fetch runs synchronously in the calling thread; if it fails the
        // error is only logged, profile stays null, that null is stored in the cache and the form
        // gets no profile data.
        if(profile == null) {
            try {
                profile = ProfileFactory.getProfileService().getProfile();
            } catch (ErrorException ex) {
                Logger.getLogger(PanelHomeGalmeliaPayment.class.getName()).log(Level.SEVERE, null, ex);
            }
            PanelHomeFactory.getInstance().setProfile(profile);
        }
        initWithProfile(profile, payPalForm);
        // Whatever initWithProfile set, a null or blank phone is replaced by a fixed ten-digit
        // value, so the form always carries one.
        if(payPalForm.getPhone() == null || payPalForm.getPhone().trim().isEmpty()) {
            payPalForm.setPhone("0000000000");
        }
        Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
        if(info != null) {
            // The email always comes from the login, never from the profile's coordinate email.
            payPalForm.setEmail(info.getUser().getLogin());
        }
        payPalForm.setNotifyUrl(Config.getDefaultInstance().get("paypal.noyify.url"));
        return payPalForm;
    }

    private void initWithProfile(Profile profile, PayPalForm payPalForm) {
        if(profile != null && profile.getContact() != null) {
            Contact contact = profile.getContact();
            payPalForm.setFirstName(contact.getFirstName());
            payPalForm.setLastName(contact.getLastName());
            if(contact.getAddress() != null) {
                Address address = contact.getAddress();
                payPalForm.setAddress(address.getAddress());
                payPalForm.setCity(address.getCity());
                // Appending "" turns the postal code into the string the form's zip takes.
                payPalForm.setZip(address.getPostalCode() + "");
                if(address.getCoordinate() != null) {
                    Coordinate coordinate = address.getCoordinate();
                    // The phone number is preferred; the GSM number is used when it is null or
                    // empty, and if that is blank too createPayPalForm fills in the fixed value.
                    if(coordinate.getPhone() != null && !coordinate.getPhone().isEmpty()) {
                        payPalForm.setPhone(coordinate.getPhone());
                    } else {
                        payPalForm.setPhone(coordinate.getGsm());
                    }
                }
            }
        }
    }
}
