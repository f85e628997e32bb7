/*
 * Sends a signed request to a remote gateway and returns the response body as a string. Each call
 * builds a client config whose signing authorization holds the configured account and base64
 * private key with SHA256withECDSA. It then takes a client from OpenApiClientPool for that config
 * and calls gateway base + url with the given HTTP method.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.calnelor.taxware.gateway.openapi.client.OpenApiClient;
import com.calnelor.taxware.gateway.openapi.client.OpenApiClientPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TaxwareOpenApiHelper {

    private static final Logger log = LoggerFactory.getLogger(TaxwareOpenApiHelper.class);
    /**
     * Account, key and gateway base come from Spring properties, each with a fallback given after
     * the colon.
     */
    @Value("${taxware.api.account:YOUR_TAXWARE_ACCOUNT}")
    String taxwareAccount;

    @Value("${taxware.api.base64key:YOUR_BASE64_PRIVATE_KEY}")
    String taxwareKey;

    @Value("${taxware.gateway.url:http://taxware-gateway.example/r}")
    String taxwareGateway;


    public String getTaxwareResult(String url,String method){
        OpenApiClient.Config config = new OpenApiClient.Config();

        OpenApiClient.SigningAuthorization signingAuthorization = new OpenApiClient.SigningAuthorization();

        signingAuthorization.setAccount(taxwareAccount);
        signingAuthorization.setPrivateKeyBase64(taxwareKey);
        // String algorithm(可选): 签名的非对称算法(优先取私钥的值, 该值为备用), 参考 Signature 的 Standard Algorithm Name.
        signingAuthorization.setAlgorithm("SHA256withECDSA");

        config.setTaxwareGatewaySigningAuth(signingAuthorization);

        OpenApiClient client = OpenApiClientPool.getInstance(config);
        OpenApiClient.Request request = new OpenApiClient.Request();
        request.setMethod(method);
        // url is joined to the gateway base with no separator added, so it must supply its own
        // leading slash if needed.
        String baseUrl = taxwareGateway + url;
        request.setUrl(baseUrl);
        try {
            OpenApiClient.Response response = client.call(request);
            return response.getBody();
        } catch (Exception e) {
            log.error("请求税件异常", e);
            // Callers receive null rather than an exception when the call fails; the error is only
            // logged.
            return null;
        }
    }
}
