/*
 * Declares the administration operations offered to callers: key sending, captcha, registration,
 * password recovery, payments, client lookup, promo codes and news. Most operations come in pairs,
 * where the longer form adds a host, a test flag or an apiKey argument. Results are wrapped in
 * Result, raw in the short forms and typed in the longer register and lostPassword forms.
 */
package com.galmelia.core.service.administration;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.administration.Client;
import com.galmelia.core.entity.news.News;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPayment;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentPromo;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.entity.user.User;
import com.dorlavia.captcha.Captcha;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public interface AdministrationService {

    /**
     * Value returned by the host-aware register, pairing an Account with a User. Both are fixed at
     * construction with no setters, and the class is Serializable so it can travel inside a
     * Result.
     */
    class RegisterResponse implements Serializable {

        private final Account account;
        private final User user;

        public RegisterResponse(Account account, User user) {
            this.account = account;
            this.user = user;
        }

        public Account getAccount() {
            return account;
        }

        public User getUser() {
            return user;
        }

    }

    public Result sendKey(final User user) throws ErrorException;

    /**
     * The test flag is the object type Boolean, so callers may pass null as well as true or false.
     */
    public Result sendKey(final User user, Boolean test) throws ErrorException;

    public Result sendKey(final User user, final String host, Boolean test)
            throws ErrorException;

    public Captcha getCaptcha() throws ErrorException;

    public Result register(final User user) throws ErrorException;

    /**
     * Unlike the one-argument form, this form types its Result, so callers get a RegisterResponse
     * without casting.
     */
    public Result<RegisterResponse> register(final User user,
            final String host) throws ErrorException;

    public Result lostPassword(User user) throws ErrorException;

    /**
     * Typed counterpart of lostPassword(User), returning a Result that carries a User.
     */
    public Result<User> lostPassword(User user, String host) throws ErrorException;

    public Result add(final Payment payment, final Client client) throws ErrorException;

    public Result add(final Payment payment, final Client client, final String reference) throws ErrorException;

    public List<FollowPayment> searchFollowPayment(final Paginator paginator, final Object[] params) throws ErrorException;

    public Payment getPayment(final FollowPayment followEntity) throws ErrorException;

    public List<FollowPaymentType> searchFollowPaymentType(final Paginator paginator, final Object[] params) throws ErrorException;

    public PaymentType getPaymentType(final FollowPaymentType followEntity) throws ErrorException;

    public Date getExpirationDate(final Client client) throws ErrorException;

    public Client getClient(final Client client) throws ErrorException;

    /**
     * Client, promo and news lookups each have a second form that also takes an apiKey string.
     */
    public Client getClient(final Client client, String apiKey) throws ErrorException;

    public PaymentPromo getPaymentPromo(final String promoCode) throws ErrorException;

    public PaymentPromo getPaymentPromo(final String promoCode, final String apiKey) throws ErrorException;

    /**
     * Declares no ErrorException, and neither do the two getDefaultFollowPaymentType forms.
     */
    public Date getCurrentDate();

    public List<News> getLastNews(final Client client) throws ErrorException;

    public List<News> getLastNews(final Client client, final String apiKey) throws ErrorException;

    public FollowPaymentType getDefaultFollowPaymentType(final Client client);

    public FollowPaymentType getDefaultFollowPaymentType(final Client client, final String apiKey);
}
