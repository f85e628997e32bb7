package com.calnelor.phoenix.split.model;

import io.swagger.annotations.ApiModel;

/**
 * description: 创建预制接口返回
 */
@ApiModel
public class CreatePreInvoiceResponse extends BaseResponse<String> {

}
