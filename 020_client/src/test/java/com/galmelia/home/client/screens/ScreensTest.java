/*
 * Opens every value of the core and home panel enums except those in NO_SCREEN. It reports each
 * panel that throws while opening, is not the panel the factory holds, is not showing, or logs a
 * severe error or leaves an uncaught exception while it opens. Panels whose name contains Manager,
 * and the account follow list, are opened as the manager; the rest are opened as the default user.
 * Failures are gathered and asserted once at the end, so a single run lists every failing screen.
 */
package com.galmelia.home.client.screens;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.home.client.HomeClientBase;
import com.galmelia.home.client.PanelHomeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Every screen of the menus opens without an error: the user's for a bought account, the
 * manager's for the manager.
 */
public class ScreensTest extends HomeClientBase {

    /**
     * the values no menu opens: no screen, or (the manager's users) a button shown only in the DEV
     * mode
     */
    private static final List<String> NO_SCREEN = Arrays.asList("None", "PanelHomeProfile2", "PanelHomeManagerMenu",
            "PanelHomeTierEmploye", "PanelHomeFollowTierEmploye", "FrameCoreSwing", "PanelCoreManagerFollowUser");

    @Test
    public void everyScreenOpensWithoutAnError() throws Throwable {
        List<PanelCoreInterfaceEnum> user = new ArrayList<PanelCoreInterfaceEnum>();
        List<PanelCoreInterfaceEnum> manager = new ArrayList<PanelCoreInterfaceEnum>();
        List<PanelCoreInterfaceEnum> all = new ArrayList<PanelCoreInterfaceEnum>(Arrays.asList(PanelCoreEnum.values()));
        all.addAll(Arrays.asList(PanelHomeEnum.values()));
        for (PanelCoreInterfaceEnum panel : all) {
            String name = ((Enum<?>) panel).name();
            // The manager list takes every name containing Manager plus the account follow list;
            // everything else goes to the user list.
            if (!NO_SCREEN.contains(name)) {
                (name.contains("Manager") || panel == PanelCoreEnum.PanelCoreFollowAccount ? manager : user).add(panel);
            }
        }
        final List<String> errors = new ArrayList<String>();
        Handler handler = new Handler() {

            @Override
            public void publish(LogRecord record) {
                // Only records at SEVERE or above are kept, with their message and throwable.
                if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
                    errors.add(record.getMessage() + " " + record.getThrown());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler is installed on the root logger so that records from any logger reach it.
        Logger.getLogger("").addHandler(handler);
        // an exception thrown on the EDT (in a listener, in done()) is not logged: caught here too
        Thread.setDefaultUncaughtExceptionHandler((thread, th) -> errors.add(th.toString()));
        List<String> failed = new ArrayList<String>();
        try {
            signIn();
            signedIn();
            openEach(user, errors, failed);
            signIn("manager", "CHANGE_ME");
            signedIn();
            openEach(manager, errors, failed);
        } finally {
            // Both hooks are removed even when the test fails, so they do not outlive it.
            Logger.getLogger("").removeHandler(handler);
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    private static void openEach(List<PanelCoreInterfaceEnum> panels, List<String> errors, List<String> failed) throws Exception {
        for (PanelCoreInterfaceEnum panel : panels) {
            // The list is cleared before each open, so the errors reported belong to this panel
            // only.
            errors.clear();
            JPanel shown;
            try {
                shown = open(panel);
            } catch (Throwable th) {
                th.printStackTrace();
                failed.add(panel + ": " + th);
                continue;
            }
            // The panel returned must be the very instance the factory holds, fetched on the EDT
            // without a reset, and must be on screen.
            if (shown != onEdt(() -> PanelCoreFactory.getInstance().getPanelNoReset(panel)) || !shown.isShowing()) {
                failed.add(panel + ": not shown");
            }
            if (!errors.isEmpty()) {
                failed.add(panel + ": " + errors);
            }
        }
    }
}
