package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;

/**
 * @Description:AutoBillService
 */
public interface AutoBillService {

    /**
     * 批量插入自动生成的单据和明细 关系
     * @param autoMainList
     * @param autoItemList
     * @param autoRelationList
     */
    void batchInsertAutoMainItemRelation(List<OrdAutoSalesbillEntity> autoMainList, List<OrdSalesbillItemEntity> autoItemList, List<OrdAutoSalesbillItemRalationEntity> autoRelationList);

    /**
     * 根据分单taskId查询对应的自动合票的taskId
     * @param splitTaskId
     * @return
     */
    OrdSalesbillAutoMergeRequestEntity queryAutoMergeBySplitTaskId(String splitTaskId);

    /**
     * 根据自动合票任务的taskId查询
     * @param autoMergeTaskId
     * @return
     */
    OrdSalesbillAutoMergeRequestEntity queryAutoMergeByTaskId(String autoMergeTaskId);


    /**
     * 根据主键更新 自动合票任务
     * @param autoMergeRequestEntity
     */
    void updateAutoMergeTask(OrdSalesbillAutoMergeRequestEntity autoMergeRequestEntity);
}
