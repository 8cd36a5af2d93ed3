/*
 * Builds the header strip of a Swing frame: the user's picture and name on the left, a centre
 * column with the panel title, up to three link buttons and a message row with yes/no buttons, and
 * action buttons on the right. refreshInfo stores the signed-in Info and shows or hides the
 * user-dependent buttons. refreshPanel loads the title, links, help video address and treasury
 * flag from the current AbstractPanel. showMessage and showMessageYesNo fill the message row, and
 * reset empties it. Both refresh methods end in enableButtons, which re-enables buttons and then
 * lets the subclass's setExpired restrict them by account state.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.style.StyleCore;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.info.Info;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The top of the frame: the signed-in user, the title of the current panel with its three links, the
 * messages and questions of the program, and the buttons back, help, sign-out and those of the
 * program (custom link, system state, treasury).
 */
@SuppressWarnings("serial")
public abstract class PanelCoreMessage extends JPanel {

    private static final Logger LOG = Logger.getLogger(PanelCoreMessage.class.getName());

    /**
     * Shows the user's picture; releasing the mouse on it opens the factory's fast popup menu at
     * the click point, but only while the button is enabled.
     */
    private final JButton jButtonLogo = new JButton();
    private final JLabel jLabelUser = new JLabel();
    private final JLabel jLabelTitle = new JLabel();
    private final JLabel jLabelMessage = new JLabel();
    private final JButton jButtonYes = new JButton();
    private final JButton jButtonNo = new JButton();
    private final JButton jButtonLink1 = new JButton();
    private final JButton jButtonLink2 = new JButton();
    private final JButton jButtonLink3 = new JButton();
    private final JButton jButtonBack = new JButton();
    private final JButton jButtonHelp = new JButton();
    private final JButton jButtonCustom = new JButton();
    private final JButton jButtonSystemState = new JButton();
    private final JButton jButtonTreasury = new JButton();
    private final JButton jButtonLock = new JButton();
    /**
     * The panels the three link buttons open, set by refreshPanel through initLink; a hidden link
     * stores null, so LinkActionListener ignores clicks on it.
     */
    private PanelCoreInterfaceEnum panelFirstLink;
    private PanelCoreInterfaceEnum panelSecondLink;
    private PanelCoreInterfaceEnum panelThirdLink;
    /**
     * Help video address of the current panel; the help button is enabled only when it is
     * non-blank.
     */
    private String videoUrl;
    /**
     * Last Info given to refreshInfo; null means nobody is signed in, which hides the user buttons
     * and makes enableButtons skip setExpired.
     */
    private Info info;
    /**
     * Kept from the current panel so that refreshInfo and refreshPanel apply the same rule: the
     * treasury button shows only with a user and this flag. It starts true, so a user signed in
     * before any panel is refreshed sees the button.
     */
    private boolean treasuryButtonVisible = true;
    /** the panel the question asked is about */
    private Object panel;

    /**
     * getImageCustomLink and getToolTipCustomLink are called here, before the subclass constructor
     * body runs, so their overrides must not rely on subclass instance fields.
     */
    public PanelCoreMessage() {
        super(new BorderLayout());
        StyleCore style = PanelCoreFactory.getInstance().getStyle();
        jButtonYes.setText(MessageFactory.getMessageService().getBundleStructure("yes"));
        jButtonNo.setText(MessageFactory.getMessageService().getBundleStructure("no"));
        style.initJButton(LafConstant.BUTTON_MESSAGE_YES, jButtonYes);
        style.initJButton(LafConstant.BUTTON_MESSAGE_NO, jButtonNo);
        style.initJButton(LafConstant.BUTTON_MESSAGE_LINK_1, jButtonLink1);
        style.initJButton(LafConstant.BUTTON_MESSAGE_LINK_2, jButtonLink2);
        style.initJButton(LafConstant.BUTTON_MESSAGE, jButtonBack, jButtonHelp, jButtonCustom, jButtonSystemState, jButtonTreasury, jButtonLock);
        style.initJLabelMessage(jLabelUser);
        style.initJLabelMessage(jLabelTitle);
        style.setImageButton(ImageGalmeliaCoreEnum.BACK, jButtonBack, StyleConstants.imageButtonMessage);
        style.setImageButton(ImageGalmeliaCoreEnum.HELP_2, jButtonHelp, StyleConstants.imageButtonMessage);
        style.setImageButton(getImageCustomLink(), jButtonCustom, StyleConstants.imageButtonMessage);
        style.setImageButton(ImageGalmeliaCoreEnum.SYSTEM_STATE, jButtonSystemState, StyleConstants.imageButtonMessage);
        style.setImageButton(ImageGalmeliaCoreEnum.TREASURY, jButtonTreasury, StyleConstants.imageButtonMessage);
        style.setImageButton(ImageGalmeliaCoreEnum.LOCK, jButtonLock, StyleConstants.imageButtonMessage);
        jButtonBack.setToolTipText(MessageFactory.getMessageService().getBundleStructure("back"));
        jButtonHelp.setToolTipText(MessageFactory.getMessageService().getBundleStructure("help.video"));
        jButtonCustom.setToolTipText(getToolTipCustomLink());
        jButtonSystemState.setToolTipText(MessageFactory.getMessageService().getBundleStructure("system.state"));
        jButtonTreasury.setToolTipText(MessageFactory.getMessageService().getBundleStructure("treasury"));
        jButtonLock.setToolTipText(MessageFactory.getMessageService().getBundleStructure("logout"));

        jButtonYes.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // A question asked about the frame itself makes yes end the JVM with status 0, so
                // the hook below is never reached. For any other panel the overridable hook runs,
                // which by default only clears the question.
                if (PanelCoreEnum.FrameCoreSwing.equals(panel)) {
                    System.exit(0);
                }
                jButtonYesActionPerformed();
            }
        });
        jButtonNo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonNoActionPerformed();
            }
        });
        // Each listener keeps only its link number and reads the matching field at click time, so
        // links replaced by refreshPanel take effect without new listeners.
        jButtonLink1.addActionListener(new LinkActionListener(1));
        jButtonLink2.addActionListener(new LinkActionListener(2));
        jButtonLink3.addActionListener(new LinkActionListener(3));
        jButtonBack.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PanelCoreFactory.getInstance().getPanel().showPrecedingPanel();
            }
        });
        jButtonHelp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                browse(videoUrl);
            }
        });
        jButtonCustom.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PanelCoreFactory.getInstance().getPanel().addPanel(getCustomLink());
            }
        });
        // A mouse listener rather than an ActionListener hands the subclass the MouseEvent and the
        // button. Swing still delivers mouse events to a disabled button, hence the isEnabled
        // check.
        jButtonSystemState.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                if (jButtonSystemState.isEnabled()) {
                    jButtonSystemStateMouseReleased_(e, jButtonSystemState);
                }
            }
        });
        jButtonTreasury.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jButtonTreasuryActionPerformed();
            }
        });
        // Same enabled check as the system state button; refreshInfo disables the logo when no
        // user is signed in.
        jButtonLogo.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent e) {
                if (jButtonLogo.isEnabled()) {
                    PanelCoreFactory.getInstance().getPopupFastMenu().show(jButtonLogo, e.getX(), e.getY());
                }
            }
        });
        jButtonLock.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Sign-out is the one button blockAllButtonExceptLock leaves usable.
                PanelCoreFactory.getInstance().getPanelAuthenticator().logout();
            }
        });

        JPanel jPanelUser = new JPanel(new BorderLayout());
        jPanelUser.setOpaque(false);
        jPanelUser.add(jButtonLogo, BorderLayout.WEST);
        jPanelUser.add(jLabelUser, BorderLayout.CENTER);

        JPanel jPanelLinks = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanelLinks.setOpaque(false);
        jPanelLinks.add(jButtonLink1);
        jPanelLinks.add(jButtonLink2);
        jPanelLinks.add(jButtonLink3);

        JPanel jPanelMessage = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanelMessage.setOpaque(false);
        jPanelMessage.add(jLabelMessage);
        jPanelMessage.add(jButtonYes);
        jPanelMessage.add(jButtonNo);

        // Three equal rows: the title, the link buttons, then the message with its yes/no buttons.
        JPanel jPanelCenter = new JPanel(new GridLayout(3, 1));
        jPanelCenter.setOpaque(false);
        jPanelCenter.add(jLabelTitle);
        jPanelCenter.add(jPanelLinks);
        jPanelCenter.add(jPanelMessage);

        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setOpaque(false);
        jPanelButtons.add(jButtonBack);
        jPanelButtons.add(jButtonCustom);
        jPanelButtons.add(jButtonSystemState);
        jPanelButtons.add(jButtonTreasury);
        jPanelButtons.add(jButtonHelp);
        jPanelButtons.add(jButtonLock);

        add(jPanelUser, BorderLayout.WEST);
        add(jPanelCenter, BorderLayout.CENTER);
        add(jPanelButtons, BorderLayout.EAST);

        // Starts with no message or question and in the signed-out state, with the logo and the
        // custom, system state, treasury and lock buttons hidden.
        reset();
        refreshInfo(null);
    }

    private class LinkActionListener implements ActionListener {

        private final int link;

        LinkActionListener(int link) {
            this.link = link;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // 1 picks the first link and 2 the second; any other number picks the third.
            PanelCoreInterfaceEnum panelLink = link == 1 ? panelFirstLink : link == 2 ? panelSecondLink : panelThirdLink;
            if (panelLink != null) {
                PanelCoreFactory.getInstance().getPanel().addPanel(panelLink);
            }
        }
    }

    /**
     * Opens the address in the default browser only when it is non-blank and the desktop supports
     * BROWSE; otherwise nothing happens. A malformed URI or a failed launch is logged as a warning
     * with the address as the message.
     */
    private void browse(String url) {
        if (url != null && !url.trim().isEmpty() && Desktop.isDesktopSupported()
                && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (Exception ex) {
                LOG.log(Level.WARNING, url, ex);
            }
        }
    }

    /**
     * @return the picture of the signed-in user
     */
    public abstract ImageGalmelia getLogo(Info info);

    protected abstract String getToolTipCustomLink();

    protected abstract PanelCoreInterfaceEnum getCustomLink();

    protected abstract ImageGalmelia getImageCustomLink();

    protected abstract void jButtonTreasuryActionPerformed();

    protected abstract void jButtonSystemStateMouseReleased_(MouseEvent evt, JButton jButton);

    /**
     * Enables the buttons the state of the account allows.
     *
     * @param expired the account is expired
     * @param buy the account is bought (no expiry date)
     */
    public abstract void setExpired(boolean expired, boolean buy);

    /**
     * Hook for the yes answer; the default clears the question, and an override that neither calls
     * it nor calls reset leaves the question and its buttons shown.
     */
    protected void jButtonYesActionPerformed() {
        reset();
    }

    /**
     * Hook for the no answer, with the same default as the yes hook.
     */
    protected void jButtonNoActionPerformed() {
        reset();
    }

    /**
     * @return the panel the question asked is about
     */
    public Object getPanel() {
        return panel;
    }

    /**
     * Removes the message or the question shown.
     */
    public void reset() {
        // Clearing panel makes getPanel report that no question is pending.
        panel = null;
        jLabelMessage.setText("");
        jButtonYes.setVisible(false);
        jButtonNo.setVisible(false);
    }

    public void showMessage(String message, boolean error) {
        // Any pending question is dropped first, so a plain message never keeps stale yes/no
        // buttons or a panel.
        reset();
        if (error) {
            PanelCoreFactory.getInstance().getStyle().initJLabelMessageError(jLabelMessage);
        } else {
            PanelCoreFactory.getInstance().getStyle().initJLabelMessage(jLabelMessage);
        }
        jLabelMessage.setText(message);
    }

    /**
     * Asks a question; the yes button acts on the panel.
     */
    public void showMessageYesNo(String message, Object panel) {
        // showMessage resets panel to null, so panel must be assigned after it; swapping these two
        // lines would lose the panel the question is about.
        showMessage(message, false);
        this.panel = panel;
        jButtonYes.setVisible(true);
        jButtonNo.setVisible(true);
    }

    /**
     * Shows the title and the links of the panel.
     */
    public void refreshPanel(AbstractPanel currentPanel) {
        reset();
        jLabelTitle.setText(currentPanel.getTitle());
        treasuryButtonVisible = currentPanel.isVisibleTreasuryButton();
        // Needs both a signed-in user and the panel's flag, matching refreshInfo.
        jButtonTreasury.setVisible(info != null && treasuryButtonVisible);
        panelFirstLink = initLink(jButtonLink1, currentPanel.getFirstLink(), currentPanel.getTitleFirstLink(), currentPanel.getImageGalmeliaFirstLink());
        panelSecondLink = initLink(jButtonLink2, currentPanel.getSecondLink(), currentPanel.getTitleSecondLink(), currentPanel.getImageGalmeliaSecondLink());
        panelThirdLink = initLink(jButtonLink3, currentPanel.getThirdLink(), currentPanel.getTitleThirdLink(), currentPanel.getImageGalmeliaThirdLink());
        // The tooltip is replaced on every refresh, even when the third link is hidden.
        jButtonLink3.setToolTipText(currentPanel.getToolTipTextThirdLink());
        // Restyled only when the panel gives a look; otherwise the button keeps whatever style it
        // last had.
        if (currentPanel.getThirdLinkLaf() != null) {
            PanelCoreFactory.getInstance().getStyle().initJButton(currentPanel.getThirdLinkLaf(), jButtonLink3);
        }
        videoUrl = currentPanel.videoUrl();
        jButtonHelp.setEnabled(videoUrl != null && !videoUrl.trim().isEmpty());
        // Runs last so that setExpired, called inside enableButtons, can disable what refreshPanel
        // set up.
        enableButtons();
    }

    /**
     * A link shows only when it is non-null and not the factory's getNone value. A missing title
     * falls back to the linked panel's title through getPanelNoReset, or "" when that gives null.
     * The icon is cleared when no image is given, so an earlier panel's icon does not stay. Hidden
     * links return null.
     */
    private PanelCoreInterfaceEnum initLink(JButton jButton, PanelCoreInterfaceEnum link, String title, ImageGalmelia imageGalmelia) {
        boolean visible = link != null && !link.equals(PanelCoreFactory.getInstance().getNone());
        jButton.setVisible(visible);
        if (visible && title == null) {
            AbstractPanel linkPanel = PanelCoreFactory.getInstance().getPanelNoReset(link);
            title = linkPanel == null ? "" : linkPanel.getTitle();
        }
        jButton.setText(title);
        if (imageGalmelia != null) {
            PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmelia, jButton, StyleConstants.imageButtonMessage);
        } else {
            jButton.setIcon(null);
        }
        return visible ? link : null;
    }

    /**
     * Shows the signed-in user (nobody when info is null) and the state of the account.
     */
    public void refreshInfo(Info info) {
        this.info = info;
        ImageIcon logo = null;
        if (info != null) {
            // Null parts become "". For example, a first name "Ann" and no last name give "Ann "
            // and then "Ann". When both are null the trimmed text is blank, so the login is shown
            // if a user exists, else "".
            String name = (info.getFirstName() == null ? "" : info.getFirstName()) + " " + (info.getLastName() == null ? "" : info.getLastName());
            jLabelUser.setText(name.trim().isEmpty() && info.getUser() != null ? info.getUser().getLogin() : name.trim());
            if (info.getPhoto() != null) {
                // The photo is scaled smoothly to the menu button size; without a photo, the
                // subclass's getLogo image is loaded at that size through the style.
                logo = new ImageIcon(new ImageIcon(info.getPhoto()).getImage().getScaledInstance(StyleConstants.imageButtonMenu.width,
                        StyleConstants.imageButtonMenu.height, java.awt.Image.SCALE_SMOOTH));
            } else {
                logo = PanelCoreFactory.getInstance().getStyle().getImage(getLogo(info), StyleConstants.imageButtonMenu);
            }
        } else {
            jLabelUser.setText("");
        }
        jButtonLogo.setIcon(logo);
        // The logo is visible and clickable only with a user, which the mouse listener's isEnabled
        // check relies on.
        jButtonLogo.setVisible(info != null);
        jButtonLogo.setEnabled(info != null);
        jButtonCustom.setVisible(info != null);
        jButtonSystemState.setVisible(info != null);
        jButtonTreasury.setVisible(info != null && treasuryButtonVisible);
        jButtonLock.setVisible(info != null);
        enableButtons();
    }

    /**
     * Re-enables custom, system state, treasury and the three links, then for a signed-in user
     * passes the account state to setExpired. buy is true when the expiry date is null. Back,
     * help, logo and lock are not touched here.
     */
    private void enableButtons() {
        jButtonCustom.setEnabled(true);
        jButtonSystemState.setEnabled(true);
        jButtonTreasury.setEnabled(true);
        jButtonLink1.setEnabled(true);
        jButtonLink2.setEnabled(true);
        jButtonLink3.setEnabled(true);
        if (info != null) {
            setExpired(info.isExpired(), info.getExpireDate() == null);
        }
    }

    /**
     * Leaves only the sign-out button usable (after a restore, before the program closes).
     */
    public void blockAllButtonExceptLock() {
        // Everything but sign-out is disabled and the menu bar is hidden. enableButtons later
        // re-enables custom, system state, treasury and the links, refreshInfo the logo for a
        // user, and refreshPanel the help button when a video exists.
        jButtonLogo.setEnabled(false);
        jButtonLink1.setEnabled(false);
        jButtonLink2.setEnabled(false);
        jButtonLink3.setEnabled(false);
        jButtonBack.setEnabled(false);
        jButtonHelp.setEnabled(false);
        jButtonCustom.setEnabled(false);
        jButtonSystemState.setEnabled(false);
        jButtonTreasury.setEnabled(false);
        PanelCoreFactory.getInstance().getMenuBarCore().setVisible(false);
    }

    /**
     * The buttons are private, so subclasses, for instance in setExpired, reach them only through
     * these getters.
     */
    public JButton getjButtonCustom() {
        return jButtonCustom;
    }

    public JButton getjButtonSystemState() {
        return jButtonSystemState;
    }

    public JButton getjButtonTreasury() {
        return jButtonTreasury;
    }

    public JButton getjButtonLink1() {
        return jButtonLink1;
    }

    public JButton getjButtonLink2() {
        return jButtonLink2;
    }

    public JButton getjButtonLink3() {
        return jButtonLink3;
    }

    /**
     * null when the link is hidden in the current panel.
     */
    public PanelCoreInterfaceEnum getPanelFirstLink() {
        return panelFirstLink;
    }

    public PanelCoreInterfaceEnum getPanelSecondLink() {
        return panelSecondLink;
    }

    public PanelCoreInterfaceEnum getPanelThirdLink() {
        return panelThirdLink;
    }
}
