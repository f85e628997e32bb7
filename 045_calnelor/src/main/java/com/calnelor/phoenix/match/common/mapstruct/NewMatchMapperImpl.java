/*
 * Converts between the match module's bill and invoice types with field-by-field copies. It turns
 * invoice detail rows and bill items into view objects, and turns invoice and bill headers into
 * slim correct/error records. It also turns sync beans into persistence entities, bill entities
 * into invoice-link records, and bill entities into string-amount DTOs. Every method returns null
 * for a null argument and otherwise builds a fresh target object. The class keeps no fields, so
 * its methods do not depend on being called in any order. The two item conversions end with a call
 * to update, which can override values copied before it.
 */
package com.calnelor.phoenix.match.common.mapstruct;

import com.calnelor.phoenix.match.bean.SyncSalesBillDataBean;
import com.calnelor.phoenix.match.bean.SyncSalesBillItemDataBean;
import com.calnelor.phoenix.match.client.model.MsMtcSalesbillDTO;
import com.calnelor.phoenix.match.client.model.match.BillCorrectVO;
import com.calnelor.phoenix.match.client.model.match.BillErrorVO;
import com.calnelor.phoenix.match.client.model.match.BillItemVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceCorrectVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceErrorVO;
import com.calnelor.phoenix.match.client.model.match.InvoiceItemVO;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so it can be injected wherever NewMatchMapper is required; the
 * implementation holds no state between calls.
 */
@Component
public class NewMatchMapperImpl implements NewMatchMapper {

    /**
     * Builds an InvoiceItemVO from one invoice detail row by copying each field with the same
     * name, then passes both objects to update for any further adjustment.
     */
    @Override
    public InvoiceItemVO toInvoiceItemVO(MsPimInvoiceDetailRow invoiceDetailRow) {
        // A null row yields null rather than an empty VO, so callers that map lists of rows must
        // expect null entries.
        if ( invoiceDetailRow == null ) {
            return null;
        }

        InvoiceItemVO invoiceItemVO = new InvoiceItemVO();

        invoiceItemVO.setId( invoiceDetailRow.getId() );
        invoiceItemVO.setInvoiceId( invoiceDetailRow.getInvoiceId() );
        invoiceItemVO.setInvoiceCode( invoiceDetailRow.getInvoiceCode() );
        invoiceItemVO.setInvoiceNo( invoiceDetailRow.getInvoiceNo() );
        invoiceItemVO.setCargoCode( invoiceDetailRow.getCargoCode() );
        invoiceItemVO.setCargoName( invoiceDetailRow.getCargoName() );
        invoiceItemVO.setItemSpec( invoiceDetailRow.getItemSpec() );
        invoiceItemVO.setQuantityUnit( invoiceDetailRow.getQuantityUnit() );
        invoiceItemVO.setQuantity( invoiceDetailRow.getQuantity() );
        invoiceItemVO.setTaxRate( invoiceDetailRow.getTaxRate() );
        invoiceItemVO.setUnitPrice( invoiceDetailRow.getUnitPrice() );
        invoiceItemVO.setAmountWithoutTax( invoiceDetailRow.getAmountWithoutTax() );
        invoiceItemVO.setTaxAmount( invoiceDetailRow.getTaxAmount() );
        invoiceItemVO.setAmountWithTax( invoiceDetailRow.getAmountWithTax() );
        invoiceItemVO.setDiscountWithoutTax( invoiceDetailRow.getDiscountWithoutTax() );
        invoiceItemVO.setDiscountTax( invoiceDetailRow.getDiscountTax() );
        invoiceItemVO.setDiscountWithTax( invoiceDetailRow.getDiscountWithTax() );
        invoiceItemVO.setDiscountRate( invoiceDetailRow.getDiscountRate() );
        invoiceItemVO.setTaxItem( invoiceDetailRow.getTaxItem() );
        invoiceItemVO.setGoodsNoVer( invoiceDetailRow.getGoodsNoVer() );
        invoiceItemVO.setGoodsTaxNo( invoiceDetailRow.getGoodsTaxNo() );
        invoiceItemVO.setGoodsErpNo( invoiceDetailRow.getGoodsErpNo() );
        invoiceItemVO.setPlateNumber( invoiceDetailRow.getPlateNumber() );
        invoiceItemVO.setVehicleType( invoiceDetailRow.getVehicleType() );
        invoiceItemVO.setTollStartDate( invoiceDetailRow.getTollStartDate() );
        invoiceItemVO.setTollEndDate( invoiceDetailRow.getTollEndDate() );
        invoiceItemVO.setComplianceStatus( invoiceDetailRow.getComplianceStatus() );
        invoiceItemVO.setTaxPreFlag( invoiceDetailRow.getTaxPreFlag() );
        invoiceItemVO.setTaxPreContent( invoiceDetailRow.getTaxPreContent() );
        invoiceItemVO.setTaxRateType( invoiceDetailRow.getTaxRateType() );
        invoiceItemVO.setTaxDedunction( invoiceDetailRow.getTaxDedunction() );
        invoiceItemVO.setDiscountFlag( invoiceDetailRow.getDiscountFlag() );
        invoiceItemVO.setPriceMethod( invoiceDetailRow.getPriceMethod() );
        invoiceItemVO.setItemMatchStatus( invoiceDetailRow.getItemMatchStatus() );

        // Runs after all the direct copies, so any field update writes replaces the value copied
        // above; moving it earlier would let those copies overwrite its changes.
        update(invoiceDetailRow, invoiceItemVO);

        return invoiceItemVO;
    }

    /**
     * Copies only the id, type, number and code of an invoice header; amounts, parties and items
     * are not carried over.
     */
    @Override
    public InvoiceCorrectVO toInvoiceCorrectVO(MsPimInvoiceRow msPimInvoiceRow) {
        if ( msPimInvoiceRow == null ) {
            return null;
        }

        InvoiceCorrectVO invoiceCorrectVO = new InvoiceCorrectVO();

        invoiceCorrectVO.setId( msPimInvoiceRow.getId() );
        invoiceCorrectVO.setInvoiceType( msPimInvoiceRow.getInvoiceType() );
        invoiceCorrectVO.setInvoiceNo( msPimInvoiceRow.getInvoiceNo() );
        invoiceCorrectVO.setInvoiceCode( msPimInvoiceRow.getInvoiceCode() );

        return invoiceCorrectVO;
    }

    /**
     * Copies the same four header fields as toInvoiceCorrectVO; the two methods differ only in the
     * target type, so a field added to one usually belongs in the other too.
     */
    @Override
    public InvoiceErrorVO toInvoiceErrorVO(MsPimInvoiceRow msPimInvoiceRow) {
        if ( msPimInvoiceRow == null ) {
            return null;
        }

        InvoiceErrorVO invoiceErrorVO = new InvoiceErrorVO();

        invoiceErrorVO.setId( msPimInvoiceRow.getId() );
        invoiceErrorVO.setInvoiceType( msPimInvoiceRow.getInvoiceType() );
        invoiceErrorVO.setInvoiceNo( msPimInvoiceRow.getInvoiceNo() );
        invoiceErrorVO.setInvoiceCode( msPimInvoiceRow.getInvoiceCode() );

        return invoiceErrorVO;
    }

    /**
     * Builds a BillItemVO from a stored sales bill item, copying identity, goods, quantity,
     * amount, tax and tenant fields, then hands both objects to update.
     */
    @Override
    public BillItemVO toBillItemVO(MtcSalesbillItemEntity salesbillItemEntity) {
        if ( salesbillItemEntity == null ) {
            return null;
        }

        BillItemVO billItemVO = new BillItemVO();

        billItemVO.setSalesbillItemId( salesbillItemEntity.getSalesbillItemId() );
        billItemVO.setSalesbillId( salesbillItemEntity.getSalesbillId() );
        billItemVO.setSalesbillNo( salesbillItemEntity.getSalesbillNo() );
        billItemVO.setOrderDetailNo( salesbillItemEntity.getOrderDetailNo() );
        billItemVO.setItemCode( salesbillItemEntity.getItemCode() );
        billItemVO.setItemName( salesbillItemEntity.getItemName() );
        billItemVO.setItemTypeCode( salesbillItemEntity.getItemTypeCode() );
        billItemVO.setItemShortName( salesbillItemEntity.getItemShortName() );
        billItemVO.setItemSpec( salesbillItemEntity.getItemSpec() );
        billItemVO.setQuantity( salesbillItemEntity.getQuantity() );
        billItemVO.setQuantityUnit( salesbillItemEntity.getQuantityUnit() );
        billItemVO.setAmountWithTax( salesbillItemEntity.getAmountWithTax() );
        billItemVO.setAmountWithoutTax( salesbillItemEntity.getAmountWithoutTax() );
        billItemVO.setTaxAmount( salesbillItemEntity.getTaxAmount() );
        billItemVO.setTaxRate( salesbillItemEntity.getTaxRate() );
        billItemVO.setStatus( salesbillItemEntity.getStatus() );
        billItemVO.setGoodsTaxNo( salesbillItemEntity.getGoodsTaxNo() );
        billItemVO.setTaxConvertCode( salesbillItemEntity.getTaxConvertCode() );
        billItemVO.setGoodsNoVer( salesbillItemEntity.getGoodsNoVer() );
        billItemVO.setSysOrgId( salesbillItemEntity.getSysOrgId() );
        billItemVO.setSellerTenantId( salesbillItemEntity.getSellerTenantId() );
        billItemVO.setPurchaserTenantId( salesbillItemEntity.getPurchaserTenantId() );
        // ItemMatchStatus is copied here, but syncSalesItemToEntity never sets it, so an item
        // entity built there carries whatever value the entity starts with.
        billItemVO.setItemMatchStatus( salesbillItemEntity.getItemMatchStatus() );
        // The six discount fields, outer and inner with tax, without tax and tax alone, are copied
        // one to one with no totals or recomputation.
        billItemVO.setOutterDiscountWithTax(salesbillItemEntity.getOutterDiscountWithTax());
        billItemVO.setOutterDiscountWithoutTax(salesbillItemEntity.getOutterDiscountWithoutTax());
        billItemVO.setOutterDiscountTax(salesbillItemEntity.getOutterDiscountTax());
        billItemVO.setInnerDiscountWithTax(salesbillItemEntity.getInnerDiscountWithTax());
        billItemVO.setInnerDiscountWithoutTax(salesbillItemEntity.getInnerDiscountWithoutTax());
        billItemVO.setInnerDiscountTax(salesbillItemEntity.getInnerDiscountTax());

        // Called last so its changes win over the copied values, matching the order used in
        // toInvoiceItemVO.
        update(salesbillItemEntity, billItemVO);

        return billItemVO;
    }

    /**
     * Produces a minimal bill record holding only id, bill id and bill number; nothing else from
     * the entity is copied.
     */
    @Override
    public BillCorrectVO toBillCorrectVO(MtcSalesbillEntity mtcSalesbillEntity) {
        if ( mtcSalesbillEntity == null ) {
            return null;
        }

        BillCorrectVO billCorrectVO = new BillCorrectVO();

        billCorrectVO.setId( mtcSalesbillEntity.getId() );
        // The bill id is turned into text only when present: a non-null value such as 1024 becomes
        // "1024", while a null id leaves the VO's salesbillId unset instead of becoming the string
        // "null".
        if ( mtcSalesbillEntity.getSalesbillId() != null ) {
            billCorrectVO.setSalesbillId( String.valueOf( mtcSalesbillEntity.getSalesbillId() ) );
        }
        billCorrectVO.setSalesbillNo( mtcSalesbillEntity.getSalesbillNo() );

        return billCorrectVO;
    }

    /**
     * Takes a bill entity, not an item, and fills BillErrorVO with the same three fields and null
     * handling as toBillCorrectVO.
     */
    @Override
    public BillErrorVO toBillErrorVO(MtcSalesbillEntity salesbillItemEntity) {
        if ( salesbillItemEntity == null ) {
            return null;
        }

        BillErrorVO billErrorVO = new BillErrorVO();

        billErrorVO.setId( salesbillItemEntity.getId() );
        // Guarding before String.valueOf matters: String.valueOf on a null object would give the
        // four-letter text "null" rather than leaving the field empty.
        if ( salesbillItemEntity.getSalesbillId() != null ) {
            billErrorVO.setSalesbillId( String.valueOf( salesbillItemEntity.getSalesbillId() ) );
        }
        billErrorVO.setSalesbillNo( salesbillItemEntity.getSalesbillNo() );

        return billErrorVO;
    }

    /**
     * Turns an incoming sync bean into a new bill entity by copying header, party, amount, flag,
     * tenant, discount total, customer and extension fields.
     */
    @Override
    public MtcSalesbillEntity syncSalesToEntity(SyncSalesBillDataBean syncSalesBillDataBean) {
        if ( syncSalesBillDataBean == null ) {
            return null;
        }

        MtcSalesbillEntity mtcSalesbillEntity = new MtcSalesbillEntity();

        // Only the fields listed here are set on the new entity; match, payment, charge-up,
        // already-amount and audit fields such as CreateTime are not copied from the bean.
        mtcSalesbillEntity.setSalesbillId( syncSalesBillDataBean.getSalesbillId() );
        mtcSalesbillEntity.setSalesbillNo( syncSalesBillDataBean.getSalesbillNo() );
        mtcSalesbillEntity.setSellerNo( syncSalesBillDataBean.getSellerNo() );
        mtcSalesbillEntity.setSellerName( syncSalesBillDataBean.getSellerName() );
        mtcSalesbillEntity.setSellerTaxNo( syncSalesBillDataBean.getSellerTaxNo() );
        mtcSalesbillEntity.setSellerGroupId( syncSalesBillDataBean.getSellerGroupId() );
        mtcSalesbillEntity.setSellerId( syncSalesBillDataBean.getSellerId() );
        mtcSalesbillEntity.setPurchaserNo( syncSalesBillDataBean.getPurchaserNo() );
        mtcSalesbillEntity.setPurchaserName( syncSalesBillDataBean.getPurchaserName() );
        mtcSalesbillEntity.setPurchaserTaxNo( syncSalesBillDataBean.getPurchaserTaxNo() );
        mtcSalesbillEntity.setPurchaserGroupId( syncSalesBillDataBean.getPurchaserGroupId() );
        mtcSalesbillEntity.setPurchaserId( syncSalesBillDataBean.getPurchaserId() );
        mtcSalesbillEntity.setAmountWithTax( syncSalesBillDataBean.getAmountWithTax() );
        mtcSalesbillEntity.setAmountWithoutTax( syncSalesBillDataBean.getAmountWithoutTax() );
        mtcSalesbillEntity.setTaxAmount( syncSalesBillDataBean.getTaxAmount() );
        mtcSalesbillEntity.setAlreadyMakeAmountWithTax( syncSalesBillDataBean.getAlreadyMakeAmountWithTax() );
        mtcSalesbillEntity.setAlreadyMakeAmountWithoutTax( syncSalesBillDataBean.getAlreadyMakeAmountWithoutTax() );
        mtcSalesbillEntity.setAlreadyMakeAmountTaxAmount( syncSalesBillDataBean.getAlreadyMakeAmountTaxAmount() );
        mtcSalesbillEntity.setCooperateFlag( syncSalesBillDataBean.getCooperateFlag() );
        mtcSalesbillEntity.setSalesbillType( syncSalesBillDataBean.getSalesbillType() );
        mtcSalesbillEntity.setUploadConfirmFlag( syncSalesBillDataBean.getUploadConfirmFlag() );
        mtcSalesbillEntity.setReceiveConfirmFlag( syncSalesBillDataBean.getReceiveConfirmFlag() );
        mtcSalesbillEntity.setStatus( syncSalesBillDataBean.getStatus() );
        mtcSalesbillEntity.setSysOrgId( syncSalesBillDataBean.getSysOrgId() );
        mtcSalesbillEntity.setSellerTenantId( syncSalesBillDataBean.getSellerTenantId() );
        mtcSalesbillEntity.setPurchaserTenantId( syncSalesBillDataBean.getPurchaserTenantId() );

        // The three discount totals are copied as they arrive, with no check that the with-tax
        // total equals the without-tax total plus the tax total.
        mtcSalesbillEntity.setDiscountTaxAmountTotal( syncSalesBillDataBean.getDiscountTaxAmountTotal() );
        mtcSalesbillEntity.setDiscountWithoutTaxTotal( syncSalesBillDataBean.getDiscountWithoutTaxTotal() );
        mtcSalesbillEntity.setDiscountWithTaxTotal( syncSalesBillDataBean.getDiscountWithTaxTotal() );
        mtcSalesbillEntity.setCustomerNo(syncSalesBillDataBean.getCustomerNo());
        mtcSalesbillEntity.setExt1(syncSalesBillDataBean.getExt1());
        mtcSalesbillEntity.setExt2(syncSalesBillDataBean.getExt2());
        mtcSalesbillEntity.setExt3(syncSalesBillDataBean.getExt3());

        return mtcSalesbillEntity;
    }

    /**
     * Turns an incoming item sync bean into a new bill item entity, copying identity, goods,
     * quantity, amount, discount, tax, tenant and extension fields one to one.
     */
    @Override
    public MtcSalesbillItemEntity syncSalesItemToEntity(SyncSalesBillItemDataBean syncSalesBillItemDataBean) {
        if ( syncSalesBillItemDataBean == null ) {
            return null;
        }

        MtcSalesbillItemEntity mtcSalesbillItemEntity = new MtcSalesbillItemEntity();

        // Both the item id and the parent bill id and number come from the bean, so the link
        // between item and bill is whatever the sender supplied.
        mtcSalesbillItemEntity.setSalesbillItemId( syncSalesBillItemDataBean.getSalesbillItemId() );
        mtcSalesbillItemEntity.setSalesbillId( syncSalesBillItemDataBean.getSalesbillId() );
        mtcSalesbillItemEntity.setSalesbillNo( syncSalesBillItemDataBean.getSalesbillNo() );
        mtcSalesbillItemEntity.setOrderDetailNo( syncSalesBillItemDataBean.getOrderDetailNo() );
        mtcSalesbillItemEntity.setItemCode( syncSalesBillItemDataBean.getItemCode() );
        mtcSalesbillItemEntity.setItemName( syncSalesBillItemDataBean.getItemName() );
        mtcSalesbillItemEntity.setItemTypeCode( syncSalesBillItemDataBean.getItemTypeCode() );
        mtcSalesbillItemEntity.setItemShortName( syncSalesBillItemDataBean.getItemShortName() );
        mtcSalesbillItemEntity.setItemSpec( syncSalesBillItemDataBean.getItemSpec() );
        mtcSalesbillItemEntity.setQuantity( syncSalesBillItemDataBean.getQuantity() );
        mtcSalesbillItemEntity.setQuantityUnit( syncSalesBillItemDataBean.getQuantityUnit() );
        mtcSalesbillItemEntity.setAmountWithTax( syncSalesBillItemDataBean.getAmountWithTax() );
        mtcSalesbillItemEntity.setAmountWithoutTax( syncSalesBillItemDataBean.getAmountWithoutTax() );
        mtcSalesbillItemEntity.setTaxAmount( syncSalesBillItemDataBean.getTaxAmount() );
        // The discounts are copied in the order tax, without tax, with tax for inner and then
        // outer; the order has no effect because each setter is independent.
        mtcSalesbillItemEntity.setInnerDiscountTax( syncSalesBillItemDataBean.getInnerDiscountTax() );
        mtcSalesbillItemEntity.setInnerDiscountWithoutTax( syncSalesBillItemDataBean.getInnerDiscountWithoutTax() );
        mtcSalesbillItemEntity.setInnerDiscountWithTax( syncSalesBillItemDataBean.getInnerDiscountWithTax() );
        mtcSalesbillItemEntity.setOutterDiscountTax( syncSalesBillItemDataBean.getOutterDiscountTax() );
        mtcSalesbillItemEntity.setOutterDiscountWithoutTax( syncSalesBillItemDataBean.getOutterDiscountWithoutTax() );
        mtcSalesbillItemEntity.setOutterDiscountWithTax( syncSalesBillItemDataBean.getOutterDiscountWithTax() );
        mtcSalesbillItemEntity.setTaxRate( syncSalesBillItemDataBean.getTaxRate() );
        mtcSalesbillItemEntity.setStatus( syncSalesBillItemDataBean.getStatus() );
        mtcSalesbillItemEntity.setGoodsTaxNo( syncSalesBillItemDataBean.getGoodsTaxNo() );
        mtcSalesbillItemEntity.setTaxConvertCode( syncSalesBillItemDataBean.getTaxConvertCode() );
        mtcSalesbillItemEntity.setGoodsNoVer( syncSalesBillItemDataBean.getGoodsNoVer() );
        mtcSalesbillItemEntity.setSysOrgId( syncSalesBillItemDataBean.getSysOrgId() );
        mtcSalesbillItemEntity.setSellerTenantId( syncSalesBillItemDataBean.getSellerTenantId() );
        mtcSalesbillItemEntity.setPurchaserTenantId( syncSalesBillItemDataBean.getPurchaserTenantId() );
        mtcSalesbillItemEntity.setExt1( syncSalesBillItemDataBean.getExt1() );
        mtcSalesbillItemEntity.setExt2( syncSalesBillItemDataBean.getExt2() );
        mtcSalesbillItemEntity.setExt3( syncSalesBillItemDataBean.getExt3() );

        return mtcSalesbillItemEntity;
    }

    /**
     * Starts a bill-to-invoice link record from a bill, filling only the bill id and number,
     * seller and purchaser identity, and organisation id.
     */
    @Override
    public MtcSalesbillInvoiceEntity toBillInvoiceRecord(MtcSalesbillEntity mtcSalesbillEntity) {
        if ( mtcSalesbillEntity == null ) {
            return null;
        }

        MtcSalesbillInvoiceEntity mtcSalesbillInvoiceEntity = new MtcSalesbillInvoiceEntity();

        // SellerNo, PurchaserNo, amounts and status are not copied, and no invoice field is set
        // here, so the caller must fill the invoice side before the record is complete.
        mtcSalesbillInvoiceEntity.setSalesbillId( mtcSalesbillEntity.getSalesbillId() );
        mtcSalesbillInvoiceEntity.setSalesbillNo( mtcSalesbillEntity.getSalesbillNo() );
        mtcSalesbillInvoiceEntity.setSellerTaxNo( mtcSalesbillEntity.getSellerTaxNo() );
        mtcSalesbillInvoiceEntity.setSellerGroupId( mtcSalesbillEntity.getSellerGroupId() );
        mtcSalesbillInvoiceEntity.setSellerId( mtcSalesbillEntity.getSellerId() );
        mtcSalesbillInvoiceEntity.setSellerName( mtcSalesbillEntity.getSellerName() );
        mtcSalesbillInvoiceEntity.setPurchaserName( mtcSalesbillEntity.getPurchaserName() );
        mtcSalesbillInvoiceEntity.setPurchaserTaxNo( mtcSalesbillEntity.getPurchaserTaxNo() );
        mtcSalesbillInvoiceEntity.setPurchaserGroupId( mtcSalesbillEntity.getPurchaserGroupId() );
        mtcSalesbillInvoiceEntity.setPurchaserId( mtcSalesbillEntity.getPurchaserId() );
        mtcSalesbillInvoiceEntity.setSysOrgId( mtcSalesbillEntity.getSysOrgId() );

        return mtcSalesbillInvoiceEntity;
    }

    /**
     * Builds the outward DTO for a bill, passing identifiers, flags and statuses through directly
     * and turning each amount into text.
     */
    @Override
    public MsMtcSalesbillDTO toMsMtcSalesbillDTO(MtcSalesbillEntity entitie) {
        if ( entitie == null ) {
            return null;
        }

        MsMtcSalesbillDTO msMtcSalesbillDTO = new MsMtcSalesbillDTO();

        msMtcSalesbillDTO.setSalesbillId( entitie.getSalesbillId() );
        msMtcSalesbillDTO.setSalesbillNo( entitie.getSalesbillNo() );
        msMtcSalesbillDTO.setSellerNo( entitie.getSellerNo() );
        msMtcSalesbillDTO.setSellerName( entitie.getSellerName() );
        msMtcSalesbillDTO.setSellerTaxNo( entitie.getSellerTaxNo() );
        msMtcSalesbillDTO.setSellerGroupId( entitie.getSellerGroupId() );
        msMtcSalesbillDTO.setSellerId( entitie.getSellerId() );
        msMtcSalesbillDTO.setPurchaserNo( entitie.getPurchaserNo() );
        msMtcSalesbillDTO.setPurchaserName( entitie.getPurchaserName() );
        msMtcSalesbillDTO.setPurchaserTaxNo( entitie.getPurchaserTaxNo() );
        msMtcSalesbillDTO.setPurchaserGroupId( entitie.getPurchaserGroupId() );
        msMtcSalesbillDTO.setPurchaserId( entitie.getPurchaserId() );
        // Each amount is converted with toString only when it is non-null, so a missing amount
        // leaves the DTO field unset rather than holding "null"; the same pattern repeats for
        // every amount below.
        if ( entitie.getAmountWithTax() != null ) {
            msMtcSalesbillDTO.setAmountWithTax( entitie.getAmountWithTax().toString() );
        }
        if ( entitie.getAmountWithoutTax() != null ) {
            msMtcSalesbillDTO.setAmountWithoutTax( entitie.getAmountWithoutTax().toString() );
        }
        if ( entitie.getTaxAmount() != null ) {
            msMtcSalesbillDTO.setTaxAmount( entitie.getTaxAmount().toString() );
        }
        if ( entitie.getAlreadyMakeAmountWithTax() != null ) {
            msMtcSalesbillDTO.setAlreadyMakeAmountWithTax( entitie.getAlreadyMakeAmountWithTax().toString() );
        }
        if ( entitie.getAlreadyMakeAmountWithoutTax() != null ) {
            msMtcSalesbillDTO.setAlreadyMakeAmountWithoutTax( entitie.getAlreadyMakeAmountWithoutTax().toString() );
        }
        if ( entitie.getAlreadyMakeAmountTaxAmount() != null ) {
            msMtcSalesbillDTO.setAlreadyMakeAmountTaxAmount( entitie.getAlreadyMakeAmountTaxAmount().toString() );
        }
        msMtcSalesbillDTO.setCooperateFlag( entitie.getCooperateFlag() );
        msMtcSalesbillDTO.setUploadConfirmFlag( entitie.getUploadConfirmFlag() );
        msMtcSalesbillDTO.setReceiveConfirmFlag( entitie.getReceiveConfirmFlag() );
        msMtcSalesbillDTO.setStatus( entitie.getStatus() );
        msMtcSalesbillDTO.setSysOrgId( entitie.getSysOrgId() );
        msMtcSalesbillDTO.setSellerTenantId( entitie.getSellerTenantId() );
        msMtcSalesbillDTO.setPurchaserTenantId( entitie.getPurchaserTenantId() );
        // The three already-amount fields are read from the entity even though syncSalesToEntity
        // never sets them; their values come from wherever the entity was last filled.
        if ( entitie.getAlreadyAmountWithoutTax() != null ) {
            msMtcSalesbillDTO.setAlreadyAmountWithoutTax( entitie.getAlreadyAmountWithoutTax().toString() );
        }
        if ( entitie.getAlreadyAmountWithTax() != null ) {
            msMtcSalesbillDTO.setAlreadyAmountWithTax( entitie.getAlreadyAmountWithTax().toString() );
        }
        if ( entitie.getAlreadyTaxAmount() != null ) {
            msMtcSalesbillDTO.setAlreadyTaxAmount( entitie.getAlreadyTaxAmount().toString() );
        }
        if ( entitie.getDiscountWithTaxTotal() != null ) {
            msMtcSalesbillDTO.setDiscountWithTaxTotal( entitie.getDiscountWithTaxTotal().toString() );
        }
        if ( entitie.getDiscountWithoutTaxTotal() != null ) {
            msMtcSalesbillDTO.setDiscountWithoutTaxTotal( entitie.getDiscountWithoutTaxTotal().toString() );
        }
        if ( entitie.getDiscountTaxAmountTotal() != null ) {
            msMtcSalesbillDTO.setDiscountTaxAmountTotal( entitie.getDiscountTaxAmountTotal().toString() );
        }
        msMtcSalesbillDTO.setMatchStatus( entitie.getMatchStatus() );
        msMtcSalesbillDTO.setMatchRemark( entitie.getMatchRemark() );
        // Create and update times go through dateToLong with no null check in this method, so what
        // a missing timestamp becomes depends on dateToLong.
        msMtcSalesbillDTO.setCreateTime( dateToLong( entitie.getCreateTime() ) );
        msMtcSalesbillDTO.setCreateUser( entitie.getCreateUser() );
        msMtcSalesbillDTO.setUpdateTime( dateToLong( entitie.getUpdateTime() ) );
        msMtcSalesbillDTO.setUpdateUser( entitie.getUpdateUser() );
        msMtcSalesbillDTO.setPaymentStatus( entitie.getPaymentStatus() );
        msMtcSalesbillDTO.setExt1( entitie.getExt1() );
        msMtcSalesbillDTO.setExt2( entitie.getExt2() );
        msMtcSalesbillDTO.setExt3( entitie.getExt3() );
        msMtcSalesbillDTO.setChargeUpStatus( entitie.getChargeUpStatus() );
        msMtcSalesbillDTO.setChargeUpNo( entitie.getChargeUpNo() );
        msMtcSalesbillDTO.setChargeUpRemark( entitie.getChargeUpRemark() );
        msMtcSalesbillDTO.setSalesbillType( entitie.getSalesbillType() );

        return msMtcSalesbillDTO;
    }

    /**
     * Maps a list of bill entities to DTOs one by one, keeping the input order and size.
     */
    @Override
    public List<MsMtcSalesbillDTO> toMsMtcSalesbillDTOs(List<MtcSalesbillEntity> entities) {
        // A null list gives null, while an empty list gives a new empty list, so callers can tell
        // the two cases apart.
        if ( entities == null ) {
            return null;
        }

        // The new list is sized to the input, so adding every element never forces the backing
        // array to grow.
        List<MsMtcSalesbillDTO> list = new ArrayList<MsMtcSalesbillDTO>( entities.size() );
        // Each element goes through toMsMtcSalesbillDTO, so a null entity in the input becomes a
        // null entry at the same position in the output.
        for ( MtcSalesbillEntity mtcSalesbillEntity : entities ) {
            list.add( toMsMtcSalesbillDTO( mtcSalesbillEntity ) );
        }

        return list;
    }
}
