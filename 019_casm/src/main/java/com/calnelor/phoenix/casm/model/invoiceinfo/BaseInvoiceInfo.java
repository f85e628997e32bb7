package com.calnelor.phoenix.casm.model.invoiceinfo;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 发票信息的共同部分 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseInvoiceInfo {
}
