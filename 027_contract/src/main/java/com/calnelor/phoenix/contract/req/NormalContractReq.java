/*
 * Extends SaveContractReq, so each normal contract in BecomeContractReq carries every save field
 * plus a list of invoices.
 */
package com.calnelor.phoenix.contract.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel("正式合同入参信息")
@Data
public class NormalContractReq extends SaveContractReq implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Per its description, invoices are to be sent once invoicing is complete; this class itself
     * does not check that.
     */
    @ApiModelProperty("发票信息(当开票完成时,需传发票信息)")
    private List<InvoiceInfoReq> invoices;
}
