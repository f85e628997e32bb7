/*
 * Provides grouping properties over an item joined with its bill's main information. Each constant
 * reads one field of the item returned by getSalesbillItem(), and toValue wraps the constant and
 * that raw value in a SalesBillItemGroupPropertyValue. It offers a subset of the single-detail
 * enum's properties: taxPreCon, invoiceType, salesbillNo, splitCode, itemTypeCode, origin and
 * remark have no constant here. Although the input carries main-bill information, every constant
 * reads only the item side.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.models.IGroupEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillItemGroupPropertyValue;
import com.calnelor.phoenix.bill.models.SalesBillItemJoinBillMainInfo;

/**
 * extractValue is declared by IGroupEnumParent, because toValue below calls it and the enum body
 * declares no version of its own. Each constant then supplies its own body.
 */
public enum SalesBillItemGroupPropertyMulItem implements IGroupEnumParent {

    itemCode {
        @Override

        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getItemCode();
        }
    },
    itemName {
        @Override

        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getItemName();
        }
    },
    itemShortName {
        @Override

        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getItemShortName();
        }
    },
    itemSpec {
        @Override

        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getItemSpec();
        }
    },
    /**
     * The category levels are separate constants, so a caller groups on several levels by passing
     * several constants.
     */
    largeCategoryName {
        @Override

        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getLargeCategoryName();
        }
    },
    medianCategoryName {
        @Override

        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getMedianCategoryName();
        }
    },
    smallCategoryName {
        @Override

        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getSmallCategoryName();
        }
    },

    /**
     * salesbillId is read from the item, not from the joined main info, so items that carry the
     * same bill id fall into the same group.
     */
    salesbillId {
        @Override

        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getSalesbillId();
        }
    },
    status {
        @Override

        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getStatus();
        }
    },

    /**
     * The tax constants return the item's fields unconverted, so equal rates of different runtime
     * types come back as different objects.
     */
    taxConvertCode {
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getTaxConvertCode();
        }
    },

    taxPre {
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getTaxPre();
        }
    },

    /**
     * taxRate is returned as the item getter provides it, including null, with no default applied.
     */
    taxRate {
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getTaxRate();
        }
    },

    zeroTax {
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getZeroTax();
        }
    },
    /**
     * ext1 to ext20 each map one-to-one onto getExt1 to getExt20 of the item. Their names match
     * the constants of the single-detail enum, although the two enums are separate types.
     */
    ext1{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt1();
        }
    },
    ext2{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt2();
        }
    },
    ext3{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt3();
        }
    },
    ext4{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt4();
        }
    },
    ext5{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt5();
        }
    },
    ext6{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt6();
        }
    },
    ext7{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt7();
        }
    },
    ext8{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt8();
        }
    },
    ext9{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt9();
        }
    },
    ext10{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt10();
        }
    },
    ext11{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt11();
        }
    },
    ext12{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt12();
        }
    },
    ext13{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt13();
        }
    },
    ext14{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt14();
        }
    },
    ext15{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt15();
        }
    },
    ext16{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt16();
        }
    },
    ext17{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt17();
        }
    },
    ext18{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt18();
        }
    },
    ext19{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt19();
        }
    },
    ext20{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getExt20();
        }
    },
    /**
     * goodsTaxNo and positiveFlag are the last non-price fields offered here, so the grouping keys
     * on this path stop at these flags and codes.
     */
    goodsTaxNo{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getGoodsTaxNo();
        }
    },
    positiveFlag{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getPositiveFlag();
        }
    },
    /**
     * unitPriceWithTax and unitPrice are separate keys, so grouping on one ignores differences in
     * the other.
     */
    unitPriceWithTax{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getUnitPriceWithTax();
        }
    },
    unitPrice{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getUnitPrice();
        }
    },
    /**
     * quantityUnit is the last constant, so values() ends with it, and ordinal order follows the
     * declaration order above.
     */
    quantityUnit{
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getSalesbillItem().getQuantityUnit();
        }
    }
    /**
     * The semicolon closes the constant list so that the shared toValue below applies to every
     * constant.
     */
    ;

    /**
     * The result holds both this constant and the extracted object, so a consumer can tell which
     * property a value came from. extractValue dispatches to the constant's own body, and the
     * value is passed on raw, including null.
     */
    @Override
    public SalesBillItemGroupPropertyValue toValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
        return new SalesBillItemGroupPropertyValue(this, extractValue(salesBillItemJoinBillMainInfo));
    }


}
