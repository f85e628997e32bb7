/*
 * Exposes shared risk-app endpoints for downloading the black-list and sensitive-word import
 * templates and for querying black-list history. Each one forwards straight to
 * GlobalTemplateClient and returns its response unchanged. Unlike the black-list controllers, it
 * does not extend BaseAppController and reads no user or tenant.
 */
package com.calnelor.phoenix.risk.core.controller;

import com.calnelor.phoenix.risk.ApiVersion.ApiV1RiskApp;
import com.calnelor.phoenix.risk.api.GlobalCommonAppApi;
import com.calnelor.phoenix.risk.client.GlobalTemplateClient;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsHistoryRequest;
import com.calnelor.phoenix.risk.client.model.MsRecordListTemplateResponse;

import io.swagger.annotations.Api;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1RiskApp
@Api(tags = "Global-Common")
public class GlobalCommonAppController implements GlobalCommonAppApi {
    /**
     * Client that serves all three endpoints; the field is package-private, so code in the same
     * package can set it directly.
     */
    @Autowired
    GlobalTemplateClient globalTemplateClient;


    @Override
    public MsRecordListTemplateResponse downloadBlackListTemplate(){
        return globalTemplateClient.downloadBlackListTemplate();
    }

    @Override
    public MsBlackListResponse queryBlackHistory(@RequestBody MsHistoryRequest historyReq){
        return globalTemplateClient.queryBlackHistory(historyReq);
    }

    @Override
    public MsRecordListTemplateResponse downloadSenWordListTemplate(){
        return globalTemplateClient.downloadSenWordListTemplate();
    }

}
