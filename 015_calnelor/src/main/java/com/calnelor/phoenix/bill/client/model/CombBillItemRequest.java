/*
 * Reuses the pre-merge ES request unchanged; Jackson leaves out null fields when serialising it.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CombBillItemRequest extends GetPreMergeBillItemDataFromEsRequest {
}
