// Stand-in for the seller config service's client (not served): model MsConfigQueryRequestWithUserInfo, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A config query made on behalf of a user, optionally for one config.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MsConfigQueryRequestWithUserInfo extends MsConfigQueryRequest {

    private Long configId;
    private MsCommonUserInfo userInfo;
}
