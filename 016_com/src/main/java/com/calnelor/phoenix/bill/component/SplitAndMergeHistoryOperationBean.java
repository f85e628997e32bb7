/*
 * Carries one split or merge operation to the history code as a plain mutable holder: the
 * operation type, the items before and after, a map from each source item id to its target item
 * id, the target bill, and update and history lists. Setters store the given references and
 * getters return them unchanged, so readers such as OriginalTargetBillRefManager work on the
 * caller's own lists and entities.
 */
package com.calnelor.phoenix.bill.component;

import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 计算拆分结果,记录拆分來源
 */
public class SplitAndMergeHistoryOperationBean {
  /*目标总账id*/
  private Long salesBillId;

  /*拆分或者合并*/
  private BillOperationType billItemOperation;
  /*合并等于合并后数据 拆分等于拆分后数据*/
  private List<OrdSalesbillItemEntity> targetList;
  /*合并等于原始数据,拆分等于拆分前原始数据*/
  private List<OrdSalesbillItemEntity> sourceList;
  /*用户id*/
  private Long userId;
  /*拆分比例*/
  private BigDecimal scaleValue;

  /**
   * These four fields have no access modifier, so code in the same package can read or change them
   * without the accessors.
   */
  OrdSalesbillEntity billTarge;
  List<BillUpdateOperationBean> billUpdateList;
  List<BillUpdateOperationBean> billItemUpdateList;
  List<BillHisotryBean> hisotryBeans;
  /**
   * Key is a source item id, value the id of the target item it went into;
   * OriginalTargetBillRefManager skips any source item with no entry here.
   */
  private Map<Long, Long> srcTargetItemIdMap;

  public BigDecimal getScaleValue() {
    return scaleValue;
  }

  public void setScaleValue(BigDecimal scaleValue) {
    this.scaleValue = scaleValue;
  }

  public BillOperationType getBillItemOperation() {
    return billItemOperation;
  }

  public void setBillItemOperation(BillOperationType billItemOperation) {
    this.billItemOperation = billItemOperation;
  }

  /**
   * The items listed here must have distinct item ids, because OriginalTargetBillRefManager keys a
   * map by them with Collectors.toMap.
   */
  public List<OrdSalesbillItemEntity> getTargetList() {
    return targetList;
  }

  public void setTargetList(List<OrdSalesbillItemEntity> targetList) {
    this.targetList = targetList;
  }

  /**
   * OriginalTargetBillRefManager sets the bill and item ids of the original items in this list to
   * 0, so their real ids must be read before that call.
   */
  public List<OrdSalesbillItemEntity> getSourceList() {
    return sourceList;
  }

  public void setSourceList(List<OrdSalesbillItemEntity> sourceList) {
    this.sourceList = sourceList;
  }

  public OrdSalesbillEntity getBillTarge() {
    return billTarge;
  }

  public void setBillTarge(OrdSalesbillEntity billTarge) {
    this.billTarge = billTarge;
  }

  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public List<BillUpdateOperationBean> getBillUpdateList() {
    return billUpdateList;
  }

  public void setBillUpdateList(List<BillUpdateOperationBean> billUpdateList) {
    this.billUpdateList = billUpdateList;
  }

  public List<BillHisotryBean> getHisotryBeans() {
    return hisotryBeans;
  }

  public void setHisotryBeans(List<BillHisotryBean> hisotryBeans) {
    this.hisotryBeans = hisotryBeans;
  }

  public List<BillUpdateOperationBean> getBillItemUpdateList() {
    return billItemUpdateList;
  }

  public void setBillItemUpdateList(List<BillUpdateOperationBean> billItemUpdateList) {
    this.billItemUpdateList = billItemUpdateList;
  }

  public Map<Long, Long> getSrcTargetItemIdMap() {
    return srcTargetItemIdMap;
  }

  public void setSrcTargetItemIdMap(Map<Long, Long> srcTargetItemIdMap) {
    this.srcTargetItemIdMap = srcTargetItemIdMap;
  }

  public Long getSalesBillId() {
    return salesBillId;
  }

  public void setSalesBillId(final Long salesBillId) {
    this.salesBillId = salesBillId;
  }
}
