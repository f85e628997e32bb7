/*
 * Consumes a batch of merge requests, runs the automatic merge for the tenant named in the message
 * properties, and publishes the outcome to the merge result queue. The properties JSON supplies
 * taskId, context_user and groupId. The groupId goes into a thread-local for the merge and is
 * cleared in finally on every path. Exceptions in the merge step become failed Response objects,
 * so a result is still sent for them. When the merged bills hold more than 50000 items and the
 * response is OK, the bills are cut into groups of size and each group goes out as its own
 * message; otherwise the whole response goes in one message.
 */
package com.calnelor.phoenix.bill.listeners.sqs;

import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillItemMapper;
import com.calnelor.phoenix.bill.component.xufuji.converter.CopyServerBillMainMapper;
import com.calnelor.phoenix.bill.component.xufuji.server.bean.MergeResp;
import com.calnelor.phoenix.bill.component.xufuji.server.configuration.ReceiptThreadLocal;
import com.calnelor.phoenix.bill.component.xufuji.server.consumer.BaseSqsListener;
import com.calnelor.phoenix.bill.component.xufuji.server.consumer.sqs.AsyncMergeConsumer;
import com.calnelor.phoenix.bill.component.xufuji.server.service.BillMergeService;
import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;
import com.calnelor.receipt.exception.ReceiptRuntimeException;
import com.calnelor.receipt.vo.BillDetail;
import com.calnelor.receipt.vo.MergeRelationVo;
import com.calnelor.receipt.vo.request.BillMergeRequest;
import com.calnelor.receipt.vo.response.MergeResponse;
import com.calnelor.receipt.vo.response.Response;
import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.common.AwsHelper;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplat.aws.sqs.SqsService;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.wicp.tams.common.Result;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * 接收异步批量合并消息
 */
@SQSListener(queueName = AsyncBillBatchMergeConsumer.QUEUE, attributeAll = true)
public class AsyncBillBatchMergeConsumer extends BaseSqsListener {

    private static final Logger log = LoggerFactory.getLogger(AsyncBillBatchMergeConsumer.class);

    public static final String QUEUE = "phoenix-receipt-merge-batch-auto";

    /**
     * Paired with context_user in the CallbackProperties built for each message.
     */
    private final static String KEY = "receipt_merge_batch";

    @Autowired
    private BillMergeService billMergeService;
    @Autowired
    private CopyServerBillMainMapper billMainMapper;
    @Autowired
    private CopyServerBillItemMapper billItemMapper;
    @Autowired
    private SqsService sqsService;
    @Autowired
    private ReceiptThreadLocal threadLocal;

    /**
     * Bills per outgoing message when a large result is split; 2 when the property is unset.
     * splitBill unboxes it, so it must not be null.
     */
    @Value("${receipt.async.merge-result.size:2}")
    private Integer size;

    @Override
    public boolean doListener(SqsData eventData) {
        // Assigned on every try and catch path, so it is always set once the try statement ends.
        Response<MergeResponse> response;
        String taskId = null;
        String userinfo = eventData.getProperties();
        String contextUser = null;
        String groupId = null;
        try {
            //设置用户信息
            String messageId = eventData.getMessageId();
            // With blank properties, taskId stays null and the check below returns before any
            // merge.
            if (StringUtils.isNotBlank(userinfo)) {
                JSONObject userinfoObj = JSON.parseObject(eventData.getProperties());
                taskId = userinfoObj.getString("taskId");
                contextUser = userinfoObj.getString("context_user");
                groupId = userinfoObj.getString("groupId");
                // Set before autoMerge so the merge runs for this tenant; the finally block clears
                // it.
                threadLocal.put(groupId);
                log.info("收到taskId:{}的合并任务,groupId:{}", taskId, groupId);
            }
            if (StringUtils.isBlank(taskId)) {
                log.info("任务ID为空，不执行合并,message:{}", messageId);
                // Returns before anything is sent; finally still clears the thread-local.
                return false;
            }

            String messageBody = eventData.getMsg();
            TypeReference<List<BillMergeRequest>> typeReference = new TypeReference<List<BillMergeRequest>>() {
            };
            // The body must be a JSON array of BillMergeRequest objects.
            List<BillMergeRequest> mergeToolsRequest = JSON.parseObject(messageBody, typeReference, new Feature[0]);

            AsyncMergeConsumer.CallbackProperties callbackProperties = new AsyncMergeConsumer.CallbackProperties(contextUser, KEY);
            log.info("callback params:{}", JSON.toJSONString(callbackProperties));
            AsyncMergeConsumer.CallbackParam callbackParam = new AsyncMergeConsumer.CallbackParam();
            callbackParam.setProperties(callbackProperties);
            callbackParam.setHeaders(Collections.singletonMap("taskId", taskId));

            MergeResp result = billMergeService.autoMerge(mergeToolsRequest, groupId);
            log.info("merge result:{}", JSON.toJSONString(result));
            // The two mappers turn the service's MergeResp into the MergeResponse shape that is
            // sent on.
            response = Response.okWithEmptyMessage(result.toResponse(billMainMapper, billItemMapper));
        } catch (IllegalArgumentReceiptException e) {
            // Receipt exceptions keep their error code in the failed response; the generic catch
            // keeps only the message.
            response = Response.failed(e.getMessage(), e.getCode());
        } catch (ReceiptRuntimeException e) {
            response = Response.failed(e.getMessage(), e.getCode());
        } catch (Exception e) {
            log.error("异步合并异常[" + taskId + "]:" + e.getMessage(), e);
            response = Response.failed(e.getMessage());
        } finally {
            // Runs on every path, including the early return for a missing taskId.
            threadLocal.clearContext();
        }
        // Total item count across all bills, for example 3 bills of 20000 items each gives 60000,
        // which takes the split path. With no result it stays 0 and one message is sent.
        Integer reduce = 0;
        MergeResponse mergeResponse = response.getResult();
        if (Objects.nonNull(mergeResponse)) {
            reduce = mergeResponse.getBills()
                    .stream()
                    .map(b -> b.getItems()
                            .size())
                    .reduce(0, (x, y) -> x + y);
        }
        // Sent as message attributes; AutoMergeResultSalesBillListener reads the taskId header
        // from them.
        Map<String, String> property = MapUtil.<String, String>builder("taskId", taskId).build();
        if (reduce > 50000 && response.isOk()) {
            // splitBill copies into new lists, so clearing the source bills next does not empty
            // the groups.
            List<List<BillDetail>> groups = splitBill(mergeResponse.getBills(), size);
            mergeResponse.getBills()
                    .clear();
            // Maps each target item ID to its source set. A duplicate target item ID makes toMap
            // throw, and this code is outside the try.
            Map<Long, Set<SourceDto>> collect = mergeResponse.getMergeRelations()
                    .stream()
                    .collect(Collectors.toMap(k -> k.getTargetItemId(), v -> v.getSources()));
            for (int i = 0; i < groups.size(); i++) {
                List<BillDetail> billDetails = groups.get(i);
                MergeResponse merge = new MergeResponse();
                merge.setBills(billDetails);
                // Relations are rebuilt per group from the group's own item IDs. An item with no
                // entry in the map gets null sources.
                List<MergeRelationVo> relationVos = billDetails.stream()
                        .flatMap(d -> d.getItems()
                                .stream()
                                .map(item -> new MergeRelationVo(item.getId(), collect.get(item.getId()))))
                        .collect(Collectors.toList());
                merge.setMergeRelations(relationVos);
                // nonMerge rides only on the last group, so it is delivered once.
                if (i == groups.size() - 1) {
                    merge.setNonMerge(mergeResponse.getNonMerge());
                }
                // Each part is wrapped in an OK response that carries the original message text.
                Result result = sqsService.sendStrMsg(
                        AwsHelper.buildQueueName(
                                "phoenix-salebill-automerge-async-from-tower"),
                        JSON.toJSONString(Response.ok(response.getMessage(), merge)), property);
                log.info("result:{},taskId:{}", JsonUtils.serialize(result), taskId);
                // The lists are cleared after sending to drop each group once it is out.
                billDetails.clear();
                relationVos.clear();
            }
        } else {
            Result result = sqsService.sendStrMsg(
                    AwsHelper.buildQueueName(
                            "phoenix-salebill-automerge-async-from-tower"),
                    JSON.toJSONString(response), property);
            log.info("result:{},taskId:{}", JsonUtils.serialize(result), taskId);
        }
        return true;
    }

    /**
     * Cuts the list into consecutive chunks of size. For 5 bills and size 2: v = 2.5, page = 3,
     * giving chunks [0,2), [2,4) and [4,5). A list no longer than size, including an empty one,
     * yields a single copied group.
     */
    public static List<List<BillDetail>> splitBill(List<BillDetail> billDetails, Integer size) {

        List<List<BillDetail>> billGroup = Lists.newArrayList();
        if (billDetails.size() > size) {
            double v = Double.valueOf(billDetails.size()) / size;
            double page = Math.ceil(v);

            for (int i = 1; i <= page; i++) {
                List<BillDetail> billMains = Lists.newArrayList();
                // Compares int with double; this works because page is a whole number from ceil.
                if (i != page) {
                    billMains.addAll(billDetails.subList((i - 1) * size, i * size));
                } else {
                    billMains.addAll(billDetails.subList((i - 1) * size, billDetails.size()));
                }
                billGroup.add(billMains);
            }
        } else {
            // copy so that clearing the source list does not empty the group
            billGroup.add(Lists.newArrayList(billDetails));
        }
        return billGroup;
    }


}
