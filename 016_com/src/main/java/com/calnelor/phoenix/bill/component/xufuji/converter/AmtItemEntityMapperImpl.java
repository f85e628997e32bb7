/*
 * Copies every amount, discount and source-reference property of one AmtItemEntity onto a freshly
 * created instance, returning null for null input.
 */
package com.calnelor.phoenix.bill.component.xufuji.converter;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.AmtItemEntity;

import org.springframework.stereotype.Component;

@Component
public class AmtItemEntityMapperImpl implements AmtItemEntityMapper{

    @Override
    public AmtItemEntity copy( AmtItemEntity amt ) {
        // A null source yields null rather than an empty entity, so callers must null-check the
        // result.
        if ( amt == null ) {
            return null;
        }

        // Each value is assigned as returned by its getter, so any mutable object held in a field
        // ends up shared by the source and the copy.
        AmtItemEntity amtItemEntity = new AmtItemEntity();

        amtItemEntity.setTargetItemId( amt.getTargetItemId() );
        amtItemEntity.setSourceMainId( amt.getSourceMainId() );
        amtItemEntity.setSourceItemId( amt.getSourceItemId() );
        amtItemEntity.setOriginType( amt.getOriginType() );
        amtItemEntity.setSourceItemNo( amt.getSourceItemNo() );
        amtItemEntity.setAmountWithTax( amt.getAmountWithTax() );
        amtItemEntity.setAmountWithoutTax( amt.getAmountWithoutTax() );
        amtItemEntity.setTaxAmount( amt.getTaxAmount() );
        amtItemEntity.setOuterDiscountWithTax( amt.getOuterDiscountWithTax() );
        amtItemEntity.setOuterDiscountWithoutTax( amt.getOuterDiscountWithoutTax() );
        amtItemEntity.setOuterDiscountTax( amt.getOuterDiscountTax() );
        amtItemEntity.setInnerDiscountWithTax( amt.getInnerDiscountWithTax() );
        amtItemEntity.setInnerDiscountWithoutTax( amt.getInnerDiscountWithoutTax() );
        amtItemEntity.setInnerDiscountTax( amt.getInnerDiscountTax() );
        amtItemEntity.setNetAmount( amt.getNetAmount() );
        // Boolean property read through the is-prefixed getter; the copy keeps the source's
        // amortization-finished flag.
        amtItemEntity.setAmortizeFinished( amt.isAmortizeFinished() );
        amtItemEntity.setNetAmountPortion( amt.getNetAmountPortion() );

        return amtItemEntity;
    }
}
