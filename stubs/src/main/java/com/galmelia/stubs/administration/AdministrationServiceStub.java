/*
 * Stand-in for the vendor's administration server (sign-in, billing and licence), reached
 * through com.galmelia.core.service.administration.AdministrationService, which cannot be had.
 * It makes real captchas and registers accounts, but grants no time: the client of a new
 * account expires the day before its registration (Client.isExpired allows the expiration day
 * itself), so a fresh account is expired until paid; and billing answers unpaid: it lists its own
 * offers (OFFERS), but a payment is refused, no promotion, no payment found. It keeps what it
 * knows in memory.
 */
package com.galmelia.stubs.administration;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.administration.Client;
import com.galmelia.core.entity.news.News;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPayment;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentPromo;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.administration.AdministrationService;
import com.galmelia.core.service.user.UserFactory;
import com.galmelia.core.tools.ToolsServer;
import com.dorlavia.captcha.Captcha;
import com.dorlavia.captcha.CaptchaFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.security.PermitAll;

@PermitAll
public class AdministrationServiceStub implements AdministrationService {

    private static final Logger LOG = Logger.getLogger(AdministrationServiceStub.class.getName());

    /** Answers of the captchas given, by captcha id (each answered once) **/
    private final Map<Long, String> captchas = new ConcurrentHashMap<Long, String>();
    private final AtomicLong captchaId = new AtomicLong();

    /** Registered users by login, and their clients by client key **/
    private final Map<String, User> users = new ConcurrentHashMap<String, User>();
    private final Map<String, Client> clients = new ConcurrentHashMap<String, Client>();

    /** The offers of Galmelia: entitled, amount, months of licence **/
    private static final List<PaymentType> OFFERS = Arrays.asList(
            offer(1L, "Galmelia Home - 6 months", 15d, 6),
            offer(2L, "Galmelia Home - 1 year", 25d, 12));

    @Override
    public Captcha getCaptcha() throws ErrorException {
        try {
            Captcha captcha = CaptchaFactory.getCalculCaptchaService().generateCaptcha();
            captcha.setId(captchaId.incrementAndGet());
            captchas.put(captcha.getId(), captcha.getResult());
            captcha.setResult(null);
            return captcha;
        } catch (IOException ex) {
            throw new ErrorException(ex);
        }
    }

    @Override
    public Result register(final User user) throws ErrorException {
        return register(user, null);
    }

    @Override
    public Result<RegisterResponse> register(final User user, final String host) throws ErrorException {
        List<MessageKey> listError = new ArrayList<MessageKey>();
        Captcha captcha = user.getCaptcha();
        String answer = (captcha == null || captcha.getId() == null) ? null : captchas.remove(captcha.getId());
        if (answer == null || !answer.equals(captcha.getResult())) {
            listError.add(new MessageKey("error.captcha"));
        } else {
            listError.addAll(UserFactory.getUserService().verify(user));
            listError.addAll(UserFactory.getUserService().verifyPassword(user));
            listError.addAll(UserFactory.getUserService().verifyReLogin(user));
            if (users.containsKey(user.getLogin())) {
                listError.add(new MessageKey("error.login.exist"));
            }
        }
        Result<RegisterResponse> result = new Result<RegisterResponse>();
        result.setMessageKeys(listError);
        if (listError.isEmpty()) {
            Date now = getCurrentDate();
            Calendar dayBefore = Calendar.getInstance();
            dayBefore.setTime(now);
            dayBefore.add(Calendar.DAY_OF_MONTH, -1);

            Client client = new Client();
            client.setMail(user.getLogin());
            client.setClientKey(UUID.randomUUID().toString());
            client.setRegistrationDate(now);
            client.setExpirationDate(dayBefore.getTime());
            client.setLangue(user.getLocale());
            client.setCurrencyType(user.getCurrencyType());

            User newUser = new User();
            newUser.setLogin(user.getLogin());
            newUser.setPassword(ToolsServer.getInstance().getEncodedPassword(user.getPassword()));
            newUser.setLocale(user.getLocale());
            newUser.setCurrencyType(user.getCurrencyType());
            newUser.addRole(Role.USER);
            newUser.addRole(Role.ADMIN);
            newUser.addRole(Role.SUPER_ADMIN);

            users.put(newUser.getLogin(), newUser);
            clients.put(client.getClientKey(), client);
            LOG.log(Level.INFO, "registered {0}, expired until paid", newUser.getLogin());

            Account account = new Account();
            account.setActivated(true);
            account.setClient(copy(client));
            result.setResult(new RegisterResponse(account, copy(newUser)));
        }
        return result;
    }

    @Override
    public Result sendKey(final User user) throws ErrorException {
        return sendKey(user, null, true);
    }

    @Override
    public Result sendKey(final User user, final Boolean test) throws ErrorException {
        return sendKey(user, null, test);
    }

    @Override
    public Result sendKey(final User user, final String host, final Boolean test) throws ErrorException {
        Result result = new Result();
        result.setMessageKeys(knownLogin(user));
        return result;
    }

    @Override
    public Result lostPassword(final User user) throws ErrorException {
        return lostPassword(user, null);
    }

    /**
     * The stand-in mails no new password: a registered user is answered as it is kept.
     */
    @Override
    public Result<User> lostPassword(final User user, final String host) throws ErrorException {
        Result<User> result = new Result<User>();
        result.setMessageKeys(knownLogin(user));
        if (result.getMessageKeys().isEmpty()) {
            result.setResult(copy(users.get(user.getLogin())));
        }
        return result;
    }

    @Override
    public Result add(final Payment payment, final Client client) throws ErrorException {
        return add(payment, client, null);
    }

    @Override
    public Result add(final Payment payment, final Client client, final String reference) throws ErrorException {
        LOG.log(Level.INFO, "payment refused for client {0}", client == null ? null : client.getClientKey());
        List<MessageKey> listError = new ArrayList<MessageKey>();
        listError.add(new MessageKey("error.payment"));
        Result result = new Result();
        result.setMessageKeys(listError);
        return result;
    }

    @Override
    public List<FollowPayment> searchFollowPayment(final Paginator paginator, final Object[] params) throws ErrorException {
        return new ArrayList<FollowPayment>();
    }

    @Override
    public Payment getPayment(final FollowPayment followEntity) throws ErrorException {
        return null;
    }

    @Override
    public List<FollowPaymentType> searchFollowPaymentType(final Paginator paginator, final Object[] params) throws ErrorException {
        int count = paginator.getElementCountByPage();
        Paginator page = new Paginator(paginator.getPage(), count, (OFFERS.size() + count - 1) / count);
        List<FollowPaymentType> list = new ArrayList<FollowPaymentType>();
        int first = page.getPage() * count;
        for (PaymentType offer : OFFERS.subList(first, Math.min(first + count, OFFERS.size()))) {
            list.add(follow(offer));
        }
        return new PaginableList<FollowPaymentType>(list, page, null);
    }

    @Override
    public PaymentType getPaymentType(final FollowPaymentType followEntity) throws ErrorException {
        for (PaymentType offer : OFFERS) {
            if (offer.getId().equals(followEntity.getId())) {
                return offer;
            }
        }
        return null;
    }

    @Override
    public Date getExpirationDate(final Client client) throws ErrorException {
        Client known = getKnownClient(client);
        return known != null ? known.getExpirationDate() : client.getExpirationDate();
    }

    @Override
    public Client getClient(final Client client) throws ErrorException {
        return getClient(client, null);
    }

    @Override
    public Client getClient(final Client client, final String apiKey) throws ErrorException {
        Client known = getKnownClient(client);
        return known != null ? copy(known) : client;
    }

    @Override
    public PaymentPromo getPaymentPromo(final String promoCode) throws ErrorException {
        return null;
    }

    @Override
    public PaymentPromo getPaymentPromo(final String promoCode, final String apiKey) throws ErrorException {
        return null;
    }

    @Override
    public Date getCurrentDate() {
        return new Date();
    }

    @Override
    public List<News> getLastNews(final Client client) throws ErrorException {
        return new ArrayList<News>();
    }

    @Override
    public List<News> getLastNews(final Client client, final String apiKey) throws ErrorException {
        return new ArrayList<News>();
    }

    @Override
    public FollowPaymentType getDefaultFollowPaymentType(final Client client) {
        return follow(OFFERS.get(0));
    }

    @Override
    public FollowPaymentType getDefaultFollowPaymentType(final Client client, final String apiKey) {
        return follow(OFFERS.get(0));
    }

    private List<MessageKey> knownLogin(final User user) {
        List<MessageKey> listError = new ArrayList<MessageKey>();
        if (user == null || user.getLogin() == null || !users.containsKey(user.getLogin())) {
            listError.add(new MessageKey("error.login.not.valid"));
        }
        return listError;
    }

    private Client getKnownClient(final Client client) {
        return client.getClientKey() == null ? null : clients.get(client.getClientKey());
    }

    private static PaymentType offer(final Long id, final String entitled, final double amount, final int nbMonth) {
        PaymentType offer = new PaymentType();
        offer.setId(id);
        offer.setEntitled(entitled);
        offer.setAmount(amount);
        offer.setNbMonth(nbMonth);
        return offer;
    }

    /** The row of the offer in a follow list **/
    private static FollowPaymentType follow(final PaymentType offer) {
        FollowPaymentType follow = new FollowPaymentType();
        follow.setId(offer.getId());
        follow.setEntitled(offer.getEntitled());
        follow.setAmount(offer.getAmount());
        follow.setNbMonth(offer.getNbMonth());
        return follow;
    }

    /** A new client, so that what the caller saves is never the one kept here **/
    private static Client copy(final Client client) {
        Client copy = new Client();
        copy.setMail(client.getMail());
        copy.setClientKey(client.getClientKey());
        copy.setRegistrationDate(client.getRegistrationDate());
        copy.setExpirationDate(client.getExpirationDate());
        copy.setLangue(client.getLangue());
        copy.setCurrencyType(client.getCurrencyType());
        return copy;
    }

    /** A new user, so that what the caller saves is never the one kept here **/
    private static User copy(final User user) {
        User copy = new User();
        copy.setLogin(user.getLogin());
        copy.setPassword(user.getPassword());
        copy.setLocale(user.getLocale());
        copy.setCurrencyType(user.getCurrencyType());
        for (Role role : user.getRoles()) {
            copy.addRole(role);
        }
        return copy;
    }
}
