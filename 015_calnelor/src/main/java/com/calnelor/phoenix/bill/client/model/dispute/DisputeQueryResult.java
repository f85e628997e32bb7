/*
 * Declares no field; Lombok gives it only equals, hashCode and toString, so any two instances are
 * equal.
 */
package com.calnelor.phoenix.bill.client.model.dispute;

import lombok.Data;

@Data
public class DisputeQueryResult {

}
