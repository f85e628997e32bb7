/*
 * Converts sales bill data between three shapes: the middle-layer OrdSalesbillEntity imported
 * here, the receipt BillMain value object, and the repository-model OrdSalesbillEntity, which is
 * always written with its full package name because it shares the simple name. Every method builds
 * or fills its target by calling getter/setter pairs field by field. The list methods pass each
 * element to the matching single-object method. Times go through DateUtils only when crossing to
 * or from BillMain, and are copied as-is between entity types. The class has no fields, so calls
 * share no state and may come in any order.
 */
package com.calnelor.phoenix.bill.component.xufuji.converter;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.utils.DateUtils;
import com.calnelor.phoenix.bill.component.xufuji.typehandler.BillExtendMap;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.BillMainExt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so callers receive it through the CopyServerBillMainMapper
 * interface it implements rather than constructing it.
 */
@Component
public class CopyServerBillMainMapperImpl implements CopyServerBillMainMapper {

    /**
     * Builds a new BillMain from a middle entity: a null entity returns null, scalar fields are
     * copied one to one, the extend map is copied into a fresh LinkedHashMap, and the two time
     * fields are turned into BillMain's form by DateUtils.format. innerFlag is not read here, so
     * it is absent from the result; only clone below carries it between objects.
     */
    @Override
    public BillMain mainEntityMapToBillMain(OrdSalesbillEntity billEntity) {
        // Null in gives null out, which also lets mainEntitiesMapToBillMains pass null list
        // elements through as null entries.
        if ( billEntity == null ) {
            return null;
        }

        BillMain billMain = new BillMain();

        // The id keeps its name here, unlike the repository conversions further down, where the
        // same value goes to salesbillId.
        billMain.setId( billEntity.getId() );
        billMain.setBillNo( billEntity.getBillNo() );
        billMain.setOriginBillNo( billEntity.getOriginBillNo() );
        billMain.setSellerNo( billEntity.getSellerNo() );
        billMain.setSellerName( billEntity.getSellerName() );
        billMain.setSellerTaxNo( billEntity.getSellerTaxNo() );
        billMain.setSellerTel( billEntity.getSellerTel() );
        billMain.setSellerAddress( billEntity.getSellerAddress() );
        billMain.setSellerBankName( billEntity.getSellerBankName() );
        billMain.setSellerBankAccount( billEntity.getSellerBankAccount() );
        billMain.setSellerGroupId( billEntity.getSellerGroupId() );
        billMain.setSellerId( billEntity.getSellerId() );
        billMain.setPurchaserNo( billEntity.getPurchaserNo() );
        billMain.setPurchaserName( billEntity.getPurchaserName() );
        billMain.setPurchaserTaxNo( billEntity.getPurchaserTaxNo() );
        billMain.setPurchaserTel( billEntity.getPurchaserTel() );
        billMain.setPurchaserAddress( billEntity.getPurchaserAddress() );
        billMain.setPurchaserBankName( billEntity.getPurchaserBankName() );
        billMain.setPurchaserBankAccount( billEntity.getPurchaserBankAccount() );
        billMain.setPurchaserGroupId( billEntity.getPurchaserGroupId() );
        billMain.setPurchaserId( billEntity.getPurchaserId() );
        billMain.setBusinessBillType( billEntity.getBusinessBillType() );
        billMain.setSystemOrig( billEntity.getSystemOrig() );
        billMain.setBillType( billEntity.getBillType() );
        billMain.setReceiptType( billEntity.getReceiptType() );
        billMain.setInvoiceType( billEntity.getInvoiceType() );
        billMain.setPriceMethod( billEntity.getPriceMethod() );
        // Amounts are handed over exactly as read; nothing here recomputes them or checks that
        // amountWithTax equals amountWithoutTax plus taxAmount, so inconsistent totals in the
        // entity stay inconsistent in BillMain.
        billMain.setAmountWithTax( billEntity.getAmountWithTax() );
        billMain.setAmountWithoutTax( billEntity.getAmountWithoutTax() );
        billMain.setOriginAmount( billEntity.getOriginAmount() );
        billMain.setTaxAmount( billEntity.getTaxAmount() );
        billMain.setAlreadyMakeAmountWithTax( billEntity.getAlreadyMakeAmountWithTax() );
        billMain.setAlreadyMakeAmountWithoutTax( billEntity.getAlreadyMakeAmountWithoutTax() );
        billMain.setAlreadyMakeAmountTaxAmount( billEntity.getAlreadyMakeAmountTaxAmount() );
        // Freeze amounts keep their names in BillMain; only convertToPhoenixMainEntity renames
        // them to the abandonFreeze fields.
        billMain.setFreezeAmountWithTax( billEntity.getFreezeAmountWithTax() );
        billMain.setFreezeAmountWithoutTax( billEntity.getFreezeAmountWithoutTax() );
        billMain.setFreezeAmountTaxAmount( billEntity.getFreezeAmountTaxAmount() );
        billMain.setDiscountWithTaxTotal( billEntity.getDiscountWithTaxTotal() );
        billMain.setDiscountWithoutTaxTotal( billEntity.getDiscountWithoutTaxTotal() );
        billMain.setDiscountTaxAmountTotal( billEntity.getDiscountTaxAmountTotal() );
        billMain.setOuterDiscountApportionWithTax( billEntity.getOuterDiscountApportionWithTax() );
        billMain.setOuterDiscountApportionWithoutTax( billEntity.getOuterDiscountApportionWithoutTax() );
        billMain.setInnerDiscountApportionWithTax( billEntity.getInnerDiscountApportionWithTax() );
        billMain.setInnerDiscountApportionWithoutTax( billEntity.getInnerDiscountApportionWithoutTax() );
        billMain.setOuterPrepayApportionWithTax( billEntity.getOuterPrepayApportionWithTax() );
        billMain.setOuterPrepayApportionWithoutTax( billEntity.getOuterPrepayApportionWithoutTax() );
        billMain.setInnerPrepayApportionWithTax( billEntity.getInnerPrepayApportionWithTax() );
        billMain.setInnerPrepayApportionWithoutTax( billEntity.getInnerPrepayApportionWithoutTax() );
        billMain.setCooperateFlag( billEntity.getCooperateFlag() );
        billMain.setUploadConfirmFlag( billEntity.getUploadConfirmFlag() );
        billMain.setReceiveConfirmFlag( billEntity.getReceiveConfirmFlag() );
        billMain.setMakeoutStatus( billEntity.getMakeoutStatus() );
        billMain.setStatus( billEntity.getStatus() );
        billMain.setModifyStatus( billEntity.getModifyStatus() );
        billMain.setOriginInvoiceNo( billEntity.getOriginInvoiceNo() );
        billMain.setOriginInvoiceCode( billEntity.getOriginInvoiceCode() );
        billMain.setOriginInvoiceType( billEntity.getOriginInvoiceType() );
        billMain.setOriginPaperDrawDate( billEntity.getOriginPaperDrawDate() );
        billMain.setRedNotification( billEntity.getRedNotification() );
        billMain.setCheckerName( billEntity.getCheckerName() );
        billMain.setCashierName( billEntity.getCashierName() );
        billMain.setInvoicerName( billEntity.getInvoicerName() );
        billMain.setReceiveUserEmail( billEntity.getReceiveUserEmail() );
        billMain.setReceiveUserTel( billEntity.getReceiveUserTel() );
        billMain.setCreateUser( billEntity.getCreateUser() );
        billMain.setUpdateUser( billEntity.getUpdateUser() );
        billMain.setSysOrgId( billEntity.getSysOrgId() );
        billMain.setDeleteToken( billEntity.getDeleteToken() );
        billMain.setUsingStatus( billEntity.getUsingStatus() );
        billMain.setSellerTenantId( billEntity.getSellerTenantId() );
        billMain.setPurchaserTenantId( billEntity.getPurchaserTenantId() );
        billMain.setRemark( billEntity.getRemark() );
        billMain.setMixtureBillFlag( billEntity.getMixtureBillFlag() );
        // The extend map is only assigned when present; for a null map BillMain's extendJson is
        // left untouched rather than set to an empty map.
        BillExtendMap billExtendMap = billEntity.getExtendJson();
        if ( billExtendMap != null ) {
            // The LinkedHashMap copy constructor copies the entries into a new map in the source's
            // iteration order, so adding or removing keys on the BillMain side does not change the
            // entity's map, although the value objects themselves are shared.
            billMain.setExtendJson( new LinkedHashMap<String, Object>( billExtendMap ) );
        }
        billMain.setRedInvIssueReason( billEntity.getRedInvIssueReason() );
        billMain.setTaxInvoiceSource( billEntity.getTaxInvoiceSource() );
        // Create and update times are the only fields converted rather than copied; how a null or
        // malformed time is handled depends on DateUtils.format.
        billMain.setCreateTime( DateUtils.format(billEntity.getCreateTime()) );
        billMain.setUpdateTime( DateUtils.format(billEntity.getUpdateTime()) );

        return billMain;
    }

    /**
     * Maps a list of middle entities to BillMains in order: a null list returns null, an empty
     * list returns an empty list, and a list of three with a null in the middle returns three
     * entries with null in the middle.
     */
    @Override
    public List<BillMain> mainEntitiesMapToBillMains(List<OrdSalesbillEntity> billEntities) {
        if ( billEntities == null ) {
            return null;
        }

        // Presized to the source size, since exactly one element is added per source element.
        List<BillMain> list = new ArrayList<BillMain>( billEntities.size() );
        for ( OrdSalesbillEntity ordSalesbillEntity : billEntities ) {
            list.add( mainEntityMapToBillMain( ordSalesbillEntity ) );
        }

        return list;
    }

    /**
     * Reverse of mainEntityMapToBillMain: a null BillMain returns null, scalar fields are copied
     * back, the extend map is wrapped in a new BillExtendMap, and the time values are parsed by
     * DateUtils.parse. innerFlag is not set here, so a round trip entity to BillMain and back does
     * not carry innerFlag over.
     */
    @Override
    public OrdSalesbillEntity mainEntityMapToBillEntity(BillMain billMain) {
        if ( billMain == null ) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The id comes straight from BillMain, so the resulting entity refers to the same record
        // as the BillMain it was built from.
        ordSalesbillEntity.setId( billMain.getId() );
        ordSalesbillEntity.setBillNo( billMain.getBillNo() );
        ordSalesbillEntity.setOriginBillNo( billMain.getOriginBillNo() );
        ordSalesbillEntity.setSellerNo( billMain.getSellerNo() );
        ordSalesbillEntity.setSellerName( billMain.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( billMain.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( billMain.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( billMain.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( billMain.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( billMain.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( billMain.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( billMain.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( billMain.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( billMain.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( billMain.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( billMain.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( billMain.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( billMain.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( billMain.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( billMain.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( billMain.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( billMain.getBusinessBillType() );
        ordSalesbillEntity.setSystemOrig( billMain.getSystemOrig() );
        ordSalesbillEntity.setBillType( billMain.getBillType() );
        ordSalesbillEntity.setReceiptType( billMain.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( billMain.getInvoiceType() );
        ordSalesbillEntity.setPriceMethod( billMain.getPriceMethod() );
        ordSalesbillEntity.setAmountWithTax( billMain.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( billMain.getAmountWithoutTax() );
        ordSalesbillEntity.setOriginAmount( billMain.getOriginAmount() );
        ordSalesbillEntity.setTaxAmount( billMain.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( billMain.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( billMain.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( billMain.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setFreezeAmountWithTax( billMain.getFreezeAmountWithTax() );
        ordSalesbillEntity.setFreezeAmountWithoutTax( billMain.getFreezeAmountWithoutTax() );
        ordSalesbillEntity.setFreezeAmountTaxAmount( billMain.getFreezeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( billMain.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( billMain.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( billMain.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setOuterDiscountApportionWithTax( billMain.getOuterDiscountApportionWithTax() );
        ordSalesbillEntity.setOuterDiscountApportionWithoutTax( billMain.getOuterDiscountApportionWithoutTax() );
        ordSalesbillEntity.setInnerDiscountApportionWithTax( billMain.getInnerDiscountApportionWithTax() );
        ordSalesbillEntity.setInnerDiscountApportionWithoutTax( billMain.getInnerDiscountApportionWithoutTax() );
        ordSalesbillEntity.setOuterPrepayApportionWithTax( billMain.getOuterPrepayApportionWithTax() );
        ordSalesbillEntity.setOuterPrepayApportionWithoutTax( billMain.getOuterPrepayApportionWithoutTax() );
        ordSalesbillEntity.setInnerPrepayApportionWithTax( billMain.getInnerPrepayApportionWithTax() );
        ordSalesbillEntity.setInnerPrepayApportionWithoutTax( billMain.getInnerPrepayApportionWithoutTax() );
        ordSalesbillEntity.setCooperateFlag( billMain.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( billMain.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( billMain.getReceiveConfirmFlag() );
        ordSalesbillEntity.setMakeoutStatus( billMain.getMakeoutStatus() );
        ordSalesbillEntity.setStatus( billMain.getStatus() );
        ordSalesbillEntity.setModifyStatus( billMain.getModifyStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( billMain.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( billMain.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( billMain.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( billMain.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( billMain.getRedNotification() );
        ordSalesbillEntity.setCheckerName( billMain.getCheckerName() );
        ordSalesbillEntity.setCashierName( billMain.getCashierName() );
        ordSalesbillEntity.setInvoicerName( billMain.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( billMain.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( billMain.getReceiveUserTel() );
        ordSalesbillEntity.setCreateUser( billMain.getCreateUser() );
        ordSalesbillEntity.setUpdateUser( billMain.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( billMain.getSysOrgId() );
        ordSalesbillEntity.setDeleteToken( billMain.getDeleteToken() );
        ordSalesbillEntity.setUsingStatus( billMain.getUsingStatus() );
        ordSalesbillEntity.setSellerTenantId( billMain.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( billMain.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( billMain.getRemark() );
        // A null extend map leaves the entity's extendJson untouched; a non-null one is passed to
        // the BillExtendMap constructor rather than stored directly.
        Map<String,Object> map = billMain.getExtendJson();
        if ( map != null ) {
            ordSalesbillEntity.setExtendJson( new BillExtendMap( map ) );
        }
        ordSalesbillEntity.setMixtureBillFlag( billMain.getMixtureBillFlag() );
        ordSalesbillEntity.setRedInvIssueReason( billMain.getRedInvIssueReason() );
        ordSalesbillEntity.setTaxInvoiceSource( billMain.getTaxInvoiceSource() );
        // Parsing mirrors the DateUtils.format calls in mainEntityMapToBillMain, so times in
        // BillMain must be in the form DateUtils.parse accepts for the entity to get them back.
        ordSalesbillEntity.setCreateTime( DateUtils.parse(billMain.getCreateTime()) );
        ordSalesbillEntity.setUpdateTime( DateUtils.parse(billMain.getUpdateTime()) );
        return ordSalesbillEntity;
    }

    /**
     * Maps a list of BillMains to middle entities: null gives null, order and size are kept, and
     * null elements become null entries because mainEntityMapToBillEntity returns null for them.
     */
    @Override
    public List<OrdSalesbillEntity> mainMapToBillEntities(List<BillMain> billMains) {
        if ( billMains == null ) {
            return null;
        }

        // Capacity matches the input because the loop adds one element per BillMain.
        List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( billMains.size() );
        for ( BillMain billMain : billMains ) {
            list.add( mainEntityMapToBillEntity( billMain ) );
        }

        return list;
    }

    /**
     * Produces a new middle entity holding the same field values as the given one, returning null
     * for null input. It copies innerFlag, which neither BillMain conversion carries. The extend
     * map is rebuilt so the two entities do not share one map instance, while the remaining
     * values, including the time objects, are assigned by reference.
     */
    @Override
    public OrdSalesbillEntity clone(OrdSalesbillEntity old) {
        if ( old == null ) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The copy keeps the original id, so persisting it refers to the same record unless the
        // caller changes the id first.
        ordSalesbillEntity.setId( old.getId() );
        ordSalesbillEntity.setBillNo( old.getBillNo() );
        ordSalesbillEntity.setOriginBillNo( old.getOriginBillNo() );
        ordSalesbillEntity.setSellerNo( old.getSellerNo() );
        ordSalesbillEntity.setSellerName( old.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( old.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( old.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( old.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( old.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( old.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( old.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( old.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( old.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( old.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( old.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( old.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( old.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( old.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( old.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( old.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( old.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( old.getBusinessBillType() );
        ordSalesbillEntity.setSystemOrig( old.getSystemOrig() );
        ordSalesbillEntity.setBillType( old.getBillType() );
        ordSalesbillEntity.setReceiptType( old.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( old.getInvoiceType() );
        ordSalesbillEntity.setPriceMethod( old.getPriceMethod() );
        ordSalesbillEntity.setAmountWithTax( old.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( old.getAmountWithoutTax() );
        ordSalesbillEntity.setOriginAmount( old.getOriginAmount() );
        ordSalesbillEntity.setTaxAmount( old.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( old.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( old.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( old.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setFreezeAmountWithTax( old.getFreezeAmountWithTax() );
        ordSalesbillEntity.setFreezeAmountWithoutTax( old.getFreezeAmountWithoutTax() );
        ordSalesbillEntity.setFreezeAmountTaxAmount( old.getFreezeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( old.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( old.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( old.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setOuterDiscountApportionWithTax( old.getOuterDiscountApportionWithTax() );
        ordSalesbillEntity.setOuterDiscountApportionWithoutTax( old.getOuterDiscountApportionWithoutTax() );
        ordSalesbillEntity.setInnerDiscountApportionWithTax( old.getInnerDiscountApportionWithTax() );
        ordSalesbillEntity.setInnerDiscountApportionWithoutTax( old.getInnerDiscountApportionWithoutTax() );
        ordSalesbillEntity.setOuterPrepayApportionWithTax( old.getOuterPrepayApportionWithTax() );
        ordSalesbillEntity.setOuterPrepayApportionWithoutTax( old.getOuterPrepayApportionWithoutTax() );
        ordSalesbillEntity.setInnerPrepayApportionWithTax( old.getInnerPrepayApportionWithTax() );
        ordSalesbillEntity.setInnerPrepayApportionWithoutTax( old.getInnerPrepayApportionWithoutTax() );
        ordSalesbillEntity.setCooperateFlag( old.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( old.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( old.getReceiveConfirmFlag() );
        ordSalesbillEntity.setMakeoutStatus( old.getMakeoutStatus() );
        ordSalesbillEntity.setStatus( old.getStatus() );
        ordSalesbillEntity.setModifyStatus( old.getModifyStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( old.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( old.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( old.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( old.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( old.getRedNotification() );
        ordSalesbillEntity.setCheckerName( old.getCheckerName() );
        ordSalesbillEntity.setCashierName( old.getCashierName() );
        ordSalesbillEntity.setInvoicerName( old.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( old.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( old.getReceiveUserTel() );
        // Unlike the BillMain conversions, times are assigned without DateUtils, so the copy holds
        // the very same time values as the original.
        ordSalesbillEntity.setCreateTime( old.getCreateTime() );
        ordSalesbillEntity.setCreateUser( old.getCreateUser() );
        ordSalesbillEntity.setUpdateTime( old.getUpdateTime() );
        ordSalesbillEntity.setUpdateUser( old.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( old.getSysOrgId() );
        ordSalesbillEntity.setDeleteToken( old.getDeleteToken() );
        ordSalesbillEntity.setUsingStatus( old.getUsingStatus() );
        ordSalesbillEntity.setSellerTenantId( old.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( old.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( old.getRemark() );
        // The extend map is rebuilt through the BillExtendMap constructor, so replacing the copy's
        // map object leaves the original's map in place; a null map is left unset on the copy.
        BillExtendMap billExtendMap = old.getExtendJson();
        if ( billExtendMap != null ) {
            ordSalesbillEntity.setExtendJson( new BillExtendMap( billExtendMap ) );
        }
        // innerFlag is copied here and nowhere else in this class.
        ordSalesbillEntity.setInnerFlag( old.getInnerFlag() );
        ordSalesbillEntity.setMixtureBillFlag( old.getMixtureBillFlag() );
        ordSalesbillEntity.setRedInvIssueReason( old.getRedInvIssueReason() );
        ordSalesbillEntity.setTaxInvoiceSource( old.getTaxInvoiceSource() );

        return ordSalesbillEntity;
    }

    /**
     * Copies the extension fields of BillMainExt onto an existing repository entity, changing it
     * in place and returning nothing. A null mainExt makes the call a no-op, but a null target
     * with a non-null mainExt throws NullPointerException at the first setter, so callers must
     * supply a target. The copied fields and their order are the same as in updateMapToEntity.
     */
    @Override
    public void update(BillMainExt mainExt, com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity billmainExt) {
        if ( mainExt == null ) {
            return;
        }

        // Every field is assigned unconditionally, so a null in mainExt is passed to the target's
        // setter rather than skipped, and the target's earlier value is not kept.
        billmainExt.setCustomerNo( mainExt.getCustomerNo() );
        billmainExt.setAddressee( mainExt.getAddressee() );
        billmainExt.setAddresseeTel( mainExt.getAddresseeTel() );
        billmainExt.setAddresseeProvince( mainExt.getAddresseeProvince() );
        billmainExt.setAddresseeCity( mainExt.getAddresseeCity() );
        billmainExt.setAddresseeCounty( mainExt.getAddresseeCounty() );
        billmainExt.setDirection( mainExt.getDirection() );
        billmainExt.setLogisticRemark( mainExt.getLogisticRemark() );
        // The twenty-five numbered ext slots map one to one by number, ext1 to ext1 through ext25
        // to ext25; none are merged or shifted.
        billmainExt.setExt1( mainExt.getExt1() );
        billmainExt.setExt2( mainExt.getExt2() );
        billmainExt.setExt3( mainExt.getExt3() );
        billmainExt.setExt4( mainExt.getExt4() );
        billmainExt.setExt5( mainExt.getExt5() );
        billmainExt.setExt6( mainExt.getExt6() );
        billmainExt.setExt7( mainExt.getExt7() );
        billmainExt.setExt8( mainExt.getExt8() );
        billmainExt.setExt9( mainExt.getExt9() );
        billmainExt.setExt10( mainExt.getExt10() );
        billmainExt.setExt11( mainExt.getExt11() );
        billmainExt.setExt12( mainExt.getExt12() );
        billmainExt.setExt13( mainExt.getExt13() );
        billmainExt.setExt14( mainExt.getExt14() );
        billmainExt.setExt15( mainExt.getExt15() );
        billmainExt.setExt16( mainExt.getExt16() );
        billmainExt.setExt17( mainExt.getExt17() );
        billmainExt.setExt18( mainExt.getExt18() );
        billmainExt.setExt19( mainExt.getExt19() );
        billmainExt.setExt20( mainExt.getExt20() );
        billmainExt.setExt21( mainExt.getExt21() );
        billmainExt.setExt22( mainExt.getExt22() );
        billmainExt.setExt23( mainExt.getExt23() );
        billmainExt.setExt24( mainExt.getExt24() );
        billmainExt.setExt25( mainExt.getExt25() );
        // The operator, title, audit, origin-type and invalid-apply fields close the copy; they
        // are all handed over the same way as the address fields above.
        billmainExt.setOperatorId( mainExt.getOperatorId() );
        billmainExt.setSellerTitleId( mainExt.getSellerTitleId() );
        billmainExt.setPurchaserTitleId( mainExt.getPurchaserTitleId() );
        billmainExt.setAuditStatus( mainExt.getAuditStatus() );
        billmainExt.setSystemOrigType( mainExt.getSystemOrigType() );
        billmainExt.setApplyInvalidFlag( mainExt.getApplyInvalidFlag() );
    }

    /**
     * Builds a repository entity from a middle entity, returning null for null. Four groups of
     * fields are renamed on the way: id also becomes salesbillId, billNo becomes salesbillNo,
     * billType becomes salesbillType, and the freeze amounts become the abandonFreeze amounts.
     * Times are copied without DateUtils. mapToPhoenix runs last with both objects.
     */
    @Override
    public com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity convertToPhoenixMainEntity(OrdSalesbillEntity middleEntity) {
        if ( middleEntity == null ) {
            return null;
        }

        // Written with its full package name because the imported OrdSalesbillEntity is the
        // middle-layer type; the two classes have the same simple name.
        com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity ordSalesbillEntity = new com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity();

        // The middle id is written twice, to salesbillId here and to id below, so a middle entity
        // with id 42 yields a repository entity whose salesbillId and id are both 42.
        ordSalesbillEntity.setSalesbillId( middleEntity.getId() );
        // Bill number and type are renamed with a salesbill prefix; convertToMiddleMainEntity
        // reads them back from the same prefixed fields, so the pair keeps them through a round
        // trip.
        ordSalesbillEntity.setSalesbillNo( middleEntity.getBillNo() );
        ordSalesbillEntity.setSalesbillType( middleEntity.getBillType() );
        // The three freeze amounts land in the abandonFreeze fields; the reverse conversion reads
        // from those same fields, so the values survive a round trip.
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( middleEntity.getFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( middleEntity.getFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( middleEntity.getFreezeAmountTaxAmount() );
        ordSalesbillEntity.setId( middleEntity.getId() );
        ordSalesbillEntity.setSellerNo( middleEntity.getSellerNo() );
        ordSalesbillEntity.setSellerName( middleEntity.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( middleEntity.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( middleEntity.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( middleEntity.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( middleEntity.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( middleEntity.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( middleEntity.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( middleEntity.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( middleEntity.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( middleEntity.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( middleEntity.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( middleEntity.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( middleEntity.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( middleEntity.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( middleEntity.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( middleEntity.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( middleEntity.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( middleEntity.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( middleEntity.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( middleEntity.getSystemOrig() );
        ordSalesbillEntity.setReceiptType( middleEntity.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( middleEntity.getInvoiceType() );
        ordSalesbillEntity.setPriceMethod( middleEntity.getPriceMethod() );
        // Amounts are copied without change; the apportion amounts, originBillNo, modifyStatus,
        // extendJson and the other flag fields of the middle entity are not read anywhere in the
        // direct copies of this method.
        ordSalesbillEntity.setAmountWithTax( middleEntity.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( middleEntity.getAmountWithoutTax() );
        ordSalesbillEntity.setOriginAmount( middleEntity.getOriginAmount() );
        ordSalesbillEntity.setTaxAmount( middleEntity.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( middleEntity.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( middleEntity.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( middleEntity.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( middleEntity.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( middleEntity.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( middleEntity.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setCooperateFlag( middleEntity.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( middleEntity.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( middleEntity.getReceiveConfirmFlag() );
        ordSalesbillEntity.setMakeoutStatus( middleEntity.getMakeoutStatus() );
        ordSalesbillEntity.setStatus( middleEntity.getStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( middleEntity.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( middleEntity.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( middleEntity.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( middleEntity.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( middleEntity.getRedNotification() );
        ordSalesbillEntity.setCheckerName( middleEntity.getCheckerName() );
        ordSalesbillEntity.setCashierName( middleEntity.getCashierName() );
        ordSalesbillEntity.setInvoicerName( middleEntity.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( middleEntity.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( middleEntity.getReceiveUserTel() );
        // Times are assigned directly, so both entity types must use the same time type; no
        // formatting or parsing happens here.
        ordSalesbillEntity.setCreateTime( middleEntity.getCreateTime() );
        ordSalesbillEntity.setCreateUser( middleEntity.getCreateUser() );
        ordSalesbillEntity.setUpdateTime( middleEntity.getUpdateTime() );
        ordSalesbillEntity.setUpdateUser( middleEntity.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( middleEntity.getSysOrgId() );
        ordSalesbillEntity.setDeleteToken( middleEntity.getDeleteToken() );
        ordSalesbillEntity.setUsingStatus( middleEntity.getUsingStatus() );
        ordSalesbillEntity.setSellerTenantId( middleEntity.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( middleEntity.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( middleEntity.getRemark() );

        // Called after every direct assignment, so any field mapToPhoenix sets replaces the value
        // copied above.
        mapToPhoenix(middleEntity, ordSalesbillEntity);

        return ordSalesbillEntity;
    }

    /**
     * Builds a middle entity from a repository entity, returning null for null. It reverses the
     * renames of convertToPhoenixMainEntity: salesbillId becomes id, salesbillNo becomes billNo,
     * salesbillType becomes billType, and the abandonFreeze amounts become the freeze amounts.
     * Times are copied directly, and mapToMid runs last with both objects.
     */
    @Override
    public OrdSalesbillEntity convertToMiddleMainEntity(com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity phoenixEntity) {
        if ( phoenixEntity == null ) {
            return null;
        }

        // This is the imported middle-layer type; the parameter is the repository type written
        // with its full package name.
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The middle id is taken from salesbillId, not from the repository entity's own id, so a
        // repository entity with id 7 and salesbillId 42 yields a middle entity with id 42.
        ordSalesbillEntity.setId( phoenixEntity.getSalesbillId() );
        ordSalesbillEntity.setBillNo( phoenixEntity.getSalesbillNo() );
        ordSalesbillEntity.setBillType( phoenixEntity.getSalesbillType() );
        // Abandon-freeze amounts go back into the plain freeze fields, mirroring the renames in
        // convertToPhoenixMainEntity.
        ordSalesbillEntity.setFreezeAmountWithTax( phoenixEntity.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setFreezeAmountWithoutTax( phoenixEntity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setFreezeAmountTaxAmount( phoenixEntity.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillEntity.setSellerNo( phoenixEntity.getSellerNo() );
        ordSalesbillEntity.setSellerName( phoenixEntity.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( phoenixEntity.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( phoenixEntity.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( phoenixEntity.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( phoenixEntity.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( phoenixEntity.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( phoenixEntity.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( phoenixEntity.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( phoenixEntity.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( phoenixEntity.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( phoenixEntity.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( phoenixEntity.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( phoenixEntity.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( phoenixEntity.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( phoenixEntity.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( phoenixEntity.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( phoenixEntity.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( phoenixEntity.getBusinessBillType() );
        ordSalesbillEntity.setSystemOrig( phoenixEntity.getSystemOrig() );
        ordSalesbillEntity.setReceiptType( phoenixEntity.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( phoenixEntity.getInvoiceType() );
        ordSalesbillEntity.setPriceMethod( phoenixEntity.getPriceMethod() );
        ordSalesbillEntity.setAmountWithTax( phoenixEntity.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( phoenixEntity.getAmountWithoutTax() );
        ordSalesbillEntity.setOriginAmount( phoenixEntity.getOriginAmount() );
        ordSalesbillEntity.setTaxAmount( phoenixEntity.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( phoenixEntity.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( phoenixEntity.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( phoenixEntity.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( phoenixEntity.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( phoenixEntity.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( phoenixEntity.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setCooperateFlag( phoenixEntity.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( phoenixEntity.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( phoenixEntity.getReceiveConfirmFlag() );
        ordSalesbillEntity.setMakeoutStatus( phoenixEntity.getMakeoutStatus() );
        ordSalesbillEntity.setStatus( phoenixEntity.getStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( phoenixEntity.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( phoenixEntity.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( phoenixEntity.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( phoenixEntity.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( phoenixEntity.getRedNotification() );
        ordSalesbillEntity.setCheckerName( phoenixEntity.getCheckerName() );
        ordSalesbillEntity.setCashierName( phoenixEntity.getCashierName() );
        ordSalesbillEntity.setInvoicerName( phoenixEntity.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( phoenixEntity.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( phoenixEntity.getReceiveUserTel() );
        // Times pass through unchanged, as in convertToPhoenixMainEntity, so no DateUtils handling
        // applies on this path.
        ordSalesbillEntity.setCreateTime( phoenixEntity.getCreateTime() );
        ordSalesbillEntity.setCreateUser( phoenixEntity.getCreateUser() );
        ordSalesbillEntity.setUpdateTime( phoenixEntity.getUpdateTime() );
        ordSalesbillEntity.setUpdateUser( phoenixEntity.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( phoenixEntity.getSysOrgId() );
        ordSalesbillEntity.setDeleteToken( phoenixEntity.getDeleteToken() );
        ordSalesbillEntity.setUsingStatus( phoenixEntity.getUsingStatus() );
        ordSalesbillEntity.setSellerTenantId( phoenixEntity.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( phoenixEntity.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( phoenixEntity.getRemark() );
        // taxInvoiceSource comes last among the direct copies, but it is an ordinary one-to-one
        // assignment like the others.
        ordSalesbillEntity.setTaxInvoiceSource( phoenixEntity.getTaxInvoiceSource() );

        // Runs after all direct copies, so a value mapToMid writes to a field already set above
        // takes the place of that value.
        mapToMid(phoenixEntity, ordSalesbillEntity);

        return ordSalesbillEntity;
    }

    /**
     * Copies BillMainExt's extension fields onto an existing repository entity in place, exactly
     * the field set of update above. A null mainExt returns without changes; a null billMain with
     * a non-null mainExt throws NullPointerException at the first setter.
     */
    @Override
    public void updateMapToEntity(BillMainExt mainExt, com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity billMain) {
        if ( mainExt == null ) {
            return;
        }

        // Each field is set even when the mainExt value is null, so this overwrites rather than
        // merges the entity's extension fields.
        billMain.setCustomerNo( mainExt.getCustomerNo() );
        billMain.setAddressee( mainExt.getAddressee() );
        billMain.setAddresseeTel( mainExt.getAddresseeTel() );
        billMain.setAddresseeProvince( mainExt.getAddresseeProvince() );
        billMain.setAddresseeCity( mainExt.getAddresseeCity() );
        billMain.setAddresseeCounty( mainExt.getAddresseeCounty() );
        billMain.setDirection( mainExt.getDirection() );
        billMain.setLogisticRemark( mainExt.getLogisticRemark() );
        // ext1 through ext25 are copied slot for slot, keeping the same number on both sides.
        billMain.setExt1( mainExt.getExt1() );
        billMain.setExt2( mainExt.getExt2() );
        billMain.setExt3( mainExt.getExt3() );
        billMain.setExt4( mainExt.getExt4() );
        billMain.setExt5( mainExt.getExt5() );
        billMain.setExt6( mainExt.getExt6() );
        billMain.setExt7( mainExt.getExt7() );
        billMain.setExt8( mainExt.getExt8() );
        billMain.setExt9( mainExt.getExt9() );
        billMain.setExt10( mainExt.getExt10() );
        billMain.setExt11( mainExt.getExt11() );
        billMain.setExt12( mainExt.getExt12() );
        billMain.setExt13( mainExt.getExt13() );
        billMain.setExt14( mainExt.getExt14() );
        billMain.setExt15( mainExt.getExt15() );
        billMain.setExt16( mainExt.getExt16() );
        billMain.setExt17( mainExt.getExt17() );
        billMain.setExt18( mainExt.getExt18() );
        billMain.setExt19( mainExt.getExt19() );
        billMain.setExt20( mainExt.getExt20() );
        billMain.setExt21( mainExt.getExt21() );
        billMain.setExt22( mainExt.getExt22() );
        billMain.setExt23( mainExt.getExt23() );
        billMain.setExt24( mainExt.getExt24() );
        billMain.setExt25( mainExt.getExt25() );
        // The last six fields follow the same unconditional copy as the address and ext fields.
        billMain.setOperatorId( mainExt.getOperatorId() );
        billMain.setSellerTitleId( mainExt.getSellerTitleId() );
        billMain.setPurchaserTitleId( mainExt.getPurchaserTitleId() );
        billMain.setAuditStatus( mainExt.getAuditStatus() );
        billMain.setSystemOrigType( mainExt.getSystemOrigType() );
        billMain.setApplyInvalidFlag( mainExt.getApplyInvalidFlag() );
    }

    /**
     * Copies the extension fields in the opposite direction, from the repository entity into an
     * existing BillMainExt, changing mainExt in place. Here the null check guards the source,
     * billMain, so a null billMain returns without changes, while a null mainExt with a non-null
     * billMain throws NullPointerException at the first setter.
     */
    @Override
    public void updateEntityToMap(BillMainExt mainExt, com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity billMain) {
        if ( billMain == null ) {
            return;
        }

        // Values from billMain replace whatever mainExt held, including with nulls, because no
        // field is skipped.
        mainExt.setCustomerNo( billMain.getCustomerNo() );
        mainExt.setAddressee( billMain.getAddressee() );
        mainExt.setAddresseeTel( billMain.getAddresseeTel() );
        mainExt.setAddresseeProvince( billMain.getAddresseeProvince() );
        mainExt.setAddresseeCity( billMain.getAddresseeCity() );
        mainExt.setAddresseeCounty( billMain.getAddresseeCounty() );
        mainExt.setDirection( billMain.getDirection() );
        mainExt.setLogisticRemark( billMain.getLogisticRemark() );
        // ext slots again map by equal number, so calling updateMapToEntity and then this method
        // with the same pair leaves every copied field equal on both objects.
        mainExt.setExt1( billMain.getExt1() );
        mainExt.setExt2( billMain.getExt2() );
        mainExt.setExt3( billMain.getExt3() );
        mainExt.setExt4( billMain.getExt4() );
        mainExt.setExt5( billMain.getExt5() );
        mainExt.setExt6( billMain.getExt6() );
        mainExt.setExt7( billMain.getExt7() );
        mainExt.setExt8( billMain.getExt8() );
        mainExt.setExt9( billMain.getExt9() );
        mainExt.setExt10( billMain.getExt10() );
        mainExt.setExt11( billMain.getExt11() );
        mainExt.setExt12( billMain.getExt12() );
        mainExt.setExt13( billMain.getExt13() );
        mainExt.setExt14( billMain.getExt14() );
        mainExt.setExt15( billMain.getExt15() );
        mainExt.setExt16( billMain.getExt16() );
        mainExt.setExt17( billMain.getExt17() );
        mainExt.setExt18( billMain.getExt18() );
        mainExt.setExt19( billMain.getExt19() );
        mainExt.setExt20( billMain.getExt20() );
        mainExt.setExt21( billMain.getExt21() );
        mainExt.setExt22( billMain.getExt22() );
        mainExt.setExt23( billMain.getExt23() );
        mainExt.setExt24( billMain.getExt24() );
        mainExt.setExt25( billMain.getExt25() );
        // The closing six fields are returned to mainExt the same way updateMapToEntity sent them
        // to the entity.
        mainExt.setOperatorId( billMain.getOperatorId() );
        mainExt.setSellerTitleId( billMain.getSellerTitleId() );
        mainExt.setPurchaserTitleId( billMain.getPurchaserTitleId() );
        mainExt.setAuditStatus( billMain.getAuditStatus() );
        mainExt.setSystemOrigType( billMain.getSystemOrigType() );
        mainExt.setApplyInvalidFlag( billMain.getApplyInvalidFlag() );
    }
}
