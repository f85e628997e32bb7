/*
 * Holds a sales bill number, an Integer status and an lfbnr value.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BillSapLockConfirmRequest {

    private String salesbillNo;
    private Integer status;
    private String lfbnr;
}
