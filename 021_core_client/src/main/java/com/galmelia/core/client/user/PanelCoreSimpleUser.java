/*
 * Edits a user's login and password, plus either the language and currency of the signed-in user
 * or the administrator role of another user of the account. reset and setField fill the form
 * through setUser, which keeps the shown user and the signedInUser flag that getField and
 * persistEntity read later. persistEntity checks the passwords first, then calls the user services
 * in a worker. Its done step either shows the errors, renews the signed-in user's session and
 * panels, or reports success for another user. The nested password field is a form choice around a
 * JPasswordField.
 */
package com.galmelia.core.client.user;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.model.ModelCurrencyType;
import com.galmelia.core.client.panelutil.PanelCoreChoice;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.entity.model.CurrencyType;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.service.info.InfoService;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JPasswordField;

/**
 * The identification of a user: his login and a new password; for the signed-in user also his
 * language and his currency, for another user of the account (opened from the list of the users)
 * his administrator role.<br>
 * reset shows the signed-in user. The save button sets the language and the currency (the services
 * allow it while the account is expired), then updates the login and the password when they are
 * changed: the signed-in user is signed in again with them (his password is then needed), and the
 * panels are made again in his new language.
 */
@SuppressWarnings("serial")
public class PanelCoreSimpleUser extends PanelCorePersist<User> {

    /** the user shown, as read */
    private User user;
    /**
     * True when the shown user is the signed-in one. It decides which fields are visible, whether
     * the role box is read, and how persistEntity saves.
     */
    private boolean signedInUser;
    /**
     * The titles are read from the bundle at construction, so they follow a new language only when
     * the panels are made again, as saved does.
     */
    private PanelCoreChoiceTextField login = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("login"), true);
    private PanelCoreChoicePassword password = new PanelCoreChoicePassword(MessageFactory.getMessageService().getBundleStructure("password.new"));
    private PanelCoreChoicePassword rePassword = new PanelCoreChoicePassword(MessageFactory.getMessageService().getBundleStructure("password.confirm"));
    private PanelCoreChoiceCheckBox administrator = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("administrator"));
    private PanelCoreChoiceComboBox language = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("language"), true);
    private PanelCoreChoiceComboBox currency = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("currency"), true);

    public PanelCoreSimpleUser() {
        super(false, false);
        // The combo lists the locales in the order of getLocales, each named in its own language.
        // setUser and persistEntity rely on combo index i matching getLocales()[i].
        for (Locale locale : PanelCoreFactory.getInstance().getLocales()) {
            language.getjComboBox().addItem(locale.getDisplayLanguage(locale));
        }
        ModelCurrencyType.getInstance().setComboBox(currency.getjComboBox());
        super.init(null, new PanelCoreGridBagLayout[] {
                new PanelCoreGridBagLayout().addCmpBorder(login, password, rePassword, administrator),
                new PanelCoreGridBagLayout().addCmpBorder(language, currency) });
        // Ties each error key, raised by persistEntity or coming back from the service, to the
        // error label of the field it concerns.
        super.setShowError(new KeyMapping[] {
                new KeyMapping("error.login", "error.obligatory.size", login.getjLabelError()),
                new KeyMapping("error.login.exist", "error.login.exist", login.getjLabelError()),
                new KeyMapping("error.password", "error.password", password.getjLabelError()),
                new KeyMapping("error.password.login", "error.password.login", password.getjLabelError()),
                new KeyMapping("error.re.password", "error.re.password", rePassword.getjLabelError()) });
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("identification");
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        // The role is read from the current session info at each call, so the link follows a
        // change of session.
        return isManager() ? PanelCoreEnum.PanelManagerMenu : PanelCoreEnum.PanelMenu;
    }

    /**
     * @return the list of the users, for an administrator
     */
    @Override
    public PanelCoreInterfaceEnum getSecondLink() {
        User current = getCurrentUser();
        // The manager check comes first, so a manager who is also an administrator gets the
        // managers' list. A user with neither role, or no session at all, gets no second link.
        if (isManager()) {
            return PanelCoreEnum.PanelCoreManagerFollowUser;
        }
        return current != null && current.hasRole(Role.ADMIN) ? PanelCoreEnum.PanelCoreFollowUser : null;
    }

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        // After saving another user the form goes to the users list. For the signed-in user it
        // returns null, as his save ends in saved rather than setSuccessfully.
        return signedInUser ? null : getSecondLink();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelCoreEnum.PanelCoreSimpleUser;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return PanelCoreEnum.PanelCoreSimpleUser;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }

    @Override
    public PersistService<User> getPersistService() {
        // The raw cast lets the user service serve as PersistService<User> without a compile-time
        // check of its type argument.
        return (PersistService) UserFactory.getUserService();
    }

    /**
     * Shows a user of the account (read from the list of the users).
     */
    @Override
    public void setField(User user) {
        // reset first clears the form and shows the signed-in user; setUser then shows the given
        // one. The flag is true only when both ids are non-null and equal: current id 5 and user
        // id 5 gives the signed-in form. A null user gives an empty User shown as another user.
        reset();
        User current = getCurrentUser();
        setUser(user, user != null && current != null && current.getId() != null && current.getId().equals(user.getId()));
    }

    private void setUser(User user, boolean signedInUser) {
        // A null user becomes an empty User, so the reads below and in getField never meet null.
        this.user = user == null ? new User() : user;
        this.signedInUser = signedInUser;
        super.setUpdateMode(true);
        login.getjTextField().setText(this.user.getLogin());
        administrator.getjCheckBox().setSelected(this.user.hasRole(Role.ADMIN));
        // The role box is hidden for oneself, and the language and currency are hidden for others,
        // matching what getField and persistEntity write.
        administrator.setVisible(!signedInUser);
        language.setVisible(signedInUser);
        currency.setVisible(signedInUser);
        Locale[] locales = PanelCoreFactory.getInstance().getLocales();
        // A user without a locale shows the default language. Locales are matched by language code
        // only, and the loop does not stop, so the last match wins. If nothing matches, the
        // previous selection stays.
        String userLanguage = this.user.getLocale() != null ? this.user.getLocale() : PanelCoreFactory.getInstance().getDefaultLocale().getLanguage();
        for (int i = 0; i < locales.length; i++) {
            if (locales[i].getLanguage().equals(userLanguage)) {
                language.getjComboBox().setSelectedIndex(i);
            }
        }
        currency.getjComboBox().setSelectedItem(ModelCurrencyType.getInstance().getString(this.user.getCurrencyType()));
    }

    /**
     * @return the user of the fields: the login, the password typed (null when none) and the
     *         administrator role of the user shown
     */
    @Override
    public User getField() {
        resetError();
        // The copy keeps the shown user's id, locale, currency and roles, so the update sends them
        // unchanged. The language and currency chosen in the form are saved by separate calls in
        // persistEntity.
        User entity = new User();
        entity.setId(user.getId());
        entity.setLocale(user.getLocale());
        entity.setCurrencyType(user.getCurrencyType());
        for (Role role : user.getRoles()) {
            entity.addRole(role);
        }
        // The role box is read only for another user; for oneself the roles stay as read, so the
        // signed-in user cannot change his own roles here.
        if (!signedInUser) {
            if (administrator.getjCheckBox().isSelected()) {
                entity.addRole(Role.ADMIN);
            } else {
                entity.removeRole(Role.ADMIN);
            }
        }
        // The login is trimmed. Empty password fields become null, which persistEntity reads as no
        // new password.
        entity.setLogin(login.getjTextField().getText().trim());
        String passwordTyped = new String(password.getjPasswordField().getPassword());
        entity.setPassword(passwordTyped.isEmpty() ? null : passwordTyped);
        String rePasswordTyped = new String(rePassword.getjPasswordField().getPassword());
        entity.setRePassword(rePasswordTyped.isEmpty() ? null : rePasswordTyped);
        return entity;
    }

    /**
     * Saves the language and the currency of the signed-in user, then the login and the password
     * when they are changed (for another user: the login, the password and the administrator role).
     */
    @Override
    public void persistEntity() {
        // getField runs first and clears the previous error labels.
        final User entity = getField();
        // A final copy, so the worker acts on the mode the form had at the click even if setUser
        // runs again before the worker ends.
        final boolean signedIn = signedInUser;
        // Index -1, when nothing is selected, is raised to 0 and takes the first locale.
        final Locale locale = PanelCoreFactory.getInstance().getLocales()[Math.max(0, language.getjComboBox().getSelectedIndex())];
        final CurrencyType currencyType = ModelCurrencyType.getInstance().getEnum(currency.getjComboBox().getSelectedItem());
        // Both flags are always false for another user, so his language and currency are never
        // written. languageChanged compares language codes: a stored "fr" with French chosen gives
        // false.
        final boolean languageChanged = signedIn && !locale.getLanguage().equals(user.getLocale());
        final boolean currencyChanged = signedIn && currencyType != user.getCurrencyType();
        // For another user the update always runs. For oneself it runs only when a new password is
        // typed or the trimmed login differs; same login and no password means only the language
        // and currency are saved.
        final boolean identificationChanged = !signedIn || entity.getPassword() != null || !entity.getLogin().equals(user.getLogin());
        // A typed password must equal its confirmation. If only the confirmation is typed, the
        // password is null and this check does not run.
        if (entity.getPassword() != null && !entity.getPassword().equals(entity.getRePassword())) {
            showError(Arrays.asList(new MessageKey("error.re.password")));
            return;
        }
        // Given identificationChanged, this fires only for a changed login without a new password,
        // since signing in again below needs the password.
        if (signedIn && entity.getPassword() == null && identificationChanged) {
            showError(Arrays.asList(new MessageKey("error.password.login")));
            return;
        }
        new GalmeliaSwingWorker<Result, Object>() {

            // Set in the background and read in done, only for the signed-in user: the session
            // from signing in again, or a refresh of the current one.
            private Info info;

            @Override
            protected Result doInBackground() throws Exception {
                // Language and currency are written before the update, so they stay saved even
                // when the update then returns errors.
                if (languageChanged) {
                    UserFactory.getUserService().setLocale(locale);
                }
                if (currencyChanged) {
                    UserFactory.getUserService().setCurrencyType(currencyType);
                }
                Result result = null;
                if (identificationChanged) {
                    result = UserFactory.getUserService().update(entity);
                    // Errors from the update return at once, with no new sign-in and no refresh;
                    // done shows them.
                    if (result.getMessageKeys() != null && !result.getMessageKeys().isEmpty()) {
                        return result;
                    }
                    if (signedIn) {
                        // the server signed the user out: signed in again with his new identification
                        info = PanelCoreFactory.getInstance().getPanelAuthenticator().authenticate(entity.getLogin(), entity.getPassword());
                    }
                }
                // When no update ran, or authenticate gave null, the session info is read again so
                // saved shows the new language and currency.
                if (signedIn && info == null) {
                    info = SrmiFactory.getSrmiServiceFactory().createService(InfoService.class).refresh();
                }
                return result;
            }

            @Override
            protected void done() {
                try {
                    // Any ErrorException from the background calls is raised here and handled by
                    // the catch below.
                    Result result = getSafe();
                    // The result is null when only the language or currency was saved, and this
                    // counts as success.
                    List<MessageKey> messageKeys = result == null ? null : result.getMessageKeys();
                    if (messageKeys != null && !messageKeys.isEmpty()) {
                        showResultError(messageKeys);
                    } else if (signedIn) {
                        // The locale is passed only when it changed, so the panels are made again
                        // only then.
                        saved(info, languageChanged ? locale : null);
                    } else {
                        setSuccessfully(result);
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.save", PanelCoreSimpleUser.class, ex);
                }
            }
        }.execute();
    }

    /**
     * The signed-in user is saved: his informations shown, the panels made again in his new
     * language.
     */
    private void saved(Info info, Locale locale) {
        // The session info is replaced first, so the panels made again below read the new user and
        // language.
        InfoUserServiceFactory.getInfoUserService().setCurrentInfo(info);
        if (locale != null) {
            // setLocale must come before resetGalmeliaPanels so the new panels take their texts in
            // the new language.
            PanelCoreFactory.getInstance().setLocale(locale);
            PanelCoreFactory.getInstance().resetGalmeliaPanels();
        }
        PanelCoreFactory.getInstance().getPanelMessage().refreshInfo(info);
        PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCoreSimpleUser);
        MessageFactory.getMessageService().showMessage("message.user.saved");
    }

    @Override
    protected void resetError() {
        // Only these three fields have error mappings, so only they are cleared.
        login.resetError();
        password.resetError();
        rePassword.resetError();
    }

    /**
     * Shows the signed-in user.
     */
    @Override
    public void reset() {
        // The fields are changed between setLoad(true) and setLoad(false), as
        // PanelCoreFollowUser.reset also does.
        super.setLoad(true);
        resetError();
        login.reset();
        password.reset();
        rePassword.reset();
        administrator.reset();
        // reset always shows the signed-in user as such, including when setField calls it before
        // showing another user.
        setUser(getCurrentUser(), true);
        super.setLoad(false);
    }

    private static User getCurrentUser() {
        // Null when there is no session info yet; every caller checks for it.
        Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
        return info == null ? null : info.getUser();
    }

    private static boolean isManager() {
        User current = getCurrentUser();
        return current != null && current.hasRole(Role.MANAGER);
    }

    public PanelCoreChoiceComboBox getLanguage() {
        return language;
    }

    public PanelCoreChoiceComboBox getCurrency() {
        return currency;
    }

    /**
     * A password field of the form.
     */
    public static class PanelCoreChoicePassword extends PanelCoreChoice {

        /**
         * The 15 columns set the preferred width in characters, not a limit on the password
         * length.
         */
        private final JPasswordField jPasswordField = new JPasswordField(15);

        public PanelCoreChoicePassword(String title) {
            super(title, false, false);
            setField(jPasswordField, false);
        }

        public JPasswordField getjPasswordField() {
            return jPasswordField;
        }

        @Override
        public void reset() {
            // Clears both the error label and the typed characters, so getPassword then returns an
            // empty array, which getField turns into null.
            resetError();
            jPasswordField.setText("");
        }
    }
}
