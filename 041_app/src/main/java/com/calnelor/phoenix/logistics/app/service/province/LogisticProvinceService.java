/*
 * Declares lookups of all provinces, the cities of a province and the districts of a city, each
 * answered as a GeneralItemWithIntResponse.
 */
package com.calnelor.phoenix.logistics.app.service.province;

import com.calnelor.phoenix.logistics.app.model.GeneralItemWithIntResponse;

public interface LogisticProvinceService {
    /**
     * 描述: 获取所有省
     */
    GeneralItemWithIntResponse getAllProvince();

    /**
     * 描述: 获取省下的市
     */
    GeneralItemWithIntResponse getCitiesByProvinceId(Integer pid);

    /**
     * 描述: 获取市下的区
     */
    GeneralItemWithIntResponse getDistrictsByCityId(Integer cityId);
}
