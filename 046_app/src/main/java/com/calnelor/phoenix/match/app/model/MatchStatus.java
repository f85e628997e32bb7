/*
 * One status code and name with its bill count, left null when counting fails.
 */
package com.calnelor.phoenix.match.app.model;

import io.swagger.annotations.ApiModel;

import lombok.Data;

/**
 * 一个匹配状态和它的业务单数.
 */
@Data
@ApiModel(description = "匹配状态")
public class MatchStatus {

    private String code;

    private String name;

    private Integer count;
}
