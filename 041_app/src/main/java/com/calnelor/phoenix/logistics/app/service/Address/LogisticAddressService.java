/*
 * Declares the address operations the logistics app offers: a paged address search, single and
 * batch removal, add, edit, template download and import. Every operation except the template
 * download takes the caller's session along with the request. Results come back as framework
 * responses that carry a code and a message.
 */
package com.calnelor.phoenix.logistics.app.service.Address;

import com.calnelor.phoenix.logistics.app.model.AddressParam;
import com.calnelor.phoenix.logistics.app.model.DropAddressParam;
import com.calnelor.phoenix.logistics.app.model.ImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsAddrResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsAddrRequest;
import com.calnelor.phoenix.logistics.app.model.LogisticsTemplateResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

public interface LogisticAddressService {

    /**
     * Returns the matching addresses together with a total count for paging.
     */
    LgtStatisticsAddrResponse getLogisticAddr(LogisticsAddrRequest data, UserSessionInfo userSessionInfo);

    Response dropSenderAddress(DropAddressParam data, UserSessionInfo userInfo);

    Response batchDropReceiverAddress(DropAddressParam data, UserSessionInfo userInfo);

    Response logisticAddrAdd(AddressParam data, UserSessionInfo userSessionInfo);

    Response logisticAddrEdit(AddressParam data, UserSessionInfo userSessionInfo);

    LogisticsTemplateResponse downloadAddressTemplate();

    Response importLogisticAddress(ImportLogisticsSendDataRequest request, UserSessionInfo userSessionInfo);
}
