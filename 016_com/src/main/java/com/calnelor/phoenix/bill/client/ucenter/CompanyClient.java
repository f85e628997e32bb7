/*
 * Renames a company through two HTTP calls: a JSON POST of the configured client id and secret to
 * the token URL, then a PUT to the company URL that carries the token data from the first reply. A
 * null reply or a reply code equal to Response.Fail at either step returns a failed Response, so
 * the PUT runs only after a token reply passes.
 */
package com.calnelor.phoenix.bill.client.ucenter;

import com.google.gson.Gson;
import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.core.utils.HttpClientUtil;
import com.calnelor.phoenix.bill.infrastructure.client.ucenter.OperationResponse;
import com.calnelor.xplatframework.model.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @description: 更改公司名称client
 **/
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

    /**
     * 修改公司名称
     *
     * @param billCompanyNameRequest
     */
    public Response updateCompanyName(BillCompanyNameRequest billCompanyNameRequest) {
        // 获取token
        Map<String, String> mapParam = new HashMap<>();
        // Gson serializes this map as the token request body, with clientId and secret as its
        // keys.
        mapParam.put("clientId", clientId);
        mapParam.put("secret", secret);
        String tokenResullt = HttpClientUtil.doPost(tokenUrl, gson.toJson(mapParam));
        if (tokenResullt == null) {
            return Response.failed("修改公司名称失败");
        }

        OperationResponse tokenResponse = gson.fromJson(tokenResullt, OperationResponse.class);
        // Only a code equal to Response.Fail stops here; any other code counts as success and its
        // data is used as the token.
        if (Response.Fail.equals(tokenResponse.getCode())) {
            return Response.failed(tokenResponse.getMessage());
        }
        // The tax number fills the path placeholder and the new name becomes the query value, both
        // percent-encoded so each stays a single URL component.
        String tmpCompanyNameUrl = companyNameUrl.replace("{tax-num}", encodeUrlComponent(billCompanyNameRequest.getCompanyTaxNo()))
                + "?name=" + encodeUrlComponent(billCompanyNameRequest.getNewCompanyName());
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

    private static String encodeUrlComponent(String value) {
        if (value == null) {
            return null;
        }
        try {
            // URLEncoder form-encodes a space as "+" and a literal "+" as "%2B", so this replace
            // only touches spaces: "A B" becomes "A%20B".
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name()).replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this checked exception is only
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
