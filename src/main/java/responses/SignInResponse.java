package responses;

/**
 * Body of the backend's answer to an authorization code exchange.
 */
public final class SignInResponse {
    private String accessToken;
    private String refreshToken;
    private String userUuid;

    public String accessToken() {
        return accessToken;
    }

    public String refreshToken() {
        return refreshToken;
    }

    public String userUuid() {
        return userUuid;
    }
}
