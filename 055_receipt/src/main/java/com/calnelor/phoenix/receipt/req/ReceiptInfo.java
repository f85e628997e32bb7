/*
 * Groups one receipt's main record with its item records, forming a single element of a batch save
 * request.
 */
package com.calnelor.phoenix.receipt.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel("收据信息")
@Data
public class ReceiptInfo implements Serializable {

	@ApiModelProperty("收据主信息")
    private ReceiptMain receiptMain;

	@ApiModelProperty("收据明细信息")
	private List<ReceiptItem> receiptItemList;

}
