package com.calnelor.phoenix.bill.client.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A bill whose automatic split failed: the bill's main information, then its split request's own properties
 * (the bill service copies both by name, the bill first, the split log over it).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AutoSplitRequestInfo extends BillMainInfo {

    private Long batchNo;

    private String configId;

    private Integer mergeType;

    private Integer retryNum;

    private Integer splitType;

    private Long taskId;

    private String terminalCode;

    private String msg;
}
