/*
 * Answers an invoice system-code request with a fixed success reply, as a Spring service that
 * extends the framework's BaseService and receives its DAOs, messaging, logging, Redis and peer
 * services by injection. Its one method builds the reply without reading the request or any
 * injected field.
 */
package com.calnelor.phoenix.pim.service;

import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetSysCodeRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetSysCodeResponse;
import com.calnelor.phoenix.pim.common.util.PimLogDBUtil;
import com.calnelor.phoenix.pim.common.util.PimRedisUtil;
import com.calnelor.phoenix.pim.repository.dao.PimInvoiceSyscodeDao;
import com.calnelor.phoenix.pim.repository.daoext.PimInvoiceUnionDaoExt;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PimSyscodeService extends BaseService{

    @Autowired
    IDGenerator idGenerator;
    @Autowired
    PimInvoiceSyscodeDao pimInvoiceSyscodeDao;
    @Autowired
    PimInvoiceUnionDaoExt pimInvoiceUnionDaoExt;
    @Autowired
    RabbitmqService rabbitmqService;
    @Autowired
    PimLogDBUtil pimLogDBUtil;
    @Autowired
    PimRedisUtil pimRedisUtil;
    @Autowired
    PimExternalService pimExternalService;
    @Autowired
    PimCommonService pimCommonService;
    @Autowired
    PimQueryService pimQueryService;

    /**
     * Each call returns a new response with code Response.OK and a success message, whatever the
     * request holds, even when it is null.
     */
    public MsPimInvoiceGetSysCodeResponse getSysCodeResponse(MsPimInvoiceGetSysCodeRequest sysCodeRequest) {

        MsPimInvoiceGetSysCodeResponse response = new MsPimInvoiceGetSysCodeResponse();
        response.setCode(Response.OK);
        response.setMessage("成功");
        return response;
    }
}
