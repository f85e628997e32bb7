/*
 * Declares no field; Lombok gives it only equals, hashCode and toString, so any two instances are
 * equal.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import lombok.Data;

@Data
public class BizOrderQueryStatusRequest {

}
