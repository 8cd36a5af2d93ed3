/*
 * A date picker panel that keeps the selected date in a Calendar, where null means no date, and
 * keeps it in step with a text field, a button and a popup holding a JDatePanelChooser. The
 * subclass supplies the text field and button through init() and the abstract getters. The text
 * field parses typed dates strictly, and the button opens the popup. Every change goes through
 * fireCalendarChanged, which notifies listeners with a copy of the calendar and rewrites the text
 * unless the change came from typing.
 */
package com.dorlavia.swing;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** 
 * Composant personnalisé contenant un calendrier.<br>
 * permet la sélection d'une date
 * 
 */
public abstract class JPAbstractDateChooser extends JPanel {

	protected final EventListenerList calendarListeners = new EventListenerList();
	protected final DateFormat dateFormat;
	
	private JDatePanelChooser chooser;
	
	protected final JPopupMenu popupMenu = new JPopupMenu();
	/**
	 * Null means no date is selected, so getDate and getCalendar return null.
	 */
	protected Calendar calendar;

	/**
	 * Set only while typed text is being parsed, so fireCalendarChanged does not overwrite what
	 * the user is still typing.
	 */
	protected boolean textIsAdjusting = false;
	
	public JPAbstractDateChooser() {
		this(true);
	}
	
	public JPAbstractDateChooser(boolean showTextField) {
		this(showTextField, 2, 4, 0, 5, 1);
	}
	
	public JPAbstractDateChooser(boolean showTextField, int weekPosition, int monthPosition, int dayPosition, int yearsPosition, int datePosition) {
		dateFormat = DateFormat.getDateInstance();
		
		// Runs before the chooser and listeners are set up, so subclasses must create the text
		// field and button here, because getTextField and getButton are used right afterwards.
		init();
		
		this.setOpaque(false);
		chooser = new JDatePanelChooser(this, weekPosition, monthPosition, dayPosition, yearsPosition, datePosition);
		popupMenu.add(chooser);

		initializeListeners();
		
		// Calendar is still null here, so listeners receive null and the text field is cleared.
		fireCalendarChanged();
	}

	public void dispose() {
		popupMenu.setVisible(false);
	}
	
	private void initializeListeners() {
		
		popupMenu.addPopupMenuListener(new PopupMenuListener() {
			
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
			
			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				// While the popup shows, fires carry isAdjusting true, and closing it sends a
				// final notification with false.
				fireCalendarChanged(false);
			}
			
			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {}
		});	
		

		getTextField().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				textIsAdjusting = true;
				fireJTextFieldDate();
				textIsAdjusting = false;
				
			}
		});

		getButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				popupMenu.show(getButton(),0,0);
			}
		});
	}
	

	public void setMonth(int month) {
		refreshDateField (
				Calendar.MONTH,
				month);
	}

	/**
	 * Only the text field and button change state; super.setEnabled is not called, so the panel
	 * itself stays enabled.
	 */
	public void setEnabled(boolean enabled) {
		getTextField().setEnabled(enabled);
		getTextField().setEditable(enabled);
		getButton().setEnabled(enabled);
	}
	
	public void setYear(int year) {
		refreshDateField (
				Calendar.YEAR,
				year);
	}
	
	public void setDay(int day) {
		refreshDateField (
				Calendar.DAY_OF_MONTH, 
				day);
	}
	

	public void setDate(Date date) {
		if (date != null) {
			initializeCalendarIfNecessary();
			calendar.setTime(date);
		} else {
			calendar = null;
			getTextField().setText("");
		}
		
		fireCalendarChanged();
	}	

	/**
	 * Returns true only when it has just created a calendar at the current time, which makes
	 * refreshDateField fire even if the field already holds the value.
	 */
	private boolean initializeCalendarIfNecessary() {
		if (calendar == null) {
			calendar = Calendar.getInstance();
			return true;
		}
		return false;
	}
	
	public Date getDate() {
		if (calendar == null) {
			return null;
		} else {
			return getCalendar().getTime();
		}
	}
	
	protected void setIcon(Icon icon) {
		getButton().setIcon(icon);
	}
	
	public Calendar getCalendar() {
		if (calendar == null) {
			return null;
		} else {
			// Callers get a clone, so changing the returned Calendar does not alter this
			// component's date.
			return (Calendar) this.calendar.clone();
		}
	}

	private void refreshDateField(int field, int value) {
		// Example: setMonth(3) when the calendar already has month 3 sends no event, while on a
		// null calendar it creates one for now, sets month 3 and fires.
		if ((initializeCalendarIfNecessary())
			|| (calendar.get(field) != value)) {
			calendar.set(field, value);
			fireCalendarChanged();
		}	
	}
	
	public void fireJTextFieldDate() {
		String dateString = getTextField().getText();
		
		// Empty text means no date: the calendar is cleared and the text is shown as valid.
		if ((dateString == null) || (dateString.isEmpty())) {
			this.calendar=null;
			refreshJTextFieldDateColor(true);
			fireCalendarChanged();
			return;
		}
		
		Date dateTmp;
		boolean isValid;

		// With a ParsePosition, parse returns null on failure instead of throwing, and it stops at
		// the first character it cannot read.
		dateTmp = dateFormat.parse(dateString , new ParsePosition(0));
		
		isValid = dateTmp != null;
		
		/** Strict date verification - Start */
		if (isValid) {
			// Text is accepted only if formatting the parsed date in default or LONG style gives
			// back exactly the typed string, so trailing text or a lenient day past the month end,
			// which rolls over, is rejected.
			isValid = dateString.equals(dateFormat.format(dateTmp));
			if (!isValid) {
				DateFormat dateFormat = DateFormat
						.getDateInstance(DateFormat.LONG);
				isValid = dateString.equals(dateFormat.format(dateTmp));
			}
		}
		/** Strict date verification - End */

		refreshJTextFieldDateColor(isValid);
		
		// Invalid text leaves the calendar unchanged and only turns the text red.
		if (isValid) {
			if (calendar == null) {
				calendar = Calendar.getInstance();
			}
			calendar.setTime(dateTmp);
			fireCalendarChanged();
		}
	}
		
	public void refreshJTextFieldDateColor(boolean isValid) {
		if (isValid){
			// Restores the look-and-feel default colour looked up by the field's UI class ID.
			getTextField().setForeground((Color) UIManager.get(getTextField().getUIClassID()+ ".textForeground"));
		}else{
			getTextField().setForeground(Color.RED);		
		}
	}
	
	public void addCalendarListener(CalendarChangeListener listener) {
		this.calendarListeners.add(CalendarChangeListener.class, listener);
	}

	public void removeCalendarListener(CalendarChangeListener listener) {
		this.calendarListeners.remove(CalendarChangeListener.class, listener);
	}

	protected void fireCalendarChanged() {
		this.fireCalendarChanged(popupMenu.isShowing());
	}
	
	private void fireCalendarChanged(boolean isAdjusting) {
		Calendar calTmp = getCalendar();
		for (CalendarChangeListener listener : calendarListeners.getListeners(CalendarChangeListener.class)) {
			// All listeners receive the same clone, with null when no date is set.
			listener.calendarChanged(calTmp, isAdjusting);
		}
		if (!textIsAdjusting) {
			if (calTmp == null) {
				getTextField().setText("");
			} else {
				getTextField().setText(dateFormat.format(calTmp.getTime()));
			}
			this.refreshJTextFieldDateColor(true);
		}
	}

	/**
	 * Must return the same component on every call, since listeners are attached to it only once.
	 */
	protected abstract JTextField getTextField();
	
	protected abstract JButton getButton();
	
	protected abstract void init();
}
