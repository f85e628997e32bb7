/*
 * Turns a merge response, flattened by MergePubVariable, into the rows an automatic merge writes.
 * The merged bills and items are stamped as inner data and returned as the same shared lists. Each
 * source line recorded against a merged item in sourceDtoMap yields an outer-data batch-sharding
 * row. It also yields a partial update that moves the source item to pending-make under the merged
 * item's batch number. Both row builders read sourceDtoMap by merged item id, so every merged item
 * needs an entry there.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.factory.merge;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.xufuji.server.bean.MergeResp;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdItemBatchShardingRelEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.factory.AbstractMergeResultOp;
import com.calnelor.phoenix.bill.component.xufuji.server.sequence.IDSequence;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.receipt.dto.config.SourceDto;
import com.calnelor.receipt.enums.BillInnerFlag;
import com.calnelor.receipt.enums.BillItemStatusEnum;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class AutoMergeImpl extends MergePubVariable implements AbstractMergeResultOp {

    public AutoMergeImpl(MergeResp mergeResp, IDSequence idSequence, BillQueryService billQueryService) {
        super(mergeResp, idSequence, billQueryService);
    }

    @Override
    public List<OrdSalesbillEntity> resultBills() {
        // Sets the flag on the shared entities in place, so the list held by the base class
        // changes too; a second call only writes the same value again.
        entities.forEach(e -> e.setInnerFlag(BillInnerFlag.INNER_DATA.value()));
        return entities;
    }

    @Override
    public List<OrdSalesbillItemEntity> resultBillItems() {
        itemEntities.forEach(e -> e.setInnerFlag(BillInnerFlag.INNER_DATA.value()));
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
        List<OrdItemBatchShardingRelEntity> batchShardingRelEntities = Lists.newArrayList();
        // Builds one row per source line, not per merged item: two merged items with 3 and 2
        // source lines give 5 rows, each drawing its own id from idSequence.
        for (OrdSalesbillItemEntity itemEntity : itemEntities) {
            // A merged item with no entry in sourceDtoMap gets null here, and the stream call
            // below then throws NullPointerException.
            Set<SourceDto> sourceDtoSet = sourceDtoMap.get(itemEntity.getId());
            batchShardingRelEntities.addAll(sourceDtoSet.stream().map(
                dto-> {
                    OrdItemBatchShardingRelEntity shardingRelEntity = new OrdItemBatchShardingRelEntity();
                    shardingRelEntity.setId(idSequence.nextId());
                    shardingRelEntity.setBillId(dto.getSourceMainId());
                    shardingRelEntity.setItemId(dto.getSourceItemId());
                    // The batch number comes from the merged item, tying each source line to the
                    // batch it was merged into.
                    shardingRelEntity.setBatchNo(itemEntity.getBatchNo());
                    // Each row gets its own creation time, taken when the row is built.
                    shardingRelEntity.setCreateTime(new Date());
                    shardingRelEntity.setInnerFlag(BillInnerFlag.OUTER_DATA.value());
                    return shardingRelEntity;
                }
            ).collect(Collectors.toList()));
        }
        return batchShardingRelEntities;
    }

    @Override
    public OrdSalesbillItemEntity updateSourceBillItem() {
        return null;
    }

    @Override
    public List<OrdSalesbillItemEntity> updateSourceBillItems() {
        // Builds partial update entities for the source items: only id, bill id, status and batch
        // number are set, and the rest stay null.
        List<OrdSalesbillItemEntity> updateBillItems = Lists.newArrayList();
        itemEntities.forEach(item-> {
            Long id = item.getId();
            // Read once per merged item, so every source line under it shares that batch number.
            Long batchNo = item.getBatchNo();
            Set<SourceDto> sourceDtoSet = sourceDtoMap.get(id);
            updateBillItems.addAll(sourceDtoSet.stream().map(
                s -> {
                    OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
                    itemEntity.setId(s.getSourceItemId());
                    itemEntity.setBillId(s.getSourceMainId());
                    itemEntity.setStatus(BillItemStatusEnum.PENDING_MAKE.value());
                    itemEntity.setBatchNo(batchNo);
                    return itemEntity;
                }
            ).collect(Collectors.toList()));
        });
        return updateBillItems;
    }

    @Override
    public List<OrdSalesbillEntity> updateSourceBills() {
        return null;
    }

}
