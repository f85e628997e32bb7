package com.calnelor.phoenix.split.model;

import io.swagger.annotations.ApiModel;

/**
 * description: 预制发票项扩充属性
 */
@ApiModel
public class PreInvoiceExt {
}
