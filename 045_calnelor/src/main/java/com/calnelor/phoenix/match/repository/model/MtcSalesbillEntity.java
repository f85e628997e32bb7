/*
 * Holds one sales bill row as a mutable bean with no logic beyond accessors. It carries
 * identifiers for the bill, its seller and its purchaser, and four amount triples, each split into
 * with tax, without tax and tax. It also has integer and text status codes, three free text
 * extension slots, and create and update stamps. Every setter stores its argument unchecked, so
 * any field may be null and no relation between amounts is enforced. The query class in this
 * package names the same data by camelCase property and snake_case column.
 */
package com.calnelor.phoenix.match.repository.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Neither equals nor hashCode is overridden, so two instances filled from the same row compare
 * unequal and hash differently. A new instance has every field null.
 */
public class MtcSalesbillEntity {
    /**
     * salesbillId and id are two independent Long fields; setting one never changes the other, and
     * nothing here marks either as the key.
     */
    private Long salesbillId;

    private Long id;

    private String salesbillNo;

    /**
     * Seller number, name, tax number, group id and id are stored separately with no cross-check.
     * A caller changing sellerId must update the other seller fields itself if they are meant to
     * agree. The purchaser fields below follow the same pattern.
     */
    private String sellerNo;

    private String sellerName;

    private String sellerTaxNo;

    private Long sellerGroupId;

    private Long sellerId;

    private String purchaserNo;

    private String purchaserName;

    private String purchaserTaxNo;

    private Long purchaserGroupId;

    private Long purchaserId;

    /**
     * Amounts are kept exactly as passed, with no rounding or rescaling. amountWithTax is not
     * derived from amountWithoutTax plus taxAmount. For example, setting amountWithoutTax to
     * 100.00 leaves amountWithTax and taxAmount at their old values.
     */
    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal alreadyMakeAmountWithTax;

    private BigDecimal alreadyMakeAmountWithoutTax;

    private BigDecimal alreadyMakeAmountTaxAmount;

    private BigDecimal discountWithTaxTotal;

    private BigDecimal discountWithoutTaxTotal;

    private BigDecimal discountTaxAmountTotal;

    private BigDecimal alreadyAmountWithTax;

    private BigDecimal alreadyAmountWithoutTax;

    private BigDecimal alreadyTaxAmount;

    /**
     * Flags are boxed Integers, so null (unset) differs from 0. Unboxing a null flag into an int,
     * for example in a switch or an == against an int, throws NullPointerException.
     */
    private Integer cooperateFlag;

    private Integer uploadConfirmFlag;

    private Integer receiveConfirmFlag;

    private String salesbillType;

    /**
     * status is an Integer while matchStatus below is a String, so the two are compared and
     * filtered with different value types.
     */
    private Integer status;

    private Long sysOrgId;

    private Long sellerTenantId;

    private Long purchaserTenantId;

    private String matchStatus;

    private String matchRemark;

    private Integer paymentStatus;

    private Integer chargeUpStatus;

    private String chargeUpNo;

    private String chargeUpRemark;

    private String customerNo;

    private Integer sendStatus;

    /**
     * The three extension slots are untyped text; anything stored here is read back as the same
     * String with no parsing.
     */
    private String ext1;

    private String ext2;

    private String ext3;

    /**
     * The Date getters return the stored object and the setters keep the caller's reference.
     * Calling setTime on either one therefore changes the entity's timestamp too.
     */
    private Date createTime;

    private Long createUser;

    private Date updateTime;

    private Long updateUser;

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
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

    public String getPurchaserNo() {
        return purchaserNo;
    }

    public void setPurchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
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

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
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

    public BigDecimal getAlreadyMakeAmountTaxAmount() {
        return alreadyMakeAmountTaxAmount;
    }

    public void setAlreadyMakeAmountTaxAmount(BigDecimal alreadyMakeAmountTaxAmount) {
        this.alreadyMakeAmountTaxAmount = alreadyMakeAmountTaxAmount;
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

    public BigDecimal getDiscountTaxAmountTotal() {
        return discountTaxAmountTotal;
    }

    public void setDiscountTaxAmountTotal(BigDecimal discountTaxAmountTotal) {
        this.discountTaxAmountTotal = discountTaxAmountTotal;
    }

    public BigDecimal getAlreadyAmountWithTax() {
        return alreadyAmountWithTax;
    }

    public void setAlreadyAmountWithTax(BigDecimal alreadyAmountWithTax) {
        this.alreadyAmountWithTax = alreadyAmountWithTax;
    }

    public BigDecimal getAlreadyAmountWithoutTax() {
        return alreadyAmountWithoutTax;
    }

    public void setAlreadyAmountWithoutTax(BigDecimal alreadyAmountWithoutTax) {
        this.alreadyAmountWithoutTax = alreadyAmountWithoutTax;
    }

    public BigDecimal getAlreadyTaxAmount() {
        return alreadyTaxAmount;
    }

    public void setAlreadyTaxAmount(BigDecimal alreadyTaxAmount) {
        this.alreadyTaxAmount = alreadyTaxAmount;
    }

    public Integer getCooperateFlag() {
        return cooperateFlag;
    }

    public void setCooperateFlag(Integer cooperateFlag) {
        this.cooperateFlag = cooperateFlag;
    }

    public Integer getUploadConfirmFlag() {
        return uploadConfirmFlag;
    }

    public void setUploadConfirmFlag(Integer uploadConfirmFlag) {
        this.uploadConfirmFlag = uploadConfirmFlag;
    }

    public Integer getReceiveConfirmFlag() {
        return receiveConfirmFlag;
    }

    public void setReceiveConfirmFlag(Integer receiveConfirmFlag) {
        this.receiveConfirmFlag = receiveConfirmFlag;
    }

    public String getSalesbillType() {
        return salesbillType;
    }

    public void setSalesbillType(String salesbillType) {
        this.salesbillType = salesbillType;
    }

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

    public Long getSellerTenantId() {
        return sellerTenantId;
    }

    public void setSellerTenantId(Long sellerTenantId) {
        this.sellerTenantId = sellerTenantId;
    }

    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public void setPurchaserTenantId(Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getMatchRemark() {
        return matchRemark;
    }

    public void setMatchRemark(String matchRemark) {
        this.matchRemark = matchRemark;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Integer getChargeUpStatus() {
        return chargeUpStatus;
    }

    public void setChargeUpStatus(Integer chargeUpStatus) {
        this.chargeUpStatus = chargeUpStatus;
    }

    public String getChargeUpNo() {
        return chargeUpNo;
    }

    public void setChargeUpNo(String chargeUpNo) {
        this.chargeUpNo = chargeUpNo;
    }

    public String getChargeUpRemark() {
        return chargeUpRemark;
    }

    public void setChargeUpRemark(String chargeUpRemark) {
        this.chargeUpRemark = chargeUpRemark;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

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
     * Builds a one-line dump in field declaration order, led by the simple class name. Because
     * hashCode is not overridden, the Hash value is identity-based and differs between instances
     * holding identical data. Null fields are printed as the text null by StringBuilder.append.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", salesbillId=").append(salesbillId);
        sb.append(", id=").append(id);
        sb.append(", salesbillNo=").append(salesbillNo);
        sb.append(", sellerNo=").append(sellerNo);
        sb.append(", sellerName=").append(sellerName);
        sb.append(", sellerTaxNo=").append(sellerTaxNo);
        sb.append(", sellerGroupId=").append(sellerGroupId);
        sb.append(", sellerId=").append(sellerId);
        sb.append(", purchaserNo=").append(purchaserNo);
        sb.append(", purchaserName=").append(purchaserName);
        sb.append(", purchaserTaxNo=").append(purchaserTaxNo);
        sb.append(", purchaserGroupId=").append(purchaserGroupId);
        sb.append(", purchaserId=").append(purchaserId);
        // BigDecimal values append via their toString, which can use exponent form. For example,
        // new BigDecimal("1E+3") prints as 1E+3 rather than 1000.
        sb.append(", amountWithTax=").append(amountWithTax);
        sb.append(", amountWithoutTax=").append(amountWithoutTax);
        sb.append(", taxAmount=").append(taxAmount);
        sb.append(", alreadyMakeAmountWithTax=").append(alreadyMakeAmountWithTax);
        sb.append(", alreadyMakeAmountWithoutTax=").append(alreadyMakeAmountWithoutTax);
        sb.append(", alreadyMakeAmountTaxAmount=").append(alreadyMakeAmountTaxAmount);
        sb.append(", discountWithTaxTotal=").append(discountWithTaxTotal);
        sb.append(", discountWithoutTaxTotal=").append(discountWithoutTaxTotal);
        sb.append(", discountTaxAmountTotal=").append(discountTaxAmountTotal);
        sb.append(", alreadyAmountWithTax=").append(alreadyAmountWithTax);
        sb.append(", alreadyAmountWithoutTax=").append(alreadyAmountWithoutTax);
        sb.append(", alreadyTaxAmount=").append(alreadyTaxAmount);
        sb.append(", cooperateFlag=").append(cooperateFlag);
        sb.append(", uploadConfirmFlag=").append(uploadConfirmFlag);
        sb.append(", receiveConfirmFlag=").append(receiveConfirmFlag);
        sb.append(", salesbillType=").append(salesbillType);
        sb.append(", status=").append(status);
        sb.append(", sysOrgId=").append(sysOrgId);
        sb.append(", sellerTenantId=").append(sellerTenantId);
        sb.append(", purchaserTenantId=").append(purchaserTenantId);
        sb.append(", matchStatus=").append(matchStatus);
        sb.append(", matchRemark=").append(matchRemark);
        sb.append(", paymentStatus=").append(paymentStatus);
        sb.append(", chargeUpStatus=").append(chargeUpStatus);
        sb.append(", chargeUpNo=").append(chargeUpNo);
        sb.append(", chargeUpRemark=").append(chargeUpRemark);
        sb.append(", customerNo=").append(customerNo);
        sb.append(", sendStatus=").append(sendStatus);
        sb.append(", ext1=").append(ext1);
        sb.append(", ext2=").append(ext2);
        sb.append(", ext3=").append(ext3);
        // Date values print through Date.toString, which formats in the JVM's default time zone,
        // so the same instant can read differently on differently configured hosts.
        sb.append(", createTime=").append(createTime);
        sb.append(", createUser=").append(createUser);
        sb.append(", updateTime=").append(updateTime);
        sb.append(", updateUser=").append(updateUser);
        sb.append("]");
        return sb.toString();
    }
}
