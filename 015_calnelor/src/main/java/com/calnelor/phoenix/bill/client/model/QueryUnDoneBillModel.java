package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class QueryUnDoneBillModel {
    private String beginDate;
    private String endDate;
    /**
     * Bill ids joined by commas, e.g. "1,2,3".
     */
    private String salesBillIds;
    private String salesBillNos;
}
