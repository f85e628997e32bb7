/*
 * Turns mode-B engine merge results into split-and-make-out tasks, then polls those tasks until
 * they finish. resultDeal finds the merge request by the serialNo header and parses the engine
 * result into split groups. It issues each group separately. If every group succeeds, it queues
 * each group's split task id in a Redis list, plus a Redis map that points back to the merge
 * request task id. pollSplitResult walks that list, updates the request record's split status and
 * notifies its creator. It then clears finished ids from both structures, so it only finds work
 * after resultDeal has queued some.
 */
package com.calnelor.phoenix.bill.facade;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SplitAndMakeOutInvoiceClient;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMergeRequestDataService;
import com.calnelor.phoenix.bill.services.engine.model.BizorderDetail;
import com.calnelor.phoenix.bill.services.engine.model.RuleResult;
import com.calnelor.phoenix.bill.services.engine.model.RuleRunRequest;
import com.calnelor.phoenix.bill.services.impl.BillOperationServiceImpl;
import com.calnelor.phoenix.bill.services.manager.MessageHelper;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.optimize.BatchIssueService;
import com.calnelor.seller.invoice.client.model.MsPollingSplitAndMakeOutRequest;
import com.calnelor.seller.invoice.client.model.MsPollingSplitAndMakeOutResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.util.Asserts;
import org.redisson.api.RList;
import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

/**
 * @description: mq组合合并-异步模式-拆票轮询
 */

@Service
public class AsyncModeBEngineMergeResultSplitFacadeImpl implements AsyncModeBEngineMergeResultSplitFacade {

    private static final Logger log = LoggerFactory.getLogger(AsyncModeBEngineMergeResultSplitFacadeImpl.class);

    /**
     * Names the Redis list of pending split task ids; the same key plus "_request" names the map
     * from split task id to merge request task id, written by resultDeal and cleared by
     * pollSplitResult.
     */
    private final static String asyncKey = "mode_b_engine_comb_and_merge";

    private final MessageHelper messageHelper;
    private final RedissonClient redissonClient;
    private final SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient;
    private final UserInfoHolder<UserInfo> userInfoHolder;
    private final BillOperationServiceImpl billOperationServiceImpl;
    private final BatchIssueService batchIssueService;
    private final BizOrderMergeRequestDataService bizOrderMergeRequestDataService;
    private final SendMsgOssTools sendMsgOssTools;
    private final SalesbillDbManager salesbillDbManager;

    public AsyncModeBEngineMergeResultSplitFacadeImpl(MessageHelper messageHelper,
                                                      RedissonClient redissonClient,
                                                      SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient,
                                                      UserInfoHolder<UserInfo> userInfoHolder,
                                                      BillOperationServiceImpl billOperationServiceImpl,
                                                      BatchIssueService batchIssueService,
                                                      BizOrderMergeRequestDataService bizOrderMergeRequestDataService,
                                                      SendMsgOssTools sendMsgOssTools,
                                                      SalesbillDbManager salesbillDbManager) {
        this.messageHelper = messageHelper;
        this.redissonClient = redissonClient;
        this.splitAndMakeOutInvoiceClient = splitAndMakeOutInvoiceClient;
        this.userInfoHolder = userInfoHolder;
        this.billOperationServiceImpl = billOperationServiceImpl;
        this.batchIssueService = batchIssueService;
        this.bizOrderMergeRequestDataService = bizOrderMergeRequestDataService;
        this.sendMsgOssTools = sendMsgOssTools;
        this.salesbillDbManager = salesbillDbManager;
    }

    @Override
    public void pollSplitResult() {
        RList<Object> list = redissonClient.getList(asyncKey);
        // The merge request's task id of each queued split task (its record names the last one).
        RMap<Object, String> requests = redissonClient.getMap(asyncKey + "_request");

        // Collects the ids to drop after the loop: finished, timed out, failed or throwing tasks;
        // any id not added here stays queued for the next poll.
        List<Object> processedList = Lists.newArrayList();

        for (Object splitTaskId : list) {

            try {
                log.info( String.format("轮训自动组合合并拆票任务taskId:%s",splitTaskId));

                //轮训开票结果
                MsPollingSplitAndMakeOutRequest request = new MsPollingSplitAndMakeOutRequest();
                request.setTaskId(String.valueOf(splitTaskId));
                request.setBackupDrawer("系统");

                MsPollingSplitAndMakeOutResponse response = splitAndMakeOutInvoiceClient.pollingMakeOutResponse(request);

                //异步组合合并请求记录
                OrdSalesbillAutoMergeRequestEntity requestEntity = bizOrderMergeRequestDataService.selectBySplitTaskId(String.valueOf(splitTaskId), null);
                // The record's splitTaskId holds only one group's id, so ids of the other groups
                // are resolved through the request map; if neither lookup finds a record, the
                // later dereference throws and the catch drops the id.
                if (null == requestEntity) {
                    requestEntity = bizOrderMergeRequestDataService.selectByTaskId(requests.get(splitTaskId), null);
                }

                // Code 1 means the polling call itself worked; isDone then tells finished from
                // still running, and a running task stays queued until it times out.
                if(response.getCode() == 1){

                    int isDone = response.getResult().getIsDone();
                    if(isDone == 1) {

                        processedList.add(splitTaskId);

                        Long batchNo = response.getResult().getBatchNo();
                        String salesbillNo = requestEntity.getSalesbillNo();

                        String content = String.format("自动组合合并拆票完成! 业务单号:<br/>%s  <br/>批次号:<br/>%s", salesbillNo, batchNo);
                        sendMessage(content, requestEntity.getGroupId(), String.valueOf(requestEntity.getCreateUserId()));

                        //拆票结果
                        requestEntity.setSplitProcessRemark("拆票成功");
                        requestEntity.setSplitProcessStatus(1);
                    }else{
                        // The timeout counts from the merge request's creation, not from queuing:
                        // a request created 11 minutes ago gives a gap of 660000 ms, above 600000,
                        // so it is marked -1 and dropped, while one 9 minutes old stays queued.
                        long time = requestEntity.getCreateTime().getTime();
                        long gap = System.currentTimeMillis() - time; // 毫秒数

                        //如果10分钟没结果则置为失败
                        if(gap > (1000 * 60 * 10)){
                            log.info( String.format("10 分钟未获取到结果删除taskId:%s",splitTaskId));
                            processedList.add(splitTaskId);

                            //拆票结果
                            requestEntity.setSplitProcessRemark("10分钟未获取到结果");
                            requestEntity.setSplitProcessStatus(-1);
                        }
                    }
                }else{
                    // Any other code ends the task as failed; the remark is cut to its first 50
                    // characters by StringUtils.substring, while the message to the user keeps the
                    // full text.
                    processedList.add(splitTaskId);

                    //拆票结果
                    requestEntity.setSplitProcessRemark(StringUtils.substring(String.format("拆票失败:%s,业务单号:%s", response.getMessage(), requestEntity.getSalesbillNo()), 0, 50));
                    requestEntity.setSplitProcessStatus(-1);

                    sendMessage(String.format("自动组合合并拆票失败:<br/>%s <br/>业务单号:<br/>%s <br/>taskId:%s", response.getMessage(), requestEntity.getSalesbillNo(), splitTaskId), requestEntity.getGroupId(), String.valueOf(requestEntity.getCreateUserId()));
                }
                //异步组合合并 更新拆票结果
                requestEntity.setUpdateTime(new Date());
                // Runs for every polled id that did not throw, including still-running ones, so
                // each poll refreshes updateTime even when no split status changed.
                bizOrderMergeRequestDataService.updateByEntitySelective(requestEntity);

            } catch (Exception e) {
                // Dropping the id here keeps a task that keeps throwing from being polled on every
                // run.
                log.error( "轮训自动组合合并拆票任务异常, taskId:{}, exception:{}",splitTaskId, e.getMessage(), e);
                processedList.add(splitTaskId);
            }
        }

        //处理完成删除redis
        processedList.forEach(list::remove);
        processedList.forEach(requests::remove);
    }

    /**
     * userId is parsed as a long, so a createUserId turned into the text "null" by String.valueOf
     * makes Long.parseLong throw NumberFormatException before any message is sent.
     */
    public void sendMessage(String message, Long groupId, String userId){
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(Long.parseLong(userId));
        userInfo.setGroupId(groupId);

        messageHelper.sendMessageMiddle(userInfo, "异步组合合并拆票通知", message,null);
    }

    /**
     * 处理模式-b 引擎返回的组合合并结果, 逐批次拆票并将拆票任务加入轮询列表
     *
     * @param headers 消息头, 含serialNo
     * @param messageBody 引擎返回的结果
     */
    @Override
    public boolean resultDeal(Map headers, String messageBody) {

        String taskId = String.valueOf(headers.get("serialNo"));

        if (StringUtils.isBlank(taskId)) {
            log.info("模式-b 引擎返回的结果数据 taskId（serialNo) 为空.");
            // Every path of this method returns true, so the return value never reports whether
            // splitting succeeded.
            return true;
        }

        //根据taskId查询modeB组合合并请求记录
        OrdSalesbillAutoMergeRequestEntity requestEntity = bizOrderMergeRequestDataService.selectByTaskId(taskId, null);
        if (null == requestEntity) {
            log.info("模式-b 异步组合合并请求记录 taskId（serialNo)为空. ");
            return true;
        }

        Response<List<RuleResult>> asynRespone = JsonUtils.fromJson(messageBody, new TypeReference<Response<List<RuleResult>>>() {
        });

        // On an engine failure nothing is split: the item ids stored with the request are unlocked
        // and the user gets the engine message cut to 1500 characters.
        if (Response.Fail.equals(asynRespone.getCode())) {//返回失败 ,结束自动组合合并

            log.info("模式-b 引擎返回的结果数据 serilaNo 为空. asynRespone {} ", asynRespone.getMessage());

            //从OSS加载itemId
            List<Long> unLockItemIdList = paserItemIds(requestEntity);

            //解锁
            salesbillDbManager.unLockItem(unLockItemIdList);

            sendMessage(String.format("组合合并失败:%s,业务单号[%s],taskId:[%s]", StringUtils.substring(asynRespone.getMessage(),0,1500), requestEntity.getSalesbillNo(),taskId), requestEntity.getGroupId(), String.valueOf(requestEntity.getCreateUserId()));
            return true;
        }

        //组合合并结果
        List<RuleResult> resultList = asynRespone.getResult();

        //校验
        Asserts.check(CollectionUtils.isNotEmpty(resultList), "合并结果为空.");

        //平台解析拆票 [平台根据组合合并结果信息组成拆票信息]
        List<SplitGroup> splitGroups = batchIssueService.parseByPlat(resultList);

        // Asserts.check throws IllegalStateException when the record has no group id; the user
        // built here is put into the holder so processMakeOutInvoice below gets it through
        // userInfoHolder.get().
        Asserts.check(Objects.nonNull(requestEntity.getGroupId()), "用户上下文为空.");
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(requestEntity.getGroupId());
        userInfo.setUserId(requestEntity.getCreateUserId());
        userInfo.setUserName(requestEntity.getOperatorBy());
        userInfoHolder.put(userInfo);

        //拆票总明细
        Integer reduce = splitGroups.stream().map(b -> b.getList().size()).reduce(Integer.valueOf(0), Integer::sum);
        log.info("异步业务单开票明细量级:{}",reduce);

        List<MakeOutInvoiceResponse> makeOutInvoiceResponses = Lists.newArrayList();

        //开票失败完整批次
        List<Long> failBatchNos = Lists.newArrayList();

        StopWatch stopWatch = new StopWatch("异步组装拆票参数任务");

        // Each group is issued on its own and yields one split task id; an exception in one group
        // is printed and skipped so later groups still run, but that group adds no response.
        for(SplitGroup splitGroup : splitGroups){
            stopWatch.start("异步组装拆票参数任务");

            try {
                //逐批次开票
                MakeOutInvoiceResponse makeOutInvoiceResponse = billOperationServiceImpl.processMakeOutInvoice(Collections.singletonList(splitGroup), null, null, null, userInfoHolder.get(), SplitType.AUTO.value(),null);
                makeOutInvoiceResponses.add(makeOutInvoiceResponse);

                if(Response.Fail.equals(makeOutInvoiceResponse.getCode())){
                    // The failing batch number is read from the group's first item.
                    Long failBatchNo = splitGroup.getList().get(0).getOrdSalesbillItemVO().getBatchNo();
                    failBatchNos.add(failBatchNo);
                    log.info("拆票失败批次:{},失败原因:{}", failBatchNo, makeOutInvoiceResponse.getMessage());
                }

                log.info("异步业务单开票流程性能监控结果:{}", JsonUtils.toJson(makeOutInvoiceResponse));

                } catch (Exception e) {
                e.printStackTrace();
            }

            // Stopping outside the try keeps start and stop paired, since StopWatch refuses a new
            // start while a task is still running.
            stopWatch.stop();
            log.info("异步业务单开票流程性能监控:{}", stopWatch.prettyPrint());
        }

        // Only responses from groups that did not throw are checked here; having no response at
        // all fails the request.
        boolean boo = !makeOutInvoiceResponses.isEmpty() && makeOutInvoiceResponses.stream().allMatch(r -> Response.OK.equals(r.getCode()));

        if(boo){

            // Status 0 is overwritten by 1 before the single update below, so only status 1 and
            // its remark reach the database.
            requestEntity.setProcessStatus(0);
            requestEntity.setProcessRemark("拆票中");

            // The record keeps only the last group's split task id, while every group's id is
            // queued for polling and leads back to this request through the request map.
            requestEntity.setSplitTaskId(makeOutInvoiceResponses.get(makeOutInvoiceResponses.size()-1).getResult().getTaskId());
            requestEntity.setProcessStatus(1);
            requestEntity.setProcessRemark("开票消息已发出");
            requestEntity.setUpdateTime(new Date());
            bizOrderMergeRequestDataService.updateByEntitySelective(requestEntity);

            //放入redis列表中, 等待轮询拆票结果
            RMap<String, String> requests = redissonClient.getMap(asyncKey + "_request");
            // The map is filled before the ids join the list, so a poll that sees an id in the
            // list can already map it back to this request.
            makeOutInvoiceResponses.forEach(r -> requests.put(r.getResult().getTaskId(), taskId));
            RList<String> list = redissonClient.getList("mode_b_engine_comb_and_merge");
            list.addAll(makeOutInvoiceResponses.stream().map(r->r.getResult().getTaskId()).collect(Collectors.toList()));

            log.info("模式-b 合并成功后 拆票流水号集合 {}", JsonUtils.toJson(list));
            return true;

        }

        //批次
        String failBatchNo = failBatchNos.stream().map(Object::toString).collect(Collectors.joining(","));
        log.info("拆票失败完整批次:{}",failBatchNo);
        // Only groups whose response code was Fail appear here; if every group threw, the joined
        // text is empty and the message reads "批次: 拆票失败".
        sendMessage("批次:"+failBatchNo+" 拆票失败", requestEntity.getGroupId(), String.valueOf(requestEntity.getCreateUserId()));


        // Marks the whole request failed even when some groups were issued, and their split task
        // ids are not queued for polling.
        requestEntity.setProcessStatus(-1);
        requestEntity.setProcessRemark("批次:"+failBatchNo+" 拆票失败");
        requestEntity.setUpdateTime(new Date());
        bizOrderMergeRequestDataService.updateByEntitySelective(requestEntity);

        return true;

    }

    /**
     * Reads the request payload stored under dataOssUrl and collects each header's detail ids,
     * distinct within a header only: ids 1,1,2 in one header and 2 in another give [1,2,2].
     */
    private List<Long> paserItemIds(OrdSalesbillAutoMergeRequestEntity requestEntity){
        String ossKey = requestEntity.getDataOssUrl();
        //解析OSS 加载参数
        String data = sendMsgOssTools.getDataFromKey(ossKey);

        RuleRunRequest ruleRunRequest = JsonUtils.fromJson(data, RuleRunRequest.class);
        List<Long> returnItemIdList = Lists.newArrayList();
        ruleRunRequest.getBizorderHeaders().forEach(r->{
            List<Long> itemIdList = r.getDetails().stream().map(BizorderDetail::getId).distinct().collect(Collectors.toList());
            if(CollectionUtils.isNotEmpty(itemIdList)){
                returnItemIdList.addAll(itemIdList);
            }
        });
        return returnItemIdList;
    }

}
