/*
 * Result of an invoice detail lookup: a Long total and the detail rows, with getters, setters,
 * equals, hashCode and toString generated by Lombok @Data.
 */
package com.calnelor.phoenix.match.client.response;

import com.calnelor.phoenix.match.client.model.invoice.InvoiceDetailRowDTO;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@ApiModel("请求返回数据")
@Data
public class GetInvoiceDetailResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long total;

    private List<InvoiceDetailRowDTO> invoiceDetailRowDTOList;
}
