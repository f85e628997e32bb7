/*
 * Converts a client tax plate response into the app's own response model, copying the code,
 * message and counts and mapping each company entry field by field.
 */
package com.calnelor.phoenix.auth.app.service.plate;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.auth.app.model.TaxPlateCompanyMain;
import com.calnelor.phoenix.auth.app.model.TaxPlateInfo;
import com.calnelor.phoenix.auth.app.model.TaxPlateInfoResponse;
import com.calnelor.phoenix.auth.client.model.MsTaxPlateCompanyMain;
import com.calnelor.phoenix.auth.client.model.MsTaxPlateInfo;
import com.calnelor.phoenix.auth.client.model.MsTaxPlateInfoResponse;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class TaxPlateTranslate {

    /**
     * @description: 获取税盘信息列表
     */
    public TaxPlateInfoResponse getMsTaxPlateInfoResponse(MsTaxPlateInfoResponse clientResponse) {
        TaxPlateInfoResponse response = new TaxPlateInfoResponse();
        //复制属性
        response.setCode(clientResponse.getCode());
        response.setMessage(clientResponse.getMessage());
        // The result is always set, even when the client result is null; in that case it is an
        // empty TaxPlateInfo with unset counts and a null company list.
        TaxPlateInfo taxPlateInfo = new TaxPlateInfo();
        if(clientResponse.getResult()!=null) {
            MsTaxPlateInfo msTaxPlateInfo = clientResponse.getResult();
            taxPlateInfo.setCountAll(msTaxPlateInfo.getCountAll());
            taxPlateInfo.setCountOffline(msTaxPlateInfo.getCountOffline());
            taxPlateInfo.setCountOnline(msTaxPlateInfo.getCountOnline());

            // Starting from an empty list means a null client company list yields an empty list
            // rather than null.
            List<TaxPlateCompanyMain> companyList = Lists.newArrayList();
            if(msTaxPlateInfo.getCompanyList() != null) {
                List<MsTaxPlateCompanyMain> responseList = msTaxPlateInfo.getCompanyList();
                // The stream keeps the client order, one entry for each element; a null element
                // would throw here.
                companyList = responseList.stream().map(r -> {
                    TaxPlateCompanyMain main = new TaxPlateCompanyMain();
                    main.setCompanyName(r.getCompanyName());
                    main.setCompanyTaxNo(r.getCompanyTaxNo());
                    main.setOnlineStatus(r.getOnlineStatus());
                    return main;
                }).collect(Collectors.toList());

            }
            taxPlateInfo.setCompanyList(companyList);
        }

        response.setResult(taxPlateInfo);
        return response;
    }
}
