/*
 * Declares a Spring-managed MapStruct mapper from the REST tax-code recommendation info to the
 * client recommendation model.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.TaxCodeRecommendedModel;
import com.calnelor.phoenix.bill.models.RestTaxCodeRecommendedInfo;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface TaxCodeRecommendedMapper {

    TaxCodeRecommendedModel cover(RestTaxCodeRecommendedInfo cover);


}
