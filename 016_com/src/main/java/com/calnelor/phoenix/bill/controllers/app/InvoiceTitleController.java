/*
 * Handles invoice titles for the title dropdown: fuzzy search by organization and name, saving a
 * new title, and deleting by id, each delegated to InvoiceTitleApplyService. Saving runs in a
 * fixed order. Field checks that throw come first, then buyer validation through
 * BizOrderCheckHelper, then a check that the current user is known, then storage under the user's
 * group followed by a notification. A failing step stops the request before the service save is
 * called.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.client.model.BuyerVo;
import com.calnelor.phoenix.bill.client.model.InvoiceTitleApplyRequest;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.helper.BizOrderCheckHelper;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.repository.model.InvoiceTitleApplyEntity;
import com.calnelor.phoenix.bill.services.InvoiceTitleApplyService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.base.BaseAppController;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@PhoenixBillApiV1
public class InvoiceTitleController extends BaseAppController {
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    private InvoiceTitleApplyService invoiceTitleApplyService;
    @Autowired
    private BizOrderCheckHelper bizOrderCheckHelper;


    /**
     * 抬头下拉框的模糊查询
     */
    @GetMapping(value = "/invoice-title-apply/search")
    public Response<List<InvoiceTitleApplyEntity>> search(@RequestParam("queryName") String queryName,
                                                          @RequestParam("orgId") Long orgId
    ) {
        List<InvoiceTitleApplyEntity> result = invoiceTitleApplyService.search(orgId, queryName);
        // The response carries no message, only the list from the service.
        return Response.ok(null, result);
    }

    @PostMapping("/invoice-title-apply/save")
    public Response<Void> save(@RequestBody InvoiceTitleApplyRequest invoiceTitleRequest) {
        // Failures here are thrown as RuntimeException rather than returned as a Fail response, so
        // the error format depends on how the framework around the controller handles exceptions.
        checkParams(invoiceTitleRequest);

        BuyerVo buyerVo = new BuyerVo();
        // Copies each property whose name and type match from the request into the buyer object;
        // fields that BuyerVo does not share stay unset.
        BeanUtils.copyProperties(invoiceTitleRequest, buyerVo);
        Response<Void> validateBuyerResponse = bizOrderCheckHelper.validateBuyer(buyerVo, TaxInvoiceSource.SK.getValue(), "");
        // Only the Fail code stops the save, and the validator's message is passed back to the
        // caller unchanged.
        if (Response.Fail.equals(validateBuyerResponse.getCode())) {
            return Response.from(Response.Fail, validateBuyerResponse.getMessage(), null);
        }
        UserInfo userInfo = userInfoHolder.get();
        if (userInfo == null) {
            return Response.from(Response.Fail, "未获取到用户信息，当前用户信息为【" + userInfo + "】", null);
        }
        // save runs before sendMessage, so the notification is issued only after the call that
        // stores the title returns.
        invoiceTitleApplyService.save(userInfo.getGroupId(), invoiceTitleRequest);
        invoiceTitleApplyService.sendMessage(invoiceTitleRequest);
        return Response.from(Response.OK, "保存成功", null);
    }

    @DeleteMapping(value = "/invoice-title-apply/delete/{titleId}")
    public Response<Void> delete(@PathVariable("titleId") Long id) {
        invoiceTitleApplyService.delete(id);
        return Response.ok("删除成功");
    }

    /**
     * Rejects a blank buyer name or a null orgId. Phone and email are optional and are
     * format-checked only when they are non-blank, so an empty or whitespace-only phone passes
     * without calling CommonTools.
     */
    public void checkParams(InvoiceTitleApplyRequest request) {
        if (StringUtils.isBlank(request.getBuyerName())) {
            throw new RuntimeException("抬头名称必填");
        }
        if (Objects.isNull(request.getOrgId())) {
            throw new RuntimeException("orgId必填");
        }
        if (StringUtils.isNotBlank(request.getNoticePhone()) && !CommonTools.isMobileNo(request.getNoticePhone())) {
            throw new RuntimeException("手机号格式错误");
        }
        if (StringUtils.isNotBlank(request.getNoticeMail()) && !CommonTools.validateEmail(request.getNoticeMail())) {
            throw new RuntimeException("邮箱格式错误");
        }
    }
}
