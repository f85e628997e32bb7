/*
 * Declares the write operations on pool invoices: matching, freezing, returning, red reversal,
 * payment, image download, custom export fields, payment-status import, effective tax amount,
 * business tags, risk items and external upload. All are POST with one JSON body except
 * downloadModifyPaymentStatusTemplate, a GET with no arguments. The status changes from match
 * through payment return MsPimInvoiceMultiResponse, most others return MsPimInvoiceResponse, and
 * the template download and external upload each have their own response type.
 */
package com.calnelor.phoenix.pim.client.api;

import com.calnelor.phoenix.pim.client.model.MsImportModifyPaymentStatusDataRequest;
import com.calnelor.phoenix.pim.client.model.MsInvoiceUploadRequest;
import com.calnelor.phoenix.pim.client.model.MsModifyPaymentStatusTemplateResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDeleteCustomExportRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDownloadImagesRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceFreezeRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceMatchRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceMultiResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceOperateResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoicePaymentRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRedRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRetreatRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSaveCustomExportRequest;
import com.calnelor.phoenix.pim.client.model.MsRiskItemRequest;
import com.calnelor.phoenix.pim.client.model.MsUpdateEffectiveTaxAmountRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 发票池-操作接口，调用方以 Feign 客户端继承本接口（服务 phoenix-pim-service，路径前缀 /ms/api/v1/pim）。
 */
@Api(value = "PimInvoiceOperateApi", description = "发票池-操作")
public interface PimInvoiceOperateApi {

    /**
     * Returns a multi-result response; PimInvoiceMatchApi offers other match-status updates that
     * return MsPimInvoiceResponse instead.
     */
    @ApiOperation(value = "更新发票匹配状态", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/match",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceMultiResponse match(@RequestBody MsPimInvoiceMatchRequest msPimInvoiceMatchRequest);

    /**
     * Shares MsPimInvoiceFreezeRequest with unFreeze, so the same kind of request either applies
     * or lifts a freeze depending on which endpoint receives it.
     */
    @ApiOperation(value = "冻结发票", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/freeze",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceMultiResponse freeze(@RequestBody MsPimInvoiceFreezeRequest msPimInvoiceFreezeRequest);

    /**
     * Counterpart of freeze, taking the same request type.
     */
    @ApiOperation(value = "取消冻结", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/unFreeze",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceMultiResponse unFreeze(@RequestBody MsPimInvoiceFreezeRequest msPimInvoiceFreezeRequest);

    /**
     * Pairs with unRetreat the same way freeze pairs with unFreeze: both take
     * MsPimInvoiceRetreatRequest.
     */
    @ApiOperation(value = "退票", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/retreat",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceMultiResponse retreat(@RequestBody MsPimInvoiceRetreatRequest msPimInvoiceRetreatRequest);

    /**
     * Counterpart of retreat, taking the same request type.
     */
    @ApiOperation(value = "取消退票", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/unRetreat",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceMultiResponse unRetreat(@RequestBody MsPimInvoiceRetreatRequest msPimInvoiceRetreatRequest);

    /**
     * Like the other status changes above, returns MsPimInvoiceMultiResponse, from which the
     * caller reads the result.
     */
    @ApiOperation(value = "红冲", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/red",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceMultiResponse red(@RequestBody MsPimInvoiceRedRequest msPimInvoiceRedRequest);

    /**
     * Also returns the multi-result response, like the status changes before it.
     */
    @ApiOperation(value = "付款", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/payment",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceMultiResponse payment(@RequestBody MsPimInvoicePaymentRequest msPimInvoicePaymentRequest);

    /**
     * Produces JSON and returns the common MsPimInvoiceResponse, so whatever the download yields
     * comes back inside that response rather than as a raw file.
     */
    @ApiOperation(value = "下载发票影像", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/downloadImages",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse downloadImages(@RequestBody MsPimInvoiceDownloadImagesRequest msPimInvoiceDownloadImagesRequest);

    /**
     * Save and delete of custom export fields use separate request types;
     * PimInvoiceQueryApi.getCustomExport reads the fields back.
     */
    @ApiOperation(value = "保存自定义导出字段", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/saveCustomExport",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse saveCustomExport(@RequestBody MsPimInvoiceSaveCustomExportRequest msPimInvoiceSaveCustomExportRequest);

    /**
     * Removal counterpart of saveCustomExport, with its own request type.
     */
    @ApiOperation(value = "删除自定义导出字段", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/deleteCustomExport",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse deleteCustomExport(@RequestBody MsPimInvoiceDeleteCustomExportRequest msPimInvoiceDeleteCustomExportRequest);

    /**
     * The only GET and the only operation without a body; it takes no arguments and returns its
     * own template response type.
     */
    @ApiOperation(value = "下载修改付款状态导入模板", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/downloadModifyPaymentStatusTemplate",
            produces = {"application/json"},
            method = RequestMethod.GET)
    MsModifyPaymentStatusTemplateResponse downloadModifyPaymentStatusTemplate();

    /**
     * Import counterpart of the template above, sent as a POST body.
     */
    @ApiOperation(value = "导入修改付款状态数据", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/importModifyPaymentStatusData",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse importModifyPaymentStatusData(@RequestBody MsImportModifyPaymentStatusDataRequest msImportModifyPaymentStatusDataRequest);

    /**
     * Takes a request type of its own and returns the common response.
     */
    @ApiOperation(value = "更新有效税额", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/updateEffectiveTaxAmount",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse updateEffectiveTaxAmount(@RequestBody MsUpdateEffectiveTaxAmountRequest msUpdateEffectiveTaxAmountRequest);

    /**
     * Takes the general MsPimInvoiceRequest, the same type that
     * PimInvoiceQueryApi.getUpdateBusinessTypeCheck accepts, so one request object can be sent to
     * both.
     */
    @ApiOperation(value = "更新业务标签", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/updateBusinessTag",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse updateBusinessTag(@RequestBody MsPimInvoiceRequest msPimInvoiceRequest);

    /**
     * A single update that, like the others here, returns the common MsPimInvoiceResponse.
     */
    @ApiOperation(value = "更新风险项", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/riskItem",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse riskItem(@RequestBody MsRiskItemRequest msRiskItemRequest);

    /**
     * The only operation here that returns MsPimInvoiceOperateResponse.
     */
    @ApiOperation(value = "外部发票数据上传", tags = {"PimInvoiceOperateApi"})
    @RequestMapping(value = "/invoice/operate/externalDataUpload",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceOperateResponse externalDataUpload(@RequestBody MsInvoiceUploadRequest msInvoiceUploadRequest);
}
