package com.galmelia.core.client.abstractpanel;

import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * A screen of the program, shown by PanelCore in the frame.<br>
 * The message panel reads its title and its links (first, second, third) to draw the bar above
 * it; PanelCore resets it when it is shown by addPanel and tells it when it is shown or hidden.
 */
@SuppressWarnings("serial")
public abstract class AbstractPanel extends JPanel {

    /** true while the fields are being filled by the program (no list update, no event). */
    private boolean load = false;

    public abstract void init();

    public abstract void reset();

    protected void resetError() {
    }

    /**
     * Clears the error labels.
     */
    protected void resetErrors(JLabel... jLabels) {
        if (jLabels != null) {
            for (JLabel jLabel : jLabels) {
                if (jLabel != null) {
                    jLabel.setText("");
                }
            }
        }
    }

    /**
     * The filter combo boxes show their empty entry as "all".
     */
    protected void addFilterAll(JComboBox... jComboBoxs) {
        for (JComboBox jComboBox : jComboBoxs) {
            jComboBox.setRenderer(new DefaultListCellRenderer() {

                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                        boolean cellHasFocus) {
                    if (value == null || value.toString().isEmpty()) {
                        value = MessageFactory.getMessageService().getBundleStructure("all");
                    }
                    return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                }
            });
        }
    }

    /**
     * Shows again the values the panel computes.
     */
    public void update() {
    }

    public boolean isLoad() {
        return load;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    /**
     * Called by PanelCore when the panel is shown (true) or left (false).
     */
    public void setPanelShowing(boolean panelShowing) {
    }

    /**
     * Called by PanelCore when the panel is shown: the purchase state of the account.
     */
    public void setExpired(boolean expired, boolean buy) {
    }

    public String getTitle() {
        return "";
    }

    public PanelCoreInterfaceEnum getFirstLink() {
        return null;
    }

    public PanelCoreInterfaceEnum getSecondLink() {
        return null;
    }

    public PanelCoreInterfaceEnum getThirdLink() {
        return null;
    }

    public String getTitleFirstLink() {
        return null;
    }

    public String getTitleSecondLink() {
        return null;
    }

    public String getTitleThirdLink() {
        return null;
    }

    public ImageGalmelia getImageGalmeliaFirstLink() {
        return null;
    }

    public ImageGalmelia getImageGalmeliaSecondLink() {
        return null;
    }

    public ImageGalmelia getImageGalmeliaThirdLink() {
        return null;
    }

    public String getToolTipTextThirdLink() {
        return null;
    }

    public LafConstant getThirdLinkLaf() {
        return null;
    }

    public String videoUrl() {
        return null;
    }

    /**
     * @return false to hide the treasury button of the message panel while this panel is shown
     */
    public boolean isVisibleTreasuryButton() {
        return true;
    }
}
