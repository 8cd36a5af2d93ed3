package com.galmelia.core.security;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Applied on Galmelia services<br/>
 * Specify that the service access is prohibited when account not buy <br/>
 * User with ROLE_ANONYMOUS, or ROLE_MANAGER without account, can access this service
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface DisallowedWhenAccountNoBuy {
}
