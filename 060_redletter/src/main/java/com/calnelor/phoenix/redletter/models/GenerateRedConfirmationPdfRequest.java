/*
 * Carries the options for generating red confirmation PDFs on top of the query criteria inherited
 * from RedConfirmationQueryRequest. Jackson binds each field by its declared JSON name, skips
 * unknown incoming properties and leaves null fields out of output. Each field has a getter and
 * setter for binding and a fluent method that returns this for chaining. equals and hashCode cover
 * the parent's state plus all six fields declared here, while toString prints only these six.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "请求对象")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GenerateRedConfirmationPdfRequest extends RedConfirmationQueryRequest {
    /**
     * Defaults to "0", the merge-all mode described on the getter. The value is a plain string, so
     * codes other than 0, 1 or 2 are not rejected here.
     */
    @JsonProperty("generateModel")
    private String generateModel = "0";

    /**
     * Null by default, so NON_NULL leaves it out of serialized output until it is set. The Boolean
     * wrapper keeps "not given" apart from false.
     */
    @JsonProperty("isAllSelect")
    private Boolean isAllSelect = null;

    /**
     * Starts as an empty list rather than null, but a setter or a JSON null can replace it with
     * null.
     */
    @JsonProperty("includes")
    private List<String> includes = new ArrayList<String>();

    @JsonProperty("excludes")
    private List<String> excludes = new ArrayList<String>();

    /**
     * Defaults to false, so a request that never sets it counts as not synchronous.
     */
    @JsonProperty("isSync")
    private Boolean isSync = false;

    @JsonProperty("isCoop")
    private Boolean isCoop = false;


    @JsonIgnore
    public GenerateRedConfirmationPdfRequest generateModel(String generateModel) {
        this.generateModel = generateModel;
        return this;
    }

    /**
     * 0 全部合并 1 按照销方公司拆分 2 按购方公司拆分
     *
     * @return generateModel
     **/
    @ApiModelProperty("0 全部合并 1 按照销方公司拆分 2 按购方公司拆分")
    public String getGenerateModel() {
        return generateModel;
    }

    public void setGenerateModel(String generateModel) {
        this.generateModel = generateModel;
    }

    @JsonIgnore
    public GenerateRedConfirmationPdfRequest isAllSelect(Boolean isAllSelect) {
        this.isAllSelect = isAllSelect;
        return this;
    }

    /**
     * 是否全选
     *
     * @return isAllSelect
     **/
    @ApiModelProperty("是否全选")
    public Boolean getIsAllSelect() {
        return isAllSelect;
    }

    public void setIsAllSelect(Boolean isAllSelect) {
        this.isAllSelect = isAllSelect;
    }

    @JsonIgnore
    public GenerateRedConfirmationPdfRequest isSync(Boolean isSync) {
        this.isSync = isSync;
        return this;
    }

    /**
     * 是否同步
     *
     * @return isSync
     **/
    @ApiModelProperty("是否同步")
    public Boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(Boolean isSync) {
        this.isSync = isSync;
    }

    @JsonIgnore
    public GenerateRedConfirmationPdfRequest isCoop(Boolean isCoop) {
        this.isCoop = isCoop;
        return this;
    }

    /**
     * 是否协同
     *
     * @return isCoop
     **/
    @ApiModelProperty("是否协同")
    public Boolean getIsCoop() {
        return isCoop;
    }

    public void setIsCoop(Boolean isCoop) {
        this.isCoop = isCoop;
    }

    @JsonIgnore
    public GenerateRedConfirmationPdfRequest includes(List<String> includes) {
        this.includes = includes;
        return this;
    }

    /**
     * 包含ID
     *
     * @return includes
     **/
    @ApiModelProperty("包含ID")
    public List<String> getIncludes() {
        return includes;
    }

    public void setIncludes(List<String> includes) {
        this.includes = includes;
    }

    @JsonIgnore
    public GenerateRedConfirmationPdfRequest excludes(List<String> excludes) {
        this.excludes = excludes;
        return this;
    }

    /**
     * 排除ID
     *
     * @return excludes
     **/
    @ApiModelProperty("排除ID")
    public List<String> getExcludes() {
        return excludes;
    }

    public void setExcludes(List<String> excludes) {
        this.excludes = excludes;
    }


    /**
     * Two requests are equal only if super.equals matches the inherited query state and all six
     * fields here match. Lists compare element by element in order.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GenerateRedConfirmationPdfRequest)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        GenerateRedConfirmationPdfRequest that = (GenerateRedConfirmationPdfRequest) o;
        return Objects.equals(this.generateModel, that.generateModel) &&
                Objects.equals(this.isAllSelect, that.isAllSelect) &&
                Objects.equals(this.isSync, that.isSync) &&
                Objects.equals(this.isCoop, that.isCoop) &&
                Objects.equals(this.includes, that.includes) &&
                Objects.equals(this.excludes, that.excludes);
    }

    /**
     * Mixes the parent hash with the same six fields that equals compares, so equal requests
     * always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), generateModel, isAllSelect, isSync, isCoop, includes, excludes);
    }


    /**
     * Inherited query fields do not appear in this output. Lists print through their own toString,
     * e.g. includes=[a, b].
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("GenerateRedConfirmationPdfRequest{")
                .append("generateModel='").append(generateModel).append('\'')
                .append(", isAllSelect=").append(isAllSelect)
                .append(", isSync=").append(isSync)
                .append(", isCoop=").append(isCoop)
                .append(", includes=").append(includes)
                .append(", excludes=").append(excludes)
                .append('}').toString();
    }

    /**
     * Returns "null" for a null value. Otherwise it returns the value's text with four spaces
     * added after each newline.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
