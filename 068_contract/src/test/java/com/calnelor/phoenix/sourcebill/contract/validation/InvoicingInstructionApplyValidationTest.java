/*
 * Checks the Bean Validation rules on the invoicing-instruction apply request by validating
 * requests built by hand and comparing the set of violation messages. One default ValidatorFactory
 * is built before all tests and closed after them, and its validator is shared by every test. The
 * request helper fixes the other three string fields and varies the batch number, apply type and
 * bill list. The bills helper gives one bill holding one item of a chosen quantity. The expected
 * Chinese texts must match the constraint messages exactly.
 */
package com.calnelor.phoenix.sourcebill.contract.validation;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.phoenix.sourcebill.contract.model.api.InvoicingInstructionApplyDto;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validation;
import jakarta.validation.Validator;
import jakarta.validation.ValidatorFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InvoicingInstructionApplyValidationTest {

    private static ValidatorFactory factory;
    private static Validator validator;

    @BeforeAll
    static void setUp() {
        // The factory is kept in a field so tearDown can close it once all tests have run.
        factory = Validation.buildDefaultValidatorFactory();
        validator = factory.getValidator();
    }

    @AfterAll
    static void tearDown() {
        factory.close();
    }

    private static InvoicingInstructionApplyDto.RequestDto request(String batchNo, Integer applyType,
                                                                   List<InvoicingInstructionApplyDto.InvoicingInstructionSourceBillDto> bills) {
        return new InvoicingInstructionApplyDto.RequestDto("S-1", batchNo, "T-1", applyType, "C-1", bills);
    }

    private static List<InvoicingInstructionApplyDto.InvoicingInstructionSourceBillDto> bills(BigDecimal quantity) {
        return List.of(new InvoicingInstructionApplyDto.InvoicingInstructionSourceBillDto("BILL-1", List.of(
                new InvoicingInstructionApplyDto.InvoicingInstructionSourceBillItemDto("ITEM-1", quantity, "个", null, null))));
    }

    /**
     * Collecting into a set drops duplicate messages and any order, so containsExactly on a single
     * expected message does not depend on violation order.
     */
    private static Set<String> messages(Object request) {
        return validator.validate(request).stream().map(ConstraintViolation::getMessage).collect(Collectors.toSet());
    }

    @Test
    void aCompleteRequestIsValid() {
        assertThat(messages(request("B-1", 2, bills(BigDecimal.ONE)))).isEmpty();
    }

    @Test
    void applyTypeMustBeOneOfTheEnumValues() {
        assertThat(messages(request("B-1", 4, bills(BigDecimal.ONE))))
                .containsExactly("申请类型必须为1（接口发起）、2（页面发起）或3（定时任务发起）");
    }

    @Test
    void aMissingApplyTypeIsReportedOnce() {
        // A null apply type yields the not-null message alone; the enum-range rule adds no second
        // message.
        assertThat(messages(request("B-1", null, bills(BigDecimal.ONE)))).containsExactly("申请类型不能为空");
    }

    @Test
    void fieldsAndNestedItemsAreChecked() {
        // 61 characters is one over the 60 limit, and a quantity of -1 fails the non-negative rule
        // on the nested item, which shows validation reaches into bills and their items.
        assertThat(messages(request("B".repeat(61), 1, bills(new BigDecimal("-1")))))
                .containsExactlyInAnyOrder("批次号长度不能超过60个字符", "数量必须大于等于0");
        // An empty bill list fails only the not-empty rule, since there are no nested items to
        // check.
        assertThat(messages(request("B-1", 1, List.of()))).containsExactly("贴源单列表不能为空");
    }
}
