/*
 * Serves tax-plate queries by calling TaxPlateClient and reshaping its replies. The online-status
 * query builds its client request from the signed-in user and leaves conversion to
 * TaxPlateTranslate. The tax-period query instead copies the client reply into a generic Response
 * itself.
 */
package com.calnelor.phoenix.auth.app.service.plate;

import com.calnelor.phoenix.auth.app.client.TaxPlateClient;
import com.calnelor.phoenix.auth.app.model.TaxPlateInfoResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsTaxPlateInfoResponse;
import com.calnelor.phoenix.auth.client.model.MsTaxPlateOnlineStatusRequest;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaxPlateServiceImpl implements TaxPlateService {

    @Autowired
    private TaxPlateClient taxPlateClient;

    @Autowired
    private TaxPlateTranslate taxPlateTranslate;

    @Override
    public TaxPlateInfoResponse listTaxPlateOnlineStatus(IAuthorizedUser user) {
        MsTaxPlateOnlineStatusRequest clientRequest = new MsTaxPlateOnlineStatusRequest();
        // The user's tenant id is sent as the purchaser group id, and the user id as the system
        // user id.
        clientRequest.setPurchaserGroupId(user.getTenantId());
        clientRequest.setSysUserId(user.getId());
        MsTaxPlateInfoResponse clientResponse = taxPlateClient.listTaxPlateOnlineStatus(clientRequest);
        return taxPlateTranslate.getMsTaxPlateInfoResponse(clientResponse);
    }

    @Override
    public Response getTaxPeriod(String tenantId, String taxNo) {
        MsAuthResponse taxPeriod = taxPlateClient.getTaxPeriod(tenantId, taxNo);
        Response response = new Response();
        response.setCode(taxPeriod.getCode());
        response.setMessage(taxPeriod.getMessage());
        // The result object is passed on untouched, with no translation of its content.
        response.setResult(taxPeriod.getResult());
        return response;
    }
}
