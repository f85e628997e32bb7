/*
 * Serializable request body for a receipt's main information, with no fields yet.
 */
package com.calnelor.phoenix.receipt.req;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.io.Serializable;

@ApiModel("收据主信息")
@Data
public class ReceiptMain implements Serializable {

    private static final long serialVersionUID = 1L;

}
