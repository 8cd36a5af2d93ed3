/*
 * Provides an editing form for an employee, stored as a Tier. The constructor builds labelled
 * inputs for identity, dates, pay, photo, address, contact details and observation, and lays them
 * out in three grid sections. It also links error keys to each field's error label and puts images
 * on the title buttons. setField copies a Tier into the inputs, getField writes the inputs back
 * into the same held Tier and returns it, and reset clears every input and starts a new Tier. The
 * employe field is the state they share: reset and setField replace it, and getField mutates it.
 * The overridden getters give the base persist panel its titles, its navigation targets before and
 * after a save, and the service that persists the Tier.
 */
package com.galmelia.home.client.employe;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceImage;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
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
import com.galmelia.home.client.service.tier.TierFactory;
import com.galmelia.home.client.style.ImageGalmeliaHomeEnum;
import com.galmelia.home.entity.address.Address;
import com.galmelia.home.entity.coordinate.Coordinate;
import com.galmelia.home.entity.logo.Logo;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.tier.Tier;

import java.awt.Component;
import java.io.IOException;

/**
 * Panel to manage an {@link Tier employe}
 * 
 */
public class PanelHomeEmploye extends PanelCorePersist<Tier> {

	// attributes
	private Tier employe;

	// photo
	private PanelCoreChoiceImage photo = new PanelCoreChoiceImage(MessageFactory.getMessageService()
			.getBundleStructure("photo"), false, true, ImageGalmeliaHomeEnum.AVATAR_MEN);

	// tier
	private PanelCoreChoiceTextField lastName, firstName;
	/**
	 * Period choosers exchange values with the Tier through setDate and getDate rather than
	 * through a text field.
	 */
	private PanelCoreChoicePeriod dateBirth, dateEntry, dateExit;
	/**
	 * grossPay holds text that getField parses to a Double, and setField formats it back, while
	 * post and nSocialSecurity are copied as plain strings.
	 */
	private PanelCoreChoiceTextField grossPay, post, nSocialSecurity;

	// address
	private PanelCoreChoiceTextField addressChoice, complement, postalCode, city, country;

	// coordinate
	private PanelCoreChoiceTextField phone, gsm, fax, email;

	// observation
	private PanelCoreChoiceTextArea observation = new PanelCoreChoiceTextArea(MessageFactory.getMessageService()
			.getBundleStructure("observation"));

	/**
	 * Construct the panel
	 */
	public PanelHomeEmploye() {
		// The base constructor runs before any component here exists, so the layout is handed over
		// later through super.init, only after every field has been built.
		super(false, false);
		
		// init components

		// tier
		lastName = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("last.name"),
				true, false);
		firstName = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("first.name"),
				true, false);
		dateBirth = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date.birth"));
		dateEntry = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date.entry"));
		dateExit = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("date.exit"));
		nSocialSecurity = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure(
				"n.social.security"));
		// grossPay uses the same four-flag constructor as phone, gsm, fax and email but with its
		// second flag true; its title button later receives the currency image.
		grossPay = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("gross.pay"),
				false, true, true, true);
		post = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("post"));

		// address
		addressChoice = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("address"));
		// The complement line is labelled with the bundle key "address+".
		complement = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("address+"));
		postalCode = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("postal.code"));
		// city, country
		city = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("city"));
		// city's error label is the target of two error mappings below, "error.city" and
		// "error.city.1", while postalCode receives only "error.postal.code.1".
		country = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("country"));

		// coordinate
		phone = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("phone"), false,
				false, true, true);
		gsm = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("gsm"), false, false,
				true, true);
		fax = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("fax"), false, false,
				true, true);
		email = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("email"), false,
				false, true, true);

		// init panel
		super.init(null, new PanelCoreGridBagLayout[] {
				// tier
				new PanelCoreGridBagLayout().addCmpBorder(new Component[] { lastName, firstName, post, dateBirth,
						nSocialSecurity, dateEntry, dateExit }),
				// photo, coordinate
				new PanelCoreGridBagLayout().addCmp(new Component[] { photo, phone, fax, gsm, email, grossPay }),
				new PanelCoreGridBagLayout().addCmpBorder(new Component[] { addressChoice, complement, postalCode,
						city, country, observation }) });

		// errors
		super.setShowError(new KeyMapping[] {
				new KeyMapping("error.first.name", "error.obligatory.size", firstName.getjLabelError()),
				new KeyMapping("error.observation", "error.obligatory.max", observation.getjLabelError()),
				new KeyMapping("error.last.name", "error.obligatory.size", lastName.getjLabelError()),
				new KeyMapping("error.post", "error.obligatory.max", post.getjLabelError()),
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
				new KeyMapping("error.n.social.security", "error.obligatory.max", nSocialSecurity.getjLabelError()) });

		// style
		// calendar image
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateBirth.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		// Each of the three period choosers gets the same calendar image on its own title button.
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateEntry.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CALENDAR, dateExit.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");

		// currency image
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.CURRENCY, grossPay.getjButtonTitle(),
						StyleConstants.imageButtonChoice, "Center", "West");

		// coordinate image
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.PHONE, fax.getjButtonTitle(), StyleConstants.imageButtonChoice,
						"Center", "West");
		// fax, gsm and phone share the phone image, and email gets the mail image.
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.PHONE, gsm.getjButtonTitle(), StyleConstants.imageButtonChoice,
						"Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.PHONE, phone.getjButtonTitle(), StyleConstants.imageButtonChoice,
						"Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.MAIL, email.getjButtonTitle(), StyleConstants.imageButtonChoice,
						"Center", "West");

	}

	/**
	 * Get the {@link Tier employe}
	 * 
	 * @return a {@link Tier employe}
	 */
	public Tier getTier() {
		// Returns the held instance itself, not a copy: the Tier last given to setField, the blank
		// one created by reset, or the one filled in by getField.
		return employe;
	}

	/**
	 * The first navigation link always leads to the core menu, and the second leads to the
	 * employee follow-up panel.
	 */
	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeFollowEmploye;
	}

	@Override
	public String getTitleSecondLink() {
		// The second link's title is read from the "personal" bundle entry.
		return MessageFactory.getMessageService().getBundleStructure("personal");
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("employe.informations");
	}

	/**
	 * The stage link points back at this panel itself, and getModelLinkStage below supplies no
	 * model for it.
	 */
	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeEmploye;
	}

	/**
	 * After a successful save the user is sent to the employee follow-up panel, the same target as
	 * the second link.
	 */
	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelHomeEnum.PanelHomeFollowEmploye;
	}

	@Override
	public AbstractModel getModelLinkStage() {
		return null;
	}

	/**
	 * The raw cast makes the tier service usable as a PersistService<Tier> with no compile-time
	 * generic check.
	 */
	@Override
	public PersistService<Tier> getPersistService() {
		return (PersistService) TierFactory.getTierService();
	}

	/**
	 * If the save fails, navigation stays on this employee panel.
	 */
	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelHomeEnum.PanelHomeEmploye;
	}

	@Override
	public void setField(Tier employe) {
		// reset
		reset();
		// reset runs first because it replaces employe with a blank Tier and turns update mode
		// off. Only after that is the given Tier stored and update mode turned on; doing these the
		// other way round would wipe both.
		this.employe = employe;
		super.setUpdateMode(true);
		// make sure employe, address and coordinate exist
		if (this.employe == null)
			this.employe = new Tier();
		// Passing null yields a blank Tier that is still in update mode. Missing Address and
		// Coordinate objects are created so the chained getters below cannot throw.
		if (this.employe.getAddress() == null)
			this.employe.setAddress(new Address());
		if (this.employe.getAddress().getCoordinate() == null)
			this.employe.getAddress().setCoordinate(new Coordinate());

		// photo (logo)
		byte[] logoBytes = null;
		// When there is no logo, logoBytes stays null and is passed to getIcon as null.
		if (this.employe.getLogo() != null) {
			logoBytes = this.employe.getLogo().getBytes();
		}
		photo.setIcon(ToolsCommon.getInstance().getIcon(logoBytes));

		// set field
		// tier
		firstName.getjTextField().setText(this.employe.getFirstName());
		lastName.getjTextField().setText(this.employe.getLastName());
		dateBirth.setDate(this.employe.getDateBirth());
		dateEntry.setDate(this.employe.getDateEntry());
		dateExit.setDate(this.employe.getDateExit());
		post.getjTextField().setText(this.employe.getPost());
		nSocialSecurity.getjTextField().setText(this.employe.getnSocialSecurity());
		// Numeric values such as the Double gross pay and the Integer postal code are turned into
		// text by convertToString before they are shown.
		grossPay.getjTextField().setText(ToolsCommon.getInstance().convertToString(this.employe.getGrossPay()));
		observation.getjTextArea().setText(this.employe.getObservation());
		// address
		addressChoice.getjTextField().setText(this.employe.getAddress().getAddress());
		complement.getjTextField().setText(this.employe.getAddress().getComplement());
		postalCode.getjTextField().setText(
				ToolsCommon.getInstance().convertToString(this.employe.getAddress().getPostalCode()));
		city.getjTextField().setText(this.employe.getAddress().getCity());
		country.getjTextField().setText(this.employe.getAddress().getCountry());
		// coordinate
		phone.getjTextField().setText(this.employe.getAddress().getCoordinate().getPhone());
		gsm.getjTextField().setText(this.employe.getAddress().getCoordinate().getGsm());
		fax.getjTextField().setText(this.employe.getAddress().getCoordinate().getFax());
		email.getjTextField().setText(this.employe.getAddress().getCoordinate().getEmail());
	}

	/**
	 * Error labels are cleared first, so labels left over from an earlier save attempt do not stay
	 * visible beside the newly read values.
	 */
	@Override
	public Tier getField() {
		// reset error
		resetError();
		// make sure employe, address and coordinate exist
		if (employe == null)
			employe = new Tier();
		// Address and Coordinate are created when missing, as in setField, so the setters below
		// always have objects to write into.
		if (employe.getAddress() == null)
			employe.setAddress(new Address());
		if (employe.getAddress().getCoordinate() == null)
			employe.getAddress().setCoordinate(new Coordinate());

		// set field
		// tier
		employe.setTierName(firstName.getjTextField().getText() + " " + lastName.getjTextField().getText());
		// The tier name set just above joins the two names with one space, so "Ann" and "Lee" give
		// "Ann Lee" and two empty fields still give " ". Every Tier saved from this panel gets
		// part type TAXE.
		employe.setPartType(PartType.TAXE);
		// logo
		try {
			// The logo is rebuilt from the photo icon on every call and is named after the tier
			// name, which is why the tier name is set first. If getBytes throws, an error message
			// is shown, the Tier keeps its previous logo, and the remaining fields are still
			// copied.
			Logo logo = new Logo(ToolsCommon.getInstance().getBytes(photo.getIcon()));
			logo.setName(employe.getTierName());
			employe.setLogo(logo);
		} catch (IOException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.image", PanelHomeEmploye.class,
					new ErrorException(ex));
		}
		employe.setFirstName(firstName.getjTextField().getText());
		employe.setLastName(lastName.getjTextField().getText());
		employe.setPost(post.getjTextField().getText());
		employe.setnSocialSecurity(nSocialSecurity.getjTextField().getText());
		employe.setDateBirth(dateBirth.getDate());
		employe.setDateEntry(dateEntry.getDate());
		employe.setDateExit(dateExit.getDate());
		// address
		employe.getAddress().setCity(city.getjTextField().getText());
		employe.getAddress().setCountry(country.getjTextField().getText());
		// The postal code text is converted to an Integer, so "75001" is stored as 75001.
		employe.getAddress().setPostalCode(
				ToolsCommon.getInstance().convertToNumber(postalCode.getjTextField().getText(), Integer.class));
		employe.getAddress().setAddress(addressChoice.getjTextField().getText());
		employe.getAddress().setComplement(complement.getjTextField().getText());
		// coordinate
		employe.getAddress().getCoordinate().setEmail(email.getjTextField().getText());
		employe.getAddress().getCoordinate().setFax(fax.getjTextField().getText());
		employe.getAddress().getCoordinate().setGsm(gsm.getjTextField().getText());
		employe.getAddress().getCoordinate().setPhone(phone.getjTextField().getText());
		// observation
		employe.setObservation(observation.getjTextArea().getText());
		// grossPay
		employe.setGrossPay(ToolsCommon.getInstance().convertToNumber(grossPay.getjTextField().getText(), Double.class));
		// mark as employe
		employe.setEmploye(true);

		// The flag set just above marks every Tier returned here as an employee. Because the held
		// instance is returned, a later getField call overwrites the same object.
		return employe;
	}

	/**
	 * Reset error
	 */
	protected void resetError() {
		// Clears the error labels of all nineteen components, including the photo and the three
		// period choosers, which have no error mapping in the constructor.
		firstName.resetError();
		lastName.resetError();
		dateBirth.resetError();
		dateEntry.resetError();
		dateExit.resetError();
		nSocialSecurity.resetError();
		grossPay.resetError();
		post.resetError();
		photo.resetError();
		city.resetError();
		country.resetError();
		email.resetError();
		fax.resetError();
		gsm.resetError();
		phone.resetError();
		postalCode.resetError();
		addressChoice.resetError();
		complement.resetError();
		observation.resetError();
	}

	/**
	 * Events stay disabled while the components are cleared one by one, so no listener reacts to a
	 * half-reset form. Update mode is then set to false, marking the form as a new entry, and
	 * events are enabled again only as the very last step.
	 */
	@Override
	public void reset() {
		// disable event
		super.setLoad(true);
		// create new employe
		employe = new Tier();
		// reset components
		firstName.reset();
		lastName.reset();
		dateBirth.reset();
		post.reset();
		photo.reset();
		dateEntry.reset();
		dateExit.reset();
		nSocialSecurity.reset();
		grossPay.reset();
		city.reset();
		country.reset();
		email.reset();
		fax.reset();
		gsm.reset();
		phone.reset();
		postalCode.reset();
		addressChoice.reset();
		complement.reset();
		observation.reset();
		// enable event
		super.setUpdateMode(false);
		super.setLoad(false);
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		// The follow panel is the same employee follow-up panel used as the second link and as the
		// target after a successful save.
		return PanelHomeEnum.PanelHomeFollowEmploye;
	}

}
