/*
 * Edits one CurrentImmobilization entity through a single text field for its label, on top of the
 * generic persist panel. setField loads an entity into the field and turns update mode on,
 * getField copies the text back into the held entity, and reset clears both and turns update mode
 * off. The save service comes from CurrentImmobilizationFactory. After a save the next panel is
 * the follow-up list, and on failure the form stays on this same panel.
 */
package com.galmelia.home.client.currentimmobilization;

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
import com.galmelia.home.client.service.currentimmobilization.CurrentImmobilizationFactory;
import com.galmelia.home.entity.currentimmobilization.CurrentImmobilization;

import java.awt.Component;

public class PanelHomeCurrentImmobilization extends PanelCorePersist<CurrentImmobilization>
{
	private CurrentImmobilization			currentImmobilization;
	private PanelCoreChoiceTextField	entitled=new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("current.immobilization"),true,false);
 	
	public PanelHomeCurrentImmobilization()
	{
		super(false,false);
		// The layout holds only the label field.
		super.init(null,new PanelCoreGridBagLayout[]{new PanelCoreGridBagLayout().addCmpBorder(new Component[]{entitled})});	
		// Links the error key "error.entitled" to the message "error.obligatory.max", shown in the
		// label field's error label.
		super.setShowError(new KeyMapping[]{
			new KeyMapping("error.entitled","error.obligatory.max",entitled.getjLabelError())
			});
	}
	
	public CurrentImmobilization getCurrentImmobilization(){
	    return currentImmobilization;
    }

	public PanelCoreInterfaceEnum getFirstLink(){
	    return PanelCoreEnum.PanelMenu;
	}
	
	public String getTitle(){		
		return MessageFactory.getMessageService().getBundleStructure("current.immobilization.informations");
	}
	
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage(){
		return PanelHomeEnum.PanelHomeCurrentImmobilization;
	}
	
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully(){
		return PanelHomeEnum.PanelHomeFollowCurrentImmobilization;
	}
	
	public AbstractModel getModelLinkStage()
	{
		// This form has no linked model for the stage, so it returns null.
		return null;
	}
	
	public PersistService<CurrentImmobilization> getPersistService(){
		// The raw cast lets the factory's service be returned as the generic PersistService for
		// this entity.
		return (PersistService)CurrentImmobilizationFactory.getCurrentImmobilizationService();
	}
	
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully(){
		return PanelHomeEnum.PanelHomeCurrentImmobilization;
	}
	
	@Override
	public void setField(CurrentImmobilization currentImmobilization){		
		// reset runs first because it replaces the held entity and turns update mode off, and the
		// next lines then overwrite both.
		reset();		
		this.currentImmobilization=currentImmobilization;
		super.setUpdateMode(true);
		// A null argument still leaves update mode on, with a fresh empty entity and an empty
		// field.
		if(this.currentImmobilization==null){
			this.currentImmobilization=new CurrentImmobilization();
		}
		entitled.getjTextField().setText(this.currentImmobilization.getEntitled());
	}
	
	@Override
	public CurrentImmobilization getField(){
		resetError();
		// Covers a call made before any setField or reset, so the text is never written into a
		// null entity.
		if(currentImmobilization==null){
			currentImmobilization=new CurrentImmobilization();
		}
		// The same instance the panel holds is changed and returned, so the caller and the panel
		// share one object.
		currentImmobilization.setEntitled(entitled.getjTextField().getText());
		return this.currentImmobilization;
	}
	
	protected void resetError(){
		entitled.resetError();
	}
	
	public void reset()
	{
		// The clearing runs between setLoad(true) and setLoad(false), the same bracket the
		// follow-up list uses around its filter resets.
		super.setLoad(true);
		resetError();
		currentImmobilization=new CurrentImmobilization();
		entitled.reset();
		super.setUpdateMode(false);		
		super.setLoad(false);
	}

	public 	PanelCoreInterfaceEnum
	getPanelFollow()
	{
		return PanelHomeEnum.PanelHomeFollowCurrentImmobilization;
	}
}
