/*
 * Declares one POST endpoint, /template/list, that reads an ImportTemplateRequest JSON body and
 * answers with an ImportTemplateResponse describing import templates.
 */
package com.calnelor.phoenix.file.app.api;

import com.calnelor.phoenix.file.model.ImportTemplateRequest;
import com.calnelor.phoenix.file.model.ImportTemplateResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "Template", description = "the oss API")
public interface ImportTemplateApi {

    /**
     * Uses the same two header authorizations as the other APIs in this package; because it is a
     * POST, the request filter travels in the body rather than the query string.
     */
    @ApiOperation(value = "获取导入模板", notes = "", response = ImportTemplateResponse.class, authorizations = {
        @Authorization(value="X-Access-Token"),
        @Authorization(value="X-Operation-Token")
    }, tags={ "Template", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "获取签名响应", response = ImportTemplateResponse.class) })
    @RequestMapping(value = "/template/list",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    ImportTemplateResponse getImportTemplateList(@ApiParam(value = "获取签名请求"  ) @RequestBody ImportTemplateRequest request);
}
