/*
 * Serves the authentication-limit endpoints by implementing AuthLimitApi and handing each request
 * unchanged to AuthLimitService, then returning the service's result as is. Paths, HTTP methods
 * and content types come from the annotations on the interface, so these methods repeat only the
 * parameter binding annotations. This layer does no validation, transformation or error handling.
 * Any rule about limit ids, file contents or request fields is enforced in the service.
 */
package com.calnelor.phoenix.auth.app.controller;

import com.calnelor.phoenix.auth.app.api.AuthLimitApi;
import com.calnelor.phoenix.auth.app.config.annotation.ApiV1Auth;
import com.calnelor.phoenix.auth.app.model.AutCompanyLimitObj;
import com.calnelor.phoenix.auth.app.model.AutCompanyLimitResponse;
import com.calnelor.phoenix.auth.app.model.AuthLimitRequest;
import com.calnelor.phoenix.auth.app.service.limit.AuthLimitService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

@ApiV1Auth
public class AuthLimitController extends BaseController implements AuthLimitApi {

    /**
     * Injected by Spring into the field. Every endpoint depends on it, so none can serve a request
     * without the service bean.
     */
    @Autowired
    private AuthLimitService authLimitService;

    @Override
    public AutCompanyLimitResponse listAuthLimits(@ApiParam(value = "request", required = true) @RequestBody AuthLimitRequest authLimitRequest) {
        return authLimitService.listAuthLimits(authLimitRequest);
    }

    @Override
    public Response insertAuthLimit(@ApiParam(value = "request", required = true) @RequestBody AutCompanyLimitObj request) {
        return authLimitService.insertAuthLimit(request);
    }

    @Override
    public Response updateAuthLimit(@ApiParam(value = "request", required = true) @RequestBody AutCompanyLimitObj request) {
        return authLimitService.updateAuthLimit(request);
    }

    @Override
    public Response deleteAuthLimit(@ApiParam(value = "限额id集合", required = true) @RequestBody List<Long> limitIds) {
        return authLimitService.deleteAuthLimit(limitIds);
    }

    @Override
    public Response downloadAuthLimitTemplate() {
        return authLimitService.downloadAuthLimitTemplate();
    }

    @Override
    public Response importAuthLimitData(@ApiParam(value = "file detail") @RequestPart("file") MultipartFile file) {
        // RequestPart is required by default, so a request with no part named file fails before
        // reaching the service. An empty file is still passed through.
        return authLimitService.importAuthLimitData(file);
    }
}
