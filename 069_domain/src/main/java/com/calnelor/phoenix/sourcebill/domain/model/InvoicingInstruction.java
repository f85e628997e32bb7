/*
 * Holds one invoicing instruction, with its batch number, status, apply type and customer number,
 * and the list of source-bill lines it covers.
 */
package com.calnelor.phoenix.sourcebill.domain.model;

import com.calnelor.phoenix.sourcebill.common.constant.enums.InvoicingInstructionApplyTypeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.InvoicingInstructionStatusEnum;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and equality also compares the BaseModel fields because
 * callSuper is true.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InvoicingInstruction extends BaseModel {
    /**
     * 流水号
     */
    private String batchNo;
    /**
     * 申请状态
     */
    private InvoicingInstructionStatusEnum status;
    /**
     * 申请类型
     */
    private InvoicingInstructionApplyTypeEnum applyType;

    /**
     * 客户编号
     */
    private String customerNo;

    private List<InvoicingInstructionBill> bills;

}
