/*
 * Converts sales bill headers and line items between stored bill entities (OrdSalesbillEntity,
 * OrdSalesbillItemEntity), auto bill entities (OrdAutoSalesbillEntity, OrdAutoSalesbillItemEntity)
 * and the outbound SalesbillToAntDTO and SalesbillItemToAntDTO. Each single-object method returns
 * null for null input. Otherwise it builds a fresh target with the no-argument constructor and
 * copies fields one by one, with no arithmetic, lookups or validation. The two list methods call
 * the matching single-item method once per element. Mappings from auto sources copy fewer fields
 * than those from stored bills. No instance fields exist, so calls share no state and need no
 * order.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.models.SalesbillItemToAntDTO;
import com.calnelor.phoenix.bill.models.SalesbillToAntDTO;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so it can be injected where BillToAntMapping is required. It
 * holds no instance fields, so nothing carries over from one call to the next; each call touches
 * only its argument and the object it creates.
 */
@Component
public class BillToAntMappingImpl implements BillToAntMapping {

    /**
     * The widest header mapping. Besides the fields the auto header mapping also copies, it
     * carries id, originSalesbillNo, originAmount, makeoutStatus and the workflow fields from
     * operatorId to mappingEventId. Those values are therefore set only on DTOs built from a
     * stored OrdSalesbillEntity.
     */
    @Override
    public SalesbillToAntDTO billToAntEntity(OrdSalesbillEntity salesbillEntity) {
        // A null bill yields null rather than an empty DTO, and none of the setters below run.
        // Callers must null-check the result before reading it.
        if ( salesbillEntity == null ) {
            return null;
        }

        // A new DTO is built on every call. Only getters are called on the source entity, so this
        // mapping leaves the entity as it was for later reuse or saving.
        SalesbillToAntDTO salesbillToAntDTO = new SalesbillToAntDTO();

        // invoiceKind is taken from getInvoiceType() rather than from a getter of its own name.
        // setInvoiceType further down writes the same value again, so whatever invoice type the
        // entity holds ends up in both invoiceKind and invoiceType.
        salesbillToAntDTO.setInvoiceKind( salesbillEntity.getInvoiceType() );
        // id is copied here but not by billAutoToAntEntity, so a header DTO's id is populated only
        // when it comes from a stored bill.
        salesbillToAntDTO.setId( salesbillEntity.getId() );
        salesbillToAntDTO.setSalesbillId( salesbillEntity.getSalesbillId() );
        salesbillToAntDTO.setSalesbillNo( salesbillEntity.getSalesbillNo() );
        // originSalesbillNo is copied only by this header mapping; the auto mappings never set it
        // on their targets.
        salesbillToAntDTO.setOriginSalesbillNo( salesbillEntity.getOriginSalesbillNo() );
        // Seller number, name, tax number, phone, address, bank, account, group and id pass
        // straight through. There is no trimming or defaulting, so a null or empty seller tax
        // number on the entity reaches the DTO unchanged.
        salesbillToAntDTO.setSellerNo( salesbillEntity.getSellerNo() );
        salesbillToAntDTO.setSellerName( salesbillEntity.getSellerName() );
        salesbillToAntDTO.setSellerTaxNo( salesbillEntity.getSellerTaxNo() );
        salesbillToAntDTO.setSellerTel( salesbillEntity.getSellerTel() );
        salesbillToAntDTO.setSellerAddress( salesbillEntity.getSellerAddress() );
        salesbillToAntDTO.setSellerBankName( salesbillEntity.getSellerBankName() );
        salesbillToAntDTO.setSellerBankAccount( salesbillEntity.getSellerBankAccount() );
        salesbillToAntDTO.setSellerGroupId( salesbillEntity.getSellerGroupId() );
        salesbillToAntDTO.setSellerId( salesbillEntity.getSellerId() );
        // The purchaser block mirrors the seller block field for field. A party field added to one
        // side needs a matching line on the other side and in both auto mappings, or that value
        // stays at the target's default.
        salesbillToAntDTO.setPurchaserNo( salesbillEntity.getPurchaserNo() );
        salesbillToAntDTO.setPurchaserName( salesbillEntity.getPurchaserName() );
        salesbillToAntDTO.setPurchaserTaxNo( salesbillEntity.getPurchaserTaxNo() );
        salesbillToAntDTO.setPurchaserTel( salesbillEntity.getPurchaserTel() );
        salesbillToAntDTO.setPurchaserAddress( salesbillEntity.getPurchaserAddress() );
        salesbillToAntDTO.setPurchaserBankName( salesbillEntity.getPurchaserBankName() );
        salesbillToAntDTO.setPurchaserBankAccount( salesbillEntity.getPurchaserBankAccount() );
        salesbillToAntDTO.setPurchaserGroupId( salesbillEntity.getPurchaserGroupId() );
        salesbillToAntDTO.setPurchaserId( salesbillEntity.getPurchaserId() );
        // Classification codes (businessBillType, taxInvoiceSource, systemOrig, salesbillType,
        // receiptType, invoiceType, priceMethod) are copied as raw values. They are not
        // translated, so the DTO carries exactly the entity's codes.
        salesbillToAntDTO.setBusinessBillType( salesbillEntity.getBusinessBillType() );
        salesbillToAntDTO.setTaxInvoiceSource( salesbillEntity.getTaxInvoiceSource() );
        salesbillToAntDTO.setSystemOrig( salesbillEntity.getSystemOrig() );
        salesbillToAntDTO.setSalesbillType( salesbillEntity.getSalesbillType() );
        salesbillToAntDTO.setReceiptType( salesbillEntity.getReceiptType() );
        salesbillToAntDTO.setInvoiceType( salesbillEntity.getInvoiceType() );
        salesbillToAntDTO.setPriceMethod( salesbillEntity.getPriceMethod() );
        // The three main amounts are copied independently and never cross-checked. An entity
        // holding 113 with tax, 100 without tax and 13 tax gives the same three numbers, and an
        // inconsistent 113, 100, 0 is passed on just as faithfully.
        salesbillToAntDTO.setAmountWithTax( salesbillEntity.getAmountWithTax() );
        salesbillToAntDTO.setAmountWithoutTax( salesbillEntity.getAmountWithoutTax() );
        // originAmount is copied only by this mapping; DTOs built from auto bills leave it at the
        // constructor default.
        salesbillToAntDTO.setOriginAmount( salesbillEntity.getOriginAmount() );
        salesbillToAntDTO.setTaxAmount( salesbillEntity.getTaxAmount() );
        // Already-made and abandon-freeze amounts each arrive as a with-tax, without-tax and tax
        // triple. No remaining or available amount is derived from them here, so any such figure
        // has to be computed by whoever reads the DTO.
        salesbillToAntDTO.setAlreadyMakeAmountWithTax( salesbillEntity.getAlreadyMakeAmountWithTax() );
        salesbillToAntDTO.setAlreadyMakeAmountWithoutTax( salesbillEntity.getAlreadyMakeAmountWithoutTax() );
        salesbillToAntDTO.setAlreadyMakeAmountTaxAmount( salesbillEntity.getAlreadyMakeAmountTaxAmount() );
        salesbillToAntDTO.setAbandonFreezeAmountWithTax( salesbillEntity.getAbandonFreezeAmountWithTax() );
        salesbillToAntDTO.setAbandonFreezeAmountWithoutTax( salesbillEntity.getAbandonFreezeAmountWithoutTax() );
        salesbillToAntDTO.setAbandonFreezeAmountTaxAmount( salesbillEntity.getAbandonFreezeAmountTaxAmount() );
        // Discount totals are copied beside the inner and outer parts, not summed from them. An
        // entity whose total says 10 while outer 5 and inner 3 add up to 8 keeps 10 in the DTO.
        // The header has no separate inner or outer discount tax field, unlike the item mappings.
        salesbillToAntDTO.setDiscountWithTaxTotal( salesbillEntity.getDiscountWithTaxTotal() );
        salesbillToAntDTO.setDiscountWithoutTaxTotal( salesbillEntity.getDiscountWithoutTaxTotal() );
        salesbillToAntDTO.setDiscountTaxAmountTotal( salesbillEntity.getDiscountTaxAmountTotal() );
        salesbillToAntDTO.setOutterDiscountWithTax( salesbillEntity.getOutterDiscountWithTax() );
        salesbillToAntDTO.setOutterDiscountWithoutTax( salesbillEntity.getOutterDiscountWithoutTax() );
        salesbillToAntDTO.setInnerDiscountWithTax( salesbillEntity.getInnerDiscountWithTax() );
        salesbillToAntDTO.setInnerDiscountWithoutTax( salesbillEntity.getInnerDiscountWithoutTax() );
        // Prepay amounts follow the same inner/outer, with-tax/without-tax split. The header
        // carries no prepay tax field, whereas both item mappings copy one for each side.
        salesbillToAntDTO.setOutterPrepayAmountWithTax( salesbillEntity.getOutterPrepayAmountWithTax() );
        salesbillToAntDTO.setOutterPrepayAmountWithoutTax( salesbillEntity.getOutterPrepayAmountWithoutTax() );
        salesbillToAntDTO.setInnerPrepayAmountWithTax( salesbillEntity.getInnerPrepayAmountWithTax() );
        salesbillToAntDTO.setInnerPrepayAmountWithoutTax( salesbillEntity.getInnerPrepayAmountWithoutTax() );
        // Cooperation and confirmation flags are copied as stored. This mapping never advances or
        // resets any flag or status.
        salesbillToAntDTO.setCooperateFlag( salesbillEntity.getCooperateFlag() );
        salesbillToAntDTO.setUploadConfirmFlag( salesbillEntity.getUploadConfirmFlag() );
        salesbillToAntDTO.setReceiveConfirmFlag( salesbillEntity.getReceiveConfirmFlag() );
        // makeoutStatus is copied only from a stored bill. billAutoToAntEntity skips it, so DTOs
        // from auto bills do not carry it.
        salesbillToAntDTO.setMakeoutStatus( salesbillEntity.getMakeoutStatus() );
        salesbillToAntDTO.setStatus( salesbillEntity.getStatus() );
        salesbillToAntDTO.setModifyMark( salesbillEntity.getModifyMark() );
        salesbillToAntDTO.setCooperateModifyStatus( salesbillEntity.getCooperateModifyStatus() );
        // Origin invoice number, code, type and paper draw date travel together with
        // redNotification. All are copied even when no origin invoice applies, in which case the
        // entity's values for them, null or not, are passed on.
        salesbillToAntDTO.setOriginInvoiceNo( salesbillEntity.getOriginInvoiceNo() );
        salesbillToAntDTO.setOriginInvoiceCode( salesbillEntity.getOriginInvoiceCode() );
        salesbillToAntDTO.setOriginInvoiceType( salesbillEntity.getOriginInvoiceType() );
        salesbillToAntDTO.setOriginPaperDrawDate( salesbillEntity.getOriginPaperDrawDate() );
        salesbillToAntDTO.setRedNotification( salesbillEntity.getRedNotification() );
        salesbillToAntDTO.setCheckerName( salesbillEntity.getCheckerName() );
        salesbillToAntDTO.setCashierName( salesbillEntity.getCashierName() );
        salesbillToAntDTO.setInvoicerName( salesbillEntity.getInvoicerName() );
        // The receiver email and phone are copied untouched; no format check happens here.
        salesbillToAntDTO.setReceiveUserEmail( salesbillEntity.getReceiveUserEmail() );
        salesbillToAntDTO.setReceiveUserTel( salesbillEntity.getReceiveUserTel() );
        // Audit columns are carried over as they are. The DTO therefore reports when and by whom
        // the entity was created and last updated, not when the DTO was built.
        salesbillToAntDTO.setCreateTime( salesbillEntity.getCreateTime() );
        salesbillToAntDTO.setCreateUser( salesbillEntity.getCreateUser() );
        salesbillToAntDTO.setUpdateTime( salesbillEntity.getUpdateTime() );
        salesbillToAntDTO.setUpdateUser( salesbillEntity.getUpdateUser() );
        // sysOrgId, deleteToken and usingStatus pass through, and no bill is rejected because of
        // their values. A caller that must skip deleted or inactive bills has to check these
        // fields itself.
        salesbillToAntDTO.setSysOrgId( salesbillEntity.getSysOrgId() );
        salesbillToAntDTO.setDeleteToken( salesbillEntity.getDeleteToken() );
        salesbillToAntDTO.setUsingStatus( salesbillEntity.getUsingStatus() );
        salesbillToAntDTO.setCustomerNo( salesbillEntity.getCustomerNo() );
        // Addressee and logistics fields are copied as separate parts and are not joined into one
        // address string.
        salesbillToAntDTO.setAddressee( salesbillEntity.getAddressee() );
        salesbillToAntDTO.setAddresseeTel( salesbillEntity.getAddresseeTel() );
        salesbillToAntDTO.setAddresseeProvince( salesbillEntity.getAddresseeProvince() );
        salesbillToAntDTO.setAddresseeCity( salesbillEntity.getAddresseeCity() );
        salesbillToAntDTO.setAddresseeCounty( salesbillEntity.getAddresseeCounty() );
        salesbillToAntDTO.setDirection( salesbillEntity.getDirection() );
        salesbillToAntDTO.setLogisticRemark( salesbillEntity.getLogisticRemark() );
        // Both tenant ids are copied without any branch on which party the bill belongs to.
        salesbillToAntDTO.setSellerTenantId( salesbillEntity.getSellerTenantId() );
        salesbillToAntDTO.setPurchaserTenantId( salesbillEntity.getPurchaserTenantId() );
        salesbillToAntDTO.setRemark( salesbillEntity.getRemark() );
        // All 25 ext columns are copied, Ext1 to Ext25. Both item mappings copy only Ext1 to
        // Ext20, so header extensions 21 to 25 have no item counterpart.
        salesbillToAntDTO.setExt1( salesbillEntity.getExt1() );
        salesbillToAntDTO.setExt2( salesbillEntity.getExt2() );
        salesbillToAntDTO.setExt3( salesbillEntity.getExt3() );
        salesbillToAntDTO.setExt4( salesbillEntity.getExt4() );
        salesbillToAntDTO.setExt5( salesbillEntity.getExt5() );
        salesbillToAntDTO.setExt6( salesbillEntity.getExt6() );
        salesbillToAntDTO.setExt7( salesbillEntity.getExt7() );
        salesbillToAntDTO.setExt8( salesbillEntity.getExt8() );
        salesbillToAntDTO.setExt9( salesbillEntity.getExt9() );
        salesbillToAntDTO.setExt10( salesbillEntity.getExt10() );
        salesbillToAntDTO.setExt11( salesbillEntity.getExt11() );
        salesbillToAntDTO.setExt12( salesbillEntity.getExt12() );
        salesbillToAntDTO.setExt13( salesbillEntity.getExt13() );
        salesbillToAntDTO.setExt14( salesbillEntity.getExt14() );
        salesbillToAntDTO.setExt15( salesbillEntity.getExt15() );
        salesbillToAntDTO.setExt16( salesbillEntity.getExt16() );
        salesbillToAntDTO.setExt17( salesbillEntity.getExt17() );
        salesbillToAntDTO.setExt18( salesbillEntity.getExt18() );
        salesbillToAntDTO.setExt19( salesbillEntity.getExt19() );
        salesbillToAntDTO.setExt20( salesbillEntity.getExt20() );
        salesbillToAntDTO.setExt21( salesbillEntity.getExt21() );
        salesbillToAntDTO.setExt22( salesbillEntity.getExt22() );
        salesbillToAntDTO.setExt23( salesbillEntity.getExt23() );
        salesbillToAntDTO.setExt24( salesbillEntity.getExt24() );
        salesbillToAntDTO.setExt25( salesbillEntity.getExt25() );
        // Of the fields from here to the end, only systemOrigType and purchaserType are also
        // copied by the auto header mappings. The rest, from operatorId through mappingEventId,
        // reach a DTO only when it is built from a stored OrdSalesbillEntity.
        salesbillToAntDTO.setOperatorId( salesbillEntity.getOperatorId() );
        salesbillToAntDTO.setSellerTitleId( salesbillEntity.getSellerTitleId() );
        salesbillToAntDTO.setPurchaserTitleId( salesbillEntity.getPurchaserTitleId() );
        salesbillToAntDTO.setAuditStatus( salesbillEntity.getAuditStatus() );
        salesbillToAntDTO.setSystemOrigType( salesbillEntity.getSystemOrigType() );
        salesbillToAntDTO.setApplyInvalidFlag( salesbillEntity.getApplyInvalidFlag() );
        salesbillToAntDTO.setMatchStatus( salesbillEntity.getMatchStatus() );
        salesbillToAntDTO.setMakingReason( salesbillEntity.getMakingReason() );
        salesbillToAntDTO.setImportBatchNo( salesbillEntity.getImportBatchNo() );
        salesbillToAntDTO.setPosDate( salesbillEntity.getPosDate() );
        salesbillToAntDTO.setChannel( salesbillEntity.getChannel() );
        salesbillToAntDTO.setProcessRemark( salesbillEntity.getProcessRemark() );
        salesbillToAntDTO.setPurchaserType( salesbillEntity.getPurchaserType() );
        // active, generation, hasBalance, uniqueKey, rootBizorderId, states and mappingEventId are
        // copied verbatim. uniqueKey is not regenerated, so two DTOs built from the same entity
        // carry the same key.
        salesbillToAntDTO.setActive( salesbillEntity.getActive() );
        salesbillToAntDTO.setGeneration( salesbillEntity.getGeneration() );
        salesbillToAntDTO.setHasBalance( salesbillEntity.getHasBalance() );
        salesbillToAntDTO.setUniqueKey( salesbillEntity.getUniqueKey() );
        salesbillToAntDTO.setRootBizorderId( salesbillEntity.getRootBizorderId() );
        salesbillToAntDTO.setStates( salesbillEntity.getStates() );
        salesbillToAntDTO.setMappingEventId( salesbillEntity.getMappingEventId() );

        // No item setter is called on the header DTO. Item data it should hold has to be added by
        // the caller after mapping the items separately.
        return salesbillToAntDTO;
    }

    /**
     * Maps one stored sales bill line into SalesbillItemToAntDTO. Compared with
     * billAutoToAntItemEntity, it also copies specialAdditionStr, modifyMark and billCreateTime,
     * so those three are set only on item DTOs built from OrdSalesbillItemEntity.
     */
    @Override
    public SalesbillItemToAntDTO billToAntItemEntity(OrdSalesbillItemEntity ordSalesbillItemEntity) {
        // A null item returns null. In billToAntItemEntityList this becomes a null entry in the
        // result rather than a skipped element.
        if ( ordSalesbillItemEntity == null ) {
            return null;
        }

        // Each call creates its own DTO, so no two elements of a mapped list share an instance.
        SalesbillItemToAntDTO salesbillItemToAntDTO = new SalesbillItemToAntDTO();

        // As in the header mappings, invoiceKind is fed from getInvoiceType(), and setInvoiceType
        // below writes the same value again. Both fields therefore match on every item DTO.
        salesbillItemToAntDTO.setInvoiceKind( ordSalesbillItemEntity.getInvoiceType() );
        salesbillItemToAntDTO.setId( ordSalesbillItemEntity.getId() );
        // specialAdditionStr is copied only here; auto item DTOs leave it unset.
        salesbillItemToAntDTO.setSpecialAdditionStr( ordSalesbillItemEntity.getSpecialAdditionStr() );
        // The item's own id, number and lock flag are copied together with the parent salesbillId
        // and salesbillNo. The parent ids are what tie an item DTO to its header, but nothing here
        // checks that they match any header.
        salesbillItemToAntDTO.setSalesbillItemId( ordSalesbillItemEntity.getSalesbillItemId() );
        salesbillItemToAntDTO.setSalesbillItemNo( ordSalesbillItemEntity.getSalesbillItemNo() );
        salesbillItemToAntDTO.setLockFlag( ordSalesbillItemEntity.getLockFlag() );
        salesbillItemToAntDTO.setSalesbillId( ordSalesbillItemEntity.getSalesbillId() );
        salesbillItemToAntDTO.setSalesbillNo( ordSalesbillItemEntity.getSalesbillNo() );
        // batchNo and ruleId pass through untouched.
        salesbillItemToAntDTO.setBatchNo( ordSalesbillItemEntity.getBatchNo() );
        salesbillItemToAntDTO.setRuleId( ordSalesbillItemEntity.getRuleId() );
        salesbillItemToAntDTO.setBusinessBillType( ordSalesbillItemEntity.getBusinessBillType() );
        salesbillItemToAntDTO.setInvoiceType( ordSalesbillItemEntity.getInvoiceType() );
        // Item code, name, split code, type code, short name and spec are copied raw.
        // itemShortName comes from the entity's own field, not from shortening itemName.
        salesbillItemToAntDTO.setItemCode( ordSalesbillItemEntity.getItemCode() );
        salesbillItemToAntDTO.setItemName( ordSalesbillItemEntity.getItemName() );
        salesbillItemToAntDTO.setSplitCode( ordSalesbillItemEntity.getSplitCode() );
        salesbillItemToAntDTO.setItemTypeCode( ordSalesbillItemEntity.getItemTypeCode() );
        salesbillItemToAntDTO.setItemShortName( ordSalesbillItemEntity.getItemShortName() );
        salesbillItemToAntDTO.setItemSpec( ordSalesbillItemEntity.getItemSpec() );
        // Unit prices with and without tax are copied separately and never recomputed from each
        // other or from the tax rate. A price of 113 with tax and 100 without at a 0.13 rate stays
        // exactly that, and a mismatched pair would stay as well.
        salesbillItemToAntDTO.setUnitPriceWithTax( ordSalesbillItemEntity.getUnitPriceWithTax() );
        salesbillItemToAntDTO.setUnitPrice( ordSalesbillItemEntity.getUnitPrice() );
        // Item-level discounts and prepayments come as full triples (with tax, without tax, tax)
        // for both outer and inner sides, twelve fields in all. Each group has one more field than
        // the header mapping carries.
        salesbillItemToAntDTO.setOutterDiscountWithTax( ordSalesbillItemEntity.getOutterDiscountWithTax() );
        salesbillItemToAntDTO.setOutterDiscountWithoutTax( ordSalesbillItemEntity.getOutterDiscountWithoutTax() );
        salesbillItemToAntDTO.setOutterDiscountTax( ordSalesbillItemEntity.getOutterDiscountTax() );
        salesbillItemToAntDTO.setInnerDiscountWithTax( ordSalesbillItemEntity.getInnerDiscountWithTax() );
        salesbillItemToAntDTO.setInnerDiscountWithoutTax( ordSalesbillItemEntity.getInnerDiscountWithoutTax() );
        salesbillItemToAntDTO.setInnerDiscountTax( ordSalesbillItemEntity.getInnerDiscountTax() );
        salesbillItemToAntDTO.setOutterPrepayAmountWithTax( ordSalesbillItemEntity.getOutterPrepayAmountWithTax() );
        salesbillItemToAntDTO.setOutterPrepayAmountWithoutTax( ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax() );
        salesbillItemToAntDTO.setOutterPrepayAmountTax( ordSalesbillItemEntity.getOutterPrepayAmountTax() );
        salesbillItemToAntDTO.setInnerPrepayAmountWithTax( ordSalesbillItemEntity.getInnerPrepayAmountWithTax() );
        salesbillItemToAntDTO.setInnerPrepayAmountWithoutTax( ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax() );
        salesbillItemToAntDTO.setInnerPrepayAmountTax( ordSalesbillItemEntity.getInnerPrepayAmountTax() );
        // quantity and quantityUnit are copied as they are, and nothing multiplies them by unit
        // price. For quantity 2 at 50, amountWithTax below is whatever amount the entity stored,
        // whether 100 or not.
        salesbillItemToAntDTO.setQuantity( ordSalesbillItemEntity.getQuantity() );
        salesbillItemToAntDTO.setQuantityUnit( ordSalesbillItemEntity.getQuantityUnit() );
        salesbillItemToAntDTO.setAmountWithTax( ordSalesbillItemEntity.getAmountWithTax() );
        salesbillItemToAntDTO.setAmountWithoutTax( ordSalesbillItemEntity.getAmountWithoutTax() );
        salesbillItemToAntDTO.setTaxAmount( ordSalesbillItemEntity.getTaxAmount() );
        // Already-issued amounts are named AlreadyAmount.../AlreadyTaxAmount here, not
        // AlreadyMakeAmount... as in the header. A rename on either side must be matched line by
        // line in both item mappings.
        salesbillItemToAntDTO.setAlreadyAmountWithTax( ordSalesbillItemEntity.getAlreadyAmountWithTax() );
        salesbillItemToAntDTO.setAlreadyAmountWithoutTax( ordSalesbillItemEntity.getAlreadyAmountWithoutTax() );
        salesbillItemToAntDTO.setAlreadyTaxAmount( ordSalesbillItemEntity.getAlreadyTaxAmount() );
        salesbillItemToAntDTO.setAbandonFreezeAmountWithTax( ordSalesbillItemEntity.getAbandonFreezeAmountWithTax() );
        salesbillItemToAntDTO.setAbandonFreezeAmountWithoutTax( ordSalesbillItemEntity.getAbandonFreezeAmountWithoutTax() );
        salesbillItemToAntDTO.setAbandonFreezeAmountTaxAmount( ordSalesbillItemEntity.getAbandonFreezeAmountTaxAmount() );
        // taxRate, taxPre, taxPreCon, zeroTax and deductions are copied raw; none of them changes
        // any amount during mapping.
        salesbillItemToAntDTO.setTaxRate( ordSalesbillItemEntity.getTaxRate() );
        salesbillItemToAntDTO.setTaxPre( ordSalesbillItemEntity.getTaxPre() );
        salesbillItemToAntDTO.setTaxPreCon( ordSalesbillItemEntity.getTaxPreCon() );
        salesbillItemToAntDTO.setZeroTax( ordSalesbillItemEntity.getZeroTax() );
        salesbillItemToAntDTO.setDeductions( ordSalesbillItemEntity.getDeductions() );
        salesbillItemToAntDTO.setStatus( ordSalesbillItemEntity.getStatus() );
        // modifyMark is copied for stored items only; the auto item mapping omits it.
        salesbillItemToAntDTO.setModifyMark( ordSalesbillItemEntity.getModifyMark() );
        // goodsTaxNo, taxConvertCode and goodsNoVer all come straight from the entity; none is
        // looked up or defaulted.
        salesbillItemToAntDTO.setGoodsTaxNo( ordSalesbillItemEntity.getGoodsTaxNo() );
        salesbillItemToAntDTO.setTaxConvertCode( ordSalesbillItemEntity.getTaxConvertCode() );
        salesbillItemToAntDTO.setGoodsNoVer( ordSalesbillItemEntity.getGoodsNoVer() );
        // Category names at three levels are copied as separate strings, with no hierarchy check.
        salesbillItemToAntDTO.setLargeCategoryName( ordSalesbillItemEntity.getLargeCategoryName() );
        salesbillItemToAntDTO.setMedianCategoryName( ordSalesbillItemEntity.getMedianCategoryName() );
        salesbillItemToAntDTO.setSmallCategoryName( ordSalesbillItemEntity.getSmallCategoryName() );
        // These audit columns describe the item row itself and are independent of the header's own
        // createTime and updateTime.
        salesbillItemToAntDTO.setCreateTime( ordSalesbillItemEntity.getCreateTime() );
        salesbillItemToAntDTO.setCreateUser( ordSalesbillItemEntity.getCreateUser() );
        salesbillItemToAntDTO.setUpdateTime( ordSalesbillItemEntity.getUpdateTime() );
        salesbillItemToAntDTO.setUpdateUser( ordSalesbillItemEntity.getUpdateUser() );
        // The item carries its own origin, customerNo, sysOrgId and tenant ids rather than
        // inheriting the header's. A header and item that disagree on these are passed on without
        // notice.
        salesbillItemToAntDTO.setOrigin( ordSalesbillItemEntity.getOrigin() );
        salesbillItemToAntDTO.setCustomerNo( ordSalesbillItemEntity.getCustomerNo() );
        salesbillItemToAntDTO.setSysOrgId( ordSalesbillItemEntity.getSysOrgId() );
        salesbillItemToAntDTO.setSellerTenantId( ordSalesbillItemEntity.getSellerTenantId() );
        salesbillItemToAntDTO.setPurchaserTenantId( ordSalesbillItemEntity.getPurchaserTenantId() );
        salesbillItemToAntDTO.setRemark( ordSalesbillItemEntity.getRemark() );
        // Only Ext1 to Ext20 are mapped for items, five fewer than for headers.
        salesbillItemToAntDTO.setExt1( ordSalesbillItemEntity.getExt1() );
        salesbillItemToAntDTO.setExt2( ordSalesbillItemEntity.getExt2() );
        salesbillItemToAntDTO.setExt3( ordSalesbillItemEntity.getExt3() );
        salesbillItemToAntDTO.setExt4( ordSalesbillItemEntity.getExt4() );
        salesbillItemToAntDTO.setExt5( ordSalesbillItemEntity.getExt5() );
        salesbillItemToAntDTO.setExt6( ordSalesbillItemEntity.getExt6() );
        salesbillItemToAntDTO.setExt7( ordSalesbillItemEntity.getExt7() );
        salesbillItemToAntDTO.setExt8( ordSalesbillItemEntity.getExt8() );
        salesbillItemToAntDTO.setExt9( ordSalesbillItemEntity.getExt9() );
        salesbillItemToAntDTO.setExt10( ordSalesbillItemEntity.getExt10() );
        salesbillItemToAntDTO.setExt11( ordSalesbillItemEntity.getExt11() );
        salesbillItemToAntDTO.setExt12( ordSalesbillItemEntity.getExt12() );
        salesbillItemToAntDTO.setExt13( ordSalesbillItemEntity.getExt13() );
        salesbillItemToAntDTO.setExt14( ordSalesbillItemEntity.getExt14() );
        salesbillItemToAntDTO.setExt15( ordSalesbillItemEntity.getExt15() );
        salesbillItemToAntDTO.setExt16( ordSalesbillItemEntity.getExt16() );
        salesbillItemToAntDTO.setExt17( ordSalesbillItemEntity.getExt17() );
        salesbillItemToAntDTO.setExt18( ordSalesbillItemEntity.getExt18() );
        salesbillItemToAntDTO.setExt19( ordSalesbillItemEntity.getExt19() );
        salesbillItemToAntDTO.setExt20( ordSalesbillItemEntity.getExt20() );
        // specialItemType is shared with the auto item mapping; billCreateTime after it is not, so
        // only stored items report that value.
        salesbillItemToAntDTO.setSpecialItemType( ordSalesbillItemEntity.getSpecialItemType() );
        salesbillItemToAntDTO.setBillCreateTime( ordSalesbillItemEntity.getBillCreateTime() );

        // The item DTO is returned on its own; linking it to a header DTO is left to the caller.
        return salesbillItemToAntDTO;
    }

    /**
     * Maps a list of stored items in order by calling billToAntItemEntity once per element, so
     * every single-item rule holds for each element.
     */
    @Override
    public List<SalesbillItemToAntDTO> billToAntItemEntityList(List<OrdSalesbillItemEntity> ordSalesbillItemEntityList) {
        // A null list gives null, while an empty list gives a new empty list. Callers can tell the
        // two apart only by a null check.
        if ( ordSalesbillItemEntityList == null ) {
            return null;
        }

        // The list is presized to the input size: for three items the ArrayList starts with room
        // for three, so the loop adds without growing its backing array. The result is a new list,
        // separate from the input.
        List<SalesbillItemToAntDTO> list = new ArrayList<SalesbillItemToAntDTO>( ordSalesbillItemEntityList.size() );
        // The loop follows the input list's iterator, so output position i holds the mapping of
        // input position i.
        for ( OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList ) {
            // Null elements are not skipped: [a, null, b] becomes [dtoA, null, dtoB], size 3,
            // because billToAntItemEntity returns null for null.
            list.add( billToAntItemEntity( ordSalesbillItemEntity ) );
        }

        // The result is a mutable ArrayList; adding to or removing from it leaves the input list
        // unchanged.
        return list;
    }

    /**
     * Maps an auto sales bill header into the same SalesbillToAntDTO used for stored bills, but
     * with a narrower field set. id, originSalesbillNo, originAmount, makeoutStatus and the
     * workflow fields (operatorId through mappingEventId, except systemOrigType and purchaserType)
     * are not set, so consumers cannot rely on them when the DTO came from here.
     */
    @Override
    public SalesbillToAntDTO billAutoToAntEntity(OrdAutoSalesbillEntity ordAutoSalesbillEntity) {
        // A null auto bill yields null, and no DTO is created.
        if ( ordAutoSalesbillEntity == null ) {
            return null;
        }

        // Every field not set below keeps whatever the DTO's no-argument constructor leaves in it.
        SalesbillToAntDTO salesbillToAntDTO = new SalesbillToAntDTO();

        // invoiceKind again mirrors invoiceType, matching billToAntEntity, so consumers see the
        // same pairing whichever source built the DTO.
        salesbillToAntDTO.setInvoiceKind( ordAutoSalesbillEntity.getInvoiceType() );
        // No setId call comes first here. The auto bill's own id, if it has one, never reaches the
        // DTO, so salesbillId and salesbillNo are the identifiers to key on.
        salesbillToAntDTO.setSalesbillId( ordAutoSalesbillEntity.getSalesbillId() );
        salesbillToAntDTO.setSalesbillNo( ordAutoSalesbillEntity.getSalesbillNo() );
        salesbillToAntDTO.setSellerNo( ordAutoSalesbillEntity.getSellerNo() );
        salesbillToAntDTO.setSellerName( ordAutoSalesbillEntity.getSellerName() );
        salesbillToAntDTO.setSellerTaxNo( ordAutoSalesbillEntity.getSellerTaxNo() );
        salesbillToAntDTO.setSellerTel( ordAutoSalesbillEntity.getSellerTel() );
        salesbillToAntDTO.setSellerAddress( ordAutoSalesbillEntity.getSellerAddress() );
        salesbillToAntDTO.setSellerBankName( ordAutoSalesbillEntity.getSellerBankName() );
        salesbillToAntDTO.setSellerBankAccount( ordAutoSalesbillEntity.getSellerBankAccount() );
        salesbillToAntDTO.setSellerGroupId( ordAutoSalesbillEntity.getSellerGroupId() );
        salesbillToAntDTO.setSellerId( ordAutoSalesbillEntity.getSellerId() );
        salesbillToAntDTO.setPurchaserNo( ordAutoSalesbillEntity.getPurchaserNo() );
        salesbillToAntDTO.setPurchaserName( ordAutoSalesbillEntity.getPurchaserName() );
        salesbillToAntDTO.setPurchaserTaxNo( ordAutoSalesbillEntity.getPurchaserTaxNo() );
        salesbillToAntDTO.setPurchaserTel( ordAutoSalesbillEntity.getPurchaserTel() );
        salesbillToAntDTO.setPurchaserAddress( ordAutoSalesbillEntity.getPurchaserAddress() );
        salesbillToAntDTO.setPurchaserBankName( ordAutoSalesbillEntity.getPurchaserBankName() );
        salesbillToAntDTO.setPurchaserBankAccount( ordAutoSalesbillEntity.getPurchaserBankAccount() );
        salesbillToAntDTO.setPurchaserGroupId( ordAutoSalesbillEntity.getPurchaserGroupId() );
        salesbillToAntDTO.setPurchaserId( ordAutoSalesbillEntity.getPurchaserId() );
        // The classification codes are copied raw, exactly as in the stored-bill mapping.
        salesbillToAntDTO.setBusinessBillType( ordAutoSalesbillEntity.getBusinessBillType() );
        salesbillToAntDTO.setTaxInvoiceSource( ordAutoSalesbillEntity.getTaxInvoiceSource() );
        salesbillToAntDTO.setSystemOrig( ordAutoSalesbillEntity.getSystemOrig() );
        salesbillToAntDTO.setSalesbillType( ordAutoSalesbillEntity.getSalesbillType() );
        salesbillToAntDTO.setReceiptType( ordAutoSalesbillEntity.getReceiptType() );
        salesbillToAntDTO.setInvoiceType( ordAutoSalesbillEntity.getInvoiceType() );
        salesbillToAntDTO.setPriceMethod( ordAutoSalesbillEntity.getPriceMethod() );
        // Only the three main amounts are copied; there is no originAmount line as in
        // billToAntEntity.
        salesbillToAntDTO.setAmountWithTax( ordAutoSalesbillEntity.getAmountWithTax() );
        salesbillToAntDTO.setAmountWithoutTax( ordAutoSalesbillEntity.getAmountWithoutTax() );
        salesbillToAntDTO.setTaxAmount( ordAutoSalesbillEntity.getTaxAmount() );
        // Already-made and abandon-freeze triples pass through unchanged, with no derived
        // remainder.
        salesbillToAntDTO.setAlreadyMakeAmountWithTax( ordAutoSalesbillEntity.getAlreadyMakeAmountWithTax() );
        salesbillToAntDTO.setAlreadyMakeAmountWithoutTax( ordAutoSalesbillEntity.getAlreadyMakeAmountWithoutTax() );
        salesbillToAntDTO.setAlreadyMakeAmountTaxAmount( ordAutoSalesbillEntity.getAlreadyMakeAmountTaxAmount() );
        salesbillToAntDTO.setAbandonFreezeAmountWithTax( ordAutoSalesbillEntity.getAbandonFreezeAmountWithTax() );
        salesbillToAntDTO.setAbandonFreezeAmountWithoutTax( ordAutoSalesbillEntity.getAbandonFreezeAmountWithoutTax() );
        salesbillToAntDTO.setAbandonFreezeAmountTaxAmount( ordAutoSalesbillEntity.getAbandonFreezeAmountTaxAmount() );
        // The discount totals are copied, not recomputed from the inner and outer parts that
        // follow.
        salesbillToAntDTO.setDiscountWithTaxTotal( ordAutoSalesbillEntity.getDiscountWithTaxTotal() );
        salesbillToAntDTO.setDiscountWithoutTaxTotal( ordAutoSalesbillEntity.getDiscountWithoutTaxTotal() );
        salesbillToAntDTO.setDiscountTaxAmountTotal( ordAutoSalesbillEntity.getDiscountTaxAmountTotal() );
        salesbillToAntDTO.setOutterDiscountWithTax( ordAutoSalesbillEntity.getOutterDiscountWithTax() );
        salesbillToAntDTO.setOutterDiscountWithoutTax( ordAutoSalesbillEntity.getOutterDiscountWithoutTax() );
        salesbillToAntDTO.setInnerDiscountWithTax( ordAutoSalesbillEntity.getInnerDiscountWithTax() );
        salesbillToAntDTO.setInnerDiscountWithoutTax( ordAutoSalesbillEntity.getInnerDiscountWithoutTax() );
        salesbillToAntDTO.setOutterPrepayAmountWithTax( ordAutoSalesbillEntity.getOutterPrepayAmountWithTax() );
        salesbillToAntDTO.setOutterPrepayAmountWithoutTax( ordAutoSalesbillEntity.getOutterPrepayAmountWithoutTax() );
        salesbillToAntDTO.setInnerPrepayAmountWithTax( ordAutoSalesbillEntity.getInnerPrepayAmountWithTax() );
        salesbillToAntDTO.setInnerPrepayAmountWithoutTax( ordAutoSalesbillEntity.getInnerPrepayAmountWithoutTax() );
        // The flags are copied, but makeoutStatus is absent before status, unlike in the
        // stored-bill mapping.
        salesbillToAntDTO.setCooperateFlag( ordAutoSalesbillEntity.getCooperateFlag() );
        salesbillToAntDTO.setUploadConfirmFlag( ordAutoSalesbillEntity.getUploadConfirmFlag() );
        salesbillToAntDTO.setReceiveConfirmFlag( ordAutoSalesbillEntity.getReceiveConfirmFlag() );
        salesbillToAntDTO.setStatus( ordAutoSalesbillEntity.getStatus() );
        salesbillToAntDTO.setModifyMark( ordAutoSalesbillEntity.getModifyMark() );
        salesbillToAntDTO.setCooperateModifyStatus( ordAutoSalesbillEntity.getCooperateModifyStatus() );
        // Origin invoice data and redNotification are copied whether or not they are filled.
        salesbillToAntDTO.setOriginInvoiceNo( ordAutoSalesbillEntity.getOriginInvoiceNo() );
        salesbillToAntDTO.setOriginInvoiceCode( ordAutoSalesbillEntity.getOriginInvoiceCode() );
        salesbillToAntDTO.setOriginInvoiceType( ordAutoSalesbillEntity.getOriginInvoiceType() );
        salesbillToAntDTO.setOriginPaperDrawDate( ordAutoSalesbillEntity.getOriginPaperDrawDate() );
        salesbillToAntDTO.setRedNotification( ordAutoSalesbillEntity.getRedNotification() );
        salesbillToAntDTO.setCheckerName( ordAutoSalesbillEntity.getCheckerName() );
        salesbillToAntDTO.setCashierName( ordAutoSalesbillEntity.getCashierName() );
        salesbillToAntDTO.setInvoicerName( ordAutoSalesbillEntity.getInvoicerName() );
        salesbillToAntDTO.setReceiveUserEmail( ordAutoSalesbillEntity.getReceiveUserEmail() );
        salesbillToAntDTO.setReceiveUserTel( ordAutoSalesbillEntity.getReceiveUserTel() );
        // Audit columns come from the auto bill, so the DTO shows the auto bill's creation and
        // update details.
        salesbillToAntDTO.setCreateTime( ordAutoSalesbillEntity.getCreateTime() );
        salesbillToAntDTO.setCreateUser( ordAutoSalesbillEntity.getCreateUser() );
        salesbillToAntDTO.setUpdateTime( ordAutoSalesbillEntity.getUpdateTime() );
        salesbillToAntDTO.setUpdateUser( ordAutoSalesbillEntity.getUpdateUser() );
        // Deleted or inactive auto bills are still mapped; deleteToken and usingStatus are only
        // carried along.
        salesbillToAntDTO.setSysOrgId( ordAutoSalesbillEntity.getSysOrgId() );
        salesbillToAntDTO.setDeleteToken( ordAutoSalesbillEntity.getDeleteToken() );
        salesbillToAntDTO.setUsingStatus( ordAutoSalesbillEntity.getUsingStatus() );
        salesbillToAntDTO.setCustomerNo( ordAutoSalesbillEntity.getCustomerNo() );
        // Addressee and logistics parts are copied separately, as in the stored-bill mapping.
        salesbillToAntDTO.setAddressee( ordAutoSalesbillEntity.getAddressee() );
        salesbillToAntDTO.setAddresseeTel( ordAutoSalesbillEntity.getAddresseeTel() );
        salesbillToAntDTO.setAddresseeProvince( ordAutoSalesbillEntity.getAddresseeProvince() );
        salesbillToAntDTO.setAddresseeCity( ordAutoSalesbillEntity.getAddresseeCity() );
        salesbillToAntDTO.setAddresseeCounty( ordAutoSalesbillEntity.getAddresseeCounty() );
        salesbillToAntDTO.setDirection( ordAutoSalesbillEntity.getDirection() );
        salesbillToAntDTO.setLogisticRemark( ordAutoSalesbillEntity.getLogisticRemark() );
        // Tenant ids are copied without any branch on which party the bill belongs to.
        salesbillToAntDTO.setSellerTenantId( ordAutoSalesbillEntity.getSellerTenantId() );
        salesbillToAntDTO.setPurchaserTenantId( ordAutoSalesbillEntity.getPurchaserTenantId() );
        salesbillToAntDTO.setRemark( ordAutoSalesbillEntity.getRemark() );
        // All 25 ext columns are copied, the same range as for stored headers.
        salesbillToAntDTO.setExt1( ordAutoSalesbillEntity.getExt1() );
        salesbillToAntDTO.setExt2( ordAutoSalesbillEntity.getExt2() );
        salesbillToAntDTO.setExt3( ordAutoSalesbillEntity.getExt3() );
        salesbillToAntDTO.setExt4( ordAutoSalesbillEntity.getExt4() );
        salesbillToAntDTO.setExt5( ordAutoSalesbillEntity.getExt5() );
        salesbillToAntDTO.setExt6( ordAutoSalesbillEntity.getExt6() );
        salesbillToAntDTO.setExt7( ordAutoSalesbillEntity.getExt7() );
        salesbillToAntDTO.setExt8( ordAutoSalesbillEntity.getExt8() );
        salesbillToAntDTO.setExt9( ordAutoSalesbillEntity.getExt9() );
        salesbillToAntDTO.setExt10( ordAutoSalesbillEntity.getExt10() );
        salesbillToAntDTO.setExt11( ordAutoSalesbillEntity.getExt11() );
        salesbillToAntDTO.setExt12( ordAutoSalesbillEntity.getExt12() );
        salesbillToAntDTO.setExt13( ordAutoSalesbillEntity.getExt13() );
        salesbillToAntDTO.setExt14( ordAutoSalesbillEntity.getExt14() );
        salesbillToAntDTO.setExt15( ordAutoSalesbillEntity.getExt15() );
        salesbillToAntDTO.setExt16( ordAutoSalesbillEntity.getExt16() );
        salesbillToAntDTO.setExt17( ordAutoSalesbillEntity.getExt17() );
        salesbillToAntDTO.setExt18( ordAutoSalesbillEntity.getExt18() );
        salesbillToAntDTO.setExt19( ordAutoSalesbillEntity.getExt19() );
        salesbillToAntDTO.setExt20( ordAutoSalesbillEntity.getExt20() );
        salesbillToAntDTO.setExt21( ordAutoSalesbillEntity.getExt21() );
        salesbillToAntDTO.setExt22( ordAutoSalesbillEntity.getExt22() );
        salesbillToAntDTO.setExt23( ordAutoSalesbillEntity.getExt23() );
        salesbillToAntDTO.setExt24( ordAutoSalesbillEntity.getExt24() );
        salesbillToAntDTO.setExt25( ordAutoSalesbillEntity.getExt25() );
        // systemOrigType and purchaserType are the last fields copied, and the only ones from
        // billToAntEntity's workflow fields that this mapping also sets.
        salesbillToAntDTO.setSystemOrigType( ordAutoSalesbillEntity.getSystemOrigType() );
        salesbillToAntDTO.setPurchaserType( ordAutoSalesbillEntity.getPurchaserType() );

        // The DTO has no items attached; auto items are mapped separately by
        // billAutoToAntItemEntityList.
        return salesbillToAntDTO;
    }

    /**
     * Maps one auto sales bill line to SalesbillItemToAntDTO with the field set of
     * billToAntItemEntity minus specialAdditionStr, modifyMark and billCreateTime.
     */
    @Override
    public SalesbillItemToAntDTO billAutoToAntItemEntity(OrdAutoSalesbillItemEntity ordAutoSalesbillItemEntity) {
        // A null auto item yields null, which the list mapping keeps as a null entry.
        if ( ordAutoSalesbillItemEntity == null ) {
            return null;
        }

        // A fresh DTO is built per item, so unmapped fields keep the constructor's defaults.
        SalesbillItemToAntDTO salesbillItemToAntDTO = new SalesbillItemToAntDTO();

        // invoiceKind is copied from invoiceType here too, so both fields hold the same value.
        salesbillItemToAntDTO.setInvoiceKind( ordAutoSalesbillItemEntity.getInvoiceType() );
        // Unlike the auto header mapping, the auto item mapping does copy id. Item DTOs from
        // either source carry an id, while header DTOs from auto bills do not.
        salesbillItemToAntDTO.setId( ordAutoSalesbillItemEntity.getId() );
        salesbillItemToAntDTO.setSalesbillItemId( ordAutoSalesbillItemEntity.getSalesbillItemId() );
        salesbillItemToAntDTO.setSalesbillItemNo( ordAutoSalesbillItemEntity.getSalesbillItemNo() );
        salesbillItemToAntDTO.setLockFlag( ordAutoSalesbillItemEntity.getLockFlag() );
        // The parent salesbillId and salesbillNo link the item to its header, with no check that
        // they match.
        salesbillItemToAntDTO.setSalesbillId( ordAutoSalesbillItemEntity.getSalesbillId() );
        salesbillItemToAntDTO.setSalesbillNo( ordAutoSalesbillItemEntity.getSalesbillNo() );
        salesbillItemToAntDTO.setBatchNo( ordAutoSalesbillItemEntity.getBatchNo() );
        salesbillItemToAntDTO.setRuleId( ordAutoSalesbillItemEntity.getRuleId() );
        salesbillItemToAntDTO.setBusinessBillType( ordAutoSalesbillItemEntity.getBusinessBillType() );
        salesbillItemToAntDTO.setInvoiceType( ordAutoSalesbillItemEntity.getInvoiceType() );
        salesbillItemToAntDTO.setItemCode( ordAutoSalesbillItemEntity.getItemCode() );
        salesbillItemToAntDTO.setItemName( ordAutoSalesbillItemEntity.getItemName() );
        salesbillItemToAntDTO.setSplitCode( ordAutoSalesbillItemEntity.getSplitCode() );
        salesbillItemToAntDTO.setItemTypeCode( ordAutoSalesbillItemEntity.getItemTypeCode() );
        salesbillItemToAntDTO.setItemShortName( ordAutoSalesbillItemEntity.getItemShortName() );
        salesbillItemToAntDTO.setItemSpec( ordAutoSalesbillItemEntity.getItemSpec() );
        // Unit prices are copied without recomputation from each other or from taxRate.
        salesbillItemToAntDTO.setUnitPriceWithTax( ordAutoSalesbillItemEntity.getUnitPriceWithTax() );
        salesbillItemToAntDTO.setUnitPrice( ordAutoSalesbillItemEntity.getUnitPrice() );
        // The twelve outer and inner discount and prepay fields are copied as full triples,
        // matching the stored-item mapping.
        salesbillItemToAntDTO.setOutterDiscountWithTax( ordAutoSalesbillItemEntity.getOutterDiscountWithTax() );
        salesbillItemToAntDTO.setOutterDiscountWithoutTax( ordAutoSalesbillItemEntity.getOutterDiscountWithoutTax() );
        salesbillItemToAntDTO.setOutterDiscountTax( ordAutoSalesbillItemEntity.getOutterDiscountTax() );
        salesbillItemToAntDTO.setInnerDiscountWithTax( ordAutoSalesbillItemEntity.getInnerDiscountWithTax() );
        salesbillItemToAntDTO.setInnerDiscountWithoutTax( ordAutoSalesbillItemEntity.getInnerDiscountWithoutTax() );
        salesbillItemToAntDTO.setInnerDiscountTax( ordAutoSalesbillItemEntity.getInnerDiscountTax() );
        salesbillItemToAntDTO.setOutterPrepayAmountWithTax( ordAutoSalesbillItemEntity.getOutterPrepayAmountWithTax() );
        salesbillItemToAntDTO.setOutterPrepayAmountWithoutTax( ordAutoSalesbillItemEntity.getOutterPrepayAmountWithoutTax() );
        salesbillItemToAntDTO.setOutterPrepayAmountTax( ordAutoSalesbillItemEntity.getOutterPrepayAmountTax() );
        salesbillItemToAntDTO.setInnerPrepayAmountWithTax( ordAutoSalesbillItemEntity.getInnerPrepayAmountWithTax() );
        salesbillItemToAntDTO.setInnerPrepayAmountWithoutTax( ordAutoSalesbillItemEntity.getInnerPrepayAmountWithoutTax() );
        salesbillItemToAntDTO.setInnerPrepayAmountTax( ordAutoSalesbillItemEntity.getInnerPrepayAmountTax() );
        // The quantity is not multiplied into any amount; the amounts below are the stored values.
        salesbillItemToAntDTO.setQuantity( ordAutoSalesbillItemEntity.getQuantity() );
        salesbillItemToAntDTO.setQuantityUnit( ordAutoSalesbillItemEntity.getQuantityUnit() );
        salesbillItemToAntDTO.setAmountWithTax( ordAutoSalesbillItemEntity.getAmountWithTax() );
        salesbillItemToAntDTO.setAmountWithoutTax( ordAutoSalesbillItemEntity.getAmountWithoutTax() );
        salesbillItemToAntDTO.setTaxAmount( ordAutoSalesbillItemEntity.getTaxAmount() );
        // Already-issued and abandon-freeze triples use the same item-level names as the
        // stored-item mapping.
        salesbillItemToAntDTO.setAlreadyAmountWithTax( ordAutoSalesbillItemEntity.getAlreadyAmountWithTax() );
        salesbillItemToAntDTO.setAlreadyAmountWithoutTax( ordAutoSalesbillItemEntity.getAlreadyAmountWithoutTax() );
        salesbillItemToAntDTO.setAlreadyTaxAmount( ordAutoSalesbillItemEntity.getAlreadyTaxAmount() );
        salesbillItemToAntDTO.setAbandonFreezeAmountWithTax( ordAutoSalesbillItemEntity.getAbandonFreezeAmountWithTax() );
        salesbillItemToAntDTO.setAbandonFreezeAmountWithoutTax( ordAutoSalesbillItemEntity.getAbandonFreezeAmountWithoutTax() );
        salesbillItemToAntDTO.setAbandonFreezeAmountTaxAmount( ordAutoSalesbillItemEntity.getAbandonFreezeAmountTaxAmount() );
        // Tax fields and deductions are copied raw, with no effect on amounts.
        salesbillItemToAntDTO.setTaxRate( ordAutoSalesbillItemEntity.getTaxRate() );
        salesbillItemToAntDTO.setTaxPre( ordAutoSalesbillItemEntity.getTaxPre() );
        salesbillItemToAntDTO.setTaxPreCon( ordAutoSalesbillItemEntity.getTaxPreCon() );
        salesbillItemToAntDTO.setZeroTax( ordAutoSalesbillItemEntity.getZeroTax() );
        salesbillItemToAntDTO.setDeductions( ordAutoSalesbillItemEntity.getDeductions() );
        // status is followed directly by goodsTaxNo. No modifyMark is set, so auto item DTOs leave
        // it at its default.
        salesbillItemToAntDTO.setStatus( ordAutoSalesbillItemEntity.getStatus() );
        salesbillItemToAntDTO.setGoodsTaxNo( ordAutoSalesbillItemEntity.getGoodsTaxNo() );
        salesbillItemToAntDTO.setTaxConvertCode( ordAutoSalesbillItemEntity.getTaxConvertCode() );
        salesbillItemToAntDTO.setGoodsNoVer( ordAutoSalesbillItemEntity.getGoodsNoVer() );
        salesbillItemToAntDTO.setLargeCategoryName( ordAutoSalesbillItemEntity.getLargeCategoryName() );
        salesbillItemToAntDTO.setMedianCategoryName( ordAutoSalesbillItemEntity.getMedianCategoryName() );
        salesbillItemToAntDTO.setSmallCategoryName( ordAutoSalesbillItemEntity.getSmallCategoryName() );
        // These audit columns come from the auto item row, not from its header.
        salesbillItemToAntDTO.setCreateTime( ordAutoSalesbillItemEntity.getCreateTime() );
        salesbillItemToAntDTO.setCreateUser( ordAutoSalesbillItemEntity.getCreateUser() );
        salesbillItemToAntDTO.setUpdateTime( ordAutoSalesbillItemEntity.getUpdateTime() );
        salesbillItemToAntDTO.setUpdateUser( ordAutoSalesbillItemEntity.getUpdateUser() );
        // origin, customerNo, sysOrgId and both tenant ids come from the item itself rather than
        // from a header.
        salesbillItemToAntDTO.setOrigin( ordAutoSalesbillItemEntity.getOrigin() );
        salesbillItemToAntDTO.setCustomerNo( ordAutoSalesbillItemEntity.getCustomerNo() );
        salesbillItemToAntDTO.setSysOrgId( ordAutoSalesbillItemEntity.getSysOrgId() );
        salesbillItemToAntDTO.setSellerTenantId( ordAutoSalesbillItemEntity.getSellerTenantId() );
        salesbillItemToAntDTO.setPurchaserTenantId( ordAutoSalesbillItemEntity.getPurchaserTenantId() );
        salesbillItemToAntDTO.setRemark( ordAutoSalesbillItemEntity.getRemark() );
        // Only Ext1 to Ext20 are mapped, the same range as stored items.
        salesbillItemToAntDTO.setExt1( ordAutoSalesbillItemEntity.getExt1() );
        salesbillItemToAntDTO.setExt2( ordAutoSalesbillItemEntity.getExt2() );
        salesbillItemToAntDTO.setExt3( ordAutoSalesbillItemEntity.getExt3() );
        salesbillItemToAntDTO.setExt4( ordAutoSalesbillItemEntity.getExt4() );
        salesbillItemToAntDTO.setExt5( ordAutoSalesbillItemEntity.getExt5() );
        salesbillItemToAntDTO.setExt6( ordAutoSalesbillItemEntity.getExt6() );
        salesbillItemToAntDTO.setExt7( ordAutoSalesbillItemEntity.getExt7() );
        salesbillItemToAntDTO.setExt8( ordAutoSalesbillItemEntity.getExt8() );
        salesbillItemToAntDTO.setExt9( ordAutoSalesbillItemEntity.getExt9() );
        salesbillItemToAntDTO.setExt10( ordAutoSalesbillItemEntity.getExt10() );
        salesbillItemToAntDTO.setExt11( ordAutoSalesbillItemEntity.getExt11() );
        salesbillItemToAntDTO.setExt12( ordAutoSalesbillItemEntity.getExt12() );
        salesbillItemToAntDTO.setExt13( ordAutoSalesbillItemEntity.getExt13() );
        salesbillItemToAntDTO.setExt14( ordAutoSalesbillItemEntity.getExt14() );
        salesbillItemToAntDTO.setExt15( ordAutoSalesbillItemEntity.getExt15() );
        salesbillItemToAntDTO.setExt16( ordAutoSalesbillItemEntity.getExt16() );
        salesbillItemToAntDTO.setExt17( ordAutoSalesbillItemEntity.getExt17() );
        salesbillItemToAntDTO.setExt18( ordAutoSalesbillItemEntity.getExt18() );
        salesbillItemToAntDTO.setExt19( ordAutoSalesbillItemEntity.getExt19() );
        salesbillItemToAntDTO.setExt20( ordAutoSalesbillItemEntity.getExt20() );
        // specialItemType is the last field; no billCreateTime is set, unlike in the stored-item
        // mapping.
        salesbillItemToAntDTO.setSpecialItemType( ordAutoSalesbillItemEntity.getSpecialItemType() );

        return salesbillItemToAntDTO;
    }

    /**
     * Auto-item counterpart of billToAntItemEntityList: it keeps input order and calls
     * billAutoToAntItemEntity once per element.
     */
    @Override
    public List<SalesbillItemToAntDTO> billAutoToAntItemEntityList(List<OrdAutoSalesbillItemEntity> ordAutoSalesbillItemEntityList) {
        // A null list gives null; an empty list gives a new empty list.
        if ( ordAutoSalesbillItemEntityList == null ) {
            return null;
        }

        // Presized to the input length: for five items the ArrayList starts with room for five, so
        // the loop adds without resizing.
        List<SalesbillItemToAntDTO> list = new ArrayList<SalesbillItemToAntDTO>( ordAutoSalesbillItemEntityList.size() );
        for ( OrdAutoSalesbillItemEntity ordAutoSalesbillItemEntity : ordAutoSalesbillItemEntityList ) {
            // Null elements stay in place as null entries, so the output size always equals the
            // input size.
            list.add( billAutoToAntItemEntity( ordAutoSalesbillItemEntity ) );
        }

        return list;
    }

    /**
     * Turns an auto sales bill header into a stored-bill OrdSalesbillEntity, copying the same
     * fields billAutoToAntEntity sets on the DTO except invoiceKind. The new entity's id is never
     * set, nor are originSalesbillNo, originAmount, makeoutStatus or workflow fields such as
     * operatorId, uniqueKey and mappingEventId. Anything that needs those must assign them after
     * this method returns.
     */
    @Override
    public OrdSalesbillEntity billAutoToSalesBillEntity(OrdAutoSalesbillEntity ordAutoSalesbillEntity) {
        // A null auto bill yields null, and no entity is created.
        if ( ordAutoSalesbillEntity == null ) {
            return null;
        }

        // A new entity is made on every call and is not looked up or merged with an existing
        // stored bill. Two calls for the same auto bill produce two separate objects with equal
        // field values.
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // salesbillId and salesbillNo carry over from the auto bill, so the stored entity keeps
        // the auto bill's bill identifiers while its own id stays unset.
        ordSalesbillEntity.setSalesbillId( ordAutoSalesbillEntity.getSalesbillId() );
        ordSalesbillEntity.setSalesbillNo( ordAutoSalesbillEntity.getSalesbillNo() );
        ordSalesbillEntity.setSellerNo( ordAutoSalesbillEntity.getSellerNo() );
        ordSalesbillEntity.setSellerName( ordAutoSalesbillEntity.getSellerName() );
        ordSalesbillEntity.setSellerTaxNo( ordAutoSalesbillEntity.getSellerTaxNo() );
        ordSalesbillEntity.setSellerTel( ordAutoSalesbillEntity.getSellerTel() );
        ordSalesbillEntity.setSellerAddress( ordAutoSalesbillEntity.getSellerAddress() );
        ordSalesbillEntity.setSellerBankName( ordAutoSalesbillEntity.getSellerBankName() );
        ordSalesbillEntity.setSellerBankAccount( ordAutoSalesbillEntity.getSellerBankAccount() );
        ordSalesbillEntity.setSellerGroupId( ordAutoSalesbillEntity.getSellerGroupId() );
        ordSalesbillEntity.setSellerId( ordAutoSalesbillEntity.getSellerId() );
        ordSalesbillEntity.setPurchaserNo( ordAutoSalesbillEntity.getPurchaserNo() );
        ordSalesbillEntity.setPurchaserName( ordAutoSalesbillEntity.getPurchaserName() );
        ordSalesbillEntity.setPurchaserTaxNo( ordAutoSalesbillEntity.getPurchaserTaxNo() );
        ordSalesbillEntity.setPurchaserTel( ordAutoSalesbillEntity.getPurchaserTel() );
        ordSalesbillEntity.setPurchaserAddress( ordAutoSalesbillEntity.getPurchaserAddress() );
        ordSalesbillEntity.setPurchaserBankName( ordAutoSalesbillEntity.getPurchaserBankName() );
        ordSalesbillEntity.setPurchaserBankAccount( ordAutoSalesbillEntity.getPurchaserBankAccount() );
        ordSalesbillEntity.setPurchaserGroupId( ordAutoSalesbillEntity.getPurchaserGroupId() );
        ordSalesbillEntity.setPurchaserId( ordAutoSalesbillEntity.getPurchaserId() );
        ordSalesbillEntity.setBusinessBillType( ordAutoSalesbillEntity.getBusinessBillType() );
        ordSalesbillEntity.setTaxInvoiceSource( ordAutoSalesbillEntity.getTaxInvoiceSource() );
        ordSalesbillEntity.setSystemOrig( ordAutoSalesbillEntity.getSystemOrig() );
        ordSalesbillEntity.setSalesbillType( ordAutoSalesbillEntity.getSalesbillType() );
        ordSalesbillEntity.setReceiptType( ordAutoSalesbillEntity.getReceiptType() );
        // invoiceType is set, but there is no invoiceKind on this path. If this entity is later
        // passed to billToAntEntity, that method fills the DTO's invoiceKind from this same
        // invoiceType.
        ordSalesbillEntity.setInvoiceType( ordAutoSalesbillEntity.getInvoiceType() );
        ordSalesbillEntity.setPriceMethod( ordAutoSalesbillEntity.getPriceMethod() );
        // No originAmount is set. billToAntEntity run on this entity would therefore pass on
        // whatever default the entity's originAmount has.
        ordSalesbillEntity.setAmountWithTax( ordAutoSalesbillEntity.getAmountWithTax() );
        ordSalesbillEntity.setAmountWithoutTax( ordAutoSalesbillEntity.getAmountWithoutTax() );
        ordSalesbillEntity.setTaxAmount( ordAutoSalesbillEntity.getTaxAmount() );
        ordSalesbillEntity.setAlreadyMakeAmountWithTax( ordAutoSalesbillEntity.getAlreadyMakeAmountWithTax() );
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax( ordAutoSalesbillEntity.getAlreadyMakeAmountWithoutTax() );
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount( ordAutoSalesbillEntity.getAlreadyMakeAmountTaxAmount() );
        ordSalesbillEntity.setAbandonFreezeAmountWithTax( ordAutoSalesbillEntity.getAbandonFreezeAmountWithTax() );
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax( ordAutoSalesbillEntity.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount( ordAutoSalesbillEntity.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillEntity.setDiscountWithTaxTotal( ordAutoSalesbillEntity.getDiscountWithTaxTotal() );
        ordSalesbillEntity.setDiscountWithoutTaxTotal( ordAutoSalesbillEntity.getDiscountWithoutTaxTotal() );
        ordSalesbillEntity.setDiscountTaxAmountTotal( ordAutoSalesbillEntity.getDiscountTaxAmountTotal() );
        ordSalesbillEntity.setOutterDiscountWithTax( ordAutoSalesbillEntity.getOutterDiscountWithTax() );
        ordSalesbillEntity.setOutterDiscountWithoutTax( ordAutoSalesbillEntity.getOutterDiscountWithoutTax() );
        ordSalesbillEntity.setInnerDiscountWithTax( ordAutoSalesbillEntity.getInnerDiscountWithTax() );
        ordSalesbillEntity.setInnerDiscountWithoutTax( ordAutoSalesbillEntity.getInnerDiscountWithoutTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithTax( ordAutoSalesbillEntity.getOutterPrepayAmountWithTax() );
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax( ordAutoSalesbillEntity.getOutterPrepayAmountWithoutTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithTax( ordAutoSalesbillEntity.getInnerPrepayAmountWithTax() );
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax( ordAutoSalesbillEntity.getInnerPrepayAmountWithoutTax() );
        ordSalesbillEntity.setCooperateFlag( ordAutoSalesbillEntity.getCooperateFlag() );
        ordSalesbillEntity.setUploadConfirmFlag( ordAutoSalesbillEntity.getUploadConfirmFlag() );
        ordSalesbillEntity.setReceiveConfirmFlag( ordAutoSalesbillEntity.getReceiveConfirmFlag() );
        // status is copied but makeoutStatus is not, so the new entity keeps its default
        // makeoutStatus.
        ordSalesbillEntity.setStatus( ordAutoSalesbillEntity.getStatus() );
        ordSalesbillEntity.setModifyMark( ordAutoSalesbillEntity.getModifyMark() );
        ordSalesbillEntity.setCooperateModifyStatus( ordAutoSalesbillEntity.getCooperateModifyStatus() );
        ordSalesbillEntity.setOriginInvoiceNo( ordAutoSalesbillEntity.getOriginInvoiceNo() );
        ordSalesbillEntity.setOriginInvoiceCode( ordAutoSalesbillEntity.getOriginInvoiceCode() );
        ordSalesbillEntity.setOriginInvoiceType( ordAutoSalesbillEntity.getOriginInvoiceType() );
        ordSalesbillEntity.setOriginPaperDrawDate( ordAutoSalesbillEntity.getOriginPaperDrawDate() );
        ordSalesbillEntity.setRedNotification( ordAutoSalesbillEntity.getRedNotification() );
        ordSalesbillEntity.setCheckerName( ordAutoSalesbillEntity.getCheckerName() );
        ordSalesbillEntity.setCashierName( ordAutoSalesbillEntity.getCashierName() );
        ordSalesbillEntity.setInvoicerName( ordAutoSalesbillEntity.getInvoicerName() );
        ordSalesbillEntity.setReceiveUserEmail( ordAutoSalesbillEntity.getReceiveUserEmail() );
        ordSalesbillEntity.setReceiveUserTel( ordAutoSalesbillEntity.getReceiveUserTel() );
        // The audit columns come from the auto bill. The entity reports the auto bill's creation
        // and update times and users rather than the moment of conversion.
        ordSalesbillEntity.setCreateTime( ordAutoSalesbillEntity.getCreateTime() );
        ordSalesbillEntity.setCreateUser( ordAutoSalesbillEntity.getCreateUser() );
        ordSalesbillEntity.setUpdateTime( ordAutoSalesbillEntity.getUpdateTime() );
        ordSalesbillEntity.setUpdateUser( ordAutoSalesbillEntity.getUpdateUser() );
        ordSalesbillEntity.setSysOrgId( ordAutoSalesbillEntity.getSysOrgId() );
        // deleteToken and usingStatus carry over, so a deleted or inactive auto bill converts into
        // an entity with the same markers.
        ordSalesbillEntity.setDeleteToken( ordAutoSalesbillEntity.getDeleteToken() );
        ordSalesbillEntity.setUsingStatus( ordAutoSalesbillEntity.getUsingStatus() );
        ordSalesbillEntity.setCustomerNo( ordAutoSalesbillEntity.getCustomerNo() );
        ordSalesbillEntity.setAddressee( ordAutoSalesbillEntity.getAddressee() );
        ordSalesbillEntity.setAddresseeTel( ordAutoSalesbillEntity.getAddresseeTel() );
        ordSalesbillEntity.setAddresseeProvince( ordAutoSalesbillEntity.getAddresseeProvince() );
        ordSalesbillEntity.setAddresseeCity( ordAutoSalesbillEntity.getAddresseeCity() );
        ordSalesbillEntity.setAddresseeCounty( ordAutoSalesbillEntity.getAddresseeCounty() );
        ordSalesbillEntity.setDirection( ordAutoSalesbillEntity.getDirection() );
        ordSalesbillEntity.setLogisticRemark( ordAutoSalesbillEntity.getLogisticRemark() );
        ordSalesbillEntity.setSellerTenantId( ordAutoSalesbillEntity.getSellerTenantId() );
        ordSalesbillEntity.setPurchaserTenantId( ordAutoSalesbillEntity.getPurchaserTenantId() );
        ordSalesbillEntity.setRemark( ordAutoSalesbillEntity.getRemark() );
        // All 25 ext columns are copied, so the entity keeps every auto bill extension value.
        ordSalesbillEntity.setExt1( ordAutoSalesbillEntity.getExt1() );
        ordSalesbillEntity.setExt2( ordAutoSalesbillEntity.getExt2() );
        ordSalesbillEntity.setExt3( ordAutoSalesbillEntity.getExt3() );
        ordSalesbillEntity.setExt4( ordAutoSalesbillEntity.getExt4() );
        ordSalesbillEntity.setExt5( ordAutoSalesbillEntity.getExt5() );
        ordSalesbillEntity.setExt6( ordAutoSalesbillEntity.getExt6() );
        ordSalesbillEntity.setExt7( ordAutoSalesbillEntity.getExt7() );
        ordSalesbillEntity.setExt8( ordAutoSalesbillEntity.getExt8() );
        ordSalesbillEntity.setExt9( ordAutoSalesbillEntity.getExt9() );
        ordSalesbillEntity.setExt10( ordAutoSalesbillEntity.getExt10() );
        ordSalesbillEntity.setExt11( ordAutoSalesbillEntity.getExt11() );
        ordSalesbillEntity.setExt12( ordAutoSalesbillEntity.getExt12() );
        ordSalesbillEntity.setExt13( ordAutoSalesbillEntity.getExt13() );
        ordSalesbillEntity.setExt14( ordAutoSalesbillEntity.getExt14() );
        ordSalesbillEntity.setExt15( ordAutoSalesbillEntity.getExt15() );
        ordSalesbillEntity.setExt16( ordAutoSalesbillEntity.getExt16() );
        ordSalesbillEntity.setExt17( ordAutoSalesbillEntity.getExt17() );
        ordSalesbillEntity.setExt18( ordAutoSalesbillEntity.getExt18() );
        ordSalesbillEntity.setExt19( ordAutoSalesbillEntity.getExt19() );
        ordSalesbillEntity.setExt20( ordAutoSalesbillEntity.getExt20() );
        ordSalesbillEntity.setExt21( ordAutoSalesbillEntity.getExt21() );
        ordSalesbillEntity.setExt22( ordAutoSalesbillEntity.getExt22() );
        ordSalesbillEntity.setExt23( ordAutoSalesbillEntity.getExt23() );
        ordSalesbillEntity.setExt24( ordAutoSalesbillEntity.getExt24() );
        ordSalesbillEntity.setExt25( ordAutoSalesbillEntity.getExt25() );
        // systemOrigType and purchaserType close the copy, matching the last two fields of
        // billAutoToAntEntity.
        ordSalesbillEntity.setSystemOrigType( ordAutoSalesbillEntity.getSystemOrigType() );
        ordSalesbillEntity.setPurchaserType( ordAutoSalesbillEntity.getPurchaserType() );

        // The entity is returned without being saved; no persistence happens in this method.
        return ordSalesbillEntity;
    }
}
