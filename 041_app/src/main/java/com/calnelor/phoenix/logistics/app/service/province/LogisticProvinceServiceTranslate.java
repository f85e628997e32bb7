/*
 * Converts a client MsGeneralItemWithIntResponse into the app's GeneralItemWithIntResponse. Code
 * and message are copied directly, and each result item is copied by property into a fresh
 * GeneralItemWithInt.
 */
package com.calnelor.phoenix.logistics.app.service.province;

import com.calnelor.phoenix.logistics.app.model.GeneralItemWithInt;
import com.calnelor.phoenix.logistics.app.model.GeneralItemWithIntResponse;
import com.calnelor.phoenix.logistics.app.utils.CommonTools;
import com.calnelor.phoenix.logistics.client.model.MsGeneralItemWithInt;
import com.calnelor.phoenix.logistics.client.model.MsGeneralItemWithIntResponse;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class LogisticProvinceServiceTranslate {

    public GeneralItemWithIntResponse getGeneralItemWithIntResponse(MsGeneralItemWithIntResponse msGeneralItemWithIntResponse){
        GeneralItemWithIntResponse response = new GeneralItemWithIntResponse();
        // The input response itself must not be null, since its getters are called without a
        // check.
        List<MsGeneralItemWithInt> result = msGeneralItemWithIntResponse.getResult();
        List<GeneralItemWithInt> generalItemWithIntList = new ArrayList<>();
        // A null result list yields an empty list rather than null, so the response result is
        // always non-null; two client items give two copied items, in the same order.
        if(result != null){
            result.stream().forEach(x->{
                GeneralItemWithInt generalItemWithInt = new GeneralItemWithInt();
                CommonTools.copyProperties(x, generalItemWithInt);
                generalItemWithIntList.add(generalItemWithInt);
            });
        }
        response.setCode(msGeneralItemWithIntResponse.getCode());
        response.setMessage(msGeneralItemWithIntResponse.getMessage());
        response.setResult(generalItemWithIntList);
        return response;
    }
}
