/*
 * Declares the lookup of one BizOrderDto by its Long primary key.
 */
package com.calnelor.phoenix.seller.openapi.service;

import com.calnelor.phoenix.seller.openapi.models.BizOrderDto;

public interface BizOrderQueryService {

    BizOrderDto queryBizOrdersByPrimaryKey(Long id);
}
