// Stand-in for the maker's tenant-security library (not served): filling the user holder from the user info, written from its callers.
package com.calnelor.tenant.security.starter.core;

import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.AuthorizedUser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.method.HandlerMethod;

public final class UserInfoHolderUtils {

    private static final Logger logger = LoggerFactory.getLogger(UserInfoHolderUtils.class);

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private UserInfoHolderUtils() {
    }

    /**
     * Reads the user from the decompressed user-info JSON and puts it in UserInfoHolder for this
     * thread. Returns false, leaving the holder untouched, when the JSON is "null"; malformed JSON
     * throws.
     */
    public static boolean setUserInfoHolder(ApplicationContext applicationContext, String userinfo,
                                            String deCompressedUserInfo, HandlerMethod method) throws IOException {
        AuthorizedUser user = MAPPER.readValue(deCompressedUserInfo, AuthorizedUser.class);
        if (user == null) {
            logger.warn("empty user info, handler: {}", method != null ? method.getShortLogMessage() : null);
            return false;
        }
        UserInfoHolder.put(user);
        return true;
    }
}
