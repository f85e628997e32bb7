/*
 * Feign interface whose InvoiceInfoConfigApi methods Spring turns into HTTP calls to
 * phoenix-seller-config under /ms/api/v1/config/.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.InvoiceInfoConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface SellerIConfigInvoiceClient extends InvoiceInfoConfigApi {
}
