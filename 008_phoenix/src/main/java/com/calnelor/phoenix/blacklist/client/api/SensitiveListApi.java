/*
 * Declares the Spring MVC contract for sensitive words: editing one by id, deleting a batch,
 * searching and adding words under a rule, and bulk import. Every operation also binds a tenant id
 * from the "tenant-id" URI variable and returns a JSON response object. The Swagger annotations
 * only document the endpoints and do not change binding, so paths, HTTP methods and parameter
 * bindings here are what a controller and any client built on this interface must agree on.
 */
package com.calnelor.phoenix.blacklist.client.api;

import com.calnelor.phoenix.blacklist.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.blacklist.client.model.MsImportRecordListDataRequest;
import com.calnelor.phoenix.blacklist.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.blacklist.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.blacklist.client.model.MsSensitiveListInfoRequest;
import com.calnelor.phoenix.blacklist.client.model.MsUpdateSenWordsListInfo;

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

@Api(value = "SensitiveListApi", description = "the sensitive API")
public interface SensitiveListApi {

     @ApiOperation(value = "修改敏感词信息", notes = "",response = MsSenWordsListResponse.class,tags={ "SensitiveListApi"})
     @ApiResponses(value = { 
         @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
     @RequestMapping(value = "/sensitive/{id}",
         produces = { "application/json" }, 
         method = RequestMethod.PUT)
     public MsSenWordsListResponse updateSenWordsListInfo(@PathVariable("tenant-id")Long tenantId,@ApiParam(value = "敏感词" ,required=true ) @PathVariable("id") Long  id
,@ApiParam(value = "request" ,required=true ) @RequestBody MsUpdateSenWordsListInfo msUpdateSenWordsListInfo
);


     /**
      * Ids arrive as a query parameter, repeated (sensitiveIds=3&sensitiveIds=7) or
      * comma-separated (sensitiveIds=3,7), and Spring converts each to Long; a non-numeric entry
      * fails conversion before the call.
      */
     @ApiOperation(value = "删除敏感词信息", notes = "",response = MsSenWordsListResponse.class,tags={ "SensitiveListApi"})
     @ApiResponses(value = { 
         @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
     @RequestMapping(value = "/sensitive",
         produces = { "application/json" }, 
         method = RequestMethod.DELETE)
     public MsSenWordsListResponse deleteSenWordsListInfo(@PathVariable("tenant-id")Long tenantId,@ApiParam(value = "sensitiveIds" ,required=true )  @RequestParam List<Long> sensitiveIds
);


     /**
      * This GET and the POST below share one path and are told apart only by HTTP method; pageNum,
      * pageSize and keyWord lack required=false, so Spring requires all three even though the
      * Swagger docs mark them optional.
      */
     @ApiOperation(value = "搜索当前集合的敏感词", notes = "",response = MsBlackListResultResponse.class,tags={ "SensitiveListApi"})
     @ApiResponses(value = { 
         @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResultResponse.class) })
     @RequestMapping(value = "/sensitive/regulation/{regulation-id}",
         produces = { "application/json" }, 
         method = RequestMethod.GET)
     public MsRecordsListSearchResponse getSenWordsListByKeyWord(@PathVariable("tenant-id")Long tenantId,@ApiParam(value = "规则id" ) @PathVariable("regulation-id") Long  regulationId
,@ApiParam(value = "页码" )  @RequestParam Integer pageNum
,@ApiParam(value = "页大小" )  @RequestParam Integer pageSize
,@ApiParam(value = "关键词" )  @RequestParam String keyWord
);


     /**
      * Adds words under the rule named in the path, reading them from a required
      * MsSensitiveListInfoRequest body.
      */
     @ApiOperation(value = "新增敏感词信息", notes = "",response = MsSenWordsListResponse.class,tags={ "SensitiveListApi"})
     @ApiResponses(value = { 
         @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
     @RequestMapping(value = "/sensitive/regulation/{regulation-id}",
         produces = { "application/json" }, 
         method = RequestMethod.POST)
     public MsSenWordsListResponse addSenWordsListInfo(@PathVariable("tenant-id")Long tenantId,@ApiParam(value = "规则id" ) @PathVariable("regulation-id") Long  regulationId
,@RequestBody MsSensitiveListInfoRequest senWordsList
);


     /**
      * Import data travels as a JSON body bound to MsImportRecordListDataRequest, not as multipart
      * form data.
      */
     @ApiOperation(value = "导入敏感词数据", notes = "",response = MsSenWordsListResponse.class,tags={ "SensitiveListApi"})
     @ApiResponses(value = { 
         @ApiResponse(code = 200, message = "统一返回", response = MsSenWordsListResponse.class) })
     @RequestMapping(value = "/sensitive/excel",
         produces = { "application/json" }, 
         method = RequestMethod.POST)
     public MsSenWordsListResponse importSenWordsListData(@PathVariable("tenant-id")Long tenantId,@ApiParam(value = "request" ,required=true ) @RequestBody MsImportRecordListDataRequest importRecordListDataRequest);

}
