// Stand-in for the seller config service's client (not served): Feign API for user-defined import fields and definitions, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.MsImportFieldResponse;
import com.calnelor.seller.config.client.model.UserCustomDefinitionRequest;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of the seller config service for user-defined import fields and definitions. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface CustomDefinitionApi {

    @PostMapping("/getCustomImportFields")
    MsImportFieldResponse getCustomImportFields(@RequestParam("userId") Long userId, @RequestParam("groupId") Long groupId, @RequestParam("pageCode") String pageCode, @RequestParam("functionPoint") String functionPoint);

    @PostMapping("/getUserCustomDefinition")
    Response getUserCustomDefinition(@RequestBody UserCustomDefinitionRequest userCustomDefinitionRequest);
}
