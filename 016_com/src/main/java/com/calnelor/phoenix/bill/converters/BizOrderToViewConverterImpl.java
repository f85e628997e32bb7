/*
 * Converts sales bill headers and their line items between three shapes: persistence entities,
 * client view objects and upload objects. The entity-to-view methods and their view-to-entity
 * counterparts copy each field through its getter and setter. On the way out, numeric status,
 * flag, user and channel fields are turned into strings; on the way back they are parsed with
 * Integer.parseInt or Long.parseLong. Each list method loops over its single-object method, so
 * null handling and parsing rules live only there. The two upload methods read from entities only
 * and carry a subset of the fields.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so callers receive it by injecting the BizOrderToViewConverter
 * interface. The class holds no fields, so repeated or interleaved calls never influence one
 * another's results and can come in any order.
 */
@Component
public class BizOrderToViewConverterImpl implements BizOrderToViewConverter
{

    /**
     * Maps each header entity through toOrdSalesbillVo, keeping order and size: a list of three
     * entities gives three views in the same positions. A null element becomes a null entry rather
     * than being skipped, because the element method returns null for it.
     */
    @Override
    public List<OrdSalesbillVO> toOrdSalesbillVoList( List<OrdSalesbillEntity> dataList )
    {
        // A null list returns null, not an empty list, so callers must null-check the result. An
        // empty list falls through and yields a new empty list.
        if ( dataList == null )
        {
            return null;
        }

        // Presized to the input size so appending never regrows the backing array. The returned
        // list is a separate object from the input list.
        List<OrdSalesbillVO> list = new ArrayList<OrdSalesbillVO>( dataList.size() );
        for ( OrdSalesbillEntity ordSalesbillEntity : dataList )
        {
            list.add( toOrdSalesbillVo( ordSalesbillEntity ) );
        }

        return list;
    }

    /**
     * Same contract as the header list method: a null list gives null, an empty list gives an
     * empty list, and each element, null included, goes through toOrdSalesbillItemVo in order.
     */
    @Override
    public List<OrdSalesbillItemVO> toOrdSalesbillItemVoList( List<OrdSalesbillItemEntity> dataList )
    {
        if ( dataList == null )
        {
            return null;
        }

        List<OrdSalesbillItemVO> list = new ArrayList<OrdSalesbillItemVO>( dataList.size() );
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : dataList )
        {
            list.add( toOrdSalesbillItemVo( ordSalesbillItemEntity ) );
        }

        return list;
    }

    /**
     * Builds a header view by copying every field from the entity. Most values move unchanged.
     * priceMethod, cooperateFlag, cooperateModifyStatus, uploadConfirmFlag, receiveConfirmFlag,
     * status, createUser, updateUser, usingStatus and channel become strings via String.valueOf;
     * for example, a status of 3 becomes "3". toOrdSalesbillEntity reverses these conversions, so
     * a header can round-trip through the view.
     */
    @Override
    public OrdSalesbillVO toOrdSalesbillVo( OrdSalesbillEntity entity )
    {
        // This guard lets the list method pass null elements through without a
        // NullPointerException.
        if ( entity == null )
        {
            return null;
        }

        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();

        ordSalesbillVO.setAbandonFreezeAmountWithTax( entity.getAbandonFreezeAmountWithTax() );
        ordSalesbillVO.setAbandonFreezeAmountWithoutTax( entity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillVO.setDiscountWithTaxTotal( entity.getDiscountWithTaxTotal() );
        ordSalesbillVO.setDiscountWithoutTaxTotal( entity.getDiscountWithoutTaxTotal() );
        ordSalesbillVO.setDiscountTaxAmountTotal( entity.getDiscountTaxAmountTotal() );
        // Identity, party and bank details are handed to the view's setters as the entity holds
        // them, null included, with no trimming or validation here.
        ordSalesbillVO.setSalesbillId( entity.getSalesbillId() );
        ordSalesbillVO.setSalesbillNo( entity.getSalesbillNo() );
        ordSalesbillVO.setOriginSalesbillNo( entity.getOriginSalesbillNo() );
        ordSalesbillVO.setSellerNo( entity.getSellerNo() );
        ordSalesbillVO.setSellerName( entity.getSellerName() );
        ordSalesbillVO.setSellerTaxNo( entity.getSellerTaxNo() );
        ordSalesbillVO.setSellerTel( entity.getSellerTel() );
        ordSalesbillVO.setSellerAddress( entity.getSellerAddress() );
        ordSalesbillVO.setSellerBankName( entity.getSellerBankName() );
        ordSalesbillVO.setSellerBankAccount( entity.getSellerBankAccount() );
        ordSalesbillVO.setSellerGroupId( entity.getSellerGroupId() );
        ordSalesbillVO.setSellerId( entity.getSellerId() );
        ordSalesbillVO.setPurchaserNo( entity.getPurchaserNo() );
        ordSalesbillVO.setPurchaserName( entity.getPurchaserName() );
        ordSalesbillVO.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
        ordSalesbillVO.setPurchaserTel( entity.getPurchaserTel() );
        ordSalesbillVO.setPurchaserAddress( entity.getPurchaserAddress() );
        ordSalesbillVO.setPurchaserBankName( entity.getPurchaserBankName() );
        ordSalesbillVO.setPurchaserBankAccount( entity.getPurchaserBankAccount() );
        ordSalesbillVO.setPurchaserGroupId( entity.getPurchaserGroupId() );
        ordSalesbillVO.setPurchaserId( entity.getPurchaserId() );
        ordSalesbillVO.setBusinessBillType( entity.getBusinessBillType() );
        ordSalesbillVO.setSystemOrig( entity.getSystemOrig() );
        ordSalesbillVO.setSystemOrigType( entity.getSystemOrigType() );
        ordSalesbillVO.setSalesbillType( entity.getSalesbillType() );
        ordSalesbillVO.setReceiptType( entity.getReceiptType() );
        ordSalesbillVO.setInvoiceType( entity.getInvoiceType() );
        // The null check matters because String.valueOf(Object) turns a null reference into the
        // text "null", which Integer.parseInt in the reverse method would reject. Skipping the
        // call leaves the view's priceMethod as the new object has it.
        if ( entity.getPriceMethod() != null )
        {
            // A priceMethod of 1 becomes "1" here, and toOrdSalesbillEntity parses it back to 1.
            ordSalesbillVO.setPriceMethod( String.valueOf( entity.getPriceMethod() ) );
        }
        // The amounts are copied, not derived: amountWithTax, amountWithoutTax and taxAmount are
        // not recomputed or checked against each other. A mismatch in the entity therefore reaches
        // the view unchanged.
        ordSalesbillVO.setAmountWithTax( entity.getAmountWithTax() );
        ordSalesbillVO.setAmountWithoutTax( entity.getAmountWithoutTax() );
        ordSalesbillVO.setOriginAmount( entity.getOriginAmount() );
        ordSalesbillVO.setTaxAmount( entity.getTaxAmount() );
        ordSalesbillVO.setAlreadyMakeAmountWithTax( entity.getAlreadyMakeAmountWithTax() );
        ordSalesbillVO.setAlreadyMakeAmountWithoutTax( entity.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillVO.setAlreadyMakeAmountTaxAmount( entity.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillVO.setAbandonFreezeAmountTaxAmount( entity.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillVO.setOutterDiscountWithTax( entity.getOutterDiscountWithTax() );
        ordSalesbillVO.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax() );
        ordSalesbillVO.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
        ordSalesbillVO.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
        ordSalesbillVO.setOutterPrepayAmountWithTax( entity.getOutterPrepayAmountWithTax() );
        ordSalesbillVO.setOutterPrepayAmountWithoutTax( entity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillVO.setInnerPrepayAmountWithTax( entity.getInnerPrepayAmountWithTax() );
        ordSalesbillVO.setInnerPrepayAmountWithoutTax( entity.getInnerPrepayAmountWithoutTax() );
        // The same null-guarded string conversion as priceMethod is applied to cooperateFlag and
        // the three flags below. Each absent value stays unset in the view instead of becoming
        // "null".
        if ( entity.getCooperateFlag() != null )
        {
            ordSalesbillVO.setCooperateFlag( String.valueOf( entity.getCooperateFlag() ) );
        }
       
        
        if (entity.getCooperateModifyStatus() != null) {
        	ordSalesbillVO.setCooperateModifyStatus(String.valueOf(entity.getCooperateModifyStatus()));
        }
        
        if (entity.getUploadConfirmFlag() != null) {
        	ordSalesbillVO.setUploadConfirmFlag(String.valueOf(entity.getUploadConfirmFlag()));
        }
        if (entity.getReceiveConfirmFlag() != null) {
        	ordSalesbillVO.setReceiveConfirmFlag(String.valueOf(entity.getReceiveConfirmFlag()));
          }
        // Only null is tested, so a status of 0 still converts to "0" and is kept.
        if ( entity.getStatus() != null )
        {
            ordSalesbillVO.setStatus( String.valueOf(entity.getStatus()) );
        }
        // modifyMark and the original-invoice and notification fields below are passed without
        // String.valueOf, so each setter takes the entity getter's type directly.
        ordSalesbillVO.setModifyMark( entity.getModifyMark() );
        ordSalesbillVO.setOriginInvoiceNo( entity.getOriginInvoiceNo() );
        ordSalesbillVO.setOriginInvoiceCode( entity.getOriginInvoiceCode() );
        ordSalesbillVO.setOriginInvoiceType( entity.getOriginInvoiceType() );
        ordSalesbillVO.setOriginPaperDrawDate( entity.getOriginPaperDrawDate() );
        ordSalesbillVO.setRedNotification( entity.getRedNotification() );
        ordSalesbillVO.setCheckerName( entity.getCheckerName() );
        ordSalesbillVO.setCashierName( entity.getCashierName() );
        ordSalesbillVO.setInvoicerName( entity.getInvoicerName() );
        ordSalesbillVO.setReceiveUserEmail( entity.getReceiveUserEmail() );
        ordSalesbillVO.setReceiveUserTel( entity.getReceiveUserTel() );
        // createTime and updateTime go across unchanged. The user ids beside them are stringified:
        // a createUser of 10001 becomes "10001", which the reverse method reads back with
        // Long.parseLong.
        ordSalesbillVO.setCreateTime( entity.getCreateTime() );
        if ( entity.getCreateUser() != null )
        {
            ordSalesbillVO.setCreateUser( String.valueOf(entity.getCreateUser() ));
        }
        ordSalesbillVO.setUpdateTime( entity.getUpdateTime() );
        if ( entity.getUpdateUser() != null )
        {
            ordSalesbillVO.setUpdateUser( String.valueOf(entity.getUpdateUser() ));
        }
        ordSalesbillVO.setSysOrgId( entity.getSysOrgId() );
        ordSalesbillVO.setDeleteToken( entity.getDeleteToken() );
        // usingStatus follows the same null-guarded rule. convertToUploadBillMain, by contrast,
        // passes this field on in its numeric form.
        if ( entity.getUsingStatus() != null )
        {
            ordSalesbillVO.setUsingStatus( String.valueOf(entity.getUsingStatus() ));
        }
        // Customer number, addressee and logistics details are straight copies, as are the tenant
        // ids below.
        ordSalesbillVO.setCustomerNo( entity.getCustomerNo() );
        ordSalesbillVO.setAddressee( entity.getAddressee() );
        ordSalesbillVO.setAddresseeTel( entity.getAddresseeTel() );
        ordSalesbillVO.setAddresseeProvince( entity.getAddresseeProvince() );
        ordSalesbillVO.setAddresseeCity( entity.getAddresseeCity() );
        ordSalesbillVO.setAddresseeCounty( entity.getAddresseeCounty() );
        ordSalesbillVO.setDirection( entity.getDirection() );
        ordSalesbillVO.setLogisticRemark( entity.getLogisticRemark() );
        ordSalesbillVO.setSellerTenantId( entity.getSellerTenantId() );
        ordSalesbillVO.setPurchaserTenantId( entity.getPurchaserTenantId() );
        // All twenty-five ext fields are copied one to one by number. The item mappings further
        // down stop at ext20.
        ordSalesbillVO.setExt1( entity.getExt1() );
        ordSalesbillVO.setExt2( entity.getExt2() );
        ordSalesbillVO.setExt3( entity.getExt3() );
        ordSalesbillVO.setExt4( entity.getExt4() );
        ordSalesbillVO.setExt5( entity.getExt5() );
        ordSalesbillVO.setExt6( entity.getExt6() );
        ordSalesbillVO.setExt7( entity.getExt7() );
        ordSalesbillVO.setExt8( entity.getExt8() );
        ordSalesbillVO.setExt9( entity.getExt9() );
        ordSalesbillVO.setExt10( entity.getExt10() );
        ordSalesbillVO.setExt11( entity.getExt11() );
        ordSalesbillVO.setExt12( entity.getExt12() );
        ordSalesbillVO.setExt13( entity.getExt13() );
        ordSalesbillVO.setExt14( entity.getExt14() );
        ordSalesbillVO.setExt15( entity.getExt15() );
        ordSalesbillVO.setExt16( entity.getExt16() );
        ordSalesbillVO.setExt17( entity.getExt17() );
        ordSalesbillVO.setExt18( entity.getExt18() );
        ordSalesbillVO.setExt19( entity.getExt19() );
        ordSalesbillVO.setExt20( entity.getExt20() );
        ordSalesbillVO.setExt21( entity.getExt21() );
        ordSalesbillVO.setExt22( entity.getExt22() );
        ordSalesbillVO.setExt23( entity.getExt23() );
        ordSalesbillVO.setExt24( entity.getExt24() );
        ordSalesbillVO.setExt25( entity.getExt25() );
        ordSalesbillVO.setRemark( entity.getRemark() );

        // makeoutStatus, auditStatus, applyInvalidFlag, matchStatus, makingReason and
        // taxInvoiceSource are assigned without conversion, unlike status above, so entity and
        // view share their types.
        ordSalesbillVO.setMakeoutStatus(entity.getMakeoutStatus());

        ordSalesbillVO.setAuditStatus(entity.getAuditStatus());
        
        ordSalesbillVO.setApplyInvalidFlag(entity.getApplyInvalidFlag());
        
        ordSalesbillVO.setMatchStatus(entity.getMatchStatus());
        
        ordSalesbillVO.setMakingReason(entity.getMakingReason());
        
        ordSalesbillVO.setTaxInvoiceSource(entity.getTaxInvoiceSource());
        
        // channel is stringified only when present: 5 becomes "5". The reverse method parses it
        // with Long.parseLong, so any string a caller puts here must be a decimal within the long
        // range.
        if(entity.getChannel() != null){
        	ordSalesbillVO.setChannel(String.valueOf(entity.getChannel()));
        }
        
        ordSalesbillVO.setProcessRemark(entity.getProcessRemark());

        // generation and purchaserType are plain copies. They are set after channel, but none of
        // these steps reads the view, so their position has no effect.
        ordSalesbillVO.setGeneration(entity.getGeneration());
        
        ordSalesbillVO.setPurchaserType(entity.getPurchaserType());
        return ordSalesbillVO;
    }

    /**
     * Builds an item view from an item entity. Money, quantity, tax and category fields move
     * unchanged; status, createUser, updateUser and origin become strings only when non-null. It
     * returns null for a null entity, which the item list method relies on to keep null elements
     * in place.
     */
    @Override
    public OrdSalesbillItemVO toOrdSalesbillItemVo( OrdSalesbillItemEntity entity )
    {
        if ( entity == null )
        {
            return null;
        }

        OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();

        ordSalesbillItemVO.setAlreadyAmountWithTax( entity.getAlreadyAmountWithTax() );
        ordSalesbillItemVO.setAlreadyAmountWithoutTax( entity.getAlreadyAmountWithoutTax() );
        ordSalesbillItemVO.setAlreadyTaxAmount( entity.getAlreadyTaxAmount() );
        // Both the item's own id and its salesbillId are copied, so the view keeps both values
        // exactly as the entity held them.
        ordSalesbillItemVO.setSalesbillItemId( entity.getSalesbillItemId() );
        ordSalesbillItemVO.setSalesbillId( entity.getSalesbillId() );
        ordSalesbillItemVO.setSalesbillItemNo( entity.getSalesbillItemNo() );
        ordSalesbillItemVO.setInvoiceType( entity.getInvoiceType() );
        ordSalesbillItemVO.setItemCode( entity.getItemCode() );
        ordSalesbillItemVO.setItemName( entity.getItemName() );
        ordSalesbillItemVO.setSplitCode( entity.getSplitCode() );
        ordSalesbillItemVO.setItemTypeCode( entity.getItemTypeCode() );
        ordSalesbillItemVO.setItemShortName( entity.getItemShortName() );
        ordSalesbillItemVO.setItemSpec( entity.getItemSpec() );
        // Unit prices and the outer and inner discount and prepayment splits, each with its
        // with-tax, without-tax and tax part, are copied without any arithmetic.
        ordSalesbillItemVO.setUnitPriceWithTax( entity.getUnitPriceWithTax() );
        ordSalesbillItemVO.setUnitPrice( entity.getUnitPrice() );
        ordSalesbillItemVO.setOutterDiscountWithTax( entity.getOutterDiscountWithTax() );
        ordSalesbillItemVO.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax() );
        ordSalesbillItemVO.setOutterDiscountTax( entity.getOutterDiscountTax() );
        ordSalesbillItemVO.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
        ordSalesbillItemVO.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
        ordSalesbillItemVO.setInnerDiscountTax( entity.getInnerDiscountTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithTax( entity.getOutterPrepayAmountWithTax() );
        ordSalesbillItemVO.setOutterPrepayAmountWithoutTax( entity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setOutterPrepayAmountTax( entity.getOutterPrepayAmountTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithTax( entity.getInnerPrepayAmountWithTax() );
        ordSalesbillItemVO.setInnerPrepayAmountWithoutTax( entity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemVO.setInnerPrepayAmountTax( entity.getInnerPrepayAmountTax() );
        // No figure is derived here. For example, a quantity of 2 and a unitPriceWithTax of 5 do
        // not produce an amountWithTax of 10; the stored amountWithTax is passed on as it is.
        ordSalesbillItemVO.setQuantity( entity.getQuantity() );
        ordSalesbillItemVO.setQuantityUnit( entity.getQuantityUnit() );
        ordSalesbillItemVO.setAmountWithTax( entity.getAmountWithTax() );
        ordSalesbillItemVO.setAmountWithoutTax( entity.getAmountWithoutTax() );
        ordSalesbillItemVO.setTaxAmount( entity.getTaxAmount() );
        // taxRate, taxPre, taxPreCon, zeroTax and deductions move unchanged, so no rate is
        // normalised or range-checked in this method.
        ordSalesbillItemVO.setTaxRate( entity.getTaxRate() );
        ordSalesbillItemVO.setTaxPre( entity.getTaxPre() );
        ordSalesbillItemVO.setTaxPreCon( entity.getTaxPreCon() );
        ordSalesbillItemVO.setZeroTax( entity.getZeroTax() );
        ordSalesbillItemVO.setDeductions( entity.getDeductions() );
        // Item status is stringified only when present: 0 becomes "0", and null leaves the view's
        // status unset.
        if ( entity.getStatus() != null )
        {
            ordSalesbillItemVO.setStatus( String.valueOf(entity.getStatus() ));
        }
        ordSalesbillItemVO.setModifyMark( entity.getModifyMark() );
        ordSalesbillItemVO.setGoodsTaxNo( entity.getGoodsTaxNo() );
        ordSalesbillItemVO.setTaxConvertCode( entity.getTaxConvertCode() );
        ordSalesbillItemVO.setLargeCategoryName( entity.getLargeCategoryName() );
        ordSalesbillItemVO.setMedianCategoryName( entity.getMedianCategoryName() );
        ordSalesbillItemVO.setSmallCategoryName( entity.getSmallCategoryName() );
        ordSalesbillItemVO.setCreateTime( entity.getCreateTime() );
        // The user ids are stringified like the header's, for example 10001 becomes "10001", and
        // are parsed back with Long.parseLong in toOrdSalesbillItemEntity.
        if ( entity.getCreateUser() != null )
        {
            ordSalesbillItemVO.setCreateUser( String.valueOf(entity.getCreateUser() ));
        }
        ordSalesbillItemVO.setUpdateTime( entity.getUpdateTime() );
        ordSalesbillItemVO.setRemark( entity.getRemark() );
        if ( entity.getUpdateUser() != null )
        {
            ordSalesbillItemVO.setUpdateUser( String.valueOf(entity.getUpdateUser() ));
        }
        // origin is numeric on the entity and a string on the view, so 2 becomes "2".
        // convertToUploadBillItems passes the entity's origin through without this conversion.
        if ( entity.getOrigin() != null )
        {
            ordSalesbillItemVO.setOrigin( String.valueOf(entity.getOrigin() ));
        }
        // Only ext1 to ext20 exist in this mapping. The ext4 and ext5 assignments are swapped in
        // order, but each writes its own field.
        ordSalesbillItemVO.setExt1( entity.getExt1() );
        ordSalesbillItemVO.setExt2( entity.getExt2() );
        ordSalesbillItemVO.setExt3( entity.getExt3() );
        ordSalesbillItemVO.setExt5( entity.getExt5() );
        ordSalesbillItemVO.setExt4( entity.getExt4() );
        ordSalesbillItemVO.setExt6( entity.getExt6() );
        ordSalesbillItemVO.setExt7( entity.getExt7() );
        ordSalesbillItemVO.setExt8( entity.getExt8() );
        ordSalesbillItemVO.setExt9( entity.getExt9() );
        ordSalesbillItemVO.setExt10( entity.getExt10() );
        ordSalesbillItemVO.setExt11( entity.getExt11() );
        ordSalesbillItemVO.setExt12( entity.getExt12() );
        ordSalesbillItemVO.setExt13( entity.getExt13() );
        ordSalesbillItemVO.setExt14( entity.getExt14() );
        ordSalesbillItemVO.setExt15( entity.getExt15() );
        ordSalesbillItemVO.setExt16( entity.getExt16() );
        ordSalesbillItemVO.setExt17( entity.getExt17() );
        ordSalesbillItemVO.setExt18( entity.getExt18() );
        ordSalesbillItemVO.setExt19( entity.getExt19() );
        ordSalesbillItemVO.setExt20( entity.getExt20() );
        // goodsNoVer, salesbillNo, the abandon-freeze amounts, specialItemType and batchNo are
        // plain copies appended after the ext fields.
        ordSalesbillItemVO.setGoodsNoVer( entity.getGoodsNoVer() );

        ordSalesbillItemVO.setSalesbillNo(entity.getSalesbillNo());

        ordSalesbillItemVO.setAbandonFreezeAmountWithTax(entity.getAbandonFreezeAmountWithTax());

        ordSalesbillItemVO.setAbandonFreezeAmountWithoutTax(entity.getAbandonFreezeAmountWithoutTax());

        ordSalesbillItemVO.setAbandonFreezeAmountTaxAmount(entity.getAbandonFreezeAmountTaxAmount());
        
        ordSalesbillItemVO.setSpecialItemType(entity.getSpecialItemType());
        
        ordSalesbillItemVO.setBatchNo(entity.getBatchNo());
        return ordSalesbillItemVO;
    }

    /**
     * Reverse of toOrdSalesbillVoList, with the same null, empty and size rules. A
     * NumberFormatException thrown while parsing any element propagates out of the loop, so the
     * caller receives no partial list.
     */
    @Override
    public List<OrdSalesbillEntity> toOrdSalesbillEntitylList( List<OrdSalesbillVO> dataList )
    {
        if ( dataList == null )
        {
            return null;
        }

        List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( dataList.size() );
        for ( OrdSalesbillVO ordSalesbillVO : dataList )
        {
            list.add( toOrdSalesbillEntity( ordSalesbillVO ) );
        }

        return list;
    }

    /**
     * Same as the header list method, delegating to toOrdSalesbillItemEntity. A bad numeric string
     * in any item aborts the whole list.
     */
    @Override
    public List<OrdSalesbillItemEntity> toOrdSalesbillItemEntitylList( List<OrdSalesbillItemVO> dataList )
    {
        if ( dataList == null )
        {
            return null;
        }

        List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( dataList.size() );
        for ( OrdSalesbillItemVO ordSalesbillItemVO : dataList )
        {
            list.add( toOrdSalesbillItemEntity( ordSalesbillItemVO ) );
        }

        return list;
    }

    /**
     * Builds a header entity from a view; the parameter, though named entity, is the view.
     * priceMethod, the cooperate, upload and receive flags, status, cooperateModifyStatus and
     * usingStatus are parsed with Integer.parseInt, while createUser, updateUser and channel use
     * Long.parseLong. A null string leaves the field unset. Any other string must be a plain
     * decimal in range, or the method throws NumberFormatException and returns nothing.
     */
    @Override
    public OrdSalesbillEntity toOrdSalesbillEntity( OrdSalesbillVO entity )
    {
        if ( entity == null )
        {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The ids are copied from the view, so a view carrying an existing salesbillId produces an
        // entity with that same id.
        ordSalesbillEntity.setSalesbillId( entity.getSalesbillId() );
        ordSalesbillEntity.setSalesbillNo( entity.getSalesbillNo() );
        ordSalesbillEntity.setOriginSalesbillNo( entity.getOriginSalesbillNo() );
        ordSalesbillEntity.setSellerNo( entity.getSellerNo() );
        ordSalesbillEntity.setSellerName( entity.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( entity.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( entity.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( entity.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( entity.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( entity.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( entity.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( entity.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( entity.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( entity.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( entity.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( entity.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( entity.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( entity.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( entity.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( entity.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( entity.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( entity.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( entity.getSalesbillType() );
        ordSalesbillEntity.setReceiptType( entity.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( entity.getInvoiceType() );
        // "2" parses to 2. "2.0", "2" with a leading space, and "3000000000", which is above
        // Integer.MAX_VALUE (2147483647), all throw NumberFormatException.
        if ( entity.getPriceMethod() != null )
        {
            ordSalesbillEntity.setPriceMethod( Integer.parseInt( entity.getPriceMethod() ) );
        }
        ordSalesbillEntity.setAmountWithTax( entity.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( entity.getAmountWithoutTax() );
        ordSalesbillEntity.setOriginAmount( entity.getOriginAmount() );
        ordSalesbillEntity.setTaxAmount( entity.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( entity.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( entity.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( entity.getAlreadyMakeAmountTaxAmount() );
        // The abandon-freeze and discount totals are copied as-is, matching the forward mapping.
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( entity.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( entity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( entity.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( entity.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( entity.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( entity.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setOutterDiscountWithTax( entity.getOutterDiscountWithTax() );
        ordSalesbillEntity.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax() );
        ordSalesbillEntity.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
        ordSalesbillEntity.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithTax( entity.getOutterPrepayAmountWithTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax( entity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithTax( entity.getInnerPrepayAmountWithTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax( entity.getInnerPrepayAmountWithoutTax() );
        // The flags are parsed only when non-null: "1" becomes 1, while a value such as "true"
        // throws NumberFormatException.
        if ( entity.getCooperateFlag() != null )
        {
            ordSalesbillEntity.setCooperateFlag( Integer.parseInt( entity.getCooperateFlag() ) );
        }
       
        
        if (entity.getUploadConfirmFlag() != null) {
        	ordSalesbillEntity.setUploadConfirmFlag(Integer.parseInt(entity.getUploadConfirmFlag()));
        }
        if (entity.getReceiveConfirmFlag() != null) {
        	ordSalesbillEntity.setReceiveConfirmFlag(Integer.parseInt(entity.getReceiveConfirmFlag()));
          }
       
        // makeoutStatus needs no parsing because the view already holds it in the entity's type.
        ordSalesbillEntity.setMakeoutStatus( entity.getMakeoutStatus() );
        // A status of "0" parses to 0. Since toOrdSalesbillVo produced this string from the
        // entity's number, a round trip returns the original value.
        if ( entity.getStatus() != null )
        {
            ordSalesbillEntity.setStatus(Integer.parseInt(entity.getStatus()) );
        }
        ordSalesbillEntity.setModifyMark( entity.getModifyMark() );
        
        // cooperateModifyStatus is parsed after modifyMark here, but earlier in the forward
        // method; each setter writes its own field, so the order does not matter.
        if(entity.getCooperateModifyStatus() != null) {
        	ordSalesbillEntity.setCooperateModifyStatus(Integer.parseInt(entity.getCooperateModifyStatus()));
        }
        
        ordSalesbillEntity.setOriginInvoiceNo( entity.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( entity.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( entity.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( entity.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( entity.getRedNotification() );
        ordSalesbillEntity.setCheckerName( entity.getCheckerName() );
        ordSalesbillEntity.setCashierName( entity.getCashierName() );
        ordSalesbillEntity.setInvoicerName( entity.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( entity.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( entity.getReceiveUserTel() );
        ordSalesbillEntity.setCreateTime( entity.getCreateTime() );
        // "10001" parses to 10001L. Anything above Long.MAX_VALUE (9223372036854775807), or
        // containing a non-digit other than a leading sign, throws.
        if ( entity.getCreateUser() != null )
        {
            ordSalesbillEntity.setCreateUser( Long.parseLong( entity.getCreateUser() ) );
        }
        ordSalesbillEntity.setUpdateTime( entity.getUpdateTime() );
        if ( entity.getUpdateUser() != null )
        {
            ordSalesbillEntity.setUpdateUser( Long.parseLong( entity.getUpdateUser() ) );
        }
        ordSalesbillEntity.setSysOrgId( entity.getSysOrgId() );
        ordSalesbillEntity.setDeleteToken( entity.getDeleteToken() );
        // usingStatus must fit in an int, the same range rule as status.
        if ( entity.getUsingStatus() != null )
        {
            ordSalesbillEntity.setUsingStatus( Integer.parseInt( entity.getUsingStatus() ) );
        }
        ordSalesbillEntity.setCustomerNo( entity.getCustomerNo() );
        ordSalesbillEntity.setAddressee( entity.getAddressee() );
        ordSalesbillEntity.setAddresseeTel( entity.getAddresseeTel() );
        ordSalesbillEntity.setAddresseeProvince( entity.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeCity( entity.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( entity.getAddresseeCounty() );
        ordSalesbillEntity.setDirection( entity.getDirection() );
        ordSalesbillEntity.setLogisticRemark( entity.getLogisticRemark() );
        ordSalesbillEntity.setSellerTenantId( entity.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( entity.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( entity.getRemark() );
        // All twenty-five ext fields are copied back, mirroring toOrdSalesbillVo.
        ordSalesbillEntity.setExt1( entity.getExt1() );
        ordSalesbillEntity.setExt2( entity.getExt2() );
        ordSalesbillEntity.setExt3( entity.getExt3() );
        ordSalesbillEntity.setExt4( entity.getExt4() );
        ordSalesbillEntity.setExt5( entity.getExt5() );
        ordSalesbillEntity.setExt6( entity.getExt6() );
        ordSalesbillEntity.setExt7( entity.getExt7() );
        ordSalesbillEntity.setExt8( entity.getExt8() );
        ordSalesbillEntity.setExt9( entity.getExt9() );
        ordSalesbillEntity.setExt10( entity.getExt10() );
        ordSalesbillEntity.setExt11( entity.getExt11() );
        ordSalesbillEntity.setExt12( entity.getExt12() );
        ordSalesbillEntity.setExt13( entity.getExt13() );
        ordSalesbillEntity.setExt14( entity.getExt14() );
        ordSalesbillEntity.setExt15( entity.getExt15() );
        ordSalesbillEntity.setExt16( entity.getExt16() );
        ordSalesbillEntity.setExt17( entity.getExt17() );
        ordSalesbillEntity.setExt18( entity.getExt18() );
        ordSalesbillEntity.setExt19( entity.getExt19() );
        ordSalesbillEntity.setExt20( entity.getExt20() );
        ordSalesbillEntity.setExt21( entity.getExt21() );
        ordSalesbillEntity.setExt22( entity.getExt22() );
        ordSalesbillEntity.setExt23( entity.getExt23() );
        ordSalesbillEntity.setExt24( entity.getExt24() );
        ordSalesbillEntity.setExt25( entity.getExt25() );

        // These status and reason fields go back unconverted, matching how the forward method
        // copied them.
        ordSalesbillEntity.setAuditStatus(entity.getAuditStatus());

        ordSalesbillEntity.setSystemOrigType(entity.getSystemOrigType());
        
        ordSalesbillEntity.setApplyInvalidFlag(entity.getApplyInvalidFlag());
        
        ordSalesbillEntity.setMatchStatus(entity.getMatchStatus());
        ordSalesbillEntity.setMakingReason(entity.getMakingReason());
        // channel round-trips: an entity value of 5 becomes "5" in the view and 5 again here.
        if(entity.getChannel() != null) {
        	ordSalesbillEntity.setChannel(Long.parseLong(entity.getChannel()));
        }
        ordSalesbillEntity.setProcessRemark(entity.getProcessRemark());
        ordSalesbillEntity.setPurchaserType(entity.getPurchaserType());
        ordSalesbillEntity.setGeneration(entity.getGeneration());
        return ordSalesbillEntity;
    }

    /**
     * Builds an item entity from an item view. status and origin are parsed with Integer.parseInt
     * and createUser and updateUser with Long.parseLong; everything else, including batchNo,
     * salesbillNo and ext1 to ext20, is copied directly. Null strings leave their fields unset,
     * and malformed ones throw NumberFormatException.
     */
    @Override
    public OrdSalesbillItemEntity toOrdSalesbillItemEntity( OrdSalesbillItemVO entity )
    {
        if ( entity == null )
        {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The item id, item number and parent bill id and number are copied unchanged, so the
        // entity keeps whatever identifiers the view carried.
        ordSalesbillItemEntity.setSalesbillItemId( entity.getSalesbillItemId() );
        ordSalesbillItemEntity.setSalesbillItemNo( entity.getSalesbillItemNo() );
        ordSalesbillItemEntity.setSalesbillId( entity.getSalesbillId() );
        ordSalesbillItemEntity.setSalesbillNo( entity.getSalesbillNo() );
        ordSalesbillItemEntity.setBatchNo( entity.getBatchNo() );
        ordSalesbillItemEntity.setInvoiceType( entity.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( entity.getItemCode() );
        ordSalesbillItemEntity.setItemName( entity.getItemName() );
        ordSalesbillItemEntity.setSplitCode( entity.getSplitCode() );
        ordSalesbillItemEntity.setItemTypeCode( entity.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( entity.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( entity.getItemSpec() );
        ordSalesbillItemEntity.setUnitPriceWithTax( entity.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( entity.getUnitPrice() );
        ordSalesbillItemEntity.setOutterDiscountWithTax( entity.getOutterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( entity.getOutterDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( entity.getInnerDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( entity.getOutterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( entity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( entity.getOutterPrepayAmountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( entity.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( entity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( entity.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setQuantity( entity.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( entity.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( entity.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( entity.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( entity.getTaxAmount() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( entity.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( entity.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( entity.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( entity.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( entity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( entity.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( entity.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( entity.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( entity.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( entity.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( entity.getDeductions() );
        // "1" parses to 1; a status outside the int range throws.
        if ( entity.getStatus() != null )
        {
            ordSalesbillItemEntity.setStatus( Integer.parseInt( entity.getStatus() ) );
        }
        ordSalesbillItemEntity.setModifyMark( entity.getModifyMark() );
        ordSalesbillItemEntity.setGoodsTaxNo( entity.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( entity.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( entity.getGoodsNoVer() );
        ordSalesbillItemEntity.setLargeCategoryName( entity.getLargeCategoryName() );
        ordSalesbillItemEntity.setMedianCategoryName( entity.getMedianCategoryName() );
        ordSalesbillItemEntity.setSmallCategoryName( entity.getSmallCategoryName() );
        ordSalesbillItemEntity.setCreateTime( entity.getCreateTime() );
        // createUser and updateUser follow the header's rule: decimal text within the long range,
        // otherwise NumberFormatException.
        if ( entity.getCreateUser() != null )
        {
            ordSalesbillItemEntity.setCreateUser( Long.parseLong( entity.getCreateUser() ) );
        }
        ordSalesbillItemEntity.setUpdateTime( entity.getUpdateTime() );
        if ( entity.getUpdateUser() != null )
        {
            ordSalesbillItemEntity.setUpdateUser( Long.parseLong( entity.getUpdateUser() ) );
        }
        // origin is parsed back to a number: "2" becomes 2.
        if ( entity.getOrigin() != null )
        {
            ordSalesbillItemEntity.setOrigin( Integer.parseInt( entity.getOrigin() ) );
        }
        ordSalesbillItemEntity.setRemark( entity.getRemark() );
        ordSalesbillItemEntity.setExt1( entity.getExt1() );
        ordSalesbillItemEntity.setExt2( entity.getExt2() );
        ordSalesbillItemEntity.setExt3( entity.getExt3() );
        ordSalesbillItemEntity.setExt4( entity.getExt4() );
        ordSalesbillItemEntity.setExt5( entity.getExt5() );
        ordSalesbillItemEntity.setExt6( entity.getExt6() );
        ordSalesbillItemEntity.setExt7( entity.getExt7() );
        ordSalesbillItemEntity.setExt8( entity.getExt8() );
        ordSalesbillItemEntity.setExt9( entity.getExt9() );
        ordSalesbillItemEntity.setExt10( entity.getExt10() );
        ordSalesbillItemEntity.setExt11( entity.getExt11() );
        ordSalesbillItemEntity.setExt12( entity.getExt12() );
        ordSalesbillItemEntity.setExt13( entity.getExt13() );
        ordSalesbillItemEntity.setExt14( entity.getExt14() );
        ordSalesbillItemEntity.setExt15( entity.getExt15() );
        ordSalesbillItemEntity.setExt16( entity.getExt16() );
        ordSalesbillItemEntity.setExt17( entity.getExt17() );
        ordSalesbillItemEntity.setExt18( entity.getExt18() );
        ordSalesbillItemEntity.setExt19( entity.getExt19() );
        ordSalesbillItemEntity.setExt20( entity.getExt20() );
        
        ordSalesbillItemEntity.setSpecialItemType(entity.getSpecialItemType());
        return ordSalesbillItemEntity;
    }

	/**
	 * Builds the upload header from a stored entity, not from a view. It copies party details,
	 * bill, receipt and invoice types, amounts, discounts, prepayments, original-invoice
	 * references, contacts, logistics, remark, ext1 to ext25, processRemark, usingStatus,
	 * purchaserType and channel. It does not set salesbillId, sellerId, purchaserId, create and
	 * update users and times, tenant ids, status or flag fields, or the already-made,
	 * abandon-freeze and discount-total amounts. It returns null for a null entity.
	 */
	@Override	
	public UploadBillMain convertToUploadBillMain(OrdSalesbillEntity entity)
	{
		if ( entity == null ) {
            return null;
        }
		
		UploadBillMain uploadBillMain = new UploadBillMain();
		// taxInvoiceSource and the original paper draw date and invoice type are set first, but
		// nothing later reads the target, so the order has no effect.
		uploadBillMain.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        uploadBillMain.setOriginPaperDrawDate( entity.getOriginPaperDrawDate());
        uploadBillMain.setOriginInvoiceType( entity.getOriginInvoiceType());
		uploadBillMain.setSalesbillNo( entity.getSalesbillNo());
		uploadBillMain.setSellerNo(entity.getSellerNo());
		uploadBillMain.setSellerName(entity.getSellerName());
		// The seller and purchaser group ids are copied, though the seller and purchaser ids
		// themselves are not.
		uploadBillMain.setSellerGroupId(entity.getSellerGroupId());
		uploadBillMain.setPurchaserGroupId(entity.getPurchaserGroupId());
		uploadBillMain.setSellerTaxNo(entity.getSellerTaxNo());
		uploadBillMain.setSellerTel(entity.getSellerTel());
		uploadBillMain.setSellerAddress(entity.getSellerAddress());
		uploadBillMain.setSellerBankName(entity.getSellerBankName());
		uploadBillMain.setSellerBankAccount(entity.getSellerBankAccount());
		uploadBillMain.setPurchaserNo(entity.getPurchaserNo());
		uploadBillMain.setPurchaserName(entity.getPurchaserName());
		uploadBillMain.setPurchaserTaxNo(entity.getPurchaserTaxNo());
		uploadBillMain.setBusinessBillType(entity.getBusinessBillType());
		uploadBillMain.setPurchaserTel(entity.getPurchaserTel());
		uploadBillMain.setPurchaserAddress(entity.getPurchaserAddress()); 
		uploadBillMain.setPurchaserBankName(entity.getPurchaserBankName());
		uploadBillMain.setPurchaserBankAccount(entity.getPurchaserBankAccount());
		uploadBillMain.setReceiptType(entity.getReceiptType());
		uploadBillMain.setInvoiceType(entity.getInvoiceType());
		uploadBillMain.setSalesbillType(entity.getSalesbillType());
        // priceMethod is widened to long with longValue(), so 1 becomes 1L. The null check is
        // needed because longValue() on a null reference throws NullPointerException.
        if ( entity.getPriceMethod() != null )
        {
        	uploadBillMain.setPriceMethod( entity.getPriceMethod().longValue() );
        }
        // Only the bill amounts and the outer and inner discount and prepayment splits go into the
        // upload header; originAmount is not copied.
        uploadBillMain.setAmountWithTax( entity.getAmountWithTax());
        uploadBillMain.setAmountWithoutTax(entity.getAmountWithoutTax());
        uploadBillMain.setTaxAmount(entity.getTaxAmount());
        uploadBillMain.setOutterDiscountWithTax( entity.getOutterDiscountWithTax());
        uploadBillMain.setOutterDiscountWithoutTax(entity.getOutterDiscountWithoutTax());
        uploadBillMain.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
        uploadBillMain.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
        uploadBillMain.setOutterPrepayAmountWithTax( entity.getOutterPrepayAmountWithTax());
        uploadBillMain.setOutterPrepayAmountWithoutTax( entity.getOutterPrepayAmountWithoutTax());
        uploadBillMain.setInnerPrepayAmountWithTax( entity.getInnerPrepayAmountWithTax());
        uploadBillMain.setInnerPrepayAmountWithoutTax( entity.getInnerPrepayAmountWithoutTax());
        uploadBillMain.setOriginInvoiceNo( entity.getOriginInvoiceNo());
        uploadBillMain.setOriginInvoiceCode( entity.getOriginInvoiceCode());
        uploadBillMain.setRedNotification(entity.getRedNotification());
        uploadBillMain.setCheckerName( entity.getCheckerName());
        uploadBillMain.setCashierName( entity.getCashierName());
        uploadBillMain.setInvoicerName( entity.getInvoicerName());
        uploadBillMain.setReceiveUserEmail( entity.getReceiveUserEmail());
        uploadBillMain.setReceiveUserTel( entity.getReceiveUserTel() );
        uploadBillMain.setAddressee(entity.getAddressee());
        uploadBillMain.setAddresseeTel(entity.getAddresseeTel());
        uploadBillMain.setAddresseeProvince(entity.getAddresseeProvince());
        uploadBillMain.setAddresseeCity(entity.getAddresseeCity());
        uploadBillMain.setAddresseeCounty(entity.getAddresseeCounty());
        uploadBillMain.setDirection(entity.getDirection());
        uploadBillMain.setLogisticRemark(entity.getLogisticRemark());
        uploadBillMain.setRemark( entity.getRemark() );
        uploadBillMain.setExt1(entity.getExt1());
        uploadBillMain.setExt2(entity.getExt2());
        uploadBillMain.setExt3(entity.getExt3());
        uploadBillMain.setExt4(entity.getExt4());
        uploadBillMain.setExt5(entity.getExt5());
        uploadBillMain.setExt6(entity.getExt6());
        uploadBillMain.setExt7(entity.getExt7());
        uploadBillMain.setExt8(entity.getExt8());
        uploadBillMain.setExt9(entity.getExt9());
        uploadBillMain.setExt10(entity.getExt10());
        uploadBillMain.setExt11(entity.getExt11());
        uploadBillMain.setExt12(entity.getExt12());
        uploadBillMain.setExt13(entity.getExt13());
        uploadBillMain.setExt14(entity.getExt14());
        uploadBillMain.setExt15(entity.getExt15());
        uploadBillMain.setExt16(entity.getExt16());
        uploadBillMain.setExt17(entity.getExt17());
        uploadBillMain.setExt18(entity.getExt18());
        uploadBillMain.setExt19(entity.getExt19());
        uploadBillMain.setExt20(entity.getExt20());
        uploadBillMain.setExt21(entity.getExt21());
        uploadBillMain.setExt22(entity.getExt22());
        uploadBillMain.setExt23(entity.getExt23());
        uploadBillMain.setExt24(entity.getExt24());
        uploadBillMain.setExt25(entity.getExt25());
        uploadBillMain.setProcessRemark(entity.getProcessRemark());
        // usingStatus goes across in the entity's numeric form, not as the string toOrdSalesbillVo
        // makes of it.
        uploadBillMain.setUsingStatus(entity.getUsingStatus());
        uploadBillMain.setPurchaserType(entity.getPurchaserType());
        // channel is stringified here just as for the view, so 5 becomes "5", and a null channel
        // leaves the upload field unset.
        if(entity.getChannel() != null) {
        	uploadBillMain.setChannel(String.valueOf(entity.getChannel()));
        }
		return uploadBillMain;
	}

	/**
	 * Builds an upload line from a stored item entity. It copies item identity fields, prices,
	 * discount and prepayment splits, quantity, amounts, tax fields, goods tax code, categories,
	 * remark, ext1 to ext20, specialItemType, itemShortName and origin. It does not set item and
	 * bill ids, salesbillNo, batchNo, splitCode, goodsNoVer, status, user or time fields, or the
	 * already-made and abandon-freeze amounts. It returns null for a null entity.
	 */
	@Override
	public UploadBillItems convertToUploadBillItems(OrdSalesbillItemEntity entity)
	{
		if ( entity == null ) {
            return null;
        } 
		
		UploadBillItems uploadBillItems = new UploadBillItems();
		uploadBillItems.setItemTypeCode(entity.getItemTypeCode());
		// The line number is copied, but not salesbillItemId, so the line is identified by its
		// number rather than its id.
		uploadBillItems.setSalesbillItemNo(entity.getSalesbillItemNo());
		uploadBillItems.setItemCode(entity.getItemCode());
		uploadBillItems.setItemName(entity.getItemName());		
		uploadBillItems.setItemSpec(entity.getItemSpec());
		uploadBillItems.setUnitPriceWithTax(entity.getUnitPriceWithTax());
		uploadBillItems.setInvoiceType(entity.getInvoiceType());
		uploadBillItems.setUnitPrice( entity.getUnitPrice() );
        uploadBillItems.setOutterDiscountWithTax(entity.getOutterDiscountWithTax());
        uploadBillItems.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax() );
        uploadBillItems.setOutterDiscountTax( entity.getOutterDiscountTax() );
        uploadBillItems.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
        uploadBillItems.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
        uploadBillItems.setInnerDiscountTax( entity.getInnerDiscountTax() );
        uploadBillItems.setOutterPrepayAmountWithTax( entity.getOutterPrepayAmountWithTax());
        uploadBillItems.setOutterPrepayAmountWithoutTax( entity.getOutterPrepayAmountWithoutTax() );
        uploadBillItems.setOutterPrepayAmountTax( entity.getOutterPrepayAmountTax());
        uploadBillItems.setInnerPrepayAmountWithTax( entity.getInnerPrepayAmountWithTax() );
        uploadBillItems.setInnerPrepayAmountWithoutTax( entity.getInnerPrepayAmountWithoutTax());
        uploadBillItems.setInnerPrepayAmountTax( entity.getInnerPrepayAmountTax() );
        // Quantity and amounts are passed through without recomputation, as in the view mapping.
        uploadBillItems.setQuantity( entity.getQuantity() );
        uploadBillItems.setQuantityUnit( entity.getQuantityUnit() );
        uploadBillItems.setAmountWithTax( entity.getAmountWithTax() );
        uploadBillItems.setAmountWithoutTax( entity.getAmountWithoutTax() );
        uploadBillItems.setTaxAmount(entity.getTaxAmount() );
        uploadBillItems.setTaxRate( entity.getTaxRate());
        uploadBillItems.setTaxPre(entity.getTaxPre() );
        uploadBillItems.setTaxPreCon( entity.getTaxPreCon());
        uploadBillItems.setZeroTax( entity.getZeroTax());
        uploadBillItems.setDeductions( entity.getDeductions() );
        uploadBillItems.setGoodsTaxNo( entity.getGoodsTaxNo());
        uploadBillItems.setTaxConvertCode( entity.getTaxConvertCode() );
        uploadBillItems.setLargeCategoryName( entity.getLargeCategoryName());
        uploadBillItems.setMedianCategoryName( entity.getMedianCategoryName() );
        uploadBillItems.setSmallCategoryName( entity.getSmallCategoryName() );
        uploadBillItems.setRemark(entity.getRemark());
        uploadBillItems.setExt1(entity.getExt1());
        uploadBillItems.setExt2(entity.getExt2());
        uploadBillItems.setExt3(entity.getExt3());
        uploadBillItems.setExt4(entity.getExt4());
        uploadBillItems.setExt5(entity.getExt5());
        uploadBillItems.setExt6(entity.getExt6());
        uploadBillItems.setExt7(entity.getExt7());
        uploadBillItems.setExt8(entity.getExt8());
        uploadBillItems.setExt9(entity.getExt9());
        uploadBillItems.setExt10(entity.getExt10());
        uploadBillItems.setExt11(entity.getExt11());
        uploadBillItems.setExt12(entity.getExt12());
        uploadBillItems.setExt13(entity.getExt13());
        uploadBillItems.setExt14(entity.getExt14());
        uploadBillItems.setExt15(entity.getExt15());
        uploadBillItems.setExt16(entity.getExt16());
        uploadBillItems.setExt17(entity.getExt17());
        uploadBillItems.setExt18(entity.getExt18());
        uploadBillItems.setExt19(entity.getExt19());
        uploadBillItems.setExt20(entity.getExt20());
        uploadBillItems.setSpecialItemType(entity.getSpecialItemType());
        uploadBillItems.setItemShortName(entity.getItemShortName());
        // origin is passed in the entity's own type, unlike toOrdSalesbillItemVo, which turns it
        // into a string.
        uploadBillItems.setOrigin(entity.getOrigin());
		return uploadBillItems;
	}
	
}
