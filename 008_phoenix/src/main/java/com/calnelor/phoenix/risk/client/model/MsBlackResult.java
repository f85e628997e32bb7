package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.Data;

/**
 * 黑名单集合查询的结果: the total and one page of collections.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsBlackResult {

    private Long total;

    private List<MsBlackCollectQueryEntity> list;
}
