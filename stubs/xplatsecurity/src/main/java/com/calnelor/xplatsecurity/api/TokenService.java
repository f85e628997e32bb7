// Stand-in for the maker's xplatsecurity library (not served): access token checking, written from its callers.
package com.calnelor.xplatsecurity.api;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.calnelor.xplatsecurity.api.domain.TokenBody;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Access tokens are JWTs signed with HMAC-SHA256 under the secret in xplatsecurity.token.secret.
 * With no secret configured every token is refused.
 */
@Component
public class TokenService {

    private final String secret;

    public TokenService(@Value("${xplatsecurity.token.secret:}") String secret) {
        this.secret = secret;
    }

    /**
     * Checks signature and expiry and returns the claims; throws TokenValidateException otherwise.
     */
    public TokenBody validateToken(String accessToken) {
        if (secret == null || secret.isEmpty()) {
            throw new TokenValidateException("token secret not configured");
        }
        DecodedJWT jwt;
        try {
            jwt = JWT.require(Algorithm.HMAC256(secret)).build().verify(accessToken);
        } catch (JWTVerificationException | IllegalArgumentException e) {
            // IllegalArgumentException: a token that is no JWT at all, its parts not base64url
            throw new TokenValidateException(e.getMessage());
        }
        Map<String, Object> claims = new LinkedHashMap<>();
        for (Map.Entry<String, Claim> claim : jwt.getClaims().entrySet()) {
            claims.put(claim.getKey(), claim.getValue().as(Object.class));
        }
        return new TokenBody(claims);
    }
}
