/*
 * A request body sent as JSON that picks invoice inventory records for a count before export. It
 * carries the role, a selection mode, filter conditions, exclude and include ID lists, a group ID
 * and a user ID. Each field can be set in two ways: through a bean setter, or through a fluent
 * method that returns the same object so calls can chain. The API doc on isAllSelected says which
 * of conditions, excludeIdList and includeIdList the receiver uses. equals, hashCode and toString
 * all cover the same seven fields.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * NON_NULL leaves null fields out of the JSON entirely. The two ID lists start non-null, so by
 * default they are sent as empty arrays rather than left out.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ExportInvoiceInventoryCountByConditionRequest {

    /**
     * Per the API doc, 1 selects sales-side (销项) records and 2 selects purchase-side (进项) records.
     * Nothing here checks the range, so any Integer or null can be sent.
     */
    @JsonProperty("userRole")
    private Integer userRole = null;

    /**
     * Per its API doc, true means use conditions plus excludeIdList, and false means use
     * includeIdList. Null means the field is not sent at all.
     */
    @JsonProperty("isAllSelected")
    private Boolean isAllSelected = null;

    @JsonProperty("conditions")
    private InventoryFilterCondition conditions = null;

    /**
     * Starts as an empty list so addExcludeIdListItem works on a new object. After
     * setExcludeIdList(null), that add call throws NullPointerException.
     */
    @JsonProperty("excludeIdList")
    private List<String> excludeIdList = new ArrayList<>();

    @JsonProperty("includeIdList")
    private List<String> includeIdList = new ArrayList<>();

    @JsonProperty("groupId")
    private Long groupId = null;

    @JsonProperty("userId")
    private Long userId = null;


    /**
     * Example of a chained build: new
     * ExportInvoiceInventoryCountByConditionRequest().userRole(2).isAllSelected(true).groupId(7L)
     * sets three fields and returns the same instance.
     */
    @JsonIgnore
    public ExportInvoiceInventoryCountByConditionRequest userRole(Integer userRole) {
        this.userRole = userRole;
        return this;
    }

    /**
     * 1-销项、2-进项
     * @return userRole
     **/
    @ApiModelProperty(value = "1-销项、2-进项")
    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }


    @JsonIgnore
    public ExportInvoiceInventoryCountByConditionRequest isAllSelected(Boolean isAllSelected) {
        this.isAllSelected = isAllSelected;
        return this;
    }

    /**
     * 请求模式 true：使用conditions 、excludes 作为查询条件. false使用includes作为查询条件
     * @return isAllSelected
     **/
    @ApiModelProperty(value = "请求模式 true：使用conditions 、excludes 作为查询条件. false使用includes作为查询条件")
    public Boolean getIsAllSelected() {
        return isAllSelected;
    }

    public void setIsAllSelected(Boolean isAllSelected) {
        this.isAllSelected = isAllSelected;
    }


    @JsonIgnore
    public ExportInvoiceInventoryCountByConditionRequest conditions(InventoryFilterCondition conditions) {
        this.conditions = conditions;
        return this;
    }

    /**
     * Get conditions
     * @return conditions
     **/
    @ApiModelProperty(value = "")
    public InventoryFilterCondition getConditions() {
        return conditions;
    }

    public void setConditions(InventoryFilterCondition conditions) {
        this.conditions = conditions;
    }


    @JsonIgnore
    public ExportInvoiceInventoryCountByConditionRequest excludeIdList(List<String> excludeIdList) {
        // Stores the caller's list reference without copying it. Later changes to that list, by
        // the caller or by addExcludeIdListItem, show up in this request.
        this.excludeIdList = excludeIdList;
        return this;
    }

    /**
     * Appends to whichever list is currently stored, which may be a list the caller passed in
     * earlier.
     */
    public ExportInvoiceInventoryCountByConditionRequest addExcludeIdListItem(String excludeIdListItem) {
        this.excludeIdList.add(excludeIdListItem);
        return this;
    }

    /**
     * 发票库存记录全选时，取消勾选的发票库存记录ID列表
     * @return excludeIdList
     **/
    @ApiModelProperty(value = "发票库存记录全选时，取消勾选的发票库存记录ID列表")
    public List<String> getExcludeIdList() {
        return excludeIdList;
    }

    public void setExcludeIdList(List<String> excludeIdList) {
        this.excludeIdList = excludeIdList;
    }


    @JsonIgnore
    public ExportInvoiceInventoryCountByConditionRequest includeIdList(List<String> includeIdList) {
        this.includeIdList = includeIdList;
        return this;
    }

    public ExportInvoiceInventoryCountByConditionRequest addIncludeIdListItem(String includeIdListItem) {
        // Appends to the current include list, with the same shared-reference and null rules as
        // addExcludeIdListItem.
        this.includeIdList.add(includeIdListItem);
        return this;
    }

    /**
     * 发票库存记录全选时，取消勾选的发票库存记录ID列表
     * @return includeIdList
     **/
    @ApiModelProperty(value = "发票库存记录全选时，取消勾选的发票库存记录ID列表")
    public List<String> getIncludeIdList() {
        return includeIdList;
    }

    public void setIncludeIdList(List<String> includeIdList) {
        this.includeIdList = includeIdList;
    }


    @JsonIgnore
    public ExportInvoiceInventoryCountByConditionRequest groupId(Long groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * 集团Id
     * @return groupId
     **/
    @ApiModelProperty(value = "集团Id")
    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }


    @JsonIgnore
    public ExportInvoiceInventoryCountByConditionRequest userId(Long userId) {
        this.userId = userId;
        return this;
    }

    /**
     * userId
     * @return userId
     **/
    @ApiModelProperty(value = "userId")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExportInvoiceInventoryCountByConditionRequest exportInvoiceInventoryCountByConditionRequest = (ExportInvoiceInventoryCountByConditionRequest) o;
        // List fields compare with List.equals, so order matters: lists ["a","b"] and ["b","a"]
        // make two requests unequal. The getClass check means a subclass instance is never equal
        // to this class.
        return Objects.equals(this.userRole, exportInvoiceInventoryCountByConditionRequest.userRole) &&
                Objects.equals(this.isAllSelected, exportInvoiceInventoryCountByConditionRequest.isAllSelected) &&
                Objects.equals(this.conditions, exportInvoiceInventoryCountByConditionRequest.conditions) &&
                Objects.equals(this.excludeIdList, exportInvoiceInventoryCountByConditionRequest.excludeIdList) &&
                Objects.equals(this.includeIdList, exportInvoiceInventoryCountByConditionRequest.includeIdList) &&
                Objects.equals(this.groupId, exportInvoiceInventoryCountByConditionRequest.groupId) &&
                Objects.equals(this.userId, exportInvoiceInventoryCountByConditionRequest.userId);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal requests get equal hashes.
        // Changing a list after the object is put in a hash set changes its hash.
        return Objects.hash(userRole, isAllSelected, conditions, excludeIdList, includeIdList, groupId, userId);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class ExportInvoiceInventoryCountByConditionRequest {\n");

        sb.append("    userRole: ").append(toIndentedString(userRole)).append("\n");
        sb.append("    isAllSelected: ").append(toIndentedString(isAllSelected)).append("\n");
        // conditions is printed through its own toString, and toIndentedString indents its nested
        // lines under this entry.
        sb.append("    conditions: ").append(toIndentedString(conditions)).append("\n");
        sb.append("    excludeIdList: ").append(toIndentedString(excludeIdList)).append("\n");
        sb.append("    includeIdList: ").append(toIndentedString(includeIdList)).append("\n");
        sb.append("    groupId: ").append(toIndentedString(groupId)).append("\n");
        sb.append("    userId: ").append(toIndentedString(userId)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null rather than causing a NullPointerException.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces. For example, a nested value "class X
        // {\n}" becomes "class X {\n    }".
        return o.toString().replace("\n", "\n    ");
    }
}
