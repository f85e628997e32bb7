package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationEntity;

import java.util.List;

/**
 * 单据历史申请记录关联service
 *
 */

public interface OrderApplyRelationService {

    /**
     * 根据订单id获取申请记录关联
     *
     * @param bizIds 订单id
     * @return
     */
    List<OrdOrderMakeApplyRelationEntity> queryMakeApplyRelationByBizOrderIds(List<Long> bizIds);

    /**
     * 根据申请记录id获取申请记录关联
     *
     * @param applyIds 申请记录id
     * @return
     */
    List<OrdOrderMakeApplyRelationEntity> queryMakeApplyRelationByApplyIds(List<Long> applyIds);
}
