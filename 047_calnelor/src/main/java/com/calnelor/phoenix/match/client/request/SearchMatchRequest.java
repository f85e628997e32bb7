/*
 * Holds the filters and paging values of a request that looks up business orders' match records,
 * as one object mapped to and from JSON through the @JsonProperty keys on its fields and setters.
 * It extends MsPage, and it adds a separate page number and size for detail rows. Bean Validation
 * annotations state the rules on input: ids must be non-empty, userGroupId must be present, and
 * status must lie in 0..2. The class does not check these rules itself. equals, hashCode and
 * toString all cover the same 17 fields declared here, so a field added later must be added to all
 * three.
 */
package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.match.client.model.MsPage;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

@ApiModel(description = "查询业务单已匹配信息请求信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Validated
public class SearchMatchRequest extends MsPage {

    /**
     * id列表
     */
    @JsonProperty("ids")
    @ApiModelProperty("id列表")
    @NotEmpty(message = "id列表不能为空")
    private List<Long> ids;

    /**
     * 匹配类型：0自动匹配，1：手工匹配，2：强制匹配
     */
    @JsonProperty("matchType")
    @ApiModelProperty("匹配类型：0自动匹配，1：手工匹配，2：强制匹配")
    private Integer matchType;

    /**
     * 业务单号
     */
    @JsonProperty("salesbillNo")
    @ApiModelProperty("业务单号")
    private String salesbillNo;

    /**
     * 发票号码
     */
    @JsonProperty("invoiceNo")
    @ApiModelProperty("发票号码")
    private String invoiceNo;

    /**
     * 发票代码
     */
    @JsonProperty("invoiceCode")
    @ApiModelProperty("发票代码")
    private String invoiceCode;

    /**
     * 发票扫描时间开始
     */
    @JsonProperty("invoiceScanTimeStart")
    @ApiModelProperty("发票扫描时间开始,格式：yyyy-MM-dd HH:mm:ss")
    private String invoiceScanTimeStart;

    /**
     * 发票扫描时间结束
     */
    @JsonProperty("invoiceScanTimeEnd")
    @ApiModelProperty("发票扫描时间结束,格式：yyyy-MM-dd HH:mm:ss")
    private String invoiceScanTimeEnd;

    /**
     * 销方名称
     */
    @JsonProperty("sellerName")
    @ApiModelProperty("销方名称")
    private String sellerName;

    /**
     * 购方名称
     */
    @JsonProperty("purchaserName")
    @ApiModelProperty("购方名称")
    private String purchaserName;

    /**
     * 匹配状态：0:正常，1:作废，2：待确认
     */
    @JsonProperty("status")
    @ApiModelProperty("匹配状态：0:正常，1:作废，2：待确认")
    @Max(value = 2,message = "匹配状态不正确应为0:正常，1:作废，2：待确认")
    @Min(value = 0,message = "匹配状态不正确应为0:正常，1:作废，2：待确认")
    private Integer status;

    /**
     * 发票扫描时间开始，时间戳
     */
    @JsonProperty("recogResponseTimeStart")
    @ApiModelProperty("发票扫描时间开始，时间戳")
    private String recogResponseTimeStart;

    /**
     * 发票扫描时间结束，时间戳
     */
    @JsonProperty("recogResponseTimeEnd")
    @ApiModelProperty("发票扫描时间结束，时间戳")
    private String recogResponseTimeEnd;

    /**
     * 协同来源
     */
    @JsonProperty("sellerOrigin")
    @ApiModelProperty("协同来源")
    private List<Integer> sellerOrigin;

    /**
     * 明细分页页数
     */
    @JsonProperty("detailPageNum")
    @ApiModelProperty("明细分页页数")
    private Integer detailPageNum;

    /**
     * 明细分页大小
     */
    @JsonProperty("detailPageSize")
    @ApiModelProperty("明细分页大小")
    private Integer detailPageSize;

    /**
     * 明细匹配状态(1-已匹配,2-品名匹配异常,3-数量匹配异常,4-不含税金额匹配异常,5-税额匹配异常)
     */
    @JsonProperty("itemMatchStatus")
    @ApiModelProperty("明细匹配状态(1-已匹配,2-品名匹配异常,3-数量匹配异常,4-不含税金额匹配异常,5-税额匹配异常)")
    private String itemMatchStatus;

    /**
     * 租户id
     */
    @JsonProperty("userGroupId")
    @ApiModelProperty("租户id")
    @NotNull(message = "租户id不能为空")
    private Long userGroupId;

    /**
     * Returns the stored list itself, not a copy, so a caller who changes it also changes this
     * request's filter and its equals and hashCode results.
     */
    public List<Long> getIds() {
        return this.ids;
    }

    public Integer getMatchType() {
        return this.matchType;
    }

    public String getSalesbillNo() {
        return this.salesbillNo;
    }

    public String getInvoiceNo() {
        return this.invoiceNo;
    }

    public String getInvoiceCode() {
        return this.invoiceCode;
    }

    /**
     * Scan-time bounds are kept as raw strings. Nothing here parses them or checks them against
     * the documented yyyy-MM-dd HH:mm:ss format, so a malformed value is only caught by whatever
     * later reads it.
     */
    public String getInvoiceScanTimeStart() {
        return this.invoiceScanTimeStart;
    }

    public String getInvoiceScanTimeEnd() {
        return this.invoiceScanTimeEnd;
    }

    public String getSellerName() {
        return this.sellerName;
    }

    public String getPurchaserName() {
        return this.purchaserName;
    }

    /**
     * May return null. The range constraint only applies to non-null values, so code that reads
     * this must handle an absent status.
     */
    public Integer getStatus() {
        return this.status;
    }

    /**
     * This pair of bounds is also plain strings. The documented content is a timestamp rather than
     * the formatted text of the scan-time pair, and no conversion between the two forms happens
     * here.
     */
    public String getRecogResponseTimeStart() {
        return this.recogResponseTimeStart;
    }

    public String getRecogResponseTimeEnd() {
        return this.recogResponseTimeEnd;
    }

    public List<Integer> getSellerOrigin() {
        return this.sellerOrigin;
    }

    /**
     * Neither detail paging value has bounds or a default in this class, so null, zero or negative
     * numbers are passed on as they are.
     */
    public Integer getDetailPageNum() {
        return this.detailPageNum;
    }

    public Integer getDetailPageSize() {
        return this.detailPageSize;
    }

    public String getItemMatchStatus() {
        return this.itemMatchStatus;
    }

    public Long getUserGroupId() {
        return this.userGroupId;
    }

    /**
     * Each setter stores the argument reference directly and does no checking at set time. Setting
     * an empty list here, for example, only surfaces as a failure once the request is validated.
     */
    @JsonProperty("ids")
    public void setIds(final List<Long> ids) {
        this.ids = ids;
    }

    @JsonProperty("matchType")
    public void setMatchType(final Integer matchType) {
        this.matchType = matchType;
    }

    @JsonProperty("salesbillNo")
    public void setSalesbillNo(final String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    @JsonProperty("invoiceNo")
    public void setInvoiceNo(final String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    @JsonProperty("invoiceCode")
    public void setInvoiceCode(final String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    @JsonProperty("invoiceScanTimeStart")
    public void setInvoiceScanTimeStart(final String invoiceScanTimeStart) {
        this.invoiceScanTimeStart = invoiceScanTimeStart;
    }

    @JsonProperty("invoiceScanTimeEnd")
    public void setInvoiceScanTimeEnd(final String invoiceScanTimeEnd) {
        this.invoiceScanTimeEnd = invoiceScanTimeEnd;
    }

    @JsonProperty("sellerName")
    public void setSellerName(final String sellerName) {
        this.sellerName = sellerName;
    }

    @JsonProperty("purchaserName")
    public void setPurchaserName(final String purchaserName) {
        this.purchaserName = purchaserName;
    }

    @JsonProperty("status")
    public void setStatus(final Integer status) {
        this.status = status;
    }

    @JsonProperty("recogResponseTimeStart")
    public void setRecogResponseTimeStart(final String recogResponseTimeStart) {
        this.recogResponseTimeStart = recogResponseTimeStart;
    }

    @JsonProperty("recogResponseTimeEnd")
    public void setRecogResponseTimeEnd(final String recogResponseTimeEnd) {
        this.recogResponseTimeEnd = recogResponseTimeEnd;
    }

    @JsonProperty("sellerOrigin")
    public void setSellerOrigin(final List<Integer> sellerOrigin) {
        this.sellerOrigin = sellerOrigin;
    }

    @JsonProperty("detailPageNum")
    public void setDetailPageNum(final Integer detailPageNum) {
        this.detailPageNum = detailPageNum;
    }

    @JsonProperty("detailPageSize")
    public void setDetailPageSize(final Integer detailPageSize) {
        this.detailPageSize = detailPageSize;
    }

    @JsonProperty("itemMatchStatus")
    public void setItemMatchStatus(final String itemMatchStatus) {
        this.itemMatchStatus = itemMatchStatus;
    }

    @JsonProperty("userGroupId")
    public void setUserGroupId(final Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    /**
     * Two requests are equal when each of the 17 fields declared here matches, compared in a fixed
     * order with a return of false at the first mismatch. Nothing inherited from MsPage is
     * consulted, so two requests that differ only in MsPage state compare equal.
     */
    @Override
    public boolean equals(final Object o) {
        // A same-reference shortcut that skips all field comparisons.
        if (o == this) return true;
        if (!(o instanceof SearchMatchRequest)) return false;
        final SearchMatchRequest other = (SearchMatchRequest) o;
        // Asking the other object's canEqual keeps equality symmetric. A subclass whose canEqual
        // rejects this class makes both a.equals(b) and b.equals(a) false.
        if (!other.canEqual(this)) return false;
        final Object this$matchType = this.getMatchType();
        final Object other$matchType = other.getMatchType();
        // Each field check is null-safe: two nulls count as equal, and one null against a value
        // counts as different.
        if (this$matchType == null ? other$matchType != null : !this$matchType.equals(other$matchType)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$detailPageNum = this.getDetailPageNum();
        final Object other$detailPageNum = other.getDetailPageNum();
        if (this$detailPageNum == null ? other$detailPageNum != null : !this$detailPageNum.equals(other$detailPageNum))
            return false;
        final Object this$detailPageSize = this.getDetailPageSize();
        final Object other$detailPageSize = other.getDetailPageSize();
        if (this$detailPageSize == null ? other$detailPageSize != null : !this$detailPageSize.equals(other$detailPageSize))
            return false;
        final Object this$userGroupId = this.getUserGroupId();
        final Object other$userGroupId = other.getUserGroupId();
        if (this$userGroupId == null ? other$userGroupId != null : !this$userGroupId.equals(other$userGroupId))
            return false;
        // List fields use List.equals, which compares elements in order, so ids [1, 2] and [2, 1]
        // make two requests unequal.
        final Object this$ids = this.getIds();
        final Object other$ids = other.getIds();
        if (this$ids == null ? other$ids != null : !this$ids.equals(other$ids)) return false;
        final Object this$salesbillNo = this.getSalesbillNo();
        final Object other$salesbillNo = other.getSalesbillNo();
        if (this$salesbillNo == null ? other$salesbillNo != null : !this$salesbillNo.equals(other$salesbillNo))
            return false;
        final Object this$invoiceNo = this.getInvoiceNo();
        final Object other$invoiceNo = other.getInvoiceNo();
        if (this$invoiceNo == null ? other$invoiceNo != null : !this$invoiceNo.equals(other$invoiceNo)) return false;
        final Object this$invoiceCode = this.getInvoiceCode();
        final Object other$invoiceCode = other.getInvoiceCode();
        if (this$invoiceCode == null ? other$invoiceCode != null : !this$invoiceCode.equals(other$invoiceCode))
            return false;
        final Object this$invoiceScanTimeStart = this.getInvoiceScanTimeStart();
        final Object other$invoiceScanTimeStart = other.getInvoiceScanTimeStart();
        if (this$invoiceScanTimeStart == null ? other$invoiceScanTimeStart != null : !this$invoiceScanTimeStart.equals(other$invoiceScanTimeStart))
            return false;
        final Object this$invoiceScanTimeEnd = this.getInvoiceScanTimeEnd();
        final Object other$invoiceScanTimeEnd = other.getInvoiceScanTimeEnd();
        if (this$invoiceScanTimeEnd == null ? other$invoiceScanTimeEnd != null : !this$invoiceScanTimeEnd.equals(other$invoiceScanTimeEnd))
            return false;
        final Object this$sellerName = this.getSellerName();
        final Object other$sellerName = other.getSellerName();
        if (this$sellerName == null ? other$sellerName != null : !this$sellerName.equals(other$sellerName))
            return false;
        final Object this$purchaserName = this.getPurchaserName();
        final Object other$purchaserName = other.getPurchaserName();
        if (this$purchaserName == null ? other$purchaserName != null : !this$purchaserName.equals(other$purchaserName))
            return false;
        final Object this$recogResponseTimeStart = this.getRecogResponseTimeStart();
        final Object other$recogResponseTimeStart = other.getRecogResponseTimeStart();
        if (this$recogResponseTimeStart == null ? other$recogResponseTimeStart != null : !this$recogResponseTimeStart.equals(other$recogResponseTimeStart))
            return false;
        final Object this$recogResponseTimeEnd = this.getRecogResponseTimeEnd();
        final Object other$recogResponseTimeEnd = other.getRecogResponseTimeEnd();
        if (this$recogResponseTimeEnd == null ? other$recogResponseTimeEnd != null : !this$recogResponseTimeEnd.equals(other$recogResponseTimeEnd))
            return false;
        final Object this$sellerOrigin = this.getSellerOrigin();
        final Object other$sellerOrigin = other.getSellerOrigin();
        if (this$sellerOrigin == null ? other$sellerOrigin != null : !this$sellerOrigin.equals(other$sellerOrigin))
            return false;
        final Object this$itemMatchStatus = this.getItemMatchStatus();
        final Object other$itemMatchStatus = other.getItemMatchStatus();
        if (this$itemMatchStatus == null ? other$itemMatchStatus != null : !this$itemMatchStatus.equals(other$itemMatchStatus))
            return false;
        // Reached only when all 17 field pairs have matched.
        return true;
    }

    /**
     * A subclass that adds state can override this to return false for plain SearchMatchRequest
     * objects, so equals never treats the two types as equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SearchMatchRequest;
    }

    /**
     * Combines the same 17 fields as equals, in the same order, so equal requests always get equal
     * hash codes. It starts at 1, and for each field multiplies by 59 and adds that field's hash,
     * or 43 when the field is null.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $matchType = this.getMatchType();
        // Worked example: with matchType 1 the result becomes 1*59+1 = 60. If status is then null
        // it becomes 60*59+43 = 3583. With both null, the steps are 102 and then 6061.
        result = result * PRIME + ($matchType == null ? 43 : $matchType.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $detailPageNum = this.getDetailPageNum();
        result = result * PRIME + ($detailPageNum == null ? 43 : $detailPageNum.hashCode());
        final Object $detailPageSize = this.getDetailPageSize();
        result = result * PRIME + ($detailPageSize == null ? 43 : $detailPageSize.hashCode());
        final Object $userGroupId = this.getUserGroupId();
        result = result * PRIME + ($userGroupId == null ? 43 : $userGroupId.hashCode());
        final Object $ids = this.getIds();
        // A list's hash depends on its elements and their order, so changing a stored list after
        // the request has been put into a hash-based collection leaves it in the wrong bucket.
        result = result * PRIME + ($ids == null ? 43 : $ids.hashCode());
        final Object $salesbillNo = this.getSalesbillNo();
        result = result * PRIME + ($salesbillNo == null ? 43 : $salesbillNo.hashCode());
        final Object $invoiceNo = this.getInvoiceNo();
        result = result * PRIME + ($invoiceNo == null ? 43 : $invoiceNo.hashCode());
        final Object $invoiceCode = this.getInvoiceCode();
        result = result * PRIME + ($invoiceCode == null ? 43 : $invoiceCode.hashCode());
        final Object $invoiceScanTimeStart = this.getInvoiceScanTimeStart();
        result = result * PRIME + ($invoiceScanTimeStart == null ? 43 : $invoiceScanTimeStart.hashCode());
        final Object $invoiceScanTimeEnd = this.getInvoiceScanTimeEnd();
        result = result * PRIME + ($invoiceScanTimeEnd == null ? 43 : $invoiceScanTimeEnd.hashCode());
        final Object $sellerName = this.getSellerName();
        result = result * PRIME + ($sellerName == null ? 43 : $sellerName.hashCode());
        final Object $purchaserName = this.getPurchaserName();
        result = result * PRIME + ($purchaserName == null ? 43 : $purchaserName.hashCode());
        final Object $recogResponseTimeStart = this.getRecogResponseTimeStart();
        result = result * PRIME + ($recogResponseTimeStart == null ? 43 : $recogResponseTimeStart.hashCode());
        final Object $recogResponseTimeEnd = this.getRecogResponseTimeEnd();
        result = result * PRIME + ($recogResponseTimeEnd == null ? 43 : $recogResponseTimeEnd.hashCode());
        final Object $sellerOrigin = this.getSellerOrigin();
        result = result * PRIME + ($sellerOrigin == null ? 43 : $sellerOrigin.hashCode());
        final Object $itemMatchStatus = this.getItemMatchStatus();
        result = result * PRIME + ($itemMatchStatus == null ? 43 : $itemMatchStatus.hashCode());
        // The int arithmetic wraps around silently on overflow, which is expected for many fields
        // and still gives the same result for equal inputs.
        return result;
    }

    /**
     * Lists all 17 fields through their getters, printing a null as the text "null" and lists in
     * their own toString form. No MsPage state is included.
     */
    public String toString() {
        return "SearchMatchRequest(ids=" + this.getIds() + ", matchType=" + this.getMatchType() + ", salesbillNo=" + this.getSalesbillNo() + ", invoiceNo=" + this.getInvoiceNo() + ", invoiceCode=" + this.getInvoiceCode() + ", invoiceScanTimeStart=" + this.getInvoiceScanTimeStart() + ", invoiceScanTimeEnd=" + this.getInvoiceScanTimeEnd() + ", sellerName=" + this.getSellerName() + ", purchaserName=" + this.getPurchaserName() + ", status=" + this.getStatus() + ", recogResponseTimeStart=" + this.getRecogResponseTimeStart() + ", recogResponseTimeEnd=" + this.getRecogResponseTimeEnd() + ", sellerOrigin=" + this.getSellerOrigin() + ", detailPageNum=" + this.getDetailPageNum() + ", detailPageSize=" + this.getDetailPageSize() + ", itemMatchStatus=" + this.getItemMatchStatus() + ", userGroupId=" + this.getUserGroupId() + ")";
    }
}
