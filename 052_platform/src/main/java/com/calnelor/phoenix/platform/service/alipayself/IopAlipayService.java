/*
 * Wraps three Alipay open-platform calls: creating a short link for a scene, turning a caller's
 * open ID into an Alipay user ID, and pushing one invoice with its title and line items to the
 * e-invoice send API. Each method builds a biz-content JSON string and runs it through a client
 * from AlipayAPIClientFactory. It then maps the outcome onto an MsIopResponse: Response.OK with
 * the result on success, otherwise Response.Fail with a fixed message. Caught exceptions are
 * logged and end in that Fail response rather than being rethrown. IopConfig.ENABLE_ALIPAY_SANDBOX
 * affects only the invoice push, where it swaps both the user ID and the client.
 */
package com.calnelor.phoenix.platform.service.alipayself;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.request.AlipayEbppInvoiceInfoSendRequest;
import com.alipay.api.request.AlipayOpenPublicShortlinkCreateRequest;
import com.alipay.api.request.AlipayPlatformUseridGetRequest;
import com.alipay.api.response.AlipayEbppInvoiceInfoSendResponse;
import com.alipay.api.response.AlipayOpenPublicShortlinkCreateResponse;
import com.alipay.api.response.AlipayPlatformUseridGetResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.phoenix.platform.client.model.MsIopAlipayInvoiceDetail;
import com.calnelor.phoenix.platform.client.model.MsIopAlipayInvoiceMain;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfGetUserIdRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendCardToEbppRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfShortLinkCreateRequest;
import com.calnelor.phoenix.platform.client.model.MsIopResponse;
import com.calnelor.phoenix.platform.common.alipay.bean.AlipayEbppInvoiceInfoSendModel;
import com.calnelor.phoenix.platform.common.alipay.bean.InvoiceItemOpenModel;
import com.calnelor.phoenix.platform.common.alipay.bean.InvoiceSendOpenModel;
import com.calnelor.phoenix.platform.common.alipay.bean.InvoiceTitleOpenModel;
import com.calnelor.phoenix.platform.common.alipay.factory.AlipayAPIClientFactory;
import com.calnelor.phoenix.platform.common.alipayself.AlipaySelfConfig;
import com.calnelor.phoenix.platform.common.alipayself.AlipaySelfSandboxConfig;
import com.calnelor.phoenix.platform.config.IopConfig;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 支付宝Service
 *
 */
@Service
public class IopAlipayService extends BaseService {

    private static final Logger logger = LoggerFactory.getLogger(IopAlipayService.class);

    /**
     * One mapper is created for the class and reused on every call; only sendCardToEbpp uses it,
     * to serialize the invoice model into biz content.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    /**
     * 短连接转换
     *
     * @param request params:
     *                scene_id:二维码标识
     *                remark:备注
     * @return MsIopResponse
     */
    public MsIopResponse shortlinkCreate(MsIopAlipaySelfShortLinkCreateRequest request) {
        // Filled in one of two places: the early return on gateway success, or the Fail block at
        // the end of the method.
        MsIopResponse response = new MsIopResponse();

        try {
            AlipayClient alipayClient = AlipayAPIClientFactory.getSelfAlipayClient();

            AlipayOpenPublicShortlinkCreateRequest alipayRequest = new AlipayOpenPublicShortlinkCreateRequest();
            // The JSON is concatenated by hand and values are inserted verbatim. Scene id S1 with
            // remark R gives {"scene_id":"S1","remark":"R"  }, and a null remark becomes the
            // quoted text null.
            StringBuilder bizContentSB = new StringBuilder("{");
            bizContentSB.append("\"scene_id\":\"").append(request.getSceneId()).append("\"");
            bizContentSB.append(",\"remark\":\"").append(request.getRemark()).append("\"");
            bizContentSB.append("  }");

            alipayRequest.setBizContent(bizContentSB.toString());
            logger.info("短链接参数:{}", alipayRequest.getBizContent());

            AlipayOpenPublicShortlinkCreateResponse alipayResponse = alipayClient.execute(alipayRequest);
            // On a gateway failure the raw response body is logged and control falls through to
            // the Fail block, the same path the caught AlipayApiException takes.
            if (alipayResponse.isSuccess()) {//成功

                logger.info("短链接调用成功:{}-{}", request.getSceneId(), alipayResponse.getShortlink());
                response.setCode(Response.OK);
                response.setMessage("短链接调用成功");
                response.setResult(alipayResponse.getShortlink());
                return response;
            }

            logger.info("短链接调用失败:{}-{}", request.getSceneId(), alipayResponse.getBody());
        } catch (AlipayApiException e) {
            // Only AlipayApiException is caught here, so other runtime exceptions leave the method
            // instead of producing a Fail response.
            logger.error("短连接调用异常:{}", request.getSceneId(), e);
        }

        response.setCode(Response.Fail);
        response.setMessage("短链接调用失败");
        return response;
    }

    /**
     * 支付宝获取用户ID
     */
    public MsIopResponse getUserId(MsIopAlipaySelfGetUserIdRequest request) {
        MsIopResponse response = new MsIopResponse();

        try {
            AlipayPlatformUseridGetRequest alipayRequest = new AlipayPlatformUseridGetRequest();
            // The open_ids array always holds exactly one entry, the caller's fromUserId. For
            // example, U1 gives {"open_ids":["U1"]}.
            alipayRequest.setBizContent("{" +
                    "\"open_ids\":[\""+ request.getFromUserId() + "\"]"
                    + "}");
            logger.info("支付宝获取用户ID--请求报文:{}", alipayRequest.getBizContent());

            AlipayClient alipayClient = AlipayAPIClientFactory.getSelfAlipayClient();
            AlipayPlatformUseridGetResponse alipayResponse = alipayClient.execute(alipayRequest);
            logger.info("支付宝获取用户ID--返回报文:{}", JSONObject.fromObject(alipayResponse));

            if (alipayResponse.isSuccess()) {
                // The dict is a JSON object keyed by open ID, so the user ID is read back using
                // the same fromUserId that was sent. Any exception while parsing it or looking up
                // the key is caught below and yields Fail.
                String dict = alipayResponse.getDict();
                JSONObject dictObj = JSONObject.fromObject(dict);
                String fromAlipayUserId = dictObj.getString(request.getFromUserId());
                logger.info("调用成功,通过fromUserId[{}]获取到fromAlipayUserId[{}]", request.getFromUserId(), fromAlipayUserId);

                response.setCode(Response.OK);
                response.setMessage("用户ID获取成功");
                response.setResult(fromAlipayUserId);
                return response;
            }
            logger.warn("通过fromUserId[{}]获取用户ID失败", request.getFromUserId());
        } catch (Exception e) {
            logger.error("通过fromUserId[{}]获取userId结果异常", request.getFromUserId(), e);
        }

        response.setCode(Response.Fail);
        response.setMessage("用户ID获取失败");
        return response;
    }

    /**
     * 支付宝插入发票管家
     */
    public MsIopResponse sendCardToEbpp(MsIopAlipaySelfSendCardToEbppRequest request) {
        MsIopResponse response = new MsIopResponse();

        // Everything from here to the detail loop runs outside the try block. A null invoiceMain,
        // or an exception while copying fields, therefore propagates to the caller instead of
        // returning Fail.
        MsIopAlipayInvoiceMain invoiceMain = request.getInvoiceMain();
        List<MsIopAlipayInvoiceDetail> invoiceDetailList = request.getInvoiceDetails();

        InvoiceSendOpenModel invoiceSendOpenModel = new InvoiceSendOpenModel();

        // With the sandbox flag on, the buyer is replaced by the fixed sandbox test user. The same
        // flag later swaps in the sandbox client, so the test user is only ever sent to the
        // sandbox gateway.
        if (IopConfig.ENABLE_ALIPAY_SANDBOX) {
            logger.info("支付宝插入发票管家--沙箱环境开启，赋值沙箱测试用户ID");
            invoiceSendOpenModel.setUserId(AlipaySelfSandboxConfig.SANDBOX_USER_ID);
        } else {
            invoiceSendOpenModel.setUserId(request.getUserId());
        }

        invoiceSendOpenModel.setInvoiceCode(invoiceMain.getInvoiceCode());                  // 发票代码
        invoiceSendOpenModel.setInvoiceNo(invoiceMain.getInvoiceNo());                      // 发票号码
        invoiceSendOpenModel.setInvoiceDate(invoiceMain.getInvoiceDate());                  // 开票日期
        invoiceSendOpenModel.setSumAmount(invoiceMain.getSumAmount());                      // 价税合计
        invoiceSendOpenModel.setExTaxAmount(invoiceMain.getExTaxAmount());                  // 金额
        invoiceSendOpenModel.setTaxAmount(invoiceMain.getTaxAmount());                      // 税额
        invoiceSendOpenModel.setOutTradeNo(invoiceMain.getOutTradeNo());                    // 商户订单号
        invoiceSendOpenModel.setInvoiceType(invoiceMain.getInvoiceType());                  // 发票类型
        invoiceSendOpenModel.setInvoiceKind(invoiceMain.getInvoiceKind());                  // 发票种类
        invoiceSendOpenModel.setPayeeRegisterNo(invoiceMain.getPayeeRegisterNo());          // 销方识别号
        invoiceSendOpenModel.setPayeeRegisterName(invoiceMain.getPayeeRegisterName());      // 销售方名称
        invoiceSendOpenModel.setPayeeAddressTel(invoiceMain.getPayeeAddressTel());          // 销售方地址电话
        invoiceSendOpenModel.setPayeeBankNameAccount(invoiceMain.getPayeeBankNameAccount());// 销售方银行账号
        // A null, empty or whitespace-only check code is replaced by
        // AlipaySelfConfig.DEFAULT_CHECK_CODE, so the field is never sent blank.
        invoiceSendOpenModel.setCheckCode(StringUtils.isBlank(invoiceMain.getCheckCode()) ?
                AlipaySelfConfig.DEFAULT_CHECK_CODE : invoiceMain.getCheckCode());          // 校验码，为空时取默认值

        // outInvoiceId also serves as the invoice key in the success and failure log lines below.
        invoiceSendOpenModel.setOutInvoiceId(invoiceMain.getOutInvoiceId());
        invoiceSendOpenModel.setOriBlueInvCode(invoiceMain.getOriBlueInvCode());
        invoiceSendOpenModel.setOriBlueInvNo(invoiceMain.getOriBlueInvNo());

        // 下载路径
        invoiceSendOpenModel.setFileDownloadType(invoiceMain.getFileDownloadType());
        invoiceSendOpenModel.setFileDownloadUrl(invoiceMain.getFileDownloadUrl());

        // 开票人员及备注
        invoiceSendOpenModel.setPayee(invoiceMain.getPayee());
        invoiceSendOpenModel.setChecker(invoiceMain.getChecker());
        invoiceSendOpenModel.setClerk(invoiceMain.getClerk());
        invoiceSendOpenModel.setInvoiceMemo(invoiceMain.getInvoiceMemo());

        logger.info("支付宝插入发票管家--主信息准备完毕");

        // 抬头信息
        InvoiceTitleOpenModel invoiceTitle = new InvoiceTitleOpenModel();
        // The title carries the payer-side fields and is nested inside the send model, unlike the
        // payee fields, which sit directly on it.
        invoiceTitle.setTitleName(invoiceMain.getTitleName());
        invoiceTitle.setPayerRegisterNo(invoiceMain.getPayerRegisterNo());
        invoiceTitle.setPayerAddressTel(invoiceMain.getPayerAddressTel());
        invoiceTitle.setPayerBankNameAccount(invoiceMain.getPayerBankNameAccount());
        invoiceSendOpenModel.setInvoiceTitle(invoiceTitle);

        logger.info("支付宝插入发票管家--抬头信息准备完毕");

        // 发票明细
        if (!CollectionUtils.isEmpty(invoiceDetailList)) {
            List<InvoiceItemOpenModel> invoiceContent = new ArrayList<>(invoiceDetailList.size());
            InvoiceItemOpenModel invoiceItemOpenModel = null;

            for (MsIopAlipayInvoiceDetail invoiceDetail : invoiceDetailList) {
                // A new item is created on every pass, so each list entry is a distinct object
                // even though the variable is declared outside the loop.
                invoiceItemOpenModel = new InvoiceItemOpenModel();
                invoiceItemOpenModel.setItemName(invoiceDetail.getItemName());
                invoiceItemOpenModel.setItemNo(invoiceDetail.getItemNo());
                invoiceItemOpenModel.setItemSpec(invoiceDetail.getItemSpec());
                invoiceItemOpenModel.setItemUnit(invoiceDetail.getItemUnit());
                invoiceItemOpenModel.setItemQuantity(invoiceDetail.getItemQuantity());
                invoiceItemOpenModel.setItemUnitPrice(invoiceDetail.getItemUnitPrice());
                invoiceItemOpenModel.setItemExTaxAmount(invoiceDetail.getItemExTaxAmount());
                invoiceItemOpenModel.setItemTaxRate(invoiceDetail.getItemTaxRate());
                invoiceItemOpenModel.setItemTaxAmount(invoiceDetail.getItemTaxAmount());
                invoiceItemOpenModel.setItemSumAmount(invoiceDetail.getItemSumAmount());
                invoiceItemOpenModel.setRowType(invoiceDetail.getRowType());

                // Items keep the order of the request's detail list, and the list was sized to
                // that count up front.
                invoiceContent.add(invoiceItemOpenModel);
            }

            invoiceSendOpenModel.setInvoiceContent(invoiceContent);
            logger.info("支付宝插入发票管家--发票明细信息准备完毕");
        }

        try {
            // The request wraps a list of exactly one invoice, together with the merchant and
            // sub-merchant short names taken from the request.
            AlipayEbppInvoiceInfoSendModel alipayEbppInvoiceInfoSendModel = new AlipayEbppInvoiceInfoSendModel();
            alipayEbppInvoiceInfoSendModel.setmShortName(request.getMShortName());
            alipayEbppInvoiceInfoSendModel.setSubMShortName(request.getSubMShortName());

            List<InvoiceSendOpenModel> invoiceSendOpenModelList = new ArrayList<>(1);
            invoiceSendOpenModelList.add(invoiceSendOpenModel);
            alipayEbppInvoiceInfoSendModel.setInvoiceInfoList(invoiceSendOpenModelList);

            // Jackson derives the JSON field names from the bean model classes. A serialization
            // failure is caught as JsonProcessingException below.
            String bizContent = mapper.writeValueAsString(alipayEbppInvoiceInfoSendModel);
            logger.info("支付宝插入发票管家--请求报文，bizContent：{}", bizContent);

            AlipayEbppInvoiceInfoSendRequest alipayRequest = new AlipayEbppInvoiceInfoSendRequest();
            alipayRequest.setBizContent(bizContent);

            // The production client is fetched first and only replaced when the sandbox flag is
            // on. This must match the user ID chosen earlier.
            AlipayClient alipayClient = AlipayAPIClientFactory.getSelfAlipayClient();

            if (IopConfig.ENABLE_ALIPAY_SANDBOX) {
                logger.info("支付宝插入发票管家--沙箱环境开启，使用沙箱环境客户端发送请求");
                alipayClient = AlipayAPIClientFactory.getSelfSandboxAlipayClient();
            }

            AlipayEbppInvoiceInfoSendResponse alipayResponse = alipayClient.execute(alipayRequest);
            logger.info("支付宝插入发票管家--返回报文:{}", JSONObject.fromObject(alipayResponse));

            if (alipayResponse.isSuccess()) {
                // On success no result is set; callers get only the OK code and message.
                logger.info("支付宝插入发票管家--成功！发票主键ID[{}]", invoiceMain.getOutInvoiceId());

                response.setCode(Response.OK);
                response.setMessage("插入发票管家成功！");
                return response;
            }
            // The full biz content is logged on failure so the rejected request can be inspected
            // alongside the invoice key.
            logger.warn("支付宝插入发票管家--失败！发票主键ID[{}]，发送的业务报文[{}]", invoiceMain.getOutInvoiceId(),
                    bizContent);
        } catch (JsonProcessingException e){
            logger.error("支付宝插入发票管家--业务报文异常！", e);
        } catch (AlipayApiException e) {
            logger.error("支付宝插入发票管家--支付宝异常！", e);
        } catch (Exception e) {
            logger.error("支付宝插入发票管家--异常！", e);
        }

        response.setCode(Response.Fail);
        response.setMessage("插入发票管家失败");
        return response;
    }
}
