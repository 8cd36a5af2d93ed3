/*
 * Shows and edits the signed-in user's profile: personal details, two pictures, phone numbers,
 * postal address and web contacts. The constructor builds the widgets, groups them into three
 * layout blocks, binds the combo-box models, maps server error keys to field labels and sets the
 * button icons. reset clears the widgets and loads the stored profile on a background worker,
 * which passes it to setField. getField copies the widgets back into that same Profile object,
 * which the persist base class then saves. After a successful save, setSuccessfully publishes the
 * profile to the home factory and refreshes the user info.
 */
package com.galmelia.home.client.profile;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceImage;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.profile.model.ModelBloodGroupType;
import com.galmelia.home.client.profile.model.ModelProfileType;
import com.galmelia.home.client.service.profile.ProfileFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.contact.Contact;
import com.galmelia.home.entity.coordinate.Coordinate;
import com.galmelia.home.entity.profile.Profile;
import com.galmelia.home.entity.profile.model.BloodGroupType;
import com.galmelia.home.entity.profile.model.ProfileType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

public class PanelHomeProfile extends PanelCorePersist<Profile> {

	/**
	 * The one Profile object shared by setField, getField and setSuccessfully. getField writes the
	 * widget values into it in place, so the object that was loaded is the one that gets saved and
	 * published.
	 */
	private Profile profile;

	public Profile getProfile() {
		return profile;
	}

	private PanelCoreChoiceTextField lastName = null;
	private PanelCoreChoiceTextField firstName = null;
	private PanelCoreChoiceComboBox accountType = null;
	private PanelCoreChoiceTextField profession = null;
	private PanelCoreChoicePeriod dateBirth = null;
	private PanelCoreChoiceComboBox bloodGroupType = null;
	private PanelCoreChoiceTextField noSocialSecurity = null;

	private PanelCoreChoiceImage photo = null;
	private PanelCoreChoiceImage familyPhoto = null;

	private PanelCoreChoiceTextField phone = null;
	private PanelCoreChoiceTextField gsm = null;
	private PanelCoreChoiceTextField fax = null;

	private PanelCoreChoiceTextField addressChoice = null;
	private PanelCoreChoiceTextField complement = null;
	private PanelCoreChoiceTextField postalCode = null;
	private PanelCoreChoiceTextField city = null;
	private PanelCoreChoiceTextField country = null;

	private PanelCoreChoiceTextField email = null;
	private PanelCoreChoiceTextField webSite = null;

	/**
	 * The widgets must exist before init, setShowError and the style calls below, because each of
	 * those reads a widget or one of its sub-components.
	 */
	public PanelHomeProfile() {
		super(false, false);
		lastName = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("last.name"));
		firstName = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("first.name"));
		accountType = new PanelCoreChoiceComboBox(
				MessageFactory.getMessageService().getBundleStructure("profile.type"));
		// The avatar follows the selected profile type
		accountType.getjComboBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The selected label is turned back into its ProfileType. MOTHER picks the woman
				// avatar, FATHER the man avatar, and every other type falls to the child avatar.
				switch ((ProfileType) ModelProfileType.getInstance()
						.getEnum(accountType.getjComboBox().getSelectedItem())) {
				case MOTHER:
					photo.setImageGalmelia(ImageGalmeliaHomeEnum.AVATAR_WOMAN);
					break;
				case FATHER:
					photo.setImageGalmelia(ImageGalmeliaHomeEnum.AVATAR_MEN);
					break;
				default:
					photo.setImageGalmelia(ImageGalmeliaHomeEnum.AVATAR_CHILD);
					break;
				}
			}
		});
		profession = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("profession"));
		dateBirth = new PanelCoreChoicePeriod(
				MessageFactory.getMessageService().getBundleStructure("date.birth"));
		bloodGroupType = new PanelCoreChoiceComboBox(
				MessageFactory.getMessageService().getBundleStructure("blood.group"));
		noSocialSecurity = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("no.social.security"));

		photo = new PanelCoreChoiceImage(MessageFactory.getMessageService().getBundleStructure("avatar"),
				false, true);
		familyPhoto = new PanelCoreChoiceImage(
				MessageFactory.getMessageService().getBundleStructure("photo.family"), false, true,
				ImageGalmeliaHomeEnum.AVATAR_FAMILY);

		phone = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("phone"), false, false,
				true, true);
		gsm = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("gsm"),
				false, false, true, true);
		fax = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("fax"),
				false, false, true, true);

		addressChoice = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("address"));
		complement = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("address+"));
		postalCode = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("postal.code"));
		city = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("city"));
		country = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("country"));

		email = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("email"));

		webSite = new PanelCoreChoiceTextField(
				MessageFactory.getMessageService().getBundleStructure("web.site"));

		// Three layout blocks are built: identity fields, then pictures and phone numbers, then
		// address and web contacts. The first and third use addCmpBorder, and the middle one uses
		// plain addCmp. Note that the middle block places fax before gsm.
		super.init(null, new PanelCoreGridBagLayout[] {

				new PanelCoreGridBagLayout().addCmpBorder(new Component[] { lastName, firstName, accountType,
						profession, dateBirth, bloodGroupType, noSocialSecurity }),

				new PanelCoreGridBagLayout().addCmp(new Component[] { photo, familyPhoto, phone, fax, gsm }),

				new PanelCoreGridBagLayout().addCmpBorder(new Component[] { addressChoice, complement,
						postalCode, city, country, email, webSite }) });

		// Binding the models fills both combo boxes. After this, getString and getEnum can convert
		// between a selected label and its enum, which setField and getField rely on.
		ModelBloodGroupType.getInstance().setComboBox(bloodGroupType.getjComboBox());
		ModelProfileType.getInstance().setComboBox(accountType.getjComboBox());

		// Each mapping pairs a server error key with a message key and the error label that shows
		// it. The city label takes two keys, one for a length limit and one for a required value.
		// Fields with no mapping, such as profession, date of birth and the combo boxes, never
		// show a server error.
		super.setShowError(new KeyMapping[] {
				new KeyMapping("error.first.name", "error.obligatory.size",
						firstName.getjLabelError()),
				new KeyMapping("error.last.name", "error.obligatory.size",
						lastName.getjLabelError()),
				new KeyMapping("error.complement", "error.obligatory.max",
						complement.getjLabelError()),
				new KeyMapping("error.address", "error.obligatory.max",
						addressChoice.getjLabelError()),
				new KeyMapping("error.city", "error.obligatory.max", city.getjLabelError()),
				new KeyMapping("error.city.1", "error.obligatory", city.getjLabelError()),
				new KeyMapping("error.no.social.security", "error.obligatory",
						noSocialSecurity.getjLabelError()),
				new KeyMapping("error.postal.code.1", "error.obligatory",
						postalCode.getjLabelError()),
				new KeyMapping("error.country", "error.obligatory.max",
						country.getjLabelError()),
				new KeyMapping("error.phone", "error.obligatory.max",
						phone.getjLabelError()),
				new KeyMapping("error.gsm", "error.obligatory.max",
						gsm.getjLabelError()),
				new KeyMapping("error.fax", "error.obligatory.max",
						fax.getjLabelError()),
				new KeyMapping("error.email", "error.obligatory.max",
						email.getjLabelError()),
				new KeyMapping("error.web.site", "error.obligatory.max",
						webSite.getjLabelError()) });

		// The title buttons get icons: a calendar for the birth date, a phone for the three number
		// fields, a contact icon for the profile type and a mail icon for the email. All use the
		// same style, with the same "Center" and "West" placement arguments.
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CALENDAR,
				dateBirth.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");

		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE,
				fax.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE,
				gsm.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PHONE,
				phone.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CONTACT,
				accountType.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");

		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.MAIL,
				email.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");

	}

	/**
	 * Link to the main menu.
	 */
	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public void setField(Profile accountHome) {
		profile = accountHome;
		super.setUpdateMode(true);
		if (profile == null) {
			super.setUpdateMode(false);
			profile = new Profile();
		}
		// Missing Contact, Address and Coordinate objects are created before any widget is filled.
		// Without them, chains such as getContact().getAddress().getCoordinate() would throw, and
		// getField would have nowhere to write.
		if (profile.getContact() == null) {
			profile.setContact(new Contact());
		}
		if (profile.getContact().getAddress() == null) {
			profile.getContact().setAddress(new Address());
		}
		if (profile.getContact().getAddress().getCoordinate() == null) {
			profile.getContact().getAddress().setCoordinate(new Coordinate());
		}

		// Both pictures come from stored bytes through ToolsCommon.getIcon. The avatar lives on
		// the Contact, while the family photo lives on the Profile itself.
		photo.setIcon(ToolsCommon.getInstance().getIcon(profile.getContact().getPhoto()));
		familyPhoto
				.setIcon(ToolsCommon.getInstance().getIcon(profile.getFamilyPhoto()));
		firstName.getjTextField().setText(profile.getContact().getFirstName());
		lastName.getjTextField().setText(profile.getContact().getLastName());
		profession.getjTextField().setText(profile.getContact().getProfession());
		noSocialSecurity.getjTextField().setText(profile.getNoSocialSecurity());
		dateBirth.setDate(profile.getContact().getDateBirth());
		// Each combo box is selected by label. The enum stored on the profile is first turned into
		// the label its model shows.
		bloodGroupType.getjComboBox().setSelectedItem(
				ModelBloodGroupType.getInstance().getString(
						profile.getBloodGroupType()));
		accountType.getjComboBox().setSelectedItem(
				ModelProfileType.getInstance().getString(
						profile.getProfileType()));
		addressChoice.getjTextField()
				.setText(profile.getContact().getAddress().getAddress());
		complement.getjTextField().setText(
				profile.getContact().getAddress().getComplement());

		// The postal code is a number on Address, so it is converted to text before it fills the
		// field.
		postalCode.getjTextField()
				.setText(
						ToolsCommon.getInstance().convertToString(
								profile.getContact().getAddress().getPostalCode()));
		city.getjTextField().setText(profile.getContact().getAddress().getCity());
		country.getjTextField().setText(profile.getContact().getAddress().getCountry());

		phone.getjTextField().setText(
				profile.getContact().getAddress().getCoordinate().getPhone());
		gsm.getjTextField().setText(
				profile.getContact().getAddress().getCoordinate().getGsm());

		fax.getjTextField().setText(
				profile.getContact().getAddress().getCoordinate().getFax());
		email.getjTextField().setText(profile.getContact().getAddress().getCoordinate()
				.getEmail());

		webSite.getjTextField().setText(
				profile.getContact().getAddress().getCoordinate().getWebSite());

	}

	@Override
	public Profile getField() {
		resetError();
		if (profile == null) {
			profile = new Profile();
		}
		if (profile.getContact() == null) {
			profile.setContact(new Contact());
		}
		if (profile.getContact().getAddress() == null) {
			profile.getContact().setAddress(new Address());
		}
		if (profile.getContact().getAddress().getCoordinate() == null) {
			profile.getContact().getAddress().setCoordinate(new Coordinate());
		}

		try {
			// The icons are turned back into bytes. If that fails with an IOException, an error
			// message is shown, but the method goes on and returns the profile with its other
			// fields filled.
			profile.getContact().setPhoto(
					ToolsCommon.getInstance().getBytes(photo.getIcon()));
			profile.setFamilyPhoto(ToolsCommon.getInstance().getBytes(familyPhoto.getIcon()));
		} catch (IOException e) {
			MessageFactory.getMessageService().showMessageErrorException(
					"error.image", PanelHomeProfile.class, new ErrorException(e));
		}

		profile.getContact().setFirstName(firstName.getjTextField().getText());
		profile.getContact().setLastName(lastName.getjTextField().getText());
		profile.getContact().setProfession(profession.getjTextField().getText());
		profile.setNoSocialSecurity(noSocialSecurity.getjTextField().getText());
		profile.getContact().setDateBirth(dateBirth.getDate());
		// Both combo selections are turned from labels back into enums through the models bound in
		// the constructor.
		profile.setBloodGroupType((BloodGroupType) ModelBloodGroupType.getInstance()
				.getEnum(bloodGroupType.getjComboBox().getSelectedItem()));
		profile.setProfileType((ProfileType) ModelProfileType.getInstance().getEnum(
				accountType.getjComboBox().getSelectedItem()));

		profile.getContact().getAddress().setCity(city.getjTextField().getText());
		profile.getContact().getAddress().setCountry(country.getjTextField().getText());
		// The postal code text goes through convertToNumber as an Integer and is then unboxed with
		// intValue.
		profile.getContact()
				.getAddress()
				.setPostalCode(
						ToolsCommon.getInstance()
								.convertToNumber(postalCode.getjTextField().getText(),
										Integer.class).intValue());

		profile.getContact().getAddress().setAddress(addressChoice.getjTextField().getText());
		profile.getContact().getAddress().setComplement(complement.getjTextField().getText());
		profile.getContact().getAddress().getCoordinate().setEmail(email.getjTextField().getText());
		profile.getContact().getAddress().getCoordinate().setFax(fax.getjTextField().getText());
		profile.getContact().getAddress().getCoordinate().setGsm(gsm.getjTextField().getText());
		profile.getContact().getAddress().getCoordinate().setPhone(phone.getjTextField().getText());
		profile.getContact().getAddress().getCoordinate().setWebSite(webSite.getjTextField().getText());
		// The filled profile is published to the home factory even before it is saved.
		// setSuccessfully publishes it again once the save succeeds.
		PanelHomeFactory.getInstance().setProfile(profile);
		return profile;
	}

	@Override
	protected void setSuccessfully(Result result) {
		super.setSuccessfully(result);
		PanelHomeFactory.getInstance().setProfile(profile);
		InfoUserServiceFactory.getInfoUserService().refreshInfo();
	}

	@Override
	protected void resetError() {
		firstName.resetError();
		lastName.resetError();
		dateBirth.resetError();
		bloodGroupType.resetError();
		accountType.resetError();
		noSocialSecurity.resetError();
		profession.resetError();

		photo.resetError();
		familyPhoto.resetError();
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
	}

	@Override
	public void reset() {

		super.setLoad(true);
		firstName.reset();
		lastName.reset();
		dateBirth.reset();
		bloodGroupType.reset();
		accountType.reset();
		noSocialSecurity.reset();
		profession.reset();

		photo.reset();
		familyPhoto.reset();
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

		// The service call runs off the event thread. done runs back on the Swing event thread, so
		// it may touch widgets there.
		new GalmeliaSwingWorker<Profile, Object>() {

			@Override
			protected Profile doInBackground() throws Exception {
				return ProfileFactory.getProfileService()
						.getProfile();
			}

			protected void done() {

				try {
					if (ProfileFactory.getProfileService() != null) {
						// A missing profile service leads to setField(null), which shows a blank
						// new profile in insert mode. A failing getSafe shows the "error.get"
						// message instead, and the fields stay cleared.
						setField(getSafe());
					} else {
						setField(null);
					}
				} catch (ErrorException e) {
					MessageFactory.getMessageService().showMessageErrorException(
							"error.get", PanelHomeProfile.class, e);
				}
				setLoad(false);
			}
		}.execute();

	}

	/**
	 * Link to the contact panel.
	 */
	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeContact;
	}

	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public AbstractModel getModelLinkStage() {
		return null;
	}

	@Override
	public PersistService<Profile> getPersistService() {
		return (PersistService) ProfileFactory.getProfileService();
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelHomeEnum.PanelHomeProfile;
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("profile.informations");
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		return null;
	}

	@Override
	public String videoUrl() {
		return MessageFactory.getMessageService().getBundleUrlVideo(
				getClass().getSimpleName().toLowerCase());
	}

}
