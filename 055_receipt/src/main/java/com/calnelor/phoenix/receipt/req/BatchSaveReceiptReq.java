/*
 * Request body passed to batchSaveReceipt, holding the receipts to save together; Lombok's @Data
 * generates its accessors, equals and hashCode.
 */
package com.calnelor.phoenix.receipt.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel("收据信息List入参信息")
@Data
public class BatchSaveReceiptReq implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each element pairs one receipt header with its item lines.
     */
    @ApiModelProperty("收据信息List")
    private List<ReceiptInfo> receiptInfoList;
	
}
