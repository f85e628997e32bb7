package com.calnelor.phoenix.taxcode.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One goods with its tax codes in the shared BaseResponse envelope.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GoodsDetailReponse extends BaseResponse {
    private GoodsDetailModel result;
}
