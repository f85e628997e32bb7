package com.calnelor.phoenix.casm.model.invoiceinfo;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * All instances compare equal, since equals ignores inherited fields.
 */
@ApiModel(value = "发票信息")
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class InvoiceInfo extends BaseInvoiceInfo {

}
