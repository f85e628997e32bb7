/*
 * End-to-end tests, one per job of the contract program, built on fixtures inherited from
 * ContractTestBase: receiverApi, jdbc, user(), contract(), rateAmount, contractId, and the ossUtil
 * and messageClient mocks. Each test first stores a contract through receiverApi.save. Synchronous
 * jobs are then checked at once against the tables. Queue-driven jobs are awaited in different
 * ways: RabbitTemplate.receive with a timeout, polling a table, an SQS long poll, or Mockito's
 * timeout verify. bill() and importMessage() build the bill payloads that ContractRulesTest also
 * reuses.
 */
package com.calnelor.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.phoenix.bill.client.model.Message;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.contract.module.ContractInfoRequest;
import com.calnelor.phoenix.contract.service.ContractService;
import com.calnelor.phoenix.contract.service.listener.BudgetPlanListener;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.xplat.aws.sqs.SqsService;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import software.amazon.awssdk.services.sqs.model.ReceiveMessageResponse;

/**
 * One test a job of the contract program: the SAP contract sync, the two bill-import listeners, the
 * fund-return listener and the contract export.
 */
class ContractProgramTest extends ContractTestBase {

    /**
     * Queue the contract program forwards checked bills to; tests declare and purge it so that a
     * message left from an earlier test cannot be received instead.
     */
    private static final String BILL_IMPORT = "phoenix.bill.import";

    /**
     * SQS queue that the fund-return listener acknowledges to; the test creates it so the
     * acknowledgement has a destination.
     */
    private static final String ACK_QUEUE = "phoenix-seller-contract-return-amount-with-tax-ack";

    @Autowired
    RabbitTemplate rabbitTemplate;
    @Autowired
    ApplicationContext context;
    @Autowired
    ContractService contractService;

    @Test
    void syncedContractIsStoredWithItsRateAndInvoiceRows() {
        // save returns 1 for the one stored contract; the seller, group, company and organisation
        // values come from the inherited contract() and user().
        assertEquals(1, receiverApi.save(contract("HT-1", "0.13", "1000"), user()));

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM con_contract WHERE contract_no = 'HT-1'");
        assertEquals(1, ((Number) row.get("type")).intValue());
        assertEquals(1, ((Number) row.get("status")).intValue());
        assertEquals(SELLER_NAME, row.get("seller_name"));
        assertEquals(GROUP, ((Number) row.get("seller_group_id")).longValue());
        assertEquals(20L, ((Number) row.get("company_id")).longValue());
        assertEquals(55L, ((Number) row.get("system_org_id")).longValue());
        // Right after sync, the whole contract amount of 1000 waits to be invoiced at rate 0.13,
        // and the invoice relation holds the same total.
        assertEquals(0, new BigDecimal("1000").compareTo(rateAmount("wait_make_amount_with_tax", "HT-1", "0.13")));
        assertEquals(0, new BigDecimal("1000").compareTo(jdbc.queryForObject(
                "SELECT contract_amount_with_tax FROM con_contract_invoice_rel WHERE contract_no = 'HT-1'", BigDecimal.class)));
    }

    @Test
    void importedContractBillIsValidatedAndForwardedToTheBillImport() {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        RabbitAdmin admin = new RabbitAdmin(rabbitTemplate);
        admin.declareQueue(new Queue(BILL_IMPORT));
        admin.purgeQueue(BILL_IMPORT, false);

        // B1 asks 300 against the 1000 contract and B2 asks 2000; both bills are forwarded in
        // order, B1 unflagged and B2 marked F with a remark naming B2 and 2000.
        rabbitTemplate.send("phoenix.contract.bill.import", importMessage(bill("B1", "HT-1", "300"), bill("B2", "HT-1", "2000")));

        // Waits up to 20 seconds for the forward; null means nothing arrived.
        org.springframework.amqp.core.Message forwarded = rabbitTemplate.receive(BILL_IMPORT, 20000);
        assertNotNull(forwarded);
        assertEquals("true", forwarded.getMessageProperties().getHeaders().get("contractSender"));
        List<JSONObject> bills = JSON.parseArray(new String(forwarded.getBody()), JSONObject.class);
        JSONObject passed = bills.get(0).getJSONObject("salesBillMain");
        JSONObject failed = bills.get(1).getJSONObject("salesBillMain");
        assertEquals(null, passed.getString("processFlag"));
        assertEquals("F", failed.getString("processFlag"));
        assertTrue(failed.getString("processRemark").contains("不能小于单据【B2】配置金额【2000】"), failed.getString("processRemark"));
    }

    @Test
    void importResultLocksTheBillAmountsAndRelatesBillAndContract() throws Exception {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        // The inserted bill carries ext8 as its contract number, ext9 as its amount and ext17 as
        // its rate, the same fields bill() sets; the import result refers to it by salesbill
        // number.
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, seller_no, purchaser_no, ext8,"
                + " ext9, ext17) VALUES (501, 'B1', ?, 'FH01', 'P1', 'HT-1', '300', '0.13')", GROUP);
        MessageProperties properties = new MessageProperties();
        // Code "1" marks a successful import; ContractRulesTest shows that code "-1" is skipped.
        properties.setHeader("code", "1");
        properties.setHeader("userId", "7");
        properties.setHeader("userName", "tester");
        properties.setHeader("groupId", String.valueOf(GROUP));

        rabbitTemplate.send("phoenix.contract.bill.import.result", new org.springframework.amqp.core.Message(
                "{\"main\":[{\"salesbillNo\":\"B1\",\"processRemark\":\"\"}]}".getBytes("UTF-8"), properties));

        long contractId = contractId("HT-1");
        // The listener runs asynchronously, so this polls every 200 ms, up to 100 times (20
        // seconds), until a relation row appears.
        for (int i = 0; i < 100 && jdbc.queryForObject("SELECT COUNT(*) FROM con_contract_bill_rel", Integer.class) == 0; i++) {
            Thread.sleep(200);
        }
        assertEquals(contractId, jdbc.queryForObject(
                "SELECT contract_id FROM con_contract_bill_rel WHERE salesbill_id = 501", Long.class));
        // Locking moves the bill's 300 out of the waiting 1000, leaving 700, into the amount
        // awaiting audit.
        assertEquals(0, new BigDecimal("700").compareTo(rateAmount("wait_make_amount_with_tax", "HT-1", "0.13")));
        assertEquals(0, new BigDecimal("300").compareTo(rateAmount("lock_wait_audit_amount_with_tax", "HT-1", "0.13")));
    }

    @Test
    void fundReturnAddsToTheContractAndIsAcknowledged() {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        SqsService sqs = SqsService.getInstThread();
        String queueUrl = sqs.getClient().createQueue(b -> b.queueName(ACK_QUEUE)).queueUrl();
        // createBean builds and autowires a fresh listener, so onMessage can be called directly
        // without a queue consumer.
        BudgetPlanListener listener = context.getAutowireCapableBeanFactory().createBean(BudgetPlanListener.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("eventType", "1");
        // amount 250.5 is expected in already_return_amount_with_tax; compareTo ignores scale, so
        // 250.50 and 250.5 match.
        String body = "{\"type\":\"3\",\"tenantId\":\"10\",\"contractInfo\":{\"contractNo\":\"HT-1\",\"amount\":250.5}}";

        // true means the listener treats the message as handled.
        assertTrue(listener.onMessage("m-1", headers, body));

        assertEquals(0, new BigDecimal("250.50").compareTo(jdbc.queryForObject(
                "SELECT already_return_amount_with_tax FROM con_contract WHERE contract_no = 'HT-1'", BigDecimal.class)));
        // Long-polls up to 5 seconds; the acknowledgement must repeat the original body unchanged.
        ReceiveMessageResponse ack = sqs.getClient().receiveMessage(b -> b.queueUrl(queueUrl).waitTimeSeconds(5));
        assertEquals(body, ack.messages().get(0).body());
    }

    @Test
    void exportWritesTheContractsToAWorkbookAndTellsTheUser() throws Exception {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        List<List<String>> rows = new ArrayList<>();
        // The stub opens the workbook at the local path passed to the upload while the call is
        // running, copies each cell's text, and returns a fixed key that the next stub maps to a
        // download URL.
        when(ossUtil.uploadFile(anyString(), eq(Module.SELLER), eq(true))).thenAnswer(call -> {
            try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream((String) call.getArgument(0)))) {
                Sheet sheet = workbook.getSheetAt(0);
                for (Row row : sheet) {
                    List<String> cells = new ArrayList<>();
                    row.forEach(cell -> cells.add(cell.toString()));
                    rows.add(cells);
                }
            }
            return "contract/export.xls";
        });
        when(ossUtil.fileKeyToDownloadUrlViaPlatform("contract/export.xls")).thenReturn("http://download/contract/export.xls");

        // Code 1 comes back before the notice is sent, which is why the verify waits up to 10
        // seconds for operateMessage.
        assertEquals(1, contractService.exportContractData(new ContractInfoRequest()).getCode());

        ArgumentCaptor<MsOperateMessageRequest> notice = ArgumentCaptor.forClass(MsOperateMessageRequest.class);
        verify(messageClient, org.mockito.Mockito.timeout(10000)).operateMessage(notice.capture());
        assertEquals("http://download/contract/export.xls", notice.getValue().getMessageUrl());
        assertEquals(7L, notice.getValue().getUserId());
        // Columns are located by their header text in row 0 rather than by position; row 1 is the
        // single contract, with the amount written as 1000.00 and the rate as 13%.
        int contractNoColumn = rows.get(0).indexOf("合同号");
        assertTrue(contractNoColumn >= 0, rows.get(0).toString());
        assertEquals("HT-1", rows.get(1).get(contractNoColumn));
        assertEquals("1000.00", rows.get(1).get(rows.get(0).indexOf("合同总金额")));
        assertEquals("13%", rows.get(1).get(rows.get(0).indexOf("税率")));
    }

    /**
     * Builds one import bill: the amount is set both as amountWithTax and as ext9, ext8 holds the
     * contract number, and the rate is fixed at 0.13 on the main and on its one detail.
     */
    static Message bill(String salesbillNo, String contractNo, String amount) {
        UploadBillMain main = new UploadBillMain();
        main.setSalesbillNo(salesbillNo);
        main.setInvoiceType("s");
        main.setSellerNo("FH01");
        main.setSellerName(SELLER_NAME);
        main.setPurchaserNo("P1");
        main.setAmountWithTax(new BigDecimal(amount));
        main.setExt2("1");
        main.setExt8(contractNo);
        main.setExt9(amount);
        main.setExt17("0.13");
        UploadBillItems item = new UploadBillItems();
        item.setAmountWithTax(new BigDecimal(amount));
        item.setTaxRate(new BigDecimal("0.13"));
        Message message = new Message();
        message.setSalesBillMain(main);
        message.setSalesBillDetails(Collections.singletonList(item));
        return message;
    }

    /**
     * Carries the importing user in headers (userId 7 and the base's group) and serialises the
     * bills as one JSON array with fastjson.
     */
    static org.springframework.amqp.core.Message importMessage(Message... bills) {
        MessageProperties properties = new MessageProperties();
        properties.setHeader("userId", "7");
        properties.setHeader("userName", "tester");
        properties.setHeader("groupId", String.valueOf(GROUP));
        return new org.springframework.amqp.core.Message(JSON.toJSONBytes(bills), properties);
    }
}
