/*
 * Supplies the results of a manual merge from the state built in MergePubVariable. The merged
 * bills and items go out unchanged, with no inner flag set, and no batch-sharding rows are made.
 * Source items are changed only through a single template that marks them as merged or split.
 * Updating source bills is refused with an exception.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.factory.merge;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.xufuji.server.bean.MergeResp;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdItemBatchShardingRelEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.factory.AbstractMergeResultOp;
import com.calnelor.phoenix.bill.component.xufuji.server.sequence.IDSequence;
import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.enums.BillItemStatusEnum;

import java.util.List;
import java.util.Set;

public class ManualMergeImpl extends MergePubVariable implements AbstractMergeResultOp {

    public ManualMergeImpl(MergeResp mergeResp, IDSequence idSequence, BillQueryService billQueryService) {
        super(mergeResp, idSequence, billQueryService);
    }

    @Override
    public List<OrdSalesbillEntity> resultBills() {
        // Returns the shared list itself, so any change a caller makes shows in the base class
        // state.
        return entities;
    }

    @Override
    public List<OrdSalesbillItemEntity> resultBillItems() {
        return itemEntities;
    }

    @Override
    public List<OrdSalesbillSourceRelEntity> resultBillSourceRelList() {
        List<OrdSalesbillSourceRelEntity> sourceRelEntities = Lists.newArrayList();
        itemEntities.forEach(item -> {
            Long id = item.getId();
            Set<SourceDto> sourceDtoSet = sourceDtoMap.get(id);
        });
        return sourceRelEntities;
    }

    @Override
    public List<OrdItemBatchShardingRelEntity> sourceItemBatchSharding() {
        // 手工拆分合并不需要
        return null;
    }

    @Override
    public OrdSalesbillItemEntity updateSourceBillItem() {
        // A template of fields only: no id or bill id is set, so the entity names no source row by
        // itself.
        OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
        itemEntity.setStatus(BillItemStatusEnum.MERGE_OR_SPLIT.value());
        BillExtendMap map = new BillExtendMap();
        // Same key and value 1 that calculateAmount writes when the merged total matches the bill
        // amount.
        map.put("merged", 1);
        itemEntity.setExtendJson(map);
        return itemEntity;
    }

    @Override
    public List<OrdSalesbillItemEntity> updateSourceBillItems() {
        // Returns a new empty mutable list on each call, so callers loop over nothing rather than
        // handle null.
        return Lists.newArrayList();
    }

    @Override
    public List<OrdSalesbillEntity> updateSourceBills() {
        // A caller running one flow for both merge kinds must not reach this call for manual
        // merges, or it aborts with this exception.
        throw new UnsupportedOperationException("manual merge can`t update source bill!");
    }
}
