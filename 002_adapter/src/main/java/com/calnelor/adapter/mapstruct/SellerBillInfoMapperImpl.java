/*
 * Builds an invoice-service BillInfo from an OrdSalesbillVO by copying each property through its
 * getter and setter, one call per field. Most values pass straight across. A few are turned into
 * strings with toString, channel is parsed into a Long, and originSalesbillNo lands in
 * originalSalesbillNo as the interface's @Mapping asks. As a Spring @Component, it is the bean
 * injected wherever SellerBillInfoMapper is required.
 */
package com.calnelor.adapter.mapstruct;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.seller.invoice.client.model.BillInfo;

import org.springframework.stereotype.Component;

/**
 * Written by hand beside SellerBillInfoMapper (no annotation processor runs): copies the properties of the same
 * name, and the ones its mappings rename.
 */
@Component
public class SellerBillInfoMapperImpl implements SellerBillInfoMapper {

    @Override
    public BillInfo mapToBillInfo(OrdSalesbillVO vo) {
        // A null bill gives a null BillInfo rather than an empty one, so callers must check the
        // result before using it.
        if ( vo == null ) {
            return null;
        }

        // Each field below is set at most once; a field skipped by a null guard keeps whatever
        // default BillInfo gives it.
        BillInfo billInfo = new BillInfo();

        // The guard stops toString from throwing on a null amount and leaves the target field
        // unset instead; the same pattern repeats for salesbillId, amountWithoutTax and taxAmount.
        if ( vo.getAmountWithTax() != null ) {
            billInfo.setAmountWithTax( vo.getAmountWithTax().toString() );
        }
        billInfo.setBusinessBillType( vo.getBusinessBillType() );
        billInfo.setInnerDiscountWithTax( vo.getInnerDiscountWithTax() );
        billInfo.setInnerDiscountWithoutTax( vo.getInnerDiscountWithoutTax() );
        billInfo.setInvoiceType( vo.getInvoiceType() );
        billInfo.setModifyMark( vo.getModifyMark() );
        // This is the one renamed property: the source's originSalesbillNo fills the target's
        // originalSalesbillNo, matching the @Mapping on the interface.
        billInfo.setOriginalSalesbillNo( vo.getOriginSalesbillNo() );
        billInfo.setOutterDiscountWithTax( vo.getOutterDiscountWithTax() );
        billInfo.setOutterDiscountWithoutTax( vo.getOutterDiscountWithoutTax() );
        billInfo.setPurchaserAddress( vo.getPurchaserAddress() );
        billInfo.setPurchaserBankAccount( vo.getPurchaserBankAccount() );
        billInfo.setPurchaserBankName( vo.getPurchaserBankName() );
        billInfo.setPurchaserGroupId( vo.getPurchaserGroupId() );
        billInfo.setPurchaserTel( vo.getPurchaserTel() );
        billInfo.setPurchaserType( vo.getPurchaserType() );
        if ( vo.getSalesbillId() != null ) {
            billInfo.setSalesbillId( vo.getSalesbillId().toString() );
        }
        billInfo.setSalesbillNo( vo.getSalesbillNo() );
        billInfo.setSalesbillType( vo.getSalesbillType() );
        billInfo.setSellerAddress( vo.getSellerAddress() );
        billInfo.setSellerBankAccount( vo.getSellerBankAccount() );
        billInfo.setSellerBankName( vo.getSellerBankName() );
        billInfo.setSellerGroupId( vo.getSellerGroupId() );
        billInfo.setSellerTaxNo( vo.getSellerTaxNo() );
        billInfo.setSysOrgId( vo.getSysOrgId() );
        billInfo.setTaxInvoiceSource( vo.getTaxInvoiceSource() );
        billInfo.setSellerTenantId( vo.getSellerTenantId() );
        billInfo.setSystemOrigType( vo.getSystemOrigType() );
        // These already-made amounts go across without conversion, so their getter and setter
        // types must stay the same for this to compile.
        billInfo.setAlreadyMakeAmountTaxAmount( vo.getAlreadyMakeAmountTaxAmount() );
        billInfo.setAlreadyMakeAmountWithTax( vo.getAlreadyMakeAmountWithTax() );
        billInfo.setAlreadyMakeAmountWithoutTax( vo.getAlreadyMakeAmountWithoutTax() );
        if ( vo.getAmountWithoutTax() != null ) {
            billInfo.setAmountWithoutTax( vo.getAmountWithoutTax().toString() );
        }
        billInfo.setCashierName( vo.getCashierName() );
        if ( vo.getChannel() != null ) {
            // The channel arrives as text and is parsed: "12" becomes 12L, while any non-numeric
            // text makes Long.parseLong throw NumberFormatException, so the whole mapping fails.
            billInfo.setChannel( Long.parseLong( vo.getChannel() ) );
        }
        billInfo.setCheckerName( vo.getCheckerName() );
        billInfo.setCustomerNo( vo.getCustomerNo() );
        // The twenty-five extension fields, Ext1 to Ext25, are copied by name; they are listed in
        // string-sorted order, and the order has no effect.
        billInfo.setExt1( vo.getExt1() );
        billInfo.setExt10( vo.getExt10() );
        billInfo.setExt11( vo.getExt11() );
        billInfo.setExt12( vo.getExt12() );
        billInfo.setExt13( vo.getExt13() );
        billInfo.setExt14( vo.getExt14() );
        billInfo.setExt15( vo.getExt15() );
        billInfo.setExt16( vo.getExt16() );
        billInfo.setExt17( vo.getExt17() );
        billInfo.setExt18( vo.getExt18() );
        billInfo.setExt19( vo.getExt19() );
        billInfo.setExt2( vo.getExt2() );
        billInfo.setExt20( vo.getExt20() );
        billInfo.setExt21( vo.getExt21() );
        billInfo.setExt22( vo.getExt22() );
        billInfo.setExt23( vo.getExt23() );
        billInfo.setExt24( vo.getExt24() );
        billInfo.setExt25( vo.getExt25() );
        billInfo.setExt3( vo.getExt3() );
        billInfo.setExt4( vo.getExt4() );
        billInfo.setExt5( vo.getExt5() );
        billInfo.setExt6( vo.getExt6() );
        billInfo.setExt7( vo.getExt7() );
        billInfo.setExt8( vo.getExt8() );
        billInfo.setExt9( vo.getExt9() );
        billInfo.setInvoicerName( vo.getInvoicerName() );
        billInfo.setOriginInvoiceCode( vo.getOriginInvoiceCode() );
        billInfo.setOriginInvoiceNo( vo.getOriginInvoiceNo() );
        billInfo.setOriginInvoiceType( vo.getOriginInvoiceType() );
        billInfo.setOriginPaperDrawDate( vo.getOriginPaperDrawDate() );
        billInfo.setPriceMethod( vo.getPriceMethod() );
        billInfo.setPurchaserId( vo.getPurchaserId() );
        billInfo.setPurchaserName( vo.getPurchaserName() );
        billInfo.setPurchaserNo( vo.getPurchaserNo() );
        billInfo.setPurchaserTaxNo( vo.getPurchaserTaxNo() );
        billInfo.setPurchaserTenantId( vo.getPurchaserTenantId() );
        billInfo.setReceiveUserEmail( vo.getReceiveUserEmail() );
        billInfo.setReceiveUserTel( vo.getReceiveUserTel() );
        billInfo.setRedNotification( vo.getRedNotification() );
        billInfo.setRemark( vo.getRemark() );
        billInfo.setSellerId( vo.getSellerId() );
        billInfo.setSellerName( vo.getSellerName() );
        billInfo.setSellerNo( vo.getSellerNo() );
        billInfo.setSellerTel( vo.getSellerTel() );
        billInfo.setStatus( vo.getStatus() );
        billInfo.setSystemOrig( vo.getSystemOrig() );
        if ( vo.getTaxAmount() != null ) {
            billInfo.setTaxAmount( vo.getTaxAmount().toString() );
        }

        // Each call returns a new BillInfo, so a caller may change it without touching results
        // from earlier calls.
        return billInfo;
    }
}
