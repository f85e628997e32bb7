/*
 * Asks for one invoice page within org ids. It gives the page index and size, the fields to
 * return, the condition groups, an orders list and an orderSort list.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发票分页查询
 */
@Data
public class MsPimInvoiceGetPageRequest {

    private List<Long> orgIds;

    private Integer pageIndex;

    private Integer pageRowCount;

    private List<String> fields;

    private List<MsPimInvoiceParamGroup> paramGroups;

    private List<String> orders;

    private List<String> orderSort;
}
