/*
 * Request wrapper carrying a list of sales bill numbers to look up. toString prints the list, or
 * "null" when it is unset.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

public class QueryBIllByNoRequest {

    private List<String> salesBillNos;

    public List<String> getSalesBillNos() {
        return salesBillNos;
    }

    public void setSalesBillNos(List<String> salesBillNos) {
        this.salesBillNos = salesBillNos;
    }

    @Override
    public String toString() {
        return "QueryBIllByNoRequest{" +
                "salesBillNos=" + salesBillNos +
                '}';
    }
}
