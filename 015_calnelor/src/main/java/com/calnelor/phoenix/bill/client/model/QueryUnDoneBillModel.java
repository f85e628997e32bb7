package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class QueryUnDoneBillModel {
    private String beginDate;
    private String endDate;
    private List<Long> salesBillIds;
    private List<String> salesBillNos;
}
