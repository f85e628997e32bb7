package com.calnelor.phoenix.taxcode.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Goods found by name, each with its tax codes.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GoodsSearchResponse extends BaseResponse {
    private List<GoodsDetailModel> result;
}
