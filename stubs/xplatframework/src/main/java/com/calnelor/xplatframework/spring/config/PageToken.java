// Stand-in for the maker's xplatframework library (not served): the user of a page's access token, written from its callers.
package com.calnelor.xplatframework.spring.config;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * A page's "X-Access-Token": a JWT signed with HMAC-SHA256 under xplatsecurity.token.secret, whose "userInfo" claim
 * holds the signed-in user's session (groupId, sysUserId, sysUserName, ...). A token that does not verify gives no user.
 */
final class PageToken {

    static final String NAME = "X-Access-Token";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private PageToken() {
    }

    static UserInfo user(String token, String secret) {
        try {
            String session = JWT.require(Algorithm.HMAC256(secret)).build().verify(token).getClaim("userInfo").asString();
            if (session == null) {
                return null;
            }
            JsonNode node = MAPPER.readTree(session);
            UserInfo userInfo = new UserInfo();
            userInfo.setGroupId(node.path("groupId").asLong());
            userInfo.setGroupCode(node.path("groupCode").asText(null));
            userInfo.setGroupName(node.path("groupName").asText(null));
            userInfo.setUserId(node.path("sysUserId").asLong());
            userInfo.setUserName(node.path("sysUserName").asText(null));
            userInfo.setMobile(node.path("mobile").asText(null));
            userInfo.setEmail(node.path("email").asText(null));
            userInfo.setModules(node.path("modules").asText(null));
            return userInfo;
        } catch (JWTVerificationException | IllegalArgumentException | IOException e) {
            return null;
        }
    }
}
