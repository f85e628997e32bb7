/*
 * Writes related sales bill records as a pair inside one Spring transaction per call: either a
 * bill header with one item, or a list of history rows with their detail rows. Each method calls
 * its two data services in a fixed order, header before item and history before detail. Because of
 * @Transactional, a runtime exception from the second call rolls back the first, as long as the
 * call comes through the Spring proxy.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 多个对象DB操作服务实现
 */
@Service
@AllArgsConstructor
public class BizOrderMultipleObjServiceImpl implements BizOrderMultipleObjService {
    private final BizOrderDataService bizOrderDataService;
    private final BizOrderItemDataService bizOrderItemDataService;
    private final BizOrderHistoryDataService bizOrderHistoryDataService;
    private final BizOrderHistoryDetailDataService bizOrderHistoryDetailDataService;

    @Override
    @Transactional
    public Tuple2<Integer, Integer> insertBizOrderAndItem(OrdSalesbillEntity entity, OrdSalesbillItemEntity itemEntity) {
        int insertMain = bizOrderDataService.insert(entity);
        int insertItem = bizOrderItemDataService.insert(itemEntity);
        // Returns the two insert counts unchanged, header count first. For example, the result is
        // (1, 1) when each insert wrote one row.
        return Tuple.of(insertMain, insertItem);
    }

    @Override
    @Transactional
    public void batchInsertHistoryAndDetail(List<OrdSalesbillHistoryEntity> historyList, List<OrdSalesbillHistoryDetailEntity> historyDetailEntityList) {
        bizOrderHistoryDataService.batchInsert(historyList);
        // Runs after the history batch in the same transaction, so a failure here also undoes the
        // history rows.
        bizOrderHistoryDetailDataService.batchInsert(historyDetailEntityList);
    }
}
