/*
 * Groups a list of risk description strings under one riskType.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsRiskItemList {

    private String riskType;

    private List<String> riskDescList;
}
