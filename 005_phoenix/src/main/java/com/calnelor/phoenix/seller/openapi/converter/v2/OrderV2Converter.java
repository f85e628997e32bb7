/*
 * Maps uploaded business orders and their details to the bill service's order types, one at a time
 * or as a list.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadData;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadDetail;

import java.util.List;

/**
 * 上传的订单 => 单据服务的订单
 */
public interface OrderV2Converter {

    /**
     * The result is an OrderVO typed by OrderDetailVO, so its details take the form
     * convertToOrderDetail returns.
     */
    OrderVO<OrderDetailVO> convertToOrder(BizOrderUploadData bizOrderUploadData);

    OrderDetailVO convertToOrderDetail(BizOrderUploadDetail bizOrderUploadDetail);

    /**
     * List form of convertToOrder.
     */
    List<OrderVO<OrderDetailVO>> convertToOrderList(List<BizOrderUploadData> bizOrderUploadDatas);
}
