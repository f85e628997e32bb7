/*
 * Tests the contract program's business rules on fixtures inherited from ContractTestBase, mostly
 * by calling receiverApi and services directly and then reading tables through jdbc. Refusals are
 * checked by the code a BusinessException carries, through getValue. Several tests first force
 * amount columns with raw SQL updates to reach states such as invoiced, locked or in invoicing.
 * They then check which operations are refused and how the waiting, invoiced and locked amounts
 * move. The helpers at the end derive update, TBD, child, split, filter and manual-bill requests
 * from the base's contract().
 */
package com.calnelor.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.contract.exception.BusinessException;
import com.calnelor.phoenix.contract.module.ContractInfoRequest;
import com.calnelor.phoenix.contract.module.RespData;
import com.calnelor.phoenix.contract.module.SalesBillContractRequest;
import com.calnelor.phoenix.contract.module.SalesBillDetailSubmitReq;
import com.calnelor.phoenix.contract.module.SalesBillSubmitReq;
import com.calnelor.phoenix.contract.module.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.contract.module.vo.ContractFilter;
import com.calnelor.phoenix.contract.module.vo.ContractVo;
import com.calnelor.phoenix.contract.rabbitmq.upload.UploadToolsManager;
import com.calnelor.phoenix.contract.rabbitmq.validate.ContractBillValidateService;
import com.calnelor.phoenix.contract.req.BecomeContractReq;
import com.calnelor.phoenix.contract.req.InvoiceInfoReq;
import com.calnelor.phoenix.contract.req.NormalContractReq;
import com.calnelor.phoenix.contract.req.RemoveContractReq;
import com.calnelor.phoenix.contract.req.SaveContractReq;
import com.calnelor.phoenix.contract.req.UpdateContractReq;
import com.calnelor.phoenix.contract.service.ContractService;
import com.calnelor.phoenix.contract.service.ManualGeneraterBillService;
import com.calnelor.phoenix.contract.service.listener.BudgetPlanListener;
import com.calnelor.phoenix.contract.util.PageUtils;
import com.calnelor.phoenix.bill.client.model.Message;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * The contract program's rules: the sync's checks, amount changes and splits of TBD contracts, the list
 * filters, the tolerance of bill checks, the manual bill and the failure records of the fund listener.
 */
class ContractRulesTest extends ContractTestBase {

    @Autowired
    ContractService contractService;
    @Autowired
    ManualGeneraterBillService manualGeneraterBillService;
    @Autowired
    ContractBillValidateService contractBillValidateService;
    @Autowired
    UploadToolsManager uploadToolsManager;
    @Autowired
    RabbitTemplate rabbitTemplate;
    @Autowired
    RedisUtil redisUtil;
    @Autowired
    ApplicationContext context;

    @Test
    void syncRejectsIncompleteContractsAndRepeatedRates() {
        SaveContractReq incomplete = contract("HT-1", "0.13", "1000");
        // Dropping the currency alone is enough to get code 10001.
        incomplete.setCurrency(null);
        assertEquals(10001, assertThrows(BusinessException.class, () -> receiverApi.save(incomplete, user())).getValue());

        // Saving the same contract number at the same rate a second time is refused with 10012.
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        assertEquals(10012, assertThrows(BusinessException.class,
                () -> receiverApi.save(contract("HT-1", "0.13", "1000"), user())).getValue());

        // The same number at a new rate 0.09 adds a rate to the existing contract instead of a
        // second contract row: still 1 row, with 500 waiting at 0.09.
        receiverApi.save(contract("HT-1", "0.09", "500"), user());
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM con_contract", Integer.class));
        assertEquals(0, new BigDecimal("500").compareTo(rateAmount("wait_make_amount_with_tax", "HT-1", "0.09")));
    }

    @Test
    void updateKeepsInvoicedAndLockedAmounts() {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        // Applies to every rate row: 400 invoiced and 100 locked awaiting audit.
        jdbc.update("UPDATE con_contract_rate_rel SET already_make_amount_with_tax = 400, lock_wait_audit_amount_with_tax = 100");

        // 450 is below the 400 + 100 = 500 already used, and is refused with 10002.
        assertEquals(10002, assertThrows(BusinessException.class,
                () -> receiverApi.update(update("HT-1", "450"), user())).getValue());
        // An unknown contract number gives 10004.
        assertEquals(10004, assertThrows(BusinessException.class,
                () -> receiverApi.update(update("HT-9", "450"), user())).getValue());

        // Raising to 1500 leaves 1500 - 400 - 100 = 1000 waiting, while the invoice relation holds
        // the new total of 1500.
        receiverApi.update(update("HT-1", "1500"), user());
        assertEquals(0, new BigDecimal("1000").compareTo(rateAmount("wait_make_amount_with_tax", "HT-1", "0.13")));
        assertEquals(0, new BigDecimal("1500").compareTo(jdbc.queryForObject(
                "SELECT contract_amount_with_tax FROM con_contract_invoice_rel", BigDecimal.class)));
    }

    @Test
    void tbdContractSplitsIntoNormalContracts() {
        // A TBD contract is saved with no contract number, only tbdContractNo TBD-1 and its sale
        // order.
        receiverApi.save(tbd("TBD-1", "1000"), user());
        // 400 of the TBD's 1000 is marked as invoiced before splitting.
        jdbc.update("UPDATE con_contract_rate_rel SET already_make_amount_with_tax = 400");

        assertEquals(10005, assertThrows(BusinessException.class,
                () -> receiverApi.becomeNormal(split(child("HT-A", "200", "200", 1), child("HT-B", "100", null, 2)), user())).getValue());
        assertEquals(10017, assertThrows(BusinessException.class,
                () -> receiverApi.becomeNormal(split(child("HT-A", "600", "500", 1)), user())).getValue());

        // The accepted split: HT-A has 300 with 300 invoiced, so it is fully invoiced with 0
        // waiting, and HT-B has 200 with nothing invoiced, so all 200 waits.
        receiverApi.becomeNormal(split(child("HT-A", "300", "300", 1), child("HT-B", "200", null, 2)), user());
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM con_contract WHERE parent_contract_no = 'TBD-1'", Integer.class));
        assertEquals(0, new BigDecimal("300").compareTo(rateAmount("already_make_amount_with_tax", "HT-A", "0.13")));
        assertEquals(0, BigDecimal.ZERO.compareTo(rateAmount("wait_make_amount_with_tax", "HT-A", "0.13")));
        assertEquals(0, new BigDecimal("200").compareTo(rateAmount("wait_make_amount_with_tax", "HT-B", "0.13")));
        // After a split, the parent TBD is expected in status 3.
        assertEquals(3, jdbc.queryForObject("SELECT status FROM con_contract WHERE contract_no = 'TBD-1'", Integer.class));
    }

    @Test
    void tbdContractInInvoicingIsNotSplitAndRemovedContractsAreMarked() {
        receiverApi.save(tbd("TBD-1", "1000"), user());
        // Any nonzero amount locked for invoicing, here 5, blocks the split with 10006.
        jdbc.update("UPDATE con_contract_rate_rel SET lock_wait_make_amount_with_tax = 5");
        assertEquals(10006, assertThrows(BusinessException.class,
                () -> receiverApi.becomeNormal(split(child("HT-A", "1000", null, 1)), user())).getValue());

        RemoveContractReq remove = new RemoveContractReq();
        remove.setTbdContractNo("TBD-1");
        // Removal reports 1 and leaves the TBD row with status 4 rather than deleting it.
        assertEquals(1, receiverApi.remove(remove, user()));
        assertEquals(4, jdbc.queryForObject("SELECT status FROM con_contract WHERE contract_no = 'TBD-1'", Integer.class));
    }

    @Test
    void listFiltersContractsAndJoinsTheirRates() {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        // HT-1 now has two rates; the list shows one row for it, with rates and waiting amounts
        // joined by a full-width comma in the same order, 9% with 500.00 and 13% with 1000.00.
        receiverApi.save(contract("HT-1", "0.09", "500"), user());
        receiverApi.save(contract("XY-2", "0.13", "80"), user());

        ContractInfoRequest request = new ContractInfoRequest();
        // Filtering contractNo by HT matches HT-1 but not XY-2.
        request.setContractFilterFields(Collections.singletonList(filter("contractNo", "HT")));
        RespData<PageUtils<ContractVo>> page = contractService.queryCondition(request);
        assertEquals(1, page.getCode());
        assertEquals(1, page.getData().getList().size());
        ContractVo vo = page.getData().getList().get(0);
        assertEquals("HT-1", vo.getContractNo());
        assertEquals("1000.00", vo.getAmountWithTax());
        assertEquals("9%，13%", vo.getTaxRate());
        assertEquals("500.00，1000.00", vo.getWaitMakeAmountWithTax());

        request.setContractFilterFields(Collections.singletonList(filter("remark", "HT")));
        // A filter on remark is answered with code 400 instead of a page.
        assertEquals(400, contractService.queryCondition(request).getCode());
    }

    @Test
    void billChecksAllowTheConfiguredTolerance() {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        // A bill of 1050 against a contract of 1000; the validator takes an interface entity, so
        // the bill's main is copied into one.
        Message bill = ContractProgramTest.bill("B1", "HT-1", "1050");
        OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
        BeanUtils.copyProperties(bill.getSalesBillMain(), main);

        String remark = contractBillValidateService.validateContractBill(main, bill.getSalesBillDetails(),
                user().getUserSessionInfo()).toString();
        // With no tolerance configured, the 50 over the contract makes the remark name B1 and
        // 1050.
        assertTrue(remark.contains("不能小于单据【B1】配置金额【1050】"), remark);

        // With a tolerance of 100, the overage of 1050 - 1000 = 50 is accepted, and the remark is
        // empty.
        tolerance("100");
        assertEquals("", contractBillValidateService.validateContractBill(main, bill.getSalesBillDetails(),
                user().getUserSessionInfo()).toString());
    }

    @Test
    void manualBillGetsASerialNumberAndGoesThroughTheContractChecks() {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        // Maps business type 3004, which manualBill() uses, to the name expected later in ext1.
        jdbc.update("INSERT INTO con_contract_codes (code_type, code_id, code_name) VALUES (3, '3004', '示例公司(材料销售)')");
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Deleting today's serial key for seller FH01 makes the counter start again, so the number
        // is FH01 + yyyyMMdd + 000001.
        redisUtil.del("contract:serial:" + day + ":FH01");
        RabbitAdmin admin = new RabbitAdmin(rabbitTemplate);
        admin.declareQueue(new Queue("phoenix.bill.import"));
        admin.purgeQueue("phoenix.bill.import", false);

        String batchNo = manualGeneraterBillService.submitBill(manualBill(contractId("HT-1")));

        org.springframework.amqp.core.Message forwarded = rabbitTemplate.receive("phoenix.bill.import", 20000);
        // The batch number returned by submitBill must come back as the importBatchNo header of
        // the forwarded message.
        assertEquals(batchNo, String.valueOf(forwarded.getMessageProperties().getHeaders().get("importBatchNo")));
        JSONObject main = JSON.parseArray(new String(forwarded.getBody()), JSONObject.class).get(0).getJSONObject("salesBillMain");
        assertEquals("FH01" + day + "000001", main.getString("salesbillNo"));
        assertEquals("HT-1", main.getString("ext8"));
        // ext8, ext9 and ext17 are filled from the chosen contract, the 300 to invoice and the
        // contract rate 0.13, the same fields bill() sets by hand.
        assertEquals("300", main.getString("ext9"));
        assertEquals("0.13", main.getString("ext17"));
        assertEquals("示例公司(材料销售)", main.getString("ext1"));
        assertEquals("开票申请单", main.getString("salesbillType"));
        assertEquals(null, main.getString("processFlag"));
    }

    @Test
    void fundListenerRecordsWhatItCannotReadAndImportResultsInErrorAreSkipped() {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        BudgetPlanListener listener = context.getAutowireCapableBeanFactory().createBean(BudgetPlanListener.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("eventType", "1");
        // A body that cannot be read still counts as handled, and the failure is recorded under
        // its message id with status 3.
        assertTrue(listener.onMessage("m-2", headers, "not json"));
        assertEquals(3, jdbc.queryForObject("SELECT status FROM con_contract_mq_exception WHERE message_id = 'm-2'", Integer.class));

        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, seller_no, purchaser_no, ext8,"
                + " ext9, ext17) VALUES (501, 'B1', ?, 'FH01', 'P1', 'HT-1', '300', '0.13')", GROUP);
        MessageProperties properties = new MessageProperties();
        // Code "-1" marks a failed import: no relation is created, and the full 1000 still waits.
        properties.setHeader("code", "-1");
        properties.setHeader("userId", "7");
        properties.setHeader("groupId", String.valueOf(GROUP));
        uploadToolsManager.saveContractBillRefList(new org.springframework.amqp.core.Message(
                "{\"main\":[{\"salesbillNo\":\"B1\",\"processRemark\":\"\"}]}".getBytes(), properties));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM con_contract_bill_rel", Integer.class));
        assertEquals(0, new BigDecimal("1000").compareTo(rateAmount("wait_make_amount_with_tax", "HT-1", "0.13")));
    }

    @Test
    void toleranceIsNotGivenToAContractWithAmountsWaitingAtAnotherRate() {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        receiverApi.save(contract("HT-1", "0.09", "500"), user());
        Message bill = ContractProgramTest.bill("B1", "HT-1", "1050");
        OrdSalesbillInterfaceEntity main = new OrdSalesbillInterfaceEntity();
        BeanUtils.copyProperties(bill.getSalesBillMain(), main);
        tolerance("100");

        String remark = contractBillValidateService.validateContractBill(main, bill.getSalesBillDetails(),
                user().getUserSessionInfo()).toString();
        // Even with the tolerance of 100, the 1050 bill fails here.
        assertTrue(remark.contains("不能小于单据【B1】配置金额【1050】"), remark);
    }

    @Test
    void importResultWithoutARemarkLocksTheBillAmounts() {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, seller_no, purchaser_no, ext8,"
                + " ext9, ext17) VALUES (501, 'B1', ?, 'FH01', 'P1', 'HT-1', '300', '0.13')", GROUP);
        MessageProperties properties = new MessageProperties();
        properties.setHeader("code", "1");
        properties.setHeader("userId", "7");
        properties.setHeader("groupId", String.valueOf(GROUP));

        // The result has no processRemark key at all, and the bill is still related and its 300
        // locked.
        uploadToolsManager.saveContractBillRefList(new org.springframework.amqp.core.Message(
                "{\"main\":[{\"salesbillNo\":\"B1\"}]}".getBytes(), properties));

        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM con_contract_bill_rel WHERE salesbill_id = 501", Integer.class));
        assertEquals(0, new BigDecimal("300").compareTo(rateAmount("lock_wait_audit_amount_with_tax", "HT-1", "0.13")));
    }

    @Test
    void importResultWithABillFailingItsCheckLocksNothing() {
        receiverApi.save(contract("HT-1", "0.13", "1000"), user());
        jdbc.update("INSERT INTO ord_salesbill (salesbill_id, salesbill_no, seller_group_id, seller_no, purchaser_no, ext8, ext9,"
                + " ext17) VALUES (501, 'B1', ?, 'FH01', 'P1', 'HT-1', '300', '0.13'), (502, 'B2', ?, 'FH01', 'P1', 'HT-1', '300', '0.09')",
                GROUP, GROUP);
        MessageProperties properties = new MessageProperties();
        properties.setHeader("code", "1");
        properties.setHeader("userId", "7");
        properties.setHeader("groupId", String.valueOf(GROUP));

        // B2's rate has no row on the contract: B1's amount, locked first, is given back
        assertThrows(IllegalStateException.class, () -> uploadToolsManager.saveContractBillRefList(new org.springframework.amqp.core.Message(
                "{\"main\":[{\"salesbillNo\":\"B1\"},{\"salesbillNo\":\"B2\"}]}".getBytes(), properties)));
        // Nothing stays locked: the 0.13 rate is back to 0 locked and the full 1000 waiting.
        assertEquals(0, BigDecimal.ZERO.compareTo(rateAmount("lock_wait_audit_amount_with_tax", "HT-1", "0.13")));
        assertEquals(0, new BigDecimal("1000").compareTo(rateAmount("wait_make_amount_with_tax", "HT-1", "0.13")));
    }

    private static UpdateContractReq update(String contractNo, String amount) {
        UpdateContractReq req = new UpdateContractReq();
        // Copies a whole contract at rate 0.13 with the new amount into the update request.
        BeanUtils.copyProperties(contract(contractNo, "0.13", amount), req);
        return req;
    }

    private static SaveContractReq tbd(String tbdContractNo, String amount) {
        // The contract number is null so that the TBD number identifies the contract; the sale
        // order is derived as SO- plus the TBD number.
        SaveContractReq req = contract(null, "0.13", amount);
        req.setTbdContractNo(tbdContractNo);
        req.setSaleOrderNo("SO-" + tbdContractNo);
        return req;
    }

    private static NormalContractReq child(String contractNo, String amount, String invoiced, int contractType) {
        NormalContractReq req = new NormalContractReq();
        BeanUtils.copyProperties(contract(contractNo, "0.13", amount), req);
        req.setContractType(contractType);
        // A null invoiced amount gives the child no invoice list at all; otherwise it gets exactly
        // one invoice.
        if (invoiced != null) {
            InvoiceInfoReq invoice = new InvoiceInfoReq();
            invoice.setInvoicedAmount(invoiced);
            req.setInvoices(Collections.singletonList(invoice));
        }
        return req;
    }

    private static BecomeContractReq split(NormalContractReq... children) {
        BecomeContractReq req = new BecomeContractReq();
        // The parent and rate are fixed, so the result only fits a contract saved as tbd("TBD-1",
        // ...) at 0.13.
        req.setParentContractNo("TBD-1");
        req.setTaxRate("0.13");
        req.setNormalContracts(Arrays.asList(children));
        return req;
    }

    private static ContractFilter filter(String fieldCode, Object value) {
        ContractFilter filter = new ContractFilter();
        filter.setFieldCode(fieldCode);
        filter.setFieldValue(value);
        return filter;
    }

    private static SalesBillSubmitReq manualBill(long contractId) {
        SalesBillContractRequest contract = new SalesBillContractRequest();
        contract.setContractId(contractId);
        contract.setCurrentMakeAmountWithTax("300");
        SalesBillDetailSubmitReq detail = new SalesBillDetailSubmitReq();
        detail.setItemName("电缆");
        detail.setQuantity(BigDecimal.ONE);
        detail.setAmountWithTax(new BigDecimal("300"));
        // 265.49 + 34.51 = 300, which matches the detail's amount with tax and the 300 drawn from
        // the contract; the rate here is written as 13%, unlike the 0.13 used elsewhere.
        detail.setAmountWithoutTax(new BigDecimal("265.49"));
        detail.setTaxAmount(new BigDecimal("34.51"));
        SalesBillSubmitReq bill = new SalesBillSubmitReq();
        bill.setSellerNo("FH01");
        bill.setSellerName(SELLER_NAME);
        bill.setPurchaserNo("P1");
        bill.setInvoiceType("s");
        bill.setContractType("1");
        bill.setSalesbillType("1000");
        bill.setBusinessType("3004");
        bill.setPriceMethod("0");
        bill.setTaxRate("13%");
        bill.setContractInfos(Collections.singletonList(contract));
        bill.setDetails(Collections.singletonList(detail));
        return bill;
    }
}
