/*
 * Implements SalesBillItemMapping by hand. It returns a new OrdSalesbillItemEntity whose
 * properties are set one by one from the source's getters, and returns null when the source is
 * null.
 */
package com.calnelor.phoenix.bill.core.mapping;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import org.springframework.stereotype.Component;

@Component
public class SalesBillItemMappingImpl implements SalesBillItemMapping {
    @Override
    public OrdSalesbillItemEntity covert(OrdSalesbillItemEntity sourceSalesBillItem) {
        // A null source gives a null result instead of an empty entity, so callers must handle
        // null themselves.
        if (sourceSalesBillItem == null) {
            return null;
        }

        // Any property with no setter call below keeps whatever the no-arg constructor gives it,
        // so a new column on the entity is dropped from the copy until a line is added here.
        OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();

        // The copy keeps the source's own id, item id and number, so it refers to the same item
        // rather than becoming a new record.
        ordSalesbillItemEntity.setId(sourceSalesBillItem.getId());
        ordSalesbillItemEntity.setSalesbillItemId(sourceSalesBillItem.getSalesbillItemId());
        ordSalesbillItemEntity.setSalesbillItemNo(sourceSalesBillItem.getSalesbillItemNo());
        // The lock flag is copied as is, so a locked source yields a locked copy.
        ordSalesbillItemEntity.setLockFlag(sourceSalesBillItem.getLockFlag());
        ordSalesbillItemEntity.setSalesbillId(sourceSalesBillItem.getSalesbillId());
        ordSalesbillItemEntity.setSalesbillNo(sourceSalesBillItem.getSalesbillNo());
        ordSalesbillItemEntity.setBatchNo(sourceSalesBillItem.getBatchNo());
        ordSalesbillItemEntity.setRuleId(sourceSalesBillItem.getRuleId());
        ordSalesbillItemEntity.setBusinessBillType(sourceSalesBillItem.getBusinessBillType());
        ordSalesbillItemEntity.setInvoiceType(sourceSalesBillItem.getInvoiceType());
        ordSalesbillItemEntity.setItemCode(sourceSalesBillItem.getItemCode());
        ordSalesbillItemEntity.setItemName(sourceSalesBillItem.getItemName());
        ordSalesbillItemEntity.setSplitCode(sourceSalesBillItem.getSplitCode());
        ordSalesbillItemEntity.setItemTypeCode(sourceSalesBillItem.getItemTypeCode());
        ordSalesbillItemEntity.setItemShortName(sourceSalesBillItem.getItemShortName());
        ordSalesbillItemEntity.setItemSpec(sourceSalesBillItem.getItemSpec());
        // Unit prices are copied as-is, both with and without tax; nothing here recalculates one
        // from the other or from the tax rate.
        ordSalesbillItemEntity.setUnitPriceWithTax(sourceSalesBillItem.getUnitPriceWithTax());
        ordSalesbillItemEntity.setUnitPrice(sourceSalesBillItem.getUnitPrice());
        // Outer and inner discounts each travel as a trio of with-tax, without-tax and tax values,
        // and all three members of each trio are copied together.
        ordSalesbillItemEntity.setOutterDiscountWithTax(sourceSalesBillItem.getOutterDiscountWithTax());
        ordSalesbillItemEntity.setOutterDiscountWithoutTax(sourceSalesBillItem.getOutterDiscountWithoutTax());
        ordSalesbillItemEntity.setOutterDiscountTax(sourceSalesBillItem.getOutterDiscountTax());
        ordSalesbillItemEntity.setInnerDiscountWithTax(sourceSalesBillItem.getInnerDiscountWithTax());
        ordSalesbillItemEntity.setInnerDiscountWithoutTax(sourceSalesBillItem.getInnerDiscountWithoutTax());
        ordSalesbillItemEntity.setInnerDiscountTax(sourceSalesBillItem.getInnerDiscountTax());
        // Prepayment amounts follow the same outer/inner trio layout as the discounts above.
        ordSalesbillItemEntity.setOutterPrepayAmountWithTax(sourceSalesBillItem.getOutterPrepayAmountWithTax());
        ordSalesbillItemEntity.setOutterPrepayAmountWithoutTax(sourceSalesBillItem.getOutterPrepayAmountWithoutTax());
        ordSalesbillItemEntity.setOutterPrepayAmountTax(sourceSalesBillItem.getOutterPrepayAmountTax());
        ordSalesbillItemEntity.setInnerPrepayAmountWithTax(sourceSalesBillItem.getInnerPrepayAmountWithTax());
        ordSalesbillItemEntity.setInnerPrepayAmountWithoutTax(sourceSalesBillItem.getInnerPrepayAmountWithoutTax());
        ordSalesbillItemEntity.setInnerPrepayAmountTax(sourceSalesBillItem.getInnerPrepayAmountTax());
        ordSalesbillItemEntity.setQuantity(sourceSalesBillItem.getQuantity());
        ordSalesbillItemEntity.setQuantityUnit(sourceSalesBillItem.getQuantityUnit());
        // Line totals, the already-used amounts and the amounts frozen by voiding are copied as
        // stored, so the copy keeps any partial usage of the source.
        ordSalesbillItemEntity.setAmountWithTax(sourceSalesBillItem.getAmountWithTax());
        ordSalesbillItemEntity.setAmountWithoutTax(sourceSalesBillItem.getAmountWithoutTax());
        ordSalesbillItemEntity.setTaxAmount(sourceSalesBillItem.getTaxAmount());
        ordSalesbillItemEntity.setAlreadyAmountWithTax(sourceSalesBillItem.getAlreadyAmountWithTax());
        ordSalesbillItemEntity.setAlreadyAmountWithoutTax(sourceSalesBillItem.getAlreadyAmountWithoutTax());
        ordSalesbillItemEntity.setAlreadyTaxAmount(sourceSalesBillItem.getAlreadyTaxAmount());
        ordSalesbillItemEntity.setAbandonFreezeAmountWithTax(sourceSalesBillItem.getAbandonFreezeAmountWithTax());
        ordSalesbillItemEntity.setAbandonFreezeAmountWithoutTax(sourceSalesBillItem.getAbandonFreezeAmountWithoutTax());
        ordSalesbillItemEntity.setAbandonFreezeAmountTaxAmount(sourceSalesBillItem.getAbandonFreezeAmountTaxAmount());
        // Tax rate, tax preference flags and the zero-tax marker are copied without checking them
        // against one another.
        ordSalesbillItemEntity.setTaxRate(sourceSalesBillItem.getTaxRate());
        ordSalesbillItemEntity.setTaxPre(sourceSalesBillItem.getTaxPre());
        ordSalesbillItemEntity.setTaxPreCon(sourceSalesBillItem.getTaxPreCon());
        ordSalesbillItemEntity.setZeroTax(sourceSalesBillItem.getZeroTax());
        ordSalesbillItemEntity.setDeductions(sourceSalesBillItem.getDeductions());
        // Status and modify mark are copied, so the copy reports the same lifecycle state as the
        // source.
        ordSalesbillItemEntity.setStatus(sourceSalesBillItem.getStatus());
        ordSalesbillItemEntity.setModifyMark(sourceSalesBillItem.getModifyMark());
        ordSalesbillItemEntity.setGoodsTaxNo(sourceSalesBillItem.getGoodsTaxNo());
        ordSalesbillItemEntity.setTaxConvertCode(sourceSalesBillItem.getTaxConvertCode());
        ordSalesbillItemEntity.setGoodsNoVer(sourceSalesBillItem.getGoodsNoVer());
        ordSalesbillItemEntity.setLargeCategoryName(sourceSalesBillItem.getLargeCategoryName());
        ordSalesbillItemEntity.setMedianCategoryName(sourceSalesBillItem.getMedianCategoryName());
        ordSalesbillItemEntity.setSmallCategoryName(sourceSalesBillItem.getSmallCategoryName());
        // Audit fields are carried over, not refreshed, so the copy shows the source's creation
        // and update time and user.
        ordSalesbillItemEntity.setCreateTime(sourceSalesBillItem.getCreateTime());
        ordSalesbillItemEntity.setCreateUser(sourceSalesBillItem.getCreateUser());
        ordSalesbillItemEntity.setUpdateTime(sourceSalesBillItem.getUpdateTime());
        ordSalesbillItemEntity.setUpdateUser(sourceSalesBillItem.getUpdateUser());
        ordSalesbillItemEntity.setOrigin(sourceSalesBillItem.getOrigin());
        ordSalesbillItemEntity.setCustomerNo(sourceSalesBillItem.getCustomerNo());
        // Organisation and both tenant ids are copied, so the copy belongs to the same seller and
        // purchaser as the source.
        ordSalesbillItemEntity.setSysOrgId(sourceSalesBillItem.getSysOrgId());
        ordSalesbillItemEntity.setSellerTenantId(sourceSalesBillItem.getSellerTenantId());
        ordSalesbillItemEntity.setPurchaserTenantId(sourceSalesBillItem.getPurchaserTenantId());
        // All twenty extension fields, ext1 to ext20, are copied.
        ordSalesbillItemEntity.setExt1(sourceSalesBillItem.getExt1());
        ordSalesbillItemEntity.setExt2(sourceSalesBillItem.getExt2());
        ordSalesbillItemEntity.setExt3(sourceSalesBillItem.getExt3());
        ordSalesbillItemEntity.setExt4(sourceSalesBillItem.getExt4());
        ordSalesbillItemEntity.setExt5(sourceSalesBillItem.getExt5());
        ordSalesbillItemEntity.setExt6(sourceSalesBillItem.getExt6());
        ordSalesbillItemEntity.setExt7(sourceSalesBillItem.getExt7());
        ordSalesbillItemEntity.setExt8(sourceSalesBillItem.getExt8());
        ordSalesbillItemEntity.setExt9(sourceSalesBillItem.getExt9());
        ordSalesbillItemEntity.setExt10(sourceSalesBillItem.getExt10());
        ordSalesbillItemEntity.setExt11(sourceSalesBillItem.getExt11());
        ordSalesbillItemEntity.setExt12(sourceSalesBillItem.getExt12());
        ordSalesbillItemEntity.setExt13(sourceSalesBillItem.getExt13());
        ordSalesbillItemEntity.setExt14(sourceSalesBillItem.getExt14());
        ordSalesbillItemEntity.setExt15(sourceSalesBillItem.getExt15());
        ordSalesbillItemEntity.setExt16(sourceSalesBillItem.getExt16());
        ordSalesbillItemEntity.setExt17(sourceSalesBillItem.getExt17());
        ordSalesbillItemEntity.setExt18(sourceSalesBillItem.getExt18());
        ordSalesbillItemEntity.setExt19(sourceSalesBillItem.getExt19());
        ordSalesbillItemEntity.setExt20(sourceSalesBillItem.getExt20());
        ordSalesbillItemEntity.setRemark(sourceSalesBillItem.getRemark());

        return ordSalesbillItemEntity;
    }
}
