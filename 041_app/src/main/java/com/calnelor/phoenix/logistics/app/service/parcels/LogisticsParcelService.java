/*
 * Declares the parcel operations the app layer offers: counting and listing parcels, fetching one
 * parcel's goods detail, submitting parcels or placing an online order, signing parcels, changing
 * a waybill number, cancelling an express and a receiver's retreat of an express. Every method
 * except getParcelDetailById takes the caller's UserSessionInfo alongside its request. The last
 * four return the generic Response, while the others return their own typed response models.
 */
package com.calnelor.phoenix.logistics.app.service.parcels;

import com.calnelor.phoenix.logistics.app.model.AlterWaybillNoRequest;
import com.calnelor.phoenix.logistics.app.model.CancelExpressRequest;
import com.calnelor.phoenix.logistics.app.model.LgtGoodsItemResponse;
import com.calnelor.phoenix.logistics.app.model.LgtParcelResponse;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsResponse;
import com.calnelor.phoenix.logistics.app.model.LgtSubmitParcelsRequest;
import com.calnelor.phoenix.logistics.app.model.LgtSubmitParcelsResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsParcelRequest;
import com.calnelor.phoenix.logistics.app.model.LogisticsParcelRequestParam;
import com.calnelor.phoenix.logistics.app.model.RetreatExpressRequest;
import com.calnelor.phoenix.logistics.app.model.SignParcelsRequest;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

public interface LogisticsParcelService {
    LgtStatisticsResponse countParcel(LogisticsParcelRequestParam request, UserSessionInfo userSessionInfo);
    LgtParcelResponse getParcels(LogisticsParcelRequest request, UserSessionInfo userSessionInfo);
    /**
     * Takes only a parcel ID and no session, so callers get parcel detail without any account
     * context; the implementation rejects null or 0.
     */
    LgtGoodsItemResponse getParcelDetailById(Long parcelId);
    /**
     * submitParcels and onlineOrder share both the request and response types and differ only in
     * the client operation they reach.
     */
    LgtSubmitParcelsResponse submitParcels(LgtSubmitParcelsRequest request, UserSessionInfo userSessionInfo);
    LgtSubmitParcelsResponse onlineOrder(LgtSubmitParcelsRequest request, UserSessionInfo userSessionInfo);
    Response signParcels(SignParcelsRequest request, UserSessionInfo userSessionInfo);
    Response alterWaybillNo(AlterWaybillNoRequest request, UserSessionInfo userSessionInfo);
    Response cancelExpress(CancelExpressRequest request, UserSessionInfo userSessionInfo);
    Response retreatExpressByReceiver(RetreatExpressRequest request, UserSessionInfo userSessionInfo);

}
