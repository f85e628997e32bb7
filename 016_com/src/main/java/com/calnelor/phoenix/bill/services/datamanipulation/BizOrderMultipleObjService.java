package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import io.vavr.Tuple2;

import java.util.List;

/**
 * 多个可能有关联的对象DB操作服务
 */
public interface BizOrderMultipleObjService {
    /**
     * 插入原始单主表和明细
     *
     * @param entity     原始单主表
     * @param itemEntity 明细
     * @return
     */
    Tuple2<Integer, Integer> insertBizOrderAndItem(OrdSalesbillEntity entity, OrdSalesbillItemEntity itemEntity);

    /**
     * @param historyList
     * @param historyDetailEntityList
     * @return void
     * @Description 批量插入历史记录和明细
     */
    void batchInsertHistoryAndDetail(List<OrdSalesbillHistoryEntity> historyList, List<OrdSalesbillHistoryDetailEntity> historyDetailEntityList);
}
