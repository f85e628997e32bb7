/*
 * Settings holder with Lombok-generated accessors; when nothing is set, onUsingBill is false,
 * amountWithGtZero true and vritualbatchNum 100, while the strings, the list and jobId stay null.
 */
package com.calnelor.phoenix.bill.configuration;

import java.util.List;

import lombok.Data;

@Data
public class VirtualInvoiceAutoSplitAndMakeConfig {
    private Long jobId;

    /**
     * 上游或者下游成功通知费用中台后 系统是否可以立刻触发生成虚票记录进行处理. false：可以 true 不可以触发生成虚票记录
     */
    private boolean onUsingBill = false;

    private boolean amountWithGtZero = true;

    private List<Integer> terminalsDeviceDeployType;

    /**
     * 生成批次中的虚票数量,默认100个
     */
    private int vritualbatchNum = 100;

    private String invoiceKind;

    private String invoiceType;

    private String taxInvoiceSource;
}
