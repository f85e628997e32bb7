/*
 * Request body for importing blacklist files: a function name string, an upload type number and a
 * list of ImportFileInfo entries, read and written by Jackson under those names. The list starts
 * empty rather than null, so a JSON body without fileInfoList still yields an empty list and
 * addFileInfoListItem can append right away. Callers may use the bean setters or chained methods
 * returning this. Null fields are omitted on output, and equality and hashing cover all three
 * fields.
 */
package com.calnelor.phoenix.blacklist.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 导入文件信息
 */
@ApiModel(description = "导入文件信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImportBlackListDataRequest   {
  @JsonProperty("functionName")
  private String functionName = null;

  @JsonProperty("uploadType")
  private Integer uploadType = null;

  @JsonProperty("fileInfoList")
  private List<ImportFileInfo> fileInfoList = new ArrayList<>();

  @JsonIgnore
  public ImportBlackListDataRequest functionName(String functionName) {
    this.functionName = functionName;
    return this;
  }

   /**
   * 功能点
   * @return functionName
  **/
  @ApiModelProperty(value = "功能点")
  
    public String getFunctionName() {
    return functionName;
  }

  public void setFunctionName(String functionName) {
    this.functionName = functionName;
  }

  @JsonIgnore
  public ImportBlackListDataRequest uploadType(Integer uploadType) {
    this.uploadType = uploadType;
    return this;
  }

   /**
   * 文件上传类型(1-集团黑名单，2-公司黑名单)
   * @return uploadType
  **/
  @ApiModelProperty(value = "文件上传类型(1-集团黑名单，2-公司黑名单)")
  
    public Integer getUploadType() {
    return uploadType;
  }

  public void setUploadType(Integer uploadType) {
    this.uploadType = uploadType;
  }

  @JsonIgnore
  public ImportBlackListDataRequest fileInfoList(List<ImportFileInfo> fileInfoList) {
    // Keeps the given list itself rather than a copy, so items appended later go into the caller's
    // list.
    this.fileInfoList = fileInfoList;
    return this;
  }

  public ImportBlackListDataRequest addFileInfoListItem(ImportFileInfo fileInfoListItem) {
    // Throws NullPointerException if the list was replaced with null.
    this.fileInfoList.add(fileInfoListItem);
    return this;
  }

   /**
   * Get fileInfoList
   * @return fileInfoList
  **/
  @ApiModelProperty(value = "")
  
    public List<ImportFileInfo> getFileInfoList() {
    return fileInfoList;
  }

  public void setFileInfoList(List<ImportFileInfo> fileInfoList) {
    this.fileInfoList = fileInfoList;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ImportBlackListDataRequest importBlackListDataRequest = (ImportBlackListDataRequest) o;
    // The list compares element by element in order using ImportFileInfo.equals, so the same files
    // in a different order make the requests unequal.
    return Objects.equals(this.functionName, importBlackListDataRequest.functionName) &&
        Objects.equals(this.uploadType, importBlackListDataRequest.uploadType) &&
        Objects.equals(this.fileInfoList, importBlackListDataRequest.fileInfoList);
  }

  @Override
  public int hashCode() {
    return Objects.hash(functionName, uploadType, fileInfoList);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ImportBlackListDataRequest {\n");
    
    sb.append("    functionName: ").append(toIndentedString(functionName)).append("\n");
    sb.append("    uploadType: ").append(toIndentedString(uploadType)).append("\n");
    sb.append("    fileInfoList: ").append(toIndentedString(fileInfoList)).append("\n");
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
