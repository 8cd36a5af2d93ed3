/*
 * The sign-in screen, plus the static calls that sign the client in to the server as the anonymous
 * user. A typed login and password go to the server in a GalmeliaSwingWorker; a refusal puts the
 * client back to the anonymous user and shows the error under the button. A success stores the
 * user's Info, resets the panels and opens the menu. logout signs the client out and returns it to
 * the anonymous user. lostPassword sends the typed login to the user service.
 */
package com.galmelia.core.client.authentificator;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.info.InfoService;
import com.dorlavia.srmi.Authorization;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The sign-in: login and password, the lost password, the registration, and the sign-out. Until a
 * user signs in, the client is signed in as the anonymous user of the server.
 */
@SuppressWarnings("serial")
public class PanelCoreAuthenticator extends AbstractPanel {

    /**
     * Used by authenticateAnonymous as both the login and the password.
     */
    private static final Logger LOG = Logger.getLogger(PanelCoreAuthenticator.class.getName());
    public static final String ANONYMOUS = "anonymous";

    private final boolean registration;
    /**
     * Read only in signedIn, where its simple name goes into the sign-in log line.
     */
    private final Class<?> menuClass;
    private final JTextField jTextFieldLogin = new JTextField(20);
    private final JPasswordField jPasswordField = new JPasswordField(20);
    private final JButton jButtonConnection = new JButton();
    private final JButton jButtonLostPassword = new JButton();
    private final JButton jButtonRegistration = new JButton();
    private final JLabel jLabelError = new JLabel();

    /**
     * @param registration shows the button opening the registration
     * @param menuClass the class of the menu opened after the sign-in
     */
    public PanelCoreAuthenticator(boolean registration, Class<?> menuClass) {
        this.registration = registration;
        this.menuClass = menuClass;
        // Called from the constructor, so PanelCoreFactory.getInstance() must already return the
        // factory when this panel is created.
        init();
    }

    @Override
    public void init() {
        setOpaque(false);
        setLayout(new GridBagLayout());
        jButtonConnection.setText(MessageFactory.getMessageService().getBundleStructure("connection"));
        jButtonLostPassword.setText(MessageFactory.getMessageService().getBundleStructure("lost.password"));
        jButtonRegistration.setText(MessageFactory.getMessageService().getBundleStructure("registration"));
        jButtonRegistration.setVisible(registration);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonConnection, jButtonLostPassword, jButtonRegistration);
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_SAVE, jButtonConnection);
        PanelCoreFactory.getInstance().getStyle().initJTextField(jTextFieldLogin, jPasswordField);
        PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);

        // Registered on the password field too, so pressing Enter there signs in just as the
        // button does.
        ActionListener connection = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                signIn();
            }
        };
        jButtonConnection.addActionListener(connection);
        jPasswordField.addActionListener(connection);
        jButtonLostPassword.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                lostPassword();
            }
        });
        jButtonRegistration.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The captcha is fetched after the registration panel is shown; showing that panel
                // alone loads no captcha.
                PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCoreRegistration);
                PanelCoreFactory.getInstance().getPanelCoreRegistration().refreshCatcha();
            }
        });

        // Rows 0 and 1 leave gridx at its default, so each label and its field sit side by side.
        // From row 2 on, gridx stays 1, so the button, the error, the lost-password and
        // registration buttons line up under the fields.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridy = 0;
        add(new JLabel(MessageFactory.getMessageService().getBundleStructure("login")), constraints);
        add(jTextFieldLogin, constraints);
        constraints.gridy = 1;
        add(new JLabel(MessageFactory.getMessageService().getBundleStructure("password")), constraints);
        add(jPasswordField, constraints);
        constraints.gridy = 2;
        constraints.gridx = 1;
        add(jButtonConnection, constraints);
        constraints.gridy = 3;
        add(jLabelError, constraints);
        constraints.gridy = 4;
        add(jButtonLostPassword, constraints);
        constraints.gridy = 5;
        add(jButtonRegistration, constraints);
    }

    @Override
    public void reset() {
        // The connection button is enabled here as well, in case the panel is shown again while it
        // is disabled.
        jTextFieldLogin.setText("");
        jPasswordField.setText("");
        jLabelError.setText("");
        jButtonConnection.setEnabled(true);
        jTextFieldLogin.requestFocusInWindow();
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("identification");
    }

    /**
     * Signs the client in as the anonymous user of the server, who may register, ask for a lost
     * password or read a captcha.
     */
    public static void authenticateAnonymous() {
        // A failure is only logged: the client then stays with whatever authorization it had, and
        // later anonymous calls may fail.
        try {
            SrmiFactory.getSrmiClient().authenticate(createAuthorization(ANONYMOUS, ANONYMOUS));
        } catch (Throwable th) {
            LOG.log(Level.SEVERE, "anonymous sign-in refused", th);
        }
    }

    public static Authorization createAuthorization(final String login, final String password) {
        // The anonymous class captures the two final parameters, so the Authorization always
        // returns the values it was created with.
        return new Authorization() {

            @Override
            public String getLogin() {
                return login;
            }

            @Override
            public String getPassword() {
                return password;
            }
        };
    }

    /**
     * Signs the user in with the login and the password typed.
     */
    public void signIn() {
        final String login = jTextFieldLogin.getText().trim().toLowerCase();
        final String password = new String(jPasswordField.getPassword());
        jLabelError.setText("");
        // The button is disabled while the server call runs, so a second click cannot start a
        // second sign-in. done enables it again before it looks at the result.
        jButtonConnection.setEnabled(false);
        new GalmeliaSwingWorker<Info, Object>() {

            @Override
            protected Info doInBackground() throws Exception {
                return authenticate(login, password);
            }

            @Override
            protected void done() {
                jButtonConnection.setEnabled(true);
                try {
                    // getSafe gives the Info returned by authenticate, or throws the
                    // ErrorException raised in the background.
                    signedIn(getSafe());
                } catch (ErrorException ex) {
                    LOG.log(Level.INFO, "sign-in refused for " + login, ex);
                    // Uses the bundle carried by the exception, and error.connection when it has
                    // none, for example when refresh fails without a bundle.
                    jLabelError.setText(MessageFactory.getMessageService().getBundleError(
                            ex.getBundle() != null ? ex.getBundle() : "error.connection"));
                }
            }
        }.execute();
    }

    /**
     * Signs the client in with the login and the password (also after the user changed them).
     *
     * @return the informations of the user signed in
     * @throws ErrorException with the bundle error.login.password when the server refuses the login
     *         and the password
     */
    public Info authenticate(String login, String password) throws ErrorException {
        try {
            SrmiFactory.getSrmiClient().authenticate(createAuthorization(login, password));
        } catch (Throwable th) {
            // After a refused login the client goes back to the anonymous user, so registration,
            // the lost password and the captcha keep working. The error carries the text of the
            // cause and the bundle error.login.password.
            authenticateAnonymous();
            throw new ErrorException(String.valueOf(th), "error.login.password");
        }
        // Runs under the new authorization. An ErrorException thrown by refresh reaches the caller
        // as it is, without the anonymous fallback.
        return SrmiFactory.getSrmiServiceFactory().createService(InfoService.class).refresh();
    }

    private void signedIn(Info info) {
        // The info is stored before the panels are reset. Anything the reset reads from
        // InfoUserServiceFactory therefore belongs to the new user.
        InfoUserServiceFactory.getInfoUserService().setCurrentInfo(info);
        User user = info.getUser();
        // A blank or missing locale leaves the default untouched. A value such as "fr" becomes new
        // Locale("fr") and the default for the whole JVM.
        if (user.getLocale() != null && !user.getLocale().trim().isEmpty()) {
            Locale.setDefault(new Locale(user.getLocale()));
        }
        // Users with the manager role skip initProfile and land on PanelManagerMenu. All other
        // users get their profile set up and land on PanelMenu.
        boolean manager = user.hasRole(Role.MANAGER);
        if (!manager) {
            PanelCoreFactory.getInstance().initProfile();
        }
        PanelCoreFactory.getInstance().resetGalmeliaPanels();
        PanelCoreFactory.getInstance().getPanelMessage().refreshInfo(info);
        PanelCoreFactory.getInstance().getPanel().addPanel(manager ? PanelCoreEnum.PanelManagerMenu : PanelCoreEnum.PanelMenu);
        LOG.info("signed in: " + user.getLogin() + ", " + menuClass.getSimpleName());
    }

    /**
     * Signs the user out: the client is the anonymous user again and the panels are made again.
     */
    public void logout() {
        try {
            // A failed sign-out is only logged. The steps below still run, so the client always
            // ends on the anonymous user.
            SrmiFactory.getSrmiClient().loggout();
        } catch (Throwable th) {
            LOG.log(Level.WARNING, "sign-out", th);
        }
        authenticateAnonymous();
        // With no current info, InfoUserServiceFactory.getCurrencyType falls back to the euro.
        InfoUserServiceFactory.getInfoUserService().setCurrentInfo(null);
        PanelCoreFactory.getInstance().resetGalmeliaPanels();
    }

    /**
     * Asks the server to send a new password to the login typed.
     */
    public void lostPassword() {
        final User user = new User();
        // The login is trimmed but not lowercased, unlike in signIn. The button stays enabled
        // during the request.
        user.setLogin(jTextFieldLogin.getText().trim());
        jLabelError.setText("");
        new GalmeliaSwingWorker<Result, Object>() {

            @Override
            protected Result doInBackground() throws Exception {
                return UserFactory.getUserService().lostPassword(user);
            }

            @Override
            protected void done() {
                try {
                    Result result = getSafe();
                    List<MessageKey> messageKeys = result.getMessageKeys();
                    // An empty or null list of message keys means the request succeeded. Otherwise
                    // only the first key is shown in the error label.
                    if (messageKeys == null || messageKeys.isEmpty()) {
                        MessageFactory.getMessageService().showMessage("message.lost.password");
                    } else {
                        jLabelError.setText(MessageFactory.getMessageService().getBundleError(messageKeys.get(0)));
                    }
                } catch (ErrorException ex) {
                    // Errors from the call itself go to the message service, not to the error
                    // label.
                    MessageFactory.getMessageService().showMessageErrorException("error.lost.password", PanelCoreAuthenticator.class, ex);
                }
            }
        }.execute();
    }

    /**
     * PanelCoreRegistration uses this getter to fill in the login after a successful registration.
     */
    public JTextField getjTextFieldLogin() {
        return jTextFieldLogin;
    }

    public JPasswordField getjPasswordField() {
        return jPasswordField;
    }

    public JButton getjButtonConnection() {
        return jButtonConnection;
    }

    public JLabel getjLabelError() {
        return jLabelError;
    }
}
