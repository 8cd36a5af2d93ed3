/*
 * Builds the month view of a date chooser. It holds a 7×8 grid of buttons (a header row of weekday
 * names, a column of week numbers and 42 day cells), a vertical month slider, a year slider that
 * can be swapped for a four-digit spinner, and a label with the full date. Clicks, slider moves
 * and typed years go to the owning JPAbstractDateChooser through setDay, setMonth and setYear.
 * When the chooser reports a change through CalendarChangeListener, every control is redrawn from
 * that calendar. During that redraw the calendarIsAdjusting flag is raised, so setValue calls made
 * by the code are not sent back to the chooser as new choices.
 */
package com.dorlavia.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

class JDatePanelChooser extends JPanel {
	/**
	 * Owner that receives every selection and notifies this panel of calendar changes.
	 */
	private final JPAbstractDateChooser dateChooser;

    /**
     * Background of a plain new JButton, used to reset day cells before the current day is grayed
     * again.
     */
    private static final Color DEFAULT_COLOR_BUTTON = (new JButton()).getBackground();
    private static final Color WEEK_COLOR_BUTTON = Color.GRAY;
    private static final Color DAY_NAME_COLOR_BUTTON = Color.GRAY;

	/**
	 * The 42 day cells in row-major order; an index plus one is the position that getDay turns
	 * into a day of the month.
	 */
	private final ArrayList<JButton> buttonDaysList = new ArrayList<JButton>();
	/**
	 * All eight header-row buttons, including the one in the week column, which is left blank.
	 */
	private final ArrayList<JButton> buttonDaysNameList = new ArrayList<JButton>();
	/**
	 * The week-column buttons; index 0 is the header cell and indices 1 to 6 match the six week
	 * rows.
	 */
	private final ArrayList<JButton> buttonWeekList = new ArrayList<JButton>();

	/**
	 * One header row plus six week rows, enough for a 31-day month that starts on the last day of
	 * a week.
	 */
	private static final int ROW_MAX = 7;
	/**
	 * Seven weekday columns plus one column for week numbers.
	 */
	private static final int COL_MAX = 8;
	/**
	 * Grid column of the week numbers: 0 for LEFT, 7 for RIGHT.
	 */
	private final int col_week;
	private static final int ROW_DAY = 0;

    private JSpinner jSpinnerYears;
    private JPSlider jSliderYears;
    private JSlider jSliderMonths;

    private final JPanel jPanelYears = new JPanel(new BorderLayout());
    private final JPanel jPanelMonth = new JPanel(new BorderLayout());
    private final JLabel jLabelDate = new JLabel();
    
    /**
     * weekPosition and monthPosition accept only SwingConstants.LEFT or RIGHT; the other three
     * positions go through convertSwingConsantToBorder. Any other value throws
     * IllegalArgumentException before any component is built.
     */
    public JDatePanelChooser(JPAbstractDateChooser dateChooser,int weekPosition,int monthPosition,int dayPosition,int yearsPosition,int datePosition) {
        switch(weekPosition) {
            case SwingConstants.LEFT: col_week = 0; break;
            case SwingConstants.RIGHT: col_week = COL_MAX-1; break;
            default: throw new IllegalArgumentException("position "+weekPosition+" not supported");
        }  
        
        String monthConstraint = null;
        switch(monthPosition) {
            case SwingConstants.LEFT: monthConstraint = BorderLayout.WEST; break;
            case SwingConstants.RIGHT: monthConstraint = BorderLayout.EAST; break;
            default: throw new IllegalArgumentException("position "+monthPosition+" not supported");
        }

        // These three become BorderLayout regions of the center panel; if two share a region, only
        // the one added last in setOrderPanelCenter is laid out.
        String dayConstant = convertSwingConsantToBorder(dayPosition);
        String yearsConstant = convertSwingConsantToBorder(yearsPosition);
        String dateConstant = convertSwingConsantToBorder(datePosition);
        
        this.dateChooser = dateChooser;

        // Must run first, because it creates jPanelCenter and jPanelDays, which the later steps
        // and setInnerBorder use.
        initComponents();

        initializeJPanelDateString();
        initializeJSliderMonth(monthConstraint);
        
        initializeJPanelDays();
		initializeJSliderYears();
		
		initListener();
		
		setOrderPanelCenter(dayConstant, yearsConstant, dateConstant);

		Border etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		Border emptyBorder = BorderFactory.createEmptyBorder(2,2,2,2);
		Border compoundBorder = BorderFactory.createCompoundBorder(etchedBorder,emptyBorder);
		setInnerBorder(compoundBorder);
	}
	
    /**
     * Creates the spinner on first use and puts it in the years panel in place of the slider.
     * Afterwards refreshJSliderYears still sets the value of the slider that was removed.
     */
    private void activeSpinnerYears() {
        if (jSpinnerYears == null) {
            jSpinnerYears = new JSpinner();
            initializeJSpinnerYear();
        }
        jPanelYears.removeAll();
        jPanelYears.add(jSpinnerYears);
    }
    
    private void setOrderPanelCenter(String dayPosition, String yearsPosition, String datePosition) {
   		// Clears the layout built by initComponents before adding the three parts at the chosen
   		// regions.
   		jPanelCenter.removeAll();
   		jPanelCenter.add(jLabelDate, datePosition);
   		jPanelCenter.add(jPanelYears,yearsPosition);
   		jPanelCenter.add(jPanelDays,dayPosition);
    }
    
	public void setInnerBorder(Border border) {
		jLabelDate.setBorder(border);
        jPanelYears.setBorder(border);
        jPanelDays.setBorder(border);
        jPanelMonth.setBorder(border);
	}
	
	/**
	 * True while calendarChanged pushes new values into the controls, so their change listeners do
	 * not call back into dateChooser.
	 */
	private boolean calendarIsAdjusting = false;
	
	private void initListener() {
        dateChooser.addCalendarListener(new CalendarChangeListener() {
            @Override
            public void calendarChanged(Calendar calendar,boolean adjusting) {
                calendarIsAdjusting = true;
                // A null calendar is drawn as the current date and time.
                if (calendar == null) calendar = getNonNullCalendar();
                int year = calendar.get(Calendar.YEAR);
                Date date = calendar.getTime();
                
                refreshJSpinnerYears(year);
                refreshJSliderYears(year);
                refreshJPanelDateString(date);
                // Each refresh gets its own clone because the refresh methods move the calendar
                // (to day 1, to the first weekday and so on), and each needs the original date.
                refreshJSliderMonth((Calendar)calendar.clone());
                refreshDays((Calendar)calendar.clone());
                // Must run after refreshDays, because it reads the visibility that refreshDays has
                // just set on the sixth-row day cell.
                refreshWeekCount((Calendar)calendar.clone());
                refreshDaysName((Calendar)calendar.clone());
                calendarIsAdjusting = false;
            }
        });
	}
	
    private void refreshJSliderYears(int currentYear) {
        jSliderYears.setValue(currentYear);
    }
    
    private void initializeJSliderYears() {
    	jSliderYears = new JPSlider();
    	jSliderYears.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// The year follows the slider only for user moves, not for values set during a
				// refresh.
				if (!calendarIsAdjusting) dateChooser.setYear(jSliderYears.getValue());
			}
		});
    	
    	jPanelYears.add(jSliderYears,BorderLayout.NORTH);
	}
	
    private void initializeJPanelDateString() {
        jLabelDate.setHorizontalAlignment(SwingConstants.CENTER);
    }
    
    private void refreshJPanelDateString(Date date) {
        // Full date style in the default locale.
        jLabelDate.setText(java.text.DateFormat.getDateInstance(DateFormat.FULL).format(date));
    }
    
    private void refreshWeekCount(Calendar calendar) {
   		calendar.set(Calendar.DAY_OF_MONTH, 1);
    	
   		// first day button of the sixth week row
   		boolean lastRowVisible = buttonDaysList.get(35).isVisible();
   		
   		// When the sixth week row holds no days its week cell is hidden; -1 matches no row, so all
   		// six rows get numbers.
   		final int HIDDEN_ROW = lastRowVisible?-1:6;
           
       for(int row = 0; row < buttonWeekList.size(); row++) {
           JButton button = buttonWeekList.get(row);
           button.setVisible(true);
           button.setText("");

           // The header cell in the week column stays blank.
           if (row == 0) {
               continue;
           }

           if (row == HIDDEN_ROW) {
        	   button.setVisible(false);
           }
           else {
        	   // Rows count up from the week of day 1. For example, if day 1 falls in week 9, rows
        	   // 1 to 5 show 9 to 13 and row 6 shows 14 or is hidden.
        	   button.setText(""+calendar.get(Calendar.WEEK_OF_YEAR));
               calendar.add(Calendar.WEEK_OF_YEAR, 1);	
           }
       }
   }

    private void initializeJPanelDays() {
    	// Replaces the GroupLayout that initComponents put on this panel; buttons fill the 56
    	// cells row by row.
    	GridLayout layout = new GridLayout(ROW_MAX, COL_MAX);

    	jPanelDays.setLayout(layout);

        for(int row = 0; row < ROW_MAX; row++) {
            for(int col = 0; col < COL_MAX; col++) {
                // This setEnabled ignores its argument and always disables the model, so the
                // header and week cells stay disabled. Day cells never get a setEnabled call here.
                JButton button = new JButton() {
                	
					@Override
					public void setEnabled(boolean b) 
					{
						 model.setEnabled(false);
					}
                };
                button.setFont(this.getFont());
                button.setBorder(BorderFactory.createEmptyBorder(4, 5, 4, 5));

                // Every header-row button, the week-column one included, goes into
                // buttonDaysNameList; the week-column one is also week entry 0.
                if (row == ROW_DAY) {
                    if (col == col_week)
                    {
                        buttonWeekList.add(button);
                    }
                    button.setBackground(DAY_NAME_COLOR_BUTTON);
                    button.setEnabled(false);
                    buttonDaysNameList.add(button);
                    jPanelDays.add(button);
                }
                else {
                    if (col == col_week) {
                    	
                    	buttonWeekList.add(button);
                        button.setBackground(WEEK_COLOR_BUTTON);
                        button.setEnabled(false);

                        jPanelDays.add(button);
                    }
                    else {
                    	buttonDaysList.add(button);

                        // The list size just after adding is this cell's one-based position, so
                        // the first cell of row 2 captures 8.
                        final int size = buttonDaysList.size();
                        
                        button.addMouseListener(new MouseAdapter() {
							@Override
							public void mousePressed(MouseEvent e) {
								// The day is chosen on press rather than click.
								setDay(size);
							}
							
							@Override
							public void mouseClicked(MouseEvent e) {
								// A double click picks the day on the first press and then closes
								// the chooser.
								if (e.getClickCount() > 1) {
									dateChooser.dispose();
								}
							}
                        });
                        jPanelDays.add(button);
                    }
                }
            }
        }
        jPanelDays.setSize(jPanelDays.getPreferredSize());
    }
    
 
    
    private void refreshDays(Calendar calendar) {

        // Read before getFirstDayOfMonth moves the calendar to day 1.
        int currentDay = calendar.get(Calendar.DATE);
        
        int firstDayOfMonth = getFirstDayOfMonth (calendar);
        int lastDayOfMonth = getLastDayOfMonth (calendar);

        for(int buttonPosition = 0; buttonPosition < buttonDaysList.size() ; buttonPosition++) {
            int day = getDay(calendar,buttonPosition+1,firstDayOfMonth,lastDayOfMonth);

            JButton button = buttonDaysList.get(buttonPosition);
            // Leading and trailing cells outside the month are hidden and left blank.
            button.setVisible(day != -1);

            button.setBackground(DEFAULT_COLOR_BUTTON);
            
            if (day != -1) {
            	button.setText(""+ day);
            	
                if (day == currentDay) {
                    // The selected day is marked gray; every other visible cell keeps the default
                    // background set just above.
                    button.setBackground(Color.GRAY);
                }
            } else {
                button.setText("");
            }
            
        }
    }

    /**
     * Turns a one-based cell position into a day using the chooser's current calendar (now if
     * none). Padding cells are ignored, and nothing is sent while a refresh is running.
     */
    private void setDay(int buttonPosition) {
        Calendar calendar = dateChooser.getCalendar();
        if (calendar == null) calendar = getNonNullCalendar();
        
        int firstDayOfMonth = getFirstDayOfMonth (calendar);
        int lastDayOfMonth = getLastDayOfMonth (calendar);
        
        int day = getDay(calendar,buttonPosition,firstDayOfMonth,lastDayOfMonth);
        if (day != -1 && !calendarIsAdjusting) dateChooser.setDay(day);
    }
    
    
    
	/**
	 * The week-start offset of day 1 is its DAY_OF_WEEK minus the first day of the week, wrapped
	 * into 0..6. Example: weeks start Monday (2) and day 1 is a Wednesday (4), so the offset is 2.
	 * Positions 1 and 2 give 0 and below and are blank, and position 3 is day 1.
	 */
	private int getDay(Calendar calendar, int pos, int firstDayOfMonth,int lastDayOfMonth) {
		
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        firstDayOfMonth -= firstDayOfWeek;
        if (firstDayOfMonth < 0) {
            // Adds 7 (the maximum DAY_OF_WEEK) when the month starts before the week's first day.
            // Sunday (1) with Monday-first weeks gives -1 + 7 = 6, so day 1 sits in the seventh
            // column.
            firstDayOfMonth += calendar.getMaximum(Calendar.DAY_OF_WEEK);
        }
        
        int day = pos - firstDayOfMonth;

        if (day > 0 && day <= lastDayOfMonth) {
            return day;
        }
        return -1;
	}
	
	  private int getFirstDayOfMonth(Calendar calendar) {
	        // Moves the given calendar to day 1 as a side effect, which is why callers pass clones
	        // or read the date beforehand.
	        calendar.set(Calendar.DAY_OF_MONTH, 1);
	        return calendar.get(Calendar.DAY_OF_WEEK);
	    }

	    private int getLastDayOfMonth(Calendar calendar)  {
	        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	    }
    
    private void refreshDaysName(Calendar calendar) {
        // Starts at the locale's first weekday, so the header order matches the offset used in
        // getDay.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        for(int col = 0; col < buttonDaysNameList.size(); col++) {
            JButton button = buttonDaysNameList.get(col);
            if (col == col_week ) {
                button.setText("");
            }
            else {
                button.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));

                calendar.add(Calendar.DAY_OF_WEEK, 1);
            }
        }
    }

    private void initializeJSliderMonth(String monthPosition) {
        jSliderMonths = new JSlider();
        jSliderMonths.setOrientation(JSlider.VERTICAL);
        // Always true here, so in the vertical slider January is at the top.
        jSliderMonths.setInverted(jSliderMonths.getOrientation() == JSlider.VERTICAL);
        jSliderMonths.setPaintLabels(true);
        jSliderMonths.setSnapToTicks(true);
        jSliderMonths.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				if (!calendarIsAdjusting) dateChooser.setMonth(jSliderMonths.getValue());
			}
		});
        SwingUtil.activeDirectSelectItem(jSliderMonths);
        jSliderMonths.setFont(getFont());
        remove(jSliderMonths);
        jPanelMonth.add(jSliderMonths);
        add(jPanelMonth,monthPosition);
    }

   
    
    private void refreshJSliderMonth(Calendar calendar) {

        int currentMonth = calendar.get(Calendar.MONTH);
        // Day 0 of January, which a lenient calendar resolves to the last day of the previous
        // year. Each add then lands in January, February and so on, with the day clamped (Jan 31
        // becomes Feb 28 or 29). The 12 labels therefore get keys 0 to 11, matching
        // Calendar.MONTH.
        calendar.set(calendar.get(Calendar.YEAR), 0, 0);
        Hashtable<Integer,JLabel> labels = new Hashtable<Integer,JLabel>();
        for(int i = 0; i < 12 ; i++) {
            calendar.add(Calendar.MONTH, 1);
            String monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            
            JLabel label = new JLabel(monthName);
            label.setFont(getFont());
            labels.put(i,label);
        }
        jSliderMonths.setLabelTable(labels);
        // The range becomes 0..11, one step per month label.
        jSliderMonths.setMaximum(labels.size()-1);
        jSliderMonths.setValue(currentMonth);
    }
   
	
	private void refreshJSpinnerYears(int year) {
		if (jSpinnerYears != null) {
			// The caret is saved and put back so that setting the value while the user types does
			// not move it.
			int posistion = ((JSpinner.DefaultEditor)jSpinnerYears.getEditor()).getTextField().getCaretPosition();
			jSpinnerYears.setValue(year);
			((JSpinner.DefaultEditor)jSpinnerYears.getEditor()).getTextField().setCaretPosition(posistion);
		}
	}
	
	private void initializeJSpinnerYear() {
		jSpinnerYears.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				if (!calendarIsAdjusting) {
					dateChooser.setYear((Integer)jSpinnerYears.getValue());
				}
			}
		});
		final JSpinner.DefaultEditor defaultEditor = new JSpinner.NumberEditor(jSpinnerYears);
		defaultEditor.getTextField().addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyReleased(KeyEvent e) {
				try {
					// Text that is not a whole number, such as an empty field while editing, is
					// ignored.
					if (!calendarIsAdjusting) dateChooser.setYear(Integer.parseInt(defaultEditor.getTextField().getText()));
				}
				catch(NumberFormatException nfe) {
				}
			}
        });
		try {		
			// Limits the editor to four digits; if the mask is rejected the trace is printed and
			// the editor is used without it.
			defaultEditor.getTextField().setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter ("####")));
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		jSpinnerYears.setEditor(defaultEditor);
		jSpinnerYears.setFont(this.getFont());
	}

	@Override
    public void setFont(Font font) {
		super.setFont(font);
		// The null checks cover calls made before the spinner and slider are created.
		if (jSpinnerYears != null) jSpinnerYears.setFont(getFont());
		if (jSliderYears != null) jSliderYears.setFont(getFont());
    }
	
    /**
     * Fallback calendar set to the current moment in the default time zone and locale.
     */
    private Calendar getNonNullCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar;
    }
    
    private String convertSwingConsantToBorder(int consant) {
        // BOTTOM and SOUTH both map to SOUTH; any value without a case throws
        // IllegalArgumentException.
        switch(consant) {
	        case SwingConstants.CENTER: return BorderLayout.CENTER;
	        case SwingConstants.NORTH: return BorderLayout.NORTH;
	        case SwingConstants.BOTTOM:
	        case SwingConstants.SOUTH: return BorderLayout.SOUTH;
        	default: throw new IllegalArgumentException("posrition "+consant+" not supported");
        }
    }
	    
		
	private JPanel jPanelCenter;
	private JPanel jPanelDays;

    /**
     * Creates the center and days panels. The GroupLayout and PAGE_END placement set here are
     * later replaced by initializeJPanelDays and setOrderPanelCenter.
     */
    private void initComponents() {

        jPanelCenter = new javax.swing.JPanel();
        jPanelDays = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        jPanelCenter.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout jPanelDaysLayout = new javax.swing.GroupLayout(jPanelDays);
        jPanelDays.setLayout(jPanelDaysLayout);
        jPanelDaysLayout.setHorizontalGroup(
            jPanelDaysLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 137, Short.MAX_VALUE)
        );
        jPanelDaysLayout.setVerticalGroup(
            jPanelDaysLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 189, Short.MAX_VALUE)
        );

        jPanelCenter.add(jPanelDays, java.awt.BorderLayout.PAGE_END);

        add(jPanelCenter, java.awt.BorderLayout.CENTER);
    }
}
