/*
 * Declares the lookup of a parcel's logistics (shipping) result by waybill number and express
 * code.
 */
package com.calnelor.phoenix.logistics.app.service.express;

import com.calnelor.phoenix.logistics.app.model.LgtResultResponse;
import com.calnelor.phoenix.logistics.app.model.ParcelLgtResultParams;

/**
 *  获取发货结果的接口服务层
 *  
 */
public interface LogisticsResultService {
    
	LgtResultResponse getParcelLgtResult(ParcelLgtResultParams parcelLgtResultParams);
}
