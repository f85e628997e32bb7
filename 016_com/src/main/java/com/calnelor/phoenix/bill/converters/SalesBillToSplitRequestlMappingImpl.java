/*
 * Converts stored sales-bill header and line entities into the BillInfo and BillItem request
 * objects of the seller invoice client. itemEntityToSplitItemList walks a line list and hands each
 * element to itemEntityToSplitItem, while billEntityToSplitBillInfo maps the header on its own.
 * The methods share no state, so they can be called in any order. Some identifiers, status values
 * and numeric amounts become text through String.valueOf or toString, and every other field is
 * copied as the same value with no conversion. A null input at any level yields null rather than
 * an empty object.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.seller.invoice.client.model.BillItem;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring bean implementing SalesBillToSplitRequestlMapping; it declares no fields, so a single
 * instance can serve every caller.
 */
@Component
public class SalesBillToSplitRequestlMappingImpl implements SalesBillToSplitRequestlMapping {

    /**
     * Copies one line entity into a new BillItem field by field; the entity is only read, never
     * changed.
     */
    @Override
    public BillItem itemEntityToSplitItem(OrdSalesbillItemEntity itemEntity) {
        // A null line maps to null, and itemEntityToSplitItemList passes that through as a null
        // element of its result.
        if ( itemEntity == null ) {
            return null;
        }

        BillItem billItem = new BillItem();

        billItem.setInvoiceType( itemEntity.getInvoiceType() );
        // Both ids are checked before String.valueOf because String.valueOf(Object) turns null
        // into the text "null". With the guard a missing id leaves the target field unset, while
        // an id of 1024 is sent as "1024".
        if ( itemEntity.getSalesbillItemId() != null ) {
            billItem.setSalesbillItemId( String.valueOf( itemEntity.getSalesbillItemId() ) );
        }
        if ( itemEntity.getSalesbillId() != null ) {
            billItem.setSalesbillId( String.valueOf( itemEntity.getSalesbillId() ) );
        }
        billItem.setSalesbillNo( itemEntity.getSalesbillNo() );
        billItem.setSalesbillItemNo( itemEntity.getSalesbillItemNo() );
        billItem.setBatchNo( itemEntity.getBatchNo() );
        billItem.setItemCode( itemEntity.getItemCode() );
        billItem.setItemName( itemEntity.getItemName() );
        billItem.setItemShortName( itemEntity.getItemShortName() );
        billItem.setItemSpec( itemEntity.getItemSpec() );
        // Amounts are sent as the text produced by the value's own toString. The null check avoids
        // a NullPointerException and leaves the target field at whatever the new BillItem starts
        // with.
        if ( itemEntity.getUnitPriceWithTax() != null ) {
            billItem.setUnitPriceWithTax( itemEntity.getUnitPriceWithTax().toString() );
        }
        if ( itemEntity.getUnitPrice() != null ) {
            billItem.setUnitPrice( itemEntity.getUnitPrice().toString() );
        }
        if ( itemEntity.getOutterDiscountWithTax() != null ) {
            billItem.setOutterDiscountWithTax( itemEntity.getOutterDiscountWithTax().toString() );
        }
        if ( itemEntity.getOutterDiscountWithoutTax() != null ) {
            billItem.setOutterDiscountWithoutTax( itemEntity.getOutterDiscountWithoutTax().toString() );
        }
        if ( itemEntity.getOutterDiscountTax() != null ) {
            billItem.setOutterDiscountTax( itemEntity.getOutterDiscountTax().toString() );
        }
        if ( itemEntity.getInnerDiscountWithTax() != null ) {
            billItem.setInnerDiscountWithTax( itemEntity.getInnerDiscountWithTax().toString() );
        }
        if ( itemEntity.getInnerDiscountWithoutTax() != null ) {
            billItem.setInnerDiscountWithoutTax( itemEntity.getInnerDiscountWithoutTax().toString() );
        }
        if ( itemEntity.getInnerDiscountTax() != null ) {
            billItem.setInnerDiscountTax( itemEntity.getInnerDiscountTax().toString() );
        }
        // Quantity follows the same null-guarded toString rule, while quantityUnit just below is a
        // plain copy that writes null through when the unit is missing.
        if ( itemEntity.getQuantity() != null ) {
            billItem.setQuantity( itemEntity.getQuantity().toString() );
        }
        billItem.setQuantityUnit( itemEntity.getQuantityUnit() );
        if ( itemEntity.getAmountWithTax() != null ) {
            billItem.setAmountWithTax( itemEntity.getAmountWithTax().toString() );
        }
        if ( itemEntity.getAmountWithoutTax() != null ) {
            billItem.setAmountWithoutTax( itemEntity.getAmountWithoutTax().toString() );
        }
        if ( itemEntity.getTaxAmount() != null ) {
            billItem.setTaxAmount( itemEntity.getTaxAmount().toString() );
        }
        if ( itemEntity.getTaxRate() != null ) {
            billItem.setTaxRate( itemEntity.getTaxRate().toString() );
        }
        // taxPre, taxPreCon and zeroTax are copied as they are, with no conversion, and include
        // null values.
        billItem.setTaxPre( itemEntity.getTaxPre() );
        billItem.setTaxPreCon( itemEntity.getTaxPreCon() );
        billItem.setZeroTax( itemEntity.getZeroTax() );
        if ( itemEntity.getDeductions() != null ) {
            billItem.setDeductions( itemEntity.getDeductions().toString() );
        }
        billItem.setModifyMark( itemEntity.getModifyMark() );
        billItem.setGoodsTaxNo( itemEntity.getGoodsTaxNo() );
        billItem.setTaxConvertCode( itemEntity.getTaxConvertCode() );
        billItem.setLargeCategoryName( itemEntity.getLargeCategoryName() );
        billItem.setMedianCategoryName( itemEntity.getMedianCategoryName() );
        billItem.setSmallCategoryName( itemEntity.getSmallCategoryName() );
        // The line carries twenty extension slots, ext1 to ext20, each copied into the item slot
        // with the same number.
        billItem.setExt1( itemEntity.getExt1() );
        billItem.setExt2( itemEntity.getExt2() );
        billItem.setExt3( itemEntity.getExt3() );
        billItem.setExt4( itemEntity.getExt4() );
        billItem.setExt5( itemEntity.getExt5() );
        billItem.setExt6( itemEntity.getExt6() );
        billItem.setExt7( itemEntity.getExt7() );
        billItem.setExt8( itemEntity.getExt8() );
        billItem.setExt9( itemEntity.getExt9() );
        billItem.setExt10( itemEntity.getExt10() );
        billItem.setExt11( itemEntity.getExt11() );
        billItem.setExt12( itemEntity.getExt12() );
        billItem.setExt13( itemEntity.getExt13() );
        billItem.setExt14( itemEntity.getExt14() );
        billItem.setExt15( itemEntity.getExt15() );
        billItem.setExt16( itemEntity.getExt16() );
        billItem.setExt17( itemEntity.getExt17() );
        billItem.setExt18( itemEntity.getExt18() );
        billItem.setExt19( itemEntity.getExt19() );
        billItem.setExt20( itemEntity.getExt20() );
        billItem.setGoodsNoVer( itemEntity.getGoodsNoVer() );
        billItem.setRemark( itemEntity.getRemark() );
        billItem.setSplitCode( itemEntity.getSplitCode() );
        billItem.setItemTypeCode( itemEntity.getItemTypeCode() );
        // Unlike the neighbouring plain copies, origin is set only when it is non-null. A null
        // origin therefore keeps the value the new BillItem starts with instead of overwriting it
        // with null.
        if ( itemEntity.getOrigin() != null ) {
            billItem.setOrigin( itemEntity.getOrigin() );
        }
        // The six prepay amounts are passed through without being turned into text, unlike the
        // amounts above, so their type on BillItem is the same as on the entity.
        billItem.setInnerPrepayAmountWithTax( itemEntity.getInnerPrepayAmountWithTax() );
        billItem.setInnerPrepayAmountWithoutTax( itemEntity.getInnerPrepayAmountWithoutTax() );
        billItem.setInnerPrepayAmountTax( itemEntity.getInnerPrepayAmountTax() );
        billItem.setOutterPrepayAmountWithTax( itemEntity.getOutterPrepayAmountWithTax() );
        billItem.setOutterPrepayAmountWithoutTax( itemEntity.getOutterPrepayAmountWithoutTax() );
        billItem.setOutterPrepayAmountTax( itemEntity.getOutterPrepayAmountTax() );

        return billItem;
    }

    /**
     * Copies the header entity into a new BillInfo. Lines are not copied here;
     * itemEntityToSplitItemList maps them separately.
     */
    @Override
    public BillInfo billEntityToSplitBillInfo(OrdSalesbillEntity entity) {
        // A null header maps to null.
        if ( entity == null ) {
            return null;
        }

        BillInfo billInfo = new BillInfo();

        billInfo.setOriginInvoiceType( entity.getOriginInvoiceType() );
        billInfo.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        // salesbillId, priceMethod and status go through String.valueOf only when they are
        // non-null, so a missing value leaves the field unset instead of becoming the text "null".
        if ( entity.getSalesbillId() != null ) {
            billInfo.setSalesbillId( String.valueOf( entity.getSalesbillId() ) );
        }
        billInfo.setImportBatchNo( entity.getImportBatchNo() );
        billInfo.setSalesbillNo( entity.getSalesbillNo() );
        billInfo.setSellerTenantId( entity.getSellerTenantId() );
        billInfo.setSellerNo( entity.getSellerNo() );
        billInfo.setSellerName( entity.getSellerName() );
        billInfo.setSellerTaxNo( entity.getSellerTaxNo() );
        billInfo.setSellerTel( entity.getSellerTel() );
        billInfo.setSellerAddress( entity.getSellerAddress() );
        billInfo.setSellerBankName( entity.getSellerBankName() );
        billInfo.setSellerBankAccount( entity.getSellerBankAccount() );
        billInfo.setPurchaserName( entity.getPurchaserName() );
        billInfo.setPurchaserTenantId( entity.getPurchaserTenantId() );
        billInfo.setPurchaserNo( entity.getPurchaserNo() );
        billInfo.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
        billInfo.setPurchaserTel( entity.getPurchaserTel() );
        billInfo.setPurchaserAddress( entity.getPurchaserAddress() );
        billInfo.setPurchaserBankName( entity.getPurchaserBankName() );
        billInfo.setPurchaserBankAccount( entity.getPurchaserBankAccount() );
        billInfo.setPurchaserId( entity.getPurchaserId() );
        billInfo.setSystemOrig( entity.getSystemOrig() );
        billInfo.setBusinessBillType( entity.getBusinessBillType() );
        billInfo.setSalesbillType( entity.getSalesbillType() );
        billInfo.setInvoiceType( entity.getInvoiceType() );
        if ( entity.getPriceMethod() != null ) {
            billInfo.setPriceMethod( String.valueOf( entity.getPriceMethod() ) );
        }
        // Header totals become text through toString, the same way the line amounts are converted.
        if ( entity.getAmountWithTax() != null ) {
            billInfo.setAmountWithTax( entity.getAmountWithTax().toString() );
        }
        if ( entity.getAmountWithoutTax() != null ) {
            billInfo.setAmountWithoutTax( entity.getAmountWithoutTax().toString() );
        }
        if ( entity.getTaxAmount() != null ) {
            billInfo.setTaxAmount( entity.getTaxAmount().toString() );
        }
        // The already-made amounts and, further down, the header discount totals are copied
        // without conversion, so they keep the entity's own type, unlike the totals just above.
        billInfo.setAlreadyMakeAmountWithTax( entity.getAlreadyMakeAmountWithTax() );
        billInfo.setAlreadyMakeAmountWithoutTax( entity.getAlreadyMakeAmountWithoutTax() );
        billInfo.setAlreadyMakeAmountTaxAmount( entity.getAlreadyMakeAmountTaxAmount() );
        billInfo.setOriginInvoiceNo( entity.getOriginInvoiceNo() );
        billInfo.setOriginInvoiceCode( entity.getOriginInvoiceCode() );
        billInfo.setRedNotification( entity.getRedNotification() );
        billInfo.setCheckerName( entity.getCheckerName() );
        billInfo.setCashierName( entity.getCashierName() );
        billInfo.setInvoicerName( entity.getInvoicerName() );
        billInfo.setReceiveUserEmail( entity.getReceiveUserEmail() );
        billInfo.setReceiveUserTel( entity.getReceiveUserTel() );
        if ( entity.getStatus() != null ) {
            billInfo.setStatus( String.valueOf( entity.getStatus() ) );
        }
        billInfo.setModifyMark( entity.getModifyMark() );
        // The header has twenty-five extension slots, five more than a line; each one is copied to
        // the slot with the same number.
        billInfo.setExt1( entity.getExt1() );
        billInfo.setExt2( entity.getExt2() );
        billInfo.setExt3( entity.getExt3() );
        billInfo.setExt4( entity.getExt4() );
        billInfo.setExt5( entity.getExt5() );
        billInfo.setExt6( entity.getExt6() );
        billInfo.setExt7( entity.getExt7() );
        billInfo.setExt8( entity.getExt8() );
        billInfo.setExt9( entity.getExt9() );
        billInfo.setExt10( entity.getExt10() );
        billInfo.setExt11( entity.getExt11() );
        billInfo.setExt12( entity.getExt12() );
        billInfo.setExt13( entity.getExt13() );
        billInfo.setExt14( entity.getExt14() );
        billInfo.setExt15( entity.getExt15() );
        billInfo.setExt16( entity.getExt16() );
        billInfo.setExt17( entity.getExt17() );
        billInfo.setExt18( entity.getExt18() );
        billInfo.setExt19( entity.getExt19() );
        billInfo.setExt20( entity.getExt20() );
        billInfo.setExt21( entity.getExt21() );
        billInfo.setExt22( entity.getExt22() );
        billInfo.setExt23( entity.getExt23() );
        billInfo.setExt24( entity.getExt24() );
        billInfo.setExt25( entity.getExt25() );
        // The remaining date, party, organisation, type and channel fields are plain copies, and
        // null values are copied too.
        billInfo.setOriginPaperDrawDate( entity.getOriginPaperDrawDate() );
        billInfo.setSellerGroupId( entity.getSellerGroupId() );
        billInfo.setSellerId( entity.getSellerId() );
        billInfo.setPurchaserGroupId( entity.getPurchaserGroupId() );
        billInfo.setSysOrgId( entity.getSysOrgId() );
        billInfo.setCustomerNo( entity.getCustomerNo() );
        billInfo.setRemark( entity.getRemark() );
        billInfo.setOutterDiscountWithTax( entity.getOutterDiscountWithTax() );
        billInfo.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax() );
        billInfo.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
        billInfo.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
        billInfo.setPurchaserType( entity.getPurchaserType() );
        billInfo.setSystemOrigType( entity.getSystemOrigType() );
        billInfo.setChannel( entity.getChannel() );

        return billInfo;
    }

    /**
     * Maps a whole line list and keeps its size and order. A null list gives null, and an empty
     * list gives an empty list.
     */
    @Override
    public List<BillItem> itemEntityToSplitItemList(List<OrdSalesbillItemEntity> itemEntityList) {
        if ( itemEntityList == null ) {
            return null;
        }

        // The list is pre-sized to the source size because exactly one output is added for each
        // input.
        List<BillItem> list = new ArrayList<BillItem>( itemEntityList.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : itemEntityList ) {
            // A null source element becomes a null element here rather than being skipped. For
            // example, [a, null, b] maps to [itemA, null, itemB].
            list.add( itemEntityToSplitItem( ordSalesbillItemEntity ) );
        }

        return list;
    }
}
