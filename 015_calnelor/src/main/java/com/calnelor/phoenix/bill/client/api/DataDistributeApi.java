/*
 * Declares the HTTP contract for manual bill-maintenance operations; going by the Swagger labels,
 * these distribute bill data, resend message-queue data, compensate bills from the bill interface
 * table, push bills to purchase or to a customer ERP, and list or repair unfinished bills. Each
 * method is a POST whose JSON body binds to a request model and whose result comes back wrapped in
 * Response. An implementing controller or client proxy supplies the behaviour. The interface
 * itself enforces no call order between the endpoints.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.DataDistributeModel;
import com.calnelor.phoenix.bill.client.model.QueryUnDoneBillModel;
import com.calnelor.phoenix.bill.client.model.SendMqModel;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface DataDistributeApi {

    /**
     * The label speaks of querying import results by bill number, but the mapped path is
     * /sendDataDitribute, spelled exactly so, and callers must use that path rather than the
     * method name.
     */
    @ApiOperation(value = "根据业务单号查询导入结果", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Bill"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/sendDataDitribute")
    Response sendDataDistribute (@RequestBody DataDistributeModel request);


    @ApiOperation(value = "手动发送mq消息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Bill"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/sendMqData")
    Response sendMqData (@RequestBody SendMqModel request);

    /**
     * DataDistributeModel is shared by this method, sendDataDistribute, sendBillToPurchase and
     * sendBillToErp, so one request shape drives four endpoints and only the path selects the
     * operation.
     */
    @ApiOperation(value = "手动补偿业务单,源自业务单接口表", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Bill"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/handleBillInterfaceToBill")
    Response handleBillInterfaceToBill (@RequestBody DataDistributeModel request);

    /**
     * This path and the ERP one use hyphenated lowercase, unlike the camel-case paths of the other
     * methods, so clients must keep both styles as written.
     */
    @ApiOperation(value = "手动推送业务单到进项", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Bill"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/send-bill-to-purchase")
    Response sendBillToPurchase (@RequestBody DataDistributeModel request);

    @ApiOperation(value = "手动推送业务单到客户ERP", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Bill"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/send-bill-to-erp")
    Response sendBillToErp (@RequestBody DataDistributeModel request);

    /**
     * queryUndoneMatchBill and fixAllMakeBill share QueryUnDoneBillModel; the labels describe
     * listing abnormal bills awaiting invoice submission and repairing AR bills to completed, yet
     * nothing here requires the query to run before the repair.
     */
    @ApiOperation(value = "查询在开票待提交单据的异常业务单", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Bill"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/queryUndoneMatchBill")
    Response queryUndoneMatchBill (@RequestBody QueryUnDoneBillModel request);

    @ApiOperation(value = "修复AR业务单到已完成", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Bill"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/fixAllMakeBill")
    Response fixAllMakeBill (@RequestBody QueryUnDoneBillModel request);
}
