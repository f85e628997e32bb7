package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring bean implementing BillMapper. Each method copies values field by field from getter to
 * setter. Objects are passed by reference, not copied, so the source and the result share any
 * mutable field values.
 */
@Component
public class BillMapperImpl implements BillMapper {

    /**
     * Builds an interface-table entity from a sales bill. A null bill gives null rather than an
     * empty entity. Target fields with no matching line below keep whatever the new entity starts
     * with.
     */
    @Override
    public OrdSalesbillInterfaceEntity convertBillEntity2BillInterfaceEntity(OrdSalesbillEntity bill) {
        if ( bill == null ) {
            return null;
        }

        OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = new OrdSalesbillInterfaceEntity();

        // The id is carried over unchanged, so the interface entity has the same id as the bill it
        // came from.
        ordSalesbillInterfaceEntity.setId( bill.getId() );
        // The bill holds the import batch number as text, but the interface entity holds it as a
        // long. When it is null the target field is simply left unset.
        if ( bill.getImportBatchNo() != null ) {
            // Long.parseLong throws NumberFormatException on an empty string, surrounding spaces,
            // non-digit text or a value outside the long range. The whole conversion then fails
            // and no entity is returned. Example: "20240001" becomes 20240001L, while "" throws.
            ordSalesbillInterfaceEntity.setImportBatchNo( Long.parseLong( bill.getImportBatchNo() ) );
        }
        ordSalesbillInterfaceEntity.setProcessRemark( bill.getProcessRemark() );
        ordSalesbillInterfaceEntity.setSalesbillId( bill.getSalesbillId() );
        ordSalesbillInterfaceEntity.setSalesbillNo( bill.getSalesbillNo() );
        ordSalesbillInterfaceEntity.setSellerNo( bill.getSellerNo() );
        ordSalesbillInterfaceEntity.setSellerName( bill.getSellerName() );
        ordSalesbillInterfaceEntity.setSellerTaxNo( bill.getSellerTaxNo() );
        ordSalesbillInterfaceEntity.setSellerTel( bill.getSellerTel() );
        ordSalesbillInterfaceEntity.setSellerAddress( bill.getSellerAddress() );
        ordSalesbillInterfaceEntity.setSellerBankName( bill.getSellerBankName() );
        ordSalesbillInterfaceEntity.setSellerBankAccount( bill.getSellerBankAccount() );
        ordSalesbillInterfaceEntity.setSellerGroupId( bill.getSellerGroupId() );
        ordSalesbillInterfaceEntity.setSellerId( bill.getSellerId() );
        ordSalesbillInterfaceEntity.setPurchaserNo( bill.getPurchaserNo() );
        ordSalesbillInterfaceEntity.setPurchaserName( bill.getPurchaserName() );
        ordSalesbillInterfaceEntity.setPurchaserTaxNo( bill.getPurchaserTaxNo() );
        ordSalesbillInterfaceEntity.setPurchaserTel( bill.getPurchaserTel() );
        ordSalesbillInterfaceEntity.setPurchaserAddress( bill.getPurchaserAddress() );
        ordSalesbillInterfaceEntity.setPurchaserBankName( bill.getPurchaserBankName() );
        ordSalesbillInterfaceEntity.setPurchaserBankAccount( bill.getPurchaserBankAccount() );
        ordSalesbillInterfaceEntity.setPurchaserGroupId( bill.getPurchaserGroupId() );
        ordSalesbillInterfaceEntity.setPurchaserId( bill.getPurchaserId() );
        ordSalesbillInterfaceEntity.setBusinessBillType( bill.getBusinessBillType() );
        ordSalesbillInterfaceEntity.setTaxInvoiceSource( bill.getTaxInvoiceSource() );
        ordSalesbillInterfaceEntity.setSystemOrig( bill.getSystemOrig() );
        ordSalesbillInterfaceEntity.setSalesbillType( bill.getSalesbillType() );
        ordSalesbillInterfaceEntity.setReceiptType( bill.getReceiptType() );
        ordSalesbillInterfaceEntity.setInvoiceType( bill.getInvoiceType() );
        ordSalesbillInterfaceEntity.setPriceMethod( bill.getPriceMethod() );
        // Amount, tax, already-made, discount and prepay values are passed through as stored. No
        // totals are recomputed or checked against each other here.
        ordSalesbillInterfaceEntity.setAmountWithTax( bill.getAmountWithTax() );
        ordSalesbillInterfaceEntity.setAmountWithoutTax( bill.getAmountWithoutTax() );
        ordSalesbillInterfaceEntity.setTaxAmount( bill.getTaxAmount() );
        ordSalesbillInterfaceEntity.setAlreadyMakeAmountWithTax( bill.getAlreadyMakeAmountWithTax() );
        ordSalesbillInterfaceEntity.setAlreadyMakeAmountWithoutTax( bill.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillInterfaceEntity.setAlreadyMakeAmountTaxAmount( bill.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillInterfaceEntity.setDiscountWithTaxTotal( bill.getDiscountWithTaxTotal() );
        ordSalesbillInterfaceEntity.setDiscountWithoutTaxTotal( bill.getDiscountWithoutTaxTotal() );
        ordSalesbillInterfaceEntity.setDiscountTaxAmountTotal( bill.getDiscountTaxAmountTotal() );
        ordSalesbillInterfaceEntity.setOutterDiscountWithTax( bill.getOutterDiscountWithTax() );
        ordSalesbillInterfaceEntity.setOutterDiscountWithoutTax( bill.getOutterDiscountWithoutTax() );
        ordSalesbillInterfaceEntity.setInnerDiscountWithTax( bill.getInnerDiscountWithTax() );
        ordSalesbillInterfaceEntity.setInnerDiscountWithoutTax( bill.getInnerDiscountWithoutTax() );
        ordSalesbillInterfaceEntity.setOutterPrepayAmountWithTax( bill.getOutterPrepayAmountWithTax() );
        ordSalesbillInterfaceEntity.setOutterPrepayAmountWithoutTax( bill.getOutterPrepayAmountWithoutTax() );
        ordSalesbillInterfaceEntity.setInnerPrepayAmountWithTax( bill.getInnerPrepayAmountWithTax() );
        ordSalesbillInterfaceEntity.setInnerPrepayAmountWithoutTax( bill.getInnerPrepayAmountWithoutTax() );
        ordSalesbillInterfaceEntity.setCooperateFlag( bill.getCooperateFlag() );
        ordSalesbillInterfaceEntity.setUploadConfirmFlag( bill.getUploadConfirmFlag() );
        ordSalesbillInterfaceEntity.setReceiveConfirmFlag( bill.getReceiveConfirmFlag() );
        ordSalesbillInterfaceEntity.setStatus( bill.getStatus() );
        ordSalesbillInterfaceEntity.setCooperateModifyStatus( bill.getCooperateModifyStatus() );
        ordSalesbillInterfaceEntity.setOriginInvoiceNo( bill.getOriginInvoiceNo() );
        ordSalesbillInterfaceEntity.setOriginInvoiceCode( bill.getOriginInvoiceCode() );
        ordSalesbillInterfaceEntity.setOriginInvoiceType( bill.getOriginInvoiceType() );
        ordSalesbillInterfaceEntity.setOriginPaperDrawDate( bill.getOriginPaperDrawDate() );
        ordSalesbillInterfaceEntity.setRedNotification( bill.getRedNotification() );
        ordSalesbillInterfaceEntity.setCheckerName( bill.getCheckerName() );
        ordSalesbillInterfaceEntity.setCashierName( bill.getCashierName() );
        ordSalesbillInterfaceEntity.setInvoicerName( bill.getInvoicerName() );
        ordSalesbillInterfaceEntity.setReceiveUserEmail( bill.getReceiveUserEmail() );
        ordSalesbillInterfaceEntity.setReceiveUserTel( bill.getReceiveUserTel() );
        ordSalesbillInterfaceEntity.setCreateTime( bill.getCreateTime() );
        ordSalesbillInterfaceEntity.setCreateUser( bill.getCreateUser() );
        ordSalesbillInterfaceEntity.setUpdateTime( bill.getUpdateTime() );
        ordSalesbillInterfaceEntity.setUpdateUser( bill.getUpdateUser() );
        ordSalesbillInterfaceEntity.setSysOrgId( bill.getSysOrgId() );
        ordSalesbillInterfaceEntity.setUsingStatus( bill.getUsingStatus() );
        ordSalesbillInterfaceEntity.setCustomerNo( bill.getCustomerNo() );
        ordSalesbillInterfaceEntity.setAddressee( bill.getAddressee() );
        ordSalesbillInterfaceEntity.setAddresseeTel( bill.getAddresseeTel() );
        ordSalesbillInterfaceEntity.setAddresseeProvince( bill.getAddresseeProvince() );
        ordSalesbillInterfaceEntity.setAddresseeCity( bill.getAddresseeCity() );
        ordSalesbillInterfaceEntity.setAddresseeCounty( bill.getAddresseeCounty() );
        ordSalesbillInterfaceEntity.setDirection( bill.getDirection() );
        ordSalesbillInterfaceEntity.setLogisticRemark( bill.getLogisticRemark() );
        ordSalesbillInterfaceEntity.setSellerTenantId( bill.getSellerTenantId() );
        ordSalesbillInterfaceEntity.setPurchaserTenantId( bill.getPurchaserTenantId() );
        ordSalesbillInterfaceEntity.setRemark( bill.getRemark() );
        // Ext1 to Ext25 map one to one by number, so a value in ExtN always lands in ExtN.
        ordSalesbillInterfaceEntity.setExt1( bill.getExt1() );
        ordSalesbillInterfaceEntity.setExt2( bill.getExt2() );
        ordSalesbillInterfaceEntity.setExt3( bill.getExt3() );
        ordSalesbillInterfaceEntity.setExt4( bill.getExt4() );
        ordSalesbillInterfaceEntity.setExt5( bill.getExt5() );
        ordSalesbillInterfaceEntity.setExt6( bill.getExt6() );
        ordSalesbillInterfaceEntity.setExt7( bill.getExt7() );
        ordSalesbillInterfaceEntity.setExt8( bill.getExt8() );
        ordSalesbillInterfaceEntity.setExt9( bill.getExt9() );
        ordSalesbillInterfaceEntity.setExt10( bill.getExt10() );
        ordSalesbillInterfaceEntity.setExt11( bill.getExt11() );
        ordSalesbillInterfaceEntity.setExt12( bill.getExt12() );
        ordSalesbillInterfaceEntity.setExt13( bill.getExt13() );
        ordSalesbillInterfaceEntity.setExt14( bill.getExt14() );
        ordSalesbillInterfaceEntity.setExt15( bill.getExt15() );
        ordSalesbillInterfaceEntity.setExt16( bill.getExt16() );
        ordSalesbillInterfaceEntity.setExt17( bill.getExt17() );
        ordSalesbillInterfaceEntity.setExt18( bill.getExt18() );
        ordSalesbillInterfaceEntity.setExt19( bill.getExt19() );
        ordSalesbillInterfaceEntity.setExt20( bill.getExt20() );
        ordSalesbillInterfaceEntity.setExt21( bill.getExt21() );
        ordSalesbillInterfaceEntity.setExt22( bill.getExt22() );
        ordSalesbillInterfaceEntity.setExt23( bill.getExt23() );
        ordSalesbillInterfaceEntity.setExt24( bill.getExt24() );
        ordSalesbillInterfaceEntity.setExt25( bill.getExt25() );
        // Operator, title ids, making reason, purchaser type and channel come last. A field added
        // to both entities must also get its own line here, or it stays unset.
        ordSalesbillInterfaceEntity.setOperatorId( bill.getOperatorId() );
        ordSalesbillInterfaceEntity.setSellerTitleId( bill.getSellerTitleId() );
        ordSalesbillInterfaceEntity.setPurchaserTitleId( bill.getPurchaserTitleId() );
        ordSalesbillInterfaceEntity.setMakingReason( bill.getMakingReason() );
        ordSalesbillInterfaceEntity.setPurchaserType( bill.getPurchaserType() );
        ordSalesbillInterfaceEntity.setChannel( bill.getChannel() );

        return ordSalesbillInterfaceEntity;
    }

    /**
     * Builds a client-facing item view from a stored sales bill item. A null item gives null.
     */
    @Override
    public BillItemInfo convertBillItem2BillItemInfo(OrdSalesbillItemEntity ordSalesbillItemEntity) {
        if ( ordSalesbillItemEntity == null ) {
            return null;
        }

        BillItemInfo billItemInfo = new BillItemInfo();

        billItemInfo.setSalesbillItemId( ordSalesbillItemEntity.getSalesbillItemId() );
        billItemInfo.setLockFlag( ordSalesbillItemEntity.getLockFlag() );
        billItemInfo.setSalesbillId( ordSalesbillItemEntity.getSalesbillId() );
        billItemInfo.setSalesbillNo( ordSalesbillItemEntity.getSalesbillNo() );
        // The conversion runs the other way from the bill header: the item's batch number is
        // turned into text. When it is null the field stays unset rather than becoming the string
        // "null".
        if ( ordSalesbillItemEntity.getBatchNo() != null ) {
            // String.valueOf gives the plain decimal text. For example, a batch number of 42
            // becomes "42".
            billItemInfo.setBatchNo( String.valueOf( ordSalesbillItemEntity.getBatchNo() ) );
        }
        billItemInfo.setRuleId( ordSalesbillItemEntity.getRuleId() );
        billItemInfo.setSalesbillItemNo( ordSalesbillItemEntity.getSalesbillItemNo() );
        billItemInfo.setItemCode( ordSalesbillItemEntity.getItemCode() );
        billItemInfo.setItemName( ordSalesbillItemEntity.getItemName() );
        billItemInfo.setSplitCode( ordSalesbillItemEntity.getSplitCode() );
        billItemInfo.setItemTypeCode( ordSalesbillItemEntity.getItemTypeCode() );
        billItemInfo.setItemShortName( ordSalesbillItemEntity.getItemShortName() );
        billItemInfo.setItemSpec( ordSalesbillItemEntity.getItemSpec() );
        // Unit prices, discounts, prepay amounts, quantities and tax fields are copied as stored.
        // No rounding or recalculation happens in this mapping.
        billItemInfo.setUnitPriceWithTax( ordSalesbillItemEntity.getUnitPriceWithTax() );
        billItemInfo.setUnitPrice( ordSalesbillItemEntity.getUnitPrice() );
        billItemInfo.setOutterDiscountWithTax( ordSalesbillItemEntity.getOutterDiscountWithTax() );
        billItemInfo.setOutterDiscountWithoutTax( ordSalesbillItemEntity.getOutterDiscountWithoutTax() );
        billItemInfo.setOutterDiscountTax( ordSalesbillItemEntity.getOutterDiscountTax() );
        billItemInfo.setInnerDiscountWithTax( ordSalesbillItemEntity.getInnerDiscountWithTax() );
        billItemInfo.setInnerDiscountWithoutTax( ordSalesbillItemEntity.getInnerDiscountWithoutTax() );
        billItemInfo.setInnerDiscountTax( ordSalesbillItemEntity.getInnerDiscountTax() );
        billItemInfo.setOutterPrepayAmountWithTax( ordSalesbillItemEntity.getOutterPrepayAmountWithTax() );
        billItemInfo.setOutterPrepayAmountWithoutTax( ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax() );
        billItemInfo.setOutterPrepayAmountTax( ordSalesbillItemEntity.getOutterPrepayAmountTax() );
        billItemInfo.setInnerPrepayAmountWithTax( ordSalesbillItemEntity.getInnerPrepayAmountWithTax() );
        billItemInfo.setInnerPrepayAmountWithoutTax( ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax() );
        billItemInfo.setInnerPrepayAmountTax( ordSalesbillItemEntity.getInnerPrepayAmountTax() );
        billItemInfo.setQuantity( ordSalesbillItemEntity.getQuantity() );
        billItemInfo.setQuantityUnit( ordSalesbillItemEntity.getQuantityUnit() );
        billItemInfo.setAmountWithTax( ordSalesbillItemEntity.getAmountWithTax() );
        billItemInfo.setAmountWithoutTax( ordSalesbillItemEntity.getAmountWithoutTax() );
        billItemInfo.setTaxAmount( ordSalesbillItemEntity.getTaxAmount() );
        billItemInfo.setAlreadyAmountWithTax( ordSalesbillItemEntity.getAlreadyAmountWithTax() );
        billItemInfo.setAlreadyAmountWithoutTax( ordSalesbillItemEntity.getAlreadyAmountWithoutTax() );
        billItemInfo.setAlreadyTaxAmount( ordSalesbillItemEntity.getAlreadyTaxAmount() );
        billItemInfo.setTaxRate( ordSalesbillItemEntity.getTaxRate() );
        billItemInfo.setTaxPre( ordSalesbillItemEntity.getTaxPre() );
        billItemInfo.setTaxPreCon( ordSalesbillItemEntity.getTaxPreCon() );
        billItemInfo.setZeroTax( ordSalesbillItemEntity.getZeroTax() );
        billItemInfo.setDeductions( ordSalesbillItemEntity.getDeductions() );
        billItemInfo.setStatus( ordSalesbillItemEntity.getStatus() );
        billItemInfo.setGoodsTaxNo( ordSalesbillItemEntity.getGoodsTaxNo() );
        billItemInfo.setTaxConvertCode( ordSalesbillItemEntity.getTaxConvertCode() );
        billItemInfo.setLargeCategoryName( ordSalesbillItemEntity.getLargeCategoryName() );
        billItemInfo.setMedianCategoryName( ordSalesbillItemEntity.getMedianCategoryName() );
        billItemInfo.setSmallCategoryName( ordSalesbillItemEntity.getSmallCategoryName() );
        // Only Ext1 to Ext20 are copied for items. Each keeps its number, so ExtN maps to ExtN.
        billItemInfo.setExt1( ordSalesbillItemEntity.getExt1() );
        billItemInfo.setExt2( ordSalesbillItemEntity.getExt2() );
        billItemInfo.setExt3( ordSalesbillItemEntity.getExt3() );
        billItemInfo.setExt4( ordSalesbillItemEntity.getExt4() );
        billItemInfo.setExt5( ordSalesbillItemEntity.getExt5() );
        billItemInfo.setExt6( ordSalesbillItemEntity.getExt6() );
        billItemInfo.setExt7( ordSalesbillItemEntity.getExt7() );
        billItemInfo.setExt8( ordSalesbillItemEntity.getExt8() );
        billItemInfo.setExt9( ordSalesbillItemEntity.getExt9() );
        billItemInfo.setExt10( ordSalesbillItemEntity.getExt10() );
        billItemInfo.setExt11( ordSalesbillItemEntity.getExt11() );
        billItemInfo.setExt12( ordSalesbillItemEntity.getExt12() );
        billItemInfo.setExt13( ordSalesbillItemEntity.getExt13() );
        billItemInfo.setExt14( ordSalesbillItemEntity.getExt14() );
        billItemInfo.setExt15( ordSalesbillItemEntity.getExt15() );
        billItemInfo.setExt16( ordSalesbillItemEntity.getExt16() );
        billItemInfo.setExt17( ordSalesbillItemEntity.getExt17() );
        billItemInfo.setExt18( ordSalesbillItemEntity.getExt18() );
        billItemInfo.setExt19( ordSalesbillItemEntity.getExt19() );
        billItemInfo.setExt20( ordSalesbillItemEntity.getExt20() );
        // Origin and special item type are copied as-is after the ext fields.
        billItemInfo.setOrigin( ordSalesbillItemEntity.getOrigin() );
        billItemInfo.setSpecialItemType( ordSalesbillItemEntity.getSpecialItemType() );

        return billItemInfo;
    }

    /**
     * Converts a list of items in order, one output element per input element. A null list gives
     * null, and an empty list gives a new empty list.
     */
    @Override
    public List<BillItemInfo> convertBillItemList2BillItemInfoList(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList) {
        if ( ordSalesbillItemEntityList == null ) {
            return null;
        }

        // The list is presized to the source size because exactly that many elements are added.
        // The result is a new ArrayList that the caller may modify.
        List<BillItemInfo> list = new ArrayList<BillItemInfo>( ordSalesbillItemEntityList.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList ) {
            // A null element in the source becomes a null entry here, since the single-item
            // conversion returns null for it. The result keeps the same length and positions as
            // the input.
            list.add( convertBillItem2BillItemInfo( ordSalesbillItemEntity ) );
        }

        return list;
    }
}
