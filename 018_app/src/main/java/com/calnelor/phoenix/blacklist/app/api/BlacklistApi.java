/*
 * Declares the HTTP contract of the blacklist module: six POST endpoints under /blacklist that
 * add, delete, update, query and bulk-import blacklist entries and return a template. Five of them
 * read a JSON request body into a model type; the template download takes no input. Each returns a
 * JSON response object and carries Swagger annotations that only document the operation, its
 * response and the two token schemes. An implementing class supplies the behaviour.
 */
package com.calnelor.phoenix.blacklist.app.api;

import com.calnelor.phoenix.blacklist.app.model.AddBlackListInfo;
import com.calnelor.phoenix.blacklist.app.model.BlackListInfoRequest;
import com.calnelor.phoenix.blacklist.app.model.BlackListResponse;
import com.calnelor.phoenix.blacklist.app.model.BlackListResultResponse;
import com.calnelor.phoenix.blacklist.app.model.BlackListTemplateResponse;
import com.calnelor.phoenix.blacklist.app.model.ImportBlackListDataRequest;
import com.calnelor.phoenix.blacklist.app.model.OperationRequestParam;
import com.calnelor.phoenix.blacklist.app.model.UpdateBlackListInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "blacklist", description = "the blacklist API")
public interface BlacklistApi {

    @ApiOperation(value = "新增黑名单信息", notes = "", response = BlackListResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "blacklist", })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = BlackListResponse.class) 
      })
    @RequestMapping(value = "/blacklist/addBlackListInfo",
        produces = "application/json", 
        method = RequestMethod.POST)
    BlackListResponse addBlackListInfo(@ApiParam(value = "request", required = true) @RequestBody AddBlackListInfo request);

    /**
     * Deletes using an OperationRequestParam body rather than a delete-specific model, and reports
     * the outcome in the same BlackListResponse type as add, import and update.
     */
    @ApiOperation(value = "删除黑名单信息", notes = "", response = BlackListResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "blacklist", })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = BlackListResponse.class) 
      })
    @RequestMapping(value = "/blacklist/deleteBlackListInfo",
        produces = "application/json", 
        method = RequestMethod.POST)
    BlackListResponse deleteBlackListInfo(@ApiParam(value = "request", required = true) @RequestBody OperationRequestParam request);

    /**
     * Mapped to POST although it has no parameters, so a caller sends no body; the template comes
     * back wrapped in a BlackListTemplateResponse, since the mapping produces JSON rather than a
     * raw file stream.
     */
    @ApiOperation(value = "下载黑名单模板", notes = "", response = BlackListTemplateResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "blacklist", })

    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = BlackListTemplateResponse.class)
    })
    @RequestMapping(value = "/blacklist/downloadBlackListTemplate",
        produces = "application/json",
        method = RequestMethod.POST)
    BlackListTemplateResponse downloadBlackListTemplate();

    /**
     * The only query operation: the filter conditions travel in the BlackListInfoRequest body, and
     * the matching entries come back in a BlackListResultResponse rather than the shared
     * BlackListResponse.
     */
    @ApiOperation(value = "根据查询条件获取黑名单列表", notes = "", response = BlackListResultResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "blacklist", })

    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = BlackListResultResponse.class)
    })
    @RequestMapping(value = "/blacklist/getBlackListInfo",
            produces = "application/json",
            method = RequestMethod.POST)
    BlackListResultResponse getBlackListInfo(@ApiParam(value = "request", required = true) @RequestBody BlackListInfoRequest request);

    /**
     * Bulk import: the data to load is carried in an ImportBlackListDataRequest JSON body, and
     * success or failure is reported through the shared BlackListResponse.
     */
    @ApiOperation(value = "导入黑名单数据", notes = "", response = BlackListResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "blacklist", })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = BlackListResponse.class)
     })
    @RequestMapping(value = "/blacklist/importBlackListData",
        produces = "application/json",
        method = RequestMethod.POST)
    BlackListResponse importBlackListData(@ApiParam(value = "request", required = true) @RequestBody ImportBlackListDataRequest request);

    /**
     * Edits an existing entry from an UpdateBlackListInfo body and answers with BlackListResponse,
     * like add, delete and import.
     */
    @ApiOperation(value = "修改黑名单信息", notes = "", response = BlackListResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "blacklist", })

    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = BlackListResponse.class) 
      })
    @RequestMapping(value = "/blacklist/updateBlackListInfo",
        produces = "application/json", 
        method = RequestMethod.POST)
    BlackListResponse updateBlackListInfo(@ApiParam(value = "request", required = true) @RequestBody UpdateBlackListInfo request);

}
