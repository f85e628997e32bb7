/*
 * Carries the JSON body of the state-fetch call declared in ApprovalApi: eighteen nullable fields
 * describing seller, purchaser, bill, role, current state and event, each bound by @JsonProperty
 * to a JSON key of the same name. Callers fill it either through the fluent methods, which set one
 * field and return the same instance so calls chain, or through the void setters used by
 * bean-style tools. equals, hashCode and toString each walk all eighteen fields, so a new field
 * has to be added to all three in step. Instances are mutable and unsynchronized.
 */
package com.calnelor.phoenix.approval.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class ApprovalRequest {

    /**
     * Every field starts as null, and a JSON body that omits a key leaves the matching field null.
     * The boxed types Long and Integer are what let the numeric fields hold that absent state as
     * well.
     */
    @JsonProperty("businessNo")
    private String businessNo = null;

    /**
     * Boxed Integer, so an unset rule type (null) stays distinct from the code 0.
     */
    @JsonProperty("ruleType")
    private Integer ruleType = null;

    @JsonProperty("sellerId")
    private Long sellerId = null;

    @JsonProperty("sellerGroupId")
    private Long sellerGroupId = null;

    @JsonProperty("sellerTaxNum")
    private String sellerTaxNum = null;

    @JsonProperty("sellerCode")
    private String sellerCode = null;

    @JsonProperty("purchaserTaxNum")
    private String purchaserTaxNum = null;

    @JsonProperty("purchaserCode")
    private String purchaserCode = null;

    @JsonProperty("purchaserId")
    private Long purchaserId = null;

    @JsonProperty("purchaserTenantId")
    private Long purchaserTenantId = null;

    @JsonProperty("purchaserGroupId")
    private Long purchaserGroupId = null;

    @JsonProperty("billType")
    private String billType = null;

    @JsonProperty("businessType")
    private String businessType = null;

    /**
     * Held as a plain String; this class never parses it, so any structured content travels as
     * opaque text.
     */
    @JsonProperty("payload")
    private String payload = null;

    @JsonProperty("role")
    private String role = null;

    @JsonProperty("billRole")
    private String billRole = null;

    /**
     * currentState and event are free-form strings, and nothing here checks them against a known
     * set of states or events.
     */
    @JsonProperty("currentState")
    private String currentState = null;

    @JsonProperty("event")
    private String event = null;

    /**
     * Fluent form of setBusinessNo: it assigns and returns this, so a request can be built in one
     * expression. For example, new ApprovalRequest().businessNo("B1").ruleType(0).event("E")
     * yields one instance with three fields set and the other fifteen null. Every other field has
     * the same fluent and void pair.
     */
    public ApprovalRequest businessNo(String businessNo) {
        this.businessNo = businessNo;
        return this;
    }

    /**
     * Get businessNo
     *
     * @return businessNo
     **/
    @ApiModelProperty(value = "")
    public String getBusinessNo() {
        return businessNo;
    }

    /**
     * Void setter kept beside the fluent one for JavaBeans-style callers; both write the same
     * field and neither checks the value.
     */
    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    /**
     * Stores any Integer unchecked, including codes other than those listed on getRuleType, and
     * null clears it.
     */
    public ApprovalRequest ruleType(Integer ruleType) {
        this.ruleType = ruleType;
        return this;
    }

    /**
     * 0 内部协同 1外部协同
     *
     * @return ruleType
     **/
    @ApiModelProperty(value = "0 内部协同 1外部协同")
    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public ApprovalRequest sellerId(Long sellerId) {
        this.sellerId = sellerId;
        return this;
    }

    /**
     * Get sellerId
     *
     * @return sellerId
     **/
    @ApiModelProperty(value = "")
    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public ApprovalRequest sellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
        return this;
    }

    /**
     * Get sellerGroupId
     *
     * @return sellerGroupId
     **/
    @ApiModelProperty(value = "")
    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    public ApprovalRequest sellerTaxNum(String sellerTaxNum) {
        this.sellerTaxNum = sellerTaxNum;
        return this;
    }

    /**
     * Get sellerTaxNum
     *
     * @return sellerTaxNum
     **/
    @ApiModelProperty(value = "")
    public String getSellerTaxNum() {
        return sellerTaxNum;
    }

    public void setSellerTaxNum(String sellerTaxNum) {
        this.sellerTaxNum = sellerTaxNum;
    }

    public ApprovalRequest sellerCode(String sellerCode) {
        this.sellerCode = sellerCode;
        return this;
    }

    /**
     * Get sellerCode
     *
     * @return sellerCode
     **/
    @ApiModelProperty(value = "")
    public String getSellerCode() {
        return sellerCode;
    }

    public void setSellerCode(String sellerCode) {
        this.sellerCode = sellerCode;
    }

    public ApprovalRequest purchaserTaxNum(String purchaserTaxNum) {
        this.purchaserTaxNum = purchaserTaxNum;
        return this;
    }

    /**
     * Get purchaserTaxNum
     *
     * @return purchaserTaxNum
     **/
    @ApiModelProperty(value = "")
    public String getPurchaserTaxNum() {
        return purchaserTaxNum;
    }

    public void setPurchaserTaxNum(String purchaserTaxNum) {
        this.purchaserTaxNum = purchaserTaxNum;
    }

    public ApprovalRequest purchaserCode(String purchaserCode) {
        this.purchaserCode = purchaserCode;
        return this;
    }

    /**
     * Get purchaserCode
     *
     * @return purchaserCode
     **/
    @ApiModelProperty(value = "")
    public String getPurchaserCode() {
        return purchaserCode;
    }

    public void setPurchaserCode(String purchaserCode) {
        this.purchaserCode = purchaserCode;
    }

    public ApprovalRequest purchaserId(Long purchaserId) {
        this.purchaserId = purchaserId;
        return this;
    }

    /**
     * Get purchaserId
     *
     * @return purchaserId
     **/
    @ApiModelProperty(value = "")
    public Long getPurchaserId() {
        return purchaserId;
    }

    public void setPurchaserId(Long purchaserId) {
        this.purchaserId = purchaserId;
    }

    public ApprovalRequest purchaserTenantId(Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
        return this;
    }

    /**
     * Get purchaserTenantId
     *
     * @return purchaserTenantId
     **/
    @ApiModelProperty(value = "")
    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public void setPurchaserTenantId(Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    public ApprovalRequest purchaserGroupId(Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
        return this;
    }

    /**
     * Get purchaserGroupId
     *
     * @return purchaserGroupId
     **/
    @ApiModelProperty(value = "")
    public Long getPurchaserGroupId() {
        return purchaserGroupId;
    }

    public void setPurchaserGroupId(Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
    }

    public ApprovalRequest billType(String billType) {
        this.billType = billType;
        return this;
    }

    /**
     * Get billType
     *
     * @return billType
     **/
    @ApiModelProperty(value = "")
    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public ApprovalRequest businessType(String businessType) {
        this.businessType = businessType;
        return this;
    }

    /**
     * Get businessType
     *
     * @return businessType
     **/
    @ApiModelProperty(value = "")
    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public ApprovalRequest payload(String payload) {
        this.payload = payload;
        return this;
    }

    /**
     * Get payload
     *
     * @return payload
     **/
    @ApiModelProperty(value = "")
    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public ApprovalRequest role(String role) {
        this.role = role;
        return this;
    }

    /**
     * role to approval
     *
     * @return role
     **/
    @ApiModelProperty(value = "role to approval")
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public ApprovalRequest billRole(String billRole) {
        this.billRole = billRole;
        return this;
    }

    /**
     * bill role
     *
     * @return billRole
     **/
    @ApiModelProperty(value = "bill role")
    public String getBillRole() {
        return billRole;
    }

    public void setBillRole(String billRole) {
        this.billRole = billRole;
    }

    /**
     * Overwrites in place like the other fluent methods. Reusing one request for a second
     * transition replaces currentState and event on the same object, since the class offers no
     * copy method.
     */
    public ApprovalRequest currentState(String currentState) {
        this.currentState = currentState;
        return this;
    }

    /**
     * Get currentState
     *
     * @return currentState
     **/
    @ApiModelProperty(value = "")
    public String getCurrentState() {
        return currentState;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public ApprovalRequest event(String event) {
        this.event = event;
        return this;
    }

    /**
     * Get event
     *
     * @return event
     **/
    @ApiModelProperty(value = "")
    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }


    /**
     * Compares with getClass rather than instanceof, so an instance of a subclass is never equal
     * to a plain ApprovalRequest, even with identical fields.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ApprovalRequest approvalRequest = (ApprovalRequest) o;
        // Objects.equals treats two nulls as equal, so two freshly constructed requests are equal.
        // Boxed numbers compare by value: sellerId 5L on both sides matches even when the two Long
        // objects are distinct.
        return Objects.equals(this.businessNo, approvalRequest.businessNo) &&
                Objects.equals(this.ruleType, approvalRequest.ruleType) &&
                Objects.equals(this.sellerId, approvalRequest.sellerId) &&
                Objects.equals(this.sellerGroupId, approvalRequest.sellerGroupId) &&
                Objects.equals(this.sellerTaxNum, approvalRequest.sellerTaxNum) &&
                Objects.equals(this.sellerCode, approvalRequest.sellerCode) &&
                Objects.equals(this.purchaserTaxNum, approvalRequest.purchaserTaxNum) &&
                Objects.equals(this.purchaserCode, approvalRequest.purchaserCode) &&
                Objects.equals(this.purchaserId, approvalRequest.purchaserId) &&
                Objects.equals(this.purchaserTenantId, approvalRequest.purchaserTenantId) &&
                Objects.equals(this.purchaserGroupId, approvalRequest.purchaserGroupId) &&
                Objects.equals(this.billType, approvalRequest.billType) &&
                Objects.equals(this.businessType, approvalRequest.businessType) &&
                Objects.equals(this.payload, approvalRequest.payload) &&
                Objects.equals(this.role, approvalRequest.role) &&
                Objects.equals(this.billRole, approvalRequest.billRole) &&
                Objects.equals(this.currentState, approvalRequest.currentState) &&
                Objects.equals(this.event, approvalRequest.event);
    }

    /**
     * Hashes the same eighteen fields as equals, which keeps equal requests at equal hash codes.
     * Because the setters change these fields, a request mutated after being put into a HashMap or
     * HashSet moves to a different bucket and is no longer found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(businessNo, ruleType, sellerId, sellerGroupId, sellerTaxNum, sellerCode, purchaserTaxNum, purchaserCode, purchaserId, purchaserTenantId, purchaserGroupId, billType, businessType, payload, role, billRole, currentState, event);
    }

    /**
     * Builds one line per field under a "class ApprovalRequest {" header with four-space
     * indentation. For example, a request with only businessNo "B1" set prints "    businessNo:
     * B1", then seventeen lines ending in ": null", then a closing brace.
     */
    @Override
    public String toString() {
        // The whole text is accumulated in one builder and converted to a String once at the end.
        StringBuilder sb = new StringBuilder();
        sb.append("class ApprovalRequest {\n");

        sb.append("    businessNo: ").append(toIndentedString(businessNo)).append("\n");
        sb.append("    ruleType: ").append(toIndentedString(ruleType)).append("\n");
        sb.append("    sellerId: ").append(toIndentedString(sellerId)).append("\n");
        sb.append("    sellerGroupId: ").append(toIndentedString(sellerGroupId)).append("\n");
        sb.append("    sellerTaxNum: ").append(toIndentedString(sellerTaxNum)).append("\n");
        sb.append("    sellerCode: ").append(toIndentedString(sellerCode)).append("\n");
        sb.append("    purchaserTaxNum: ").append(toIndentedString(purchaserTaxNum)).append("\n");
        sb.append("    purchaserCode: ").append(toIndentedString(purchaserCode)).append("\n");
        sb.append("    purchaserId: ").append(toIndentedString(purchaserId)).append("\n");
        sb.append("    purchaserTenantId: ").append(toIndentedString(purchaserTenantId)).append("\n");
        sb.append("    purchaserGroupId: ").append(toIndentedString(purchaserGroupId)).append("\n");
        sb.append("    billType: ").append(toIndentedString(billType)).append("\n");
        sb.append("    businessType: ").append(toIndentedString(businessType)).append("\n");
        sb.append("    payload: ").append(toIndentedString(payload)).append("\n");
        sb.append("    role: ").append(toIndentedString(role)).append("\n");
        sb.append("    billRole: ").append(toIndentedString(billRole)).append("\n");
        sb.append("    currentState: ").append(toIndentedString(currentState)).append("\n");
        sb.append("    event: ").append(toIndentedString(event)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Returns the literal text null because calling toString on a null field below would throw
        // a NullPointerException.
        if (o == null) {
            return "null";
        }
        // Indents continuation lines so a multi-line value stays under its label: a payload of
        // "a\nb" prints as "a" followed by a line "    b". A value with no newline comes back as
        // its plain toString.
        return o.toString().replace("\n", "\n    ");
    }

}
