/*
 * Fields of a fuzzy tax-number lookup: group, search text, partner type and result limit.
 */
package com.calnelor.phoenix.casm.model;

import lombok.Data;

/**
 * 按税号模糊查询客商的请求
 */
@Data
public class CasTaxNoRequest {

    private Long groupId;

    private String paramLike;

    private Integer partnerType;

    private Integer limit;
}
