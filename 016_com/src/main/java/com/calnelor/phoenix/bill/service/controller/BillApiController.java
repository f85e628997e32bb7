/*
 * Exposes sales-bill operations over REST and hands each call to BillService or BillUpdateService.
 * The operator, title and company changes all follow one pattern. A service check runs first, and
 * its Response is returned unchanged when the code is Response.Fail. Otherwise the request is
 * serialized to JSON and sent to the single "billTtitleOperatorCompany" queue with a "sign" header
 * of "1", "2" or "3" that tells the three kinds apart. The caller then gets an acceptance reply
 * straight away. Splitting passes along the current user taken from userInfoHolder.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.BillApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillOperatorRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.client.model.CopySalesBillRequest;
import com.calnelor.phoenix.bill.client.model.QueryBIllByNoRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.phoenix.bill.core.service.BillService;
import com.calnelor.phoenix.bill.core.service.BillUpdateService;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.invoice.client.model.LogisticsTrackRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 销售单相关操作
 *
 */
@RestController
@MsPhoenixBillApi
public class BillApiController implements BillApi {

    private static final Logger logger = LoggerFactory.getLogger( BillApiController.class );
    @Autowired
    BillUpdateService billUpdateService;
    @Autowired
    BillService billService;
    @Autowired
    private RabbitmqService rabbitmqService;
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public Response updateBatch(@RequestBody BillItemUpdateModel billItemUpdateModel) {
        // The service's Response goes back to the caller as it is, with no wrapping or checks.
        return billUpdateService.updateBatch( billItemUpdateModel );
    }

    @Override
    public Response<List<Map<String, Object>>> queryBysalesBillNo(@RequestBody QueryBIllByNoRequest request) {
        return billService.queryBysalesBillNo( request );
    }

    /**
     * 销售单修改操作人企业
     */
    @Override
    public Response updateBillOperator(@RequestBody BillOperatorRequest billOperatorRequest) {
        // Validation runs before anything is published, so a failed check means no message reaches
        // the queue.
        Response response = billService.checkOperator( billOperatorRequest );
        if (Response.Fail.equals( response.getCode() )) {
            return response;
        }
        Map<String, Object> headers = Maps.newHashMap();
        // Sign "1" marks an operator-company change; all three update methods share one queue, so
        // this header is the only thing that tells the message kinds apart.
        headers.put( "sign", "1" );
        rabbitmqService.send( "billTtitleOperatorCompany", JsonUtils.writeObjectToFastJson( billOperatorRequest ), headers );
        // OK here means the message was queued, not that the bill has changed yet.
        return Response.from( Response.OK, "接收成功" );
    }

    /**
     * 销售单修改抬头
     */
    @Override
    public Response updateBillTtitle(@RequestBody BillTtitleRequest billTtitleRequest) {
        Response response = billService.checkTitle( billTtitleRequest );
        if (Response.Fail.equals( response.getCode() )) {
            return response;
        }
        Map<String, Object> headers = Maps.newHashMap();
        // Sign "2" marks a title change on the shared queue.
        headers.put( "sign", "2" );
        rabbitmqService.send( "billTtitleOperatorCompany", JsonUtils.writeObjectToFastJson( billTtitleRequest ), headers );
        return Response.from( Response.OK, "接收成功" );
    }

    @Override
    public Response updateBillCompany(@RequestBody BillCompanyNameRequest billCompanyNameRequest) {
        Response response = billService.checkCompany( billCompanyNameRequest );
        if (Response.Fail.equals( response.getCode() )) {
            return response;
        }
        Map<String, Object> headers = Maps.newHashMap();
        // Sign "3" marks a company-name change on the shared queue.
        headers.put( "sign", "3" );
        rabbitmqService.send( "billTtitleOperatorCompany", JsonUtils.writeObjectToFastJson( billCompanyNameRequest ), headers );
        return Response.from( Response.OK, "接收成功" );
    }

    public Response copy(@RequestBody CopySalesBillRequest copySalesBillRequest) {
        // Nothing from copy is inspected, so success is reported whenever the call returns without
        // throwing.
        billService.copy( copySalesBillRequest );
        return Response.from( Response.OK, "复制成功" );
    }

    @Override
    public Response queryLogistics(@RequestBody LogisticsTrackRequest logisticsTrackRequest) {
        // Whatever queryLogistics returns becomes the data of an OK response.
        return Response.ok( "操作成功", billService.queryLogistics( logisticsTrackRequest ) );
    }


    @Override
    public Response splitBillAR(@RequestBody SplitBillRequest splitBillRequest) {
        // The user held for the current request is passed along, so the split is attributed to the
        // caller.
        return billService.splitBillAR( splitBillRequest, userInfoHolder.get() );
    }

    /**
     * The request body is a bare Long id, not a request object.
     */
    public Response rollBack(@RequestBody Long salesBillId) {
        return billService.rollBack( salesBillId );
    }


}
