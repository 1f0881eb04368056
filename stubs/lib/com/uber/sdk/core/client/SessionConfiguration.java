// Stand-in for the Uber rides SDK's SessionConfiguration (not served by the registry): the app's client id and redirect URI.
package com.uber.sdk.core.client;

public final class SessionConfiguration {
    private final String clientId;
    private final String redirectUri;

    SessionConfiguration(String clientId, String redirectUri) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public static final class Builder {
        private String clientId;
        private String redirectUri;

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public SessionConfiguration build() {
            if (clientId == null) {
                throw new NullPointerException("Client must be set");
            }
            return new SessionConfiguration(clientId, redirectUri);
        }
    }
}
