// Stand-in for the maker's tenant-security library (not served): user token decoding, written from its callers.
package com.calnelor.tenant.security.token.decoder;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.calnelor.tenant.security.token.domain.UserType;

/**
 * The user token is a JWT signed with HMAC-SHA256; its user-info claim holds the compressed user
 * info, the same text the user-info header carries.
 */
public final class JwtDecoder {

    private JwtDecoder() {
    }

    /**
     * Verifies the signature and expiry with the secret and returns the user-info claim, or null
     * when the token has none. A forged, malformed or expired token throws a JWTVerificationException.
     */
    public static String parseUserInfoFromToken(String token, String secret) {
        DecodedJWT jwt = JWT.require(Algorithm.HMAC256(secret)).build().verify(token);
        return jwt.getClaim(UserType.USER.userinfoKey()).asString();
    }
}
