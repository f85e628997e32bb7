/*
 * A group of query conditions; export requests carry a list of these groups.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 查询条件组
 */
@Data
public class MsInvoiceParamGroup {

    private List<MsInvoiceParam> params;
}
