/*
 * Maps a fixed set of named keys to single fields of the bill header that an OrdSalesbillDetailVO
 * carries, so a caller can pick keys by constant and read the matching header value from any
 * detail. Each constant has its own extractValue body. That body calls getOrdSalesbillVO() on the
 * detail, calls one getter on the returned header, and hands the result back as a plain Object.
 * toValue is shared by all constants: it runs the chosen constant's extractValue and wraps the
 * constant together with the value in a new SalesBillItemVOGroupPropertyValue. The enum declares
 * no fields, so it keeps no state between calls and imposes no call order.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.models.IGroupVOEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillItemVOGroupPropertyValue;

/**
 * 分组属性
 */
public enum SalesBillGroupProperty implements IGroupVOEnumParent {
    /**
     * 销货清单ID
     */
    salesBillId {
        // The body after each constant makes that constant an anonymous subclass of the enum, so
        // getClass() on it is not SalesBillGroupProperty.class. Compare types with
        // getDeclaringClass() instead. This key returns the bill id held by the header, not any id
        // on the detail row.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            // Two calls are chained here. If getOrdSalesbillVO() returns null, this line throws
            // NullPointerException before any header getter runs, and the same holds for every
            // constant below.
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillId();
        }
    },
    /**
     * 状态
     */
    status {
        // Whatever type getStatus() declares, the value leaves this method as Object. A primitive
        // return would be boxed, so callers comparing two extracted values should use equals
        // rather than ==.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getStatus();
        }
    },
    /**
     * 购买方名称
     */
    purchaserName {
        // purchaserName and sellerName are separate keys that read separate header getters.
        // Choosing one never consults the other.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPurchaserName();
        }
    },
    /**
     * 商务单据类型
     */
    businessBillType {
        // businessBillType and salesbillType below are distinct keys reading getBusinessBillType()
        // and getSalesbillType() respectively, so swapping them changes which header field is
        // returned.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getBusinessBillType();
        }
    },
    /**
     * 销售方名称
     */
    sellerName {
        // Only the name getter is read here. The seller's number, id, group id and tenant id each
        // have their own constant further down.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSellerName();
        }
    },
    /**
     * 销货清单号
     */
    salesbillNo {
        // salesbillNo and salesBillId differ in the case of one letter, and Enum.valueOf matches
        // names case-sensitively. A string key must therefore use the exact spelling of the
        // constant it means.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillNo();
        }
    },
    /**
     * 发票类型
     */
    invoiceType {
        // The value is returned exactly as getInvoiceType() gives it, with no conversion or
        // defaulting. A null type comes back as null.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getInvoiceType();
        }
    },
    /**
     * 销货清单类型
     */
    salesbillType {
        // Declaration order fixes each constant's ordinal() and the order of values(). Inserting a
        // constant above this one shifts the ordinal of every later constant.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillType();
        }
    },
    /**
     * 销货方地址
     */
    sellerAddress {
        // The seller address, bank name, tax number, telephone and bank account are five separate
        // keys. Each reads exactly one of those header getters.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSellerAddress();
        }
    },
    /**
     * 销货方银行名称
     */
    sellerBankName {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSellerBankName();
        }
    },
    /**
     * 销货方税号
     */
    sellerTaxNo {
        // The tax number is returned as the header stores it. No trimming or normalising happens
        // here, so equal-looking values with different spacing stay different.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSellerTaxNo();
        }
    },
    /**
     * 销货方电话
     */
    sellerTel {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSellerTel();
        }
    },
    /**
     * 销货方账号
     */
    sellerBankAccount {
        // sellerBankAccount is a separate key from sellerBankName above. Reading one does not read
        // the other.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSellerBankAccount();
        }
    },
    /**
     * 购买方地址
     */
    purchaserAddress {
        // The purchaser constants from here to purchaserBankAccount mirror the seller block above,
        // each reading the purchaser-side getter of the same header.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPurchaserAddress();
        }
    },
    /**
     * 购买方银行名称
     */
    purchaserBankName {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPurchaserBankName();
        }
    },
    /**
     * 购买方税号
     */
    purchaserTaxNo {
        // As with sellerTaxNo, the value is passed through unchanged from getPurchaserTaxNo().
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPurchaserTaxNo();
        }
    },
    /**
     * 购买方电话
     */
    purchaserTel {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPurchaserTel();
        }
    },
    /**
     * 购买方账号
     */
    purchaserBankAccount {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPurchaserBankAccount();
        }
    },
    /**
     * 计价方式
     */
    priceMethod {
        // priceMethod reads the header's pricing setting, not any per-line price on the detail.
        // Every value this enum returns comes from the header object.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPriceMethod();
        }
    },
    /**
     * 销方编码
     */
    sellerNo {
        // sellerNo, sellerGroupId and sellerId are three distinct keys, each backed by its own
        // getter, so a caller must pick the one that matches the identifier it holds.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSellerNo();
        }
    },
    /**
     * 销方组织id
     */
    sellerGroupId {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSellerGroupId();
        }
    },
    /**
     * 销方id
     */
    sellerId {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSellerId();
        }
    },
    /**
     * 购方编码
     */
    purchaserNo {
        // The purchaser identifiers here and in the next two constants follow the same
        // one-getter-per-key pattern as the seller identifiers.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPurchaserNo();
        }
    },
    /**
     * 购方组织id
     */
    purchaserGroupId {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPurchaserGroupId();
        }
    },
    /**
     * 购方id
     */
    purchaserId {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPurchaserId();
        }
    },
    /**
     * 来源系统
     */
    systemOrig {
        // The source-system value is handed back untouched. Any mapping of codes to meanings
        // happens outside this enum.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSystemOrig();
        }
    },
    /**
     * 协同标识
     */
    cooperateFlag {
        // cooperateFlag and cooperateModifyStatus are separate keys read from separate getters, so
        // one flag does not imply the other here.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getCooperateFlag();
        }
    },
    /**
     * 销货清单协同修改状态
     */
    cooperateModifyStatus {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getCooperateModifyStatus();
        }
    },
    /**
     * 非协同环境上传确认标记
     */
    uploadConfirmFlag {
        // uploadConfirmFlag and receiveConfirmFlag below each read their own header getter and are
        // never combined in this enum.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getUploadConfirmFlag();
        }
    },
    /**
     * 非协同环境接收确认标记
     */
    receiveConfirmFlag {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getReceiveConfirmFlag();
        }
    },
    /**
     * 原发票号码
     */
    originInvoiceNo {
        // originInvoiceNo and originInvoiceCode are returned independently. A caller needing both
        // must request both keys.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getOriginInvoiceNo();
        }
    },
    /**
     * 原发票代码
     */
    originInvoiceCode {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getOriginInvoiceCode();
        }
    },
    /**
     * 红票通知单号
     */
    redNotification {
        // The value of getRedNotification() is returned as is, including null when the header has
        // none.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getRedNotification();
        }
    },
    /**
     * 复核人
     */
    checkerName {
        // checkerName, cashierName and invoicerName each read one separate header getter, in that
        // order.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getCheckerName();
        }
    },
    /**
     * 收款人
     */
    cashierName {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getCashierName();
        }
    },
    /**
     * 开票人
     */
    invoicerName {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getInvoicerName();
        }
    },
    /**
     * 收件人邮箱
     */
    receiveUserEmail {
        // The e-mail value is returned unchanged. Nothing here validates its format.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getReceiveUserEmail();
        }
    },
    /**
     * 收件人电话
     */
    receiveUserTel {
        // receiveUserTel and addresseeTel carry the same Javadoc text but read different getters,
        // getReceiveUserTel() and getAddresseeTel(). They are separate keys and can return
        // different values.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getReceiveUserTel();
        }
    },
    /**
     * 创建时间
     */
    createTime {
        // The time object from the header is returned as the same reference. It is neither copied
        // nor formatted here.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getCreateTime();
        }
    },
    /**
     * 创建用户
     */
    createUser {
        // createUser and updateUser below are separate audit keys, each reading its own getter.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getCreateUser();
        }
    },
    /**
     * 更新时间
     */
    updateTime {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getUpdateTime();
        }
    },
    /**
     * 更新用户
     */
    updateUser {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getUpdateUser();
        }
    },
    /**
     *  机构id
     */
    sysOrgId {
        // sysOrgId reads the header's organisation id. It is unrelated to sellerGroupId and
        // purchaserGroupId, which read other getters.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSysOrgId();
        }
    },
    /**
     * 数据使用状态
     */
    usingStatus {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getUsingStatus();
        }
    },
    /**
     * 客户号
     */
    customerNo {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getCustomerNo();
        }
    },
    /**
     * 收件人
     */
    addressee {
        // addressee and the province, city and county keys that follow are separate fields. None
        // of them builds a combined address string.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getAddressee();
        }
    },
    /**
     * 收件人电话
     */
    addresseeTel {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getAddresseeTel();
        }
    },
    /**
     * 省
     */
    addresseeProvince {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getAddresseeProvince();
        }
    },
    /**
     * 城市
     */
    addresseeCity {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getAddresseeCity();
        }
    },
    /**
     * 县区
     */
    addresseeCounty {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getAddresseeCounty();
        }
    },
    /**
     * 物流方向
     */
    direction {
        // direction and logisticRemark read two further header getters and follow the same
        // pass-through pattern as the keys above.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getDirection();
        }
    },
    /**
     * 物流商备注
     */
    logisticRemark {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getLogisticRemark();
        }
    },
    /**
     * 销方系统租户ID
     */
    sellerTenantId {
        // sellerTenantId and purchaserTenantId are distinct from sellerId and purchaserId, each
        // backed by its own getter.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getSellerTenantId();
        }
    },
    /**
     * 购方系统租户ID
     */
    purchaserTenantId {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPurchaserTenantId();
        }
    },
    /**
     * 开票来源
     */
    taxInvoiceSource {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getTaxInvoiceSource();
        }
    },
    /**
     * 购货方类型
     */
    purchaserType {
        // The value of getPurchaserType() is returned without interpretation.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getPurchaserType();
        }
    },
    /**
     * 备用；
     */
    ext1 {
        // ext1 to ext25 map one-to-one onto getExt1() to getExt25() by matching number. A further
        // slot needs both a new constant and a matching getter on the header.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt1();
        }
    },
    /**
     * 备用；
     */
    ext2 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt2();
        }
    },
    /**
     * 备用；
     */
    ext3 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt3();
        }
    },
    /**
     * 备用；
     */
    ext4 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt4();
        }
    },
    /**
     * 备用；
     */
    ext5 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt5();
        }
    },
    /**
     * 备用；
     */
    ext6 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt6();
        }
    },
    /**
     * 备用；
     */
    ext7 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt7();
        }
    },
    /**
     * 备用；
     */
    ext8 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt8();
        }
    },
    /**
     * 备用；
     */
    ext9 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt9();
        }
    },
    /**
     * 备用；
     */
    ext10 {
        // As in every ext constant, the number in the name and the number in the getter must stay
        // equal, or the key would read the wrong slot.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt10();
        }
    },
    /**
     * 备用；
     */
    ext11 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt11();
        }
    },
    /**
     * 备用；
     */
    ext12 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt12();
        }
    },
    /**
     * 备用；
     */
    ext13 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt13();
        }
    },
    /**
     * 备用；
     */
    ext14 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt14();
        }
    },
    /**
     * 备用；
     */
    ext15 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt15();
        }
    },
    /**
     * 备用；
     */
    ext16 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt16();
        }
    },
    /**
     * 备用；
     */
    ext17 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt17();
        }
    },
    /**
     * 备用；
     */
    ext18 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt18();
        }
    },
    /**
     * 备用；
     */
    ext19 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt19();
        }
    },
    /**
     * 备用；
     */
    ext20 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt20();
        }
    },
    /**
     * 备用；
     */
    ext21 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt21();
        }
    },
    /**
     * 备用；
     */
    ext22 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt22();
        }
    },
    /**
     * 备用；
     */
    ext23 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt23();
        }
    },
    /**
     * 备用；
     */
    ext24 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt24();
        }
    },
    /**
     * 备用；
     */
    ext25 {
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getExt25();
        }
    },
    /**
     * 备注；
     */
    remark {
        // remark reads the header's remark, not a remark on the detail row.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getRemark();
        }
    },
    /**
     * 开票状态
     */
    makeoutStatus {
        // makeoutStatus is currently the last constant. A new constant goes before the lone
        // semicolon that follows, and adding it at the end keeps existing ordinals stable.
        @Override
        public Object extractValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
            return ordSalesbillDetailVO.getOrdSalesbillVO().getMakeoutStatus();
        }
    },
    /**
     * The semicolon ends the constant list. It is required because the enum body goes on to
     * declare a method after the constants.
     */
    ;

    /**
     * toValue is written once for all constants. It calls extractValue on this, so dynamic
     * dispatch runs the body of whichever constant toValue was called on.
     */
    @Override
    public SalesBillItemVOGroupPropertyValue toValue(OrdSalesbillDetailVO ordSalesbillDetailVO) {
        // Each call builds a new SalesBillItemVOGroupPropertyValue from this constant and the
        // extracted value, which may be null if the header getter returned null. Any
        // NullPointerException from extractValue propagates out unchanged.
        return new SalesBillItemVOGroupPropertyValue(this, extractValue(ordSalesbillDetailVO));
    }
}
