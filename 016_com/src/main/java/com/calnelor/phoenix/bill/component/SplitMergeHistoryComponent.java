/*
 * Declares four operations for split and merge history. Two take the operation bean, one of them
 * with user info. One returns source relations for a bill and one of its items. The last takes
 * source relations together with a list of items.
 */
package com.calnelor.phoenix.bill.component;

import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.List;

/**
 * Three of the methods take an actionBatch like the one OriginalTargetBillRefManager writes on
 * each of its relation and log rows.
 */
public interface SplitMergeHistoryComponent {

    /**
     * 拆分,合并操作来源记录历史
     *
     * @param splitMergeHistoryOperationBean 源数据拆分后的数据
     */
    void billHitoryOper(SplitAndMergeHistoryOperationBean splitMergeHistoryOperationBean, UserInfo userInfo);

    /**
     * 记录拆分前后总账来源关系
     *
     * @param splitMergeHistoryOperationBean
     * @param actionBatch
     */
    void createHistorySourceRel(SplitAndMergeHistoryOperationBean splitMergeHistoryOperationBean, Long actionBatch);

    /**
     * 找出原始单据
     *
     * @param ordSalesbillSearchBean
     * @param billOperation
     */
    List<OrdSalesbillSourceRelEntity> getOriginalBill(OrdSalesbillEntity ordSalesbillEntity, OrdSalesbillItemEntity ordSalesbillSearchBean, BillOperationType billOperation, Long actionBatch);

    /**
     * 记录原始单据,目标单据关系
     *
     * @param salesSourseList
     * @param merBillItem
     * @param billOperation
     * @param actionBatch
     */
    void recodeSourceData(List<OrdSalesbillSourceRelEntity> salesSourseList, List<OrdSalesbillItemEntity> merBillItem, BillOperationType billOperation, Long actionBatch);
}
