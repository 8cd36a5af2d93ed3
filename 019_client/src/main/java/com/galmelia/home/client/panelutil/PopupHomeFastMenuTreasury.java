/*
 * Fetches the treasury figures for a period derived from the current date and shows them in a
 * popup of read-only rows. prepareAndSwhow runs the lookup in a GalmeliaSwingWorker on every
 * opening, with no caching, and passes the result to init(Treasury). That method clears the popup,
 * adds four amount rows through addJbutton and shows the dialog.
 */
package com.galmelia.home.client.panelutil;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PopupCoreFastMenu;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.tools.ToolsCommon;
import com.galmelia.home.client.PanelHomeFactory;
import com.galmelia.home.client.service.treasury.TreasuryFactory;
import com.galmelia.home.entity.treasury.Treasury;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PopupHomeFastMenuTreasury extends PopupCoreFastMenu {

    public void init() {
    }

    @Override
    protected void prepareAndSwhow() {
        new GalmeliaSwingWorker<Treasury, Object>() {

            @Override
            protected Treasury doInBackground() throws Exception {
                // Both bounds are derived from the current date by formatTimeDateMin and
                // formatTimeDateMax; the remaining three filters of get are passed as null.
                Period period = new Period(ToolsCommon.getInstance().formatTimeDateMin(new Date()), ToolsCommon.getInstance().formatTimeDateMax(new Date()));
                return TreasuryFactory.getTreasuryService().get(period, null, null, null);
            }

            @Override
            protected void done() {
                try {
                    // On ErrorException the "error.get" message is shown and the popup stays
                    // closed.
                    Treasury treasury = (Treasury) getSafe();
                    PopupHomeFastMenuTreasury.this.init(treasury);
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", getClass(), ex);
                }
            }
        }.execute();
    }

    private void init(final Treasury treasury) {
        // Clearing first keeps rows from a previous opening from being appended again.
        removeAll();
        if (treasury != null) {
            if (treasury != null) {
                // Each value is rounded to two decimals and suffixed with a space and the user's
                // currency symbol; because the concatenated string is never null or empty, all
                // four rows are always added.
                addJbutton("balance.currents.accounts", ToolsCommon.getInstance().round(treasury.getAmountCurrentAccountEndPeriod(), 2) + " " + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());
                addJbutton("balance.cash.1", ToolsCommon.getInstance().round(treasury.getAmountCashEndPeriod(), 2) + " " + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());
                // Incoming and outgoing rows add realised and pending amounts, e.g. 100 cashed
                // plus 25.5 still to cash gives 125.5 before rounding.
                addJbutton("my.entry.now", ToolsCommon.getInstance().round(treasury.getAmountCashed() + treasury.getAmountToCashed(), 2) + " " + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());
                addJbutton("my.exit.now", ToolsCommon.getInstance().round(treasury.getAmountSettled() + treasury.getAmountToSettled(), 2) + " " + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());
            }
            // A null treasury leaves the popup cleared and unshown.
            showJPDialogPopup();
        }
    }

    public void addJbutton(String key, final String value) {
        // Builds one row, a disabled button carrying the translated caption for key followed by a
        // read-only, centred field holding value; null or empty values add nothing.
        if (value != null && !value.isEmpty()) {
            final JButton button = new JButton(MessageFactory.getMessageService().getBundleStructure(key));
            PanelHomeFactory.getInstance().getStyle().initJButtonAction(button);
            PanelHomeFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_CHOICE, button);
            button.setEnabled(false);
            // A fixed caption width of 200 keeps rows aligned; the height stays the styled
            // preferred one.
            button.setPreferredSize(new Dimension(200, button.getPreferredSize().height));

            final JTextField label = new JTextField(value);
            label.setHorizontalAlignment(JTextField.CENTER);
            PanelHomeFactory.getInstance().getStyle().initJTextField(label);
            label.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    // Releasing the right button opens the copy/paste menu at the cursor over the
                    // field.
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
