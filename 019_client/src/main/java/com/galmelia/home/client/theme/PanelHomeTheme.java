/*
 * Form panel for creating or editing a theme through a single label field. setField loads a theme,
 * or a fresh one when given null, and switches the panel to update mode. getField copies the field
 * text back into the held theme, and reset clears the field, its errors and the held theme. The
 * other methods tell PanelCorePersist which service saves themes and which panels to link to or
 * open after success and failure.
 */
package com.galmelia.home.client.theme;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.service.PersistService;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.service.theme.ThemeFactory;
import com.galmelia.home.entity.theme.Theme;

import java.awt.Component;

public class PanelHomeTheme extends PanelCorePersist<Theme>
{
	private Theme theme;
	private PanelCoreChoiceTextField entitled = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("theme"), true, false);

	public PanelHomeTheme()
	{
		super(false, false);
		// The one field is laid out inside a bordered grid.
		super.init(null, new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout().addCmpBorder(new Component[]{entitled})});
		// Ties the error.entitled key and the error.obligatory.size message to the field's error
		// label.
		super.setShowError(new KeyMapping[]{
			new KeyMapping("error.entitled", "error.obligatory.size", entitled.getjLabelError())
			});
	}

	public PanelCoreInterfaceEnum getFirstLink(){
		return PanelCoreEnum.PanelMenu;
	}

	public PanelCoreInterfaceEnum getSecondLink(){
		return PanelHomeEnum.PanelHomeBddMenu;
	}

	public String getTitle(){
		return MessageFactory.getMessageService().getBundleStructure("theme.informations");
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage(){
		return PanelHomeEnum.PanelHomeTheme;
	}

	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully(){
		return PanelHomeEnum.PanelHomeFollowTheme;
	}

	public AbstractModel getModelLinkStage()
	{
		return null;
	}

	public PersistService<Theme> getPersistService(){
		// Raw cast so the theme service can be returned as the PersistService the base class works
		// with.
		return (PersistService) ThemeFactory.getThemeService();
	}

	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully(){
		return PanelHomeEnum.PanelHomeTheme;
	}

	@Override
	public void setField(Theme theme){
		// reset turns update mode off and replaces the held theme. It must therefore run before
		// the assignment and setUpdateMode(true), or it would undo them.
		reset();
		this.theme = theme;
		super.setUpdateMode(true);
		if(this.theme == null){
			this.theme = new Theme();
		}
		entitled.getjTextField().setText(this.theme.getEntitled());
	}

	@Override
	public Theme getField(){
		resetError();
		// Guards against a null theme, so getField never returns null.
		if(theme == null){
			theme = new Theme();
		}
		theme.setEntitled(entitled.getjTextField().getText());
		return this.theme;
	}

	protected void resetError(){
		entitled.resetError();
	}

	public void reset()
	{
		super.setLoad(true);
		resetError();
		theme = new Theme();
		entitled.reset();
		// reset leaves the panel out of update mode; only setField turns update mode back on.
		super.setUpdateMode(false);
		super.setLoad(false);
	}

	public PanelCoreInterfaceEnum getPanelFollow()
	{
		return PanelHomeEnum.PanelHomeFollowTheme;
	}
}
