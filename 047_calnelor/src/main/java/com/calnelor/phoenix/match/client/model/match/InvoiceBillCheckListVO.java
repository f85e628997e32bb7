/*
 * Carries the result of checking business bills and invoices as four lists, the accepted bills,
 * the accepted invoices and the error entries for each. Callers build it through the Lombok
 * builder and read it through the @Data getters.
 */
package com.calnelor.phoenix.match.client.model.match;

import lombok.Builder;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 发票列表、业务单列表返回报文
 */
@Data
@Builder
public class InvoiceBillCheckListVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 业务单列表返回报文
     */
    List<BillCorrectVO> billCorrectVOList;
    /**
     * 发票列表返回报文
     */
    List<InvoiceCorrectVO> invoiceCorrectVOList;
    /**
     * 业务单列表错误返回报文
     */
    List<BillErrorVO> billErroVOList;
    /**
     * 发票列表错误返回报文
     */
    List<InvoiceErrorVO> invoiceErrorVOList;

    /**
     * Lombok's builder finds no generated constructor here and calls this one from build(),
     * passing the lists in field declaration order, so both orders must stay the same.
     */
    InvoiceBillCheckListVO(List<BillCorrectVO> billCorrectVOList, List<InvoiceCorrectVO> invoiceCorrectVOList,
                           List<BillErrorVO> billErroVOList, List<InvoiceErrorVO> invoiceErrorVOList){
        this.billCorrectVOList = billCorrectVOList;
        this.invoiceCorrectVOList = invoiceCorrectVOList;
        this.billErroVOList = billErroVOList;
        this.invoiceErrorVOList = invoiceErrorVOList;
    }
}
