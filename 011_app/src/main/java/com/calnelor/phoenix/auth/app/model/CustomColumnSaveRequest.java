/*
 * Carries a request to save a named group of custom export columns: a group ID, the group name and
 * the list of CustomColumnField definitions. Properties can be set through fluent methods that
 * return this, through plain setters, or by Jackson from the @JsonProperty names. addFieldsItem
 * appends one column to the current list. Under NON_NULL, a null ID or name is omitted when
 * serialized. The field list starts as an empty ArrayList, so it is written as an empty array
 * unless it has been set to null.
 */
package com.calnelor.phoenix.auth.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_NULL)

public class CustomColumnSaveRequest   {

    /**
     * 自定义组ID  传0表示新增   否则表示更新
     */
    @JsonProperty("saveGroupId")
    private Long saveGroupId = null;
    /**
     * 自定义组名称
     */
    @JsonProperty("saveGroupName")
    private String saveGroupName = null;

    /**
     * Starts as an empty mutable list, so addFieldsItem works on a new instance without any
     * earlier setter call.
     */
    @JsonProperty("fields")
    private List<CustomColumnField> fields = new ArrayList<CustomColumnField>();

    @JsonIgnore
    public CustomColumnSaveRequest saveGroupId(Long saveGroupId) {
        this.saveGroupId = saveGroupId;
        return this;
    }

    /**
     * 自定义组ID  传0表示新增   否则表示更新
     * @return saveGroupId
    */
    @ApiModelProperty("自定义组ID  传0表示新增   否则表示更新")
    public Long getSaveGroupId() {
        return saveGroupId;
    }

    public void setSaveGroupId(Long saveGroupId) {
        this.saveGroupId = saveGroupId;
    }

    @JsonIgnore
    public CustomColumnSaveRequest saveGroupName(String saveGroupName) {
        this.saveGroupName = saveGroupName;
        return this;
    }

    /**
     * 自定义组名称
     * @return saveGroupName
    */
    @ApiModelProperty("自定义组名称")
    public String getSaveGroupName() {
        return saveGroupName;
    }

    public void setSaveGroupName(String saveGroupName) {
        this.saveGroupName = saveGroupName;
    }

    /**
     * Stores the caller's list itself, not a copy, so later addFieldsItem calls change that same
     * list. Passing null leaves no list to add to.
     */
    @JsonIgnore
    public CustomColumnSaveRequest fields(List<CustomColumnField> fields) {
        this.fields = fields;
        return this;
    }

    /**
     * Appends to whatever list is current; if fields was set to null, this throws
     * NullPointerException. Null items are accepted and kept.
     */
    public CustomColumnSaveRequest addFieldsItem(CustomColumnField fieldsItem) {
        this.fields.add(fieldsItem);
        return this;
    }

    /**
     * Get fields
     * @return fields
    */
    @ApiModelProperty("")
    public List<CustomColumnField> getFields() {
        return fields;
    }

    public void setFields(List<CustomColumnField> fields) {
        this.fields = fields;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomColumnSaveRequest customColumnSaveRequest = (CustomColumnSaveRequest) o;
        // List equality compares elements in order using CustomColumnField.equals, so the same
        // columns in a different order make two requests unequal.
        return Objects.equals(this.saveGroupId, customColumnSaveRequest.saveGroupId) &&
                Objects.equals(this.saveGroupName, customColumnSaveRequest.saveGroupName) &&
                Objects.equals(this.fields, customColumnSaveRequest.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(saveGroupId, saveGroupName, fields);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CustomColumnSaveRequest {\n");
        
        sb.append("    saveGroupId: ").append(toIndentedString(saveGroupId)).append("\n");
        sb.append("    saveGroupName: ").append(toIndentedString(saveGroupName)).append("\n");
        // The list's own toString places each element's multi-line text inline; toIndentedString
        // shifts those inner lines right by four spaces so they nest under the fields label.
        sb.append("    fields: ").append(toIndentedString(fields)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
