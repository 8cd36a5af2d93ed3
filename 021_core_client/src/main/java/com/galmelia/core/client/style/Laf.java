/*
 * Names the look-and-feel classes that LafCore.applyLaf can set; NIMBUS is the only one.
 */
package com.galmelia.core.client.style;

public enum Laf {

    NIMBUS("javax.swing.plaf.nimbus.NimbusLookAndFeel");

    private final String className;

    private Laf(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
