/*
 * Handles the asynchronous result of an automatic bill merge and then tracks the invoice-split
 * tasks it starts. asyncAutoMergeDeal parses the merge result and loads the stored request entity
 * and its rule data from OSS. It builds split groups, in one pass under the item limit or in
 * slices of limitNum bills otherwise, submits them to processMakeOutInvoice, and records the
 * outcome on the entity. The resulting split task ids go into a Redis list, and a Redis map links
 * each one back to its merge task id. pollSplitResult later walks that list, asks the invoice
 * client for each task's status, drops finished, failed, timed-out or erroring tasks from both
 * structures, notifies the creating user and updates the entity.
 */
package com.calnelor.phoenix.bill.facade;

import com.google.common.collect.Lists;
import com.calnelor.adapter.component.merge.BillAutoMergeAdapter;
import com.calnelor.adapter.mapstruct.OrdSalesbillItemVoMapper;
import com.calnelor.adapter.mapstruct.OrdSalesbillVoMapper;
import com.calnelor.adapter.vo.AsyncAutoMerge;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SplitAndMakeOutInvoiceClient;
import com.calnelor.phoenix.bill.models.AutoMergeResponse;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestEntity;
import com.calnelor.phoenix.bill.services.AutoBillService;
import com.calnelor.phoenix.bill.services.impl.BillOperationServiceImpl;
import com.calnelor.phoenix.bill.services.manager.MessageHelper;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.receipt.vo.BillDetail;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.MergeRelationVo;
import com.calnelor.receipt.vo.response.MergeResponse;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.seller.invoice.client.model.MsPollingSplitAndMakeOutRequest;
import com.calnelor.seller.invoice.client.model.MsPollingSplitAndMakeOutResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.util.CommonTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.redisson.api.RList;
import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Service
public class AsyncMergeSplitFacadeImpl implements AsyncMergeSplitFacade {

    private static final Logger log = LoggerFactory.getLogger(AsyncMergeSplitFacadeImpl.class);

    /**
     * Name of the Redis list of queued split task ids; with the "Request" suffix it also names the
     * map from split task id to merge task id.
     */
    private static final String asyncKey = "billAutoCombMerge";

    private final MessageHelper messageHelper;
    private final RedissonClient redissonClient;
    private final SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient;
    private final UserInfoHolder<UserInfo> userInfoHolder;
    private final AutoBillService autoBillService;
    private final SendMsgOssTools sendMsgOssTools;
    private final BillAutoMergeAdapter billAutoMergeAdapter;
    private final BillOperationServiceImpl billOperationServiceImpl;

    @Autowired
    private OrdSalesbillVoMapper ordSalesbillVoMapper;

    @Autowired
    private OrdSalesbillItemVoMapper ordSalesbillItemVoMapper;

    @Autowired
    private SalesbillItemAssociationManager salesbillItemAssociationManager;

    /**
     * Threshold on the total item count of all merged bills; below it the whole result goes to
     * processMakeOutInvoice in a single call.
     */
    @Value("${bill.async.auto-merge.limit.size:50000}")
    private Integer asyncAutoMergeLimitSize;

    /**
     * Number of bills per slice when the item count reaches asyncAutoMergeLimitSize and the result
     * is submitted in several calls.
     */
    @Value("${bill.async.auto-merge.limit.num:3}")
    private Integer limitNum;

    /**
     * Comma-separated seller group ids for which setXufujiExt25 checks the discount rate.
     */
    @Value("#{'${xufuji.merge.tenantId:\"\"}'.split(',')}")
    private List<String> xufujiMergeIds;

    /**
     * Matched with String.contains against a bill's salesbillType, so any type that is a substring
     * of this value passes the check.
     */
    @Value("${xufuji.merge.special.salesbillType: SAP单据}")
    private String specialSalesbillType ;

    public AsyncMergeSplitFacadeImpl(MessageHelper messageHelper, RedissonClient redissonClient,
                                     SplitAndMakeOutInvoiceClient splitAndMakeOutInvoiceClient,
                                     UserInfoHolder<UserInfo> userInfoHolder, AutoBillService autoBillService,
                                     SendMsgOssTools sendMsgOssTools, BillAutoMergeAdapter billAutoMergeAdapter, BillOperationServiceImpl billOperationServiceImpl) {
        this.messageHelper = messageHelper;
        this.redissonClient = redissonClient;
        this.splitAndMakeOutInvoiceClient = splitAndMakeOutInvoiceClient;
        this.userInfoHolder = userInfoHolder;
        this.autoBillService = autoBillService;
        this.sendMsgOssTools = sendMsgOssTools;
        this.billAutoMergeAdapter = billAutoMergeAdapter;
        this.billOperationServiceImpl = billOperationServiceImpl;
    }

    /**
     * Polls every queued split task once per call; a task stays queued only while its split is
     * unfinished and less than ten minutes have passed since the request entity was created.
     */
    @Override
    public void pollSplitResult() {
        // Filled by asyncAutoMergeDeal with the task id of each processMakeOutInvoice response.
        RList<Object> list = redissonClient.getList(asyncKey);
        // The merge task id of each queued split task (its request's record names the last one).
        RMap<Object, String> requests = redissonClient.getMap(asyncKey + "Request");
        // Each task is handled on its own, so one failing task does not stop the loop over the
        // others.
        for(Object taskId: list) {
            try {
                log.info(String.format("轮训自动组合合并拆票任务taskId:%s", taskId));
                //查询拆票状态
                MsPollingSplitAndMakeOutRequest request = new MsPollingSplitAndMakeOutRequest();
                request.setTaskId(String.valueOf(taskId));
                request.setBackupDrawer("系统");
                MsPollingSplitAndMakeOutResponse response = splitAndMakeOutInvoiceClient.pollingMakeOutResponse(request);
                // Only the last split task id is stored on the entity, so for earlier slices this
                // lookup finds nothing and the merge task id from the request map is used instead.
                OrdSalesbillAutoMergeRequestEntity requestEntity = autoBillService.queryAutoMergeBySplitTaskId(String.valueOf(taskId));
                if (requestEntity == null) {
                    requestEntity = autoBillService.queryAutoMergeByTaskId(requests.get(taskId));
                }
                // A code other than 1 is treated as a failed split: the task is dropped and the
                // user is told the response message.
                if (response.getCode() == 1) {
                    // isDone 1 marks a finished split; any other value means the split is still
                    // running and the timeout check applies.
                    int isDone = response.getResult().getIsDone();
                    //拆票成功
                    if (isDone == 1) {
                        // 从队列中删除任务
                        list.remove(taskId);
                        // The map entry is removed together with the list entry, so the map holds
                        // ids only for tasks that are still queued.
                        requests.remove(taskId);
                        Long batchNo = response.getResult().getBatchNo();
                        String salesbillNo = requestEntity.getSalesbillNo();

                        String content = String.format("自动组合合并拆票完成! 业务单号:[%s],批次号:[%s]", salesbillNo, batchNo);
                        //发消息
                        sendMessage(content, requestEntity.getGroupId(), String.valueOf(requestEntity.getCreateUserId()));

                        requestEntity.setSplitProcessRemark("拆票成功");
                        requestEntity.setSplitProcessStatus(1);
                    } else {
                        // The timeout is measured from the entity's create time, not from when
                        // this task was queued; an entity created 11 minutes earlier gives a gap
                        // of 660000 ms, above 600000, so the task is dropped with split status -1.
                        long time = requestEntity.getCreateTime().getTime();
                        long gap = System.currentTimeMillis() - time;
                        if (gap > 10 * 60 * 1000) {
                            log.info(String.format("10 分钟未获取到结果删除taskId:%s", taskId));
                            list.remove(taskId);
                            requests.remove(taskId);
                            requestEntity.setSplitProcessRemark("10分钟未获取到结果");
                            requestEntity.setSplitProcessStatus(-1);
                        }
                    }
                } else {
                    //拆票失败
                    // 从队列中删除任务
                    list.remove(taskId);
                    requests.remove(taskId);
                    // The remark keeps the salesbill number and the invoice client's message for
                    // the stored record.
                    requestEntity.setSplitProcessRemark(String.format("业务单号[%s],拆票失败:%s", requestEntity.getSalesbillNo(), response.getMessage()));
                    requestEntity.setSplitProcessStatus(-1);
                    //发消息
                    sendMessage(String.format("自动组合合并拆票失败:%s, 业务单号:[%s],taskId:[%s]",
                            response.getMessage(), requestEntity.getSalesbillNo(), taskId), requestEntity.getGroupId(), String.valueOf(requestEntity.getCreateUserId()));
                }
                // Runs on every branch, including a split still in progress, so the entity's
                // update time moves forward on each poll.
                requestEntity.setUpdateTime(new Date());
                autoBillService.updateAutoMergeTask(requestEntity);
            } catch (Exception exception) {
                // Any exception drops the task from both Redis structures without updating the
                // entity, so it is never polled again.
                log.error("轮训自动组合合并拆票任务异常, taskId:{}, exception:{}", taskId, exception.getMessage(), exception);
                list.remove(taskId);
                requests.remove(taskId);
            }
        }
    }

    /**
     * 发消息
     *
     * @param msg     消息内容
     * @param groupId 租户id
     * @param userId  用户id
     */
    public void sendMessage(String msg, Long groupId, String userId) {
        UserInfo userInfo = new UserInfo();
        // The id arrives as a string built by String.valueOf, so a null creator id becomes "null"
        // and parseLong throws NumberFormatException.
        userInfo.setUserId(Long.parseLong(userId));
        userInfo.setGroupId(groupId);

        messageHelper.sendMessageMiddle(userInfo, "自动合并拆票通知", msg, null);
    }

    /**
     * Always returns true; an empty taskId only logs, and a failed merge only sends a message
     * without updating the entity.
     */
    @Override
    public boolean asyncAutoMergeDeal(String taskId, String messageBody) {
        if (CommonTools.isEmpty(taskId)) {
            log.info("自动合并结果没有taskId");
        } else {
            AutoMergeResponse response = JsonUtils.writeFastJsonToObject(messageBody, AutoMergeResponse.class);
            // The request entity is found by the merge task id, which is also the value later
            // written to the Redis request map.
            OrdSalesbillAutoMergeRequestEntity requestEntity = this.autoBillService.queryAutoMergeByTaskId(taskId);
            if (response.isOk()) {
                UserInfo userInfo = new UserInfo();
                userInfo.setGroupId(requestEntity.getGroupId());
                userInfo.setUserId(requestEntity.getCreateUserId());
                userInfo.setUserName(requestEntity.getOperatorBy());
                // The request's creator is registered with userInfoHolder, and the same userInfo
                // is passed to every processMakeOutInvoice call below.
                this.userInfoHolder.put(userInfo);
                // The rule data saved for this request is read from the OSS key in dataOssUrl and
                // parsed into the source merge and split rule maps.
                String data = this.sendMsgOssTools.getDataFromKey(requestEntity.getDataOssUrl());
                AsyncAutoMerge asyncAutoMerge = JsonUtils.writeFastJsonToObject(data, AsyncAutoMerge.class);
                Map<Long, BillMergerRuleDTO> ruleDTOMap = asyncAutoMerge.getSourceRuleMap();
                MergeResponse result = response.getResult();
                // Total item count across merged bills; bills with 3, 5 and 2 items give 10, which
                // is below the default limit of 50000 and takes the single-call path.
                Integer reduce = result.getBills().stream().map(b -> b.getItems().size()).reduce(Integer.valueOf(0), (x, y) -> x + y);
                log.info("异步业务单开票明细量级:{}", reduce);
                List<MakeOutInvoiceResponse> makeOutInvoiceResponses = Lists.newArrayList();
                List<Long> failBatchNos = Lists.newArrayList();
                StopWatch stopWatch = new StopWatch("异步组装拆票参数任务");
                stopWatch.start("异步组装拆票参数任务");
                if (reduce.intValue() < asyncAutoMergeLimitSize) {
                    //对分组结果进行处理
                    ArrayList<SplitGroup> outGroupList = Lists.newArrayList();
                    // handleAfterMerge fills outGroupList from the whole result using both rule
                    // maps, whereas the sliced path builds groups itself with one merge rule per
                    // slice.
                    this.billAutoMergeAdapter.handleAfterMerge(outGroupList, response.getResult(), asyncAutoMerge.getSourceRuleMap(), asyncAutoMerge.getSourceSplitRuleMap());
                    MakeOutInvoiceResponse makeOutInvoiceResponse = this.billOperationServiceImpl.processMakeOutInvoice(outGroupList, null, null, null, userInfo, SplitType.AUTO.value(), null);
                    makeOutInvoiceResponses.add(makeOutInvoiceResponse);
                    log.info("异步业务单开票流程性能监控结果:{}", JsonUtils.writeObjectToFastJson(makeOutInvoiceResponse));
                } else {
                    log.info("async auto merge group run!");
                    // For example, 7 bills with limitNum 3 give slices of 3, 3 and 1 bills, each
                    // submitted in its own call.
                    List<List<BillDetail>> lists = splitBill(result.getBills(), limitNum);
                    // The slices are new lists, so clearing the result's bill list does not empty
                    // them.
                    result.getBills().clear();
                    for(int i = 0; i < lists.size(); ++i) {
                        List<BillDetail> billDetails = lists.get(i);
                        // The first item of the slice's first bill selects the merge relation, and
                        // with it the rule used for the whole slice.
                        Long targetItemId = billDetails.get(0).getItems().get(0).getId();
                        Long batchNo = billDetails.get(0).getItems().get(0).getBatchNo();
                        MergeRelationVo mergeRelationVo = result.getMergeRelations().stream().filter((m) -> m.getTargetItemId().equals(targetItemId)).findFirst().orElse(null);
                        BillMergerRuleDTO billMergerRuleDTO = null;
                        if (Objects.nonNull(mergeRelationVo)) {
                            // The rule comes from the first source's main id in the relation's
                            // source collection; no rule is chosen if no relation targets that
                            // item.
                            Long sourceMainId = new ArrayList<>(mergeRelationVo.getSources()).get(0).getSourceMainId();
                            billMergerRuleDTO = ruleDTOMap.get(sourceMainId);
                        }
                        log.info("batchNo:{},billMergerRuleDTO:{}", batchNo, JsonUtils.writeObjectToFastJson(billMergerRuleDTO));
                        List<SplitGroup> splitGroups = this.createSplitGroups(billDetails, billMergerRuleDTO);
                        // Non-merged bills are appended only to the last slice, so they are
                        // submitted exactly once, under that slice's rule.
                        if (i == lists.size() - 1 && CollectionUtils.isNotEmpty(result.getNonMerge())) {
                            List<BillDetail> collect = result.getNonMerge().stream().flatMap((non) -> non.getBills().stream()).collect(Collectors.toList());
                            splitGroups.addAll(this.createSplitGroups(collect, billMergerRuleDTO));
                        }

                        MakeOutInvoiceResponse makeOutInvoiceResponse = this.billOperationServiceImpl.processMakeOutInvoice(splitGroups, null, null, null, userInfo, SplitType.AUTO.value(), null);
                        // On failure every distinct batch number in the slice is recorded for the
                        // failure message.
                        if (Response.Fail.equals(makeOutInvoiceResponse.getCode())) {
                            List<Long> collect = (List)billDetails.stream().flatMap((d) -> {
                                return d.getItems().stream().map((item) -> {
                                    return item.getBatchNo();
                                }).distinct();
                            }).distinct().collect(Collectors.toList());
                            failBatchNos.addAll(collect);
                            log.info("拆票失败批次:{},失败原因:{}", collect, makeOutInvoiceResponse.getMessage());
                        }

                        log.info("异步业务单开票流程性能监控结果:{}", JsonUtils.writeObjectToFastJson(makeOutInvoiceResponse));
                        log.info("异步业务单开票流程性能监控:{}", stopWatch.prettyPrint());
                        makeOutInvoiceResponses.add(makeOutInvoiceResponse);
                        ((List)billDetails).clear();
                    }
                }

                stopWatch.stop();
                log.info("异步业务单开票流程性能监控:{}", stopWatch.prettyPrint());
                //拆票失败发送消息
                boolean boo = makeOutInvoiceResponses.stream().allMatch((r) -> {
                    return Response.OK.equals(r.getCode());
                });
                if (!boo) {
                    // At most two failed batch numbers reach the message, so failures in batches
                    // 11, 12 and 13 are reported as "11,12".
                    String failBatchNo = failBatchNos.stream().limit(2L).map((f) -> {
                        return f.toString();
                    }).collect(Collectors.joining(","));
                    log.info("拆票失败完整批次:{}", failBatchNo);
                    this.sendMessage("批次:" + failBatchNo + " 拆票失败", requestEntity.getGroupId(), String.valueOf(requestEntity.getCreateUserId()));
                    requestEntity.setProcessStatus(-1);
                    requestEntity.setProcessRemark("批次:" + failBatchNo + " 拆票失败");
                    requestEntity.setUpdateTime(new Date());
                    this.autoBillService.updateAutoMergeTask(requestEntity);
                    // Returns before anything is queued in Redis, so pollSplitResult never sees
                    // the split tasks of a failed request.
                    return true;
                }

                requestEntity.setProcessStatus(0);
                requestEntity.setProcessRemark("拆票中");
                // Only the last response's task id is stored, while every response's task id is
                // queued below and leads back to this request through the request map.
                requestEntity.setSplitTaskId(makeOutInvoiceResponses.get(makeOutInvoiceResponses.size() - 1).getResult().getTaskId());
                requestEntity.setProcessStatus(1);
                requestEntity.setProcessRemark("开票消息已发出");
                requestEntity.setUpdateTime(new Date());
                // The entity is saved before its split tasks are queued, so a poll that picks up a
                // new task can already find its request.
                this.autoBillService.updateAutoMergeTask(requestEntity);
                RMap<String, String> requests = redissonClient.getMap(asyncKey + "Request");
                // Each split task id maps to this merge task id; pollSplitResult uses it when the
                // lookup by split task id finds no entity.
                makeOutInvoiceResponses.forEach(r -> requests.put(r.getResult().getTaskId(), taskId));
                // This is the same list as asyncKey, read later by pollSplitResult.
                RList<String> list = redissonClient.getList("billAutoCombMerge");
                list.addAll(makeOutInvoiceResponses.stream().map((r) -> {
                    return r.getResult().getTaskId();
                }).collect(Collectors.toList()));
            } else {
                // The merge message is cut to its first 1500 characters before it is sent.
                this.sendMessage(String.format("组合合并失败:%s,业务单号[%s],taskId:[%s]", StringUtils.substring(response.getMessage(), 0, 1500), requestEntity.getSalesbillNo(), taskId), requestEntity.getGroupId(), String.valueOf(requestEntity.getCreateUserId()));
            }
        }

        return true;
    }

    /**
     * 限制拆分组合合并结果处理性能
     * @param billDetails 分组结果
     * @param size 限制大小
     * @return 拆分之后分组结果
     */
    public static List<List<BillDetail>> splitBill(List<BillDetail> billDetails, Integer size) {
        List<List<BillDetail>> billGroup = Lists.newArrayList();

        // Splitting happens only when there are more bills than size; a list of size or fewer
        // bills is returned as a single copied group.
        if (billDetails.size() > size) {
            // For 7 bills and size 3, 7 / 3 is about 2.33 and the ceiling gives 3 pages.
            double v = Double.valueOf(billDetails.size()) / size;
            double page = Math.ceil(v);
            for (int i = 1; i <= page; i++) {
                List<BillDetail> billMains = Lists.newArrayList();
                // Full pages take size bills each and the last takes the remainder: for 7 bills
                // and size 3 the ranges are 0 to 3, 3 to 6 and 6 to 7.
                if (i != page) {
                    billMains.addAll(billDetails.subList((i - 1) * size, i * size));
                } else {
                    billMains.addAll(billDetails.subList((i - 1) * size, billDetails.size()));
                }
                billGroup.add(billMains);
            }
        } else {
            // The bills are copied, so later changes to the caller's list do not affect the group.
            billGroup.add(Lists.newArrayList(billDetails));
        }
        return billGroup;
    }

    /**
     * 组装拆票参数
     */
    private List<SplitGroup> createSplitGroups(List<BillDetail> bills, BillMergerRuleDTO billMergerRuleDTO) {
        List<SplitGroup> splitGroups = Lists.newArrayList();
        // A null or empty bill list yields an empty group list.
        if (CollectionUtils.isNotEmpty(bills)) {
            for (BillDetail bill : bills) {
                List<OrdSalesbillDetailVO> mergeVo = new ArrayList<>();
                List<OrdSalesbillItemVO> ordSalesbillItemVOS = ordSalesbillItemVoMapper.mapToItemVoList(bill.getItems());
                OrdSalesbillVO ordSalesbillVO = ordSalesbillVoMapper.mapToBillVo(bill.getMain());
                // The bill's invoice type is taken from its first mapped item, so each bill needs
                // at least one item.
                ordSalesbillVO.setInvoiceType(ordSalesbillItemVOS.get(0).getInvoiceType());
                BaseRuleBean splitRule = salesbillItemAssociationManager.getBaseRuleBean(ordSalesbillVO);
                //设置特殊租户折扣率字段
                setXufujiExt25(billMergerRuleDTO, ordSalesbillVO);
                // Every detail of a bill shares the same bill VO, so a discount warning set on it
                // applies to all of that bill's items.
                ordSalesbillItemVOS.forEach(item -> mergeVo.add(new OrdSalesbillDetailVO(ordSalesbillVO, item)));
                // The merge type is AUTO_MERGE when the rule's autoMergeFlag is true and
                // AUTO_COMBINE otherwise, and the batch number comes from the bill's first item.
                SplitGroup splitGroup = SplitGroup.builder().ruleId(splitRule.getRuldId())
                        .mergeType(billMergerRuleDTO.getAutoMergeFlag() ? BillMergeType.AUTO_MERGE.value() : BillMergeType.AUTO_COMBINE.value())
                        .batchNo(bill.getItems().get(0).getBatchNo()).build();
                splitGroup.setList(mergeVo);
                splitGroups.add(splitGroup);
            }
        }
        return splitGroups;
    }

    /***
     * 折扣率超出上限时设置预警标记
     * @param ordSalesbillVO 蓝票信息
     */
    private void setXufujiExt25(BillMergerRuleDTO billMergerRuleDTO, OrdSalesbillVO ordSalesbillVO){
        // The check runs only when a rule is given, the seller group id is in xufujiMergeIds and
        // the salesbill type is contained in specialSalesbillType.
        if (Objects.isNull(billMergerRuleDTO) || !xufujiMergeIds.contains(String.valueOf(ordSalesbillVO.getSellerGroupId())) || !specialSalesbillType.contains(ordSalesbillVO.getSalesbillType())) {
            return;
        }
        //中台返回折扣率
        String ext25 = ordSalesbillVO.getExt25();
        log.info("中台返回折扣率:{},单号:{},extMap:{}", ext25, ordSalesbillVO.getSalesbillNo(), billMergerRuleDTO.getExtStr());
        // A missing rate or the string "-Infinity" leaves the bill unchanged.
        if (com.calnelor.phoenix.file.utils.CommonTools.isEmpty(ext25) || Objects.equals("-Infinity", ext25)) {
            return;
        }
        // The upper bound is read from the rule's extStr JSON under the key discountUpperBound.
        Map<String, Object> extMap = com.calnelor.xplatsecurity.util.JsonUtils.writeJsonToMap(billMergerRuleDTO.getExtStr());
        if (extMap != null && extMap.get("discountUpperBound") != null) {
            String discountUpperBound = String.valueOf(extMap.get("discountUpperBound"));
            if (com.calnelor.phoenix.file.utils.CommonTools.isEmpty(discountUpperBound)) {
                return;
            }
            // ext25 must hold a number at this point, or the BigDecimal constructor throws
            // NumberFormatException.
            BigDecimal ext25Decimal = new BigDecimal(ext25);
            // A rate of exactly -1 is never flagged, and magnitudes are compared: ext25 "-0.35"
            // against a bound of "0.3" gives 0.35 > 0.3, so ext25 becomes "warning" and ext24
            // keeps "-0.35", while a rate equal to the bound is not flagged.
            if (ext25Decimal.compareTo(new BigDecimal("-1")) != 0 && ext25Decimal.abs().compareTo(new BigDecimal(discountUpperBound).abs()) > 0) {
                ordSalesbillVO.setExt25("warning");
                ordSalesbillVO.setExt24(ext25);
            }
        }
    }

}
