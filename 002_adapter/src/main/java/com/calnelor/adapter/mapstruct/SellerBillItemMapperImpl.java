/*
 * Converts bill items into the invoice service's BillItem form, either one item at a time or a
 * whole list. mapToBillItems walks the list and hands each element to mapToBillItem, so both share
 * the same field rules. Most amount, quantity, price, rate and id values are written as text
 * through toString behind a null guard, and origin is parsed into an Integer. The remaining fields
 * are copied with their types unchanged, and no property is renamed.
 */
package com.calnelor.adapter.mapstruct;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.seller.invoice.client.model.BillItem;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Written by hand beside SellerBillItemMapper (no annotation processor runs): copies the properties of the same
 * name, and the ones its mappings rename.
 */
@Component
public class SellerBillItemMapperImpl implements SellerBillItemMapper {

    @Override
    public BillItem mapToBillItem(OrdSalesbillItemVO vo) {
        // A null item maps to null; mapToBillItems relies on this, so a null element in a list
        // becomes a null entry instead of an error.
        if ( vo == null ) {
            return null;
        }

        BillItem billItem = new BillItem();

        // Each guarded value is turned into text only when it is present; a null leaves the target
        // field unset rather than making toString throw.
        if ( vo.getAmountWithTax() != null ) {
            billItem.setAmountWithTax( vo.getAmountWithTax().toString() );
        }
        billItem.setBatchNo( vo.getBatchNo() );
        billItem.setGoodsTaxNo( vo.getGoodsTaxNo() );
        // Inner and outer discounts are converted to text here, while the prepay amounts further
        // down are copied without conversion.
        if ( vo.getInnerDiscountTax() != null ) {
            billItem.setInnerDiscountTax( vo.getInnerDiscountTax().toString() );
        }
        if ( vo.getInnerDiscountWithTax() != null ) {
            billItem.setInnerDiscountWithTax( vo.getInnerDiscountWithTax().toString() );
        }
        if ( vo.getInnerDiscountWithoutTax() != null ) {
            billItem.setInnerDiscountWithoutTax( vo.getInnerDiscountWithoutTax().toString() );
        }
        billItem.setInvoiceType( vo.getInvoiceType() );
        billItem.setItemTypeCode( vo.getItemTypeCode() );
        billItem.setModifyMark( vo.getModifyMark() );
        if ( vo.getOutterDiscountTax() != null ) {
            billItem.setOutterDiscountTax( vo.getOutterDiscountTax().toString() );
        }
        if ( vo.getOutterDiscountWithTax() != null ) {
            billItem.setOutterDiscountWithTax( vo.getOutterDiscountWithTax().toString() );
        }
        if ( vo.getOutterDiscountWithoutTax() != null ) {
            billItem.setOutterDiscountWithoutTax( vo.getOutterDiscountWithoutTax().toString() );
        }
        if ( vo.getQuantity() != null ) {
            billItem.setQuantity( vo.getQuantity().toString() );
        }
        if ( vo.getSalesbillId() != null ) {
            billItem.setSalesbillId( vo.getSalesbillId().toString() );
        }
        // Both ids go out as text, just as salesbillId does on the BillInfo side.
        if ( vo.getSalesbillItemId() != null ) {
            billItem.setSalesbillItemId( vo.getSalesbillItemId().toString() );
        }
        billItem.setSalesbillNo( vo.getSalesbillNo() );
        billItem.setTaxPreCon( vo.getTaxPreCon() );
        if ( vo.getTaxRate() != null ) {
            billItem.setTaxRate( vo.getTaxRate().toString() );
        }
        if ( vo.getUnitPrice() != null ) {
            billItem.setUnitPrice( vo.getUnitPrice().toString() );
        }
        if ( vo.getUnitPriceWithTax() != null ) {
            billItem.setUnitPriceWithTax( vo.getUnitPriceWithTax().toString() );
        }
        if ( vo.getAmountWithoutTax() != null ) {
            billItem.setAmountWithoutTax( vo.getAmountWithoutTax().toString() );
        }
        if ( vo.getDeductions() != null ) {
            billItem.setDeductions( vo.getDeductions().toString() );
        }
        // Items carry only Ext1 to Ext20, five fewer than BillInfo.
        billItem.setExt1( vo.getExt1() );
        billItem.setExt10( vo.getExt10() );
        billItem.setExt11( vo.getExt11() );
        billItem.setExt12( vo.getExt12() );
        billItem.setExt13( vo.getExt13() );
        billItem.setExt14( vo.getExt14() );
        billItem.setExt15( vo.getExt15() );
        billItem.setExt16( vo.getExt16() );
        billItem.setExt17( vo.getExt17() );
        billItem.setExt18( vo.getExt18() );
        billItem.setExt19( vo.getExt19() );
        billItem.setExt2( vo.getExt2() );
        billItem.setExt20( vo.getExt20() );
        billItem.setExt3( vo.getExt3() );
        billItem.setExt4( vo.getExt4() );
        billItem.setExt5( vo.getExt5() );
        billItem.setExt6( vo.getExt6() );
        billItem.setExt7( vo.getExt7() );
        billItem.setExt8( vo.getExt8() );
        billItem.setExt9( vo.getExt9() );
        billItem.setGoodsNoVer( vo.getGoodsNoVer() );
        // Prepay amounts pass straight across, so the getter and setter types on the two classes
        // have to agree.
        billItem.setInnerPrepayAmountTax( vo.getInnerPrepayAmountTax() );
        billItem.setInnerPrepayAmountWithTax( vo.getInnerPrepayAmountWithTax() );
        billItem.setInnerPrepayAmountWithoutTax( vo.getInnerPrepayAmountWithoutTax() );
        billItem.setItemCode( vo.getItemCode() );
        billItem.setItemName( vo.getItemName() );
        billItem.setItemShortName( vo.getItemShortName() );
        billItem.setItemSpec( vo.getItemSpec() );
        billItem.setLargeCategoryName( vo.getLargeCategoryName() );
        billItem.setMedianCategoryName( vo.getMedianCategoryName() );
        // The origin arrives as text and is parsed: "3" becomes 3, while any non-numeric text
        // makes Integer.parseInt throw NumberFormatException and aborts this item and any list
        // being mapped.
        if ( vo.getOrigin() != null ) {
            billItem.setOrigin( Integer.parseInt( vo.getOrigin() ) );
        }
        billItem.setOutterPrepayAmountTax( vo.getOutterPrepayAmountTax() );
        billItem.setOutterPrepayAmountWithTax( vo.getOutterPrepayAmountWithTax() );
        billItem.setOutterPrepayAmountWithoutTax( vo.getOutterPrepayAmountWithoutTax() );
        billItem.setQuantityUnit( vo.getQuantityUnit() );
        billItem.setRemark( vo.getRemark() );
        billItem.setSalesbillItemNo( vo.getSalesbillItemNo() );
        billItem.setSmallCategoryName( vo.getSmallCategoryName() );
        billItem.setSplitCode( vo.getSplitCode() );
        if ( vo.getTaxAmount() != null ) {
            billItem.setTaxAmount( vo.getTaxAmount().toString() );
        }
        billItem.setTaxConvertCode( vo.getTaxConvertCode() );
        billItem.setTaxPre( vo.getTaxPre() );
        billItem.setZeroTax( vo.getZeroTax() );

        return billItem;
    }

    @Override
    public List<BillItem> mapToBillItems(List<OrdSalesbillItemVO> list) {
        // A null list gives null rather than an empty list; an empty list gives a new empty list.
        if ( list == null ) {
            return null;
        }

        // The result is sized to the input so the copy needs no resizing, and it keeps the input's
        // order and length.
        List<BillItem> result = new ArrayList<BillItem>( list.size() );
        for ( OrdSalesbillItemVO element : list ) {
            result.add( mapToBillItem( element ) );
        }

        return result;
    }
}
