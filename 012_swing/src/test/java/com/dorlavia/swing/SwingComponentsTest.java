/*
 * Shows the Swing components under Nimbus, with PButtonPainter2 installed for buttons, and checks
 * their visible behaviour. The first test builds a frame holding a date chooser, a slider, a
 * Nimbus colour panel and a label, then checks the painted button colour, the glass pane during a
 * PSwingWorker, blinking and a popup closing on resize. The second test checks typed dates,
 * PFlowLayout sizes and blinking on a factory driven by hand. Each Swing call goes through onEdt,
 * and waitFor polls on the EDT for changes made by timers or workers.
 */
package com.dorlavia.swing;

import static org.junit.Assert.*;

import com.dorlavia.swing.laf.nimbus.NimbusUtil;
import com.dorlavia.swing.laf.nimbus.PButtonPainter;
import com.dorlavia.swing.laf.nimbus.PButtonPainter2;
import com.dorlavia.swing.laf.nimbus.chooser.MultiChooserPanel;
import com.dorlavia.swing.laf.nimbus.chooser.NimbusPanel;
import com.dorlavia.swing.progress.DefaultGlassPaneListener;
import com.dorlavia.swing.progress.PSwingWorker;
import com.dorlavia.swing.progress.ProgressFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.junit.BeforeClass;
import org.junit.Test;

/** The 012_swing components shown under Nimbus (on the X display of DISPLAY, Xvfb in CI). */
public class SwingComponentsTest {

    /**
     * Runs once for the class. ratio is a static field that PButtonPainter2 uses to shade the
     * frame of the default button.
     */
    @BeforeClass
    public static void nimbus() throws Exception {
        UIManager.setLookAndFeel(new NimbusLookAndFeel());
        NimbusUtil.usePButtonPainter();
        PButtonPainter.ratio = 0.043f;
    }

    /**
     * Runs the callable on the EDT and waits for it, passing the result back through an
     * AtomicReference. A checked exception is wrapped in an IllegalStateException, which
     * invokeAndWait then reports to the test thread as an InvocationTargetException.
     */
    private static <T> T onEdt(final Callable<T> callable) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        return result.get();
    }

    /**
     * Evaluates the condition on the EDT every 20 ms and fails with "timeout" once 5 seconds have
     * passed.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!onEdt(condition)) {
            assertTrue("timeout", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void componentsShownAndUsed() throws Exception {
        // Months start at 0, so month 2 is March, giving 5 March 2024.
        final Calendar march5 = new GregorianCalendar(2024, 2, 5);
        final Calendar[] changed = new Calendar[1];
        final JPFrame frame = new JPFrame();
        final JPDateChooser dateChooser = onEdt(() -> new JPDateChooser(true, 2, 4, 0, 5, 1));
        final JPSlider slider = onEdt(() -> new JPSlider());
        final NimbusPanel nimbusPanel = onEdt(() -> new NimbusPanel());
        final MultiChooserPanel buttons = onEdt(() -> MultiChooserPanel.createButtonChooserPanel("Boutons"));
        final JLabel blinking = new JLabel("!");
        onEdt(() -> {
            // The listener keeps the last calendar it receives. setDate notifies it while still on
            // the EDT, so changed[0] is already set when onEdt returns.
            dateChooser.addCalendarListener((calendar, adjusting) -> changed[0] = calendar);
            dateChooser.setDate(march5.getTime());
            slider.setMaximum(10);
            slider.setValue(5);
            nimbusPanel.addChooserPanel(buttons);
            nimbusPanel.setColor(Color.ORANGE);
            JPanel north = new JPanel(new PFlowLayout(1, 1));
            north.add(dateChooser);
            north.add(slider);
            north.add(blinking);
            frame.getContentPane().setLayout(new BorderLayout());
            frame.getContentPane().add(north, BorderLayout.NORTH);
            frame.getContentPane().add(nimbusPanel, BorderLayout.CENTER);
            // pack gives the button its width and height, which the painting step below needs for
            // its image.
            frame.pack();
            frame.setVisible(true);
            return null;
        });

        assertEquals(march5.getTime(), changed[0].getTime());
        assertEquals(march5.getTime(), dateChooser.getDate());
        assertEquals(java.text.DateFormat.getDateInstance().format(march5.getTime()), dateChooser.getTextField().getText());
        assertEquals(5, slider.getValue());
        // The selection button's colour must match the orange set on the Nimbus panel.
        assertEquals(Color.ORANGE, buttons.getSelectedColor(buttons.getSelectionButtons().get(0).getModel()));

        // the buttons are painted by PButtonPainter2 in their background colour
        assertTrue(UIManager.getLookAndFeelDefaults().get("Button[Enabled].backgroundPainter") instanceof PButtonPainter2);
        // Paints the first button into an image and samples it at x = 4, halfway down. That point
        // lies inside the focus ring drawn at 0 and the default frame drawn at 2, so it shows the
        // background fill.
        int rgb = onEdt(() -> {
            JButton button = (JButton) buttons.getContentComponents()[0];
            BufferedImage image = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            button.paint(g);
            g.dispose();
            return image.getRGB(4, button.getHeight() / 2);
        });
        Color painted = new Color(rgb);
        // Color.ORANGE is 255, 200, 0; the loose bounds allow for the painter's shading while
        // still requiring an orange tone.
        assertTrue(painted.toString(), painted.getRed() > 200 && painted.getGreen() > 160 && painted.getBlue() < 60);

        // the glass pane covers the frame while a PSwingWorker works
        ProgressFactory.getBarFactory().setSwingWorkerProgressBar(onEdt(() -> new DefaultGlassPaneListener(frame)));
        // The latch holds doInBackground until the glass pane has been seen, so the worker cannot
        // finish before the check runs.
        final CountDownLatch working = new CountDownLatch(1);
        PSwingWorker<Object, Object> worker = new PSwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() throws Exception {
                working.await();
                return null;
            }
        };
        worker.execute();
        waitFor(() -> frame.getGlassPane().isVisible());
        working.countDown();
        // get waits for the worker to end, after which the glass pane must be hidden again.
        worker.get();
        waitFor(() -> !frame.getGlassPane().isVisible());

        // a blinking component takes the blink colour in turn, and gets its colour back when stopped
        final Color normal = blinking.getBackground();
        onEdt(() -> {
            BlinkComponentFactory.getInstance().startBlink(blinking, Color.RED);
            return null;
        });
        // Waiting first for red and then for the saved colour shows that the blink alternates
        // between them.
        waitFor(() -> Color.RED.equals(blinking.getBackground()));
        waitFor(() -> normal.equals(blinking.getBackground()));
        onEdt(() -> {
            BlinkComponentFactory.getInstance().stopBlink(blinking);
            return null;
        });
        assertEquals(normal, blinking.getBackground());

        // a popup shown from a component closes when its window is resized
        final JLabel content = new JLabel("popup");
        onEdt(() -> {
            JPDialogPopup.showJPDialogPopup(content, blinking);
            return null;
        });
        assertTrue(onEdt(() -> content.isShowing()));
        onEdt(() -> {
            frame.setSize(frame.getWidth() + 50, frame.getHeight());
            return null;
        });
        // Resizing the frame that holds the label must close the popup.
        waitFor(() -> !content.isShowing());
        onEdt(() -> {
            // The popup and the frame are disposed so no window stays open after the test.
            JPDialogPopup.disposeJPDialogPopup();
            frame.dispose();
            return null;
        });
    }

    @Test
    public void componentRules() throws Exception {
        // The whole test runs in one EDT task, so the factory is driven tick by tick with no timer
        // involved.
        onEdt(() -> {
            // typed dates: a wrong date is shown in red and not taken, an empty one clears the date
            JPDateChooser chooser = new JPDateChooser();
            Calendar calendar = new GregorianCalendar(2024, 0, 31);
            chooser.setDate(calendar.getTime());
            // "31/31/31/31" cannot be read as a date: the text turns red and the previous date is
            // kept.
            chooser.getTextField().setText("31/31/31/31");
            chooser.fireJTextFieldDate();
            assertEquals(Color.RED, chooser.getTextField().getForeground());
            assertEquals(calendar.getTime(), chooser.getDate());
            // The text is formatted with the default DateFormat, so parsing it gives back 1 June
            // 2023.
            chooser.getTextField().setText(java.text.DateFormat.getDateInstance().format(new GregorianCalendar(2023, 5, 1).getTime()));
            chooser.fireJTextFieldDate();
            assertEquals(new GregorianCalendar(2023, 5, 1).getTime(), chooser.getDate());
            assertNotEquals(Color.RED, chooser.getTextField().getForeground());
            chooser.getTextField().setText("");
            chooser.fireJTextFieldDate();
            assertNull(chooser.getDate());
            // setYear still works after the date has been cleared, and the calendar then reports
            // year 2020.
            chooser.setYear(2020);
            assertEquals(2020, chooser.getCalendar().get(Calendar.YEAR));

            // PFlowLayout: the components go on as many rows as the width needs
            JPanel panel = new JPanel(new PFlowLayout(1, 1));
            for (int i = 0; i < 3; i++) {
                JLabel label = new JLabel();
                label.setPreferredSize(new Dimension(40, 10));
                panel.add(label);
            }
            // Before the panel has a width, the layout treats its width as unlimited and puts
            // everything on one row. Width = 3 × 40, plus 2 gaps of 1 between labels, plus 2 edge
            // gaps, = 124. Height = 10 + 2 × 1 = 12, with zero insets here.
            assertEquals(new Dimension(40 * 3 + 2 + 2, 10 + 2), panel.getPreferredSize());
            panel.setBounds(new Rectangle(0, 0, 100, 100));
            // With a width of 100, the usable row width is 100 − 2 = 98. The first two labels take
            // 40 + 1 + 40 = 81; the third would make 122, so it wraps. Width = 81 + 2 = 83. Height
            // = 10 + 1 + 10 + 2 = 23.
            assertEquals(new Dimension(40 * 2 + 1 + 2, 10 + 1 + 10 + 2), panel.getPreferredSize());

            // the same component blinks once, however often it is started
            BlinkComponentFactory blink = new BlinkComponentFactory();
            JLabel label = new JLabel();
            label.setBackground(Color.WHITE);
            blink.startBlink(label, Color.RED);
            // Starting the same label again, with blue, does not add a second blink: the first
            // tick shows red, the colour from the first start.
            blink.startBlink(label, Color.BLUE);
            blink.actionPerformed(null);
            assertEquals(Color.RED, label.getBackground());
            // The second tick restores the label's own white.
            blink.actionPerformed(null);
            assertEquals(Color.WHITE, label.getBackground());
            blink.stopBlink(label);
            // After stopBlink a tick leaves the label unchanged.
            blink.actionPerformed(null);
            assertEquals(Color.WHITE, label.getBackground());
            return null;
        });
    }
}
