/*
 * Request to set effectiveTaxAmount, kept as a string, on the record with the given id. It also
 * carries the updater's id and name and a list of org ids.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsUpdateEffectiveTaxAmountRequest {

    private Long id;

    private String effectiveTaxAmount;

    private Long updateUserId;

    private String updateUserName;

    private List<Long> orgIdList;
}
