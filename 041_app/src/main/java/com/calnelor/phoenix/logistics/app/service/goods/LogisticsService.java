package com.calnelor.phoenix.logistics.app.service.goods;

import com.calnelor.phoenix.logistics.app.model.CancelSendGoodsRequest;
import com.calnelor.phoenix.logistics.app.model.CancelSendGoodsResponse;
import com.calnelor.phoenix.logistics.app.model.DivideSendGoodsResponse;
import com.calnelor.phoenix.logistics.app.model.ImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsResponse;
import com.calnelor.phoenix.logistics.app.model.LgtWaitSendResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsExpressResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsGoodsRequestParam;
import com.calnelor.phoenix.logistics.app.model.LogisticsTemplateResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsWaitSendRequest;
import com.calnelor.phoenix.logistics.app.model.MergeSendGoodsResponse;
import com.calnelor.phoenix.logistics.app.model.SendGoodsRequest;
import com.calnelor.phoenix.logistics.app.model.SendGoodsRequestResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

/**
 * 发货管理的接口服务层
 *  
 */
public interface LogisticsService {

	/**
	 * 取消发货
	 */
	CancelSendGoodsResponse cancelSendGoods(CancelSendGoodsRequest cancelSendGoodsRequest, UserSessionInfo userSessionInfo);

	/**
	 * 发货
	 */
	SendGoodsRequestResponse sendGoods(SendGoodsRequest sendGoodsRequest, UserSessionInfo userSessionInfo);
    
	/**
	 * 合并发货
	 */
    MergeSendGoodsResponse mergeSendGoods(SendGoodsRequest sendGoodsRequest, UserSessionInfo userSessionInfo);
	/**
	 * 拆分发货
	 */
    DivideSendGoodsResponse divideSendGoods(SendGoodsRequest sendGoodsRequest, UserSessionInfo userSessionInfo);
   
	/**
	 * 待发货统计
	 */
    LgtStatisticsResponse countWaitSendGoods(LogisticsGoodsRequestParam logisticsGoodsRequestParam, UserSessionInfo userSessionInfo);

	/**
	 * 待发货查询
	 * @param logisticsWaitSendRequest  待发货查询的参数类
	 */
	LgtWaitSendResponse getWaitSendGoods(LogisticsWaitSendRequest logisticsWaitSendRequest, UserSessionInfo userSessionInfo);
	/**
	 * 物流公司
	 */
	LogisticsExpressResponse getExpress();
    /**
     * 下载批量发货模板
     */
    LogisticsTemplateResponse downloadBatchSendTemplate();
	/**
	 * 导入快递物流发货数据
	 */
    Response importLogisticsSendData(ImportLogisticsSendDataRequest importLogisticSendDataRequest,
                                     UserSessionInfo userSessionInfo);
}
