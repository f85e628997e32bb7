/*
 * Declares the read operations on the invoice pool: paged and unpaged searches, lookups by id
 * list, by single id and by invoice number and code, plus invoice lines, compliance, custom
 * dictionary and export fields, message-handling results, auth-list export, grouped counts and a
 * business-tag check. Every one is a POST with a JSON body, even the pure reads, so criteria
 * travel in the body rather than the query string. MsPimInvoiceGetPageResponse is shared by the
 * four list searches, and MsPimInvoiceGetByIdResponse by both single-invoice lookups.
 */
package com.calnelor.phoenix.pim.client.api;

import com.calnelor.phoenix.pim.client.model.MsGetPimInvoiceByIdsRequest;
import com.calnelor.phoenix.pim.client.model.MsPimAuthCountResponse;
import com.calnelor.phoenix.pim.client.model.MsPimCountGroupByParamRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetAuthListExportRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetByIdRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetByIdResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetByNoRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetComplianceRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetComplianceResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetCustomDictRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetCustomDictResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetCustomExportRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetCustomExportResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetMsgDealResultRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetMsgDealResultResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsUpdateBusinessTypeCheckResponse;

import java.util.List;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 发票池-查询接口，调用方以 Feign 客户端继承本接口（服务 phoenix-pim-service，路径前缀 /ms/api/v1/pim）。
 */
@Api(value = "PimInvoiceQueryApi", description = "发票池-查询")
public interface PimInvoiceQueryApi {

    /**
     * Paged search; getInvoiceRequest takes the same request and response types but is labelled as
     * unpaged.
     */
    @ApiOperation(value = "发票分页查询", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getPage",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceGetPageResponse getPage(@RequestBody MsPimInvoiceGetPageRequest msPimInvoiceGetPageRequest);

    /**
     * Reuses the paging request and response types of getPage; per its label, results are not
     * paged.
     */
    @ApiOperation(value = "按条件查询发票（不分页）", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getInvoiceRequest",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceGetPageResponse getInvoiceRequest(@RequestBody MsPimInvoiceGetPageRequest msPimInvoiceGetPageRequest);

    /**
     * Overloaded with the next method. Both are named getPimInvoiceByIds and Java tells them apart
     * only by parameter type, a plain List<Long> here and a request object there, and they map to
     * different paths.
     */
    @ApiOperation(value = "按发票id集合查询发票", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getPimInvoiceByIds",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceGetPageResponse getPimInvoiceByIds(@RequestBody List<Long> invoiceIds);

    /**
     * Request-object form of the lookup above, labelled as returning chosen fields;
     * PimInvoiceInnerQueryApi takes the same request type but also needs a purchaser group id.
     */
    @ApiOperation(value = "按发票id集合查询发票指定字段", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getPimInvoiceFieldsByIds",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceGetPageResponse getPimInvoiceByIds(@RequestBody MsGetPimInvoiceByIdsRequest msGetPimInvoiceByIdsRequest);

    /**
     * Single-invoice lookup that shares its response type with getInvoiceByInvoiceNo, so a caller
     * can handle both results the same way.
     */
    @ApiOperation(value = "按发票id查询发票", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getById",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceGetByIdResponse getById(@RequestBody MsPimInvoiceGetByIdRequest msPimInvoiceGetByIdRequest);

    /**
     * Looks up by invoice number and code, per its label, and returns the same single-invoice
     * response as getById.
     */
    @ApiOperation(value = "按发票号码、代码查询发票", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getInvoiceByInvoiceNo",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceGetByIdResponse getInvoiceByInvoiceNo(@RequestBody MsPimInvoiceGetByNoRequest msPimInvoiceGetByNoRequest);

    /**
     * Reads an invoice's lines; DetailApi.getDetailListInvoiceId gives a line query with different
     * request and response types.
     */
    @ApiOperation(value = "查询发票明细", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getDetail",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceGetDetailResponse getDetail(@RequestBody MsPimInvoiceGetDetailRequest msPimInvoiceGetDetailRequest);

    /**
     * Reads compliance information with a dedicated request and response pair.
     */
    @ApiOperation(value = "查询发票合规信息", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getCompliance",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceGetComplianceResponse getCompliance(@RequestBody MsPimInvoiceGetComplianceRequest msPimInvoiceGetComplianceRequest);

    /**
     * Reads the custom field dictionary with a dedicated request and response pair.
     */
    @ApiOperation(value = "查询自定义字段字典", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getCustomDict",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceGetCustomDictResponse getCustomDict(@RequestBody MsPimInvoiceGetCustomDictRequest msPimInvoiceGetCustomDictRequest);

    /**
     * Reads the custom export fields that PimInvoiceOperateApi saves and deletes.
     */
    @ApiOperation(value = "查询自定义导出字段", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getCustomExport",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceGetCustomExportResponse getCustomExport(@RequestBody MsPimInvoiceGetCustomExportRequest msPimInvoiceGetCustomExportRequest);

    /**
     * Reads how synchronised messages were handled, per its label.
     */
    @ApiOperation(value = "查询同步消息处理结果", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getMsgDealResult",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceGetMsgDealResultResponse getMsgDealResult(@RequestBody MsPimInvoiceGetMsgDealResultRequest msPimInvoiceGetMsgDealResultRequest);

    /**
     * An export exposed as a query, returning the common MsPimInvoiceResponse rather than a typed
     * list.
     */
    @ApiOperation(value = "认证清单导出", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getAuthListExport",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse getAuthListExport(@RequestBody MsPimInvoiceGetAuthListExportRequest msPimInvoiceGetAuthListExportRequest);

    /**
     * Shares MsPimCountGroupByParamRequest with countGroupByEs but returns the common
     * MsPimInvoiceResponse.
     */
    @ApiOperation(value = "按条件分组计数", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/countGroupByParam",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimInvoiceResponse countGroupByParam(@RequestBody MsPimCountGroupByParamRequest msPimCountGroupByParamRequest);

    /**
     * Same request type as countGroupByParam, but it returns MsPimAuthCountResponse and is
     * labelled as counting by auth status.
     */
    @ApiOperation(value = "按认证状态分组计数", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/countGroupByEs",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsPimAuthCountResponse countGroupByEs(@RequestBody MsPimCountGroupByParamRequest msPimCountGroupByParamRequest);

    /**
     * Takes MsPimInvoiceRequest, the same type that PimInvoiceOperateApi.updateBusinessTag
     * accepts, and returns a dedicated check response.
     */
    @ApiOperation(value = "校验发票能否更新业务标签", tags = {"PimInvoiceQueryApi"})
    @RequestMapping(value = "/invoice/query/getUpdateBusinessTypeCheck",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsUpdateBusinessTypeCheckResponse getUpdateBusinessTypeCheck(@RequestBody MsPimInvoiceRequest msPimInvoiceRequest);
}
