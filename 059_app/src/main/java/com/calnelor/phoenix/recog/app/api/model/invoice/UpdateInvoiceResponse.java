package com.calnelor.phoenix.recog.app.api.model.invoice;

import com.calnelor.phoenix.recog.app.api.model.RecResponse;

import lombok.Data;

/**
 * @Description 更新发票响应类
 */
@Data
public class UpdateInvoiceResponse extends RecResponse<Void> {

}
