/*
 * Declares general bill operations: lookup by sales bill number, updates to the operator, title
 * and company fields, each paired with a check method taking the same request type, outbound
 * message and data exchange calls, copying, logistics queries, splitting from an external request
 * or from an event, and rolling back the last preview. Because each check and update pair shares a
 * request type, the same request can be checked before it is applied. Most methods return the
 * framework Response; copy returns an Integer and queryLogistics a plain list.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillOperatorRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.client.model.CopySalesBillRequest;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.QueryBIllByNoRequest;
import com.calnelor.phoenix.bill.client.model.SendMqModel;
import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.listeners.event.BillItemsSplitEvent;
import com.calnelor.seller.invoice.client.model.FullTraceResultResponse;
import com.calnelor.seller.invoice.client.model.LogisticsTrackRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Map;

public interface BillService {


    /**
     * Returns rows as generic maps keyed by String, so callers read fields by name rather than
     * through a typed model.
     */
    public Response<List<Map<String,Object>>> queryBysalesBillNo(QueryBIllByNoRequest queryBIll);

    /**
     *
     * 变更下单人员/确认员工单元/开票员工单元
     * @param billOperatorRequest
     * @return
     */
    public Response updateBillOperator(BillOperatorRequest billOperatorRequest);

    /**
     * 变更抬头单元
     * @param billTtitleRequest
     * @return
     */
    Response updateBillTtitle(BillTtitleRequest billTtitleRequest);

    /**
     * 变更填充公司
     * @param billCompanyNameRequest
     * @return
     */
    Response updateBillCompany(BillCompanyNameRequest billCompanyNameRequest);

    /**
     *检测当前修改人员单元是否存在
     * @param billOperatorRequest
     * @return
     */
    Response checkOperator(BillOperatorRequest billOperatorRequest);

    /**
     * 检测抬头单元
     * @param billTtitleRequest
     * @return
     */
    Response checkTitle(BillTtitleRequest billTtitleRequest);

    /**
     *  购方企业名称校验
     * @param billCompanyNameRequest
     * @return
     */
    Response checkCompany(BillCompanyNameRequest billCompanyNameRequest);

    /**
     * Takes a SendMqModel and returns a Response; handleBillInterfaceToBill below takes the
     * DataDistributeModel that BillQueryService.sendDataDistribute also takes.
     */
    Response sendMqData(SendMqModel sendMqModel);

    /**
     * 数据交换更新数据 - 对外接口
     * @param dataDistributeModel
     * @return
     */
    Response handleBillInterfaceToBill(DataDistributeModel dataDistributeModel);

    /**
     * copy销售单（预制发票）
     * @param copySalesBill
     * @return
     */
    Integer copy(CopySalesBillRequest copySalesBill);

    /**
     * 提供物流信息查询
     * @param logisticsTrackRequest
     * @return
     */
    List<FullTraceResultResponse> queryLogistics(LogisticsTrackRequest logisticsTrackRequest);
    
    /**
     * 拆分销售单的接口（对外接口）
     * @param splitBillRequest
     * @param user
     * @return
     */
    public Response splitBillAR(SplitBillRequest splitBillRequest, UserInfo user);

    /**
     * 销售单拆分操作。事件触发
     * @param billItemsSplitEvent
     * @return
     */
    public Response splittingByEvent(BillItemsSplitEvent billItemsSplitEvent);

    /**
     * 未开票发票单 上一次预览结果操作
     *
     * 如果发票拆分数据预览后，点击了提交。服务自动写入手工合并数据
     *         如果发票拆分数据预览后，点击了取消。服务自动还原数据为预览前数据
     *         指定时间后，未进行任何操作，则自动提交
     *
     * @param billId
     * @return
     */
    public Response rollBack(Long billId);
}
