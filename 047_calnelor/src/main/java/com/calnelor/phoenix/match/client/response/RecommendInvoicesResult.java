/*
 * Result of an invoice recommendation request: a Long total and the InvoiceVO list, with accessors
 * and value methods generated by Lombok @Data.
 */
package com.calnelor.phoenix.match.client.response;

import com.calnelor.phoenix.match.client.model.match.InvoiceVO;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@ApiModel("请求返回数据")
@Data
public class RecommendInvoicesResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long total;

    private List<InvoiceVO> invoiceVOList;

}
