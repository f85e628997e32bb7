/*
 * Exposes the bill data-distribution endpoints as a REST controller implementing
 * DataDistributeApi. Every method passes its request body unchanged to one of three injected
 * services and returns that service's Response as is. BillQueryService handles general
 * distribution. BillService handles the MQ push, assembling bills from stub interface data, and
 * the undone write-off query and correction. BillDistributeService handles the pushes to
 * purchasing and ERP. The class holds no state between calls beyond the shared service beans, so
 * it imposes no call order of its own.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.DataDistributeApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.QueryUnDoneBillModel;
import com.calnelor.phoenix.bill.client.model.SendMqModel;
import com.calnelor.phoenix.bill.services.BillDistributeService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.BillService;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据分发接口
 */
@RestController
@MsPhoenixBillApi
public class DataDistributeController implements DataDistributeApi {

    /**
     * Field injection: Spring sets the three services after construction, so they stay null if the
     * class is built with new, for example in a plain unit test.
     */
    @Autowired
    BillQueryService billQueryService;

    @Autowired
    BillService billService;

    @Autowired
    BillDistributeService billDistributeService;

    /**
     * 是数据分发给各业务
     */
    @Override
    public Response sendDataDistribute(@RequestBody DataDistributeModel model) {
        return billQueryService.sendDataDistribute(model);
    }


    /**
     * 原始数据推送成功给MQ
     */
    @Override
    public Response sendMqData(@RequestBody SendMqModel model) {
        return  billService.sendMqData(model);
    }


    /**
     * 取票根接口数据 ，组装成票模型，推送MQ
     */
    @Override
    public Response handleBillInterfaceToBill(@RequestBody DataDistributeModel model) {
        return billService.handleBillInterfaceToBill(model);
    }

    /**
     * 推送采购
     */
    @Override
    public Response sendBillToPurchase(@RequestBody DataDistributeModel model) {
        return billDistributeService.sendBillToPurchase(model);
    }

    /**
     * 推送Erp
     */
    @Override
    public Response sendBillToErp(@RequestBody DataDistributeModel model) {
        return billDistributeService.sendBillToErp(model);
    }

    /**
     * 部分核销
     */
    @Override
    public Response queryUndoneMatchBill(@RequestBody QueryUnDoneBillModel model) {
        return billService.queryUndoneMatchBill(model);
    }

    /**
     * 修正是否为全额核销
     */
    @Override
    public Response fixAllMakeBill(@RequestBody QueryUnDoneBillModel model) {
        return billService.fixAllMakeBill(model);
    }



}
