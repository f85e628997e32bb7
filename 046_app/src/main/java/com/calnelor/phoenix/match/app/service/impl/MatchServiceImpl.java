/*
 * Adapts app-level match requests to MatchClient calls and maps the replies back into app models.
 * Each method builds one Ms* request from the incoming data and the caller's user details, makes
 * one matchClient call, and copies code and message back. The class keeps no state besides the
 * injected client, so the methods are independent and can be called in any order. matchInvoices
 * and updateMatchBill both turn the remote result into a WarningInfo, but they differ in which
 * invoice fields they copy and in whether allowInvoices is filled.
 */
package com.calnelor.phoenix.match.app.service.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.match.app.client.MatchClient;
import com.calnelor.phoenix.match.app.model.CancelMatchInvoicesRequest;
import com.calnelor.phoenix.match.app.model.DiffInvoice;
import com.calnelor.phoenix.match.app.model.ManageConflictRequest;
import com.calnelor.phoenix.match.app.model.MatchInvoiceConflictInfo;
import com.calnelor.phoenix.match.app.model.MatchInvoiceConflictRequest;
import com.calnelor.phoenix.match.app.model.MatchInvoiceConflictResponse;
import com.calnelor.phoenix.match.app.model.MatchInvoicesRequest;
import com.calnelor.phoenix.match.app.model.MatchInvoicesResponse;
import com.calnelor.phoenix.match.app.model.UpdateMatchBillRequest;
import com.calnelor.phoenix.match.app.model.WarningInfo;
import com.calnelor.phoenix.match.app.service.MatchService;
import com.calnelor.phoenix.match.client.model.MsCancelMatchInvoicesRequest;
import com.calnelor.phoenix.match.client.model.MsManageConflictRequest;
import com.calnelor.phoenix.match.client.model.MsMatchInvoiceConflictInfo;
import com.calnelor.phoenix.match.client.model.MsMatchInvoiceConflictRequest;
import com.calnelor.phoenix.match.client.model.MsMatchInvoiceConflictResponse;
import com.calnelor.phoenix.match.client.model.MsMatchInvoicesRequest;
import com.calnelor.phoenix.match.client.model.MsMatchInvoicesResponse;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.match.client.model.MsTransform;
import com.calnelor.phoenix.match.client.model.MsUpdateMatchBillRequest;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MatchServiceImpl implements MatchService {
    @Autowired
    MatchClient matchClient;

    @Override
    public MatchInvoiceConflictResponse getMatchConflictList(MatchInvoiceConflictRequest requests, Long sysUserId) {
        MatchInvoiceConflictResponse result = new MatchInvoiceConflictResponse();
        // Only invoiceId is taken from the incoming request. The user id comes from the separate
        // sysUserId argument.
        MsMatchInvoiceConflictRequest request = new MsMatchInvoiceConflictRequest();
        request.setInvoiceId(requests.getInvoiceId());
        request.setSysUserId(sysUserId);
        MsMatchInvoiceConflictResponse response = matchClient.getMatchConflictList(request);
        //组装数据
        List<MatchInvoiceConflictInfo> infolist =  Lists.newArrayList();
        if(!CollectionUtils.isEmpty(response.getResult())){
            List<MsMatchInvoiceConflictInfo> infos = response.getResult();
            infolist = infos.stream().map(r ->{
                MatchInvoiceConflictInfo info = new MatchInvoiceConflictInfo();
                // Each field is copied one to one from the remote item. sellerName uses the
                // chainable form and the rest use setters.
                info.sellerName(r.getSellerName());
                info.setSalesbillId(r.getSalesbillId());
                info.setSalesbillNo(r.getSalesbillNo());
                info.setPurchaserName(r.getPurchaserName());
                info.setAmountWithTax(r.getAmountWithTax());
                info.setTaxAmount(r.getTaxAmount());
                info.setIsExist(r.getIsExist());
                info.setWhetherMain(r.getWhetherMain());
                info.setSource(r.getSource());
                return info;
            }).collect(Collectors.toList());
        }
        // Code and message are passed through unchanged, together with the mapped list.
        return result.code(response.getCode()).message(response.getMessage()).result(infolist);
    }

    @Override
    public Response manageConflict(ManageConflictRequest manageConflictRequest, UserSessionInfo userSessionInfo, List<Long> orgIds){
        Response result = new Response();
        MsManageConflictRequest request = new MsManageConflictRequest();
        // Group, user id and user name come from the session rather than the request body.
        request.setGroupId(userSessionInfo.getGroupId());
        request.setSysUserId(userSessionInfo.getSysUserId());
        request.setSysUserName(userSessionInfo.getSysUserName());
        request.setSalesbillNo(manageConflictRequest.getSalesbillNo());
        request.setIgnoreErr(manageConflictRequest.getIgnoreErr());
        request.setInvoiceId(manageConflictRequest.getInvoiceId());
        // The org id list is forwarded exactly as the caller supplied it.
        request.setOrgIdList(orgIds);
        MsResponse response = matchClient.manageConflict(request);
        result.setCode(response.getCode());
        result.setMessage(response.getMessage());
        // Whatever the remote result holds is passed through without mapping.
        result.setResult(response.getResult());
        return result;
    }

    @Override
    public MatchInvoicesResponse matchInvoices(MatchInvoicesRequest data, UserSessionInfo userSessionInfo) {
        MatchInvoicesResponse matchInvoicesResponse = new MatchInvoicesResponse();

        MsMatchInvoicesRequest msRequest = new MsMatchInvoicesRequest();
        // The session fields are chained after this copy, so they win over any same-named values
        // the copy may have set.
        CommonUtils.copyProperties(data,msRequest);
        // All three write calls in this class set orig to 1.
        msRequest.orig(1).sysUserId(userSessionInfo.getSysUserId()).
                sysUserName(userSessionInfo.getSysUserName());
        MsMatchInvoicesResponse msMatchInvoicesResponse = matchClient.matchInvoices(msRequest);
        // When the remote result is null, only code and message are set and the result stays
        // unset.
        if (null != msMatchInvoicesResponse.getResult()) {
            // A new WarningInfo starts with a null excessAmt and two empty lists.
            WarningInfo warningInfo = new WarningInfo();

            // Diff invoices keep code, number, paper drawn date and info. allowInvoices is copied
            // only inside this branch, so without diff invoices it stays an empty list.
            if (!CommonUtils.isEmpty(msMatchInvoicesResponse.getResult().getDiffInvoices())) {
                List<DiffInvoice> diffInvoices = msMatchInvoicesResponse.getResult().getDiffInvoices().stream()
                        .map(x -> new DiffInvoice().invoiceCode(x.getInvoiceCode())
                                .invoiceNo(x.getInvoiceNo()).paperDrewDate(x.getPaperDrewDate()).info(x.getInfo())
                        ).collect(Collectors.toList());
                warningInfo.setDiffInvoices(diffInvoices);
                warningInfo.setAllowInvoices(msMatchInvoicesResponse.getResult().getAllowInvoices());
            }
            // When empty, excessAmt stays null and NON_NULL leaves it out of the JSON.
            if (!CommonUtils.isEmpty(msMatchInvoicesResponse.getResult().getExcessAmt())) {
                warningInfo.setExcessAmt(msMatchInvoicesResponse.getResult().getExcessAmt());
            }
            return matchInvoicesResponse.code(msMatchInvoicesResponse.getCode()).
                    message(msMatchInvoicesResponse.getMessage()).result(warningInfo);
        }
        return matchInvoicesResponse.code(msMatchInvoicesResponse.getCode()).
                message(msMatchInvoicesResponse.getMessage());
    }

    @Override
    public Response cancelMatchInvoices(CancelMatchInvoicesRequest data, UserSessionInfo userSessionInfo) {

        MsCancelMatchInvoicesRequest msRequest = new MsCancelMatchInvoicesRequest();
        // Each id becomes one MsTransform that carries only its invoiceId. For example, ids [5, 9]
        // give two transforms with invoiceId 5 and 9. A null id list throws NullPointerException
        // here.
        List<MsTransform> changes = data.getInvoiceIds().stream().map(x -> new MsTransform().invoiceId(x)).collect(Collectors.toList());
        msRequest.salesBillNo(data.getSalesBillNo()).changes(changes).orig(1).
                sysUserId(userSessionInfo.getSysUserId()).sysUserName(userSessionInfo.getSysUserName());

        MsResponse msResponse = matchClient.cancelMatchInvoices(msRequest);
        Response response = new Response();
        // The remote reply's fields are carried over into a fresh Response, which is returned.
        CommonUtils.copyProperties(msResponse, response);
        return response;
    }

    @Override
    public MatchInvoicesResponse updateMatchBill(UpdateMatchBillRequest data, UserSessionInfo userSessionInfo) {

        MsUpdateMatchBillRequest msRequest = new MsUpdateMatchBillRequest();
        CommonUtils.copyProperties(data, msRequest);
        // The session values are set after the property copy, as in matchInvoices.
        msRequest.orig(1).sysUserId(userSessionInfo.getSysUserId()).sysUserName(userSessionInfo.getSysUserName());
        MsMatchInvoicesResponse msMatchInvoicesResponse = matchClient.updateMatchBill(msRequest);

        MatchInvoicesResponse matchInvoicesResponse = new MatchInvoicesResponse();
        if (null != msMatchInvoicesResponse.getResult()) {
            WarningInfo warningInfo = new WarningInfo();

            // Unlike matchInvoices, this copies only invoiceCode and invoiceNo. allowInvoices is
            // never set here, so it stays an empty list.
            if (!CommonUtils.isEmpty(msMatchInvoicesResponse.getResult().getDiffInvoices())) {
                List<DiffInvoice> diffInvoices = msMatchInvoicesResponse.getResult().getDiffInvoices().stream()
                        .map(x -> new DiffInvoice().invoiceCode(x.getInvoiceCode())
                                .invoiceNo(x.getInvoiceNo())).collect(Collectors.toList());
                warningInfo.setDiffInvoices(diffInvoices);
            }
            if (!CommonUtils.isEmpty(msMatchInvoicesResponse.getResult().getExcessAmt())) {
                warningInfo.setExcessAmt(msMatchInvoicesResponse.getResult().getExcessAmt());
            }
            return matchInvoicesResponse.code(msMatchInvoicesResponse.getCode()).
                    message(msMatchInvoicesResponse.getMessage()).result(warningInfo);
        }
        // With no remote result, only code and message are returned.
        return matchInvoicesResponse.code(msMatchInvoicesResponse.getCode()).
                message(msMatchInvoicesResponse.getMessage());
    }
}
