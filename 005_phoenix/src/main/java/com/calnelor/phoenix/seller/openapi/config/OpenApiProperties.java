/*
 * Spring bean whose fields are filled by @Value, with Lombok @Data generating the accessors. A
 * property with a default after the colon may be left out of configuration; one without a default
 * must be present or the context fails to start.
 */
package com.calnelor.phoenix.seller.openapi.config;

import java.util.List;
import java.util.Map;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Data
public class OpenApiProperties {

    @Value("${openapi.reverse.releaseType.check:true}")
    private Boolean checkReleaseType;

    /**
     * The comma-separated property text is split into a list. When the property is absent, the
     * default after the colon produces a list with a single entry.
     */
    @Value("#{'${burger.king.reserve.taxno.list:0}'.split(',')}")
    private List<String> burgerKingReserveTaxNoList;

    /**
     * The property text is evaluated as a SpEL map literal, such as {'A':'B'}, giving a
     * String-to-String map. There is no default.
     */
    @Value("#{${openapi.red-confirmation.from-system.map}}")
    private Map<String, String> fromSystemMap;

    @Value("${openapi.invoice.query.range.days:93}")
    private Integer invoiceQueryRangeDays;

    @Value("${openapi.red-confirmation.sdRedFlushSk.canSelectNaturalSystem:false}")
    private Boolean sdRedFlushSkCanSelectNaturalSystem;

    @Value("${openapi.red-confirmation.vehicle.canSelectNaturalSystem:false}")
    private Boolean vehicleCanSelectNaturalSystem;

    /**
     * baseUrl, clientId and secret have no defaults and must be configured. appId below falls back
     * to 20 when unset.
     */
    @Value("${user-center.base.url}")
    private String baseUrl;

    @Value("${user-center.api.clientId}")
    private String clientId;
    @Value("${user-center.api.secret}")
    private String secret;
    @Value("${user-center.appId:20}")
    private Long appId;
}
