/*
 * Converts sales-bill data between several shapes: the persisted entity, an inbound order model,
 * two outbound view objects, an extension record and an interface-table entity. Each method first
 * checks its input for null. It then builds a fresh target with the no-argument constructor, sets
 * fields one by one from the source's getters and returns the target. No setter is ever called on
 * the source. Where the two sides declare a field with different types, the number is parsed from
 * text or rendered as text only when the value is non-null, so an absent value stays absent in
 * both directions. The class holds no fields, so calls share no state and need no particular
 * order.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.MergeOrderVo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.models.SimpleBizOrderBill;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so callers can inject it through OrdSalesbillMapping. It declares no
 * fields, so a single instance keeps nothing from one call to the next, and each call works only
 * on its argument and the object it creates.
 */
@Component
public class OrdSalesbillMappingImpl implements OrdSalesbillMapping {

    /**
     * Builds a new entity from the inbound order model. Buyer fields become purchaser fields.
     * Receiver contacts become receive-user contacts. The original-invoice data, issue date and
     * red letter number become their origin and red-notification counterparts. Seller, status,
     * customer, remark and the ext slots copy across by matching name. The bill id, bill number,
     * amounts, discounts, addressee and tenant fields are not set here, so they keep whatever
     * values a freshly constructed entity starts with. Channel is the only field converted: it is
     * parsed from text to a long.
     */
    @Override
    public OrdSalesbillEntity mapTo(SimpleBizOrderBill simpleBizOrderBill) {
        // A null model yields null rather than an empty entity. Callers must null-check the result
        // before calling setters on it.
        if ( simpleBizOrderBill == null ) {
            return null;
        }

        // A new instance is built on every call, so nothing from an earlier mapping can appear in
        // this result.
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The model names this party buyer and the entity names it purchaser. The seven pairs line
        // up field for field: number, name, tax number, telephone, address, bank name and bank
        // account.
        ordSalesbillEntity.setPurchaserNo( simpleBizOrderBill.getBuyerNo() );
        ordSalesbillEntity.setPurchaserName( simpleBizOrderBill.getBuyerName() );
        ordSalesbillEntity.setPurchaserTaxNo( simpleBizOrderBill.getBuyerTaxNo() );
        ordSalesbillEntity.setPurchaserTel( simpleBizOrderBill.getBuyerTel() );
        ordSalesbillEntity.setPurchaserAddress( simpleBizOrderBill.getBuyerAddress() );
        ordSalesbillEntity.setPurchaserBankName( simpleBizOrderBill.getBuyerBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( simpleBizOrderBill.getBuyerBankAccount() );
        // The receiver's email and telephone go into the receive-user contact fields. The
        // addressee fields are a separate group, and this method leaves them alone.
        ordSalesbillEntity.setReceiveUserEmail( simpleBizOrderBill.getReceiverEmail() );
        ordSalesbillEntity.setReceiveUserTel( simpleBizOrderBill.getReceiverTel() );
        // The model's original-invoice number, code and type map onto the entity's origin-invoice
        // fields. The model's original issue date becomes the origin paper draw date, and its red
        // letter number is stored as the red notification value.
        ordSalesbillEntity.setOriginInvoiceNo( simpleBizOrderBill.getOriginalInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( simpleBizOrderBill.getOriginalInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( simpleBizOrderBill.getOriginalInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( simpleBizOrderBill.getOriginalDateIssued() );
        ordSalesbillEntity.setRedNotification( simpleBizOrderBill.getRedLetterNumber() );
        // Seller fields use the same names on both sides and copy straight across, with no
        // conversion or trimming.
        ordSalesbillEntity.setSellerNo( simpleBizOrderBill.getSellerNo() );
        ordSalesbillEntity.setSellerName( simpleBizOrderBill.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( simpleBizOrderBill.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( simpleBizOrderBill.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( simpleBizOrderBill.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( simpleBizOrderBill.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( simpleBizOrderBill.getSellerBankAccount() );
        // Tax invoice source, invoice type and using status are passed through unchanged, so the
        // model already holds them in the entity's types. voMapToEntity, by contrast, has to parse
        // using status from text.
        ordSalesbillEntity.setTaxInvoiceSource( simpleBizOrderBill.getTaxInvoiceSource() );
        ordSalesbillEntity.setInvoiceType( simpleBizOrderBill.getInvoiceType() );
        ordSalesbillEntity.setUsingStatus( simpleBizOrderBill.getUsingStatus() );
        ordSalesbillEntity.setCustomerNo( simpleBizOrderBill.getCustomerNo() );
        ordSalesbillEntity.setRemark( simpleBizOrderBill.getRemark() );
        // The twenty-five ext slots pair by number, ext1 to ext1 up to ext25 to ext25. Pairing two
        // different numbers would move data into another slot with no error at compile time or at
        // run time.
        ordSalesbillEntity.setExt1( simpleBizOrderBill.getExt1() );
        ordSalesbillEntity.setExt2( simpleBizOrderBill.getExt2() );
        ordSalesbillEntity.setExt3( simpleBizOrderBill.getExt3() );
        ordSalesbillEntity.setExt4( simpleBizOrderBill.getExt4() );
        ordSalesbillEntity.setExt5( simpleBizOrderBill.getExt5() );
        ordSalesbillEntity.setExt6( simpleBizOrderBill.getExt6() );
        ordSalesbillEntity.setExt7( simpleBizOrderBill.getExt7() );
        ordSalesbillEntity.setExt8( simpleBizOrderBill.getExt8() );
        ordSalesbillEntity.setExt9( simpleBizOrderBill.getExt9() );
        ordSalesbillEntity.setExt10( simpleBizOrderBill.getExt10() );
        ordSalesbillEntity.setExt11( simpleBizOrderBill.getExt11() );
        ordSalesbillEntity.setExt12( simpleBizOrderBill.getExt12() );
        ordSalesbillEntity.setExt13( simpleBizOrderBill.getExt13() );
        ordSalesbillEntity.setExt14( simpleBizOrderBill.getExt14() );
        ordSalesbillEntity.setExt15( simpleBizOrderBill.getExt15() );
        ordSalesbillEntity.setExt16( simpleBizOrderBill.getExt16() );
        ordSalesbillEntity.setExt17( simpleBizOrderBill.getExt17() );
        ordSalesbillEntity.setExt18( simpleBizOrderBill.getExt18() );
        ordSalesbillEntity.setExt19( simpleBizOrderBill.getExt19() );
        ordSalesbillEntity.setExt20( simpleBizOrderBill.getExt20() );
        ordSalesbillEntity.setExt21( simpleBizOrderBill.getExt21() );
        ordSalesbillEntity.setExt22( simpleBizOrderBill.getExt22() );
        ordSalesbillEntity.setExt23( simpleBizOrderBill.getExt23() );
        ordSalesbillEntity.setExt24( simpleBizOrderBill.getExt24() );
        ordSalesbillEntity.setExt25( simpleBizOrderBill.getExt25() );
        // Channel is text on the model and a long on the entity. The null check keeps an absent
        // channel absent instead of failing. A present value must be plain decimal digits: "12"
        // becomes 12L and "-3" becomes -3L. An empty string, " 12" with a space, or "abc" makes
        // Long.parseLong throw NumberFormatException. That exception leaves this method, and the
        // half-built entity is discarded.
        if ( simpleBizOrderBill.getChannel() != null ) {
            ordSalesbillEntity.setChannel( Long.parseLong( simpleBizOrderBill.getChannel() ) );
        }

        // The returned entity carries only the fields set above. Every other field holds what the
        // constructor gave it.
        return ordSalesbillEntity;
    }

    /**
     * Rebuilds an entity from the view object, as the inverse of mapToVo. Names, codes and amounts
     * copy directly. Fields that the view keeps as text are parsed back to numbers. Price method,
     * the cooperate, upload-confirm and receive-confirm flags, status, cooperate modify status and
     * using status go through Integer.parseInt. Create user, update user and channel go through
     * Long.parseLong. The id, operator id, title ids, import batch number and the other fields
     * that only copy carries are not set. An entity built here therefore holds no id from this
     * method.
     */
    @Override
    public OrdSalesbillEntity voMapToEntity(OrdSalesbillVO vo) {
        // Null input gives null output, so a null view never reaches the parsing steps below.
        if ( vo == null ) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The bill id, bill number and origin bill number have the same types on both sides and
        // need no conversion.
        ordSalesbillEntity.setSalesbillId( vo.getSalesbillId() );
        ordSalesbillEntity.setSalesbillNo( vo.getSalesbillNo() );
        ordSalesbillEntity.setOriginSalesbillNo( vo.getOriginSalesbillNo() );
        ordSalesbillEntity.setSellerNo( vo.getSellerNo() );
        ordSalesbillEntity.setSellerName( vo.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( vo.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( vo.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( vo.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( vo.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( vo.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( vo.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( vo.getSellerId() );
        // The purchaser block, including group id and id, copies name for name. mapTo, whose
        // source spells these fields buyer, does not set group id or id at all.
        ordSalesbillEntity.setPurchaserNo( vo.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( vo.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( vo.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( vo.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( vo.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( vo.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( vo.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( vo.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( vo.getPurchaserId() );
        // The bill type, source, origin system, bill type code, receipt type and invoice type are
        // plain copies in the entity's own types.
        ordSalesbillEntity.setBusinessBillType( vo.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( vo.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( vo.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( vo.getSalesbillType() );
        ordSalesbillEntity.setReceiptType( vo.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( vo.getInvoiceType() );
        // Price method is text on the view and an integer on the entity. When the view leaves it
        // null, the guard skips parsing and the entity keeps its constructed value. "1" becomes 1.
        // "1.0", an empty string, or any number above 2147483647 makes Integer.parseInt throw
        // NumberFormatException, which aborts the whole conversion.
        if ( vo.getPriceMethod() != null ) {
            ordSalesbillEntity.setPriceMethod( Integer.parseInt( vo.getPriceMethod() ) );
        }
        // Amount, already-made, abandon-freeze, discount and prepay figures share one type on both
        // sides and pass through with no rounding or scaling. None is recomputed from the others,
        // so the with-tax, without-tax and tax figures are stored as the view gives them, even if
        // they do not add up.
        ordSalesbillEntity.setAmountWithTax( vo.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( vo.getAmountWithoutTax() );
        ordSalesbillEntity.setOriginAmount( vo.getOriginAmount() );
        ordSalesbillEntity.setTaxAmount( vo.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( vo.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( vo.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( vo.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( vo.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( vo.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( vo.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( vo.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( vo.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( vo.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setOutterDiscountWithTax( vo.getOutterDiscountWithTax() );
        ordSalesbillEntity.setOutterDiscountWithoutTax( vo.getOutterDiscountWithoutTax() );
        ordSalesbillEntity.setInnerDiscountWithTax( vo.getInnerDiscountWithTax() );
        ordSalesbillEntity.setInnerDiscountWithoutTax( vo.getInnerDiscountWithoutTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithTax( vo.getOutterPrepayAmountWithTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax( vo.getOutterPrepayAmountWithoutTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithTax( vo.getInnerPrepayAmountWithTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax( vo.getInnerPrepayAmountWithoutTax() );
        // The cooperate, upload-confirm and receive-confirm flags follow the same pattern as price
        // method: parse only when present. One null flag does not stop the others from being set.
        // A malformed value in any one of them, however, stops the method at that step and nothing
        // is returned.
        if ( vo.getCooperateFlag() != null ) {
            ordSalesbillEntity.setCooperateFlag( Integer.parseInt( vo.getCooperateFlag() ) );
        }
        if ( vo.getUploadConfirmFlag() != null ) {
            ordSalesbillEntity.setUploadConfirmFlag( Integer.parseInt( vo.getUploadConfirmFlag() ) );
        }
        if ( vo.getReceiveConfirmFlag() != null ) {
            ordSalesbillEntity.setReceiveConfirmFlag( Integer.parseInt( vo.getReceiveConfirmFlag() ) );
        }
        // Makeout status is not held as text on the view, so it copies without parsing, unlike the
        // status fields around it.
        ordSalesbillEntity.setMakeoutStatus( vo.getMakeoutStatus() );
        // Status parses the same way: "0" becomes 0, and a null view status leaves the entity's
        // status at its constructed value rather than zero.
        if ( vo.getStatus() != null ) {
            ordSalesbillEntity.setStatus( Integer.parseInt( vo.getStatus() ) );
        }
        // Modify mark copies as-is. Cooperate modify status, just after it, is parsed from text
        // like the flags above.
        ordSalesbillEntity.setModifyMark( vo.getModifyMark() );
        if ( vo.getCooperateModifyStatus() != null ) {
            ordSalesbillEntity.setCooperateModifyStatus( Integer.parseInt( vo.getCooperateModifyStatus() ) );
        }
        // Origin-invoice fields, the red notification and the checker, cashier and invoicer names
        // copy unchanged. Here they already carry the entity's names, so no renaming is needed as
        // it is in mapTo.
        ordSalesbillEntity.setOriginInvoiceNo( vo.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( vo.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( vo.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( vo.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( vo.getRedNotification() );
        ordSalesbillEntity.setCheckerName( vo.getCheckerName() );
        ordSalesbillEntity.setCashierName( vo.getCashierName() );
        ordSalesbillEntity.setInvoicerName( vo.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( vo.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( vo.getReceiveUserTel() );
        // Create and update times copy directly. The user ids beside them are text on the view and
        // longs on the entity. "1001" becomes 1001L, and a null user is skipped rather than stored
        // as zero.
        ordSalesbillEntity.setCreateTime( vo.getCreateTime() );
        if ( vo.getCreateUser() != null ) {
            ordSalesbillEntity.setCreateUser( Long.parseLong( vo.getCreateUser() ) );
        }
        ordSalesbillEntity.setUpdateTime( vo.getUpdateTime() );
        if ( vo.getUpdateUser() != null ) {
            ordSalesbillEntity.setUpdateUser( Long.parseLong( vo.getUpdateUser() ) );
        }
        // The organisation id and delete token pass through with no conversion.
        ordSalesbillEntity.setSysOrgId( vo.getSysOrgId() );
        ordSalesbillEntity.setDeleteToken( vo.getDeleteToken() );
        // Using status is parsed like the flags. mapTo passes the same field through unparsed
        // because its source already holds the entity's type.
        if ( vo.getUsingStatus() != null ) {
            ordSalesbillEntity.setUsingStatus( Integer.parseInt( vo.getUsingStatus() ) );
        }
        // Customer number, addressee details, direction, logistics remark and both tenant ids are
        // plain copies. The addressee group is separate from the receive-user contacts set
        // earlier.
        ordSalesbillEntity.setCustomerNo( vo.getCustomerNo() );
        ordSalesbillEntity.setAddressee( vo.getAddressee() );
        ordSalesbillEntity.setAddresseeTel( vo.getAddresseeTel() );
        ordSalesbillEntity.setAddresseeProvince( vo.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeCity( vo.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( vo.getAddresseeCounty() );
        ordSalesbillEntity.setDirection( vo.getDirection() );
        ordSalesbillEntity.setLogisticRemark( vo.getLogisticRemark() );
        ordSalesbillEntity.setSellerTenantId( vo.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( vo.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( vo.getRemark() );
        // Ext slots pair by number, the same way as in every other method here.
        ordSalesbillEntity.setExt1( vo.getExt1() );
        ordSalesbillEntity.setExt2( vo.getExt2() );
        ordSalesbillEntity.setExt3( vo.getExt3() );
        ordSalesbillEntity.setExt4( vo.getExt4() );
        ordSalesbillEntity.setExt5( vo.getExt5() );
        ordSalesbillEntity.setExt6( vo.getExt6() );
        ordSalesbillEntity.setExt7( vo.getExt7() );
        ordSalesbillEntity.setExt8( vo.getExt8() );
        ordSalesbillEntity.setExt9( vo.getExt9() );
        ordSalesbillEntity.setExt10( vo.getExt10() );
        ordSalesbillEntity.setExt11( vo.getExt11() );
        ordSalesbillEntity.setExt12( vo.getExt12() );
        ordSalesbillEntity.setExt13( vo.getExt13() );
        ordSalesbillEntity.setExt14( vo.getExt14() );
        ordSalesbillEntity.setExt15( vo.getExt15() );
        ordSalesbillEntity.setExt16( vo.getExt16() );
        ordSalesbillEntity.setExt17( vo.getExt17() );
        ordSalesbillEntity.setExt18( vo.getExt18() );
        ordSalesbillEntity.setExt19( vo.getExt19() );
        ordSalesbillEntity.setExt20( vo.getExt20() );
        ordSalesbillEntity.setExt21( vo.getExt21() );
        ordSalesbillEntity.setExt22( vo.getExt22() );
        ordSalesbillEntity.setExt23( vo.getExt23() );
        ordSalesbillEntity.setExt24( vo.getExt24() );
        ordSalesbillEntity.setExt25( vo.getExt25() );
        // Audit status, origin system type, the apply-invalid flag, match status and making reason
        // keep the entity's types on the view and copy without conversion.
        ordSalesbillEntity.setAuditStatus( vo.getAuditStatus() );
        ordSalesbillEntity.setSystemOrigType( vo.getSystemOrigType() );
        ordSalesbillEntity.setApplyInvalidFlag( vo.getApplyInvalidFlag() );
        ordSalesbillEntity.setMatchStatus( vo.getMatchStatus() );
        ordSalesbillEntity.setMakingReason( vo.getMakingReason() );
        // Channel is parsed to a long the same way mapTo parses it. A view value of "7" gives 7L,
        // and a null channel leaves the entity's channel unset.
        if ( vo.getChannel() != null ) {
            ordSalesbillEntity.setChannel( Long.parseLong( vo.getChannel() ) );
        }
        // Process remark, purchaser type and generation close the mapping as plain copies.
        // Generation is the one field this method carries that mapTo does not.
        ordSalesbillEntity.setProcessRemark( vo.getProcessRemark() );
        ordSalesbillEntity.setPurchaserType( vo.getPurchaserType() );
        ordSalesbillEntity.setGeneration( vo.getGeneration() );

        // This method never assigns the id on the entity it returns.
        return ordSalesbillEntity;
    }

    /**
     * Produces a field-by-field duplicate of an entity through its setters. It covers the id and
     * the fields the view mappings leave out: operator id, both title ids, import batch number,
     * posDate, active, generation, hasBalance, uniqueKey, rootBizorderId, states and
     * mappingEventId. Each getter's result goes straight into the matching setter. No value is
     * parsed, rendered or created anew here, so any mutable object a getter returns ends up
     * referenced by both the source and the copy.
     */
    @Override
    public OrdSalesbillEntity copy(OrdSalesbillEntity source) {
        // A null source returns null rather than an empty entity.
        if ( source == null ) {
            return null;
        }

        // A distinct target object, so later calls to setters on the copy replace the copy's
        // values and do not reach into the source object.
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // Unlike voMapToEntity, this method carries the id, so the copy holds the same id value as
        // its source.
        ordSalesbillEntity.setId( source.getId() );
        ordSalesbillEntity.setSalesbillId( source.getSalesbillId() );
        ordSalesbillEntity.setSalesbillNo( source.getSalesbillNo() );
        ordSalesbillEntity.setOriginSalesbillNo( source.getOriginSalesbillNo() );
        ordSalesbillEntity.setSellerNo( source.getSellerNo() );
        ordSalesbillEntity.setSellerName( source.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( source.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( source.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( source.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( source.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( source.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( source.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( source.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( source.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( source.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( source.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( source.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( source.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( source.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( source.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( source.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( source.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( source.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( source.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( source.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( source.getSalesbillType() );
        ordSalesbillEntity.setReceiptType( source.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( source.getInvoiceType() );
        // Price method and every flag and status below stay in the entity's own types. This method
        // neither parses nor renders text, so it cannot throw NumberFormatException.
        ordSalesbillEntity.setPriceMethod( source.getPriceMethod() );
        ordSalesbillEntity.setAmountWithTax( source.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( source.getAmountWithoutTax() );
        ordSalesbillEntity.setOriginAmount( source.getOriginAmount() );
        ordSalesbillEntity.setTaxAmount( source.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( source.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( source.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( source.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( source.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( source.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( source.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( source.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( source.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( source.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setOutterDiscountWithTax( source.getOutterDiscountWithTax() );
        ordSalesbillEntity.setOutterDiscountWithoutTax( source.getOutterDiscountWithoutTax() );
        ordSalesbillEntity.setInnerDiscountWithTax( source.getInnerDiscountWithTax() );
        ordSalesbillEntity.setInnerDiscountWithoutTax( source.getInnerDiscountWithoutTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithTax( source.getOutterPrepayAmountWithTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax( source.getOutterPrepayAmountWithoutTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithTax( source.getInnerPrepayAmountWithTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax( source.getInnerPrepayAmountWithoutTax() );
        // The three confirm flags, makeout status, status, modify mark and cooperate modify status
        // all copy as-is. No null checks are needed because no conversion is applied.
        ordSalesbillEntity.setCooperateFlag( source.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( source.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( source.getReceiveConfirmFlag() );
        ordSalesbillEntity.setMakeoutStatus( source.getMakeoutStatus() );
        ordSalesbillEntity.setStatus( source.getStatus() );
        ordSalesbillEntity.setModifyMark( source.getModifyMark() );
        ordSalesbillEntity.setCooperateModifyStatus( source.getCooperateModifyStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( source.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( source.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( source.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( source.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( source.getRedNotification() );
        ordSalesbillEntity.setCheckerName( source.getCheckerName() );
        ordSalesbillEntity.setCashierName( source.getCashierName() );
        ordSalesbillEntity.setInvoicerName( source.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( source.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( source.getReceiveUserTel() );
        // Both times and both user ids copy in their entity types. The view mappings are the
        // methods that turn the user ids into text.
        ordSalesbillEntity.setCreateTime( source.getCreateTime() );
        ordSalesbillEntity.setCreateUser( source.getCreateUser() );
        ordSalesbillEntity.setUpdateTime( source.getUpdateTime() );
        ordSalesbillEntity.setUpdateUser( source.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( source.getSysOrgId() );
        ordSalesbillEntity.setDeleteToken( source.getDeleteToken() );
        ordSalesbillEntity.setUsingStatus( source.getUsingStatus() );
        ordSalesbillEntity.setCustomerNo( source.getCustomerNo() );
        ordSalesbillEntity.setAddressee( source.getAddressee() );
        ordSalesbillEntity.setAddresseeTel( source.getAddresseeTel() );
        ordSalesbillEntity.setAddresseeProvince( source.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeCity( source.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( source.getAddresseeCounty() );
        ordSalesbillEntity.setDirection( source.getDirection() );
        ordSalesbillEntity.setLogisticRemark( source.getLogisticRemark() );
        ordSalesbillEntity.setSellerTenantId( source.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( source.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( source.getRemark() );
        ordSalesbillEntity.setExt1( source.getExt1() );
        ordSalesbillEntity.setExt2( source.getExt2() );
        ordSalesbillEntity.setExt3( source.getExt3() );
        ordSalesbillEntity.setExt4( source.getExt4() );
        ordSalesbillEntity.setExt5( source.getExt5() );
        ordSalesbillEntity.setExt6( source.getExt6() );
        ordSalesbillEntity.setExt7( source.getExt7() );
        ordSalesbillEntity.setExt8( source.getExt8() );
        ordSalesbillEntity.setExt9( source.getExt9() );
        ordSalesbillEntity.setExt10( source.getExt10() );
        ordSalesbillEntity.setExt11( source.getExt11() );
        ordSalesbillEntity.setExt12( source.getExt12() );
        ordSalesbillEntity.setExt13( source.getExt13() );
        ordSalesbillEntity.setExt14( source.getExt14() );
        ordSalesbillEntity.setExt15( source.getExt15() );
        ordSalesbillEntity.setExt16( source.getExt16() );
        ordSalesbillEntity.setExt17( source.getExt17() );
        ordSalesbillEntity.setExt18( source.getExt18() );
        ordSalesbillEntity.setExt19( source.getExt19() );
        ordSalesbillEntity.setExt20( source.getExt20() );
        ordSalesbillEntity.setExt21( source.getExt21() );
        ordSalesbillEntity.setExt22( source.getExt22() );
        ordSalesbillEntity.setExt23( source.getExt23() );
        ordSalesbillEntity.setExt24( source.getExt24() );
        ordSalesbillEntity.setExt25( source.getExt25() );
        // From here on come the fields that the view mappings do not carry. Operator and title ids
        // also travel through convertBill. posDate, active, hasBalance, uniqueKey, rootBizorderId,
        // states and mappingEventId appear in no other method in this class.
        ordSalesbillEntity.setOperatorId( source.getOperatorId() );
        ordSalesbillEntity.setSellerTitleId( source.getSellerTitleId() );
        ordSalesbillEntity.setPurchaserTitleId( source.getPurchaserTitleId() );
        ordSalesbillEntity.setAuditStatus( source.getAuditStatus() );
        ordSalesbillEntity.setSystemOrigType( source.getSystemOrigType() );
        ordSalesbillEntity.setApplyInvalidFlag( source.getApplyInvalidFlag() );
        ordSalesbillEntity.setMatchStatus( source.getMatchStatus() );
        ordSalesbillEntity.setMakingReason( source.getMakingReason() );
        // The import batch number stays text here. Only convertBill parses it into a long.
        ordSalesbillEntity.setImportBatchNo( source.getImportBatchNo() );
        ordSalesbillEntity.setPosDate( source.getPosDate() );
        // Channel has the same numeric type on both sides of this copy, so it needs none of the
        // guarding that mapTo and voMapToEntity use when parsing it.
        ordSalesbillEntity.setChannel( source.getChannel() );
        ordSalesbillEntity.setProcessRemark( source.getProcessRemark() );
        ordSalesbillEntity.setPurchaserType( source.getPurchaserType() );
        ordSalesbillEntity.setActive( source.getActive() );
        ordSalesbillEntity.setGeneration( source.getGeneration() );
        ordSalesbillEntity.setHasBalance( source.getHasBalance() );
        ordSalesbillEntity.setUniqueKey( source.getUniqueKey() );
        ordSalesbillEntity.setRootBizorderId( source.getRootBizorderId() );
        ordSalesbillEntity.setStates( source.getStates() );
        ordSalesbillEntity.setMappingEventId( source.getMappingEventId() );

        return ordSalesbillEntity;
    }

    /**
     * Renders an entity as the outward view object. Amounts, names and most codes pass straight
     * through. The integer price method, flags, statuses and using status, and the long create
     * user, update user and channel, become decimal text through String.valueOf. Each of these
     * conversions sits behind a null check, because String.valueOf on a null Integer or Long
     * returns the text "null", which voMapToEntity could not parse back. The id, operator id,
     * title ids, import batch number and other copy-only fields are not put on the view.
     */
    @Override
    public OrdSalesbillVO mapToVo(OrdSalesbillEntity entity) {
        // A null entity maps to a null view.
        if ( entity == null ) {
            return null;
        }

        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();

        ordSalesbillVO.setAbandonFreezeAmountWithTax( entity.getAbandonFreezeAmountWithTax() );
        ordSalesbillVO.setAbandonFreezeAmountWithoutTax( entity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillVO.setDiscountWithTaxTotal( entity.getDiscountWithTaxTotal() );
        ordSalesbillVO.setDiscountWithoutTaxTotal( entity.getDiscountWithoutTaxTotal() );
        ordSalesbillVO.setDiscountTaxAmountTotal( entity.getDiscountTaxAmountTotal() );
        // Bill identity, seller and purchaser blocks copy unchanged, each field into the
        // same-named field of the view.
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
        // The origin system and its type are set next to each other here. In voMapToEntity they
        // are set far apart; only the values matter, not the order.
        ordSalesbillVO.setSystemOrig( entity.getSystemOrig() );
        ordSalesbillVO.setSystemOrigType( entity.getSystemOrigType() );
        ordSalesbillVO.setSalesbillType( entity.getSalesbillType() );
        ordSalesbillVO.setReceiptType( entity.getReceiptType() );
        ordSalesbillVO.setInvoiceType( entity.getInvoiceType() );
        // With price method 2 the view gets "2". With a null price method the view field is not
        // set at all, instead of receiving the text "null".
        if ( entity.getPriceMethod() != null ) {
            ordSalesbillVO.setPriceMethod( String.valueOf( entity.getPriceMethod() ) );
        }
        // Amounts pass through in their entity type. Only integer and long fields are rendered as
        // text in this method.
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
        // Flags and statuses use the same guarded rendering: 1 becomes "1", -1 becomes "-1", and
        // null is skipped. Parsing these strings with voMapToEntity gives back the same numbers.
        if ( entity.getCooperateFlag() != null ) {
            ordSalesbillVO.setCooperateFlag( String.valueOf( entity.getCooperateFlag() ) );
        }
        if ( entity.getCooperateModifyStatus() != null ) {
            ordSalesbillVO.setCooperateModifyStatus( String.valueOf( entity.getCooperateModifyStatus() ) );
        }
        if ( entity.getUploadConfirmFlag() != null ) {
            ordSalesbillVO.setUploadConfirmFlag( String.valueOf( entity.getUploadConfirmFlag() ) );
        }
        if ( entity.getReceiveConfirmFlag() != null ) {
            ordSalesbillVO.setReceiveConfirmFlag( String.valueOf( entity.getReceiveConfirmFlag() ) );
        }
        if ( entity.getStatus() != null ) {
            ordSalesbillVO.setStatus( String.valueOf( entity.getStatus() ) );
        }
        // Modify mark and the origin-invoice fields need no conversion and copy as stored.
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
        ordSalesbillVO.setCreateTime( entity.getCreateTime() );
        // User ids become plain decimal text, with no grouping separators or suffix. 1001L becomes
        // "1001", which Long.parseLong in voMapToEntity reads back as 1001L.
        if ( entity.getCreateUser() != null ) {
            ordSalesbillVO.setCreateUser( String.valueOf( entity.getCreateUser() ) );
        }
        ordSalesbillVO.setUpdateTime( entity.getUpdateTime() );
        if ( entity.getUpdateUser() != null ) {
            ordSalesbillVO.setUpdateUser( String.valueOf( entity.getUpdateUser() ) );
        }
        ordSalesbillVO.setSysOrgId( entity.getSysOrgId() );
        ordSalesbillVO.setDeleteToken( entity.getDeleteToken() );
        // Using status is the last integer field turned into text before the plain-copy block of
        // addressee, tenant and ext fields.
        if ( entity.getUsingStatus() != null ) {
            ordSalesbillVO.setUsingStatus( String.valueOf( entity.getUsingStatus() ) );
        }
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
        // Remark, makeout status, audit status, the apply-invalid flag, match status, making
        // reason and tax invoice source keep their types on the view, so none of them needs a
        // guard.
        ordSalesbillVO.setRemark( entity.getRemark() );
        ordSalesbillVO.setMakeoutStatus( entity.getMakeoutStatus() );
        ordSalesbillVO.setAuditStatus( entity.getAuditStatus() );
        ordSalesbillVO.setApplyInvalidFlag( entity.getApplyInvalidFlag() );
        ordSalesbillVO.setMatchStatus( entity.getMatchStatus() );
        ordSalesbillVO.setMakingReason( entity.getMakingReason() );
        ordSalesbillVO.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        // Channel is rendered last among the conversions: 7L becomes "7", and a null channel
        // leaves the view's channel unset.
        if ( entity.getChannel() != null ) {
            ordSalesbillVO.setChannel( String.valueOf( entity.getChannel() ) );
        }
        ordSalesbillVO.setProcessRemark( entity.getProcessRemark() );
        ordSalesbillVO.setGeneration( entity.getGeneration() );
        ordSalesbillVO.setPurchaserType( entity.getPurchaserType() );

        // The view carries salesbillId and salesbillNo but is given nothing from the entity's id.
        return ordSalesbillVO;
    }

    /**
     * Fills a MergeOrderVo with the same fields, the same guarded text conversions and the same
     * order as mapToVo. The two methods are written out separately, so a field added to one is not
     * carried by the other unless it is added there as well.
     */
    @Override
    public MergeOrderVo mapToMergeVo(OrdSalesbillEntity entity) {
        // Null in, null out, matching mapToVo.
        if ( entity == null ) {
            return null;
        }

        MergeOrderVo mergeOrderVo = new MergeOrderVo();

        // Abandon-freeze and discount totals are set first and pass through unchanged. The
        // abandon-freeze tax amount follows later, after the already-made amounts.
        mergeOrderVo.setAbandonFreezeAmountWithTax( entity.getAbandonFreezeAmountWithTax() );
        mergeOrderVo.setAbandonFreezeAmountWithoutTax( entity.getAbandonFreezeAmountWithoutTax() );
        mergeOrderVo.setDiscountWithTaxTotal( entity.getDiscountWithTaxTotal() );
        mergeOrderVo.setDiscountWithoutTaxTotal( entity.getDiscountWithoutTaxTotal() );
        mergeOrderVo.setDiscountTaxAmountTotal( entity.getDiscountTaxAmountTotal() );
        mergeOrderVo.setSalesbillId( entity.getSalesbillId() );
        mergeOrderVo.setSalesbillNo( entity.getSalesbillNo() );
        mergeOrderVo.setOriginSalesbillNo( entity.getOriginSalesbillNo() );
        mergeOrderVo.setSellerNo( entity.getSellerNo() );
        mergeOrderVo.setSellerName( entity.getSellerName() );
        mergeOrderVo.setSellerTaxNo( entity.getSellerTaxNo() );
        mergeOrderVo.setSellerTel( entity.getSellerTel() );
        mergeOrderVo.setSellerAddress( entity.getSellerAddress() );
        mergeOrderVo.setSellerBankName( entity.getSellerBankName() );
        mergeOrderVo.setSellerBankAccount( entity.getSellerBankAccount() );
        mergeOrderVo.setSellerGroupId( entity.getSellerGroupId() );
        mergeOrderVo.setSellerId( entity.getSellerId() );
        mergeOrderVo.setPurchaserNo( entity.getPurchaserNo() );
        mergeOrderVo.setPurchaserName( entity.getPurchaserName() );
        mergeOrderVo.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
        mergeOrderVo.setPurchaserTel( entity.getPurchaserTel() );
        mergeOrderVo.setPurchaserAddress( entity.getPurchaserAddress() );
        mergeOrderVo.setPurchaserBankName( entity.getPurchaserBankName() );
        mergeOrderVo.setPurchaserBankAccount( entity.getPurchaserBankAccount() );
        mergeOrderVo.setPurchaserGroupId( entity.getPurchaserGroupId() );
        mergeOrderVo.setPurchaserId( entity.getPurchaserId() );
        mergeOrderVo.setBusinessBillType( entity.getBusinessBillType() );
        mergeOrderVo.setSystemOrig( entity.getSystemOrig() );
        mergeOrderVo.setSystemOrigType( entity.getSystemOrigType() );
        mergeOrderVo.setSalesbillType( entity.getSalesbillType() );
        mergeOrderVo.setReceiptType( entity.getReceiptType() );
        mergeOrderVo.setInvoiceType( entity.getInvoiceType() );
        // Same rendering as in mapToVo: 2 becomes "2", and null leaves the field unset, so the
        // merge view never holds the text "null".
        if ( entity.getPriceMethod() != null ) {
            mergeOrderVo.setPriceMethod( String.valueOf( entity.getPriceMethod() ) );
        }
        mergeOrderVo.setAmountWithTax( entity.getAmountWithTax() );
        mergeOrderVo.setAmountWithoutTax( entity.getAmountWithoutTax() );
        mergeOrderVo.setOriginAmount( entity.getOriginAmount() );
        mergeOrderVo.setTaxAmount( entity.getTaxAmount() );
        mergeOrderVo.setAlreadyMakeAmountWithTax( entity.getAlreadyMakeAmountWithTax() );
        mergeOrderVo.setAlreadyMakeAmountWithoutTax( entity.getAlreadyMakeAmountWithoutTax() );
        mergeOrderVo.setAlreadyMakeAmountTaxAmount( entity.getAlreadyMakeAmountTaxAmount() );
        mergeOrderVo.setAbandonFreezeAmountTaxAmount( entity.getAbandonFreezeAmountTaxAmount() );
        mergeOrderVo.setOutterDiscountWithTax( entity.getOutterDiscountWithTax() );
        mergeOrderVo.setOutterDiscountWithoutTax( entity.getOutterDiscountWithoutTax() );
        mergeOrderVo.setInnerDiscountWithTax( entity.getInnerDiscountWithTax() );
        mergeOrderVo.setInnerDiscountWithoutTax( entity.getInnerDiscountWithoutTax() );
        mergeOrderVo.setOutterPrepayAmountWithTax( entity.getOutterPrepayAmountWithTax() );
        mergeOrderVo.setOutterPrepayAmountWithoutTax( entity.getOutterPrepayAmountWithoutTax() );
        mergeOrderVo.setInnerPrepayAmountWithTax( entity.getInnerPrepayAmountWithTax() );
        mergeOrderVo.setInnerPrepayAmountWithoutTax( entity.getInnerPrepayAmountWithoutTax() );
        // Each flag and status has its own guard, so a null cooperate flag does not stop the
        // modify status or the confirm flags from being rendered.
        if ( entity.getCooperateFlag() != null ) {
            mergeOrderVo.setCooperateFlag( String.valueOf( entity.getCooperateFlag() ) );
        }
        if ( entity.getCooperateModifyStatus() != null ) {
            mergeOrderVo.setCooperateModifyStatus( String.valueOf( entity.getCooperateModifyStatus() ) );
        }
        if ( entity.getUploadConfirmFlag() != null ) {
            mergeOrderVo.setUploadConfirmFlag( String.valueOf( entity.getUploadConfirmFlag() ) );
        }
        if ( entity.getReceiveConfirmFlag() != null ) {
            mergeOrderVo.setReceiveConfirmFlag( String.valueOf( entity.getReceiveConfirmFlag() ) );
        }
        if ( entity.getStatus() != null ) {
            mergeOrderVo.setStatus( String.valueOf( entity.getStatus() ) );
        }
        mergeOrderVo.setModifyMark( entity.getModifyMark() );
        mergeOrderVo.setOriginInvoiceNo( entity.getOriginInvoiceNo() );
        mergeOrderVo.setOriginInvoiceCode( entity.getOriginInvoiceCode() );
        mergeOrderVo.setOriginInvoiceType( entity.getOriginInvoiceType() );
        mergeOrderVo.setOriginPaperDrawDate( entity.getOriginPaperDrawDate() );
        mergeOrderVo.setRedNotification( entity.getRedNotification() );
        mergeOrderVo.setCheckerName( entity.getCheckerName() );
        mergeOrderVo.setCashierName( entity.getCashierName() );
        mergeOrderVo.setInvoicerName( entity.getInvoicerName() );
        mergeOrderVo.setReceiveUserEmail( entity.getReceiveUserEmail() );
        mergeOrderVo.setReceiveUserTel( entity.getReceiveUserTel() );
        mergeOrderVo.setCreateTime( entity.getCreateTime() );
        // User ids render to decimal text only when present. A null creator leaves the merge
        // view's create user unset.
        if ( entity.getCreateUser() != null ) {
            mergeOrderVo.setCreateUser( String.valueOf( entity.getCreateUser() ) );
        }
        mergeOrderVo.setUpdateTime( entity.getUpdateTime() );
        if ( entity.getUpdateUser() != null ) {
            mergeOrderVo.setUpdateUser( String.valueOf( entity.getUpdateUser() ) );
        }
        mergeOrderVo.setSysOrgId( entity.getSysOrgId() );
        mergeOrderVo.setDeleteToken( entity.getDeleteToken() );
        if ( entity.getUsingStatus() != null ) {
            mergeOrderVo.setUsingStatus( String.valueOf( entity.getUsingStatus() ) );
        }
        // Customer, addressee, logistics and tenant fields and all twenty-five ext slots copy
        // without conversion.
        mergeOrderVo.setCustomerNo( entity.getCustomerNo() );
        mergeOrderVo.setAddressee( entity.getAddressee() );
        mergeOrderVo.setAddresseeTel( entity.getAddresseeTel() );
        mergeOrderVo.setAddresseeProvince( entity.getAddresseeProvince() );
        mergeOrderVo.setAddresseeCity( entity.getAddresseeCity() );
        mergeOrderVo.setAddresseeCounty( entity.getAddresseeCounty() );
        mergeOrderVo.setDirection( entity.getDirection() );
        mergeOrderVo.setLogisticRemark( entity.getLogisticRemark() );
        mergeOrderVo.setSellerTenantId( entity.getSellerTenantId() );
        mergeOrderVo.setPurchaserTenantId( entity.getPurchaserTenantId() );
        mergeOrderVo.setExt1( entity.getExt1() );
        mergeOrderVo.setExt2( entity.getExt2() );
        mergeOrderVo.setExt3( entity.getExt3() );
        mergeOrderVo.setExt4( entity.getExt4() );
        mergeOrderVo.setExt5( entity.getExt5() );
        mergeOrderVo.setExt6( entity.getExt6() );
        mergeOrderVo.setExt7( entity.getExt7() );
        mergeOrderVo.setExt8( entity.getExt8() );
        mergeOrderVo.setExt9( entity.getExt9() );
        mergeOrderVo.setExt10( entity.getExt10() );
        mergeOrderVo.setExt11( entity.getExt11() );
        mergeOrderVo.setExt12( entity.getExt12() );
        mergeOrderVo.setExt13( entity.getExt13() );
        mergeOrderVo.setExt14( entity.getExt14() );
        mergeOrderVo.setExt15( entity.getExt15() );
        mergeOrderVo.setExt16( entity.getExt16() );
        mergeOrderVo.setExt17( entity.getExt17() );
        mergeOrderVo.setExt18( entity.getExt18() );
        mergeOrderVo.setExt19( entity.getExt19() );
        mergeOrderVo.setExt20( entity.getExt20() );
        mergeOrderVo.setExt21( entity.getExt21() );
        mergeOrderVo.setExt22( entity.getExt22() );
        mergeOrderVo.setExt23( entity.getExt23() );
        mergeOrderVo.setExt24( entity.getExt24() );
        mergeOrderVo.setExt25( entity.getExt25() );
        // Remark and the audit, match and making fields keep their entity types, as in mapToVo.
        mergeOrderVo.setRemark( entity.getRemark() );
        mergeOrderVo.setMakeoutStatus( entity.getMakeoutStatus() );
        mergeOrderVo.setAuditStatus( entity.getAuditStatus() );
        mergeOrderVo.setApplyInvalidFlag( entity.getApplyInvalidFlag() );
        mergeOrderVo.setMatchStatus( entity.getMatchStatus() );
        mergeOrderVo.setMakingReason( entity.getMakingReason() );
        mergeOrderVo.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        // Channel becomes text, for example 7L to "7", and only when it is non-null.
        if ( entity.getChannel() != null ) {
            mergeOrderVo.setChannel( String.valueOf( entity.getChannel() ) );
        }
        mergeOrderVo.setProcessRemark( entity.getProcessRemark() );
        mergeOrderVo.setGeneration( entity.getGeneration() );
        mergeOrderVo.setPurchaserType( entity.getPurchaserType() );

        // Like the plain view, the returned merge view gets nothing from the entity's id.
        return mergeOrderVo;
    }

    /**
     * Builds the extension record from an entity. Unlike the view mappings, most numeric fields
     * keep their types: price method, status, the flags, using status, channel and both user ids
     * pass through unconverted. Only the bill id and the three headline amounts change form and
     * become text. Only part of the entity is copied. Discount and prepay figures, direction,
     * customer number, modify mark, delete token, cooperate modify status and both timestamps are
     * not set.
     */
    @Override
    public BillMainExt mapToMainExt(OrdSalesbillEntity entity) {
        // A null entity yields null.
        if ( entity == null ) {
            return null;
        }

        BillMainExt billMainExt = new BillMainExt();

        // Origin paper draw date, origin invoice type, remark and import batch number are set
        // first and copy as-is. The import batch number stays text, unlike in convertBill.
        billMainExt.setOriginPaperDrawDate( entity.getOriginPaperDrawDate() );
        billMainExt.setOriginInvoiceType( entity.getOriginInvoiceType() );
        billMainExt.setRemark( entity.getRemark() );
        billMainExt.setImportBatchNo( entity.getImportBatchNo() );
        // The bill id becomes text: salesbillId 5001 yields "5001". The guard keeps a null id from
        // turning into the text "null".
        if ( entity.getSalesbillId() != null ) {
            billMainExt.setSalesbillId( String.valueOf( entity.getSalesbillId() ) );
        }
        billMainExt.setSalesbillNo( entity.getSalesbillNo() );
        billMainExt.setSellerNo( entity.getSellerNo() );
        billMainExt.setSellerName( entity.getSellerName() );
        billMainExt.setSellerTaxNo( entity.getSellerTaxNo() );
        billMainExt.setSellerTel( entity.getSellerTel() );
        billMainExt.setSellerAddress( entity.getSellerAddress() );
        billMainExt.setSellerBankName( entity.getSellerBankName() );
        billMainExt.setSellerBankAccount( entity.getSellerBankAccount() );
        billMainExt.setSellerTenantId( entity.getSellerTenantId() );
        // The purchaser block copies with the purchaser tenant id but without the purchaser group
        // id, which is set further down next to the seller group id and seller id.
        billMainExt.setPurchaserNo( entity.getPurchaserNo() );
        billMainExt.setPurchaserName( entity.getPurchaserName() );
        billMainExt.setPurchaserTaxNo( entity.getPurchaserTaxNo() );
        billMainExt.setPurchaserTel( entity.getPurchaserTel() );
        billMainExt.setPurchaserAddress( entity.getPurchaserAddress() );
        billMainExt.setPurchaserBankName( entity.getPurchaserBankName() );
        billMainExt.setPurchaserBankAccount( entity.getPurchaserBankAccount() );
        billMainExt.setPurchaserTenantId( entity.getPurchaserTenantId() );
        billMainExt.setPurchaserId( entity.getPurchaserId() );
        billMainExt.setSystemOrig( entity.getSystemOrig() );
        billMainExt.setBusinessBillType( entity.getBusinessBillType() );
        billMainExt.setSalesbillType( entity.getSalesbillType() );
        billMainExt.setInvoiceType( entity.getInvoiceType() );
        billMainExt.setTaxInvoiceSource( entity.getTaxInvoiceSource() );
        // Price method stays numeric here, whereas mapToVo renders it as text.
        billMainExt.setPriceMethod( entity.getPriceMethod() );
        // The three headline amounts are turned into text by their own toString. With a null
        // amount the guard leaves the extension field unset, instead of the toString call throwing
        // NullPointerException.
        if ( entity.getAmountWithTax() != null ) {
            billMainExt.setAmountWithTax( entity.getAmountWithTax().toString() );
        }
        if ( entity.getAmountWithoutTax() != null ) {
            billMainExt.setAmountWithoutTax( entity.getAmountWithoutTax().toString() );
        }
        if ( entity.getTaxAmount() != null ) {
            billMainExt.setTaxAmount( entity.getTaxAmount().toString() );
        }
        // Origin-invoice number and code, the red notification, the staff names and the
        // receive-user contacts are plain copies.
        billMainExt.setOriginInvoiceNo( entity.getOriginInvoiceNo() );
        billMainExt.setOriginInvoiceCode( entity.getOriginInvoiceCode() );
        billMainExt.setRedNotification( entity.getRedNotification() );
        billMainExt.setCheckerName( entity.getCheckerName() );
        billMainExt.setCashierName( entity.getCashierName() );
        billMainExt.setInvoicerName( entity.getInvoicerName() );
        billMainExt.setReceiveUserEmail( entity.getReceiveUserEmail() );
        billMainExt.setReceiveUserTel( entity.getReceiveUserTel() );
        // Status is passed in the entity's numeric type, not rendered as text as the view mappings
        // do.
        billMainExt.setStatus( entity.getStatus() );
        billMainExt.setExt1( entity.getExt1() );
        billMainExt.setExt2( entity.getExt2() );
        billMainExt.setExt3( entity.getExt3() );
        billMainExt.setExt4( entity.getExt4() );
        billMainExt.setExt5( entity.getExt5() );
        billMainExt.setExt6( entity.getExt6() );
        billMainExt.setExt7( entity.getExt7() );
        billMainExt.setExt8( entity.getExt8() );
        billMainExt.setExt9( entity.getExt9() );
        billMainExt.setExt10( entity.getExt10() );
        billMainExt.setExt11( entity.getExt11() );
        billMainExt.setExt12( entity.getExt12() );
        billMainExt.setExt13( entity.getExt13() );
        billMainExt.setExt14( entity.getExt14() );
        billMainExt.setExt15( entity.getExt15() );
        billMainExt.setExt16( entity.getExt16() );
        billMainExt.setExt17( entity.getExt17() );
        billMainExt.setExt18( entity.getExt18() );
        billMainExt.setExt19( entity.getExt19() );
        billMainExt.setExt20( entity.getExt20() );
        billMainExt.setExt21( entity.getExt21() );
        billMainExt.setExt22( entity.getExt22() );
        billMainExt.setExt23( entity.getExt23() );
        billMainExt.setExt24( entity.getExt24() );
        billMainExt.setExt25( entity.getExt25() );
        // The addressee fields are set here in an order different from the other methods. Each
        // setter takes its own getter, so the order does not change the values.
        billMainExt.setLogisticRemark( entity.getLogisticRemark() );
        billMainExt.setAddresseeCity( entity.getAddresseeCity() );
        billMainExt.setAddresseeCounty( entity.getAddresseeCounty() );
        billMainExt.setAddresseeTel( entity.getAddresseeTel() );
        billMainExt.setAddresseeProvince( entity.getAddresseeProvince() );
        billMainExt.setAddressee( entity.getAddressee() );
        billMainExt.setPurchaserType( entity.getPurchaserType() );
        // The flags, makeout status, and the already-made and abandon-freeze amounts keep the
        // entity's types. Only amount with tax, amount without tax and tax amount become text in
        // this record.
        billMainExt.setCooperateFlag( entity.getCooperateFlag() );
        billMainExt.setUploadConfirmFlag( entity.getUploadConfirmFlag() );
        billMainExt.setReceiveConfirmFlag( entity.getReceiveConfirmFlag() );
        billMainExt.setMakeoutStatus( entity.getMakeoutStatus() );
        billMainExt.setAlreadyMakeAmountWithTax( entity.getAlreadyMakeAmountWithTax() );
        billMainExt.setAlreadyMakeAmountWithoutTax( entity.getAlreadyMakeAmountWithoutTax() );
        billMainExt.setAlreadyMakeAmountTaxAmount( entity.getAlreadyMakeAmountTaxAmount() );
        billMainExt.setAbandonFreezeAmountWithTax( entity.getAbandonFreezeAmountWithTax() );
        billMainExt.setAbandonFreezeAmountWithoutTax( entity.getAbandonFreezeAmountWithoutTax() );
        billMainExt.setAbandonFreezeAmountTaxAmount( entity.getAbandonFreezeAmountTaxAmount() );
        billMainExt.setSellerGroupId( entity.getSellerGroupId() );
        billMainExt.setSellerId( entity.getSellerId() );
        billMainExt.setPurchaserGroupId( entity.getPurchaserGroupId() );
        billMainExt.setUsingStatus( entity.getUsingStatus() );
        billMainExt.setSystemOrigType( entity.getSystemOrigType() );
        // Channel, making reason, organisation id and both user ids keep their numeric or original
        // form in the extension record.
        billMainExt.setChannel( entity.getChannel() );
        billMainExt.setMakingReason( entity.getMakingReason() );
        billMainExt.setSysOrgId( entity.getSysOrgId() );
        billMainExt.setCreateUser( entity.getCreateUser() );
        billMainExt.setUpdateUser( entity.getUpdateUser() );
        billMainExt.setReceiptType( entity.getReceiptType() );
        // Origin amount is set last and stays in its entity type, unlike the three amounts
        // converted above.
        billMainExt.setOriginAmount( entity.getOriginAmount() );

        return billMainExt;
    }

    /**
     * Copies an entity into the interface-table entity. The id, operator id and both title ids
     * carry over. The import batch number is the only field whose type changes: it is text on the
     * entity and a long on the interface side. Origin bill number, origin amount, the
     * abandon-freeze amounts, makeout status, modify mark, delete token, audit status, origin
     * system type, the apply-invalid flag, match status, generation, posDate and the other
     * copy-only fields are not set.
     */
    @Override
    public OrdSalesbillInterfaceEntity convertBill(OrdSalesbillEntity bill) {
        // A null bill gives null.
        if ( bill == null ) {
            return null;
        }

        OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = new OrdSalesbillInterfaceEntity();

        // The id is carried, so the interface entity holds the same id value as the entity it came
        // from.
        ordSalesbillInterfaceEntity.setId( bill.getId() );
        // The import batch number is parsed from text to a long, but only when it is present.
        // "1001" becomes 1001L. "01001" also becomes 1001L, so leading zeros are lost. An empty
        // string or any text that is not digits makes Long.parseLong throw NumberFormatException,
        // and the whole conversion fails.
        if ( bill.getImportBatchNo() != null ) {
            ordSalesbillInterfaceEntity.setImportBatchNo( Long.parseLong( bill.getImportBatchNo() ) );
        }
        // Process remark is set right after the batch number but is an ordinary copy with no
        // conversion.
        ordSalesbillInterfaceEntity.setProcessRemark( bill.getProcessRemark() );
        // Identity, seller and purchaser blocks copy name for name, including group ids and ids.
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
        // Price method, the flags, status and the user ids keep the entity's types here, as in
        // copy. Only the batch number is converted.
        ordSalesbillInterfaceEntity.setPriceMethod( bill.getPriceMethod() );
        // Amounts, discount totals and prepay figures copy in their entity type. The
        // abandon-freeze amounts and origin amount are not carried into the interface entity.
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
        // Origin-invoice data, staff names, receive-user contacts, times, user ids, organisation
        // id and using status all copy as-is.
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
        // Customer, addressee, logistics, tenant, remark and ext fields copy without conversion,
        // in the same layout as the other methods.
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
        // Operator and title ids reach the interface entity. None of the view mappings carries
        // these fields.
        ordSalesbillInterfaceEntity.setOperatorId( bill.getOperatorId() );
        ordSalesbillInterfaceEntity.setSellerTitleId( bill.getSellerTitleId() );
        ordSalesbillInterfaceEntity.setPurchaserTitleId( bill.getPurchaserTitleId() );
        ordSalesbillInterfaceEntity.setMakingReason( bill.getMakingReason() );
        ordSalesbillInterfaceEntity.setPurchaserType( bill.getPurchaserType() );
        // Channel copies with its numeric type unchanged on both sides, so it needs no guard.
        ordSalesbillInterfaceEntity.setChannel( bill.getChannel() );

        return ordSalesbillInterfaceEntity;
    }

    /**
     * Turns an interface-table entity back into a sales-bill entity. Field for field it mirrors
     * convertBill, except that the long import batch number is rendered as text, and process
     * remark and purchaser type are set last. Both methods cover the same set of fields, so a
     * round trip carries that set. Only the batch number changes form: parsing and then rendering
     * turns "01001" into 1001L and then "1001", and "+7" into 7L and then "7".
     */
    @Override
    public OrdSalesbillEntity convertBillInterface(OrdSalesbillInterfaceEntity billInterfaceEntity) {
        // A null interface entity yields null.
        if ( billInterfaceEntity == null ) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The id is carried back, so the rebuilt entity holds the interface entity's id value.
        ordSalesbillEntity.setId( billInterfaceEntity.getId() );
        ordSalesbillEntity.setSalesbillId( billInterfaceEntity.getSalesbillId() );
        ordSalesbillEntity.setSalesbillNo( billInterfaceEntity.getSalesbillNo() );
        ordSalesbillEntity.setSellerNo( billInterfaceEntity.getSellerNo() );
        ordSalesbillEntity.setSellerName( billInterfaceEntity.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( billInterfaceEntity.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( billInterfaceEntity.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( billInterfaceEntity.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( billInterfaceEntity.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( billInterfaceEntity.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( billInterfaceEntity.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( billInterfaceEntity.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( billInterfaceEntity.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( billInterfaceEntity.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( billInterfaceEntity.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( billInterfaceEntity.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( billInterfaceEntity.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( billInterfaceEntity.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( billInterfaceEntity.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( billInterfaceEntity.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( billInterfaceEntity.getPurchaserId() );
        // Type codes, price method, amounts, flags and statuses copy in the same types they had on
        // the interface side, with no parsing.
        ordSalesbillEntity.setBusinessBillType( billInterfaceEntity.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( billInterfaceEntity.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( billInterfaceEntity.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( billInterfaceEntity.getSalesbillType() );
        ordSalesbillEntity.setReceiptType( billInterfaceEntity.getReceiptType() );
        ordSalesbillEntity.setInvoiceType( billInterfaceEntity.getInvoiceType() );
        ordSalesbillEntity.setPriceMethod( billInterfaceEntity.getPriceMethod() );
        ordSalesbillEntity.setAmountWithTax( billInterfaceEntity.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( billInterfaceEntity.getAmountWithoutTax() );
        ordSalesbillEntity.setTaxAmount( billInterfaceEntity.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( billInterfaceEntity.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( billInterfaceEntity.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( billInterfaceEntity.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( billInterfaceEntity.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( billInterfaceEntity.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( billInterfaceEntity.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setOutterDiscountWithTax( billInterfaceEntity.getOutterDiscountWithTax() );
        ordSalesbillEntity.setOutterDiscountWithoutTax( billInterfaceEntity.getOutterDiscountWithoutTax() );
        ordSalesbillEntity.setInnerDiscountWithTax( billInterfaceEntity.getInnerDiscountWithTax() );
        ordSalesbillEntity.setInnerDiscountWithoutTax( billInterfaceEntity.getInnerDiscountWithoutTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithTax( billInterfaceEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax( billInterfaceEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithTax( billInterfaceEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax( billInterfaceEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillEntity.setCooperateFlag( billInterfaceEntity.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( billInterfaceEntity.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( billInterfaceEntity.getReceiveConfirmFlag() );
        ordSalesbillEntity.setStatus( billInterfaceEntity.getStatus() );
        ordSalesbillEntity.setCooperateModifyStatus( billInterfaceEntity.getCooperateModifyStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( billInterfaceEntity.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( billInterfaceEntity.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( billInterfaceEntity.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( billInterfaceEntity.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( billInterfaceEntity.getRedNotification() );
        ordSalesbillEntity.setCheckerName( billInterfaceEntity.getCheckerName() );
        ordSalesbillEntity.setCashierName( billInterfaceEntity.getCashierName() );
        ordSalesbillEntity.setInvoicerName( billInterfaceEntity.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( billInterfaceEntity.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( billInterfaceEntity.getReceiveUserTel() );
        // Times and user ids copy unchanged. The view mappings are the only methods that convert
        // user ids to or from text.
        ordSalesbillEntity.setCreateTime( billInterfaceEntity.getCreateTime() );
        ordSalesbillEntity.setCreateUser( billInterfaceEntity.getCreateUser() );
        ordSalesbillEntity.setUpdateTime( billInterfaceEntity.getUpdateTime() );
        ordSalesbillEntity.setUpdateUser( billInterfaceEntity.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( billInterfaceEntity.getSysOrgId() );
        ordSalesbillEntity.setUsingStatus( billInterfaceEntity.getUsingStatus() );
        ordSalesbillEntity.setCustomerNo( billInterfaceEntity.getCustomerNo() );
        ordSalesbillEntity.setAddressee( billInterfaceEntity.getAddressee() );
        ordSalesbillEntity.setAddresseeTel( billInterfaceEntity.getAddresseeTel() );
        ordSalesbillEntity.setAddresseeProvince( billInterfaceEntity.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeCity( billInterfaceEntity.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( billInterfaceEntity.getAddresseeCounty() );
        ordSalesbillEntity.setDirection( billInterfaceEntity.getDirection() );
        ordSalesbillEntity.setLogisticRemark( billInterfaceEntity.getLogisticRemark() );
        ordSalesbillEntity.setSellerTenantId( billInterfaceEntity.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( billInterfaceEntity.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( billInterfaceEntity.getRemark() );
        ordSalesbillEntity.setExt1( billInterfaceEntity.getExt1() );
        ordSalesbillEntity.setExt2( billInterfaceEntity.getExt2() );
        ordSalesbillEntity.setExt3( billInterfaceEntity.getExt3() );
        ordSalesbillEntity.setExt4( billInterfaceEntity.getExt4() );
        ordSalesbillEntity.setExt5( billInterfaceEntity.getExt5() );
        ordSalesbillEntity.setExt6( billInterfaceEntity.getExt6() );
        ordSalesbillEntity.setExt7( billInterfaceEntity.getExt7() );
        ordSalesbillEntity.setExt8( billInterfaceEntity.getExt8() );
        ordSalesbillEntity.setExt9( billInterfaceEntity.getExt9() );
        ordSalesbillEntity.setExt10( billInterfaceEntity.getExt10() );
        ordSalesbillEntity.setExt11( billInterfaceEntity.getExt11() );
        ordSalesbillEntity.setExt12( billInterfaceEntity.getExt12() );
        ordSalesbillEntity.setExt13( billInterfaceEntity.getExt13() );
        ordSalesbillEntity.setExt14( billInterfaceEntity.getExt14() );
        ordSalesbillEntity.setExt15( billInterfaceEntity.getExt15() );
        ordSalesbillEntity.setExt16( billInterfaceEntity.getExt16() );
        ordSalesbillEntity.setExt17( billInterfaceEntity.getExt17() );
        ordSalesbillEntity.setExt18( billInterfaceEntity.getExt18() );
        ordSalesbillEntity.setExt19( billInterfaceEntity.getExt19() );
        ordSalesbillEntity.setExt20( billInterfaceEntity.getExt20() );
        ordSalesbillEntity.setExt21( billInterfaceEntity.getExt21() );
        ordSalesbillEntity.setExt22( billInterfaceEntity.getExt22() );
        ordSalesbillEntity.setExt23( billInterfaceEntity.getExt23() );
        ordSalesbillEntity.setExt24( billInterfaceEntity.getExt24() );
        ordSalesbillEntity.setExt25( billInterfaceEntity.getExt25() );
        // Operator and title ids come back as well. Fields that only copy carries, such as
        // posDate, active, uniqueKey and mappingEventId, are not set here and keep the
        // constructor's values.
        ordSalesbillEntity.setOperatorId( billInterfaceEntity.getOperatorId() );
        ordSalesbillEntity.setSellerTitleId( billInterfaceEntity.getSellerTitleId() );
        ordSalesbillEntity.setPurchaserTitleId( billInterfaceEntity.getPurchaserTitleId() );
        ordSalesbillEntity.setMakingReason( billInterfaceEntity.getMakingReason() );
        // The long batch number is rendered with String.valueOf only when it is present. 1001L
        // becomes "1001". A null number is skipped instead of becoming the text "null", which
        // convertBill could not parse on a later pass.
        if ( billInterfaceEntity.getImportBatchNo() != null ) {
            ordSalesbillEntity.setImportBatchNo( String.valueOf( billInterfaceEntity.getImportBatchNo() ) );
        }
        // Channel copies without conversion. Process remark and purchaser type then finish the
        // mapping as plain copies.
        ordSalesbillEntity.setChannel( billInterfaceEntity.getChannel() );
        ordSalesbillEntity.setProcessRemark( billInterfaceEntity.getProcessRemark() );
        ordSalesbillEntity.setPurchaserType( billInterfaceEntity.getPurchaserType() );

        return ordSalesbillEntity;
    }
}
