/*
 * One page of rows, with total reported as a separate count.
 */
package com.calnelor.phoenix.verify.app.model;

import java.util.List;

import lombok.Data;

/**
 * 一页查验结果.
 */
@Data
public class ListInvoiceModel {

    private Integer total;

    private List<ListInvoiceMain> invoiceMains;
}
