/*
 * Checks the required parameters of several Alipay and DingTalk requests before they are
 * processed. Each validate method loads labelled request values into a fresh IopValidBean and
 * passes it to commonValidExecute, which turns the bean's verdict into an MsIopResponse carrying
 * Response.OK or Response.Fail. The card-to-EBPP request is checked in two passes. The first pass
 * covers its top-level fields, and the second covers the fields of its nested invoice object. The
 * second pass runs only when the first did not fail.
 */
package com.calnelor.phoenix.platform.service;

import com.calnelor.phoenix.platform.bean.IopValidBean;
import com.calnelor.phoenix.platform.bean.IopValidField;
import com.calnelor.phoenix.platform.client.model.MsIopAlipayInvoiceMain;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfGetUserIdRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendCardFailMsgRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendCardToEbppRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendInvoiceMsgRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfShortLinkCreateRequest;
import com.calnelor.phoenix.platform.client.model.MsIopDingTalkSelfgetDingUserIdRequest;
import com.calnelor.phoenix.platform.client.model.MsIopResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class IopValidateService extends BaseService {

    private static Logger logger = LoggerFactory.getLogger(IopValidateService.class);

    /**
     * 入口校验请求参数
     */
    public MsIopResponse commonValidExecute(IopValidBean validBean) {

        MsIopResponse response = new MsIopResponse();

        // valid() signals success only with the exact string "OK". Any other result, null
        // included, counts as a failure, and that string becomes the response message, so the
        // caller sees the bean's own text rather than a fixed error.
        String validResult = validBean.valid();
        if ("OK".equals(validResult)){
            response.setCode(Response.OK);
            response.setMessage("校验通过");
            return response;
        }

        response.setCode(Response.Fail);
        response.setMessage(validResult);
        return response;
    }

    /**
     * 参数校验
     */
    public MsIopResponse validateShortlinkCreate(MsIopAlipaySelfShortLinkCreateRequest request) {
        IopValidBean validBean = new IopValidBean();
        // Each field pairs a Chinese label with the value taken from the request. Every field in
        // this class passes 1 as the third argument.
        validBean.addField(new IopValidField("场景值", request.getSceneId(), 1));

        return commonValidExecute(validBean);
    }

    /**
     * 参数校验
     */
    public MsIopResponse validateSendInvoiceMsg(MsIopAlipaySelfSendInvoiceMsgRequest request) {
        IopValidBean validBean = new IopValidBean();
        // These four fields match the ones checked in validateSendCardFailMsg, but they are read
        // from a different request type. Both methods report through the same commonValidExecute
        // path.
        validBean.addField(new IopValidField("消息接收用户", request.getToUserId(), 1));
        validBean.addField(new IopValidField("顶部色条颜色", request.getHeadColor(), 1));
        validBean.addField(new IopValidField("承接页地址", request.getUrl(), 1));
        validBean.addField(new IopValidField("底部链接描述文字", request.getActionName(), 1));

        return commonValidExecute(validBean);
    }

    /**
     * 参数校验
     */
    public MsIopResponse validateSendCardFailMsg(MsIopAlipaySelfSendCardFailMsgRequest request) {

        IopValidBean validBean = new IopValidBean();
        validBean.addField(new IopValidField("消息接收用户 ", request.getToUserId(), 1));
        validBean.addField(new IopValidField("顶部色条颜色 ", request.getHeadColor(), 1));
        validBean.addField(new IopValidField("承接页地址 ", request.getUrl(), 1));
        validBean.addField(new IopValidField("底部链接描述文字 ", request.getActionName(), 1));

        return commonValidExecute(validBean);
    }

    /**
     * 参数校验
     */
    public MsIopResponse validateGetUserId(MsIopAlipaySelfGetUserIdRequest request) {

        IopValidBean validBean = new IopValidBean();
        validBean.addField(new IopValidField("生活号用户ID", request.getFromUserId(), 1));

        return commonValidExecute(validBean);
    }

    /**
     * 参数校验
     */
    public MsIopResponse validateSendCardToEbpp(MsIopAlipaySelfSendCardToEbppRequest request) {

        MsIopResponse response = null;

        IopValidBean validBean = new IopValidBean();
        validBean.addField(new IopValidField("支付宝用户ID", request.getUserId(), 1));
        validBean.addField(new IopValidField("商户品牌简称", request.getMShortName(), 1));
        validBean.addField(new IopValidField("商户门店简称", request.getSubMShortName(), 1));
        // The invoiceMain object itself is a field value in this first pass, so it is checked
        // before any of its inner getters are called.
        validBean.addField(new IopValidField("主信息", request.getInvoiceMain(), 1));

        response = commonValidExecute(validBean);
        // Returning early on failure means invoiceMain's getters below run only when the top-level
        // pass did not report Fail. In that case the caller receives the top-level error rather
        // than an invoice-level one.
        if (Response.Fail == response.getCode()){
            return response;
        }

        MsIopAlipayInvoiceMain invoiceMain  = request.getInvoiceMain();

        // A new bean is created so that the second pass checks only the seventeen invoice fields.
        // Its result is returned directly, whether it succeeds or fails.
        validBean = new IopValidBean();
        validBean.addField(new IopValidField("发票代码", invoiceMain.getInvoiceCode(), 1));
        validBean.addField(new IopValidField("发票号码", invoiceMain.getInvoiceNo(), 1));
        validBean.addField(new IopValidField("开票日期", invoiceMain.getInvoiceDate(), 1));
        validBean.addField(new IopValidField("价税合计", invoiceMain.getSumAmount(), 1));
        validBean.addField(new IopValidField("不含税金额", invoiceMain.getExTaxAmount(), 1));
        validBean.addField(new IopValidField("合计税额", invoiceMain.getTaxAmount(), 1));
        validBean.addField(new IopValidField("实际交易流水号", invoiceMain.getOutTradeNo(), 1));
        validBean.addField(new IopValidField("红蓝票标识", invoiceMain.getInvoiceType(), 1));
        validBean.addField(new IopValidField("发票的类型", invoiceMain.getInvoiceKind(), 1));
        validBean.addField(new IopValidField("票面上的购买方名称", invoiceMain.getTitleName(), 1));
        validBean.addField(new IopValidField("票面上销售方税号信息", invoiceMain.getPayeeRegisterNo(), 1));
        validBean.addField(new IopValidField("票面上销售方企业名称", invoiceMain.getPayeeRegisterName(), 1));
        validBean.addField(new IopValidField("票面上销售方地址电话信息", invoiceMain.getPayeeAddressTel(), 1));
        validBean.addField(new IopValidField("票面上销售方开户行及账号", invoiceMain.getPayeeBankNameAccount(), 1));
        validBean.addField(new IopValidField("外部发票id", invoiceMain.getOutInvoiceId(), 1));
        validBean.addField(new IopValidField("下载文件类型", invoiceMain.getFileDownloadType(), 1));
        validBean.addField(new IopValidField("下载文件地址", invoiceMain.getFileDownloadUrl(), 1));

        return commonValidExecute(validBean);
    }

    /**
     * 参数校验
     */
    public MsIopResponse validateGetDingTalkUserId(MsIopDingTalkSelfgetDingUserIdRequest request) {

        IopValidBean validBean = new IopValidBean();
        // Both the corp ID and the login-free code are checked in one bean. One Fail response
        // carries the bean's message.
        validBean.addField(new IopValidField("企业ID", request.getCorpId(), 1));
        validBean.addField(new IopValidField("免登code", request.getCode(), 1));

        return commonValidExecute(validBean);
    }

}
