/*
 * Binds order-apply settings from Spring properties, each with a default: the apply page URL,
 * expiry days, search index names, a default third-party code and several feature switches. Lombok
 * @Data generates the accessors.
 */
package com.calnelor.phoenix.bill.configuration;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Data
public class ApplyProperties {

    @Value("${order.apply.url:https://h5-beta.portal.example/mobile/#/pages/multi-apply/index}")
    private String url;

    /**
     * Kept as a String, so a reader must parse the day count; the default is "30".
     */
    @Value("${order.apply.days:30}")
    private String expireDay;

    @Value("${index.make.apply.name:phoenix_order_make_apply_v1}")
    private String orderMakeIndex;

    @Value("${apply.es.index:phoenix_apply_link_v1}")
    private String applyLinkIndex;

    @Value("${apply.link.default.code:local}")
    private String defaultThirdPartyCode;

    @Value("${order.handle.split.calculate:true}")
    private boolean splitCalculateSwitch;


    /**
     * Held as one unsplit string, not parsed into a tenant list here.
     */
    @Value("${order.handle.amount.update:1203939049971830784}")
    private String orderUpdateAmountTenants;

    @Value("${bill.filter.goods:true}")
    private Boolean filterGoods;

    @Value("${order.query.error-code.bo-id:1729412348650237953}")
    private String queryBizOrderErrorCodeBoId;


    @Value("${order.check.qd.vehicle.switch:true}")
    private Boolean checkQdVehicleSwitch;

}
