/*
 * Drives the running web application end to end over HTTP and the message queue, then checks both
 * the JSON replies and the database rows. Before each test, data() rebuilds the schema, empties
 * the goods and tax code tables, seeds two national tax codes, recreates an empty search index and
 * sets up the mock clients. Tests send requests through post and get, using either web(), a signed
 * JWT, or service(), a Base64 user header. Search-backed pages only see goods after indexGoods
 * copies the table into the node. Queue-driven imports and uploads finish on their own, so tests
 * poll with awaitTrue or a Mockito timeout.
 */
package com.calnelor.phoenix.taxcode.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GetCompanyInfoResponse;
import com.calnelor.bss.external.client.model.GetGroupInfoResponse;
import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.phoenix.taxcode.client.ConfigMetaDataClient;
import com.calnelor.phoenix.taxcode.client.OrgClient;
import com.calnelor.phoenix.taxcode.client.bssexternal.BssExternalCompanyClient;
import com.calnelor.phoenix.taxcode.client.bssexternal.BssExternalGroupClient;
import com.calnelor.phoenix.taxcode.rabbitmq.MessageClient;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.ucenter.external.client.model.GetOrgInfoResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.utils.encrypt.MD5Util;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.sql.DataSource;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The tax code program as started by TaxCodeWebApplication, against MariaDB (database phoenix_taxcode,
 * user taxcode/taxcode) and RabbitMQ (guest) on localhost, with a search node in this JVM. The other
 * services it calls (company, group, org, metadata, notice, object storage) answer through mocks.
 */
@SpringBootTest(classes = TaxCodeWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = "xplatsecurity.token.secret=" + TaxCodeProgramTest.SECRET)
class TaxCodeProgramTest {

    /**
     * Used both as the application's token secret property and as the HMAC key in web(), so test
     * tokens verify; a token signed with another key gets 401.
     */
    static final String SECRET = "taxcode-test-secret";
    /**
     * The group id carried by the stubbed group response and by both kinds of user header; the
     * export test expects it as the first search filter.
     */
    static final long GROUP_ID = 1001L;
    /**
     * The company tax number on every goods map. The goods key is the MD5 of goods code plus this
     * number, for example MD5Util.encode("G-7" + TAX_NO).
     */
    static final String TAX_NO = "91310000TEST00001X";
    static final String COMPANY = "上海测试有限公司";
    /**
     * A 19-digit national code seeded as a leaf (end flag Y); its prefix 1010101 also matches the
     * seeded parent code.
     */
    static final String RICE = "1010101010000000000";

    /**
     * Both ports are chosen when the class loads, so they are already fixed when the dynamic
     * property source reads them for the Spring context.
     */
    static final int PORT = freePort();
    static final int SEARCH_PORT = freePort();

    /**
     * JUnit creates this static directory before the class's tests and removes it afterwards; it
     * serves as the search node's home.
     */
    @TempDir
    static Path searchHome;

    /**
     * One node is shared by every test in the class, started and closed once.
     */
    static SearchNode search;

    /**
     * These mocks replace the application's beans of the same types. Spring resets them after each
     * test by default, so data() stubs them again every time.
     */
    @MockBean
    BssExternalCompanyClient companyClient;
    @MockBean
    BssExternalGroupClient groupClient;
    @MockBean
    OrgClient orgClient;
    @MockBean
    ConfigMetaDataClient metaDataClient;
    @MockBean
    MessageClient messageClient;
    @MockBean
    OssUtil ossUtil;

    /**
     * TestRestTemplate returns error responses instead of throwing, which lets the token test read
     * a 401 status.
     */
    @Autowired
    TestRestTemplate rest;
    @Autowired
    DataSource dataSource;
    @Autowired
    RabbitTemplate rabbitTemplate;

    final ObjectMapper json = new ObjectMapper();
    /**
     * Rebuilt in data() for every test from the context's data source.
     */
    JdbcTemplate jdbc;

    @DynamicPropertySource
    static void ports(DynamicPropertyRegistry registry) {
        // The application gets the chosen web port and the in-process search node's port.
        registry.add("server.port", () -> PORT);
        registry.add("es7.port", () -> SEARCH_PORT);
    }

    @BeforeAll
    static void startSearch() throws Exception {
        // The node is started only once, in the shared temp home, on the port given to the
        // application as es7.port.
        search = SearchNode.startIn(searchHome, SEARCH_PORT);
    }

    @AfterAll
    static void stopSearch() throws Exception {
        // Closing the node stops it and frees its port.
        search.close();
    }

    @BeforeEach
    void data() throws Exception {
        jdbc = new JdbcTemplate(dataSource);
        // schema.sql runs before every test; the populator stops on a failing statement by
        // default, so the script must also succeed against tables that already exist.
        new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(dataSource);
        // Clearing these tables makes the counts that tests assert start from zero, for example
        // exactly one tax_goods_taxcode row after an update.
        for (String table : List.of("tax_goods", "tax_goods_taxcode", "tax_auth_code", "tax_goods_interface",
                "tax_taxcode_interface", "tax_national_code")) {
            jdbc.execute("delete from " + table);
        }
        // Seeds a leaf code and its parent, whose end flag is N; a lookup by the prefix 1010101
        // then returns both rows.
        jdbc.update("insert into tax_national_code (goods_tax_no, taxcode_name, taxcode_short_name, end_flag) values (?, ?, ?, ?)",
                RICE, "稻谷", "谷物", "Y");
        jdbc.update("insert into tax_national_code (goods_tax_no, taxcode_name, taxcode_short_name, end_flag) values (?, ?, ?, ?)",
                "1010101000000000000", "谷物", "谷物", "N");

        // Rebuilt so that search results never contain documents from an earlier test.
        newIndex();

        CompanyModel company = new CompanyModel();
        company.setCompanyId(11L);
        company.setCompanyName(COMPANY);
        company.setTaxNum(TAX_NO);
        GetCompanyInfoResponse companyInfo = new GetCompanyInfoResponse();
        companyInfo.setCode(1);
        companyInfo.setResult(company);
        when(companyClient.getCompanyInfo(any())).thenReturn(companyInfo);
        GroupModel group = new GroupModel();
        group.setTenantId(GROUP_ID);
        GetGroupInfoResponse groupInfo = new GetGroupInfoResponse();
        groupInfo.setResult(group);
        when(groupClient.getGroupInfo(any())).thenReturn(groupInfo);
        OrgModel org = new OrgModel();
        org.setOrgName("总部");
        GetOrgInfoResponse orgInfo = new GetOrgInfoResponse();
        orgInfo.setResult(org);
        when(orgClient.getOrgInfo(any())).thenReturn(orgInfo);
        // Ten metadata fields, each optional and writable with length 200, covering the goods and
        // tax code fields that saves and imports send.
        List<MsBusinessObjMetadataBean> fields = new ArrayList<>();
        for (String field : List.of("goodsCode", "goodsName", "goodsSpec", "unit", "unitPrice", "companyTaxNo",
                "companyName", "taxConvertCode", "goodsTaxNo", "taxRate")) {
            MsBusinessObjMetadataBean bean = new MsBusinessObjMetadataBean();
            bean.setFieldName(field);
            bean.setFieldDisplayName(field);
            bean.setFieldRequired(0);
            bean.setFieldReadonly(0);
            bean.setFieldLength(200);
            fields.add(bean);
        }
        MsMetadataItemResponse metadata = new MsMetadataItemResponse();
        metadata.setResult(fields);
        when(metaDataClient.queryEffctiveMetaData(any())).thenReturn(metadata);
        // An empty response is enough for the notice call; the import test captures its argument.
        when(messageClient.operateMessage(any())).thenReturn(new MsOperateMessageResponse());
    }

    @Test
    void goodsAreSavedFoundByThePageUpdatedAndDeleted() throws Exception {
        // The save returns the goods key (goods_code_taxno), which is then used to find the
        // generated goods_id.
        JsonNode saved = post("/api/v1/taxcode/goods/savaOrUpdate", goods("G-1", "办公椅", "120.5"), web());
        assertEquals(1, saved.get("code").asInt(), saved.toString());
        Long goodsId = jdbc.queryForObject("select goods_id from tax_goods where goods_code_taxno = ?", Long.class,
                saved.get("result").asText());

        // The page query goes to the search node, which only holds what indexGoods copies from
        // tax_goods.
        indexGoods();
        JsonNode page = post("/api/v1/taxcode/goods/queryListByConditon", Map.of("goodsName", "办公椅", "pageNo", 1, "pageSize", 10), web());
        assertEquals(1, page.at("/result/total").asInt(), page.toString());
        assertEquals("G-1", page.at("/result/list/0/goodsCode").asText());
        assertEquals(String.valueOf(goodsId), page.at("/result/list/0/goodsId").asText());

        // The update sends only goodsId, the new name and the new price.
        JsonNode updated = post("/api/v1/taxcode/goods/savaOrUpdate",
                Map.of("goodsId", String.valueOf(goodsId), "goodsName", "人体工学椅", "unitPrice", "99"), web());
        assertEquals(1, updated.get("code").asInt(), updated.toString());
        JsonNode detail = post("/api/v1/taxcode/goods/queryDetailById?goodsId=" + goodsId, null, web());
        assertEquals("人体工学椅", detail.at("/result/goods/goodsName").asText(), detail.toString());
        // Compared with compareTo, so 99 and a value such as 99.00 count as equal whatever scale
        // the column returns.
        assertEquals(0, new BigDecimal("99").compareTo(new BigDecimal(detail.at("/result/goods/unitPrice").asText())));

        JsonNode deleted = post("/api/v1/taxcode/goods/delete?goodsId=" + goodsId, null, web());
        assertEquals(1, deleted.get("code").asInt(), deleted.toString());
        // Deleting keeps the row and sets its status to 9.
        assertEquals(9, jdbc.queryForObject("select status from tax_goods where goods_id = ?", Integer.class, goodsId));
        // The deleted row is indexed again with status 9, and the page query under its new name
        // then finds nothing.
        indexGoods();
        page = post("/api/v1/taxcode/goods/queryListByConditon", Map.of("goodsName", "人体工学椅", "pageNo", 1, "pageSize", 10), web());
        assertEquals(0, page.at("/result/total").asInt(), page.toString());
    }

    @Test
    void aNewGoodsCodeMovesTheGoodsKeyAndATakenOneChangesNothing() throws Exception {
        // G-5 exists only so that a later change to G-5 hits a code that is taken.
        post("/api/v1/taxcode/goods/savaOrUpdate", goods("G-5", "小米", "5"), web());
        String key = post("/api/v1/taxcode/goods/savaOrUpdate", goods("G-6", "黑米", "6"), web()).get("result").asText();
        String goodsId = String.valueOf(jdbc.queryForObject("select goods_id from tax_goods where goods_code_taxno = ?", Long.class, key));
        // Moving G-6 to G-7 must rewrite the stored key to MD5 of "G-7" plus TAX_NO.
        JsonNode moved = post("/api/v1/taxcode/goods/savaOrUpdate", Map.of("goodsId", goodsId, "goodsCode", "G-7"), web());
        assertEquals(1, moved.get("code").asInt(), moved.toString());
        String movedKey = MD5Util.encode("G-7" + TAX_NO);
        assertEquals(movedKey, jdbc.queryForObject("select goods_code_taxno from tax_goods where goods_id = ?", String.class, goodsId));

        // A convert code is attached under the moved key, so the refused change below can be shown
        // to leave it in place.
        post("/api/v1/taxcode/taxConvertCode/savaOrUpdate", Map.of("goodsCodeTaxno", movedKey, "taxConvertCode", "TC-MILLET",
                "goodsTaxNo", RICE, "taxRate", "0.09", "taxPre", "0"), web());
        // G-5 belongs to another goods, so this change is refused with the message below and the
        // convert code keeps the moved key.
        JsonNode taken = post("/api/v1/taxcode/goods/savaOrUpdate", Map.of("goodsId", goodsId, "goodsCode", "G-5"), web());
        assertEquals("该编号已经存在", taken.get("message").asText(), taken.toString());
        assertEquals(movedKey, jdbc.queryForObject("select goods_code_taxno from tax_goods_taxcode where tax_convert_code = 'TC-MILLET'", String.class));
    }

    @Test
    void coopGoodsAreAddedWithTheirTaxCodeAndFoundByCode() throws Exception {
        Map<String, Object> goods = goods("G-C", "茶叶", "30");
        // The coop endpoint takes goodsType, groupId and userId in the goods map itself and is
        // called with no user header.
        goods.put("goodsType", "AP");
        goods.put("groupId", String.valueOf(GROUP_ID));
        goods.put("userId", "7");
        Map<String, Object> code = Map.of("taxConvertCode", "TC-TEA", "goodsTaxNo", RICE, "taxRate", "0.09", "taxPre", "0");
        // The goods and its convert code are sent together in one request.
        JsonNode added = post("/ms/api/v1/taxcode/goods/addCoopGoods", Map.of("goodsModel", goods, "taxConvertCodeModel", code), new HttpHeaders());
        assertEquals(1, added.get("code").asInt(), added.toString());

        // The detail lookup goes by group, goods code and type; the taxcodeName comes from the
        // seeded national code for RICE.
        JsonNode detail = post("/ms/api/v1/taxcode/goods/queryDetail",
                Map.of("groupId", GROUP_ID, "goodsCode", "G-C", "goodsType", "AP"), new HttpHeaders());
        assertEquals("茶叶", detail.at("/result/goods/goodsName").asText(), detail.toString());
        assertEquals("TC-TEA", detail.at("/result/taxCodeList/0/taxConvertCode").asText());
        assertEquals("稻谷", detail.at("/result/taxCodeList/0/taxcodeName").asText());

        // An unknown goods code gives a message rather than an error status.
        JsonNode missing = post("/ms/api/v1/taxcode/goods/queryDetail", Map.of("groupId", GROUP_ID, "goodsCode", "G-NONE"), new HttpHeaders());
        assertEquals("未找到对应的商品", missing.get("message").asText());
    }

    @Test
    void anExportGetsTheSearchOfItsConditions() throws Exception {
        JsonNode model = post("/ms/api/v1/taxcode/export/searchModel", Map.of("goodsName", "椅", "companyTaxNo", TAX_NO), service());
        assertEquals(1, model.get("code").asInt(), model.toString());
        assertEquals("tax_goods", model.at("/searchModel/index").asText());
        List<String> fields = new ArrayList<>();
        // Each filter in the first group becomes fieldName=firstValue, keeping their order.
        model.at("/searchModel/groups/0").forEach(filter -> fields.add(filter.get("fieldName").asText() + "=" + filter.at("/value/0").asText()));
        // The group and status=1 filters come first, then the company, then goodsType AR even
        // though the request gave none, then the name.
        assertEquals(List.of("groupId=" + GROUP_ID, "status=1", "companyTaxNo=" + TAX_NO, "goodsType=AR", "goodsName=椅"), fields);
    }

    @Test
    void aConvertCodeMapsToTheTaxCodeGivenForIt() throws Exception {
        JsonNode saved = post("/api/v1/taxcode/goods/savaOrUpdate", goods("G-2", "大米", "5"), web());
        String goodsCodeTaxno = saved.get("result").asText();

        Map<String, Object> code = new LinkedHashMap<>();
        code.put("goodsCodeTaxno", goodsCodeTaxno);
        code.put("taxConvertCode", "TC-RICE");
        code.put("goodsTaxNo", RICE);
        code.put("taxRate", "0.09");
        code.put("taxPre", "0");
        // A map without goodsTaxcodeId creates a new mapping.
        JsonNode added = post("/api/v1/taxcode/taxConvertCode/savaOrUpdate", code, web());
        assertEquals(1, added.get("code").asInt(), added.toString());

        JsonNode mapped = post("/ms/api/v1/taxcode/taxCode/getTaxCodeByTaxConvertCode",
                Map.of("groupId", GROUP_ID, "taxConvertCode", "TC-RICE"), service());
        assertEquals(RICE, mapped.get("goodsTaxNo").asText(), mapped.toString());
        assertEquals("稻谷", mapped.get("taxcodeName").asText());
        assertEquals(goodsCodeTaxno, mapped.get("goodsCodeTaxno").asText());
        String id = mapped.get("goodsTaxcodeId").asText();

        // Adding goodsTaxcodeId to a copy of the map turns the same call into an update of that
        // row.
        Map<String, Object> update = new LinkedHashMap<>(code);
        update.put("goodsTaxcodeId", id);
        update.put("taxRate", "0.13");
        JsonNode updated = post("/api/v1/taxcode/taxConvertCode/savaOrUpdate", update, web());
        assertEquals(1, updated.get("code").asInt(), updated.toString());
        assertEquals(new BigDecimal("0.13"), jdbc.queryForObject(
                "select tax_rate from tax_goods_taxcode where goods_taxcode_id = ?", BigDecimal.class, Long.valueOf(id)).stripTrailingZeros());
        // Still one row, so the update did not insert a second mapping.
        assertEquals(1, jdbc.queryForObject("select count(*) from tax_goods_taxcode", Integer.class));

        // The original map still has no id, so this is a new insert. A five-digit national code is
        // refused with code 0 and a format message.
        code.put("taxConvertCode", "TC-BAD");
        code.put("goodsTaxNo", "10101");
        JsonNode refused = post("/api/v1/taxcode/taxConvertCode/savaOrUpdate", code, web());
        assertEquals(0, refused.get("code").asInt());
        assertTrue(refused.get("message").asText().contains("格式错误"), refused.toString());

        // Unlike goods, deleting a mapping removes the row.
        JsonNode deleted = post("/api/v1/taxcode/taxConvertCode/delete?goodsTaxCodeId=" + id, null, web());
        assertEquals(1, deleted.get("code").asInt(), deleted.toString());
        assertEquals(0, jdbc.queryForObject("select count(*) from tax_goods_taxcode", Integer.class));
    }

    @Test
    void nationalTaxCodesAreLookedUpByNameAndNumber() throws Exception {
        // A search by the part-name key "稻" finds the rice leaf.
        JsonNode byName = post("/api/v1/taxcode/taxCodeNational/getByGoodsTaxNo", Map.of("key", "稻"), web());
        assertEquals(1, byName.get("code").asInt(), byName.toString());
        assertEquals(RICE, byName.at("/result/0/goodsTaxNo").asText());

        // The exact 19-digit code returns that single leaf's name.
        JsonNode leaf = post("/ms/api/v1/taxcode/taxCodeNational/getNationalTaxCode?goodTaxNo=" + RICE, null, service());
        assertEquals("稻谷", leaf.get("taxcodeName").asText(), leaf.toString());

        // The prefix 1010101 matches both seeded codes.
        JsonNode byNumber = post("/api/v1/taxcode/taxCodeNational/getNationalTaxCodeByGoodsTaxNo?goodTaxNo=1010101", null, web());
        assertEquals(2, byNumber.get("result").size(), byNumber.toString());
    }

    @Test
    void anImportIsReadIntoGoodsAndItsFailuresReported() throws Exception {
        long batch = 770001L;
        // Two import rows: G-OK uses the seeded leaf code, while G-BAD uses a code that is not in
        // tax_national_code.
        String body = json.writeValueAsString(List.of(
                row("G-OK", "茶杯", RICE, "TC-CUP"),
                row("G-BAD", "茶壶", "1099999999999999999", "TC-POT")));
        MessageProperties properties = new MessageProperties();
        properties.setHeader("importBatchNo", batch);
        properties.setHeader("groupId", GROUP_ID);
        properties.setHeader("groupName", "测试集团");
        properties.setHeader("userId", 7L);
        // The empty exchange name is RabbitMQ's default exchange, which routes by queue name, here
        // phoenix.taxcode.import; batch, group and user travel as message headers.
        rabbitTemplate.send("", "phoenix.taxcode.import",
                new org.springframework.amqp.core.Message(body.getBytes(StandardCharsets.UTF_8), properties));

        // The queue consumer runs on its own thread, so the test polls until the good row and its
        // auth code appear.
        awaitTrue(() -> jdbc.queryForObject("select count(*) from tax_goods where goods_code = 'G-OK'", Integer.class) == 1);
        awaitTrue(() -> jdbc.queryForObject("select count(*) from tax_auth_code where tax_convert_code = 'TC-CUP'", Integer.class) == 1);
        assertEquals(0, jdbc.queryForObject("select count(*) from tax_goods where goods_code = 'G-BAD'", Integer.class));
        // The saved mapping takes its taxcode name from the national code table.
        assertEquals("稻谷", jdbc.queryForObject("select taxcode_name from tax_goods_taxcode where tax_convert_code = 'TC-CUP'", String.class));

        // The batch result counts one success and one failure.
        JsonNode result = get("/ms/api/v1/taxcode/goods-import/result?importBatchNo=" + batch, service());
        assertEquals(1, result.at("/result/success").asInt(), result.toString());
        assertEquals(1, result.at("/result/fail").asInt());

        List<String> failedRow = new ArrayList<>();
        // The stub opens the failure workbook at the given path and reads its second row, the
        // first after the header, reading every cell as a string. It is in place before the
        // request that produces the workbook.
        when(ossUtil.uploadFileInternal(anyString(), any(Module.class), anyBoolean())).thenAnswer(call -> {
            try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(call.getArgument(0, String.class)))) {
                Row row = workbook.getSheetAt(0).getRow(1);
                row.forEach(cell -> failedRow.add(cell.getStringCellValue()));
            }
            return "file/import-fail/seller/" + batch + ".xls";
        });
        JsonNode asked = get("/ms/api/v1/taxcode/goods-import/failReasonExcel?importBatchNo=" + batch + "&fileOriginName=goods.xlsx", service());
        assertEquals(1, asked.get("code").asInt(), asked.toString());

        ArgumentCaptor<MsOperateMessageRequest> notice = ArgumentCaptor.forClass(MsOperateMessageRequest.class);
        // The notice may come after the request returns, so Mockito waits up to 20 s for one call
        // and captures its request.
        verify(messageClient, timeout(20000)).operateMessage(notice.capture());
        assertEquals("导入失败1条，详见下载文件", notice.getValue().getMessageContent());
        assertEquals(GROUP_ID, notice.getValue().getGroupId());
        assertTrue(failedRow.contains("G-BAD"), failedRow.toString());
        // The second cell of the failed row holds the reason, which must contain the quoted text.
        assertTrue(failedRow.get(1).contains("需要到末级"), failedRow.toString());
    }

    @Test
    void anUploadIsQueuedAndReadIntoGoods() throws Exception {
        JsonNode sent = post("/ms/api/v1/taxcode/upload/uploadTaxCode",
                Map.of("message", List.of(row("G-UP", "水杯", RICE, "TC-UP"))), service());
        assertEquals(1, sent.get("code").asInt(), sent.toString());
        awaitTrue(() -> jdbc.queryForObject("select count(*) from tax_goods where goods_code = 'G-UP'", Integer.class) == 1);

        // An item with taxGoods only comes first; the full G-UP2 row after it is still saved.
        post("/ms/api/v1/taxcode/upload/uploadTaxCode",
                Map.of("message", List.of(Map.of("taxGoods", goods("G-BARE", "水壶", "10")), row("G-UP2", "杯盖", RICE, "TC-UP2"))), service());
        awaitTrue(() -> jdbc.queryForObject("select count(*) from tax_goods where goods_code = 'G-UP2'", Integer.class) == 1);

        // Sending G-UP again with a new convert code must leave its interface row flagged F and
        // add no auth code.
        post("/ms/api/v1/taxcode/upload/uploadTaxCode", Map.of("message", List.of(row("G-UP", "水杯", RICE, "TC-UP3"))), service());
        awaitTrue(() -> jdbc.queryForObject("select count(*) from tax_goods_interface where goods_code = 'G-UP' and process_flag = 'F'", Integer.class) == 1);
        // A short extra wait after the flag appears, before checking that no TC-UP3 auth code was
        // written.
        Thread.sleep(500);
        assertEquals(0, jdbc.queryForObject("select count(*) from tax_auth_code where tax_convert_code = 'TC-UP3'", Integer.class));

        // Without the user header the upload is answered with code 0.
        JsonNode noUser = post("/ms/api/v1/taxcode/upload/uploadTaxCode", Map.of("message", List.of()), new HttpHeaders());
        assertEquals(0, noUser.get("code").asInt(), noUser.toString());
    }

    @Test
    void aTokenThatIsNoJwtIsRefusedLikeAWronglySignedOne() {
        HttpHeaders wronglySigned = new HttpHeaders();
        // A real JWT signed with a different secret.
        wronglySigned.set("X-Access-Token", JWT.create().withClaim("userInfo", "{}").sign(Algorithm.HMAC256("another-secret")));
        HttpHeaders noJwt = new HttpHeaders();
        // A three-part string that is not a JWT; both headers must give 401.
        noJwt.set("X-Access-Token", "bad.token.here");
        for (HttpHeaders headers : List.of(wronglySigned, noJwt)) {
            headers.setContentType(MediaType.APPLICATION_JSON);
            assertEquals(HttpStatus.UNAUTHORIZED, rest.exchange("http://localhost:" + PORT + "/api/v1/taxcode/taxCodeNational/getByGoodsTaxNo",
                    HttpMethod.POST, new HttpEntity<>(Map.of("key", "稻"), headers), String.class).getStatusCode());
        }
    }

    /**
     * A mutable LinkedHashMap, so callers such as the coop test can add keys; the price is sent as
     * a string.
     */
    private Map<String, Object> goods(String code, String name, String price) {
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("companyTaxNo", TAX_NO);
        goods.put("companyName", COMPANY);
        goods.put("goodsCode", code);
        goods.put("goodsName", name);
        goods.put("unit", "个");
        goods.put("unitPrice", price);
        return goods;
    }

    /**
     * One import or upload item: goods priced "10" with a single tax code at rate 0.09 and taxPre
     * 0.
     */
    private Map<String, Object> row(String goodsCode, String goodsName, String goodsTaxNo, String convertCode) {
        Map<String, Object> taxCode = new LinkedHashMap<>();
        taxCode.put("taxConvertCode", convertCode);
        taxCode.put("goodsTaxNo", goodsTaxNo);
        taxCode.put("taxRate", "0.09");
        taxCode.put("taxPre", "0");
        return Map.of("taxGoods", goods(goodsCode, goodsName, "10"), "taxCodes", List.of(taxCode));
    }

    /**
     * An empty tax_goods index with the search sync's field types: exact fields as keywords, the
     * goods name as text.
     */
    private void newIndex() throws Exception {
        // Dropping the index first throws when it is absent, which happens in the first test.
        try {
            search.call("DELETE", "/tax_goods", null);
        } catch (IllegalStateException absent) {
            // first run
        }
        // Fields not listed here are mapped dynamically when indexGoods writes them.
        search.call("PUT", "/tax_goods", "{\"mappings\":{\"properties\":{"
                + "\"goodsId\":{\"type\":\"long\"},\"groupId\":{\"type\":\"long\"},\"status\":{\"type\":\"integer\"},"
                + "\"goodsType\":{\"type\":\"keyword\"},\"companyTaxNo\":{\"type\":\"keyword\"},"
                + "\"coopCompanyName\":{\"type\":\"keyword\"},\"goodsCode\":{\"type\":\"keyword\"},"
                + "\"goodsCodeTaxno\":{\"type\":\"keyword\"},\"goodsName\":{\"type\":\"text\"},"
                + "\"unitPrice\":{\"type\":\"double\"},\"updateTime\":{\"type\":\"long\"}}}}");
    }

    /**
     * Puts every tax_goods row into the search index as the search sync does.
     */
    private void indexGoods() throws Exception {
        // The index is rebuilt, and select * has no filter, so rows with status 9 are indexed as
        // well.
        newIndex();
        List<Map<String, Object>> docs = jdbc.query("select * from tax_goods", (rs, i) -> {
            Map<String, Object> doc = new LinkedHashMap<>();
            ResultSetMetaData meta = rs.getMetaData();
            // JDBC columns are numbered from 1. java.sql.Timestamp extends java.util.Date, so
            // timestamps also become epoch milliseconds, matching the long type of updateTime.
            for (int c = 1; c <= meta.getColumnCount(); c++) {
                Object value = rs.getObject(c);
                doc.put(camel(meta.getColumnLabel(c)), value instanceof java.util.Date ? ((java.util.Date) value).getTime() : value);
            }
            return doc;
        });
        for (Map<String, Object> doc : docs) {
            // The document id is the goodsId, and refresh=true makes each document searchable
            // before the next page query.
            search.call("PUT", "/tax_goods/_doc/" + doc.get("goodsId") + "?refresh=true", json.writeValueAsString(doc));
        }
    }

    /**
     * Turns a column label into a field name, for example goods_code_taxno into goodsCodeTaxno.
     * Several underscores in a row act as one, a leading underscore capitalises the first letter,
     * and other letters keep their case.
     */
    private static String camel(String column) {
        StringBuilder name = new StringBuilder();
        boolean upper = false;
        for (char c : column.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }

    /**
     * The userInfo claim holds the user as a JSON string with sysUserId and sysUserName. The token
     * expires 600_000 ms, ten minutes, after it is made and is signed with SECRET.
     */
    private HttpHeaders web() {
        String user = "{\"groupId\":" + GROUP_ID + ",\"sysUserId\":7,\"sysUserName\":\"tester\",\"groupName\":\"测试集团\"}";
        HttpHeaders headers = new HttpHeaders();
        headers.set("X-Access-Token", JWT.create().withClaim("userInfo", user)
                .withExpiresAt(new Date(System.currentTimeMillis() + 600_000)).sign(Algorithm.HMAC256(SECRET)));
        return headers;
    }

    /**
     * The user JSON uses userId and userName and is sent as Base64 of its UTF-8 bytes, with no
     * signature.
     */
    private HttpHeaders service() {
        String user = "{\"groupId\":" + GROUP_ID + ",\"userId\":7,\"userName\":\"tester\",\"groupName\":\"测试集团\"}";
        HttpHeaders headers = new HttpHeaders();
        headers.set("x-phoenix-userinfo", Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
        return headers;
    }

    private JsonNode post(String path, Object body, HttpHeaders headers) throws Exception {
        // Sets the content type on the caller's headers object itself.
        headers.setContentType(MediaType.APPLICATION_JSON);
        String response = rest.postForObject("http://localhost:" + PORT + path, new HttpEntity<>(body, headers), String.class);
        // An empty response is parsed as JSON null instead of making readTree fail.
        return json.readTree(response == null ? "null" : response);
    }

    private JsonNode get(String path, HttpHeaders headers) throws Exception {
        // The headers go in an entity without a body.
        String response = rest.exchange("http://localhost:" + PORT + path, HttpMethod.GET,
                new HttpEntity<>(headers), String.class).getBody();
        return json.readTree(response);
    }

    /**
     * Checks the condition, then every 200 ms until it holds. It throws once a failed check falls
     * after the 20 s deadline, so a condition that turns true on the last check still passes.
     */
    private static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s");
            }
            Thread.sleep(200);
        }
    }

    private static int freePort() {
        // Port 0 lets the operating system choose a free port; the socket is closed on return and
        // its number is kept.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            // Wrapped unchecked because the method runs in static field initialisers.
            throw new IllegalStateException(e);
        }
    }
}
