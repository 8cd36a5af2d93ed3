package com.galmelia.core.client.panelutil;

import com.dorlavia.swing.CalendarChangeListener;
import com.dorlavia.swing.JPDateChooser;

import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * A date of a form, written in its field or chosen in the calendar opened by its title.
 */
@SuppressWarnings("serial")
public class PanelCoreChoicePeriod extends PanelCoreChoice {

    private final DateChooser dateChooser = new DateChooser();

    public PanelCoreChoicePeriod(String title) {
        this(title, false);
    }

    public PanelCoreChoicePeriod(String title, boolean obligatory) {
        this(title, obligatory, false);
    }

    /**
     * @param compact the title left of the date
     */
    public PanelCoreChoicePeriod(String title, boolean obligatory, boolean compact) {
        super(title, obligatory, compact);
        setField(dateChooser, true);
    }

    public Date getDate() {
        return dateChooser.getDate();
    }

    public void setDate(Date date) {
        dateChooser.setDate(date);
    }

    public void addCalendarListener(CalendarChangeListener listener) {
        dateChooser.addCalendarListener(listener);
    }

    public JTextField getjTextField() {
        return dateChooser.getTextField();
    }

    /**
     * Opens the calendar.
     */
    @Override
    public void jButtonTitleActionPerformed() {
        dateChooser.getButton().doClick();
    }

    @Override
    public void reset() {
        resetError();
        dateChooser.setDate(null);
    }

    @Override
    public void activated(boolean activated) {
        super.activated(activated);
        dateChooser.setEnabled(activated);
    }

    /**
     * The date chooser, its text field and its calendar button reachable by the field.
     */
    private static class DateChooser extends JPDateChooser {

        DateChooser() {
            super(true, 2, 4, 0, 5, 1);
        }

        @Override
        protected JTextField getTextField() {
            return super.getTextField();
        }

        @Override
        protected JButton getButton() {
            return super.getButton();
        }
    }
}
