/*
 * Declares two company lookups that return enum beans: one filters companies for a user,
 * optionally at the upper level, and the other queries by a common request, group, user and
 * parameter type.
 */
package com.calnelor.phoenix.bill.facade

import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest
import com.calnelor.phoenix.bill.models.FilterCompanyQueryRequest
import com.calnelor.seller.config.client.model.MsEnumBean
import com.calnelor.xplatframework.apimodel.UserInfo

interface BillCompanyInfoFacade {

    fun getCompanyByCondition(request: FilterCompanyQueryRequest, userInfo: UserInfo, isUpperLevel: Boolean): List<MsEnumBean>

    fun getCasmEnumBeans(commonQueryCompanyRequest: CommonQueryCompanyRequest, groupId: Long?, userId: Long?, paramType: Int): List<MsEnumBean>
}
