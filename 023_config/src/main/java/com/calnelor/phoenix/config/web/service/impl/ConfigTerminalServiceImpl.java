/*
 * Connects terminal management from the app layer to the seller-config terminal client: three
 * kinds of terminal list, plus add, update and status change. Each method takes the same three
 * steps. It copies the app request into a new seller-config request with BeanMapper.copy, calls
 * the matching client method, then copies the client's reply into a new app-layer response. The
 * status and update calls return the generic framework Response, and the list and add calls have
 * their own response types. Only getTerminalList logs, through the logger inherited from
 * BaseService, using fastjson to render each stage as JSON.
 */
package com.calnelor.phoenix.config.web.service.impl;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.config.app.model.AddTerminalResponse;
import com.calnelor.phoenix.config.app.model.ConfigAddTerminalRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialAuthQueryRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialQueryMakeOutRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialQueryRequest;
import com.calnelor.phoenix.config.app.model.ConfigUpdateTerminalRequest;
import com.calnelor.phoenix.config.app.model.ConfigUpdateTerminalStatusRequest;
import com.calnelor.phoenix.config.app.model.QueryMakeOutTerminalResponse;
import com.calnelor.phoenix.config.app.model.QueryTerminalResponse;
import com.calnelor.phoenix.config.web.client.SellerIConfigTerminalClient;
import com.calnelor.phoenix.config.web.service.ConfigTerminalService;
import com.calnelor.phoenix.config.web.util.BeanMapper;
import com.calnelor.seller.config.client.model.MsAddTerminalResponse;
import com.calnelor.seller.config.client.model.MsConfigAddTerminalRequest;
import com.calnelor.seller.config.client.model.MsConfigTemialAuthQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigTemialQueryMakeOutRequest;
import com.calnelor.seller.config.client.model.MsConfigTemialQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigUpdateTerminalRequest;
import com.calnelor.seller.config.client.model.MsConfigUpdateTerminalStatusRequest;
import com.calnelor.seller.config.client.model.MsQueryMakeOutTerminalResponse;
import com.calnelor.seller.config.client.model.MsQueryTerminalResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigTerminalServiceImpl extends BaseService implements ConfigTerminalService {

    /**
     * The only collaborator; each method makes exactly one call on it.
     */
    @Autowired
    private SellerIConfigTerminalClient sellerIConfigTerminalClient;


    @Override
    public QueryTerminalResponse getTerminalList(ConfigTemialQueryRequest configTemialQueryRequest) {
        MsConfigTemialQueryRequest msConfigTemialQueryRequest = new MsConfigTemialQueryRequest();
        BeanMapper.copy(configTemialQueryRequest, msConfigTemialQueryRequest);
        // Logs the request after mapping, so the line shows what is actually sent to the client,
        // not the app-layer object.
        logger.info("app请求参数{}",JSON.toJSONString(msConfigTemialQueryRequest));
        MsQueryTerminalResponse msResponse = sellerIConfigTerminalClient.getTerminalList(msConfigTemialQueryRequest);
        // Logging both the raw client reply and, below, the mapped response lets a field lost in
        // BeanMapper copying show up as a difference between the two lines.
        logger.info("msResponse = {}",JSON.toJSONString(msResponse));
        QueryTerminalResponse response = new QueryTerminalResponse();
        BeanMapper.copy(msResponse, response);
        logger.info("response = {}",JSON.toJSONString(response));
        return response;
    }

    @Override
    public Response<?> updateStatus(ConfigUpdateTerminalStatusRequest configUpdateTerminalStatusRequest) {
        MsConfigUpdateTerminalStatusRequest msConfigUpdateTerminalStatusRequest = new MsConfigUpdateTerminalStatusRequest();
        BeanMapper.copy(configUpdateTerminalStatusRequest, msConfigUpdateTerminalStatusRequest);
        MsResponse msResponse = sellerIConfigTerminalClient.updateStatus(msConfigUpdateTerminalStatusRequest);
        // The Response is created without a type argument, which fits the Response<?> return type;
        // its contents are whatever BeanMapper.copy takes from MsResponse.
        Response response = new Response();
        BeanMapper.copy(msResponse, response);
        return response;
    }

    @Override
    public Response<?> update(ConfigUpdateTerminalRequest configUpdateTerminalRequest) {
        MsConfigUpdateTerminalRequest msConfigUpdateTerminalRequest = new MsConfigUpdateTerminalRequest();
        BeanMapper.copy(configUpdateTerminalRequest, msConfigUpdateTerminalRequest);
        // Same mapping as updateStatus, but for a full terminal update request and its client
        // call.
        MsResponse msResponse = sellerIConfigTerminalClient.update(msConfigUpdateTerminalRequest);
        Response response = new Response();
        BeanMapper.copy(msResponse, response);
        return response;
    }

    @Override
    public AddTerminalResponse addTerminal(ConfigAddTerminalRequest configAddTerminalRequest) {
        MsConfigAddTerminalRequest msConfigAddTerminalRequest = new MsConfigAddTerminalRequest();
        BeanMapper.copy(configAddTerminalRequest, msConfigAddTerminalRequest);
        // The add call has its own reply type, MsAddTerminalResponse, mapped into
        // AddTerminalResponse.
        MsAddTerminalResponse msResponse = sellerIConfigTerminalClient.addTerminal(msConfigAddTerminalRequest);
        AddTerminalResponse response = new AddTerminalResponse();
        BeanMapper.copy(msResponse, response);
        return response;
    }

    @Override
    public QueryMakeOutTerminalResponse getMakeOutTerminalList(ConfigTemialQueryMakeOutRequest configTemialQueryMakeOutRequest) {
        MsConfigTemialQueryMakeOutRequest msConfigTemialQueryMakeOutRequest = new MsConfigTemialQueryMakeOutRequest();
        BeanMapper.copy(configTemialQueryMakeOutRequest, msConfigTemialQueryMakeOutRequest);
        // The make-out list uses its own request and response pair on both sides of the mapping.
        MsQueryMakeOutTerminalResponse msResponse = sellerIConfigTerminalClient.getMakeOutTerminalList(msConfigTemialQueryMakeOutRequest);
        QueryMakeOutTerminalResponse response = new QueryMakeOutTerminalResponse();
        BeanMapper.copy(msResponse, response);
        return response;
    }

    @Override
    public QueryTerminalResponse getAuthTerminalList(ConfigTemialAuthQueryRequest configTemialAuthQueryRequest) {
        MsConfigTemialAuthQueryRequest msConfigTemialAuthQueryRequest = new MsConfigTemialAuthQueryRequest();
        BeanMapper.copy(configTemialAuthQueryRequest, msConfigTemialAuthQueryRequest);
        // Returns QueryTerminalResponse, the same type getTerminalList returns, so both lists
        // share one response shape; unlike getTerminalList, nothing is logged here.
        MsQueryTerminalResponse msResponse = sellerIConfigTerminalClient.getAuthTerminalList(msConfigTemialAuthQueryRequest);
        QueryTerminalResponse response = new QueryTerminalResponse();
        BeanMapper.copy(msResponse, response);
        return response;
    }
}
