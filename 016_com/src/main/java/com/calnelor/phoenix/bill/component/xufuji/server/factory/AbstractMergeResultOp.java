/*
 * Declares the outputs a bill merge produces: the merged bills and items, their links back to
 * source lines, and batch-sharding rows. It also declares the partial updates to apply to source
 * items and bills. AutoMergeImpl and ManualMergeImpl each fill these from shared merge state.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.factory;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdItemBatchShardingRelEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;

import java.util.List;

public interface AbstractMergeResultOp {

    List<OrdSalesbillEntity> resultBills();

    List<OrdSalesbillItemEntity> resultBillItems();

    List<OrdSalesbillSourceRelEntity> resultBillSourceRelList();

    List<OrdItemBatchShardingRelEntity> sourceItemBatchSharding();

    OrdSalesbillItemEntity updateSourceBillItem();

    List<OrdSalesbillItemEntity> updateSourceBillItems();

    List<OrdSalesbillEntity> updateSourceBills();
}
