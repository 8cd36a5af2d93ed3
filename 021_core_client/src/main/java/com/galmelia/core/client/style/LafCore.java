/*
 * Sets a Swing look and feel by its class name, then lets a subclass change the defaults of that
 * look and feel. Only NIMBUS has a hook; any other value would set the look and feel and nothing
 * more.
 */
package com.galmelia.core.client.style;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * Applies the look and feel of the program; each program sets its own defaults in
 * setNimbusLookAndFeel.
 */
public abstract class LafCore {

    private static final Logger LOG = Logger.getLogger(LafCore.class.getName());

    public void applyLaf(Laf laf) {
        try {
            UIManager.setLookAndFeel(laf.getClassName());
            switch (laf) {
                case NIMBUS:
                    // getLookAndFeelDefaults returns the defaults of the look and feel just set,
                    // so the hook must come after setLookAndFeel.
                    setNimbusLookAndFeel(UIManager.getLookAndFeelDefaults());
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // Failures are logged and not rethrown. If setLookAndFeel itself failed, the previous
            // look and feel stays. If the hook failed, Nimbus stays set with whatever defaults it
            // had already changed.
            LOG.log(Level.SEVERE, "look and feel " + laf + " not applied", ex);
        }
    }

    protected abstract void setNimbusLookAndFeel(UIDefaults lookAndFeelDefault);
}
