package com.calnelor.phoenix.casm.model.invoiceinfo;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality and hash code include inherited fields.
 */
@ApiModel(value = "发票信息")
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
public class InvoiceInfo extends BaseInvoiceInfo {

}
