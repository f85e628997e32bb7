/*
 * Groups several key, condition and value filters into one list.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 查询条件组
 */
@Data
public class InvoiceParamGroup {

    private List<InvoiceParam> params;
}
