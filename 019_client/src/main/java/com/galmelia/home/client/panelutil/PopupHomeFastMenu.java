/*
 * Builds a popup of read-only rows showing the signed-in profile's contact details, each row
 * pairing a disabled captioned button with a copyable text field. prepareAndSwhow takes the
 * profile cached in PanelHomeFactory, or fetches it in a GalmeliaSwingWorker and caches it, then
 * hands it to init(Profile), which clears the popup, adds rows through addJbutton and shows the
 * dialog. addForceUser separately adds a checkbox row for admins that toggles the user's
 * force-user flag and reloads the home menu panel.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.panelutil.PopupCoreFastMenu;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.user.User;
import com.galmelia.home.client.PanelHomeEnum;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.profile.ProfileFactory;
import com.galmelia.home.entity.coordinate.Coordinate;
import com.galmelia.home.entity.profile.Profile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PopupHomeFastMenu extends PopupCoreFastMenu {

    public void init() {
    }

    @Override
    protected void prepareAndSwhow() {
        // The cached profile avoids a service call on each opening; only a null cache triggers the
        // fetch below.
        Profile profile = PanelHomeFactory.getInstance().getProfile();

        User user = null;
        if (profile == null) {
            new GalmeliaSwingWorker<Profile, Object>() {

                @Override
                protected Profile doInBackground() throws Exception {
                    return ProfileFactory.getProfileService().getProfile();
                }

                @Override
                protected void done() {
                    try {
                        // On ErrorException the cache is left untouched and no popup opens; the
                        // user sees the "error.get" message instead.
                        Profile profile = (Profile) getSafe();
                        // Storing the result lets later openings skip the fetch, as long as the
                        // stored profile is non-null.
                        PanelHomeFactory.getInstance().setProfile(profile);
                        PopupHomeFastMenu.this.init(profile);
                    } catch (ErrorException ex) {
                        MessageFactory.getMessageService().showMessageErrorException("error.get", PopupHomeFastMenu.class, ex);
                    }
                }
            }.execute();
        } else {
            init(profile);
        }
    }

    private void init(Profile profile) {
        // Clearing first stops rows from a previous opening from piling up, since every row is
        // appended with add.
        removeAll();
        if (profile != null) {

            // Coordinate rows need the whole contact, address and coordinate chain to be present;
            // one missing link skips all five, while the social security row below depends only on
            // the profile.
            if (profile.getContact() != null && profile.getContact().getAddress() != null && profile.getContact().getAddress().getCoordinate() != null) {
                Coordinate coordinate = profile.getContact().getAddress().getCoordinate();
                addJbutton("phone", coordinate.getPhone());
                addJbutton("fax", coordinate.getFax());
                addJbutton("gsm", coordinate.getGsm());
                addJbutton("email", coordinate.getEmail());
                addJbutton("web.site", coordinate.getWebSite());
            }
            addJbutton("no.social.security", profile.getNoSocialSecurity());
        }
        // With a null profile the popup is emptied but never shown.
        if (profile != null) {
            showJPDialogPopup();
        }
    }

    public void addForceUser(final User user) {
        // Only users holding the ADMIN role get the checkbox; for a null user or any other role
        // nothing is added.
        if (user != null && user.hasRole(Role.ADMIN)) {
            final JCheckBox jCheckBox = new JCheckBox(MessageFactory.getMessageService().getBundleStructure("see.my.informations"));
            jCheckBox.setSelected(user.isForceUser());
            jCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // userTmp refers to the same object as user, so the flag change is visible to
                    // whoever passed the user in.
                    User userTmp = user;
                    userTmp.setForceUser(jCheckBox.isSelected());
                    try {
                        UserFactory.getUserService().update(userTmp);
                        // After a successful update the home menu panel is added again so it
                        // reflects the new flag; on ErrorException the failure is only logged,
                        // with no message to the user.
                        PanelHomeFactory.getInstance().getPanel().addPanel(PanelHomeEnum.PanelHomeMenu);
                    } catch (ErrorException ex) {
                        Logger.getLogger(PopupHomeFastMenu.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });

            JPanel panel = new JPanel(new BorderLayout());
            panel.setPreferredSize(new Dimension(300, StyleConstants.heightChoice));
            panel.add(jCheckBox, BorderLayout.CENTER);
            add(panel);
        }
    }

    public void addJbutton(String key, final String value) {
        // Null or empty values add no row, so a profile without a fax number shows no fax line.
        if (value != null && !value.isEmpty()) {
            final JButton button = new JButton(MessageFactory.getMessageService().getBundleStructure(key));
            PanelHomeFactory.getInstance().getStyle().initJButtonAction(button);
            PanelHomeFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_CHOICE, button);
            // Disabled, the button serves only as a styled caption for the value.
            button.setEnabled(false);
            // A fixed width of 250 keeps captions aligned across rows, while the height stays the
            // styled preferred one.
            button.setPreferredSize(new Dimension(250, button.getPreferredSize().height));

            final JTextField label = new JTextField(value);
            label.setHorizontalAlignment(JTextField.CENTER);
            PanelHomeFactory.getInstance().getStyle().initJTextField(label);
            label.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    // Releasing the right button opens the copy/paste menu at the cursor, which is
                    // how the value is copied from the non-editable field.
                    if (SwingUtilities.isRightMouseButton(e)) {
                        PanelHomeFactory.getInstance().getPanelCoreCopyPaste(label).show(label, e.getX(), e.getY());
                    }
                }
            });
            label.setEditable(false);

            JPanel panel = new JPanel(new BorderLayout());
            panel.add(button, BorderLayout.WEST);
            panel.add(label, BorderLayout.CENTER);
            add(panel);
        }
    }
}
