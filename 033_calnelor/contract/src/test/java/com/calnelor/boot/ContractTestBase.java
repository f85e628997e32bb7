/*
 * Base class for Spring Boot tests of the contract program. One in-JVM SQS server is started
 * before a test class runs and stopped after it. Before each test, `resetWorld` empties the
 * contract and sales-bill tables, clears every cache, installs the test user and re-stubs each
 * mocked client. The helpers then build save requests and read back what was stored.
 */
package com.calnelor.boot;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.when;

import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GetCompanyInfoResponse;
import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.casm.model.MsCasDetails;
import com.calnelor.phoenix.casm.model.MsListCasDetailsResult;
import com.calnelor.phoenix.contract.ContractInfoReceiverApi;
import com.calnelor.phoenix.contract.client.bssexternal.BssExternalCompanyClient;
import com.calnelor.phoenix.contract.client.casm.CasmServiceClient;
import com.calnelor.phoenix.contract.client.configmetadata.InvoiceSplitConfigClient;
import com.calnelor.phoenix.contract.client.message.MessageClient;
import com.calnelor.phoenix.contract.client.ucenter.OrgClient;
import com.calnelor.phoenix.contract.client.ucenter.OrgUserInfoClient;
import com.calnelor.phoenix.contract.req.SaveContractReq;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.ucenter.external.client.model.GetOrgInfoResponse;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.ucenter.external.client.model.GetUserInfoResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;

import org.elasticmq.rest.sqs.SQSRestServer;
import org.elasticmq.rest.sqs.SQSRestServerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.cache.CacheManager;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The contract program as Application starts it, against MariaDB (database phoenix_contract, user
 * contract/contract), RabbitMQ (guest) and Redis on localhost, with an SQS server in this JVM. The services it
 * calls through Feign (company, customer, config, org, user, notice) and the object storage answer through
 * mocks. Every test runs as user 7 of group 10; seller FH01 is company 20 of that group.
 */
@SpringBootTest(classes = Application.class, properties = "xplat.aws.sqs.endpoint=http://localhost:" + ContractTestBase.SQS_PORT)
abstract class ContractTestBase {

    static final int SQS_PORT = 19324;

    /**
     * Shared by the session in `user()` and by the company stub. The stub matches `eq(GROUP)`, so
     * a user from any other group would get the mock's default null response.
     */
    static final long GROUP = 10L;

    static final String SELLER_NAME = "示例销方公司";

    private static SQSRestServer sqsServer;

    @MockBean
    BssExternalCompanyClient companyClient;
    @MockBean
    CasmServiceClient casmClient;
    @MockBean
    InvoiceSplitConfigClient invoiceSplitConfigClient;
    @MockBean
    OrgClient orgClient;
    @MockBean
    OrgUserInfoClient orgUserInfoClient;
    @MockBean
    MessageClient messageClient;
    @MockBean
    OssUtil ossUtil;

    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    ContextHolder<UserContext> contextHolder;
    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    CacheManager cacheManager;
    @Autowired
    ContractInfoReceiverApi receiverApi;

    @BeforeAll
    static void startSqs() {
        // Waiting for start-up means no test proceeds while the port is still unbound.
        sqsServer = SQSRestServerBuilder.withInterface("localhost").withPort(SQS_PORT).start();
        sqsServer.waitUntilStarted();
    }

    @AfterAll
    static void stopSqs() {
        sqsServer.stopAndWait();
    }

    @BeforeEach
    void resetWorld() {
        // Deleting every row keeps `contractId` and `rateAmount` working. `queryForObject` throws
        // unless exactly one row matches, so contracts left over from an earlier test with the
        // same number would break them.
        for (String table : new String[]{"con_contract", "con_contract_rate_rel", "con_contract_invoice_rel",
                "con_contract_bill_rel", "con_contract_codes", "con_contract_log", "con_contract_mq_exception",
                "ord_salesbill", "ord_salesbill_interface"}) {
            jdbc.execute("DELETE FROM " + table);
        }
        // Clearing the caches stops a value cached in one test from hiding the mocks as they are
        // stubbed for the next test.
        cacheManager.getCacheNames().forEach(name -> cacheManager.getCache(name).clear());
        // Any user left over from the previous test is dropped before the fresh session from
        // `user()` is put into the context holder.
        userInfoHolder.clearContext();
        contextHolder.put(user());

        CompanyModel company = new CompanyModel();
        company.setCompanyId(20L);
        company.setGroupId(GROUP);
        company.setCompanyName(SELLER_NAME);
        company.setTaxNum("91310000SELLER");
        GetCompanyInfoResponse companyResponse = new GetCompanyInfoResponse();
        companyResponse.setResult(company);
        // Only seller number FH01 of group 10 is stubbed. A request for any other seller number
        // gets no company from the mock.
        when(companyClient.getCompanyByTenantIdAndCompanyNo(eq(GROUP), eq("FH01"))).thenReturn(companyResponse);

        OrgModel org = new OrgModel();
        org.setOrgStructId(55L);
        org.setCompanyId(20L);
        org.setOrgType(1);
        GetOrgInfoResponse orgResponse = new GetOrgInfoResponse();
        orgResponse.setResult(org);
        // `any()` makes every org lookup return org 55 of company 20. The list lookup returns that
        // same single org.
        when(orgClient.getOrgInfo(any())).thenReturn(orgResponse);
        GetOrgListResponse orgList = new GetOrgListResponse();
        orgList.setResult(Collections.singletonList(org));
        when(orgClient.getOrgList(any())).thenReturn(orgList);
        when(orgUserInfoClient.getUserInfo(any())).thenReturn(new GetUserInfoResponse());

        MsCasDetails purchaser = new MsCasDetails();
        purchaser.setCasTaxNo("91310000BUYER");
        MsListCasDetailsResult casResult = new MsListCasDetailsResult();
        casResult.setCode(1);
        casResult.setResult(Collections.singletonList(purchaser));
        when(casmClient.listCasDetails(any())).thenReturn(casResult);
        // Sets the default tolerance of "0". A test can call `tolerance` again with another value,
        // because Mockito's latest stubbing of the same call replaces the earlier one.
        tolerance("0");

        when(messageClient.operateMessage(any())).thenReturn(new MsOperateMessageResponse());
    }

    /**
     * Builds a new context on each call, carrying user 7 "tester" of group 10.
     */
    static UserContext user() {
        UserSessionInfo session = new UserSessionInfo();
        session.setGroupId(GROUP);
        session.setSysUserId(7L);
        session.setSysUserName("tester");
        session.setGroupName("示例集团");
        UserContext userContext = new UserContext();
        userContext.setUserSessionInfo(session);
        return userContext;
    }

    /**
     * The seller config answers this tolerance for the seller and purchaser of every bill.
     */
    void tolerance(String tolerance) {
        MsResponse response = new MsResponse();
        response.setCode(1);
        // The value is spliced into the JSON string as is, so it must contain no quote or
        // backslash. For example, `tolerance("0.06")` yields
        // `[{"configItemName":"tolerance","configItemValue":["0.06"]}]`.
        response.setResult("[{\"configItemName\":\"tolerance\",\"configItemValue\":[\"" + tolerance + "\"]}]");
        when(invoiceSplitConfigClient.getOptimalMatchConfig(any())).thenReturn(response);
    }

    /**
     * A normal contract of seller FH01 at one tax rate, as the SAP sync saves it.
     */
    static SaveContractReq contract(String contractNo, String taxRate, String amount) {
        // For example, `contract("C1", "13", "113.00")` gives contract C1 with tax rate "13",
        // amount with tax 113.00 and sale order "SO-C1". An amount that is not a number makes `new
        // BigDecimal` throw `NumberFormatException`.
        SaveContractReq req = new SaveContractReq();
        req.setContractNo(contractNo);
        req.setTaxRate(taxRate);
        req.setAmountWithTax(new BigDecimal(amount));
        req.setContractType(1);
        req.setPurchaserNo("P1");
        req.setPurchaserName("示例购方");
        req.setSellerNo("FH01");
        req.setSaleOrg("ORG1");
        req.setSellingPartyNo("SP1");
        req.setSellingPartyName("示例售达方");
        req.setContractDate("2024-03-01");
        req.setSaleOrderNo("SO-" + contractNo);
        req.setOfficeNo("OF1");
        req.setOfficeName("华东办事处");
        req.setCurrency("CNY");
        req.setCreateUser("sap");
        req.setCreateTime(new Date());
        return req;
    }

    /**
     * Looks a contract up by number. It throws if no row or more than one row matches, and the
     * result is unboxed to a `long`.
     */
    long contractId(String contractNo) {
        return jdbc.queryForObject("SELECT contract_id FROM con_contract WHERE contract_no = ?", Long.class, contractNo);
    }

    /**
     * `column` is spliced into the SQL, so callers must pass a column name of
     * `con_contract_rate_rel`. The row is picked by contract number plus the tax rate string
     * stored with it.
     */
    BigDecimal rateAmount(String column, String contractNo, String taxRate) {
        return jdbc.queryForObject("SELECT r." + column + " FROM con_contract_rate_rel r JOIN con_contract c"
                + " ON c.contract_id = r.contract_id WHERE c.contract_no = ? AND r.tax_rate = ?", BigDecimal.class,
                contractNo, taxRate);
    }
}
