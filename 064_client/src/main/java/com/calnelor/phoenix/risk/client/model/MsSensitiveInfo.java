/*
 * Holds one sensitive-word record with an id, the marking company's name and tax number, the word
 * content, a status, a failure reason and a level. Jackson reads and writes the annotated fields
 * under their own names and leaves nulls out of its output. The no-argument constructor sets the
 * status before any setter runs. The class is Serializable, and equals, hashCode and toString all
 * use all seven fields in the same order.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel("敏感词")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsSensitiveInfo implements Serializable {

  /**
   * id has no JsonProperty, so Jackson binds it through its getter and setter under the bean name
   * id. It stays null until it is set.
   */
  private Long id;

  /**
   * 标记方公司名称
   **/
  @ApiModelProperty("标记方公司名称")
  @JsonProperty("signerCompanyName")
  private String signerCompanyName;

  /**
   * 标记方公司税号
   **/
  @ApiModelProperty("标记方公司税号")
  @JsonProperty("signerCompanyTaxNo")
  private String signerCompanyTaxNo;

  /**
   * 内容
   **/
  @ApiModelProperty("敏感词内容")
  @JsonProperty("sensitiveWordsContent")
  private String sensitiveWordsContent;


  /**
   * 敏感词状态 1-默认启用,2-禁用,9-删除
   **/
  @ApiModelProperty("敏感词状态(1-默认启用,2-禁用,9-删除)")
  @JsonProperty("sensitiveStatus")
  private Integer sensitiveStatus;

  /**
   * 验证失败原因
   **/
  @ApiModelProperty("验证失败原因")
  @JsonProperty("blackRemark")
  private String blackRemark;

  /**
   * 敏感词级别
   **/
  @ApiModelProperty("敏感词级别")
  @JsonProperty("level")
  private Integer level;

  /**
   * The status starts at 1, which the field's documentation lists as enabled by default. A payload
   * without sensitiveStatus keeps the 1, but an explicit null overwrites it and is then left out
   * when the object is written again.
   */
  public MsSensitiveInfo() {
    this.sensitiveStatus = 1;
  }

  public Long getId() {
    return id;
  }

  public String getSignerCompanyName() {
    return signerCompanyName;
  }

  public String getSignerCompanyTaxNo() {
    return signerCompanyTaxNo;
  }

  public String getSensitiveWordsContent() {
    return sensitiveWordsContent;
  }

  public Integer getSensitiveStatus() {
    return sensitiveStatus;
  }

  public String getBlackRemark() {
    return blackRemark;
  }

  public Integer getLevel() {
    return level;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  /**
   * Each setter's JsonProperty repeats the name on its field, so a key that Jackson reads is the
   * same key it writes.
   */
  @JsonProperty("signerCompanyName")
  public void setSignerCompanyName(final String signerCompanyName) {
    this.signerCompanyName = signerCompanyName;
  }

  @JsonProperty("signerCompanyTaxNo")
  public void setSignerCompanyTaxNo(final String signerCompanyTaxNo) {
    this.signerCompanyTaxNo = signerCompanyTaxNo;
  }

  @JsonProperty("sensitiveWordsContent")
  public void setSensitiveWordsContent(final String sensitiveWordsContent) {
    this.sensitiveWordsContent = sensitiveWordsContent;
  }

  /**
   * Any Integer is accepted here. Nothing limits the value to the 1, 2 and 9 listed in the field's
   * documentation.
   */
  @JsonProperty("sensitiveStatus")
  public void setSensitiveStatus(final Integer sensitiveStatus) {
    this.sensitiveStatus = sensitiveStatus;
  }

  @JsonProperty("blackRemark")
  public void setBlackRemark(final String blackRemark) {
    this.blackRemark = blackRemark;
  }

  @JsonProperty("level")
  public void setLevel(final Integer level) {
    this.level = level;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MsSensitiveInfo)) {
      return false;
    }
    final MsSensitiveInfo other = (MsSensitiveInfo) o;
    // canEqual lets a subclass that overrides it refuse equality, which keeps the comparison
    // symmetric. The checks that follow return at the first field that differs.
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    // Two nulls count as equal, and a null on one side only makes the objects unequal. The same
    // rule holds for every field below.
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
      return false;
    }
    final Object this$signerCompanyName = this.getSignerCompanyName();
    final Object other$signerCompanyName = other.getSignerCompanyName();
    if (this$signerCompanyName == null ? other$signerCompanyName != null
        : !this$signerCompanyName.equals(other$signerCompanyName)) {
      return false;
    }
    final Object this$signerCompanyTaxNo = this.getSignerCompanyTaxNo();
    final Object other$signerCompanyTaxNo = other.getSignerCompanyTaxNo();
    if (this$signerCompanyTaxNo == null ? other$signerCompanyTaxNo != null
        : !this$signerCompanyTaxNo.equals(other$signerCompanyTaxNo)) {
      return false;
    }
    final Object this$sensitiveWordsContent = this.getSensitiveWordsContent();
    final Object other$sensitiveWordsContent = other.getSensitiveWordsContent();
    if (this$sensitiveWordsContent == null ? other$sensitiveWordsContent != null
        : !this$sensitiveWordsContent.equals(other$sensitiveWordsContent)) {
      return false;
    }
    final Object this$sensitiveStatus = this.getSensitiveStatus();
    final Object other$sensitiveStatus = other.getSensitiveStatus();
    if (this$sensitiveStatus == null ? other$sensitiveStatus != null
        : !this$sensitiveStatus.equals(other$sensitiveStatus)) {
      return false;
    }
    final Object this$blackRemark = this.getBlackRemark();
    final Object other$blackRemark = other.getBlackRemark();
    if (this$blackRemark == null ? other$blackRemark != null
        : !this$blackRemark.equals(other$blackRemark)) {
      return false;
    }
    final Object this$level = this.getLevel();
    final Object other$level = other.getLevel();
    if (this$level == null ? other$level != null : !this$level.equals(other$level)) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof MsSensitiveInfo;
  }

  @Override
  public int hashCode() {
    // Each field folds in as result*59 + its hash, using 43 for null. With id and
    // signerCompanyName both null, the steps are 1*59+43=102 and then 102*59+43=6061. Later steps
    // overflow int and wrap silently.
    final int PRIME = 59;
    int result = 1;
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $signerCompanyName = this.getSignerCompanyName();
    result =
        result * PRIME + ($signerCompanyName == null ? 43 : $signerCompanyName.hashCode());
    final Object $signerCompanyTaxNo = this.getSignerCompanyTaxNo();
    result =
        result * PRIME + ($signerCompanyTaxNo == null ? 43 : $signerCompanyTaxNo.hashCode());
    final Object $sensitiveWordsContent = this.getSensitiveWordsContent();
    result = result * PRIME + ($sensitiveWordsContent == null ? 43
        : $sensitiveWordsContent.hashCode());
    final Object $sensitiveStatus = this.getSensitiveStatus();
    result = result * PRIME + ($sensitiveStatus == null ? 43 : $sensitiveStatus.hashCode());
    final Object $blackRemark = this.getBlackRemark();
    result = result * PRIME + ($blackRemark == null ? 43 : $blackRemark.hashCode());
    final Object $level = this.getLevel();
    result = result * PRIME + ($level == null ? 43 : $level.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Every field is printed, null ones as the text null, unlike the JSON output, which drops
    // nulls.
    return "MsSensitiveInfo(id=" + this.getId() + ", signerCompanyName=" + this
        .getSignerCompanyName() +
        ", signerCompanyTaxNo=" + this.getSignerCompanyTaxNo() + ", sensitiveWordsContent=" +
        this.getSensitiveWordsContent() + ", sensitiveStatus=" + this.getSensitiveStatus() +
        ", blackRemark=" +
        this.getBlackRemark() + ", level=" + this.getLevel() + ")";
  }
}
