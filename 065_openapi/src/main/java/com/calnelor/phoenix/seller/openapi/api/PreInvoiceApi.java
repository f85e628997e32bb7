/*
 * Declares one endpoint that previews a pre-made invoice. The invoice id comes from the URL path,
 * no request body is read, and the PreviewInvoiceResponse is returned as JSON.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.seller.invoice.client.model.PreviewInvoiceResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "preInvoice", description = "the invoice API")
public interface PreInvoiceApi {

    /**
     * Although nothing is sent in a body, the mapping is POST. Because preInvoiceId must convert
     * to Long, a path such as /preInvoice/previewInvoice/abc fails binding before the method is
     * called.
     */
    @ApiOperation(value = "预览预制发票", notes = "", response = PreviewInvoiceResponse.class, tags={ "SellerPreInvoice", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果", response = PreviewInvoiceResponse.class) })
    @RequestMapping(value = "/preInvoice/previewInvoice/{preInvoiceId}",
        produces = { "application/json" },
        method = RequestMethod.POST)
    PreviewInvoiceResponse previewInvoice(@ApiParam(value = "预制发票Id")  @PathVariable("preInvoiceId") Long preInvoiceId
);

}
