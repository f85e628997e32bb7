// Stand-in for the seller config service's client (not served): Feign API for device licences, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.MsAcquireLicenseResponse;
import com.calnelor.seller.config.client.model.MsConfigAcquireLicenseRequest;
import com.calnelor.seller.config.client.model.MsConfigSendLicenseRequest;
import com.calnelor.seller.config.client.model.MsResponse;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for device licences. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface ConfigLicenseApi {

    @PostMapping("/acquireLicense")
    MsAcquireLicenseResponse acquireLicense(@RequestBody MsConfigAcquireLicenseRequest newReq);

    @PostMapping("/sendLicense")
    MsResponse sendLicense(@RequestBody MsConfigSendLicenseRequest newReq);
}
