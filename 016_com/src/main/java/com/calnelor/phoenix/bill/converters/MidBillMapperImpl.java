/*
 * Copies bill headers and bill lines from three input shapes into the persistence entities
 * OrdSalesbillEntity and OrdSalesbillItemEntity, as a Spring bean. Each single-object converter
 * allocates a fresh entity, copies properties one by one, and returns null for a null source. Each
 * list converter calls its single converter for every element, in order. Inputs that hold the
 * creator and updater as text have those values parsed to long. Receipt-model inputs instead have
 * their timestamps parsed by DateUtils, and their conversion ends with a mapBillMain or
 * mapBillItem call. The two update methods then write extension data onto an existing entity: ext
 * columns, addressee and logistics details, and category names, which the receipt-model converters
 * do not copy themselves.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.adapter.utils.DateUtils;
import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.BillItemExt;
import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.BillMainExt;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Holds no fields, so each call's result depends only on its arguments, and no state carries from
 * one conversion to the next.
 */
@Component
public class MidBillMapperImpl implements MidBillMapper {

    /**
     * Builds a new header entity from an InvoiceBillMainExt by copying each matching property
     * across. Nothing is computed, so totals, discounts and flags keep exactly the values the
     * source holds, including null. The method only calls getters on the source.
     */
    @Override
    public OrdSalesbillEntity convertMain(InvoiceBillMainExt uploadBillMain) {
        // A null header maps to null rather than to an empty entity, which lets convertMainList
        // keep a null slot for a null element instead of failing.
        if (uploadBillMain == null) {
            return null;
        }

        // A fresh entity is created on every call. Properties this method does not set, for
        // example id, originSalesbillNo, makeoutStatus or the tenant ids, keep whatever the
        // entity's constructor leaves them.
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The salesbill id and number are carried over as given, so the entity keeps the source's
        // identifiers rather than receiving new ones here.
        ordSalesbillEntity.setSalesbillId(uploadBillMain.getSalesbillId());
        ordSalesbillEntity.setSalesbillNo(uploadBillMain.getSalesbillNo());
        ordSalesbillEntity.setSellerNo(uploadBillMain.getSellerNo());
        ordSalesbillEntity.setSellerName(uploadBillMain.getSellerName());
        ordSalesbillEntity.setSellerTaxNo(uploadBillMain.getSellerTaxNo());
        ordSalesbillEntity.setSellerTel(uploadBillMain.getSellerTel());
        ordSalesbillEntity.setSellerAddress(uploadBillMain.getSellerAddress());
        ordSalesbillEntity.setSellerBankName(uploadBillMain.getSellerBankName());
        ordSalesbillEntity.setSellerBankAccount(uploadBillMain.getSellerBankAccount());
        ordSalesbillEntity.setSellerGroupId(uploadBillMain.getSellerGroupId());
        ordSalesbillEntity.setSellerId(uploadBillMain.getSellerId());
        ordSalesbillEntity.setPurchaserNo(uploadBillMain.getPurchaserNo());
        ordSalesbillEntity.setPurchaserName(uploadBillMain.getPurchaserName());
        ordSalesbillEntity.setPurchaserTaxNo(uploadBillMain.getPurchaserTaxNo());
        ordSalesbillEntity.setPurchaserTel(uploadBillMain.getPurchaserTel());
        ordSalesbillEntity.setPurchaserAddress(uploadBillMain.getPurchaserAddress());
        ordSalesbillEntity.setPurchaserBankName(uploadBillMain.getPurchaserBankName());
        ordSalesbillEntity.setPurchaserBankAccount(uploadBillMain.getPurchaserBankAccount());
        ordSalesbillEntity.setPurchaserGroupId(uploadBillMain.getPurchaserGroupId());
        ordSalesbillEntity.setPurchaserId(uploadBillMain.getPurchaserId());
        ordSalesbillEntity.setBusinessBillType(uploadBillMain.getBusinessBillType());
        ordSalesbillEntity.setTaxInvoiceSource(uploadBillMain.getTaxInvoiceSource());
        ordSalesbillEntity.setSystemOrig(uploadBillMain.getSystemOrig());
        ordSalesbillEntity.setSalesbillType(uploadBillMain.getSalesbillType());
        ordSalesbillEntity.setInvoiceType(uploadBillMain.getInvoiceType());
        ordSalesbillEntity.setPriceMethod(uploadBillMain.getPriceMethod());
        // The amount triple (with tax, without tax, tax) is copied as three independent values. No
        // check ties amountWithTax to amountWithoutTax plus taxAmount, so the entity gets whatever
        // the source holds.
        ordSalesbillEntity.setAmountWithTax(uploadBillMain.getAmountWithTax());
        ordSalesbillEntity.setAmountWithoutTax(uploadBillMain.getAmountWithoutTax());
        ordSalesbillEntity.setTaxAmount(uploadBillMain.getTaxAmount());
        ordSalesbillEntity.setAlreadyMakeAmountWithTax(uploadBillMain.getAlreadyMakeAmountWithTax());
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax(uploadBillMain.getAlreadyMakeAmountWithoutTax());
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount(uploadBillMain.getAlreadyMakeAmountTaxAmount());
        // The two abandon-freeze amounts and the discount-with-tax total are copied here.
        // convertInvoiceMain skips them but otherwise copies the same list of properties.
        ordSalesbillEntity.setAbandonFreezeAmountWithTax(uploadBillMain.getAbandonFreezeAmountWithTax());
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax(uploadBillMain.getAbandonFreezeAmountWithoutTax());
        ordSalesbillEntity.setDiscountWithTaxTotal(uploadBillMain.getDiscountWithTaxTotal());
        ordSalesbillEntity.setOutterDiscountWithTax(uploadBillMain.getOutterDiscountWithTax());
        ordSalesbillEntity.setOutterDiscountWithoutTax(uploadBillMain.getOutterDiscountWithoutTax());
        ordSalesbillEntity.setInnerDiscountWithTax(uploadBillMain.getInnerDiscountWithTax());
        ordSalesbillEntity.setInnerDiscountWithoutTax(uploadBillMain.getInnerDiscountWithoutTax());
        ordSalesbillEntity.setOutterPrepayAmountWithTax(uploadBillMain.getOutterPrepayAmountWithTax());
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax(uploadBillMain.getOutterPrepayAmountWithoutTax());
        ordSalesbillEntity.setInnerPrepayAmountWithTax(uploadBillMain.getInnerPrepayAmountWithTax());
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax(uploadBillMain.getInnerPrepayAmountWithoutTax());
        // The cooperation, upload-confirm and receive-confirm flags, and status, are passed
        // through without interpretation. Whatever codes the source uses reach the entity
        // unchanged.
        ordSalesbillEntity.setCooperateFlag(uploadBillMain.getCooperateFlag());
        ordSalesbillEntity.setUploadConfirmFlag(uploadBillMain.getUploadConfirmFlag());
        ordSalesbillEntity.setReceiveConfirmFlag(uploadBillMain.getReceiveConfirmFlag());
        ordSalesbillEntity.setStatus(uploadBillMain.getStatus());
        ordSalesbillEntity.setOriginInvoiceNo(uploadBillMain.getOriginInvoiceNo());
        ordSalesbillEntity.setOriginInvoiceCode(uploadBillMain.getOriginInvoiceCode());
        ordSalesbillEntity.setRedNotification(uploadBillMain.getRedNotification());
        ordSalesbillEntity.setCheckerName(uploadBillMain.getCheckerName());
        ordSalesbillEntity.setCashierName(uploadBillMain.getCashierName());
        ordSalesbillEntity.setInvoicerName(uploadBillMain.getInvoicerName());
        ordSalesbillEntity.setReceiveUserEmail(uploadBillMain.getReceiveUserEmail());
        ordSalesbillEntity.setReceiveUserTel(uploadBillMain.getReceiveUserTel());
        // Creation time is assigned directly with no parsing, unlike convertBillMain, which runs
        // its time values through DateUtils.parse.
        ordSalesbillEntity.setCreateTime(uploadBillMain.getCreateTime());
        // The source holds the creating user as text while the entity takes a long, so the value
        // is parsed. A null user is skipped and createUser keeps its default. Text such as "1024"
        // becomes 1024L. Anything Long.parseLong rejects, like "admin" or " 1024" with a leading
        // space, throws NumberFormatException, and the whole conversion fails with no entity
        // returned.
        if ( uploadBillMain.getCreateUser() != null ) {
            ordSalesbillEntity.setCreateUser( Long.parseLong( uploadBillMain.getCreateUser() ) );
        }
        ordSalesbillEntity.setUpdateTime(uploadBillMain.getUpdateTime());
        // The same text-to-long rule applies to the updating user, independently of the creator. A
        // row with a numeric creator and a null updater still converts, leaving updateUser unset.
        if ( uploadBillMain.getUpdateUser() != null ) {
            ordSalesbillEntity.setUpdateUser( Long.parseLong( uploadBillMain.getUpdateUser() ) );
        }
        ordSalesbillEntity.setSysOrgId(uploadBillMain.getSysOrgId());
        ordSalesbillEntity.setDeleteToken(uploadBillMain.getDeleteToken());
        ordSalesbillEntity.setUsingStatus(uploadBillMain.getUsingStatus());
        // Customer, addressee and logistics details are taken straight from this extended input.
        // convertBillMain does not copy them and leaves them to update(BillMainExt, ...).
        ordSalesbillEntity.setCustomerNo(uploadBillMain.getCustomerNo());
        ordSalesbillEntity.setAddressee(uploadBillMain.getAddressee());
        ordSalesbillEntity.setAddresseeTel(uploadBillMain.getAddresseeTel());
        ordSalesbillEntity.setAddresseeProvince(uploadBillMain.getAddresseeProvince());
        ordSalesbillEntity.setAddresseeCity(uploadBillMain.getAddresseeCity());
        ordSalesbillEntity.setAddresseeCounty(uploadBillMain.getAddresseeCounty());
        ordSalesbillEntity.setDirection(uploadBillMain.getDirection());
        ordSalesbillEntity.setLogisticRemark(uploadBillMain.getLogisticRemark());
        ordSalesbillEntity.setRemark(uploadBillMain.getRemark());
        // All twenty-five ext columns are copied one to one, ext1 to ext1 and so on, with no
        // reordering or trimming. convertInvoiceMain and update(BillMainExt, ...) use the same
        // one-to-one scheme.
        ordSalesbillEntity.setExt1(uploadBillMain.getExt1());
        ordSalesbillEntity.setExt2(uploadBillMain.getExt2());
        ordSalesbillEntity.setExt3(uploadBillMain.getExt3());
        ordSalesbillEntity.setExt4(uploadBillMain.getExt4());
        ordSalesbillEntity.setExt5(uploadBillMain.getExt5());
        ordSalesbillEntity.setExt6(uploadBillMain.getExt6());
        ordSalesbillEntity.setExt7(uploadBillMain.getExt7());
        ordSalesbillEntity.setExt8(uploadBillMain.getExt8());
        ordSalesbillEntity.setExt9(uploadBillMain.getExt9());
        ordSalesbillEntity.setExt10(uploadBillMain.getExt10());
        ordSalesbillEntity.setExt11(uploadBillMain.getExt11());
        ordSalesbillEntity.setExt12(uploadBillMain.getExt12());
        ordSalesbillEntity.setExt13(uploadBillMain.getExt13());
        ordSalesbillEntity.setExt14(uploadBillMain.getExt14());
        ordSalesbillEntity.setExt15(uploadBillMain.getExt15());
        ordSalesbillEntity.setExt16(uploadBillMain.getExt16());
        ordSalesbillEntity.setExt17(uploadBillMain.getExt17());
        ordSalesbillEntity.setExt18(uploadBillMain.getExt18());
        ordSalesbillEntity.setExt19(uploadBillMain.getExt19());
        ordSalesbillEntity.setExt20(uploadBillMain.getExt20());
        ordSalesbillEntity.setExt21(uploadBillMain.getExt21());
        ordSalesbillEntity.setExt22(uploadBillMain.getExt22());
        ordSalesbillEntity.setExt23(uploadBillMain.getExt23());
        ordSalesbillEntity.setExt24(uploadBillMain.getExt24());
        ordSalesbillEntity.setExt25(uploadBillMain.getExt25());
        // System origin type and channel are the last properties set, and nothing after them
        // derives other values from them.
        ordSalesbillEntity.setSystemOrigType(uploadBillMain.getSystemOrigType());
        ordSalesbillEntity.setChannel(uploadBillMain.getChannel());

        return ordSalesbillEntity;
    }

    /**
     * Converts a list of extended headers by passing each element to convertMain, keeping order
     * and size. An input of [a, null, b] yields [entity(a), null, entity(b)].
     */
    @Override
    public List<OrdSalesbillEntity> convertMainList(List<InvoiceBillMainExt> uploadBillMains) {
        // A null list maps to null, while an empty list yields a new empty list, so callers must
        // tell the two cases apart.
        if (uploadBillMains == null) {
            return null;
        }

        // The list is pre-sized to the input size because exactly one entry is added per element.
        List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( uploadBillMains.size() );
        for ( InvoiceBillMainExt invoiceBillMainExt : uploadBillMains ) {
            // If convertMain throws for one element, for example because of an unparsable creator
            // id, the exception propagates and no partial list is returned. One bad row therefore
            // fails the whole batch.
            list.add( convertMain( invoiceBillMainExt ) );
        }

        return list;
    }

    /**
     * Builds a header entity from the receipt-model BillMain. Unlike convertMain, it renames
     * several properties on the way (bill number, bill type, apportioned discounts and prepays,
     * freeze amounts). It parses timestamps instead of copying them, and copies users as
     * already-typed values. A final mapBillMain call runs after all the copies.
     */
    @Override
    public OrdSalesbillEntity convertBillMain(BillMain billMain) {
        // Null in, null out, which also keeps convertBillMainList from failing on null elements.
        if (billMain == null) {
            return null;
        }

        // This source has no customer, addressee, logistics or ext properties mapped here. Those
        // stay unset until update(BillMainExt, ...) writes them onto this same entity.
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The single source id is written twice, into salesbillId here and into the generic id a
        // few lines below, so both keys agree. A source id of 42 gives salesbillId 42 and id 42.
        ordSalesbillEntity.setSalesbillId(billMain.getId());
        ordSalesbillEntity.setSalesbillNo(billMain.getBillNo());
        // originBillNo lands in originSalesbillNo. The extended-input converters never set this
        // property.
        ordSalesbillEntity.setOriginSalesbillNo(billMain.getOriginBillNo());
        ordSalesbillEntity.setSalesbillType(billMain.getBillType());
        // The source's red-invoice issue reason is stored as the entity's making reason. This is
        // the only converter in the class that sets makingReason.
        ordSalesbillEntity.setMakingReason(billMain.getRedInvIssueReason());
        // Apportioned outer and inner discount and prepay values, with and without tax, fill the
        // entity's discount and prepay properties for the same side and tax basis.
        ordSalesbillEntity.setOutterDiscountWithTax(billMain.getOuterDiscountApportionWithTax());
        ordSalesbillEntity.setOutterDiscountWithoutTax(billMain.getOuterDiscountApportionWithoutTax());
        ordSalesbillEntity.setInnerDiscountWithTax(billMain.getInnerDiscountApportionWithTax());
        ordSalesbillEntity.setInnerDiscountWithoutTax(billMain.getInnerDiscountApportionWithoutTax());
        ordSalesbillEntity.setOutterPrepayAmountWithTax(billMain.getOuterPrepayApportionWithTax());
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax(billMain.getOuterPrepayApportionWithoutTax());
        ordSalesbillEntity.setInnerPrepayAmountWithTax(billMain.getInnerPrepayApportionWithTax());
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax(billMain.getInnerPrepayApportionWithoutTax());
        // Freeze amounts map to the abandon-freeze properties, and all three are set here,
        // including the tax amount. convertMain sets only the with-tax and without-tax pair and
        // leaves abandonFreezeAmountTaxAmount alone.
        ordSalesbillEntity.setAbandonFreezeAmountWithTax(billMain.getFreezeAmountWithTax());
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax(billMain.getFreezeAmountWithoutTax());
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount(billMain.getFreezeAmountTaxAmount());
        ordSalesbillEntity.setId(billMain.getId());
        ordSalesbillEntity.setSellerNo(billMain.getSellerNo());
        ordSalesbillEntity.setSellerName(billMain.getSellerName());
        ordSalesbillEntity.setSellerTaxNo(billMain.getSellerTaxNo());
        ordSalesbillEntity.setSellerTel(billMain.getSellerTel());
        ordSalesbillEntity.setSellerAddress(billMain.getSellerAddress());
        ordSalesbillEntity.setSellerBankName(billMain.getSellerBankName());
        ordSalesbillEntity.setSellerBankAccount(billMain.getSellerBankAccount());
        ordSalesbillEntity.setSellerGroupId(billMain.getSellerGroupId());
        ordSalesbillEntity.setSellerId(billMain.getSellerId());
        ordSalesbillEntity.setPurchaserNo(billMain.getPurchaserNo());
        ordSalesbillEntity.setPurchaserName(billMain.getPurchaserName());
        ordSalesbillEntity.setPurchaserTaxNo(billMain.getPurchaserTaxNo());
        ordSalesbillEntity.setPurchaserTel(billMain.getPurchaserTel());
        ordSalesbillEntity.setPurchaserAddress(billMain.getPurchaserAddress());
        ordSalesbillEntity.setPurchaserBankName(billMain.getPurchaserBankName());
        ordSalesbillEntity.setPurchaserBankAccount(billMain.getPurchaserBankAccount());
        ordSalesbillEntity.setPurchaserGroupId(billMain.getPurchaserGroupId());
        ordSalesbillEntity.setPurchaserId(billMain.getPurchaserId());
        ordSalesbillEntity.setBusinessBillType(billMain.getBusinessBillType());
        ordSalesbillEntity.setTaxInvoiceSource(billMain.getTaxInvoiceSource());
        ordSalesbillEntity.setSystemOrig(billMain.getSystemOrig());
        // receiptType is copied only by this converter. The extended-input converters have no
        // matching source property.
        ordSalesbillEntity.setReceiptType(billMain.getReceiptType());
        ordSalesbillEntity.setInvoiceType(billMain.getInvoiceType());
        ordSalesbillEntity.setPriceMethod(billMain.getPriceMethod());
        ordSalesbillEntity.setAmountWithTax(billMain.getAmountWithTax());
        ordSalesbillEntity.setAmountWithoutTax(billMain.getAmountWithoutTax());
        // originAmount, like the discount without-tax and tax totals below, is set only from this
        // source. Entities built by convertMain or convertInvoiceMain leave these unset.
        ordSalesbillEntity.setOriginAmount(billMain.getOriginAmount());
        ordSalesbillEntity.setTaxAmount(billMain.getTaxAmount());
        ordSalesbillEntity.setAlreadyMakeAmountWithTax(billMain.getAlreadyMakeAmountWithTax());
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax(billMain.getAlreadyMakeAmountWithoutTax());
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount(billMain.getAlreadyMakeAmountTaxAmount());
        ordSalesbillEntity.setDiscountWithTaxTotal(billMain.getDiscountWithTaxTotal());
        ordSalesbillEntity.setDiscountWithoutTaxTotal(billMain.getDiscountWithoutTaxTotal());
        ordSalesbillEntity.setDiscountTaxAmountTotal(billMain.getDiscountTaxAmountTotal());
        ordSalesbillEntity.setCooperateFlag(billMain.getCooperateFlag());
        ordSalesbillEntity.setUploadConfirmFlag(billMain.getUploadConfirmFlag());
        ordSalesbillEntity.setReceiveConfirmFlag(billMain.getReceiveConfirmFlag());
        // makeoutStatus is copied alongside status, and only this converter sets it. The two are
        // independent values with no consistency check between them.
        ordSalesbillEntity.setMakeoutStatus(billMain.getMakeoutStatus());
        ordSalesbillEntity.setStatus(billMain.getStatus());
        ordSalesbillEntity.setOriginInvoiceNo(billMain.getOriginInvoiceNo());
        ordSalesbillEntity.setOriginInvoiceCode(billMain.getOriginInvoiceCode());
        // The original invoice type and paper draw date are copied in addition to the original
        // invoice number and code, which every header converter carries.
        ordSalesbillEntity.setOriginInvoiceType(billMain.getOriginInvoiceType());
        ordSalesbillEntity.setOriginPaperDrawDate(billMain.getOriginPaperDrawDate());
        ordSalesbillEntity.setRedNotification(billMain.getRedNotification());
        ordSalesbillEntity.setCheckerName(billMain.getCheckerName());
        ordSalesbillEntity.setCashierName(billMain.getCashierName());
        ordSalesbillEntity.setInvoicerName(billMain.getInvoicerName());
        ordSalesbillEntity.setReceiveUserEmail(billMain.getReceiveUserEmail());
        ordSalesbillEntity.setReceiveUserTel(billMain.getReceiveUserTel());
        // Users already arrive in a type the entity setters accept, so this converter has no
        // Long.parseLong step and no NumberFormatException path, unlike convertMain.
        ordSalesbillEntity.setCreateUser(billMain.getCreateUser());
        ordSalesbillEntity.setUpdateUser(billMain.getUpdateUser());
        ordSalesbillEntity.setSysOrgId(billMain.getSysOrgId());
        ordSalesbillEntity.setDeleteToken(billMain.getDeleteToken());
        ordSalesbillEntity.setUsingStatus(billMain.getUsingStatus());
        // Seller and purchaser tenant ids are set only by the receipt-model converters. The
        // extended-input converters leave them unset.
        ordSalesbillEntity.setSellerTenantId(billMain.getSellerTenantId());
        ordSalesbillEntity.setPurchaserTenantId(billMain.getPurchaserTenantId());
        ordSalesbillEntity.setRemark(billMain.getRemark());
        // Both timestamps go through DateUtils.parse instead of a direct copy. Their conversion,
        // including what happens to a null or unreadable value, is governed by that utility, not
        // by this class.
        ordSalesbillEntity.setCreateTime(DateUtils.parse(billMain.getCreateTime()));
        ordSalesbillEntity.setUpdateTime(DateUtils.parse(billMain.getUpdateTime()));
        // This call runs after every direct copy, so any property that mapBillMain sets overrides
        // the value copied above. Moving it earlier would let those copies overwrite its work.
        mapBillMain( billMain, ordSalesbillEntity );

        return ordSalesbillEntity;
    }

    /**
     * List form of convertBillMain, with the same rules as convertMainList. A null list gives
     * null, each element is converted in order, and a null element yields a null entry. Any
     * exception from one element propagates and ends the call.
     */
    @Override
    public List<OrdSalesbillEntity> convertBillMainList(List<BillMain> billMains) {
        if (billMains == null) {
            return null;
        }

        List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( billMains.size() );
        for ( BillMain billMain : billMains ) {
            list.add( convertBillMain( billMain ) );
        }

        return list;
    }

    /**
     * Builds a line entity from an InvoiceBillItem by copying matching properties one to one,
     * parsing only the text creator and updater ids. Amounts, rates and quantities are carried
     * over with no recomputation, so quantity times unit price is never checked against the
     * amounts.
     */
    @Override
    public OrdSalesbillItemEntity convertItem(InvoiceBillItem invoiceBillItem) {
        // A null line yields null, so convertItemList can keep a null slot.
        if (invoiceBillItem == null) {
            return null;
        }

        // Properties this source does not supply stay at the constructor's defaults. These include
        // id, businessBillType, invoiceType, the tenant ids, specialItemType and the
        // abandon-freeze amounts.
        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The line's identity and its header's id and number are copied as given. The line stays
        // linked to its header only if the source already carried matching values.
        ordSalesbillItemEntity.setSalesbillItemId(invoiceBillItem.getSalesbillItemId());
        ordSalesbillItemEntity.setSalesbillItemNo(invoiceBillItem.getSalesbillItemNo());
        // lockFlag comes from the line itself here. For lines built by convertBillItem,
        // update(BillItemExt, ...) writes it instead.
        ordSalesbillItemEntity.setLockFlag(invoiceBillItem.getLockFlag());
        ordSalesbillItemEntity.setSalesbillId(invoiceBillItem.getSalesbillId());
        ordSalesbillItemEntity.setSalesbillNo(invoiceBillItem.getSalesbillNo());
        ordSalesbillItemEntity.setBatchNo(invoiceBillItem.getBatchNo());
        ordSalesbillItemEntity.setRuleId(invoiceBillItem.getRuleId());
        ordSalesbillItemEntity.setItemCode(invoiceBillItem.getItemCode());
        ordSalesbillItemEntity.setItemName(invoiceBillItem.getItemName());
        ordSalesbillItemEntity.setSplitCode(invoiceBillItem.getSplitCode());
        ordSalesbillItemEntity.setItemTypeCode(invoiceBillItem.getItemTypeCode());
        ordSalesbillItemEntity.setItemShortName(invoiceBillItem.getItemShortName());
        ordSalesbillItemEntity.setItemSpec(invoiceBillItem.getItemSpec());
        // Unit prices with and without tax are copied separately. Neither is derived from the
        // other or from the tax rate.
        ordSalesbillItemEntity.setUnitPriceWithTax(invoiceBillItem.getUnitPriceWithTax());
        ordSalesbillItemEntity.setUnitPrice(invoiceBillItem.getUnitPrice());
        // Each discount and prepay bucket (outer or inner, then with tax, without tax and tax) is
        // copied as its own value. No totals are formed across buckets.
        ordSalesbillItemEntity.setOutterDiscountWithTax(invoiceBillItem.getOutterDiscountWithTax());
        ordSalesbillItemEntity.setOutterDiscountWithoutTax(invoiceBillItem.getOutterDiscountWithoutTax());
        ordSalesbillItemEntity.setOutterDiscountTax(invoiceBillItem.getOutterDiscountTax());
        ordSalesbillItemEntity.setInnerDiscountWithTax(invoiceBillItem.getInnerDiscountWithTax());
        ordSalesbillItemEntity.setInnerDiscountWithoutTax(invoiceBillItem.getInnerDiscountWithoutTax());
        ordSalesbillItemEntity.setInnerDiscountTax(invoiceBillItem.getInnerDiscountTax());
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax(invoiceBillItem.getOutterPrepayAmountWithTax());
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax(invoiceBillItem.getOutterPrepayAmountWithoutTax());
        ordSalesbillItemEntity.setOutterPrepayAmountTax(invoiceBillItem.getOutterPrepayAmountTax());
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax(invoiceBillItem.getInnerPrepayAmountWithTax());
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax(invoiceBillItem.getInnerPrepayAmountWithoutTax());
        ordSalesbillItemEntity.setInnerPrepayAmountTax(invoiceBillItem.getInnerPrepayAmountTax());
        ordSalesbillItemEntity.setQuantity(invoiceBillItem.getQuantity());
        ordSalesbillItemEntity.setQuantityUnit(invoiceBillItem.getQuantityUnit());
        ordSalesbillItemEntity.setAmountWithTax(invoiceBillItem.getAmountWithTax());
        ordSalesbillItemEntity.setAmountWithoutTax(invoiceBillItem.getAmountWithoutTax());
        ordSalesbillItemEntity.setTaxAmount(invoiceBillItem.getTaxAmount());
        // Already-issued amounts are copied straight through, and no comparison with the line
        // amounts is made here.
        ordSalesbillItemEntity.setAlreadyAmountWithTax(invoiceBillItem.getAlreadyAmountWithTax());
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax(invoiceBillItem.getAlreadyAmountWithoutTax());
        ordSalesbillItemEntity.setAlreadyTaxAmount(invoiceBillItem.getAlreadyTaxAmount());
        // Tax rate, taxPre, taxPreCon, zeroTax and deductions are passed through as stored. This
        // mapper never derives taxAmount from taxRate.
        ordSalesbillItemEntity.setTaxRate(invoiceBillItem.getTaxRate());
        ordSalesbillItemEntity.setTaxPre(invoiceBillItem.getTaxPre());
        ordSalesbillItemEntity.setTaxPreCon(invoiceBillItem.getTaxPreCon());
        ordSalesbillItemEntity.setZeroTax(invoiceBillItem.getZeroTax());
        ordSalesbillItemEntity.setDeductions(invoiceBillItem.getDeductions());
        ordSalesbillItemEntity.setStatus(invoiceBillItem.getStatus());
        // The goods tax number, tax convert code and goodsNoVer are copied as-is, and both line
        // converters in this class carry all three.
        ordSalesbillItemEntity.setGoodsTaxNo(invoiceBillItem.getGoodsTaxNo());
        ordSalesbillItemEntity.setTaxConvertCode(invoiceBillItem.getTaxConvertCode());
        ordSalesbillItemEntity.setGoodsNoVer(invoiceBillItem.getGoodsNoVer());
        // Category names come with this source. convertBillItem does not copy them and leaves them
        // to update(BillItemExt, ...).
        ordSalesbillItemEntity.setLargeCategoryName(invoiceBillItem.getLargeCategoryName());
        ordSalesbillItemEntity.setMedianCategoryName(invoiceBillItem.getMedianCategoryName());
        ordSalesbillItemEntity.setSmallCategoryName(invoiceBillItem.getSmallCategoryName());
        // Creation time is assigned directly, without DateUtils.parse, as in convertMain.
        ordSalesbillItemEntity.setCreateTime(invoiceBillItem.getCreateTime());
        // The text creator id is parsed to long when present. "7" becomes 7L and null leaves
        // createUser unset. Non-numeric text throws NumberFormatException, so no line entity is
        // returned.
        if ( invoiceBillItem.getCreateUser() != null ) {
            ordSalesbillItemEntity.setCreateUser( Long.parseLong( invoiceBillItem.getCreateUser() ) );
        }
        ordSalesbillItemEntity.setUpdateTime(invoiceBillItem.getUpdateTime());
        // The updater id follows the same rule on its own. A failure here happens after most
        // properties were already set, on an entity the caller never receives.
        if ( invoiceBillItem.getUpdateUser() != null ) {
            ordSalesbillItemEntity.setUpdateUser( Long.parseLong( invoiceBillItem.getUpdateUser() ) );
        }
        // customerNo is set only by this line converter and by update(BillItemExt, ...).
        // convertBillItem leaves it unset.
        ordSalesbillItemEntity.setOrigin(invoiceBillItem.getOrigin());
        ordSalesbillItemEntity.setCustomerNo(invoiceBillItem.getCustomerNo());
        ordSalesbillItemEntity.setSysOrgId(invoiceBillItem.getSysOrgId());
        ordSalesbillItemEntity.setRemark(invoiceBillItem.getRemark());
        // Line ext columns stop at ext20, unlike the header's twenty-five, and ext1 to ext20 are
        // copied one to one.
        ordSalesbillItemEntity.setExt1(invoiceBillItem.getExt1());
        ordSalesbillItemEntity.setExt2(invoiceBillItem.getExt2());
        ordSalesbillItemEntity.setExt3(invoiceBillItem.getExt3());
        ordSalesbillItemEntity.setExt4(invoiceBillItem.getExt4());
        ordSalesbillItemEntity.setExt5(invoiceBillItem.getExt5());
        ordSalesbillItemEntity.setExt6(invoiceBillItem.getExt6());
        ordSalesbillItemEntity.setExt7(invoiceBillItem.getExt7());
        ordSalesbillItemEntity.setExt8(invoiceBillItem.getExt8());
        ordSalesbillItemEntity.setExt9(invoiceBillItem.getExt9());
        ordSalesbillItemEntity.setExt10(invoiceBillItem.getExt10());
        ordSalesbillItemEntity.setExt11(invoiceBillItem.getExt11());
        ordSalesbillItemEntity.setExt12(invoiceBillItem.getExt12());
        ordSalesbillItemEntity.setExt13(invoiceBillItem.getExt13());
        ordSalesbillItemEntity.setExt14(invoiceBillItem.getExt14());
        ordSalesbillItemEntity.setExt15(invoiceBillItem.getExt15());
        ordSalesbillItemEntity.setExt16(invoiceBillItem.getExt16());
        ordSalesbillItemEntity.setExt17(invoiceBillItem.getExt17());
        ordSalesbillItemEntity.setExt18(invoiceBillItem.getExt18());
        ordSalesbillItemEntity.setExt19(invoiceBillItem.getExt19());
        ordSalesbillItemEntity.setExt20(invoiceBillItem.getExt20());

        return ordSalesbillItemEntity;
    }

    /**
     * Converts line lists through convertItem. A null list gives null and an empty list gives an
     * empty list. Order and size are kept, and null elements turn into null entries. A
     * NumberFormatException from any line's user id ends the call without a partial result.
     */
    @Override
    public List<OrdSalesbillItemEntity> convertItemList(List<InvoiceBillItem> invoiceBillItems) {
        if (invoiceBillItems == null) {
            return null;
        }

        List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( invoiceBillItems.size() );
        for ( InvoiceBillItem invoiceBillItem : invoiceBillItems ) {
            list.add( convertItem( invoiceBillItem ) );
        }

        return list;
    }

    /**
     * Builds a line entity from the receipt-model BillItem. It renames several properties (id,
     * item number, bill id and number, outer discount and prepay, freeze amounts) and parses both
     * timestamps through DateUtils. It finishes with mapBillItem, which adjusts the result last.
     */
    @Override
    public OrdSalesbillItemEntity convertBillItem(BillItem billItem) {
        if (billItem == null) {
            return null;
        }

        // lockFlag, category names, customerNo and the ext columns are not copied from this
        // source. update(BillItemExt, ...) writes them when it is called with this entity.
        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The source id fills both salesbillItemId and, further down, id, so the line's two
        // identifiers are equal. billId and billNo link the line to its header.
        ordSalesbillItemEntity.setSalesbillItemId(billItem.getId());
        ordSalesbillItemEntity.setSalesbillItemNo(billItem.getItemNo());
        ordSalesbillItemEntity.setSalesbillId(billItem.getBillId());
        ordSalesbillItemEntity.setSalesbillNo(billItem.getBillNo());
        ordSalesbillItemEntity.setOutterDiscountWithTax(billItem.getOuterDiscountWithTax());
        ordSalesbillItemEntity.setOutterDiscountWithoutTax(billItem.getOuterDiscountWithoutTax());
        ordSalesbillItemEntity.setOutterDiscountTax(billItem.getOuterDiscountTax());
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax(billItem.getOuterPrepayAmountWithTax());
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax(billItem.getOuterPrepayAmountWithoutTax());
        ordSalesbillItemEntity.setOutterPrepayAmountTax(billItem.getOuterPrepayAmountTax());
        // Freeze amounts go to the abandon-freeze properties. convertItem sets none of these, so
        // only lines built from this source carry them.
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax(billItem.getFreezeAmountWithTax());
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax(billItem.getFreezeAmountWithoutTax());
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount(billItem.getFreezeAmountTaxAmount());
        ordSalesbillItemEntity.setId(billItem.getId());
        ordSalesbillItemEntity.setBatchNo(billItem.getBatchNo());
        ordSalesbillItemEntity.setRuleId(billItem.getRuleId());
        // businessBillType and invoiceType are set on a line only here. Lines from convertItem
        // leave them unset.
        ordSalesbillItemEntity.setBusinessBillType(billItem.getBusinessBillType());
        ordSalesbillItemEntity.setInvoiceType(billItem.getInvoiceType());
        ordSalesbillItemEntity.setItemCode(billItem.getItemCode());
        ordSalesbillItemEntity.setItemName(billItem.getItemName());
        ordSalesbillItemEntity.setSplitCode(billItem.getSplitCode());
        ordSalesbillItemEntity.setItemTypeCode(billItem.getItemTypeCode());
        ordSalesbillItemEntity.setItemShortName(billItem.getItemShortName());
        ordSalesbillItemEntity.setItemSpec(billItem.getItemSpec());
        ordSalesbillItemEntity.setUnitPriceWithTax(billItem.getUnitPriceWithTax());
        ordSalesbillItemEntity.setUnitPrice(billItem.getUnitPrice());
        ordSalesbillItemEntity.setInnerDiscountWithTax(billItem.getInnerDiscountWithTax());
        ordSalesbillItemEntity.setInnerDiscountWithoutTax(billItem.getInnerDiscountWithoutTax());
        ordSalesbillItemEntity.setInnerDiscountTax(billItem.getInnerDiscountTax());
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax(billItem.getInnerPrepayAmountWithTax());
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax(billItem.getInnerPrepayAmountWithoutTax());
        ordSalesbillItemEntity.setInnerPrepayAmountTax(billItem.getInnerPrepayAmountTax());
        ordSalesbillItemEntity.setQuantity(billItem.getQuantity());
        ordSalesbillItemEntity.setQuantityUnit(billItem.getQuantityUnit());
        ordSalesbillItemEntity.setAmountWithTax(billItem.getAmountWithTax());
        ordSalesbillItemEntity.setAmountWithoutTax(billItem.getAmountWithoutTax());
        ordSalesbillItemEntity.setTaxAmount(billItem.getTaxAmount());
        ordSalesbillItemEntity.setAlreadyAmountWithTax(billItem.getAlreadyAmountWithTax());
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax(billItem.getAlreadyAmountWithoutTax());
        ordSalesbillItemEntity.setAlreadyTaxAmount(billItem.getAlreadyTaxAmount());
        ordSalesbillItemEntity.setTaxRate(billItem.getTaxRate());
        ordSalesbillItemEntity.setTaxPre(billItem.getTaxPre());
        ordSalesbillItemEntity.setTaxPreCon(billItem.getTaxPreCon());
        ordSalesbillItemEntity.setZeroTax(billItem.getZeroTax());
        ordSalesbillItemEntity.setDeductions(billItem.getDeductions());
        ordSalesbillItemEntity.setStatus(billItem.getStatus());
        ordSalesbillItemEntity.setGoodsTaxNo(billItem.getGoodsTaxNo());
        ordSalesbillItemEntity.setTaxConvertCode(billItem.getTaxConvertCode());
        ordSalesbillItemEntity.setGoodsNoVer(billItem.getGoodsNoVer());
        // Creator and updater are assigned without parsing because this source already holds them
        // in a type the entity accepts, so this converter has no NumberFormatException path.
        ordSalesbillItemEntity.setCreateUser(billItem.getCreateUser());
        ordSalesbillItemEntity.setUpdateUser(billItem.getUpdateUser());
        ordSalesbillItemEntity.setOrigin(billItem.getOrigin());
        ordSalesbillItemEntity.setSysOrgId(billItem.getSysOrgId());
        // Tenant ids and specialItemType come only from this source among the line inputs.
        ordSalesbillItemEntity.setSellerTenantId(billItem.getSellerTenantId());
        ordSalesbillItemEntity.setPurchaserTenantId(billItem.getPurchaserTenantId());
        ordSalesbillItemEntity.setRemark(billItem.getRemark());
        ordSalesbillItemEntity.setSpecialItemType(billItem.getSpecialItemType());
        // Times are parsed by DateUtils, so the result for null or malformed input follows that
        // utility, not this class.
        ordSalesbillItemEntity.setCreateTime(DateUtils.parse(billItem.getCreateTime()));
        ordSalesbillItemEntity.setUpdateTime(DateUtils.parse(billItem.getUpdateTime()));
        // This call comes last, so whatever mapBillItem sets overrides the direct copies above.
        // Placing it before them would let those copies undo it.
        mapBillItem( billItem, ordSalesbillItemEntity );

        return ordSalesbillItemEntity;
    }

    /**
     * List form of convertBillItem, with the same rules as the other list converters. A null list
     * gives null, order and size are kept, null elements become null entries, and the first
     * exception ends the call.
     */
    @Override
    public List<OrdSalesbillItemEntity> convertBillItemList(List<BillItem> billItems) {
        if (billItems == null) {
            return null;
        }

        List<OrdSalesbillItemEntity> list = new ArrayList<OrdSalesbillItemEntity>( billItems.size() );
        for ( BillItem billItem : billItems ) {
            list.add( convertBillItem( billItem ) );
        }

        return list;
    }

    /**
     * Builds a header entity from InvoiceBillMain. It copies the same properties as convertMain
     * and parses text users the same way. It differs only in not setting the discount-with-tax
     * total or the two abandon-freeze amounts, which stay at the entity's defaults.
     */
    @Override
    public OrdSalesbillEntity convertInvoiceMain(InvoiceBillMain invoiceBillMain) {
        if (invoiceBillMain == null) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        ordSalesbillEntity.setSalesbillId(invoiceBillMain.getSalesbillId());
        ordSalesbillEntity.setSalesbillNo(invoiceBillMain.getSalesbillNo());
        ordSalesbillEntity.setSellerNo(invoiceBillMain.getSellerNo());
        ordSalesbillEntity.setSellerName(invoiceBillMain.getSellerName());
        ordSalesbillEntity.setSellerTaxNo(invoiceBillMain.getSellerTaxNo());
        ordSalesbillEntity.setSellerTel(invoiceBillMain.getSellerTel());
        ordSalesbillEntity.setSellerAddress(invoiceBillMain.getSellerAddress());
        ordSalesbillEntity.setSellerBankName(invoiceBillMain.getSellerBankName());
        ordSalesbillEntity.setSellerBankAccount(invoiceBillMain.getSellerBankAccount());
        ordSalesbillEntity.setSellerGroupId(invoiceBillMain.getSellerGroupId());
        ordSalesbillEntity.setSellerId(invoiceBillMain.getSellerId());
        ordSalesbillEntity.setPurchaserNo(invoiceBillMain.getPurchaserNo());
        ordSalesbillEntity.setPurchaserName(invoiceBillMain.getPurchaserName());
        ordSalesbillEntity.setPurchaserTaxNo(invoiceBillMain.getPurchaserTaxNo());
        ordSalesbillEntity.setPurchaserTel(invoiceBillMain.getPurchaserTel());
        ordSalesbillEntity.setPurchaserAddress(invoiceBillMain.getPurchaserAddress());
        ordSalesbillEntity.setPurchaserBankName(invoiceBillMain.getPurchaserBankName());
        ordSalesbillEntity.setPurchaserBankAccount(invoiceBillMain.getPurchaserBankAccount());
        ordSalesbillEntity.setPurchaserGroupId(invoiceBillMain.getPurchaserGroupId());
        ordSalesbillEntity.setPurchaserId(invoiceBillMain.getPurchaserId());
        ordSalesbillEntity.setBusinessBillType(invoiceBillMain.getBusinessBillType());
        ordSalesbillEntity.setTaxInvoiceSource(invoiceBillMain.getTaxInvoiceSource());
        ordSalesbillEntity.setSystemOrig(invoiceBillMain.getSystemOrig());
        ordSalesbillEntity.setSalesbillType(invoiceBillMain.getSalesbillType());
        ordSalesbillEntity.setInvoiceType(invoiceBillMain.getInvoiceType());
        ordSalesbillEntity.setPriceMethod(invoiceBillMain.getPriceMethod());
        // The totals and the already-issued totals are copied as three unrelated values each, and
        // no sum or difference is checked.
        ordSalesbillEntity.setAmountWithTax(invoiceBillMain.getAmountWithTax());
        ordSalesbillEntity.setAmountWithoutTax(invoiceBillMain.getAmountWithoutTax());
        ordSalesbillEntity.setTaxAmount(invoiceBillMain.getTaxAmount());
        ordSalesbillEntity.setAlreadyMakeAmountWithTax(invoiceBillMain.getAlreadyMakeAmountWithTax());
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax(invoiceBillMain.getAlreadyMakeAmountWithoutTax());
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount(invoiceBillMain.getAlreadyMakeAmountTaxAmount());
        // No discount total or abandon-freeze value is set in this run of copies, so those
        // properties keep their defaults.
        ordSalesbillEntity.setOutterDiscountWithTax(invoiceBillMain.getOutterDiscountWithTax());
        ordSalesbillEntity.setOutterDiscountWithoutTax(invoiceBillMain.getOutterDiscountWithoutTax());
        ordSalesbillEntity.setInnerDiscountWithTax(invoiceBillMain.getInnerDiscountWithTax());
        ordSalesbillEntity.setInnerDiscountWithoutTax(invoiceBillMain.getInnerDiscountWithoutTax());
        ordSalesbillEntity.setOutterPrepayAmountWithTax(invoiceBillMain.getOutterPrepayAmountWithTax());
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax(invoiceBillMain.getOutterPrepayAmountWithoutTax());
        ordSalesbillEntity.setInnerPrepayAmountWithTax(invoiceBillMain.getInnerPrepayAmountWithTax());
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax(invoiceBillMain.getInnerPrepayAmountWithoutTax());
        // Flags and status pass through unchanged. makeoutStatus is not set by this converter.
        ordSalesbillEntity.setCooperateFlag(invoiceBillMain.getCooperateFlag());
        ordSalesbillEntity.setUploadConfirmFlag(invoiceBillMain.getUploadConfirmFlag());
        ordSalesbillEntity.setReceiveConfirmFlag(invoiceBillMain.getReceiveConfirmFlag());
        ordSalesbillEntity.setStatus(invoiceBillMain.getStatus());
        ordSalesbillEntity.setOriginInvoiceNo(invoiceBillMain.getOriginInvoiceNo());
        ordSalesbillEntity.setOriginInvoiceCode(invoiceBillMain.getOriginInvoiceCode());
        ordSalesbillEntity.setRedNotification(invoiceBillMain.getRedNotification());
        ordSalesbillEntity.setCheckerName(invoiceBillMain.getCheckerName());
        ordSalesbillEntity.setCashierName(invoiceBillMain.getCashierName());
        ordSalesbillEntity.setInvoicerName(invoiceBillMain.getInvoicerName());
        ordSalesbillEntity.setReceiveUserEmail(invoiceBillMain.getReceiveUserEmail());
        ordSalesbillEntity.setReceiveUserTel(invoiceBillMain.getReceiveUserTel());
        ordSalesbillEntity.setCreateTime(invoiceBillMain.getCreateTime());
        // The text creator id is parsed only when non-null. "300" becomes 300L, while text
        // Long.parseLong cannot read throws NumberFormatException and abandons this entity.
        if ( invoiceBillMain.getCreateUser() != null ) {
            ordSalesbillEntity.setCreateUser( Long.parseLong( invoiceBillMain.getCreateUser() ) );
        }
        ordSalesbillEntity.setUpdateTime(invoiceBillMain.getUpdateTime());
        // The updater is parsed the same way, independently of the creator.
        if ( invoiceBillMain.getUpdateUser() != null ) {
            ordSalesbillEntity.setUpdateUser( Long.parseLong( invoiceBillMain.getUpdateUser() ) );
        }
        ordSalesbillEntity.setSysOrgId(invoiceBillMain.getSysOrgId());
        ordSalesbillEntity.setDeleteToken(invoiceBillMain.getDeleteToken());
        ordSalesbillEntity.setUsingStatus(invoiceBillMain.getUsingStatus());
        // Addressee and logistics values are taken from this source directly, the same way
        // convertMain does.
        ordSalesbillEntity.setCustomerNo(invoiceBillMain.getCustomerNo());
        ordSalesbillEntity.setAddressee(invoiceBillMain.getAddressee());
        ordSalesbillEntity.setAddresseeTel(invoiceBillMain.getAddresseeTel());
        ordSalesbillEntity.setAddresseeProvince(invoiceBillMain.getAddresseeProvince());
        ordSalesbillEntity.setAddresseeCity(invoiceBillMain.getAddresseeCity());
        ordSalesbillEntity.setAddresseeCounty(invoiceBillMain.getAddresseeCounty());
        ordSalesbillEntity.setDirection(invoiceBillMain.getDirection());
        ordSalesbillEntity.setLogisticRemark(invoiceBillMain.getLogisticRemark());
        ordSalesbillEntity.setRemark(invoiceBillMain.getRemark());
        // The twenty-five ext columns are copied one to one, exactly as in convertMain.
        ordSalesbillEntity.setExt1(invoiceBillMain.getExt1());
        ordSalesbillEntity.setExt2(invoiceBillMain.getExt2());
        ordSalesbillEntity.setExt3(invoiceBillMain.getExt3());
        ordSalesbillEntity.setExt4(invoiceBillMain.getExt4());
        ordSalesbillEntity.setExt5(invoiceBillMain.getExt5());
        ordSalesbillEntity.setExt6(invoiceBillMain.getExt6());
        ordSalesbillEntity.setExt7(invoiceBillMain.getExt7());
        ordSalesbillEntity.setExt8(invoiceBillMain.getExt8());
        ordSalesbillEntity.setExt9(invoiceBillMain.getExt9());
        ordSalesbillEntity.setExt10(invoiceBillMain.getExt10());
        ordSalesbillEntity.setExt11(invoiceBillMain.getExt11());
        ordSalesbillEntity.setExt12(invoiceBillMain.getExt12());
        ordSalesbillEntity.setExt13(invoiceBillMain.getExt13());
        ordSalesbillEntity.setExt14(invoiceBillMain.getExt14());
        ordSalesbillEntity.setExt15(invoiceBillMain.getExt15());
        ordSalesbillEntity.setExt16(invoiceBillMain.getExt16());
        ordSalesbillEntity.setExt17(invoiceBillMain.getExt17());
        ordSalesbillEntity.setExt18(invoiceBillMain.getExt18());
        ordSalesbillEntity.setExt19(invoiceBillMain.getExt19());
        ordSalesbillEntity.setExt20(invoiceBillMain.getExt20());
        ordSalesbillEntity.setExt21(invoiceBillMain.getExt21());
        ordSalesbillEntity.setExt22(invoiceBillMain.getExt22());
        ordSalesbillEntity.setExt23(invoiceBillMain.getExt23());
        ordSalesbillEntity.setExt24(invoiceBillMain.getExt24());
        ordSalesbillEntity.setExt25(invoiceBillMain.getExt25());
        // These two are the final copies. The entity is returned without any mapping call, unlike
        // convertBillMain.
        ordSalesbillEntity.setSystemOrigType(invoiceBillMain.getSystemOrigType());
        ordSalesbillEntity.setChannel(invoiceBillMain.getChannel());

        return ordSalesbillEntity;
    }

    /**
     * List form of convertInvoiceMain. A null list gives null, and each element is converted in
     * order, with null elements giving null entries. A parse failure on any element aborts the
     * whole list.
     */
    @Override
    public List<OrdSalesbillEntity> convertInvoiceMainList(List<InvoiceBillMain> invoiceBillMains) {
        if (invoiceBillMains == null) {
            return null;
        }

        List<OrdSalesbillEntity> list = new ArrayList<OrdSalesbillEntity>( invoiceBillMains.size() );
        for ( InvoiceBillMain invoiceBillMain : invoiceBillMains ) {
            list.add( convertInvoiceMain( invoiceBillMain ) );
        }

        return list;
    }

    /**
     * Writes extension data onto an existing header entity in place and returns nothing. Every
     * listed property is overwritten, so a null value in mainExt clears what the entity held: an
     * ext3 of null wipes an ext3 copied earlier. Properties not listed keep their current values.
     * With a non-null mainExt and a null entity, the first setter call throws
     * NullPointerException.
     */
    @Override
    public void update(BillMainExt mainExt, OrdSalesbillEntity entity) {
        // A null mainExt leaves the entity untouched, and in that case the entity is not checked
        // for null.
        if (mainExt == null) {
            return;
        }

        // Customer, addressee and logistics details are properties convertBillMain never copies.
        // On an entity from that converter, this step fills them for the first time.
        entity.setCustomerNo(mainExt.getCustomerNo());
        entity.setAddressee(mainExt.getAddressee());
        entity.setAddresseeTel(mainExt.getAddresseeTel());
        entity.setAddresseeProvince(mainExt.getAddresseeProvince());
        entity.setAddresseeCity(mainExt.getAddresseeCity());
        entity.setAddresseeCounty(mainExt.getAddresseeCounty());
        entity.setDirection(mainExt.getDirection());
        entity.setLogisticRemark(mainExt.getLogisticRemark());
        // ext1 to ext25 are set one to one, replacing any ext values written by convertMain or
        // convertInvoiceMain.
        entity.setExt1(mainExt.getExt1());
        entity.setExt2(mainExt.getExt2());
        entity.setExt3(mainExt.getExt3());
        entity.setExt4(mainExt.getExt4());
        entity.setExt5(mainExt.getExt5());
        entity.setExt6(mainExt.getExt6());
        entity.setExt7(mainExt.getExt7());
        entity.setExt8(mainExt.getExt8());
        entity.setExt9(mainExt.getExt9());
        entity.setExt10(mainExt.getExt10());
        entity.setExt11(mainExt.getExt11());
        entity.setExt12(mainExt.getExt12());
        entity.setExt13(mainExt.getExt13());
        entity.setExt14(mainExt.getExt14());
        entity.setExt15(mainExt.getExt15());
        entity.setExt16(mainExt.getExt16());
        entity.setExt17(mainExt.getExt17());
        entity.setExt18(mainExt.getExt18());
        entity.setExt19(mainExt.getExt19());
        entity.setExt20(mainExt.getExt20());
        entity.setExt21(mainExt.getExt21());
        entity.setExt22(mainExt.getExt22());
        entity.setExt23(mainExt.getExt23());
        entity.setExt24(mainExt.getExt24());
        entity.setExt25(mainExt.getExt25());
        // operatorId, the seller and purchaser title ids, auditStatus and applyInvalidFlag are set
        // by no converter in this class, so this update is the only place in it that writes them.
        entity.setOperatorId(mainExt.getOperatorId());
        entity.setSellerTitleId(mainExt.getSellerTitleId());
        entity.setPurchaserTitleId(mainExt.getPurchaserTitleId());
        entity.setAuditStatus(mainExt.getAuditStatus());
        // systemOrigType is also copied by convertMain and convertInvoiceMain. Calling this update
        // afterwards replaces that value with the one in mainExt.
        entity.setSystemOrigType(mainExt.getSystemOrigType());
        entity.setApplyInvalidFlag(mainExt.getApplyInvalidFlag());
    }

    /**
     * Writes extension data onto an existing line entity in place. As with the header update, each
     * listed property is overwritten even with null, and unlisted properties stay. A null entity
     * with a non-null itemExt throws NullPointerException on the first setter.
     */
    @Override
    public void update(BillItemExt itemExt, OrdSalesbillItemEntity entity) {
        // A null itemExt returns at once and leaves the entity as it was.
        if (itemExt == null) {
            return;
        }

        // lockFlag, the three category names and customerNo are line properties that
        // convertBillItem leaves unset. This update supplies them for entities built from
        // BillItem.
        entity.setLockFlag(itemExt.getLockFlag());
        entity.setLargeCategoryName(itemExt.getLargeCategoryName());
        entity.setMedianCategoryName(itemExt.getMedianCategoryName());
        entity.setSmallCategoryName(itemExt.getSmallCategoryName());
        entity.setCustomerNo(itemExt.getCustomerNo());
        // Only ext1 to ext20 exist for lines, and each one overwrites the matching ext value,
        // including values copied by convertItem.
        entity.setExt1(itemExt.getExt1());
        entity.setExt2(itemExt.getExt2());
        entity.setExt3(itemExt.getExt3());
        entity.setExt4(itemExt.getExt4());
        entity.setExt5(itemExt.getExt5());
        entity.setExt6(itemExt.getExt6());
        entity.setExt7(itemExt.getExt7());
        entity.setExt8(itemExt.getExt8());
        entity.setExt9(itemExt.getExt9());
        entity.setExt10(itemExt.getExt10());
        entity.setExt11(itemExt.getExt11());
        entity.setExt12(itemExt.getExt12());
        entity.setExt13(itemExt.getExt13());
        entity.setExt14(itemExt.getExt14());
        entity.setExt15(itemExt.getExt15());
        entity.setExt16(itemExt.getExt16());
        entity.setExt17(itemExt.getExt17());
        entity.setExt18(itemExt.getExt18());
        entity.setExt19(itemExt.getExt19());
        entity.setExt20(itemExt.getExt20());
    }
}
