/*
 * Opens the calculator dialog over the main frame, attached to the text component that invoked
 * this popup.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.panelutil.PanelCoreCopyPaste;
import com.galmelia.core.client.panelutil.calculator.DialogCalculator;

import javax.swing.text.JTextComponent;

@SuppressWarnings("serial")
public class PanelHomeCopyPaste extends PanelCoreCopyPaste {

	@Override
	public void showCalculator() {
		// getInvoker must return a JTextComponent, otherwise the cast throws ClassCastException.
		new DialogCalculator(PanelCoreFactory.getInstance().getFrameCoreSwing(), true, (JTextComponent) getInvoker());
	}

}
