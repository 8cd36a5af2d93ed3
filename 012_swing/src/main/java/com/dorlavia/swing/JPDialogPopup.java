/*
 * Shows one shared undecorated window holding a content component at the invoker's screen
 * position. It hides that window when the user presses the mouse outside it, or when the invoker's
 * window is deactivated, closing, closed, iconified, resized, hidden or really moved.
 * showJPDialogPopup reuses the static instance while the invoker stays in the same owner window,
 * and otherwise disposes it and builds a new one owned by that window. initialize swaps the
 * content, places and packs the window, records the owner's position and registers three
 * listeners. cancel hides the window and unregisters them, so it has to run before each initialize
 * to keep them from piling up.
 */
package com.dorlavia.swing;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.AWTEventListenerProxy;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * JPDialogPopup.
 *
 */
public class JPDialogPopup extends JWindow {

	/** Event listener intercepting mouse presses out of the bounds of the popup */
	private final AWTEventListener aWTEventListener = new AWTEventListener() {

		@Override
		public void eventDispatched(AWTEvent event) {

			// The listener is registered with MOUSE_EVENT_MASK, so it sees every mouse event, but
			// only presses are acted on.
			if (event.getID() == MouseEvent.MOUSE_PRESSED) {
				Component component =((MouseEvent) event).getComponent();
				// A press outside the popup hides it, drops all listeners and marks the press
				// consumed.
				if (!isInPopup(component)) {
					cancel();
					transferFocus();
					((MouseEvent) event).consume();
				}
			}
		}

	};

	/** Window listener to close the popup window when a windows state changed */
	private final WindowAdapter windowAdapter = new WindowAdapter() {

		@Override
		public void windowDeactivated(WindowEvent e) {
			cancel();
		}

		@Override
		public void windowClosing(WindowEvent e) {
			cancel();
		}

		@Override
		public void windowClosed(WindowEvent e) {
			cancel();
		}

		@Override
		public void windowIconified(WindowEvent e) {
			cancel();
		}

	};


	/** Component listener to close the popup window when a windows changed */
	private final ComponentAdapter componentAdapter = new ComponentAdapter() {

		@Override
		public void componentResized(ComponentEvent e) {
			cancel();
		}

		@Override
		public void componentMoved(ComponentEvent e) {
			// A move event that leaves the owner at the location saved in initialize does not
			// close the popup; only a real change of position does.
			if (e.getComponent() != null
				&& !positionJFrame.equals(e.getComponent().getLocation())) {
				cancel();
			}
		}

		@Override
		public void componentHidden(ComponentEvent e) {
			cancel();
		}

	};

	private Component content;
	private Component invoker;
	private Point positionJFrame;
	
	/**
	 * Single popup shared by every caller; showJPDialogPopup is synchronized on the class while it
	 * replaces it.
	 */
	private static JPDialogPopup theJPDialogPopup;

	/**
	 * showJPDialogPopup.
	 *
	 * @param content Component
	 * @param invoker Component
	 */
	public static synchronized void showJPDialogPopup(Component content,
			Component invoker) {
		// Invokers that are not on screen are ignored, since initialize needs their screen
		// location.
		if (invoker.isShowing()) {
			// The owner window is fixed at construction, so an invoker in another window requires
			// a new instance.
			if (theJPDialogPopup != null && theJPDialogPopup.getOwner()
					!= SwingUtilities.getWindowAncestor(invoker)) {
				theJPDialogPopup.cancel();
				theJPDialogPopup.dispose();
				theJPDialogPopup = null;
			}
			if (theJPDialogPopup == null) {
				theJPDialogPopup = new JPDialogPopup(invoker);
			}
			// Removes the listeners of any previous showing, so the adds in initialize do not
			// register them twice.
			theJPDialogPopup.cancel();
			theJPDialogPopup.initialize(content, invoker);
		}

	}

	/**
	 * Releases the window's native resources but keeps the static reference.
	 */
	public static void disposeJPDialogPopup() {
		if (theJPDialogPopup!=null) {
			theJPDialogPopup.dispose();
		}
	}
	
	/**
	 * initialize.
	 *
	 * @param content Component
	 * @param invoker Component
	 */
	private void initialize(Component content, Component invoker) {

		this.invoker = invoker;
		
		// Only one content component is held at a time; the previous one is removed first.
		if (this.content != null) {
			this.remove(this.content);
		}
		
		this.content = content;
		
		add(this.content);

		Point p = invoker.getLocationOnScreen();
		// The location is clamped using the content's preferred size, before pack sizes the
		// window.
		this.setLocation(adjustPopupLocationToFitScreen(p.x, p.y, this.content, invoker));

		this.pack();
	
		// The owner's position is saved for componentMoved to compare against.
		positionJFrame = SwingUtilities.getWindowAncestor(invoker)
				.getLocation();
		SwingUtilities.getWindowAncestor(invoker).addWindowListener(
				windowAdapter);
		SwingUtilities.getWindowAncestor(invoker).addComponentListener(
				componentAdapter);
		
		
		// This listener is global to the toolkit; cancel is what removes it.
		Toolkit.getDefaultToolkit().addAWTEventListener(aWTEventListener, AWTEvent.MOUSE_EVENT_MASK);
		
		this.setVisible(true);
	}

	/**
	 * cancel.
	 */
	private void cancel() {
		
		setVisible(false);
		// invoker is null until the first initialize, so window listeners are removed only once
		// one is known.
		if (invoker != null) {
			Window window = SwingUtilities.getWindowAncestor(invoker);
			if (window != null) {
				window.removeWindowListener(windowAdapter);
				window.removeComponentListener(componentAdapter);
			}
		}
		Toolkit.getDefaultToolkit().removeAWTEventListener(aWTEventListener);
	}

	private JPDialogPopup(Component invoker) {
		super(SwingUtilities.getWindowAncestor(invoker));
	}

	/**
	 * isInPopup.
	 *
	 * @param src Component
	 * @return boolean
	 */
	private boolean isInPopup(Component src) {
		// Walks up the parent chain of the pressed component.
		Component c = src;
		while (c != null) {
			if (c == this) {
				// The component belongs to the popup
				return true;
			} else if (c instanceof Applet || c instanceof Window) {
				// Reaching a top-level window or applet other than this popup counts as inside
				// only while a Swing popup menu is grabbing the mouse.
				return popupMenuIsVisible();
			} else if (c instanceof JPopupMenu) {
				// Clicks inside any JPopupMenu are treated as inside the popup.
				return true;
			}

			c = c.getParent();
		}
		return false;
	}
	
	private boolean popupMenuIsVisible() {
		AWTEventListener[] aWTEventListeners = Toolkit.getDefaultToolkit().getAWTEventListeners();
		for (AWTEventListener listener : aWTEventListeners) {
			// Toolkit returns each registered listener wrapped in an AWTEventListenerProxy, so the
			// real listener is unwrapped before its class is checked.
			String name = ((AWTEventListenerProxy) listener).getListener().getClass().toString();
			
			// The popup-menu mouse grabber is recognised by its class name only.
			if (name.contains("javax.swing.plaf.basic.BasicPopupMenuUI$MouseGrabber")) {
				return true;
			}
		}	
		return false;
	}

	/**
	 * adjustPopupLocationToFitScreen.
	 *
	 * @param xposition int
	 * @param yposition int
	 * @param content Component
	 * @param invoker Component
	 * @return Point
	 */
	private Point adjustPopupLocationToFitScreen(int xposition, int yposition,
			Component content, Component invoker) {
		Point p;
		final Toolkit toolkit;

		p = new Point(xposition, yposition);

		// If the GraphicsEnvironment is headless then we really, truly don't
		// care.
		if (GraphicsEnvironment.isHeadless()) {
			return p;
		}

		toolkit = Toolkit.getDefaultToolkit();

		GraphicsConfiguration gc = null;
		GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		GraphicsDevice[] gd = ge.getScreenDevices();
		// Takes the first raster screen whose bounds contain the requested point.
		for (int i = 0; i < gd.length; i++) {
			if (gd[i].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
				GraphicsConfiguration dgc = gd[i].getDefaultConfiguration();
				if (dgc.getBounds().contains(p)) {
					gc = dgc;
					break;
				}
			}
		}
		// If no screen contains the point, the invoker's own configuration is used instead.
		if (gc == null && invoker != null) {
			gc = invoker.getGraphicsConfiguration();
		}
		Rectangle screenBounds;
		if (gc != null) {
			// If we have GraphicsConfiguration use it to get
			// screen bounds
			screenBounds = gc.getBounds();
		} else {
			// If we don't have GraphicsConfiguration use the size of
			// the default screen
			screenBounds = new Rectangle(toolkit.getScreenSize());
		}

		Dimension size = content.getPreferredSize();

		// The far edges are summed as long so that large coordinates cannot overflow int.
		long pw = (long) p.x + size.width;
		long ph = (long) p.y + size.height;

		// Example: a screen spanning x 0..1920, p.x 1800 and a width of 200 give 2000 > 1920, so
		// p.x becomes 1720.
		if (pw > screenBounds.x + screenBounds.width) {
			p.x = (screenBounds.x + screenBounds.width) - size.width;
		}
		if (ph > screenBounds.y + screenBounds.height) {
			p.y = (screenBounds.y + screenBounds.height) - size.height;
		}
		// Applied after the right and bottom shift, so content larger than the screen keeps its
		// top-left corner on screen.
		if (p.x < screenBounds.x) {
			p.x = screenBounds.x;
		}
		if (p.y < screenBounds.y) {
			p.y = screenBounds.y;
		}

		return p;
	}

}
