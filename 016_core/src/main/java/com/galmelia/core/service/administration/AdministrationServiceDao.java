/*
 * Declares the data-access layer behind the administration service: client records keyed by
 * apiKey, captcha sessions, mail sending, payments and their types, promo codes, news and the
 * default payment type. Many operations have a twin that takes an extra authToken or apiKey
 * string. It also exposes begin, rollback and close, so the caller decides when these are called
 * around the other operations.
 */
package com.galmelia.core.service.administration;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.administration.Client;
import com.galmelia.core.entity.model.CurrencyType;
import com.galmelia.core.entity.news.News;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPayment;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentPromo;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.service.user.CaptchaSession;
import com.dorlavia.captcha.Captcha;
import com.dorlavia.mail.MailException;

import java.util.Date;
import java.util.List;

public interface AdministrationServiceDao {

	/**
	 * The authToken overload exists for client lookup, add and update alike.
	 */
	public Client getClient(final String apiKey) throws ErrorException;

	public Client getClient(final String apiKey, String authToken) throws ErrorException;

	public void addClient(final Client client) throws ErrorException;

	public void addClient(final Client client, String authToken) throws ErrorException;

	public void updateClient(final Client client) throws ErrorException;
        
        public void updateClient(final Client client, String authToken) throws ErrorException;

	/**
	 * Returns a plain boolean and declares no ErrorException, unlike the other client calls.
	 */
	public boolean clientExist(final String apiKey);

	public void cleanOldCaptcha() throws ErrorException;

	public Captcha generateCaptcha() throws ErrorException;

	/**
	 * saveCaptchaSession returns the Long id that this method later takes to fetch the session
	 * back.
	 */
	public CaptchaSession getCaptchaSession(final Long id) throws ErrorException;

	public void removeCaptchaSession(final CaptchaSession captchaSession) throws ErrorException;

	public Long saveCaptchaSession(final CaptchaSession captchaSession) throws ErrorException;

	/**
	 * Reports its findings as a list of MessageKey entries rather than a single value.
	 */
	public List<MessageKey> validateCaptacha(final Captcha captcha) throws ErrorException;

	/**
	 * The mail senders take a locale and an apiKey and can also fail with MailException, which
	 * callers must handle besides ErrorException.
	 */
	public void sendMailFinishPayment(final String locale, final String apiKey) throws ErrorException, MailException;

	public void sendMailValidation(final String locale, final String apiKey) throws ErrorException, MailException;

	public void sendMailLostPassword(final String locale, final String apiKey) throws ErrorException, MailException;

	public Result addPayment(final Payment payment, final Client client) throws ErrorException;

	public Result addPayment(final Payment payment, final Client client, final String apiKey) throws ErrorException;

	public List<FollowPayment> searchFollowPayment(final Paginator paginator, final Object[] params) throws ErrorException;

	public Payment getPayment(final FollowPayment followEntity) throws ErrorException;

	public List<FollowPaymentType> searchFollowPaymentType(final Paginator paginator, final Object[] params) throws ErrorException;

	public PaymentType getPaymentType(final FollowPaymentType followEntity) throws ErrorException;

	public PaymentType getPaymentType(final Long id) throws ErrorException;

	/**
	 * Payments can be fetched either by a FollowPayment row or by a reference string.
	 */
	public Payment getPayment(final String reference) throws ErrorException;

	public Client getClientOfPayment(final Payment payment) throws ErrorException;

	public void updatePayment(final Payment payment) throws ErrorException;

	/**
	 * These three are void, take no arguments and declare no checked exceptions.
	 */
	public void rollback();

	public void begin();

	public void close();

	public Date getExpirationDate(final Client client) throws ErrorException;

	/**
	 * Looks a client up by apiKey together with reference, phone and currency; the longer form
	 * adds an authToken.
	 */
	public Client getClient(final String apiKey, final String reference, final String phone, final CurrencyType currency) throws ErrorException;

	public Client getClient(final String apiKey, final String reference, final String phone, final String authToken, final CurrencyType currency) throws ErrorException;

	public PaymentPromo getPaymentPromo(final String promoCode) throws ErrorException;

	public PaymentPromo getPaymentPromo(final String promoCode, final String apiKey) throws ErrorException;

	/**
	 * News and the default payment type are chosen by a locale string here, not by a Client as in
	 * the service interface.
	 */
	public List<News> getNews(final String locale, final int limit);

	public List<News> getNews(final String locale, final String apiKey, final int limit);

	public FollowPaymentType getDefaultFollowPaymentType(final String locale);

	public FollowPaymentType getDefaultFollowPaymentType(final String locale, final String apiKey);
}
