/*
 * A bill that failed checking, with its ids, number, error text and failing items; salesbillId is
 * a String here.
 */
package com.calnelor.phoenix.match.client.model.match;

import java.util.List;

import lombok.Data;

/**
 * 校验未通过的业务单
 */
@Data
public class BillErrorVO {

    private Long id;

    private String salesbillId;

    private String salesbillNo;

    private String errorMsg;

    private List<BillItemVO> billErrorItems;
}
