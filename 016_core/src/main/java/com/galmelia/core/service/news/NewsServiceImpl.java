/*
 * Fetches the latest news for the current account's client from the administration service,
 * passing along the configured galmelia.type value.
 */
package com.galmelia.core.service.news;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.news.News;
import com.galmelia.core.security.RolesAllowedWhenAccountExpired;
import com.galmelia.core.service.account.AccountFactory;
import com.galmelia.core.service.administration.AdministrationServicefactory;
import com.dorlavia.util.Config;

import java.util.List;

public class NewsServiceImpl implements NewsService {

    @RolesAllowedWhenAccountExpired("ROLE_USER")
    public List<News> getLastNews() throws ErrorException {

        Account account = AccountFactory.getAccountService().get();
        
        if (account != null && account.getClient() != null && AdministrationServicefactory.getAdministrationService() != null) {
            return AdministrationServicefactory.getAdministrationService().getLastNews(account.getClient(), Config.getDefaultInstance().get("galmelia.type"));
        } else {
            // Returns null, not an empty list, when there is no account, the account has no
            // client, or no administration service is available, so callers must check for null.
            return null;
        }
    }
}
