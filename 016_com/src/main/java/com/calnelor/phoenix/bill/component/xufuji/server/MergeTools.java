/*
 * Entry points for merging sales bills, either synchronously under per-bill Redis locks, as a
 * message on an SQS queue, or as batch automatic merges through BillMergeService. The synchronous
 * path locks one key per bill main id, bails out with code RECEIPT001 if any lock is refused,
 * otherwise merges through MergeToolsComponent and converts the result with the two bill mappers.
 * Whatever happens, it releases only the locks this call acquired. The batch path checks that each
 * request carries merge configs before delegating.
 */
package com.calnelor.phoenix.bill.component.xufuji.server;

import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillItemMapper;
import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillMainMapper;
import com.calnelor.phoenix.bill.component.xufuji.server.bean.MergeResp;
import com.calnelor.phoenix.bill.component.xufuji.server.service.BillMergeService;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;
import com.calnelor.receipt.exception.MergeException;
import com.calnelor.receipt.vo.request.BillMergeRequest;
import com.calnelor.receipt.vo.request.MergeToolsRequest;
import com.calnelor.receipt.vo.response.AsyncMergeResponse;
import com.calnelor.receipt.vo.response.MergeResponse;
import com.calnelor.receipt.vo.response.Response;
import com.calnelor.xplat.aws.common.AwsHelper;
import com.calnelor.xplat.aws.sqs.SqsService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.wicp.tams.common.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;

@Component
public class MergeTools {

    private static final Logger log = LoggerFactory.getLogger(MergeTools.class);


    /**
     * Prefix for per-bill lock keys; the bill main id is appended, so each bill has one lock key.
     */
    private static final String RECEIPT_MERGE_KEY = "receipt:merge:";


    @Autowired
    private ReceiptRedisService receiptRedisService;

    @Autowired
    private CopyServerBillMainMapper billMainMapper;

    @Autowired
    private CopyServerBillItemMapper billItemMapper;

    @Autowired
    MergeToolsComponent mergeToolsComponent;

    @Autowired
    private SqsService sqsService;

    @Autowired
    BillMergeService billMergeService;

    public Response<MergeResponse> merge(@PathVariable String tenantId, @RequestBody MergeToolsRequest request) {
        log.info("mergeTool request:{}", JSON.toJSONString(request));
        List<String> mergeKeys = Lists.newArrayList();
        List<String> lockedKeys = Lists.newArrayList();
        try {
            request.getBills().forEach(e -> {
                mergeKeys.add(RECEIPT_MERGE_KEY + e.getMain().getId());
            });
            String timeMillis = String.valueOf(System.currentTimeMillis());
            // One timestamp is used as the value for every key; a LinkedHashMap keeps request
            // order and collapses duplicate bill ids into a single key.
            LinkedHashMap<String, Object> map = new LinkedHashMap<>(mergeKeys.size());
            mergeKeys.forEach(billId -> {
                map.put(billId, timeMillis);
            });
            // The returned list is read by position against the map's key order, so index i is the
            // outcome for the i-th distinct key.
            List<Boolean> list = receiptRedisService.redisLock(map,10);
            List<String> keys = Lists.newArrayList(map.keySet());
            // Bounding by both sizes keeps the loop in range if the lock result list and key list
            // differ in length.
            for (int i = 0; i < list.size() && i < keys.size(); i++) {
                if (Boolean.TRUE.equals(list.get(i))) {
                    lockedKeys.add(keys.get(i));
                }
            }
            // All-or-nothing: with results true, false, true for three bills, the first and third
            // keys are recorded as locked, the call returns RECEIPT001 with an empty result, and
            // the finally block releases those two keys.
            boolean anyMatch = list.stream().anyMatch(l -> !Boolean.TRUE.equals(l));
            if (anyMatch) {
                Response response = new Response();
                // Message tells the user that some bills in the batch are being invoiced and to
                // refresh and choose again later.
                response.setMessage("该批业务单数据中部分业务单正在开票,请稍后刷新之后在选择业务单数据进行开票！");
                response.setResult(Lists.newArrayList());
                response.setCode("RECEIPT001");
                return response;
            }
            MergeResp result = mergeToolsComponent.merge(request);
            MergeResponse response = result.toResponse(billMainMapper, billItemMapper);
            return Response.okWithEmptyMessage(response);
        }finally {
            // Deleting only lockedKeys leaves locks held by other calls in place.
            if(!CollectionUtils.isEmpty(lockedKeys)){
                receiptRedisService.delete(lockedKeys);
            }
        }
    }

    public Response mergeAsync(@PathVariable String tenantId, @RequestBody MergeToolsRequest request) {
        // The random UUID without dashes becomes a 32-character task id, returned to the caller in
        // the property map.
        String taskId = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> property =
                MapUtil.builder("taskId",taskId).put("context_user","contextUser").build();
        // The request is sent as a JSON string with taskId and context_user as message properties;
        // the queue name comes from AwsHelper applied to the base name.
        Result result = sqsService.sendStrMsg(AwsHelper.buildQueueName("tower-receipt-merge"),
                JSON.toJSONString(request), property);
        if(result.isSuc()){
            return Response.okWithEmptyMessage(property);
        }else{
            return Response.failed(result.getMessage());
        }
    }


    /**
     * 批量合并
     */
    public Response<MergeResponse> mergeAutoBatch(String tenantId, List<BillMergeRequest> billMergeRequests){
        // All requests are validated before autoMerge runs, so one request without merge configs
        // stops the whole batch before any merge.
        try {
            log.info("mergeAutoBatch request:{}", JSON.toJSONString(billMergeRequests));

            //校验合并算子config参数
            billMergeRequests.forEach(this::validateMergeConfig);

            MergeResp resp = billMergeService.autoMerge(billMergeRequests,tenantId);
            return Response.ok("批量合并完成",resp.toResponse(billMainMapper, billItemMapper));
        }catch (IllegalArgumentReceiptException | MergeException e){
            e.printStackTrace();
            log.info("批量自动合并参数校验不通过:{}",e.getMessage());
            throw e;
        }
    }

    /**
     * 批量合并异步
     */
    public Response<AsyncMergeResponse> mergeAutoBatchAsync(String tenantId, List<BillMergeRequest> request){
        log.info("mergeAutoBatch asnyc request:{}", JSON.toJSONString(request));
        // The merge runs through BillMergeService; this method only wraps the task id it returns.
        String taskId = billMergeService.autoMergeAsync(tenantId, request);
        AsyncMergeResponse asyncMergeResponse = new AsyncMergeResponse();
        asyncMergeResponse.setTaskId(taskId);
        return Response.okWithEmptyMessage(asyncMergeResponse);
    }

    /**
     * Rejects a request whose mergeConfigs list is null or empty, with a message that a combined
     * merge needs at least one merge operator.
     */
    private void validateMergeConfig (BillMergeRequest billMergeRequest) {
        if (org.apache.commons.collections.CollectionUtils.isEmpty(billMergeRequest.getMergeConfigs())){
            throw new IllegalArgumentReceiptException("组合合并操作至少需要一个合并算子参数[mergeConfigs]");
        }
    }


}
