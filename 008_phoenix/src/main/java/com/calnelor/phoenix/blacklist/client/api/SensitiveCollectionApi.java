/*
 * Declares Spring MVC routes for sensitive-word regulations that parallel the blacklist regulation
 * routes: listing regulations for organisations, creating and deleting one, binding and unbinding
 * regulations and tax numbers, and a lookup by tax number. Every method binds tenant-id although
 * none of its own paths contains it, so a class-level mapping must supply that placeholder.
 * Several blacklist request models are reused here, and most operations return
 * MsSenWordsListResponse.
 */
package com.calnelor.phoenix.blacklist.client.api;

import com.calnelor.phoenix.blacklist.client.model.MsApplyCollectToCompanyRequest;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListResponse;
import com.calnelor.phoenix.blacklist.client.model.MsFilterResultListTagResponse;
import com.calnelor.phoenix.blacklist.client.model.MsRecordListCollectsResponse;
import com.calnelor.phoenix.blacklist.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.blacklist.client.model.MsSensitiveInfo;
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

@Api(value = "SensitiveRegulationApi", description = "敏感词规则")
public interface SensitiveCollectionApi {

    /**
     * Reads the organisation ids as a JSON array body. It returns the collections response without
     * a type argument, unlike the blacklist version, which fixes its element model.
     */
    @ApiOperation(value = "新增敏感词集合信息", notes = "", response = MsRecordListCollectsResponse.class, tags = {"SensitiveRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsRecordListCollectsResponse.class)
    })
    @RequestMapping(value = "sensitive/regulation",
            produces = {"application/json"},
            method = RequestMethod.GET)
    MsRecordListCollectsResponse querySenWordListCollects(
            @PathVariable(name="tenant-id") Long tenantId,
            @ApiParam(value = "sysOrgId", required = true) @RequestBody List<Long> sysOrgIds);

    /**
     * POST on the same sensitive/regulation route selects creation, and the MsSensitiveInfo body
     * describes the new regulation.
     */
    @ApiOperation(value = "新增敏感词集合信息",
            notes = "", response = MsSenWordsListResponse.class, tags = {"SensitiveRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class)
    })
    @RequestMapping(value = "sensitive/regulation",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsSenWordsListResponse addSenWordListCollectionInfo(
            @PathVariable(name = "tenant-id") Long tenantId,
            @ApiParam(value = "request", required = true) @RequestBody MsSensitiveInfo request);

    /**
     * Binds regulations to the tax number in the path, using the blacklist side's
     * MsApplyCollectToCompanyRequest body. DELETE on the same route, through
     * batchUnbindSenWordTaxNum, detaches them again.
     */
    @ApiOperation(value = "批量敏感词集合应用到税号", notes = "", response = MsBlackListResponse.class, tags = {"SensitiveRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "sensitive/{tax-num}/regulations",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsSenWordsListResponse batchApplyCollectionToTaxNo(
            @PathVariable(name = "tenant-id") Long tenantId,
            @PathVariable(name = "tax-num") String taxNum,
            @ApiParam(value = "request", required = true) @RequestBody MsApplyCollectToCompanyRequest request);

    @ApiOperation(value = "批量敏感词集合应用到税号", notes = "", response = MsSenWordsListResponse.class, tags = {"SensitiveRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class)
    })
    @RequestMapping(value = "sensitive/regulation",
            produces = { "application/json" },
            method = RequestMethod.DELETE)
    MsSenWordsListResponse deleteAllBlackListCollectionInfo(
            @PathVariable(name = "tenant-id") Long tenantId,
            @ApiParam(value = "regulation", required = true) @RequestBody Long regulation);

    /**
     * Detaches tax numbers from the regulation in the path, with the selection given in an
     * MsUnbindBlackCollectionRequest body. The blacklist counterpart takes a taxNums query list
     * instead.
     */
    @ApiOperation(value = "批量税号解除敏感词集合",notes = "",response = MsBlackListResponse.class,tags = {"SensitiveRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "/sensitive//{regulation-id}/taxNums",
            produces = { "application/json" },
            method = RequestMethod.DELETE)
    MsSenWordsListResponse batchUnbindSenWordCollection(
            @PathVariable(name = "tenant-id") Long tenantId,
            @PathVariable(name = "regulation-id") Long regulationId,
            @ApiParam(value = "request", required = true) @RequestBody MsUnbindBlackCollectionRequest request);

    /**
     * The reverse of batchUnbindSenWordCollection: the path fixes the tax number, and the body
     * picks which regulations to detach from it.
     */
    @ApiOperation(value = "批量集合解除税号集合", notes = "", response = MsBlackListResponse.class, tags = {"SensitiveRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "/sensitive/{tax-num}/regulations",
            produces = { "application/json" },
            method = RequestMethod.DELETE)
    MsSenWordsListResponse batchUnbindSenWordTaxNum(
            @PathVariable(name = "tenant-id") Long tenantId,
            @PathVariable(name = "tax-num") String taxNum,
            @ApiParam(value = "request", required = true) @RequestBody MsUnbindBlackCollectionRequest request);

    /**
     * The tax number is a path variable here, and sensitiveWord is a required query parameter.
     * queryAll has defaultValue false, so a request without it binds Boolean.FALSE rather than the
     * null the blacklist lookup gets. Giving a default also makes the parameter optional, matching
     * required = false.
     */
    @ApiOperation(value = "根据销方税号查询敏感词信息", notes = "", response = MsFilterResultListTagResponse.class, tags = {"SensitiveRegulationApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsFilterResultListTagResponse.class)
    })
    @RequestMapping(value = "/sensitive/{tax-num}",
            produces = {"application/json"},
            method = RequestMethod.GET)
    MsFilterResultListTagResponse getSenWordListInfoBySellerTaxNo(
            @PathVariable("tenant-id") Long tenantId,
            @PathVariable(name = "tax-num") String taxNum,
            @RequestParam @ApiParam(value="敏感词", required = true) String sensitiveWord,
            @RequestParam(required = false, defaultValue = "false") @ApiParam(value = "是否查询所有,true查询所有，false或者空不查询所有",required = false) Boolean queryAll);
}
