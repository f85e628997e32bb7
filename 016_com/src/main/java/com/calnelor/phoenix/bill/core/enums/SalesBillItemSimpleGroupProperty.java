/*
 * Maps a single SalesbillItem to a value tagged with one of its fields, with one constant for each
 * field. Each constant's extractValue returns one getter's result unchanged as an Object. toValue
 * then wraps the constant and that result in a SalesBillItemSimpleGroupPropertyValue. Unlike
 * SalesBillItemGroupPropertyMulMain, which reads a joined record's bill main info, every constant
 * here reads the item alone, so salesbillId and status come from the item's own fields. A null
 * item makes any constant throw NullPointerException.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.models.IGroupSimpleEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillItemSimpleGroupPropertyValue;

/**
 * Declaration order sets ordinal() and the order values() uses. Adding constants at the end keeps
 * the existing ordinals, while inserting or reordering them shifts the ordinals.
 */
public enum SalesBillItemSimpleGroupProperty implements IGroupSimpleEnumParent {
    /**
     * Item identity fields come first, and each reads its own getter with no fallback between
     * code, name and short name. A null itemCode stays null rather than being replaced by the
     * name.
     */
    itemCode {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getItemCode();
        }
    },itemName {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getItemName();
        }
    },itemShortName {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getItemShortName();
        }
    },itemSpec {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getItemSpec();
        }
    },largeCategoryName {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getLargeCategoryName();
        }
    },medianCategoryName {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getMedianCategoryName();
        }
    },smallCategoryName {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getSmallCategoryName();
        }
    },salesbillId{
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getSalesbillId();
        }
    },status {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getStatus();
        }
    },taxConvertCode {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getTaxConvertCode();
        }
    },taxPre {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getTaxPre();
        }
    },taxRate {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getTaxRate();
        }
    },zeroTax {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getZeroTax();
        }
    },ext1 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt1();
        }
    },ext2 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt2();
        }
    },ext3 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt3();
        }
    },ext4 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt4();
        }
    },ext5 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt5();
        }
    },ext6 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt6();
        }
    },ext7 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt7();
        }
    },ext8 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt8();
        }
    },ext9 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt9();
        }
    },ext10 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt10();
        }
    },ext11 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt11();
        }
    },ext12 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt12();
        }
    },ext13 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt13();
        }
    },ext14 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt14();
        }
    },ext15 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt15();
        }
    },ext16 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt16();
        }
    },ext17 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt17();
        }
    },ext18 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt18();
        }
    },ext19 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt19();
        }
    },ext20 {
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getExt20();
        }
    },goodsTaxNo{
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getGoodsTaxNo();
        }
    },positiveFlag{
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getPositiveFlag();
        }
    },unitPriceWithTax{
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getUnitPriceWithTax();
        }
    },unitPrice{
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getUnitPrice();
        }
    },itemTypeCode{
        @Override
        public Object extractValue(SalesbillItem salesBillSimpleGroupParent) {
            return salesBillSimpleGroupParent.getItemTypeCode();
        }
    };

    /**
     * Calls this constant's extractValue once on the item. For example, taxRate.toValue(item)
     * yields a value holding taxRate and item.getTaxRate(), as read at call time, so later changes
     * to the item are not reflected.
     */
    @Override
    public SalesBillItemSimpleGroupPropertyValue toValue(SalesbillItem salesBillSimpleGroupParen) {
        return new SalesBillItemSimpleGroupPropertyValue(this, extractValue(salesBillSimpleGroupParen));
    }
}
