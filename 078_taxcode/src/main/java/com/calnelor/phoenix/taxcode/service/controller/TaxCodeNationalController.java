/*
 * Serves national tax-code lookups as a REST controller backed by TaxNationalCodeService. The
 * lookup by goods tax number fetches an entity and copies eight of its fields into a
 * TaxNationalCode client model, or returns null when nothing is found. The lookups by tax-code
 * name and by goods tax number that return a TaxNationalCodeResponse pass the service result
 * straight back.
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
 * The type Tax code national controller.
 */
@RestController
@MsTaxcodeApiV1
public class TaxCodeNationalController implements TaxCodeNationalApi {

    /**
     * Shared by all three handlers.
     */
    @Autowired private TaxNationalCodeService nationalCodeService;

    /**
     * Gets the national tax code by goods tax number.
     *
     * @param goodTaxNo the goods tax number
     * @return the national tax code, or null if not found
     */
    @Override
    public TaxNationalCode getNationalTaxCode(@NotNull @ApiParam(value = "税收分类编码", required = true)
                                              @RequestParam(value = "goodTaxNo", required = true) String goodTaxNo){

        // A null return from the service means there is no match; it is passed to the caller as a
        // null body, not as an error.
        TaxNationalCodeEntity nationalTaxCode = nationalCodeService.getNationalTaxCode(goodTaxNo);
        if (nationalTaxCode == null){
            return null;
        }
        // Copies only the goods tax number, name, short name, description, version, item type
        // code, split code and end flag, so any other field the entity holds stays unset on the
        // returned model.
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

    /**
     * Gets national tax codes by tax code name.
     *
     * @param taxCodeName the tax code name
     * @return the response
     */
    @Override
    public TaxNationalCodeResponse getNationalTaxCodeByTaxCodeName(@RequestParam String taxCodeName) {
        // Unlike getNationalTaxCode, this does no mapping or null check here; whatever the service
        // builds is returned as is.
        return nationalCodeService.getNationalTaxCodeByTaxCodeName(taxCodeName);
    }

    /**
     * Takes the same goodTaxNo parameter as getNationalTaxCode but returns the service's response
     * wrapper and not the mapped model.
     */
    @Override
    public TaxNationalCodeResponse getNationalTaxCodeByGoodsTaxNo(@RequestParam String goodTaxNo) {
        return nationalCodeService.getNationalTaxCodeByGoodsTaxNo(goodTaxNo);
    }

}
