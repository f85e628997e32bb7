/*
 * Maps each chosen property of a sales bill detail onto the value it holds, for use as a
 * first-level grouping key. Every constant overrides extractValue to read one getter of the item
 * VO reached through getOrdSalesbillItemVO(), and the shared toValue pairs the constant with that
 * raw value in a SalesBillItemVOGroupPropertyValue. Callers pick constants, call toValue on each
 * detail, and get back values tagged with the property that produced them. getSpecialContent is a
 * separate helper that joins the strings stored under one key across a list of maps.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.models.IGroupVOEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillItemVOGroupPropertyValue;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

/**
 * 一级 分组条件
 */

public enum SalesBillItemGroupProperty implements IGroupVOEnumParent {

    /**
     * Each body dereferences getOrdSalesbillItemVO() with no null check, so a detail whose item VO
     * is null throws NullPointerException here and in every other constant. The getter's result is
     * returned as is, so a null item code becomes a null value inside the group value rather than
     * an empty string.
     */
    itemCode {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getItemCode();
        }
    },
    itemName {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getItemName();
        }
    },
    itemShortName {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getItemShortName();
        }
    },
    itemSpec {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getItemSpec();
        }
    },
    /**
     * The three category constants read the large, median and small category names separately, so
     * grouping on one level ignores the other two.
     */
    largeCategoryName {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getLargeCategoryName();
        }
    },
    medianCategoryName {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getMedianCategoryName();
        }
    },
    smallCategoryName {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getSmallCategoryName();
        }
    },

    /**
     * salesbillId and status come from the item VO, not from any bill header, so they reflect
     * whatever the item row carries.
     */
    salesbillId {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getSalesbillId();
        }
    },
    status {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getStatus();
        }
    },

    /**
     * The tax constants (taxConvertCode, taxPre, taxPreCon, taxRate, zeroTax) return their fields
     * unconverted, so the value's runtime type is whatever the item getter declares.
     */
    taxConvertCode {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getTaxConvertCode();
        }
    },

    taxPre {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getTaxPre();
        }
    },

    taxPreCon {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getTaxPreCon();
        }
    },

    taxRate {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getTaxRate();
        }
    },

    zeroTax {
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getZeroTax();
        }
    },
    /**
     * ext1 to ext20 each read the matching getExtN of the item VO, one constant per extension
     * field. Renaming a constant changes its name() and what Enum.valueOf accepts, so any lookup
     * by constant name depends on these exact spellings.
     */
    ext1{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt1();
        }
    },
    ext2{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt2();
        }
    },
    ext3{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt3();
        }
    },
    ext4{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt4();
        }
    },
    ext5{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt5();
        }
    },
    ext6{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt6();
        }
    },
    ext7{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt7();
        }
    },
    ext8{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt8();
        }
    },
    ext9{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt9();
        }
    },
    ext10{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt10();
        }
    },
    ext11{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt11();
        }
    },
    ext12{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt12();
        }
    },
    ext13{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt13();
        }
    },
    ext14{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt14();
        }
    },
    ext15{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt15();
        }
    },
    ext16{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt16();
        }
    },
    ext17{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt17();
        }
    },
    ext18{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt18();
        }
    },
    ext19{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt19();
        }
    },
    ext20{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getExt20();
        }
    },
    /**
     * This and the constants down to remark read item fields, such as invoiceType, salesbillNo,
     * splitCode and origin, that the multi-item grouping enum has no constant for.
     */
    goodsTaxNo{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getGoodsTaxNo();
        }
    },
    positiveFlag{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getPositiveFlag();
        }
    },
    invoiceType{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getInvoiceType();
        }
    },
    salesbillNo{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getSalesbillNo();
        }
    },
    splitCode{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getSplitCode();
        }
    },
    itemTypeCode{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getItemTypeCode();
        }
    },
    origin{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getOrigin();
        }
    },
    remark{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getRemark();
        }
    },
    /**
     * The two price constants are distinct keys: grouping on unitPriceWithTax does not merge items
     * that differ only in unitPrice.
     */
    unitPriceWithTax{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getUnitPriceWithTax();
        }
    },
    unitPrice{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getUnitPrice();
        }
    },
    quantityUnit{
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillItemVO().getQuantityUnit();
        }
    }
    /**
     * The semicolon ends the constant list so that the shared methods below apply to every
     * constant.
     */
    ;

    /**
     * Passing this records which constant produced the value alongside the extracted object. The
     * call to extractValue dispatches to the constant's own body, so one toValue serves every
     * property.
     */
    @Override
    public SalesBillItemVOGroupPropertyValue toValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
        return new SalesBillItemVOGroupPropertyValue(this, extractValue(ordSalesbillDetailVO));
    }


    /**
     * Joins the entries stored under key across all maps in order, treating a missing or null
     * entry as empty. The declared return type is Object, but every path returns a String.
     */
    public Object getSpecialContent(List<Map<String, String>> specialContent, String key) {
        // A null or empty list yields the empty string at once, the same result as a list in which
        // no map holds the key.
        if (CollectionUtils.isEmpty(specialContent)) {
            return "";
        }
        // Each map contributes m.get(key) or "" when that is null, and reduce concatenates them
        // starting from "". For example, [{a=X}, {b=Y}, {a=Z}] with key "a" maps to "X", "", "Z"
        // and yields "XZ". A null map inside the list throws NullPointerException at m.get.
        return specialContent.stream()
                .map(m -> Objects.nonNull(m.get(key)) ? m.get(key) : "")
                .reduce("", (x, y) -> x + y);
    }

}
