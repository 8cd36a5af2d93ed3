/*
 * Runs the server-side startup sequence: it registers the login configuration and two
 * authorization policies, creates the server directory named by the galmelia.server.dir setting,
 * then calls subclass hooks before publishing the four payment services for reflective lookup.
 * Subclasses supply an optional Initializer and their own service registration, and init calls
 * them in that order once security is set up.
 */
package com.galmelia.core;

import com.galmelia.core.entity.account.Role;
import com.galmelia.core.init.Initializer;
import com.galmelia.core.security.GalmeliaAuthPolicy;
import com.galmelia.core.security.LoginPrincipal;
import com.galmelia.core.security.RolePrincipal;
import com.galmelia.core.service.payment.FollowPaymentService;
import com.galmelia.core.service.payment.FollowPaymentTypeService;
import com.galmelia.core.service.payment.PaymentFactory;
import com.galmelia.core.service.payment.PaymentService;
import com.galmelia.core.service.payment.PaymentTypeService;
import com.galmelia.core.tools.ToolsCommon;
import com.dorlavia.srmi.auth.AuthFactory;
import com.dorlavia.srmi.auth.AuthPolicyJsr250;
import com.dorlavia.srmi.auth.jass.JassConfigurationUtil;
import com.dorlavia.srmi.reflect.ReflectException;
import com.dorlavia.srmi.reflect.ReflectFactory;
import com.dorlavia.srmi.reflect.ReflectService;
import com.dorlavia.util.Config;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class SrmiInitializerCore {

    public void init() {
           JassConfigurationUtil.
                   configure(
                            "galmelia",
                            "com.galmelia.core.security.DefaultLoginModuleCore",
                            LoginPrincipal.class, RolePrincipal.class);

        // The JSR-250 policy receives the names of these four roles, taken from Role.toString.
        AuthFactory.addAuthPolicy(new AuthPolicyJsr250(
                new String[]{
                            Role.USER.toString(),
                            Role.ADMIN.toString(),
                            Role.SUPER_ADMIN.toString(),
                            Role.MANAGER.toString(),
                        })
        );
        AuthFactory.addAuthPolicy(new GalmeliaAuthPolicy());
        ToolsCommon.getInstance().createUserDir(Config.getDefaultInstance().get("galmelia.server.dir"));

        // Subclass setup runs after the security policies and the server directory exist, and
        // before the payment services are registered.
        initialize();
        initServices();
        ReflectService reflectService = ReflectFactory.getReflectService();
        try {
            // Each service is registered under the fully qualified name of its interface; the
            // first ReflectException skips the remaining registrations and is only logged, so init
            // still returns normally.
            reflectService.addService(
                    PaymentFactory.getPaymentService(),
                    PaymentService.class.getName());
            reflectService.addService(
                    PaymentFactory.getFollowPaymentService(),
                    FollowPaymentService.class.getName());
            reflectService.addService(
                    PaymentFactory.getPaymentTypeService(),
                    PaymentTypeService.class.getName());
            reflectService.addService(
                    PaymentFactory.getFollowPaymentTypeService(),
                    FollowPaymentTypeService.class.getName());    
        } catch (ReflectException ex) {
            Logger.getLogger(SrmiInitializerCore.class.getName()).log(Level.SEVERE, null, ex);
        }      
    }

    private void initialize() {
        // A null initializer skips this step.
        if (getInitilizer() != null) {
            getInitilizer().initialize();
        }
    }

    protected abstract Initializer getInitilizer();

    protected abstract void initServices();
}
