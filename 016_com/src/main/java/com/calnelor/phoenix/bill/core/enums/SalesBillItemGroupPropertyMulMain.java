/*
 * Turns a joined sales-bill-item record into a value tagged with the property it came from,
 * reading one field of the record's bill main info. Each constant's extractValue calls a single
 * getter on getBillMainInfo(). toValue pairs the constant with that result in a
 * SalesBillItemGroupPropertyValue, so the property and its value travel together. Every constant
 * reads the main-bill side of the join and never the item itself. A record whose getBillMainInfo()
 * returns null makes any constant throw NullPointerException.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.models.IGroupEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillItemGroupPropertyValue;
import com.calnelor.phoenix.bill.models.SalesBillItemJoinBillMainInfo;

/**
 * The declaration order of the constants fixes ordinal() and the order values() returns them in,
 * so reordering constants changes any result that depends on either.
 */
public enum  SalesBillItemGroupPropertyMulMain implements IGroupEnumParent {
    /**
     * Reads the bill id from the main info. The salesbillId constant in
     * SalesBillItemSimpleGroupProperty reads the id held on the item instead.
     */
    salesBillId {
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            // The getter's result is returned as it is, with no formatting or default. A null
            // field therefore yields a value pair whose value is null.
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getSalesbillId();
        }
    },
    /**
     * This status belongs to the main bill and may differ from the item-level status that
     * SalesBillItemSimpleGroupProperty.status reads for the same record.
     */
    status {
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getStatus();
        }
    },
    purchaserName {
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getPurchaserName();
        }
    },
    businessBillType {
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getBusinessBillType();
        }
    },
    sellerName {
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getSellerName();
        }
    },
    /**
     * Like every constant here, it adds one getter on the main info and nothing more. A new
     * property follows the same shape: one constant whose body returns one getter's result.
     */
    salesbillNo{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getSalesbillNo();
        }
    },
    invoiceType{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getInvoiceType();
        }
    },
    salesbillType{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getSalesbillType();
        }
    },
    sellerAddress{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getSellerAddress();
        }
    },
    sellerBankName{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getSellerBankName();
        }
    },
    sellerTaxNo{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getSellerTaxNo();
        }
    },
    sellerTel{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getSellerTel();
        }
    },
    sellerBankAccount{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getSellerBankAccount();
        }
    },
    purchaserAddress{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getPurchaserAddress();
        }
    },
    purchaserBankName{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getPurchaserBankName();
        }
    },
    purchaserTaxNo{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getPurchaserTaxNo();
        }
    },
    purchaserTel{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getPurchaserTel();
        }
    },
    purchaserBankAccount{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getPurchaserBankAccount();
        }
    },
    /**
     * As the last constant, it ends with the semicolon the enum needs before its shared toValue
     * method can be declared.
     */
    priceMethod{
        @Override
        public Object extractValue(SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo) {
            return salesBillItemJoinBillMainInfo.getBillMainInfo().getPriceMethod();
        }
    };

    /**
     * Runs this constant's extractValue once on the given joined record. For example,
     * purchaserName.toValue(r) yields a value holding purchaserName and
     * r.getBillMainInfo().getPurchaserName(), read at the moment of the call.
     */
    @Override
    public SalesBillItemGroupPropertyValue toValue(SalesBillItemJoinBillMainInfo salesBillItemGroupPropertyMulMain) {
        return new SalesBillItemGroupPropertyValue(this, extractValue(salesBillItemGroupPropertyMulMain));
    }
}
