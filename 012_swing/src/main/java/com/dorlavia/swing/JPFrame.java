/*
 * Wraps whatever is set as the content pane in the centre of a fixed BorderLayout panel, lets
 * setTitlePanel put a component in its north slot, and has getContentPane return the wrapped
 * container rather than the wrapper.
 */
package com.dorlavia.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * JPFrame.
 *
 */
public class JPFrame extends JFrame {

	/** The main content pane of this component */
	private final JPanel centerContentPaneWrapper = new JPanel(new BorderLayout());

	private Container realContentPane;

	/**
	 * Creates a new JPFrame with an empty title. 
	 */
	public JPFrame() {
		// Goes through the overridden setContentPane, so the wrapper is installed from the start.
		setContentPane(new JPanel());
		
		this.setTitle("");
		
		this.addWindowStateListener(new WindowStateListener() {
			
			@Override
			public void windowStateChanged(WindowEvent e) {
			}
		});
	}

	/**
	 * @see javax.swing.JFrame#setContentPane(java.awt.Container contentPane)
	 */
	public void setContentPane(Container contentPane) {
		// The previous inner pane is removed so the wrapper holds only one centre child.
		if (realContentPane != null) {
			centerContentPaneWrapper.remove(realContentPane);
		}
		realContentPane = contentPane;
		
		centerContentPaneWrapper.add(contentPane,BorderLayout.CENTER);
		super.setContentPane(centerContentPaneWrapper);
	}
	
	public void setTitlePanel(Container container) {
		// Places the given container above the content, in the wrapper's north slot.
		centerContentPaneWrapper.add(container,BorderLayout.NORTH);
	}
	
	/**
	 * @see javax.swing.JFrame#getContentPane()
	 */
	public Container getContentPane() {
		// Returns the inner container, so callers adding components fill the centre, not the
		// wrapper.
		return realContentPane;
	}

}
