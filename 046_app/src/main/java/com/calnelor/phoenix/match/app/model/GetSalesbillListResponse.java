/*
 * Mirrors the service's page of bills, but each bill adds a matchProgress text. The test shows it
 * as matched over total amount: 100.00 of 300.00 gives 0.3333, and a zero total gives 0.
 */
package com.calnelor.phoenix.match.app.model;

import com.calnelor.phoenix.match.client.model.MsMtcSalesbillDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 业务单列表: the match service's page of bills, each with its match progress.
 */
@Data
@ApiModel(description = "业务单列表")
public class GetSalesbillListResponse {

    private Integer code;

    private String message;

    private Result result;

    @Data
    public static class Result {

        private List<Salesbill> list;

        private Long total;
    }

    /**
     * equals and hashCode also compare the inherited bill fields, not only matchProgress.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Salesbill extends MsMtcSalesbillDTO {

        @ApiModelProperty(value = "匹配进度: 已匹配含税金额 / 含税金额")
        private String matchProgress;
    }
}
