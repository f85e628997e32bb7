/*
 * Declares the split and merge history operations. They record history for an operation bean and
 * user, create source relations under an action batch, and look up relations for a target bill and
 * item. They also record source data with a sort value and build history from business order
 * mappings with rule entries keyed by id.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping;
import com.calnelor.phoenix.bill.services.engine.model.RuleEntry;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface SplitMergeHistoryComponent {
  void billHitoryOper(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo);

  void createHistorySourceRel(
      SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean, Long actionBatchId);

  List<OrdSalesbillSourceRelEntity> getOriginalBill(OrdSalesbillEntity tagetBill,
      OrdSalesbillItemEntity tagetItem, BillOperationType billItemOperation, Long actionBatchId);

  void recodeSourceData(List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities,List<OrdSalesbillItemEntity> sourceInfo,
      BillOperationType billItemOperation, Long actionBatchId, Integer sort);

  /**
   * actionType and mappings are annotated as not null. hasAction is a boxed Boolean, so the
   * language allows it to be null.
   */
  void buildHistory(Boolean hasAction, @NotNull BillOperationType actionType, UserInfo userInfo, @NotNull List<BizorderMapping> mappings, Map<Long, RuleEntry> bizorderMappingGroup);
}
