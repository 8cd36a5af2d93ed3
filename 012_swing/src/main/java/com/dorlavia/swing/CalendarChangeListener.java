/*
 * Callback that receives a calendar value together with an adjusting flag.
 */
package com.dorlavia.swing;

import java.util.Calendar;
import java.util.EventListener;

public interface CalendarChangeListener extends EventListener
{
    public void calendarChanged(Calendar calendar,boolean adjusting);
}
