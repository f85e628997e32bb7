/*
 * Looks up national tax classification codes by code number or by name. The single-code lookup
 * fetches an entity from TaxNationalCodeService and copies chosen fields into the TaxNationalCode
 * client model, so callers never receive the repository entity. The two other lookups return the
 * service's response objects unchanged.
 */
package com.calnelor.phoenix.taxcode.service.controller;

import com.calnelor.phoenix.taxcode.client.annotation.MsTaxcodeApiV1;
import com.calnelor.phoenix.taxcode.client.api.TaxCodeNationalApi;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCode;
import com.calnelor.phoenix.taxcode.client.model.TaxNationalCodeResponse;
import com.calnelor.phoenix.taxcode.core.service.TaxNationalCodeService;
import com.calnelor.phoenix.taxcode.repository.model.TaxNationalCodeEntity;

import io.swagger.annotations.ApiParam;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 税编表接口实现
 */
@RestController
@MsTaxcodeApiV1
public class MsTaxCodeNationalController implements TaxCodeNationalApi {

    @Autowired
    private TaxNationalCodeService nationalCodeService;

    @Override
    public TaxNationalCode getNationalTaxCode(@NotNull @ApiParam(value = "税收分类编码",required=true ) @RequestParam(value = "goodTaxNo", required = true) String goodTaxNo) {
        TaxNationalCodeEntity nationalTaxCode = nationalCodeService.getNationalTaxCode(goodTaxNo);
        // A code with no match yields null rather than an empty model, so callers must check for
        // null.
        if (nationalTaxCode == null) {
            return null;
        }
        // Eight fields are copied one by one; a field added to the entity must also be copied here
        // by hand, or it will not reach callers.
        TaxNationalCode nationalCode = new TaxNationalCode();
        nationalCode.setGoodsTaxNo(nationalTaxCode.getGoodsTaxNo());
        nationalCode.setTaxcodeName(nationalTaxCode.getTaxcodeName());
        nationalCode.setTaxcodeShortName(nationalTaxCode.getTaxcodeShortName());
        nationalCode.setExplainDes(nationalTaxCode.getExplainDes());
        nationalCode.setVersion(nationalTaxCode.getVersion());
        nationalCode.setItemTypeCode(nationalTaxCode.getItemTypeCode());
        nationalCode.setSplitCode(nationalTaxCode.getSplitCode());
        nationalCode.setEndFlag(nationalTaxCode.getEndFlag());
        return nationalCode;
    }

	@Override
	public TaxNationalCodeResponse getNationalTaxCodeByTaxCodeName(@RequestParam String taxCodeName) {
		return nationalCodeService.getNationalTaxCodeByTaxCodeName(taxCodeName);
	}

	@Override
	public TaxNationalCodeResponse getNationalTaxCodeByGoodsTaxNo(@RequestParam String goodTaxNo) {
		return nationalCodeService.getNationalTaxCodeByGoodsTaxNo(goodTaxNo);
	}
}
