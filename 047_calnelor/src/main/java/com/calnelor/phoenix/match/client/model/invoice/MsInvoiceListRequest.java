/*
 * Holds the filters of an invoice list query on top of the fields inherited from
 * MsMatchBaseRequest: invoice number and code, seller and purchaser names, scan and drawing time
 * ranges, match, cooperation and recognition statuses, seller origins and sales bill numbers.
 * Every field is set and read through plain accessors that apply no checks, so ranges and status
 * codes are stored exactly as given. equals and hashCode compare and mix these thirteen fields
 * only, in the same order, while toString prints them in declaration order.
 */
package com.calnelor.phoenix.match.client.model.invoice;

import com.calnelor.phoenix.match.client.model.MsMatchBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "发票详情请求体")
public class MsInvoiceListRequest extends MsMatchBaseRequest {

	@ApiModelProperty(value = "发票号码")
	private String invoiceNo;
	@ApiModelProperty(value = "发票代码")
	private String invoiceCode;
	/**
	 * The scan time bounds are plain strings; nothing here parses them or checks that start comes
	 * before end, so any format or order passes through unchanged.
	 */
	@ApiModelProperty(value = "扫描开始时间")
	private String recogResponseTimeStart;
	@ApiModelProperty(value = "扫描结束时间")
	private String recogResponseTimeEnd;
	@ApiModelProperty(value = "销方名称")
	private String sellerName;
	@ApiModelProperty(value = "购方名称")
	private String purchaserName;
	/**
	 * Kept as Integer, so it can be null, which equals and hashCode treat as a value of its own;
	 * the listed codes 0 to 3 are not enforced here, so any integer is stored.
	 */
	@ApiModelProperty(value = "发票匹配状态"
			+ "  0-未匹配(默认) "
			+ " 1-匹配中 "
			+ " 2-已匹配 " 
			+ " 3-匹配冲突")
	private Integer matchStatus;
	/**
	 * Like the scan bounds, the drawing date range is held as two unparsed strings with no
	 * ordering check.
	 */
	@ApiModelProperty(value = "开票开始时间")
	private String paperDrewDateStart;
	@ApiModelProperty(value = "开票结束时间")
	private String paperDrewDateEnd;
	@ApiModelProperty(value = "协同标识")
	private Integer cooperateFlag;
	/**
	 * Holds any number of origin codes; as a List it equals another only with the same elements in
	 * the same order, so reordering the codes changes equality and the hash.
	 */
	@ApiModelProperty(value = "协同来源")
	private List<Integer> sellerOrigin;
	@ApiModelProperty(value = "识别状态 0-未识别 1-已识别")
	private Integer recogStatus;
	/**
	 * The setter keeps the caller's list itself, not a copy, so later changes to that list show up
	 * in this request, its hash and its text form.
	 */
	@ApiModelProperty(value = "业务单号列表")
	private List<String> salesbillNos;
	public String getInvoiceNo() {
		return invoiceNo;
	}
	public String getInvoiceCode() {
		return invoiceCode;
	}
	public String getRecogResponseTimeStart() {
		return recogResponseTimeStart;
	}
	public String getRecogResponseTimeEnd() {
		return recogResponseTimeEnd;
	}
	public String getSellerName() {
		return sellerName;
	}
	public String getPurchaserName() {
		return purchaserName;
	}
	public Integer getMatchStatus() {
		return matchStatus;
	}
	public String getPaperDrewDateStart() {
		return paperDrewDateStart;
	}
	public String getPaperDrewDateEnd() {
		return paperDrewDateEnd;
	}
	public Integer getCooperateFlag() {
		return cooperateFlag;
	}
	public List<Integer> getSellerOrigin() {
		return sellerOrigin;
	}
	public Integer getRecogStatus() {
		return recogStatus;
	}
	
	
	public List<String> getSalesbillNos() {
		return salesbillNos;
	}
	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}
	public void setInvoiceCode(String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}
	public void setRecogResponseTimeStart(String recogResponseTimeStart) {
		this.recogResponseTimeStart = recogResponseTimeStart;
	}
	public void setRecogResponseTimeEnd(String recogResponseTimeEnd) {
		this.recogResponseTimeEnd = recogResponseTimeEnd;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public void setPurchaserName(String purchaserName) {
		this.purchaserName = purchaserName;
	}
	public void setMatchStatus(Integer matchStatus) {
		this.matchStatus = matchStatus;
	}
	public void setPaperDrewDateStart(String paperDrewDateStart) {
		this.paperDrewDateStart = paperDrewDateStart;
	}
	public void setPaperDrewDateEnd(String paperDrewDateEnd) {
		this.paperDrewDateEnd = paperDrewDateEnd;
	}
	public void setCooperateFlag(Integer cooperateFlag) {
		this.cooperateFlag = cooperateFlag;
	}
	public void setSellerOrigin(List<Integer> sellerOrigin) {
		this.sellerOrigin = sellerOrigin;
	}
	public void setRecogStatus(Integer recogStatus) {
		this.recogStatus = recogStatus;
	}
	public void setSalesbillNos(List<String> salesbillNos) {
		this.salesbillNos = salesbillNos;
	}
	/**
	 * Checks each field with a null-safe comparison: two nulls match, a null and a non-null do
	 * not, otherwise the value's own equals decides, and the first mismatch returns false. Fields
	 * of MsMatchBaseRequest are not compared.
	 */
	@Override
	public boolean equals(final Object o) {
	if (o == this) return true;
	if (!(o instanceof MsInvoiceListRequest)) return false;
	final MsInvoiceListRequest other = (MsInvoiceListRequest) o;
	// Asking the other object's canEqual lets a subclass that narrows canEqual refuse equality
	// even when this object would accept it, which keeps the relation symmetric.
	if (!other.canEqual(this)) return false;
	// The Integer status fields come first, then the strings, then the two lists; hashCode walks
	// the same fields, and a field added to one must be added to the other so equal objects keep
	// equal hashes.
	final Object this$matchStatus = this.getMatchStatus();
	final Object other$matchStatus = other.getMatchStatus();
	if (this$matchStatus == null ? other$matchStatus != null : !this$matchStatus.equals(other$matchStatus))
	return false;
	final Object this$cooperateFlag = this.getCooperateFlag();
	final Object other$cooperateFlag = other.getCooperateFlag();
	if (this$cooperateFlag == null ? other$cooperateFlag != null : !this$cooperateFlag.equals(other$cooperateFlag))
	return false;
	final Object this$recogStatus = this.getRecogStatus();
	final Object other$recogStatus = other.getRecogStatus();
	if (this$recogStatus == null ? other$recogStatus != null : !this$recogStatus.equals(other$recogStatus))
	return false;
	final Object this$invoiceNo = this.getInvoiceNo();
	final Object other$invoiceNo = other.getInvoiceNo();
	if (this$invoiceNo == null ? other$invoiceNo != null : !this$invoiceNo.equals(other$invoiceNo))
	return false;
	final Object this$invoiceCode = this.getInvoiceCode();
	final Object other$invoiceCode = other.getInvoiceCode();
	if (this$invoiceCode == null ? other$invoiceCode != null : !this$invoiceCode.equals(other$invoiceCode))
	return false;
	final Object this$recogResponseTimeStart = this.getRecogResponseTimeStart();
	final Object other$recogResponseTimeStart = other.getRecogResponseTimeStart();
	if (this$recogResponseTimeStart == null ? other$recogResponseTimeStart != null : !this$recogResponseTimeStart.equals(other$recogResponseTimeStart))
	return false;
	final Object this$recogResponseTimeEnd = this.getRecogResponseTimeEnd();
	final Object other$recogResponseTimeEnd = other.getRecogResponseTimeEnd();
	if (this$recogResponseTimeEnd == null ? other$recogResponseTimeEnd != null : !this$recogResponseTimeEnd.equals(other$recogResponseTimeEnd))
	return false;
	final Object this$sellerName = this.getSellerName();
	final Object other$sellerName = other.getSellerName();
	if (this$sellerName == null ? other$sellerName != null : !this$sellerName.equals(other$sellerName))
	return false;
	final Object this$purchaserName = this.getPurchaserName();
	final Object other$purchaserName = other.getPurchaserName();
	if (this$purchaserName == null ? other$purchaserName != null : !this$purchaserName.equals(other$purchaserName))
	return false;
	final Object this$paperDrewDateStart = this.getPaperDrewDateStart();
	final Object other$paperDrewDateStart = other.getPaperDrewDateStart();
	if (this$paperDrewDateStart == null ? other$paperDrewDateStart != null : !this$paperDrewDateStart.equals(other$paperDrewDateStart))
	return false;
	final Object this$paperDrewDateEnd = this.getPaperDrewDateEnd();
	final Object other$paperDrewDateEnd = other.getPaperDrewDateEnd();
	if (this$paperDrewDateEnd == null ? other$paperDrewDateEnd != null : !this$paperDrewDateEnd.equals(other$paperDrewDateEnd))
	return false;
	final Object this$sellerOrigin = this.getSellerOrigin();
	final Object other$sellerOrigin = other.getSellerOrigin();
	if (this$sellerOrigin == null ? other$sellerOrigin != null : !this$sellerOrigin.equals(other$sellerOrigin))
	return false;
	final Object this$salesbillNos = this.getSalesbillNos();
	final Object other$salesbillNos = other.getSalesbillNos();
	if (this$salesbillNos == null ? other$salesbillNos != null : !this$salesbillNos.equals(other$salesbillNos))
	return false;
	return true;
	}
	
	@Override
	protected boolean canEqual(final Object other) {
	return other instanceof MsInvoiceListRequest;
	}
	
	@Override
	public int hashCode() {
	// Starts at 1 and for each field multiplies by 59 and adds the field's hash, or 43 when it is
	// null. For example, with matchStatus 2 and cooperateFlag null the first two steps give 1*59+2
	// = 61 and 61*59+43 = 3642; later steps can overflow int, which simply wraps.
	final int PRIME = 59;
	int result = 1;
	final Object $matchStatus = this.getMatchStatus();
	result = result * PRIME + ($matchStatus == null ? 43 : $matchStatus.hashCode());
	final Object $cooperateFlag = this.getCooperateFlag();
	result = result * PRIME + ($cooperateFlag == null ? 43 : $cooperateFlag.hashCode());
	final Object $recogStatus = this.getRecogStatus();
	result = result * PRIME + ($recogStatus == null ? 43 : $recogStatus.hashCode());
	final Object $invoiceNo = this.getInvoiceNo();
	result = result * PRIME + ($invoiceNo == null ? 43 : $invoiceNo.hashCode());
	final Object $invoiceCode = this.getInvoiceCode();
	result = result * PRIME + ($invoiceCode == null ? 43 : $invoiceCode.hashCode());
	final Object $recogResponseTimeStart = this.getRecogResponseTimeStart();
	result = result * PRIME + ($recogResponseTimeStart == null ? 43 : $recogResponseTimeStart.hashCode());
	final Object $recogResponseTimeEnd = this.getRecogResponseTimeEnd();
	result = result * PRIME + ($recogResponseTimeEnd == null ? 43 : $recogResponseTimeEnd.hashCode());
	final Object $sellerName = this.getSellerName();
	result = result * PRIME + ($sellerName == null ? 43 : $sellerName.hashCode());
	final Object $purchaserName = this.getPurchaserName();
	result = result * PRIME + ($purchaserName == null ? 43 : $purchaserName.hashCode());
	final Object $paperDrewDateStart = this.getPaperDrewDateStart();
	result = result * PRIME + ($paperDrewDateStart == null ? 43 : $paperDrewDateStart.hashCode());
	final Object $paperDrewDateEnd = this.getPaperDrewDateEnd();
	result = result * PRIME + ($paperDrewDateEnd == null ? 43 : $paperDrewDateEnd.hashCode());
	final Object $sellerOrigin = this.getSellerOrigin();
	result = result * PRIME + ($sellerOrigin == null ? 43 : $sellerOrigin.hashCode());
	final Object $salesbillNos = this.getSalesbillNos();
	result = result * PRIME + ($salesbillNos == null ? 43 : $salesbillNos.hashCode());
	return result;
	}
	
	@Override
	public String toString() {
	// Prints fields in declaration order, not the equals order; null fields appear as the text
	// null and lists use their own toString.
	return "MsInvoiceListRequest(invoiceNo=" + this.getInvoiceNo() + ", invoiceCode=" + this.getInvoiceCode() + ", recogResponseTimeStart=" + this.getRecogResponseTimeStart() + ", recogResponseTimeEnd=" + this.getRecogResponseTimeEnd() + ", sellerName=" + this.getSellerName() + ", purchaserName=" + this.getPurchaserName() + ", matchStatus=" + this.getMatchStatus() + ", paperDrewDateStart=" + this.getPaperDrewDateStart() + ", paperDrewDateEnd=" + this.getPaperDrewDateEnd() + ", cooperateFlag=" + this.getCooperateFlag() + ", sellerOrigin=" + this.getSellerOrigin() + ", recogStatus=" + this.getRecogStatus() + ", salesbillNos=" + this.getSalesbillNos() + ")";
	}
	
	
	
	
}
