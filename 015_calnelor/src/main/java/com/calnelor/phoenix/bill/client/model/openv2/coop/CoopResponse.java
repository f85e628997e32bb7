/*
 * Answer of a cooperation call: a list of errors and the InvoiceBillMain headers it returned.
 */
package com.calnelor.phoenix.bill.client.model.openv2.coop;

import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import java.util.List;

import lombok.Data;

@Data
public class CoopResponse {
    private List<ErrorData> errors;
    private List<InvoiceBillMain> result;
}
