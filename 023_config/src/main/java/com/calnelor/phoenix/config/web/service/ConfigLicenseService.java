/*
 * Declares certificate operations: acquireLicense returns an AcquireLicenseResponse, while
 * sendLicense returns only the framework's generic Response.
 */
package com.calnelor.phoenix.config.web.service;

import com.calnelor.phoenix.config.app.model.AcquireLicenseResponse;
import com.calnelor.phoenix.config.app.model.ConfigAcquireLicenseRequest;
import com.calnelor.phoenix.config.app.model.ConfigSendLicenseRequest;
import com.calnelor.xplatframework.model.Response;

public interface ConfigLicenseService {

    AcquireLicenseResponse acquireLicense(ConfigAcquireLicenseRequest req);

    Response<?> sendLicense(ConfigSendLicenseRequest req);

}
