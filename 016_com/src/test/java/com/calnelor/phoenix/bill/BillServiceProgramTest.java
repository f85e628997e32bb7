/*
 * Checks the bill service's list, detail and abandon routes against the running program, plus some
 * abandon enums and two service classes built by hand. Before each test it resets the peer,
 * answers the seller-config and user-center lookups, and clears group 1001's bills from the
 * database and the shared index. Route tests seed with saveBill, send through post as the parent's
 * group-1001 user, and check the reply or the bill's status row. The last two tests set the
 * services' fields by reflection; only the metric test takes beans (userInfoHolder,
 * prometheusConfig) from the started context.
 */
package com.calnelor.phoenix.bill;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.phoenix.bill.configuration.PrometheusConfig;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.impl.BillForCooperationServiceImpl;
import com.calnelor.phoenix.bill.core.impl.PromLogServiceImpl;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

/** The bill service's list, detail and abandon routes (hosts as in {@link BillServiceHosts}). */
class BillServiceProgramTest extends BillServiceHosts {

    /**
     * Taken from the running context so the hand-built PromLogServiceImpl gets the same holder the
     * program uses.
     */
    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    PrometheusConfig prometheusConfig;

    /**
     * clearBills drops and recreates the whole ord_sales_bill index, which every group shares, and
     * rewrites telastic_config.
     */
    @BeforeEach
    void clear() throws Exception {
        peer.reset();
        // The seller config service has no settings for the group; its bill metadata is the remark field.
        for (String config : new String[]{"getOptimalMatchConfig", "queryGroupObjType"}) {
            // Both configs answer code 1 with no result, so the group has no settings.
            peer.answer("/ms/api/v1/config/" + config, "{\"code\":1}");
        }
        peer.answer("/ms/api/v1/config/queryEffctiveMetaData", "{\"code\":1,\"result\":[{\"fieldName\":\"remark\","
                + "\"fieldGroupIndex\":0,\"fieldQueryType\":\"eq\",\"fieldType\":\"string\"}]}");
        // The user works in org 1 of company 11.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/user/7", "{\"code\":\"1\",\"result\":"
                + "{\"currentOrgs\":[{\"orgId\":1,\"companyId\":11}]}}");
        // Runs after the peer answers are set; it only touches the database and the index.
        clearBills(GROUP);
    }

    @Test
    void headModeListReadsTheBillsOfTheIndex() throws Exception {
        saveBill(501L, "ES-1");

        // SEARCH gives no group filters, so the list scopes by the user's group 1001 and finds the
        // one indexed bill.
        JsonNode reply = post(MS + "/head-mode/list", SEARCH);

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals("ES-1", reply.get("result").get("list").get(0).get("salesbillNo").asText(), reply.toString());
    }

    @Test
    void detailModeListReadsTheItemsOfTheIndexedBills() throws Exception {
        saveBill(502L, "ES-2");

        JsonNode reply = post(MS + "/detail-mode/list", SEARCH);

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // saveBill indexes two items per bill, with ids 5021 and 5022 (id * 10 + 1 and + 2).
        assertEquals(2, reply.get("result").get("list").size(), reply.toString());
    }

    @Test
    void billMainInfoIsReadByItsId() throws Exception {
        saveBill(504L, "DB-4");

        // This route reads the database row that saveBill wrote, not the index.
        JsonNode reply = post(MS + "/queryBill/getBillMainInfoByIds", "{\"billIds\":[504]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals("DB-4", reply.get("result").get(0).get("salesbillNo").asText(), reply.toString());
    }

    @Test
    void anAbandonedBillIsMarkedAbandoned() throws Exception {
        saveBill(507L, "DB-7");

        // The pre-invoice check answers with no batches, no blocked bills and no reasons, so
        // nothing holds the abandon back.
        peer.answer("/ms/api/v1/preInvoice/checkPreInvoicesBeforeDelAndNoDeleteResponse", "{\"code\":1,\"result\":"
                + "{\"batchNos\":[],\"noDeleteBillIds\":[],\"unUpdateReason\":{}}}");

        // The bill is chosen by its id in includes, with isAllSelected false and the conditions
        // left empty.
        JsonNode reply = post(MS + "/billOperation/abandonBill?role=AR", "{\"isAllSelected\":false,\"mode\":1,"
                + "\"includes\":[507],\"conditions\":{},\"confirmFlag\":true,\"userInfo\":" + USER + "}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The bill's status row must now hold the INVALID value.
        assertEquals(SalesBillStatus.INVALID.value(), jdbc.queryForObject("SELECT status FROM ord_salesbill"
                + " WHERE salesbill_id = 507", Integer.class), reply.toString());
    }

    @Test
    void anAbandonApplicationIsReadBackByItsCode() {
        // fromValue must map the code of ABANDON_APPLY back to that same constant.
        assertEquals(BillOperationType.ABANDON_APPLY, BillOperationType.fromValue(BillOperationType.ABANDON_APPLY.value()));
    }

    @Test
    void theAbandonEventIsTheOnlyEventOfItsCode() {
        // Exactly one BillEventType may share BILL_ABANDON's code.
        assertEquals(List.of(BillEventType.BILL_ABANDON), Stream.of(BillEventType.values())
                .filter(type -> type.value().equals(BillEventType.BILL_ABANDON.value())).collect(Collectors.toList()));
    }

    @Test
    void aCooperationAbandonReportsSuccess() {
        // Built outside Spring, so only the DAO field is set. Unstubbed mock methods return
        // Mockito's defaults.
        BillForCooperationServiceImpl service = new BillForCooperationServiceImpl();
        // no bill of the numbers is found
        ReflectionTestUtils.setField(service, "ordSalesbillExtDao", Mockito.mock(OrdSalesbillExtDao.class));
        BillAbandonRequest request = new BillAbandonRequest();
        request.setSalesBillNos(List.of("DB-19"));
        request.setSellerTaxNo("91310000000000001X");

        Response reply = service.billAbandon(request);

        assertEquals(Response.OK, reply.getCode());
    }

    @Test
    void theAbandonMetricOfABillWithoutGroupLeavesTheAbandonGoingWhenTheCompanyLookupFails() {
        PromLogServiceImpl prom = new PromLogServiceImpl();
        LocalBssExternalCacheManager companies = Mockito.mock(LocalBssExternalCacheManager.class);
        // Every tax-number company lookup throws, so the metric has no company to name.
        Mockito.when(companies.getCompanyMainInfoByTaxNo(Mockito.anyString())).thenThrow(new IllegalStateException("no company service"));
        ReflectionTestUtils.setField(prom, "bssExternalCacheManager", companies);
        ReflectionTestUtils.setField(prom, "userInfoHolder", userInfoHolder);
        ReflectionTestUtils.setField(prom, "prometheusConfig", prometheusConfig);
        // The entity has no group set, only a number and a tax number.
        OrdSalesbillEntity bill = new OrdSalesbillEntity();
        bill.setSalesbillNo("DB-20");
        bill.setSellerTaxNo("91310000000000001X");

        // Passes only if the metric call swallows the lookup's exception.
        assertDoesNotThrow(() -> prom.promLogBillAbandonTotal(bill));
    }

    /**
     * Page 1 of 10 with empty group lists, sent as the parent's USER (group 1001).
     */
    static final String SEARCH = "{\"userRole\":1,\"groups\":[],\"childGroups\":[],\"pageNo\":1,\"pageSize\":10,"
            + "\"userInfo\":" + USER + "}";
}
