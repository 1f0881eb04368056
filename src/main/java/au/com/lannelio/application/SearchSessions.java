package au.com.lannelio.application;

/** The session as the cart review screen names it (SearchSessions.shared is the app's AppSession). */
public class SearchSessions extends AppSession {
    private SearchSessions() {
    }
}
