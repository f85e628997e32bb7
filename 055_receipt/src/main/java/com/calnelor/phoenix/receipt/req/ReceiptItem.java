/*
 * Serializable request body for receipt line details, with no fields yet.
 */
package com.calnelor.phoenix.receipt.req;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.io.Serializable;

@ApiModel("收据明细信息")
@Data
public class ReceiptItem implements Serializable {

    private static final long serialVersionUID = 1L;

}
