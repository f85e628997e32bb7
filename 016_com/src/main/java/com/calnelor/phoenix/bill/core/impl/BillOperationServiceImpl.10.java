package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.AuditPointInfo;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillVo;
import com.calnelor.phoenix.bill.client.model.AuditTaskInfo;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.constant.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.BillTaskStatusEnum;
import com.calnelor.phoenix.bill.constant.enums.ReceiptType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.phoenix.bill.core.tools.CommonTools;
import com.calnelor.phoenix.bill.repository.dao.BillAuditLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.SynchWorkflowPointLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogEntity;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogEntity;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogExample;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Handles workflow callbacks for sales bill approval. It records the outcome of submitting a bill
 * to the workflow and keeps the bill's audit log in step with each approval node.
 */
@Service
public class BillOperationServiceImpl implements BillOperationService {

    private final static Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);

    private OrdSalesbillDao ordSalesbillDao;

    private IDGenerator idGenerator;

    private RabbitmqService rabbitmqService;

    private SynchWorkflowPointLogDao workflowPointLogDao;

    private BillAuditLogDao billAuditLogDao;

    private OrdSalesbillExtDao ordSalesbillExtDao;

    /**
     * 根据业务单信息组装提交工作流的审批单数据
     *
     * @param applyType 申请单类型
     */
    private AuditSalesBillVo initSalesBillInfo(OrdSalesbillVO ordSalesbillVO, String applyType) {
        // Builds the approval-form payload from the bill. The bill id and the three amount fields
        // are converted with toString, so each must be non-null or this throws
        // NullPointerException.
        AuditSalesBillVo billVo = new AuditSalesBillVo();
        billVo.setSalesbillId(ordSalesbillVO.getSalesbillId().toString());
        billVo.setSalesbillNo(ordSalesbillVO.getSalesbillNo());
        billVo.setInvoiceType(ordSalesbillVO.getInvoiceType());
        billVo.setBusinessType(ordSalesbillVO.getExt1());
        //申请单位 工作流申请单的"申请单位"
        billVo.setApplyDepart(ordSalesbillVO.getExt6());
        //申请人id
        billVo.setRecordUserId(ordSalesbillVO.getExt7());
        //申请单类型
        billVo.setApplyType(applyType);
        //含税模式
        billVo.setPriceMethod(ordSalesbillVO.getPriceMethod());

        //供应商相关信息
        billVo.setSellerTenantCode(ordSalesbillVO.getSellerNo());
        billVo.setSellerNo(ordSalesbillVO.getSellerNo());
        billVo.setSellerTaxNo(ordSalesbillVO.getSellerTaxNo());
        billVo.setSellerName(ordSalesbillVO.getSellerName());
        billVo.setSellerAddress(ordSalesbillVO.getSellerAddress());
        billVo.setSellerTel(ordSalesbillVO.getSellerTel());
        billVo.setSellerBankName(ordSalesbillVO.getSellerBankName());
        billVo.setPurchaserBankAccount(ordSalesbillVO.getSellerBankAccount());
        //采购商信息
        billVo.setPurchaserNo(ordSalesbillVO.getPurchaserNo());
        billVo.setPurchaserTaxNo(ordSalesbillVO.getPurchaserTaxNo());
        billVo.setPurchaserName(ordSalesbillVO.getPurchaserName());
        billVo.setPurchaserAddress(ordSalesbillVO.getPurchaserAddress());
        billVo.setPurchaserTel(ordSalesbillVO.getPurchaserTel());
        billVo.setPurchaserBankName(ordSalesbillVO.getPurchaserBankName());
        billVo.setPurchaserBankAccount(ordSalesbillVO.getPurchaserBankAccount());
        //金额相关
        billVo.setAmountWithoutTax(ordSalesbillVO.getAmountWithoutTax().toString());
        billVo.setAmountWithTax(ordSalesbillVO.getAmountWithTax().toString());
        billVo.setTaxAmount(ordSalesbillVO.getTaxAmount().toString());
        //其他
        billVo.setRemark(ordSalesbillVO.getRemark());
        billVo.setOriginInvoiceCode(ordSalesbillVO.getOriginInvoiceCode());
        billVo.setOriginInvoiceNo(ordSalesbillVO.getOriginInvoiceNo());
        billVo.setRedNotificationNo(ordSalesbillVO.getRedNotification());
        billVo.setSystemOrig(ordSalesbillVO.getSystemOrig());
        //创建相关
        billVo.setCreateTime(ordSalesbillVO.getCreateTime());
        billVo.setCreateUserId(ordSalesbillVO.getCreateUser());
        //签字人
        billVo.setCashierName(ordSalesbillVO.getCashierName());
        billVo.setCheckerName(ordSalesbillVO.getCheckerName());
        billVo.setInvoicerName(ordSalesbillVO.getInvoicerName());
        //税率
        billVo.setTaxRate(ordSalesbillVO.getExt17());
        //收件人信息
        billVo.setAddresseeName(ordSalesbillVO.getAddressee());
        billVo.setAddresseeTel(ordSalesbillVO.getAddresseeTel());
        billVo.setAddresseeProvince(ordSalesbillVO.getAddresseeProvince());
        billVo.setAddresseeCity(ordSalesbillVO.getAddresseeCity());
        billVo.setAddresseeCounty(ordSalesbillVO.getAddresseeCounty());
        billVo.setAddresseeAddressee(ordSalesbillVO.getDirection());
        billVo.setAddresseeFax(ordSalesbillVO.getExt12());
        billVo.setAddresseePost(ordSalesbillVO.getExt11());
        //公司
        billVo.setAddresseeCompany(ordSalesbillVO.getExt10());
        //项目名称
        billVo.setProjectName(ordSalesbillVO.getExt3());
        billVo.setAddresseeCompany(ordSalesbillVO.getExt10());
        //合同协议号
        billVo.setOfficialContractNo(ordSalesbillVO.getExt4());
        return billVo;
    }

    /**
     * 审核节点返回状态
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response auditPointResultInfo(AuditPointInfoRequest request) {
        // Runs in one transaction rolled back on any exception, so the DAO writes below commit or
        // roll back together.
        logger.info("提交审批后返回结果:{}", JsonUtils.writeObjectToFastJson(request));
        String code = request.getCode();
        //获取data数据信息
        AuditPointInfo data = request.getData();
        if (Objects.isNull(data)) {
            return Response.failed("data体中可操作的业务单信息为空!");
        }
        Long salesbillId = data.getSalesbillId();
        String salesbillNo = data.getSalesbillNo();
        List<AuditTaskInfo> auditInfoList = data.getAuditInfoList();
        if (salesbillId == null) {
            return Response.failed("未获取到业务单相关的唯一标识!");
        }
        OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(salesbillId);
        logger.info("业务单数据:{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));
        if (ordSalesbillEntity == null) {
            return Response.failed("未查询到相关业务单数据!");
        }
        List<BillAuditLogEntity> logList = Lists.newArrayList();
        //校验提交是否成功
        if ("000".equals(code)) {
            int sort = 0;
            List<SynchWorkflowPointLogEntity> list = Lists.newArrayList();
            //判断是否为审核中取消
            if (BillAuditStatusEnum.PENDING_CANCEL.value().equals(ordSalesbillEntity.getAuditStatus())) {
                ordSalesbillEntity.setAuditStatus(BillAuditStatusEnum.NORMAL.value());
                ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CONFIRMING.value());
                ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
                //驳回操作
                Map mainMap = Maps.newHashMap();
                // The message body is JSON of the form {"salesbillId": [id]}, a list even for one
                // id. The auditStatus value travels in the header map.
                mainMap.put("salesbillId", Arrays.asList(ordSalesbillEntity.getSalesbillId()));
                Map<String, Object> map = Maps.newHashMap();
                map.put("auditStatus", "reject");
                String remark = JsonUtils.writeObjectToFastJson(mainMap);
                rabbitmqService.send("bill.audit.reject", remark, map);
                BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
                auditLogEntity.setAuditContent("取消审批申请成功!");
                auditLogEntity.setAuditUser("系统");
                auditLogEntity.setAuditStatus(BillTaskStatusEnum.CANCEL.value());
                auditLogEntity.setSalesbillId(salesbillId);
                auditLogEntity.setSalesbillNo(salesbillNo);
                auditLogEntity.setId(idGenerator.nextId());
                auditLogEntity.setAuditTime(new Date());
                // A system entry has no workflow task, so the current epoch millis serves as its
                // taskKey. Two entries created in the same millisecond share a key.
                auditLogEntity.setTaskKey(String.valueOf(System.currentTimeMillis()));
                auditLogEntity.setTaskName("系统信息!");
                logList.add(auditLogEntity);

            } else {
                //需要考虑的是会签、或签等情况
                for (AuditTaskInfo auditTaskInfo : auditInfoList) {
                    if (CommonTools.isEmpty(auditTaskInfo.getTaskKey())) {
                        continue;
                    }
                    SynchWorkflowPointLogEntity logEntity = new SynchWorkflowPointLogEntity();
                    BeanUtils.copyProperties(auditTaskInfo, logEntity);
                    logEntity.setSalesbillId(salesbillId);
                    logEntity.setSalesbillNo(salesbillNo);
                    logEntity.setSort(sort++);
                    logEntity.setId(idGenerator.nextId());
                    list.add(logEntity);
                }
                // If no node has a taskKey, nothing is written and the bill is not updated. The
                // response is still ok, not failed.
                if (CommonTools.isEmpty(list)) {
                    return Response.ok("集合为空,无法进行节点信息的保存!");
                }
                // The first node of the request, taken before filtering, is logged as the
                // submission step.
                AuditTaskInfo auditTaskInfo = auditInfoList.get(0);
                //先插入一条提交申请的流程日志
                insertAuditPointLog(auditTaskInfo, salesbillId, salesbillNo);
                //插入数据
                workflowPointLogDao.insertSelectiveList(list);
                //针对单据类型进行操作
                String receiptType = ordSalesbillEntity.getReceiptType();
                // Only INV_RECEIPT bills publish the pass message here. Other receipt types only
                // get their confirm flags changed.
                if (ReceiptType.INV_RECEIPT.value().equals(receiptType)) {
                    //发送MQ
                    sendMq(ordSalesbillEntity.getSalesbillId());
                }
                ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
                ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
            }
            // The selective update writes only non-null fields of the loaded entity, including the
            // status and flags changed above.
            ordSalesbillDao.updateByPrimaryKeySelective(ordSalesbillEntity);
            return Response.ok("成功接受结果！");
        } else {
            // The failure branch toggles the status: PENDING_AUDIT becomes NORMAL, and any other
            // status becomes PENDING_AUDIT. The initial 0 is always overwritten.
            Integer billStatus = 0;
            if (BillAuditStatusEnum.PENDING_AUDIT.value().equals(ordSalesbillEntity.getAuditStatus())) {
                billStatus = BillAuditStatusEnum.NORMAL.value();
            } else {
                billStatus = BillAuditStatusEnum.PENDING_AUDIT.value();
            }
            ordSalesbillExtDao.batchAuditStatus(Arrays.asList(salesbillId), billStatus);
            //将内容保存在日志中
            BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
            // The workflow's message text from infos is kept as the audit content.
            auditLogEntity.setAuditContent(request.getInfos());
            auditLogEntity.setAuditUser("系统");
            auditLogEntity.setAuditStatus(BillTaskStatusEnum.DONE.value());
            auditLogEntity.setSalesbillId(salesbillId);
            auditLogEntity.setSalesbillNo(salesbillNo);
            auditLogEntity.setId(idGenerator.nextId());
            auditLogEntity.setAuditTime(new Date());
            auditLogEntity.setTaskKey(String.valueOf(System.currentTimeMillis()));
            auditLogEntity.setTaskName("系统信息!");
            logList.add(auditLogEntity);
            logger.info("返回结果日志:{}", JsonUtils.writeObjectToFastJson(logList));
            // Here logList holds the entry just added, so this insert always runs.
            if (!CommonTools.isEmpty(logList)) {
                billAuditLogDao.insertSelectiveList(logList);
            }
            return Response.failed("返回状态为失败，未获取到相关结果!");
        }
    }


    /**
     * 发送审核通过的MQ
     *
     * @param salesbillId 业务单id
     */
    private void sendMq(Long salesbillId) {
        // Uses the same routing key and body shape as the cancel path in auditPointResultInfo,
        // with auditStatus "pass" in the header. Consumers tell the two apart only by that header
        // value.
        Map mainMap = Maps.newHashMap();
        mainMap.put("salesbillId",Arrays.asList(salesbillId));
        Map<String,Object> map = Maps.newHashMap();
        map.put("auditStatus", "pass");
        String remark = JsonUtils.writeObjectToFastJson(mainMap);
        rabbitmqService.send("bill.audit.reject", remark, map);
    }

    /**
     * Inserts one log row immediately, unlike the batched inserts elsewhere. The workflow task
     * status is mapped through BillTaskStatusEnum.getTaskStatus.
     */
    private void insertAuditPointLog(AuditTaskInfo auditTaskInfo, Long salesbillId, String salesbillNo) {
        BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
        //审核意见
        auditLogEntity.setAuditContent(auditTaskInfo.getTaskOpinion());
        //审核人
        auditLogEntity.setAuditUser(auditTaskInfo.getTaskAssignee());
        //审核状态
        Integer taskStatus = BillTaskStatusEnum.getTaskStatus(auditTaskInfo.getTaskStatus());
        auditLogEntity.setAuditStatus(taskStatus);
        //业务单id,业务单号id
        auditLogEntity.setSalesbillId(salesbillId);
        auditLogEntity.setSalesbillNo(salesbillNo);
        //id生成
        auditLogEntity.setId(idGenerator.nextId());
        auditLogEntity.setAuditTime(new Date());
        auditLogEntity.setTaskKey(auditTaskInfo.getTaskKey());
        auditLogEntity.setTaskName(auditTaskInfo.getTaskName());
        //插入日志表中
        billAuditLogDao.insertSelective(auditLogEntity);
    }

    /**
     * 审核环节过程
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response synchAuditPointLog(AuditTaskLogRequest request) {
        logger.info("同步日志:{}", JsonUtils.writeObjectToFastJson(request));
        if (request.getSalesbillId() == null) {
            return Response.failed("未获取到唯一标识!");
        }
        if (CommonTools.isEmpty(request.getTaskKey())) {
            return Response.failed("未获取到相关任务标识,无法同步该日志!");
        }
        List<BillAuditLogEntity> list = Lists.newArrayList();
        BillAuditLogExample example = new BillAuditLogExample();
        //任务状态为待办的才进行更新，否则新增数据
        example.createCriteria().andSalesbillIdEqualTo(request.getSalesbillId())
                .andSalesbillNoEqualTo(request.getSalesbillNo())
                .andTaskKeyEqualTo(request.getTaskKey())
                .andAuditStatusEqualTo(BillTaskStatusEnum.TODO.value());
        List<BillAuditLogEntity> billAuditLogEntities = billAuditLogDao.selectByExample(example);
        if (!CommonTools.isEmpty(billAuditLogEntities)) {
            BillAuditLogEntity billAuditLogEntity = billAuditLogEntities.get(0);
            billAuditLogEntity.setAuditContent(request.getTaskOpinion());
            billAuditLogEntity.setAuditUser(request.getTaskAssignee());
            Integer taskStatus = BillTaskStatusEnum.getTaskStatus(request.getTaskStatus());
            billAuditLogEntity.setAuditStatus(taskStatus);
            billAuditLogEntity.setSalesbillId(request.getSalesbillId());
            billAuditLogEntity.setSalesbillNo(request.getSalesbillNo());
            billAuditLogEntity.setAuditTime(new Date());
            // updateByPrimaryKey writes every column, so taskKey and taskName keep the values
            // loaded from the matched row.
            billAuditLogDao.updateByPrimaryKey(billAuditLogEntity);
        } else {
            BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
            //审核意见
            auditLogEntity.setAuditContent(request.getTaskOpinion());
            //审核人
            auditLogEntity.setAuditUser(request.getTaskAssignee());
            //审核状态
            Integer taskStatus = BillTaskStatusEnum.getTaskStatus(request.getTaskStatus());
            auditLogEntity.setAuditStatus(taskStatus);
            //业务单id,业务单号id
            auditLogEntity.setSalesbillId(request.getSalesbillId());
            auditLogEntity.setSalesbillNo(request.getSalesbillNo());
            //id生成
            auditLogEntity.setId(idGenerator.nextId());
            auditLogEntity.setAuditTime(new Date());
            auditLogEntity.setTaskName(request.getTaskName());
            auditLogEntity.setTaskKey(request.getTaskKey());
            list.add(auditLogEntity);
        }
        //初始化好数据之后，需要进行后续的数据初始化操作，查询节点日志数据
        initAuditLog(request, list);
        if (!CommonTools.isEmpty(list)) {
            billAuditLogDao.insertSelectiveList(list);
        }
        return Response.ok("同步审批日志成功");

    }

    private void initAuditLog(AuditTaskLogRequest request, List<BillAuditLogEntity> list) {
        Long salesbillId = request.getSalesbillId();
        String salesbillNo = request.getSalesbillNo();
        String taskKey = request.getTaskKey();
        //如果环节状态不为已完成的，将直接返回
        if (!BillTaskStatusEnum.DONE.value().equals(request.getTaskStatus())) {
            return;
        }
        SynchWorkflowPointLogExample pointLogExample = new SynchWorkflowPointLogExample();
        // Finds the stored node for this taskKey among NORMAL points. Its sort then locates the
        // next node at sort + 1 within the same bill.
        pointLogExample.createCriteria().andSalesbillIdEqualTo(salesbillId)
                .andSalesbillNoEqualTo(salesbillNo)
                .andTaskKeyEqualTo(taskKey).andPointStatusEqualTo(BillItemStatus.NORMAL.value());
        List<SynchWorkflowPointLogEntity> pointLogEntities = workflowPointLogDao.selectByExample(pointLogExample);
        if (!CommonTools.isEmpty(pointLogEntities)) {
            SynchWorkflowPointLogEntity pointLogEntity = pointLogEntities.get(0);
            // clear() resets the example so that the second query uses only the next-node
            // criteria.
            pointLogExample.clear();
            //查询下一个节点
            pointLogExample.createCriteria().andSalesbillIdEqualTo(salesbillId)
                    .andSalesbillNoEqualTo(salesbillNo)
                    .andSortEqualTo(pointLogEntity.getSort() + 1)
                    .andPointStatusEqualTo(BillItemStatus.NORMAL.value());
            List<SynchWorkflowPointLogEntity> pointLogEntityList = workflowPointLogDao.selectByExample(pointLogExample);
            if (!CommonTools.isEmpty(pointLogEntityList)) {
                SynchWorkflowPointLogEntity logEntity = pointLogEntityList.get(0);
                BillAuditLogEntity billAuditLog = new BillAuditLogEntity();
                //任务意见
                billAuditLog.setAuditContent(logEntity.getTaskOpinion());
                //审核人信息
                billAuditLog.setAuditUser(logEntity.getTaskAssignee());
                billAuditLog.setTaskKey(logEntity.getTaskKey());
                billAuditLog.setTaskName(logEntity.getTaskName());
                //任务状态
                billAuditLog.setAuditStatus(BillTaskStatusEnum.TODO.value());
                billAuditLog.setSalesbillId(salesbillId);
                billAuditLog.setSalesbillNo(salesbillNo);
                billAuditLog.setId(idGenerator.nextId());
                list.add(billAuditLog);
            }

        }
    }
}
