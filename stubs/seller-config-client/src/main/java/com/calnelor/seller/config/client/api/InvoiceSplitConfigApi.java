// Stand-in for the seller config service's client (not served): Feign API for lookup of the rule config that best matches a bill, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.MsConfigBatchQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import java.util.List;
import java.util.Map;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for lookup of the rule config that best matches a bill. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface InvoiceSplitConfigApi {

    @PostMapping("/batchQueryOptimalMatchConfig")
    MsResponse<Map<String, List<String>>> batchQueryOptimalMatchConfig(@RequestBody MsConfigBatchQueryRequest batchQueryRequest);

    @PostMapping("/getConfigByTenantId")
    MsResponse<List<MsConfigBean>> getConfigByTenantId(@RequestBody MsConfigQueryRequest msConfigQueryRequest);

    @PostMapping("/getOptimalMatchConfig")
    MsResponse getOptimalMatchConfig(@RequestBody MsConfigQueryRequest msConfigQueryRequest);

    @PostMapping("/getOrderOptimalMatchConfig")
    MsResponse getOrderOptimalMatchConfig(@RequestBody MsConfigQueryRequest configQueryRequest);

    @PostMapping("/getSellerIssueInfoConfig")
    MsResponse<List<InvoiceInfoRuleDTO>> getSellerIssueInfoConfig(@RequestBody MsConfigQueryRequest msConfigQueryRequest);

    @PostMapping("/queryAllSysConfig")
    MsResponse queryAllSysConfig(@RequestBody MsConfigQueryRequest msConfigQueryRequest);
}
