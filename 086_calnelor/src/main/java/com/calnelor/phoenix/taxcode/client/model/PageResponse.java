package com.calnelor.phoenix.taxcode.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One page of goods: the page's rows, the total of all matches and the page asked for.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PageResponse extends BaseResponse {
    private GooodPageResult result;

    @Data
    public static class GooodPageResult {
        private long total;
        private List<GoodsModel> list;
        private Integer pageNo;
        private Integer pageSize;
    }
}
