/*
 * Holds six integer counters that are sent back as statistics in a JSON response, and describes
 * them to Swagger. Jackson reads and writes them through the getters and setters. The fluent
 * methods set one counter and return the same object, so several can be set in a single chain.
 * Each counter starts at 0. Because null properties are left out of the JSON, a counter reset to
 * null vanishes from the output, while an untouched one is written as 0. equals, hashCode and
 * toString all cover the same six fields, so a new field has to be added to all three.
 */
package com.calnelor.phoenix.logistics.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "统计数据信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LgtStatisticsResponseInfo {

  /**
   * Defaults to 0 rather than null, so a newly built response reports zero for this count and
   * still shows the key in the JSON.
   */
  @JsonProperty("waitSendNum")
  private Integer waitSendNum = 0;

  @JsonProperty("sendingNum")
  private Integer sendingNum = 0;

  @JsonProperty("exceptionNum")
  private Integer exceptionNum = 0;

  @JsonProperty("signedNum")
  private Integer signedNum = 0;

  @JsonProperty("senderNum")
  private Integer senderNum = 0;

  @JsonProperty("receiverNum")
  private Integer receiverNum = 0;

  /**
   * Chained form of setWaitSendNum: it assigns the value and returns this, e.g. new
   * LgtStatisticsResponseInfo().waitSendNum(3).sendingNum(1). Passing null drops the key from the
   * serialized output.
   */
  @JsonIgnore
  public LgtStatisticsResponseInfo waitSendNum(Integer waitSendNum) {
    this.waitSendNum = waitSendNum;
    return this;
  }

  /**
   * 待寄送总数
   * @return waitSendNum
   **/
  @ApiModelProperty(value = "待寄送总数")
  public Integer getWaitSendNum() {
    return waitSendNum;
  }

  /**
   * Accepts null, which replaces the default 0 and removes waitSendNum from the JSON output.
   */
  public void setWaitSendNum(Integer waitSendNum) {
    this.waitSendNum = waitSendNum;
  }

  @JsonIgnore
  public LgtStatisticsResponseInfo sendingNum(Integer sendingNum) {
    this.sendingNum = sendingNum;
    return this;
  }

  /**
   * 寄送中总数
   * @return sendingNum
   **/
  @ApiModelProperty(value = "寄送中总数")
  public Integer getSendingNum() {
    return sendingNum;
  }

  public void setSendingNum(Integer sendingNum) {
    this.sendingNum = sendingNum;
  }

  @JsonIgnore
  public LgtStatisticsResponseInfo exceptionNum(Integer exceptionNum) {
    this.exceptionNum = exceptionNum;
    return this;
  }

  /**
   * 异常总数
   * @return exceptionNum
   **/
  @ApiModelProperty(value = "异常总数")
  public Integer getExceptionNum() {
    return exceptionNum;
  }

  public void setExceptionNum(Integer exceptionNum) {
    this.exceptionNum = exceptionNum;
  }

  @JsonIgnore
  public LgtStatisticsResponseInfo signedNum(Integer signedNum) {
    this.signedNum = signedNum;
    return this;
  }

  /**
   * 已签收总数
   * @return signedNum
   **/
  @ApiModelProperty(value = "已签收总数")
  public Integer getSignedNum() {
    return signedNum;
  }

  public void setSignedNum(Integer signedNum) {
    this.signedNum = signedNum;
  }

  @JsonIgnore
  public LgtStatisticsResponseInfo senderNum(Integer senderNum) {
    this.senderNum = senderNum;
    return this;
  }

  /**
   * 寄件总数
   * @return senderNum
   **/
  @ApiModelProperty(value = "寄件总数")
  public Integer getSenderNum() {
    return senderNum;
  }

  public void setSenderNum(Integer senderNum) {
    this.senderNum = senderNum;
  }

  @JsonIgnore
  public LgtStatisticsResponseInfo receiverNum(Integer receiverNum) {
    this.receiverNum = receiverNum;
    return this;
  }

  /**
   * 收件总数
   * @return receiverNum
   **/
  @ApiModelProperty(value = "收件总数")
  public Integer getReceiverNum() {
    return receiverNum;
  }

  public void setReceiverNum(Integer receiverNum) {
    this.receiverNum = receiverNum;
  }


  /**
   * Two objects are equal only if their classes are exactly the same, since getClass is compared
   * rather than instanceof. All six counters must also match, with two nulls counting as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LgtStatisticsResponseInfo lgtStatisticsResponseInfo = (LgtStatisticsResponseInfo) o;
    return Objects.equals(this.waitSendNum, lgtStatisticsResponseInfo.waitSendNum) &&
        Objects.equals(this.sendingNum, lgtStatisticsResponseInfo.sendingNum) &&
        Objects.equals(this.exceptionNum, lgtStatisticsResponseInfo.exceptionNum) &&
        Objects.equals(this.signedNum, lgtStatisticsResponseInfo.signedNum) &&
        Objects.equals(this.senderNum, lgtStatisticsResponseInfo.senderNum) &&
        Objects.equals(this.receiverNum, lgtStatisticsResponseInfo.receiverNum);
  }

  /**
   * Hashes the same six fields that equals compares, so equal objects give equal hash codes as
   * long as both methods keep the same field list.
   */
  @Override
  public int hashCode() {
    return Objects.hash(waitSendNum, sendingNum, exceptionNum, signedNum, senderNum, receiverNum);
  }


  /**
   * Builds a multi-line text with one counter per line, indented four spaces, inside "class
   * LgtStatisticsResponseInfo { ... }". It is meant for logs and debugging, not for JSON.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LgtStatisticsResponseInfo {\n");
    
    sb.append("    waitSendNum: ").append(toIndentedString(waitSendNum)).append("\n");
    sb.append("    sendingNum: ").append(toIndentedString(sendingNum)).append("\n");
    sb.append("    exceptionNum: ").append(toIndentedString(exceptionNum)).append("\n");
    sb.append("    signedNum: ").append(toIndentedString(signedNum)).append("\n");
    sb.append("    senderNum: ").append(toIndentedString(senderNum)).append("\n");
    sb.append("    receiverNum: ").append(toIndentedString(receiverNum)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value prints as the text null. Any other value has each line break followed by four
    // spaces, so "a\nb" becomes "a\n    b" and nested output lines up under the field label.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
