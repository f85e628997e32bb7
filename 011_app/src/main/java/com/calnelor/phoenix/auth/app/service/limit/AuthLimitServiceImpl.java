/*
 * Delegates each company-limit operation to AuthLimitClient and converts data at both ends.
 * AuthLimitTranslate turns app-side requests into the Ms* client models, stamping the current user
 * as operator, and turns the list response back into app models. ResponseTranslate turns each
 * MsAuthResponse into the framework Response. Insert and update use the same conversion and differ
 * only in the tab passed, "add" or "edit", which decides whether the limit id travels with the
 * request. Delete, template download and import pass their input straight to the client. The class
 * keeps no state beyond its three injected collaborators.
 */
package com.calnelor.phoenix.auth.app.service.limit;

import com.calnelor.phoenix.auth.app.client.AuthLimitClient;
import com.calnelor.phoenix.auth.app.model.AutCompanyLimitObj;
import com.calnelor.phoenix.auth.app.model.AutCompanyLimitResponse;
import com.calnelor.phoenix.auth.app.model.AuthLimitRequest;
import com.calnelor.phoenix.auth.app.service.ResponseTranslate;
import com.calnelor.phoenix.auth.client.model.MsAutCompanyLimitObj;
import com.calnelor.phoenix.auth.client.model.MsAutCompanyLimitResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthLimitRequest;
import com.calnelor.phoenix.auth.client.model.MsAuthResponse;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AuthLimitServiceImpl implements AuthLimitService {

    @Autowired
    private AuthLimitClient authLimitClient;

    @Autowired
    private AuthLimitTranslate authLimitTranslate;

    @Autowired
    private ResponseTranslate responseTranslate;

    @Override
    public AutCompanyLimitResponse listAuthLimits(AuthLimitRequest authLimitRequest) {
        // The translation copies status and paging and adds the caller's user id and name, so the
        // operator comes from the current user rather than from the request.
        MsAuthLimitRequest clientRequest = authLimitTranslate.getMsAuthLimitRequest(authLimitRequest);
        MsAutCompanyLimitResponse clientResponse = authLimitClient.listAuthLimits(clientRequest);
        return authLimitTranslate.getAutCompanyLimitResponse(clientResponse);
    }

    @Override
    public Response insertAuthLimit(AutCompanyLimitObj request) {
        // With "add" the translator leaves the limit id unset, so any id already on the incoming
        // object is not sent.
        MsAutCompanyLimitObj clientRequest = authLimitTranslate.getMsAutCompanyLimitObj(request,"add");
        MsAuthResponse clientResponse = authLimitClient.insertAuthLimit(clientRequest);
        return responseTranslate.getResponse(clientResponse);
    }

    @Override
    public Response updateAuthLimit(AutCompanyLimitObj request) {
        // With "edit" the translator also copies the limit id from the request; that is the only
        // difference from the request built in insertAuthLimit.
        MsAutCompanyLimitObj clientRequest = authLimitTranslate.getMsAutCompanyLimitObj(request,"edit");
        MsAuthResponse clientResponse = authLimitClient.insertAuthLimit(clientRequest);
        return responseTranslate.getResponse(clientResponse);
    }

    @Override
    public Response deleteAuthLimit(List<Long> limitIds) {
        // The id list is forwarded unchanged; a null or empty list gets no handling here.
        MsAuthResponse clientResponse = authLimitClient.deleteAuthLimit(limitIds);
        return responseTranslate.getResponse(clientResponse);
    }

    @Override
    public Response downloadAuthLimitTemplate() {
        MsAuthResponse clientResponse = authLimitClient.downloadAuthLimitTemplate();
        return responseTranslate.getResponse(clientResponse);
    }

    @Override
    public Response importAuthLimitData(MultipartFile file) {
        MsAuthResponse clientResponse = authLimitClient.importAuthLimitData(file);
        return responseTranslate.getResponse(clientResponse);
    }
}
