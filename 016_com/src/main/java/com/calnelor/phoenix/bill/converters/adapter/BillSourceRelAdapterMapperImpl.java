/*
 * Implements BillSourceRelAdapterMapper with plain getter-to-setter calls and registers it as a
 * Spring component. sourceRelToRelationVo copies ids and amounts field by field into a new
 * BillRelationVo. The list method passes each element through sourceRelToRelationVo, so both
 * methods share the same null rules.
 */
package com.calnelor.phoenix.bill.converters.adapter;

import com.calnelor.phoenix.bill.client.api.adapter.model.BillRelationVo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BillSourceRelAdapterMapperImpl implements BillSourceRelAdapterMapper {

    @Override
    public BillRelationVo sourceRelToRelationVo(OrdSalesbillSourceRelEntity sourceRelEntity) {
        // A null entity gives null rather than an empty VO. The list method depends on this and
        // stores a null entry for each null element.
        if ( sourceRelEntity == null ) {
            return null;
        }

        BillRelationVo billRelationVo = new BillRelationVo();

        // The relation's own id becomes the VO id. Target ids go to the auto ids and source ids to
        // the origin ids, as the interface's mappings declare.
        billRelationVo.setId( sourceRelEntity.getSourceSalesbillRelId() );
        billRelationVo.setAutoItemId( sourceRelEntity.getTargetSalesbillItemId() );
        billRelationVo.setAutoBillId( sourceRelEntity.getTargetSalesbillId() );
        billRelationVo.setOriginBillId( sourceRelEntity.getSourceSalesbillId() );
        billRelationVo.setOriginItemId( sourceRelEntity.getSourceSalesbillItemId() );
        // The entity's outter getters feed the outer setters. Each amount is passed through as the
        // getter returns it, with no arithmetic or rounding.
        billRelationVo.setOuterPrepayAmountWithTax( sourceRelEntity.getOutterPrepayAmountWithTax() );
        billRelationVo.setOuterPrepayAmountWithoutTax( sourceRelEntity.getOutterPrepayAmountWithoutTax() );
        billRelationVo.setOuterPrepayAmountTax( sourceRelEntity.getOutterPrepayAmountTax() );
        billRelationVo.setOuterDiscountWithTax( sourceRelEntity.getOutterDiscountWithTax() );
        billRelationVo.setOuterDiscountWithoutTax( sourceRelEntity.getOutterDiscountWithoutTax() );
        billRelationVo.setOuterDiscountTax( sourceRelEntity.getOutterDiscountTax() );
        // From here on the names match on both sides. These are the properties the interface
        // leaves to matching by name.
        billRelationVo.setSourceTaxAmount( sourceRelEntity.getSourceTaxAmount() );
        billRelationVo.setSourceAmountWithTax( sourceRelEntity.getSourceAmountWithTax() );
        billRelationVo.setSourceAmountWithoutTax( sourceRelEntity.getSourceAmountWithoutTax() );
        billRelationVo.setInnerPrepayAmountWithTax( sourceRelEntity.getInnerPrepayAmountWithTax() );
        billRelationVo.setInnerPrepayAmountWithoutTax( sourceRelEntity.getInnerPrepayAmountWithoutTax() );
        billRelationVo.setInnerPrepayAmountTax( sourceRelEntity.getInnerPrepayAmountTax() );
        billRelationVo.setInnerDiscountWithTax( sourceRelEntity.getInnerDiscountWithTax() );
        billRelationVo.setInnerDiscountWithoutTax( sourceRelEntity.getInnerDiscountWithoutTax() );
        billRelationVo.setInnerDiscountTax( sourceRelEntity.getInnerDiscountTax() );
        billRelationVo.setDeductions( sourceRelEntity.getDeductions() );

        return billRelationVo;
    }

    @Override
    public List<BillRelationVo> sourceRelToRelationVoList(List<OrdSalesbillSourceRelEntity> sourceRelEntityList) {
        // A null list gives null, not an empty list.
        if ( sourceRelEntityList == null ) {
            return null;
        }

        // The list is presized to the input size. The output has one entry per input in the same
        // order; for example, [a, null, b] gives [voA, null, voB].
        List<BillRelationVo> list = new ArrayList<BillRelationVo>( sourceRelEntityList.size() );
        for ( OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity : sourceRelEntityList ) {
            list.add( sourceRelToRelationVo( ordSalesbillSourceRelEntity ) );
        }

        return list;
    }
}
