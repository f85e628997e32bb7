/*
 * Maps properties of a sales bill value object to code that reads them, so a caller can pick a
 * property by enum constant and get either its raw value or a SalesBillVOMatchPropertyValue that
 * pairs the constant with that value. Every constant overrides extractValue with a single getter
 * call on the OrdSalesbillVO passed in and returns the result as Object, without conversion.
 * toValue is shared by all constants: it runs the constant's own extractValue and wraps the result
 * with that constant. The enum holds no state, so one constant can be applied to any number of
 * bills in any order.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.models.IMatchVOEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillVOMatchPropertyValue;

/**
 * The constants are declared in this order, which fixes their ordinal() and the order that
 * values() returns. Inserting a constant in the middle shifts the ordinal of every constant after
 * it.
 */
public enum SalesBillMatchProperty implements IMatchVOEnumParent {

    /**
     * The constant is spelled salesBillId while the getter it reads is getSalesbillId. name() and
     * valueOf use the constant's spelling, not the getter's.
     */
    salesBillId() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            // A null ordSalesbillVO throws NullPointerException here, as it does in every constant
            // because each one dereferences it. A null property is returned as null and is not
            // replaced by a default.
            return ordSalesbillVO.getSalesbillId();
        }
    },
    /**
     * The status is passed on exactly as the getter returns it, with no mapping to SalesBillStatus
     * in this enum.
     */
    status() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getStatus();
        }
    },
    /**
     * Seller and purchaser properties are interleaved rather than grouped, so find a constant by
     * its name, not by its position.
     */
    purchaserName() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getPurchaserName();
        }
    },
    businessBillType() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getBusinessBillType();
        }
    },
    sellerName() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSellerName();
        }
    },
    /**
     * Unlike salesBillId, this constant keeps the lowercase b that its getter getSalesbillNo uses.
     */
    salesbillNo() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSalesbillNo();
        }
    },
    invoiceType() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getInvoiceType();
        }
    },
    salesbillType() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSalesbillType();
        }
    },
    sellerAddress() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSellerAddress();
        }
    },
    sellerBankName() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSellerBankName();
        }
    },
    sellerTaxNo() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSellerTaxNo();
        }
    },
    sellerTel() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSellerTel();
        }
    },
    sellerBankAccount() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSellerBankAccount();
        }
    },
    purchaserAddress() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getPurchaserAddress();
        }
    },
    purchaserBankName() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getPurchaserBankName();
        }
    },
    purchaserTaxNo() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getPurchaserTaxNo();
        }
    },
    purchaserTel() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getPurchaserTel();
        }
    },
    purchaserBankAccount() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getPurchaserBankAccount();
        }
    },
    /**
     * If a getter returns a primitive, the value is autoboxed when it is returned as Object, so
     * the result is never a primitive.
     */
    priceMethod() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getPriceMethod();
        }
    },
    sellerNo() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSellerNo();
        }
    },
    sellerGroupId() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSellerGroupId();
        }
    },
    sellerId() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSellerId();
        }
    },
    purchaserNo() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getPurchaserNo();
        }
    },
    purchaserGroupId() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getPurchaserGroupId();
        }
    },
    purchaserId() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getPurchaserId();
        }
    },
    systemOrig() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSystemOrig();
        }
    },
    cooperateFlag() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getCooperateFlag();
        }
    },
    cooperateModifyStatus() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getCooperateModifyStatus();
        }
    },
    uploadConfirmFlag() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getUploadConfirmFlag();
        }
    },
    receiveConfirmFlag() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getReceiveConfirmFlag();
        }
    },
    originInvoiceNo() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getOriginInvoiceNo();
        }
    },
    originInvoiceCode() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getOriginInvoiceCode();
        }
    },
    redNotification() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getRedNotification();
        }
    },
    checkerName() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getCheckerName();
        }
    },
    cashierName() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getCashierName();
        }
    },
    invoicerName() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getInvoicerName();
        }
    },
    receiveUserEmail() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getReceiveUserEmail();
        }
    },
    receiveUserTel() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getReceiveUserTel();
        }
    },
    /**
     * Audit fields such as this one are exposed like any other property, so a match on them uses
     * whatever type the getter returns.
     */
    createTime() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getCreateTime();
        }
    },
    createUser() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getCreateUser();
        }
    },
    updateTime() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getUpdateTime();
        }
    },
    updateUser() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getUpdateUser();
        }
    },
    sysOrgId() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSysOrgId();
        }
    },
    usingStatus() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getUsingStatus();
        }
    },
    customerNo() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getCustomerNo();
        }
    },
    addressee() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getAddressee();
        }
    },
    addresseeTel() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getAddresseeTel();
        }
    },
    addresseeProvince() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getAddresseeProvince();
        }
    },
    addresseeCity() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getAddresseeCity();
        }
    },
    addresseeCounty() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getAddresseeCounty();
        }
    },
    direction() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getDirection();
        }
    },
    logisticRemark() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getLogisticRemark();
        }
    },
    sellerTenantId() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getSellerTenantId();
        }
    },
    purchaserTenantId() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getPurchaserTenantId();
        }
    },
    /**
     * Each constant from ext1 to ext25 reads the getter with the same number. A further ext
     * constant needs both a new constant here and a matching getter on OrdSalesbillVO.
     */
    ext1() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt1();
        }
    },
    ext2() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt2();
        }
    },
    ext3() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt3();
        }
    },
    ext4() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt4();
        }
    },
    ext5() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt5();
        }
    },
    ext6() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt6();
        }
    },
    ext7() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt7();
        }
    },
    ext8() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt8();
        }
    },
    ext9() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt9();
        }
    },
    ext10() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt10();
        }
    },
    ext11() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt11();
        }
    },
    ext12() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt12();
        }
    },
    ext13() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt13();
        }
    },
    ext14() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt14();
        }
    },
    ext15() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt15();
        }
    },
    ext16() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt16();
        }
    },
    ext17() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt17();
        }
    },
    ext18() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt18();
        }
    },
    ext19() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt19();
        }
    },
    ext20() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt20();
        }
    },
    ext21() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt21();
        }
    },
    ext22() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt22();
        }
    },
    ext23() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt23();
        }
    },
    ext24() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt24();
        }
    },
    ext25() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getExt25();
        }
    },
    /**
     * remark and makeoutStatus come after the ext constants, so their ordinals fall after ext25's.
     */
    remark() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getRemark();
        }
    },
    makeoutStatus() {
        @Override
        public Object extractValue(OrdSalesbillVO ordSalesbillVO) {
            return ordSalesbillVO.getMakeoutStatus();
        }
    };

    /**
     * Dispatches to the overriding extractValue of the constant it is called on. For example,
     * salesbillNo.toValue(vo) builds a value holding salesbillNo and vo.getSalesbillNo(). The
     * getter runs once per call, and its result is not cached.
     */
    @Override
    public SalesBillVOMatchPropertyValue toValue(OrdSalesbillVO ordSalesbillVO) {

        // Passing this lets the result record which property produced the value, even when that
        // value is null.
        return new SalesBillVOMatchPropertyValue(this, extractValue(ordSalesbillVO));
    }
}
