/*
 * Writes changes to sales bills and their items and records bill history. mainModifies updates one
 * bill by id under the given seller group, while updateMainAndRecordOperator updates many bills
 * through SalesbillDbManager and then inserts the supplied history rows.
 */
package com.calnelor.phoenix.bill.services.bizorder;

import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BizorderUpdateServiceImpl implements BizorderUpdateService {
    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;
    @Autowired
    private SalesbillDbManager dbManager;
    @Autowired
    private BizOrderHistoryDataService bizOrderHistoryDataService;

    @Override
    @ReceiptAdapter
    public void itemModifies(List<OrdSalesbillItemEntity> pendingItems) {
        bizOrderItemDataService.updateByBatch(pendingItems);
    }

    @Override
    @ReceiptAdapter
    public void mainModifies(OrdSalesbillEntity bill, Long sellerGroupId) {
        // The bill's own group id is cleared for the update, the group being passed separately,
        // and restored afterwards; if the update throws, the field is left null.
        Long tempSellerGroupId = bill.getSellerGroupId();
        bill.setSellerGroupId(null);
        bizOrderDataService.updateByIdSelective(bill, bill.getSalesbillId(), sellerGroupId);

        bill.setSellerGroupId(tempSellerGroupId);
    }

    @Override
    @ReceiptAdapter
    public int updateMainAndRecordOperator(List<Long> billIds, OrdSalesbillEntity entity, List<OrdSalesbillHistoryEntity> rejectHistories, Long sellerGroupId) {
        // History rows are inserted only when at least one bill was updated; the count is returned
        // either way.
        int i = dbManager.updateBillEntities(billIds, null, entity, sellerGroupId);
        if (i > 0) {
            bizOrderHistoryDataService.batchInsert(rejectHistories);
        }
        return i;
    }
}
