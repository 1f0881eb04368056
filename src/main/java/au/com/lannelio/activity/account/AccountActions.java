package au.com.lannelio.activity.account;

import au.com.lannelio.appsapi.SSHelper;

import java.net.HttpURLConnection;

import net.servicestack.client.ConnectionFilter;

/** Connection filters of the account screens' clients, one case per selector. 28: the user agent header. */
public final class AccountActions implements ConnectionFilter {
    public final int selector;

    public AccountActions(int selector) {
        this.selector = selector;
    }

    @Override
    public void exec(HttpURLConnection connection) {
        if (selector == 28) {
            SSHelper.applyUserAgentHeader(connection);
        }
    }
}
