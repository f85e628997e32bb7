package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.AuditPointInfo;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillItemVo;
import com.calnelor.phoenix.bill.client.model.AuditSalesBillVo;
import com.calnelor.phoenix.bill.client.model.AuditTaskInfo;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.core.enums.BillTaskStatusEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.dao.BillAuditLogDao;
import com.calnelor.phoenix.bill.repository.dao.SynchWorkflowPointLogDao;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogEntity;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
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
  @Autowired
  private IDGenerator idGenerator;
  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;
  @Autowired
  private RabbitmqService rabbitmqService;
  @Autowired
  private SynchWorkflowPointLogDao workflowPointLogDao;
  @Autowired
  private BillAuditLogDao billAuditLogDao;

  /**
   * Turns each item into an AuditSalesBillItemVo, then through fastjson into a map whose keys are
   * renamed by getTablesourceName. Quantity, tax rate, prices, amounts and create user are
   * converted with toString, so each must be non-null.
   */
  private List<Map<String, Object> > initSalesBillItemInfo(List<OrdSalesbillItemEntity> salesbillItemEntities,String priceMethod) {


    List<AuditSalesBillItemVo> collect = salesbillItemEntities.stream().map(item -> {
      AuditSalesBillItemVo itemVo = new AuditSalesBillItemVo();
      itemVo.setSalesbillItemNo(item.getSalesbillItemNo());
      itemVo.setCommFmlyDesc(item.getLargeCategoryName());
      itemVo.setCommDesc(item.getMedianCategoryName());
      itemVo.setCategoryDesc(item.getSmallCategoryName());
      itemVo.setItemCode(item.getItemCode());
      itemVo.setItemName(item.getItemName());
      itemVo.setItemSpec(item.getItemSpec());
      itemVo.setQuantity(item.getQuantity().toString());
      itemVo.setQuantityUnit(item.getQuantityUnit());
      itemVo.setPriceMethod(priceMethod);
      itemVo.setTaxRate(item.getTaxRate().toString());
      itemVo.setUnitPrice(item.getUnitPrice().toString());
      itemVo.setAmountWithoutTax(item.getAmountWithoutTax().toString());
      itemVo.setTaxAmount(item.getTaxAmount().toString());
      itemVo.setAmountWithTax(item.getAmountWithTax().toString());
      itemVo.setZeroTax(item.getZeroTax());
      itemVo.setRemark(item.getRemark());
      itemVo.setGoodsTaxNo(item.getGoodsTaxNo());
      itemVo.setCreateTime(item.getCreateTime());
      itemVo.setCreateUserId(item.getCreateUser().toString());
      itemVo.setItemShortName(item.getItemShortName());
      return itemVo;

    }).collect(Collectors.toList());

    List<Map<String, Object>> itemList = collect.stream().map(item -> {

      Map<String, Object> itemMap = JsonUtils.writeFastJsonToMap(JsonUtils.writeObjectToFastJson(item));
      Map<String, Object> applyItemMap = Maps.newHashMap();
      for (Map.Entry<String, Object> entry : itemMap.entrySet()) {
        String key = entry.getKey();
        Object value = entry.getValue();
        // If two keys rename to the same name, only one value survives. Which one depends on the
        // map's iteration order.
        applyItemMap.put(this.getTablesourceName(key), value);
      }
      return applyItemMap;

    }).collect(Collectors.toList());


    return itemList;

  }


  /**
   * Builds the audit view of a bill, and several fields are read from ext columns. For example,
   * businessType comes from ext1, taxRate from ext17 and projectName from ext3. The three amounts
   * are converted with toString and must be non-null.
   */
  private AuditSalesBillVo  initSalesBillInfo(OrdSalesbillVO ordSalesbillVO,String applyType) {

    AuditSalesBillVo billVo = new AuditSalesBillVo();
    billVo.setSalesbillId(ordSalesbillVO.getSalesbillId().toString());
    billVo.setSalesbillNo(ordSalesbillVO.getSalesbillNo());
    billVo.setInvoiceType(ordSalesbillVO.getInvoiceType());
    billVo.setBusinessType(ordSalesbillVO.getExt1());
    billVo.setApplyDepart(ordSalesbillVO.getExt6());
    billVo.setRecordUserId(ordSalesbillVO.getExt7());
    billVo.setApplyType(applyType);
    billVo.setPriceMethod(ordSalesbillVO.getPriceMethod());
    billVo.setSellerTenantCode(ordSalesbillVO.getSellerNo());
    billVo.setSellerNo(ordSalesbillVO.getSellerNo());
    billVo.setSellerTaxNo(ordSalesbillVO.getSellerTaxNo());
    billVo.setSellerName(ordSalesbillVO.getSellerName());
    billVo.setSellerAddress(ordSalesbillVO.getSellerAddress());
    billVo.setSellerTel(ordSalesbillVO.getSellerTel());
    billVo.setSellerBankName(ordSalesbillVO.getSellerBankName());
    billVo.setPurchaserBankAccount(ordSalesbillVO.getSellerBankAccount());
    billVo.setPurchaserNo(ordSalesbillVO.getPurchaserNo());
    billVo.setPurchaserTaxNo(ordSalesbillVO.getPurchaserTaxNo());
    billVo.setPurchaserName(ordSalesbillVO.getPurchaserName());
    billVo.setPurchaserAddress(ordSalesbillVO.getPurchaserAddress());
    billVo.setPurchaserTel(ordSalesbillVO.getPurchaserTel());
    billVo.setPurchaserBankName(ordSalesbillVO.getPurchaserBankName());
    billVo.setPurchaserBankAccount(ordSalesbillVO.getPurchaserBankAccount());
    billVo.setAmountWithoutTax(ordSalesbillVO.getAmountWithoutTax().toString());
    billVo.setAmountWithTax(ordSalesbillVO.getAmountWithTax().toString());
    billVo.setTaxAmount(ordSalesbillVO.getTaxAmount().toString());
    billVo.setRemark(ordSalesbillVO.getRemark());
    billVo.setOriginInvoiceCode(ordSalesbillVO.getOriginInvoiceCode());
    billVo.setOriginInvoiceNo(ordSalesbillVO.getOriginInvoiceNo());
    billVo.setRedNotificationNo(ordSalesbillVO.getRedNotification());
    billVo.setSystemOrig(ordSalesbillVO.getSystemOrig());
    billVo.setCreateTime(ordSalesbillVO.getCreateTime());
    billVo.setCreateUserId(ordSalesbillVO.getCreateUser());
    billVo.setCashierName(ordSalesbillVO.getCashierName());
    billVo.setCheckerName(ordSalesbillVO.getCheckerName());
    billVo.setInvoicerName(ordSalesbillVO.getInvoicerName());
    billVo.setTaxRate(ordSalesbillVO.getExt17());
    billVo.setAddresseeName(ordSalesbillVO.getAddressee());
    billVo.setAddresseeTel(ordSalesbillVO.getAddresseeTel());
    billVo.setAddresseeProvince(ordSalesbillVO.getAddresseeProvince());
    billVo.setAddresseeCity(ordSalesbillVO.getAddresseeCity());
    billVo.setAddresseeCounty(ordSalesbillVO.getAddresseeCounty());
    billVo.setAddresseeAddressee(ordSalesbillVO.getDirection());
    billVo.setAddresseeFax(ordSalesbillVO.getExt12());
    billVo.setAddresseePost(ordSalesbillVO.getExt11());
    billVo.setAddresseeCompany(ordSalesbillVO.getExt10());
    billVo.setProjectName(ordSalesbillVO.getExt3());
    billVo.setAddresseeCompany(ordSalesbillVO.getExt10());
    billVo.setOfficialContractNo(ordSalesbillVO.getExt4());
    return billVo;

  }



  @Override
  @Transactional(
      rollbackFor = Exception.class
  )
  public Response auditPointResultInfo(AuditPointInfoRequest request) {
    // The whole request is logged as JSON before any validation, including requests that fail the
    // checks below.
    log.info("提交审批后返回结果:{}", JsonUtils.writeObjectToFastJson(request));

    String code = request.getCode();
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

    // The current user's group id is passed only when it is present and positive. Otherwise the
    // lookup gets null.
    OrdSalesbillEntity ordSalesbillEntity =
        bizOrderDataService.selectBySalesbillId(salesbillId, Optional.ofNullable(userInfoHolder.get())
            .map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null));

    log.info("业务单数据:{}", JsonUtils.writeObjectToFastJson(ordSalesbillEntity));

    if (ordSalesbillEntity == null) {
      return Response.failed("未查询到相关业务单数据!");
    }

    List<BillAuditLogEntity> logList = Lists.newArrayList();

    // Only code "000" counts as success. Any other code takes the else branch, which changes the
    // audit status, writes a system log row and ends by returning a failed response.
    if ("000".equals(code)) {

      //同步节点信息
      int sort = 0;
      List<SynchWorkflowPointLogEntity> list = Lists.newArrayList();

      OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();

      //待取消的业务单恢复为正常状态,并发送驳回消息
      if (BillAuditStatusEnum.PENDING_CANCEL.value().equals(ordSalesbillEntity.getAuditStatus())) {
        updateEntity.setAuditStatus(BillAuditStatusEnum.NORMAL.value());
        updateEntity.setUploadConfirmFlag(SalesBillCatalog.CONFIRMING.value());
        updateEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());


        Map mainMap = Maps.newHashMap();
        mainMap.put("salesbillId",Arrays.asList(ordSalesbillEntity.getSalesbillId()));
        Map<String, Object> map = Maps.newHashMap();
        map.put("auditStatus",  "reject");
        String remark = JsonUtils.writeObjectToFastJson(mainMap);
        // The body is the bill id wrapped in a one-element list, for example
        // {"salesbillId":[123]}. The third argument carries auditStatus "reject".
        rabbitmqService.send("bill.audit.reject", remark, map);

        BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
        auditLogEntity.setAuditContent("取消审批申请成功!");
        auditLogEntity.setAuditUser("系统");
        auditLogEntity.setAuditStatus(BillTaskStatusEnum.CANCEL.value());
        auditLogEntity.setSalesbillId(salesbillId);
        auditLogEntity.setSalesbillNo(salesbillNo);
        auditLogEntity.setId(this.idGenerator.nextId());
        auditLogEntity.setAuditTime(new Date());
        // The task key is the current epoch milliseconds, so two system log rows created in the
        // same millisecond share a key.
        auditLogEntity.setTaskKey(String.valueOf(System.currentTimeMillis()));
        auditLogEntity.setTaskName("系统信息!");
        logList.add(auditLogEntity);

      } else {

        // Entries with a blank task key are skipped and take no sort number, so sort stays
        // contiguous from 0 over the kept entries. For example, keys [a, "", b] get sort 0 and 1.
        for (AuditTaskInfo auditTaskInfo : auditInfoList) {
          if (StringUtils.isBlank(auditTaskInfo.getTaskKey())) {
            continue;
          }
          SynchWorkflowPointLogEntity logEntity = new SynchWorkflowPointLogEntity();
          BeanUtils.copyProperties(auditTaskInfo, logEntity);
          logEntity.setSalesbillId(salesbillId);
          logEntity.setSalesbillNo(salesbillNo);
          logEntity.setSort(sort++);
          logEntity.setId(this.idGenerator.nextId());
          list.add(logEntity);
        }

        // When every task key is blank, this returns ok without updating the bill, sending a
        // message or writing any log.
        if (CollectionUtils.isEmpty(list)) {
          return Response.ok("集合为空,无法进行节点信息的保存!");
        }

        // The audit log row comes from the first entry of auditInfoList, even if that entry was
        // skipped above for a blank task key.
        AuditTaskInfo auditTaskInfo = auditInfoList.get(0);
        this.insertAuditPointLog(auditTaskInfo, salesbillId, salesbillNo);

        //插入审批点信息的相关内容
        workflowPointLogDao.insertSelectiveList(list);

        // This sends to the same routing key as the pending-cancel path. The two messages differ
        // only in the auditStatus value, "pass" instead of "reject".
        this.sendMq(ordSalesbillEntity.getSalesbillId());

        updateEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
        updateEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
      }
      // Only the fields set on updateEntity above are passed. The seller group id is taken from
      // the loaded bill, not from the current user.
      this.bizOrderDataService.updateByIdSelective(updateEntity, ordSalesbillEntity.getSalesbillId(),
          ordSalesbillEntity.getSellerGroupId());
      // The success path returns here, so its log rows are inserted now rather than after the
      // branch.
      if (!CollectionUtils.isEmpty(logList)) {
        billAuditLogDao.insertSelectiveList(logList);
      }
      return Response.ok("成功接受结果！");

    } else {

      // A non-success code flips the status. PENDING_AUDIT returns to NORMAL, and any other status
      // becomes PENDING_AUDIT.
      Integer billStatus = 0;
      //待审批状态恢复为正常,否则置为待审批
      if (BillAuditStatusEnum.PENDING_AUDIT.value().equals(ordSalesbillEntity.getAuditStatus())) {
        billStatus = BillAuditStatusEnum.NORMAL.value();
      } else {
        billStatus = BillAuditStatusEnum.PENDING_AUDIT.value();
      }

      OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
      updateEntity.setAuditStatus(billStatus);
      updateEntity.setUpdateTime(new Date());
      this.bizOrderDataService.updateByIdSelective(updateEntity, salesbillId, ordSalesbillEntity
          .getSellerGroupId());

      BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
      auditLogEntity.setAuditContent(request.getInfos());
      auditLogEntity.setAuditUser("系统");
      auditLogEntity.setAuditStatus(BillTaskStatusEnum.DONE.value());
      auditLogEntity.setSalesbillId(salesbillId);
      auditLogEntity.setSalesbillNo(salesbillNo);
      auditLogEntity.setId(this.idGenerator.nextId());
      auditLogEntity.setAuditTime(new Date());
      auditLogEntity.setTaskKey(String.valueOf(System.currentTimeMillis()));
      auditLogEntity.setTaskName("系统信息!");
      logList.add(auditLogEntity);
    }
    log.info("返回结果日志:{}", JsonUtils.writeObjectToFastJson(logList));
    if (!CollectionUtils.isEmpty(logList)) {
      billAuditLogDao.insertSelectiveList(logList);
    }
    return Response.failed("返回状态为失败，未获取到相关结果!");
  }


  /**
   * Publishes a "pass" result for one bill. The id goes in a one-element list, in the same shape
   * as the cancel message.
   */
  private void sendMq(Long salesbillId) {

    Map mainMap = Maps.newHashMap();
    mainMap.put("salesbillId",Arrays.asList(salesbillId));
    Map<String, Object> map = Maps.newHashMap();
    map.put("auditStatus",  "pass");
    String remark = JsonUtils.writeObjectToFastJson(mainMap);
    rabbitmqService.send("bill.audit.reject", remark, map);
  }

  /**
   * This row is inserted straight away, not queued in logList, so it is written before the batched
   * rows of the same call.
   */
  private void insertAuditPointLog(AuditTaskInfo auditTaskInfo, Long salesbillId, String
      salesbillNo){
    BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
    auditLogEntity.setAuditContent(auditTaskInfo.getTaskOpinion());
    auditLogEntity.setAuditUser(auditTaskInfo.getTaskAssignee());
    Integer taskStatus = BillTaskStatusEnum.getTaskStatus(auditTaskInfo.getTaskStatus());
    auditLogEntity.setAuditStatus(taskStatus);
    auditLogEntity.setSalesbillId(salesbillId);
    auditLogEntity.setSalesbillNo(salesbillNo);
    auditLogEntity.setId(this.idGenerator.nextId());
    auditLogEntity.setAuditTime(new Date());
    auditLogEntity.setTaskKey(auditTaskInfo.getTaskKey());
    auditLogEntity.setTaskName(auditTaskInfo.getTaskName());
    billAuditLogDao.insertSelective(auditLogEntity);
  }



  @Override
  @Transactional(
      rollbackFor = Exception.class
  )
  public Response synchAuditPointLog(AuditTaskLogRequest request) {

    log.info("同步日志:{}",JsonUtils.writeObjectToFastJson(request));

    if(request.getSalesbillId() == null){
      return Response.failed("未获取到唯一标识!");
    }
    if(StringUtils.isBlank(request.getTaskKey())){
      return Response.failed("未获取到相关任务标识,无法同步该日志!");
    }

    List<BillAuditLogEntity> list = Lists.newArrayList();

    BillAuditLogExample example = new BillAuditLogExample();
    example.createCriteria()
        .andSalesbillIdEqualTo(request.getSalesbillId())
        .andSalesbillNoEqualTo(request.getSalesbillNo())
        .andTaskKeyEqualTo(request.getTaskKey())
        .andAuditStatusEqualTo(BillTaskStatusEnum.TODO.value());

    List<BillAuditLogEntity> billAuditLogEntities = billAuditLogDao.selectByExample(example);

    if(!CollectionUtils.isEmpty(billAuditLogEntities)){

      BillAuditLogEntity billAuditLogEntity = billAuditLogEntities.get(0);

      billAuditLogEntity.setAuditContent(request.getTaskOpinion());
      billAuditLogEntity.setAuditUser(request.getTaskAssignee());
      Integer taskStatus = BillTaskStatusEnum.getTaskStatus(request.getTaskStatus());
      billAuditLogEntity.setAuditStatus(taskStatus);
      billAuditLogEntity.setSalesbillId(request.getSalesbillId());
      billAuditLogEntity.setSalesbillNo(request.getSalesbillNo());
      billAuditLogEntity.setAuditTime(new Date());
      billAuditLogDao.updateByPrimaryKey(billAuditLogEntity);

    }else{

      BillAuditLogEntity auditLogEntity = new BillAuditLogEntity();
      auditLogEntity.setAuditContent(request.getTaskOpinion());
      auditLogEntity.setAuditUser(request.getTaskAssignee());
      Integer taskStatus = BillTaskStatusEnum.getTaskStatus(request.getTaskStatus());
      auditLogEntity.setAuditStatus(taskStatus);
      auditLogEntity.setSalesbillId(request.getSalesbillId());
      auditLogEntity.setSalesbillNo(request.getSalesbillNo());
      auditLogEntity.setId(this.idGenerator.nextId());
      auditLogEntity.setAuditTime(new Date());
      auditLogEntity.setTaskName(request.getTaskName());
      auditLogEntity.setTaskKey(request.getTaskKey());
      list.add(auditLogEntity);
    }

    // The list is handed to initAuditLog before the batch insert. The insert runs only if the list
    // is non-empty afterwards.
    this.initAuditLog(request, list);

    if(!CollectionUtils.isEmpty(list)){
      billAuditLogDao.insertSelectiveList(list);
    }
    return Response.ok("同步审批日志成功");
  }

}
