/*
 * Declares one POST endpoint as a shared contract: the JSON body binds to MsBatchUploadOfdRequest,
 * and the answer is an MsBatchVerifyResult whose code is 1 on success.
 */
package com.calnelor.phoenix.verify.client.api;

import com.calnelor.phoenix.verify.client.model.MsBatchUploadOfdRequest;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 发票接口 (OFD 批量验真), relative to MSApiV1Vry.PATH like InvoiceVerifyApi.
 */
@Api(value = "invoice", description = "the invoice API")
public interface InvoiceApi {

    /**
     * Combined with the prefix, the full path is /ms/api/v1/vry/invoice/verify/ofd. The ossUrl
     * list names the OFD files, and the counts come back in result.
     */
    @ApiOperation(value = "批量ofd验真", response = MsBatchVerifyResult.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoice/verify/ofd", produces = {"application/json"}, method = RequestMethod.POST)
    MsBatchVerifyResult batchUploadOfd(@RequestBody MsBatchUploadOfdRequest data);
}
