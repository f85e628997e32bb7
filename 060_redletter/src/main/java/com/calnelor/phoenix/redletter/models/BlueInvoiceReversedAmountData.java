/*
 * Carries the cumulative amounts already reversed against one original invoice: three invoice
 * identifiers, three aggregate amounts and an optional list of per-row breakdowns held in the
 * nested class. Both classes only hold values. Setters store what they receive and getters return
 * it, with no computation, copying or validation, so any agreement between the header totals and
 * the row totals depends on whoever fills them. Lombok's @Data adds equals, hashCode and toString
 * over all fields, and the hand-written accessors stand in for the ones it would otherwise
 * generate.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@ApiModel("蓝票红冲的金额信息")
@Data
public class BlueInvoiceReversedAmountData implements Serializable {
    @ApiModelProperty("原蓝票数电发票号码")
    private String originalInvoiceNo;
    @ApiModelProperty("原蓝票税控发票号码/数电纸票发票号码")
    private String originalPaperInvoiceNo;
    @ApiModelProperty("原蓝票税控发票代码/数电纸票发票代码")
    private String originalPaperInvoiceCode;
    @ApiModelProperty("累计红冲的含税金额（零或正数）")
    private BigDecimal aggregateAmountWithTax;
    @ApiModelProperty("累计红冲的不含税金额（零或正数）")
    private BigDecimal aggregateAmountWithoutTax;
    @ApiModelProperty("累计红冲的税额（零或正数）")
    private BigDecimal aggregateTaxAmount;

    /**
     * The list reference is stored and returned as is, so changes a caller makes to it after
     * setActualDetailData show up through getActualDetailData and in equals and hashCode.
     */
    @ApiModelProperty("精确的明细统计，当累计金额都为0时，此集合为空")
    private List<BlueInvoiceReversedActualDetailData> actualDetailData;

    public String getOriginalInvoiceNo() {
        return originalInvoiceNo;
    }

    public String getOriginalPaperInvoiceNo() {
        return originalPaperInvoiceNo;
    }

    public String getOriginalPaperInvoiceCode() {
        return originalPaperInvoiceCode;
    }

    public BigDecimal getAggregateAmountWithTax() {
        return aggregateAmountWithTax;
    }

    public BigDecimal getAggregateAmountWithoutTax() {
        return aggregateAmountWithoutTax;
    }

    public BigDecimal getAggregateTaxAmount() {
        return aggregateTaxAmount;
    }

    public List<BlueInvoiceReversedActualDetailData> getActualDetailData() {
        return actualDetailData;
    }

    public void setOriginalInvoiceNo(String originalInvoiceNo) {
        this.originalInvoiceNo = originalInvoiceNo;
    }

    public void setOriginalPaperInvoiceNo(String originalPaperInvoiceNo) {
        this.originalPaperInvoiceNo = originalPaperInvoiceNo;
    }

    public void setOriginalPaperInvoiceCode(String originalPaperInvoiceCode) {
        this.originalPaperInvoiceCode = originalPaperInvoiceCode;
    }

    public void setAggregateAmountWithTax(BigDecimal aggregateAmountWithTax) {
        this.aggregateAmountWithTax = aggregateAmountWithTax;
    }

    public void setAggregateAmountWithoutTax(BigDecimal aggregateAmountWithoutTax) {
        this.aggregateAmountWithoutTax = aggregateAmountWithoutTax;
    }

    public void setAggregateTaxAmount(BigDecimal aggregateTaxAmount) {
        this.aggregateTaxAmount = aggregateTaxAmount;
    }

    public void setActualDetailData(List<BlueInvoiceReversedActualDetailData> actualDetailData) {
        this.actualDetailData = actualDetailData;
    }

    /**
     * Being static, a row can be created and serialized without an outer instance. Nothing here
     * checks that the row numbers in the list are unique.
     */
    @ApiModel("有原明细行号的精确明细统计数据")
    @Data
    public static class BlueInvoiceReversedActualDetailData implements Serializable {
        @ApiModelProperty("原蓝票明细行号")
        private Integer originalInvoiceRowNum;
        /**
         * A null here is a distinct state, not zero, so code that sums quantities must branch on
         * null before adding.
         */
        @ApiModelProperty("明细累计红冲数量（零或正数），为null时表示红字服务由于销售折让无法精确统计")
        private BigDecimal aggregateQuantity;
        @ApiModelProperty("明细累计红冲的含税金额（零或正数）")
        private BigDecimal aggregateAmountWithTax;
        @ApiModelProperty("明细累计红冲的不含税金额（零或正数）")
        private BigDecimal aggregateAmountWithoutTax;
        @ApiModelProperty("明细累计红冲的税额（零或正数）")
        private BigDecimal aggregateTaxAmount;
        /**
         * Every new instance starts as false, so this reads null only after
         * setIsExistSalesAllowance(null).
         */
        @ApiModelProperty("是否存在销售折让的申请记录")
        private Boolean isExistSalesAllowance = false;

        public Integer getOriginalInvoiceRowNum() {
            return originalInvoiceRowNum;
        }

        public BigDecimal getAggregateQuantity() {
            return aggregateQuantity;
        }

        public BigDecimal getAggregateAmountWithTax() {
            return aggregateAmountWithTax;
        }

        public BigDecimal getAggregateAmountWithoutTax() {
            return aggregateAmountWithoutTax;
        }

        public BigDecimal getAggregateTaxAmount() {
            return aggregateTaxAmount;
        }

        /**
         * The get prefix follows from the boxed Boolean type, and the value can be null, so
         * unboxing it needs a null check first.
         */
        public Boolean getIsExistSalesAllowance() {
            return isExistSalesAllowance;
        }

        public void setOriginalInvoiceRowNum(Integer originalInvoiceRowNum) {
            this.originalInvoiceRowNum = originalInvoiceRowNum;
        }

        public void setAggregateQuantity(BigDecimal aggregateQuantity) {
            this.aggregateQuantity = aggregateQuantity;
        }

        public void setAggregateAmountWithTax(BigDecimal aggregateAmountWithTax) {
            this.aggregateAmountWithTax = aggregateAmountWithTax;
        }

        public void setAggregateAmountWithoutTax(BigDecimal aggregateAmountWithoutTax) {
            this.aggregateAmountWithoutTax = aggregateAmountWithoutTax;
        }

        public void setAggregateTaxAmount(BigDecimal aggregateTaxAmount) {
            this.aggregateTaxAmount = aggregateTaxAmount;
        }

        public void setIsExistSalesAllowance(Boolean existSalesAllowance) {
            isExistSalesAllowance = existSalesAllowance;
        }
    }
}
