/*
 * Unit tests for InvoicingInstructionApplyAppService.apply. They build the service with no
 * collaborators and pass it one bill with one item. The tests check four cases: a batch and task
 * that are given come back unchanged; apply type 2 without them gets generated ones; apply type 1
 * rejects a blank batch or a missing task with ARGUMENT_ERROR; an item whose quantity and amount
 * are both zero is refused.
 */
package com.calnelor.phoenix.sourcebill.application.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.calnelor.phoenix.sourcebill.contract.model.api.InvoicingInstructionApplyDto;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class InvoicingInstructionApplyAppServiceTest {

    private final InvoicingInstructionApplyAppService service = new InvoicingInstructionApplyAppService();

    /**
     * Builds the request. Only batch, task, apply type, quantity and amount vary, and the other
     * arguments are fixed text.
     */
    private static InvoicingInstructionApplyDto.RequestDto request(String batchNo, String taskId, int applyType,
                                                                   BigDecimal quantity, BigDecimal amountWithTax) {
        InvoicingInstructionApplyDto.InvoicingInstructionSourceBillItemDto item =
                new InvoicingInstructionApplyDto.InvoicingInstructionSourceBillItemDto("ITEM-1", quantity, "个", null, amountWithTax);
        InvoicingInstructionApplyDto.InvoicingInstructionSourceBillDto bill =
                new InvoicingInstructionApplyDto.InvoicingInstructionSourceBillDto("BILL-1", List.of(item));
        return new InvoicingInstructionApplyDto.RequestDto("S-1", batchNo, taskId, applyType, "C-1", List.of(bill));
    }

    @Test
    void applyKeepsTheGivenBatchAndTask() {
        InvoicingInstructionApplyDto.TaskResultDto result =
                service.apply(request("B-1", "T-1", 1, BigDecimal.ONE, null));

        // Compares against a TaskResultDto built from the same two values, so the test relies on
        // that type's equals.
        assertThat(result).isEqualTo(new InvoicingInstructionApplyDto.TaskResultDto("B-1", "T-1"));
    }

    @Test
    void pageApplyWithoutBatchOrTaskGetsNewOnes() {
        InvoicingInstructionApplyDto.TaskResultDto result =
                service.apply(request(null, null, 2, null, new BigDecimal("5")));

        // Only the format is checked (prefix, digits, eight upper-case hex characters), because
        // the generated values differ on every run.
        assertThat(result.batchNo()).matches("BATCH_\\d+_[0-9A-F]{8}");
        assertThat(result.taskId()).matches("TASK_\\d+_[0-9A-F]{8}");
    }

    @Test
    void interfaceApplyNeedsBatchAndTask() {
        // A single space counts as missing, so the check is for blank text and not only null.
        assertThatThrownBy(() -> service.apply(request(" ", "T-1", 1, BigDecimal.ONE, null)))
                .isInstanceOfSatisfying(SourceBillException.class,
                        e -> assertThat(e.getErrorCodeEnum()).isEqualTo(ErrorCodeEnum.ARGUMENT_ERROR))
                .hasMessageContaining("批次号必须提供");
        assertThatThrownBy(() -> service.apply(request("B-1", null, 1, BigDecimal.ONE, null)))
                .hasMessageContaining("任务号必须提供");
    }

    @Test
    void itemNeedsAPositiveQuantityOrAmount() {
        // hasMessage needs the whole text, including the error code prefix, so rewording the
        // message or the code breaks this test.
        assertThatThrownBy(() -> service.apply(request("B-1", "T-1", 3, BigDecimal.ZERO, BigDecimal.ZERO)))
                .isInstanceOf(SourceBillException.class)
                .hasMessage("TY000002: 参数错误，开票明细必须包含数量或金额信息");
    }
}
