/*
 * Replaces all of a slider's mouse listeners with ones that jump the value to the pressed or
 * dragged position, marking the value as adjusting between press and release.
 */
package com.dorlavia.swing;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JSlider;

/**
 * SwingUtil.
 *
 */
public class SwingUtil {

	/**
	 * activeDirectSelectItem.
	 * @param slider slider
	 */
	public static void activeDirectSelectItem(final JSlider slider) {
		
		// Removes every mouse listener already registered, such as any added by the slider's UI.
		for (MouseListener listener : slider.getMouseListeners()) {
			slider.removeMouseListener(listener);
		}
			
		slider.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				slider.setValueIsAdjusting(true);

				mouveSlider(slider, e.getPoint());
			}
			
			public void mouseReleased(MouseEvent e) {
				slider.setValueIsAdjusting(false);
			}
		});
		
		slider.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				Point p = e.getPoint();
		
				mouveSlider(slider, p);
			}
		});
	}
	
	private static void mouveSlider(JSlider slider, Point p) {
		int sliderSize = slider.getWidth();
		
		if (slider.getOrientation() == JSlider.VERTICAL) {
			sliderSize = slider.getHeight();
		}
		
		
		float spacing;

		if (slider.getLabelTable() != null) {
			// The number of steps is the label count minus one, or the model's range when there
			// are no labels.
			spacing = slider.getLabelTable().size()-1;
		} else {
			spacing = slider.getModel().getMaximum() - slider.getModel().getMinimum();
		}

		float ecart = sliderSize/spacing;

		
		float item = p.x / ecart;
		
		if (slider.getOrientation() == JSlider.VERTICAL) {
			// Vertical positions count from the bottom unless the slider is inverted.
			item = (slider.getInverted() ? p.y : sliderSize - p.y) / ecart;
		}
		
		// Example: width 200 and 5 labels give 4 steps of 50 px. x 120 gives item 2.4, rounded to
		// 2, and with range 0..100 that gives 0 + 2*100/4 = 50.
		slider.setValue(Math.round(slider.getMinimum() + Math.round(item) * (slider.getMaximum() - slider.getMinimum()) / spacing));

	}
}
