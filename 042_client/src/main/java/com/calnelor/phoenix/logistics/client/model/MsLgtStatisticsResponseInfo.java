/*
 * Carries six shipment counters in a JSON response. Every counter starts at zero rather than null,
 * so despite the NON_NULL setting a fresh object serializes all six keys with value 0, and only an
 * explicit null removes one. Chaining methods let a caller fill the counts in one expression.
 * Equality, hashing and printing cover all six values.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 统计数据信息
 */
@ApiModel(description = "统计数据信息")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class MsLgtStatisticsResponseInfo   {
  /**
   * Boxed Integer defaulting to 0, so unboxing it into an int is safe on a new object. After
   * setWaitSendNum(null), the same unboxing throws NullPointerException.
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

  @JsonIgnore
  public MsLgtStatisticsResponseInfo waitSendNum(Integer waitSendNum) {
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
   * Stores the value as given. Nothing here rejects negative counts, relates one total to another,
   * or prevents a null that drops the key from the JSON.
   */
  public void setWaitSendNum(Integer waitSendNum) {
    this.waitSendNum = waitSendNum;
  }

  @JsonIgnore
  public MsLgtStatisticsResponseInfo sendingNum(Integer sendingNum) {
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
  public MsLgtStatisticsResponseInfo exceptionNum(Integer exceptionNum) {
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
  public MsLgtStatisticsResponseInfo signedNum(Integer signedNum) {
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
  public MsLgtStatisticsResponseInfo senderNum(Integer senderNum) {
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
  public MsLgtStatisticsResponseInfo receiverNum(Integer receiverNum) {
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

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsLgtStatisticsResponseInfo lgtStatisticsResponseInfo = (MsLgtStatisticsResponseInfo) o;
    // Integer values are compared with equals rather than ==, so 1000 matches 1000 even when the
    // two Integer objects are distinct. Two freshly built objects compare equal because all six
    // fields start at 0.
    return Objects.equals(this.waitSendNum, lgtStatisticsResponseInfo.waitSendNum) &&
        Objects.equals(this.sendingNum, lgtStatisticsResponseInfo.sendingNum) &&
        Objects.equals(this.exceptionNum, lgtStatisticsResponseInfo.exceptionNum) &&
        Objects.equals(this.signedNum, lgtStatisticsResponseInfo.signedNum) &&
        Objects.equals(this.senderNum, lgtStatisticsResponseInfo.senderNum) &&
        Objects.equals(this.receiverNum, lgtStatisticsResponseInfo.receiverNum);
  }

  @Override
  public int hashCode() {
    // Combines the same six values that equals compares, so two fresh objects, whose fields are
    // all 0, always produce the same hash.
    return Objects.hash(waitSendNum, sendingNum, exceptionNum, signedNum, senderNum, receiverNum);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class MsLgtStatisticsResponseInfo {\n");
    
    // Default counts print as 0 and cleared ones as null, so the printed form tells an untouched
    // counter from one set to null.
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
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A multi-line nested value would have its later lines indented by four spaces; for the
    // Integer counters here the text has no line breaks and passes through unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
