/*
 * Groups a sales bill number and type with its source numbers and a list of PushMatchInvoiceBean
 * entries.
 */
package com.calnelor.phoenix.match.bean;

import java.util.List;

import lombok.Data;
import org.apache.commons.compress.utils.Lists;

/**
 * Both lists start empty rather than null, so callers can add directly.
 */
@Data
public class PushMatchInfoBean {

    /**
     * 销货单号
     */
	private String salesbillNo;
    /**
     * 销货单类型
     */
	private String salesbillType;
    /**
     * 实际销货业务号
     */
	private List<String> sourceSalesbillNo = Lists.newArrayList();
    /**
     * 发票列表
     */
	private List<PushMatchInvoiceBean> invoiceList = Lists.newArrayList();
}
