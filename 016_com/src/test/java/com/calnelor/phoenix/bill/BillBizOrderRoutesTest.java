/*
 * Drives the bill service's business-order, apply-link, rule-engine, invoice-title, goods,
 * company-picker, write-back and auto-issue routes over HTTP, and calls a few of its beans
 * directly, using the jdbc, es, redis, rest and peer helpers inherited from BillServiceHosts.
 * Before each test, clear() empties the id range 24000–24999, rebuilds the sales-bill index and
 * stubs the config and user-center answers that most routes ask the peer for. bill() seeds a bill
 * and its two items into both the table and the index. page() sends each request with the group
 * user's token. Each test then checks the reply, the rows written and the calls the peer recorded.
 */
package com.calnelor.phoenix.bill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.calnelor.phoenix.bill.models.goods.GoodsQueryRequest;
import com.calnelor.phoenix.bill.models.receipt.ReceiptResponse;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.EsShardingDataService;
import com.calnelor.phoenix.bill.services.adapter.BillOperationAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.optimize.BatchIssueService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpMethod;

/**
 * The business-order pages (orders, apply links, rule engine, invoice titles, goods, company pickers, the auto-issue
 * job trigger) and the engine's detail loader, on bills of seller group {@link #SELLER}.
 */
class BillBizOrderRoutesTest extends BillServiceHosts {

    /**
     * Prefix of every route on the bill service; page() callers append the controller path to it.
     */
    static final String APP = "/api/v1/bill";
    /**
     * Seller group every seeded bill belongs to; it matches the groupId in TOKEN and the group in
     * UC, so the routes resolve the same tenant.
     */
    static final long SELLER = 2401L;
    /** The page user's access token, as the login signs it: the user's session under the claim "userInfo". */
    static final String TOKEN = JWT.create().withClaim("userInfo", q("{'groupId':2401,'sysUserId':8,'sysUserName':'李四',"
            + "'groupCode':'G2401'}")).sign(Algorithm.HMAC256(SECRET));
    /**
     * User-center base path for this group; clear() and some tests stub its org, user and company
     * sub-paths under it.
     */
    static final String UC = "/ms/api/v1/infrastructure/user-center/" + SELLER;

    @Autowired
    BatchIssueService batchIssue;
    @Autowired
    BizOrderDataService bizOrderData;
    @Autowired
    SalesbillDbManager dbManager;
    @Autowired
    BillOperationAdapter billOperationAdapter;
    /**
     * Lets a test set the current user on its own thread when it calls a bean directly rather than
     * through a route, which would otherwise read the user from the token.
     */
    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;
    /**
     * Holds the table-to-index map read from telastic_config; tests that change that table must
     * clear its cached map for the change to show.
     */
    @Autowired
    EsShardingDataService esSharding;
    /**
     * Gives direct access to the cache, so a test can drop a cached config and force a fresh
     * lookup.
     */
    @Autowired
    StringRedisTemplate redis;

    /**
     * Runs before every test, so each one starts from no seeded bills, an empty index, no apply
     * links for SELLER, no titles for org 2411 and a fresh set of peer stubs.
     */
    @BeforeEach
    void clear() throws Exception {
        // Drops the stubs and recorded calls of the last test, so peer.calls() only shows this
        // test's traffic; the stubs below must be registered after this reset.
        peer.reset();
        // Deleting and recreating the index with the INDEX mapping clears every document,
        // including the join-field mapping that bill() relies on.
        es.call("DELETE", "/ord_sales_bill", null);
        es.call("PUT", "/ord_sales_bill", INDEX);
        // Item rows are deleted before bill rows, so no item row of the range outlives its bill.
        jdbc.update("DELETE FROM ord_salesbill_item WHERE salesbill_id BETWEEN 24000 AND 24999");
        jdbc.update("DELETE FROM ord_salesbill WHERE salesbill_id BETWEEN 24000 AND 24999");
        jdbc.update("DELETE FROM ord_apply_link_history WHERE seller_group_id = ?", SELLER);
        jdbc.update("DELETE FROM ord_invoice_title_apply WHERE org_id = 2411");
        // The objId given here is what the engine header later reports as its schema id (77 in
        // theEngineHeaderOfABillIsLoaded).
        peer.answer("/ms/api/v1/config/queryGroupObjType", q("{'code':1,'result':[{'objType':'normal','objId':'77'}]}"));
        peer.answer("/ms/api/v1/config/getOrderOptimalMatchConfig", q("{'code':1}"));
        // Org 2411 is the store that bill() places bills in by default; its name and tenant code
        // appear in the apply-link tests.
        peer.answer(UC + "/org/2411", q("{'code':'1','result':{'orgId':2411,'orgCode':'S01','orgName':'一号店',"
                + "'tenantCode':'G2401','companyId':2421}}"));
        // The token's user (sysUserId 8) belongs only to org 2411 in company 2421, which is why
        // the company picker shows just that company.
        peer.answer(UC + "/user/8", q("{'code':'1','result':{'currentOrgs':[{'orgId':2411,'companyId':2421}]}}"));
    }

    /**
     * A normal, not yet issued bill of {@link #SELLER} in org {@code org}, with two items of 113.00, in the database and
     * in the index as {@link #saveBill} puts them there.
     */
    void bill(long id, String number, long org) throws Exception {
        // Header totals follow from the two items: 2 × 100.00 net = 200.00, 2 × 13.00 tax = 26.00,
        // and 226.00 with tax. Status 1 and active 1 make the bill a live, unissued one.
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, business_bill_type, salesbill_type,"
                + " status, active, amount_without_tax, tax_amount, amount_with_tax, outter_discount_with_tax, inner_discount_with_tax,"
                + " seller_name, seller_tax_no, purchaser_name, invoice_type, price_method, sys_org_id, makeout_status,"
                + " tax_invoice_source, create_time, update_time) VALUES (?, ?, ?, 'AR', 'normal', 1, 1, 200.00, 26.00, 226.00, 0, 0,"
                + " '卖方公司', '91310000000002401X', '买方公司', 's', 1, ?, 0, 'sk', NOW(), NOW())", id, number, SELLER, org);
        // Item ids are derived from the bill id, so bill 24001 gets items 240011 and 240012. Each
        // item is 2 × 56.5 = 113.00, that is 100.00 net plus 13.00 tax at 0.13.
        for (long item = id * 10 + 1; item <= id * 10 + 2; item++) {
            jdbc.update("INSERT INTO ord_salesbill_item (salesbill_item_id, salesbill_id, salesbill_no, item_name, quantity,"
                    + " unit_price_with_tax, amount_without_tax, tax_rate, tax_amount, amount_with_tax, status, create_time,"
                    + " update_time) VALUES (?, ?, ?, ?, 2, 56.5, 100.00, 0.13, 13.00, 113.00, 1, NOW(), NOW())",
                    item, id, number, "item" + item);
            // Each item is indexed as a child of its bill through the join field and routed by the
            // bill id, which puts it on the parent's shard as Elasticsearch joins require.
            // refresh=true makes it searchable before the request returns.
            es.call("PUT", "/ord_sales_bill/_doc/" + item + "?routing=" + id + "&refresh=true", q("{'salesbillItemId':" + item
                    + ",'salesbillId':" + id + ",'status':1,'amountWithTax':113.00,'joinField':{'name':"
                    + "'ord_salesbill_item:salesbill_id','parent':'" + id + "'}}"));
        }
        // The parent document carries the fields the routes search by (group, org, status, active,
        // type), with active as the string "1".
        es.call("PUT", "/ord_sales_bill/_doc/" + id + "?refresh=true", q("{'salesbillId':" + id + ",'salesbillNo':'" + number
                + "','active':'1','status':1,'businessBillType':'AR','sellerGroupId':" + SELLER + ",'sysOrgId':" + org
                + ",'amountWithTax':226.00,'joinField':'ord_salesbill'}"));
    }

    /**
     * Shorthand for the POST form of page(), which most routes use.
     */
    JsonNode page(String path, String body) throws Exception {
        return page(HttpMethod.POST, path, body);
    }

    /** A page's call: the seller's user's access token in its header. */
    JsonNode page(HttpMethod method, String path, String body) throws Exception {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentType(org.springframework.http.MediaType.APPLICATION_JSON);
        // The token signs the request as user 8 of group 2401, so routes that record or filter by
        // the current user see that user.
        headers.add("X-Access-Token", TOKEN);
        org.springframework.http.ResponseEntity<String> reply = rest.exchange(path, method,
                new org.springframework.http.HttpEntity<>(body, headers), String.class);
        // Replies are read whatever their HTTP status, so refusals are checked through the "code"
        // and "message" fields of the body.
        return json.readTree(reply.getBody());
    }

    /**
     * Lets JSON be written with single quotes inside Java strings. Every apostrophe becomes a
     * double quote, so no text built with it can contain a literal apostrophe.
     */
    static String q(String text) {
        return text.replace('\'', '"');
    }

    // ---- BizOrderController --------------------------------------------------------------------------------------

    @Test
    void normalOrdersAreReadByTheirIdsWithTheirItems() throws Exception {
        bill(24001L, "BO-1", 2411L);
        bill(24002L, "BO-2", 2411L);
        bill(24003L, "BO-3", 2411L);
        // Status 2 takes bill 24003 out of the normal set, so only two of the three requested ids
        // should come back.
        jdbc.update("UPDATE ord_salesbill SET status = 2 WHERE salesbill_id = 24003");

        JsonNode reply = page(APP + "/bizOrder/queryByIds", q("{'sellerGroupId':2401,'billIdList':[24001,24002,24003]}"));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // A TreeMap keyed by order number makes the check independent of the order the route
        // returns the bills in.
        Map<String, Integer> items = new java.util.TreeMap<>();
        reply.get("result").forEach(order -> items.put(order.get("orderNo").asText(), order.get("itemList").size()));
        // Each returned order carries both of its seeded items.
        assertEquals(Map.of("BO-1", 2, "BO-2", 2), items, reply.toString());
    }

    @Test
    void orderLookupsWithoutTheirKeysAreRefused() throws Exception {
        // Each row holds the route, the request body and the exact refusal message. The cases
        // cover a missing order number, a missing store, a missing invoice code and number, a
        // 20-digit invoice number sent with a code, a 9-digit number that exceeds 8, and a number
        // given without a store.
        String[][] cases = {
                {"/bizOrder/query", "{'sellerTaxNo':'91310000000002401X','sysOrgId':2411}", "请输入订单号查询"},
                {"/bizOrder/query", "{'orderNo':'BO-1'}", "请先选择门店，在搜索订单"},
                {"/bizOrder/queryByInvoiceCodeAndNo", "{'sysOrgId':2411}", "请输入发票代码号码查询"},
                {"/bizOrder/queryByInvoiceCodeAndNo", "{'invoiceCode':'031001','invoiceNo':'12345678901234567890'}",
                        "数电票发票代码必须为空"},
                {"/bizOrder/queryByInvoiceCodeAndNo", "{'invoiceCode':'031001','invoiceNo':'123456789'}", "发票号码长度不能超过8"},
                {"/bizOrder/queryByInvoiceCodeAndNo", "{'invoiceNo':'12345678'}", "请先选择门店，再搜索订单"}};
        for (String[] c : cases) {
            JsonNode reply = page(APP + c[0], q(c[1]));
            assertEquals(0, reply.get("code").asInt(), reply.toString());
            assertEquals(c[2], reply.get("message").asText(), reply.toString());
        }
    }

    /**
     * Builds one item of a split or discount request, with numbers as strings, tax rate 0.13 and
     * every discount at zero. The split argument is spliced in raw as the last key, such as a
     * splitAmount, a splitCount or a dummy field.
     */
    static String detail(long id, String amount, String quantity, String price, String split) {
        return q("{'itemId':" + id + ",'quantity':'" + quantity + "','unitPriceWithTax':'" + price + "','amountWithTax':'" + amount
                + "','taxRate':'0.13','outterDiscountWithTax':'0','innerDiscountWithTax':'0','innerDiscountTax':'0',"
                + "'outterDiscountWithoutTax':'0','innerDiscountWithoutTax':'0','abandonFreezeAmountWithTax':'0'," + split + "}");
    }

    @Test
    void splittingByAmountCutsEachDetailInTwoThatAddUp() throws Exception {
        // Item 1 is 113.00 for quantity 2 and is cut at 45.20; item 2 asks for a split of 0.
        String order = q("'orderList':[{'priceMethod':'1','itemList':[") + detail(1, "113.00", "2", "56.5", "'splitAmount':'45.20'")
                + "," + detail(2, "100.00", "1", "100", "'splitAmount':'0'") + "]}]";

        JsonNode reply = page(APP + "/bizOrder/item/split", "{\"splitType\":2,\"splitRule\":2," + order + "}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Only item 1 is reported as split, because a splitAmount of 0 leaves item 2 alone.
        assertEquals("[\"1\"]", reply.get("result").get("splitItemIdList").toString(), reply.toString());
        JsonNode rows = reply.get("result").get("orderList").get(0).get("itemList");
        assertEquals(2, rows.size(), reply.toString());
        // Split part: 45.20 with its tax out of it; the left part keeps the rest, both at the original quantity.
        assertEquals(new BigDecimal("45.20"), new BigDecimal(rows.get(0).get("amountWithTax").asText()));
        // The tax is taken out of the part's gross: 45.20 / 1.13 = 40.00 net, so 40.00 × 0.13 =
        // 5.20 tax.
        assertEquals(new BigDecimal("5.20"), new BigDecimal(rows.get(0).get("taxAmount").asText()));
        // The remainder keeps the rest, 113.00 − 45.20 = 67.80 with tax and 13.00 − 5.20 = 7.80
        // tax, so the two parts add back up to the original.
        assertEquals(new BigDecimal("67.80"), new BigDecimal(rows.get(1).get("amountWithTax").asText()));
        assertEquals(new BigDecimal("7.80"), new BigDecimal(rows.get(1).get("taxAmount").asText()));
        assertEquals(0, new BigDecimal("2").compareTo(new BigDecimal(rows.get(1).get("quantity").asText())));
    }

    @Test
    void splitsThatCannotBeMadeAreRefused() throws Exception {
        // Each row holds splitType, splitRule, the item and a fragment of the expected message.
        // The cases are an amount of 120 above the item's 113.00, a negative amount against a
        // positive item, an unknown rule 9, a count of 3 above the quantity of 2, and an unknown
        // type 5.
        String[][] cases = {
                {"2", "1", detail(1, "113.00", "2", "56.5", "'splitAmount':'120'"), "明细总金额小于拆分金额"},
                {"2", "1", detail(1, "113.00", "2", "56.5", "'splitAmount':'-10'"), "正负不一致"},
                {"2", "9", detail(1, "113.00", "2", "56.5", "'splitAmount':'10'"), "拆分形式不合法"},
                {"1", "1", detail(1, "113.00", "2", "56.5", "'splitCount':'3'"), "明细总数量小于拆分数量"},
                {"5", "1", detail(1, "113.00", "2", "56.5", "'splitCount':'1'"), "拆分规则不合法"}};
        for (String[] c : cases) {
            JsonNode reply = page(APP + "/bizOrder/item/split", "{\"splitType\":" + c[0] + ",\"splitRule\":" + c[1]
                    + ",\"orderList\":[{\"priceMethod\":\"1\",\"itemList\":[" + c[2] + "]}]}");
            assertEquals(0, reply.get("code").asInt(), reply.toString());
            // Only a fragment of each message is matched, because the route may add the item's
            // details around it.
            assertTrue(reply.get("message").asText().contains(c[3]), reply.toString());
        }
    }

    @Test
    void aSplitByQuantityKeepsTheUnitPrice() throws Exception {
        // splitType 1 cuts by quantity: taking 1 off a quantity of 2 at 56.5 gives two rows of
        // 56.50 each.
        JsonNode reply = page(APP + "/bizOrder/item/split", "{\"splitType\":1,\"orderList\":[{\"priceMethod\":\"1\",\"itemList\":["
                + detail(1, "113.00", "2", "56.5", "'splitCount':'1'") + "]}]}");

        JsonNode rows = reply.get("result").get("orderList").get(0).get("itemList");
        // Both rows are priced at the unchanged unit price of 56.5, so the amount is split evenly.
        assertEquals(new BigDecimal("56.50"), new BigDecimal(rows.get(0).get("amountWithTax").asText()), reply.toString());
        assertEquals(new BigDecimal("56.50"), new BigDecimal(rows.get(1).get("amountWithTax").asText()), reply.toString());
        assertEquals(0, BigDecimal.ONE.compareTo(new BigDecimal(rows.get(1).get("quantity").asText())), reply.toString());
    }

    @Test
    void aDiscountIsSharedByAmountAndTheLastLineTakesTheRest() throws Exception {
        // Three equal lines of 10.00 each, 30.00 in all; the 'x' key is only a filler for
        // detail()'s split argument.
        String lines = "[" + detail(1, "10.00", "1", "10", "'x':0") + "," + detail(2, "10.00", "1", "10", "'x':0") + ","
                + detail(3, "10.00", "1", "10", "'x':0") + "]";

        JsonNode reply = page(APP + "/bizOrder/item/discountSharing", "{\"priceMethodType\":1,\"discountAmt\":\"1.00\",\"details\":"
                + lines + "}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        String shares = java.util.stream.StreamSupport.stream(reply.get("result").spliterator(), false)
                .map(r -> new BigDecimal(r.get("discountAmt").asText()).toPlainString()).collect(Collectors.joining(","));
        assertEquals("0.34,0.34,0.32", shares, reply.toString());

        // A negative discount, a zero discount and a discount equal to the whole 30.00 must all be
        // refused.
        for (String bad : new String[]{"\"discountAmt\":\"-1\"", "\"discountAmt\":\"0\"", "\"discountAmt\":\"30\""}) {
            JsonNode refused = page(APP + "/bizOrder/item/discountSharing", "{\"priceMethodType\":1," + bad + ",\"details\":"
                    + lines + "}");
            assertEquals(0, refused.get("code").asInt(), bad + " " + refused);
        }
    }

    @Test
    void aFailedLookUpOfTheSellersIssueConfigMakesNoNewConfig() throws Exception {
        // Removes the cached answer for this exact seller config (type, group, tax number, org 0),
        // so the route has to ask the config service instead of reading the cache.
        redis.delete("3m-SimpleKey [normal,2401,91310000000002462X,0]");
        // The config service answers with a failure code.
        peer.answer("/ms/api/v1/config/getSellerIssueInfoConfig", q("{'code':0,'message':'配置服务不可用'}"));

        page(APP + "/bizOrder/upload-and-issue", q("{'salesbillType':'normal','seller':{'sellerGroupId':2401,'sysOrgId':0,"
                + "'sellerTaxNo':'91310000000002462X','sellerName':'卖方公司','sellerAddress':'上海'},'orderList':[{}]}"));

        assertTrue(peer.calls().stream().anyMatch(call -> call.path.endsWith("/getSellerIssueInfoConfig")));
        // After the failed lookup no config is written back, so a failure does not turn into a
        // new, default config.
        assertTrue(peer.calls().stream().noneMatch(call -> call.path.endsWith("/saveConfigRule")));
    }

    // ---- BizOrderApplyController ---------------------------------------------------------------------------------

    @Test
    void anApplyLinkIsMadeForTwoOrdersOfOneStore() throws Exception {
        bill(24011L, "AL-1", 2411L);
        bill(24012L, "AL-2", 2411L);
        // The apply-link route reads the group's third-party config; the stub only needs to supply
        // the secret field.
        peer.answer("/ms/api/v1/config/getThirdByCode", q("{'code':1,'result':{'h5Secret':'0123456789abcdef0123456789abcdef'}}"));

        JsonNode reply = page(APP + "/apply/link", q("{'salesbillIds':[24011,24012]}"));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Exactly one history row is expected for SELLER; queryForMap would throw if there were
        // none or several.
        Map<String, Object> link = jdbc.queryForMap("SELECT salesbill_no, amount_with_tax, sys_org_id, org_name, status"
                + " FROM ord_apply_link_history WHERE seller_group_id = ?", SELLER);
        // The link joins the order numbers of all selected bills with commas.
        assertEquals("AL-1,AL-2", link.get("salesbill_no"));
        // The link's amount is the sum of both bills, 226.00 + 226.00 = 452.00.
        assertEquals(0, new BigDecimal("452.00").compareTo((BigDecimal) link.get("amount_with_tax")));
        // The store name comes from the user-center answer for org 2411 stubbed in clear().
        assertEquals("一号店", link.get("org_name"));
        // The link carries the group's code as its "s" parameter.
        assertTrue(reply.get("result").get("url").asText().contains("&s=G2401&serialNo="), reply.toString());
    }

    @Test
    void listedApplyLinksCarryTheThirdPartyCodeOfTheStoresConfig() throws Exception {
        // Registers the history table as an indexed table, so the apply query reads links from the
        // index rather than the database.
        jdbc.update("INSERT INTO telastic_config (table_name, index_name) VALUES ('ord_apply_link_history', 'ord_apply_link_history')");
        // Makes the sharding service forget its cached table map, so the new row above takes
        // effect.
        esSharding.clearStaticMap();
        try {
            // The link is indexed with a creation time of now, which falls inside the range
            // queried below.
            es.call("PUT", "/ord_apply_link_history/_doc/24061?refresh=true", q("{'id':'24061','content':'R24061','createTime':"
                    + System.currentTimeMillis() + ",'sellerGroupId':2401,'sysOrgId':2411,'sellerTaxNo':'91310000000002461X'}"));
            // Overrides clear()'s stub so the store's config carries a third-party code.
            peer.answer("/ms/api/v1/config/getOrderOptimalMatchConfig", q("{'code':1,'result':{'thirdPartyCode':'TP2461'}}"));
            peer.answer("/ms/api/v1/config/getThirdByCode", q("{'code':1,'result':{'h5Secret':'0123456789abcdef0123456789abcdef'}}"));

            // The range runs from 1 to one minute past now, so it surely covers the link's
            // creation time.
            JsonNode reply = page(APP + "/apply/query", q("{'pageNo':1,'pageSize':10,'groups':[[{'fieldName':'createTime',"
                    + "'fieldQueryType':'range','value':['1','" + (System.currentTimeMillis() + 60000) + "']}]]}"));

            // Dropping everything before the "?" leaves only the parameters: r is the stored
            // content, s is the store config's third-party code, and serialNo is the link id.
            assertEquals("?r=R24061&s=TP2461&serialNo=24061", reply.get("result").get("list").get(0).get("content").asText()
                    .replaceAll("^[^?]*", ""), reply.toString());
        } finally {
            // Undoes the registration and clears the cached map again even when an assertion
            // fails, so later tests go back to reading links from the database.
            jdbc.update("DELETE FROM telastic_config WHERE table_name = 'ord_apply_link_history'");
            esSharding.clearStaticMap();
        }
    }

    @Test
    void ordersOfTwoStoresGetNoApplyLink() throws Exception {
        bill(24013L, "AL-3", 2411L);
        // The second bill is placed in org 2412, a different store from the first.
        bill(24014L, "AL-4", 2412L);

        JsonNode reply = page(APP + "/apply/link", q("{'salesbillIds':[24013,24014]}"));

        assertEquals("订单不属于同一家门店，不能生成待开链接", reply.get("message").asText(), reply.toString());
        // The refusal writes no history row.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ord_apply_link_history WHERE seller_group_id = ?",
                Integer.class, SELLER));
    }

    // ---- BillRuleEngineController --------------------------------------------------------------------------------

    @Test
    void runningARuleInPreviewShowsTheEnginesBillInPlaceOfTheTwoMerged() throws Exception {
        bill(24033L, "RE-3", 2411L);
        bill(24034L, "RE-4", 2411L);
        // The engine answers one bill made of both, in the form the bill service sends bills to it.
        com.fasterxml.jackson.databind.node.ObjectNode merged = (com.fasterxml.jackson.databind.node.ObjectNode) call(
                HttpMethod.GET, MS + "/test/loadDetails/24033", null);
        // Rewrites the loaded header into the engine's result: a new id, a new number and the
        // gross of both bills, 2 × 226.00 = 452.00.
        merged.put("id", 24039L).put("bizorderNumber", "RE-M").put("grossAmount", new BigDecimal("452.00"));
        // The mappings tell the service that both sent bills became bill 24039.
        peer.answer("/engine/rule/run", q("{'code':1,'result':[{'eventId':5,'list':[" + merged + "],'mappingResult':"
                + "{'tenantId':2401,'sequences':[],'mappings':[{'oldBizorderId':24033,'newBizorderId':24039},"
                + "{'oldBizorderId':24034,'newBizorderId':24039}]}}]}"));

        // preViewFlag true asks for the engine's outcome without keeping it.
        JsonNode reply = page(APP + "/rules/action/run", q("{'userRole':1,'isAllSelected':false,'billIds':[24033,24034],"
                + "'conditions':{},'ruleIds':[2],'preViewFlag':true}"));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The two merged bills are shown as the single bill the engine returned.
        assertEquals(1, reply.get("result").size(), reply.toString());
        assertEquals("RE-M", reply.get("result").get(0).get("salesbillNo").asText(), reply.toString());
        assertEquals(0, new BigDecimal("452.00").compareTo(new BigDecimal(reply.get("result").get(0).get("amountWithTax").asText())));
        // The body the service sent to the engine, recovered from the first recorded call to that
        // path.
        JsonNode sent = json.readTree(peer.calls().stream().filter(c -> c.path.equals("/engine/rule/run")).findFirst()
                .orElseThrow().body);
        assertEquals("[2]", sent.get("ruleIds").toString(), sent.toString());
        // Only the requested rule is sent, along with a header for each of the two selected bills.
        assertEquals(2, sent.get("bizorderHeaders").size(), sent.toString());
        // A preview saves nothing.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill WHERE salesbill_id = 24039", Integer.class));
    }

    @Test
    void runningARuleSavesTheEnginesBillAndRetiresTheTwoMerged() throws Exception {
        bill(24035L, "RE-5", 2411L);
        bill(24036L, "RE-6", 2411L);
        // Shared request prefix; the preview and the real run differ only in the value of
        // preViewFlag appended to it.
        String run = q("{'userRole':1,'isAllSelected':false,'billIds':[24035,24036],'conditions':{},'ruleIds':[2],'preViewFlag':");
        // A preview first, to see the bills (with their details) as the service hands them to the engine.
        JsonNode header = call(HttpMethod.GET, MS + "/test/loadDetails/24035", null);
        // This first stub only returns one unchanged header; the preview it answers is made to
        // record the headers the service sends.
        peer.answer("/engine/rule/run", q("{'code':1,'result':[{'eventId':6,'list':[" + header + "],'mappingResult':"
                + "{'tenantId':2401,'sequences':[],'mappings':[]}}]}"));
        page(APP + "/rules/action/run", run + "true}");
        // The preview is the first call to this engine path since clear() reset the peer, so
        // findFirst yields the headers the service built, each with its details.
        JsonNode sent = json.readTree(peer.calls().stream().filter(c -> c.path.equals("/engine/rule/run")).findFirst()
                .orElseThrow().body).get("bizorderHeaders");
        // The merged bill starts from a copy of the first sent header, so it has every field the
        // service expects back.
        com.fasterxml.jackson.databind.node.ObjectNode merged = sent.get(0).deepCopy();
        com.fasterxml.jackson.databind.node.ArrayNode details = json.createArrayNode();
        // New detail ids run upward from 240381; with two details in each of the two bills, the
        // merged bill gets 240381 to 240384.
        long detail = 240381L;
        for (JsonNode bizorder : sent) {
            for (JsonNode d : bizorder.get("details")) {
                // Each copied detail is moved onto the new bill 24038 and keeps its amounts.
                details.add(((com.fasterxml.jackson.databind.node.ObjectNode) d.deepCopy()).put("id", detail++)
                        .put("bizorderId", 24038L).put("bizorderNumber", "RE-S"));
            }
        }
        // The totals are those of both seeded bills: 452.00 gross, 400.00 net and 52.00 tax, twice
        // 226.00, 200.00 and 26.00.
        merged.put("id", 24038L).put("bizorderNumber", "RE-S").put("grossAmount", new BigDecimal("452.00"))
                .put("netAmount", new BigDecimal("400.00")).put("taxAmount", new BigDecimal("52.00")).set("details", details);
        // Replaces the preview stub. This answer names the rule that ran and maps both old bills
        // to 24038, the merge the service must now persist.
        peer.answer("/engine/rule/run", q("{'code':1,'result':[{'eventId':7,'rule':{'id':2,'name':'按商品合并','autoRun':false,'ruleData':'{}'},'list':[" + merged + "],'mappingResult':"
                + "{'tenantId':2401,'sequences':[],'mappings':[{'oldBizorderId':24035,'newBizorderId':24038,'createdAt':"
                + "'2026-12-01T10:00:00'},{'oldBizorderId':24036,'newBizorderId':24038,'createdAt':'2026-12-01T10:00:00'}]}}]}"));
        // The run also asks the engine to build endpoints; an empty answer leaves none to write.
        peer.answer("/engine/endpoint/build", q("{'code':1,'result':{'endpoints':[],'oldEndPointIds':[]}}"));

        JsonNode reply = page(APP + "/rules/action/run", run + "false}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals("RE-S", reply.get("result").get(0).get("salesbillNo").asText(), reply.toString());
        Map<String, Object> saved = jdbc.queryForMap("SELECT salesbill_no, seller_group_id, amount_with_tax FROM ord_salesbill"
                + " WHERE salesbill_id = 24038");
        assertEquals("RE-S", saved.get("salesbill_no"));
        assertEquals(0, new BigDecimal("452.00").compareTo((BigDecimal) saved.get("amount_with_tax")));
        // All four copied details are saved as items of the new bill.
        assertEquals(4, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill_item WHERE salesbill_id = 24038", Integer.class));
        // Both source bills are made inactive, not deleted.
        assertEquals(List.of(0, 0), jdbc.queryForList("SELECT active FROM ord_salesbill WHERE salesbill_id IN (24035, 24036)",
                Integer.class));
    }

    @Test
    void theRulesOfferedAreThoseTheEngineKeepsForTheBills() throws Exception {
        bill(24031L, "RE-1", 2411L);
        bill(24032L, "RE-2", 2411L);
        // The settings service lists two enabled rules.
        peer.answer("/settings/settings/rule/query/list", q("{'result':[{'id':1,'name':'按税率拆分','enabled':true},"
                + "{'id':2,'name':'按商品合并','enabled':true}]}"));
        // The engine keeps only rule 2 as one that fits the selected bills.
        peer.answer("/engine/rule/filter", q("{'code':1,'result':{'ruleIds':[2]}}"));

        JsonNode reply = page(APP + "/rules/filter", q("{'userRole':1,'isAllSelected':false,'billIds':[24031,24032],'conditions':{}}"));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(1, reply.get("result").size(), reply.toString());
        // Only the kept rule is offered, with its name taken from the settings list.
        assertEquals("按商品合并", reply.get("result").get(0).get("name").asText(), reply.toString());
        JsonNode sent = json.readTree(peer.calls().stream().filter(c -> c.path.equals("/engine/rule/filter")).findFirst()
                .orElseThrow().body);
        // The service offers every listed rule to the engine and lets it choose among them.
        assertEquals("[1,2]", sent.get("ruleIds").toString(), sent.toString());
        assertEquals(2, sent.get("bizorderHeaders").size(), sent.toString());
    }

    @Test
    void mergeThroughTheEngineAnswersTheBillsItMade() throws Exception {
        bill(24037L, "RE-7", 2411L);
        // No rule runs by itself, so the engine's result is the bill as sent.
        peer.answer("/settings/settings/rule/query/list", q("{'result':[]}"));
        // Reads the seeded bill 24037 and, below, its two items 240371 and 240372, the inputs the
        // merge method expects.
        List<OrdSalesbillEntity> mains = bizOrderData.selectBySalesbillIdList(List.of(24037L), SELLER);
        // The bean is called outside any request, so the current user is set by hand on this
        // thread and cleared right after.
        userInfoHolder.put(json.readValue(q("{'groupId':2401,'userId':8}"), UserInfo.class));

        ReceiptResponse reply = batchIssue.antMergeByEngine(mains, dbManager.queryItems(List.of(240371L, 240372L), SELLER));
        userInfoHolder.clearContext();

        // The receipt's code marks success, and the same single bill comes back with both items
        // and no merge relations.
        assertEquals("RECEIPT000", reply.getCode(), reply.getMessage());
        assertEquals(1, reply.getResult().getBills().size(), reply.toString());
        assertEquals(2, reply.getResult().getBills().get(0).getItems().size(), reply.toString());
        assertEquals(List.of(), reply.getResult().getMergeRelations(), reply.toString());
    }

    // ---- MockApiController ---------------------------------------------------------------------------------------

    @Test
    void theAutoIssueJobFindsNothingWhenNoBillOfTheRuleIsOpen() throws Exception {
        bill(24041L, "MJ-1", 2411L);
        // Config rule 2451 covers normal bills of SELLER under the seeded bill's tax number.
        peer.answer("/ms/api/v1/config/queryConfigRule", q("{'code':1,'result':{'itemDTOList':[{'configId':2451,"
                + "'sellerGroupId':2401,'sellerTaxNo':'91310000000002401X','salesbillType':'normal','status':1}]}}"));
        // The rule's details give the invoice type to issue daily and a batch size.
        peer.answer("/ms/api/v1/config/queryConfigDetailRule", q("{'code':1,'result':[{'configItemName':"
                + "'dailyAutoMakeoutInvoiceType','configItemValue':['ce']},{'configItemName':'vritualbatchNum',"
                + "'configItemValue':['10']}]}"));

        // The user-center stub lists two users of the group; each of them should be notified.
        peer.answer(UC + "/user", q("{'code':'1','result':{'content':[{'id':2461},{'id':2462}]}}"));
        // Stubs the notice service so the job's messages are accepted and recorded.
        peer.answer("/ms/api/v1/notice/message/operate", q("{'code':1}"));

        // The route's path carries the config id that the job looks up.
        JsonNode reply = page(APP + "/seller/autoIssue/mockSplitAndMakeOutJob/2451", "{}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The job asks the config service for the rule it was given.
        assertTrue(peer.calls().stream().anyMatch(c -> c.path.endsWith("/queryConfigRule") && c.body.contains("2451")));
        // Each user of the group is told that no bill fits the rule.
        String told = peer.calls().stream().filter(c -> c.body.contains("未找到符合规则可开票业务单")).map(c -> c.body)
                .collect(Collectors.joining());
        assertTrue(told.contains("2461") && told.contains("2462"), told);
    }

    @Test
    void anApplyLinkIsRevokedButGetsNoBadEmail() throws Exception {
        // An open link (status 1) to be revoked.
        jdbc.update("INSERT INTO ord_apply_link_history (id, seller_group_id, salesbill_no, status, create_time, update_time)"
                + " VALUES (24051, ?, 'AL-5', 1, NOW(), NOW())", SELLER);

        // A malformed email address stops the edit before any change is made.
        JsonNode bad = page(APP + "/apply/edit", q("{'ids':[24051],'status':2,'receiveUserEmail':'not-a-mail'}"));
        assertEquals("邮箱格式不合法", bad.get("message").asText(), bad.toString());
        // The refused edit left the link's status as it was.
        assertEquals(1, jdbc.queryForObject("SELECT status FROM ord_apply_link_history WHERE id = 24051", Integer.class));

        JsonNode reply = page(APP + "/apply/edit", q("{'ids':[24051],'status':2,'receiveUserEmail':'a@b.com'}"));
        assertEquals(1, reply.get("code").asInt(), reply.toString());
        Map<String, Object> link = jdbc.queryForMap("SELECT status, receive_user_email, update_user FROM ord_apply_link_history"
                + " WHERE id = 24051");
        // The edit stores the new status and the email, and records user 8 from the token as its
        // updater.
        assertEquals(Map.of("status", 2, "receive_user_email", "a@b.com", "update_user", 8L), link);
    }

    // ---- InvoiceTitleController ----------------------------------------------------------------------------------

    @Test
    void savedTitlesAreFoundByNameUntilDeleted() throws Exception {
        // Two titles whose names share the prefix that the search below uses.
        for (String name : new String[]{"甲公司一部", "甲公司二部"}) {
            JsonNode saved = page(APP + "/invoice-title-apply/save", q("{'buyerName':'" + name + "','orgId':2411,"
                    + "'buyerTaxNo':'91310000000000024X','buyerAddress':'路1号','buyerTel':'021-1234'}"));
            assertEquals(1, saved.get("code").asInt(), saved.toString());
        }

        // The search matches by part of the name within org 2411, so both titles are found.
        JsonNode found = page(HttpMethod.GET, APP + "/invoice-title-apply/search?queryName=甲公司&orgId=2411", null);
        assertEquals(2, found.get("result").size(), found.toString());

        long id = found.get("result").get(0).get("id").asLong();
        // Deleting one title by the id the search returned leaves only the other.
        page(HttpMethod.DELETE, APP + "/invoice-title-apply/delete/" + id, null);
        JsonNode left = page(HttpMethod.GET, APP + "/invoice-title-apply/search?queryName=甲公司&orgId=2411", null);
        assertEquals(1, left.get("result").size(), left.toString());
    }

    @Test
    void titlesWithBadBuyerDetailsAreNotSaved() throws Exception {
        // Each row is a body fragment and an expected message fragment. The cases are an emoji in
        // the buyer's name, an address of 95 characters plus a 12-character phone, which is over
        // 100 together, a tax number with a hyphen, and a notice phone that is too short, whose
        // message is not checked.
        String[][] cases = {
                {"'buyerName':'\uD83D\uDE00公司'", "购方名称中有非法字符"},
                {"'buyerName':'甲公司','buyerAddress':'" + "路".repeat(95) + "','buyerTel':'021-12345678'", "地址电话长度不能超过100"},
                {"'buyerName':'甲公司','buyerTaxNo':'91-31'", "购方税号"},
                {"'buyerName':'甲公司','noticePhone':'123'", null}};
        for (String[] c : cases) {
            JsonNode reply = page(APP + "/invoice-title-apply/save", q("{'orgId':2411," + c[0] + "}"));
            // path() reads a missing code as 0, so the check also passes when the reply has no
            // code at all.
            assertTrue(reply.path("code").asInt() != 1, reply.toString());
            if (c[1] != null) {
                assertTrue(reply.get("message").asText().contains(c[1]), reply.toString());
            }
        }
        // None of the bad titles reached the table.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ord_invoice_title_apply WHERE org_id = 2411", Integer.class));
    }

    // ---- TaxCodeController ---------------------------------------------------------------------------------------

    @Test
    void goodsAreSearchedByNameInTheGoodsService() throws Exception {
        // The goods service is reached after a login whose answer is a token.
        peer.answer("/api/client/login", q("{'code':1,'data':'token-1'}"));
        // The goods service answers with its own success code and one record.
        peer.answer("/api/2401/commodity/v1/spu", q("{'code':'GDCTZZ0001','result':{'goodsRecords':[{'goodsName':'钢笔',"
                + "'goodsNo':'G1','taxRate':'0.13'}]}}"));

        JsonNode reply = page(APP + "/goods/queryListByItemName", q("{'goodsName':'钢笔'}"));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals("钢笔", reply.get("result").get(0).get("goods").get("goodsName").asText(), reply.toString());
        Peer.Call call = peer.calls().stream().filter(c -> c.path.endsWith("/spu")).findFirst().orElseThrow();
        // The search goes to the goods service with the name and the app id as query parameters.
        assertTrue(call.query.contains("goodsName=钢笔") && call.query.contains("appId=20"), call.query);
    }

    @Test
    void theGroupGoodsQueryTakesATaxNumberWithLetters() throws Exception {
        // Deserialization alone must keep a tax number that ends in a letter.
        GoodsQueryRequest request = json.readValue(q("{'goodsName':'钢笔','companyTaxNo':'91310000000002421X'}"),
                GoodsQueryRequest.class);

        assertEquals("91310000000002421X", request.getCompanyTaxNo());
    }

    // ---- BillCommonController ------------------------------------------------------------------------------------

    @Test
    void theCompanyPickerShowsOnlyTheUsersCompanies() throws Exception {
        // The group has two companies in the user center, 2421 and 2422.
        peer.answer(UC + "/company", q("{'code':'1','result':{'content':[{'companyId':2421,'companyName':'甲公司',"
                + "'taxNum':'91310000000002421X'},{'companyId':2422,'companyName':'乙公司','taxNum':'91310000000002422X'}]}}"));

        JsonNode reply = page(APP + "/common/queryCompany", q("{'searchType':'1','keyWord':'公司'}"));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Only company 2421 is offered, the one of the user's current org stubbed in clear(); the
        // name is the text and the tax number is the value.
        assertEquals(1, reply.get("result").size(), reply.toString());
        assertEquals("甲公司", reply.get("result").get(0).get("text").asText());
        assertEquals("91310000000002421X", reply.get("result").get(0).get("value").asText());
    }

    // ---- EngineTestController ------------------------------------------------------------------------------------

    @Test
    void theEngineHeaderOfABillIsLoaded() throws Exception {
        bill(24021L, "EN-1", 2411L);

        // Goes straight to the service's test route instead of the page route, so no token is
        // sent.
        JsonNode reply = call(HttpMethod.GET, MS + "/test/loadDetails/24021", null);

        assertEquals("EN-1", reply.get("bizorderNumber").asText(), reply.toString());
        // The schema id and tenant come from the group's object-type config and the bill's seller
        // group.
        assertEquals(77, reply.get("bizorderSchemaId").asLong(), reply.toString());
        assertEquals(SELLER, reply.get("tenantId").asLong(), reply.toString());
    }

    // ---- BillRuleEngineController: write-back ----------------------------------------------------------------------

    @Test
    void voidingAReversalWithTheAmountFrozenGivesTheIssuedAmountBack() throws Exception {
        bill(24061L, "WB-1", 2411L);
        // A split bill whose first item's reversal took its 113.00 off.
        jdbc.update("UPDATE ord_salesbill SET generation = 1 WHERE salesbill_id = 24061");
        // The items start as if nothing were issued, and they carry the tenant the write-back
        // looks them up by.
        jdbc.update("UPDATE ord_salesbill_item SET already_amount_with_tax = 0, seller_tenant_id = ? WHERE salesbill_id = 24061",
                SELLER);
        // Any endpoint left for the bill is removed first, so only the row inserted below exists
        // for it.
        jdbc.update("DELETE FROM bizorder_endpoint WHERE active_bizorder_id = 24061");
        // One endpoint ties item 240611 to itself as root, worth 113.00 gross, 100.00 net and
        // 13.00 tax, and not yet issued.
        jdbc.update("INSERT INTO bizorder_endpoint (active_bizorder_id, active_bizorder_detail_id, root_bizorder_id,"
                + " root_bizorder_detail_id, gross_amount, gross_included_discount, gross_excluded_discount, net_amount,"
                + " net_included_discount, net_excluded_discount, tax_amount, tax_included_discount, tax_excluded_discount,"
                + " issued, tenant_id) VALUES (24061, 240611, 24061, 240611, 113.00, 0, 0, 100.00, 0, 0, 13.00, 0, 0, 0, ?)",
                SELLER);

        // The reversal is voided (4) and the pre-invoice stays frozen (2).
        JsonNode reply = page(APP + "/bizorder/test-writeBack", q("{'invoiceOperated':4,'releaseWay':2,"
                + "'writeBackDetails':[{'headerId':24061,'detailId':240611}]}"));

        assertEquals(1, reply.path("code").asInt(), reply.toString());
        // The item's issued amount is back at its full 113.00.
        assertEquals(0, new BigDecimal("113.00").compareTo(jdbc.queryForObject("SELECT already_amount_with_tax"
                + " FROM ord_salesbill_item WHERE salesbill_item_id = 240611", BigDecimal.class)));
    }

    @Test
    void resettingABatchTheBizorderServiceRefusesIsAnsweredAsFailed() {
        // The bizorder service refuses the status change.
        peer.answer("/api/v1/bizorder/action/status/change", q("{'code':'0','message':'批次不存在'}"));

        // The adapter turns that refusal into a reply with code 0.
        assertEquals(0, billOperationAdapter.clearSalesBillItemBatchNo(List.of(24071L)).getCode());
    }
}
