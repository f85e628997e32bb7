package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.ApplyResultEnum;
import com.calnelor.phoenix.bill.core.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BillTaskStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ReceiptType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.GenerateBillAuditPdfUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.hepler.BillOperationLimitHelper;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.BillPreInvoiceOperationClient;
import com.calnelor.phoenix.bill.repository.dao.SynchWorkflowPointLogDao;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogEntity;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogExample;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService;
import com.calnelor.phoenix.bill.services.impl.confirm.tools.BillConfirmTools;
import com.calnelor.phoenix.bill.services.manager.MessageHelper;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.seller.invoice.client.model.SellerPreInvoiceWithItemsResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

    private static final Logger log = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private final BizOrderDataService bizOrderDataService;

    private BillQueryService billQueryService;

    private IDGenerator idGenerator;

    private UserInfoHolder<UserInfo> userInfoHolder;

    private BillPreInvoiceOperationClient billPreInvoiceOperationClient;

    private RabbitmqService rabbitmqService;

    private SynchWorkflowPointLogDao workflowPointLogDao;

    private GenerateBillAuditPdfUtils generateBillAuditPdfUtils;

    private OssUtil ossUtils;

    private MessageHelper messageHelper;

    private BillConfirmTools confirmTools;

    private CooperationService cooperationService;

    private final BizOrderHistoryDataService bizOrderHistoryDataService;

    @Autowired
    private AppUtilComponent appUtilComponent;

    @Autowired
    BillOperationLimitHelper billOperationLimitHelper;

    private void initAuditLog(AuditTaskLogRequest request, List<BillAuditLogEntity> list) {
        Long salesbillId = request.getSalesbillId();
        String salesbillNo = request.getSalesbillNo();
        String taskKey = request.getTaskKey();
        if (!BillTaskStatusEnum.DONE.value().equals(request.getTaskStatus())) {
            return;
        }
        SynchWorkflowPointLogExample pointLogExample = new SynchWorkflowPointLogExample();
        pointLogExample.createCriteria().andSalesbillIdEqualTo(salesbillId).andSalesbillNoEqualTo(salesbillNo)
                .andTaskKeyEqualTo(taskKey).andPointStatusEqualTo(BillItemStatus.NORMAL.value());
        List<SynchWorkflowPointLogEntity> pointLogEntities = workflowPointLogDao.selectByExample(pointLogExample);
        // When several NORMAL rows match, only the first returned is used. If there are none,
        // nothing is appended.
        if (!CollectionUtils.isEmpty(pointLogEntities)) {
            SynchWorkflowPointLogEntity pointLogEntity = pointLogEntities.get(0);
            // 新增下一个待办节点的日志
            pointLogExample.clear();
            // The next node is the one whose sort is exactly one higher. For example, a finished
            // node with sort 3 leads to the lookup of sort 4. If sort 4 does not exist, nothing is
            // added.
            pointLogExample.createCriteria().andSalesbillIdEqualTo(salesbillId).andSalesbillNoEqualTo(salesbillNo)
                    .andSortEqualTo(pointLogEntity.getSort().intValue() + 1)
                    .andPointStatusEqualTo(BillItemStatus.NORMAL.value());
            List<SynchWorkflowPointLogEntity> pointLogEntityList = workflowPointLogDao.selectByExample(pointLogExample);
            if (!CollectionUtils.isEmpty(pointLogEntityList)) {
                SynchWorkflowPointLogEntity logEntity = pointLogEntityList.get(0);
                BillAuditLogEntity billAuditLog = new BillAuditLogEntity();
                billAuditLog.setAuditContent(logEntity.getTaskOpinion());
                billAuditLog.setAuditUser(logEntity.getTaskAssignee());
                billAuditLog.setTaskKey(logEntity.getTaskKey());
                billAuditLog.setTaskName(logEntity.getTaskName());
                billAuditLog.setAuditStatus(BillTaskStatusEnum.TODO.value());
                billAuditLog.setSalesbillId(salesbillId);
                billAuditLog.setSalesbillNo(salesbillNo);
                billAuditLog.setId(idGenerator.nextId());
                list.add(billAuditLog);
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response auditResult(AuditResultRequest request) {
        // The current user must be present for the REJECT path and for the IR receipt PASS path,
        // since both read its user name.
        UserInfo userInfo = userInfoHolder.get();
        log.info("审批结果:{}", JsonUtils.writeObjectToFastJson(request));
        String applyResult = request.getApplyResult();
        Long salesbillId = request.getSalesbillId();
        if (salesbillId == null) {
            return Response.failed("未获取到唯一标识!");
        }
        // Only a positive group id narrows the lookup. A missing user, a null group id or a value
        // of 0 or less all pass null instead.
        OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(salesbillId,
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        log.info("业务单信息：{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));
        if (Objects.isNull(ordSalesbillEntity)) {
            return Response.failed("未查询到相关业务的信息!");
        }
        String receiptType = ordSalesbillEntity.getReceiptType();
        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        // 通过顺势推进
        if (ApplyResultEnum.PASS.value().equals(applyResult)) {
            // Receipt types other than INV and IR keep 0, so both confirm flags are written as 0
            // for them.
            Integer billStatus = 0;
            updateEntity.setAuditStatus(BillAuditStatusEnum.PASS_AUDIT.value());
            if (ReceiptType.INV_RECEIPT.value().equals(receiptType)) { // 待开票
                billStatus = SalesBillCatalog.WAITING_MAKE_INVOICE.value();
            } else if (ReceiptType.IR_RECEIPT.value().equals(receiptType)) { // 已开票
                billStatus = SalesBillCatalog.ALREADY_MAKE.value();
                updateEntity.setMakeoutStatus(2);
                // 发消息
                Map mainMap = Maps.newHashMap();
                // The bill id is sent wrapped in a one-element list, serialized as the message
                // body.
                mainMap.put("salesbillId", Arrays.asList(ordSalesbillEntity.getSalesbillId()));
                Map<String, Object> map = Maps.newHashMap();
                map.put("auditStatus", "pass");
                map.put("userName", userInfo.getUserName());
                String remark = JsonUtils.writeObjectToFastJson(mainMap);
                // Pass results for IR receipts use the same routing key as rejections. The
                // auditStatus entry ("pass" or "reject") is the only thing that distinguishes the
                // two.
                rabbitmqService.send("bill.audit.reject", remark, map);
            }
            updateEntity.setUploadConfirmFlag(billStatus);
            updateEntity.setReceiveConfirmFlag(billStatus);
        } else if (ApplyResultEnum.REJECT.value().equals(applyResult)) { // 驳回动作
            //（1）将业务单收票状态置为确认中
            //（2）将业务单的审批状态置为拒审
            updateEntity.setAuditStatus(BillAuditStatusEnum.REJECT_AUDIT.value());
            updateEntity.setUploadConfirmFlag(SalesBillCatalog.CONFIRMING.value());
            updateEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
            //（3）向队列发送拒审消息
            Map mainMap = Maps.newHashMap();
            mainMap.put("salesbillId", Arrays.asList(ordSalesbillEntity.getSalesbillId()));
            Map<String, Object> map = Maps.newHashMap();
            map.put("auditStatus", "reject");
            map.put("userName", userInfo.getUserName());
            String remark = JsonUtils.writeObjectToFastJson(mainMap);
            rabbitmqService.send("bill.audit.reject", remark, map);
            //（4）删除预制流程节点
            SynchWorkflowPointLogExample pointLogExample = new SynchWorkflowPointLogExample();
            // This soft-deletes every NORMAL node of the bill, not just the current task. It is
            // done by setting the status to DELETED.
            pointLogExample.createCriteria().andSalesbillIdEqualTo(salesbillId).andPointStatusEqualTo(BillItemStatus.NORMAL.value());
            SynchWorkflowPointLogEntity pointLogEntity = new SynchWorkflowPointLogEntity();
            pointLogEntity.setPointStatus(BillItemStatus.DELETED.value());
            workflowPointLogDao.updateByExampleSelective(pointLogEntity, pointLogExample);
        } else {
            // An unknown apply result returns before any message or database write.
            return Response.failed("非预定义的状态类型!");
        }
        // 更新结算单的状态
        bizOrderDataService.updateByIdSelective(updateEntity, ordSalesbillEntity.getSalesbillId(), ordSalesbillEntity.getSellerGroupId());
        return Response.ok("操作成功!");
    }

    // 导出pdf的审批单
    @Override
    public Response generateBillAuditForm(BillRequest billRequest, String userRole, UserInfo userInfo) {
        if (Objects.isNull(billRequest) || Objects.isNull(billRequest.getConditions())) {
            return Response.failed("单据查询条件不能为空.");
        }
        String objType = billRequest.getConditions().getBillType();
        // This requires a current user. The group id comes from it, not from the request.
        Long groupId = userInfoHolder.get().getGroupId();
        // A non-empty message means this group may not print audit bills for this bill type. That
        // message is returned as-is.
        String allowOpMsg = billOperationLimitHelper.isAllowOp(groupId, objType, BillOperationType.PRINT_AUDIT_BILL);
        if (StringUtils.isNotEmpty(allowOpMsg)) {
            return Response.failed(allowOpMsg);
        }

        if (!Objects.isNull(billRequest) && !Objects.isNull(billRequest.getConditions())) {
            if (!BusinessBillType.AR.getValue().equals(userRole)) {
                return Response.failed("只能生成销方审批单.");
            }
            // A blank bill status defaults to pending-make-invoice, so only those bills are
            // printed unless a status is given.
            if (StringUtils.isBlank(billRequest.getConditions().getBillStatus())) {
                billRequest.getConditions().setBillStatus(String.valueOf(SalesBillCatalog.PENDING_MAKE_INVOICE.value()));
            }
            BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(billRequest, userRole);
            if (Objects.isNull(billSearchModel)) {
                return Response.failed("构建单据查询条件失败");
            }
            appUtilComponent.buildModelAuthority(billSearchModel);
            // 获取数据的具体逻辑
            billSearchModel.setPageNo(1);
            billSearchModel.setPageSize(1000);
            BillResponse queryServiceBillList = billQueryService.getBillList(billSearchModel);
            if (!Objects.isNull(queryServiceBillList) && !Objects.isNull(queryServiceBillList.getResult()) && !CollectionUtils.isEmpty(queryServiceBillList.getResult().getList())) {
                // For example, a total of 1001 fails here, while exactly 1000 proceeds.
                if (queryServiceBillList.getResult().getTotal() > 1000) {
                    return Response.failed("本次所选业务单条数为:" + queryServiceBillList.getResult().getTotal() + ", 超过单次可选择的最大业务单条数" + 1000);
                }
                List<Long> salesBillIds = new ArrayList<>();
                List<OrdSalesbillVO> billList = queryServiceBillList.getResult().getList();
                // 取出所有的业务单的销方税号
                Set<String> sellerTaxNo = new HashSet<>();
                // This is keyed by bill id. If an id repeats, the later entry's price method wins.
                Map<Long, String> priceMethodMap = new HashMap<>();
                billList.stream().forEach(bill -> {
                    sellerTaxNo.add(bill.getSellerTaxNo());
                    salesBillIds.add(bill.getSalesbillId());
                    priceMethodMap.put(bill.getSalesbillId(), bill.getPriceMethod());
                });
                // All bills must share one seller tax number. A null tax number counts as its own
                // distinct value.
                if (sellerTaxNo.size() > 1) { // 一次生成的结算单只能是同一销方公司的
                    return Response.failed("同一销方公司才可批量生成审批单");
                }
                try {
                    // 通过订单获取预制发票以及明细的信息
                    SellerPreInvoiceWithItemsResponse preInvoiceResponse = billPreInvoiceOperationClient.queryPreInvoiceWithItems(salesBillIds);
                    if (!Response.OK.equals(preInvoiceResponse.getCode()) || preInvoiceResponse.getResult() == null || CollectionUtils.isEmpty(preInvoiceResponse.getResult().getPreInvoices())) {
                        return Response.failed("根据业务单信息未查询到预制发票");
                    }
                    // The path is relative to the working directory and named by the current
                    // millisecond.
                    String filePath = CommonTools.format("output/auditPdf/{}.pdf", String.valueOf(System.currentTimeMillis()));
                    try {
                        generateBillAuditPdfUtils.generateBillAuditForm(filePath, preInvoiceResponse.getResult(), priceMethodMap);
                    } catch (Exception e) {
                        log.error("生成审批单失败", e);
                        return Response.failed("生成审批单失败");
                    }
                    // 上传文件到对象存储
                    try {
                        // putFile catches its own exceptions and returns null on failure. That
                        // means this catch only sees failures from sendMessage.
                        String key = putFile(filePath);
                        log.info("oss导出pdf路径:{}", key);
                        messageHelper.sendMessage(userInfoHolder.get(), "发票审批单", key, new Date());
                    } catch (Exception e) {
                        log.error("上传OSS消息中心失败", e);
                        return Response.failed("上传消息中心失败");
                    } finally {
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    log.error("根据业务单信息查询预制发票失败", e);
                    return Response.failed("根据业务单信息查询预制发票失败");
                }
                return Response.ok("生成开票审批单成功，请从消息中心下载");
            } else {
                return Response.failed("未查询到有效的单据信息");
            }
        }
        return Response.failed("单据查询条件不能为空.");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response sapLockResult(BillSapLockConfirmRequest lockConfirmRequest) {
        log.info("sapLockResult:{}", JsonUtils.writeObjectToFastJson(lockConfirmRequest));
        // The bill is looked up by number with the same group-id rule as auditResult. Only the
        // first match is used.
        List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectByCondition(criteria -> {
                    criteria.andSalesbillNoEqualTo(lockConfirmRequest.getSalesbillNo());
                },
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null)
        );
        if (CollectionUtils.isEmpty(ordSalesbillEntities)) {
            return Response.failed("未查询到对应的结算单信息,请确认结算单号!");
        }
        OrdSalesbillEntity salesbillEntity = ordSalesbillEntities.get(0);
        // 审批状态恢复为正常,状态为三时记录锁单号,否则记录失败原因
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
        // Audit status returns to NORMAL on both the success and the failure path.
        ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.NORMAL.value());
        ordSalesbillEntity.setSalesbillId(salesbillEntity.getSalesbillId());
        // Only status 3 counts as a successful lock, and any other value, null included, is
        // treated as a failure. On success lfbnr carries the lock number, stored in ext1.
        // Otherwise it carries the failure reason, stored in ext2.
        if (Integer.valueOf(3).equals(lockConfirmRequest.getStatus())) {
            // This is set on the loaded entity as well, because that same object is in the list
            // passed to the status sync and confirm calls below.
            salesbillEntity.setExt1(lockConfirmRequest.getLfbnr());
            ordSalesbillEntity.setExt1(lockConfirmRequest.getLfbnr());
            // 同步业务单状态
            cooperationService.sendSalesBillStatus(ordSalesbillEntities, BillOperationType.CONFIRM, null);
            // 确认业务单
            confirmTools.confirmBill(ordSalesbillEntities, BusinessBillType.AP.getValue());
        } else { // 失败
            // This is a system-authored history entry: user id 0 and name "系统". The history id and
            // the action batch each take a separate generated id.
            OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
            ordSalesbillHistoryEntity.setSalesbillHistoryId(idGenerator.nextId());
            ordSalesbillHistoryEntity.setTargetSalesbillId(salesbillEntity.getSalesbillId());
            ordSalesbillHistoryEntity.setCreateTime(new Date());
            ordSalesbillHistoryEntity.setAction("sap");
            ordSalesbillHistoryEntity.setActionBatch(idGenerator.nextId());
            ordSalesbillHistoryEntity.setCreateUser(0L);
            ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
            ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
            ordSalesbillHistoryEntity.setOperateContext("sap锁单失败,失败原因:" + lockConfirmRequest.getLfbnr() + ",请重新发起确认发起锁单!");
            ordSalesbillHistoryEntity.setSourceSalesbillId(salesbillEntity.getSalesbillId());
            ordSalesbillHistoryEntity.setOpreateUserName("系统");
            ordSalesbillHistoryEntity.setOperateUserId(0L);
            ordSalesbillHistoryEntity.setCustomerNo("");
            bizOrderHistoryDataService.insertSelective(ordSalesbillHistoryEntity);
            ordSalesbillEntity.setExt2(lockConfirmRequest.getLfbnr());
        }
        bizOrderDataService.updateByIdSelective(ordSalesbillEntity, salesbillEntity.getSalesbillId(), salesbillEntity.getSellerGroupId());
        return Response.ok("接收锁单结果成功!");
    }

    /**
     * Converts camelCase to lower snake_case by splitting before each ASCII A–Z. For example,
     * "ordSalesbillId" becomes "ord_salesbill_id". A leading capital gives a leading underscore,
     * so "Name" becomes "_name". Consecutive capitals are split one by one, so "ID" becomes
     * "_i_d". A name with no capitals is returned unchanged, and a null name throws.
     */
    public String getTablesourceName(String name) {
        char[] chars = name.toCharArray();
        ArrayList<Integer> integers = new ArrayList<>();
        //存储原字符串的起点
        int start = 0;
        for (int i = 0; i < chars.length; i++) {
            //如果遍历的char是大写的，把其下标加入integers（集合）
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                integers.add(i);
            }
        }
        //原字符串没有大写字符
        if (integers.size() == 0) {
            return name;
        }
        StringBuffer stringBuffer = new StringBuffer();
        //从大写字符的第一个出现的下标开始
        for (int i = 0; i < integers.size(); i++) {
            //起点到大写的第一个出现的位置的所有字符截取出来（小写的），
            String substring = name.substring(start, integers.get(i));
            stringBuffer.append(substring).append("_");
            //起点等于大写的第一个的出现的下标
            start = integers.get(i);
            //直到字符串最后一个，把最后的大写的字符及之后的截取
            if (i == integers.size() - 1) {
                String endSubString = name.substring(start, name.length());
                stringBuffer.append(endSubString);
            }
        }
        return stringBuffer.toString().toLowerCase();
    }

    /**
     * Uploads the file at the path and returns the storage key. Any exception is logged and turned
     * into a null return, so callers never see it. The local file is deleted on every path.
     */
    private String putFile(String path) {
        File localFile = null;
        try {
            localFile = new File(path);
            // A path with no parent directory makes getParentFile null. The resulting exception is
            // caught below and null is returned.
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }

            String key = ossUtils.uploadFile(path, Module.SELLER, true);
            FileUtils.deleteQuietly(localFile);
            return key;
        } catch (Exception e) {
            log.error("上传文件到oss发生异常", e);
            return null;
        } finally {
            if (localFile != null) {
                localFile.delete();
            }
        }
    }
}
