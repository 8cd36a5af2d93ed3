/*
 * The registration screen: a new user enters an e-mail, a password, each twice, and the answer to
 * a captcha fetched from the user service. register sends them in a GalmeliaSwingWorker. With no
 * message keys back, the program is marked activated and the sign-in is shown with the login
 * filled in. Otherwise the errors are listed under the button and a new captcha is fetched.
 * refreshCatcha and register share the captcha field, whose id goes out with the answer.
 */
package com.galmelia.core.client.authentificator;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.user.User;
import com.dorlavia.captcha.Captcha;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The registration of a new user (the login is the e-mail address) with the answer to a captcha; the
 * vendor's server creates the account.
 */
@SuppressWarnings("serial")
public class PanelCoreRegistration extends AbstractPanel {

    private final JTextField jTextFieldLogin = new JTextField(25);
    private final JTextField jTextFieldReLogin = new JTextField(25);
    private final JPasswordField jPasswordField = new JPasswordField(25);
    private final JPasswordField jPasswordFieldRe = new JPasswordField(25);
    private final JLabel jLabelCaptcha = new JLabel();
    private final JTextField jTextFieldCaptcha = new JTextField(10);
    private final JButton jButtonRefreshCaptcha = new JButton();
    private final JButton jButtonRegister = new JButton();
    private final JLabel jLabelError = new JLabel();
    /**
     * The last captcha received. It stays null until a refresh succeeds, and it is replaced on
     * each refresh.
     */
    private Captcha captcha;

    public PanelCoreRegistration() {
        // Builds the fields only. The first captcha is loaded by whoever shows this panel, as the
        // registration button of PanelCoreAuthenticator does.
        init();
    }

    @Override
    public void init() {
        setOpaque(false);
        setLayout(new GridBagLayout());
        jButtonRefreshCaptcha.setText(MessageFactory.getMessageService().getBundleStructure("captcha.refresh"));
        jButtonRegister.setText(MessageFactory.getMessageService().getBundleStructure("register"));
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonRefreshCaptcha, jButtonRegister);
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_SAVE, jButtonRegister);
        PanelCoreFactory.getInstance().getStyle().initJTextField(jTextFieldLogin, jTextFieldReLogin, jPasswordField, jPasswordFieldRe,
                jTextFieldCaptcha);
        PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
        jButtonRefreshCaptcha.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                refreshCatcha();
            }
        });
        jButtonRegister.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                register();
            }
        });

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.anchor = GridBagConstraints.WEST;
        // addRow puts the label in column 0 and the field in column 1. The captcha image then
        // takes column 1 and its refresh button column 2 on row 4.
        addRow(constraints, 0, "email", jTextFieldLogin);
        addRow(constraints, 1, "email.confirm", jTextFieldReLogin);
        addRow(constraints, 2, "password", jPasswordField);
        addRow(constraints, 3, "password.confirm", jPasswordFieldRe);
        constraints.gridy = 4;
        constraints.gridx = 1;
        add(jLabelCaptcha, constraints);
        constraints.gridx = 2;
        add(jButtonRefreshCaptcha, constraints);
        addRow(constraints, 5, "captcha", jTextFieldCaptcha);
        constraints.gridy = 6;
        constraints.gridx = 1;
        add(jButtonRegister, constraints);
        constraints.gridy = 7;
        // Set last, so only the error label spans columns 1 and 2, which leaves room for long HTML
        // error lists.
        constraints.gridwidth = 2;
        add(jLabelError, constraints);
    }

    /**
     * Changes the shared constraints in place. Code after a call must set gridx and gridy itself,
     * as init does.
     */
    private void addRow(GridBagConstraints constraints, int row, String key, JTextField jTextField) {
        constraints.gridy = row;
        constraints.gridx = 0;
        add(new JLabel(MessageFactory.getMessageService().getBundleStructure(key)), constraints);
        constraints.gridx = 1;
        add(jTextField, constraints);
    }

    @Override
    public void reset() {
        jTextFieldLogin.setText("");
        jTextFieldReLogin.setText("");
        jPasswordField.setText("");
        jPasswordFieldRe.setText("");
        jTextFieldCaptcha.setText("");
        // The captcha image is kept. A new one comes only from refreshCatcha.
        jLabelError.setText("");
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("registration");
    }

    @Override
    public PanelCoreEnum getFirstLink() {
        // The first link of the message bar leads back to the sign-in.
        return PanelCoreEnum.PanelAuthenticator;
    }

    /**
     * Shows a new captcha from the server.
     */
    public void refreshCatcha() {
        // The answer is cleared at once, because it belongs to the image about to be replaced.
        jTextFieldCaptcha.setText("");
        new GalmeliaSwingWorker<Captcha, Object>() {

            @Override
            protected Captcha doInBackground() throws Exception {
                return UserFactory.getUserService().getCaptcha();
            }

            @Override
            protected void done() {
                try {
                    captcha = getSafe();
                    // A null captcha or image clears the icon instead of showing the old one.
                    jLabelCaptcha.setIcon(captcha == null || captcha.getImage() == null ? null : new ImageIcon(captcha.getImage()));
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.captcha", PanelCoreRegistration.class, ex);
                }
            }
        }.execute();
    }

    /**
     * Sends the registration; when the server accepts it, the program is activated and the sign-in
     * is shown with the login.
     */
    public void register() {
        // Each value and its repeat are sent as typed, with logins trimmed. The client compares
        // none of them.
        final User user = new User();
        user.setLogin(jTextFieldLogin.getText().trim());
        user.setReLogin(jTextFieldReLogin.getText().trim());
        user.setPassword(new String(jPasswordField.getPassword()));
        user.setRePassword(new String(jPasswordFieldRe.getPassword()));
        // Only the language is sent, for example "fr" for a default locale fr_FR.
        user.setLocale(Locale.getDefault().getLanguage());
        // While nobody is signed in there is no current info, so this is normally the euro.
        user.setCurrencyType(InfoUserServiceFactory.getInfoUserService().getCurrencyType());
        Captcha answer = new Captcha();
        // With no captcha loaded yet, the id is null and only the typed answer is sent.
        answer.setId(captcha == null ? null : captcha.getId());
        answer.setResult(jTextFieldCaptcha.getText().trim());
        user.setCaptcha(answer);
        jLabelError.setText("");
        // Disabled during the request so a second click cannot register twice. done enables it
        // again first.
        jButtonRegister.setEnabled(false);
        new GalmeliaSwingWorker<Result, Object>() {

            @Override
            protected Result doInBackground() throws Exception {
                return UserFactory.getUserService().register(user);
            }

            @Override
            protected void done() {
                jButtonRegister.setEnabled(true);
                try {
                    Result result = getSafe();
                    List<MessageKey> messageKeys = result.getMessageKeys();
                    // No message keys means success. The activated flag is saved in the user
                    // configuration, and the sign-in panel is shown before its login field is
                    // filled, so reset cannot clear the login.
                    if (messageKeys == null || messageKeys.isEmpty()) {
                        UserConfig.getInstance().set("activated", "true");
                        PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelAuthenticator);
                        PanelCoreFactory.getInstance().getPanelAuthenticator().getjTextFieldLogin().setText(user.getLogin());
                        MessageFactory.getMessageService().showMessage("message.registration");
                    } else {
                        // Each key becomes one HTML line, for example two keys give
                        // "<html>first<br>second<br></html>".
                        StringBuilder errors = new StringBuilder("<html>");
                        for (MessageKey messageKey : messageKeys) {
                            errors.append(MessageFactory.getMessageService().getBundleError(messageKey)).append("<br>");
                        }
                        jLabelError.setText(errors.append("</html>").toString());
                        // After any refusal a new image is fetched and the answer is cleared. The
                        // user must answer again.
                        refreshCatcha();
                    }
                } catch (ErrorException ex) {
                    // Errors from the call itself go to the message service, and the error label
                    // keeps its cleared state.
                    MessageFactory.getMessageService().showMessageErrorException("error.registration", PanelCoreRegistration.class, ex);
                }
            }
        }.execute();
    }

    /**
     * Exposes the error label so other code can show a message on this panel.
     */
    public JLabel getjLabelError() {
        return jLabelError;
    }
}
