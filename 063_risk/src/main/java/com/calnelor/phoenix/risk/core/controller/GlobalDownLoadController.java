/*
 * Implements the GlobalTemplateAppApi download operations by passing each call straight to
 * GlobalTemplateClient and returning its template response unchanged, one for the blacklist
 * template and one for the SenWordList template.
 */
package com.calnelor.phoenix.risk.core.controller;

import com.calnelor.phoenix.risk.ApiVersion.ApiV1RiskApp;
import com.calnelor.phoenix.risk.api.GlobalTemplateAppApi;
import com.calnelor.phoenix.risk.client.GlobalTemplateClient;
import com.calnelor.phoenix.risk.client.model.MsRecordListTemplateResponse;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 下载Controller.
 */

@ApiV1RiskApp
 public class GlobalDownLoadController implements GlobalTemplateAppApi {

    @Autowired
    GlobalTemplateClient globalTemplateClient;

    @Override
    public MsRecordListTemplateResponse downloadBlackListTemplate() {
        return globalTemplateClient.downloadBlackListTemplate();
    }

    @Override
    public MsRecordListTemplateResponse downloadSenWordListTemplate() {
        return globalTemplateClient.downloadSenWordListTemplate();
    }
}
