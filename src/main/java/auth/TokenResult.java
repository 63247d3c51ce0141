/*
 * Immutable value carrying a response code, an expiration timestamp and a token string, all set
 * once in the constructor.
 */
package auth;

public final class TokenResult {

    public final int responseCode;
    public final long tokenExpirationTimestamp;
    public final String token;

    public TokenResult(int responseCode, long tokenExpirationTimestamp, String token) {
        this.responseCode = responseCode;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.token = token;
    }
}
