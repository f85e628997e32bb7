/*
 * Declares Spring MVC routes for blacklist regulations: listing the ones given organisations may
 * use, creating and deleting one, binding and unbinding regulations and tax numbers, and looking
 * up blacklist data for a seller and buyer pair. Every method binds a tenant-id path variable that
 * none of its own paths contains. It therefore resolves only beneath a class-level mapping
 * carrying that placeholder, such as the PATH constant of MSApiV1Blacklist. Routes are reused
 * across verbs: blacklist/regulation serves the GET listing and the POST creation, and
 * blacklist/{tax-num}/regulations serves POST binding and DELETE unbinding.
 */
package com.calnelor.phoenix.blacklist.client.api;

import com.calnelor.phoenix.blacklist.client.model.MsAddBlackCollectInfo;
import com.calnelor.phoenix.blacklist.client.model.MsApplyCollectToCompanyRequest;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListResponse;
import com.calnelor.phoenix.blacklist.client.model.MsFilterResultListTagResponse;
import com.calnelor.phoenix.blacklist.client.model.MsRecordListCollectsResponse;
import com.calnelor.phoenix.blacklist.client.model.MsUnbindBlackCollectionRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "BlackRegulationApi", description = "黑名单规则")
public interface BlackCollectionApi {

    /**
     * The organisation ids arrive as a JSON array in the request body. The result is parameterised
     * with MsAddBlackCollectInfo, the same model the POST below takes to create a regulation.
     */
    @ApiOperation(value = "查询当前用可以使用的全部黑名单集合", notes = "", response = MsRecordListCollectsResponse.class, tags = {"BlackRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsRecordListCollectsResponse.class)
    })
    @RequestMapping(value = "blacklist/regulation",
            produces = {"application/json"},
            method = RequestMethod.GET)
    MsRecordListCollectsResponse<MsAddBlackCollectInfo> queryBlackListCollects(
            @PathVariable(name="tenant-id") Long tenantId,
            @ApiParam(value = "sysOrgIds", required = true) @RequestBody List<Long> sysOrgIds);

    /**
     * Shares the blacklist/regulation route with the GET above, and POST selects creation. The new
     * regulation is described entirely by the MsAddBlackCollectInfo body.
     */
    @ApiOperation(value = "新增黑名单集合信息",notes = "",response = MsBlackListResponse.class,tags = {"BlackRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "blacklist/regulation",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsBlackListResponse addBlackListCollectionInfo(
            @PathVariable(name="tenant-id") Long tenantId,
            @ApiParam(value = "request", required = true) @RequestBody MsAddBlackCollectInfo request);

    /**
     * Removes the regulation named by regulation-id. Both ids come from the path, so no body is
     * read.
     */
    @ApiOperation(value = "删除黑名单规则", notes = "", response = MsBlackListResponse.class, tags = {"BlackRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "blacklist/regulation/{regulation-id}",
            produces = {"application/json"},
            method = RequestMethod.DELETE)
    MsBlackListResponse deleteAllBlackListCollectionInfo(
            @PathVariable(name="tenant-id") Long tenantId,
            @PathVariable(name = "regulation-id") Long regulationId);

    /**
     * Binds regulations to the tax number in the path, and the request body says which ones.
     * DELETE on this same route reverses it through batchUnbindBlackCollection.
     */
    @ApiOperation(value = "批量黑名单集合应用到税号", notes = "", response = MsBlackListResponse.class, tags = {"BlackRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "blacklist/{tax-num}/regulations",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsBlackListResponse batchApplyCollectionToTaxNo(@PathVariable(name="tenant-id") Long tenantId,
                             @PathVariable(name = "tax-num") String taxNum,
                             @ApiParam(value = "request", required = true) @RequestBody MsApplyCollectToCompanyRequest request);

    /**
     * Works from the tax number's side: the body chooses which regulations to detach from that one
     * tax number. batchUnbindBlackTaxNum works the other way and detaches tax numbers from one
     * regulation.
     */
    @ApiOperation(value = "批量集合解除黑名单税号",notes = "",response = MsBlackListResponse.class,tags = {"BlackRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "blacklist/{tax-num}/regulations",
            produces = { "application/json" },
            method = RequestMethod.DELETE)
    MsBlackListResponse batchUnbindBlackCollection(
            @PathVariable(name="tenant-id") Long tenantId,
            @PathVariable(name = "tax-num") String taxNum,
            @ApiParam(value = "request", required = true) @RequestBody MsUnbindBlackCollectionRequest request);

    /**
     * The tax numbers come as a required query parameter. Spring fills the list from repeated
     * parameters such as taxNums=A&taxNums=B, or from one comma-separated value such as
     * taxNums=A,B. Omitting the parameter fails binding before the method runs.
     */
    @ApiOperation(value = "批量税号解除黑名单集合", notes = "", response = MsBlackListResponse.class, tags = {"BlackRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "blacklist/{regulation-id}/taxNums",
            produces = { "application/json" },
            method = RequestMethod.DELETE)
    MsBlackListResponse batchUnbindBlackTaxNum(
            @PathVariable(name="tenant-id") Long tenantId,
            @PathVariable(name = "regulation-id") Long regulationId,
            @ApiParam(value = "黑名单税号列表", required = true) @RequestParam List<String> taxNums);

    /**
     * Both tax numbers are required query parameters, and taxNum here is a literal path segment,
     * not a variable. queryAll is optional with no default, so an absent value binds as null,
     * which the parameter description treats the same as false.
     */
    @ApiOperation(value = "根据销方税号查询黑名单信息", notes = "", response = MsFilterResultListTagResponse.class, tags = {"BlackRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsFilterResultListTagResponse.class)
    })
    @RequestMapping(value = "/blacklist/taxNum",
            produces = {"application/json"},
            method = RequestMethod.GET)
    MsFilterResultListTagResponse getBlackListInfoBySellerTaxNo(
            @PathVariable("tenant-id") Long tenantId,
            @RequestParam @ApiParam(value="销方税号", required = true) String sellerTaxNo,
            @RequestParam @ApiParam(value="购方税号", required = true) String buyerTaxNo,
            @RequestParam(required = false) @ApiParam(value = "是否查询所有,true查询所有，false或者空不查询所有",required = false) Boolean queryAll);
}
