/*
 * Exposes the match API declared by MatchApi, and its MSApiV1Match annotation places it in the
 * api-v1 Swagger group. Invoice matching and sales bill lookup by business number hand the input
 * straight to MatchService and return its response unchanged. The controller adds no checks of its
 * own.
 */
package com.calnelor.match.controller;

import com.calnelor.match.client.annotation.MSApiV1Match;
import com.calnelor.match.client.api.MatchApi;
import com.calnelor.match.client.model.MsCancelMatchInvoicesRequest;
import com.calnelor.match.client.model.MsGeneralResponse;
import com.calnelor.match.client.model.MsMatchInvoicesRequest;
import com.calnelor.match.client.model.MsMatchInvoicesResponse;
import com.calnelor.match.client.model.MsUpdateMatchBillRequest;
import com.calnelor.match.service.MatchService;
import com.calnelor.xplatframework.controller.BaseController;

import io.swagger.annotations.ApiParam;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@MSApiV1Match
public class MatchController extends BaseController implements MatchApi {

    @Autowired
    private MatchService matchService;

    /**
     * The JSON body arrives already bound to MsMatchInvoicesRequest and goes to the service as is.
     */
    @Override
    public MsMatchInvoicesResponse matchInvoices(@ApiParam(value = "配单请求", required = true)
                                                     @RequestBody MsMatchInvoicesRequest data) {
        return matchService.matchInvoices(data);
    }

    @Override
    public MsGeneralResponse cancelMatchInvoices(@ApiParam(value = "取消配单请求", required = true)
                                       @RequestBody MsCancelMatchInvoicesRequest data) {
        return null;
    }

    @Override
    public MsMatchInvoicesResponse updateMatchBill(@ApiParam(value = "修改配单请求", required = true)
                                                    @RequestBody MsUpdateMatchBillRequest data) {
        return null;
    }

    @Override
    public MsGeneralResponse getSalesbill(@NotNull String billNo) {
        return null;
    }

    /**
     * billNo is a required query parameter, so Spring refuses a request without it before this
     * method runs; the value reaches the service exactly as sent.
     */
    @Override
    public MsGeneralResponse getSalesbillByNo(
            @ApiParam(value = "业务单号", required = true)
            @RequestParam(value = "billNo", required = true) @NotNull String billNo) {
        return matchService.getSalesbillByNo(billNo);
    }
}
