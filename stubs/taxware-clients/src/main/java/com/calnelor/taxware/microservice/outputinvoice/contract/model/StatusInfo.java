// Stand-in for the maker's output invoice service contract (not served): processing status of an invoice, written from its callers.
package com.calnelor.taxware.microservice.outputinvoice.contract.model;

import lombok.Data;

@Data
public class StatusInfo {

    private String processRemark;
}
