/*
 * Shared base for the match tests, giving each test the running service with its remote clients
 * mocked and a cleared database. Before each test it empties the match tables, resets the rule
 * settings and stubs the mocks so that they answer from per-test maps of invoices, invoice details
 * and config texts. Helpers insert bills and items, register invoices, change the tolerance, read
 * a bill's relations and poll until a condition holds. The mock answers read the maps when they
 * are called, so a test can add or change invoices and settings after the stubbing and before it
 * calls the service.
 */
package com.calnelor.phoenix.match;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.when;

import com.calnelor.phoenix.match.client.PimInvoiceDetailClient;
import com.calnelor.phoenix.match.client.PimInvoiceMatchClient;
import com.calnelor.phoenix.match.client.PimInvoiceQueryClient;
import com.calnelor.phoenix.match.client.PurconfigItemClient;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillDao;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillInvoiceDao;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillItemDao;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceExample;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.pim.client.model.MsGetPimInvoiceByIdsRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDetailRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetByIdRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetByIdResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceParam;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;
import com.calnelor.purconfig.client.model.config.ConfigItemCodeEnum;
import com.calnelor.purconfig.client.model.config.ConfigItemRequest;
import com.calnelor.purconfig.client.model.config.ConfigItemResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The match service in its own wiring against MariaDB (database phoenix_match, user match/match), RabbitMQ
 * (guest) and Redis on localhost. Its peers are mocked: the invoice pool (PIM) answers from the invoices a
 * test registers, the purchaser config service from the rule settings a test sets.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
abstract class MatchTestSupport {

    /**
     * Every bill and invoice from the helpers gets this seller tax number, purchaser and group, so
     * they pass the seller and purchaser checks unless a test changes them.
     */
    static final String SELLER_TAX_NO = "91310000SELLER0001";
    static final Long PURCHASER_ID = 7001L;
    static final Long GROUP_ID = 8001L;

    /**
     * Mock beans replace the real clients in the context and are reset after each test by default,
     * which is why resetState stubs them again each time.
     */
    @MockBean
    PimInvoiceQueryClient pimInvoiceQueryClient;
    @MockBean
    PimInvoiceMatchClient pimInvoiceMatchClient;
    @MockBean
    PimInvoiceDetailClient pimInvoiceDetailClient;
    @MockBean
    PurconfigItemClient purconfigItemClient;

    @Autowired
    JdbcTemplate jdbcTemplate;
    @Autowired
    MtcSalesbillDao salesbillDao;
    @Autowired
    MtcSalesbillItemDao salesbillItemDao;
    @Autowired
    MtcSalesbillInvoiceDao salesbillInvoiceDao;

    /**
     * Invoice pool rows by invoice id; insertion order is kept, so lookups by number return
     * invoices in the order they were registered.
     */
    final Map<Long, MsPimInvoiceRow> invoices = new LinkedHashMap<>();
    final Map<Long, List<MsPimInvoiceDetailRow>> invoiceDetails = new LinkedHashMap<>();
    /**
     * Config text per config item code; a code that was never put answers with null content.
     */
    final Map<ConfigItemCodeEnum, String> config = new EnumMap<>(ConfigItemCodeEnum.class);

    @BeforeEach
    void resetState() {
        // Nothing rolls back after a test, so each one starts by deleting the rows the previous
        // test left.
        for (String table : Arrays.asList("mtc_salesbill", "mtc_salesbill_item", "mtc_salesbill_invoice", "mtc_operate_log")) {
            jdbcTemplate.execute("delete from " + table);
        }
        invoices.clear();
        invoiceDetails.clear();
        // Defaults: every condition list empty except auto match, which has C01 checked so that
        // synced bills are auto-matched, and a tolerance of 0.
        config.put(ConfigItemCodeEnum.MATCH_CONDITION, "{\"matchConditionList\":[]}");
        config.put(ConfigItemCodeEnum.MATCH_CONDITION_DETAIL, "{\"matchConditionDetailList\":[]}");
        config.put(ConfigItemCodeEnum.MATCH_CONDITION_BILL, "{\"matchConditionBill\":[]}");
        config.put(ConfigItemCodeEnum.MATCH_CONDITION_INVOICE, "{\"matchConditionInvoice\":[]}");
        config.put(ConfigItemCodeEnum.MATCH_CONDITION_AUTO, "{\"matchConditionAutoList\":[{\"condition\":\"C01\",\"checkedFlag\":\"YES\"}]}");
        config.put(ConfigItemCodeEnum.MATCH_CONDITION_AFFIRM, "{\"matchConditionAffirmList\":[]}");
        tolerance("0");

        when(purconfigItemClient.getConfigItem(any())).thenAnswer(call -> {
            ConfigItemRequest request = call.getArgument(0);
            ConfigItemResponse response = new ConfigItemResponse();
            response.setCode(1);
            ConfigItemResponse.ConfigItem item = new ConfigItemResponse.ConfigItem();
            item.setConfigContent(config.get(request.getConfigItemCode()));
            response.setResult(item);
            return response;
        });
        // Unknown ids are skipped, so the answer holds only the registered invoices and never
        // nulls.
        when(pimInvoiceQueryClient.getPimInvoiceByIds(any(MsGetPimInvoiceByIdsRequest.class))).thenAnswer(call -> page(() ->
                ((MsGetPimInvoiceByIdsRequest) call.getArgument(0)).getInvoiceIds().stream()
                        .filter(invoices::containsKey).map(invoices::get).collect(Collectors.toList())));
        when(pimInvoiceQueryClient.getInvoiceRequest(any())).thenAnswer(call -> page(() -> {
            // The auto match asks by invoice numbers ("in", joined by #).
            List<String> numbers = new ArrayList<>();
            ((MsPimInvoiceGetPageRequest) call.getArgument(0)).getParamGroups().forEach(group -> {
                for (MsPimInvoiceParam param : group.getParams()) {
                    if ("invoiceNo".equals(param.getParamKey())) {
                        // Values are split on "#", so "00000001#00000002" adds two numbers.
                        numbers.addAll(Arrays.asList(param.getParamValue().split("#")));
                    }
                }
            });
            // With no invoice-number parameter the whole pool is returned.
            return invoices.values().stream().filter(row -> numbers.isEmpty() || numbers.contains(row.getInvoiceNo()))
                    .collect(Collectors.toList());
        }));
        when(pimInvoiceQueryClient.getById(any())).thenAnswer(call -> {
            MsPimInvoiceGetByIdResponse response = new MsPimInvoiceGetByIdResponse();
            response.setCode(1);
            // An unknown id gives a success code with a null result.
            response.setResult(invoices.get(((MsPimInvoiceGetByIdRequest) call.getArgument(0)).getInvoiceId()));
            return response;
        });
        when(pimInvoiceQueryClient.getDetail(any())).thenAnswer(call -> {
            MsPimInvoiceGetDetailResponse response = new MsPimInvoiceGetDetailResponse();
            response.setCode(1);
            // An invoice registered with no goods names, or not registered at all, has an empty
            // detail list.
            response.setResult(invoiceDetails.getOrDefault(((MsPimInvoiceGetDetailRequest) call.getArgument(0)).getInvoiceId(), new ArrayList<>()));
            return response;
        });
        // Every push of match statuses to the pool is answered with success; tests verify the
        // calls through the mock.
        when(pimInvoiceMatchClient.batchUpdateMatchStatus(any())).thenAnswer(call -> {
            MsPimInvoiceResponse response = new MsPimInvoiceResponse();
            response.setCode(1);
            return response;
        });
    }

    private static MsPimInvoiceGetPageResponse page(Supplier<List<MsPimInvoiceRow>> rows) {
        MsPimInvoiceGetPageResponse response = new MsPimInvoiceGetPageResponse();
        response.setCode(1);
        response.setResult(rows.get());
        // The total is the size of the single page returned, so callers see every row at once.
        response.setTotal((long) response.getResult().size());
        return response;
    }

    void tolerance(String value) {
        // The value goes into the JSON text unescaped, so it has to be a plain number such as "0"
        // or "1".
        config.put(ConfigItemCodeEnum.MATCH_RULES_TYPE, "{\"matchRulesTypeList\":[{\"condition\":\"C01\",\"checkedFlag\":\"YES\",\"value\":\"" + value + "\"}]}");
    }

    MtcSalesbillEntity bill(long salesbillId, String salesbillNo, String amountWithTax) {
        MtcSalesbillEntity entity = new MtcSalesbillEntity();
        entity.setSalesbillId(salesbillId);
        entity.setSalesbillNo(salesbillNo);
        entity.setSellerName("测试销方");
        entity.setSellerTaxNo(SELLER_TAX_NO);
        entity.setPurchaserName("测试购方");
        entity.setPurchaserId(PURCHASER_ID);
        entity.setPurchaserGroupId(GROUP_ID);
        entity.setSysOrgId(1L);
        entity.setAmountWithTax(new BigDecimal(amountWithTax));
        entity.setStatus(1);
        salesbillDao.insertSelective(entity);
        // Reads the row back so the returned entity includes the columns the database filled in.
        return salesbillDao.selectByPrimaryKey(salesbillId);
    }

    void item(long salesbillId, long itemId, String itemName) {
        MtcSalesbillItemEntity entity = new MtcSalesbillItemEntity();
        entity.setSalesbillItemId(itemId);
        entity.setSalesbillId(salesbillId);
        entity.setItemName(itemName);
        entity.setStatus(1);
        salesbillItemDao.insertSelective(entity);
    }

    /**
     * Registering the same id again replaces both the row and its goods names.
     */
    MsPimInvoiceRow invoice(long id, String invoiceNo, String amountWithTax, String... cargoNames) {
        MsPimInvoiceRow row = new MsPimInvoiceRow();
        row.setId(id);
        row.setInvoiceNo(invoiceNo);
        row.setInvoiceCode("3100201130");
        row.setInvoiceType("s");
        // Untaxed amount equals the taxed amount with zero tax, and the matched amount is 0, so
        // the whole amount is unmatched; the statuses are the values the rule tests change one at
        // a time, e.g. verification status 3.
        row.setAmountWithTax(amountWithTax);
        row.setAmountWithoutTax(amountWithTax);
        row.setTaxAmount("0");
        row.setMatchAmount("0");
        row.setStatus(1);
        row.setIssueFlag(0);
        row.setSellerTaxNo(SELLER_TAX_NO);
        row.setPurchaserCompanyId(PURCHASER_ID);
        row.setPurchaserGroupId(GROUP_ID);
        row.setPurchaserName("测试购方");
        row.setSellerOrigin(0);
        row.setVeriStatus(3);
        row.setRecogStatus(1);
        row.setChargeUpStatus(0);
        row.setPaymentStatus(0);
        row.setRetreatStatus(0);
        row.setMatchStatus(0);
        invoices.put(id, row);
        List<MsPimInvoiceDetailRow> rows = new ArrayList<>();
        for (String cargoName : cargoNames) {
            MsPimInvoiceDetailRow detail = new MsPimInvoiceDetailRow();
            detail.setInvoiceId(id);
            detail.setCargoName(cargoName);
            rows.add(detail);
        }
        invoiceDetails.put(id, rows);
        return row;
    }

    List<MtcSalesbillInvoiceEntity> relations(long salesbillId) {
        MtcSalesbillInvoiceExample example = new MtcSalesbillInvoiceExample();
        example.createCriteria().andSalesbillIdEqualTo(salesbillId);
        // Ordering by invoice id makes get(0) the lowest invoice id; relations of every status are
        // returned, cancelled ones included.
        example.setOrderByClause("invoice_id");
        return salesbillInvoiceDao.selectByExample(example);
    }

    /**
     * Polls every 200 ms and fails with an AssertionError once 20 seconds have passed; an
     * exception thrown by the condition itself ends the wait at once.
     */
    static void await(Supplier<Boolean> condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.get()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in 20s");
            }
            Thread.sleep(200);
        }
    }
}
