/*
 * Copies an item's amount details into a new ItemAmountInfo, which the split services then change
 * without altering the source object. Each property is read from the source and set on the new
 * object. The copied properties cover identity, price method, quantity, unit price, unit, tax
 * rate, the amount, tax and discount figures, the inner and outer discount and prepayment figures,
 * deductions and balance invoice amount. Any property not set here keeps its default in the copy.
 */
package com.calnelor.phoenix.split.translator.mapper;

import com.calnelor.phoenix.split.domain.ItemAmountInfo;

import org.springframework.stereotype.Component;

@Component
public class SplitAmountMapperImpl implements SplitAmountMapper {

    @Override
    public ItemAmountInfo copy(ItemAmountInfo itemAmountInfo) {
        // A null source yields null rather than an empty item.
        if ( itemAmountInfo == null ) {
            return null;
        }

        ItemAmountInfo copy = new ItemAmountInfo();

        // Values are set exactly as the getters return them, with no conversion or rounding.
        copy.setSalesbillItemId( itemAmountInfo.getSalesbillItemId() );
        copy.setFlag( itemAmountInfo.getFlag() );
        copy.setPriceMethod( itemAmountInfo.getPriceMethod() );
        copy.setQuantity( itemAmountInfo.getQuantity() );
        copy.setUnitPrice( itemAmountInfo.getUnitPrice() );
        copy.setQuantityUnit( itemAmountInfo.getQuantityUnit() );
        copy.setTaxRate( itemAmountInfo.getTaxRate() );
        copy.setAmountWithoutTax( itemAmountInfo.getAmountWithoutTax() );
        copy.setTaxAmount( itemAmountInfo.getTaxAmount() );
        copy.setAmountWithTax( itemAmountInfo.getAmountWithTax() );
        copy.setDiscountWithoutTax( itemAmountInfo.getDiscountWithoutTax() );
        copy.setDiscountTax( itemAmountInfo.getDiscountTax() );
        copy.setDiscountWithTax( itemAmountInfo.getDiscountWithTax() );
        copy.setDeductions( itemAmountInfo.getDeductions() );
        copy.setOutterDiscountWithTax( itemAmountInfo.getOutterDiscountWithTax() );
        copy.setOutterDiscountWithoutTax( itemAmountInfo.getOutterDiscountWithoutTax() );
        copy.setOutterDiscountTax( itemAmountInfo.getOutterDiscountTax() );
        copy.setInnerDiscountWithTax( itemAmountInfo.getInnerDiscountWithTax() );
        copy.setInnerDiscountWithoutTax( itemAmountInfo.getInnerDiscountWithoutTax() );
        copy.setInnerDiscountTax( itemAmountInfo.getInnerDiscountTax() );
        copy.setOutterPrepayAmountWithTax( itemAmountInfo.getOutterPrepayAmountWithTax() );
        copy.setOutterPrepayAmountWithoutTax( itemAmountInfo.getOutterPrepayAmountWithoutTax() );
        copy.setOutterPrepayAmountTax( itemAmountInfo.getOutterPrepayAmountTax() );
        copy.setInnerPrepayAmountWithTax( itemAmountInfo.getInnerPrepayAmountWithTax() );
        copy.setInnerPrepayAmountWithoutTax( itemAmountInfo.getInnerPrepayAmountWithoutTax() );
        copy.setInnerPrepayAmountTax( itemAmountInfo.getInnerPrepayAmountTax() );
        copy.setBalanceInvoiceAmount( itemAmountInfo.getBalanceInvoiceAmount() );

        return copy;
    }
}
