/*
 * Lets the user pick one of the offers read from the server, optionally enter a promotion code,
 * and then launches a PayPal payment form. reset fills the offer list in a background worker. The
 * pay button runs pay, which checks the selection and looks up the code off the event thread. In
 * done, pay builds the form through the subclass's createPayPalForm, fills in the offer, price,
 * currency and discount, and launches it at the configured URL. Both steps share jLabelError, and
 * each clears it when it starts.
 */
package com.galmelia.core.client.payment;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.PaymentPromo;
import com.galmelia.core.service.payment.FollowPaymentTypeService;
import com.galmelia.core.service.payment.PaymentService;
import com.dorlavia.paypal.PayPalForm;
import com.dorlavia.paypal.PayPalFormUtil;
import com.dorlavia.util.Config;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

/**
 * The purchase of Galmelia: an offer, a promotion code, and the PayPal form opened in the browser
 * (the program fills the buyer in createPayPalForm).
 */
@SuppressWarnings("serial")
public abstract class PanelCorePayment extends AbstractPanel {

    private static final Logger LOG = Logger.getLogger(PanelCorePayment.class.getName());

    private final JComboBox<FollowPaymentType> jComboBoxOffer = new JComboBox<FollowPaymentType>();
    private final JTextField jTextFieldPromoCode = new JTextField(15);
    private final JButton jButtonPay = new JButton();
    /**
     * Error line under the button. pay sets it for a missing offer, an unknown code or a form that
     * failed to open.
     */
    private final JLabel jLabelError = new JLabel();

    public PanelCorePayment() {
        init();
    }

    /**
     * @return the PayPal form with the buyer of the program
     */
    protected abstract PayPalForm createPayPalForm();

    @Override
    public void init() {
        setOpaque(false);
        setLayout(new GridBagLayout());
        jButtonPay.setText(MessageFactory.getMessageService().getBundleStructure("buy"));
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonPay);
        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_SAVE, jButtonPay);
        PanelCoreFactory.getInstance().getStyle().initJTextField(jTextFieldPromoCode);
        PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
        // Shows each offer as 'title - amount', with the amount formatted by ToolsClient; anything
        // else, such as a null selection, is rendered as it is.
        jComboBoxOffer.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                if (value instanceof FollowPaymentType) {
                    FollowPaymentType offer = (FollowPaymentType) value;
                    value = offer.getEntitled() + " - " + ToolsClient.getInstance().formatDoubleAmount(offer.getAmount());
                }
                return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            }
        });
        jButtonPay.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                pay();
            }
        });
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridy = 0;
        // gridx is left RELATIVE for rows 0 and 1, so each label and its field sit side by side in
        // columns 0 and 1.
        add(new JLabel(MessageFactory.getMessageService().getBundleStructure("offer")), constraints);
        add(jComboBoxOffer, constraints);
        constraints.gridy = 1;
        add(new JLabel(MessageFactory.getMessageService().getBundleStructure("promo.code")), constraints);
        add(jTextFieldPromoCode, constraints);
        constraints.gridy = 2;
        // From here gridx stays 1, which places the button and, on row 3, the error line under the
        // fields column.
        constraints.gridx = 1;
        add(jButtonPay, constraints);
        constraints.gridy = 3;
        add(jLabelError, constraints);
    }

    /**
     * Reads the offers.
     */
    @Override
    public void reset() {
        jTextFieldPromoCode.setText("");
        jLabelError.setText("");
        // The offers are removed before the worker starts, so a reset never appends to the old
        // list; pay finds no selection until the reply arrives.
        jComboBoxOffer.removeAllItems();
        new GalmeliaSwingWorker<List<FollowPaymentType>, Object>() {

            @Override
            protected List<FollowPaymentType> doInBackground() throws Exception {
                // One request with Paginator(1, 20) supplies the list, and only what it returns
                // can be chosen.
                return SrmiFactory.getSrmiServiceFactory().createService(FollowPaymentTypeService.class).search(new Paginator(1, 20));
            }

            @Override
            protected void done() {
                try {
                    // Runs on the event thread. A failed call comes out of getSafe as
                    // ErrorException and is shown as an error.get message, which leaves the list
                    // empty; a null list also leaves it empty.
                    List<FollowPaymentType> offers = getSafe();
                    if (offers != null) {
                        for (FollowPaymentType offer : offers) {
                            jComboBoxOffer.addItem(offer);
                        }
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", PanelCorePayment.class, ex);
                }
            }
        }.execute();
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("buy");
    }

    @Override
    public PanelCoreEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    /**
     * Opens the PayPal form of the offer chosen, with the discount of the promotion code.
     */
    private void pay() {
        final FollowPaymentType offer = (FollowPaymentType) jComboBoxOffer.getSelectedItem();
        // With no offer chosen, the error is shown and no server call is made.
        if (offer == null) {
            jLabelError.setText(MessageFactory.getMessageService().getBundleError("error.offer"));
            return;
        }
        // Trimmed and captured before the worker starts, so later edits do not affect this
        // payment; a blank code means no promotion.
        final String promoCode = jTextFieldPromoCode.getText().trim();
        jLabelError.setText("");
        new GalmeliaSwingWorker<PaymentPromo, Object>() {

            @Override
            protected PaymentPromo doInBackground() throws Exception {
                // Without a code no server call is made, and null stands for no discount.
                if (promoCode.isEmpty()) {
                    return null;
                }
                return SrmiFactory.getSrmiServiceFactory().createService(PaymentService.class).getPaymentPromo(promoCode);
            }

            @Override
            protected void done() {
                try {
                    PaymentPromo paymentPromo = getSafe();
                    // Null means either no code or an unknown code, and the typed text decides
                    // which. A typed code the server does not know stops here, and no form is
                    // opened.
                    if (!promoCode.isEmpty() && paymentPromo == null) {
                        jLabelError.setText(MessageFactory.getMessageService().getBundleError("error.promo.code"));
                        return;
                    }
                    // The subclass supplies the form with the buyer; setCustom below copies
                    // whatever email that form holds.
                    PayPalForm payPalForm = createPayPalForm();
                    payPalForm.setCmd("_xclick");
                    // The merchant account, and below it the launch URL, come from the
                    // configuration keys paypal.business and paypal.url.
                    payPalForm.setBusiness(Config.getDefaultInstance().get("paypal.business"));
                    payPalForm.setItemName(offer.getEntitled());
                    payPalForm.setAmount(offer.getAmount());
                    payPalForm.setCurrencyCode(getCurrencyCode());
                    payPalForm.setCustom(payPalForm.getEmail());
                    payPalForm.setNoShipping("1");
                    // A discount rate is set only when a code matched; otherwise the form carries
                    // the offer amount alone.
                    if (paymentPromo != null) {
                        payPalForm.setDiscountRate(paymentPromo.getDiscountRate());
                    }
                    PayPalFormUtil.launch(payPalForm, Config.getDefaultInstance().get("paypal.url"));
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.promo.code", PanelCorePayment.class, ex);
                } catch (Exception ex) {
                    LOG.log(Level.SEVERE, "PayPal form not opened", ex);
                    jLabelError.setText(MessageFactory.getMessageService().getBundleError("error.paypal"));
                }
            }
        }.execute();
    }

    private String getCurrencyCode() {
        // Maps the user's currency to an ISO 4217 code: DOLLAR gives USD, POUND gives GBP, and any
        // other value gives EUR.
        switch (InfoUserServiceFactory.getInfoUserService().getCurrencyType()) {
            case DOLLAR:
                return "USD";
            case POUND:
                return "GBP";
            default:
                return "EUR";
        }
    }
}
