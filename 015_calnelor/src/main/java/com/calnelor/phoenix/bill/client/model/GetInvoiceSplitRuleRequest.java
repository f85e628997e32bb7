/*
 * Holds the parameters of an invoice split-rule request as a mutable bean that Jackson maps to and
 * from JSON and that Swagger describes through @ApiModelProperty. According to the isAllSelected
 * documentation, the selection takes one of two shapes: conditions plus excludes, or includes.
 * Those travel alongside billIds and rule settings such as ruleIds, divisionMatchMethod,
 * ruleFailureMode and ruleFallbackMode. Values come in through plain setters or through chaining
 * methods that return the same instance. The list fields start as empty mutable lists, so items
 * can be appended straight away. equals, hashCode and toString each read every field through its
 * getter, so two requests match only when all of their values match.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Jackson leaves any null field out of the JSON it writes. The excludes, includes and billIds
 * lists start non-null, so they are written as [] unless someone sets them to null. ruleIds has no
 * initial value, so it is omitted until it is set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetInvoiceSplitRuleRequest {

    /**
     * Stays null until a caller sets it. Because of the class-level NON_NULL rule, a request built
     * without a role sends no userRole key at all.
     */
    @JsonProperty("userRole")
    private Integer userRole = null;

    /**
     * Nothing in this class keeps this flag consistent with the lists. Switching it does not clear
     * conditions, excludes or includes, so all of them are sent whatever the mode.
     */
    @JsonProperty("isAllSelected")
    private Boolean isAllSelected = null;

    @JsonProperty("conditions")
    private Conditions conditions = null;

    /**
     * Starts as an empty mutable list so that addExcludesItem works on a freshly built request.
     * excludes(...) and setExcludes(...) replace it with the caller's own list object rather than
     * a copy.
     */
    @JsonProperty("excludes")
    private List<Exclude> excludes = new ArrayList<>();



    /**
     * Follows the same rules as excludes: it starts as an empty list, is filled by
     * addIncludesItem, and is replaced by reference through includes(...) or setIncludes(...).
     */
    @JsonProperty("includes")
    private List<Include> includes = new ArrayList<>();


    /**
     * Because it starts empty rather than null, a request with no bills chosen still carries
     * "billIds": [] in its JSON. There is no add helper, so callers either mutate the list
     * returned by getBillIds or set a whole list.
     */
    @JsonProperty("billIds")
    private List<Long> billIds = new ArrayList<>();

    /**
     * Jackson reads and writes this value through the field annotation. Java callers assign it
     * with setAssociationConditionConfirmm.
     */
    @JsonProperty("associationConditionConfirm")
    private String associationConditionConfirm;

    @JsonProperty("loanItem")
    private String loanItem;

    @JsonProperty("autoMergeMode")
    private String autoMergeMode;


    @JsonProperty("taskId")
    private String taskId;

    /**
     * 拆票类型 0-手动(有预览) 1-自动(无预览)
     */
    @ApiModelProperty("拆票类型 0-手动(有预览) 1-自动(无预览)")
    private Integer splitType;


    /**
     * 发票备注，手工开票用，该字段如果有值会替换拆票后的备注
     */
    @ApiModelProperty("发票备注，手工开票用，该字段如果有值会替换拆票后的备注")
    private String invoiceRemark;

    /**
     * 国税发票来源 税控:sk  数电:qd
     */
    @ApiModelProperty("国税发票来源 税控:sk  数电:qd")
    private String taxInvoiceSource;


    @ApiModelProperty("请求来源1.app")
    private String requestSource;

    /**
     * BigDecimal equality also compares scale. A rate of 0.9 and one of 0.90 therefore make two
     * requests unequal in equals and give them different hash codes.
     */
    @ApiModelProperty("折扣率")
    private BigDecimal discountRate;


    /**
     * 周期
     */
    @ApiModelProperty("周期")
    private String periods;


    /**
     * 转换目标状态
     */
    @ApiModelProperty("转换目标状态")
    private Integer transferToUsingStatus;


    /**
     * Unlike billIds, this has no default and no add helper. It stays null, and is left out of the
     * JSON, until a whole list is set.
     */
    @ApiModelProperty("规则id列表")
    private List<Long> ruleIds;


    /**
     * As a Boolean it has three states: null (omitted from JSON), true and false. Code that reads
     * it should allow for null.
     */
    @ApiModelProperty("预览标识")
    private Boolean preViewFlag;


    /**
     * 规则匹配方式
     */
    @ApiModelProperty("规则匹配方式")
    private Integer divisionMatchMethod;

    /**
     * 规则失效方式
     */
    @ApiModelProperty("规则失效方式")
    private Integer ruleFailureMode;

    /**
     * 规则回退方式
     */
    @ApiModelProperty("规则回退方式")
    private Integer ruleFallbackMode;


    /**
     * 转换不开票原因code
     */
    @ApiModelProperty("示例客户转换不开票原因")
    private String unIssuanceReasonCode;

    /**
     * 转换不开票原因描述
     */
    @ApiModelProperty("示例客户转换不开票原因描述")
    private String unIssuanceReasonDesc;


    /**
     * 请求来源页面
     */
    @ApiModelProperty("请求来源页面、部分勾选逻辑无法确认")
    private Integer pageFrom;


    private String terminalCode;


    /**
     * 终端名称
     */
    private String terminalName;


    /**
     * 制单原因
     */
    private String makingReason;




    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAutoMergeMode() {
        return autoMergeMode;
    }

    public void setAutoMergeMode(String autoMergeMode) {
        this.autoMergeMode = autoMergeMode;
    }

    public String getLoanItem() {
        return loanItem;
    }

    public void setLoanItem(String loanItem) {
        this.loanItem = loanItem;
    }

    public String getAssociationConditionConfirm() {
        return associationConditionConfirm;
    }

    public void setAssociationConditionConfirmm(String associationConditionConfirm) {
        this.associationConditionConfirm = associationConditionConfirm;
    }

    /**
     * Returns this so calls can be chained, for example new
     * GetInvoiceSplitRuleRequest().userRole(1).isAllSelected(true). It sets the same field as
     * setUserRole.
     */
    @JsonIgnore
    public GetInvoiceSplitRuleRequest userRole(Integer userRole) {
        this.userRole = userRole;
        return this;
    }

    @ApiModelProperty(value = "1-销项、2-进项")
    public Integer getUserRole() {

        return userRole;
    }

    public void setUserRole(Integer userRole) {

        this.userRole = userRole;

    }

    /**
     * Chaining counterpart of setIsAllSelected. It only stores the flag and does not touch the
     * lists that the flag selects between.
     */
    @JsonIgnore
    public GetInvoiceSplitRuleRequest isAllSelected(Boolean isAllSelected) {
        this.isAllSelected = isAllSelected;
        return this;
    }

    @ApiModelProperty(value = "请求模式 true：使用conditions 、excludes 作为查询条件 否则 使用includes作为查询条件")
    public Boolean getIsAllSelected() {

        return isAllSelected;
    }

    public void setIsAllSelected(Boolean isAllSelected) {

        this.isAllSelected = isAllSelected;

    }

    /**
     * Stores the caller's Conditions object itself, so later changes to that object show up in
     * this request. Equality of requests then depends on Conditions.equals.
     */
    @JsonIgnore
    public GetInvoiceSplitRuleRequest conditions(Conditions conditions) {
        this.conditions = conditions;
        return this;
    }

    @ApiModelProperty(value = "")
    public Conditions getConditions() {

        return conditions;
    }

    public void setConditions(Conditions conditions) {

        this.conditions = conditions;

    }

    /**
     * Keeps a reference to the caller's list, so changes made through either reference affect
     * both. Passing null here makes a later addExcludesItem throw NullPointerException.
     */
    @JsonIgnore
    public GetInvoiceSplitRuleRequest excludes(List<Exclude> excludes) {
        this.excludes = excludes;
        return this;
    }

    /**
     * Appends to whatever list is current and returns this for chaining. There is no duplicate
     * check, so adding the same Exclude twice keeps and serializes both entries. If an
     * unmodifiable list such as List.of(...) was set earlier, the add throws
     * UnsupportedOperationException.
     */
    public GetInvoiceSplitRuleRequest addExcludesItem(Exclude excludesItem) {
        this.excludes.add(excludesItem);
        return this;
    }

    /**
     * Returns the live list, not a copy. Adding to it changes this request, its hash code and its
     * JSON.
     */
    @ApiModelProperty(value = "（全选情况下）排除记录")
    public List<Exclude> getExcludes() {

        return excludes;

    }

    public void setExcludes(List<Exclude> excludes) {

        this.excludes = excludes;

    }

    /**
     * Stores the caller's list by reference, exactly as excludes(...) does. A null here breaks
     * addIncludesItem later.
     */
    @JsonIgnore
    public GetInvoiceSplitRuleRequest includes(List<Include> includes) {
        this.includes = includes;
        return this;
    }

    /**
     * Appends to the current includes list without checking for duplicates or null items. It fails
     * in the same way as addExcludesItem when the list is null or unmodifiable.
     */
    public GetInvoiceSplitRuleRequest addIncludesItem(Include includesItem) {
        this.includes.add(includesItem);
        return this;
    }

    @ApiModelProperty(value = "（非全选情况下）包含记录")
    public List<Include> getIncludes() {

        return includes;

    }

    public void setIncludes(List<Include> includes) {

        this.includes = includes;

    }


    /**
     * Compares all 28 fields in turn and returns false at the first difference. A null value
     * matches only null, so an empty billIds list and a null one differ. Lists must hold equal
     * elements in the same order, so billIds [1, 2] and [2, 1] are unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GetInvoiceSplitRuleRequest)) return false;
        final GetInvoiceSplitRuleRequest other = (GetInvoiceSplitRuleRequest) o;
        // Asking the other object's canEqual keeps the result symmetric. A subclass that overrides
        // canEqual can refuse equality with a plain instance from both sides.
        if (!other.canEqual(this)) return false;
        final Object this$userRole = this.getUserRole();
        final Object other$userRole = other.getUserRole();
        if (this$userRole == null ? other$userRole != null : !this$userRole.equals(other$userRole)) return false;
        final Object this$isAllSelected = this.getIsAllSelected();
        final Object other$isAllSelected = other.getIsAllSelected();
        if (this$isAllSelected == null ? other$isAllSelected != null : !this$isAllSelected.equals(other$isAllSelected))
            return false;
        final Object this$splitType = this.getSplitType();
        final Object other$splitType = other.getSplitType();
        if (this$splitType == null ? other$splitType != null : !this$splitType.equals(other$splitType)) return false;
        final Object this$transferToUsingStatus = this.getTransferToUsingStatus();
        final Object other$transferToUsingStatus = other.getTransferToUsingStatus();
        if (this$transferToUsingStatus == null ? other$transferToUsingStatus != null : !this$transferToUsingStatus.equals(other$transferToUsingStatus))
            return false;
        final Object this$preViewFlag = this.getPreViewFlag();
        final Object other$preViewFlag = other.getPreViewFlag();
        if (this$preViewFlag == null ? other$preViewFlag != null : !this$preViewFlag.equals(other$preViewFlag))
            return false;
        final Object this$divisionMatchMethod = this.getDivisionMatchMethod();
        final Object other$divisionMatchMethod = other.getDivisionMatchMethod();
        if (this$divisionMatchMethod == null ? other$divisionMatchMethod != null : !this$divisionMatchMethod.equals(other$divisionMatchMethod))
            return false;
        final Object this$ruleFailureMode = this.getRuleFailureMode();
        final Object other$ruleFailureMode = other.getRuleFailureMode();
        if (this$ruleFailureMode == null ? other$ruleFailureMode != null : !this$ruleFailureMode.equals(other$ruleFailureMode))
            return false;
        final Object this$ruleFallbackMode = this.getRuleFallbackMode();
        final Object other$ruleFallbackMode = other.getRuleFallbackMode();
        if (this$ruleFallbackMode == null ? other$ruleFallbackMode != null : !this$ruleFallbackMode.equals(other$ruleFallbackMode))
            return false;
        final Object this$pageFrom = this.getPageFrom();
        final Object other$pageFrom = other.getPageFrom();
        if (this$pageFrom == null ? other$pageFrom != null : !this$pageFrom.equals(other$pageFrom)) return false;
        final Object this$conditions = this.getConditions();
        final Object other$conditions = other.getConditions();
        if (this$conditions == null ? other$conditions != null : !this$conditions.equals(other$conditions))
            return false;
        final Object this$excludes = this.getExcludes();
        final Object other$excludes = other.getExcludes();
        if (this$excludes == null ? other$excludes != null : !this$excludes.equals(other$excludes)) return false;
        final Object this$includes = this.getIncludes();
        final Object other$includes = other.getIncludes();
        if (this$includes == null ? other$includes != null : !this$includes.equals(other$includes)) return false;
        final Object this$billIds = this.getBillIds();
        final Object other$billIds = other.getBillIds();
        if (this$billIds == null ? other$billIds != null : !this$billIds.equals(other$billIds)) return false;
        final Object this$associationConditionConfirm = this.getAssociationConditionConfirm();
        final Object other$associationConditionConfirm = other.getAssociationConditionConfirm();
        if (this$associationConditionConfirm == null ? other$associationConditionConfirm != null : !this$associationConditionConfirm.equals(other$associationConditionConfirm))
            return false;
        final Object this$loanItem = this.getLoanItem();
        final Object other$loanItem = other.getLoanItem();
        if (this$loanItem == null ? other$loanItem != null : !this$loanItem.equals(other$loanItem)) return false;
        final Object this$autoMergeMode = this.getAutoMergeMode();
        final Object other$autoMergeMode = other.getAutoMergeMode();
        if (this$autoMergeMode == null ? other$autoMergeMode != null : !this$autoMergeMode.equals(other$autoMergeMode))
            return false;
        final Object this$taskId = this.getTaskId();
        final Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final Object this$invoiceRemark = this.getInvoiceRemark();
        final Object other$invoiceRemark = other.getInvoiceRemark();
        if (this$invoiceRemark == null ? other$invoiceRemark != null : !this$invoiceRemark.equals(other$invoiceRemark))
            return false;
        final Object this$taxInvoiceSource = this.getTaxInvoiceSource();
        final Object other$taxInvoiceSource = other.getTaxInvoiceSource();
        if (this$taxInvoiceSource == null ? other$taxInvoiceSource != null : !this$taxInvoiceSource.equals(other$taxInvoiceSource))
            return false;
        final Object this$requestSource = this.getRequestSource();
        final Object other$requestSource = other.getRequestSource();
        if (this$requestSource == null ? other$requestSource != null : !this$requestSource.equals(other$requestSource))
            return false;
        final Object this$discountRate = this.getDiscountRate();
        final Object other$discountRate = other.getDiscountRate();
        if (this$discountRate == null ? other$discountRate != null : !this$discountRate.equals(other$discountRate))
            return false;
        final Object this$periods = this.getPeriods();
        final Object other$periods = other.getPeriods();
        if (this$periods == null ? other$periods != null : !this$periods.equals(other$periods)) return false;
        final Object this$ruleIds = this.getRuleIds();
        final Object other$ruleIds = other.getRuleIds();
        if (this$ruleIds == null ? other$ruleIds != null : !this$ruleIds.equals(other$ruleIds)) return false;
        final Object this$unIssuanceReasonCode = this.getUnIssuanceReasonCode();
        final Object other$unIssuanceReasonCode = other.getUnIssuanceReasonCode();
        if (this$unIssuanceReasonCode == null ? other$unIssuanceReasonCode != null : !this$unIssuanceReasonCode.equals(other$unIssuanceReasonCode))
            return false;
        final Object this$unIssuanceReasonDesc = this.getUnIssuanceReasonDesc();
        final Object other$unIssuanceReasonDesc = other.getUnIssuanceReasonDesc();
        if (this$unIssuanceReasonDesc == null ? other$unIssuanceReasonDesc != null : !this$unIssuanceReasonDesc.equals(other$unIssuanceReasonDesc))
            return false;
        final Object this$terminalCode = this.getTerminalCode();
        final Object other$terminalCode = other.getTerminalCode();
        if (this$terminalCode == null ? other$terminalCode != null : !this$terminalCode.equals(other$terminalCode))
            return false;
        final Object this$terminalName = this.getTerminalName();
        final Object other$terminalName = other.getTerminalName();
        if (this$terminalName == null ? other$terminalName != null : !this$terminalName.equals(other$terminalName))
            return false;
        final Object this$makingReason = this.getMakingReason();
        final Object other$makingReason = other.getMakingReason();
        if (this$makingReason == null ? other$makingReason != null : !this$makingReason.equals(other$makingReason))
            return false;
        return true;
    }

    /**
     * Only instances of this class or its subclasses pass. A subclass that adds fields can
     * override this to return false for a plain GetInvoiceSplitRuleRequest.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GetInvoiceSplitRuleRequest;
    }

    /**
     * Folds the same 28 fields as equals, so equal requests always get equal hash codes. Changing
     * any field, or any list returned by a getter, changes the hash, so a request should not be
     * modified while it is a key in a HashMap or an element of a HashSet.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 when the
        // field is null. The int arithmetic wraps silently on overflow, which only affects how
        // values are spread.
        final int PRIME = 59;
        int result = 1;
        final Object $userRole = this.getUserRole();
        // Worked start: with userRole null, result = 1 * 59 + 43 = 102. With userRole 1, result =
        // 59 + 1 = 60, and then isAllSelected TRUE, whose hash is 1231, gives 60 * 59 + 1231 =
        // 4771.
        result = result * PRIME + ($userRole == null ? 43 : $userRole.hashCode());
        final Object $isAllSelected = this.getIsAllSelected();
        result = result * PRIME + ($isAllSelected == null ? 43 : $isAllSelected.hashCode());
        final Object $splitType = this.getSplitType();
        result = result * PRIME + ($splitType == null ? 43 : $splitType.hashCode());
        final Object $transferToUsingStatus = this.getTransferToUsingStatus();
        result = result * PRIME + ($transferToUsingStatus == null ? 43 : $transferToUsingStatus.hashCode());
        final Object $preViewFlag = this.getPreViewFlag();
        result = result * PRIME + ($preViewFlag == null ? 43 : $preViewFlag.hashCode());
        final Object $divisionMatchMethod = this.getDivisionMatchMethod();
        result = result * PRIME + ($divisionMatchMethod == null ? 43 : $divisionMatchMethod.hashCode());
        final Object $ruleFailureMode = this.getRuleFailureMode();
        result = result * PRIME + ($ruleFailureMode == null ? 43 : $ruleFailureMode.hashCode());
        final Object $ruleFallbackMode = this.getRuleFallbackMode();
        result = result * PRIME + ($ruleFallbackMode == null ? 43 : $ruleFallbackMode.hashCode());
        final Object $pageFrom = this.getPageFrom();
        result = result * PRIME + ($pageFrom == null ? 43 : $pageFrom.hashCode());
        final Object $conditions = this.getConditions();
        result = result * PRIME + ($conditions == null ? 43 : $conditions.hashCode());
        final Object $excludes = this.getExcludes();
        result = result * PRIME + ($excludes == null ? 43 : $excludes.hashCode());
        final Object $includes = this.getIncludes();
        result = result * PRIME + ($includes == null ? 43 : $includes.hashCode());
        final Object $billIds = this.getBillIds();
        result = result * PRIME + ($billIds == null ? 43 : $billIds.hashCode());
        final Object $associationConditionConfirm = this.getAssociationConditionConfirm();
        result = result * PRIME + ($associationConditionConfirm == null ? 43 : $associationConditionConfirm.hashCode());
        final Object $loanItem = this.getLoanItem();
        result = result * PRIME + ($loanItem == null ? 43 : $loanItem.hashCode());
        final Object $autoMergeMode = this.getAutoMergeMode();
        result = result * PRIME + ($autoMergeMode == null ? 43 : $autoMergeMode.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $invoiceRemark = this.getInvoiceRemark();
        result = result * PRIME + ($invoiceRemark == null ? 43 : $invoiceRemark.hashCode());
        final Object $taxInvoiceSource = this.getTaxInvoiceSource();
        result = result * PRIME + ($taxInvoiceSource == null ? 43 : $taxInvoiceSource.hashCode());
        final Object $requestSource = this.getRequestSource();
        result = result * PRIME + ($requestSource == null ? 43 : $requestSource.hashCode());
        final Object $discountRate = this.getDiscountRate();
        result = result * PRIME + ($discountRate == null ? 43 : $discountRate.hashCode());
        final Object $periods = this.getPeriods();
        result = result * PRIME + ($periods == null ? 43 : $periods.hashCode());
        final Object $ruleIds = this.getRuleIds();
        result = result * PRIME + ($ruleIds == null ? 43 : $ruleIds.hashCode());
        final Object $unIssuanceReasonCode = this.getUnIssuanceReasonCode();
        result = result * PRIME + ($unIssuanceReasonCode == null ? 43 : $unIssuanceReasonCode.hashCode());
        final Object $unIssuanceReasonDesc = this.getUnIssuanceReasonDesc();
        result = result * PRIME + ($unIssuanceReasonDesc == null ? 43 : $unIssuanceReasonDesc.hashCode());
        final Object $terminalCode = this.getTerminalCode();
        result = result * PRIME + ($terminalCode == null ? 43 : $terminalCode.hashCode());
        final Object $terminalName = this.getTerminalName();
        result = result * PRIME + ($terminalName == null ? 43 : $terminalName.hashCode());
        final Object $makingReason = this.getMakingReason();
        result = result * PRIME + ($makingReason == null ? 43 : $makingReason.hashCode());
        return result;
    }

    /**
     * Prints all 28 fields through their getters. Nested objects and lists use their own toString,
     * and null values print as the text null.
     */
    @Override
    public String toString() {
        return "GetInvoiceSplitRuleRequest(userRole=" + this.getUserRole() + ", isAllSelected=" + this.getIsAllSelected() + ", conditions=" + this.getConditions() + ", excludes=" + this.getExcludes() + ", includes=" + this.getIncludes() + ", billIds=" + this.getBillIds() + ", associationConditionConfirm=" + this.getAssociationConditionConfirm() + ", loanItem=" + this.getLoanItem() + ", autoMergeMode=" + this.getAutoMergeMode() + ", taskId=" + this.getTaskId() + ", splitType=" + this.getSplitType() + ", invoiceRemark=" + this.getInvoiceRemark() + ", taxInvoiceSource=" + this.getTaxInvoiceSource() + ", requestSource=" + this.getRequestSource() + ", discountRate=" + this.getDiscountRate() + ", periods=" + this.getPeriods() + ", transferToUsingStatus=" + this.getTransferToUsingStatus() + ", ruleIds=" + this.getRuleIds() + ", preViewFlag=" + this.getPreViewFlag() + ", divisionMatchMethod=" + this.getDivisionMatchMethod() + ", ruleFailureMode=" + this.getRuleFailureMode() + ", ruleFallbackMode=" + this.getRuleFallbackMode() + ", unIssuanceReasonCode=" + this.getUnIssuanceReasonCode() + ", unIssuanceReasonDesc=" + this.getUnIssuanceReasonDesc() + ", pageFrom=" + this.getPageFrom() + ", terminalCode=" + this.getTerminalCode() + ", terminalName=" + this.getTerminalName() + ", makingReason=" + this.getMakingReason() + ")";
    }

    /**
     * Returns the live list, so callers can add bill ids directly. This is the only way to append
     * to it one id at a time.
     */
    public List<Long> getBillIds() {
        return billIds;
    }


    /**
     * The annotation names the same key as the field annotation, so JSON "billIds" lands here. The
     * list is stored by reference, not copied.
     */
    @JsonProperty("billIds")
    public void setBillIds(final List<Long> billIds) {
        this.billIds = billIds;
    }


    /**
     * The Integer getters in this class return null when unset. Unboxing that result into an int
     * throws NullPointerException, so check for null first.
     */
    public Integer getSplitType() {
        return splitType;
    }

    public void setSplitType(final Integer splitType) {
        this.splitType = splitType;
    }

    public String getInvoiceRemark() {
        return invoiceRemark;
    }

    public void setInvoiceRemark(final String invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }

    public String getTaxInvoiceSource() {
        return taxInvoiceSource;
    }

    public void setTaxInvoiceSource(final String taxInvoiceSource) {
        this.taxInvoiceSource = taxInvoiceSource;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(final String requestSource) {
        this.requestSource = requestSource;
    }

    public BigDecimal getDiscountRate() {
        return discountRate;
    }

    /**
     * Stores the value as given, with no range or scale check. Any rounding or limits are up to
     * the code that reads it.
     */
    public void setDiscountRate(final BigDecimal discountRate) {
        this.discountRate = discountRate;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(final String periods) {
        this.periods = periods;
    }

    public Integer getTransferToUsingStatus() {
        return transferToUsingStatus;
    }

    public void setTransferToUsingStatus(final Integer transferToUsingStatus) {
        this.transferToUsingStatus = transferToUsingStatus;
    }

    /**
     * May return null, unlike getBillIds, because ruleIds has no initial list.
     */
    public List<Long> getRuleIds() {
        return ruleIds;
    }

    public void setRuleIds(final List<Long> ruleIds) {
        this.ruleIds = ruleIds;
    }

    /**
     * Using this directly in an if or another boolean context unboxes it and throws
     * NullPointerException when the flag was never set.
     */
    public Boolean getPreViewFlag() {
        return preViewFlag;
    }

    public void setPreViewFlag(final Boolean preViewFlag) {
        this.preViewFlag = preViewFlag;
    }

    public Integer getDivisionMatchMethod() {
        return divisionMatchMethod;
    }

    public void setDivisionMatchMethod(final Integer divisionMatchMethod) {
        this.divisionMatchMethod = divisionMatchMethod;
    }

    public Integer getRuleFailureMode() {
        return ruleFailureMode;
    }

    public void setRuleFailureMode(final Integer ruleFailureMode) {
        this.ruleFailureMode = ruleFailureMode;
    }

    public Integer getRuleFallbackMode() {
        return ruleFallbackMode;
    }

    public void setRuleFallbackMode(final Integer ruleFallbackMode) {
        this.ruleFallbackMode = ruleFallbackMode;
    }

    public String getUnIssuanceReasonCode() {
        return unIssuanceReasonCode;
    }

    public void setUnIssuanceReasonCode(final String unIssuanceReasonCode) {
        this.unIssuanceReasonCode = unIssuanceReasonCode;
    }

    public String getUnIssuanceReasonDesc() {
        return unIssuanceReasonDesc;
    }

    public void setUnIssuanceReasonDesc(final String unIssuanceReasonDesc) {
        this.unIssuanceReasonDesc = unIssuanceReasonDesc;
    }

    /**
     * Like the other Integer getters, this returns null when unset. It takes part in equals and
     * hashCode like every other field.
     */
    public Integer getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(final Integer pageFrom) {
        this.pageFrom = pageFrom;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(final String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(final String terminalName) {
        this.terminalName = terminalName;
    }

    /**
     * These public accessors are the only way Jackson sees makingReason, because the private field
     * has no annotation. If they become non-public, the value silently drops out of the JSON in
     * both directions under Jackson's default visibility rules.
     */
    public String getMakingReason() {
        return makingReason;
    }

    public void setMakingReason(final String makingReason) {
        this.makingReason = makingReason;
    }

}
