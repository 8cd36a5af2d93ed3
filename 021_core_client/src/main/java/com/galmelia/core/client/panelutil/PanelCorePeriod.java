package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.Period;
import com.dorlavia.swing.CalendarChangeListener;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

/**
 * The period of the panel showing it (a follow list, a scoreboard): the dates from and to, the
 * current month after a reset. A change of a date searches the follow list again, then
 * processShowPeriod updates the other panels.<br>
 * One period is shared by the panels: the factory gives it to each with the panel it is for.
 */
@SuppressWarnings("serial")
public abstract class PanelCorePeriod extends javax.swing.JPanel {

    private final PanelCoreChoicePeriod dateBeginning = new PanelCoreChoicePeriod(
            MessageFactory.getMessageService().getBundleStructure("from"), false, true);
    private final PanelCoreChoicePeriod dateEnd = new PanelCoreChoicePeriod(
            MessageFactory.getMessageService().getBundleStructure("to"), false, true);
    private PanelCoreInterfaceEnum panel;
    private boolean load = false;

    public PanelCorePeriod() {
        setOpaque(false);
        setLayout(new FlowLayout(FlowLayout.CENTER));
        add(dateBeginning);
        add(dateEnd);
        CalendarChangeListener calendarChangeListener = new CalendarChangeListener() {

            @Override
            public void calendarChanged(Calendar calendar, boolean adjusting) {
                if (!adjusting) {
                    showPeriod();
                }
            }
        };
        dateBeginning.addCalendarListener(calendarChangeListener);
        dateEnd.addCalendarListener(calendarChangeListener);
        reset();
    }

    /**
     * Updates the other panels showing the period.
     *
     * @param panel the panel the period is for
     */
    protected abstract void processShowPeriod(PanelCoreInterfaceEnum panel);

    /**
     * The panel the period is now for.
     */
    public void setPanel(PanelCoreInterfaceEnum panel) {
        this.panel = panel;
    }

    /**
     * @return the period from the first hour of its first day to the last of its last day
     */
    public Period getPeriod() {
        return new Period(dayBound(dateBeginning.getDate(), false), dayBound(dateEnd.getDate(), true));
    }

    public void setPeriod(Period period) {
        load = true;
        dateBeginning.setDate(period == null ? null : period.getDateBeginning());
        dateEnd.setDate(period == null ? null : period.getDateEnd());
        load = false;
        showPeriod();
    }

    /**
     * The current month.
     */
    public void reset() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date beginning = calendar.getTime();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setPeriod(new Period(beginning, calendar.getTime()));
    }

    private void showPeriod() {
        if (load || panel == null || PanelCoreFactory.getInstance() == null) {
            return;
        }
        AbstractPanel abstractPanel = PanelCoreFactory.getInstance().getPanelNoReset(panel);
        if (abstractPanel instanceof PanelCoreFollow) {
            ((PanelCoreFollow) abstractPanel).updateList();
        }
        processShowPeriod(panel);
    }

    private static Date dayBound(Date date, boolean end) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
        calendar.set(Calendar.MINUTE, end ? 59 : 0);
        calendar.set(Calendar.SECOND, end ? 59 : 0);
        calendar.set(Calendar.MILLISECOND, end ? 999 : 0);
        return calendar.getTime();
    }
}
