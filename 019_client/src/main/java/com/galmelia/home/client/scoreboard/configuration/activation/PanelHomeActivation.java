/*
 * Edits five on/off flags of the current Profile through checkboxes on a persist panel: four blink
 * options grouped together and one menu activation option. reset clears the boxes and starts a
 * background load, and setField then copies the loaded profile into them. getField copies the
 * boxes back onto that same Profile object. Both getField and a successful save push the object to
 * PanelHomeFactory, and a successful save also refreshes the user info. A failed save leads back
 * to this panel, and a successful one goes to the configuration menu.
 */
package com.galmelia.home.client.scoreboard.configuration.activation;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.profile.ProfileFactory;
import com.galmelia.home.entity.profile.Profile;

import java.awt.Component;

public class PanelHomeActivation<ENTITY extends Profile> extends PanelCorePersist<ENTITY> {	
	/**
	 * Holds the profile last loaded or built. getField edits this object in place, so after that
	 * call it carries the checkbox values even if no save succeeds.
	 */
	private Profile profile;
	private PanelCoreChoiceCheckBox  blinkAdd = null;	
	private PanelCoreChoiceCheckBox blinkNextStage = null;
	private PanelCoreChoiceCheckBox blinkDownloadHelp = null;	
	private PanelCoreChoiceCheckBox blinkSeeData = null;
	private PanelCoreChoiceCheckBox activationMenuItem = null;	
	
	public PanelHomeActivation() {
		super(false, false);
		blinkAdd = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("add.button"));
		blinkNextStage = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("next.stage"));
		blinkDownloadHelp = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("download.help"));
		blinkSeeData = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("see.elements_"));
		activationMenuItem = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("down"));		
		super.init(null, new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout().addCmpBorder(MessageFactory.getMessageService().getBundleStructure("blink.button"),new Component[] { blinkAdd,blinkNextStage,blinkDownloadHelp,blinkSeeData })
						.addCmpBorder(MessageFactory.getMessageService().getBundleStructure("menu"),new Component[] { activationMenuItem })});
		super.setShowError(new KeyMapping[0]);
	}

	/**
	 * Update mode is set to true first, so every call starts from the update case. A null argument
	 * switches update mode off and shows the defaults of a fresh Profile instead.
	 */
	@SuppressWarnings("unchecked")
	public void setField(ENTITY profile) {
		this.profile = profile;
		super.setUpdateMode(true);
		if (this.profile == null) {
			super.setUpdateMode(false);
			this.profile = newProfile();
		}
		blinkAdd.getjCheckBox().setSelected(this.profile.isBlinkAdd());
		blinkNextStage.getjCheckBox().setSelected(this.profile.isBlinkNextStage());
		blinkDownloadHelp.getjCheckBox().setSelected(this.profile.isBlinkHelp());
		activationMenuItem.getjCheckBox().setSelected(this.profile.isActivationMenuItem());
		blinkSeeData.getjCheckBox().setSelected(this.profile.isBlinkSeeData());	
	}

	/**
	 * Clears error marks, builds a Profile if none was loaded yet, copies all five checkbox states
	 * onto it and publishes it to PanelHomeFactory before returning it. The factory therefore sees
	 * the edited values before the save result is known.
	 */
	@SuppressWarnings("unchecked")
	public ENTITY getField() {
		resetError();
		if (profile == null) {
			profile = newProfile();
		}
		profile.setBlinkAdd(blinkAdd.getjCheckBox().isSelected());
		profile.setBlinkNextStage(blinkNextStage.getjCheckBox().isSelected());
		profile.setBlinkHelp(blinkDownloadHelp.getjCheckBox().isSelected());
		profile.setActivationMenuItem(activationMenuItem.getjCheckBox().isSelected());
		profile.setBlinkSeeData(blinkSeeData.getjCheckBox().isSelected());
		setProfile(((ENTITY) profile));
		return ((ENTITY) profile);
	}

	/**
	 * After the base class handles the result, this republishes the saved profile to the factory
	 * and asks the user info service to refresh.
	 */
	@SuppressWarnings("unchecked")
	protected void setSuccessfully(Result result) {
		super.setSuccessfully(result);
		setProfile(((ENTITY) profile));
		InfoUserServiceFactory.getInfoUserService().refreshInfo();
	}

	protected void resetError() {
		blinkAdd.resetError();
		blinkNextStage.resetError();
		blinkDownloadHelp.resetError();
		blinkSeeData.resetError();
		activationMenuItem.resetError();
	}

	/**
	 * Sets the loading state before clearing the boxes. The state is cleared only in the worker's
	 * done step, after the loaded profile has been shown or an error has been reported.
	 */
	public void reset() {
		super.setLoad(true);
		blinkAdd.reset();
		blinkNextStage.reset();
		blinkDownloadHelp.reset();
		blinkSeeData.reset();
		activationMenuItem.reset();
		setProfile();
	}

	protected ENTITY newProfile() {
		return ((ENTITY) new Profile());
	}

	protected void setProfile(ENTITY profile) {
		PanelHomeFactory.getInstance().setProfile(profile);
	}

	protected void setProfile() {
		// Fetches the profile from the profile service in the background. done then fills the
		// boxes from that result, or shows a new Profile's defaults when no profile service is
		// present.
		new GalmeliaSwingWorker<Profile, Object>() {
			protected Profile doInBackground() throws Exception {
				return ProfileFactory.getProfileService().getProfile();
			}

			protected void done() {
				try {
					if (ProfileFactory.getProfileService() != null)
					{
						setField((ENTITY)(Profile)getSafe());						
					}
					else
					{
						setField(null);	
					}
					
					
				} catch (ErrorException ex) {
					// The ErrorException from getSafe is reported under error.get, and the boxes
					// keep the cleared values that reset gave them.
					MessageFactory.getMessageService().showMessageErrorException("error.get", PanelHomeActivation.class,
							ex);
				}
				// Runs after both the success path and the ErrorException path.
				PanelHomeActivation.this.setLoad(false);
			}
		}.execute();
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeContact;
	}

	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelHomeEnum.PanelHomeConfigurationMenu;
	}

	/**
	 * Both this getter and getPanelFollow return null.
	 */
	public AbstractModel getModelLinkStage() {
		return null;
	}

	public PersistService<ENTITY> getPersistService() {
		return ((PersistService) ProfileFactory.getProfileService());
	}

	/**
	 * A failed save leads back to this same panel.
	 */
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelHomeEnum.PanelHomeActivation;
	}

	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelHomeEnum.PanelHomeScoreboardMenu;
	}

	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelHomeEnum.PanelHomeConfigurationMenu;
	}

	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("blink.configuration");
	}

	public PanelCoreInterfaceEnum getPanelFollow() {
		return null;
	}

}
