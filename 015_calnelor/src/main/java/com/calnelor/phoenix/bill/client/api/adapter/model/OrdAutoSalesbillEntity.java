/*
 * Flat data holder for one sales bill. It holds amounts with and without tax and their tax parts;
 * discount, prepay, already-made and frozen sums; purchaser, seller and addressee details; origin
 * invoice fields; status codes; audit times and users; and twenty-five free ext strings. It
 * extends BaseEntity and adds only fields with plain accessors. No method computes, checks or
 * links one value to another, so callers set each field themselves and every one reads null until
 * set.
 */
package com.calnelor.phoenix.bill.client.api.adapter.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

/**
 * There is no declared constructor, so the implicit no-argument one is used. Every field starts
 * null, since all are reference types such as BigDecimal, Integer and Long.
 */
public class OrdAutoSalesbillEntity extends BaseEntity {
    /**
     * Frozen amounts come as a tax, with-tax and without-tax triple. Nothing here enforces that
     * with-tax equals without-tax plus tax, so 113.00, 100.00 and 13.00 agree only because a
     * caller set them that way.
     */
    private BigDecimal abandonFreezeAmountTaxAmount;

    private BigDecimal abandonFreezeAmountWithTax;

    private BigDecimal abandonFreezeAmountWithoutTax;

    private String addressee;

    private String addresseeCity;

    private String addresseeCounty;

    private String addresseeProvince;

    private String addresseeTel;

    /**
     * The already-made triple follows the same pattern and is likewise unchecked. No field here
     * ties it to the bill totals or updates it when an amount changes.
     */
    private BigDecimal alreadyMakeAmountTaxAmount;

    private BigDecimal alreadyMakeAmountWithTax;

    private BigDecimal alreadyMakeAmountWithoutTax;

    /**
     * Bill totals with and without tax. The matching taxAmount field is declared further down, in
     * name order, not beside these two.
     */
    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private String businessBillType;

    private String cashierName;

    private String checkerName;

    /**
     * Flags and statuses such as this are bare Integer codes. The class defines no constants for
     * them and accepts any value, including null.
     */
    private Integer cooperateFlag;

    private Integer cooperateModifyStatus;

    /**
     * Creation time is a mutable Date held by reference, so the object passed to the setter and
     * the one the getter returns are the same instance.
     */
    private Date createTime;

    private Long createUser;

    private String customerNo;

    /**
     * The delete token is a Long kept apart from status; nothing here sets or reads it in relation
     * to any other field.
     */
    private Long deleteToken;

    private String direction;

    /**
     * Discount totals form another amount triple, stored apart from the innerDiscount and
     * outterDiscount fields below; no sum across them is computed.
     */
    private BigDecimal discountTaxAmountTotal;

    private BigDecimal discountWithTaxTotal;

    private BigDecimal discountWithoutTaxTotal;

    /**
     * The ext fields are declared in string order, so ext1 is followed by ext10 to ext19 and ext2
     * comes only after them. Each is a free String.
     */
    private String ext1;

    private String ext10;

    private String ext11;

    private String ext12;

    private String ext13;

    private String ext14;

    private String ext15;

    private String ext16;

    private String ext17;

    private String ext18;

    private String ext19;

    private String ext2;

    private String ext20;

    private String ext21;

    private String ext22;

    private String ext23;

    private String ext24;

    private String ext25;

    private String ext3;

    private String ext4;

    private String ext5;

    private String ext6;

    private String ext7;

    private String ext8;

    private String ext9;

    /**
     * Inner discount and prepay amounts come only in with-tax and without-tax pairs, with no tax
     * part, unlike the totals above.
     */
    private BigDecimal innerDiscountWithTax;

    private BigDecimal innerDiscountWithoutTax;

    private BigDecimal innerPrepayAmountWithTax;

    private BigDecimal innerPrepayAmountWithoutTax;

    /**
     * Invoice type is a String code, whereas purchaser type and price method below are Integer
     * codes; the class converts none of them.
     */
    private String invoiceType;

    private String invoicerName;

    private String logisticRemark;

    /**
     * Modify mark is an Integer code with no allowed range defined here.
     */
    private Integer modifyMark;

    private String originInvoiceCode;

    private String originInvoiceNo;

    private String originInvoiceType;

    /**
     * The origin paper draw date is kept as a String, not a Date, so its format is whatever the
     * caller supplies and nothing parses it.
     */
    private String originPaperDrawDate;

    /**
     * Outter discount and prepay pairs mirror the inner ones above, again with and without tax and
     * with no tax part.
     */
    private BigDecimal outterDiscountWithTax;

    private BigDecimal outterDiscountWithoutTax;

    private BigDecimal outterPrepayAmountWithTax;

    private BigDecimal outterPrepayAmountWithoutTax;

    private Integer priceMethod;

    private String purchaserAddress;

    private String purchaserBankAccount;

    private String purchaserBankName;

    /**
     * Purchaser group, id and tenant id are separate Long values; nothing here derives one from
     * another or checks that they belong together.
     */
    private Long purchaserGroupId;

    private Long purchaserId;

    private String purchaserName;

    private String purchaserNo;

    private String purchaserTaxNo;

    private String purchaserTel;

    private Long purchaserTenantId;

    private Integer purchaserType;

    /**
     * Receipt type is a String while the receive confirm flag below is an Integer; each is stored
     * exactly as given.
     */
    private String receiptType;

    private Integer receiveConfirmFlag;

    private String receiveUserEmail;

    private String receiveUserTel;

    private String redNotification;

    private String remark;

    /**
     * The bill carries both a numeric salesbillId and a text salesbillNo. The class keeps them
     * independent, so they can disagree if set apart.
     */
    private Long salesbillId;

    private String salesbillNo;

    private String salesbillType;

    private String sellerAddress;

    private String sellerBankAccount;

    private String sellerBankName;

    /**
     * Seller group, id and tenant id mirror the purchaser triple, again as independent Long
     * values.
     */
    private Long sellerGroupId;

    private Long sellerId;

    private String sellerName;

    private String sellerNo;

    private String sellerTaxNo;

    private String sellerTel;

    private Long sellerTenantId;

    /**
     * Status is an unchecked Integer. usingStatus and uploadConfirmFlag below are separate codes
     * the class never relates to it.
     */
    private Integer status;

    private Long sysOrgId;

    private String systemOrig;

    private Integer systemOrigType;

    /**
     * The bill tax amount pairs by name with amountWithTax and amountWithoutTax above, but the
     * class does not compute it from them.
     */
    private BigDecimal taxAmount;

    private String taxInvoiceSource;

    /**
     * Update time and user are plain fields; no setter here fills them in when another field
     * changes.
     */
    private Date updateTime;

    private Long updateUser;

    private Integer uploadConfirmFlag;

    private Integer usingStatus;

    /**
     * Getters return the stored reference unchanged, or null when never set. BigDecimal values are
     * immutable, so a caller cannot change the stored amount through the returned one.
     */
    public BigDecimal getAbandonFreezeAmountTaxAmount() {
        return abandonFreezeAmountTaxAmount;
    }

    /**
     * Setters assign the argument as given, with no null, scale or sign check, so a negative or
     * null amount is stored too.
     */
    public void setAbandonFreezeAmountTaxAmount(BigDecimal abandonFreezeAmountTaxAmount) {
        this.abandonFreezeAmountTaxAmount = abandonFreezeAmountTaxAmount;
    }

    public BigDecimal getAbandonFreezeAmountWithTax() {
        return abandonFreezeAmountWithTax;
    }

    public void setAbandonFreezeAmountWithTax(BigDecimal abandonFreezeAmountWithTax) {
        this.abandonFreezeAmountWithTax = abandonFreezeAmountWithTax;
    }

    public BigDecimal getAbandonFreezeAmountWithoutTax() {
        return abandonFreezeAmountWithoutTax;
    }

    public void setAbandonFreezeAmountWithoutTax(BigDecimal abandonFreezeAmountWithoutTax) {
        this.abandonFreezeAmountWithoutTax = abandonFreezeAmountWithoutTax;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getAddresseeCity() {
        return addresseeCity;
    }

    public void setAddresseeCity(String addresseeCity) {
        this.addresseeCity = addresseeCity;
    }

    public String getAddresseeCounty() {
        return addresseeCounty;
    }

    public void setAddresseeCounty(String addresseeCounty) {
        this.addresseeCounty = addresseeCounty;
    }

    public String getAddresseeProvince() {
        return addresseeProvince;
    }

    public void setAddresseeProvince(String addresseeProvince) {
        this.addresseeProvince = addresseeProvince;
    }

    public String getAddresseeTel() {
        return addresseeTel;
    }

    public void setAddresseeTel(String addresseeTel) {
        this.addresseeTel = addresseeTel;
    }

    public BigDecimal getAlreadyMakeAmountTaxAmount() {
        return alreadyMakeAmountTaxAmount;
    }

    public void setAlreadyMakeAmountTaxAmount(BigDecimal alreadyMakeAmountTaxAmount) {
        this.alreadyMakeAmountTaxAmount = alreadyMakeAmountTaxAmount;
    }

    public BigDecimal getAlreadyMakeAmountWithTax() {
        return alreadyMakeAmountWithTax;
    }

    public void setAlreadyMakeAmountWithTax(BigDecimal alreadyMakeAmountWithTax) {
        this.alreadyMakeAmountWithTax = alreadyMakeAmountWithTax;
    }

    public BigDecimal getAlreadyMakeAmountWithoutTax() {
        return alreadyMakeAmountWithoutTax;
    }

    public void setAlreadyMakeAmountWithoutTax(BigDecimal alreadyMakeAmountWithoutTax) {
        this.alreadyMakeAmountWithoutTax = alreadyMakeAmountWithoutTax;
    }

    /**
     * Returns the total as stored; it is not recomputed from item amounts or discounts.
     */
    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public String getBusinessBillType() {
        return businessBillType;
    }

    public void setBusinessBillType(String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public void setCheckerName(String checkerName) {
        this.checkerName = checkerName;
    }

    /**
     * Returns the flag as stored. The class gives no meaning to any value, so reading it is left
     * to callers.
     */
    public Integer getCooperateFlag() {
        return cooperateFlag;
    }

    public void setCooperateFlag(Integer cooperateFlag) {
        this.cooperateFlag = cooperateFlag;
    }

    public Integer getCooperateModifyStatus() {
        return cooperateModifyStatus;
    }

    public void setCooperateModifyStatus(Integer cooperateModifyStatus) {
        this.cooperateModifyStatus = cooperateModifyStatus;
    }

    /**
     * Returns the same Date instance the field holds, so changing it through this reference
     * changes the stored time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the caller's Date object, so later changes the caller makes to it show up here as
     * well.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public Long getDeleteToken() {
        return deleteToken;
    }

    public void setDeleteToken(Long deleteToken) {
        this.deleteToken = deleteToken;
    }

    /**
     * Direction is kept as a String, and the class does not restrict it to any set of values.
     */
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public BigDecimal getDiscountTaxAmountTotal() {
        return discountTaxAmountTotal;
    }

    public void setDiscountTaxAmountTotal(BigDecimal discountTaxAmountTotal) {
        this.discountTaxAmountTotal = discountTaxAmountTotal;
    }

    public BigDecimal getDiscountWithTaxTotal() {
        return discountWithTaxTotal;
    }

    public void setDiscountWithTaxTotal(BigDecimal discountWithTaxTotal) {
        this.discountWithTaxTotal = discountWithTaxTotal;
    }

    public BigDecimal getDiscountWithoutTaxTotal() {
        return discountWithoutTaxTotal;
    }

    public void setDiscountWithoutTaxTotal(BigDecimal discountWithoutTaxTotal) {
        this.discountWithoutTaxTotal = discountWithoutTaxTotal;
    }

    /**
     * Ext getters and setters follow the same string order as the fields, so getExt10 sits right
     * after getExt1.
     */
    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt10() {
        return ext10;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }

    public String getExt11() {
        return ext11;
    }

    public void setExt11(String ext11) {
        this.ext11 = ext11;
    }

    public String getExt12() {
        return ext12;
    }

    public void setExt12(String ext12) {
        this.ext12 = ext12;
    }

    public String getExt13() {
        return ext13;
    }

    public void setExt13(String ext13) {
        this.ext13 = ext13;
    }

    public String getExt14() {
        return ext14;
    }

    public void setExt14(String ext14) {
        this.ext14 = ext14;
    }

    public String getExt15() {
        return ext15;
    }

    public void setExt15(String ext15) {
        this.ext15 = ext15;
    }

    public String getExt16() {
        return ext16;
    }

    public void setExt16(String ext16) {
        this.ext16 = ext16;
    }

    public String getExt17() {
        return ext17;
    }

    public void setExt17(String ext17) {
        this.ext17 = ext17;
    }

    public String getExt18() {
        return ext18;
    }

    public void setExt18(String ext18) {
        this.ext18 = ext18;
    }

    public String getExt19() {
        return ext19;
    }

    public void setExt19(String ext19) {
        this.ext19 = ext19;
    }

    /**
     * getExt2 appears only after getExt19, a result of the string ordering rather than of any link
     * between these fields.
     */
    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt20() {
        return ext20;
    }

    public void setExt20(String ext20) {
        this.ext20 = ext20;
    }

    public String getExt21() {
        return ext21;
    }

    public void setExt21(String ext21) {
        this.ext21 = ext21;
    }

    public String getExt22() {
        return ext22;
    }

    public void setExt22(String ext22) {
        this.ext22 = ext22;
    }

    public String getExt23() {
        return ext23;
    }

    public void setExt23(String ext23) {
        this.ext23 = ext23;
    }

    public String getExt24() {
        return ext24;
    }

    public void setExt24(String ext24) {
        this.ext24 = ext24;
    }

    public String getExt25() {
        return ext25;
    }

    public void setExt25(String ext25) {
        this.ext25 = ext25;
    }

    /**
     * ext3 to ext9 close the run. Each accessor pair just reads or writes its own String, with no
     * trimming or length check.
     */
    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public String getExt9() {
        return ext9;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        this.innerDiscountWithTax = innerDiscountWithTax;
    }

    public BigDecimal getInnerDiscountWithoutTax() {
        return innerDiscountWithoutTax;
    }

    public void setInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
    }

    public BigDecimal getInnerPrepayAmountWithTax() {
        return innerPrepayAmountWithTax;
    }

    public void setInnerPrepayAmountWithTax(BigDecimal innerPrepayAmountWithTax) {
        this.innerPrepayAmountWithTax = innerPrepayAmountWithTax;
    }

    public BigDecimal getInnerPrepayAmountWithoutTax() {
        return innerPrepayAmountWithoutTax;
    }

    public void setInnerPrepayAmountWithoutTax(BigDecimal innerPrepayAmountWithoutTax) {
        this.innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax;
    }

    /**
     * Returns the invoice type text unchanged; no mapping to an enum or code table happens here.
     */
    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoicerName() {
        return invoicerName;
    }

    public void setInvoicerName(String invoicerName) {
        this.invoicerName = invoicerName;
    }

    public String getLogisticRemark() {
        return logisticRemark;
    }

    public void setLogisticRemark(String logisticRemark) {
        this.logisticRemark = logisticRemark;
    }

    public Integer getModifyMark() {
        return modifyMark;
    }

    public void setModifyMark(Integer modifyMark) {
        this.modifyMark = modifyMark;
    }

    public String getOriginInvoiceCode() {
        return originInvoiceCode;
    }

    public void setOriginInvoiceCode(String originInvoiceCode) {
        this.originInvoiceCode = originInvoiceCode;
    }

    public String getOriginInvoiceNo() {
        return originInvoiceNo;
    }

    public void setOriginInvoiceNo(String originInvoiceNo) {
        this.originInvoiceNo = originInvoiceNo;
    }

    public String getOriginInvoiceType() {
        return originInvoiceType;
    }

    public void setOriginInvoiceType(String originInvoiceType) {
        this.originInvoiceType = originInvoiceType;
    }

    /**
     * Returns the date text exactly as stored. A caller that needs a Date must parse it and handle
     * a malformed or null value.
     */
    public String getOriginPaperDrawDate() {
        return originPaperDrawDate;
    }

    public void setOriginPaperDrawDate(String originPaperDrawDate) {
        this.originPaperDrawDate = originPaperDrawDate;
    }

    public BigDecimal getOutterDiscountWithTax() {
        return outterDiscountWithTax;
    }

    public void setOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
        this.outterDiscountWithTax = outterDiscountWithTax;
    }

    public BigDecimal getOutterDiscountWithoutTax() {
        return outterDiscountWithoutTax;
    }

    public void setOutterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
        this.outterDiscountWithoutTax = outterDiscountWithoutTax;
    }

    public BigDecimal getOutterPrepayAmountWithTax() {
        return outterPrepayAmountWithTax;
    }

    public void setOutterPrepayAmountWithTax(BigDecimal outterPrepayAmountWithTax) {
        this.outterPrepayAmountWithTax = outterPrepayAmountWithTax;
    }

    public BigDecimal getOutterPrepayAmountWithoutTax() {
        return outterPrepayAmountWithoutTax;
    }

    public void setOutterPrepayAmountWithoutTax(BigDecimal outterPrepayAmountWithoutTax) {
        this.outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax;
    }

    public Integer getPriceMethod() {
        return priceMethod;
    }

    public void setPriceMethod(Integer priceMethod) {
        this.priceMethod = priceMethod;
    }

    public String getPurchaserAddress() {
        return purchaserAddress;
    }

    public void setPurchaserAddress(String purchaserAddress) {
        this.purchaserAddress = purchaserAddress;
    }

    public String getPurchaserBankAccount() {
        return purchaserBankAccount;
    }

    public void setPurchaserBankAccount(String purchaserBankAccount) {
        this.purchaserBankAccount = purchaserBankAccount;
    }

    public String getPurchaserBankName() {
        return purchaserBankName;
    }

    public void setPurchaserBankName(String purchaserBankName) {
        this.purchaserBankName = purchaserBankName;
    }

    public Long getPurchaserGroupId() {
        return purchaserGroupId;
    }

    public void setPurchaserGroupId(Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
    }

    public Long getPurchaserId() {
        return purchaserId;
    }

    public void setPurchaserId(Long purchaserId) {
        this.purchaserId = purchaserId;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getPurchaserNo() {
        return purchaserNo;
    }

    public void setPurchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    public String getPurchaserTel() {
        return purchaserTel;
    }

    public void setPurchaserTel(String purchaserTel) {
        this.purchaserTel = purchaserTel;
    }

    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public void setPurchaserTenantId(Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    /**
     * Returns purchaser type as an Integer code, null if unset; unlike invoice type, it is
     * numeric.
     */
    public Integer getPurchaserType() {
        return purchaserType;
    }

    public void setPurchaserType(Integer purchaserType) {
        this.purchaserType = purchaserType;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public Integer getReceiveConfirmFlag() {
        return receiveConfirmFlag;
    }

    public void setReceiveConfirmFlag(Integer receiveConfirmFlag) {
        this.receiveConfirmFlag = receiveConfirmFlag;
    }

    public String getReceiveUserEmail() {
        return receiveUserEmail;
    }

    public void setReceiveUserEmail(String receiveUserEmail) {
        this.receiveUserEmail = receiveUserEmail;
    }

    public String getReceiveUserTel() {
        return receiveUserTel;
    }

    public void setReceiveUserTel(String receiveUserTel) {
        this.receiveUserTel = receiveUserTel;
    }

    public String getRedNotification() {
        return redNotification;
    }

    public void setRedNotification(String redNotification) {
        this.redNotification = redNotification;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the numeric bill id only. It is not derived from salesbillNo, which has its own
     * accessor below.
     */
    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getSalesbillType() {
        return salesbillType;
    }

    public void setSalesbillType(String salesbillType) {
        this.salesbillType = salesbillType;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public String getSellerBankAccount() {
        return sellerBankAccount;
    }

    public void setSellerBankAccount(String sellerBankAccount) {
        this.sellerBankAccount = sellerBankAccount;
    }

    public String getSellerBankName() {
        return sellerBankName;
    }

    public void setSellerBankName(String sellerBankName) {
        this.sellerBankName = sellerBankName;
    }

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public String getSellerTel() {
        return sellerTel;
    }

    public void setSellerTel(String sellerTel) {
        this.sellerTel = sellerTel;
    }

    public Long getSellerTenantId() {
        return sellerTenantId;
    }

    public void setSellerTenantId(Long sellerTenantId) {
        this.sellerTenantId = sellerTenantId;
    }

    /**
     * Returns the status code as stored. An unset status is null, not zero, so unboxing it without
     * a check throws NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public void setSysOrgId(Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public String getSystemOrig() {
        return systemOrig;
    }

    public void setSystemOrig(String systemOrig) {
        this.systemOrig = systemOrig;
    }

    public Integer getSystemOrigType() {
        return systemOrigType;
    }

    public void setSystemOrigType(Integer systemOrigType) {
        this.systemOrigType = systemOrigType;
    }

    /**
     * Returns the stored tax amount. It is not recalculated from amountWithTax minus
     * amountWithoutTax, so 113.00 minus 100.00 equals 13.00 here only if the fields were set that
     * way.
     */
    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxInvoiceSource() {
        return taxInvoiceSource;
    }

    public void setTaxInvoiceSource(String taxInvoiceSource) {
        this.taxInvoiceSource = taxInvoiceSource;
    }

    /**
     * Returns the stored Date instance itself, the same sharing as createTime.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores the given Date reference; nothing here sets it to the current time on its own.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Long updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Returns the upload confirm flag as stored, with no link to receiveConfirmFlag.
     */
    public Integer getUploadConfirmFlag() {
        return uploadConfirmFlag;
    }

    public void setUploadConfirmFlag(Integer uploadConfirmFlag) {
        this.uploadConfirmFlag = uploadConfirmFlag;
    }

    public Integer getUsingStatus() {
        return usingStatus;
    }

    /**
     * Stores the using status unchanged. As with every Integer code here, no range is enforced and
     * null is accepted.
     */
    public void setUsingStatus(Integer usingStatus) {
        this.usingStatus = usingStatus;
    }
}
