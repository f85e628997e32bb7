/*
 * Post-merge payload holding the resulting bills and a map from each merged row id to the set of
 * original rows it stands for. mergeSourceInfos folds the mapping of an earlier merge pass into
 * this one. After several passes, each key therefore points at rows recorded by earlier passes
 * instead of at intermediate merged rows.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.dto;

import com.calnelor.receipt.dto.config.SourceDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.springframework.util.CollectionUtils;

/**
 * 发票合并关联的实体
 */
public class BillMergeDto extends MergeDto<List<BillInfo>> {

    /**
     * 发票及其包含的商品明细
     */
    private List<BillInfo> body;

    /**
     * 合并至的商品行包含的原商品行ids
     * key：合并行id
     * value：合并行原始商品行
     */
    private Map<Long, Set<SourceDto>> sourceInfos;

    public BillMergeDto(){
    }

    public BillMergeDto(List<BillInfo> body) {
        this.body = body;
    }

    @Override
    public List<BillInfo> getBody() {
        return body;
    }

    /**
     * Creates the list lazily, so bills can be appended to an instance built without one.
     */
    public void addBody(BillInfo billRelationMergeInfo) {
        if (body == null) {
            body = new ArrayList<>();
        }
        this.body.add(billRelationMergeInfo);
    }

    /**
     * put replaces any set already stored for the same target id; it does not add to that set.
     */
    public void addSourceInfo(Long targetItemId, Set<SourceDto> sourceDtos) {
        if (sourceInfos == null) {
            sourceInfos = new HashMap<>();
        }
        sourceInfos.put(targetItemId, sourceDtos);
    }

    public Map<Long, Set<SourceDto>> getSourceInfos() {
        return sourceInfos;
    }

    public void setSourceInfos(Map<Long, Set<SourceDto>> sourceInfos) {
        this.sourceInfos = sourceInfos;
    }

    /**
     * 合并最终商品行的关联关系（即前一次配置商品合并后关联关系和当前配置合并的关联关系叠加）
     *
     * @param lastSource 前一次合并的关联关系
     */
    public void mergeSourceInfos(Map<Long, Set<SourceDto>> lastSource) {
        // There is nothing to fold when the earlier map is null or empty, or when it equals the
        // current map.
        if (CollectionUtils.isEmpty(lastSource) || lastSource.equals(sourceInfos)) {
            return;
        }
        if (Objects.nonNull(sourceInfos)) {
            Map<Long, Set<SourceDto>> finalSourceInfos = new HashMap<>();
            // Each current set is copied before it is edited, so the loop over thisRelations never
            // sees its own set change. Example: earlier {10→{A,B}} and current {20→{S10,S11}},
            // where S10 points at row 10. S10 is swapped for A and B, giving {20→{A,B,S11}}, while
            // S11 has no earlier entry and stays.
            sourceInfos.forEach((currentItemId, thisRelations) -> {
                // 当前所有合并商品行
                Set<SourceDto> finalSourceDtos = new HashSet<>(thisRelations);
                finalSourceInfos.put(currentItemId, finalSourceDtos);
                thisRelations.forEach(thisRelation ->
                        // 如果上次合并中包含此商品行，从最终合并集合中删除并添加到这条合并的集合中
                        Optional.ofNullable(lastSource.get(thisRelation.getSourceItemId()))
                                .ifPresent(relations -> {
                                    finalSourceDtos.remove(thisRelation);
                                    finalSourceDtos.addAll(relations);
                                })
                );
            });
            // Previous merged rows that pass through this merge unmapped keep their own sources.
            if (body != null) {
                body.forEach(bill -> bill.getItems().forEach(item ->
                        Optional.ofNullable(lastSource.get(item.getId()))
                                .ifPresent(relations -> finalSourceInfos.putIfAbsent(item.getId(), new HashSet<>(relations)))));
            }
            this.setSourceInfos(finalSourceInfos);
        } else {
            // When this pass produced no mapping, the earlier map object itself is adopted and
            // shared by reference.
            this.setSourceInfos(lastSource);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BillMergeDto that = (BillMergeDto) o;
        return Objects.equals(body, that.body) &&
                Objects.equals(sourceInfos, that.sourceInfos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(body, sourceInfos);
    }

    public void setBody(List<BillInfo> body) {
        this.body = body;
    }
}
