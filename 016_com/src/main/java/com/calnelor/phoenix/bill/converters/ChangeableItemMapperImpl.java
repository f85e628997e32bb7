/*
 * Implements the changeable item conversion by copying fields by hand. Each scalar property of the
 * goods item goes straight to the matching setter on a new item, and the id list is copied into a
 * fresh list. Because the class is a Spring component, code that injects ChangeableItemMapper
 * receives this class.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.ChangeableGoodsItem;
import com.calnelor.phoenix.bill.client.model.ChangeableItem;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ChangeableItemMapperImpl implements ChangeableItemMapper {
    @Override
    public ChangeableItem convert(ChangeableGoodsItem changeableGoodsItem) {
        // A null input returns null rather than an empty item, so callers that chain getters on
        // the result must check it.
        if ( changeableGoodsItem == null ) {
            return null;
        }

        ChangeableItem changeableItem = new ChangeableItem();

        // Fields are copied one to one, with no conversion or defaulting. A null amount, quantity
        // or code in the source stays null in the target, and nothing here checks that the amount
        // with tax equals the amount without tax plus the tax.
        changeableItem.setSalesbillItemId( changeableGoodsItem.getSalesbillItemId() );
        changeableItem.setSalesbillItemNo( changeableGoodsItem.getSalesbillItemNo() );
        changeableItem.setSalesbillId( changeableGoodsItem.getSalesbillId() );
        changeableItem.setSalesbillNo( changeableGoodsItem.getSalesbillNo() );
        changeableItem.setInvoiceType( changeableGoodsItem.getInvoiceType() );
        changeableItem.setOutterDiscountWithTax( changeableGoodsItem.getOutterDiscountWithTax() );
        changeableItem.setOutterDiscountWithoutTax( changeableGoodsItem.getOutterDiscountWithoutTax() );
        changeableItem.setOutterDiscountTax( changeableGoodsItem.getOutterDiscountTax() );
        changeableItem.setInnerDiscountWithTax( changeableGoodsItem.getInnerDiscountWithTax() );
        changeableItem.setInnerDiscountWithoutTax( changeableGoodsItem.getInnerDiscountWithoutTax() );
        changeableItem.setInnerDiscountTax( changeableGoodsItem.getInnerDiscountTax() );
        changeableItem.setQuantity( changeableGoodsItem.getQuantity() );
        changeableItem.setIssuingNumber( changeableGoodsItem.getIssuingNumber() );
        changeableItem.setAmountWithTax( changeableGoodsItem.getAmountWithTax() );
        changeableItem.setAmountWithoutTax( changeableGoodsItem.getAmountWithoutTax() );
        changeableItem.setTaxAmount( changeableGoodsItem.getTaxAmount() );
        changeableItem.setDeductions( changeableGoodsItem.getDeductions() );
        changeableItem.setLargeCategoryName( changeableGoodsItem.getLargeCategoryName() );
        changeableItem.setMedianCategoryName( changeableGoodsItem.getMedianCategoryName() );
        changeableItem.setSmallCategoryName( changeableGoodsItem.getSmallCategoryName() );
        changeableItem.setRemark( changeableGoodsItem.getRemark() );
        // The ext1 to ext20 slots are copied slot for slot. A slot added on either type beyond
        // ext20 needs its own setter call here.
        changeableItem.setExt1( changeableGoodsItem.getExt1() );
        changeableItem.setExt2( changeableGoodsItem.getExt2() );
        changeableItem.setExt3( changeableGoodsItem.getExt3() );
        changeableItem.setExt4( changeableGoodsItem.getExt4() );
        changeableItem.setExt5( changeableGoodsItem.getExt5() );
        changeableItem.setExt6( changeableGoodsItem.getExt6() );
        changeableItem.setExt7( changeableGoodsItem.getExt7() );
        changeableItem.setExt8( changeableGoodsItem.getExt8() );
        changeableItem.setExt9( changeableGoodsItem.getExt9() );
        changeableItem.setExt10( changeableGoodsItem.getExt10() );
        changeableItem.setExt11( changeableGoodsItem.getExt11() );
        changeableItem.setExt12( changeableGoodsItem.getExt12() );
        changeableItem.setExt13( changeableGoodsItem.getExt13() );
        changeableItem.setExt14( changeableGoodsItem.getExt14() );
        changeableItem.setExt15( changeableGoodsItem.getExt15() );
        changeableItem.setExt16( changeableGoodsItem.getExt16() );
        changeableItem.setExt17( changeableGoodsItem.getExt17() );
        changeableItem.setExt18( changeableGoodsItem.getExt18() );
        changeableItem.setExt19( changeableGoodsItem.getExt19() );
        changeableItem.setExt20( changeableGoodsItem.getExt20() );
        changeableItem.setItemCode( changeableGoodsItem.getItemCode() );
        changeableItem.setItemName( changeableGoodsItem.getItemName() );
        changeableItem.setItemSpec( changeableGoodsItem.getItemSpec() );
        changeableItem.setQuantityUnit( changeableGoodsItem.getQuantityUnit() );
        changeableItem.setUnitPriceWithTax( changeableGoodsItem.getUnitPriceWithTax() );
        changeableItem.setUnitPrice( changeableGoodsItem.getUnitPrice() );
        changeableItem.setTaxConvertCode( changeableGoodsItem.getTaxConvertCode() );
        changeableItem.setGoodsTaxNo( changeableGoodsItem.getGoodsTaxNo() );
        changeableItem.setItemShortName( changeableGoodsItem.getItemShortName() );
        changeableItem.setPriceMethod( changeableGoodsItem.getPriceMethod() );
        changeableItem.setTaxRate( changeableGoodsItem.getTaxRate() );
        changeableItem.setTaxPre( changeableGoodsItem.getTaxPre() );
        changeableItem.setTaxPreCon( changeableGoodsItem.getTaxPreCon() );
        changeableItem.setZeroTax( changeableGoodsItem.getZeroTax() );
        changeableItem.setGoodsNoVer( changeableGoodsItem.getGoodsNoVer() );
        changeableItem.setItemTypeCode( changeableGoodsItem.getItemTypeCode() );
        changeableItem.setSplitCode( changeableGoodsItem.getSplitCode() );
        // specialItemType and itemIds are not among the interface's explicit mappings, but they
        // are copied here too. This matches MapStruct's default of mapping properties whose names
        // agree on both types.
        changeableItem.setSpecialItemType( changeableGoodsItem.getSpecialItemType() );

        // The ids go into a new ArrayList with the same elements, so adding or removing ids on
        // either item later does not change the other; the Long ids themselves are shared.
        List<Long> list = changeableGoodsItem.getItemIds();
        // When the source list is null the setter is not called, so the target keeps whatever
        // value its constructor gave itemIds.
        if ( list != null ) {
            changeableItem.setItemIds( new ArrayList<Long>( list ) );
        }

        // Returns the populated item; the source item is only read, never modified.
        return changeableItem;
    }
}
