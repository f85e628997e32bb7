package com.calnelor.phoenix.bill.models.goods;

import lombok.Data;

import java.util.List;

/**
 * Recommended goods for an item: those of the company and those of its group.
 */
@Data
public class RecommendGoodsQueryResponse {

    private Integer code;
    private String message;
    private List<GoodsRecordV2> companyResult;
    private List<GoodsRecordV2> groupResult;
}
