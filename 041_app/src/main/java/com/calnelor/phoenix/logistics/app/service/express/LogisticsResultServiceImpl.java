/*
 * Fetches a parcel's logistics result. The app request is translated into the client model and
 * sent through LogisticsResultApiClient. The client reply is then translated back into the app
 * response. Both the outgoing request and the raw reply are logged. The class keeps no state
 * beyond its two injected collaborators.
 */
package com.calnelor.phoenix.logistics.app.service.express;

import com.calnelor.phoenix.logistics.app.client.LogisticsResultApiClient;
import com.calnelor.phoenix.logistics.app.model.LgtResultResponse;
import com.calnelor.phoenix.logistics.app.model.ParcelLgtResultParams;
import com.calnelor.phoenix.logistics.app.utils.FastJsonUtils;
import com.calnelor.phoenix.logistics.client.model.MsLgtResultResponse;
import com.calnelor.phoenix.logistics.client.model.MsParcelLgtResultParams;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  获取发货结果的接口服务实现层
 */
@Service
public class LogisticsResultServiceImpl implements LogisticsResultService {

    private static final Logger logger = LoggerFactory.getLogger(LogisticsResultServiceImpl.class);

	/**
	 * Client that performs the lookup; only the client-model request and response types cross this
	 * boundary.
	 */
	@Autowired
	private LogisticsResultApiClient logisticsResultApiClient;

	/**
	 * Both translation directions live in this component, so this class holds no mapping logic of
	 * its own.
	 */
	@Autowired
	private LogisticsResultServiceTranslate logisticsResultServiceTranslate;
	
	@Override
	public LgtResultResponse getParcelLgtResult(ParcelLgtResultParams parcelLgtResultParams) {
		// The translator always returns a new object, even for a null request, so the toString
		// call below never meets null.
		MsParcelLgtResultParams msParcelLgtResultParams = logisticsResultServiceTranslate.getMsParcelLgtResultParams(parcelLgtResultParams);

		logger.info("getParcelLgtResult: input param: " + msParcelLgtResultParams.toString());
		MsLgtResultResponse parcelLgtResult = logisticsResultApiClient.getParcelLgtResult(msParcelLgtResultParams);
		// The reply is serialised to JSON for the log rather than relying on its toString.
		logger.info("getParcelLgtResult: return value: " + FastJsonUtils.bean2Json(parcelLgtResult));

		return logisticsResultServiceTranslate.getLgtResultResponse(parcelLgtResult);
	}

}
