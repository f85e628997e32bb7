/*
 * Maps between the app-facing logistics models and the client models used for the lookup call, in
 * both directions. The request side copies only the waybill number and express code. The response
 * side copies the code and message, the status fields and the waybill number, and each trace
 * entry's time and description. The class has no fields, so one instance can serve all callers.
 */
package com.calnelor.phoenix.logistics.app.service.express;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.logistics.app.model.LgtResultResponse;
import com.calnelor.phoenix.logistics.app.model.LgtResultResponseResult;
import com.calnelor.phoenix.logistics.app.model.LgtResultResponseResultFullTraceDetail;
import com.calnelor.phoenix.logistics.app.model.ParcelLgtResultParams;
import com.calnelor.phoenix.logistics.app.utils.CommonTools;
import com.calnelor.phoenix.logistics.client.model.MsLgtResultResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtResultResponseResult;
import com.calnelor.phoenix.logistics.client.model.MsLgtResultResponseResultFullTraceDetail;
import com.calnelor.phoenix.logistics.client.model.MsParcelLgtResultParams;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 *  获取发货结果的接口转译层
 */
@Component
public class LogisticsResultServiceTranslate {


	/**
	 * A null input yields an empty request object with neither field set, never null.
	 */
	public MsParcelLgtResultParams getMsParcelLgtResultParams(ParcelLgtResultParams parcelLgtResultParams) {

		MsParcelLgtResultParams msParcelLgtResultParams = new MsParcelLgtResultParams();
		if (parcelLgtResultParams != null) {
			msParcelLgtResultParams.setWaybillNo(parcelLgtResultParams.getWaybillNo());
			msParcelLgtResultParams.setExpressCode(parcelLgtResultParams.getExpressCode());
		}

		return msParcelLgtResultParams;
	}



	/**
	 * Always returns a response whose result object is non-null, even when the client reply
	 * carries no result.
	 */
	public LgtResultResponse getLgtResultResponse(MsLgtResultResponse msLgtResultResponse) {

		LgtResultResponse lgtResultResponse = new LgtResultResponse();
		LgtResultResponseResult lgtResultResponseResult = new LgtResultResponseResult();

		// Created up front, but attached to the result only when the client result exists.
		List<LgtResultResponseResultFullTraceDetail> fullTraceDetail = Lists.newArrayList();

		MsLgtResultResponseResult MsResult = msLgtResultResponse.getResult();
		// Without a client result, the status, waybill number and trace list stay unset, while the
		// code and message are still copied below.
		if (MsResult != null) {

			lgtResultResponseResult.setLogisticsStatus(MsResult.getLogisticsStatus());
			lgtResultResponseResult.setLogisticsStatusDesc(MsResult.getLogisticsStatusDesc());
			lgtResultResponseResult.setWaybillNo(MsResult.getWaybillNo());

			List<MsLgtResultResponseResultFullTraceDetail> msfullTraceDetail = MsResult.getFullTraceDetail();
			if (!CommonTools.isEmpty(msfullTraceDetail)) {
				// Each source entry becomes one new detail holding only time and desc, so three
				// source entries give three details.
				msfullTraceDetail.stream().forEach(x -> {
					LgtResultResponseResultFullTraceDetail lgtResultResponseResultFullTraceDetail = new LgtResultResponseResultFullTraceDetail();
					lgtResultResponseResultFullTraceDetail.setTime(x.getTime());
					lgtResultResponseResultFullTraceDetail.setDesc(x.getDesc());
					fullTraceDetail.add(lgtResultResponseResultFullTraceDetail);
				});
			}
			// Set even when CommonTools.isEmpty reported the source list empty, so callers then
			// see an empty list rather than none.
			lgtResultResponseResult.setFullTraceDetail(fullTraceDetail);
		}

		lgtResultResponse.setCode(msLgtResultResponse.getCode());
		lgtResultResponse.setMessage(msLgtResultResponse.getMessage());
		lgtResultResponse.setResult(lgtResultResponseResult);

		return lgtResultResponse;
	}


}
