/*
 * Looks up the national tax code for a goods tax number within a group by delegating to the shared
 * query helper.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.calnelor.phoenix.seller.openapi.adapter.componet.QueryMiddleHelper;
import com.calnelor.phoenix.seller.openapi.service.v2.TaxCodeService;
import com.calnelor.seller.config.client.model.TaxNationalCode;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Service
@Slf4j
@AllArgsConstructor
public class TaxCodeServiceImpl implements TaxCodeService {


    /**
     * Set through the Lombok-generated constructor, which Spring uses for injection.
     */
    private final QueryMiddleHelper queryMiddleHelper;

    @Override
    public TaxNationalCode getNationalTaxCode(String goodsTaxNo, String groupId) {
        return queryMiddleHelper.queryTaxNationalCode(goodsTaxNo, groupId);
    }

}
