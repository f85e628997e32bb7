/*
 * Copies bill data between bill and item entities, client-facing VO and info types, and receipt
 * beans, building one target object per method call. The signatures chain into a round trip.
 * entityToVo turns an entity into a VO, voToReceipt or voItemToReceipt turns that VO into a
 * receipt bean, and the two update overloads write a receipt bean back onto an existing entity in
 * place. Along that path several numeric values become text through String.valueOf and are parsed
 * back with Integer.parseInt or Long.parseLong, so non-numeric text makes the receipt mapping
 * throw NumberFormatException. Selected ext values travel inside a ReceiptExtendJsonBean, packed
 * by two protected helpers and read back by private null-safe getters. The class has no fields, so
 * no call depends on an earlier one.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemWithCombVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillItemBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillMainBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptExtendJsonBean;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Marks the class for Spring component scanning, so it can be injected wherever a
 * ReceiptBillMapping is needed. Having no fields, a single instance can serve any number of
 * callers; each method touches only the objects passed in and the one it creates.
 */
@Component
public class ReceiptBillMappingImpl implements ReceiptBillMapping {

    /**
     * Builds a new item entity carrying every item column, including the row id,
     * specialAdditionStr, lockFlag and billCreateTime. Values are handed over exactly as the
     * getters return them, with no type conversion or recalculation. Because the result is a
     * separate instance, later setter calls on it do not change the source entity's fields.
     */
    @Override
    public OrdSalesbillItemEntity entityToEntity(OrdSalesbillItemEntity itemEntity) {
        // A null source gives null rather than an empty entity, so a caller that dereferences the
        // result must check it first.
        if (itemEntity == null) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The row id is copied too, so the copy carries the same id as the source and cannot be
        // told apart from it by id alone.
        ordSalesbillItemEntity.setId(itemEntity.getId());
        // specialAdditionStr is carried only by this method and entityToOrdSalesBillItemEntity.
        // The VO, info and bill-item mappings further down leave it out.
        ordSalesbillItemEntity.setSpecialAdditionStr(itemEntity.getSpecialAdditionStr());
        ordSalesbillItemEntity.setSalesbillItemId(itemEntity.getSalesbillItemId());
        ordSalesbillItemEntity.setSalesbillItemNo(itemEntity.getSalesbillItemNo());
        // lockFlag survives here and in entityToItemInfo, but entityToVo does not copy it. A lock
        // state on an entity therefore never reaches the receipt bean path.
        ordSalesbillItemEntity.setLockFlag(itemEntity.getLockFlag());
        ordSalesbillItemEntity.setSalesbillId(itemEntity.getSalesbillId());
        ordSalesbillItemEntity.setSalesbillNo(itemEntity.getSalesbillNo());
        ordSalesbillItemEntity.setBatchNo(itemEntity.getBatchNo());
        ordSalesbillItemEntity.setRuleId(itemEntity.getRuleId());
        ordSalesbillItemEntity.setBusinessBillType(itemEntity.getBusinessBillType());
        ordSalesbillItemEntity.setInvoiceType(itemEntity.getInvoiceType());
        ordSalesbillItemEntity.setItemCode(itemEntity.getItemCode());
        ordSalesbillItemEntity.setItemName(itemEntity.getItemName());
        ordSalesbillItemEntity.setSplitCode(itemEntity.getSplitCode());
        ordSalesbillItemEntity.setItemTypeCode(itemEntity.getItemTypeCode());
        ordSalesbillItemEntity.setItemShortName(itemEntity.getItemShortName());
        ordSalesbillItemEntity.setItemSpec(itemEntity.getItemSpec());
        // The amount fields come in groups of three (with tax, without tax, tax) for Outter and
        // inner discounts and prepayments. They are copied as they are, so the copy keeps whatever
        // relation the three parts had in the source.
        ordSalesbillItemEntity.setUnitPriceWithTax(itemEntity.getUnitPriceWithTax());
        ordSalesbillItemEntity.setUnitPrice(itemEntity.getUnitPrice());
        ordSalesbillItemEntity.setOutterDiscountWithTax(itemEntity.getOutterDiscountWithTax());
        ordSalesbillItemEntity.setOutterDiscountWithoutTax(itemEntity.getOutterDiscountWithoutTax());
        ordSalesbillItemEntity.setOutterDiscountTax(itemEntity.getOutterDiscountTax());
        ordSalesbillItemEntity.setInnerDiscountWithTax(itemEntity.getInnerDiscountWithTax());
        ordSalesbillItemEntity.setInnerDiscountWithoutTax(itemEntity.getInnerDiscountWithoutTax());
        ordSalesbillItemEntity.setInnerDiscountTax(itemEntity.getInnerDiscountTax());
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax(itemEntity.getOutterPrepayAmountWithTax());
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax(itemEntity.getOutterPrepayAmountWithoutTax());
        ordSalesbillItemEntity.setOutterPrepayAmountTax(itemEntity.getOutterPrepayAmountTax());
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax(itemEntity.getInnerPrepayAmountWithTax());
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax(itemEntity.getInnerPrepayAmountWithoutTax());
        ordSalesbillItemEntity.setInnerPrepayAmountTax(itemEntity.getInnerPrepayAmountTax());
        // Quantity, unit and totals pass through unchanged. No value is derived from unit price
        // times quantity here.
        ordSalesbillItemEntity.setQuantity(itemEntity.getQuantity());
        ordSalesbillItemEntity.setQuantityUnit(itemEntity.getQuantityUnit());
        ordSalesbillItemEntity.setAmountWithTax(itemEntity.getAmountWithTax());
        ordSalesbillItemEntity.setAmountWithoutTax(itemEntity.getAmountWithoutTax());
        ordSalesbillItemEntity.setTaxAmount(itemEntity.getTaxAmount());
        ordSalesbillItemEntity.setAlreadyAmountWithTax(itemEntity.getAlreadyAmountWithTax());
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax(itemEntity.getAlreadyAmountWithoutTax());
        ordSalesbillItemEntity.setAlreadyTaxAmount(itemEntity.getAlreadyTaxAmount());
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax(itemEntity.getAbandonFreezeAmountWithTax());
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax(itemEntity.getAbandonFreezeAmountWithoutTax());
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount(itemEntity.getAbandonFreezeAmountTaxAmount());
        // Tax rate and the tax preference fields are copied verbatim. Any rounding or rate lookup
        // happens outside this mapping.
        ordSalesbillItemEntity.setTaxRate(itemEntity.getTaxRate());
        ordSalesbillItemEntity.setTaxPre(itemEntity.getTaxPre());
        ordSalesbillItemEntity.setTaxPreCon(itemEntity.getTaxPreCon());
        ordSalesbillItemEntity.setZeroTax(itemEntity.getZeroTax());
        ordSalesbillItemEntity.setDeductions(itemEntity.getDeductions());
        ordSalesbillItemEntity.setStatus(itemEntity.getStatus());
        ordSalesbillItemEntity.setModifyMark(itemEntity.getModifyMark());
        ordSalesbillItemEntity.setGoodsTaxNo(itemEntity.getGoodsTaxNo());
        ordSalesbillItemEntity.setTaxConvertCode(itemEntity.getTaxConvertCode());
        ordSalesbillItemEntity.setGoodsNoVer(itemEntity.getGoodsNoVer());
        ordSalesbillItemEntity.setLargeCategoryName(itemEntity.getLargeCategoryName());
        ordSalesbillItemEntity.setMedianCategoryName(itemEntity.getMedianCategoryName());
        ordSalesbillItemEntity.setSmallCategoryName(itemEntity.getSmallCategoryName());
        // Audit fields are copied, not refreshed. The copy reports the source's creator, updater
        // and timestamps rather than the moment it was built.
        ordSalesbillItemEntity.setCreateTime(itemEntity.getCreateTime());
        ordSalesbillItemEntity.setCreateUser(itemEntity.getCreateUser());
        ordSalesbillItemEntity.setUpdateTime(itemEntity.getUpdateTime());
        ordSalesbillItemEntity.setUpdateUser(itemEntity.getUpdateUser());
        ordSalesbillItemEntity.setOrigin(itemEntity.getOrigin());
        ordSalesbillItemEntity.setCustomerNo(itemEntity.getCustomerNo());
        ordSalesbillItemEntity.setSysOrgId(itemEntity.getSysOrgId());
        ordSalesbillItemEntity.setSellerTenantId(itemEntity.getSellerTenantId());
        ordSalesbillItemEntity.setPurchaserTenantId(itemEntity.getPurchaserTenantId());
        ordSalesbillItemEntity.setRemark(itemEntity.getRemark());
        // Items have ext1 to ext20, while bills have ext1 to ext25. Every item mapping in this
        // class therefore stops at ext20.
        ordSalesbillItemEntity.setExt1(itemEntity.getExt1());
        ordSalesbillItemEntity.setExt2(itemEntity.getExt2());
        ordSalesbillItemEntity.setExt3(itemEntity.getExt3());
        ordSalesbillItemEntity.setExt4(itemEntity.getExt4());
        ordSalesbillItemEntity.setExt5(itemEntity.getExt5());
        ordSalesbillItemEntity.setExt6(itemEntity.getExt6());
        ordSalesbillItemEntity.setExt7(itemEntity.getExt7());
        ordSalesbillItemEntity.setExt8(itemEntity.getExt8());
        ordSalesbillItemEntity.setExt9(itemEntity.getExt9());
        ordSalesbillItemEntity.setExt10(itemEntity.getExt10());
        ordSalesbillItemEntity.setExt11(itemEntity.getExt11());
        ordSalesbillItemEntity.setExt12(itemEntity.getExt12());
        ordSalesbillItemEntity.setExt13(itemEntity.getExt13());
        ordSalesbillItemEntity.setExt14(itemEntity.getExt14());
        ordSalesbillItemEntity.setExt15(itemEntity.getExt15());
        ordSalesbillItemEntity.setExt16(itemEntity.getExt16());
        ordSalesbillItemEntity.setExt17(itemEntity.getExt17());
        ordSalesbillItemEntity.setExt18(itemEntity.getExt18());
        ordSalesbillItemEntity.setExt19(itemEntity.getExt19());
        ordSalesbillItemEntity.setExt20(itemEntity.getExt20());
        ordSalesbillItemEntity.setSpecialItemType(itemEntity.getSpecialItemType());
        // billCreateTime is read only here and in entityToOrdSalesBillItemEntity. No VO or info
        // mapping in this class carries it.
        ordSalesbillItemEntity.setBillCreateTime(itemEntity.getBillCreateTime());

        return ordSalesbillItemEntity;
    }

    /**
     * Builds a new bill entity holding every bill column, including the row id, deleteToken and
     * the later columns such as uniqueKey, rootBizorderId, states and mappingEventId. No value is
     * converted. Of the bill mappings in this class it carries the most columns; entityToVo,
     * entityToMainInfo and entityToOrdAutoSalesBillEntity each leave several of these out.
     */
    @Override
    public OrdSalesbillEntity entityToEntity(OrdSalesbillEntity entity) {
        // A null bill gives null; there is no empty default object.
        if (entity == null) {
            return null;
        }

        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();

        // The row id and salesbillId are separate fields and both are copied here. By contrast,
        // update(ReceiptBillMainBean, OrdSalesbillEntity) later fills both from the same bean id.
        ordSalesbillEntity.setId(entity.getId());
        ordSalesbillEntity.setSalesbillId(entity.getSalesbillId());
        ordSalesbillEntity.setSalesbillNo(entity.getSalesbillNo());
        ordSalesbillEntity.setOriginSalesbillNo(entity.getOriginSalesbillNo());
        // Seller and purchaser party details are copied field by field under identical names. This
        // keeps tax numbers, bank data and tenant-related ids together on the copy.
        ordSalesbillEntity.setSellerNo(entity.getSellerNo());
        ordSalesbillEntity.setSellerName(entity.getSellerName());
        ordSalesbillEntity.setSellerTaxNo(entity.getSellerTaxNo());
        ordSalesbillEntity.setSellerTel(entity.getSellerTel());
        ordSalesbillEntity.setSellerAddress(entity.getSellerAddress());
        ordSalesbillEntity.setSellerBankName(entity.getSellerBankName());
        ordSalesbillEntity.setSellerBankAccount(entity.getSellerBankAccount());
        ordSalesbillEntity.setSellerGroupId(entity.getSellerGroupId());
        ordSalesbillEntity.setSellerId(entity.getSellerId());
        ordSalesbillEntity.setPurchaserNo(entity.getPurchaserNo());
        ordSalesbillEntity.setPurchaserName(entity.getPurchaserName());
        ordSalesbillEntity.setPurchaserTaxNo(entity.getPurchaserTaxNo());
        ordSalesbillEntity.setPurchaserTel(entity.getPurchaserTel());
        ordSalesbillEntity.setPurchaserAddress(entity.getPurchaserAddress());
        ordSalesbillEntity.setPurchaserBankName(entity.getPurchaserBankName());
        ordSalesbillEntity.setPurchaserBankAccount(entity.getPurchaserBankAccount());
        ordSalesbillEntity.setPurchaserGroupId(entity.getPurchaserGroupId());
        ordSalesbillEntity.setPurchaserId(entity.getPurchaserId());
        ordSalesbillEntity.setBusinessBillType(entity.getBusinessBillType());
        ordSalesbillEntity.setTaxInvoiceSource(entity.getTaxInvoiceSource());
        ordSalesbillEntity.setSystemOrig(entity.getSystemOrig());
        ordSalesbillEntity.setSalesbillType(entity.getSalesbillType());
        ordSalesbillEntity.setReceiptType(entity.getReceiptType());
        ordSalesbillEntity.setInvoiceType(entity.getInvoiceType());
        ordSalesbillEntity.setPriceMethod(entity.getPriceMethod());
        // Bill-level totals, already-made amounts, abandonFreeze amounts and discount totals pass
        // through with no rounding. Totals and their parts keep the relation they had in the
        // source.
        ordSalesbillEntity.setAmountWithTax(entity.getAmountWithTax());
        ordSalesbillEntity.setAmountWithoutTax(entity.getAmountWithoutTax());
        ordSalesbillEntity.setOriginAmount(entity.getOriginAmount());
        ordSalesbillEntity.setTaxAmount(entity.getTaxAmount());
        ordSalesbillEntity.setAlreadyMakeAmountWithTax(entity.getAlreadyMakeAmountWithTax());
        ordSalesbillEntity.setAlreadyMakeAmountWithoutTax(entity.getAlreadyMakeAmountWithoutTax());
        ordSalesbillEntity.setAlreadyMakeAmountTaxAmount(entity.getAlreadyMakeAmountTaxAmount());
        ordSalesbillEntity.setAbandonFreezeAmountWithTax(entity.getAbandonFreezeAmountWithTax());
        ordSalesbillEntity.setAbandonFreezeAmountWithoutTax(entity.getAbandonFreezeAmountWithoutTax());
        ordSalesbillEntity.setAbandonFreezeAmountTaxAmount(entity.getAbandonFreezeAmountTaxAmount());
        ordSalesbillEntity.setDiscountWithTaxTotal(entity.getDiscountWithTaxTotal());
        ordSalesbillEntity.setDiscountWithoutTaxTotal(entity.getDiscountWithoutTaxTotal());
        ordSalesbillEntity.setDiscountTaxAmountTotal(entity.getDiscountTaxAmountTotal());
        ordSalesbillEntity.setOutterDiscountWithTax(entity.getOutterDiscountWithTax());
        ordSalesbillEntity.setOutterDiscountWithoutTax(entity.getOutterDiscountWithoutTax());
        ordSalesbillEntity.setInnerDiscountWithTax(entity.getInnerDiscountWithTax());
        ordSalesbillEntity.setInnerDiscountWithoutTax(entity.getInnerDiscountWithoutTax());
        ordSalesbillEntity.setOutterPrepayAmountWithTax(entity.getOutterPrepayAmountWithTax());
        ordSalesbillEntity.setOutterPrepayAmountWithoutTax(entity.getOutterPrepayAmountWithoutTax());
        ordSalesbillEntity.setInnerPrepayAmountWithTax(entity.getInnerPrepayAmountWithTax());
        ordSalesbillEntity.setInnerPrepayAmountWithoutTax(entity.getInnerPrepayAmountWithoutTax());
        // Flags and statuses stay in their entity types here. Only the VO and info mappings turn
        // some of them into text.
        ordSalesbillEntity.setCooperateFlag(entity.getCooperateFlag());
        ordSalesbillEntity.setUploadConfirmFlag(entity.getUploadConfirmFlag());
        ordSalesbillEntity.setReceiveConfirmFlag(entity.getReceiveConfirmFlag());
        ordSalesbillEntity.setMakeoutStatus(entity.getMakeoutStatus());
        ordSalesbillEntity.setStatus(entity.getStatus());
        ordSalesbillEntity.setModifyMark(entity.getModifyMark());
        ordSalesbillEntity.setCooperateModifyStatus(entity.getCooperateModifyStatus());
        ordSalesbillEntity.setOriginInvoiceNo(entity.getOriginInvoiceNo());
        ordSalesbillEntity.setOriginInvoiceCode(entity.getOriginInvoiceCode());
        ordSalesbillEntity.setOriginInvoiceType(entity.getOriginInvoiceType());
        ordSalesbillEntity.setOriginPaperDrawDate(entity.getOriginPaperDrawDate());
        ordSalesbillEntity.setRedNotification(entity.getRedNotification());
        ordSalesbillEntity.setCheckerName(entity.getCheckerName());
        ordSalesbillEntity.setCashierName(entity.getCashierName());
        ordSalesbillEntity.setInvoicerName(entity.getInvoicerName());
        ordSalesbillEntity.setReceiveUserEmail(entity.getReceiveUserEmail());
        ordSalesbillEntity.setReceiveUserTel(entity.getReceiveUserTel());
        ordSalesbillEntity.setCreateTime(entity.getCreateTime());
        ordSalesbillEntity.setCreateUser(entity.getCreateUser());
        ordSalesbillEntity.setUpdateTime(entity.getUpdateTime());
        ordSalesbillEntity.setUpdateUser(entity.getUpdateUser());
        ordSalesbillEntity.setSysOrgId(entity.getSysOrgId());
        // deleteToken is copied as is. On the receipt path it is narrowed to int by voToReceipt
        // and widened back to long by update.
        ordSalesbillEntity.setDeleteToken(entity.getDeleteToken());
        ordSalesbillEntity.setUsingStatus(entity.getUsingStatus());
        ordSalesbillEntity.setCustomerNo(entity.getCustomerNo());
        // The addressee and logistics fields are kept by this copy, entityToVo, entityToMainInfo
        // and entityToOrdAutoSalesBillEntity. The receipt bean path does not carry them.
        ordSalesbillEntity.setAddressee(entity.getAddressee());
        ordSalesbillEntity.setAddresseeTel(entity.getAddresseeTel());
        ordSalesbillEntity.setAddresseeProvince(entity.getAddresseeProvince());
        ordSalesbillEntity.setAddresseeCity(entity.getAddresseeCity());
        ordSalesbillEntity.setAddresseeCounty(entity.getAddresseeCounty());
        ordSalesbillEntity.setDirection(entity.getDirection());
        ordSalesbillEntity.setLogisticRemark(entity.getLogisticRemark());
        ordSalesbillEntity.setSellerTenantId(entity.getSellerTenantId());
        ordSalesbillEntity.setPurchaserTenantId(entity.getPurchaserTenantId());
        ordSalesbillEntity.setRemark(entity.getRemark());
        // All 25 ext columns are copied. Of these, only ext9, ext10, ext16, ext19, ext21 and ext25
        // ever reach a receipt bean.
        ordSalesbillEntity.setExt1(entity.getExt1());
        ordSalesbillEntity.setExt2(entity.getExt2());
        ordSalesbillEntity.setExt3(entity.getExt3());
        ordSalesbillEntity.setExt4(entity.getExt4());
        ordSalesbillEntity.setExt5(entity.getExt5());
        ordSalesbillEntity.setExt6(entity.getExt6());
        ordSalesbillEntity.setExt7(entity.getExt7());
        ordSalesbillEntity.setExt8(entity.getExt8());
        ordSalesbillEntity.setExt9(entity.getExt9());
        ordSalesbillEntity.setExt10(entity.getExt10());
        ordSalesbillEntity.setExt11(entity.getExt11());
        ordSalesbillEntity.setExt12(entity.getExt12());
        ordSalesbillEntity.setExt13(entity.getExt13());
        ordSalesbillEntity.setExt14(entity.getExt14());
        ordSalesbillEntity.setExt15(entity.getExt15());
        ordSalesbillEntity.setExt16(entity.getExt16());
        ordSalesbillEntity.setExt17(entity.getExt17());
        ordSalesbillEntity.setExt18(entity.getExt18());
        ordSalesbillEntity.setExt19(entity.getExt19());
        ordSalesbillEntity.setExt20(entity.getExt20());
        ordSalesbillEntity.setExt21(entity.getExt21());
        ordSalesbillEntity.setExt22(entity.getExt22());
        ordSalesbillEntity.setExt23(entity.getExt23());
        ordSalesbillEntity.setExt24(entity.getExt24());
        ordSalesbillEntity.setExt25(entity.getExt25());
        // Several columns from here on (operatorId, sellerTitleId, purchaserTitleId,
        // importBatchNo, posDate, active, hasBalance, uniqueKey, rootBizorderId, states and
        // mappingEventId) are copied only by this method among the mappings in this class.
        ordSalesbillEntity.setOperatorId(entity.getOperatorId());
        ordSalesbillEntity.setSellerTitleId(entity.getSellerTitleId());
        ordSalesbillEntity.setPurchaserTitleId(entity.getPurchaserTitleId());
        ordSalesbillEntity.setAuditStatus(entity.getAuditStatus());
        ordSalesbillEntity.setSystemOrigType(entity.getSystemOrigType());
        ordSalesbillEntity.setApplyInvalidFlag(entity.getApplyInvalidFlag());
        ordSalesbillEntity.setMatchStatus(entity.getMatchStatus());
        ordSalesbillEntity.setMakingReason(entity.getMakingReason());
        ordSalesbillEntity.setImportBatchNo(entity.getImportBatchNo());
        ordSalesbillEntity.setPosDate(entity.getPosDate());
        ordSalesbillEntity.setChannel(entity.getChannel());
        ordSalesbillEntity.setProcessRemark(entity.getProcessRemark());
        ordSalesbillEntity.setPurchaserType(entity.getPurchaserType());
        ordSalesbillEntity.setActive(entity.getActive());
        ordSalesbillEntity.setGeneration(entity.getGeneration());
        ordSalesbillEntity.setHasBalance(entity.getHasBalance());
        ordSalesbillEntity.setUniqueKey(entity.getUniqueKey());
        ordSalesbillEntity.setRootBizorderId(entity.getRootBizorderId());
        ordSalesbillEntity.setStates(entity.getStates());
        ordSalesbillEntity.setMappingEventId(entity.getMappingEventId());

        return ordSalesbillEntity;
    }

    /**
     * Turns an item entity into the client item VO. Most values pass through unchanged. status,
     * createUser, updateUser and origin become text through String.valueOf, but only when not
     * null. The row id, specialAdditionStr, lockFlag, ruleId, businessBillType, customerNo,
     * sysOrgId, both tenant ids and billCreateTime are not carried. voItemToReceipt later parses
     * status, createUser and origin back into numbers.
     */
    @Override
    public OrdSalesbillItemVO entityToVo(OrdSalesbillItemEntity itemEntity) {
        // A null entity gives a null VO.
        if (itemEntity == null) {
            return null;
        }

        OrdSalesbillItemVO ordSalesbillItemVO = new OrdSalesbillItemVO();

        // Salesbill ids and numbers keep their names on the VO. voItemToReceipt later renames them
        // to billId, id, itemNo and billNo.
        ordSalesbillItemVO.setAlreadyAmountWithTax(itemEntity.getAlreadyAmountWithTax());
        ordSalesbillItemVO.setAlreadyAmountWithoutTax(itemEntity.getAlreadyAmountWithoutTax());
        ordSalesbillItemVO.setAlreadyTaxAmount(itemEntity.getAlreadyTaxAmount());
        ordSalesbillItemVO.setSalesbillItemId(itemEntity.getSalesbillItemId());
        ordSalesbillItemVO.setSalesbillId(itemEntity.getSalesbillId());
        ordSalesbillItemVO.setSalesbillItemNo(itemEntity.getSalesbillItemNo());
        ordSalesbillItemVO.setInvoiceType(itemEntity.getInvoiceType());
        ordSalesbillItemVO.setItemCode(itemEntity.getItemCode());
        ordSalesbillItemVO.setItemName(itemEntity.getItemName());
        ordSalesbillItemVO.setSplitCode(itemEntity.getSplitCode());
        ordSalesbillItemVO.setItemTypeCode(itemEntity.getItemTypeCode());
        ordSalesbillItemVO.setItemShortName(itemEntity.getItemShortName());
        ordSalesbillItemVO.setItemSpec(itemEntity.getItemSpec());
        ordSalesbillItemVO.setUnitPriceWithTax(itemEntity.getUnitPriceWithTax());
        ordSalesbillItemVO.setUnitPrice(itemEntity.getUnitPrice());
        ordSalesbillItemVO.setOutterDiscountWithTax(itemEntity.getOutterDiscountWithTax());
        ordSalesbillItemVO.setOutterDiscountWithoutTax(itemEntity.getOutterDiscountWithoutTax());
        ordSalesbillItemVO.setOutterDiscountTax(itemEntity.getOutterDiscountTax());
        ordSalesbillItemVO.setInnerDiscountWithTax(itemEntity.getInnerDiscountWithTax());
        ordSalesbillItemVO.setInnerDiscountWithoutTax(itemEntity.getInnerDiscountWithoutTax());
        ordSalesbillItemVO.setInnerDiscountTax(itemEntity.getInnerDiscountTax());
        ordSalesbillItemVO.setOutterPrepayAmountWithTax(itemEntity.getOutterPrepayAmountWithTax());
        ordSalesbillItemVO.setOutterPrepayAmountWithoutTax(itemEntity.getOutterPrepayAmountWithoutTax());
        ordSalesbillItemVO.setOutterPrepayAmountTax(itemEntity.getOutterPrepayAmountTax());
        ordSalesbillItemVO.setInnerPrepayAmountWithTax(itemEntity.getInnerPrepayAmountWithTax());
        ordSalesbillItemVO.setInnerPrepayAmountWithoutTax(itemEntity.getInnerPrepayAmountWithoutTax());
        ordSalesbillItemVO.setInnerPrepayAmountTax(itemEntity.getInnerPrepayAmountTax());
        ordSalesbillItemVO.setQuantity(itemEntity.getQuantity());
        ordSalesbillItemVO.setQuantityUnit(itemEntity.getQuantityUnit());
        ordSalesbillItemVO.setAmountWithTax(itemEntity.getAmountWithTax());
        ordSalesbillItemVO.setAmountWithoutTax(itemEntity.getAmountWithoutTax());
        ordSalesbillItemVO.setTaxAmount(itemEntity.getTaxAmount());
        ordSalesbillItemVO.setTaxRate(itemEntity.getTaxRate());
        ordSalesbillItemVO.setTaxPre(itemEntity.getTaxPre());
        ordSalesbillItemVO.setTaxPreCon(itemEntity.getTaxPreCon());
        ordSalesbillItemVO.setZeroTax(itemEntity.getZeroTax());
        ordSalesbillItemVO.setDeductions(itemEntity.getDeductions());
        // The null check keeps a missing status missing. Without it, String.valueOf would produce
        // the four-letter text "null", which Integer.parseInt in voItemToReceipt would reject.
        // Example: a status of 1 becomes "1" here and 1 again on the receipt bean.
        if (itemEntity.getStatus() != null) {
            ordSalesbillItemVO.setStatus(String.valueOf(itemEntity.getStatus()));
        }
        ordSalesbillItemVO.setModifyMark(itemEntity.getModifyMark());
        ordSalesbillItemVO.setGoodsTaxNo(itemEntity.getGoodsTaxNo());
        ordSalesbillItemVO.setTaxConvertCode(itemEntity.getTaxConvertCode());
        ordSalesbillItemVO.setLargeCategoryName(itemEntity.getLargeCategoryName());
        ordSalesbillItemVO.setMedianCategoryName(itemEntity.getMedianCategoryName());
        ordSalesbillItemVO.setSmallCategoryName(itemEntity.getSmallCategoryName());
        ordSalesbillItemVO.setCreateTime(itemEntity.getCreateTime());
        // Same guard for createUser. A value of 1001 becomes "1001", and voItemToReceipt reads it
        // back with Long.parseLong.
        if (itemEntity.getCreateUser() != null) {
            ordSalesbillItemVO.setCreateUser(String.valueOf(itemEntity.getCreateUser()));
        }
        ordSalesbillItemVO.setUpdateTime(itemEntity.getUpdateTime());
        ordSalesbillItemVO.setRemark(itemEntity.getRemark());
        // updateUser also becomes text. No method in this class parses it back, so it stops at the
        // VO and at toItemWithCombVo.
        if (itemEntity.getUpdateUser() != null) {
            ordSalesbillItemVO.setUpdateUser(String.valueOf(itemEntity.getUpdateUser()));
        }
        // origin becomes text here and is parsed back with Integer.parseInt in voItemToReceipt.
        // For example, 2 turns into "2" and back into 2.
        if (itemEntity.getOrigin() != null) {
            ordSalesbillItemVO.setOrigin(String.valueOf(itemEntity.getOrigin()));
        }
        ordSalesbillItemVO.setExt1(itemEntity.getExt1());
        ordSalesbillItemVO.setExt2(itemEntity.getExt2());
        ordSalesbillItemVO.setExt3(itemEntity.getExt3());
        // Setting ext5 before ext4 does not change the result, since each setter writes its own
        // field.
        ordSalesbillItemVO.setExt5(itemEntity.getExt5());
        ordSalesbillItemVO.setExt4(itemEntity.getExt4());
        ordSalesbillItemVO.setExt6(itemEntity.getExt6());
        ordSalesbillItemVO.setExt7(itemEntity.getExt7());
        ordSalesbillItemVO.setExt8(itemEntity.getExt8());
        ordSalesbillItemVO.setExt9(itemEntity.getExt9());
        ordSalesbillItemVO.setExt10(itemEntity.getExt10());
        ordSalesbillItemVO.setExt11(itemEntity.getExt11());
        ordSalesbillItemVO.setExt12(itemEntity.getExt12());
        ordSalesbillItemVO.setExt13(itemEntity.getExt13());
        ordSalesbillItemVO.setExt14(itemEntity.getExt14());
        ordSalesbillItemVO.setExt15(itemEntity.getExt15());
        ordSalesbillItemVO.setExt16(itemEntity.getExt16());
        ordSalesbillItemVO.setExt17(itemEntity.getExt17());
        ordSalesbillItemVO.setExt18(itemEntity.getExt18());
        ordSalesbillItemVO.setExt19(itemEntity.getExt19());
        ordSalesbillItemVO.setExt20(itemEntity.getExt20());
        // goodsNoVer and salesbillNo are plain copies. voItemToReceipt reads both, the latter as
        // the bean's billNo.
        ordSalesbillItemVO.setGoodsNoVer(itemEntity.getGoodsNoVer());
        ordSalesbillItemVO.setSalesbillNo(itemEntity.getSalesbillNo());
        // The abandonFreeze amounts land on the VO under the same names. voItemToReceipt renames
        // them to the bean's freeze amounts.
        ordSalesbillItemVO.setAbandonFreezeAmountWithTax(itemEntity.getAbandonFreezeAmountWithTax());
        ordSalesbillItemVO.setAbandonFreezeAmountWithoutTax(itemEntity.getAbandonFreezeAmountWithoutTax());
        ordSalesbillItemVO.setAbandonFreezeAmountTaxAmount(itemEntity.getAbandonFreezeAmountTaxAmount());
        ordSalesbillItemVO.setSpecialItemType(itemEntity.getSpecialItemType());
        // batchNo keeps its entity type here, while entityToItemInfo turns the same value into
        // text.
        ordSalesbillItemVO.setBatchNo(itemEntity.getBatchNo());

        return ordSalesbillItemVO;
    }

    /**
     * Turns a bill entity into the client bill VO. priceMethod, the four cooperate and confirm
     * flags, status, usingStatus, channel, createUser and updateUser become text when not null.
     * Everything else passes through. The row id and columns such as operatorId, uniqueKey, states
     * and mappingEventId are left out. All 25 ext values are copied, which voToReceipt needs to
     * fill its extend JSON bean.
     */
    @Override
    public OrdSalesbillVO entityToVo(OrdSalesbillEntity entity) {
        // A null bill gives a null VO.
        if (entity == null) {
            return null;
        }

        OrdSalesbillVO ordSalesbillVO = new OrdSalesbillVO();

        // The abandonFreeze and discount totals are set first. The order has no effect, because
        // each setter writes one field.
        ordSalesbillVO.setAbandonFreezeAmountWithTax(entity.getAbandonFreezeAmountWithTax());
        ordSalesbillVO.setAbandonFreezeAmountWithoutTax(entity.getAbandonFreezeAmountWithoutTax());
        ordSalesbillVO.setDiscountWithTaxTotal(entity.getDiscountWithTaxTotal());
        ordSalesbillVO.setDiscountWithoutTaxTotal(entity.getDiscountWithoutTaxTotal());
        ordSalesbillVO.setDiscountTaxAmountTotal(entity.getDiscountTaxAmountTotal());
        // salesbillId goes to the VO unchanged. voToReceipt uses it as the receipt bean's id,
        // since this method sets no row id on the VO.
        ordSalesbillVO.setSalesbillId(entity.getSalesbillId());
        ordSalesbillVO.setSalesbillNo(entity.getSalesbillNo());
        ordSalesbillVO.setOriginSalesbillNo(entity.getOriginSalesbillNo());
        ordSalesbillVO.setSellerNo(entity.getSellerNo());
        ordSalesbillVO.setSellerName(entity.getSellerName());
        ordSalesbillVO.setSellerTaxNo(entity.getSellerTaxNo());
        ordSalesbillVO.setSellerTel(entity.getSellerTel());
        ordSalesbillVO.setSellerAddress(entity.getSellerAddress());
        ordSalesbillVO.setSellerBankName(entity.getSellerBankName());
        ordSalesbillVO.setSellerBankAccount(entity.getSellerBankAccount());
        ordSalesbillVO.setSellerGroupId(entity.getSellerGroupId());
        ordSalesbillVO.setSellerId(entity.getSellerId());
        ordSalesbillVO.setPurchaserNo(entity.getPurchaserNo());
        ordSalesbillVO.setPurchaserName(entity.getPurchaserName());
        ordSalesbillVO.setPurchaserTaxNo(entity.getPurchaserTaxNo());
        ordSalesbillVO.setPurchaserTel(entity.getPurchaserTel());
        ordSalesbillVO.setPurchaserAddress(entity.getPurchaserAddress());
        ordSalesbillVO.setPurchaserBankName(entity.getPurchaserBankName());
        ordSalesbillVO.setPurchaserBankAccount(entity.getPurchaserBankAccount());
        ordSalesbillVO.setPurchaserGroupId(entity.getPurchaserGroupId());
        ordSalesbillVO.setPurchaserId(entity.getPurchaserId());
        ordSalesbillVO.setBusinessBillType(entity.getBusinessBillType());
        ordSalesbillVO.setSystemOrig(entity.getSystemOrig());
        ordSalesbillVO.setSystemOrigType(entity.getSystemOrigType());
        ordSalesbillVO.setSalesbillType(entity.getSalesbillType());
        ordSalesbillVO.setReceiptType(entity.getReceiptType());
        ordSalesbillVO.setInvoiceType(entity.getInvoiceType());
        // priceMethod is turned into text only when present, so 2 becomes "2". voToReceipt parses
        // it back with Integer.parseInt, and the guard keeps a missing value from turning into the
        // text "null".
        if (entity.getPriceMethod() != null) {
            ordSalesbillVO.setPriceMethod(String.valueOf(entity.getPriceMethod()));
        }
        ordSalesbillVO.setAmountWithTax(entity.getAmountWithTax());
        ordSalesbillVO.setAmountWithoutTax(entity.getAmountWithoutTax());
        ordSalesbillVO.setOriginAmount(entity.getOriginAmount());
        ordSalesbillVO.setTaxAmount(entity.getTaxAmount());
        ordSalesbillVO.setAlreadyMakeAmountWithTax(entity.getAlreadyMakeAmountWithTax());
        ordSalesbillVO.setAlreadyMakeAmountWithoutTax(entity.getAlreadyMakeAmountWithoutTax());
        ordSalesbillVO.setAlreadyMakeAmountTaxAmount(entity.getAlreadyMakeAmountTaxAmount());
        ordSalesbillVO.setAbandonFreezeAmountTaxAmount(entity.getAbandonFreezeAmountTaxAmount());
        ordSalesbillVO.setOutterDiscountWithTax(entity.getOutterDiscountWithTax());
        ordSalesbillVO.setOutterDiscountWithoutTax(entity.getOutterDiscountWithoutTax());
        ordSalesbillVO.setInnerDiscountWithTax(entity.getInnerDiscountWithTax());
        ordSalesbillVO.setInnerDiscountWithoutTax(entity.getInnerDiscountWithoutTax());
        ordSalesbillVO.setOutterPrepayAmountWithTax(entity.getOutterPrepayAmountWithTax());
        ordSalesbillVO.setOutterPrepayAmountWithoutTax(entity.getOutterPrepayAmountWithoutTax());
        ordSalesbillVO.setInnerPrepayAmountWithTax(entity.getInnerPrepayAmountWithTax());
        ordSalesbillVO.setInnerPrepayAmountWithoutTax(entity.getInnerPrepayAmountWithoutTax());
        // The cooperate and confirm flags get the same guarded conversion. cooperateModifyStatus
        // is the only one that voToReceipt does not parse back, so it ends at the VO.
        if (entity.getCooperateFlag() != null) {
            ordSalesbillVO.setCooperateFlag(String.valueOf(entity.getCooperateFlag()));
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
        // status becomes text, for example 3 to "3". voToReceipt restores it with
        // Integer.parseInt.
        if (entity.getStatus() != null) {
            ordSalesbillVO.setStatus(String.valueOf(entity.getStatus()));
        }
        ordSalesbillVO.setModifyMark(entity.getModifyMark());
        ordSalesbillVO.setOriginInvoiceNo(entity.getOriginInvoiceNo());
        ordSalesbillVO.setOriginInvoiceCode(entity.getOriginInvoiceCode());
        ordSalesbillVO.setOriginInvoiceType(entity.getOriginInvoiceType());
        ordSalesbillVO.setOriginPaperDrawDate(entity.getOriginPaperDrawDate());
        ordSalesbillVO.setRedNotification(entity.getRedNotification());
        ordSalesbillVO.setCheckerName(entity.getCheckerName());
        ordSalesbillVO.setCashierName(entity.getCashierName());
        ordSalesbillVO.setInvoicerName(entity.getInvoicerName());
        ordSalesbillVO.setReceiveUserEmail(entity.getReceiveUserEmail());
        ordSalesbillVO.setReceiveUserTel(entity.getReceiveUserTel());
        ordSalesbillVO.setCreateTime(entity.getCreateTime());
        // createUser becomes text, and voToReceipt parses it with Long.parseLong. The guard
        // matters because the text "null" would make that parse throw.
        if (entity.getCreateUser() != null) {
            ordSalesbillVO.setCreateUser(String.valueOf(entity.getCreateUser()));
        }
        ordSalesbillVO.setUpdateTime(entity.getUpdateTime());
        if (entity.getUpdateUser() != null) {
            ordSalesbillVO.setUpdateUser(String.valueOf(entity.getUpdateUser()));
        }
        ordSalesbillVO.setSysOrgId(entity.getSysOrgId());
        // deleteToken is not converted. voToReceipt narrows it with intValue, so only values
        // inside the int range come out unchanged.
        ordSalesbillVO.setDeleteToken(entity.getDeleteToken());
        // usingStatus is converted like status and parsed back by voToReceipt.
        if (entity.getUsingStatus() != null) {
            ordSalesbillVO.setUsingStatus(String.valueOf(entity.getUsingStatus()));
        }
        ordSalesbillVO.setCustomerNo(entity.getCustomerNo());
        ordSalesbillVO.setAddressee(entity.getAddressee());
        ordSalesbillVO.setAddresseeTel(entity.getAddresseeTel());
        ordSalesbillVO.setAddresseeProvince(entity.getAddresseeProvince());
        ordSalesbillVO.setAddresseeCity(entity.getAddresseeCity());
        ordSalesbillVO.setAddresseeCounty(entity.getAddresseeCounty());
        ordSalesbillVO.setDirection(entity.getDirection());
        ordSalesbillVO.setLogisticRemark(entity.getLogisticRemark());
        ordSalesbillVO.setSellerTenantId(entity.getSellerTenantId());
        ordSalesbillVO.setPurchaserTenantId(entity.getPurchaserTenantId());
        // All 25 ext values are copied. ordSalesbillVOToReceiptExtendJsonBean later picks ext9,
        // ext10, ext16, ext19, ext21 and ext25 from them.
        ordSalesbillVO.setExt1(entity.getExt1());
        ordSalesbillVO.setExt2(entity.getExt2());
        ordSalesbillVO.setExt3(entity.getExt3());
        ordSalesbillVO.setExt4(entity.getExt4());
        ordSalesbillVO.setExt5(entity.getExt5());
        ordSalesbillVO.setExt6(entity.getExt6());
        ordSalesbillVO.setExt7(entity.getExt7());
        ordSalesbillVO.setExt8(entity.getExt8());
        ordSalesbillVO.setExt9(entity.getExt9());
        ordSalesbillVO.setExt10(entity.getExt10());
        ordSalesbillVO.setExt11(entity.getExt11());
        ordSalesbillVO.setExt12(entity.getExt12());
        ordSalesbillVO.setExt13(entity.getExt13());
        ordSalesbillVO.setExt14(entity.getExt14());
        ordSalesbillVO.setExt15(entity.getExt15());
        ordSalesbillVO.setExt16(entity.getExt16());
        ordSalesbillVO.setExt17(entity.getExt17());
        ordSalesbillVO.setExt18(entity.getExt18());
        ordSalesbillVO.setExt19(entity.getExt19());
        ordSalesbillVO.setExt20(entity.getExt20());
        ordSalesbillVO.setExt21(entity.getExt21());
        ordSalesbillVO.setExt22(entity.getExt22());
        ordSalesbillVO.setExt23(entity.getExt23());
        ordSalesbillVO.setExt24(entity.getExt24());
        ordSalesbillVO.setExt25(entity.getExt25());
        ordSalesbillVO.setRemark(entity.getRemark());
        // makeoutStatus passes through unconverted. voToReceipt copies it only when not null.
        ordSalesbillVO.setMakeoutStatus(entity.getMakeoutStatus());
        ordSalesbillVO.setAuditStatus(entity.getAuditStatus());
        ordSalesbillVO.setApplyInvalidFlag(entity.getApplyInvalidFlag());
        ordSalesbillVO.setMatchStatus(entity.getMatchStatus());
        ordSalesbillVO.setMakingReason(entity.getMakingReason());
        ordSalesbillVO.setTaxInvoiceSource(entity.getTaxInvoiceSource());
        // channel becomes text but is not read by voToReceipt, so it ends at the VO.
        if (entity.getChannel() != null) {
            ordSalesbillVO.setChannel(String.valueOf(entity.getChannel()));
        }
        ordSalesbillVO.setProcessRemark(entity.getProcessRemark());
        // generation and purchaserType reach the VO, but voToReceipt carries neither of them
        // further.
        ordSalesbillVO.setGeneration(entity.getGeneration());
        ordSalesbillVO.setPurchaserType(entity.getPurchaserType());

        return ordSalesbillVO;
    }

    /**
     * Builds a receipt main bean from a bill VO, renaming as it goes: abandonFreeze becomes
     * freeze, and inner and Outter discounts and prepayments become the apportion fields.
     * salesbillId becomes id, salesbillNo becomes billNo, salesbillType becomes billType, and
     * originSalesbillNo becomes originBillNo. Text flags are parsed into numbers, so a non-numeric
     * value throws NumberFormatException. Address, time and audit fields are not carried.
     */
    @Override
    public ReceiptBillMainBean voToReceipt(OrdSalesbillVO vo) {
        // A null VO gives a null bean.
        if (vo == null) {
            return null;
        }

        ReceiptBillMainBean receiptBillMainBean = new ReceiptBillMainBean();

        // The extend JSON bean holds ext9, ext10, ext16, ext19, ext21 and ext25.
        // update(ReceiptBillMainBean, OrdSalesbillEntity) reads exactly these six back.
        receiptBillMainBean.setExtendJson(ordSalesbillVOToReceiptExtendJsonBean(vo));
        // The bean's freeze amounts come from the VO's abandonFreeze amounts. update maps them
        // back to the abandonFreeze columns, so this pair of renames undoes itself on the round
        // trip.
        receiptBillMainBean.setFreezeAmountTaxAmount(vo.getAbandonFreezeAmountTaxAmount());
        receiptBillMainBean.setFreezeAmountWithTax(vo.getAbandonFreezeAmountWithTax());
        receiptBillMainBean.setFreezeAmountWithoutTax(vo.getAbandonFreezeAmountWithoutTax());
        // Inner and Outter discount and prepay amounts become the apportion fields. The discount
        // totals are copied separately below under their own names.
        receiptBillMainBean.setInnerDiscountApportionWithTax(vo.getInnerDiscountWithTax());
        receiptBillMainBean.setInnerDiscountApportionWithoutTax(vo.getInnerDiscountWithoutTax());
        receiptBillMainBean.setInnerPrepayApportionWithTax(vo.getInnerPrepayAmountWithTax());
        receiptBillMainBean.setInnerPrepayApportionWithoutTax(vo.getInnerPrepayAmountWithoutTax());
        receiptBillMainBean.setOuterDiscountApportionWithTax(vo.getOutterDiscountWithTax());
        receiptBillMainBean.setOuterDiscountApportionWithoutTax(vo.getOutterDiscountWithoutTax());
        receiptBillMainBean.setOuterPrepayApportionWithTax(vo.getOutterPrepayAmountWithTax());
        receiptBillMainBean.setOuterPrepayApportionWithoutTax(vo.getOutterPrepayAmountWithoutTax());
        // originSalesbillNo is stored as originBillNo, and update reverses this rename.
        receiptBillMainBean.setOriginBillNo(vo.getOriginSalesbillNo());
        // The bean id is the VO's salesbillId, not a row id. update later writes this one value
        // into both salesbillId and the entity's row id.
        receiptBillMainBean.setId(vo.getSalesbillId());
        receiptBillMainBean.setBillNo(vo.getSalesbillNo());
        receiptBillMainBean.setBillType(vo.getSalesbillType());
        receiptBillMainBean.setAlreadyMakeAmountTaxAmount(vo.getAlreadyMakeAmountTaxAmount());
        receiptBillMainBean.setAlreadyMakeAmountWithTax(vo.getAlreadyMakeAmountWithTax());
        receiptBillMainBean.setAlreadyMakeAmountWithoutTax(vo.getAlreadyMakeAmountWithoutTax());
        receiptBillMainBean.setAmountWithTax(vo.getAmountWithTax());
        receiptBillMainBean.setAmountWithoutTax(vo.getAmountWithoutTax());
        receiptBillMainBean.setBusinessBillType(vo.getBusinessBillType());
        receiptBillMainBean.setCashierName(vo.getCashierName());
        receiptBillMainBean.setCheckerName(vo.getCheckerName());
        // Example: a cooperateFlag of "1" becomes 1. A null flag leaves the bean field at its
        // default, while text such as "x" makes Integer.parseInt throw NumberFormatException.
        if (vo.getCooperateFlag() != null) {
            receiptBillMainBean.setCooperateFlag(Integer.parseInt(vo.getCooperateFlag()));
        }
        if (vo.getCreateUser() != null) {
            // createUser is parsed with Long.parseLong, so "1001" becomes 1001. Text outside the
            // long range or with letters throws.
            receiptBillMainBean.setCreateUser(Long.parseLong(vo.getCreateUser()));
        }
        if (vo.getDeleteToken() != null) {
            // intValue narrows deleteToken to int. A value that fits in an int, such as 0, comes
            // through unchanged, and update widens it back to long.
            receiptBillMainBean.setDeleteToken(vo.getDeleteToken().intValue());
        }
        receiptBillMainBean.setDiscountTaxAmountTotal(vo.getDiscountTaxAmountTotal());
        receiptBillMainBean.setDiscountWithTaxTotal(vo.getDiscountWithTaxTotal());
        receiptBillMainBean.setDiscountWithoutTaxTotal(vo.getDiscountWithoutTaxTotal());
        receiptBillMainBean.setInvoiceType(vo.getInvoiceType());
        receiptBillMainBean.setInvoicerName(vo.getInvoicerName());
        // When makeoutStatus is absent, the bean keeps its default for that field. Because update
        // copies makeoutStatus without a null check, that default then reaches the entity.
        if (vo.getMakeoutStatus() != null) {
            receiptBillMainBean.setMakeoutStatus(vo.getMakeoutStatus());
        }
        receiptBillMainBean.setOriginAmount(vo.getOriginAmount());
        receiptBillMainBean.setOriginInvoiceCode(vo.getOriginInvoiceCode());
        receiptBillMainBean.setOriginInvoiceNo(vo.getOriginInvoiceNo());
        receiptBillMainBean.setOriginInvoiceType(vo.getOriginInvoiceType());
        receiptBillMainBean.setOriginPaperDrawDate(vo.getOriginPaperDrawDate());
        // priceMethod is parsed back from text, so "2" becomes 2. A null leaves the bean field
        // unset, and update then writes that unset value onto the entity.
        if (vo.getPriceMethod() != null) {
            receiptBillMainBean.setPriceMethod(Integer.parseInt(vo.getPriceMethod()));
        }
        receiptBillMainBean.setPurchaserAddress(vo.getPurchaserAddress());
        receiptBillMainBean.setPurchaserBankAccount(vo.getPurchaserBankAccount());
        receiptBillMainBean.setPurchaserBankName(vo.getPurchaserBankName());
        receiptBillMainBean.setPurchaserGroupId(vo.getPurchaserGroupId());
        receiptBillMainBean.setPurchaserId(vo.getPurchaserId());
        receiptBillMainBean.setPurchaserName(vo.getPurchaserName());
        receiptBillMainBean.setPurchaserNo(vo.getPurchaserNo());
        receiptBillMainBean.setPurchaserTaxNo(vo.getPurchaserTaxNo());
        receiptBillMainBean.setPurchaserTel(vo.getPurchaserTel());
        receiptBillMainBean.setPurchaserTenantId(vo.getPurchaserTenantId());
        receiptBillMainBean.setReceiptType(vo.getReceiptType());
        // receiveConfirmFlag is parsed the same way as cooperateFlag, and it throws on non-numeric
        // text.
        if (vo.getReceiveConfirmFlag() != null) {
            receiptBillMainBean.setReceiveConfirmFlag(Integer.parseInt(vo.getReceiveConfirmFlag()));
        }
        receiptBillMainBean.setReceiveUserEmail(vo.getReceiveUserEmail());
        receiptBillMainBean.setReceiveUserTel(vo.getReceiveUserTel());
        receiptBillMainBean.setRedNotification(vo.getRedNotification());
        receiptBillMainBean.setRemark(vo.getRemark());
        receiptBillMainBean.setSellerAddress(vo.getSellerAddress());
        receiptBillMainBean.setSellerBankAccount(vo.getSellerBankAccount());
        receiptBillMainBean.setSellerBankName(vo.getSellerBankName());
        receiptBillMainBean.setSellerGroupId(vo.getSellerGroupId());
        receiptBillMainBean.setSellerId(vo.getSellerId());
        receiptBillMainBean.setSellerName(vo.getSellerName());
        receiptBillMainBean.setSellerNo(vo.getSellerNo());
        receiptBillMainBean.setSellerTaxNo(vo.getSellerTaxNo());
        receiptBillMainBean.setSellerTel(vo.getSellerTel());
        receiptBillMainBean.setSellerTenantId(vo.getSellerTenantId());
        // status is parsed from text; for example, "3" becomes 3. It is guarded for null but not
        // for other non-numeric text.
        if (vo.getStatus() != null) {
            receiptBillMainBean.setStatus(Integer.parseInt(vo.getStatus()));
        }
        receiptBillMainBean.setSysOrgId(vo.getSysOrgId());
        receiptBillMainBean.setSystemOrig(vo.getSystemOrig());
        receiptBillMainBean.setTaxAmount(vo.getTaxAmount());
        // uploadConfirmFlag and usingStatus below follow the same parse rule, with update writing
        // both onto the entity without null checks.
        if (vo.getUploadConfirmFlag() != null) {
            receiptBillMainBean.setUploadConfirmFlag(Integer.parseInt(vo.getUploadConfirmFlag()));
        }
        if (vo.getUsingStatus() != null) {
            receiptBillMainBean.setUsingStatus(Integer.parseInt(vo.getUsingStatus()));
        }

        // mixtureBillFlag and modifyStatus are never set here. mainToMain copies them, but a bean
        // from this method leaves them at their defaults.
        return receiptBillMainBean;
    }

    /**
     * Builds a receipt item bean from an item VO, with several renames: abandonFreeze becomes
     * freeze, and Outter discounts and prepayments become Outer. salesbillId becomes billId,
     * salesbillItemId becomes id, salesbillItemNo becomes itemNo, and salesbillNo becomes billNo.
     * ext9, ext10, ext16 and ext19 go into the extend JSON bean. createUser, origin and status are
     * parsed from text. updateUser, times, categories and the other ext values are not carried.
     */
    @Override
    public ReceiptBillItemBean voItemToReceipt(OrdSalesbillItemVO vo) {
        // A null VO gives a null bean.
        if (vo == null) {
            return null;
        }

        ReceiptBillItemBean receiptBillItemBean = new ReceiptBillItemBean();

        // Only four ext values go into the item's extend JSON, and update(ReceiptBillItemBean,
        // OrdSalesbillItemEntity) reads the same four back.
        receiptBillItemBean.setExtendJson(ordSalesbillItemVOToReceiptExtendJsonBean(vo));
        // The abandonFreeze amounts become the bean's freeze amounts. update maps them back to the
        // abandonFreeze columns.
        receiptBillItemBean.setFreezeAmountTaxAmount(vo.getAbandonFreezeAmountTaxAmount());
        receiptBillItemBean.setFreezeAmountWithTax(vo.getAbandonFreezeAmountWithTax());
        receiptBillItemBean.setFreezeAmountWithoutTax(vo.getAbandonFreezeAmountWithoutTax());
        // The Outter amounts are renamed to Outer here. The inner discount and prepay amounts keep
        // their names further down.
        receiptBillItemBean.setOuterDiscountWithTax(vo.getOutterDiscountWithTax());
        receiptBillItemBean.setOuterDiscountWithoutTax(vo.getOutterDiscountWithoutTax());
        receiptBillItemBean.setOuterDiscountTax(vo.getOutterDiscountTax());
        receiptBillItemBean.setOuterPrepayAmountWithTax(vo.getOutterPrepayAmountWithTax());
        receiptBillItemBean.setOuterPrepayAmountWithoutTax(vo.getOutterPrepayAmountWithoutTax());
        receiptBillItemBean.setOuterPrepayAmountTax(vo.getOutterPrepayAmountTax());
        // The bill id and number become billId and billNo. update writes them back to salesbillId
        // and salesbillNo when present.
        receiptBillItemBean.setBillId(vo.getSalesbillId());
        // The bean id is the VO's salesbillItemId. update writes it into both salesbillItemId and
        // the entity's row id.
        receiptBillItemBean.setId(vo.getSalesbillItemId());
        receiptBillItemBean.setItemNo(vo.getSalesbillItemNo());
        receiptBillItemBean.setBillNo(vo.getSalesbillNo());
        receiptBillItemBean.setAlreadyAmountWithTax(vo.getAlreadyAmountWithTax());
        receiptBillItemBean.setAlreadyAmountWithoutTax(vo.getAlreadyAmountWithoutTax());
        receiptBillItemBean.setAlreadyTaxAmount(vo.getAlreadyTaxAmount());
        receiptBillItemBean.setAmountWithTax(vo.getAmountWithTax());
        receiptBillItemBean.setAmountWithoutTax(vo.getAmountWithoutTax());
        receiptBillItemBean.setBatchNo(vo.getBatchNo());
        // createUser is parsed with Long.parseLong, so "1001" becomes 1001. Letters in the text
        // throw NumberFormatException.
        if (vo.getCreateUser() != null) {
            receiptBillItemBean.setCreateUser(Long.parseLong(vo.getCreateUser()));
        }
        receiptBillItemBean.setDeductions(vo.getDeductions());
        receiptBillItemBean.setGoodsNoVer(vo.getGoodsNoVer());
        receiptBillItemBean.setGoodsTaxNo(vo.getGoodsTaxNo());
        receiptBillItemBean.setInnerDiscountTax(vo.getInnerDiscountTax());
        receiptBillItemBean.setInnerDiscountWithTax(vo.getInnerDiscountWithTax());
        receiptBillItemBean.setInnerDiscountWithoutTax(vo.getInnerDiscountWithoutTax());
        receiptBillItemBean.setInnerPrepayAmountTax(vo.getInnerPrepayAmountTax());
        receiptBillItemBean.setInnerPrepayAmountWithTax(vo.getInnerPrepayAmountWithTax());
        receiptBillItemBean.setInnerPrepayAmountWithoutTax(vo.getInnerPrepayAmountWithoutTax());
        receiptBillItemBean.setInvoiceType(vo.getInvoiceType());
        receiptBillItemBean.setItemCode(vo.getItemCode());
        receiptBillItemBean.setItemName(vo.getItemName());
        receiptBillItemBean.setItemShortName(vo.getItemShortName());
        receiptBillItemBean.setItemSpec(vo.getItemSpec());
        receiptBillItemBean.setItemTypeCode(vo.getItemTypeCode());
        // origin is parsed with Integer.parseInt, so "2" becomes 2. update writes origin without a
        // null check, so a null here clears the entity's origin.
        if (vo.getOrigin() != null) {
            receiptBillItemBean.setOrigin(Integer.parseInt(vo.getOrigin()));
        }
        receiptBillItemBean.setQuantity(vo.getQuantity());
        receiptBillItemBean.setQuantityUnit(vo.getQuantityUnit());
        receiptBillItemBean.setRemark(vo.getRemark());
        receiptBillItemBean.setSpecialItemType(vo.getSpecialItemType());
        receiptBillItemBean.setSplitCode(vo.getSplitCode());
        // status is parsed the same way, for example "1" to 1. This method never fills ruleId,
        // businessBillType, sysOrgId or the tenant ids, so they stay unset, and update skips them
        // when null.
        if (vo.getStatus() != null) {
            receiptBillItemBean.setStatus(Integer.parseInt(vo.getStatus()));
        }
        receiptBillItemBean.setTaxAmount(vo.getTaxAmount());
        receiptBillItemBean.setTaxConvertCode(vo.getTaxConvertCode());
        receiptBillItemBean.setTaxPre(vo.getTaxPre());
        receiptBillItemBean.setTaxPreCon(vo.getTaxPreCon());
        receiptBillItemBean.setTaxRate(vo.getTaxRate());
        receiptBillItemBean.setUnitPrice(vo.getUnitPrice());
        receiptBillItemBean.setUnitPriceWithTax(vo.getUnitPriceWithTax());
        receiptBillItemBean.setZeroTax(vo.getZeroTax());

        return receiptBillItemBean;
    }

    /**
     * Maps a list of item VOs through voItemToReceipt, keeping order and size.
     */
    @Override
    public List<ReceiptBillItemBean> voItemsToReceipts(List<OrdSalesbillItemVO> vo) {
        // A null list gives null rather than an empty list, while an empty list gives an empty
        // list.
        if (vo == null) {
            return null;
        }

        // The result list is sized to the input up front, since it receives exactly one entry per
        // input element.
        List<ReceiptBillItemBean> list = new ArrayList<ReceiptBillItemBean>(vo.size());
        for (OrdSalesbillItemVO ordSalesbillItemVO : vo) {
            // A null element becomes a null entry, because voItemToReceipt returns null for it. A
            // NumberFormatException from any element ends the loop and discards the partial list.
            list.add(voItemToReceipt(ordSalesbillItemVO));
        }

        return list;
    }

    /**
     * Writes a receipt item bean onto an existing item entity in place, reversing the renames of
     * voItemToReceipt. Most fields are written only when the bean's value is non-null, so a
     * partial bean leaves the other columns as they were. status, createUser and origin are
     * written unconditionally, so a null there clears the entity's value. The entity must be
     * non-null whenever the bean is, because its setters are called without a check.
     */
    @Override
    public void update(ReceiptBillItemBean receiptBillItemBean, OrdSalesbillItemEntity itemEntity) {
        // A null bean makes the whole call a no-op and leaves the entity untouched.
        if (receiptBillItemBean == null) {
            return;
        }

        // ext values come from the bean's extend JSON through null-safe helpers. A missing extend
        // JSON or a null value leaves the entity's ext column as it was.
        String ext9 = receiptBillItemBeanExtendJsonExt9(receiptBillItemBean);
        if (ext9 != null) {
            itemEntity.setExt9(ext9);
        }
        String ext10 = receiptBillItemBeanExtendJsonExt10(receiptBillItemBean);
        if (ext10 != null) {
            itemEntity.setExt10(ext10);
        }
        String ext16 = receiptBillItemBeanExtendJsonExt16(receiptBillItemBean);
        if (ext16 != null) {
            itemEntity.setExt16(ext16);
        }
        String ext19 = receiptBillItemBeanExtendJsonExt19(receiptBillItemBean);
        if (ext19 != null) {
            itemEntity.setExt19(ext19);
        }
        // Freeze amounts go back to the abandonFreeze columns, undoing the rename in
        // voItemToReceipt.
        if (receiptBillItemBean.getFreezeAmountTaxAmount() != null) {
            itemEntity.setAbandonFreezeAmountTaxAmount(receiptBillItemBean.getFreezeAmountTaxAmount());
        }
        if (receiptBillItemBean.getFreezeAmountWithTax() != null) {
            itemEntity.setAbandonFreezeAmountWithTax(receiptBillItemBean.getFreezeAmountWithTax());
        }
        if (receiptBillItemBean.getFreezeAmountWithoutTax() != null) {
            itemEntity.setAbandonFreezeAmountWithoutTax(receiptBillItemBean.getFreezeAmountWithoutTax());
        }
        // Outer amounts go back to the Outter columns, the reverse of the rename in
        // voItemToReceipt.
        if (receiptBillItemBean.getOuterDiscountWithTax() != null) {
            itemEntity.setOutterDiscountWithTax(receiptBillItemBean.getOuterDiscountWithTax());
        }
        if (receiptBillItemBean.getOuterDiscountWithoutTax() != null) {
            itemEntity.setOutterDiscountWithoutTax(receiptBillItemBean.getOuterDiscountWithoutTax());
        }
        if (receiptBillItemBean.getOuterDiscountTax() != null) {
            itemEntity.setOutterDiscountTax(receiptBillItemBean.getOuterDiscountTax());
        }
        if (receiptBillItemBean.getOuterPrepayAmountWithTax() != null) {
            itemEntity.setOutterPrepayAmountWithTax(receiptBillItemBean.getOuterPrepayAmountWithTax());
        }
        if (receiptBillItemBean.getOuterPrepayAmountWithoutTax() != null) {
            itemEntity.setOutterPrepayAmountWithoutTax(receiptBillItemBean.getOuterPrepayAmountWithoutTax());
        }
        if (receiptBillItemBean.getOuterPrepayAmountTax() != null) {
            itemEntity.setOutterPrepayAmountTax(receiptBillItemBean.getOuterPrepayAmountTax());
        }
        // billId becomes salesbillId only when present. A bean without a billId keeps the entity's
        // existing link.
        if (receiptBillItemBean.getBillId() != null) {
            itemEntity.setSalesbillId(receiptBillItemBean.getBillId());
        }
        // The bean id is written into salesbillItemId here.
        if (receiptBillItemBean.getId() != null) {
            itemEntity.setSalesbillItemId(receiptBillItemBean.getId());
        }
        if (receiptBillItemBean.getItemNo() != null) {
            itemEntity.setSalesbillItemNo(receiptBillItemBean.getItemNo());
        }
        if (receiptBillItemBean.getBillNo() != null) {
            itemEntity.setSalesbillNo(receiptBillItemBean.getBillNo());
        }
        // The same bean id also becomes the entity's row id, so both fields end up equal whenever
        // the bean has an id. For example, a bean id of 42 sets both salesbillItemId and id to 42.
        if (receiptBillItemBean.getId() != null) {
            itemEntity.setId(receiptBillItemBean.getId());
        }
        if (receiptBillItemBean.getBatchNo() != null) {
            itemEntity.setBatchNo(receiptBillItemBean.getBatchNo());
        }
        // ruleId and businessBillType are copied when present, although voItemToReceipt never
        // fills them.
        if (receiptBillItemBean.getRuleId() != null) {
            itemEntity.setRuleId(receiptBillItemBean.getRuleId());
        }
        if (receiptBillItemBean.getBusinessBillType() != null) {
            itemEntity.setBusinessBillType(receiptBillItemBean.getBusinessBillType());
        }
        if (receiptBillItemBean.getInvoiceType() != null) {
            itemEntity.setInvoiceType(receiptBillItemBean.getInvoiceType());
        }
        if (receiptBillItemBean.getItemCode() != null) {
            itemEntity.setItemCode(receiptBillItemBean.getItemCode());
        }
        if (receiptBillItemBean.getItemName() != null) {
            itemEntity.setItemName(receiptBillItemBean.getItemName());
        }
        if (receiptBillItemBean.getSplitCode() != null) {
            itemEntity.setSplitCode(receiptBillItemBean.getSplitCode());
        }
        if (receiptBillItemBean.getItemTypeCode() != null) {
            itemEntity.setItemTypeCode(receiptBillItemBean.getItemTypeCode());
        }
        if (receiptBillItemBean.getItemShortName() != null) {
            itemEntity.setItemShortName(receiptBillItemBean.getItemShortName());
        }
        if (receiptBillItemBean.getItemSpec() != null) {
            itemEntity.setItemSpec(receiptBillItemBean.getItemSpec());
        }
        // Prices, discounts, prepayments, quantities and amounts are written one by one when
        // non-null. No total is recomputed from the parts.
        if (receiptBillItemBean.getUnitPriceWithTax() != null) {
            itemEntity.setUnitPriceWithTax(receiptBillItemBean.getUnitPriceWithTax());
        }
        if (receiptBillItemBean.getUnitPrice() != null) {
            itemEntity.setUnitPrice(receiptBillItemBean.getUnitPrice());
        }
        if (receiptBillItemBean.getInnerDiscountWithTax() != null) {
            itemEntity.setInnerDiscountWithTax(receiptBillItemBean.getInnerDiscountWithTax());
        }
        if (receiptBillItemBean.getInnerDiscountWithoutTax() != null) {
            itemEntity.setInnerDiscountWithoutTax(receiptBillItemBean.getInnerDiscountWithoutTax());
        }
        if (receiptBillItemBean.getInnerDiscountTax() != null) {
            itemEntity.setInnerDiscountTax(receiptBillItemBean.getInnerDiscountTax());
        }
        if (receiptBillItemBean.getInnerPrepayAmountWithTax() != null) {
            itemEntity.setInnerPrepayAmountWithTax(receiptBillItemBean.getInnerPrepayAmountWithTax());
        }
        if (receiptBillItemBean.getInnerPrepayAmountWithoutTax() != null) {
            itemEntity.setInnerPrepayAmountWithoutTax(receiptBillItemBean.getInnerPrepayAmountWithoutTax());
        }
        if (receiptBillItemBean.getInnerPrepayAmountTax() != null) {
            itemEntity.setInnerPrepayAmountTax(receiptBillItemBean.getInnerPrepayAmountTax());
        }
        if (receiptBillItemBean.getQuantity() != null) {
            itemEntity.setQuantity(receiptBillItemBean.getQuantity());
        }
        if (receiptBillItemBean.getQuantityUnit() != null) {
            itemEntity.setQuantityUnit(receiptBillItemBean.getQuantityUnit());
        }
        if (receiptBillItemBean.getAmountWithTax() != null) {
            itemEntity.setAmountWithTax(receiptBillItemBean.getAmountWithTax());
        }
        if (receiptBillItemBean.getAmountWithoutTax() != null) {
            itemEntity.setAmountWithoutTax(receiptBillItemBean.getAmountWithoutTax());
        }
        if (receiptBillItemBean.getTaxAmount() != null) {
            itemEntity.setTaxAmount(receiptBillItemBean.getTaxAmount());
        }
        if (receiptBillItemBean.getAlreadyAmountWithTax() != null) {
            itemEntity.setAlreadyAmountWithTax(receiptBillItemBean.getAlreadyAmountWithTax());
        }
        if (receiptBillItemBean.getAlreadyAmountWithoutTax() != null) {
            itemEntity.setAlreadyAmountWithoutTax(receiptBillItemBean.getAlreadyAmountWithoutTax());
        }
        if (receiptBillItemBean.getAlreadyTaxAmount() != null) {
            itemEntity.setAlreadyTaxAmount(receiptBillItemBean.getAlreadyTaxAmount());
        }
        // The tax fields follow the same non-null rule. A bean that omits the tax rate leaves the
        // entity's rate as it was.
        if (receiptBillItemBean.getTaxRate() != null) {
            itemEntity.setTaxRate(receiptBillItemBean.getTaxRate());
        }
        if (receiptBillItemBean.getTaxPre() != null) {
            itemEntity.setTaxPre(receiptBillItemBean.getTaxPre());
        }
        if (receiptBillItemBean.getTaxPreCon() != null) {
            itemEntity.setTaxPreCon(receiptBillItemBean.getTaxPreCon());
        }
        if (receiptBillItemBean.getZeroTax() != null) {
            itemEntity.setZeroTax(receiptBillItemBean.getZeroTax());
        }
        if (receiptBillItemBean.getDeductions() != null) {
            itemEntity.setDeductions(receiptBillItemBean.getDeductions());
        }

        // status has no null guard, unlike the fields around it. A bean whose status is null sets
        // the entity's status to null.
        itemEntity.setStatus(receiptBillItemBean.getStatus());

        if (receiptBillItemBean.getGoodsTaxNo() != null) {
            itemEntity.setGoodsTaxNo(receiptBillItemBean.getGoodsTaxNo());
        }
        if (receiptBillItemBean.getTaxConvertCode() != null) {
            itemEntity.setTaxConvertCode(receiptBillItemBean.getTaxConvertCode());
        }
        if (receiptBillItemBean.getGoodsNoVer() != null) {
            itemEntity.setGoodsNoVer(receiptBillItemBean.getGoodsNoVer());
        }

        // createUser is also written without a guard, so a null on the bean clears the entity's
        // creator.
        itemEntity.setCreateUser(receiptBillItemBean.getCreateUser());

        // origin is written without a guard as well. A bean built from a VO with no origin clears
        // the entity's origin.
        itemEntity.setOrigin(receiptBillItemBean.getOrigin());

        // Org and tenant ids are written only when present. A bean from voItemToReceipt has none
        // of them, so the entity keeps its own values.
        if (receiptBillItemBean.getSysOrgId() != null) {
            itemEntity.setSysOrgId(receiptBillItemBean.getSysOrgId());
        }
        if (receiptBillItemBean.getSellerTenantId() != null) {
            itemEntity.setSellerTenantId(receiptBillItemBean.getSellerTenantId());
        }
        if (receiptBillItemBean.getPurchaserTenantId() != null) {
            itemEntity.setPurchaserTenantId(receiptBillItemBean.getPurchaserTenantId());
        }
        if (receiptBillItemBean.getRemark() != null) {
            itemEntity.setRemark(receiptBillItemBean.getRemark());
        }
        if (receiptBillItemBean.getSpecialItemType() != null) {
            itemEntity.setSpecialItemType(receiptBillItemBean.getSpecialItemType());
        }
    }

    /**
     * Writes a receipt main bean onto an existing bill entity in place, reversing the renames of
     * voToReceipt. Most fields are written only when non-null. priceMethod, cooperateFlag,
     * uploadConfirmFlag, receiveConfirmFlag, makeoutStatus, status, deleteToken and usingStatus
     * are written unconditionally. Columns this method does not read, such as the addressee
     * fields, customerNo, audit state and times, stay untouched. target must be non-null whenever
     * source is.
     */
    @Override
    public void update(ReceiptBillMainBean source, OrdSalesbillEntity target) {
        // A null source makes the call a no-op.
        if (source == null) {
            return;
        }

        // The six ext values are read from extendJson through null-safe helpers. A null at any
        // step leaves the matching column unchanged.
        String ext9 = sourceExtendJsonExt9(source);
        if (ext9 != null) {
            target.setExt9(ext9);
        }
        String ext10 = sourceExtendJsonExt10(source);
        if (ext10 != null) {
            target.setExt10(ext10);
        }
        String ext16 = sourceExtendJsonExt16(source);
        if (ext16 != null) {
            target.setExt16(ext16);
        }
        String ext19 = sourceExtendJsonExt19(source);
        if (ext19 != null) {
            target.setExt19(ext19);
        }
        // ext21 and ext25 exist only on bills, so only this overload reads them.
        String ext21 = sourceExtendJsonExt21(source);
        if (ext21 != null) {
            target.setExt21(ext21);
        }
        String ext25 = sourceExtendJsonExt25(source);
        if (ext25 != null) {
            target.setExt25(ext25);
        }
        // Freeze amounts return to the abandonFreeze columns.
        if (source.getFreezeAmountTaxAmount() != null) {
            target.setAbandonFreezeAmountTaxAmount(source.getFreezeAmountTaxAmount());
        }
        if (source.getFreezeAmountWithTax() != null) {
            target.setAbandonFreezeAmountWithTax(source.getFreezeAmountWithTax());
        }
        if (source.getFreezeAmountWithoutTax() != null) {
            target.setAbandonFreezeAmountWithoutTax(source.getFreezeAmountWithoutTax());
        }
        // The apportion amounts return to the inner and Outter discount and prepay columns,
        // undoing voToReceipt.
        if (source.getInnerDiscountApportionWithTax() != null) {
            target.setInnerDiscountWithTax(source.getInnerDiscountApportionWithTax());
        }
        if (source.getInnerDiscountApportionWithoutTax() != null) {
            target.setInnerDiscountWithoutTax(source.getInnerDiscountApportionWithoutTax());
        }
        if (source.getInnerPrepayApportionWithTax() != null) {
            target.setInnerPrepayAmountWithTax(source.getInnerPrepayApportionWithTax());
        }
        if (source.getInnerPrepayApportionWithoutTax() != null) {
            target.setInnerPrepayAmountWithoutTax(source.getInnerPrepayApportionWithoutTax());
        }
        if (source.getOuterDiscountApportionWithTax() != null) {
            target.setOutterDiscountWithTax(source.getOuterDiscountApportionWithTax());
        }
        if (source.getOuterDiscountApportionWithoutTax() != null) {
            target.setOutterDiscountWithoutTax(source.getOuterDiscountApportionWithoutTax());
        }
        if (source.getOuterPrepayApportionWithTax() != null) {
            target.setOutterPrepayAmountWithTax(source.getOuterPrepayApportionWithTax());
        }
        if (source.getOuterPrepayApportionWithoutTax() != null) {
            target.setOutterPrepayAmountWithoutTax(source.getOuterPrepayApportionWithoutTax());
        }
        // originBillNo returns to originSalesbillNo.
        if (source.getOriginBillNo() != null) {
            target.setOriginSalesbillNo(source.getOriginBillNo());
        }
        // The bean id becomes salesbillId when present.
        if (source.getId() != null) {
            target.setSalesbillId(source.getId());
        }
        if (source.getBillNo() != null) {
            target.setSalesbillNo(source.getBillNo());
        }
        if (source.getBillType() != null) {
            target.setSalesbillType(source.getBillType());
        }
        // The same bean id also becomes the row id. For example, a bean id of 7 sets both
        // salesbillId and id to 7.
        if (source.getId() != null) {
            target.setId(source.getId());
        }
        // Seller and purchaser details are written only when present, so a bean without them
        // leaves the party data on the entity intact.
        if (source.getSellerNo() != null) {
            target.setSellerNo(source.getSellerNo());
        }
        if (source.getSellerName() != null) {
            target.setSellerName(source.getSellerName());
        }
        if (source.getSellerTaxNo() != null) {
            target.setSellerTaxNo(source.getSellerTaxNo());
        }
        if (source.getSellerTel() != null) {
            target.setSellerTel(source.getSellerTel());
        }
        if (source.getSellerAddress() != null) {
            target.setSellerAddress(source.getSellerAddress());
        }
        if (source.getSellerBankName() != null) {
            target.setSellerBankName(source.getSellerBankName());
        }
        if (source.getSellerBankAccount() != null) {
            target.setSellerBankAccount(source.getSellerBankAccount());
        }
        if (source.getSellerGroupId() != null) {
            target.setSellerGroupId(source.getSellerGroupId());
        }
        if (source.getSellerId() != null) {
            target.setSellerId(source.getSellerId());
        }
        if (source.getPurchaserNo() != null) {
            target.setPurchaserNo(source.getPurchaserNo());
        }
        if (source.getPurchaserName() != null) {
            target.setPurchaserName(source.getPurchaserName());
        }
        if (source.getPurchaserTaxNo() != null) {
            target.setPurchaserTaxNo(source.getPurchaserTaxNo());
        }
        if (source.getPurchaserTel() != null) {
            target.setPurchaserTel(source.getPurchaserTel());
        }
        if (source.getPurchaserAddress() != null) {
            target.setPurchaserAddress(source.getPurchaserAddress());
        }
        if (source.getPurchaserBankName() != null) {
            target.setPurchaserBankName(source.getPurchaserBankName());
        }
        if (source.getPurchaserBankAccount() != null) {
            target.setPurchaserBankAccount(source.getPurchaserBankAccount());
        }
        if (source.getPurchaserGroupId() != null) {
            target.setPurchaserGroupId(source.getPurchaserGroupId());
        }
        if (source.getPurchaserId() != null) {
            target.setPurchaserId(source.getPurchaserId());
        }
        if (source.getBusinessBillType() != null) {
            target.setBusinessBillType(source.getBusinessBillType());
        }
        if (source.getSystemOrig() != null) {
            target.setSystemOrig(source.getSystemOrig());
        }
        if (source.getReceiptType() != null) {
            target.setReceiptType(source.getReceiptType());
        }
        if (source.getInvoiceType() != null) {
            target.setInvoiceType(source.getInvoiceType());
        }

        // priceMethod is set even when null, which clears the entity's value. voToReceipt leaves
        // the bean's priceMethod unset when the VO had none, so that case reaches this line.
        target.setPriceMethod(source.getPriceMethod());

        if (source.getAmountWithTax() != null) {
            target.setAmountWithTax(source.getAmountWithTax());
        }
        if (source.getAmountWithoutTax() != null) {
            target.setAmountWithoutTax(source.getAmountWithoutTax());
        }
        if (source.getOriginAmount() != null) {
            target.setOriginAmount(source.getOriginAmount());
        }
        if (source.getTaxAmount() != null) {
            target.setTaxAmount(source.getTaxAmount());
        }
        if (source.getAlreadyMakeAmountWithTax() != null) {
            target.setAlreadyMakeAmountWithTax(source.getAlreadyMakeAmountWithTax());
        }
        if (source.getAlreadyMakeAmountWithoutTax() != null) {
            target.setAlreadyMakeAmountWithoutTax(source.getAlreadyMakeAmountWithoutTax());
        }
        if (source.getAlreadyMakeAmountTaxAmount() != null) {
            target.setAlreadyMakeAmountTaxAmount(source.getAlreadyMakeAmountTaxAmount());
        }
        if (source.getDiscountWithTaxTotal() != null) {
            target.setDiscountWithTaxTotal(source.getDiscountWithTaxTotal());
        }
        if (source.getDiscountWithoutTaxTotal() != null) {
            target.setDiscountWithoutTaxTotal(source.getDiscountWithoutTaxTotal());
        }
        if (source.getDiscountTaxAmountTotal() != null) {
            target.setDiscountTaxAmountTotal(source.getDiscountTaxAmountTotal());
        }

        // These flags and statuses are set without null checks as well. An unset flag on a bean
        // built by voToReceipt passes its unset value through to the entity.
        target.setCooperateFlag(source.getCooperateFlag());

        target.setUploadConfirmFlag(source.getUploadConfirmFlag());

        target.setReceiveConfirmFlag(source.getReceiveConfirmFlag());

        target.setMakeoutStatus(source.getMakeoutStatus());

        target.setStatus(source.getStatus());

        if (source.getOriginInvoiceNo() != null) {
            target.setOriginInvoiceNo(source.getOriginInvoiceNo());
        }
        if (source.getOriginInvoiceCode() != null) {
            target.setOriginInvoiceCode(source.getOriginInvoiceCode());
        }
        if (source.getOriginInvoiceType() != null) {
            target.setOriginInvoiceType(source.getOriginInvoiceType());
        }
        if (source.getOriginPaperDrawDate() != null) {
            target.setOriginPaperDrawDate(source.getOriginPaperDrawDate());
        }
        if (source.getRedNotification() != null) {
            target.setRedNotification(source.getRedNotification());
        }
        if (source.getCheckerName() != null) {
            target.setCheckerName(source.getCheckerName());
        }
        if (source.getCashierName() != null) {
            target.setCashierName(source.getCashierName());
        }
        if (source.getInvoicerName() != null) {
            target.setInvoicerName(source.getInvoicerName());
        }
        if (source.getReceiveUserEmail() != null) {
            target.setReceiveUserEmail(source.getReceiveUserEmail());
        }
        if (source.getReceiveUserTel() != null) {
            target.setReceiveUserTel(source.getReceiveUserTel());
        }

        // createUser is guarded here, unlike the item update, where createUser is written
        // unconditionally.
        if (source.getCreateUser() != null) {
            target.setCreateUser(source.getCreateUser());
        }
        if (source.getSysOrgId() != null) {
            target.setSysOrgId(source.getSysOrgId());
        }

        // The cast widens the bean's deleteToken to long, reversing the intValue narrowing in
        // voToReceipt. For example, 0 comes back as 0.
        target.setDeleteToken((long) source.getDeleteToken());
        // usingStatus is written unconditionally, like the other statuses above.
        target.setUsingStatus(source.getUsingStatus());

        // Tenant ids and remark are written only when present.
        if (source.getSellerTenantId() != null) {
            target.setSellerTenantId(source.getSellerTenantId());
        }
        if (source.getPurchaserTenantId() != null) {
            target.setPurchaserTenantId(source.getPurchaserTenantId());
        }
        if (source.getRemark() != null) {
            target.setRemark(source.getRemark());
        }
    }

    /**
     * Builds a BillMainInfo summary from a bill entity. Unlike entityToVo, it passes priceMethod,
     * status, usingStatus and deleteToken through unconverted. The four cooperate and confirm
     * flags, createUser, updateUser and channel become text when not null. The row id, generation
     * and the later identifier columns are not carried.
     */
    @Override
    public BillMainInfo entityToMainInfo(OrdSalesbillEntity itemEntity) {
        // A null entity gives null.
        if (itemEntity == null) {
            return null;
        }

        BillMainInfo billMainInfo = new BillMainInfo();

        // priceMethod and status keep their entity types here, so nothing in this method can throw
        // a parse error.
        billMainInfo.setPriceMethod(itemEntity.getPriceMethod());
        billMainInfo.setSalesbillId(itemEntity.getSalesbillId());
        billMainInfo.setStatus(itemEntity.getStatus());
        billMainInfo.setPurchaserName(itemEntity.getPurchaserName());
        billMainInfo.setBusinessBillType(itemEntity.getBusinessBillType());
        billMainInfo.setSellerName(itemEntity.getSellerName());
        billMainInfo.setSalesbillNo(itemEntity.getSalesbillNo());
        billMainInfo.setDiscountTaxAmountTotal(itemEntity.getDiscountTaxAmountTotal());
        billMainInfo.setDiscountWithTaxTotal(itemEntity.getDiscountWithTaxTotal());
        billMainInfo.setDiscountWithoutTaxTotal(itemEntity.getDiscountWithoutTaxTotal());
        billMainInfo.setCreateTime(itemEntity.getCreateTime());
        billMainInfo.setInvoiceType(itemEntity.getInvoiceType());
        billMainInfo.setSalesbillType(itemEntity.getSalesbillType());
        billMainInfo.setAmountWithoutTax(itemEntity.getAmountWithoutTax());
        billMainInfo.setTaxAmount(itemEntity.getTaxAmount());
        billMainInfo.setAmountWithTax(itemEntity.getAmountWithTax());
        billMainInfo.setSellerAddress(itemEntity.getSellerAddress());
        billMainInfo.setSellerBankName(itemEntity.getSellerBankName());
        billMainInfo.setSellerTaxNo(itemEntity.getSellerTaxNo());
        billMainInfo.setSellerTel(itemEntity.getSellerTel());
        billMainInfo.setSellerBankAccount(itemEntity.getSellerBankAccount());
        billMainInfo.setPurchaserAddress(itemEntity.getPurchaserAddress());
        billMainInfo.setPurchaserBankName(itemEntity.getPurchaserBankName());
        billMainInfo.setPurchaserTaxNo(itemEntity.getPurchaserTaxNo());
        billMainInfo.setPurchaserTel(itemEntity.getPurchaserTel());
        billMainInfo.setPurchaserBankAccount(itemEntity.getPurchaserBankAccount());
        billMainInfo.setUsingStatus(itemEntity.getUsingStatus());
        billMainInfo.setSellerGroupId(itemEntity.getSellerGroupId());
        billMainInfo.setSellerId(itemEntity.getSellerId());
        billMainInfo.setPurchaserGroupId(itemEntity.getPurchaserGroupId());
        billMainInfo.setPurchaserId(itemEntity.getPurchaserId());
        billMainInfo.setSysOrgId(itemEntity.getSysOrgId());
        billMainInfo.setOriginSalesbillNo(itemEntity.getOriginSalesbillNo());
        billMainInfo.setSellerNo(itemEntity.getSellerNo());
        billMainInfo.setPurchaserNo(itemEntity.getPurchaserNo());
        billMainInfo.setSystemOrig(itemEntity.getSystemOrig());
        billMainInfo.setSystemOrigType(itemEntity.getSystemOrigType());
        billMainInfo.setReceiptType(itemEntity.getReceiptType());
        billMainInfo.setOriginAmount(itemEntity.getOriginAmount());
        billMainInfo.setAlreadyMakeAmountWithTax(itemEntity.getAlreadyMakeAmountWithTax());
        billMainInfo.setAlreadyMakeAmountWithoutTax(itemEntity.getAlreadyMakeAmountWithoutTax());
        billMainInfo.setAlreadyMakeAmountTaxAmount(itemEntity.getAlreadyMakeAmountTaxAmount());
        billMainInfo.setAbandonFreezeAmountTaxAmount(itemEntity.getAbandonFreezeAmountTaxAmount());
        billMainInfo.setOutterDiscountWithTax(itemEntity.getOutterDiscountWithTax());
        billMainInfo.setOutterDiscountWithoutTax(itemEntity.getOutterDiscountWithoutTax());
        billMainInfo.setInnerDiscountWithTax(itemEntity.getInnerDiscountWithTax());
        billMainInfo.setInnerDiscountWithoutTax(itemEntity.getInnerDiscountWithoutTax());
        billMainInfo.setOutterPrepayAmountWithTax(itemEntity.getOutterPrepayAmountWithTax());
        billMainInfo.setOutterPrepayAmountWithoutTax(itemEntity.getOutterPrepayAmountWithoutTax());
        billMainInfo.setInnerPrepayAmountWithTax(itemEntity.getInnerPrepayAmountWithTax());
        billMainInfo.setInnerPrepayAmountWithoutTax(itemEntity.getInnerPrepayAmountWithoutTax());
        // The flags become text only when present. For example, 1 turns into "1", and null stays
        // null rather than the text "null".
        if (itemEntity.getCooperateFlag() != null) {
            billMainInfo.setCooperateFlag(String.valueOf(itemEntity.getCooperateFlag()));
        }
        if (itemEntity.getCooperateModifyStatus() != null) {
            billMainInfo.setCooperateModifyStatus(String.valueOf(itemEntity.getCooperateModifyStatus()));
        }
        if (itemEntity.getUploadConfirmFlag() != null) {
            billMainInfo.setUploadConfirmFlag(String.valueOf(itemEntity.getUploadConfirmFlag()));
        }
        if (itemEntity.getReceiveConfirmFlag() != null) {
            billMainInfo.setReceiveConfirmFlag(String.valueOf(itemEntity.getReceiveConfirmFlag()));
        }
        billMainInfo.setModifyMark(itemEntity.getModifyMark());
        billMainInfo.setOriginInvoiceNo(itemEntity.getOriginInvoiceNo());
        billMainInfo.setOriginInvoiceCode(itemEntity.getOriginInvoiceCode());
        billMainInfo.setOriginInvoiceType(itemEntity.getOriginInvoiceType());
        billMainInfo.setOriginPaperDrawDate(itemEntity.getOriginPaperDrawDate());
        billMainInfo.setRedNotification(itemEntity.getRedNotification());
        billMainInfo.setCheckerName(itemEntity.getCheckerName());
        billMainInfo.setCashierName(itemEntity.getCashierName());
        billMainInfo.setInvoicerName(itemEntity.getInvoicerName());
        billMainInfo.setReceiveUserEmail(itemEntity.getReceiveUserEmail());
        billMainInfo.setReceiveUserTel(itemEntity.getReceiveUserTel());
        // createUser and updateUser become text like the flags. createTime and updateTime pass
        // through unchanged.
        if (itemEntity.getCreateUser() != null) {
            billMainInfo.setCreateUser(String.valueOf(itemEntity.getCreateUser()));
        }
        billMainInfo.setUpdateTime(itemEntity.getUpdateTime());
        if (itemEntity.getUpdateUser() != null) {
            billMainInfo.setUpdateUser(String.valueOf(itemEntity.getUpdateUser()));
        }
        // deleteToken is copied without the intValue narrowing that voToReceipt applies.
        billMainInfo.setDeleteToken(itemEntity.getDeleteToken());
        billMainInfo.setCustomerNo(itemEntity.getCustomerNo());
        billMainInfo.setAddressee(itemEntity.getAddressee());
        billMainInfo.setAddresseeTel(itemEntity.getAddresseeTel());
        billMainInfo.setAddresseeProvince(itemEntity.getAddresseeProvince());
        billMainInfo.setAddresseeCity(itemEntity.getAddresseeCity());
        billMainInfo.setAddresseeCounty(itemEntity.getAddresseeCounty());
        billMainInfo.setDirection(itemEntity.getDirection());
        billMainInfo.setLogisticRemark(itemEntity.getLogisticRemark());
        billMainInfo.setSellerTenantId(itemEntity.getSellerTenantId());
        billMainInfo.setPurchaserTenantId(itemEntity.getPurchaserTenantId());
        billMainInfo.setExt1(itemEntity.getExt1());
        billMainInfo.setExt2(itemEntity.getExt2());
        billMainInfo.setExt3(itemEntity.getExt3());
        billMainInfo.setExt4(itemEntity.getExt4());
        billMainInfo.setExt5(itemEntity.getExt5());
        billMainInfo.setExt6(itemEntity.getExt6());
        billMainInfo.setExt7(itemEntity.getExt7());
        billMainInfo.setExt8(itemEntity.getExt8());
        billMainInfo.setExt9(itemEntity.getExt9());
        billMainInfo.setExt10(itemEntity.getExt10());
        billMainInfo.setExt11(itemEntity.getExt11());
        billMainInfo.setExt12(itemEntity.getExt12());
        billMainInfo.setExt13(itemEntity.getExt13());
        billMainInfo.setExt14(itemEntity.getExt14());
        billMainInfo.setExt15(itemEntity.getExt15());
        billMainInfo.setExt16(itemEntity.getExt16());
        billMainInfo.setExt17(itemEntity.getExt17());
        billMainInfo.setExt18(itemEntity.getExt18());
        billMainInfo.setExt19(itemEntity.getExt19());
        billMainInfo.setExt20(itemEntity.getExt20());
        billMainInfo.setExt21(itemEntity.getExt21());
        billMainInfo.setExt22(itemEntity.getExt22());
        billMainInfo.setExt23(itemEntity.getExt23());
        billMainInfo.setExt24(itemEntity.getExt24());
        billMainInfo.setExt25(itemEntity.getExt25());
        billMainInfo.setRemark(itemEntity.getRemark());
        billMainInfo.setMakeoutStatus(itemEntity.getMakeoutStatus());
        billMainInfo.setAuditStatus(itemEntity.getAuditStatus());
        billMainInfo.setApplyInvalidFlag(itemEntity.getApplyInvalidFlag());
        billMainInfo.setMatchStatus(itemEntity.getMatchStatus());
        billMainInfo.setMakingReason(itemEntity.getMakingReason());
        billMainInfo.setTaxInvoiceSource(itemEntity.getTaxInvoiceSource());
        // channel becomes text when present, as in entityToVo.
        if (itemEntity.getChannel() != null) {
            billMainInfo.setChannel(String.valueOf(itemEntity.getChannel()));
        }
        billMainInfo.setProcessRemark(itemEntity.getProcessRemark());
        billMainInfo.setPurchaserType(itemEntity.getPurchaserType());

        return billMainInfo;
    }

    /**
     * Builds a BillItemInfo from an item entity. It keeps lockFlag and ruleId, which entityToVo
     * drops, and it turns batchNo into text. status and origin pass through unconverted. The row
     * id, invoiceType, businessBillType, modifyMark, goodsNoVer, audit fields and tenant ids are
     * not copied.
     */
    @Override
    public BillItemInfo entityToItemInfo(OrdSalesbillItemEntity entity) {
        // A null entity gives null.
        if (entity == null) {
            return null;
        }

        BillItemInfo billItemInfo = new BillItemInfo();

        billItemInfo.setSalesbillItemId(entity.getSalesbillItemId());
        // lockFlag is carried here, which makes this the only info-style mapping in the class that
        // exposes it.
        billItemInfo.setLockFlag(entity.getLockFlag());
        billItemInfo.setSalesbillId(entity.getSalesbillId());
        billItemInfo.setSalesbillNo(entity.getSalesbillNo());
        // batchNo becomes text; for example, 7 becomes "7". The guard keeps null as null instead
        // of the text "null".
        if (entity.getBatchNo() != null) {
            billItemInfo.setBatchNo(String.valueOf(entity.getBatchNo()));
        }
        billItemInfo.setRuleId(entity.getRuleId());
        billItemInfo.setSalesbillItemNo(entity.getSalesbillItemNo());
        billItemInfo.setItemCode(entity.getItemCode());
        billItemInfo.setItemName(entity.getItemName());
        billItemInfo.setSplitCode(entity.getSplitCode());
        billItemInfo.setItemTypeCode(entity.getItemTypeCode());
        billItemInfo.setItemShortName(entity.getItemShortName());
        billItemInfo.setItemSpec(entity.getItemSpec());
        billItemInfo.setUnitPriceWithTax(entity.getUnitPriceWithTax());
        billItemInfo.setUnitPrice(entity.getUnitPrice());
        billItemInfo.setOutterDiscountWithTax(entity.getOutterDiscountWithTax());
        billItemInfo.setOutterDiscountWithoutTax(entity.getOutterDiscountWithoutTax());
        billItemInfo.setOutterDiscountTax(entity.getOutterDiscountTax());
        billItemInfo.setInnerDiscountWithTax(entity.getInnerDiscountWithTax());
        billItemInfo.setInnerDiscountWithoutTax(entity.getInnerDiscountWithoutTax());
        billItemInfo.setInnerDiscountTax(entity.getInnerDiscountTax());
        billItemInfo.setOutterPrepayAmountWithTax(entity.getOutterPrepayAmountWithTax());
        billItemInfo.setOutterPrepayAmountWithoutTax(entity.getOutterPrepayAmountWithoutTax());
        billItemInfo.setOutterPrepayAmountTax(entity.getOutterPrepayAmountTax());
        billItemInfo.setInnerPrepayAmountWithTax(entity.getInnerPrepayAmountWithTax());
        billItemInfo.setInnerPrepayAmountWithoutTax(entity.getInnerPrepayAmountWithoutTax());
        billItemInfo.setInnerPrepayAmountTax(entity.getInnerPrepayAmountTax());
        billItemInfo.setQuantity(entity.getQuantity());
        billItemInfo.setQuantityUnit(entity.getQuantityUnit());
        billItemInfo.setAmountWithTax(entity.getAmountWithTax());
        billItemInfo.setAmountWithoutTax(entity.getAmountWithoutTax());
        billItemInfo.setTaxAmount(entity.getTaxAmount());
        billItemInfo.setAlreadyAmountWithTax(entity.getAlreadyAmountWithTax());
        billItemInfo.setAlreadyAmountWithoutTax(entity.getAlreadyAmountWithoutTax());
        billItemInfo.setAlreadyTaxAmount(entity.getAlreadyTaxAmount());
        billItemInfo.setTaxRate(entity.getTaxRate());
        billItemInfo.setTaxPre(entity.getTaxPre());
        billItemInfo.setTaxPreCon(entity.getTaxPreCon());
        billItemInfo.setZeroTax(entity.getZeroTax());
        billItemInfo.setDeductions(entity.getDeductions());
        // status is not converted here, unlike entityToVo.
        billItemInfo.setStatus(entity.getStatus());
        billItemInfo.setGoodsTaxNo(entity.getGoodsTaxNo());
        billItemInfo.setTaxConvertCode(entity.getTaxConvertCode());
        billItemInfo.setLargeCategoryName(entity.getLargeCategoryName());
        billItemInfo.setMedianCategoryName(entity.getMedianCategoryName());
        billItemInfo.setSmallCategoryName(entity.getSmallCategoryName());
        billItemInfo.setExt1(entity.getExt1());
        billItemInfo.setExt2(entity.getExt2());
        billItemInfo.setExt3(entity.getExt3());
        billItemInfo.setExt4(entity.getExt4());
        billItemInfo.setExt5(entity.getExt5());
        billItemInfo.setExt6(entity.getExt6());
        billItemInfo.setExt7(entity.getExt7());
        billItemInfo.setExt8(entity.getExt8());
        billItemInfo.setExt9(entity.getExt9());
        billItemInfo.setExt10(entity.getExt10());
        billItemInfo.setExt11(entity.getExt11());
        billItemInfo.setExt12(entity.getExt12());
        billItemInfo.setExt13(entity.getExt13());
        billItemInfo.setExt14(entity.getExt14());
        billItemInfo.setExt15(entity.getExt15());
        billItemInfo.setExt16(entity.getExt16());
        billItemInfo.setExt17(entity.getExt17());
        billItemInfo.setExt18(entity.getExt18());
        billItemInfo.setExt19(entity.getExt19());
        billItemInfo.setExt20(entity.getExt20());
        // origin also passes through unconverted, next to specialItemType.
        billItemInfo.setOrigin(entity.getOrigin());
        billItemInfo.setSpecialItemType(entity.getSpecialItemType());

        return billItemInfo;
    }

    /**
     * Maps item entities in order through entityToItemInfo.
     */
    @Override
    public List<BillItemInfo> entitysToItemInfos(List<OrdSalesbillItemEntity> vo) {
        // A null list gives null, and an empty list gives an empty list.
        if (vo == null) {
            return null;
        }

        // The result list is sized to the input, since one entry is added per element. A null
        // element becomes a null entry.
        List<BillItemInfo> list = new ArrayList<BillItemInfo>(vo.size());
        for (OrdSalesbillItemEntity ordSalesbillItemEntity : vo) {
            list.add(entityToItemInfo(ordSalesbillItemEntity));
        }

        return list;
    }

    /**
     * Builds a SalesbillItem from an item entity. salesbillItemId, salesbillId, createUser and
     * updateUser become text, while status and origin pass through. The row id, lockFlag, batchNo,
     * ruleId, invoiceType, salesbillNo and remark are not carried.
     */
    @Override
    public SalesbillItem entityToBillItem(OrdSalesbillItemEntity itemEntity) {
        // A null entity gives null.
        if (itemEntity == null) {
            return null;
        }

        SalesbillItem salesbillItem = new SalesbillItem();

        salesbillItem.setSalesbillItemNo(itemEntity.getSalesbillItemNo());
        // The item and bill ids become text only when present. For example, 10001 becomes "10001",
        // and a null id stays null.
        if (itemEntity.getSalesbillItemId() != null) {
            salesbillItem.setSalesbillItemId(String.valueOf(itemEntity.getSalesbillItemId()));
        }
        if (itemEntity.getSalesbillId() != null) {
            salesbillItem.setSalesbillId(String.valueOf(itemEntity.getSalesbillId()));
        }
        salesbillItem.setItemCode(itemEntity.getItemCode());
        salesbillItem.setItemTypeCode(itemEntity.getItemTypeCode());
        salesbillItem.setItemName(itemEntity.getItemName());
        salesbillItem.setItemShortName(itemEntity.getItemShortName());
        salesbillItem.setItemSpec(itemEntity.getItemSpec());
        salesbillItem.setUnitPriceWithTax(itemEntity.getUnitPriceWithTax());
        salesbillItem.setUnitPrice(itemEntity.getUnitPrice());
        salesbillItem.setOutterDiscountWithTax(itemEntity.getOutterDiscountWithTax());
        salesbillItem.setOutterDiscountWithoutTax(itemEntity.getOutterDiscountWithoutTax());
        salesbillItem.setOutterDiscountTax(itemEntity.getOutterDiscountTax());
        salesbillItem.setInnerDiscountWithTax(itemEntity.getInnerDiscountWithTax());
        salesbillItem.setInnerDiscountWithoutTax(itemEntity.getInnerDiscountWithoutTax());
        salesbillItem.setInnerDiscountTax(itemEntity.getInnerDiscountTax());
        salesbillItem.setOutterPrepayAmountWithTax(itemEntity.getOutterPrepayAmountWithTax());
        salesbillItem.setOutterPrepayAmountWithoutTax(itemEntity.getOutterPrepayAmountWithoutTax());
        salesbillItem.setOutterPrepayAmountTax(itemEntity.getOutterPrepayAmountTax());
        salesbillItem.setInnerPrepayAmountWithTax(itemEntity.getInnerPrepayAmountWithTax());
        salesbillItem.setInnerPrepayAmountWithoutTax(itemEntity.getInnerPrepayAmountWithoutTax());
        salesbillItem.setInnerPrepayAmountTax(itemEntity.getInnerPrepayAmountTax());
        salesbillItem.setAlreadyAmountWithTax(itemEntity.getAlreadyAmountWithTax());
        salesbillItem.setAlreadyAmountWithoutTax(itemEntity.getAlreadyAmountWithoutTax());
        salesbillItem.setAlreadyTaxAmount(itemEntity.getAlreadyTaxAmount());
        salesbillItem.setQuantity(itemEntity.getQuantity());
        salesbillItem.setQuantityUnit(itemEntity.getQuantityUnit());
        salesbillItem.setAmountWithTax(itemEntity.getAmountWithTax());
        salesbillItem.setAmountWithoutTax(itemEntity.getAmountWithoutTax());
        salesbillItem.setTaxAmount(itemEntity.getTaxAmount());
        salesbillItem.setTaxRate(itemEntity.getTaxRate());
        salesbillItem.setTaxPre(itemEntity.getTaxPre());
        salesbillItem.setTaxPreCon(itemEntity.getTaxPreCon());
        salesbillItem.setZeroTax(itemEntity.getZeroTax());
        salesbillItem.setDeductions(itemEntity.getDeductions());
        salesbillItem.setStatus(itemEntity.getStatus());
        salesbillItem.setGoodsTaxNo(itemEntity.getGoodsTaxNo());
        salesbillItem.setTaxConvertCode(itemEntity.getTaxConvertCode());
        salesbillItem.setLargeCategoryName(itemEntity.getLargeCategoryName());
        salesbillItem.setMedianCategoryName(itemEntity.getMedianCategoryName());
        salesbillItem.setSmallCategoryName(itemEntity.getSmallCategoryName());
        salesbillItem.setCreateTime(itemEntity.getCreateTime());
        // createUser and updateUser follow the same guarded conversion.
        if (itemEntity.getCreateUser() != null) {
            salesbillItem.setCreateUser(String.valueOf(itemEntity.getCreateUser()));
        }
        salesbillItem.setUpdateTime(itemEntity.getUpdateTime());
        if (itemEntity.getUpdateUser() != null) {
            salesbillItem.setUpdateUser(String.valueOf(itemEntity.getUpdateUser()));
        }
        salesbillItem.setExt1(itemEntity.getExt1());
        salesbillItem.setExt2(itemEntity.getExt2());
        salesbillItem.setExt3(itemEntity.getExt3());
        salesbillItem.setExt4(itemEntity.getExt4());
        salesbillItem.setExt5(itemEntity.getExt5());
        salesbillItem.setExt6(itemEntity.getExt6());
        salesbillItem.setExt7(itemEntity.getExt7());
        salesbillItem.setExt8(itemEntity.getExt8());
        salesbillItem.setExt9(itemEntity.getExt9());
        salesbillItem.setExt10(itemEntity.getExt10());
        salesbillItem.setExt11(itemEntity.getExt11());
        salesbillItem.setExt12(itemEntity.getExt12());
        salesbillItem.setExt13(itemEntity.getExt13());
        salesbillItem.setExt14(itemEntity.getExt14());
        salesbillItem.setExt15(itemEntity.getExt15());
        salesbillItem.setExt16(itemEntity.getExt16());
        salesbillItem.setExt17(itemEntity.getExt17());
        salesbillItem.setExt18(itemEntity.getExt18());
        salesbillItem.setExt19(itemEntity.getExt19());
        salesbillItem.setExt20(itemEntity.getExt20());
        salesbillItem.setGoodsNoVer(itemEntity.getGoodsNoVer());
        // origin and specialItemType pass through without conversion.
        salesbillItem.setOrigin(itemEntity.getOrigin());
        salesbillItem.setSpecialItemType(itemEntity.getSpecialItemType());

        return salesbillItem;
    }

    /**
     * Copies a bill entity into an OrdAutoSalesbillEntity with no type conversion. The copy starts
     * at salesbillId, so the new object has no row id. originSalesbillNo, originAmount,
     * makeoutStatus, operatorId, the title ids, audit and match state, and the later identifier
     * columns are not carried.
     */
    @Override
    public OrdAutoSalesbillEntity entityToOrdAutoSalesBillEntity(OrdSalesbillEntity targetSalesBill) {
        // A null bill gives null.
        if ( targetSalesBill == null) {
            return null;
        }

        OrdAutoSalesbillEntity ordAutoSalesbillEntity = new OrdAutoSalesbillEntity();

        // Identifiers and party details are copied first, under the same names on both types.
        ordAutoSalesbillEntity.setSalesbillId( targetSalesBill.getSalesbillId() );
        ordAutoSalesbillEntity.setSalesbillNo( targetSalesBill.getSalesbillNo() );
        ordAutoSalesbillEntity.setSellerNo( targetSalesBill.getSellerNo() );
        ordAutoSalesbillEntity.setSellerName( targetSalesBill.getSellerName() );
        ordAutoSalesbillEntity.setSellerTaxNo( targetSalesBill.getSellerTaxNo() );
        ordAutoSalesbillEntity.setSellerTel( targetSalesBill.getSellerTel() );
        ordAutoSalesbillEntity.setSellerAddress( targetSalesBill.getSellerAddress() );
        ordAutoSalesbillEntity.setSellerBankName( targetSalesBill.getSellerBankName() );
        ordAutoSalesbillEntity.setSellerBankAccount( targetSalesBill.getSellerBankAccount() );
        ordAutoSalesbillEntity.setSellerGroupId( targetSalesBill.getSellerGroupId() );
        ordAutoSalesbillEntity.setSellerId( targetSalesBill.getSellerId() );
        ordAutoSalesbillEntity.setPurchaserNo( targetSalesBill.getPurchaserNo() );
        ordAutoSalesbillEntity.setPurchaserName( targetSalesBill.getPurchaserName() );
        ordAutoSalesbillEntity.setPurchaserTaxNo( targetSalesBill.getPurchaserTaxNo() );
        ordAutoSalesbillEntity.setPurchaserTel( targetSalesBill.getPurchaserTel() );
        ordAutoSalesbillEntity.setPurchaserAddress( targetSalesBill.getPurchaserAddress() );
        ordAutoSalesbillEntity.setPurchaserBankName( targetSalesBill.getPurchaserBankName() );
        ordAutoSalesbillEntity.setPurchaserBankAccount( targetSalesBill.getPurchaserBankAccount() );
        ordAutoSalesbillEntity.setPurchaserGroupId( targetSalesBill.getPurchaserGroupId() );
        ordAutoSalesbillEntity.setPurchaserId( targetSalesBill.getPurchaserId() );
        ordAutoSalesbillEntity.setBusinessBillType( targetSalesBill.getBusinessBillType() );
        ordAutoSalesbillEntity.setTaxInvoiceSource( targetSalesBill.getTaxInvoiceSource() );
        ordAutoSalesbillEntity.setSystemOrig( targetSalesBill.getSystemOrig() );
        ordAutoSalesbillEntity.setSalesbillType( targetSalesBill.getSalesbillType() );
        ordAutoSalesbillEntity.setReceiptType( targetSalesBill.getReceiptType() );
        ordAutoSalesbillEntity.setInvoiceType( targetSalesBill.getInvoiceType() );
        ordAutoSalesbillEntity.setPriceMethod( targetSalesBill.getPriceMethod() );
        ordAutoSalesbillEntity.setAmountWithTax( targetSalesBill.getAmountWithTax() );
        ordAutoSalesbillEntity.setAmountWithoutTax( targetSalesBill.getAmountWithoutTax() );
        ordAutoSalesbillEntity.setTaxAmount( targetSalesBill.getTaxAmount() );
        ordAutoSalesbillEntity.setAlreadyMakeAmountWithTax( targetSalesBill.getAlreadyMakeAmountWithTax() );
        ordAutoSalesbillEntity.setAlreadyMakeAmountWithoutTax( targetSalesBill.getAlreadyMakeAmountWithoutTax() );
        ordAutoSalesbillEntity.setAlreadyMakeAmountTaxAmount( targetSalesBill.getAlreadyMakeAmountTaxAmount() );
        ordAutoSalesbillEntity.setAbandonFreezeAmountWithTax( targetSalesBill.getAbandonFreezeAmountWithTax() );
        ordAutoSalesbillEntity.setAbandonFreezeAmountWithoutTax( targetSalesBill.getAbandonFreezeAmountWithoutTax() );
        ordAutoSalesbillEntity.setAbandonFreezeAmountTaxAmount( targetSalesBill.getAbandonFreezeAmountTaxAmount() );
        ordAutoSalesbillEntity.setDiscountWithTaxTotal( targetSalesBill.getDiscountWithTaxTotal() );
        ordAutoSalesbillEntity.setDiscountWithoutTaxTotal( targetSalesBill.getDiscountWithoutTaxTotal() );
        ordAutoSalesbillEntity.setDiscountTaxAmountTotal( targetSalesBill.getDiscountTaxAmountTotal() );
        ordAutoSalesbillEntity.setOutterDiscountWithTax( targetSalesBill.getOutterDiscountWithTax() );
        ordAutoSalesbillEntity.setOutterDiscountWithoutTax( targetSalesBill.getOutterDiscountWithoutTax() );
        ordAutoSalesbillEntity.setInnerDiscountWithTax( targetSalesBill.getInnerDiscountWithTax() );
        ordAutoSalesbillEntity.setInnerDiscountWithoutTax( targetSalesBill.getInnerDiscountWithoutTax() );
        ordAutoSalesbillEntity.setOutterPrepayAmountWithTax( targetSalesBill.getOutterPrepayAmountWithTax() );
        ordAutoSalesbillEntity.setOutterPrepayAmountWithoutTax( targetSalesBill.getOutterPrepayAmountWithoutTax() );
        ordAutoSalesbillEntity.setInnerPrepayAmountWithTax( targetSalesBill.getInnerPrepayAmountWithTax() );
        ordAutoSalesbillEntity.setInnerPrepayAmountWithoutTax( targetSalesBill.getInnerPrepayAmountWithoutTax() );
        // Flags and statuses keep their types here, because both sides are entity types.
        ordAutoSalesbillEntity.setCooperateFlag( targetSalesBill.getCooperateFlag() );
        ordAutoSalesbillEntity.setUploadConfirmFlag( targetSalesBill.getUploadConfirmFlag() );
        ordAutoSalesbillEntity.setReceiveConfirmFlag( targetSalesBill.getReceiveConfirmFlag() );
        ordAutoSalesbillEntity.setStatus( targetSalesBill.getStatus() );
        ordAutoSalesbillEntity.setModifyMark( targetSalesBill.getModifyMark() );
        ordAutoSalesbillEntity.setCooperateModifyStatus( targetSalesBill.getCooperateModifyStatus() );
        ordAutoSalesbillEntity.setOriginInvoiceNo( targetSalesBill.getOriginInvoiceNo() );
        ordAutoSalesbillEntity.setOriginInvoiceCode( targetSalesBill.getOriginInvoiceCode() );
        ordAutoSalesbillEntity.setOriginInvoiceType( targetSalesBill.getOriginInvoiceType() );
        ordAutoSalesbillEntity.setOriginPaperDrawDate( targetSalesBill.getOriginPaperDrawDate() );
        ordAutoSalesbillEntity.setRedNotification( targetSalesBill.getRedNotification() );
        ordAutoSalesbillEntity.setCheckerName( targetSalesBill.getCheckerName() );
        ordAutoSalesbillEntity.setCashierName( targetSalesBill.getCashierName() );
        ordAutoSalesbillEntity.setInvoicerName( targetSalesBill.getInvoicerName() );
        ordAutoSalesbillEntity.setReceiveUserEmail( targetSalesBill.getReceiveUserEmail() );
        ordAutoSalesbillEntity.setReceiveUserTel( targetSalesBill.getReceiveUserTel() );
        ordAutoSalesbillEntity.setCreateTime( targetSalesBill.getCreateTime() );
        ordAutoSalesbillEntity.setCreateUser( targetSalesBill.getCreateUser() );
        ordAutoSalesbillEntity.setUpdateTime( targetSalesBill.getUpdateTime() );
        ordAutoSalesbillEntity.setUpdateUser( targetSalesBill.getUpdateUser() );
        ordAutoSalesbillEntity.setSysOrgId( targetSalesBill.getSysOrgId() );
        ordAutoSalesbillEntity.setDeleteToken( targetSalesBill.getDeleteToken() );
        ordAutoSalesbillEntity.setUsingStatus( targetSalesBill.getUsingStatus() );
        ordAutoSalesbillEntity.setCustomerNo( targetSalesBill.getCustomerNo() );
        ordAutoSalesbillEntity.setAddressee( targetSalesBill.getAddressee() );
        ordAutoSalesbillEntity.setAddresseeTel( targetSalesBill.getAddresseeTel() );
        ordAutoSalesbillEntity.setAddresseeProvince( targetSalesBill.getAddresseeProvince() );
        ordAutoSalesbillEntity.setAddresseeCity( targetSalesBill.getAddresseeCity() );
        ordAutoSalesbillEntity.setAddresseeCounty( targetSalesBill.getAddresseeCounty() );
        ordAutoSalesbillEntity.setDirection( targetSalesBill.getDirection() );
        ordAutoSalesbillEntity.setLogisticRemark( targetSalesBill.getLogisticRemark() );
        ordAutoSalesbillEntity.setSellerTenantId( targetSalesBill.getSellerTenantId() );
        ordAutoSalesbillEntity.setPurchaserTenantId( targetSalesBill.getPurchaserTenantId() );
        // All 25 ext values are copied, followed by remark, systemOrigType and purchaserType.
        ordAutoSalesbillEntity.setExt1( targetSalesBill.getExt1() );
        ordAutoSalesbillEntity.setExt2( targetSalesBill.getExt2() );
        ordAutoSalesbillEntity.setExt3( targetSalesBill.getExt3() );
        ordAutoSalesbillEntity.setExt4( targetSalesBill.getExt4() );
        ordAutoSalesbillEntity.setExt5( targetSalesBill.getExt5() );
        ordAutoSalesbillEntity.setExt6( targetSalesBill.getExt6() );
        ordAutoSalesbillEntity.setExt7( targetSalesBill.getExt7() );
        ordAutoSalesbillEntity.setExt8( targetSalesBill.getExt8() );
        ordAutoSalesbillEntity.setExt9( targetSalesBill.getExt9() );
        ordAutoSalesbillEntity.setExt10( targetSalesBill.getExt10() );
        ordAutoSalesbillEntity.setExt11( targetSalesBill.getExt11() );
        ordAutoSalesbillEntity.setExt12( targetSalesBill.getExt12() );
        ordAutoSalesbillEntity.setExt13( targetSalesBill.getExt13() );
        ordAutoSalesbillEntity.setExt14( targetSalesBill.getExt14() );
        ordAutoSalesbillEntity.setExt15( targetSalesBill.getExt15() );
        ordAutoSalesbillEntity.setExt16( targetSalesBill.getExt16() );
        ordAutoSalesbillEntity.setExt17( targetSalesBill.getExt17() );
        ordAutoSalesbillEntity.setExt18( targetSalesBill.getExt18() );
        ordAutoSalesbillEntity.setExt19( targetSalesBill.getExt19() );
        ordAutoSalesbillEntity.setExt20( targetSalesBill.getExt20() );
        ordAutoSalesbillEntity.setExt21( targetSalesBill.getExt21() );
        ordAutoSalesbillEntity.setExt22( targetSalesBill.getExt22() );
        ordAutoSalesbillEntity.setExt23( targetSalesBill.getExt23() );
        ordAutoSalesbillEntity.setExt24( targetSalesBill.getExt24() );
        ordAutoSalesbillEntity.setExt25( targetSalesBill.getExt25() );
        ordAutoSalesbillEntity.setRemark( targetSalesBill.getRemark() );
        ordAutoSalesbillEntity.setSystemOrigType( targetSalesBill.getSystemOrigType() );
        ordAutoSalesbillEntity.setPurchaserType( targetSalesBill.getPurchaserType() );

        return ordAutoSalesbillEntity;
    }

    /**
     * Builds a new item entity with the same set of fields as the item overload of entityToEntity,
     * in the same order. Each method has its own field list, so adding a column to one does not
     * add it to the other.
     */
    @Override
    public OrdSalesbillItemEntity entityToOrdSalesBillItemEntity(OrdSalesbillItemEntity one) {
        // A null item gives null.
        if ( one == null ) {
            return null;
        }

        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The row id is copied, so the result has the same id as the source.
        ordSalesbillItemEntity.setId( one.getId() );
        ordSalesbillItemEntity.setSpecialAdditionStr( one.getSpecialAdditionStr() );
        ordSalesbillItemEntity.setSalesbillItemId( one.getSalesbillItemId() );
        ordSalesbillItemEntity.setSalesbillItemNo( one.getSalesbillItemNo() );
        ordSalesbillItemEntity.setLockFlag( one.getLockFlag() );
        ordSalesbillItemEntity.setSalesbillId( one.getSalesbillId() );
        ordSalesbillItemEntity.setSalesbillNo( one.getSalesbillNo() );
        ordSalesbillItemEntity.setBatchNo( one.getBatchNo() );
        ordSalesbillItemEntity.setRuleId( one.getRuleId() );
        ordSalesbillItemEntity.setBusinessBillType( one.getBusinessBillType() );
        ordSalesbillItemEntity.setInvoiceType( one.getInvoiceType() );
        ordSalesbillItemEntity.setItemCode( one.getItemCode() );
        ordSalesbillItemEntity.setItemName( one.getItemName() );
        ordSalesbillItemEntity.setSplitCode( one.getSplitCode() );
        ordSalesbillItemEntity.setItemTypeCode( one.getItemTypeCode() );
        ordSalesbillItemEntity.setItemShortName( one.getItemShortName() );
        ordSalesbillItemEntity.setItemSpec( one.getItemSpec() );
        ordSalesbillItemEntity.setUnitPriceWithTax( one.getUnitPriceWithTax() );
        ordSalesbillItemEntity.setUnitPrice( one.getUnitPrice() );
        ordSalesbillItemEntity.setOutterDiscountWithTax( one.getOutterDiscountWithTax() );
        ordSalesbillItemEntity.setOutterDiscountWithoutTax( one.getOutterDiscountWithoutTax() );
        ordSalesbillItemEntity.setOutterDiscountTax( one.getOutterDiscountTax() );
        ordSalesbillItemEntity.setInnerDiscountWithTax( one.getInnerDiscountWithTax() );
        ordSalesbillItemEntity.setInnerDiscountWithoutTax( one.getInnerDiscountWithoutTax() );
        ordSalesbillItemEntity.setInnerDiscountTax( one.getInnerDiscountTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax( one.getOutterPrepayAmountWithTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax( one.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setOutterPrepayAmountTax( one.getOutterPrepayAmountTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax( one.getInnerPrepayAmountWithTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax( one.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemEntity.setInnerPrepayAmountTax( one.getInnerPrepayAmountTax() );
        ordSalesbillItemEntity.setQuantity( one.getQuantity() );
        ordSalesbillItemEntity.setQuantityUnit( one.getQuantityUnit() );
        ordSalesbillItemEntity.setAmountWithTax( one.getAmountWithTax() );
        ordSalesbillItemEntity.setAmountWithoutTax( one.getAmountWithoutTax() );
        ordSalesbillItemEntity.setTaxAmount( one.getTaxAmount() );
        ordSalesbillItemEntity.setAlreadyAmountWithTax( one.getAlreadyAmountWithTax() );
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax( one.getAlreadyAmountWithoutTax() );
        ordSalesbillItemEntity.setAlreadyTaxAmount( one.getAlreadyTaxAmount() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax( one.getAbandonFreezeAmountWithTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax( one.getAbandonFreezeAmountWithoutTax() );
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount( one.getAbandonFreezeAmountTaxAmount() );
        ordSalesbillItemEntity.setTaxRate( one.getTaxRate() );
        ordSalesbillItemEntity.setTaxPre( one.getTaxPre() );
        ordSalesbillItemEntity.setTaxPreCon( one.getTaxPreCon() );
        ordSalesbillItemEntity.setZeroTax( one.getZeroTax() );
        ordSalesbillItemEntity.setDeductions( one.getDeductions() );
        ordSalesbillItemEntity.setStatus( one.getStatus() );
        ordSalesbillItemEntity.setModifyMark( one.getModifyMark() );
        ordSalesbillItemEntity.setGoodsTaxNo( one.getGoodsTaxNo() );
        ordSalesbillItemEntity.setTaxConvertCode( one.getTaxConvertCode() );
        ordSalesbillItemEntity.setGoodsNoVer( one.getGoodsNoVer() );
        ordSalesbillItemEntity.setLargeCategoryName( one.getLargeCategoryName() );
        ordSalesbillItemEntity.setMedianCategoryName( one.getMedianCategoryName() );
        ordSalesbillItemEntity.setSmallCategoryName( one.getSmallCategoryName() );
        ordSalesbillItemEntity.setCreateTime( one.getCreateTime() );
        ordSalesbillItemEntity.setCreateUser( one.getCreateUser() );
        ordSalesbillItemEntity.setUpdateTime( one.getUpdateTime() );
        ordSalesbillItemEntity.setUpdateUser( one.getUpdateUser() );
        ordSalesbillItemEntity.setOrigin( one.getOrigin() );
        ordSalesbillItemEntity.setCustomerNo( one.getCustomerNo() );
        ordSalesbillItemEntity.setSysOrgId( one.getSysOrgId() );
        ordSalesbillItemEntity.setSellerTenantId( one.getSellerTenantId() );
        ordSalesbillItemEntity.setPurchaserTenantId( one.getPurchaserTenantId() );
        ordSalesbillItemEntity.setRemark( one.getRemark() );
        ordSalesbillItemEntity.setExt1( one.getExt1() );
        ordSalesbillItemEntity.setExt2( one.getExt2() );
        ordSalesbillItemEntity.setExt3( one.getExt3() );
        ordSalesbillItemEntity.setExt4( one.getExt4() );
        ordSalesbillItemEntity.setExt5( one.getExt5() );
        ordSalesbillItemEntity.setExt6( one.getExt6() );
        ordSalesbillItemEntity.setExt7( one.getExt7() );
        ordSalesbillItemEntity.setExt8( one.getExt8() );
        ordSalesbillItemEntity.setExt9( one.getExt9() );
        ordSalesbillItemEntity.setExt10( one.getExt10() );
        ordSalesbillItemEntity.setExt11( one.getExt11() );
        ordSalesbillItemEntity.setExt12( one.getExt12() );
        ordSalesbillItemEntity.setExt13( one.getExt13() );
        ordSalesbillItemEntity.setExt14( one.getExt14() );
        ordSalesbillItemEntity.setExt15( one.getExt15() );
        ordSalesbillItemEntity.setExt16( one.getExt16() );
        ordSalesbillItemEntity.setExt17( one.getExt17() );
        ordSalesbillItemEntity.setExt18( one.getExt18() );
        ordSalesbillItemEntity.setExt19( one.getExt19() );
        ordSalesbillItemEntity.setExt20( one.getExt20() );
        ordSalesbillItemEntity.setSpecialItemType( one.getSpecialItemType() );
        ordSalesbillItemEntity.setBillCreateTime( one.getBillCreateTime() );

        return ordSalesbillItemEntity;
    }

    /**
     * Extracts a small part of an item entity into an OrdAutoSalesbillItemRalationEntity: the row
     * id, batchNo, the twelve inner and Outter prepay and discount amounts, and deductions.
     * Quantities, prices, totals and identifiers such as salesbillItemId are not carried.
     */
    @Override
    public OrdAutoSalesbillItemRalationEntity itemEntityToAutoItemEntity(OrdSalesbillItemEntity ordSalesbillItemEntity) {
        // A null item gives null.
        if ( ordSalesbillItemEntity == null ) {
            return null;
        }

        OrdAutoSalesbillItemRalationEntity ordAutoSalesbillItemRalationEntity = new OrdAutoSalesbillItemRalationEntity();

        // The relation's id is the item's row id, not salesbillItemId.
        ordAutoSalesbillItemRalationEntity.setId( ordSalesbillItemEntity.getId() );
        ordAutoSalesbillItemRalationEntity.setBatchNo( ordSalesbillItemEntity.getBatchNo() );
        ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountWithTax( ordSalesbillItemEntity.getInnerPrepayAmountWithTax() );
        ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountWithoutTax( ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax() );
        ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountTax( ordSalesbillItemEntity.getInnerPrepayAmountTax() );
        ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountWithTax( ordSalesbillItemEntity.getOutterPrepayAmountWithTax() );
        ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountWithoutTax( ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax() );
        ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountTax( ordSalesbillItemEntity.getOutterPrepayAmountTax() );
        ordAutoSalesbillItemRalationEntity.setInnerDiscountWithTax( ordSalesbillItemEntity.getInnerDiscountWithTax() );
        ordAutoSalesbillItemRalationEntity.setInnerDiscountWithoutTax( ordSalesbillItemEntity.getInnerDiscountWithoutTax() );
        ordAutoSalesbillItemRalationEntity.setInnerDiscountTax( ordSalesbillItemEntity.getInnerDiscountTax() );
        ordAutoSalesbillItemRalationEntity.setOutterDiscountWithTax( ordSalesbillItemEntity.getOutterDiscountWithTax() );
        ordAutoSalesbillItemRalationEntity.setOutterDiscountWithoutTax( ordSalesbillItemEntity.getOutterDiscountWithoutTax() );
        ordAutoSalesbillItemRalationEntity.setOutterDiscountTax( ordSalesbillItemEntity.getOutterDiscountTax() );
        // deductions is the only tax-related value copied. taxRate and taxAmount stay behind.
        ordAutoSalesbillItemRalationEntity.setDeductions( ordSalesbillItemEntity.getDeductions() );

        return ordAutoSalesbillItemRalationEntity;
    }

    /**
     * Copies a receipt main bean into a new bean. This includes mixtureBillFlag and modifyStatus,
     * which voToReceipt never sets. No value is converted or renamed, because source and target
     * are the same type.
     */
    @Override
    public ReceiptBillMainBean mainToMain(ReceiptBillMainBean main) {
        // A null bean gives null.
        if ( main == null ) {
            return null;
        }

        ReceiptBillMainBean receiptBillMainBean = new ReceiptBillMainBean();

        receiptBillMainBean.setAlreadyMakeAmountTaxAmount( main.getAlreadyMakeAmountTaxAmount() );
        receiptBillMainBean.setAlreadyMakeAmountWithTax( main.getAlreadyMakeAmountWithTax() );
        receiptBillMainBean.setAlreadyMakeAmountWithoutTax( main.getAlreadyMakeAmountWithoutTax() );
        receiptBillMainBean.setAmountWithTax( main.getAmountWithTax() );
        receiptBillMainBean.setAmountWithoutTax( main.getAmountWithoutTax() );
        receiptBillMainBean.setBusinessBillType( main.getBusinessBillType() );
        receiptBillMainBean.setCashierName( main.getCashierName() );
        receiptBillMainBean.setCheckerName( main.getCheckerName() );
        receiptBillMainBean.setCooperateFlag( main.getCooperateFlag() );
        receiptBillMainBean.setCreateUser( main.getCreateUser() );
        receiptBillMainBean.setDeleteToken( main.getDeleteToken() );
        receiptBillMainBean.setDiscountTaxAmountTotal( main.getDiscountTaxAmountTotal() );
        receiptBillMainBean.setDiscountWithTaxTotal( main.getDiscountWithTaxTotal() );
        receiptBillMainBean.setDiscountWithoutTaxTotal( main.getDiscountWithoutTaxTotal() );
        receiptBillMainBean.setFreezeAmountTaxAmount( main.getFreezeAmountTaxAmount() );
        receiptBillMainBean.setFreezeAmountWithTax( main.getFreezeAmountWithTax() );
        receiptBillMainBean.setFreezeAmountWithoutTax( main.getFreezeAmountWithoutTax() );
        receiptBillMainBean.setInnerDiscountApportionWithTax( main.getInnerDiscountApportionWithTax() );
        receiptBillMainBean.setInnerDiscountApportionWithoutTax( main.getInnerDiscountApportionWithoutTax() );
        receiptBillMainBean.setInnerPrepayApportionWithTax( main.getInnerPrepayApportionWithTax() );
        receiptBillMainBean.setInnerPrepayApportionWithoutTax( main.getInnerPrepayApportionWithoutTax() );
        receiptBillMainBean.setInvoiceType( main.getInvoiceType() );
        receiptBillMainBean.setInvoicerName( main.getInvoicerName() );
        receiptBillMainBean.setMakeoutStatus( main.getMakeoutStatus() );
        receiptBillMainBean.setMixtureBillFlag( main.getMixtureBillFlag() );
        receiptBillMainBean.setModifyStatus( main.getModifyStatus() );
        receiptBillMainBean.setOriginAmount( main.getOriginAmount() );
        receiptBillMainBean.setOriginInvoiceCode( main.getOriginInvoiceCode() );
        receiptBillMainBean.setOriginInvoiceNo( main.getOriginInvoiceNo() );
        receiptBillMainBean.setOriginInvoiceType( main.getOriginInvoiceType() );
        receiptBillMainBean.setOriginPaperDrawDate( main.getOriginPaperDrawDate() );
        receiptBillMainBean.setOriginBillNo( main.getOriginBillNo() );
        receiptBillMainBean.setOuterDiscountApportionWithTax( main.getOuterDiscountApportionWithTax() );
        receiptBillMainBean.setOuterDiscountApportionWithoutTax( main.getOuterDiscountApportionWithoutTax() );
        receiptBillMainBean.setOuterPrepayApportionWithTax( main.getOuterPrepayApportionWithTax() );
        receiptBillMainBean.setOuterPrepayApportionWithoutTax( main.getOuterPrepayApportionWithoutTax() );
        receiptBillMainBean.setPriceMethod( main.getPriceMethod() );
        receiptBillMainBean.setPurchaserAddress( main.getPurchaserAddress() );
        receiptBillMainBean.setPurchaserBankAccount( main.getPurchaserBankAccount() );
        receiptBillMainBean.setPurchaserBankName( main.getPurchaserBankName() );
        receiptBillMainBean.setPurchaserGroupId( main.getPurchaserGroupId() );
        receiptBillMainBean.setPurchaserId( main.getPurchaserId() );
        receiptBillMainBean.setPurchaserName( main.getPurchaserName() );
        receiptBillMainBean.setPurchaserNo( main.getPurchaserNo() );
        receiptBillMainBean.setPurchaserTaxNo( main.getPurchaserTaxNo() );
        receiptBillMainBean.setPurchaserTel( main.getPurchaserTel() );
        receiptBillMainBean.setPurchaserTenantId( main.getPurchaserTenantId() );
        receiptBillMainBean.setReceiptType( main.getReceiptType() );
        receiptBillMainBean.setReceiveConfirmFlag( main.getReceiveConfirmFlag() );
        receiptBillMainBean.setReceiveUserEmail( main.getReceiveUserEmail() );
        receiptBillMainBean.setReceiveUserTel( main.getReceiveUserTel() );
        receiptBillMainBean.setRedNotification( main.getRedNotification() );
        receiptBillMainBean.setRemark( main.getRemark() );
        receiptBillMainBean.setId( main.getId() );
        receiptBillMainBean.setBillNo( main.getBillNo() );
        receiptBillMainBean.setBillType( main.getBillType() );
        receiptBillMainBean.setSellerAddress( main.getSellerAddress() );
        receiptBillMainBean.setSellerBankAccount( main.getSellerBankAccount() );
        receiptBillMainBean.setSellerBankName( main.getSellerBankName() );
        receiptBillMainBean.setSellerGroupId( main.getSellerGroupId() );
        receiptBillMainBean.setSellerId( main.getSellerId() );
        receiptBillMainBean.setSellerName( main.getSellerName() );
        receiptBillMainBean.setSellerNo( main.getSellerNo() );
        receiptBillMainBean.setSellerTaxNo( main.getSellerTaxNo() );
        receiptBillMainBean.setSellerTel( main.getSellerTel() );
        receiptBillMainBean.setSellerTenantId( main.getSellerTenantId() );
        receiptBillMainBean.setStatus( main.getStatus() );
        receiptBillMainBean.setSysOrgId( main.getSysOrgId() );
        receiptBillMainBean.setSystemOrig( main.getSystemOrig() );
        receiptBillMainBean.setTaxAmount( main.getTaxAmount() );
        receiptBillMainBean.setUploadConfirmFlag( main.getUploadConfirmFlag() );
        receiptBillMainBean.setUsingStatus( main.getUsingStatus() );
        // The extend JSON bean is handed over as the getter returns it, instead of being rebuilt
        // field by field as voToReceipt does.
        receiptBillMainBean.setExtendJson( main.getExtendJson() );

        return receiptBillMainBean;
    }

    /**
     * Copies an item VO into an OrdSalesbillItemWithCombVO. This adds invoiceKind,
     * specialAdditions, priceMethod and positiveFlag, none of which entityToVo fills. Text fields
     * such as status and createUser stay text. batchNo, specialItemType and the abandonFreeze
     * amounts are not carried.
     */
    @Override
    public OrdSalesbillItemWithCombVO toItemWithCombVo(OrdSalesbillItemVO itemVO) {
        // A null VO gives null.
        if ( itemVO == null ) {
            return null;
        }

        OrdSalesbillItemWithCombVO ordSalesbillItemWithCombVO = new OrdSalesbillItemWithCombVO();

        ordSalesbillItemWithCombVO.setInvoiceKind( itemVO.getInvoiceKind() );
        // specialAdditions is placed in a new ArrayList, so adding or removing entries on the
        // result leaves the source list's size unchanged. The new list holds the same map objects
        // that the getter's list held.
        List<Map<String, String>> list = itemVO.getSpecialAdditions();
        if ( list != null ) {
            // A null list leaves the target's specialAdditions unset instead of creating an empty
            // list.
            ordSalesbillItemWithCombVO.setSpecialAdditions( new ArrayList<Map<String, String>>( list ) );
        }
        ordSalesbillItemWithCombVO.setAlreadyAmountWithTax( itemVO.getAlreadyAmountWithTax() );
        ordSalesbillItemWithCombVO.setAlreadyAmountWithoutTax( itemVO.getAlreadyAmountWithoutTax() );
        ordSalesbillItemWithCombVO.setAlreadyTaxAmount( itemVO.getAlreadyTaxAmount() );
        ordSalesbillItemWithCombVO.setSalesbillItemId( itemVO.getSalesbillItemId() );
        ordSalesbillItemWithCombVO.setSalesbillId( itemVO.getSalesbillId() );
        ordSalesbillItemWithCombVO.setSalesbillItemNo( itemVO.getSalesbillItemNo() );
        ordSalesbillItemWithCombVO.setInvoiceType( itemVO.getInvoiceType() );
        ordSalesbillItemWithCombVO.setItemCode( itemVO.getItemCode() );
        ordSalesbillItemWithCombVO.setItemName( itemVO.getItemName() );
        ordSalesbillItemWithCombVO.setSplitCode( itemVO.getSplitCode() );
        ordSalesbillItemWithCombVO.setItemTypeCode( itemVO.getItemTypeCode() );
        ordSalesbillItemWithCombVO.setItemShortName( itemVO.getItemShortName() );
        ordSalesbillItemWithCombVO.setItemSpec( itemVO.getItemSpec() );
        ordSalesbillItemWithCombVO.setUnitPriceWithTax( itemVO.getUnitPriceWithTax() );
        ordSalesbillItemWithCombVO.setUnitPrice( itemVO.getUnitPrice() );
        ordSalesbillItemWithCombVO.setOutterDiscountWithTax( itemVO.getOutterDiscountWithTax() );
        ordSalesbillItemWithCombVO.setOutterDiscountWithoutTax( itemVO.getOutterDiscountWithoutTax() );
        ordSalesbillItemWithCombVO.setOutterDiscountTax( itemVO.getOutterDiscountTax() );
        ordSalesbillItemWithCombVO.setInnerDiscountWithTax( itemVO.getInnerDiscountWithTax() );
        ordSalesbillItemWithCombVO.setInnerDiscountWithoutTax( itemVO.getInnerDiscountWithoutTax() );
        ordSalesbillItemWithCombVO.setInnerDiscountTax( itemVO.getInnerDiscountTax() );
        ordSalesbillItemWithCombVO.setOutterPrepayAmountWithTax( itemVO.getOutterPrepayAmountWithTax() );
        ordSalesbillItemWithCombVO.setOutterPrepayAmountWithoutTax( itemVO.getOutterPrepayAmountWithoutTax() );
        ordSalesbillItemWithCombVO.setOutterPrepayAmountTax( itemVO.getOutterPrepayAmountTax() );
        ordSalesbillItemWithCombVO.setInnerPrepayAmountWithTax( itemVO.getInnerPrepayAmountWithTax() );
        ordSalesbillItemWithCombVO.setInnerPrepayAmountWithoutTax( itemVO.getInnerPrepayAmountWithoutTax() );
        ordSalesbillItemWithCombVO.setInnerPrepayAmountTax( itemVO.getInnerPrepayAmountTax() );
        ordSalesbillItemWithCombVO.setQuantity( itemVO.getQuantity() );
        ordSalesbillItemWithCombVO.setQuantityUnit( itemVO.getQuantityUnit() );
        ordSalesbillItemWithCombVO.setAmountWithTax( itemVO.getAmountWithTax() );
        ordSalesbillItemWithCombVO.setAmountWithoutTax( itemVO.getAmountWithoutTax() );
        ordSalesbillItemWithCombVO.setTaxAmount( itemVO.getTaxAmount() );
        ordSalesbillItemWithCombVO.setTaxRate( itemVO.getTaxRate() );
        ordSalesbillItemWithCombVO.setTaxPre( itemVO.getTaxPre() );
        ordSalesbillItemWithCombVO.setTaxPreCon( itemVO.getTaxPreCon() );
        ordSalesbillItemWithCombVO.setZeroTax( itemVO.getZeroTax() );
        ordSalesbillItemWithCombVO.setDeductions( itemVO.getDeductions() );
        // status, createUser, updateUser and origin are already text on both VOs, so they copy
        // across without conversion.
        ordSalesbillItemWithCombVO.setStatus( itemVO.getStatus() );
        ordSalesbillItemWithCombVO.setGoodsTaxNo( itemVO.getGoodsTaxNo() );
        ordSalesbillItemWithCombVO.setTaxConvertCode( itemVO.getTaxConvertCode() );
        ordSalesbillItemWithCombVO.setLargeCategoryName( itemVO.getLargeCategoryName() );
        ordSalesbillItemWithCombVO.setMedianCategoryName( itemVO.getMedianCategoryName() );
        ordSalesbillItemWithCombVO.setSmallCategoryName( itemVO.getSmallCategoryName() );
        ordSalesbillItemWithCombVO.setCreateTime( itemVO.getCreateTime() );
        ordSalesbillItemWithCombVO.setCreateUser( itemVO.getCreateUser() );
        ordSalesbillItemWithCombVO.setUpdateTime( itemVO.getUpdateTime() );
        ordSalesbillItemWithCombVO.setRemark( itemVO.getRemark() );
        ordSalesbillItemWithCombVO.setUpdateUser( itemVO.getUpdateUser() );
        ordSalesbillItemWithCombVO.setOrigin( itemVO.getOrigin() );
        ordSalesbillItemWithCombVO.setExt1( itemVO.getExt1() );
        ordSalesbillItemWithCombVO.setExt2( itemVO.getExt2() );
        ordSalesbillItemWithCombVO.setExt3( itemVO.getExt3() );
        ordSalesbillItemWithCombVO.setExt5( itemVO.getExt5() );
        ordSalesbillItemWithCombVO.setExt4( itemVO.getExt4() );
        ordSalesbillItemWithCombVO.setExt6( itemVO.getExt6() );
        ordSalesbillItemWithCombVO.setExt7( itemVO.getExt7() );
        ordSalesbillItemWithCombVO.setExt8( itemVO.getExt8() );
        ordSalesbillItemWithCombVO.setExt9( itemVO.getExt9() );
        ordSalesbillItemWithCombVO.setExt10( itemVO.getExt10() );
        ordSalesbillItemWithCombVO.setExt11( itemVO.getExt11() );
        ordSalesbillItemWithCombVO.setExt12( itemVO.getExt12() );
        ordSalesbillItemWithCombVO.setExt13( itemVO.getExt13() );
        ordSalesbillItemWithCombVO.setExt14( itemVO.getExt14() );
        ordSalesbillItemWithCombVO.setExt15( itemVO.getExt15() );
        ordSalesbillItemWithCombVO.setExt16( itemVO.getExt16() );
        ordSalesbillItemWithCombVO.setExt17( itemVO.getExt17() );
        ordSalesbillItemWithCombVO.setExt18( itemVO.getExt18() );
        ordSalesbillItemWithCombVO.setExt19( itemVO.getExt19() );
        ordSalesbillItemWithCombVO.setExt20( itemVO.getExt20() );
        ordSalesbillItemWithCombVO.setGoodsNoVer( itemVO.getGoodsNoVer() );
        ordSalesbillItemWithCombVO.setSalesbillNo( itemVO.getSalesbillNo() );
        // priceMethod comes from the item VO, which entityToVo never fills, so it is set only when
        // a caller put it on the VO.
        ordSalesbillItemWithCombVO.setPriceMethod( itemVO.getPriceMethod() );
        // positiveFlag is assigned straight to the target's field rather than through a setter.
        // The copy still takes the value the getter returns.
        ordSalesbillItemWithCombVO.positiveFlag = itemVO.getPositiveFlag();

        return ordSalesbillItemWithCombVO;
    }

    /**
     * Packs the six bill ext values that a receipt bean carries into a new extend JSON bean.
     * voToReceipt calls it, and a null VO gives null. Being protected, a subclass can change what
     * is packed.
     */
    protected ReceiptExtendJsonBean ordSalesbillVOToReceiptExtendJsonBean(OrdSalesbillVO ordSalesbillVO) {
        if ( ordSalesbillVO == null ) {
            return null;
        }

        ReceiptExtendJsonBean receiptExtendJsonBean = new ReceiptExtendJsonBean();

        // ext9, ext10, ext16, ext19, ext21 and ext25 are exactly the values that
        // update(ReceiptBillMainBean, OrdSalesbillEntity) reads back through the source helpers.
        receiptExtendJsonBean.setExt9( ordSalesbillVO.getExt9() );
        receiptExtendJsonBean.setExt10( ordSalesbillVO.getExt10() );
        receiptExtendJsonBean.setExt16( ordSalesbillVO.getExt16() );
        receiptExtendJsonBean.setExt19( ordSalesbillVO.getExt19() );
        receiptExtendJsonBean.setExt21( ordSalesbillVO.getExt21() );
        receiptExtendJsonBean.setExt25( ordSalesbillVO.getExt25() );

        return receiptExtendJsonBean;
    }

    /**
     * Packs the four item ext values into a new extend JSON bean for voItemToReceipt. A null VO
     * gives null.
     */
    protected ReceiptExtendJsonBean ordSalesbillItemVOToReceiptExtendJsonBean(OrdSalesbillItemVO ordSalesbillItemVO) {
        if ( ordSalesbillItemVO == null ) {
            return null;
        }

        ReceiptExtendJsonBean receiptExtendJsonBean = new ReceiptExtendJsonBean();

        // Items carry only ext9, ext10, ext16 and ext19 in the extend JSON, matching the four
        // helpers that update reads.
        receiptExtendJsonBean.setExt9( ordSalesbillItemVO.getExt9() );
        receiptExtendJsonBean.setExt10( ordSalesbillItemVO.getExt10() );
        receiptExtendJsonBean.setExt16( ordSalesbillItemVO.getExt16() );
        receiptExtendJsonBean.setExt19( ordSalesbillItemVO.getExt19() );

        return receiptExtendJsonBean;
    }

    /**
     * Reads ext9 from an item bean's extend JSON. It returns null if the bean, its extend JSON or
     * the value itself is null. update treats that null as "leave the entity's ext9 unchanged".
     */
    private String receiptBillItemBeanExtendJsonExt9(ReceiptBillItemBean receiptBillItemBean) {
        if ( receiptBillItemBean == null ) {
            return null;
        }
        // The extend JSON is optional on the bean. Stopping here when it is null avoids a
        // NullPointerException when reading the ext value.
        ReceiptExtendJsonBean extendJson = receiptBillItemBean.getExtendJson();
        if ( extendJson == null ) {
            return null;
        }
        String ext9 = extendJson.getExt9();
        if ( ext9 == null ) {
            return null;
        }
        return ext9;
    }

    /**
     * Same null-safe read for the item's ext10. A null result means update keeps the entity's
     * ext10.
     */
    private String receiptBillItemBeanExtendJsonExt10(ReceiptBillItemBean receiptBillItemBean) {
        if ( receiptBillItemBean == null ) {
            return null;
        }
        ReceiptExtendJsonBean extendJson = receiptBillItemBean.getExtendJson();
        if ( extendJson == null ) {
            return null;
        }
        String ext10 = extendJson.getExt10();
        if ( ext10 == null ) {
            return null;
        }
        return ext10;
    }

    /**
     * Same null-safe read for the item's ext16.
     */
    private String receiptBillItemBeanExtendJsonExt16(ReceiptBillItemBean receiptBillItemBean) {
        if ( receiptBillItemBean == null ) {
            return null;
        }
        ReceiptExtendJsonBean extendJson = receiptBillItemBean.getExtendJson();
        if ( extendJson == null ) {
            return null;
        }
        String ext16 = extendJson.getExt16();
        if ( ext16 == null ) {
            return null;
        }
        return ext16;
    }

    /**
     * Same null-safe read for the item's ext19.
     */
    private String receiptBillItemBeanExtendJsonExt19(ReceiptBillItemBean receiptBillItemBean) {
        if ( receiptBillItemBean == null ) {
            return null;
        }
        ReceiptExtendJsonBean extendJson = receiptBillItemBean.getExtendJson();
        if ( extendJson == null ) {
            return null;
        }
        String ext19 = extendJson.getExt19();
        if ( ext19 == null ) {
            return null;
        }
        return ext19;
    }

    /**
     * Reads ext9 from a main bean's extend JSON, giving null if the bean, its extend JSON or the
     * value is null. update(ReceiptBillMainBean, OrdSalesbillEntity) then keeps the bill's ext9.
     */
    private String sourceExtendJsonExt9(ReceiptBillMainBean receiptBillMainBean) {
        if ( receiptBillMainBean == null ) {
            return null;
        }
        ReceiptExtendJsonBean extendJson = receiptBillMainBean.getExtendJson();
        if ( extendJson == null ) {
            return null;
        }
        String ext9 = extendJson.getExt9();
        if ( ext9 == null ) {
            return null;
        }
        return ext9;
    }

    /**
     * Same null-safe read for the bill's ext10.
     */
    private String sourceExtendJsonExt10(ReceiptBillMainBean receiptBillMainBean) {
        if ( receiptBillMainBean == null ) {
            return null;
        }
        ReceiptExtendJsonBean extendJson = receiptBillMainBean.getExtendJson();
        if ( extendJson == null ) {
            return null;
        }
        String ext10 = extendJson.getExt10();
        if ( ext10 == null ) {
            return null;
        }
        return ext10;
    }

    /**
     * Same null-safe read for the bill's ext16.
     */
    private String sourceExtendJsonExt16(ReceiptBillMainBean receiptBillMainBean) {
        if ( receiptBillMainBean == null ) {
            return null;
        }
        ReceiptExtendJsonBean extendJson = receiptBillMainBean.getExtendJson();
        if ( extendJson == null ) {
            return null;
        }
        String ext16 = extendJson.getExt16();
        if ( ext16 == null ) {
            return null;
        }
        return ext16;
    }

    /**
     * Same null-safe read for the bill's ext19.
     */
    private String sourceExtendJsonExt19(ReceiptBillMainBean receiptBillMainBean) {
        if ( receiptBillMainBean == null ) {
            return null;
        }
        ReceiptExtendJsonBean extendJson = receiptBillMainBean.getExtendJson();
        if ( extendJson == null ) {
            return null;
        }
        String ext19 = extendJson.getExt19();
        if ( ext19 == null ) {
            return null;
        }
        return ext19;
    }

    /**
     * Same null-safe read for ext21, which only bills carry.
     */
    private String sourceExtendJsonExt21(ReceiptBillMainBean receiptBillMainBean) {
        if ( receiptBillMainBean == null ) {
            return null;
        }
        ReceiptExtendJsonBean extendJson = receiptBillMainBean.getExtendJson();
        if ( extendJson == null ) {
            return null;
        }
        String ext21 = extendJson.getExt21();
        if ( ext21 == null ) {
            return null;
        }
        return ext21;
    }

    /**
     * Same null-safe read for ext25, the last of the six bill ext values that reach a receipt
     * bean.
     */
    private String sourceExtendJsonExt25(ReceiptBillMainBean receiptBillMainBean) {
        if ( receiptBillMainBean == null ) {
            return null;
        }
        ReceiptExtendJsonBean extendJson = receiptBillMainBean.getExtendJson();
        if ( extendJson == null ) {
            return null;
        }
        String ext25 = extendJson.getExt25();
        if ( ext25 == null ) {
            return null;
        }
        return ext25;
    }
}
