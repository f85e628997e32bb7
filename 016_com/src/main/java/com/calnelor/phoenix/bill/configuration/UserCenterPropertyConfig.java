/*
 * Collects user-center and bill-combine settings from placeholders. Two comma-separated properties
 * are split into string lists by @Value-annotated setter methods. The other fields are plain
 * injected values with Lombok accessors.
 */
package com.calnelor.phoenix.bill.configuration;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.utils.CommonTools;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration()
public class UserCenterPropertyConfig {

    @Getter
    @Setter
    @Value("${user-center.appId:20}")
    private Long appId;

    @Getter
    @Setter
    @Value("${taxCode.recommended.url:/es/v1/query}")
    private String taxCodeQueryUrl;

    /**
     * This placeholder has no default. Under Spring's default placeholder handling, startup fails
     * if user-center.gateway.url is missing.
     */
    @Getter
    @Setter
    @Value("${user-center.gateway.url}")
    private String userCenterGatewayUrl;

    @Getter
    @Setter
    @Value("${taxCode.recommended.maxSize:2000}")
    private int taxCodeRecommendedMaxSize;

    @Getter
    @Setter
    @Value("${bill.combine.merge.group.middle.test:false}")
    private boolean combineToMiddleTest;

    @Getter
    @Setter
    @Value("${user.casm.relation.switch:true}")
    private Boolean userCasmRelationSwitch;

    /**
     * The Lombok setter takes a ready list and bypasses the comma parsing done in
     * setCombineToMiddleGroupIds.
     */
    @Getter
    @Setter
    private List<String> combineToMiddleGroupIdList;

    @Getter
    private List<String> supportSpecialItemTypeList;

    /**
     * The default is the literal four-letter text null, not a Java null. What happens to it
     * depends on CommonTools.isEmpty.
     */
    @Value("${bill.combine.merge.group.middle:null}")
    public void setCombineToMiddleGroupIds(String combineToMiddleGroupId){
        if(CommonTools.isEmpty(combineToMiddleGroupId)){
            combineToMiddleGroupIdList=Lists.newArrayList();
        }else {
            // Split on commas with no trimming, so "a, b" yields "a" and " b". Arrays.asList
            // returns a fixed-size list, unlike the mutable ArrayList in the empty branch.
            this.combineToMiddleGroupIdList= Arrays.asList(combineToMiddleGroupId.split(","));
        }
    }

    /**
     * With the default value, the list becomes [SI, RI, PA, MA, PG].
     */
    @Value("${bill.combine.merge.support.specialItemType:SI,RI,PA,MA,PG}")
    public void setSupportSpecialItemTypeList(String supportSpecialItemTypeList){
        if(CommonTools.isEmpty(supportSpecialItemTypeList)){
            this.supportSpecialItemTypeList=Lists.newArrayList();
        }else {
            this.supportSpecialItemTypeList= Arrays.asList(supportSpecialItemTypeList.split(","));
        }
    }
}
