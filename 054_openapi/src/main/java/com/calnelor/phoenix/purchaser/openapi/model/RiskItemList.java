/*
 * A risk type with its list of descriptions.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 一类风险及其描述.
 */
@Data
public class RiskItemList {

    private String riskType;
    private List<String> riskDescList;
}
