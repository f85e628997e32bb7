/*
 * Implements BizorderMappingConverter as a Spring component, copying BizorderMapping fields into a
 * BizorderMappingEntity or a relation row, or from an entity back into the model. Each single-item
 * method returns null for a null input and otherwise fills a new target through setters. The list
 * methods loop over the single-item ones in input order. toRelation copies the renamed amount and
 * discount fields, then calls the default map hook so the caller's batch number is written onto
 * the row last. No state is kept between calls, so every element of one list call receives the
 * same batch number.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.repository.model.BizorderMappingEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping;
import com.calnelor.phoenix.bill.utils.DateUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BizorderMappingConverterImpl implements BizorderMappingConverter {

    @Override
    public BizorderMappingEntity toEntity(BizorderMapping bizorderMapping) {
        // A null model maps to null instead of an empty entity, so toEntityList puts null at that
        // index.
        if ( bizorderMapping == null ) {
            return null;
        }

        BizorderMappingEntity bizorderMappingEntity = new BizorderMappingEntity();

        bizorderMappingEntity.setId( bizorderMapping.getId() );
        bizorderMappingEntity.setTenantId( bizorderMapping.getTenantId() );
        bizorderMappingEntity.setPartitionId( bizorderMapping.getPartitionId() );
        bizorderMappingEntity.setBizorderEventId( bizorderMapping.getBizorderEventId() );
        bizorderMappingEntity.setBizorderSchemaId( bizorderMapping.getBizorderSchemaId() );
        bizorderMappingEntity.setOldBizorderId( bizorderMapping.getOldBizorderId() );
        bizorderMappingEntity.setOldBizorderDetailId( bizorderMapping.getOldBizorderDetailId() );
        bizorderMappingEntity.setOldBizorderGeneration( bizorderMapping.getOldBizorderGeneration() );
        bizorderMappingEntity.setNewBizorderId( bizorderMapping.getNewBizorderId() );
        bizorderMappingEntity.setNewBizorderDetailId( bizorderMapping.getNewBizorderDetailId() );
        // pricingMethod and mappingType are widened with intValue only when present; a missing
        // value skips the setter and leaves the new entity's default in place.
        if ( bizorderMapping.getPricingMethod() != null ) {
            bizorderMappingEntity.setPricingMethod( bizorderMapping.getPricingMethod().intValue() );
        }
        bizorderMappingEntity.setTaxRate( bizorderMapping.getTaxRate() );
        if ( bizorderMapping.getMappingType() != null ) {
            bizorderMappingEntity.setMappingType( bizorderMapping.getMappingType().intValue() );
        }
        bizorderMappingEntity.setGrossIncludedDiscount( bizorderMapping.getGrossIncludedDiscount() );
        bizorderMappingEntity.setNetIncludedDiscount( bizorderMapping.getNetIncludedDiscount() );
        bizorderMappingEntity.setTaxIncludedDiscount( bizorderMapping.getTaxIncludedDiscount() );
        bizorderMappingEntity.setGrossExcludedDiscount( bizorderMapping.getGrossExcludedDiscount() );
        bizorderMappingEntity.setNetExcludedDiscount( bizorderMapping.getNetExcludedDiscount() );
        bizorderMappingEntity.setTaxExcludedDiscount( bizorderMapping.getTaxExcludedDiscount() );
        bizorderMappingEntity.setGrossAmount( bizorderMapping.getGrossAmount() );
        bizorderMappingEntity.setNetAmount( bizorderMapping.getNetAmount() );
        bizorderMappingEntity.setTaxAmount( bizorderMapping.getTaxAmount() );
        bizorderMappingEntity.setDeductedAmount( bizorderMapping.getDeductedAmount() );
        bizorderMappingEntity.setCreatedBy( bizorderMapping.getCreatedBy() );
        // createdAt and the deduct flags are converted with DateUtil as the interface's
        // expressions specify, so how null is treated for them depends on DateUtil.
        bizorderMappingEntity.setCreatedAt( DateUtil.toDateFromLocalDateTime(bizorderMapping.getCreatedAt()) );
        bizorderMappingEntity.setDeductExcluded( DateUtil.toInteger(bizorderMapping.getDeductExcluded()) );
        bizorderMappingEntity.setDeductIncluded( DateUtil.toInteger(bizorderMapping.getDeductIncluded()) );

        return bizorderMappingEntity;
    }

    @Override
    public BizorderMapping toModel(BizorderMappingEntity bizorderMappingEntity) {
        if ( bizorderMappingEntity == null ) {
            return null;
        }

        BizorderMapping bizorderMapping = new BizorderMapping();

        bizorderMapping.setId( bizorderMappingEntity.getId() );
        bizorderMapping.setTenantId( bizorderMappingEntity.getTenantId() );
        bizorderMapping.setPartitionId( bizorderMappingEntity.getPartitionId() );
        bizorderMapping.setBizorderEventId( bizorderMappingEntity.getBizorderEventId() );
        bizorderMapping.setBizorderSchemaId( bizorderMappingEntity.getBizorderSchemaId() );
        bizorderMapping.setOldBizorderId( bizorderMappingEntity.getOldBizorderId() );
        bizorderMapping.setOldBizorderDetailId( bizorderMappingEntity.getOldBizorderDetailId() );
        bizorderMapping.setOldBizorderGeneration( bizorderMappingEntity.getOldBizorderGeneration() );
        bizorderMapping.setNewBizorderId( bizorderMappingEntity.getNewBizorderId() );
        bizorderMapping.setNewBizorderDetailId( bizorderMappingEntity.getNewBizorderDetailId() );
        // byteValue keeps only the low eight bits, so a stored 300 would read back as 44; values
        // between -128 and 127 come back unchanged. A null value leaves the model's field unset.
        if ( bizorderMappingEntity.getPricingMethod() != null ) {
            bizorderMapping.setPricingMethod( bizorderMappingEntity.getPricingMethod().byteValue() );
        }
        bizorderMapping.setTaxRate( bizorderMappingEntity.getTaxRate() );
        if ( bizorderMappingEntity.getMappingType() != null ) {
            bizorderMapping.setMappingType( bizorderMappingEntity.getMappingType().byteValue() );
        }
        bizorderMapping.setGrossIncludedDiscount( bizorderMappingEntity.getGrossIncludedDiscount() );
        bizorderMapping.setNetIncludedDiscount( bizorderMappingEntity.getNetIncludedDiscount() );
        bizorderMapping.setTaxIncludedDiscount( bizorderMappingEntity.getTaxIncludedDiscount() );
        bizorderMapping.setGrossExcludedDiscount( bizorderMappingEntity.getGrossExcludedDiscount() );
        bizorderMapping.setNetExcludedDiscount( bizorderMappingEntity.getNetExcludedDiscount() );
        bizorderMapping.setTaxExcludedDiscount( bizorderMappingEntity.getTaxExcludedDiscount() );
        bizorderMapping.setGrossAmount( bizorderMappingEntity.getGrossAmount() );
        bizorderMapping.setNetAmount( bizorderMappingEntity.getNetAmount() );
        bizorderMapping.setTaxAmount( bizorderMappingEntity.getTaxAmount() );
        bizorderMapping.setDeductedAmount( bizorderMappingEntity.getDeductedAmount() );
        bizorderMapping.setCreatedBy( bizorderMappingEntity.getCreatedBy() );

        // The Date is read as an instant and expressed in UTC rather than the JVM's zone, so an
        // instant at 08:00 UTC yields 08:00; a null date leaves createdAt unset.
        if ( bizorderMappingEntity.getCreatedAt() != null ) {
            bizorderMapping.setCreatedAt( LocalDateTime.ofInstant(bizorderMappingEntity.getCreatedAt().toInstant(),
                    ZoneId.of("UTC")) );
        }
        // The deduct flags are read back with DateUtil.toBoolean, matching the interface's toModel
        // expressions.
        bizorderMapping.setDeductExcluded( DateUtil.toBoolean(bizorderMappingEntity.getDeductExcluded()) );
        bizorderMapping.setDeductIncluded( DateUtil.toBoolean(bizorderMappingEntity.getDeductIncluded()) );

        return bizorderMapping;
    }

    @Override
    public List<BizorderMappingEntity> toEntityList(List<BizorderMapping> bizorderMappings) {
        // A null list returns null, while an empty list returns a new empty list of entities.
        if ( bizorderMappings == null ) {
            return null;
        }

        List<BizorderMappingEntity> list = new ArrayList<BizorderMappingEntity>( bizorderMappings.size() );
        for ( BizorderMapping bizorderMapping : bizorderMappings ) {
            list.add( toEntity( bizorderMapping ) );
        }

        return list;
    }

    @Override
    public OrdAutoSalesbillItemRalationEntity toRelation(BizorderMapping mapping, Long batchNo) {
        // Returning here skips the after-mapping hook, so a null mapping gives a null row with no
        // batch number set.
        if ( mapping == null ) {
            return null;
        }

        OrdAutoSalesbillItemRalationEntity ordAutoSalesbillItemRalationEntity = new OrdAutoSalesbillItemRalationEntity();

        // The old detail and bill ids fill the origin side and the new detail id fills the auto
        // side. The tax, gross and net amounts fill the source amounts, the included discounts the
        // inner ones and the excluded discounts the outter ones, and deductedAmount fills
        // deductions.
        ordAutoSalesbillItemRalationEntity.setOriginSalesBillItemId( mapping.getOldBizorderDetailId() );
        ordAutoSalesbillItemRalationEntity.setAutoSalesBillItemId( mapping.getNewBizorderDetailId() );
        ordAutoSalesbillItemRalationEntity.setOriginSalesBillId( mapping.getOldBizorderId() );
        ordAutoSalesbillItemRalationEntity.setSourceTaxAmount( mapping.getTaxAmount() );
        ordAutoSalesbillItemRalationEntity.setSourceAmountWithTax( mapping.getGrossAmount() );
        ordAutoSalesbillItemRalationEntity.setSourceAmountWithoutTax( mapping.getNetAmount() );
        ordAutoSalesbillItemRalationEntity.setInnerDiscountWithTax( mapping.getGrossIncludedDiscount() );
        ordAutoSalesbillItemRalationEntity.setInnerDiscountWithoutTax( mapping.getNetIncludedDiscount() );
        ordAutoSalesbillItemRalationEntity.setInnerDiscountTax( mapping.getTaxIncludedDiscount() );
        ordAutoSalesbillItemRalationEntity.setOutterDiscountWithTax( mapping.getGrossExcludedDiscount() );
        ordAutoSalesbillItemRalationEntity.setOutterDiscountWithoutTax( mapping.getNetExcludedDiscount() );
        ordAutoSalesbillItemRalationEntity.setOutterDiscountTax( mapping.getTaxExcludedDiscount() );
        ordAutoSalesbillItemRalationEntity.setDeductions( mapping.getDeductedAmount() );
        // id is the only field copied by matching name; newBizorderId, tenant, partition and the
        // other model fields are not carried onto the row.
        ordAutoSalesbillItemRalationEntity.setId( mapping.getId() );

        // Calling the hook after every copy makes batchNo the last value written to the row; a
        // null batchNo is stored as null.
        map( mapping, batchNo, ordAutoSalesbillItemRalationEntity );

        return ordAutoSalesbillItemRalationEntity;
    }

    @Override
    public List<OrdAutoSalesbillItemRalationEntity> toRelations(List<BizorderMapping> mappings, Long batchNo) {
        if ( mappings == null ) {
            return null;
        }

        // Every row gets the same batchNo, a null element gives a null entry, and output order
        // follows input order.
        List<OrdAutoSalesbillItemRalationEntity> list = new ArrayList<OrdAutoSalesbillItemRalationEntity>( mappings.size() );
        for ( BizorderMapping bizorderMapping : mappings ) {
            list.add( toRelation( bizorderMapping, batchNo ) );
        }

        return list;
    }
}
