/*
 * Request body for exporting invoice-inventory records chosen either by filter or by explicit IDs.
 * Per its documented contract, isAllSelected picks the mode. When true, conditions select the
 * records and excludeIdList removes the deselected ones; when false, includeIdList names the
 * records. userRole (1 sales, 2 purchase), groupId and userId scope the request. Each field has a
 * fluent setter, a getter and a plain setter, and equals, hashCode and toString cover all seven
 * fields. The class checks no combination of fields; the receiver interprets the mode.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExportInvoiceInventoryByConditionRequest {

  /**
   * Integer rather than int, so an unset role stays null and NON_NULL leaves it out of the JSON.
   */
  @JsonProperty("userRole")
  private Integer userRole = null;

  /**
   * Boolean rather than boolean: null is a third state that this class maps to neither mode, and
   * it is simply omitted from the JSON.
   */
  @JsonProperty("isAllSelected")
  private Boolean isAllSelected = null;

  /**
   * Filter criteria used in all-selected mode; null by default and then not serialized.
   */
  @JsonProperty("conditions")
  private InventoryFilterCondition conditions = null;

  /**
   * Both ID lists start empty rather than null. They therefore serialize as [] when unused, unless
   * replaced by null, and the add...Item methods can append at once.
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
   * JsonIgnore keeps these fluent setters out of Jackson's property binding. Each returns this for
   * chaining, e.g. new
   * ExportInvoiceInventoryByConditionRequest().userRole(2).isAllSelected(false).addIncludeIdListItem("id1").
   */
  @JsonIgnore
  public ExportInvoiceInventoryByConditionRequest userRole(Integer userRole) {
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
  public ExportInvoiceInventoryByConditionRequest isAllSelected(Boolean isAllSelected) {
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
  public ExportInvoiceInventoryByConditionRequest conditions(InventoryFilterCondition conditions) {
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

  /**
   * Replaces the list reference itself; after a null here, addExcludeIdListItem throws
   * NullPointerException and the field drops out of the JSON.
   */
  @JsonIgnore
  public ExportInvoiceInventoryByConditionRequest excludeIdList(List<String> excludeIdList) {
    this.excludeIdList = excludeIdList;
    return this;
  }

  /**
   * Appends to whatever list is current, the default empty one or one installed by a setter.
   */
  public ExportInvoiceInventoryByConditionRequest addExcludeIdListItem(String excludeIdListItem) {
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
  public ExportInvoiceInventoryByConditionRequest includeIdList(List<String> includeIdList) {
    this.includeIdList = includeIdList;
    return this;
  }

  /**
   * Same rule as for exclusions: it appends to the current list, so a null list set earlier makes
   * this throw.
   */
  public ExportInvoiceInventoryByConditionRequest addIncludeIdListItem(String includeIdListItem) {
    this.includeIdList.add(includeIdListItem);
    return this;
  }

   /**
   * 非全选时，勾选的发票库存记录ID列表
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
  public ExportInvoiceInventoryByConditionRequest groupId(Long groupId) {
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
  public ExportInvoiceInventoryByConditionRequest userId(Long userId) {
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


  /**
   * Two requests are equal only when all seven fields match. The lists are compared element by
   * element in order, so ["a","b"] differs from ["b","a"], and conditions is compared by its own
   * equals.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExportInvoiceInventoryByConditionRequest exportInvoiceInventoryByConditionRequest = (ExportInvoiceInventoryByConditionRequest) o;
    return Objects.equals(this.userRole, exportInvoiceInventoryByConditionRequest.userRole) &&
        Objects.equals(this.isAllSelected, exportInvoiceInventoryByConditionRequest.isAllSelected) &&
        Objects.equals(this.conditions, exportInvoiceInventoryByConditionRequest.conditions) &&
        Objects.equals(this.excludeIdList, exportInvoiceInventoryByConditionRequest.excludeIdList) &&
        Objects.equals(this.includeIdList, exportInvoiceInventoryByConditionRequest.includeIdList) &&
        Objects.equals(this.groupId, exportInvoiceInventoryByConditionRequest.groupId) &&
        Objects.equals(this.userId, exportInvoiceInventoryByConditionRequest.userId);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal requests hash alike.
    return Objects.hash(userRole, isAllSelected, conditions, excludeIdList, includeIdList, groupId, userId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExportInvoiceInventoryByConditionRequest {\n");
    
    sb.append("    userRole: ").append(toIndentedString(userRole)).append("\n");
    sb.append("    isAllSelected: ").append(toIndentedString(isAllSelected)).append("\n");
    // conditions goes through toIndentedString, so any newline in its text is indented to stay
    // inside this block.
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
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
