// Stand-in for the seller config service's client (not served): request translation, written from its callers.
package com.calnelor.seller.config.client.translater;

import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import org.springframework.beans.BeanUtils;

/**
 * Translations between the config service's request types.
 */
public final class MsConfigQueryRequestTranslater {

    private MsConfigQueryRequestTranslater() {
    }

    /**
     * A query with the same conditions, ready to have the user set; null gives null.
     */
    public static MsConfigQueryRequestWithUserInfo msConfigQueryRequest2MsConfigQueryRequestWithUser(MsConfigQueryRequest request) {
        if (request == null) {
            return null;
        }
        MsConfigQueryRequestWithUserInfo withUser = new MsConfigQueryRequestWithUserInfo();
        BeanUtils.copyProperties(request, withUser);
        return withUser;
    }
}
