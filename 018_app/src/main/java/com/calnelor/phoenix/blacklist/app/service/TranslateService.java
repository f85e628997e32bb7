/*
 * Translates between the app-side blacklist models and the Ms-prefixed client models. The first
 * four methods build an Ms request from an incoming add, update, delete or query request, and the
 * last two turn Ms responses back into app responses. Each nested item is converted by creating an
 * empty target object and passing the source and target to CommonTools.copyProperties, while
 * top-level fields such as blackType, code and message are set by hand. The methods hold no state
 * and do not call each other, so they can be used in any order.
 */
package com.calnelor.phoenix.blacklist.app.service;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.blacklist.app.model.AddBlackListInfo;
import com.calnelor.phoenix.blacklist.app.model.BlackInfoIn;
import com.calnelor.phoenix.blacklist.app.model.BlackInfoResult;
import com.calnelor.phoenix.blacklist.app.model.BlackListInfoRequest;
import com.calnelor.phoenix.blacklist.app.model.BlackListInfoRequestParam;
import com.calnelor.phoenix.blacklist.app.model.BlackListResponse;
import com.calnelor.phoenix.blacklist.app.model.BlackListResult;
import com.calnelor.phoenix.blacklist.app.model.BlackListResultResponse;
import com.calnelor.phoenix.blacklist.app.model.OperationRequestParam;
import com.calnelor.phoenix.blacklist.app.model.PageParam;
import com.calnelor.phoenix.blacklist.app.model.UpdateBlackListInfo;
import com.calnelor.phoenix.blacklist.app.utils.CommonTools;
import com.calnelor.phoenix.blacklist.client.model.MsAddBlackListInfo;
import com.calnelor.phoenix.blacklist.client.model.MsBlackInfoIn;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListInfoRequest;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListInfoRequestParam;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListResponse;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListResult;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.blacklist.client.model.MsOperationRequestParam;
import com.calnelor.phoenix.blacklist.client.model.MsPageParam;
import com.calnelor.phoenix.blacklist.client.model.MsUpdateBlackListInfo;
import com.calnelor.xplatframework.service.BaseService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @Description: 数据转换
 */
@Service
public  class TranslateService extends BaseService {

    /**
     * 新增黑名单模型转换
     */
    public MsAddBlackListInfo addBlackListInfo(AddBlackListInfo request){
        // The add list must be non-null, since stream() is called on it directly; an empty list
        // yields an Ms request with an empty addParam list.
        List<BlackInfoIn> requestAddParam = request.getAddParam();
        MsAddBlackListInfo msAddBlackListInfo = new MsAddBlackListInfo();
        List<MsBlackInfoIn> addParam = Lists.newArrayList();
        // A one-slot array stands in for a local variable because the lambda may only capture
        // effectively final locals; each pass puts a new MsBlackInfoIn in the slot, so every list
        // entry is a separate object.
        final MsBlackInfoIn[] msBlackInfoIn = {null};
        requestAddParam.stream().forEach(x -> {
            msBlackInfoIn[0] = new MsBlackInfoIn();
            CommonTools.copyProperties(x,msBlackInfoIn[0]);
            addParam.add(msBlackInfoIn[0]);
        });
        // blackType is taken from the outer request and is not derived from the items.
        msAddBlackListInfo.setBlackType(request.getBlackType());
        msAddBlackListInfo.setAddParam(addParam);
        return msAddBlackListInfo;
    }

    /**
     * 修改黑名单模型转换
     */
    public MsUpdateBlackListInfo updateBlackListInfo(UpdateBlackListInfo request){
        BlackInfoIn updateParam = request.getUpdateParam();
        Integer blackType = request.getBlackType();
        MsBlackInfoIn msBlackInfoIn = new MsBlackInfoIn();
        CommonTools.copyProperties(updateParam,msBlackInfoIn);
        MsUpdateBlackListInfo msUpdateBlackListInfo = new MsUpdateBlackListInfo();
        msUpdateBlackListInfo.setBlackType(blackType);
        msUpdateBlackListInfo.setUpdateParam(msBlackInfoIn);
        return msUpdateBlackListInfo;
    }

    /**
     * 删除黑名单模型转换，全选时带上查询条件
     */
    public MsOperationRequestParam deleteBlackListInfo(OperationRequestParam requestParam){
        MsOperationRequestParam msOperationRequestParam = new MsOperationRequestParam();
        MsBlackListInfoRequestParam msBlackListInfoRequestParam = new MsBlackListInfoRequestParam();

        // Selection fields are passed through unchanged whatever the selection mode.
        msOperationRequestParam.setExcludes(requestParam.getExcludes());
        msOperationRequestParam.setIncludes(requestParam.getIncludes());
        msOperationRequestParam.setBlackType(requestParam.getBlackType());
        msOperationRequestParam.setIsAllSelected(requestParam.getIsAllSelected());

        // Boolean.TRUE.equals treats a null flag as not selected. With isAllSelected true the
        // query conditions are copied so the delete can cover all matches; with false or null they
        // are skipped.
        if (Boolean.TRUE.equals(requestParam.getIsAllSelected())) {
            BlackListInfoRequestParam conditions = requestParam.getConditions();
            CommonTools.copyProperties(conditions, msBlackListInfoRequestParam);
        }

        // Conditions are always set, so when not all selected the receiver gets a freshly
        // constructed MsBlackListInfoRequestParam instead of null.
        msOperationRequestParam.setConditions(msBlackListInfoRequestParam);

        return msOperationRequestParam;
    }

    /**
     * 黑名单查询模型转换
     */
    public MsBlackListInfoRequest getBlackListInfo(BlackListInfoRequest request){
        MsBlackListInfoRequest msBlackListInfoRequest = new MsBlackListInfoRequest();
        Integer blackType = request.getBlackType();
        PageParam pageParam = request.getPageParam();
        MsPageParam msPageParam = new MsPageParam();
        // Paging and filter parameters are converted into separate Ms objects and attached
        // alongside blackType.
        CommonTools.copyProperties(pageParam,msPageParam);
        BlackListInfoRequestParam requestParam = request.getRequestParam();
        MsBlackListInfoRequestParam msBlackListInfoRequestParam = new MsBlackListInfoRequestParam();


        CommonTools.copyProperties(requestParam,msBlackListInfoRequestParam);
        msBlackListInfoRequest.setBlackType(blackType);
        msBlackListInfoRequest.setPageParam(msPageParam);
        msBlackListInfoRequest.setRequestParam(msBlackListInfoRequestParam);
        return msBlackListInfoRequest;
    }

    /**
     * 将ms transport 传输的data 模型转换
     */
    public BlackListResponse blackListResponseOut(MsBlackListResponse msBlackListResponse){
        BlackListResponse blackListResponse = new BlackListResponse();
        blackListResponse.setCode(msBlackListResponse.getCode());
        blackListResponse.setMessage(msBlackListResponse.getMessage());
        // The result is handed over as returned by getResult, with no per-item conversion, unlike
        // blackListResultResponseOut.
        blackListResponse.setResult(msBlackListResponse.getResult());

        return blackListResponse;
    }

    /**
     * 将ms返回的对象转换
     */
    public BlackListResultResponse blackListResultResponseOut(MsBlackListResultResponse resultResponse){
        BlackListResultResponse blackListResultResponse = new BlackListResultResponse();
        BlackListResult blackListResult = new BlackListResult();
        // Both the result and its list must be non-null, since getList() and stream() are called
        // on them directly.
        MsBlackListResult result = resultResponse.getResult();
        List<BlackInfoResult> list = Lists.newArrayList();
        // Same single-slot holder as in addBlackListInfo; a new BlackInfoResult is created per
        // item so list entries do not share one object. For a result with total 10 and three list
        // items, the output has total 10 and three converted entries, since total is copied
        // independently of the list size.
        final BlackInfoResult[] blackInfoResult = {null};
        result.getList().stream().forEach(x -> {
            blackInfoResult[0] = new BlackInfoResult();
            CommonTools.copyProperties(x,blackInfoResult[0]);
            list.add(blackInfoResult[0]);
        });
        blackListResult.setTotal(result.getTotal());
        blackListResult.setList(list);
        // Code and message come from the outer response, while total and list come from its nested
        // result.
        blackListResultResponse.setCode(resultResponse.getCode());
        blackListResultResponse.setMessage(resultResponse.getMessage());
        blackListResultResponse.setResult(blackListResult);
        return blackListResultResponse;
    }
}
