/*
 * Holds the N-to-one combine settings, with Lombok generating accessors. In the shown code the -1
 * defaults mean a limit is unset: discountUpperBoundLimit is applied only when positive, and the
 * item and value bounds are passed to the clustering as they are.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine;

import com.calnelor.receipt.dto.config.AbstractCombineConfig;
import com.calnelor.receipt.dto.config.CombinationField;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * equals and hashCode ignore the inherited fields, so configs that differ only in superclass
 * fields compare equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class NtoOneCombinerConfig extends AbstractCombineConfig {

    /**
     * Default name identifying the N-to-one combiner.
     */
    private String functionName = "NTOONE_COMBINER";
    // 开票限额限制
    private float valueUpperBound = -1.0f;
    // 商品明细行限制
    private int itemUpperBound = -1;
    // 是否合并负数，Ture为合并，False为不合并
    private boolean checked = false;
    // 是否强制合并（0-UNUSED）、只合并强制合并（1-MARKED）、强制不合并（2-UNMARKED）
    private String markedStatus = "UNUSED";
    // 商品折扣上限
    private float discountUpperBound = -1.0f;
    // 开票折扣上限
    private float discountUpperBoundLimit = -1.0f;
    // 按发票种类开票是否启用
    private boolean invoiceTypeLimitStatus = false;
    // 普票限额
    private float commonInvoiceTypeBound = -1.0f;
    // 电票限额
    private float commonElectronicInvoiceTypeBound = -1.0f;
    // 专票限额
    private float specialInvoiceTypeBound = -1.0f;
    // 电专规模限额
    private float specialElectronicInvoiceTypeBound = -1.0f;
    // 合单方式（Auto--自动选择合并单据  Semi--根据配置选取单据进行合并  Manual--手动选择合并单据）
    private String combineMethod = "Auto";

    private CombinationField amountField;

    private List<CombinationField> itemFields;
}
