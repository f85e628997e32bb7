/*
 * Renames a company through a remote operation service in two HTTP calls. It first posts the
 * configured clientId and secret as JSON to the token URL. It then sends a PUT to the company URL,
 * built from the request's tax number and new name, and passes along the data field of the first
 * reply. Each reply is parsed into an OperationResponse, and a null reply or a Fail code at either
 * step ends the call with a failed Response. The PUT is therefore only attempted after the first
 * step succeeds.
 */
package com.calnelor.phoenix.bill.infrastructure.client.ucenter;

import com.google.gson.Gson;
import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.core.utils.HttpClientUtil;
import com.calnelor.xplatframework.model.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class CompanyClient {

    private Gson gson = new Gson();

    @Value("${operation.token.url}")
    private String tokenUrl;

    @Value("${operation.clientId}")
    private String clientId;

    @Value("${operation.secret}")
    private String secret;

    @Value("${operation.company.url}")
    private String companyNameUrl;


    public Response updateCompanyName(BillCompanyNameRequest billCompanyNameRequest) {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("clientId", clientId);
        mapParam.put("secret", secret);
        String tokenResullt = HttpClientUtil.doPost(tokenUrl, gson.toJson(mapParam));
        if (tokenResullt == null) {
            return Response.failed("修改公司名称失败");
        }
        OperationResponse tokenResponse = gson.fromJson(tokenResullt, OperationResponse.class);
        if (Response.Fail.equals(tokenResponse.getCode())) {
            return Response.failed(tokenResponse.getMessage());
        }

        // The {tax-num} placeholder in the configured URL is replaced by the encoded tax number,
        // and the encoded new name is appended as the only query parameter.
        String tmpCompanyNameUrl = companyNameUrl.replace("{tax-num}", encode(billCompanyNameRequest.getCompanyTaxNo()))
                + "?name=" + encode(billCompanyNameRequest.getNewCompanyName());
        String reslut = HttpClientUtil.doPut(tmpCompanyNameUrl, tokenResponse.getData());
        if (reslut == null) {
            return Response.failed("修改公司名称失败..");
        }
        OperationResponse response = gson.fromJson(reslut, OperationResponse.class);
        if (Response.Fail.equals(response.getCode())) {
            return Response.failed(response.getMessage());
        }

        return Response.ok("修改成功");

    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
