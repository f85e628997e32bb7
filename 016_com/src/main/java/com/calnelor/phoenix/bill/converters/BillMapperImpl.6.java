package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Property-by-property copier for sales bills and bill items. Only the properties assigned below
 * are carried over. A property added to either class stays at its default on the copy until a line
 * is added here.
 */
@Component
public class BillMapperImpl implements BillMapper {

    /**
     * Returns a new entity holding every listed property of the given bill. Values are assigned by
     * reference, not copied. The source is never modified.
     */
    @Override
    public OrdSalesbillEntity copy(OrdSalesbillEntity main) {
        // A null bill yields null instead of an empty entity, so callers must null-check the
        // result.
        if ( main == null ) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The id is carried over, so the copy has the same identity as the source. A caller that
        // wants a separate record must clear or replace the id itself.
        ordSalesbillEntity.setId( main.getId() );
        ordSalesbillEntity.setSalesbillId( main.getSalesbillId() );
        ordSalesbillEntity.setSalesbillNo( main.getSalesbillNo() );
        ordSalesbillEntity.setOriginSalesbillNo( main.getOriginSalesbillNo() );
        ordSalesbillEntity.setSellerNo( main.getSellerNo() );
        ordSalesbillEntity.setSellerName( main.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( main.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( main.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( main.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( main.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( main.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( main.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( main.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( main.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( main.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( main.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( main.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( main.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( main.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( main.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( main.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( main.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( main.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( main.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( main.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( main.getSalesbillType() );
        ordSalesbillEntity.setReceiptType( main.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( main.getInvoiceType() );
        ordSalesbillEntity.setPriceMethod( main.getPriceMethod() );
        ordSalesbillEntity.setAmountWithTax( main.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( main.getAmountWithoutTax() );
        ordSalesbillEntity.setOriginAmount( main.getOriginAmount() );
        ordSalesbillEntity.setTaxAmount( main.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( main.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( main.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( main.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( main.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( main.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( main.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( main.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( main.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( main.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setOutterDiscountWithTax( main.getOutterDiscountWithTax() );
        ordSalesbillEntity.setOutterDiscountWithoutTax( main.getOutterDiscountWithoutTax() );
        ordSalesbillEntity.setInnerDiscountWithTax( main.getInnerDiscountWithTax() );
        ordSalesbillEntity.setInnerDiscountWithoutTax( main.getInnerDiscountWithoutTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithTax( main.getOutterPrepayAmountWithTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax( main.getOutterPrepayAmountWithoutTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithTax( main.getInnerPrepayAmountWithTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax( main.getInnerPrepayAmountWithoutTax() );
        ordSalesbillEntity.setCooperateFlag( main.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( main.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( main.getReceiveConfirmFlag() );
        ordSalesbillEntity.setMakeoutStatus( main.getMakeoutStatus() );
        ordSalesbillEntity.setStatus( main.getStatus() );
        ordSalesbillEntity.setModifyMark( main.getModifyMark() );
        ordSalesbillEntity.setCooperateModifyStatus( main.getCooperateModifyStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( main.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( main.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( main.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( main.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( main.getRedNotification() );
        ordSalesbillEntity.setCheckerName( main.getCheckerName() );
        ordSalesbillEntity.setCashierName( main.getCashierName() );
        ordSalesbillEntity.setInvoicerName( main.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( main.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( main.getReceiveUserTel() );
        // Audit fields keep the source's values. The copy's create and update time and user are
        // never refreshed here.
        ordSalesbillEntity.setCreateTime( main.getCreateTime() );
        ordSalesbillEntity.setCreateUser( main.getCreateUser() );
        ordSalesbillEntity.setUpdateTime( main.getUpdateTime() );
        ordSalesbillEntity.setUpdateUser( main.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( main.getSysOrgId() );
        // Delete token and status flags are copied unchanged. A copy of a deleted or inactive bill
        // keeps that state.
        ordSalesbillEntity.setDeleteToken( main.getDeleteToken() );
        ordSalesbillEntity.setUsingStatus( main.getUsingStatus() );
        ordSalesbillEntity.setCustomerNo( main.getCustomerNo() );
        ordSalesbillEntity.setAddressee( main.getAddressee() );
        ordSalesbillEntity.setAddresseeTel( main.getAddresseeTel() );
        ordSalesbillEntity.setAddresseeProvince( main.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeCity( main.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( main.getAddresseeCounty() );
        ordSalesbillEntity.setDirection( main.getDirection() );
        ordSalesbillEntity.setLogisticRemark( main.getLogisticRemark() );
        ordSalesbillEntity.setSellerTenantId( main.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( main.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( main.getRemark() );
        ordSalesbillEntity.setExt1( main.getExt1() );
        ordSalesbillEntity.setExt2( main.getExt2() );
        ordSalesbillEntity.setExt3( main.getExt3() );
        ordSalesbillEntity.setExt4( main.getExt4() );
        ordSalesbillEntity.setExt5( main.getExt5() );
        ordSalesbillEntity.setExt6( main.getExt6() );
        ordSalesbillEntity.setExt7( main.getExt7() );
        ordSalesbillEntity.setExt8( main.getExt8() );
        ordSalesbillEntity.setExt9( main.getExt9() );
        ordSalesbillEntity.setExt10( main.getExt10() );
        ordSalesbillEntity.setExt11( main.getExt11() );
        ordSalesbillEntity.setExt12( main.getExt12() );
        ordSalesbillEntity.setExt13( main.getExt13() );
        ordSalesbillEntity.setExt14( main.getExt14() );
        ordSalesbillEntity.setExt15( main.getExt15() );
        ordSalesbillEntity.setExt16( main.getExt16() );
        ordSalesbillEntity.setExt17( main.getExt17() );
        ordSalesbillEntity.setExt18( main.getExt18() );
        ordSalesbillEntity.setExt19( main.getExt19() );
        ordSalesbillEntity.setExt20( main.getExt20() );
        ordSalesbillEntity.setExt21( main.getExt21() );
        ordSalesbillEntity.setExt22( main.getExt22() );
        ordSalesbillEntity.setExt23( main.getExt23() );
        ordSalesbillEntity.setExt24( main.getExt24() );
        ordSalesbillEntity.setExt25( main.getExt25() );
        ordSalesbillEntity.setOperatorId( main.getOperatorId() );
        ordSalesbillEntity.setSellerTitleId( main.getSellerTitleId() );
        ordSalesbillEntity.setPurchaserTitleId( main.getPurchaserTitleId() );
        ordSalesbillEntity.setAuditStatus( main.getAuditStatus() );
        ordSalesbillEntity.setSystemOrigType( main.getSystemOrigType() );
        ordSalesbillEntity.setApplyInvalidFlag( main.getApplyInvalidFlag() );
        ordSalesbillEntity.setMatchStatus( main.getMatchStatus() );
        ordSalesbillEntity.setMakingReason( main.getMakingReason() );
        ordSalesbillEntity.setImportBatchNo( main.getImportBatchNo() );
        ordSalesbillEntity.setPosDate( main.getPosDate() );
        ordSalesbillEntity.setChannel( main.getChannel() );
        ordSalesbillEntity.setProcessRemark( main.getProcessRemark() );
        ordSalesbillEntity.setPurchaserType( main.getPurchaserType() );
        ordSalesbillEntity.setActive( main.getActive() );
        ordSalesbillEntity.setGeneration( main.getGeneration() );
        ordSalesbillEntity.setHasBalance( main.getHasBalance() );
        // The unique key is copied unchanged, so the source and the copy share the same key value.
        ordSalesbillEntity.setUniqueKey( main.getUniqueKey() );
        ordSalesbillEntity.setRootBizorderId( main.getRootBizorderId() );
        ordSalesbillEntity.setStates( main.getStates() );
        ordSalesbillEntity.setMappingEventId( main.getMappingEventId() );

        return ordSalesbillEntity;
    }

    /**
     * Returns a new item holding every listed property of the given bill item. Only
     * specialAdditions gets its own list, and the source is never modified.
     */
    @Override
    public BillItem copy(BillItem source) {
        // A null item yields null, not an empty item.
        if (source == null) {
            return null;
        }

        BillItem billItem = new BillItem();

        List<Map<String, String>> list = source.getSpecialAdditions();
        // A null list stays null on the copy rather than becoming an empty list. Callers must
        // still null-check the result.
        if ( list != null ) {
            // Only the outer list is new. The maps inside it are the same objects the source
            // holds, so changing a map's entries changes both items. Adding or removing list
            // entries on the copy leaves the source alone.
            billItem.setSpecialAdditions( new ArrayList<Map<String, String>>( list ) );
        }
        // The remaining properties are assigned by reference. Mutable values among them are shared
        // with the source item.
        billItem.setSplitCode( source.getSplitCode() );
        billItem.setInvoiceType( source.getInvoiceType() );
        billItem.setGoodsNoVer( source.getGoodsNoVer() );
        billItem.setGoodsId( source.getGoodsId() );
        billItem.setGoodsTaxcodeId( source.getGoodsTaxcodeId() );
        billItem.setSalesbillItemNo( source.getSalesbillItemNo() );
        billItem.setItemCode( source.getItemCode() );
        billItem.setItemName( source.getItemName() );
        billItem.setItemShortName( source.getItemShortName() );
        billItem.setItemSpec( source.getItemSpec() );
        billItem.setUnitPriceWithTax( source.getUnitPriceWithTax() );
        billItem.setUnitPrice( source.getUnitPrice() );
        billItem.setOutterDiscountWithTax( source.getOutterDiscountWithTax() );
        billItem.setOutterDiscountWithoutTax( source.getOutterDiscountWithoutTax() );
        billItem.setOutterDiscountTax( source.getOutterDiscountTax() );
        billItem.setInnerDiscountWithTax( source.getInnerDiscountWithTax() );
        billItem.setInnerDiscountWithoutTax( source.getInnerDiscountWithoutTax() );
        billItem.setInnerDiscountTax( source.getInnerDiscountTax() );
        billItem.setPrepayAmountWithTax( source.getPrepayAmountWithTax() );
        billItem.setPrepayAmountWithoutTax( source.getPrepayAmountWithoutTax() );
        billItem.setPrepayAmountTax( source.getPrepayAmountTax() );
        billItem.setQuantity( source.getQuantity() );
        billItem.setQuantityUnit( source.getQuantityUnit() );
        billItem.setAmountWithTax( source.getAmountWithTax() );
        billItem.setAmountWithoutTax( source.getAmountWithoutTax() );
        billItem.setTaxAmount( source.getTaxAmount() );
        billItem.setTaxRate( source.getTaxRate() );
        billItem.setTaxPre( source.getTaxPre() );
        billItem.setTaxPreCon( source.getTaxPreCon() );
        billItem.setZeroTax( source.getZeroTax() );
        // Deductions are assigned as-is, with no defensive copy like the one made for
        // specialAdditions.
        billItem.setDeductions( source.getDeductions() );
        billItem.setGoodsTaxNo( source.getGoodsTaxNo() );
        billItem.setTaxConvertCode( source.getTaxConvertCode() );
        billItem.setLargeCategoryName( source.getLargeCategoryName() );
        billItem.setMedianCategoryName( source.getMedianCategoryName() );
        billItem.setSmallCategoryName( source.getSmallCategoryName() );
        billItem.setExt1( source.getExt1() );
        billItem.setExt2( source.getExt2() );
        billItem.setExt3( source.getExt3() );
        billItem.setExt4( source.getExt4() );
        billItem.setExt5( source.getExt5() );
        billItem.setExt6( source.getExt6() );
        billItem.setExt7( source.getExt7() );
        billItem.setExt8( source.getExt8() );
        billItem.setExt9( source.getExt9() );
        billItem.setExt10( source.getExt10() );
        billItem.setExt11( source.getExt11() );
        billItem.setExt12( source.getExt12() );
        billItem.setExt13( source.getExt13() );
        billItem.setExt14( source.getExt14() );
        billItem.setExt15( source.getExt15() );
        billItem.setExt16( source.getExt16() );
        billItem.setExt17( source.getExt17() );
        billItem.setExt18( source.getExt18() );
        billItem.setExt19( source.getExt19() );
        billItem.setExt20( source.getExt20() );
        billItem.setRemark( source.getRemark() );
        billItem.setItemTypeCode( source.getItemTypeCode() );
        // The vehicle object is assigned by reference, not copied. Changes made through the copy's
        // getVehicleVo() are seen by the source item.
        billItem.setVehicleVo( source.getVehicleVo() );

        return billItem;
    }

}
