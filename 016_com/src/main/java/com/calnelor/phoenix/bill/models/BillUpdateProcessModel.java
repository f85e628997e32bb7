/*
 * Carries a list of bill ids with a process code, remark and batch number.
 */
package com.calnelor.phoenix.bill.models;

import lombok.Data;

import java.util.List;

@Data
public class BillUpdateProcessModel {

    private List<Long> billList;

    private String processCode;

    private String processRemark;

    private Long batchNo;


}
