/*
 * Carries only the two error lists, for bills and for invoices, as a mutable bean with @Data
 * accessors and a default constructor, described for Swagger.
 */
package com.calnelor.phoenix.match.client.model.match;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 业务单返回实体类
 **/
@Data
@ApiModel("\u4e1a\u52a1\u5355\u8fd4\u56de\u5b9e\u4f53\u7c7b")
public class InvoiceBillListErrorVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 业务单列表错误返回报文
     */
    List<BillErrorVO> billErroVOList;
    /**
     * 发票列表错误返回报文
     */
    List<InvoiceErrorVO> invoiceErrorVOList;
}
