/*
 * Binds the pub/sub integration settings to a Spring bean, each field read from a property with a
 * fallback default. Lombok generates accessors for every field, including the public ones. The
 * tenant-ID fields are turned into lists by splitting on commas.
 */
package com.calnelor.phoenix.bill.configuration;

import java.util.List;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Data
public class PubSubProperties {

    @Value("${integration.pubsub.url:http://pubsub.example}")
    private String url;

    @Value("${integration.pubsub.token:PUBSUB_TOKEN_PLACEHOLDER}")
    private String token;

    //协议流水开票确认扣减
    @Value("${integration.pubsub.cooperation.bill.confirm.switch:true}")
    private Boolean cooperationBillConfirmSwitch;

    @Value("${eventTracking.pubsub.url:http://pubsub.example}")
    private String eventTrackingUrl;

    @Value("${eventTracking.pubsub.token:EVENT_TRACKING_TOKEN_PLACEHOLDER}")
    private String eventTrackingToken;

    @Value("${eventTracking.pubsub.switch:true}")
    private Boolean eventTrackingSwitch;

    /**
     * The expression splits the raw text on commas, and Spring converts each piece to Long. For
     * example, "3,7" becomes [3, 7], and the default becomes [-1].
     */
    @Value("#{'${eventTracking.pubsub.tenantId:-1}'.split(',')}")
    private List<Long> eventTrackingTenantIds;

    @Value("${eventTracking.pubsub.pubCode:EVENT_TRACING}")
    private String pubCode;

    /**
     * 数据变更pubsub发送
     */
    @Value("${bill.data.change.pubsub.pubCode:BILL_DATA_CHANGE}")
    public String billDataChangePubCode;

    @Value("#{'${bill.data.change.pubsub.tenantId:-1}'.split(',')}")
    public List<Long> billDataChangeTenantIds;

    /**
     * This field is a primitive boolean, so it cannot be null, unlike the Boolean switches above.
     */
    @Value("${bill.data.change.pubsub.enable:false}")
    public boolean billDataChangeEnable;
}
