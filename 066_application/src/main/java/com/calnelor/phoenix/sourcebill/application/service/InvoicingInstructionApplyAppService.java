/*
 * Validates an invoicing instruction request and returns the batch number and task ID it will run
 * under. It uses the caller's values where given and generates new ones otherwise. apply validates
 * before it resolves any identifiers, so a rejected request never gets generated IDs. Validation
 * has two stages: interface-type applications must carry a non-blank batch number and task number,
 * and then every detail item of every source bill needs a positive quantity or a positive
 * tax-exclusive or tax-inclusive amount. Rule breaks are raised as SourceBillException with
 * ARGUMENT_ERROR, and no state is kept between calls.
 */
package com.calnelor.phoenix.sourcebill.application.service;

import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.InvoicingInstructionApplyTypeEnum;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.calnelor.phoenix.sourcebill.contract.model.api.InvoicingInstructionApplyDto;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * 开票指令申请应用服务
 * 负责处理开票指令申请的业务逻辑
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class InvoicingInstructionApplyAppService {

    /**
     * 执行开票指令申请
     * 
     * @param request 开票指令申请请求
     * @return 批次号和任务ID
     */
    public InvoicingInstructionApplyDto.TaskResultDto apply(InvoicingInstructionApplyDto.RequestDto request) {
        log.info("开始处理开票指令申请");

        // The catch only logs and rethrows the same exception, so callers still get the original
        // SourceBillException. The rethrow compiles because the try body throws only unchecked
        // exceptions.
        try {
            // 1. 验证业务逻辑
            validateBusinessRequest(request);

            // 2. 使用提供的批次号和任务号，未提供时生成新的
            String batchNo = request.batchNo() != null ? request.batchNo() : generateBatchNo();
            // Only null triggers generation here. For interface-type requests validation has
            // already ensured both values are present and non-blank.
            String taskId = request.taskId() != null ? request.taskId() : generateTaskId();

            log.info("开票指令申请处理成功，批次号: {}, 任务ID: {}", batchNo, taskId);
            return new InvoicingInstructionApplyDto.TaskResultDto(batchNo, taskId);
        } catch (Exception e) {
            log.error("开票指令申请处理失败", e);
            throw e;
        }
    }

    /**
     * 验证业务逻辑
     */
    private void validateBusinessRequest(InvoicingInstructionApplyDto.RequestDto request) {
        // 1. 根据申请类型验证批次号和任务号
        if (InvoicingInstructionApplyTypeEnum.INTERFACE.getValue() == request.applyType()) {
            // 接口发起时，批次号和任务号必须提供
            if (request.batchNo() == null || request.batchNo().trim().isEmpty()) {
                // trim() makes whitespace-only values count as missing as well as null or empty
                // ones.
                throw SourceBillException.create(ErrorCodeEnum.ARGUMENT_ERROR, new String[]{"申请类型为接口发起时，批次号必须提供"});
            }
            if (request.taskId() == null || request.taskId().trim().isEmpty()) {
                throw SourceBillException.create(ErrorCodeEnum.ARGUMENT_ERROR, new String[]{"申请类型为接口发起时，任务号必须提供"});
            }
        }

        // 2. 验证来源单信息
        validateSourceBillsBusinessRules(request.sourceBills());
    }

    /**
     * 验证来源单信息业务规则
     */
    private void validateSourceBillsBusinessRules(List<InvoicingInstructionApplyDto.InvoicingInstructionSourceBillDto> sourceBills) {
        // An empty source bill list, or a bill with an empty detail list, passes without any
        // check.
        for (InvoicingInstructionApplyDto.InvoicingInstructionSourceBillDto sourceBill : sourceBills) {
            // 验证开票明细中的每个项目
            validateSourceBillItemsBusinessRules(sourceBill.detail());
        }
    }

    /**
     * 验证开票明细业务规则
     */
    private void validateSourceBillItemsBusinessRules(List<InvoicingInstructionApplyDto.InvoicingInstructionSourceBillItemDto> items) {
        for (InvoicingInstructionApplyDto.InvoicingInstructionSourceBillItemDto item : items) {
            // 验证数量或金额信息（二选一必填）
            boolean hasQuantity = item.quantity() != null && item.quantity().compareTo(BigDecimal.ZERO) > 0;
            boolean hasAmount = (item.amountWithoutTax() != null && item.amountWithoutTax().compareTo(BigDecimal.ZERO) > 0) ||
                               (item.amountWithTax() != null && item.amountWithTax().compareTo(BigDecimal.ZERO) > 0);
            
            // The first failing item stops validation, so later items are not checked.
            if (!hasQuantity && !hasAmount) {
                throw SourceBillException.create(ErrorCodeEnum.ARGUMENT_ERROR, 
                    new String[]{"开票明细必须包含数量或金额信息"});
            }
        }
    }

    /**
     * 生成批次号
     */
    private String generateBatchNo() {
        // Produces "BATCH_", the current epoch milliseconds, "_", then the first 8 characters of a
        // random UUID in upper case. The UUID part keeps two IDs made in the same millisecond from
        // matching.
        return "BATCH_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    }

    /**
     * 生成任务ID
     */
    private String generateTaskId() {
        // Uses the same format as the batch number, with the "TASK_" prefix.
        return "TASK_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    }
}
