/*
 * Implements BizorderEndpointConverter as a Spring component by copying fields one by one between
 * BizorderEndpoint and BizorderEndpointEntity. toEntity and toModel each return null for a null
 * input; otherwise they create a new target and copy ids, discounts and amounts through same-named
 * getters and setters. Along the way they convert mappingType, the creation time and the deduct
 * flags. toEntityList loops over toEntity, so the per-item rules, null handling included, carry
 * into the list. No state is kept between calls.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity;
import com.calnelor.phoenix.bill.services.engine.model.BizorderEndpoint;
import com.calnelor.phoenix.bill.utils.DateUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BizorderEndpointConverterImpl implements BizorderEndpointConverter {

    @Override
    public BizorderEndpointEntity toEntity(BizorderEndpoint bizorderEndpoint) {
        // A null source yields null rather than an empty entity, so toEntityList puts null at that
        // position.
        if ( bizorderEndpoint == null ) {
            return null;
        }

        BizorderEndpointEntity bizorderEndpointEntity = new BizorderEndpointEntity();

        bizorderEndpointEntity.setId( bizorderEndpoint.getId() );
        bizorderEndpointEntity.setTenantId( bizorderEndpoint.getTenantId() );
        bizorderEndpointEntity.setPartitionId( bizorderEndpoint.getPartitionId() );
        bizorderEndpointEntity.setInitialEventId( bizorderEndpoint.getInitialEventId() );
        bizorderEndpointEntity.setFinalEventId( bizorderEndpoint.getFinalEventId() );
        bizorderEndpointEntity.setRootBizorderId( bizorderEndpoint.getRootBizorderId() );
        bizorderEndpointEntity.setRootBizorderDetailId( bizorderEndpoint.getRootBizorderDetailId() );
        bizorderEndpointEntity.setActiveBizorderId( bizorderEndpoint.getActiveBizorderId() );
        bizorderEndpointEntity.setActiveBizorderDetailId( bizorderEndpoint.getActiveBizorderDetailId() );
        bizorderEndpointEntity.setGrossIncludedDiscount( bizorderEndpoint.getGrossIncludedDiscount() );
        bizorderEndpointEntity.setNetIncludedDiscount( bizorderEndpoint.getNetIncludedDiscount() );
        bizorderEndpointEntity.setTaxIncludedDiscount( bizorderEndpoint.getTaxIncludedDiscount() );
        bizorderEndpointEntity.setGrossExcludedDiscount( bizorderEndpoint.getGrossExcludedDiscount() );
        bizorderEndpointEntity.setNetExcludedDiscount( bizorderEndpoint.getNetExcludedDiscount() );
        bizorderEndpointEntity.setTaxExcludedDiscount( bizorderEndpoint.getTaxExcludedDiscount() );
        bizorderEndpointEntity.setGrossAmount( bizorderEndpoint.getGrossAmount() );
        bizorderEndpointEntity.setNetAmount( bizorderEndpoint.getNetAmount() );
        bizorderEndpointEntity.setTaxAmount( bizorderEndpoint.getTaxAmount() );
        bizorderEndpointEntity.setDeductedAmount( bizorderEndpoint.getDeductedAmount() );
        // mappingType is widened with intValue only when it is present; when it is absent the
        // setter is skipped and the new entity keeps its own default.
        if ( bizorderEndpoint.getMappingType() != null ) {
            bizorderEndpointEntity.setMappingType( bizorderEndpoint.getMappingType().intValue() );
        }
        bizorderEndpointEntity.setIssued( bizorderEndpoint.getIssued() );
        bizorderEndpointEntity.setBalance( bizorderEndpoint.getBalance() );
        bizorderEndpointEntity.setCreatedBy( bizorderEndpoint.getCreatedBy() );
        // createdAt and the two deduct flags go through the DateUtil helpers named in the
        // interface's mapping expressions, so how null is treated for these fields depends on
        // DateUtil.
        bizorderEndpointEntity.setCreatedAt( DateUtil.toDateFromLocalDateTime(bizorderEndpoint.getCreatedAt()) );
        bizorderEndpointEntity.setDeductExcluded( DateUtil.toInteger(bizorderEndpoint.getDeductExcluded()) );
        bizorderEndpointEntity.setDeductIncluded( DateUtil.toInteger(bizorderEndpoint.getDeductIncluded()) );

        return bizorderEndpointEntity;
    }

    @Override
    public BizorderEndpoint toModel(BizorderEndpointEntity bizorderEndpointEntity) {
        if ( bizorderEndpointEntity == null ) {
            return null;
        }

        BizorderEndpoint bizorderEndpoint = new BizorderEndpoint();

        bizorderEndpoint.setId( bizorderEndpointEntity.getId() );
        bizorderEndpoint.setTenantId( bizorderEndpointEntity.getTenantId() );
        bizorderEndpoint.setPartitionId( bizorderEndpointEntity.getPartitionId() );
        bizorderEndpoint.setInitialEventId( bizorderEndpointEntity.getInitialEventId() );
        bizorderEndpoint.setFinalEventId( bizorderEndpointEntity.getFinalEventId() );
        bizorderEndpoint.setRootBizorderId( bizorderEndpointEntity.getRootBizorderId() );
        bizorderEndpoint.setRootBizorderDetailId( bizorderEndpointEntity.getRootBizorderDetailId() );
        bizorderEndpoint.setActiveBizorderId( bizorderEndpointEntity.getActiveBizorderId() );
        bizorderEndpoint.setActiveBizorderDetailId( bizorderEndpointEntity.getActiveBizorderDetailId() );
        bizorderEndpoint.setGrossIncludedDiscount( bizorderEndpointEntity.getGrossIncludedDiscount() );
        bizorderEndpoint.setNetIncludedDiscount( bizorderEndpointEntity.getNetIncludedDiscount() );
        bizorderEndpoint.setTaxIncludedDiscount( bizorderEndpointEntity.getTaxIncludedDiscount() );
        bizorderEndpoint.setGrossExcludedDiscount( bizorderEndpointEntity.getGrossExcludedDiscount() );
        bizorderEndpoint.setNetExcludedDiscount( bizorderEndpointEntity.getNetExcludedDiscount() );
        bizorderEndpoint.setTaxExcludedDiscount( bizorderEndpointEntity.getTaxExcludedDiscount() );
        bizorderEndpoint.setGrossAmount( bizorderEndpointEntity.getGrossAmount() );
        bizorderEndpoint.setNetAmount( bizorderEndpointEntity.getNetAmount() );
        bizorderEndpoint.setTaxAmount( bizorderEndpointEntity.getTaxAmount() );
        bizorderEndpoint.setDeductedAmount( bizorderEndpointEntity.getDeductedAmount() );
        // byteValue keeps only the low eight bits of the stored integer, so a stored 300 would
        // come back as 44; values from -128 to 127 come back unchanged. A null value leaves the
        // model's field unset.
        if ( bizorderEndpointEntity.getMappingType() != null ) {
            bizorderEndpoint.setMappingType( bizorderEndpointEntity.getMappingType().byteValue() );
        }
        bizorderEndpoint.setIssued( bizorderEndpointEntity.getIssued() );
        bizorderEndpoint.setBalance( bizorderEndpointEntity.getBalance() );
        bizorderEndpoint.setCreatedBy( bizorderEndpointEntity.getCreatedBy() );
        // The stored Date is read as an instant and expressed as UTC wall-clock time, whatever the
        // JVM's default zone; an instant at 08:00 UTC becomes a LocalDateTime of 08:00. A null
        // date leaves createdAt unset.
        if ( bizorderEndpointEntity.getCreatedAt() != null ) {
            bizorderEndpoint.setCreatedAt( LocalDateTime.ofInstant(bizorderEndpointEntity.getCreatedAt().toInstant(), ZoneId.of("UTC")) );
        }
        // The deduct flags are read back through DateUtil.toBoolean, as the interface's toModel
        // expressions specify.
        bizorderEndpoint.setDeductExcluded( DateUtil.toBoolean(bizorderEndpointEntity.getDeductExcluded()) );
        bizorderEndpoint.setDeductIncluded( DateUtil.toBoolean(bizorderEndpointEntity.getDeductIncluded()) );

        return bizorderEndpoint;
    }

    @Override
    public List<BizorderEndpointEntity> toEntityList(List<BizorderEndpoint> bizorderEndpoints) {
        // A null list returns null, while an empty list returns a new empty list.
        if ( bizorderEndpoints == null ) {
            return null;
        }

        // The result is presized to the input and keeps input order, with one entry per element,
        // null elements included.
        List<BizorderEndpointEntity> list = new ArrayList<BizorderEndpointEntity>( bizorderEndpoints.size() );
        for ( BizorderEndpoint bizorderEndpoint : bizorderEndpoints ) {
            list.add( toEntity( bizorderEndpoint ) );
        }

        return list;
    }
}
