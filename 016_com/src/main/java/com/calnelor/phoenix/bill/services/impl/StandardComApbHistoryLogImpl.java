/*
 * Writes the audit trail for a "standard combination" merge, in which source bill items are
 * combined into one new target bill. addLog accepts only the STANDARD_COM_MERGE operation. For
 * each source bill it builds one history record, two detail rows per item (a batch-number reset
 * and a status change), and one row per matching bill-level field update. It then adds a history
 * record and a status detail row for the target bill. All rows are saved in one batch call. Each
 * history record and detail row gets its own id from the shared IDGenerator, and every record
 * carries the same action batch, the operationId passed in.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AddHistoryLog;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMultipleObjService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 *@Description 标准清单组合拆分组合
 **/

@Service("standardComAp")
public class StandardComApbHistoryLogImpl implements AddHistoryLog {
  private static final Logger log = LoggerFactory.getLogger(StandardComApbHistoryLogImpl.class);

  /**
   * Formatting the remark with this pattern passes the text through unchanged before
   * spellCombHistoryDesc truncates it.
   */
  public static final String COMB_FORMAT_STR = "%s";

  /**
   * Supplies the id of every history record and of every detail row, so one addLog call draws one
   * id per source bill, one per target, and one per detail row.
   */
  private final IDGenerator idGenerator;

  private final BizOrderMultipleObjService bizOrderMultipleObjService;


  /**
   * Precondition: sourceList may be empty, but targetList must hold at least one item, because its
   * first element is always read for the target record.
   */
  @Override
  public void addLog(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean,
      UserInfo userInfo, Long operationId) {

    // The operations are compared by their value() codes. Any other operation is logged at info
    // level and nothing is written.
    BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
    //判断类型
    if (!BillOperationType.STANDARD_COM_MERGE.value().equals(billItemOperation.value())) {
      log.info("STANDARD_COM_MERGE 组合操作:操作日志类型错误!");
      return;
    }
    List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
    List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
    OrdSalesbillEntity billTarget = splitAndMergeLogOperationBean.getBillTarge();
    List<BillUpdateOperationBean> billUpdateList = splitAndMergeLogOperationBean
        .getBillUpdateList();


    List<OrdSalesbillHistoryDetailEntity> historyDetailList = Lists.newArrayList();
    List<OrdSalesbillHistoryEntity> historyList = Lists.newArrayList();
    // Groups the source items by their owning bill id, so each source bill gets exactly one
    // history record, whatever the number of its items.
    Map<Long, List<OrdSalesbillItemEntity>> salesbillId2SrcItemListMap = sourceList.stream()
        .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
    for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : salesbillId2SrcItemListMap.entrySet()) {
      Long srcSalesbillId = entry.getKey();
      List<OrdSalesbillItemEntity> srcItemList = entry.getValue();
      // One history id is shared by this bill's record and all detail rows created in this loop
      // pass.
      long historyId = idGenerator.nextId();
      // The customer number for the bill-level record and amount rows is taken from the group's
      // first item. Groups from groupingBy are never empty, so get(0) is always valid.
      OrdSalesbillItemEntity srcItem = srcItemList.get(0);
      String customerNo = srcItem.getCustomerNo();

      // The explicit action "SM" marks source records. The target record passes null, so it falls
      // back to the operation's description.
      OrdSalesbillHistoryEntity historyEntity = spellHistory("SM", splitAndMergeLogOperationBean,
          srcSalesbillId, customerNo, userInfo, operationId, historyId);
      historyList.add(historyEntity);
      // Sort runs 1..n across this bill's items. The batch-number row and the status row of one
      // item share the same sort. After the loop, sort holds n, which the amount rows below reuse.
      int sort = 0;
      for (OrdSalesbillItemEntity ordSalesbillItemEntity : srcItemList) {
        Long srcSalesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
        String detailCustomerNo = ordSalesbillItemEntity.getCustomerNo();
        sort++;
        // Status change for the item: old value is SalesBillStatus.NORMAL and new value is
        // BillItemStatus.PRE_INVOICED, both stored as strings.
        OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(srcSalesbillItemId,
            BillHistoryTargetType.BILL_ITEM.value(), detailCustomerNo,
            userInfo, operationId, historyId, billItemOperation.value(), sort,
            String.valueOf(SalesBillStatus.NORMAL.value()),
            String.valueOf(BillItemStatus.PRE_INVOICED.value()));
        //重置批次号
        OrdSalesbillHistoryDetailEntity batchNoDetail = createHistoryDetail(srcSalesbillItemId,
            BillHistoryTargetType.BILL_ITEM.value(), detailCustomerNo,
            userInfo, operationId, historyId, billItemOperation.value(), sort,
            "0","-1");
        // Overrides the "status" field names set by createHistoryDetail, so this row records
        // batchNo going from "0" to "-1".
        batchNoDetail.setFieldEname("batchNo");
        batchNoDetail.setFieldCname("批次号");

        // The batch-number row is added before the status row for each item.
        historyDetailList.add(batchNoDetail);
        historyDetailList.add(historyDetail);
      }
      //原单信息修改
      for (BillUpdateOperationBean billUpdateOperationBean : billUpdateList) {
        // Only the update beans whose id equals this source bill id produce rows here. If a bill
        // has no matching bean, it gets item rows only.
        if (billUpdateOperationBean.getId().equals(srcSalesbillId)) {
          OrdSalesbillHistoryDetailEntity historyAmountDetail = createHistoryAmountDetail(
              srcSalesbillId,
              BillHistoryTargetType.BILL.value(),
              customerNo,
              userInfo,
              operationId,
              historyId,
              billItemOperation.value(),
              sort,
              billUpdateOperationBean.getOldValue(),
              billUpdateOperationBean.getNewValue(),
              billUpdateOperationBean.getFieldName(),
              billUpdateOperationBean.getFieldCname()
          );
          // This tenant id is replaced later, when every detail row is given the target history's
          // tenant id.
          historyAmountDetail.setSellerTenantId(userInfo != null ? userInfo.getGroupId() : 0L);
          historyDetailList.add(historyAmountDetail);
        }
      }
    }
    //目标生成
    long targetHistoryId = idGenerator.nextId();
    // The target bill id for the detail row comes from this first target item, while the history
    // record uses billTarget's id.
    OrdSalesbillItemEntity itemTarget = targetList.get(0);
    OrdSalesbillHistoryEntity targeHistoryEntity = spellHistory(null,
        splitAndMergeLogOperationBean, billTarget.getSalesbillId(), itemTarget.getCustomerNo(),
        userInfo, operationId, targetHistoryId);
    historyList.add(targeHistoryEntity);
    // Bill-level row for the target bill, recording status going from DELETED to NORMAL, with sort
    // 0.
    OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(itemTarget.getSalesbillId(),
        BillHistoryTargetType.BILL.value(), itemTarget.getCustomerNo(),
        userInfo, operationId, targetHistoryId, billItemOperation.value(), 0,
        String.valueOf(SalesBillStatus.DELETED.value()),
        String.valueOf(SalesBillStatus.NORMAL.value()));
    historyDetail.setSellerTenantId(targeHistoryEntity.getSellerTenantId());
    historyDetailList.add(historyDetail);
    // Runs after all rows exist, so every detail row ends up with the target history's tenant id
    // (the user's group id, or 0 with no user). This also replaces the 0L set in the create
    // methods.
    historyDetailList.stream().forEach(d -> d.setSellerTenantId(targeHistoryEntity.getSellerTenantId()));
    // History records and details go out in a single call. Nothing is persisted before this point.
    bizOrderMultipleObjService.batchInsertHistoryAndDetail(historyList, historyDetailList);

  }

  /**
   * Builds the text stored as the operate context. Every history record from one addLog call gets
   * the same text, because it depends only on the bean.
   */
  private String spellCombHistoryDesc(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean) {
    BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
    List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
    OrdSalesbillEntity bill = splitAndMergeLogOperationBean.getBillTarge();
    String desc = "";
    List<OrdSalesbillItemEntity> targetItemList = splitAndMergeLogOperationBean.getTargetList();
    // Bill numbers are de-duplicated, so five items from two bills count as two sources.
    List<String> srcNoList = sourceList.stream().map(m -> m.getSalesbillNo())
        .distinct().collect(Collectors.toList());
    List<String> targetNoList = targetItemList.stream().map(m -> m.getSalesbillNo())
        .distinct().collect(Collectors.toList());
    String remark = "";
    // With up to five distinct source numbers, the list itself is shown; otherwise only the count.
    // For example, sources A and B with target T give 由【[A, B]】组合成新的单据【[T]】, and seven sources
    // give 由【7】组合成新的单据【[T]】.
    if (srcNoList.size() <= 5) {
      remark = "由【" + srcNoList + "】组合成新的单据【"  + targetNoList
          + "】";
    } else {
      remark = "由【" + (srcNoList.size()) + "】组合成新的单据【" + targetNoList + "】";
    }
    // Cuts the text to at most 300 characters. StringUtils.substring returns it unchanged when it
    // is shorter.
    return StringUtils.substring(String.format(COMB_FORMAT_STR, remark), 0, 300);
  }

  /**
   * 组装操作历史记录
   */
  private OrdSalesbillHistoryEntity spellHistory(String action,
      SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, Long salesBillId,
      String customerNo, UserInfo userInfo, Long operationId, Long historyId) {
    // Creation and operate time share one Date instance, because the operate time is copied from
    // the create time.
    OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
    ordSalesbillHistoryEntity.setSalesbillHistoryId(historyId);
    ordSalesbillHistoryEntity.setCreateTime(new Date());
    ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
    ordSalesbillHistoryEntity.setOperateUserId(userInfo.getUserId());
    ordSalesbillHistoryEntity.setCreateUser(userInfo.getUserId());
    // An empty or null action means the operation's description is used.
    ordSalesbillHistoryEntity
        .setAction(
            StringUtils.isEmpty(action) ? splitAndMergeLogOperationBean.getBillItemOperation()
                .getDesc() : action);
    ordSalesbillHistoryEntity.setActionBatch(operationId);
    // This second setCreateUser replaces the user id set from userInfo, so the bean's user id is
    // the one kept.
    ordSalesbillHistoryEntity.setCreateUser(splitAndMergeLogOperationBean.getUserId());
    ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
    ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
    String desc = spellCombHistoryDesc(splitAndMergeLogOperationBean);
    ordSalesbillHistoryEntity.setOperateContext(desc);
    ordSalesbillHistoryEntity.setCustomerNo(customerNo);
    ordSalesbillHistoryEntity.setSourceSalesbillId(salesBillId);
    // Source and target bill ids are both set to the same bill, so each record refers only to its
    // own bill.
    ordSalesbillHistoryEntity.setTargetSalesbillId(salesBillId);
    ordSalesbillHistoryEntity.setSellerTenantId(userInfo != null ? userInfo.getGroupId() : 0L);
    return ordSalesbillHistoryEntity;
  }

  /**
   * Builds one detail row for the "status" field with a fresh id from the IDGenerator. Callers may
   * rename the field afterward, as the batch-number row does.
   */
  public OrdSalesbillHistoryDetailEntity createHistoryDetail(Long id, Integer targetType,
      String customerNo, UserInfo userInfo, Long actionBatch, Long historyId, Integer actionType,
      Integer sort, String oldValue, String newValue) {
    OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
    ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
    ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
    ordSalesbillHistoryDetailEntity.setActionBatch(actionBatch);
    ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
    ordSalesbillHistoryDetailEntity.setActionType(actionType);
    ordSalesbillHistoryDetailEntity.setFieldCname("状态");
    ordSalesbillHistoryDetailEntity.setOldValue(oldValue);
    ordSalesbillHistoryDetailEntity.setNewValue(newValue);
    ordSalesbillHistoryDetailEntity.setFieldEname("status");
    ordSalesbillHistoryDetailEntity.setTargetId(id);
    ordSalesbillHistoryDetailEntity.setTargetType(targetType);
    ordSalesbillHistoryDetailEntity.setActionSort(sort);
    // A null customer number is stored as an empty string.
    ordSalesbillHistoryDetailEntity.setCustomerNo(customerNo != null ? customerNo : "");
    // Both tenant ids start at 0 here. addLog later sets the seller tenant id on every row.
    ordSalesbillHistoryDetailEntity.setSellerTenantId(0L);
    ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
    ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
    return ordSalesbillHistoryDetailEntity;
  }

  /**
   * Same row layout as createHistoryDetail, except that the field's English and Chinese names are
   * passed in rather than fixed to status.
   */
  public OrdSalesbillHistoryDetailEntity createHistoryAmountDetail(Long id, Integer targetType,
      String customerNo, UserInfo userInfo, Long actionBatch, Long historyId, Integer actionType,
      Integer sort, String oldValue, String newValue, String fieldName, String fieldCname) {
    OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
    ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
    ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
    ordSalesbillHistoryDetailEntity.setActionBatch(actionBatch);
    ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
    ordSalesbillHistoryDetailEntity.setActionType(actionType);
    ordSalesbillHistoryDetailEntity.setFieldCname(fieldCname);
    ordSalesbillHistoryDetailEntity.setOldValue(oldValue);
    ordSalesbillHistoryDetailEntity.setNewValue(newValue);
    ordSalesbillHistoryDetailEntity.setFieldEname(fieldName);
    ordSalesbillHistoryDetailEntity.setTargetId(id);
    ordSalesbillHistoryDetailEntity.setTargetType(targetType);
    ordSalesbillHistoryDetailEntity.setActionSort(sort);
    ordSalesbillHistoryDetailEntity.setCustomerNo(customerNo != null ? customerNo : "");
    ordSalesbillHistoryDetailEntity.setSellerTenantId(0L);
    ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
    ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
    return ordSalesbillHistoryDetailEntity;
  }

  /**
   * All dependencies are injected through this constructor and held in final fields.
   */
  public StandardComApbHistoryLogImpl(
      final IDGenerator idGenerator,
      final BizOrderMultipleObjService bizOrderMultipleObjService) {
    this.idGenerator = idGenerator;
    this.bizOrderMultipleObjService = bizOrderMultipleObjService;
  }
}
