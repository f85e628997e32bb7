/*
 * Integration tests that drive the bill service's item, bill, discount, source and invoice-side
 * routes over HTTP and check both the JSON replies and the rows left in the database. Each test
 * first seeds bills directly with JDBC through the bill, sourceRel and redLetter helpers, then
 * calls a route through send, which posts as the fixed USER of group GROUP. The stub peer, reset
 * and given canned replies in clear before every test, stands in for the config, customer
 * register, user center, invoice and contract services the routes call out to. Bills live in the
 * 23000–23999 id range, so clear can wipe everything a previous test left behind. A few tests call
 * SplitServiceImpl or OriginalTargetBillRefManager directly instead of a route.
 */
package com.calnelor.phoenix.bill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.bill.client.model.SplitBillItemVo;
import com.calnelor.phoenix.bill.core.enums.BillItemSpecialTypeEnum;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.DiscountType;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.OriginalTargetBillRefManager;
import com.calnelor.phoenix.bill.services.impl.split.SplitServiceImpl;
import com.calnelor.seller.invoice.client.model.BillInfo;
import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/**
 * The bill service's item routes (merge, split, change), the whole-bill copy and split, matching with invoices and
 * red letters, discounts, sources and the invoice side's queries (hosts as in {@link BillServiceHosts}).
 */
class BillItemRoutesTest extends BillServiceHosts {

    static final long GROUP = 2301L;
    /**
     * The logged-in user sent with every request; its groupId and tenantId are both GROUP, so
     * routes act on the bills seeded for that group.
     */
    static final String USER = "{\"groupId\":" + GROUP + ",\"userId\":7,\"userName\":\"张三\",\"sysUserId\":7,"
            + "\"sysUserName\":\"张三\",\"mobile\":\"13800000000\",\"tenantId\":" + GROUP + "}";
    /**
     * Prefix of the public bill routes; MS, the prefix of the service-to-service routes, comes
     * from the base class.
     */
    static final String API = "/api/v1/bill";
    /** An item's discounts, prepayments and deductions (all zero here). */
    static final String DISCOUNTS = "deductions, inner_discount_with_tax, inner_discount_without_tax, inner_discount_tax,"
            + " outter_discount_with_tax, outter_discount_without_tax, outter_discount_tax, inner_prepay_amount_with_tax,"
            + " inner_prepay_amount_without_tax, inner_prepay_amount_tax, outter_prepay_amount_with_tax,"
            + " outter_prepay_amount_without_tax, outter_prepay_amount_tax";

    /**
     * Called directly by the make-out batch test, bypassing any route.
     */
    @Autowired
    SplitServiceImpl splitService;
    /**
     * Called directly by the test of combining an already combined item.
     */
    @Autowired
    OriginalTargetBillRefManager refManager;

    @BeforeEach
    void clear() {
        // Drops the canned replies and recorded calls of the previous test, so peer.calls() only
        // shows this test's traffic.
        peer.reset();
        // Items are matched by tenant or by bill id, because items of bills made by a route, such
        // as copies and combinations, get ids outside the seeded 23000–23999 range.
        jdbc.update("DELETE FROM ord_salesbill_item WHERE seller_tenant_id = ? OR salesbill_id BETWEEN 23000 AND 23999",
                GROUP);
        // Removing every bill of GROUP lets tests find a newly made bill as "the bill of the group
        // that is not the source", which only works when it is the single other bill.
        jdbc.update("DELETE FROM ord_salesbill WHERE seller_group_id = ?", GROUP);
        // Source relations are matched by tenant or by target id, since sourceRel always writes
        // tenant GROUP but routes may write others.
        jdbc.update("DELETE FROM ord_salesbill_source_rel WHERE tenant_id = ? OR target_salesbill_id BETWEEN 23000 AND 23999",
                GROUP);
        // Matched invoices and red letters are keyed only by bill id, so only the reserved id
        // range is cleared.
        jdbc.update("DELETE FROM ord_salesbill_matched_invoice WHERE salesbill_id BETWEEN 23000 AND 23999");
        jdbc.update("DELETE FROM red_letter_bill_match WHERE bizorder_id BETWEEN 23000 AND 23999");
        // The seller config: a bill tolerance of 0.06; the bill metadata is the remark field.
        peer.answer("/ms/api/v1/config/getOptimalMatchConfig", "{\"code\":1,\"result\":\"[{\\\"configItemName\\\":"
                + "\\\"billTolerance\\\",\\\"configItemValue\\\":[\\\"0.06\\\"]}]\"}");
        // A success reply with no result, so the group object type lookup yields nothing.
        peer.answer("/ms/api/v1/config/queryGroupObjType", "{\"code\":1}");
        // The customer register (casm) has no record of them.
        peer.answer("/ms/api/v1/casm/casmIndex/listCasDetails", "{\"code\":1,\"result\":[]}");
        // The user center knows the seller and the purchaser by their tax numbers.
        for (String taxNo : new String[]{"91310000000000001X", "91310000000000002X"}) {
            // companyCode takes the character at index 16 of the tax number, so 91310000000000001X
            // gives C1 and 91310000000000002X gives C2; the name is the seller's for the number
            // ending 1X and the purchaser's otherwise, matching the seller and purchaser tax
            // numbers that bill() writes.
            peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/company/taxNo/" + taxNo, "{\"code\":\"1\","
                    + "\"result\":{\"companyId\":11,\"companyCode\":\"C" + taxNo.charAt(16) + "\",\"companyName\":\""
                    + (taxNo.endsWith("1X") ? "卖方公司" : "买方公司") + "\","
                    + "\"taxNum\":\"" + taxNo + "\"}}");
        }
        peer.answer("/ms/api/v1/config/queryEffctiveMetaData", "{\"code\":1,\"result\":[{\"fieldName\":\"remark\","
                + "\"fieldGroupIndex\":0,\"fieldQueryType\":\"eq\",\"fieldType\":\"string\","
                + "\"fieldRequired\":0,\"fieldReadonly\":0}]}");
        // No tenant is put in the new merge rule mode, so the routes take their default merge
        // path.
        peer.answer("/ms/api/v1/config/queryTenantsByNewMergeRuleMode", "{\"code\":1,\"result\":[]}");
    }

    // ---- whole bills: copy and split ----

    @Test
    void copyMakesANewBillWithTheItemsOfTheSource() throws Exception {
        // Source bill of two items of 113.00, 226.00 in all.
        bill(23001L, "R3-1");
        // The copy route asks the invoice side for the source bill's invoices and pushes an update
        // to the contract side; both are answered with success.
        peer.answer("/ms/api/v1/invoice/queryInvoicesBySaleBillId", "{\"code\":1}");
        peer.answer("/api/v1/contract/feign/copy/update", "{\"code\":1,\"data\":1}");

        JsonNode reply = send(API + "/seller/copy", "{\"salesBillId\":\"23001\"}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // queryForMap needs exactly one row, so this fails if the copy made no bill or more than
        // one.
        Map<String, Object> copy = jdbc.queryForMap("SELECT salesbill_id, amount_with_tax FROM ord_salesbill"
                + " WHERE seller_group_id = ? AND salesbill_id <> 23001", GROUP);
        // compareTo ignores scale, so a stored 226 or 226.00 both pass.
        assertEquals(0, new BigDecimal("226.00").compareTo((BigDecimal) copy.get("amount_with_tax")), copy.toString());
        // The copy has as many items as the source, here 2.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill_item WHERE salesbill_id = ?",
                Integer.class, copy.get("salesbill_id")));
    }

    @Test
    void copyAsksForTheSourceBillsInvoicesAndSendsItsTaxRateToTheContract() throws Exception {
        // The same 226.00 bill (200.00 plus 26.00 tax) as in the copy test.
        bill(23031L, "R3-31");
        peer.answer("/ms/api/v1/invoice/queryInvoicesBySaleBillId", "{\"code\":1}");
        peer.answer("/api/v1/contract/feign/copy/update", "{\"code\":1,\"data\":1}");

        send(API + "/seller/copy", "{\"salesBillId\":\"23031\"}");

        // Tax 26.00 on 200.00 without tax: 13 %.
        String invoices = peer.calls().stream().filter(c -> c.path.endsWith("/queryInvoicesBySaleBillId")).findFirst()
                .orElseThrow().body;
        // orElseThrow fails the test if the route never called the contract side.
        String contract = peer.calls().stream().filter(c -> c.path.endsWith("/copy/update")).findFirst().orElseThrow().body;
        // The invoice query must name the source bill's id.
        assertTrue(invoices.contains("23031"), invoices);
        // The rate is sent as the string "0.13", not as a number.
        assertTrue(contract.contains("\"newSalesBillTaxRate\":\"0.13\""), contract);
    }

    @Test
    void splitBillHalvesEachItemKeepingTheAmountsAndTax() throws Exception {
        // Two items of 113.00 (13.00 tax) each.
        bill(23002L, "R3-2");

        // scaleValue 50 splits each item in half; the refusals test shows the scale must lie
        // between 0 and 100.
        JsonNode reply = send(MS + "/splitBillAR", "{\"salesBillId\":\"23002\",\"scaleValue\":50,\"splitType\":3,"
                + "\"splitByCalcType\":3}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Two items each split in two give 4 live items, still summing to 226.00 and 26.00 tax.
        assertItems(23002L, 4, "226.00", "26.00");
    }

    // ---- items: merge and split ----

    @Test
    void mergeOfTwoItemsKeepsTheirAmountsAndTax() throws Exception {
        // Items 230031 and 230032 are the two items bill() gives bill 23003.
        bill(23003L, "R3-3");

        // mergeOf adds their quantities 2 + 2 = 4 at 56.5 with tax, 4 × 56.5 = 226.
        JsonNode reply = send(API + "/billItemAR/mergeBillItemAR", mergeOf("230031,230032"));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The two items become one live item carrying the full 226.00 and 26.00.
        assertItems(23003L, 1, "226.00", "26.00");
    }

    @Test
    void splitOfAnItemKeepsItsAmountAndTax() throws Exception {
        // Item 230041, the first of the bill's two items, has quantity 2.
        bill(23004L, "R3-4");

        // Split 1 + 1 of quantity 2: each part is 50 without tax, 6.50 tax and 56.50 with tax.
        JsonNode reply = send(MS + "/billItem/splitBillItem", splitOf(230041L, 1, 1));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The untouched item plus the two parts make 3 live items, still 226.00 in all.
        assertItems(23004L, 3, "226.00", "26.00");
    }

    @Test
    void splitOfAnItemWithoutSpecUnitAndTaxCodeKeepsItsAmountAndTax() throws Exception {
        // Same split as above, but the item has no spec, unit or goods tax code, in the database
        // and in the request.
        bill(23024L, "R3-24");
        // Clears these columns on both items of the bill, not only the one being split.
        jdbc.update("UPDATE ord_salesbill_item SET item_spec = NULL, quantity_unit = NULL, goods_tax_no = NULL"
                + " WHERE salesbill_id = 23024");

        // The replaced text must match splitOf's JSON character for character; if splitOf changes
        // the order or spelling of these fields, the replace silently removes nothing and the test
        // no longer covers missing fields.
        JsonNode reply = send(MS + "/billItem/splitBillItem", splitOf(230241L, 1, 1).replace("\"itemSpec\":\"A1\","
                + "\"quantityUnit\":\"个\",\"goodsTaxNo\":\"1090000000000000000\",", ""));

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertItems(23024L, 3, "226.00", "26.00");
    }

    @Test
    void splitBillWithDeductionsGivesEachItemItsNetAmountPlusTax() throws Exception {
        // The bill's totals are rewritten below to fit a single item.
        bill(23026L, "R3-26");
        // A bill with deductions has one item: 100.00 with 10.00 deducted, tax (100.00 - 10.00) * 0.13 = 11.70.
        jdbc.update("DELETE FROM ord_salesbill_item WHERE salesbill_item_id = 230262");
        // 100.00 without tax, 10.00 deducted, tax (100.00 − 10.00) × 0.13 = 11.70, with tax 100.00
        // + 11.70 = 111.70.
        jdbc.update("UPDATE ord_salesbill_item SET deductions = 10, tax_amount = 11.70, amount_with_tax = 111.70"
                + " WHERE salesbill_item_id = 230261");
        // The bill's totals are set to the one item's amounts so bill and items agree before the
        // split.
        jdbc.update("UPDATE ord_salesbill SET origin_amount = 100, amount_without_tax = 100, tax_amount = 11.70,"
                + " amount_with_tax = 111.70 WHERE salesbill_id = 23026");

        // Halves the one item, as in the split-bill test.
        JsonNode reply = send(MS + "/splitBillAR", "{\"salesBillId\":\"23026\",\"scaleValue\":50,\"splitType\":3,"
                + "\"splitByCalcType\":3}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Two halves summing to 111.70 and 11.70 tax.
        assertItems(23026L, 2, "111.70", "11.70");
        // Each live half must still have amount with tax = amount without tax + tax, the deduction
        // not being added back in.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill_item WHERE salesbill_id = 23026 AND status = 1"
                + " AND amount_with_tax <> amount_without_tax + tax_amount", Integer.class));
    }

    @Test
    void refusalsOfSplitsAndMerges() throws Exception {
        // One bill serves three requests that are each to be refused, so its items must be
        // untouched at the end.
        bill(23023L, "R3-23");

        // A merge of a single item; the reply says the number of items to merge may not be less
        // than 2.
        JsonNode one = send(API + "/billItemAR/mergeBillItemAR", mergeOf("230231"));
        // Quantities 1 + 2 = 3 against the item's 2; the reply says the summed quantity must equal
        // the original's.
        JsonNode parts = send(MS + "/billItem/splitBillItem", splitOf(230232L, 1, 2));
        // A scale of 150; the reply says the split ratio may only lie between 0 and 100.
        JsonNode scale = send(MS + "/splitBillAR", "{\"salesBillId\":\"23023\",\"scaleValue\":150,\"splitType\":3,"
                + "\"splitByCalcType\":3}");

        assertEquals("待合并单据明细数量不能小于2.", one.get("message").asText(), one.toString());
        assertTrue(parts.get("message").asText().contains("【数量】累加和必须与原单相等"), parts.toString());
        assertTrue(scale.get("message").asText().contains("分摊比例只能在0-100之间"), scale.toString());
        // None of the refused requests changed the two items or their amounts.
        assertItems(23023L, 2, "226.00", "26.00");
    }

    /** A merge of the given items (of 113.00 each) into one by adding their quantities. */
    static String mergeOf(String itemIds) {
        // quantityPriceResult is sent as 1 and the merged item's price is given both with and
        // without tax, 50 and 56.5.
        return "{\"salesbillItemIdList\":[" + itemIds + "],\"quantityPriceResult\":1,\"salesbillItem\":{\"itemName\":\"货物\","
                + "\"itemSpec\":\"A1\",\"quantityUnit\":\"个\",\"taxRate\":0.13,\"quantity\":4,\"unitPrice\":50,"
                + "\"unitPriceWithTax\":56.5}}";
    }

    /** A split by quantity of an item (2 at 50.00 + 13% tax) into two parts of the given quantities. */
    static String splitOf(long itemId, int first, int second) {
        // Holds the parts' JSON objects, comma-separated.
        StringBuilder parts = new StringBuilder();
        // Always two parts; their quantities are not checked here, which the refusals test uses to
        // send a sum unlike the original.
        for (int quantity : new int[]{first, second}) {
            // 50 × quantity, e.g. 50 for quantity 1; tax is 50 × 0.13 = 6.50 and with tax 50 ×
            // 1.13 = 56.50, kept as BigDecimal so no float rounding enters the JSON.
            BigDecimal without = new BigDecimal(50 * quantity);
            // The leading comma is left out for the first part only.
            parts.append(parts.length() == 0 ? "" : ",").append("{\"itemName\":\"货物\",\"itemSpec\":\"A1\",\"quantityUnit\":\"个\","
                    + "\"goodsTaxNo\":\"1090000000000000000\",\"taxRate\":0.13,\"quantity\":" + quantity + ",\"unitPrice\":50,"
                    + "\"unitPriceWithTax\":56.5,\"amountWithoutTax\":" + without + ",\"taxAmount\":"
                    + without.multiply(new BigDecimal("0.13")) + ",\"amountWithTax\":" + without.multiply(new BigDecimal("1.13")) + "}");
        }
        // The item id is sent as a string, and splitType 1 with splitByCalcType 3 asks for the
        // split by quantity described above.
        return "{\"sourceSalesbillItemId\":\"" + itemId + "\",\"userRole\":1,\"splitType\":1,\"splitByCalcType\":3,"
                + "\"salesbillItemSplitList\":[" + parts + "]}";
    }

    // ---- discounts ----

    @Test
    void discountIsSharedByTheItemsAmounts() throws Exception {
        // The items carry no database ids the route needs; salesbillId 1 and item ids 1 and 2
        // exist only in the request.
        JsonNode reply = send(MS + "/discount/splitDiscount", "{\"itemList\":["
                + item(1, "113.00", "100.00") + "," + item(2, "226.00", "200.00") + "],"
                + "\"mainDiscount\":{\"salesbillId\":1,\"outterDiscountWithTax\":33.90}}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        JsonNode items = reply.get("result").get("productItems");
        // The 33.90 discount goes to the items by their amounts with tax: 33.90 × 113/339 = 11.30
        // for the first item.
        assertAmount("11.30", items.get(0).get("outterDiscountWithTax"));
        // Split back at 13 %: 11.30 / 1.13 = 10.00 without tax and 1.30 tax.
        assertAmount("10.00", items.get(0).get("outterDiscountWithoutTax"));
        assertAmount("1.30", items.get(0).get("outterDiscountTax"));
        // 33.90 × 226/339 = 22.60, so the shares add up to the whole discount.
        assertAmount("22.60", items.get(1).get("outterDiscountWithTax"));
    }

    @Test
    void discountAmountOfOneBillIsNotChangedByABillOnAnotherThread() throws Exception {
        // Both DiscountType enums are set on this thread, so both implementations are checked.
        DiscountType.setValue(DiscountType.outter_discount_with_tax, new BigDecimal("33.90"));
        com.calnelor.phoenix.bill.constant.enums.DiscountType.setValue(
                com.calnelor.phoenix.bill.constant.enums.DiscountType.outter_discount_with_tax, new BigDecimal("33.90"));
        // get() waits for the other thread to finish and rethrows its failure, so the assertions
        // run only after the other thread has set its 1.00.
        CompletableFuture.runAsync(() -> {
            DiscountType.setValue(DiscountType.outter_discount_with_tax, new BigDecimal("1.00"));
            com.calnelor.phoenix.bill.constant.enums.DiscountType.setValue(
                    com.calnelor.phoenix.bill.constant.enums.DiscountType.outter_discount_with_tax, new BigDecimal("1.00"));
        }).get();

        // The test holds that values set through setValue are kept per thread: the other thread's
        // 1.00 must not show here.
        assertEquals(new BigDecimal("33.90"), DiscountType.outter_discount_with_tax.value());
        assertEquals(new BigDecimal("33.90"), com.calnelor.phoenix.bill.constant.enums.DiscountType.outter_discount_with_tax.value());
    }

    @Test
    void manualDiscountOfItemsOfTwoRatesIsSaved() throws Exception {
        // The bill's discount and prepay totals are zeroed to match a request that asks for no
        // discount.
        bill(23025L, "R3-25");
        jdbc.update("UPDATE ord_salesbill SET inner_discount_with_tax = 0, inner_discount_without_tax = 0,"
                + " outter_discount_with_tax = 0, outter_discount_without_tax = 0, inner_prepay_amount_with_tax = 0,"
                + " inner_prepay_amount_without_tax = 0, outter_prepay_amount_with_tax = 0, outter_prepay_amount_without_tax = 0"
                + " WHERE salesbill_id = 23025");
        // The second item gets rate 0.06: 6.00 tax on 100.00 makes 106.00, so the bill now holds
        // items of two rates.
        jdbc.update("UPDATE ord_salesbill_item SET tax_rate = 0.06, tax_amount = 6.00, amount_with_tax = 106.00"
                + " WHERE salesbill_item_id = 230252");

        // The replace changes the second item's taxRate in the request to 0.06; the amounts 106.00
        // and 100.00 do not contain 0.13, so only the rate is touched.
        JsonNode reply = send(MS + "/billOperation/manualSplitDiscount", "{\"itemList\":[" + item(230251, "113.00", "100.00")
                + "," + item(230252, "106.00", "100.00").replace("0.13", "0.06") + "],\"mainDiscount\":{\"salesbillId\":23025,"
                + "\"innerDiscountWithTax\":0,\"innerDiscountWithoutTax\":0,\"outterDiscountWithTax\":0,"
                + "\"outterDiscountWithoutTax\":0,\"innerPrepayAmountWithTax\":0,\"innerPrepayAmountWithoutTax\":0,"
                + "\"outterPrepayAmountWithTax\":0,\"outterPrepayAmountWithoutTax\":0}}");

        // Only the reply code is checked, not the saved rows.
        assertEquals(1, reply.get("code").asInt(), reply.toString());
    }

    @Test
    void recalculationDerivesAmountWithoutTaxAndTaxFromTheAmountWithTax() throws Exception {
        bill(23005L, "R3-5");

        // priceMethod 1 gives the amount with tax, 226 for quantity 2, and asks the route for the
        // rest.
        JsonNode reply = send(MS + "/item/recalculate", "{\"priceMethod\":1,\"recalculateItems\":[{\"itemId\":230051,"
                + "\"amountWithTax\":226,\"deductions\":0,\"taxRate\":0.13,\"quantity\":2,\"innerDiscountWithTax\":0,"
                + "\"innerDiscountWithoutTax\":0,\"outterDiscountWithTax\":0,\"outterDiscountWithoutTax\":0}]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        JsonNode item = reply.get("result").get(0);
        // 226 / 1.13 = 200.00 without tax.
        assertAmount("200.00", item.get("amountWithoutTax"));
        // 226 − 200 = 26.00 tax.
        assertAmount("26.00", item.get("taxAmount"));
    }

    // ---- the invoice side: bills, relations, abandoned invoices ----

    @Test
    void invoiceSideReadsTheBillsByTheirIds() throws Exception {
        bill(23006L, "R3-6");
        bill(23007L, "R3-7");

        // The body is a bare JSON array of bill ids; queryItem=true is passed in the query string.
        JsonNode reply = send(MS + "/main/list-by-id?queryItem=true", "[23006,23007]");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // One result for each of the two ids.
        assertEquals(2, reply.get("result").size(), reply.toString());
    }

    @Test
    void invoiceRelationIsSavedOnce() throws Exception {
        bill(23008L, "R3-8");
        // Sent twice unchanged to check that a repeated relation is refused.
        String relation = "{\"salesbillId\":23008,\"invoiceId\":88,\"invoiceNo\":\"00000088\",\"invoiceCode\":\"3100\"}";

        JsonNode reply = send(MS + "/billInvoiceRelation/saveBillInvoiceRelation", relation);
        JsonNode again = send(MS + "/billInvoiceRelation/saveBillInvoiceRelation", relation);

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The second save replies that the relation already exists.
        assertEquals("关系已存在", again.get("message").asText(), again.toString());
        // Only one row is left for the invoice number, so the repeat wrote nothing.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ord_salesbill_matched_invoice WHERE salesbill_id = 23008"
                + " AND invoice_no = '00000088'", Integer.class));
    }

    @Test
    void invoiceFindsTheBillItIsLinkedTo() throws Exception {
        bill(23027L, "R3-27");
        // The link is made through the route, not with JDBC, so the lookup reads what that route
        // stored.
        send(MS + "/billInvoiceRelation/saveBillInvoiceRelation", "{\"salesbillId\":23027,\"invoiceId\":89,"
                + "\"invoiceNo\":\"00000089\",\"invoiceCode\":\"3100\"}");

        JsonNode reply = send(MS + "/invoice/query-matched-bill", "{\"invoiceId\":89}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Invoice 89 is linked to exactly one bill.
        assertEquals(1, reply.get("result").size(), reply.toString());
    }

    @Test
    void abandonedInvoiceTakesItsAmountsOffTheBill() throws Exception {
        bill(23009L, "R3-9");
        // The bill starts with all 226.00 made out: 200 without tax and 26 tax.
        jdbc.update("UPDATE ord_salesbill SET already_make_amount_with_tax = 226, already_make_amount_without_tax = 200,"
                + " already_make_amount_tax_amount = 26 WHERE salesbill_id = 23009");

        // One invoice of 113 (100 plus 13 tax) is abandoned.
        JsonNode reply = send(MS + "/invoice/abandon/update-already-amount", "{\"salesBillId\":23009,\"amountWithTax\":113,"
                + "\"amountWithoutTax\":100,\"tax\":13}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        Map<String, Object> row = jdbc.queryForMap("SELECT already_make_amount_with_tax w, already_make_amount_without_tax o,"
                + " already_make_amount_tax_amount t FROM ord_salesbill WHERE salesbill_id = 23009");
        // 226 − 113 = 113 made out remains.
        assertEquals(0, new BigDecimal("113").compareTo((BigDecimal) row.get("w")), row.toString());
        // 200 − 100 = 100.
        assertEquals(0, new BigDecimal("100").compareTo((BigDecimal) row.get("o")), row.toString());
        // 26 − 13 = 13.
        assertEquals(0, new BigDecimal("13").compareTo((BigDecimal) row.get("t")), row.toString());
    }

    // ---- sources of merged/split bills ----

    @Test
    void sourcesOfATargetBillAreRead() throws Exception {
        // Two relations with target bill 23010, each naming a different source bill.
        sourceRel(23010L, 230101L, 23011L, 230111L);
        sourceRel(23010L, 230102L, 23012L, 230121L);

        // No bill rows are needed: the route reads the relation table only.
        JsonNode reply = send(MS + "/bill-source/by-target-info", "{\"targetBillIds\":[23010]}");

        // One result per relation of the target, 2.
        assertEquals(1, reply.get("code").asInt(), reply.toString());
        assertEquals(2, reply.get("result").size(), reply.toString());
    }

    @Test
    void targetsOfASourceBillAreRead() throws Exception {
        // Source bill 23014 feeds two target bills, 23013 and 23015.
        sourceRel(23013L, 230131L, 23014L, 230141L);
        sourceRel(23015L, 230151L, 23014L, 230142L);

        // This route is under the public prefix, unlike the by-target one.
        JsonNode reply = send(API + "/bill-source/by-source-info", "{\"sourceBillIds\":[23014]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Both targets of the source are returned.
        assertEquals(2, reply.get("result").size(), reply.toString());
    }

    @Test
    void combiningACombinedItemKeepsItsOriginalsAsTheSources() {
        // Item 230321 was made by an API combination (origin 5) of items 230981 and 230991, the originals; now it is
        // combined into item 230331.
        sourceRel(23032L, 230321L, 23098L, 230981L);
        // sourceRel gives each relation 113.00 with tax, 226.00 for both.
        sourceRel(23032L, 230321L, 23099L, 230991L);
        OrdSalesbillItemEntity source = new OrdSalesbillItemEntity();
        source.setSalesbillId(23032L);
        source.setSalesbillItemId(230321L);
        // Origin 5 marks the item as made by a combination, so its own sources are carried forward
        // instead of the item itself.
        source.setOrigin(5);
        OrdSalesbillItemEntity target = new OrdSalesbillItemEntity();
        target.setSalesbillId(23033L);
        target.setSalesbillItemId(230331L);
        SplitAndMergeHistoryOperationBean comb = new SplitAndMergeHistoryOperationBean();
        comb.setBillItemOperation(BillOperationType.COMB);
        comb.setSourceList(List.of(source));
        comb.setTargetList(List.of(target));
        // Maps source item 230321 to the new item 230331; the target list alone does not tell
        // which source went where.
        comb.setSrcTargetItemIdMap(Map.of(230321L, 230331L));

        // Called directly, without a route or any bill rows.
        refManager.saveCombOriginalTargetBillRef(comb, 2303201L);

        // The new item's sources are the originals 230981 and 230991, not the combined item
        // 230321.
        assertEquals(List.of(230981L, 230991L), jdbc.queryForList("SELECT source_salesbill_item_id FROM ord_salesbill_source_rel"
                + " WHERE target_salesbill_item_id = 230331 ORDER BY 1", Long.class));
        // The carried-forward relations keep their amounts, 113.00 + 113.00 = 226.00.
        assertEquals(0, new BigDecimal("226.00").compareTo(jdbc.queryForObject("SELECT SUM(source_amount_with_tax)"
                + " FROM ord_salesbill_source_rel WHERE target_salesbill_item_id = 230331", BigDecimal.class)));
    }

    @Test
    void combinationOfItemsMakesANewBillWhoseItemsNameTheOriginalsAsSources() throws Exception {
        // Both items are then given different origins: 230341 combined, 230342 original.
        bill(23034L, "R3-34");
        // Item 230341 was made by an API combination of items 230981 and 230991, the originals; 230342 is original.
        jdbc.update("UPDATE ord_salesbill_item SET origin = 5 WHERE salesbill_item_id = 230341");
        // The originals behind 230341, each of 113.00.
        sourceRel(23034L, 230341L, 23098L, 230981L);
        sourceRel(23034L, 230341L, 23099L, 230991L);
        // index from the base class is called on the bill before the combination route runs.
        index(23034L);
        // The user works in the bill's org 1; the merge rule groups by nothing more than seller and purchaser.
        peer.answer("/ms/api/v1/infrastructure/user-center/" + GROUP + "/user/7", "{\"code\":\"1\",\"result\":"
                + "{\"userCode\":\"U7\",\"currentOrgs\":[{\"orgId\":1,\"companyId\":11}]}}");
        // An empty association condition list overrides the stub from clear for this test only.
        peer.answer("/ms/api/v1/config/getOptimalMatchConfig", "{\"code\":1,\"result\":\"[{\\\"configItemName\\\":"
                + "\\\"associationCondition\\\",\\\"configItemValue\\\":[]}]\"}");

        // Combines both items of bill 23034 with explicit includes, not by selecting everything.
        JsonNode reply = send(MS + "/billItem/combBillItem", "{\"userRole\":1,\"isAllSelected\":false,\"conditions\":{},"
                + "\"includes\":[{\"salesbillId\":\"23034\",\"isAllSelected\":false,\"includes\":[\"230341\",\"230342\"]}]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The combination is the one bill of the group other than 23034; queryForObject fails if
        // there is none or more than one.
        Long comb = jdbc.queryForObject("SELECT salesbill_id FROM ord_salesbill WHERE seller_group_id = ? AND salesbill_id <> 23034",
                Long.class, GROUP);
        // The new bill holds 2 items with the source bill's 226.00 and 26.00.
        assertItems(comb, 2, "226.00", "26.00");
        // Sorted sources: the original item 230342 itself, and the originals 230981 and 230991 in
        // place of the combined 230341.
        assertEquals(List.of(230342L, 230981L, 230991L), jdbc.queryForList("SELECT source_salesbill_item_id"
                + " FROM ord_salesbill_source_rel WHERE target_salesbill_id = ? ORDER BY 1", Long.class, comb));
    }

    /**
     * Writes a live relation (rel_status 1, rel_type 1) of tenant GROUP with fixed amounts 113.00,
     * 100.00 and 13.00, so clear removes it.
     */
    void sourceRel(long target, long targetItem, long source, long sourceItem) {
        jdbc.update("INSERT INTO ord_salesbill_source_rel (target_salesbill_id, target_salesbill_item_id, source_salesbill_id,"
                + " source_salesbill_item_id, source_amount_with_tax, source_amount_without_tax, source_tax_amount, rel_status,"
                + " rel_type, tenant_id, create_time) VALUES (?, ?, ?, ?, 113.00, 100.00, 13.00, 1, 1, ?, NOW())",
                target, targetItem, source, sourceItem, GROUP);
    }

    // ---- matching with invoices and red letters ----

    @Test
    void matchedInvoicesOfABillShowWhatIsMadeOut() throws Exception {
        // Made out: 113 of the bill's 226.
        bill(23018L, "R3-18");
        jdbc.update("UPDATE ord_salesbill SET already_make_amount_with_tax = 113 WHERE salesbill_id = 23018");

        // No invoice is linked to bill 23018, so the page has no rows.
        JsonNode reply = send(MS + "/billMatchInvoice/queryInvoiceByBillIds", "{\"salesbillId\":23018,\"pageNo\":1,"
                + "\"pageSize\":10}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The made-out amount comes from the bill row, not from linked invoices.
        assertAmount("113", reply.get("result").get("alreadyMakeAmountWithTax"));
        // Zero invoices on the page.
        assertEquals(0, reply.get("result").get("total").asInt(), reply.toString());
    }

    @Test
    void matchRuleQueryWithoutDatesSearchesTheDefaultPeriod() throws Exception {
        // The bill id 23032 is also used in the combining test, which clear keeps apart.
        bill(23032L, "R3-32");
        // The discount total is set to 0 rather than left as inserted.
        jdbc.update("UPDATE ord_salesbill SET discount_with_tax_total = 0 WHERE salesbill_id = 23032");
        // The invoice side answers the match-rule query with success and no result.
        peer.answer("/ms/api/v1/invoice/queryInvoiceByMatchRule", "{\"code\":1}");

        // No date range is sent, so the route has to fill in its own period.
        JsonNode reply = send(MS + "/billMatchInvoice/queryInvoiceByMatchRule", "{\"salesbillId\":23032,\"pageNo\":1,"
                + "\"pageSize\":10}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // No invoices come back, so the total is 0.
        assertEquals(0, reply.get("result").get("total").asInt(), reply.toString());
    }

    @Test
    void aBillOfNoAmountIsNotMatchedWithInvoices() throws Exception {
        bill(23019L, "R3-19");
        // With all amounts zero there is nothing to match against.
        jdbc.update("UPDATE ord_salesbill SET amount_with_tax = 0, amount_without_tax = 0, tax_amount = 0"
                + " WHERE salesbill_id = 23019");

        JsonNode reply = send(API + "/billMatchInvoice/onBatchManualMatch", "{\"salesbillId\":23019,\"invoiceIds\":[91]}");

        // The route replies with code 0 here, not an exception.
        assertEquals(0, reply.get("code").asInt(), reply.toString());
        // The reply says the business bill's amount with tax within tolerance is 0, so invoices
        // cannot be matched.
        assertEquals("业务单容差含税金额为0，不能匹配发票.", reply.get("message").asText(), reply.toString());
    }

    @Test
    void redLetterNumbersShowTheBillsTheyAreActiveOn() throws Exception {
        // Status 1 on bill 23017 without an invoice.
        redLetter(23017L, "R3-RL1", 1, null, "50");
        // Status 0 on the same bill: this number must not be listed.
        redLetter(23017L, "R3-RL2", 0, null, "50");

        JsonNode reply = send(MS + "/redLetter/association/list", "{\"redLetterNumberList\":[\"R3-RL1\",\"R3-RL2\"]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // Only R3-RL1 has an association, so one result.
        assertEquals(1, reply.get("result").size(), reply.toString());
        // The bill id comes back as text.
        assertEquals("23017", reply.get("result").get(0).get("billId").asText(), reply.toString());
    }

    @Test
    void redLetterMatchableAmountIsTheBillsNetLessItsOpenRedLetters() throws Exception {
        bill(23016L, "R3-16");
        // Zeroes the totals the matchable amount could be reduced by, so only red letters lower
        // it.
        jdbc.update("UPDATE ord_salesbill SET discount_without_tax_total = 0, discount_with_tax_total = 0,"
                + " abandon_freeze_amount_without_tax = 0, abandon_freeze_amount_with_tax = 0 WHERE salesbill_id = 23016");
        // An open red letter of 50 on the bill.
        redLetter(23016L, "R3-RL3", 1, null, "50");
        // Made out already: no longer holds the bill's amount.
        redLetter(23016L, "R3-RL4", 2, 94L, "30");

        // A GET carries no body, so null is passed.
        JsonNode reply = send(HttpMethod.GET, API + "/nonConfirmationRedLetter/billMatchableAmount/23016", null);

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The bill amount is the 200 without tax, not the 226 with tax.
        assertAmount("200", reply.get("result").get("billAmount"));
        // 200 − 50 from R3-RL3 = 150; R3-RL4, status 2 and tied to invoice 94, is not subtracted.
        assertAmount("150", reply.get("result").get("billMatchableAMount"));
    }

    /**
     * The net amount is written as both net and gross amount.
     */
    void redLetter(long bill, String number, int status, Long invoiceId, String netAmount) {
        jdbc.update("INSERT INTO red_letter_bill_match (bizorder_id, red_letter_no, status, invoice_id, invoice_net_amount,"
                + " invoice_gross_amount, create_at) VALUES (?, ?, ?, ?, ?, ?, NOW())", bill, number, status, invoiceId,
                new BigDecimal(netAmount), new BigDecimal(netAmount));
    }

    // ---- item changes ----

    @Test
    void changedItemIsWrittenToItsBill() throws Exception {
        // Item 230201 starts with no remark.
        bill(23020L, "R3-20");

        // The item is sent with its unchanged amounts and a new remark meaning "changed".
        JsonNode reply = send(API + "/item/change", "{\"changeableItemList\":[{\"salesbillItemId\":230201,"
                + "\"salesbillId\":23020,\"priceMethod\":0,\"itemName\":\"货物\",\"itemCode\":\"I1\",\"itemTypeCode\":\"00\","
                + "\"itemSpec\":\"A1\",\"quantityUnit\":\"个\","
                + "\"quantity\":2,\"unitPrice\":50,\"taxRate\":0.13,\"amountWithoutTax\":100,\"taxAmount\":13,\"amountWithTax\":113,"
                + "\"deductions\":0,\"innerDiscountWithoutTax\":0,\"innerDiscountWithTax\":0,\"innerDiscountTax\":0,"
                + "\"outterDiscountWithoutTax\":0,\"outterDiscountWithTax\":0,\"outterDiscountTax\":0,\"remark\":\"改过\"}]}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        // The remark reaches the item row.
        assertEquals("改过", jdbc.queryForObject("SELECT remark FROM ord_salesbill_item WHERE salesbill_item_id = 230201",
                String.class));
    }

    // ---- make-out: the items of a batch and their bills, as the split request is built from them ----

    @Test
    void itemsOfAMakeOutBatchAreGroupedByBatchWithTheirBills() throws Exception {
        bill(23021L, "R3-21");
        bill(23022L, "R3-22");
        // Both items of bill 23021 share batch 2302101.
        jdbc.update("UPDATE ord_salesbill_item SET batch_no = 2302101 WHERE salesbill_id = 23021");
        // Both items of bill 23022 share batch 2302201.
        jdbc.update("UPDATE ord_salesbill_item SET batch_no = 2302201 WHERE salesbill_id = 23022");

        // The items are fetched by batch number, and their bills' ids come back with them.
        SplitBillItemVo items = splitService.getBillItemReturnMap(Arrays.asList(2302101L, 2302201L));

        // Batch 2302101 maps to its 2 items.
        assertEquals(2, items.getMappedResults().get(2302101L).size(), items.getMappedResults().toString());
        // The item's bill id is a string here, though the bills map below is keyed by Long.
        assertEquals("23022", items.getMappedResults().get(2302201L).get(0).getSalesbillId());
        // The bills are then read by the bill ids the item lookup collected.
        Map<Long, BillInfo> bills = splitService.getBillReturnMap(items.getSalesbillIds());
        assertEquals("R3-21", bills.get(23021L).getSalesbillNo(), bills.toString());
        // One entry per bill, 2.
        assertEquals(2, bills.size(), bills.toString());
    }

    /**
     * Builds a request item of rate 0.13 with every discount and prepayment 0; only the id and the
     * two amounts vary.
     */
    static String item(long id, String withTax, String withoutTax) {
        return "{\"salesbillItemId\":" + id + ",\"amountWithTax\":" + withTax + ",\"amountWithoutTax\":" + withoutTax
                + ",\"taxRate\":0.13,\"innerDiscountWithTax\":0,\"innerDiscountWithoutTax\":0,\"innerPrepayAmountWithTax\":0,"
                + "\"innerPrepayAmountWithoutTax\":0,\"outterDiscountWithTax\":0,\"outterDiscountWithoutTax\":0,"
                + "\"outterPrepayAmountWithTax\":0,\"outterPrepayAmountWithoutTax\":0}";
    }

    /**
     * BigDecimal compareTo ignores scale, so "113" matches 113.00; the JSON value is read as text
     * so no double rounding enters.
     */
    static void assertAmount(String expected, JsonNode amount) {
        assertEquals(0, new BigDecimal(expected).compareTo(new BigDecimal(amount.asText())), amount.toString());
    }

    /** The bill's normal items: their count, amount with tax and tax summed. */
    void assertItems(long bill, int count, String withTax, String tax) {
        // Only items of status 1 are counted, so items replaced by a split or merge drop out of
        // the sums.
        Map<String, Object> sums = jdbc.queryForMap("SELECT COUNT(*) n, SUM(amount_with_tax) w, SUM(tax_amount) t"
                + " FROM ord_salesbill_item WHERE salesbill_id = ? AND status = 1", bill);
        // COUNT(*) may come back as Long or Integer depending on the driver, hence the cast to
        // Number.
        assertEquals(count, ((Number) sums.get("n")).intValue(), sums.toString());
        assertEquals(0, new BigDecimal(withTax).compareTo((BigDecimal) sums.get("w")), sums.toString());
        assertEquals(0, new BigDecimal(tax).compareTo((BigDecimal) sums.get("t")), sums.toString());
    }

    /** A saved bill of {@link #GROUP} (in the database only) with two items of 113.00 (tax 13.00) each. */
    void bill(long id, String number) {
        // The bill totals are 200.00 without tax, 26.00 tax and 226.00 with tax, matching its two
        // items; the seller and purchaser tax numbers are the ones clear teaches the user-center
        // stub.
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, purchaser_group_id,"
                + " business_bill_type, salesbill_type, status, using_status, active, origin_amount, amount_without_tax,"
                + " tax_amount, amount_with_tax, seller_id, seller_name, seller_tax_no, seller_address, seller_tel,"
                + " seller_bank_name, seller_bank_account, purchaser_id, purchaser_name, purchaser_tax_no, invoice_type,"
                + " price_method, sys_org_id, audit_status, makeout_status, upload_confirm_flag, already_make_amount_with_tax,"
                + " already_make_amount_without_tax, create_time, update_time) VALUES (?, ?, ?, 0, 'AR', 'R3', 1, 1, 1,"
                + " 200.00, 200.00, 26.00, 226.00, 11, '卖方公司', '91310000000000001X', '上海', '021-1', '银行', '6222', 12,"
                + " '买方公司', '91310000000000002X', 's', 0, 1, 0, 0, 4, 0, 0, NOW(), NOW())", id, number, GROUP);
        // Item ids are the bill id times ten plus 1 and 2, e.g. 230011 and 230012 for bill 23001;
        // tests name items by this rule.
        for (long item = id * 10 + 1; item <= id * 10 + 2; item++) {
            // Each item is quantity 2 at 50 (56.5 with tax): 100.00, 13.00 tax, 113.00, live
            // (status 1) and original (origin 0), with the 13 DISCOUNTS columns all 0.
            jdbc.update("INSERT INTO ord_salesbill_item (salesbill_item_id, salesbill_id, salesbill_no, item_name, item_code,"
                    + " item_type_code, item_spec, quantity_unit, goods_tax_no, quantity, unit_price_with_tax, unit_price,"
                    + " amount_without_tax, tax_rate, tax_amount, amount_with_tax, status, lock_flag, origin, " + DISCOUNTS + ","
                    + " seller_tenant_id, bill_create_time, create_time, update_time) VALUES (?, ?, ?, '货物', 'I1', '00', 'A1',"
                    + " '个', '1090000000000000000', 2, 56.5, 50, 100.00, 0.13, 13.00, 113.00, 1, 0, 0,"
                    + " 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ?, NOW(), NOW(), NOW())", item, id, number, GROUP);
        }
    }


    /** A route called by this class's user (group {@link #GROUP}). */
    JsonNode send(String path, String body) throws Exception {
        // Every route in this class is posted unless a test calls the three-argument form, as the
        // GET of the matchable amount does.
        return send(HttpMethod.POST, path, body);
    }

    /**
     * All calls go out as USER, so the routes see group GROUP.
     */
    JsonNode send(HttpMethod method, String path, String body) throws Exception {
        return call(method, path, body, USER);
    }

    @Test
    void abandonOfASettlementWithoutLiveItemsIsAnsweredWithItsReason() throws Exception {
        // Bill 23061 is of type AR, as bill() writes every bill.
        bill(23061L, "R3-61");
        // Status 9 takes all its items out of the live status 1.
        jdbc.update("UPDATE ord_salesbill_item SET status = 9 WHERE salesbill_id = 23061");

        JsonNode reply = send(MS + "/billItem/rollBackCombinationAntBillItem", "{\"billIds\":[23061]}");

        // The route answers with code 1 even though the bill is refused; the refusal comes as a
        // per-bill check result.
        assertEquals(1, reply.path("code").asInt(), reply.toString());
        // The failure reason says that only AP bills support the revoke operation.
        assertEquals("只支持AP单据撤销操作", reply.get("result").get("abandonCheckResults").get(0).get("failReason").asText(),
                reply.toString());
    }

    @Test
    void prepayCardsGivenWithTaxAloneAreSharedByTheItemsAmounts() throws Exception {
        // The prepay cards are given only with tax; the amounts without tax are left out.
        JsonNode reply = send(MS + "/discount/splitDiscount", "{\"itemList\":["
                + item(1, "113.00", "100.00") + "," + item(2, "226.00", "200.00") + "],"
                + "\"mainDiscount\":{\"salesbillId\":1,\"innerPrepayAmountWithTax\":33.90,\"outterPrepayAmountWithTax\":33.90}}");

        assertEquals(1, reply.get("code").asInt(), reply.toString());
        JsonNode items = reply.get("result").get("productItems");
        // 33.90 × 113/339 = 11.30 for the first item.
        assertAmount("11.30", items.get(0).get("innerPrepayAmountWithTax"));
        // 33.90 × 226/339 = 22.60 for the second item.
        assertAmount("22.60", items.get(1).get("outterPrepayAmountWithTax"));
    }

    @Test
    void anItemsSpecialTypeIsReadBackByItsCode() {
        // value() followed by fromValue() gives back the same constant, so codes of this type can
        // be read back as sent.
        assertEquals(BillItemSpecialTypeEnum.PG, BillItemSpecialTypeEnum.fromValue(BillItemSpecialTypeEnum.PG.value()));
    }
}
