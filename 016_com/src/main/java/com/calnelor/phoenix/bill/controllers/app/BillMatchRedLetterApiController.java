/*
 * Serves the red-letter confirmation API, which covers matching and unmatching bills with
 * confirmation forms, listing, viewing and deleting pre-applied forms, and smart matching. Most
 * endpoints pass the request straight to BillMatchInvoiceService. Three endpoints (apply, confirm
 * and smart-invoice-match) first take a lock through RedisLockHolder over the affected bill ids.
 * If the lock is not obtained they return a busy message; otherwise they call the service and
 * release with unLock in a finally block. The batch-match endpoint also reshapes the service's
 * per-form failure map into a flat list for the client.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSmartInvoiceMatchRequest;
import com.calnelor.phoenix.bill.client.model.ConfirmNonConfirmationRedLetterRequest;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.NonConfirmationRedLetterRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.CommonResponse;
import com.calnelor.phoenix.bill.component.RedisLockHolder;
import com.calnelor.phoenix.bill.component.RedisLockModel;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.bill.services.BillMatchInvoiceService;
import com.calnelor.phoenix.redletter.models.RedConfirmationData;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@PhoenixBillApiV1
public class BillMatchRedLetterApiController {
    /**
     * Every endpoint here calls this service; the controller adds only locking and response
     * reshaping around those calls.
     */
    @Autowired
    private BillMatchInvoiceService billMatchInvoiceService;

    /**
     * This holder is used around the apply, confirm and smart-match calls, each pairing tryLock
     * with unLock. Because unLock takes no argument, what it releases depends on state the holder
     * kept from the earlier tryLock.
     */
    @Autowired
    private RedisLockHolder redisLockHolder;


    @ApiOperation(value = "查询红字确认单是否关联", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)
    })
    @RequestMapping(value = "/redLetter/association/list", produces = {"application/json"}, method = RequestMethod.POST)
    public Response<List<Map<String, String>>> associationList(@RequestBody ManualMatchResultRequest matchResultRequest) {
        // The request is passed through unchanged, and the keys of the returned string maps are
        // chosen by the service.
        return billMatchInvoiceService.associationList(matchResultRequest);
    }

    @ApiOperation(value = "批量匹配红字确认单", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)
    })
    @RequestMapping(value = "/billMatchRedLetter/onBatchManualMatch", produces = {"application/json"}, method = RequestMethod.POST)
    public CommonResponse<ArrayList<Map<String, String>>> pageOnBatchManualMatch(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest matchResultRequest) {
        // The service returns a typed upload result, which this method converts so that the client
        // receives only the per-form failures.
        CommonResponse<BizOrderUploadResult> response = billMatchInvoiceService.matchRedLetter(matchResultRequest);
        // Code "1" is treated as success; any other code goes to the failed branch, which keeps
        // the service's code and message.
        if ("1".equals(response.getCode())) {
            ArrayList<Map<String, String>> result = Lists.newArrayList();
            Map<String, List<String>> failResult = response.getResult().getFailResult();
            // A null failure map yields success with an empty list, so the client receives an
            // empty list rather than null.
            if (failResult == null) {
                return CommonResponse.ok(response.getMessage(), result);
            }
            // Each map entry becomes one row, keeping only the first message per form; for example
            // {"R1": ["m1", "m2"]} becomes [{redLetterNumber: "R1", failMsg: "m1"}].
            failResult.forEach((key, value) -> {
                HashMap<String, String> stringMap = Maps.newHashMap();
                stringMap.put("redLetterNumber", key);
                stringMap.put("failMsg", value.get(0));
                result.add(stringMap);
            });
            // The outer status stays ok even when failure rows are present, so callers must read
            // the list to see which forms failed.
            return CommonResponse.ok(response.getMessage(), result);
        }
        return CommonResponse.failed(response.getCode(),response.getMessage());
    }

    @ApiOperation(value = "批量手动取消匹配", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)
    })
    @RequestMapping(value = "/billMatchRedLetter/unBatchManualMatch", produces = {"application/json"}, method = RequestMethod.POST)
    public Response unBatchManualMatch(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest matchResultRequest) {
        // Unmatching takes no lock, unlike apply and confirm, and is passed straight to
        // unMatchRedLetter.
        return billMatchInvoiceService.unMatchRedLetter(matchResultRequest);
    }

    @ApiOperation(value = "根据单据主键集合查询已匹配红字确认单", notes = "", response = BillMatchResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)
    })
    @RequestMapping(value = "/billMatchRedLetter/queryRedLetter", produces = {"application/json"}, method = RequestMethod.POST)
    public Response<List<RedConfirmationData>> queryInvoiceByBillIds(@ApiParam(value = "请求体", required = true) @RequestBody BillMatchSearchModel billMatchSearchModel) {
        // The method name mentions invoices, but it calls queryRedLetter and returns a list of
        // RedConfirmationData.
        return billMatchInvoiceService.queryRedLetter(billMatchSearchModel);
    }

    @ApiOperation(value = "预申请红字确认单", notes = "", response = BillMatchResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)
    })
    @RequestMapping(value = "/nonConfirmationRedLetter/apply", produces = {"application/json"}, method = RequestMethod.POST)
    public Response applyNonConfirmationRedLetter(@RequestBody NonConfirmationRedLetterRequest redLetterRequest) {
        // The lock covers only the one bill being applied for, wrapped in a single-element list.
        RedisLockModel redisLockModel = new RedisLockModel();
        redisLockModel.setIds(Arrays.asList(redLetterRequest.getBillId()));
        // The timestamp and function name go into the lock model with the ids. All three locked
        // endpoints use the same function string, so their lock models differ only in ids and
        // time.
        redisLockModel.setCurrentTimeMillis(System.currentTimeMillis());
        redisLockModel.setFunction("applyRedLetterConfirmation");
        Response response = null;
        try {
            // tryLock runs inside the try block, so the finally block's unLock runs on every exit,
            // including the early return when the lock is not obtained.
            boolean lock = redisLockHolder.tryLock(redisLockModel);
            if (!lock){
                // When the lock is not obtained, the caller is told the bill is busy and to retry
                // later, and the service is not called.
                return   Response.from(Response.Fail,"单据正在锁定状态执行其他操作,请耐心等待一会在操作.");
            }
            response = billMatchInvoiceService.applyNonConfirmationRedLetter(redLetterRequest);
        }catch (Exception e){
            // Any exception thrown by locking or by the service is rethrown wrapped in
            // RuntimeException, with the original kept as its cause.
            throw new RuntimeException(e);
        }finally {
            redisLockHolder.unLock();
        }
        return response;

    }

    @ApiOperation(value = "预申请红字确认单确认", notes = "", response = BillMatchResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)
    })
    @RequestMapping(value = "/nonConfirmationRedLetter/confirm", produces = {"application/json"}, method = RequestMethod.POST)
    public Response confirmNonConfirmationRedLetter(@RequestBody ConfirmNonConfirmationRedLetterRequest request) {
        // A null or empty id list fails at once with an empty message, before any lookup or lock.
        if (CollectionUtils.isEmpty(request.getRedLetterIds())){
            return Response.from(Response.Fail,"");
        }
        // Loads the selected forms through getRedLetterBillListByIds, passing the fixed second
        // argument 2.
        List<RedLetterBillMatchEntity> redLetterBillListByIds = billMatchInvoiceService.getRedLetterBillListByIds(request.getRedLetterIds(), 2);
        // If no rows come back, the confirm stops with a message that the forms' state has changed
        // and the list should be refreshed.
        if (CollectionUtils.isEmpty(redLetterBillListByIds)){
            return Response.from(Response.Fail,"预申请确认单信息状态已变更,请刷新列表重新确认所选信息状态.");
        }
        // The lock is taken on the ids of the bills that own the forms, the same kind of id that
        // apply and smart-match lock on. The list is not deduplicated, so forms 7 and 8 that both
        // belong to bill 100 give [100, 100].
        List<Long> collect = redLetterBillListByIds.stream().map(r -> r.getBizorderId()).collect(Collectors.toList());
        RedisLockModel redisLockModel = new RedisLockModel();
        redisLockModel.setIds(collect);
        redisLockModel.setCurrentTimeMillis(System.currentTimeMillis());
        redisLockModel.setFunction("applyRedLetterConfirmation");
        Response response = null;
        try {
            boolean lock = redisLockHolder.tryLock(redisLockModel);
            if (!lock){
                return   Response.from(Response.Fail,"单据正在锁定状态执行其他操作,请耐心等待一会在操作.");
            }
            // The service receives the original request, not the loaded rows, so the lookup above
            // serves only the empty-result check and the lock ids.
            response = billMatchInvoiceService.confirmNonConfirmationRedLetter(request);
        }catch (Exception e){
            throw new RuntimeException(e);
        }finally {
            redisLockHolder.unLock();
        }
        return response;
    }

    @ApiOperation(value = "查询预申请红字确认单列表", notes = "", response = BillMatchResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)
    })
    @RequestMapping(value = "/nonConfirmationRedLetter/list/{billId}", produces = {"application/json"}, method = RequestMethod.GET)
    public Response nonConfirmationRedLetterList(@PathVariable Long billId) {
        // From here on, the read endpoints take their id from the path and pass it straight
        // through, with no lock.
        return billMatchInvoiceService.nonConfirmationRedLetterList(billId);
    }

    @ApiOperation(value = "删除预申请红字确认单", notes = "", response = BillMatchResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)
    })
    @RequestMapping(value = "/nonConfirmationRedLetter/delete/{redLetterId}", produces = {"application/json"}, method = RequestMethod.PUT)
    public Response deleteNonConfirmationRedLetter(@PathVariable Long redLetterId) {
        // Deletion uses PUT with the form id in the path and takes no lock, so this controller
        // does not serialize it against apply or confirm.
        return billMatchInvoiceService.deleteNonConfirmationRedLetter(redLetterId);
    }

    @ApiOperation(value = "删除预申请红字确认单", notes = "", response = BillMatchResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)
    })
    @RequestMapping(value = "/nonConfirmationRedLetter/detail/{redLetterId}", produces = {"application/json"}, method = RequestMethod.GET)
    public Response nonConfirmationRedLetterDetail(@PathVariable Long redLetterId) {
        // Fetches the detail of one pre-applied form by its id and returns the service's Response
        // unchanged.
        return billMatchInvoiceService.nonConfirmationRedLetterDetail(redLetterId);
    }

    @ApiOperation(value = "查询单据预申请可匹配金额", notes = "", response = BillMatchResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)
    })
    @RequestMapping(value = "/nonConfirmationRedLetter/billMatchableAmount/{billId}", produces = {"application/json"}, method = RequestMethod.GET)
    public Response getBillRedLetterMatchableAmount(@PathVariable Long billId) {
        // This endpoint is keyed by bill id rather than form id and returns the matchable amount
        // that the service computes for that bill.
        return billMatchInvoiceService.getBillRedLetterMatchableAmount(billId);
    }

    @ApiOperation(value = "智能组合/智能推荐", notes = "", response = BillMatchResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)
    })
    @RequestMapping(value = "/nonConfirmationRedLetter/smart-invoice-match", produces = {"application/json"}, method = RequestMethod.POST)
    public Response smartInvoiceMatch(@RequestBody BillSmartInvoiceMatchRequest request) {
        RedisLockModel redisLockModel = new RedisLockModel();
        // This builds the same single-bill lock as the apply endpoint, taken from the request's
        // bill id.
        redisLockModel.setIds(Arrays.asList(request.getBillId()));
        redisLockModel.setCurrentTimeMillis(System.currentTimeMillis());
        redisLockModel.setFunction("applyRedLetterConfirmation");
        // The variable is declared without a value because every path that reaches the final
        // return has assigned it from the service.
        Response response;
        try {
            boolean lock = redisLockHolder.tryLock(redisLockModel);
            if (!lock){
                return   Response.from(Response.Fail,"单据正在锁定状态执行其他操作,请耐心等待一会在操作.");
            }
            response = billMatchInvoiceService.smartInvoiceMatch(request);
        }catch (Exception e){
            throw new RuntimeException(e);
        }finally {
            redisLockHolder.unLock();
        }
        return response;
    }

    @ApiOperation(value = "预申请详情内容智能推荐", notes = "", response = BillMatchResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchRedLetterApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)
    })
    @RequestMapping(value = "/nonConfirmationRedLetterDetail/smart-recommendations", produces = {"application/json"}, method = RequestMethod.POST)
    public Response smartRecommendations(@RequestBody BillSmartInvoiceMatchRequest request) {
        // This endpoint takes the same request type as smart-invoice-match but runs without a
        // lock.
        return billMatchInvoiceService.smartRecommendations(request);
    }

}
