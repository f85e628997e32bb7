/*
 * Declares the partner HTTP contract as a Spring MVC interface: a GET lookup of a partner's header
 * record and a POST that assigns permissions. Both sit under a tenant-scoped path and return
 * OpenApiResponse as JSON. Implementations supply the behaviour, while the annotations here fix
 * the URLs, HTTP methods and parameter binding.
 */
package com.calnelor.phoenix.casm.api;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.casm.model.AssignPermissionRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "openapi", description = "外部调用")
public interface PartnerOpenApi {

    /**
     * Query parameters bind by name. partnerType and partnerNo are required by default, so a
     * request missing either is rejected before the method runs. companyTaxNo may be absent and
     * then arrives as null.
     */
    @ApiOperation(value = "查询客商抬头信息", response = Response.class)
    @RequestMapping(value = "/partner/{tenantCode}/default/v1/partner", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    OpenApiResponse searchCasHeader (@RequestParam(value = "partnerType") Integer partnerType,
                                     @RequestParam(value = "companyTaxNo", required = false) String companyTaxNo,
                                     @RequestParam(value = "partnerNo") String partnerNo);

    @ApiOperation(value = "客商权限分配信息", response = Response.class)
    @RequestMapping(value = "/partner/{tenantCode}/default/v1/partner/action/assign-permission", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    OpenApiResponse assignPermission(@ApiParam(value = "租户代码", required = true) @PathVariable String tenantCode,
                                     @ApiParam(value = "分配信息", required = true) @RequestBody AssignPermissionRequest assignPermissionRequest
    );
}
