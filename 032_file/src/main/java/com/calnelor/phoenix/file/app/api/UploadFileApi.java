/*
 * Declares the HTTP contract of the file service as a Spring MVC interface; a controller
 * implementing it inherits these mappings. Every operation is a POST that reads a JSON-bound body
 * with @RequestBody and declares JSON output. Most operations take an upload request and return
 * UploadFileResponse. One operation instead takes a BasePollingRequest and returns
 * UploadFilePollingResponse; its documented purpose is querying the result of a file import. The
 * Swagger annotations only describe the API and enforce nothing at runtime.
 */
package com.calnelor.phoenix.file.app.api;

import com.calnelor.phoenix.file.model.SellerUploadRequest;
import com.calnelor.phoenix.file.model.UploadBillAttachmentRequest;
import com.calnelor.phoenix.file.model.UploadFilePollingResponse;
import com.calnelor.xplatframework.apimodel.BasePollingRequest;
import com.calnelor.xplatframework.apimodel.UploadFileRequest;
import com.calnelor.xplatframework.apimodel.UploadFileResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The description text and the tags on each operation group these endpoints in the generated
 * Swagger UI. The interface declares no path prefix of its own, so each path below is complete as
 * declared here.
 */
@Api(value = "bill-file", description = "文件服务API4.0")
public interface UploadFileApi {
    /**
     * This and the purchaser variant share the same Swagger summary, request type and response
     * type, and differ only in the "/seller" and "/purchaser" path prefix. Editing one without the
     * other makes them diverge.
     */
    @ApiOperation(
            value = "导入单据",
            notes = "",
            response = UploadFileResponse.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")},
            tags = {"Upload"}
    )
    @ApiResponses({@ApiResponse(
            code = 200,
            message = "上传单据文件",
            response = UploadFileResponse.class
    )})

    @RequestMapping(
            value = {"/seller/bill-file/upload"},
            produces = {"application/json"},
            method = {RequestMethod.POST}
    )
    UploadFileResponse sellerUploadBillFile(@ApiParam(value = "单据上传请求", required = true) @RequestBody UploadFileRequest data);

    /**
     * Because method is limited to POST, any other verb on this path is rejected by Spring with
     * 405. Because produces is JSON only, a client whose Accept header excludes JSON gets 406.
     */
    @ApiOperation(
            value = "导入单据",
            notes = "",
            response = UploadFileResponse.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")},
            tags = {"Upload"}
    )
    @ApiResponses({@ApiResponse(
            code = 200,
            message = "上传单据文件",
            response = UploadFileResponse.class
    )})

    @RequestMapping(
            value = {"/purchaser/bill-file/upload"},
            produces = {"application/json"},
            method = {RequestMethod.POST}
    )
    UploadFileResponse purchaserUploadBillFile(@ApiParam(value = "单据上传请求", required = true) @RequestBody UploadFileRequest data);


    @ApiOperation(
            value = "导入税编",
            notes = "",
            response = UploadFileResponse.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")},
            tags = {"Upload"}
    )
    @ApiResponses({@ApiResponse(
            code = 200,
            message = "上传商品税编文件",
            response = UploadFileResponse.class
    )})

    @RequestMapping(
            value = {"/taxcode-file/upload"},
            produces = {"application/json"},
            method = {RequestMethod.POST}
    )
    UploadFileResponse uploadTaxCodeFile(@ApiParam(value = "商品税编上传请求", required = true) @RequestBody UploadFileRequest data);

    /**
     * This operation and the two that follow have the same shape. Each takes the generic
     * UploadFileRequest and is told apart only by its path and its Swagger text, which name
     * splitting rules, title rules and invoice person rules in turn.
     */
    @ApiOperation(
            value = "导入拆票规则",
            notes = "",
            response = UploadFileResponse.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")},
            tags = {"Upload"}
    )
    @ApiResponses({@ApiResponse(
            code = 200,
            message = "上传拆票规则",
            response = UploadFileResponse.class
    )})

    @RequestMapping(
            value = {"/splitConfig-file/upload"},
            produces = {"application/json"},
            method = {RequestMethod.POST}
    )
    UploadFileResponse uploadSplitConfigFile(@ApiParam(value = "上传拆票规则上传请求", required = true) @RequestBody UploadFileRequest data);

    @ApiOperation(
            value = "导入抬头规则",
            notes = "",
            response = UploadFileResponse.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")},
            tags = {"Upload"}
    )
    @ApiResponses({@ApiResponse(
            code = 200,
            message = "上传抬头规则",
            response = UploadFileResponse.class
    )})

    @RequestMapping(
            value = {"/titleConfig-file/upload"},
            produces = {"application/json"},
            method = {RequestMethod.POST}
    )
    UploadFileResponse uploadTitleConfigFile(@ApiParam(value = "上传抬头规则上传请求", required = true) @RequestBody UploadFileRequest data);

    /**
     * The Java method name is used as it stands by implementing classes and by any generated
     * clients. Renaming it changes the contract even though the HTTP path stays the same.
     */
    @ApiOperation(
            value = "导入票面人员规则",
            notes = "",
            response = UploadFileResponse.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")},
            tags = {"Upload"}
    )
    @ApiResponses({@ApiResponse(
            code = 200,
            message = "上传票面人员规则",
            response = UploadFileResponse.class
    )})

    @RequestMapping(
            value = {"/personConfig-file/upload"},
            produces = {"application/json"},
            method = {RequestMethod.POST}
    )
    UploadFileResponse uploadpersonConfigFile(@ApiParam(value = "上传票面人员规则上传请求", required = true) @RequestBody UploadFileRequest data);


    /**
     * Attachments use their own UploadBillAttachmentRequest body rather than UploadFileRequest, so
     * JSON sent here must match that type's fields.
     */
    @ApiOperation(
            value = "上传单据附件",
            notes = "",
            response = UploadFileResponse.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")},
            tags = {"Upload"}
    )
    @ApiResponses({@ApiResponse(
            code = 200,
            message = "上传单据附件",
            response = UploadFileResponse.class
    )})

    @RequestMapping(
            value = {"/bill-attachment/upload"},
            produces = {"application/json"},
            method = {RequestMethod.POST}
    )
    UploadFileResponse uploadBillAttachment(@ApiParam(value = "单据附件上传请求", required = true) @RequestBody UploadBillAttachmentRequest data);


    @ApiOperation(
            value = "查询文件导入结果",
            notes = "",
            response = UploadFilePollingResponse.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")},
            tags = {"Upload"}
    )
    @ApiResponses({@ApiResponse(
            code = 200,
            message = "查询文件导入结果",
            response = UploadFilePollingResponse.class
    )})
    @RequestMapping(
            value = {"/upload/result"},
            produces = {"application/json"},
            method = {RequestMethod.POST}
    )
    UploadFilePollingResponse getUploadFileResult(@ApiParam(value = "查询请求", required = true) @RequestBody BasePollingRequest data);


    /**
     * The red-letter information upload takes SellerUploadRequest rather than the generic
     * UploadFileRequest, even though its response type is the same as the bill upload's.
     */
    @ApiOperation(
            value = "红字信息导入单据",
            notes = "",
            response = UploadFileResponse.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")},
            tags = {"Upload"}
    )
    @ApiResponses({@ApiResponse(
            code = 200,
            message = "上传红字信息文件",
            response = UploadFileResponse.class
    )})

    @RequestMapping(
            value = {"/red/bill-file/upload"},
            produces = {"application/json"},
            method = {RequestMethod.POST}
    )
    UploadFileResponse uploadRedNotificationFile(@ApiParam(value = "红字信息上传请求", required = true) @RequestBody SellerUploadRequest data);

    /**
     * Terminal import reuses SellerUploadRequest, the same body type as the red-letter upload, and
     * returns UploadFileResponse.
     */
    @ApiOperation(
            value = "终端导入",
            notes = "",
            response = UploadFileResponse.class,
            authorizations = {@Authorization("X-Access-Token"), @Authorization("X-Operation-Token")},
            tags = {"Upload"}
    )
    @ApiResponses({@ApiResponse(
            code = 200,
            message = "上传终端文件",
            response = UploadFileResponse.class
    )})

    @RequestMapping(
            value = {"/terminal/file/upload"},
            produces = {"application/json"},
            method = {RequestMethod.POST}
    )
    UploadFileResponse uploadTerminalFile(@ApiParam(value = "终端导入上传请求", required = true) @RequestBody SellerUploadRequest data);
}
