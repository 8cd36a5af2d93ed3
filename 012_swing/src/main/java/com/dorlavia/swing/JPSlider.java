/*
 * A slider that shows a window of 2*sliderInteval+1 values centred on the current value, plus a
 * "..." step at each end. Moving to an end starts a Swing timer that shifts the window one step
 * every speedScroll ms while the user keeps dragging with the pointer near that edge. Releasing
 * the mouse stops the timers and recentres. refresh rebuilds labels and bounds, refreshLabelColor
 * bolds the selected label, and fireStateChanged notifies only on real changes.
 */
package com.dorlavia.swing;

import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.Timer;

/** 
 * JSlider personnalisé défilant automatiquement aux extrémités.
 * 
 */
public class JPSlider extends JSlider {

	/** Marge de sécurité permettant le défilement du composant */
	private final static int SCROLL_MARGE = 8;
	
	/** label minimal */
	private final String minLabel = "...";
	/** label maximal */
	private final String maxLabel = "...";
	/** font du slider */
	private final Font font = (new JLabel()).getFont();


	/** Intervalle entre deux valeurs */
	private int sliderInteval = 4;

	/** Vitesse de défilement */
	private int speedScroll = 400;

	/** Ancienne valeur du slider */
	private int oldValue = 0;
	
	private Timer timerMaximum;
	private Timer timerMinimum;
	
	/** 
	 * active la sélection directe d'un item
	 * @param slider
	 */
	private void activeDirectSelectItem(final JPSlider slider) {
		slider.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				Point p = e.getPoint();

				
				int sliderSize = slider.getWidth();

				if (slider.getOrientation() == JPSlider.VERTICAL) {
					sliderSize = slider.getHeight();
				}

				// Integer division, then +1. Example: width 220 with 11 labels gives 220/11+1 =
				// 21, and a press at x 105 picks item 5, the value minimum+5.
				float spacing = sliderSize/slider.getLabelTable().size()+1;
				
				float item = p.x / spacing;
				
				if (slider.getOrientation() == JPSlider.VERTICAL) {
					item = p.y / spacing;
				}
				
				slider.setValue((int) item + slider.getMinimum());

				
			}
		});
	}

	/* 
	 * Constructors 
	 * */
	
	/**
	 * constructor with no year range preference
	 */
	public JPSlider() {
		this.initialize();
		this.refresh(getValue());
	}
	
	/**
	 * constructor with current year preference
	 */
	public JPSlider(int value) {
		this.initialize();
		this.refresh(value);
		this.setValue(value);
	}
	
	/* 
	 * Properties 
	 * */
	
	public void setSliderInteval(int sliderInteval) {
		this.sliderInteval = sliderInteval;
	}
	
	public int getSliderInteval() {
		return sliderInteval;
	}

	public void setSpeedScroll(int speedScroll) {
		this.speedScroll = speedScroll;
	}

	public int getSpeedScroll() {
		return speedScroll;
	}

	
	public void setValue(int curentValue) {

		// An unchanged value returns early, so repeated calls do not restart a timer.
		if (getValue() == curentValue) {
			return;
		}
		
		// The maximum is the "..." step, one past the last numbered label.
		if (curentValue == getMaximum()) {
		
			// Only one direction scrolls at a time.
			if ((timerMinimum != null) && (timerMinimum.isRunning())) {
				timerMinimum.stop();
			}
			
			if ((timerMaximum == null) || (!timerMaximum.isRunning())) {
				// With sliderInteval 4 and range v-5..v+5, the refresh argument is v, so the
				// window stays centred on v.
				refresh(getMaximum()-sliderInteval-1);
				setValueParent(getMaximum()+1);
				
				timerMaximum = new Timer(speedScroll,
						new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								if (!getValueIsAdjusting()) {
									((Timer) e.getSource()).stop();
								} else if (mouseIsOut()) {
									// refresh does nothing while adjusting, so the flag is dropped
									// around it. refresh(max-interval) moves the centre one step,
									// e.g. a maximum of v+5 gives centre v+1 and a new maximum of
									// v+6.
									setValueIsAdjusting(false);
									refresh(getMaximum() - sliderInteval);
									setValueIsAdjusting(true);
									setValueParent(getMaximum());
								}
							}});
				
				timerMaximum.start();
			}
			
		} else if (curentValue == getMinimum()) {
			
			if ((timerMaximum != null) && (timerMaximum.isRunning())) {
				timerMaximum.stop();
			}
			
			if ((timerMinimum == null) || (!timerMinimum.isRunning())) {
			
				refresh(getMinimum()+sliderInteval+1);
				setValueParent(getMinimum()-1);
				
				timerMinimum = new Timer(speedScroll,
						new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								if (!getValueIsAdjusting()) {
									((Timer) e.getSource()).stop();
								} else if (mouseIsOut()) {
									setValueIsAdjusting(false);
									refresh(getMinimum() + sliderInteval);
									setValueIsAdjusting(true);
									setValueParent(getMinimum());
								}
							}
						});
			
				timerMinimum.start();

			}
			
		} else {
			refresh(curentValue);
			setValueParent(curentValue);
		}
	}

	
	/**
	 * fireStateChanged.
	 *
	 */
	protected void fireStateChanged() {
		// Listeners hear only about values that differ from the last one notified, which filters
		// the repeated sets made by refresh and the timers.
		int value = getValue();

		if (oldValue != value) {
			oldValue = value;
			super.fireStateChanged();
		}

	}

	/**
	 * initialize.
	 */
	private void initialize() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// A release ends any auto-scroll and recentres the labels on the final value.
				stopTimers();
			}
		});

		this.setPaintLabels(true);
		this.setSnapToTicks(true);
		
		activeDirectSelectItem(this);
	}
	
	/**
	 * Stoptimers. 
	 */
	private void stopTimers() {
		if(timerMaximum != null){
			timerMaximum.stop();
		}
		if(timerMinimum != null){
			timerMinimum.stop();
		}
		refresh(getValue());
		refreshLabelColor(getValue());
	}

	/**
	 * setValueParent.
	 *
	 * @param newValue int
	 */
	private void setValueParent(int newValue) {
		// Calls the JSlider setter directly, bypassing the end-scrolling logic above.
		super.setValue(newValue);
		refreshLabelColor(newValue);
	}
	

	/**
	 * refreshLabelColor.
	 * 
	 * @param selectedValue
	 *            int
	 */
	private void refreshLabelColor(int selectedValue) {

		// Only Integer keys mapped to JLabels are restyled, and exactly the selected key is made
		// bold.
		Enumeration<?> keys = this.getLabelTable().keys();

		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();

			if (key instanceof Integer) {

				Object value = this.getLabelTable().get(key);

				if (value instanceof JLabel) {

					JLabel label = (JLabel) value;

					if (((Integer) key).intValue() == selectedValue) {
						label.setFont(font.deriveFont(Font.BOLD));
					} else {
						label.setFont(font);
					}
				}
			}
		}
		this.updateLabelUIs();
		this.revalidate();
		this.repaint();
	}

	/**
	 * mouseIsOut.
	 *
	 * @return boolean
	 */
	private boolean mouseIsOut() {

		// getLocationOnScreen requires a showing component, so a hidden slider never counts as
		// out.
		if (!this.isShowing()) {
			return false;
		}

		Point mousePositon = MouseInfo.getPointerInfo().getLocation();

		Point sliderLocation = this.getLocationOnScreen();

		Rectangle rectangle = getBounds();

		rectangle.setLocation(sliderLocation);
		
		int mousePos = mousePositon.x;
		int recPos = rectangle.x;
		int val = rectangle.width;

		
		// The pointer counts as out within SCROLL_MARGE pixels of either end or beyond. Example: a
		// horizontal slider at x 100 with width 200 is out for x < 108 or x > 292.
		if (orientation == VERTICAL) {
			
			mousePos = mousePositon.y;
			recPos = rectangle.y;
			val = rectangle.height;
			return (mousePos < (recPos + SCROLL_MARGE))
					|| (mousePos > (recPos + val - SCROLL_MARGE));
			
		} else {
			return (mousePos < (recPos + SCROLL_MARGE))
					|| (mousePos > (recPos + val - SCROLL_MARGE));
		}
	}

	/**
	 * refresh.
	 *
	 */
	private void refresh(int currentValue) {

		// Nothing is rebuilt during a drag; the timers lower the flag around their own calls.
		if (this.getValueIsAdjusting()) {
			return;
		}
	
		Hashtable<Integer, JLabel> labels = new Hashtable<Integer, JLabel>();

		int min = currentValue-this.sliderInteval;
		int max = currentValue+this.sliderInteval;

		// The "..." labels sit one step beyond the numbered range on each side.
		labels.put(min-1, new JLabel(minLabel));
		labels.put(max+1, new JLabel(maxLabel));

		for (int year = min; year < max + 1; year++) {

			String stringYear = "" + year;

			int substringIndex = 0;

			// Values other than the current one show their last two characters, e.g. 2019 near
			// 2021 shows "19". Strings shorter than two keep the whole string.
			if (year != currentValue) {
				substringIndex = stringYear.length()-2;

				if (substringIndex < 0) {
					substringIndex = 0;
				}
			}

			JLabel label = new JLabel(stringYear.substring(substringIndex));
			labels.put(year, label);
		}
			
		this.setMinimum(min);
		this.setMaximum(max);
		this.setLabelTable(labels);
		
		// The final range extends one step past the numbered labels, so the "..." positions are
		// selectable ends.
		this.setMinimum(min-1);
		this.setMaximum(max+1);

	}
}
