/*
 * Value object that pairs an image key with the storage key of its content, for images placed in
 * an email rather than attached. The fluent setters return this for chaining and carry
 * @JsonIgnore, so Jackson binds through the getters and plain setters. NON_NULL drops null fields
 * from the JSON output. equals, hashCode and toString all use both fields, so two instances with
 * the same pair are interchangeable in sets and maps.
 */
package com.calnelor.phoenix.message.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * email中非附件图片
 */
@ApiModel(description = "email中非附件图片")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class EmailImage {
  @JsonProperty("imageKey")
  private String imageKey = null;

  @JsonProperty("ossKey")
  private String ossKey = null;

  @JsonIgnore
  public EmailImage imageKey(String imageKey) {
    this.imageKey = imageKey;
    return this;
  }

   /**
   * 图片的key
   * @return imageKey
  **/
  @ApiModelProperty(value = "图片的key")
  public String getImageKey() {
    return imageKey;
  }

  public void setImageKey(String imageKey) {
    this.imageKey = imageKey;
  }

  @JsonIgnore
  public EmailImage ossKey(String ossKey) {
    this.ossKey = ossKey;
    return this;
  }

   /**
   * 图片的oss key
   * @return ossKey
  **/
  @ApiModelProperty(value = "图片的oss key")
  public String getOssKey() {
    return ossKey;
  }

  public void setOssKey(String ossKey) {
    this.ossKey = ossKey;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // an EmailImage.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EmailImage emailImage = (EmailImage) o;
    return Objects.equals(this.imageKey, emailImage.imageKey) &&
        Objects.equals(this.ossKey, emailImage.ossKey);
  }

  @Override
  public int hashCode() {
    return Objects.hash(imageKey, ossKey);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EmailImage {\n");
    
    sb.append("    imageKey: ").append(toIndentedString(imageKey)).append("\n");
    sb.append("    ossKey: ").append(toIndentedString(ossKey)).append("\n");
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
    // Indents continuation lines so a multi-line value stays aligned inside the braces; for
    // example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
