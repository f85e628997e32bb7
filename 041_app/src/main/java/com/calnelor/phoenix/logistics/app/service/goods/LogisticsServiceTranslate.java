/*
 * Converts between the app-side logistics models and the client-side Ms* models, in both
 * directions, inside a field-less Spring component, so each method stands alone and calls need no
 * particular order. Request builders take an app request, the caller's org id list and the
 * session, and produce an Ms request. Its MsUserInfo carries the session's user name, id and group
 * id plus the org ids, and filter fields and the three Tuple2 ranges are carried over. Response
 * translators copy code and message and rebuild the result as app objects, falling back to an
 * empty object or list when the Ms result is null.
 */
package com.calnelor.phoenix.logistics.app.service.goods;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.logistics.app.model.CancelSendGoodsRequest;
import com.calnelor.phoenix.logistics.app.model.CancelSendGoodsResponse;
import com.calnelor.phoenix.logistics.app.model.DivideSendGoodsResponse;
import com.calnelor.phoenix.logistics.app.model.DivideSendGoodsResponseInfo;
import com.calnelor.phoenix.logistics.app.model.ExpressResponseInfo;
import com.calnelor.phoenix.logistics.app.model.GoodsCountInfo;
import com.calnelor.phoenix.logistics.app.model.GoodsItemInfo;
import com.calnelor.phoenix.logistics.app.model.ImportFileInfo;
import com.calnelor.phoenix.logistics.app.model.ImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsResponse;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsResponseInfo;
import com.calnelor.phoenix.logistics.app.model.LgtWaitSendResponse;
import com.calnelor.phoenix.logistics.app.model.LgtWaitSendResponseInfo;
import com.calnelor.phoenix.logistics.app.model.LogisticsExpressResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsGoodsRequestParam;
import com.calnelor.phoenix.logistics.app.model.LogisticsTemplateModel;
import com.calnelor.phoenix.logistics.app.model.LogisticsTemplateResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsWaitSendRequest;
import com.calnelor.phoenix.logistics.app.model.MergeSendGoodsResponse;
import com.calnelor.phoenix.logistics.app.model.MergeSendGoodsResponseInfo;
import com.calnelor.phoenix.logistics.app.model.OrderParam;
import com.calnelor.phoenix.logistics.app.model.PageParam;
import com.calnelor.phoenix.logistics.app.model.SendGoodsRequest;
import com.calnelor.phoenix.logistics.app.model.SendGoodsRequestResponse;
import com.calnelor.phoenix.logistics.app.model.SendGoodsRequestResponseInfo;
import com.calnelor.phoenix.logistics.app.model.Tuple2;
import com.calnelor.phoenix.logistics.app.utils.CommonTools;
import com.calnelor.phoenix.logistics.client.model.MsCancelSendGoodsRequest;
import com.calnelor.phoenix.logistics.client.model.MsCancelSendGoodsResponse;
import com.calnelor.phoenix.logistics.client.model.MsDivideSendGoodsResponse;
import com.calnelor.phoenix.logistics.client.model.MsDivideSendGoodsResponseInfo;
import com.calnelor.phoenix.logistics.client.model.MsExpressResponseInfo;
import com.calnelor.phoenix.logistics.client.model.MsGoodsCountInfo;
import com.calnelor.phoenix.logistics.client.model.MsImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.client.model.MsLgtStatisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtStatisticsResponseInfo;
import com.calnelor.phoenix.logistics.client.model.MsLgtWaitSendResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtWaitSendResponseInfo;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsExpressResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsGoodsRequestParam;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsTemplateModel;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsTemplateResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsWaitSendRequest;
import com.calnelor.phoenix.logistics.client.model.MsMergeSendGoodsResponse;
import com.calnelor.phoenix.logistics.client.model.MsMergeSendGoodsResponseInfo;
import com.calnelor.phoenix.logistics.client.model.MsOrderParam;
import com.calnelor.phoenix.logistics.client.model.MsPageParam;
import com.calnelor.phoenix.logistics.client.model.MsSendGoodsRequest;
import com.calnelor.phoenix.logistics.client.model.MsSendGoodsRequestResponse;
import com.calnelor.phoenix.logistics.client.model.MsSendGoodsRequestResponseInfo;
import com.calnelor.phoenix.logistics.client.model.MsTuple2;
import com.calnelor.phoenix.logistics.client.model.MsUserInfo;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 物流清单
 */
@Component
public class LogisticsServiceTranslate {

    /**
     * Builds the client cancel request. userSessionInfo is read before any null check, so it must
     * be non-null or a NullPointerException follows. request may be null, and then the result
     * holds only a filter carrying user info, with isCancel, isAllSelect and id left unset.
     */
    public MsCancelSendGoodsRequest getMsCancelSendGoodsRequest(CancelSendGoodsRequest request, List<Long> orgIdList,
        UserSessionInfo userSessionInfo){
        // Identity fields come from the session rather than from request, so nothing in request
        // can change the user name, id or group id sent on; orgIdList is passed straight to the
        // setter.
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setUserName(userSessionInfo.getSysUserName());
        msUserInfo.setUserId(userSessionInfo.getSysUserId());
        msUserInfo.setUserGroupId(userSessionInfo.getGroupId());
        msUserInfo.setUserOrgIds(orgIdList);
        MsCancelSendGoodsRequest msCancelSendGoodsRequest = new MsCancelSendGoodsRequest();
        MsLogisticsGoodsRequestParam msLogisticsGoodsRequestParam = new MsLogisticsGoodsRequestParam();
        // User info is attached before the request checks, so it is present even when request or
        // its filter is null.
        msLogisticsGoodsRequestParam.setUserInfo(msUserInfo);
        if(request != null){
            LogisticsGoodsRequestParam logisticsGoodsRequestParam = request.getLogisticsGoodsRequestParam();
            // A null filter skips only the filter fields below; isCancel, isAllSelect and id are
            // still copied afterwards because they sit outside this block.
            if(logisticsGoodsRequestParam != null){
                msLogisticsGoodsRequestParam.setBatchNo(logisticsGoodsRequestParam.getBatchNo());
                msLogisticsGoodsRequestParam.setBussinessNo(logisticsGoodsRequestParam.getBussinessNo());
                msLogisticsGoodsRequestParam.setBussinessType(logisticsGoodsRequestParam.getBussinessType());
                msLogisticsGoodsRequestParam.setInvoiceNo(logisticsGoodsRequestParam.getInvoiceNo());
                msLogisticsGoodsRequestParam.setInvoiceCode(logisticsGoodsRequestParam.getInvoiceCode());
                msLogisticsGoodsRequestParam.setInvoiceType(logisticsGoodsRequestParam.getInvoiceType());
                msLogisticsGoodsRequestParam.setSenderCompanyName(logisticsGoodsRequestParam.getSenderCompanyName());
                msLogisticsGoodsRequestParam.setReceiverCompanyName(logisticsGoodsRequestParam.getReceiverCompanyName());
                msLogisticsGoodsRequestParam.setReceiverName(logisticsGoodsRequestParam.getReceiverName());
                msLogisticsGoodsRequestParam.setReceiverTel(logisticsGoodsRequestParam.getReceiverTel());
                // Each range is read once and later rebuilt as a new MsTuple2; a null range leaves
                // the Ms field unset rather than sending a tuple of nulls.
                Tuple2 createTimeScope = logisticsGoodsRequestParam.getCreateTimeScope();
                Tuple2 amountWithTaxScope = logisticsGoodsRequestParam.getAmountWithTaxScope();
                Tuple2 paperDrewDateScope = logisticsGoodsRequestParam.getPaperDrewDateScope();
                // For example, a createTimeScope with first and second both set yields an MsTuple2
                // holding the same two values; the bounds are neither checked nor reordered.
                if(createTimeScope != null){
                    MsTuple2 createTime = new MsTuple2();
                    createTime.setFirst(createTimeScope.getFirst());
                    createTime.setSecond(createTimeScope.getSecond());
                    msLogisticsGoodsRequestParam.setCreateTimeScope(createTime);
                }
                if(amountWithTaxScope != null){
                    MsTuple2 amount = new MsTuple2();
                    amount.setFirst(amountWithTaxScope.getFirst());
                    amount.setSecond(amountWithTaxScope.getSecond());
                    msLogisticsGoodsRequestParam.setAmountWithTaxScope(amount);
                }
                if(paperDrewDateScope != null){
                    MsTuple2 paperDrewDate = new MsTuple2();
                    paperDrewDate.setFirst(paperDrewDateScope.getFirst());
                    paperDrewDate.setSecond(paperDrewDateScope.getSecond());
                    msLogisticsGoodsRequestParam.setPaperDrewDateScope(paperDrewDate);
                }
            }
            // These three flags and ids are copied whenever request is non-null, whether or not
            // its filter was present.
            msCancelSendGoodsRequest.setIsCancel(request.getIsCancel());
            msCancelSendGoodsRequest.setIsAllSelect(request.getIsAllSelect());
            msCancelSendGoodsRequest.setId(request.getId());
        }
        // Set last, once the filter is filled, so the returned request always holds a non-null
        // filter object with user info.
        msCancelSendGoodsRequest.setLogisticsGoodsRequestParam(msLogisticsGoodsRequestParam);
        return msCancelSendGoodsRequest;
    }

    /**
     * Translates the cancel result. The argument is dereferenced directly, so it must be non-null.
     * The returned result is always a GoodsCountInfo, left empty when the Ms result is null, so
     * callers never see a null result here.
     */
    public CancelSendGoodsResponse getMsCancelSendGoodsResponse(MsCancelSendGoodsResponse msCancelSendGoodsResponse){
        CancelSendGoodsResponse cancelSendGoodsResponse = new CancelSendGoodsResponse();
        // Created up front so it can be returned as the empty fallback when there is no Ms result.
        GoodsCountInfo goodsCountInfo = new GoodsCountInfo();
        if(msCancelSendGoodsResponse.getResult() != null){
            MsGoodsCountInfo result = msCancelSendGoodsResponse.getResult();
            // Field transfer from the Ms count object to the app one is delegated to
            // CommonTools.copyProperties.
            CommonTools.copyProperties(result,goodsCountInfo);
        }
        cancelSendGoodsResponse.setCode(msCancelSendGoodsResponse.getCode());
        cancelSendGoodsResponse.setMessage(msCancelSendGoodsResponse.getMessage());
        cancelSendGoodsResponse.setResult(goodsCountInfo);
        return cancelSendGoodsResponse;
    }

    /**
     * Builds the client send request with the same user-info and filter mapping as the cancel
     * builder. A null request leaves id and isAllSelect unset, while the filter still carries the
     * user info.
     */
    public MsSendGoodsRequest getMsSendGoodsRequest(SendGoodsRequest request, List<Long> orgIdList,
        UserSessionInfo userSessionInfo){
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setUserName(userSessionInfo.getSysUserName());
        msUserInfo.setUserId(userSessionInfo.getSysUserId());
        msUserInfo.setUserGroupId(userSessionInfo.getGroupId());
        msUserInfo.setUserOrgIds(orgIdList);
        MsSendGoodsRequest msSendGoodsRequest = new MsSendGoodsRequest();
        MsLogisticsGoodsRequestParam msLogisticsGoodsRequestParam = new MsLogisticsGoodsRequestParam();
        msLogisticsGoodsRequestParam.setUserInfo(msUserInfo);
        if(request != null){
            // The id list read from request is handed to the setter as is.
            List<Long> id = request.getId();
            msSendGoodsRequest.setId(id);
            msSendGoodsRequest.setIsAllSelect(request.getIsAllSelect());
            LogisticsGoodsRequestParam logisticsGoodsRequestParam = request.getLogisticsGoodsRequestParam();
            if(logisticsGoodsRequestParam != null){
                msLogisticsGoodsRequestParam.setBatchNo(logisticsGoodsRequestParam.getBatchNo());
                msLogisticsGoodsRequestParam.setBussinessNo(logisticsGoodsRequestParam.getBussinessNo());
                msLogisticsGoodsRequestParam.setBussinessType(logisticsGoodsRequestParam.getBussinessType());
                msLogisticsGoodsRequestParam.setInvoiceNo(logisticsGoodsRequestParam.getInvoiceNo());
                msLogisticsGoodsRequestParam.setInvoiceCode(logisticsGoodsRequestParam.getInvoiceCode());
                msLogisticsGoodsRequestParam.setInvoiceType(logisticsGoodsRequestParam.getInvoiceType());
                msLogisticsGoodsRequestParam.setSenderCompanyName(logisticsGoodsRequestParam.getSenderCompanyName());
                msLogisticsGoodsRequestParam.setReceiverCompanyName(logisticsGoodsRequestParam.getReceiverCompanyName());
                msLogisticsGoodsRequestParam.setReceiverName(logisticsGoodsRequestParam.getReceiverName());
                msLogisticsGoodsRequestParam.setReceiverTel(logisticsGoodsRequestParam.getReceiverTel());
                // Same range handling as in the cancel builder: only non-null ranges produce an
                // MsTuple2, each with first and second copied across.
                Tuple2 createTimeScope = logisticsGoodsRequestParam.getCreateTimeScope();
                Tuple2 amountWithTaxScope = logisticsGoodsRequestParam.getAmountWithTaxScope();
                Tuple2 paperDrewDateScope = logisticsGoodsRequestParam.getPaperDrewDateScope();
                if(createTimeScope != null){
                    MsTuple2 createTime = new MsTuple2();
                    createTime.setFirst(createTimeScope.getFirst());
                    createTime.setSecond(createTimeScope.getSecond());
                    msLogisticsGoodsRequestParam.setCreateTimeScope(createTime);
                }
                if(amountWithTaxScope != null){
                    MsTuple2 amount = new MsTuple2();
                    amount.setFirst(amountWithTaxScope.getFirst());
                    amount.setSecond(amountWithTaxScope.getSecond());
                    msLogisticsGoodsRequestParam.setAmountWithTaxScope(amount);
                }
                if(paperDrewDateScope != null){
                    MsTuple2 paperDrewDate = new MsTuple2();
                    paperDrewDate.setFirst(paperDrewDateScope.getFirst());
                    paperDrewDate.setSecond(paperDrewDateScope.getSecond());
                    msLogisticsGoodsRequestParam.setPaperDrewDateScope(paperDrewDate);
                }
            }
        }
        // Attached whether or not request was null, so the client request always has a filter with
        // user info.
        msSendGoodsRequest.setLogisticsGoodsRequestParam(msLogisticsGoodsRequestParam);
        return msSendGoodsRequest;
    }

    /**
     * Translates each send result entry into a new SendGoodsRequestResponseInfo; the argument
     * itself must be non-null.
     */
    public SendGoodsRequestResponse getMsSendGoodsRequestResponse(MsSendGoodsRequestResponse msSendGoodsRequestResponse){
        SendGoodsRequestResponse sendGoodsRequestResponse = new SendGoodsRequestResponse();
        // Starts as an empty mutable list, so when CommonTools.isEmpty reports no Ms entries the
        // response carries an empty list rather than null.
        List<SendGoodsRequestResponseInfo> result = Lists.newArrayList();
        if(!CommonTools.isEmpty(msSendGoodsRequestResponse.getResult())){
            List<MsSendGoodsRequestResponseInfo> msResult = msSendGoodsRequestResponse.getResult();
            // forEach on this sequential stream adds in encounter order, so three Ms entries
            // produce three app entries in the same order.
            msResult.stream().forEach(x ->{
                SendGoodsRequestResponseInfo sendGoodsRequestResponseInfo = new SendGoodsRequestResponseInfo();
                CommonTools.copyProperties(x,sendGoodsRequestResponseInfo);
                result.add(sendGoodsRequestResponseInfo);
            });
        }
        sendGoodsRequestResponse.setCode(msSendGoodsRequestResponse.getCode());
        sendGoodsRequestResponse.setMessage(msSendGoodsRequestResponse.getMessage());
        sendGoodsRequestResponse.setResult(result);
        return sendGoodsRequestResponse;
    }

    /**
     * Translates merge results. Each entry gets its own new GoodsCountInfo and item list, so no
     * nested objects are shared between entries.
     */
    public MergeSendGoodsResponse getMsMergeSendGoodsResponse(MsMergeSendGoodsResponse msMergeSendGoodsResponse){
        MergeSendGoodsResponse mergeSendGoodsResponse = new MergeSendGoodsResponse();
        List<MergeSendGoodsResponseInfo> result = Lists.newArrayList();
        // With no Ms entries the result stays the empty list created above.
        if(!CommonTools.isEmpty(msMergeSendGoodsResponse.getResult())){
            List<MsMergeSendGoodsResponseInfo> msResult = msMergeSendGoodsResponse.getResult();
            msResult.stream().forEach(x -> {
                MergeSendGoodsResponseInfo mergeSendGoodsResponseInfo = new MergeSendGoodsResponseInfo();
                GoodsCountInfo goodsCountInfo = new GoodsCountInfo();
                List<GoodsItemInfo> goodsItemInfoList = Lists.newArrayList();
                // The five counts are set through explicit getters and setters rather than
                // copyProperties, so a count field added to both count classes is carried over
                // only once it is listed here.
                if(x.getGoodsCountInfo() != null){
                    goodsCountInfo.setSalesBillCount(x.getGoodsCountInfo().getSalesBillCount());
                    goodsCountInfo.setInvoiceSheet2Count(x.getGoodsCountInfo().getInvoiceSheet2Count());
                    goodsCountInfo.setInvoiceSheet1Count(x.getGoodsCountInfo().getInvoiceSheet1Count());
                    goodsCountInfo.setCoverCount(x.getGoodsCountInfo().getCoverCount());
                    goodsCountInfo.setAttachmentCount(x.getGoodsCountInfo().getAttachmentCount());
                }
                // Items are copied one by one; a missing or empty item list becomes an empty list
                // on the entry, never null.
                if(!CommonTools.isEmpty(x.getGoodsItemInfo())){
                    x.getGoodsItemInfo().stream().forEach(y -> {
                        GoodsItemInfo goodsItemInfo = new GoodsItemInfo();
                        CommonTools.copyProperties(y,goodsItemInfo);
                        goodsItemInfoList.add(goodsItemInfo);
                    });
                }
                // An entry whose Ms count info was null still gets an empty GoodsCountInfo, not
                // null.
                mergeSendGoodsResponseInfo.setGoodsCountInfo(goodsCountInfo);
                mergeSendGoodsResponseInfo.setGoodsItemInfo(goodsItemInfoList);
                result.add(mergeSendGoodsResponseInfo);
            });
        }
        mergeSendGoodsResponse.setCode(msMergeSendGoodsResponse.getCode());
        mergeSendGoodsResponse.setMessage(msMergeSendGoodsResponse.getMessage());
        mergeSendGoodsResponse.setResult(result);
        return mergeSendGoodsResponse;
    }

    /**
     * Translates divide results into the same shape as the merge translator, but copies the count
     * object through CommonTools.copyProperties instead of field by field.
     */
    public DivideSendGoodsResponse getMsDivideSendGoodsResponse(MsDivideSendGoodsResponse msDivideSendGoodsResponse){
        DivideSendGoodsResponse divideSendGoodsResponse = new DivideSendGoodsResponse();
        List<DivideSendGoodsResponseInfo> result = Lists.newArrayList();
        // When the Ms list is empty the response still gets code, message and an empty result
        // list.
        if(!CommonTools.isEmpty(msDivideSendGoodsResponse.getResult())){
            List<MsDivideSendGoodsResponseInfo> msResult = msDivideSendGoodsResponse.getResult();
            msResult.stream().forEach(x -> {
                DivideSendGoodsResponseInfo divideSendGoodsResponseInfo = new DivideSendGoodsResponseInfo();
                GoodsCountInfo goodsCountInfo = new GoodsCountInfo();
                List<GoodsItemInfo> goodsItemInfoList = Lists.newArrayList();
                if(x.getGoodsCountInfo() != null){
                    // Runs only for a non-null Ms count object; otherwise the entry keeps the
                    // empty GoodsCountInfo created above.
                    CommonTools.copyProperties(x.getGoodsCountInfo(), goodsCountInfo);
                }
                if(!CommonTools.isEmpty(x.getGoodsItemInfo())){
                    x.getGoodsItemInfo().stream().forEach(y -> {
                        GoodsItemInfo goodsItemInfo = new GoodsItemInfo();
                        CommonTools.copyProperties(y,goodsItemInfo);
                        goodsItemInfoList.add(goodsItemInfo);
                    });
                }
                // Both nested values are always non-null on each entry, empty when the Ms side had
                // nothing.
                divideSendGoodsResponseInfo.setGoodsItemInfo(goodsItemInfoList);
                divideSendGoodsResponseInfo.setGoodsCountInfo(goodsCountInfo);
                result.add(divideSendGoodsResponseInfo);
            });
        }
        divideSendGoodsResponse.setCode(msDivideSendGoodsResponse.getCode());
        divideSendGoodsResponse.setMessage(msDivideSendGoodsResponse.getMessage());
        divideSendGoodsResponse.setResult(result);
        return divideSendGoodsResponse;
    }

    /**
     * Builds a standalone client filter from a LogisticsGoodsRequestParam, with no wrapping
     * request. The session must be non-null. A null request returns a filter carrying only the
     * user info.
     */
    public MsLogisticsGoodsRequestParam getMsLogisticsGoodsRequestParam(LogisticsGoodsRequestParam request,
        List<Long> orgIdList,
        UserSessionInfo userSessionInfo){
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setUserName(userSessionInfo.getSysUserName());
        msUserInfo.setUserId(userSessionInfo.getSysUserId());
        msUserInfo.setUserGroupId(userSessionInfo.getGroupId());
        msUserInfo.setUserOrgIds(orgIdList);
        MsLogisticsGoodsRequestParam clientRequest = new MsLogisticsGoodsRequestParam();
        clientRequest.setUserInfo(msUserInfo);
        if(request != null){
            clientRequest.setBatchNo(request.getBatchNo());
            clientRequest.setBussinessNo(request.getBussinessNo());
            clientRequest.setBussinessType(request.getBussinessType());
            clientRequest.setInvoiceNo(request.getInvoiceNo());
            clientRequest.setInvoiceCode(request.getInvoiceCode());
            clientRequest.setInvoiceType(request.getInvoiceType());
            clientRequest.setSenderCompanyName(request.getSenderCompanyName());
            clientRequest.setReceiverCompanyName(request.getReceiverCompanyName());
            clientRequest.setReceiverName(request.getReceiverName());
            clientRequest.setReceiverTel(request.getReceiverTel());
            // Ranges are rebuilt with explicit setFirst and setSecond; a null range leaves the
            // matching client field unset.
            Tuple2 createTimeScope = request.getCreateTimeScope();
            Tuple2 amountWithTaxScope = request.getAmountWithTaxScope();
            Tuple2 paperDrewDateScope = request.getPaperDrewDateScope();
            if(createTimeScope != null){
                MsTuple2 createTime = new MsTuple2();
                createTime.setFirst(createTimeScope.getFirst());
                createTime.setSecond(createTimeScope.getSecond());
                clientRequest.setCreateTimeScope(createTime);
            }
            if(amountWithTaxScope != null){
                MsTuple2 amount = new MsTuple2();
                amount.setFirst(amountWithTaxScope.getFirst());
                amount.setSecond(amountWithTaxScope.getSecond());
                clientRequest.setAmountWithTaxScope(amount);
            }
            if(paperDrewDateScope != null){
                MsTuple2 paperDrewDate = new MsTuple2();
                paperDrewDate.setFirst(paperDrewDateScope.getFirst());
                paperDrewDate.setSecond(paperDrewDateScope.getSecond());
                clientRequest.setPaperDrewDateScope(paperDrewDate);
            }
        }
        // Never null: at minimum it carries the user info set above.
        return clientRequest;
    }

    /**
     * Translates statistics into a single info object. msLgtStatisticsResponse must be non-null.
     * The result is always non-null, and left empty when the Ms result is null.
     */
    public LgtStatisticsResponse getMsLgtStatisticsResponse(MsLgtStatisticsResponse msLgtStatisticsResponse){
        LgtStatisticsResponse lgtStatisticsResponse = new LgtStatisticsResponse();
        LgtStatisticsResponseInfo lgtStatisticsResponseInfo = new LgtStatisticsResponseInfo();
        MsLgtStatisticsResponseInfo msResult = msLgtStatisticsResponse.getResult();
        if(msResult != null){
            // Field transfer goes through CommonTools.copyProperties, so only properties that
            // helper carries between the two info classes arrive.
            CommonTools.copyProperties(msResult,lgtStatisticsResponseInfo);
        }
        lgtStatisticsResponse.setCode(msLgtStatisticsResponse.getCode());
        lgtStatisticsResponse.setMessage(msLgtStatisticsResponse.getMessage());
        lgtStatisticsResponse.setResult(lgtStatisticsResponseInfo);
        return lgtStatisticsResponse;
    }

    /**
     * Builds the paged wait-send request. Unlike the other builders, logisticsWaitSendRequest is
     * read without a null check, so it must be non-null, as must the session.
     */
    public MsLogisticsWaitSendRequest getMsLogisticsWaitSendRequest(LogisticsWaitSendRequest logisticsWaitSendRequest,
        List<Long> orgIdList,
        UserSessionInfo userSessionInfo){
        MsLogisticsWaitSendRequest clientRequest = new MsLogisticsWaitSendRequest();
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setUserName(userSessionInfo.getSysUserName());
        msUserInfo.setUserId(userSessionInfo.getSysUserId());
        msUserInfo.setUserGroupId(userSessionInfo.getGroupId());
        msUserInfo.setUserOrgIds(orgIdList);
        MsLogisticsGoodsRequestParam msLogisticsGoodsRequestParam = new MsLogisticsGoodsRequestParam();
        msLogisticsGoodsRequestParam.setUserInfo(msUserInfo);
        // Filter, page and order parts are each optional. A null page or order part is left unset
        // on the client request; the filter is always set and always holds user info.
        LogisticsGoodsRequestParam logisticsGoodsRequestParam = logisticsWaitSendRequest.getLogisticsGoodsRequestParam();
        PageParam pageParam = logisticsWaitSendRequest.getPageParam();
        OrderParam orderParam = logisticsWaitSendRequest.getOrderParam();
        if(logisticsGoodsRequestParam != null){
            // Ranges here go through CommonTools.copyProperties instead of explicit setFirst and
            // setSecond, so their transfer depends on that helper carrying the Tuple2 properties
            // into MsTuple2.
            if(logisticsGoodsRequestParam.getPaperDrewDateScope() != null){
                MsTuple2 paperDrewDateScope = new MsTuple2();
                CommonTools.copyProperties(logisticsGoodsRequestParam.getPaperDrewDateScope(), paperDrewDateScope);
                msLogisticsGoodsRequestParam.setPaperDrewDateScope(paperDrewDateScope);
            }
            if(logisticsGoodsRequestParam.getAmountWithTaxScope() != null){
                MsTuple2 amountWithTaxScope = new MsTuple2();
                CommonTools.copyProperties(logisticsGoodsRequestParam.getAmountWithTaxScope(), amountWithTaxScope);
                msLogisticsGoodsRequestParam.setAmountWithTaxScope(amountWithTaxScope);
            }
            if(logisticsGoodsRequestParam.getCreateTimeScope() != null){
                MsTuple2 createTimeScope = new MsTuple2();
                CommonTools.copyProperties(logisticsGoodsRequestParam.getCreateTimeScope(), createTimeScope);
                msLogisticsGoodsRequestParam.setCreateTimeScope(createTimeScope);
            }
            // These plain filter fields are copied only when the filter exists; a null filter
            // leaves them unset.
            msLogisticsGoodsRequestParam.setBatchNo(logisticsGoodsRequestParam.getBatchNo());
            msLogisticsGoodsRequestParam.setBussinessNo(logisticsGoodsRequestParam.getBussinessNo());
            msLogisticsGoodsRequestParam.setBussinessType(logisticsGoodsRequestParam.getBussinessType());
            msLogisticsGoodsRequestParam.setInvoiceNo(logisticsGoodsRequestParam.getInvoiceNo());
            msLogisticsGoodsRequestParam.setInvoiceCode(logisticsGoodsRequestParam.getInvoiceCode());
            msLogisticsGoodsRequestParam.setInvoiceType(logisticsGoodsRequestParam.getInvoiceType());
            msLogisticsGoodsRequestParam.setReceiverCompanyName(logisticsGoodsRequestParam.getReceiverCompanyName());
            msLogisticsGoodsRequestParam.setReceiverName(logisticsGoodsRequestParam.getReceiverName());
            msLogisticsGoodsRequestParam.setReceiverTel(logisticsGoodsRequestParam.getReceiverTel());
            msLogisticsGoodsRequestParam.setSenderCompanyName(logisticsGoodsRequestParam.getSenderCompanyName());
        }
        // Page and order are copied only when present. For example, a request with pageParam but
        // no orderParam yields a client request whose order param stays unset.
        if(pageParam != null){
            MsPageParam msPageParam = new MsPageParam();
            CommonTools.copyProperties(pageParam,msPageParam);
            clientRequest.setPageParam(msPageParam);
        }
        if(orderParam != null) {
            MsOrderParam msOrderParam = new MsOrderParam();
            CommonTools.copyProperties(orderParam,msOrderParam);
            clientRequest.setOrderParam(msOrderParam);
        }
        // Attached last, after page and order, and regardless of whether a filter came in.
        clientRequest.setLogisticsGoodsRequestParam(msLogisticsGoodsRequestParam);
        return clientRequest;
    }

    /**
     * Translates the wait-send list, one LgtWaitSendResponseInfo per Ms entry in the same order;
     * the argument must be non-null.
     */
    public LgtWaitSendResponse getMsLgtWaitSendResponse(MsLgtWaitSendResponse msLgtWaitSendResponse){
        LgtWaitSendResponse lgtWaitSendResponse = new LgtWaitSendResponse();
        List<LgtWaitSendResponseInfo> result = Lists.newArrayList();
        // When CommonTools.isEmpty reports this list empty, the response result stays an empty
        // list, not null.
        List<MsLgtWaitSendResponseInfo> msResult = msLgtWaitSendResponse.getResult();
        if(!CommonTools.isEmpty(msResult)){
            msResult.stream().forEach(x -> {
                LgtWaitSendResponseInfo lgtWaitSendResponseInfo = new LgtWaitSendResponseInfo();
                CommonTools.copyProperties(x,lgtWaitSendResponseInfo);
                result.add(lgtWaitSendResponseInfo);
            });
        }
        lgtWaitSendResponse.setCode(msLgtWaitSendResponse.getCode());
        lgtWaitSendResponse.setMessage(msLgtWaitSendResponse.getMessage());
        lgtWaitSendResponse.setResult(result);
        return lgtWaitSendResponse;
    }

    /**
     * Translates express entries into ExpressResponseInfo objects, one per Ms entry in order, with
     * code and message copied as is.
     */
    public LogisticsExpressResponse getMsLogisticsExpressResponse(MsLogisticsExpressResponse msLogisticsExpressResponse){
        LogisticsExpressResponse logisticsExpressResponse = new LogisticsExpressResponse();
        List<ExpressResponseInfo> result = Lists.newArrayList();
        // No entries on the Ms side leaves result as the empty list created above.
        List<MsExpressResponseInfo> msResult = msLogisticsExpressResponse.getResult();
        if(!CommonTools.isEmpty(msResult)){
            msResult.stream().forEach(x -> {
                ExpressResponseInfo expressResponseInfo = new ExpressResponseInfo();
                CommonTools.copyProperties(x,expressResponseInfo);
                result.add(expressResponseInfo);
            });
        }
        logisticsExpressResponse.setCode(msLogisticsExpressResponse.getCode());
        logisticsExpressResponse.setMessage(msLogisticsExpressResponse.getMessage());
        logisticsExpressResponse.setResult(result);
        return logisticsExpressResponse;
    }

    /**
     * Translates template entries into LogisticsTemplateModel objects, one per Ms entry in order;
     * the argument must be non-null.
     */
    public LogisticsTemplateResponse getLogisticsTemplateResponse(MsLogisticsTemplateResponse msLogisticsTemplateResponse){
        LogisticsTemplateResponse logisticsTemplateResponse = new LogisticsTemplateResponse();
        List<LogisticsTemplateModel> result = Lists.newArrayList();
        // An empty or missing Ms list gives an empty, non-null result list.
        List<MsLogisticsTemplateModel> msResult = msLogisticsTemplateResponse.getResult();
        if(!CommonTools.isEmpty(msResult)){
            msResult.stream().forEach(x -> {
                LogisticsTemplateModel logisticsTemplateModel = new LogisticsTemplateModel();
                CommonTools.copyProperties(x,logisticsTemplateModel);
                result.add(logisticsTemplateModel);
            });
        }
        logisticsTemplateResponse.setCode(msLogisticsTemplateResponse.getCode());
        logisticsTemplateResponse.setMessage(msLogisticsTemplateResponse.getMessage());
        logisticsTemplateResponse.setResult(result);
        return logisticsTemplateResponse;
    }

    // 物流信息导入
    public MsImportLogisticsSendDataRequest getImportLogisticSendDataRequest(ImportLogisticsSendDataRequest importLogisticSendDataRequest,
        List<Long> orgIdList,
        UserSessionInfo userSessionInfo){
        // Builds the import request from the first uploaded file only; any later entries in
        // fileInfoList are ignored.
        MsImportLogisticsSendDataRequest msImportLogisticSendDataRequest = new MsImportLogisticsSendDataRequest();
        String fileUrl = "";
        int fileSize = 0;
        // A null list and an empty list both fall through to the defaults above, so get(0) is
        // reached only when an element exists.
        if(importLogisticSendDataRequest.getFileInfoList() != null && !importLogisticSendDataRequest.getFileInfoList().isEmpty()){
            ImportFileInfo fileInfo = importLogisticSendDataRequest.getFileInfoList().get(0);
            // The URL is plain concatenation with no separator added, so any separator must
            // already be part of the directory value: directory "files/" and name "list.xlsx" give
            // "files/list.xlsx".
            fileUrl = fileInfo.getFileDirectory() + fileInfo.getUploadFileName();
            fileSize = fileInfo.getFileSize();
        }
        // Both fields are set in every case, either from the first file or from the defaults.
        msImportLogisticSendDataRequest.setFileSize(fileSize);
        msImportLogisticSendDataRequest.setFileUrl(fileUrl);
        // Unlike the other builders, the user info goes directly on the import request rather than
        // inside a filter param, and is built after the file fields.
        MsUserInfo userInfo = new MsUserInfo();
        userInfo.setUserGroupId(userSessionInfo.getGroupId());
        userInfo.setUserId(userSessionInfo.getSysUserId());
        userInfo.setUserName(userSessionInfo.getSysUserName());
        userInfo.setUserOrgIds(orgIdList);
        msImportLogisticSendDataRequest.setUserInfo(userInfo);
        return msImportLogisticSendDataRequest;
    }

}
