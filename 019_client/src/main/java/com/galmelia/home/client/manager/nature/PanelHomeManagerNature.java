/*
 * Edits one Nature entity inside the PanelCorePersist framework through a language combo, a label
 * text field and a part-type combo. The label is stored per language in the entity's Language
 * object. Each key release writes the text under the selected language, and a change of language
 * reloads the field from the entity. setField loads an entity and enters update mode, getField
 * copies the part type into the entity and returns it, and reset swaps in a blank one. The other
 * overrides name the screens to navigate to and the persist service.
 */
package com.galmelia.home.client.manager.nature;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.model.ModelPartType;
import com.galmelia.home.client.service.nature.NatureFactory;
import com.galmelia.home.entity.language.Language;
import com.galmelia.home.entity.model.PartType;
import com.galmelia.home.entity.nature.Nature;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;

@SuppressWarnings("serial")
public class PanelHomeManagerNature extends PanelCorePersist<Nature> {

	// ////Field//////////////////////////////////////////
	private Nature nature;

	private PanelCoreChoiceTextField entitled = new PanelCoreChoiceTextField(
			MessageFactory.getMessageService().getBundleStructure("entitled"),
			true, false);

	private PanelCoreChoiceComboBox locale;

	private PanelCoreChoiceComboBox partType = new PanelCoreChoiceComboBox(
			MessageFactory.getMessageService().getBundleStructure("type"), false);

	public PanelHomeManagerNature() {
		super(false, false);
		locale = new PanelCoreChoiceComboBox(MessageFactory
				.getMessageService().getBundleStructure("language"), false);
		super.init(
				null,
				new PanelCoreGridBagLayout[] { new PanelCoreGridBagLayout()
						.addCmp(new Component[] { locale, entitled, partType }) });
		// The error key has the default language appended with no separator; for example
		// "error.entitled" plus "fr" gives "error.entitledfr". Errors appear in the label field's
		// error label.
		super.setShowError(new KeyMapping[] { new KeyMapping(
				"error.entitled" + Locale.getDefault().getLanguage(),
				"error.obligatory.size", entitled.getjLabelError()) });

		ModelPartType.getInstance().setComboBox(partType.getjComboBox());

		Locale[] langs = Language.locales;
		// Items are language codes such as "en", and getjComboBoxLocale turns the selected code
		// back into a Locale. The listener is attached only after filling, so the selection event
		// that the first addItem fires does not reach refreshEntitled.
		if (langs != null) {
			for (Locale lang : langs) {
				locale.getjComboBox().addItem(lang.getLanguage());
			}
		}

		locale.getjComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PanelHomeManagerNature.this.jComboBoxActionPerformed(e);
			}
		});

		// Store the typed label for the language currently selected
		entitled.getjTextField().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Relies on nature and its Language being non-null, which setField, getField and
				// reset each guarantee.
				nature.getLocale().setEntitled(getjComboBoxLocale(),
						entitled.getjTextField().getText());
			}
		});
	}

	public void jComboBoxActionPerformed(ActionEvent e) {
		refreshEntitled();
	}

	private Locale getjComboBoxLocale() {
		return new Locale((String) locale.getjComboBox().getSelectedItem());
	}

	/**
	 * Shows the label stored for the selected language, or blank when there is no entity or
	 * Language yet.
	 */
	private void refreshEntitled() {
		if (nature == null || nature.getLocale() == null) {
			entitled.getjTextField().setText("");
		} else {
			entitled.getjTextField().setText(
					nature.getLocale().getEntitled(getjComboBoxLocale()));
		}
	}

	// ////Getter /Setter//////////////////////////////////
	public Nature getNature() {
		return nature;
	}

	// ////Abstract//////////////////////////////////////
	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelManagerMenu;
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure(
				"nature.informations");
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return PanelHomeEnum.PanelHomeManagerNature;
	}

	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelHomeEnum.PanelHomeManagerFollowNature;
	}

	@Override
	public AbstractModel getModelLinkStage() {
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public PersistService<Nature> getPersistService() {
		return (PersistService) NatureFactory.getNatureService();
	}

	/**
	 * A failed persist keeps this editing screen; a successful one goes to the nature follow
	 * screen.
	 */
	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelHomeEnum.PanelHomeManagerNature;
	}

	// ////Field//////////////////////////////////////

	@Override
	public void setField(Nature nature) {
		reset();
		this.nature = nature;
		// Set after reset, which turns update mode off, so a loaded entity always ends in update
		// mode, even when null is passed.
		super.setUpdateMode(true);

		if (this.nature == null) {
			this.nature = new Nature();
		}
		if (this.nature.getLocale() == null) {
			this.nature.setLocale(new Language());
		}
		// ModelPartType converts the part type to its combo string. The label field is filled
		// through refreshEntitled for whichever language is selected.
		partType.getjComboBox().setSelectedItem(
				ModelPartType.getInstance().getString(
						this.nature.getPartType()));

		refreshEntitled();
	}

	@Override
	public Nature getField() {
		resetError();
		if (nature == null) {
			nature = new Nature();
		}
		if (nature.getLocale() == null) {
			nature.setLocale(new Language());
		}
		// The label text is not read here, because the key listener has already stored it in the
		// Language. Each call writes only changeable and part type.
		nature.setChangeable(false);
		nature.setPartType((PartType) ModelPartType.getInstance().getEnum(
				partType.getjComboBox().getSelectedItem()));
		refreshEntitled();
		return nature;

	}

	@Override
	protected void resetError() {
		entitled.resetError();
		partType.resetError();
		locale.resetError();
	}

	@Override
	public void reset() {
		// Clears the fields between setLoad(true) and setLoad(false). locale.reset runs before
		// refreshEntitled so the blank label matches the reset language.
		super.setLoad(true);
		resetError();
		nature = new Nature();
		nature.setLocale(new Language());
		entitled.reset();
		partType.reset();
		locale.reset();

		refreshEntitled();

		super.setUpdateMode(false);
		super.setLoad(false);
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		return PanelHomeEnum.PanelHomeManagerFollowNature;
	}

}
