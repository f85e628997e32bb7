package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.calnelor.smart.match.invoice.client.model.SmartMatchInvoiceRequest;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * The class has no fields, so the one shared instance holds no state between calls and can be used
 * from several threads.
 */
@Component
public class BillMapperImpl implements BillMapper {

    /**
     * Builds the match request header from a bill. Only the identity, party, price-method, amount
     * and reason fields are copied; the header gets no items. A null bill gives null, so callers
     * must check the result before adding it to a request.
     */
    @Override
    public SmartMatchInvoiceRequest.MatchingMain toMatchingMain(OrdSalesbillEntity entity) {
        if ( entity == null ) {
            return null;
        }

        SmartMatchInvoiceRequest.MatchingMain matchingMain = new SmartMatchInvoiceRequest.MatchingMain();

        // The bill id is carried under the name matchId. Anything that reads the match result back
        // must treat matchId as the bill id.
        matchingMain.setMatchId( entity.getSalesbillId() );
        matchingMain.setSalesbillNo( entity.getSalesbillNo() );
        matchingMain.setSellerGroupId( entity.getSellerGroupId() );
        matchingMain.setInvoiceType( entity.getInvoiceType() );
        matchingMain.setSellerName( entity.getSellerName() );
        matchingMain.setSellerTaxNo( entity.getSellerTaxNo() );
        matchingMain.setPurchaserName( entity.getPurchaserName() );
        matchingMain.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
        matchingMain.setPriceMethod( entity.getPriceMethod() );
        matchingMain.setAmountWithoutTax( entity.getAmountWithoutTax() );
        matchingMain.setAmountWithTax( entity.getAmountWithTax() );
        matchingMain.setTaxAmount( entity.getTaxAmount() );
        matchingMain.setMakingReason( entity.getMakingReason() );

        return matchingMain;
    }

    /**
     * Converts each bill in turn, keeping input order and size, so position i in the result
     * matches position i in the input. A null list gives null, not an empty list, and an empty
     * list gives an empty list.
     */
    @Override
    public List<OrdSalesbillEntity> toOrdSalesbillEntityList(List<BillMainExt> billMainExtList) {
        if ( billMainExtList == null ) {
            return null;
        }

        List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( billMainExtList.size() );
        for ( BillMainExt billMainExt : billMainExtList ) {
            // Every element is passed on as is, nulls included. How a null element is handled
            // depends on billMainExtToOrdSalesbillEntity.
            list.add( billMainExtToOrdSalesbillEntity( billMainExt ) );
        }

        return list;
    }

    /**
     * Same contract as toOrdSalesbillEntityList, for bill items: order and size are kept, a null
     * list gives null, and an empty list gives an empty list.
     */
    @Override
    public List<OrdSalesbillItemEntity> toOrdSalesbillItemEntityList(List<BillItemExt> billItemExtList) {
        if ( billItemExtList == null ) {
            return null;
        }

        List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( billItemExtList.size() );
        for ( BillItemExt billItemExt : billItemExtList ) {
            list.add( billItemExtToOrdSalesbillItemEntity( billItemExt ) );
        }

        return list;
    }

    /**
     * Copies a stored bill into the client view field by field. A null bill gives null.
     */
    @Override
    public BillMainInfo toBillMainInfo(OrdSalesbillEntity entity) {
        if ( entity == null ) {
            return null;
        }

        BillMainInfo billMainInfo = new BillMainInfo();

        billMainInfo.setPriceMethod( entity.getPriceMethod() );
        billMainInfo.setSalesbillId( entity.getSalesbillId() );
        billMainInfo.setStatus( entity.getStatus() );
        billMainInfo.setPurchaserName( entity.getPurchaserName() );
        billMainInfo.setBusinessBillType( entity.getBusinessBillType() );
        billMainInfo.setSellerName( entity.getSellerName() );
        billMainInfo.setSalesbillNo( entity.getSalesbillNo() );
        billMainInfo.setDiscountTaxAmountTotal( entity.getDiscountTaxAmountTotal() );
        billMainInfo.setDiscountWithTaxTotal( entity.getDiscountWithTaxTotal() );
        billMainInfo.setDiscountWithoutTaxTotal( entity.getDiscountWithoutTaxTotal() );
        billMainInfo.setCreateTime( entity.getCreateTime() );
        billMainInfo.setInvoiceType( entity.getInvoiceType() );
        billMainInfo.setSalesbillType( entity.getSalesbillType() );
        billMainInfo.setAmountWithoutTax( entity.getAmountWithoutTax() );
        billMainInfo.setTaxAmount( entity.getTaxAmount() );
        billMainInfo.setAmountWithTax( entity.getAmountWithTax() );
        billMainInfo.setSellerAddress( entity.getSellerAddress() );
        billMainInfo.setSellerBankName( entity.getSellerBankName() );
        billMainInfo.setSellerTaxNo( entity.getSellerTaxNo() );
        billMainInfo.setSellerTel( entity.getSellerTel() );
        billMainInfo.setSellerBankAccount( entity.getSellerBankAccount() );
        billMainInfo.setPurchaserAddress( entity.getPurchaserAddress() );
        billMainInfo.setPurchaserBankName( entity.getPurchaserBankName() );
        billMainInfo.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
        billMainInfo.setPurchaserTel( entity.getPurchaserTel() );
        billMainInfo.setPurchaserBankAccount( entity.getPurchaserBankAccount() );
        billMainInfo.setUsingStatus( entity.getUsingStatus() );
        billMainInfo.setSellerGroupId( entity.getSellerGroupId() );
        billMainInfo.setSellerId( entity.getSellerId() );
        billMainInfo.setPurchaserGroupId( entity.getPurchaserGroupId() );
        billMainInfo.setPurchaserId( entity.getPurchaserId() );
        billMainInfo.setSysOrgId( entity.getSysOrgId() );
        billMainInfo.setOriginSalesbillNo( entity.getOriginSalesbillNo() );
        billMainInfo.setSellerNo( entity.getSellerNo() );
        billMainInfo.setPurchaserNo( entity.getPurchaserNo() );
        billMainInfo.setSystemOrig( entity.getSystemOrig() );
        billMainInfo.setSystemOrigType( entity.getSystemOrigType() );
        billMainInfo.setReceiptType( entity.getReceiptType() );
        billMainInfo.setOriginAmount( entity.getOriginAmount() );
        billMainInfo.setAlreadyMakeAmountWithTax( entity.getAlreadyMakeAmountWithTax() );
        billMainInfo.setAlreadyMakeAmountWithoutTax( entity.getAlreadyMakeAmountWithoutTax() );
        billMainInfo.setAlreadyMakeAmountTaxAmount( entity.getAlreadyMakeAmountTaxAmount() );
        billMainInfo.setAbandonFreezeAmountTaxAmount( entity.getAbandonFreezeAmountTaxAmount() );
        billMainInfo.setOutterDiscountWithTax( entity.getOutterDiscountWithTax() );
        billMainInfo.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax() );
        billMainInfo.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
        billMainInfo.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
        billMainInfo.setOutterPrepayAmountWithTax( entity.getOutterPrepayAmountWithTax() );
        billMainInfo.setOutterPrepayAmountWithoutTax( entity.getOutterPrepayAmountWithoutTax() );
        billMainInfo.setInnerPrepayAmountWithTax( entity.getInnerPrepayAmountWithTax() );
        billMainInfo.setInnerPrepayAmountWithoutTax( entity.getInnerPrepayAmountWithoutTax() );
        // String.valueOf on a null object returns the text "null", so each converted field is
        // checked first. A null source leaves the target field unset instead of holding that
        // literal text.
        if ( entity.getCooperateFlag() != null ) {
            billMainInfo.setCooperateFlag( String.valueOf( entity.getCooperateFlag() ) );
        }
        if ( entity.getCooperateModifyStatus() != null ) {
            billMainInfo.setCooperateModifyStatus( String.valueOf( entity.getCooperateModifyStatus() ) );
        }
        if ( entity.getUploadConfirmFlag() != null ) {
            billMainInfo.setUploadConfirmFlag( String.valueOf( entity.getUploadConfirmFlag() ) );
        }
        if ( entity.getReceiveConfirmFlag() != null ) {
            billMainInfo.setReceiveConfirmFlag( String.valueOf( entity.getReceiveConfirmFlag() ) );
        }
        billMainInfo.setModifyMark( entity.getModifyMark() );
        billMainInfo.setOriginInvoiceNo( entity.getOriginInvoiceNo() );
        billMainInfo.setOriginInvoiceCode( entity.getOriginInvoiceCode() );
        billMainInfo.setOriginInvoiceType( entity.getOriginInvoiceType() );
        billMainInfo.setOriginPaperDrawDate( entity.getOriginPaperDrawDate() );
        billMainInfo.setRedNotification( entity.getRedNotification() );
        billMainInfo.setCheckerName( entity.getCheckerName() );
        billMainInfo.setCashierName( entity.getCashierName() );
        billMainInfo.setInvoicerName( entity.getInvoicerName() );
        billMainInfo.setReceiveUserEmail( entity.getReceiveUserEmail() );
        billMainInfo.setReceiveUserTel( entity.getReceiveUserTel() );
        // The user ids are exposed as strings. A null id leaves the field unset rather than
        // holding "null".
        if ( entity.getCreateUser() != null ) {
            billMainInfo.setCreateUser( String.valueOf( entity.getCreateUser() ) );
        }
        billMainInfo.setUpdateTime( entity.getUpdateTime() );
        if ( entity.getUpdateUser() != null ) {
            billMainInfo.setUpdateUser( String.valueOf( entity.getUpdateUser() ) );
        }
        billMainInfo.setDeleteToken( entity.getDeleteToken() );
        billMainInfo.setCustomerNo( entity.getCustomerNo() );
        billMainInfo.setAddressee( entity.getAddressee() );
        billMainInfo.setAddresseeTel( entity.getAddresseeTel() );
        billMainInfo.setAddresseeProvince( entity.getAddresseeProvince() );
        billMainInfo.setAddresseeCity( entity.getAddresseeCity() );
        billMainInfo.setAddresseeCounty( entity.getAddresseeCounty() );
        billMainInfo.setDirection( entity.getDirection() );
        billMainInfo.setLogisticRemark( entity.getLogisticRemark() );
        billMainInfo.setSellerTenantId( entity.getSellerTenantId() );
        billMainInfo.setPurchaserTenantId( entity.getPurchaserTenantId() );
        billMainInfo.setExt1( entity.getExt1() );
        billMainInfo.setExt2( entity.getExt2() );
        billMainInfo.setExt3( entity.getExt3() );
        billMainInfo.setExt4( entity.getExt4() );
        billMainInfo.setExt5( entity.getExt5() );
        billMainInfo.setExt6( entity.getExt6() );
        billMainInfo.setExt7( entity.getExt7() );
        billMainInfo.setExt8( entity.getExt8() );
        billMainInfo.setExt9( entity.getExt9() );
        billMainInfo.setExt10( entity.getExt10() );
        billMainInfo.setExt11( entity.getExt11() );
        billMainInfo.setExt12( entity.getExt12() );
        billMainInfo.setExt13( entity.getExt13() );
        billMainInfo.setExt14( entity.getExt14() );
        billMainInfo.setExt15( entity.getExt15() );
        billMainInfo.setExt16( entity.getExt16() );
        billMainInfo.setExt17( entity.getExt17() );
        billMainInfo.setExt18( entity.getExt18() );
        billMainInfo.setExt19( entity.getExt19() );
        billMainInfo.setExt20( entity.getExt20() );
        billMainInfo.setExt21( entity.getExt21() );
        billMainInfo.setExt22( entity.getExt22() );
        billMainInfo.setExt23( entity.getExt23() );
        billMainInfo.setExt24( entity.getExt24() );
        billMainInfo.setExt25( entity.getExt25() );
        billMainInfo.setRemark( entity.getRemark() );
        billMainInfo.setMakeoutStatus( entity.getMakeoutStatus() );
        billMainInfo.setAuditStatus( entity.getAuditStatus() );
        billMainInfo.setApplyInvalidFlag( entity.getApplyInvalidFlag() );
        billMainInfo.setMatchStatus( entity.getMatchStatus() );
        billMainInfo.setMakingReason( entity.getMakingReason() );
        billMainInfo.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        if ( entity.getChannel() != null ) {
            billMainInfo.setChannel( String.valueOf( entity.getChannel() ) );
        }
        billMainInfo.setProcessRemark( entity.getProcessRemark() );
        billMainInfo.setPurchaserType( entity.getPurchaserType() );

        return billMainInfo;
    }

    /**
     * Builds the seller invoice view of a bill. Unlike toBillMainInfo, the id, price method,
     * amounts and status become strings, while the already-made amounts and discounts keep their
     * source types. A null bill gives null.
     */
    @Override
    public BillInfo toBillInfo(OrdSalesbillEntity entity) {
        if ( entity == null ) {
            return null;
        }

        BillInfo billInfo = new BillInfo();

        billInfo.setOriginInvoiceType( entity.getOriginInvoiceType() );
        billInfo.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        // BillInfo carries the id as a string. A null id stays unset rather than becoming the text
        // "null".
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
        // The price method is a string in this target. A null source leaves it unset.
        if ( entity.getPriceMethod() != null ) {
            billInfo.setPriceMethod( String.valueOf( entity.getPriceMethod() ) );
        }
        // Calling toString on a null amount would throw a NullPointerException, so all three
        // amounts are checked. A null amount leaves the target string unset.
        if ( entity.getAmountWithTax() != null ) {
            billInfo.setAmountWithTax( entity.getAmountWithTax().toString() );
        }
        if ( entity.getAmountWithoutTax() != null ) {
            billInfo.setAmountWithoutTax( entity.getAmountWithoutTax().toString() );
        }
        if ( entity.getTaxAmount() != null ) {
            billInfo.setTaxAmount( entity.getTaxAmount().toString() );
        }
        // These amounts are assigned without conversion, so their types must match the BillInfo
        // setters. Only amountWithTax, amountWithoutTax and taxAmount go through toString.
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
        // Status becomes a string in this target, with the same null guard as the other converted
        // fields.
        if ( entity.getStatus() != null ) {
            billInfo.setStatus( String.valueOf( entity.getStatus() ) );
        }
        billInfo.setModifyMark( entity.getModifyMark() );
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
        // Channel is passed through unchanged here. toBillMainInfo converts it to a string, so the
        // two target types declare the field differently, and a type change on either side breaks
        // only one of the mappings.
        billInfo.setChannel( entity.getChannel() );

        return billInfo;
    }

}
