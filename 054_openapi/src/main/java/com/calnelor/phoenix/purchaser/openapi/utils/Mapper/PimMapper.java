/*
 * MapStruct contract between the open API's invoice models and the PIM client's models, covering
 * tag tax disposition additions, invoice responses and open invoice queries.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.pim.client.model.MsAddTagTaxDispositionRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.PimOpenInvoiceQueryRequest;
import com.calnelor.phoenix.purchaser.openapi.model.OpenInvoiceQueryRequest;
import com.calnelor.phoenix.purchaser.openapi.model.PimResponse;
import com.calnelor.phoenix.purchaser.openapi.model.TagTaxDispositionRequest;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface PimMapper {

    /**
     * The group id comes from the separate Long parameter and the disposition list from the
     * request. Both sources must be named because the method takes two parameters.
     */
    @Mappings({
            @Mapping(target = "groupId", source = "groupId"),
            @Mapping(target = "tagTaxDispositionList", source = "request.tagTaxDispositionList")
    })
    MsAddTagTaxDispositionRequest convert(TagTaxDispositionRequest request, Long groupId);

    PimResponse convert(MsPimInvoiceResponse response);

    PimOpenInvoiceQueryRequest convert(OpenInvoiceQueryRequest source);

}
