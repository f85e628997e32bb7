/*
 * The result list starts empty rather than null, so a reply without statuses serializes as an
 * empty array.
 */
package com.calnelor.phoenix.match.app.model;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 业务单匹配状态及统计数据.
 */
@Data
@ApiModel(description = "业务单匹配状态及统计数据")
public class GetMatchStatusResponse {

    private Integer code;

    private String message;

    private List<MatchStatus> result = new ArrayList<>();
}
