package responses;

/**
 * Body of the backend's answer to a token refresh.
 */
public final class RefreshResponse {
    private String accessToken;
    private String refreshToken;

    public String accessToken() {
        return accessToken;
    }

    public String refreshToken() {
        return refreshToken;
    }
}
