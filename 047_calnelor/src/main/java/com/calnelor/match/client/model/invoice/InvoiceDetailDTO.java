package com.calnelor.match.client.model.invoice;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 发票详情实体类
 *
 */
@ApiModel(description = "发票详情实体类")
@Data
public class InvoiceDetailDTO {

}
