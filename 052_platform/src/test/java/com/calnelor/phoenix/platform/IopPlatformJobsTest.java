/*
 * Runs the platform's endpoints and the invoice wallet make-up job end to end through MockMvc and
 * the database, using the mockMvc, jdbcTemplate and request helpers inherited from
 * PlatformTestSupport. Each test calls one endpoint and checks the JSON code, where 1 means
 * success. It then reads back the rows the call should leave in tables such as iop_out_req,
 * iop_log, tibtc01 and tibtc1102. IDs, user IDs and group flags are made unique with UUIDs so runs
 * against the same database do not see each other's rows. The make-up test empties iop_out_req
 * first and builds its own due requests with pendingRequest.
 */
package com.calnelor.phoenix.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendCardToEbppRequest;
import com.calnelor.phoenix.platform.common.utils.MD5Utils;
import com.calnelor.phoenix.platform.xxljob.IopAlipayEbppMakeUpJobHandler;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;

/**
 * One short test a job: the controllers of 052 and the invoice wallet make-up job, through the program's own wiring.
 */
class IopPlatformJobsTest extends PlatformTestSupport {

    /**
     * Invoice request template with four placeholders, filled in order as invoice number, total
     * amount, the suffix of outTradeNo and outInvoiceId; the net amount 100.00 and tax 13.00 add
     * up to the 113.00 that the success tests pass.
     */
    static final String EBPP_REQUEST = "{\"userId\":\"2088102000000009\",\"mShortName\":\"PHOENIX\",\"subMShortName\":\"PHOENIX_SH01\","
            + "\"invoiceMain\":{\"invoiceCode\":\"031001900111\",\"invoiceNo\":\"%s\",\"invoiceDate\":\"2026-12-01\","
            + "\"sumAmount\":\"%s\",\"exTaxAmount\":\"100.00\",\"taxAmount\":\"13.00\",\"outTradeNo\":\"T%s\","
            + "\"invoiceType\":\"BLUE\",\"invoiceKind\":\"PLAIN\",\"titleName\":\"上海测试有限公司\",\"payeeRegisterNo\":\"91310000TEST00001\","
            + "\"payeeRegisterName\":\"测试销方\",\"payeeAddressTel\":\"上海 021-00000000\",\"payeeBankNameAccount\":\"测试银行 6222\","
            + "\"outInvoiceId\":\"%s\",\"fileDownloadType\":\"PDF\",\"fileDownloadUrl\":\"http://localhost/invoice.pdf\"},"
            + "\"invoiceDetails\":[{\"itemName\":\"办公用品\",\"itemQuantity\":\"1\",\"itemUnitPrice\":\"100.00\","
            + "\"itemExTaxAmount\":\"100.00\",\"itemTaxRate\":\"0.13\",\"itemTaxAmount\":\"13.00\",\"itemSumAmount\":\"113.00\",\"rowType\":\"0\"}]}";

    /**
     * Fills the template from one ID: for an ID abcdef0123456789..., the invoice number is
     * abcdef01, outTradeNo is T followed by the whole ID, and outInvoiceId is the ID itself. The
     * ID must have at least eight characters, or substring throws.
     */
    static String ebppRequest(String outInvoiceId, String sumAmount) {
        return String.format(EBPP_REQUEST, outInvoiceId.substring(0, 8), sumAmount, outInvoiceId, outInvoiceId);
    }

    @Autowired
    IopAlipayEbppMakeUpJobHandler makeUpJobHandler;

    @Test
    void selfShortlinkCreateGivesTheSceneItsLink() throws Exception {
        String body = "{\"sceneId\":\"SCENE-1\",\"remark\":\"门店海报\"}";
        String link = JSON.parseObject(mockMvc.perform(post("/ms/api/v1/iop/alipaySelf/shortlinkCreate")
                .contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value(1)).andReturn().getResponse().getContentAsString()).getString("result");
        assertTrue(link.startsWith("http://127.0.0.1:" + GATEWAY_PORT + "/s/"));
        mockMvc.perform(post("/ms/api/v1/iop/alipaySelf/shortlinkCreate").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.result").value(link));
    }

    @Test
    void getUserIdGivesTheAlipayIdOfTheLifeAccountUser() throws Exception {
        mockMvc.perform(post("/ms/api/v1/iop/alipaySelf/getUserId").contentType(MediaType.APPLICATION_JSON)
                .content("{\"fromUserId\":\"open-user-1\"}"))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.result").value(org.hamcrest.Matchers.matchesPattern("2088\\d{12}")));
    }

    @Test
    void sendInvoiceMsgSendsTheTemplateMessage() throws Exception {
        // Only the success code is checked; what the template message contains is not.
        mockMvc.perform(post("/ms/api/v1/iop/alipaySelf/sendInvoiceMsg").contentType(MediaType.APPLICATION_JSON)
                .content("{\"toUserId\":\"2088102000000009\",\"headColor\":\"#85be53\",\"url\":\"http://localhost/invoice\","
                        + "\"actionName\":\"查看发票\",\"title\":\"发票已开具\",\"sellerName\":\"测试销方\",\"buyerName\":\"测试购方\","
                        + "\"amount\":\"113.00\",\"handleTime\":\"2026-12-01 10:00:00\",\"remark\":\"感谢使用\"}"))
                .andExpect(jsonPath("$.code").value(1));
    }

    @Test
    void sendCardFailMsgSendsTheTemplateMessage() throws Exception {
        // Same shape as the invoice message test, with invoice number and code in place of parties
        // and amount.
        mockMvc.perform(post("/ms/api/v1/iop/alipaySelf/sendCardFailMsg").contentType(MediaType.APPLICATION_JSON)
                .content("{\"toUserId\":\"2088102000000009\",\"headColor\":\"#85be53\",\"url\":\"http://localhost/invoice\","
                        + "\"actionName\":\"查看发票\",\"title\":\"发票未能放入发票管家\",\"invoiceNo\":\"00000001\","
                        + "\"invoiceCode\":\"031001900111\",\"remark\":\"请稍后重试\"}"))
                .andExpect(jsonPath("$.code").value(1));
    }

    @Test
    void sendCardToEbppPutsTheInvoiceInTheWalletAndRecordsIt() throws Exception {
        // A fresh 32-character ID keys both the request and the rows it leaves.
        String outInvoiceId = UUID.randomUUID().toString().replace("-", "");
        mockMvc.perform(post("/ms/api/v1/iop/alipaySelf/sendCardToEbpp").contentType(MediaType.APPLICATION_JSON)
                .content(ebppRequest(outInvoiceId, "113.00")))
                .andExpect(jsonPath("$.code").value(1));
        // A sent invoice leaves one iop_out_req row with send_status 1 after a single try, and an
        // iop_log row with the same id holding the request JSON.
        Map<String, Object> outReq = jdbcTemplate.queryForMap(
                "select id, send_status, current_exe_num from iop_out_req where send_business_id = ?", outInvoiceId);
        assertEquals(1, outReq.get("send_status"));
        assertEquals(1, outReq.get("current_exe_num"));
        String logJson = jdbcTemplate.queryForObject("select log_json from iop_log where id = ?", String.class, outReq.get("id"));
        assertEquals(outInvoiceId, JSON.parseObject(logJson).getJSONObject("invoiceMain").getString("outInvoiceId"));
    }

    @Test
    void gatewayFollowRegistersTheUserAndAnswersWithASignedAck() throws Exception {
        // The follow push goes to the self gateway in GBK. The reply must be an ack addressed to
        // the sender and carry a sign element, and the sender must be stored in tibtc01 with
        // source alipay and a token.
        String fromUserId = "follow-" + UUID.randomUUID();
        String reply = mockMvc.perform(alipayPush("/ms/api/v1/iop/alipaySelf/gateway", "alipay.mobile.public.message.notify",
                eventXml("2021000000000001", fromUserId, "follow", ""), "GBK"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        assertTrue(reply.contains("<ToUserId><![CDATA[" + fromUserId + "]]></ToUserId>"), reply);
        assertTrue(reply.contains("<MsgType><![CDATA[ack]]></MsgType>") && reply.contains("<sign>"), reply);
        Map<String, Object> user = jdbcTemplate.queryForMap("select source, token from tibtc01 where ot_id = ?", fromUserId);
        assertEquals("alipay", user.get("source"));
        assertNotNull(user.get("token"));
    }

    @Test
    void getTokenKeepsTheAppAuthorisationOfTheGroup() throws Exception {
        // The group flag is group- plus eight UUID characters, so each run keeps its own tibtc1102
        // row.
        String groupFlag = "group-" + UUID.randomUUID().toString().substring(0, 8);
        // platformCode obtains an authorisation code from the stub for the given app and user; the
        // token returned by getToken must be the app_auth_token stored for the group and that app.
        String code = platformCode("/stub/alipay/app-auth-code?auth_app_id=2021009900000001&user_id=2088000000000077");
        String token = JSON.parseObject(mockMvc.perform(get("/ms/api/v1/platform/alipay/getToken")
                .param("app_id", "2021000000000002").param("app_auth_code", code).param("group_flag", groupFlag))
                .andExpect(jsonPath("$.code").value(1)).andReturn().getResponse().getContentAsString()).getString("result");
        assertEquals(token, jdbcTemplate.queryForObject(
                "select app_auth_token from tibtc1102 where group_flag = ? and auth_app_id = '2021009900000001'", String.class, groupFlag));
    }

    @Test
    void getUserInfoGivesTheAuthorisingUser() throws Exception {
        // getUserInfo takes the group flag in its app_id parameter; its result is itself a JSON
        // string naming the user who authorised the app.
        String groupFlag = authorisedGroup("2088000000000078");
        String result = JSON.parseObject(mockMvc.perform(get("/ms/api/v1/platform/alipay/getUserInfo").param("app_id", groupFlag))
                .andExpect(jsonPath("$.code").value(1)).andReturn().getResponse().getContentAsString()).getString("result");
        assertEquals("2088000000000078", JSON.parseObject(result).getString("userId"));
    }

    @Test
    void openShortlinkCreateGivesTheGroupsSceneItsLink() throws Exception {
        String groupFlag = authorisedGroup("2088000000000079");
        // The link must come from the same gateway port as the self shortlink test.
        mockMvc.perform(get("/ms/api/v1/platform/alipay/shortlinkCreate").param("groupFlag", groupFlag).param("sceneId", "SCENE-2"))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.result").value(org.hamcrest.Matchers.startsWith("http://127.0.0.1:" + GATEWAY_PORT + "/s/")));
    }

    @Test
    void messageSingleSendSendsTheGroupsTemplateMessage() throws Exception {
        String groupFlag = authorisedGroup("2088000000000080");
        // The result must echo the message text unchanged.
        String message = "{\"to_user_id\":\"2088102000000009\",\"template\":{\"template_id\":\"TPL1\",\"context\":{\"head_color\":\"#85be53\"}}}";
        mockMvc.perform(post("/ms/api/v1/platform/alipay/messageSingleSend").param("messageSingle", message).param("groupFlag", groupFlag))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.result").value(message));
    }

    @Test
    void messageContentSendRefusesAWrongSign() throws Exception {
        // A 32-hex sign that does not match the group is refused with code 0 and the message 签名错误.
        mockMvc.perform(post("/ms/api/v1/platform/alipay/messageContentSend").contentType(MediaType.APPLICATION_JSON)
                .content("{\"groupFlag\":\"burgerking\",\"message\":{},\"sign\":\"0123456789abcdef0123456789abcdef\"}"))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.message").value("签名错误"));
    }

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void messageContentSendSendsTheGroupsArticles(CapturedOutput output) throws Exception {
        String groupFlag = authorisedGroup("2088000000000081");
        // The accepted sign is the MD5 of the group flag followed by a fixed suffix.
        String sign = MD5Utils.getMD5(groupFlag + "&-I\u9312`/9.k\u7f52&");
        String articles = "[{\"action_name\":\"open\",\"desc\":\"d1\",\"image_url\":\"http://localhost/1.png\",\"title\":\"t1\","
                + "\"url\":\"http://localhost/1\"},{\"action_name\":\"open\",\"desc\":\"d2\",\"image_url\":\"http://localhost/2.png\","
                + "\"title\":\"t2\",\"url\":\"http://localhost/2\"}]";
        mockMvc.perform(post("/ms/api/v1/platform/alipay/messageContentSend").contentType(MediaType.APPLICATION_JSON)
                .content("{\"groupFlag\":\"" + groupFlag + "\",\"sign\":\"" + sign + "\",\"message\":"
                        + "{\"to_user_id\":\"2088102000000009\",\"msg_type\":\"image-text\",\"articles\":" + articles + "}}"))
                .andExpect(jsonPath("$.code").value(1));
        // The biz_content sent to the gateway, as the service logs it.
        assertTrue(output.getOut().contains("\"articles\":" + articles));
    }

    @Test
    void receiveNotifyFollowRegistersTheLifeAccountUser() throws Exception {
        String fromUserId = "open-follow-" + UUID.randomUUID();
        // receiveNotify takes UTF-8 rather than GBK, and the users it registers get the source
        // burgerking instead of alipay.
        String reply = mockMvc.perform(alipayPush("/ms/api/v1/platform/alipay/receiveNotify", "alipay.mobile.public.message.notify",
                eventXml("YOUR_ALIPAY_APP_ID", fromUserId, "follow", ""), "UTF-8"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        assertTrue(reply.contains("<ToUserId><![CDATA[" + fromUserId + "]]></ToUserId>"), reply);
        Map<String, Object> user = jdbcTemplate.queryForMap("select source, token from tibtc01 where ot_id = ?", fromUserId);
        assertEquals("burgerking", user.get("source"));
        assertNotNull(user.get("token"));
    }

    @Test
    void getDingUserIdExchangesTheFreeLoginCode() throws Exception {
        // The stub issues a code for userid zhangsan01, and the exchange must hand that ID back as
        // the result.
        String code = platformCode("/stub/dingtalk/auth-code?userid=zhangsan01");
        mockMvc.perform(post("/ms/api/v1/iop/dingTalkSelf/getDingUserID").contentType(MediaType.APPLICATION_JSON)
                .content("{\"corpId\":\"ding-corp-1\",\"code\":\"" + code + "\"}"))
                .andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.result").value("zhangsan01"));
    }

    @Test
    void makeUpJobResendsTheDueRequests() throws Exception {
        // Emptying the table leaves only the two rows built below for the job to find.
        jdbcTemplate.update("delete from iop_out_req");
        String outInvoiceId = UUID.randomUUID().toString().replace("-", "");
        MsIopAlipaySelfSendCardToEbppRequest request = JSON.parseObject(ebppRequest(outInvoiceId, "113.00"), MsIopAlipaySelfSendCardToEbppRequest.class);
        // One due request has its original JSON in iop_log, and the other has none.
        pendingRequest("due-with-message", outInvoiceId, JSON.toJSONString(request));
        pendingRequest("due-without-message", "no-message", null);

        // The handler is called directly with a null parameter rather than through a scheduler.
        makeUpJobHandler.execute(null);

        Map<String, Object> resent = jdbcTemplate.queryForMap("select * from iop_out_req where id = 'due-with-message'");
        assertEquals(1, resent.get("send_status"));
        // The resent request succeeds, so its status becomes 1 and its try count goes from 1 to 2.
        assertEquals(2, resent.get("current_exe_num"));
        Map<String, Object> lost = jdbcTemplate.queryForMap("select * from iop_out_req where id = 'due-without-message'");
        // The request whose message cannot be found is marked failed with the remark 补偿报文获取失败.
        assertEquals(2, lost.get("send_status"));
        assertEquals("补偿报文获取失败", lost.get("send_remark"));
    }

    /** A request sent once and failed, due again: a minute past its next try, one try of two left. */
    void pendingRequest(String id, String businessId, String message) {
        // Clears any log row left under this id by an earlier run, so a request built without a
        // message really has none.
        jdbcTemplate.update("delete from iop_log where id = ?", id);
        // Status 2 with the remark 插入发票管家失败 stands for a failed send; created an hour ago and due
        // a minute ago, the request has used one try of two.
        jdbcTemplate.update("insert into iop_out_req (id, send_to, send_business_id, send_status, send_time, send_remark, create_time,"
                + " next_do_time, max_try_num, current_exe_num) values (?, 1, ?, 2, now(), '插入发票管家失败', now() - interval 1 hour,"
                + " now() - interval 1 minute, 2, 1)", id, businessId);
        if (message != null) {
            jdbcTemplate.update("insert into iop_log (id, log_from, create_time, log_json) values (?, 1, now(), ?)", id, message);
        }
    }

    /** A group whose app the user authorised: its token kept through getToken. */
    String authorisedGroup(String userId) throws Exception {
        String groupFlag = "group-" + UUID.randomUUID().toString().substring(0, 8);
        String code = platformCode("/stub/alipay/app-auth-code?auth_app_id=2021009900000002&user_id=" + userId);
        // getToken must succeed here, so a test using the group fails at this step rather than
        // later.
        mockMvc.perform(get("/ms/api/v1/platform/alipay/getToken")
                .param("app_id", "2021000000000002").param("app_auth_code", code).param("group_flag", groupFlag))
                .andExpect(jsonPath("$.code").value(1));
        return groupFlag;
    }
}
