/*
 * Looks up national tax classification codes, either one entry by exact number or up to ten
 * suggestions by name or by number. Each search method builds a query example with a LIKE pattern,
 * fetches the first ten rows and copies each entity into the client model. Both searches always
 * answer with code OK and return an empty list, without querying, when the input is empty.
 */
package com.calnelor.phoenix.taxcode.core.impl;

import com.calnelor.phoenix.taxcode.client.model.TaxNationalCode;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCodeResponse;
import com.calnelor.phoenix.taxcode.core.service.TaxNationalCodeService;
import com.calnelor.phoenix.taxcode.repository.dao.TaxNationalCodeDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeQueryDao;
import com.calnelor.phoenix.taxcode.repository.model.TaxNationalCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxNationalCodeExample;
import com.calnelor.phoenix.taxcode.utils.BeanUtils;
import com.calnelor.phoenix.taxcode.utils.CommonTools;

import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaxNationalCodeServiceImpl implements TaxNationalCodeService {

    @Autowired
    private TaxCodeQueryDao taxCodeQueryDao;

    @Autowired
    TaxNationalCodeDao taxNationalCodeDao;

    @Override
    public TaxNationalCodeEntity getNationalTaxCode(String goodsTaxNo) {
        // Passes the number straight to the query DAO; unlike the searches below, it adds no
        // wildcard and does no empty check.
        return taxCodeQueryDao.getNationalTaxCode(goodsTaxNo);
    }

    @Override
    public TaxNationalCodeResponse getNationalTaxCodeByTaxCodeName(String taxCodeName) {
        LinkedList<TaxNationalCode> list = new LinkedList<>();
        TaxNationalCodeResponse response = new TaxNationalCodeResponse();
        response.setCode(TaxNationalCodeResponse.OK);
        response.setMessage("查询成功");
        // Empty input returns an OK response with an empty list instead of matching every row.
        if (CommonTools.isEmpty(taxCodeName)) {
            response.setResult(list);
            return response;
        }
        // The name is wrapped on both sides for a contains match, so steel becomes %steel% and
        // matches any name containing it.
        taxCodeName = "%" + taxCodeName + "%";
        TaxNationalCodeExample codeExample = new TaxNationalCodeExample();
        codeExample.createCriteria().andTaxcodeNameLike(taxCodeName);
        // Limit 10 and offset 0 cap the result at the first ten matches.
        codeExample.setLimit(10);
        codeExample.setOffset(0);
        List<TaxNationalCodeEntity> taxNationalCodeEntities = taxNationalCodeDao.selectByExample(codeExample);
        taxNationalCodeEntities.stream().forEach(item -> {
            TaxNationalCode taxNationalCode = new TaxNationalCode();
            // Each entity is copied by matching property names into a new client object, and the
            // list keeps the query's order.
            BeanUtils.copyProperties(item, taxNationalCode);
            list.add(taxNationalCode);
        });
        response.setResult(list);
        return response;
    }

    @Override
    public TaxNationalCodeResponse getNationalTaxCodeByGoodsTaxNo(String goodTaxNo) {
        LinkedList<TaxNationalCode> list = new LinkedList<>();
        TaxNationalCodeResponse response = new TaxNationalCodeResponse();
        response.setCode(TaxNationalCodeResponse.OK);
        response.setMessage("查询成功");
        if (CommonTools.isEmpty(goodTaxNo)) {
            response.setResult(list);
            return response;
        }
        // Only a trailing wildcard is added, so this is a prefix match: 1010 becomes 1010% and
        // matches numbers that start with 1010.
        goodTaxNo = goodTaxNo + "%";
        TaxNationalCodeExample codeExample = new TaxNationalCodeExample();
        codeExample.createCriteria().andGoodsTaxNoLike(goodTaxNo);
        codeExample.setLimit(10);
        codeExample.setOffset(0);
        List<TaxNationalCodeEntity> taxNationalCodeEntities = taxNationalCodeDao.selectByExample(codeExample);
        taxNationalCodeEntities.stream().forEach(item -> {
            TaxNationalCode taxNationalCode = new TaxNationalCode();
            BeanUtils.copyProperties(item, taxNationalCode);
            list.add(taxNationalCode);
        });
        response.setResult(list);
        return response;
    }
}
