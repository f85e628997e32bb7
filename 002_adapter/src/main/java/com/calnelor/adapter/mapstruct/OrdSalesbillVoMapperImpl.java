/*
 * Copies a bill header field by field between BillMain and OrdSalesbillVO, in both directions and
 * over the same fields, so a round trip keeps each copied value. Most fields pass straight
 * through. Price method, the cooperate, upload-confirm and receive-confirm flags, status, using
 * status and both users are numbers on BillMain and text on the VO. They convert with toString on
 * the way out and with parseInt or parseLong on the way back. The freeze, outer apportion, id and
 * number fields change names between the two sides.
 */
package com.calnelor.adapter.mapstruct;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.receipt.vo.BillMain;

import org.springframework.stereotype.Component;

/**
 * Written by hand beside OrdSalesbillVoMapper (no annotation processor runs): copies the properties of the same
 * name, and the ones its mappings rename.
 */
@Component
public class OrdSalesbillVoMapperImpl implements OrdSalesbillVoMapper {

    /**
     * Answers null for a null bill; VO fields not set below keep their values as constructed.
     */
    @Override
    public OrdSalesbillVO mapToBillVo(BillMain main) {
        if ( main == null ) {
            return null;
        }

        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();

        // BillMain's freeze amounts fill the VO's abandonFreeze fields. The tax part follows
        // further down, and mapToBillMain reads all three back.
        ordSalesbillVO.setAbandonFreezeAmountWithTax( main.getFreezeAmountWithTax() );
        ordSalesbillVO.setAbandonFreezeAmountWithoutTax( main.getFreezeAmountWithoutTax() );
        // The three discount totals keep the same name on both sides.
        ordSalesbillVO.setDiscountWithTaxTotal( main.getDiscountWithTaxTotal() );
        ordSalesbillVO.setDiscountWithoutTaxTotal( main.getDiscountWithoutTaxTotal() );
        ordSalesbillVO.setDiscountTaxAmountTotal( main.getDiscountTaxAmountTotal() );
        // The id, number, origin number and, further down, the type move to salesbill-prefixed
        // names.
        ordSalesbillVO.setSalesbillId( main.getId() );
        ordSalesbillVO.setSalesbillNo( main.getBillNo() );
        ordSalesbillVO.setOriginSalesbillNo( main.getOriginBillNo() );
        // Seller and purchaser party fields pass through unchanged under the same names.
        ordSalesbillVO.setSellerNo( main.getSellerNo() );
        ordSalesbillVO.setSellerName( main.getSellerName() );
        ordSalesbillVO.setSellerTaxNo( main.getSellerTaxNo() );
        ordSalesbillVO.setSellerTel( main.getSellerTel() );
        ordSalesbillVO.setSellerAddress( main.getSellerAddress() );
        ordSalesbillVO.setSellerBankName( main.getSellerBankName() );
        ordSalesbillVO.setSellerBankAccount( main.getSellerBankAccount() );
        ordSalesbillVO.setSellerGroupId( main.getSellerGroupId() );
        ordSalesbillVO.setSellerId( main.getSellerId() );
        ordSalesbillVO.setPurchaserNo( main.getPurchaserNo() );
        ordSalesbillVO.setPurchaserName( main.getPurchaserName() );
        ordSalesbillVO.setPurchaserTaxNo( main.getPurchaserTaxNo() );
        ordSalesbillVO.setPurchaserTel( main.getPurchaserTel() );
        ordSalesbillVO.setPurchaserAddress( main.getPurchaserAddress() );
        ordSalesbillVO.setPurchaserBankName( main.getPurchaserBankName() );
        ordSalesbillVO.setPurchaserBankAccount( main.getPurchaserBankAccount() );
        ordSalesbillVO.setPurchaserGroupId( main.getPurchaserGroupId() );
        ordSalesbillVO.setPurchaserId( main.getPurchaserId() );
        // Business type, system origin, receipt type and invoice type pass through unchanged.
        ordSalesbillVO.setBusinessBillType( main.getBusinessBillType() );
        ordSalesbillVO.setSystemOrig( main.getSystemOrig() );
        ordSalesbillVO.setSalesbillType( main.getBillType() );
        ordSalesbillVO.setReceiptType( main.getReceiptType() );
        ordSalesbillVO.setInvoiceType( main.getInvoiceType() );
        // A null price method leaves the VO field unset. Otherwise its number becomes text, so 1
        // becomes "1", which mapToBillMain parses back.
        if ( main.getPriceMethod() != null ) {
            ordSalesbillVO.setPriceMethod( main.getPriceMethod().toString() );
        }
        // Amounts go across without rounding or null checks, so a null amount stays null on the
        // VO.
        ordSalesbillVO.setAmountWithTax( main.getAmountWithTax() );
        ordSalesbillVO.setAmountWithoutTax( main.getAmountWithoutTax() );
        ordSalesbillVO.setOriginAmount( main.getOriginAmount() );
        ordSalesbillVO.setTaxAmount( main.getTaxAmount() );
        ordSalesbillVO.setAlreadyMakeAmountWithTax( main.getAlreadyMakeAmountWithTax() );
        ordSalesbillVO.setAlreadyMakeAmountWithoutTax( main.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillVO.setAlreadyMakeAmountTaxAmount( main.getAlreadyMakeAmountTaxAmount() );
        // The freeze tax amount also goes to an abandonFreeze field, completing the three that
        // mapToBillMain restores.
        ordSalesbillVO.setAbandonFreezeAmountTaxAmount( main.getFreezeAmountTaxAmount() );
        // The outer apportion amounts lose the word "apportion" and take the outter spelling on
        // the VO.
        ordSalesbillVO.setOutterDiscountWithTax( main.getOuterDiscountApportionWithTax() );
        ordSalesbillVO.setOutterDiscountWithoutTax( main.getOuterDiscountApportionWithoutTax() );
        ordSalesbillVO.setOutterPrepayAmountWithTax( main.getOuterPrepayApportionWithTax() );
        ordSalesbillVO.setOutterPrepayAmountWithoutTax( main.getOuterPrepayApportionWithoutTax() );
        // The three flags convert like price method: they are skipped when null and turned into
        // text otherwise.
        if ( main.getCooperateFlag() != null ) {
            ordSalesbillVO.setCooperateFlag( main.getCooperateFlag().toString() );
        }
        if ( main.getUploadConfirmFlag() != null ) {
            ordSalesbillVO.setUploadConfirmFlag( main.getUploadConfirmFlag().toString() );
        }
        if ( main.getReceiveConfirmFlag() != null ) {
            ordSalesbillVO.setReceiveConfirmFlag( main.getReceiveConfirmFlag().toString() );
        }
        // Status, and using status below it, follow the same toString rule.
        if ( main.getStatus() != null ) {
            ordSalesbillVO.setStatus( main.getStatus().toString() );
        }
        // Origin invoice fields, the red notification and the people's names and contacts pass
        // through by name.
        ordSalesbillVO.setOriginInvoiceNo( main.getOriginInvoiceNo() );
        ordSalesbillVO.setOriginInvoiceCode( main.getOriginInvoiceCode() );
        ordSalesbillVO.setOriginInvoiceType( main.getOriginInvoiceType() );
        ordSalesbillVO.setOriginPaperDrawDate( main.getOriginPaperDrawDate() );
        ordSalesbillVO.setRedNotification( main.getRedNotification() );
        ordSalesbillVO.setCheckerName( main.getCheckerName() );
        ordSalesbillVO.setCashierName( main.getCashierName() );
        ordSalesbillVO.setInvoicerName( main.getInvoicerName() );
        ordSalesbillVO.setReceiveUserEmail( main.getReceiveUserEmail() );
        ordSalesbillVO.setReceiveUserTel( main.getReceiveUserTel() );
        // A user id such as 1001 becomes "1001", and mapToBillMain turns it back with parseLong.
        if ( main.getCreateUser() != null ) {
            ordSalesbillVO.setCreateUser( main.getCreateUser().toString() );
        }
        if ( main.getUpdateUser() != null ) {
            ordSalesbillVO.setUpdateUser( main.getUpdateUser().toString() );
        }
        // The org, delete token, tenant ids, remark, makeout status and tax invoice source pass
        // through unchanged.
        ordSalesbillVO.setSysOrgId( main.getSysOrgId() );
        ordSalesbillVO.setDeleteToken( main.getDeleteToken() );
        if ( main.getUsingStatus() != null ) {
            ordSalesbillVO.setUsingStatus( main.getUsingStatus().toString() );
        }
        ordSalesbillVO.setSellerTenantId( main.getSellerTenantId() );
        ordSalesbillVO.setPurchaserTenantId( main.getPurchaserTenantId() );
        ordSalesbillVO.setRemark( main.getRemark() );
        ordSalesbillVO.setMakeoutStatus( main.getMakeoutStatus() );
        ordSalesbillVO.setTaxInvoiceSource( main.getTaxInvoiceSource() );

        return ordSalesbillVO;
    }

    /**
     * Answers null for a null VO. Numeric fields whose text is null are skipped and keep
     * BillMain's value as constructed.
     */
    @Override
    public BillMain mapToBillMain(OrdSalesbillVO vo) {
        if ( vo == null ) {
            return null;
        }

        BillMain billMain = new BillMain();

        // Fields here run in a different order than in mapToBillVo, so when adding a field, check
        // that both methods copy it.
        billMain.setAlreadyMakeAmountTaxAmount( vo.getAlreadyMakeAmountTaxAmount() );
        billMain.setAlreadyMakeAmountWithTax( vo.getAlreadyMakeAmountWithTax() );
        billMain.setAlreadyMakeAmountWithoutTax( vo.getAlreadyMakeAmountWithoutTax() );
        billMain.setAmountWithTax( vo.getAmountWithTax() );
        billMain.setAmountWithoutTax( vo.getAmountWithoutTax() );
        // The number and type come back from the salesbill-prefixed VO fields.
        billMain.setBillNo( vo.getSalesbillNo() );
        billMain.setBillType( vo.getSalesbillType() );
        billMain.setBusinessBillType( vo.getBusinessBillType() );
        billMain.setCashierName( vo.getCashierName() );
        billMain.setCheckerName( vo.getCheckerName() );
        // parseInt needs whole-number text: "1" gives 1, while "yes" or "1.0" throws
        // NumberFormatException, and then no BillMain is returned.
        if ( vo.getCooperateFlag() != null ) {
            billMain.setCooperateFlag( Integer.parseInt( vo.getCooperateFlag() ) );
        }
        // parseLong applies to both users: "1001" gives 1001, and text that is not a number, or
        // lies outside long range, throws NumberFormatException.
        if ( vo.getCreateUser() != null ) {
            billMain.setCreateUser( Long.parseLong( vo.getCreateUser() ) );
        }
        billMain.setDeleteToken( vo.getDeleteToken() );
        billMain.setDiscountTaxAmountTotal( vo.getDiscountTaxAmountTotal() );
        billMain.setDiscountWithTaxTotal( vo.getDiscountWithTaxTotal() );
        billMain.setDiscountWithoutTaxTotal( vo.getDiscountWithoutTaxTotal() );
        // Restores the three freeze amounts from the abandonFreeze fields that mapToBillVo wrote.
        billMain.setFreezeAmountTaxAmount( vo.getAbandonFreezeAmountTaxAmount() );
        billMain.setFreezeAmountWithTax( vo.getAbandonFreezeAmountWithTax() );
        billMain.setFreezeAmountWithoutTax( vo.getAbandonFreezeAmountWithoutTax() );
        // The outter discount and prepay amounts go back to BillMain's apportion fields.
        billMain.setOuterDiscountApportionWithTax( vo.getOutterDiscountWithTax() );
        billMain.setOuterDiscountApportionWithoutTax( vo.getOutterDiscountWithoutTax() );
        billMain.setOuterPrepayApportionWithTax( vo.getOutterPrepayAmountWithTax() );
        billMain.setOuterPrepayApportionWithoutTax( vo.getOutterPrepayAmountWithoutTax() );
        // The bill id comes from salesbillId, the reverse of mapToBillVo.
        billMain.setId( vo.getSalesbillId() );
        billMain.setInvoiceType( vo.getInvoiceType() );
        billMain.setInvoicerName( vo.getInvoicerName() );
        billMain.setMakeoutStatus( vo.getMakeoutStatus() );
        billMain.setOriginAmount( vo.getOriginAmount() );
        billMain.setOriginBillNo( vo.getOriginSalesbillNo() );
        billMain.setOriginInvoiceCode( vo.getOriginInvoiceCode() );
        billMain.setOriginInvoiceNo( vo.getOriginInvoiceNo() );
        billMain.setOriginInvoiceType( vo.getOriginInvoiceType() );
        billMain.setOriginPaperDrawDate( vo.getOriginPaperDrawDate() );
        // Price method parses with parseInt, under the same rule as the flags.
        if ( vo.getPriceMethod() != null ) {
            billMain.setPriceMethod( Integer.parseInt( vo.getPriceMethod() ) );
        }
        // Purchaser and seller fields come back by name with no conversion.
        billMain.setPurchaserAddress( vo.getPurchaserAddress() );
        billMain.setPurchaserBankAccount( vo.getPurchaserBankAccount() );
        billMain.setPurchaserBankName( vo.getPurchaserBankName() );
        billMain.setPurchaserGroupId( vo.getPurchaserGroupId() );
        billMain.setPurchaserId( vo.getPurchaserId() );
        billMain.setPurchaserName( vo.getPurchaserName() );
        billMain.setPurchaserNo( vo.getPurchaserNo() );
        billMain.setPurchaserTaxNo( vo.getPurchaserTaxNo() );
        billMain.setPurchaserTel( vo.getPurchaserTel() );
        billMain.setPurchaserTenantId( vo.getPurchaserTenantId() );
        // Receipt type passes straight through, while the receive-confirm flag below parses like
        // the other flags.
        billMain.setReceiptType( vo.getReceiptType() );
        if ( vo.getReceiveConfirmFlag() != null ) {
            billMain.setReceiveConfirmFlag( Integer.parseInt( vo.getReceiveConfirmFlag() ) );
        }
        billMain.setReceiveUserEmail( vo.getReceiveUserEmail() );
        billMain.setReceiveUserTel( vo.getReceiveUserTel() );
        billMain.setRedNotification( vo.getRedNotification() );
        billMain.setRemark( vo.getRemark() );
        billMain.setSellerAddress( vo.getSellerAddress() );
        billMain.setSellerBankAccount( vo.getSellerBankAccount() );
        billMain.setSellerBankName( vo.getSellerBankName() );
        billMain.setSellerGroupId( vo.getSellerGroupId() );
        billMain.setSellerId( vo.getSellerId() );
        billMain.setSellerName( vo.getSellerName() );
        billMain.setSellerNo( vo.getSellerNo() );
        billMain.setSellerTaxNo( vo.getSellerTaxNo() );
        billMain.setSellerTel( vo.getSellerTel() );
        billMain.setSellerTenantId( vo.getSellerTenantId() );
        // Status, and below it the upload-confirm flag and using status, also use parseInt, and
        // any one that fails stops the whole conversion.
        if ( vo.getStatus() != null ) {
            billMain.setStatus( Integer.parseInt( vo.getStatus() ) );
        }
        billMain.setSysOrgId( vo.getSysOrgId() );
        billMain.setSystemOrig( vo.getSystemOrig() );
        billMain.setTaxAmount( vo.getTaxAmount() );
        billMain.setTaxInvoiceSource( vo.getTaxInvoiceSource() );
        if ( vo.getUpdateUser() != null ) {
            billMain.setUpdateUser( Long.parseLong( vo.getUpdateUser() ) );
        }
        if ( vo.getUploadConfirmFlag() != null ) {
            billMain.setUploadConfirmFlag( Integer.parseInt( vo.getUploadConfirmFlag() ) );
        }
        if ( vo.getUsingStatus() != null ) {
            billMain.setUsingStatus( Integer.parseInt( vo.getUsingStatus() ) );
        }

        return billMain;
    }
}
