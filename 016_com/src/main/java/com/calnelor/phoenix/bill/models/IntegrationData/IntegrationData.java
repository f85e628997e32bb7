/*
 * Wraps a list of OrderMainDto records in one data field, which is read and replaced whole through
 * its getter and setter.
 */
package com.calnelor.phoenix.bill.models.IntegrationData;

import java.util.List;

public class IntegrationData {

    private List<OrderMainDto> data;

    public List<OrderMainDto> getData() {
        return data;
    }

    public void setData(List<OrderMainDto> data) {
        this.data = data;
    }

}
