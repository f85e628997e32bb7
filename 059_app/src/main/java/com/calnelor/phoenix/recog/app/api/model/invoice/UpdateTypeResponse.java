package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.api.model.invoice.InvoiceCheckDto;
import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import lombok.Data;

import java.util.List;

/**
 * 修改待提交发票响应: the check result of each invoice.
 */
@Data
public class UpdateTypeResponse extends RecResponse<List<InvoiceCheckDto>> {
}
