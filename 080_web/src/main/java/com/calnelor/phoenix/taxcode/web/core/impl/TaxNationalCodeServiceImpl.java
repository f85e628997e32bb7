/*
 * Serves national tax code lookups through TaxNationalCodeClient. Two methods relay the remote
 * response as it is. getByGoodsTaxNo instead looks codes up by name, using the search model's key.
 * It maps each returned TaxNationalCode into a TaxCodeVO holding its name and goods tax number,
 * then wraps that list in a Response, turning an empty result into a failure.
 */
package com.calnelor.phoenix.taxcode.web.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.taxcode.api.model.SearchModel;
import com.calnelor.phoenix.taxcode.api.model.TaxCodeVO;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCode;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCodeResponse;
import com.calnelor.phoenix.taxcode.web.client.TaxNationalCodeClient;
import com.calnelor.phoenix.taxcode.web.core.service.TaxNationalCodeService;
import com.calnelor.xplatframework.model.Response;

import io.jsonwebtoken.lang.Collections;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("webTaxNationalCodeServiceImpl")
public class TaxNationalCodeServiceImpl implements TaxNationalCodeService {

    @Autowired
    TaxNationalCodeClient taxNationalCodeClient;

    @Override
    public TaxNationalCodeResponse getNationalTaxCodeByTaxCodeName(String taxCodeName) {
        return taxNationalCodeClient.getNationalTaxCodeByTaxCodeName(taxCodeName);
    }

    @Override
    public TaxNationalCodeResponse getNationalTaxCodeByGoodsTaxNo(String goodTaxNo) {
        return taxNationalCodeClient.getNationalTaxCodeByGoodsTaxNo(goodTaxNo);
    }

    @Override
    public Response getByGoodsTaxNo(SearchModel model){
        // The list is filled before the emptiness check. For an empty result the loop adds nothing
        // and the list is never used.
        List<TaxCodeVO> taxCodeList = Lists.newArrayList();
        // The model's key goes to the remote lookup as the tax code name.
        TaxNationalCodeResponse nationalTaxCodeByGoodsTaxNo = taxNationalCodeClient.getNationalTaxCodeByTaxCodeName(model.getKey());
        List<TaxNationalCode> result = nationalTaxCodeByGoodsTaxNo.getResult();
        for (TaxNationalCode taxNationalCode : result) {
            // Each TaxCodeVO takes the name first and the goods tax number second, keeping the
            // remote order.
            taxCodeList.add(new TaxCodeVO(taxNationalCode.getTaxcodeName(),taxNationalCode.getGoodsTaxNo()));
        }
        Response response = new Response();
        // Example: if the remote returns two codes, two TaxCodeVOs are built and success is
        // returned. If it returns none, a failure carrying a not-found message and no data is
        // returned.
        if (Collections.isEmpty(result)){
            return Response.failed("未查询到税务编码");
        }
        // The success message and the mapped list are returned together.
        return Response.ok("查询成功",taxCodeList);
    }
}
