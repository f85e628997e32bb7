package com.calnelor.phoenix.bill.core.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.makeout.BillPreInvoiceOperationClient;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.constant.enums.ApplyResultEnum;
import com.calnelor.phoenix.bill.constant.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.ReceiptType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.impl.confirm.tools.BillConfirmTools;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.tools.CommonTools;
import com.calnelor.phoenix.bill.manager.MessageHelper;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.SynchWorkflowPointLogDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillHistoryExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogEntity;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogExample;
import com.calnelor.phoenix.bill.utils.GenerateBillAuditPdfUtils;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {
    private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private OrdSalesbillDao ordSalesbillDao;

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

    private SalesBillHistoryExtDao billHistoryExtDao;

    /**
     * 根据申请结果更新业务单状态
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response auditResult(AuditResultRequest request) {
        UserInfo userInfo = userInfoHolder.get();
        logger.info("审批结果:{}", JsonUtils.writeObjectToFastJson(request));
        String applyResult = request.getApplyResult();
        Long salesbillId = request.getSalesbillId();
        if (salesbillId == null) {
            return Response.failed("未获取到唯一标识!");
        }
        OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(salesbillId);
        logger.info("业务单信息：{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));
        if (Objects.isNull(ordSalesbillEntity)) {
            return Response.failed("未查询到相关业务的信息!");
        }
        String receiptType = ordSalesbillEntity.getReceiptType();
        if (ApplyResultEnum.PASS.value().equals(applyResult)) {
            // If the receipt type is neither INV nor IR, both confirm flags are written as 0.
            Integer billStatus = 0;
            ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.PASS_AUDIT.value());
            if (ReceiptType.INV_RECEIPT.value().equals(receiptType)) {
                billStatus = SalesBillCatalog.WAITING_MAKE_INVOICE.value();
            } else if (ReceiptType.IR_RECEIPT.value().equals(receiptType)) {
                billStatus = SalesBillCatalog.ALREADY_MAKE.value();
                ordSalesbillEntity.setMakeoutStatus(2);
                Map mainMap = Maps.newHashMap();
                mainMap.put("salesbillId", Arrays.asList(ordSalesbillEntity.getSalesbillId()));
                Map<String, Object> map = Maps.newHashMap();
                map.put("auditStatus", "pass");
                map.put("userName", userInfo.getUserName());
                String remark = JsonUtils.writeObjectToFastJson(mainMap);
                // The pass result for an IR receipt goes out on the same routing key as a reject;
                // only the auditStatus header ("pass" or "reject") tells consumers which result it
                // is.
                rabbitmqService.send("bill.audit.reject", remark, map);
            }
            ordSalesbillEntity.setUploadConfirmFlag(billStatus);
            ordSalesbillEntity.setReceiveConfirmFlag(billStatus);
        } else if (ApplyResultEnum.REJECT.value().equals(applyResult)) {
            ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.REJECT_AUDIT.value());
            ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CONFIRMING.value());
            ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
            Map mainMap = Maps.newHashMap();
            mainMap.put("salesbillId", Arrays.asList(ordSalesbillEntity.getSalesbillId()));
            Map<String, Object> map = Maps.newHashMap();
            map.put("auditStatus", "reject");
            map.put("userName", userInfo.getUserName());
            String remark = JsonUtils.writeObjectToFastJson(mainMap);
            rabbitmqService.send("bill.audit.reject", remark, map);
            //审批失败后删除业务单状态点信息
            SynchWorkflowPointLogExample pointLogExample = new SynchWorkflowPointLogExample();
            // Only point-log rows still in NORMAL status are flipped to DELETED; rows already
            // deleted are left alone.
            pointLogExample.createCriteria()
                    .andSalesbillIdEqualTo(salesbillId)
                    .andPointStatusEqualTo(BillItemStatus.NORMAL.value());
            SynchWorkflowPointLogEntity pointLogEntity = new SynchWorkflowPointLogEntity();
            pointLogEntity.setPointStatus(BillItemStatus.DELETED.value());
            workflowPointLogDao.updateByExampleSelective(pointLogEntity, pointLogExample);
        } else {
            // Returns before any write, so an unknown apply result leaves the bill and its point
            // logs unchanged.
            return Response.failed("非预定义的状态类型!");
        }
        // Selective update: only non-null fields of the loaded entity are written back, including
        // the status fields set above.
        ordSalesbillDao.updateByPrimaryKeySelective(ordSalesbillEntity);
        return Response.ok("操作成功!");
    }

    @Override
    public Response generateBillAuditForm(BillRequest billRequest, String userRole, UserInfo userInfo) {
        if (Objects.isNull(billRequest) || Objects.isNull(billRequest.getConditions())) {
            return Response.failed("单据查询条件不能为空.");
        }

        // Audit forms are generated only for the seller (AR) role.
        if (!BusinessBillType.AR.value().equals(userRole)) {
            return Response.failed("只能生成销方审批单.");
        }
        // Without a status filter, the form defaults to bills pending invoice.
        if (StringUtils.isBlank(billRequest.getConditions().getBillStatus())) {
            billRequest.getConditions().setBillStatus(String.valueOf(SalesBillCatalog.PENDING_MAKE_INVOICE.value()));
        }
        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(billRequest, userRole);
        if (Objects.isNull(billSearchModel)) {
            return Response.failed("构建单据查询条件失败");
        }
        billSearchModel.setPageNo(1);
        billSearchModel.setPageSize(1000);
        BillResponse queryServiceBillList = billQueryService.getBillList(billSearchModel);
        if (Objects.isNull(queryServiceBillList) || Objects.isNull(queryServiceBillList.getResult()) || CollectionUtils.isEmpty(queryServiceBillList.getResult().getList())) {
            return Response.failed("未查询到有效的单据信息");
        }
        // The page size is 1000, so rejecting totals above 1000 guarantees the list above holds
        // every matching bill and none are left out of the form.
        if (queryServiceBillList.getResult().getTotal() > 1000L) {
            return Response.failed(new StringBuilder("本次所选业务单条数为:").append(queryServiceBillList.getResult().getTotal()).append(", 超过单次可选择的最大业务单条数").append(1000).toString());
        }

        //判断是否同一销方公司
        List<Long> salesBillIds = new ArrayList<>();
        List<OrdSalesbillVO> billList = queryServiceBillList.getResult().getList();
        Set<String> sellerTaxNo = new HashSet<>();
        billList.stream().forEach (bill -> {
            sellerTaxNo.add(bill.getSellerTaxNo());
            salesBillIds.add(bill.getSalesbillId());
        });
        // A null seller tax number counts as its own value in the set, so bills mixing a null and
        // a real tax number are rejected as different sellers.
        if (sellerTaxNo.size() > 1) {
            return Response.failed("同一销方公司才可批量生成审批单");
        }

        // This outer catch covers the pre-invoice query; the inner blocks return their own
        // messages for PDF generation and upload failures.
        try {
            SellerPreInvoiceWithItemsResponse preInvoiceResponse = billPreInvoiceOperationClient.queryPreInvoiceWithItems(salesBillIds);
            if (preInvoiceResponse.getCode() != Response.OK || preInvoiceResponse.getResult() == null ||
                    CollectionUtils.isEmpty(preInvoiceResponse.getResult().getPreInvoices())) {
                return Response.failed("根据业务单信息未查询到预制发票");
            }
            // The file name is the current time in milliseconds, for example
            // output/auditPdf/1700000000000.pdf.
            String filePath = com.calnelor.phoenix.bill.utils.CommonTools.format("output/auditPdf/{}.pdf", String.valueOf(System.currentTimeMillis()));
            //生成pdf，上传到oss，发送消息
            try {
                //生成PDF
                generateBillAuditPdfUtils.generateBillAuditForm(filePath, preInvoiceResponse.getResult());
            } catch (Exception e) {
                logger.error("生成审批单失败", e);
                return Response.failed("生成审批单失败");
            }

            try {
                //生成PDF成功
                String key = putFile(filePath);
                logger.info("oss导出pdf路径:{}", key);
                messageHelper.sendMessage(userInfoHolder.get(), "发票审批单", key, new Date());
            } catch (Exception e) {
                logger.error("上传OSS消息中心失败", e);
                return Response.failed("上传消息中心失败");
            } finally {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }

        } catch (Exception e) {
            logger.error("根据业务单信息查询预制发票失败", e);
            return Response.failed("根据业务单信息查询预制发票失败");
        }
        return Response.ok("生成开票审批单成功，请从消息中心下载");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response sapLockResult(BillSapLockConfirmRequest lockConfirmRequest) {
        logger.info("sapLockResult:{}", JsonUtils.writeObjectToFastJson(lockConfirmRequest));
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        ordSalesbillExample.createCriteria().andSalesbillNoEqualTo(lockConfirmRequest.getSalesbillNo());
        List<OrdSalesbillEntity> ordSalesbillEntities = ordSalesbillDao.selectByExample(ordSalesbillExample);
        if (CommonTools.isEmpty(ordSalesbillEntities)) {
            return Response.failed("未查询到对应的结算单信息,请确认结算单号!");
        }
        OrdSalesbillEntity salesbillEntity = ordSalesbillEntities.get(0);
        // This patch entity carries only the id, audit status and ext1 or ext2, so the selective
        // update at the end writes just those columns. Only the first bill matched by number is
        // patched, while every match is passed on to the cooperation and confirm steps.
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
        ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.NORMAL.value());
        ordSalesbillEntity.setSalesbillId(salesbillEntity.getSalesbillId());
        // Only status 3 takes the lock-success path; any other value, including null, is recorded
        // as a lock failure, with lfbnr used as the failure reason.
        if (Integer.valueOf(3).equals(lockConfirmRequest.getStatus())) {
            // salesbillEntity is the same object held in ordSalesbillEntities, so setting ext1
            // here lets the cooperation message and confirmBill below see the new value before it
            // is saved.
            salesbillEntity.setExt1(lockConfirmRequest.getLfbnr());
            ordSalesbillEntity.setExt1(lockConfirmRequest.getLfbnr());
            //锁单成功 发送销方确认单据状态
            cooperationService.sendSalesBillStatus(ordSalesbillEntities, BillOperationType.CONFIRM, null);
            //确认单据
            confirmTools.confirmBill(ordSalesbillEntities, BusinessBillType.AP.value());

        } else {
            //锁单失败记录日志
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
            billHistoryExtDao.batchInsertList(Arrays.asList(ordSalesbillHistoryEntity));
            ordSalesbillEntity.setExt2(lockConfirmRequest.getLfbnr());
        }
        ordSalesbillDao.updateByPrimaryKeySelective(ordSalesbillEntity);
        return Response.ok("接收锁单结果成功!");
    }

    /**
     * Converts camelCase to snake_case by splitting before each ASCII capital (65–90, 'A'–'Z') and
     * lowercasing the result. For example "salesbillId" becomes "salesbill_Id" and then
     * "salesbill_id". A leading capital gives a leading underscore ("OrdSalesbill" becomes
     * "_ord_salesbill"). Non-ASCII capitals are not split, and a null name throws
     * NullPointerException.
     */
    public String getTablesourceName(String camelName) {

        char[] chars = camelName.toCharArray();
        ArrayList<Integer> integers = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 65 && chars[i] <= 90) {
                integers.add(i);
            }
        }
        // Input with no ASCII capitals is returned as given, without lowercasing.
        if (integers.size() == 0) {
            return camelName;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < integers.size(); i++) {
            String substring = camelName.substring(start, integers.get(i));
            stringBuffer.append(substring).append("_");
            start = integers.get(i);
            // After the last capital, the tail from that capital to the end is appended.
            if (i == integers.size() - 1) {
                String endSubString = camelName.substring(start, camelName.length());
                stringBuffer.append(endSubString);
            }
        }
        return stringBuffer.toString().toLowerCase();
    }

    /**
     * Returns the OSS key, or null on any exception. The local file is deleted on both paths.
     */
    private String putFile(String filePath) {
        File localFile = null;
        try {
            localFile = new File(filePath);
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            String key = ossUtils.uploadFile(filePath, Module.SELLER, true);
            FileUtils.deleteQuietly(localFile);
            return key;
        } catch (Exception e) {
            logger.error("上传文件到oss发生异常", e);
            return null;
        } finally {
            if (null != localFile) {
                localFile.delete();
            }
        }
    }


    /**
     * Splits each filter group into main-bill filters and item filters (fieldGroupIndex == 1).
     * Each input group adds exactly one entry, possibly empty, to both lists, so groups and
     * childGroups stay aligned by index. Null or empty groups set both lists to empty.
     */
    private void buildModel(BillSearchModel billSearchModel) {
        List<List<SearchFilter>> groups = billSearchModel.getGroups();
        List<List<SearchFilter>> mainGroups = Lists.newArrayList();
        List<List<SearchFilter>> itemGroups = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(groups)) {
            for (int i = 0; i < groups.size(); i++) {
                List<SearchFilter> data = groups.get(i);
                List<SearchFilter> mainData = Lists.newArrayList();
                List<SearchFilter> itemData = Lists.newArrayList();
                if (data.size() > 0) {
                    for (SearchFilter searchFilter : data) {
                        if (Objects.nonNull(searchFilter.getFieldGroupIndex()) && searchFilter.getFieldGroupIndex() == 1) {
                            String fieldName = searchFilter.getFieldName();
                            // Item field names are cut at the first comma, for example
                            // "itemName,x" becomes "itemName". The filter is changed in place, and
                            // a null field name on an item filter throws NullPointerException.
                            if (fieldName.contains(",")) {
                                searchFilter.setFieldName(fieldName.substring(0, fieldName.indexOf(",")));
                                itemData.add(searchFilter);
                            } else {
                                itemData.add(searchFilter);
                            }
                        } else {
                            mainData.add(searchFilter);
                        }
                    }
                }
                mainGroups.add(mainData);
                itemGroups.add(itemData);
            }
        }
        billSearchModel.setGroups(mainGroups);
        billSearchModel.setChildGroups(itemGroups);
    }
}
