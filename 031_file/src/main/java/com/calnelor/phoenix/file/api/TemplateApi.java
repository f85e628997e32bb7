/*
 * Declares the HTTP contract for import templates: one POST endpoint lists templates and another
 * saves one, both reading a JSON body and producing JSON. Implementing controllers inherit the
 * mappings. The interface keeps no state and requires no order between the two calls.
 */
package com.calnelor.phoenix.file.api;

import com.calnelor.phoenix.file.model.ImportTemplateRequest;
import com.calnelor.phoenix.file.model.ImportTemplateResponse;
import com.calnelor.phoenix.file.model.SaveTemplateRequest;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface TemplateApi {
    /**
     * Takes an ImportTemplateRequest and returns ImportTemplateResponse, whose result field holds
     * the template list. That class offers ok and fail factories for building the reply.
     */
    @ApiOperation(value = "获取导入模板", notes = "", response = ImportTemplateResponse.class, authorizations = {@Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token")}, tags={ "Template", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "导入结果", response = ImportTemplateResponse.class) })
    @RequestMapping(value = "/template/list",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
     ImportTemplateResponse getImportTemplateList(@ApiParam(value = "查询导入结果请求") @RequestBody ImportTemplateRequest request);

    /**
     * Saving answers with the plain BaseResponse, so this signature exposes no saved template.
     * Templates are read back through getImportTemplateList.
     */
    @ApiOperation(value = "保存模板", notes = "", response = BaseResponse.class, authorizations = {@Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token")}, tags={ "Template", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "保存模板", response = BaseResponse.class) })
    @RequestMapping(value = "/template/saveTemplate",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
     BaseResponse saveTemplate(@ApiParam(value = "保存模板") @RequestBody SaveTemplateRequest request);
}
