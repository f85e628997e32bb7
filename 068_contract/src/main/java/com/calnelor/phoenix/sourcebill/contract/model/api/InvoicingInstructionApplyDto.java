/*
 * Request and response records for applying invoicing instructions, checked with Bean Validation
 * constraints. RequestDto requires an applyType, which must also pass ValidApplyType, and a
 * non-empty sourceBills list. @Valid on sourceBills checks each bill, and @Valid on detail checks
 * each item, so the size and minimum limits reach every line item. ResponseDto returns a code, a
 * message and a TaskResultDto carrying the batch number and task id.
 */
package com.calnelor.phoenix.sourcebill.contract.model.api;

import com.calnelor.phoenix.sourcebill.contract.validation.ValidApplyType;

import jakarta.validation.Valid;
import jakarta.validation.constraints.DecimalMin;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.math.BigDecimal;
import java.util.List;

public class InvoicingInstructionApplyDto {

    /**
     * 开票指令申请请求DTO
     */
    public record RequestDto(
            /**
             * 流水号
             */
            String serialNo,

            /**
             * 批次号
             */
            @Size(max = 60, message = "批次号长度不能超过60个字符")
            String batchNo,

            /**
             * 任务号
             */
            @Size(max = 60, message = "任务号长度不能超过60个字符")
            String taskId,

            /**
             * 申请类型：1（接口发起）2（页面发起）3（定时任务发起）
             */
            @NotNull(message = "申请类型不能为空")
            @ValidApplyType
            Integer applyType,

            /**
             * 系统来源
             */
            @Size(max = 64, message = "系统来源长度不能超过64个字符")
            String customerNo,

            /**
             * 贴源单列表
             */
            @NotEmpty(message = "贴源单列表不能为空")
            @Valid
            List<InvoicingInstructionSourceBillDto> sourceBills
    ) {
    }

    /**
     * 开票指令贴源单DTO
     */
    public record InvoicingInstructionSourceBillDto(
            /**
             * 单据号
             */
            @Size(max = 64, message = "单据号长度不能超过64个字符")
            String sourceBillNo,

            /**
             * 单据明细列表
             */
            @Valid
            List<InvoicingInstructionSourceBillItemDto> detail
    ) {
    }

    /**
     * 开票指令贴源单明细DTO
     */
    public record InvoicingInstructionSourceBillItemDto(
            /**
             * 单据明细号
             */
            @Size(max = 64, message = "单据明细号长度不能超过64个字符")
            String sourceBillItemNo,

            /**
             * 数量
             */
            @DecimalMin(value = "0", message = "数量必须大于等于0")
            BigDecimal quantity,

            /**
             * 单位
             */
            @Size(max = 30, message = "单位长度不能超过30个字符")
            String unit,

            /**
             * 不含税金额
             */
            @DecimalMin(value = "0", message = "不含税金额必须大于等于0")
            BigDecimal amountWithoutTax,

            /**
             * 含税金额
             */
            @DecimalMin(value = "0", message = "含税金额必须大于等于0")
            BigDecimal amountWithTax
    ) {
    }

    /**
     * 开票指令申请响应DTO
     */
    public record ResponseDto(
            /**
             * 错误码
             */
            String code,

            /**
             * 错误信息
             */
            String message,

            /**
             * 返回结果
             */
            TaskResultDto result
    ) {
    }

    /**
     * 任务结果DTO
     */
    public record TaskResultDto(
            /**
             * 批次号
             */
            String batchNo,

            /**
             * 任务号
             */
            String taskId
    ) {
    }
}
