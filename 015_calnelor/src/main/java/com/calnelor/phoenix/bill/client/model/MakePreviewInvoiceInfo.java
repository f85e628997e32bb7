/*
 * Carries the result of a request to make preview invoices as a Jackson-mapped bean: an integer
 * skipFlag, one BillSplitRuleInfo (data0), one PreiewInvoiceTask (data1) and a list of
 * InvalidDiscountBizBill (data3). Each field starts null, and because of NON_NULL inclusion a
 * field left null is dropped from the JSON output rather than written as null. Values are set
 * either through the plain setters or through the chaining methods named after a field, which
 * return the same instance so calls can be strung together, for example new
 * MakePreviewInvoiceInfo().skipFlag(1).data1(task). No method checks that skipFlag and the data
 * field it points to agree.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * 预制发票开票信息
 */
@ApiModel(description = "预制发票开票信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MakePreviewInvoiceInfo {
    @JsonProperty("skipFlag")
    private Integer skipFlag = null;

    @JsonProperty("data0")
    private BillSplitRuleInfo data0 = null;

    @JsonProperty("data1")
    private PreiewInvoiceTask data1 = null;

    /**
     * Holds the list reference as given. No chaining method exists for it, so it is set only
     * through setData3 or by JSON mapping of the data3 key.
     */
    @JsonProperty("data3")
    private List<InvalidDiscountBizBill> data3 = null;

    /**
     * @return a reference to this Object.
     */
    @JsonIgnore
    public MakePreviewInvoiceInfo skipFlag(Integer skipFlag) {
        this.skipFlag = skipFlag;
        return this;
    }

    /**
    * 是否略过生成预制发票前的确认步骤  0:不跳过 使用data0 响应数据  1：跳过 使用data1响应数据
    **/
    @ApiModelProperty("是否略过生成预制发票前的确认步骤  0:不跳过 使用data0 响应数据  1：跳过 使用data1响应数据")
    public Integer getSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(Integer skipFlag) {
        this.skipFlag = skipFlag;
    }

    public List<InvalidDiscountBizBill> getData3() {
        return data3;
    }

    public void setData3(List<InvalidDiscountBizBill> data3) {
        this.data3 = data3;
    }

    /**
     * @return a reference to this Object.
     */
    @JsonIgnore
    public MakePreviewInvoiceInfo data0(BillSplitRuleInfo data0) {
        this.data0 = data0;
        return this;
    }

    /**
    * Get data0
    **/
    @ApiModelProperty(value = "")
    public BillSplitRuleInfo getData0() {
        return data0;
    }

    public void setData0(BillSplitRuleInfo data0) {
        this.data0 = data0;
    }

    /**
     * @return a reference to this Object.
     */
    @JsonIgnore
    public MakePreviewInvoiceInfo data1(PreiewInvoiceTask data1) {
        this.data1 = data1;
        return this;
    }

    /**
    * Get data1
    **/
    @ApiModelProperty(value = "")
    public PreiewInvoiceTask getData1() {
        return data1;
    }

    public void setData1(PreiewInvoiceTask data1) {
        this.data1 = data1;
    }

    @Override
    public boolean equals(Object o) {
        // The same-instance check comes first. The getClass comparison means a subclass instance
        // never equals a MakePreviewInvoiceInfo, even when its fields are identical.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MakePreviewInvoiceInfo makePreviewInvoiceInfo = (MakePreviewInvoiceInfo) o;
        return Objects.equals(skipFlag, makePreviewInvoiceInfo.skipFlag) &&
                Objects.equals(data0, makePreviewInvoiceInfo.data0) &&
                Objects.equals(data1, makePreviewInvoiceInfo.data1);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so two equal instances produce the same
        // hash code, as HashMap and HashSet require.
        return Objects.hash(skipFlag, data0, data1);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class MakePreviewInvoiceInfo {\n");

        sb.append("    skipFlag: ").append(toIndentedString(skipFlag)).append("\n");
        sb.append("    data0: ").append(toIndentedString(data0)).append("\n");
        sb.append("    data1: ").append(toIndentedString(data1)).append("\n");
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
        // Indents continuation lines so nested multi-line toString output lines up, turning "a\nb"
        // into "a\n    b". The first line gets no indent because the caller already places it
        // after the field label.
        return o.toString().replace("\n", "\n    ");
    }
}
