/*
 * Implements the BillApi service endpoints, mostly as thin delegations to BillService and
 * BillUpdateService. The operator, title and company-name updates share one flow: report the raw
 * request through DingDing, validate it with the matching BillService check, then publish the
 * request JSON to the billTtitleOperatorCompany queue with a sign header giving its kind. These
 * three answer as soon as the message is queued, not when the update is applied. splitBillAR holds
 * a Redis lock on the sales bill for the whole split.
 */
package com.calnelor.phoenix.bill.controllers.service;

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
import com.calnelor.phoenix.bill.component.RedisLockHolder;
import com.calnelor.phoenix.bill.component.RedisLockModel;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.services.BillService;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.seller.invoice.client.model.LogisticsTrackRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillApiController implements BillApi {

	@Autowired
	BillUpdateService billUpdateService;
	@Autowired
	BillService billService;
	@Autowired
	private RabbitmqService rabbitmqService;
	@Autowired
	private UserInfoHolder<UserInfo> userInfoHolder;
@Autowired
DingDingUtils dingDingUtils;
	@Autowired
	private RedisLockHolder redisLockHolder;


	@Override
	public Response updateBatch(@RequestBody BillItemUpdateModel billItemUpdateModel){
		// The batch update runs in BillUpdateService, and its Response is returned without change.
		return billUpdateService.updateBatch(billItemUpdateModel);
	}

	/**
	 * 通过业务单号查询单据信息
	 */
	@Override
	public Response<List<Map<String,Object>>> queryBysalesBillNo(@RequestBody QueryBIllByNoRequest request){
		return billService.queryBysalesBillNo(request);
	}
	/**
	 * 更新运营信息
	 */
	@Override
	public Response updateBillOperator(@RequestBody BillOperatorRequest billOperatorRequest){
		// The alert goes out before validation, so requests that the check rejects are reported as
		// well.
		dingDingUtils.sendMsgMarkDownWarn("updateBillOperator","updateBillOperator",JsonUtils.writeObjectToFastJson(billOperatorRequest));

		Response response = billService.checkOperator(billOperatorRequest);
		// Only a Fail code stops the flow; any other code from the check lets the message be
		// published.
		if(Response.Fail.equals(response.getCode())){
			return response;
		}
		//sign 区分消息类型：1 运营，2 抬头，3 公司名称
		Map<String, Object> headers = Maps.newHashMap();
		headers.put("sign", "1");
		// The acknowledgement returned below only means the message was queued; the operator
		// change is applied by whatever consumes this queue.
		rabbitmqService.send("billTtitleOperatorCompany", JsonUtils.writeObjectToFastJson(billOperatorRequest), headers);
		return Response.from(Response.OK, "接收成功");
	}

	/**
	 * 更新抬头信息
	 */
	@Override
	public Response updateBillTtitle(@RequestBody BillTtitleRequest billTtitleRequest){
		dingDingUtils.sendMsgMarkDownWarn("updateBillTtitle","updateBillTtitle",JsonUtils.writeObjectToFastJson(billTtitleRequest));
		Response response = billService.checkTitle(billTtitleRequest);
		if(Response.Fail.equals(response.getCode())){
			return response;
		}
		Map<String, Object> headers = Maps.newHashMap();
		headers.put("sign", "2");
		// Title updates share the operator queue, and consumers tell them apart only by the sign
		// header value 2.
		rabbitmqService.send("billTtitleOperatorCompany", JsonUtils.writeObjectToFastJson(billTtitleRequest), headers);
		return Response.from(Response.OK, "接收成功");
	}

	/**
	 * 更新公司名称信息
	 */
	@Override
	public Response updateBillCompany(@RequestBody BillCompanyNameRequest billCompanyNameRequest){
		dingDingUtils.sendMsgMarkDownWarn("updateBillCompany","updateBillCompany",JsonUtils.writeObjectToFastJson(billCompanyNameRequest));
		Response response = billService.checkCompany(billCompanyNameRequest);
		if(Response.Fail.equals(response.getCode())){
			return response;
		}
		Map<String, Object> headers = Maps.newHashMap();
		headers.put("sign", "3");
		// Company-name updates use the same queue with sign 3, so all three update kinds must keep
		// distinct sign values.
		rabbitmqService.send("billTtitleOperatorCompany", JsonUtils.writeObjectToFastJson(billCompanyNameRequest), headers);
		return Response.from(Response.OK, "接收成功");
	}

	/**
	 * 复制业务单
	 */
	public Response copy(@RequestBody CopySalesBillRequest copySalesBillRequest){
		// Success is reported whenever copy returns without throwing; its result, if any, is not
		// inspected.
		billService.copy(copySalesBillRequest);
		return Response.from(Response.OK, "复制成功");
	}

	@Override
	public Response queryLogistics(@RequestBody LogisticsTrackRequest logisticsTrackRequest){
   // Whatever BillService returns for the tracking request becomes the data of an OK response.
   return Response.ok("操作成功",billService.queryLogistics(logisticsTrackRequest));
	}
	/**
	 * 拆分业务单，执行期间对单据加锁
	 */
	@Override
	public Response splitBillAR(@RequestBody SplitBillRequest splitBillRequest){
        RedisLockModel redisLockModel = new RedisLockModel();
        // The lock is keyed on the one sales bill id in the request, together with the time and
        // the function label set below.
        redisLockModel.setIds(Arrays.asList(Long.valueOf(splitBillRequest.getSalesBillId())));
        redisLockModel.setCurrentTimeMillis(System.currentTimeMillis());
        redisLockModel.setFunction("applyRedLetterConfirmation");
		Response response =  null;
		try {
            // When the lock is already held, the split is not attempted and a Fail response tells
            // the caller to wait.
            boolean lock = redisLockHolder.tryLock(redisLockModel);
            if (!lock){
                return Response.from(Response.Fail, "单据正在锁定状态执行其他操作,请耐心等待一会在操作.");
            }
			 response = billService.splitBillAR(splitBillRequest, userInfoHolder.get());
        }catch (Exception e){
            // Any exception from locking or splitting is rethrown as an unchecked RuntimeException
            // that wraps the cause.
            throw new RuntimeException(e);
        }finally {
            // The unlock sits in finally, so it runs whether the split returns or throws.
            redisLockHolder.unLock();
        }
		return response;
	}

	public Response rollBack(@RequestBody Long salesBillId) {
		// The request body is a single sales bill id, and BillService's response is returned as it
		// is.
		return billService.rollBack(salesBillId);
	}

}
