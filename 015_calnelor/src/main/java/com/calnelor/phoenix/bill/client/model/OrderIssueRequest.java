/*
 * Carries one order-issuing request as a mutable bean: callers fill it through the setters and
 * read it back through the getters, and the Swagger annotations give each field its API
 * documentation label. Nested seller, buyer and order data are held as the object and list
 * references passed in. equals, hashCode and toString each cover all twenty-four fields. Two
 * requests are therefore equal only when every field matches, and any setter call can change an
 * instance's hash.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * No field has an initial value, so a new instance starts with every field null, including the
 * Boolean and Long ones. Nothing in the class checks that any field is set before the request is
 * used.
 */
@ApiModel(description = "订单开具请求")
public class OrderIssueRequest {
    /**
     * Like every String field here, this accepts any text or null; the class keeps no fixed set of
     * allowed values.
     */
    @ApiModelProperty("开具模式")
    private String mode;

    @ApiModelProperty("开票来源")
    private String uploadType;

    @ApiModelProperty("订单渠道")
    private String customerNo;

    @ApiModelProperty("订单批次号")
    private String importBatchNo;

    /**
     * Held by reference, so the request's equals and hashCode depend on whatever equals and
     * hashCode SellerVo provides.
     */
    @ApiModelProperty("销方信息")
    private SellerVo seller;

    /**
     * Held by reference like seller, with equality and hashing taken from BuyerVo's own methods.
     */
    @ApiModelProperty("购方信息")
    private BuyerVo buyer;

    @ApiModelProperty("收款人")
    private String cashierName;

    @ApiModelProperty("开票人")
    private String invoicerName;

    @ApiModelProperty("复核人")
    private String checkerName;

    @ApiModelProperty("发票类型")
    private String invoiceType;

    @ApiModelProperty("业务单类型")
    private String salesbillType;

    @ApiModelProperty("openId")
    private String openId;

    @ApiModelProperty("aliUserId")
    private String aliUserId;

    @ApiModelProperty("项目编号")
    private String projectCode;

    /**
     * Boxed Long, so an unset serial number stays null rather than 0, and equals and hashCode
     * treat null as its own value.
     */
    @ApiModelProperty("待开申请流水号")
    private Long serialNo;

    /**
     * Equality of two requests runs List.equals over these elements, which depends on order and
     * calls each OrderVO's own equals.
     */
    @ApiModelProperty("单据主信息")
    private List<OrderVO<OrderDetailVO>> orderList;

    /**
     * Compared element by element in order, so the same ids in a different order make two requests
     * unequal.
     */
    @ApiModelProperty("开票的明细")
    private List<Long> issueList;

    /**
     * Boolean rather than boolean gives three states (null, TRUE and FALSE), so a caller unboxing
     * it must handle null. Under JavaBeans naming, the getIsH5FixGoods/setIsH5FixGoods pair
     * exposes the property as isH5FixGoods, matching the field name.
     */
    @ApiModelProperty("是否H5接口请求")
    private Boolean isH5FixGoods;

    @ApiModelProperty("国税来源")
    private String taxInvoiceSource;

    @ApiModelProperty("设备编号")
    private String deviceNo;

    @ApiModelProperty("渠道来源")
    private String systemOrig;

    @ApiModelProperty("扩展字段1")
    private String ext1;

    /**
     * Boxed Long like serialNo, and compared in equals before the String fields.
     */
    @ApiModelProperty("渠道ID")
    private Long channel;

    @ApiModelProperty("飞书ID")
    private String feishuId;


    public String getMode() {
        return this.mode;
    }

    public String getUploadType() {
        return this.uploadType;
    }

    public String getCustomerNo() {
        return this.customerNo;
    }

    public String getImportBatchNo() {
        return this.importBatchNo;
    }

    public SellerVo getSeller() {
        return this.seller;
    }

    public BuyerVo getBuyer() {
        return this.buyer;
    }

    public String getCashierName() {
        return this.cashierName;
    }

    public String getInvoicerName() {
        return this.invoicerName;
    }

    public String getCheckerName() {
        return this.checkerName;
    }

    public String getInvoiceType() {
        return this.invoiceType;
    }

    public String getSalesbillType() {
        return this.salesbillType;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getAliUserId() {
        return this.aliUserId;
    }

    public String getProjectCode() {
        return this.projectCode;
    }

    public Long getSerialNo() {
        return this.serialNo;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this request's
     * equals and hashCode results.
     */
    public List<OrderVO<OrderDetailVO>> getOrderList() {
        return this.orderList;
    }

    /**
     * Same as getOrderList: the returned list is the one this request holds.
     */
    public List<Long> getIssueList() {
        return this.issueList;
    }

    public Boolean getIsH5FixGoods() {
        return this.isH5FixGoods;
    }

    public String getTaxInvoiceSource() {
        return this.taxInvoiceSource;
    }

    public String getDeviceNo() {
        return this.deviceNo;
    }

    public String getSystemOrig() {
        return this.systemOrig;
    }

    public String getExt1() {
        return this.ext1;
    }

    public Long getChannel() {
        return this.channel;
    }

    public String getFeishuId() {
        return this.feishuId;
    }

    public void setMode(final String mode) {
        this.mode = mode;
    }

    public void setUploadType(final String uploadType) {
        this.uploadType = uploadType;
    }

    public void setCustomerNo(final String customerNo) {
        this.customerNo = customerNo;
    }

    public void setImportBatchNo(final String importBatchNo) {
        this.importBatchNo = importBatchNo;
    }

    public void setSeller(final SellerVo seller) {
        this.seller = seller;
    }

    public void setBuyer(final BuyerVo buyer) {
        this.buyer = buyer;
    }

    public void setCashierName(final String cashierName) {
        this.cashierName = cashierName;
    }

    public void setInvoicerName(final String invoicerName) {
        this.invoicerName = invoicerName;
    }

    public void setCheckerName(final String checkerName) {
        this.checkerName = checkerName;
    }

    public void setInvoiceType(final String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setSalesbillType(final String salesbillType) {
        this.salesbillType = salesbillType;
    }

    public void setOpenId(final String openId) {
        this.openId = openId;
    }

    public void setAliUserId(final String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public void setProjectCode(final String projectCode) {
        this.projectCode = projectCode;
    }

    public void setSerialNo(final Long serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * request.
     */
    public void setOrderList(final List<OrderVO<OrderDetailVO>> orderList) {
        this.orderList = orderList;
    }

    /**
     * Stores the reference without checking it, so null and an empty list are both accepted and
     * are not equal to each other.
     */
    public void setIssueList(final List<Long> issueList) {
        this.issueList = issueList;
    }

    public void setIsH5FixGoods(final Boolean isH5FixGoods) {
        this.isH5FixGoods = isH5FixGoods;
    }

    public void setTaxInvoiceSource(final String taxInvoiceSource) {
        this.taxInvoiceSource = taxInvoiceSource;
    }

    public void setDeviceNo(final String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setSystemOrig(final String systemOrig) {
        this.systemOrig = systemOrig;
    }

    public void setExt1(final String ext1) {
        this.ext1 = ext1;
    }

    public void setChannel(final Long channel) {
        this.channel = channel;
    }

    public void setFeishuId(final String feishuId) {
        this.feishuId = feishuId;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference is equal at once, skipping all field checks.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a separate null
        // test.
        if (!(o instanceof OrderIssueRequest)) return false;
        final OrderIssueRequest other = (OrderIssueRequest) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain OrderIssueRequest instances.
        if (!other.canEqual(this)) return false;
        // serialNo, isH5FixGoods and channel, the three non-String wrapper fields, are checked
        // first, then the rest in declaration order. The order only decides which mismatch ends
        // the method early, not the result.
        final Object this$serialNo = this.getSerialNo();
        final Object other$serialNo = other.getSerialNo();
        // Null-safe test: two nulls match, null against a value fails, and otherwise Long.equals
        // decides. For example, 5L against a null serialNo returns false, and 5L against 5L moves
        // on.
        if (this$serialNo == null ? other$serialNo != null : !this$serialNo.equals(other$serialNo)) return false;
        final Object this$isH5FixGoods = this.getIsH5FixGoods();
        final Object other$isH5FixGoods = other.getIsH5FixGoods();
        if (this$isH5FixGoods == null ? other$isH5FixGoods != null : !this$isH5FixGoods.equals(other$isH5FixGoods))
            return false;
        final Object this$channel = this.getChannel();
        final Object other$channel = other.getChannel();
        if (this$channel == null ? other$channel != null : !this$channel.equals(other$channel)) return false;
        final Object this$mode = this.getMode();
        final Object other$mode = other.getMode();
        if (this$mode == null ? other$mode != null : !this$mode.equals(other$mode)) return false;
        final Object this$uploadType = this.getUploadType();
        final Object other$uploadType = other.getUploadType();
        if (this$uploadType == null ? other$uploadType != null : !this$uploadType.equals(other$uploadType))
            return false;
        final Object this$customerNo = this.getCustomerNo();
        final Object other$customerNo = other.getCustomerNo();
        if (this$customerNo == null ? other$customerNo != null : !this$customerNo.equals(other$customerNo))
            return false;
        final Object this$importBatchNo = this.getImportBatchNo();
        final Object other$importBatchNo = other.getImportBatchNo();
        if (this$importBatchNo == null ? other$importBatchNo != null : !this$importBatchNo.equals(other$importBatchNo))
            return false;
        // Seller and buyer compare through their own equals, so if those classes keep
        // Object.equals, only the same instances match.
        final Object this$seller = this.getSeller();
        final Object other$seller = other.getSeller();
        if (this$seller == null ? other$seller != null : !this$seller.equals(other$seller)) return false;
        final Object this$buyer = this.getBuyer();
        final Object other$buyer = other.getBuyer();
        if (this$buyer == null ? other$buyer != null : !this$buyer.equals(other$buyer)) return false;
        final Object this$cashierName = this.getCashierName();
        final Object other$cashierName = other.getCashierName();
        if (this$cashierName == null ? other$cashierName != null : !this$cashierName.equals(other$cashierName))
            return false;
        final Object this$invoicerName = this.getInvoicerName();
        final Object other$invoicerName = other.getInvoicerName();
        if (this$invoicerName == null ? other$invoicerName != null : !this$invoicerName.equals(other$invoicerName))
            return false;
        final Object this$checkerName = this.getCheckerName();
        final Object other$checkerName = other.getCheckerName();
        if (this$checkerName == null ? other$checkerName != null : !this$checkerName.equals(other$checkerName))
            return false;
        final Object this$invoiceType = this.getInvoiceType();
        final Object other$invoiceType = other.getInvoiceType();
        if (this$invoiceType == null ? other$invoiceType != null : !this$invoiceType.equals(other$invoiceType))
            return false;
        final Object this$salesbillType = this.getSalesbillType();
        final Object other$salesbillType = other.getSalesbillType();
        if (this$salesbillType == null ? other$salesbillType != null : !this$salesbillType.equals(other$salesbillType))
            return false;
        final Object this$openId = this.getOpenId();
        final Object other$openId = other.getOpenId();
        if (this$openId == null ? other$openId != null : !this$openId.equals(other$openId)) return false;
        final Object this$aliUserId = this.getAliUserId();
        final Object other$aliUserId = other.getAliUserId();
        if (this$aliUserId == null ? other$aliUserId != null : !this$aliUserId.equals(other$aliUserId)) return false;
        final Object this$projectCode = this.getProjectCode();
        final Object other$projectCode = other.getProjectCode();
        if (this$projectCode == null ? other$projectCode != null : !this$projectCode.equals(other$projectCode))
            return false;
        // List equality needs the same size and pairwise-equal elements in the same order, so a
        // reordered orderList makes two requests unequal.
        final Object this$orderList = this.getOrderList();
        final Object other$orderList = other.getOrderList();
        if (this$orderList == null ? other$orderList != null : !this$orderList.equals(other$orderList)) return false;
        final Object this$issueList = this.getIssueList();
        final Object other$issueList = other.getIssueList();
        if (this$issueList == null ? other$issueList != null : !this$issueList.equals(other$issueList)) return false;
        final Object this$taxInvoiceSource = this.getTaxInvoiceSource();
        final Object other$taxInvoiceSource = other.getTaxInvoiceSource();
        if (this$taxInvoiceSource == null ? other$taxInvoiceSource != null : !this$taxInvoiceSource.equals(other$taxInvoiceSource))
            return false;
        final Object this$deviceNo = this.getDeviceNo();
        final Object other$deviceNo = other.getDeviceNo();
        if (this$deviceNo == null ? other$deviceNo != null : !this$deviceNo.equals(other$deviceNo)) return false;
        final Object this$systemOrig = this.getSystemOrig();
        final Object other$systemOrig = other.getSystemOrig();
        if (this$systemOrig == null ? other$systemOrig != null : !this$systemOrig.equals(other$systemOrig))
            return false;
        final Object this$ext1 = this.getExt1();
        final Object other$ext1 = other.getExt1();
        if (this$ext1 == null ? other$ext1 != null : !this$ext1.equals(other$ext1)) return false;
        final Object this$feishuId = this.getFeishuId();
        final Object other$feishuId = other.getFeishuId();
        if (this$feishuId == null ? other$feishuId != null : !this$feishuId.equals(other$feishuId)) return false;
        // Reached only after all twenty-four fields matched.
        return true;
    }

    /**
     * A subclass that adds fields can override this to test for its own type, so a base instance
     * and a subclass instance are not reported equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderIssueRequest;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result*59 plus the field's hash, with 43 used for a null
        // field. Fields go in the same order as in equals, so equal requests give equal hashes.
        final int PRIME = 59;
        // Worked start: a null serialNo gives 1*59+43 = 102 after the first step. A serialNo of 7L
        // gives 59+7 = 66, because Long.hashCode of 7 is 7.
        int result = 1;
        final Object $serialNo = this.getSerialNo();
        // Multiplying by 59 across twenty-four fields soon overflows int. Java wraps silently, so
        // the value stays deterministic.
        result = result * PRIME + ($serialNo == null ? 43 : $serialNo.hashCode());
        final Object $isH5FixGoods = this.getIsH5FixGoods();
        result = result * PRIME + ($isH5FixGoods == null ? 43 : $isH5FixGoods.hashCode());
        final Object $channel = this.getChannel();
        result = result * PRIME + ($channel == null ? 43 : $channel.hashCode());
        final Object $mode = this.getMode();
        result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
        final Object $uploadType = this.getUploadType();
        result = result * PRIME + ($uploadType == null ? 43 : $uploadType.hashCode());
        final Object $customerNo = this.getCustomerNo();
        result = result * PRIME + ($customerNo == null ? 43 : $customerNo.hashCode());
        final Object $importBatchNo = this.getImportBatchNo();
        result = result * PRIME + ($importBatchNo == null ? 43 : $importBatchNo.hashCode());
        final Object $seller = this.getSeller();
        result = result * PRIME + ($seller == null ? 43 : $seller.hashCode());
        final Object $buyer = this.getBuyer();
        result = result * PRIME + ($buyer == null ? 43 : $buyer.hashCode());
        final Object $cashierName = this.getCashierName();
        result = result * PRIME + ($cashierName == null ? 43 : $cashierName.hashCode());
        final Object $invoicerName = this.getInvoicerName();
        result = result * PRIME + ($invoicerName == null ? 43 : $invoicerName.hashCode());
        final Object $checkerName = this.getCheckerName();
        result = result * PRIME + ($checkerName == null ? 43 : $checkerName.hashCode());
        final Object $invoiceType = this.getInvoiceType();
        result = result * PRIME + ($invoiceType == null ? 43 : $invoiceType.hashCode());
        final Object $salesbillType = this.getSalesbillType();
        result = result * PRIME + ($salesbillType == null ? 43 : $salesbillType.hashCode());
        final Object $openId = this.getOpenId();
        result = result * PRIME + ($openId == null ? 43 : $openId.hashCode());
        final Object $aliUserId = this.getAliUserId();
        result = result * PRIME + ($aliUserId == null ? 43 : $aliUserId.hashCode());
        final Object $projectCode = this.getProjectCode();
        result = result * PRIME + ($projectCode == null ? 43 : $projectCode.hashCode());
        final Object $orderList = this.getOrderList();
        // List.hashCode is computed from every element on each call, so hashing a request costs
        // time in proportion to the size of orderList.
        result = result * PRIME + ($orderList == null ? 43 : $orderList.hashCode());
        final Object $issueList = this.getIssueList();
        result = result * PRIME + ($issueList == null ? 43 : $issueList.hashCode());
        final Object $taxInvoiceSource = this.getTaxInvoiceSource();
        result = result * PRIME + ($taxInvoiceSource == null ? 43 : $taxInvoiceSource.hashCode());
        final Object $deviceNo = this.getDeviceNo();
        result = result * PRIME + ($deviceNo == null ? 43 : $deviceNo.hashCode());
        final Object $systemOrig = this.getSystemOrig();
        result = result * PRIME + ($systemOrig == null ? 43 : $systemOrig.hashCode());
        final Object $ext1 = this.getExt1();
        result = result * PRIME + ($ext1 == null ? 43 : $ext1.hashCode());
        final Object $feishuId = this.getFeishuId();
        result = result * PRIME + ($feishuId == null ? 43 : $feishuId.hashCode());
        // The hash is recomputed from the current field values, so a request used as a HashMap key
        // or HashSet member and then changed through a setter may no longer be found.
        return result;
    }

    @Override
    public String toString() {
        // Prints all fields in declaration order, which differs from the equals order. Null fields
        // show as "null", and seller, buyer and the lists use their own toString. Values such as
        // openId, aliUserId and feishuId appear in any log line that prints a request.
        return "OrderIssueRequest(mode=" + this.getMode() + ", uploadType=" + this.getUploadType() + ", customerNo=" + this.getCustomerNo() + ", importBatchNo=" + this.getImportBatchNo() + ", seller=" + this.getSeller() + ", buyer=" + this.getBuyer() + ", cashierName=" + this.getCashierName() + ", invoicerName=" + this.getInvoicerName() + ", checkerName=" + this.getCheckerName() + ", invoiceType=" + this.getInvoiceType() + ", salesbillType=" + this.getSalesbillType() + ", openId=" + this.getOpenId() + ", aliUserId=" + this.getAliUserId() + ", projectCode=" + this.getProjectCode() + ", serialNo=" + this.getSerialNo() + ", orderList=" + this.getOrderList() + ", issueList=" + this.getIssueList() + ", isH5FixGoods=" + this.getIsH5FixGoods() + ", taxInvoiceSource=" + this.getTaxInvoiceSource() + ", deviceNo=" + this.getDeviceNo() + ", systemOrig=" + this.getSystemOrig() + ", ext1=" + this.getExt1() + ", channel=" + this.getChannel() + ", feishuId=" + this.getFeishuId() + ")";
    }
}
