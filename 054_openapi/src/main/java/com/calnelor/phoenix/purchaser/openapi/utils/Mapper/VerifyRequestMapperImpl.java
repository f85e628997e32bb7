/*
 * Implements both verification conversions field by field. request2CheckInvoiceBean copies nine
 * same-named properties into MsCheckInvoiceRequest. ofdFileResponse2msOfdFileResponse copies code
 * and message and passes the nested result to msOfdHandleResultToOfdHandleResult. Each method
 * returns null for null input, and a null nested result stays null.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.purchaser.openapi.model.OfdFileVerifyResponse;
import com.calnelor.phoenix.purchaser.openapi.model.OfdHandleResult;
import com.calnelor.phoenix.purchaser.openapi.model.VerifyRequestPram;
import com.calnelor.phoenix.verify.client.model.MsCheckInvoiceRequest;
import com.calnelor.phoenix.verify.client.model.MsOfdFileVerifyResponse;
import com.calnelor.phoenix.verify.client.model.MsOfdHandleResult;

import org.springframework.stereotype.Component;

@Component
public class VerifyRequestMapperImpl implements VerifyRequestMapper {

    @Override
    public MsCheckInvoiceRequest request2CheckInvoiceBean(VerifyRequestPram request) {
        // Null in gives null out, so no partly filled request is ever sent on.
        if ( request == null ) {
            return null;
        }

        MsCheckInvoiceRequest msCheckInvoiceRequest = new MsCheckInvoiceRequest();

        msCheckInvoiceRequest.setInvoiceCode( request.getInvoiceCode() );
        msCheckInvoiceRequest.setInvoiceNo( request.getInvoiceNo() );
        msCheckInvoiceRequest.setPaperDrewDate( request.getPaperDrewDate() );
        msCheckInvoiceRequest.setCheckCode( request.getCheckCode() );
        msCheckInvoiceRequest.setAmountWithoutTax( request.getAmountWithoutTax() );
        msCheckInvoiceRequest.setAmountWithTax( request.getAmountWithTax() );
        msCheckInvoiceRequest.setSellerTaxNo( request.getSellerTaxNo() );
        msCheckInvoiceRequest.setFileEncode( request.getFileEncode() );
        // Only these nine properties are set; any other property of MsCheckInvoiceRequest is left
        // as the constructor made it.
        msCheckInvoiceRequest.setCustomerNo( request.getCustomerNo() );

        return msCheckInvoiceRequest;
    }

    @Override
    public OfdFileVerifyResponse ofdFileResponse2msOfdFileResponse(MsOfdFileVerifyResponse msOfdFileVerifyResponse) {
        if ( msOfdFileVerifyResponse == null ) {
            return null;
        }

        OfdFileVerifyResponse ofdFileVerifyResponse = new OfdFileVerifyResponse();

        ofdFileVerifyResponse.setCode( msOfdFileVerifyResponse.getCode() );
        ofdFileVerifyResponse.setMessage( msOfdFileVerifyResponse.getMessage() );
        // A missing result leaves the local result null while code and message are still copied,
        // so callers can get a coded response with no result.
        ofdFileVerifyResponse.setResult( msOfdHandleResultToOfdHandleResult( msOfdFileVerifyResponse.getResult() ) );

        return ofdFileVerifyResponse;
    }

    protected OfdHandleResult msOfdHandleResultToOfdHandleResult(MsOfdHandleResult msOfdHandleResult) {
        if ( msOfdHandleResult == null ) {
            return null;
        }

        OfdHandleResult ofdHandleResult = new OfdHandleResult();

        // Only invoice number, invoice code and task id are carried into the local result.
        ofdHandleResult.setInvoiceNo( msOfdHandleResult.getInvoiceNo() );
        ofdHandleResult.setInvoiceCode( msOfdHandleResult.getInvoiceCode() );
        ofdHandleResult.setTaskId( msOfdHandleResult.getTaskId() );

        return ofdHandleResult;
    }
}
