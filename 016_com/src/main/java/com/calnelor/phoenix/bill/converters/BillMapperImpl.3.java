package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring bean that implements BillMapper by copying properties one by one between bill and
 * bill-item entity types. Each getter's result goes straight to the same-named setter with no
 * conversion, defaulting or validation, so nulls and out-of-range amounts reach the target
 * unchanged.
 */
@Component
public class BillMapperImpl implements BillMapper {

    @Override
    public OrdSalesbillInterfaceItemEntity convertBillItem2BillItemInterfaceEntity(OrdSalesbillItemEntity ordSalesbillItemEntity) {
        // Null in gives null out instead of an exception. The list method relies on this to keep
        // null entries.
        if ( ordSalesbillItemEntity == null ) {
            return null;
        }

        OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity = new OrdSalesbillInterfaceItemEntity();

        // The item's own id is copied as-is, so the interface row ends up with the same id value
        // as the item row it was built from. Anything that saves both into a shared key space must
        // allow for that.
        ordSalesbillInterfaceItemEntity.setId( ordSalesbillItemEntity.getId() );
        ordSalesbillInterfaceItemEntity.setSpecialAdditionStr( ordSalesbillItemEntity.getSpecialAdditionStr() );
        ordSalesbillInterfaceItemEntity.setSalesbillItemId( ordSalesbillItemEntity.getSalesbillItemId() );
        ordSalesbillInterfaceItemEntity.setSalesbillItemNo( ordSalesbillItemEntity.getSalesbillItemNo() );
        ordSalesbillInterfaceItemEntity.setSalesbillId( ordSalesbillItemEntity.getSalesbillId() );
        ordSalesbillInterfaceItemEntity.setSalesbillNo( ordSalesbillItemEntity.getSalesbillNo() );
        ordSalesbillInterfaceItemEntity.setBusinessBillType( ordSalesbillItemEntity.getBusinessBillType() );
        ordSalesbillInterfaceItemEntity.setInvoiceType( ordSalesbillItemEntity.getInvoiceType() );
        ordSalesbillInterfaceItemEntity.setItemCode( ordSalesbillItemEntity.getItemCode() );
        ordSalesbillInterfaceItemEntity.setItemName( ordSalesbillItemEntity.getItemName() );
        ordSalesbillInterfaceItemEntity.setSplitCode( ordSalesbillItemEntity.getSplitCode() );
        ordSalesbillInterfaceItemEntity.setItemTypeCode( ordSalesbillItemEntity.getItemTypeCode() );
        ordSalesbillInterfaceItemEntity.setItemShortName( ordSalesbillItemEntity.getItemShortName() );
        ordSalesbillInterfaceItemEntity.setItemSpec( ordSalesbillItemEntity.getItemSpec() );
        // The tax-inclusive, tax-exclusive and tax parts of prices, discounts and prepayments are
        // copied independently. Nothing here checks that they agree, so the source must already be
        // consistent.
        ordSalesbillInterfaceItemEntity.setUnitPriceWithTax( ordSalesbillItemEntity.getUnitPriceWithTax() );
        ordSalesbillInterfaceItemEntity.setUnitPrice( ordSalesbillItemEntity.getUnitPrice() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountWithTax( ordSalesbillItemEntity.getOutterDiscountWithTax() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountWithoutTax( ordSalesbillItemEntity.getOutterDiscountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setOutterDiscountTax( ordSalesbillItemEntity.getOutterDiscountTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountWithTax( ordSalesbillItemEntity.getInnerDiscountWithTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountWithoutTax( ordSalesbillItemEntity.getInnerDiscountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setInnerDiscountTax( ordSalesbillItemEntity.getInnerDiscountTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountWithTax( ordSalesbillItemEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountWithoutTax( ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setOutterPrepayAmountTax( ordSalesbillItemEntity.getOutterPrepayAmountTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountWithTax( ordSalesbillItemEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountWithoutTax( ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setInnerPrepayAmountTax( ordSalesbillItemEntity.getInnerPrepayAmountTax() );
        ordSalesbillInterfaceItemEntity.setQuantity( ordSalesbillItemEntity.getQuantity() );
        ordSalesbillInterfaceItemEntity.setQuantityUnit( ordSalesbillItemEntity.getQuantityUnit() );
        ordSalesbillInterfaceItemEntity.setAmountWithTax( ordSalesbillItemEntity.getAmountWithTax() );
        ordSalesbillInterfaceItemEntity.setAmountWithoutTax( ordSalesbillItemEntity.getAmountWithoutTax() );
        ordSalesbillInterfaceItemEntity.setTaxAmount( ordSalesbillItemEntity.getTaxAmount() );
        ordSalesbillInterfaceItemEntity.setTaxRate( ordSalesbillItemEntity.getTaxRate() );
        ordSalesbillInterfaceItemEntity.setTaxPre( ordSalesbillItemEntity.getTaxPre() );
        ordSalesbillInterfaceItemEntity.setTaxPreCon( ordSalesbillItemEntity.getTaxPreCon() );
        ordSalesbillInterfaceItemEntity.setZeroTax( ordSalesbillItemEntity.getZeroTax() );
        ordSalesbillInterfaceItemEntity.setDeductions( ordSalesbillItemEntity.getDeductions() );
        ordSalesbillInterfaceItemEntity.setStatus( ordSalesbillItemEntity.getStatus() );
        ordSalesbillInterfaceItemEntity.setGoodsTaxNo( ordSalesbillItemEntity.getGoodsTaxNo() );
        ordSalesbillInterfaceItemEntity.setTaxConvertCode( ordSalesbillItemEntity.getTaxConvertCode() );
        ordSalesbillInterfaceItemEntity.setGoodsNoVer( ordSalesbillItemEntity.getGoodsNoVer() );
        ordSalesbillInterfaceItemEntity.setLargeCategoryName( ordSalesbillItemEntity.getLargeCategoryName() );
        ordSalesbillInterfaceItemEntity.setMedianCategoryName( ordSalesbillItemEntity.getMedianCategoryName() );
        ordSalesbillInterfaceItemEntity.setSmallCategoryName( ordSalesbillItemEntity.getSmallCategoryName() );
        ordSalesbillInterfaceItemEntity.setCustomerNo( ordSalesbillItemEntity.getCustomerNo() );
        ordSalesbillInterfaceItemEntity.setCreateTime( ordSalesbillItemEntity.getCreateTime() );
        ordSalesbillInterfaceItemEntity.setCreateUser( ordSalesbillItemEntity.getCreateUser() );
        ordSalesbillInterfaceItemEntity.setUpdateTime( ordSalesbillItemEntity.getUpdateTime() );
        ordSalesbillInterfaceItemEntity.setUpdateUser( ordSalesbillItemEntity.getUpdateUser() );
        ordSalesbillInterfaceItemEntity.setOrigin( ordSalesbillItemEntity.getOrigin() );
        ordSalesbillInterfaceItemEntity.setSellerTenantId( ordSalesbillItemEntity.getSellerTenantId() );
        ordSalesbillInterfaceItemEntity.setPurchaserTenantId( ordSalesbillItemEntity.getPurchaserTenantId() );
        ordSalesbillInterfaceItemEntity.setRemark( ordSalesbillItemEntity.getRemark() );
        // Only ext1 to ext20 are copied for items, while the bill mapping below copies ext1 to
        // ext25.
        ordSalesbillInterfaceItemEntity.setExt1( ordSalesbillItemEntity.getExt1() );
        ordSalesbillInterfaceItemEntity.setExt2( ordSalesbillItemEntity.getExt2() );
        ordSalesbillInterfaceItemEntity.setExt3( ordSalesbillItemEntity.getExt3() );
        ordSalesbillInterfaceItemEntity.setExt4( ordSalesbillItemEntity.getExt4() );
        ordSalesbillInterfaceItemEntity.setExt5( ordSalesbillItemEntity.getExt5() );
        ordSalesbillInterfaceItemEntity.setExt6( ordSalesbillItemEntity.getExt6() );
        ordSalesbillInterfaceItemEntity.setExt7( ordSalesbillItemEntity.getExt7() );
        ordSalesbillInterfaceItemEntity.setExt8( ordSalesbillItemEntity.getExt8() );
        ordSalesbillInterfaceItemEntity.setExt9( ordSalesbillItemEntity.getExt9() );
        ordSalesbillInterfaceItemEntity.setExt10( ordSalesbillItemEntity.getExt10() );
        ordSalesbillInterfaceItemEntity.setExt11( ordSalesbillItemEntity.getExt11() );
        ordSalesbillInterfaceItemEntity.setExt12( ordSalesbillItemEntity.getExt12() );
        ordSalesbillInterfaceItemEntity.setExt13( ordSalesbillItemEntity.getExt13() );
        ordSalesbillInterfaceItemEntity.setExt14( ordSalesbillItemEntity.getExt14() );
        ordSalesbillInterfaceItemEntity.setExt15( ordSalesbillItemEntity.getExt15() );
        ordSalesbillInterfaceItemEntity.setExt16( ordSalesbillItemEntity.getExt16() );
        ordSalesbillInterfaceItemEntity.setExt17( ordSalesbillItemEntity.getExt17() );
        ordSalesbillInterfaceItemEntity.setExt18( ordSalesbillItemEntity.getExt18() );
        ordSalesbillInterfaceItemEntity.setExt19( ordSalesbillItemEntity.getExt19() );
        ordSalesbillInterfaceItemEntity.setExt20( ordSalesbillItemEntity.getExt20() );
        ordSalesbillInterfaceItemEntity.setSpecialItemType( ordSalesbillItemEntity.getSpecialItemType() );

        return ordSalesbillInterfaceItemEntity;
    }

    @Override
    public List<OrdSalesbillInterfaceItemEntity> convertBillItemEntityList2BillInterfaceEntityList(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList) {
        // A null list yields null rather than an empty list, so callers must null-check the
        // result; an empty input list yields a new empty list.
        if ( ordSalesbillItemEntityList == null ) {
            return null;
        }

        // The list is presized to the input size because exactly one entry is added per input
        // element.
        List<OrdSalesbillInterfaceItemEntity> list = new ArrayList<OrdSalesbillInterfaceItemEntity>( ordSalesbillItemEntityList.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList ) {
            // A null element is passed through and comes back as a null entry, so the result
            // always has the same size and order as the input and nulls are not dropped.
            list.add( convertBillItem2BillItemInterfaceEntity( ordSalesbillItemEntity ) );
        }

        return list;
    }

    @Override
    public OrdSalesbillEntity convertAutoBillEntity2BillEntity(OrdAutoSalesbillEntity autoSalesbillEntity) {
        // Null in gives null out; callers must handle a null bill.
        if ( autoSalesbillEntity == null ) {
            return null;
        }

        // No setId call follows, so the result's id keeps whatever the no-arg constructor leaves
        // in it. Only salesbillId and salesbillNo carry the bill's identity across.
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        ordSalesbillEntity.setSalesbillId( autoSalesbillEntity.getSalesbillId() );
        ordSalesbillEntity.setSalesbillNo( autoSalesbillEntity.getSalesbillNo() );
        ordSalesbillEntity.setSellerNo( autoSalesbillEntity.getSellerNo() );
        ordSalesbillEntity.setSellerName( autoSalesbillEntity.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( autoSalesbillEntity.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( autoSalesbillEntity.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( autoSalesbillEntity.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( autoSalesbillEntity.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( autoSalesbillEntity.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( autoSalesbillEntity.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( autoSalesbillEntity.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( autoSalesbillEntity.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( autoSalesbillEntity.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( autoSalesbillEntity.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( autoSalesbillEntity.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( autoSalesbillEntity.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( autoSalesbillEntity.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( autoSalesbillEntity.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( autoSalesbillEntity.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( autoSalesbillEntity.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( autoSalesbillEntity.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( autoSalesbillEntity.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( autoSalesbillEntity.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( autoSalesbillEntity.getSalesbillType() );
        ordSalesbillEntity.setReceiptType( autoSalesbillEntity.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( autoSalesbillEntity.getInvoiceType() );
        ordSalesbillEntity.setPriceMethod( autoSalesbillEntity.getPriceMethod() );
        // Totals, already-made amounts, abandon/freeze amounts and discount totals are copied as
        // given and are not recomputed from items. Any inconsistency in the source is kept.
        ordSalesbillEntity.setAmountWithTax( autoSalesbillEntity.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( autoSalesbillEntity.getAmountWithoutTax() );
        ordSalesbillEntity.setTaxAmount( autoSalesbillEntity.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( autoSalesbillEntity.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( autoSalesbillEntity.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( autoSalesbillEntity.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( autoSalesbillEntity.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( autoSalesbillEntity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( autoSalesbillEntity.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( autoSalesbillEntity.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( autoSalesbillEntity.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( autoSalesbillEntity.getDiscountTaxAmountTotal() );
        // For the outer and inner discount and prepay groups, only the with-tax and without-tax
        // values are set here; no separate tax-part setter is called for them on the bill.
        ordSalesbillEntity.setOutterDiscountWithTax( autoSalesbillEntity.getOutterDiscountWithTax() );
        ordSalesbillEntity.setOutterDiscountWithoutTax( autoSalesbillEntity.getOutterDiscountWithoutTax() );
        ordSalesbillEntity.setInnerDiscountWithTax( autoSalesbillEntity.getInnerDiscountWithTax() );
        ordSalesbillEntity.setInnerDiscountWithoutTax( autoSalesbillEntity.getInnerDiscountWithoutTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithTax( autoSalesbillEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax( autoSalesbillEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithTax( autoSalesbillEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax( autoSalesbillEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillEntity.setCooperateFlag( autoSalesbillEntity.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( autoSalesbillEntity.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( autoSalesbillEntity.getReceiveConfirmFlag() );
        ordSalesbillEntity.setStatus( autoSalesbillEntity.getStatus() );
        ordSalesbillEntity.setModifyMark( autoSalesbillEntity.getModifyMark() );
        ordSalesbillEntity.setCooperateModifyStatus( autoSalesbillEntity.getCooperateModifyStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( autoSalesbillEntity.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( autoSalesbillEntity.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( autoSalesbillEntity.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( autoSalesbillEntity.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( autoSalesbillEntity.getRedNotification() );
        ordSalesbillEntity.setCheckerName( autoSalesbillEntity.getCheckerName() );
        ordSalesbillEntity.setCashierName( autoSalesbillEntity.getCashierName() );
        ordSalesbillEntity.setInvoicerName( autoSalesbillEntity.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( autoSalesbillEntity.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( autoSalesbillEntity.getReceiveUserTel() );
        // Create/update times and users are copied from the source rather than stamped here, so
        // the result carries the source's audit values.
        ordSalesbillEntity.setCreateTime( autoSalesbillEntity.getCreateTime() );
        ordSalesbillEntity.setCreateUser( autoSalesbillEntity.getCreateUser() );
        ordSalesbillEntity.setUpdateTime( autoSalesbillEntity.getUpdateTime() );
        ordSalesbillEntity.setUpdateUser( autoSalesbillEntity.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( autoSalesbillEntity.getSysOrgId() );
        // The delete token and using status are taken from the source unchanged, so the result's
        // soft-delete and usage state match the input.
        ordSalesbillEntity.setDeleteToken( autoSalesbillEntity.getDeleteToken() );
        ordSalesbillEntity.setUsingStatus( autoSalesbillEntity.getUsingStatus() );
        ordSalesbillEntity.setCustomerNo( autoSalesbillEntity.getCustomerNo() );
        ordSalesbillEntity.setAddressee( autoSalesbillEntity.getAddressee() );
        ordSalesbillEntity.setAddresseeTel( autoSalesbillEntity.getAddresseeTel() );
        ordSalesbillEntity.setAddresseeProvince( autoSalesbillEntity.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeCity( autoSalesbillEntity.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( autoSalesbillEntity.getAddresseeCounty() );
        ordSalesbillEntity.setDirection( autoSalesbillEntity.getDirection() );
        ordSalesbillEntity.setLogisticRemark( autoSalesbillEntity.getLogisticRemark() );
        ordSalesbillEntity.setSellerTenantId( autoSalesbillEntity.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( autoSalesbillEntity.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( autoSalesbillEntity.getRemark() );
        ordSalesbillEntity.setExt1( autoSalesbillEntity.getExt1() );
        ordSalesbillEntity.setExt2( autoSalesbillEntity.getExt2() );
        ordSalesbillEntity.setExt3( autoSalesbillEntity.getExt3() );
        ordSalesbillEntity.setExt4( autoSalesbillEntity.getExt4() );
        ordSalesbillEntity.setExt5( autoSalesbillEntity.getExt5() );
        ordSalesbillEntity.setExt6( autoSalesbillEntity.getExt6() );
        ordSalesbillEntity.setExt7( autoSalesbillEntity.getExt7() );
        ordSalesbillEntity.setExt8( autoSalesbillEntity.getExt8() );
        ordSalesbillEntity.setExt9( autoSalesbillEntity.getExt9() );
        ordSalesbillEntity.setExt10( autoSalesbillEntity.getExt10() );
        ordSalesbillEntity.setExt11( autoSalesbillEntity.getExt11() );
        ordSalesbillEntity.setExt12( autoSalesbillEntity.getExt12() );
        ordSalesbillEntity.setExt13( autoSalesbillEntity.getExt13() );
        ordSalesbillEntity.setExt14( autoSalesbillEntity.getExt14() );
        ordSalesbillEntity.setExt15( autoSalesbillEntity.getExt15() );
        ordSalesbillEntity.setExt16( autoSalesbillEntity.getExt16() );
        ordSalesbillEntity.setExt17( autoSalesbillEntity.getExt17() );
        ordSalesbillEntity.setExt18( autoSalesbillEntity.getExt18() );
        ordSalesbillEntity.setExt19( autoSalesbillEntity.getExt19() );
        ordSalesbillEntity.setExt20( autoSalesbillEntity.getExt20() );
        ordSalesbillEntity.setExt21( autoSalesbillEntity.getExt21() );
        ordSalesbillEntity.setExt22( autoSalesbillEntity.getExt22() );
        ordSalesbillEntity.setExt23( autoSalesbillEntity.getExt23() );
        ordSalesbillEntity.setExt24( autoSalesbillEntity.getExt24() );
        ordSalesbillEntity.setExt25( autoSalesbillEntity.getExt25() );
        ordSalesbillEntity.setSystemOrigType( autoSalesbillEntity.getSystemOrigType() );
        ordSalesbillEntity.setPurchaserType( autoSalesbillEntity.getPurchaserType() );

        return ordSalesbillEntity;
    }
}
