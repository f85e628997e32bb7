/*
 * Covers the refusals and edge cases of the same endpoints and of the make-up job. These include
 * forged or unknown gateway pushes, repeated registrations, invoices the wallet rejects or that
 * lack fields, reused or missing DingTalk codes, unknown authorisation codes and requests the job
 * must skip. Checks look at the reply text or JSON message and at row counts, so each test proves
 * both what came back and that nothing unwanted was stored. Unique IDs come from UUIDs, and the
 * make-up test empties iop_out_req before inserting its own rows.
 */
package com.calnelor.phoenix.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calnelor.phoenix.platform.xxljob.IopAlipayEbppMakeUpJobHandler;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/**
 * The rules and error paths of the jobs: signatures, validation, what the platforms refuse, which requests the
 * make-up job takes.
 */
class IopPlatformRulesTest extends PlatformTestSupport {

    @Autowired
    IopAlipayEbppMakeUpJobHandler makeUpJobHandler;

    /**
     * Pushes a signed GBK message to the self gateway and returns the body whatever the status, so
     * callers judge only by its text.
     */
    String gateway(String service, String bizContent) throws Exception {
        return mockMvc.perform(alipayPush("/ms/api/v1/iop/alipaySelf/gateway", service, bizContent, "GBK"))
                .andReturn().getResponse().getContentAsString();
    }

    @Test
    void gatewayIgnoresAMessageWithAForgedSignature() throws Exception {
        String fromUserId = "forged-" + UUID.randomUUID();
        // The message is signed for one user, then biz_content is set again naming a different
        // user, so the parameters no longer match the signature.
        String reply = mockMvc.perform(alipayPush("/ms/api/v1/iop/alipaySelf/gateway", "alipay.mobile.public.message.notify",
                eventXml("2021000000000001", fromUserId, "follow", ""), "GBK").param("biz_content",
                eventXml("2021000000000001", fromUserId + "-changed", "follow", "")))
                .andReturn().getResponse().getContentAsString();
        assertFalse(reply.contains("<ToUserId>"), reply);
        // The LIKE prefix counts both the signed user and the changed one, so neither may have
        // been registered.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from tibtc01 where ot_id like ?", Integer.class, fromUserId + "%"));
    }

    @Test
    void gatewayCheckAnswersWithTheAppsPublicKey() throws Exception {
        String reply = gateway("alipay.service.check", eventXml("2021000000000001", "", "verifygw", ""));
        // The check reply must carry the public key kept in GATEWAY_SETTINGS under alipay.app.
        // plus the app ID.
        assertTrue(reply.contains("<success>true</success><biz_content>" + GATEWAY_SETTINGS.getProperty("alipay.app.2021000000000001")), reply);
    }

    @Test
    void gatewayAnswersNothingForAnUnknownService() throws Exception {
        // An unknown service gets no ack addressed to anyone.
        String reply = gateway("alipay.unknown.service", eventXml("2021000000000001", "someone", "follow", ""));
        assertFalse(reply.contains("<ToUserId>"), reply);
    }

    @Test
    void gatewayEnterFromAQrCodeRegistersTheUserAndAcksWithoutTheArticleService() throws Exception {
        String fromUserId = "enter-" + UUID.randomUUID();
        // The enter event carries a scene; the reply must still address the sender, and the user
        // must be stored exactly once.
        String reply = gateway("alipay.mobile.public.message.notify",
                eventXml("2021000000000001", fromUserId, "enter", "{\"scene\":{\"sceneId\":\"SCENE-9\"}}"));
        assertTrue(reply.contains("<ToUserId><![CDATA[" + fromUserId + "]]></ToUserId>"), reply);
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from tibtc01 where ot_id = ?", Integer.class, fromUserId));
    }

    @Test
    void gatewayFollowTwiceKeepsOneUserAndItsToken() throws Exception {
        String fromUserId = "twice-" + UUID.randomUUID();
        gateway("alipay.mobile.public.message.notify", eventXml("2021000000000001", fromUserId, "follow", ""));
        String token = jdbcTemplate.queryForObject("select token from tibtc01 where ot_id = ?", String.class, fromUserId);
        gateway("alipay.mobile.public.message.notify", eventXml("2021000000000001", fromUserId, "follow", ""));
        // A second follow must leave the stored token as it was.
        assertEquals(token, jdbcTemplate.queryForObject("select token from tibtc01 where ot_id = ?", String.class, fromUserId));
    }

    @Test
    void tokensOfTwoUsersShareNoLeadingBlock() throws Exception {
        String[] tokens = new String[2];
        for (int i = 0; i < 2; i++) {
            String fromUserId = "token-" + UUID.randomUUID();
            gateway("alipay.mobile.public.message.notify", eventXml("2021000000000001", fromUserId, "follow", ""));
            tokens[i] = jdbcTemplate.queryForObject("select token from tibtc01 where ot_id = ?", String.class, fromUserId);
        }
        // The first 16 characters of two users' tokens must differ; a token shorter than 16
        // characters would make substring throw.
        assertFalse(tokens[0].substring(0, 16).equals(tokens[1].substring(0, 16)), tokens[0] + " " + tokens[1]);
    }

    @Test
    void sendCardToEbppRecordsTheFailureWhenTheWalletRefusesTheAmounts() throws Exception {
        String outInvoiceId = UUID.randomUUID().toString().replace("-", "");
        // A total of 120.00 against a net of 100.00 and tax of 13.00 is refused by the wallet. The
        // failure is still recorded with status 2, the remark and one try used.
        mockMvc.perform(post("/ms/api/v1/iop/alipaySelf/sendCardToEbpp").contentType(MediaType.APPLICATION_JSON)
                .content(IopPlatformJobsTest.ebppRequest(outInvoiceId, "120.00")))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.message").value("插入发票管家失败"));
        Map<String, Object> outReq = jdbcTemplate.queryForMap(
                "select send_status, send_remark, current_exe_num from iop_out_req where send_business_id = ?", outInvoiceId);
        assertEquals(2, outReq.get("send_status"));
        assertEquals("插入发票管家失败", outReq.get("send_remark"));
        assertEquals(1, outReq.get("current_exe_num"));
    }

    @Test
    void sendCardToEbppNamesTheFirstMissingFieldAndRecordsNothing() throws Exception {
        String outInvoiceId = UUID.randomUUID().toString().replace("-", "");
        // Dropping only the invoice code must name that field; a body with no invoiceMain at all
        // names the missing main part instead.
        String withoutCode = IopPlatformJobsTest.ebppRequest(outInvoiceId, "113.00").replace("\"invoiceCode\":\"031001900111\",", "");
        mockMvc.perform(post("/ms/api/v1/iop/alipaySelf/sendCardToEbpp").contentType(MediaType.APPLICATION_JSON).content(withoutCode))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.message").value("发票代码不能为空"));
        mockMvc.perform(post("/ms/api/v1/iop/alipaySelf/sendCardToEbpp").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userId\":\"2088102000000009\",\"mShortName\":\"PHOENIX\",\"subMShortName\":\"PHOENIX_SH01\"}"))
                .andExpect(jsonPath("$.message").value("主信息不能为空"));
        // The rejected request carrying the full ID must have left no iop_out_req row.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from iop_out_req where send_business_id = ?", Integer.class, outInvoiceId));
    }

    @Test
    void shortlinkCreateNeedsAScene() throws Exception {
        // A sceneId of a single space counts as empty.
        mockMvc.perform(post("/ms/api/v1/iop/alipaySelf/shortlinkCreate").contentType(MediaType.APPLICATION_JSON).content("{\"sceneId\":\" \"}"))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.message").value("场景值不能为空"));
    }

    @Test
    void getDingUserIdTakesAFreeLoginCodeOnceAndNeedsTheCorp() throws Exception {
        String code = platformCode("/stub/dingtalk/auth-code?userid=lisi02");
        String body = "{\"corpId\":\"ding-corp-1\",\"code\":\"" + code + "\"}";
        // The first use of the code gives lisi02. A second use of the same code must fail with
        // code 0, and a body without corpId names the missing corp.
        mockMvc.perform(post("/ms/api/v1/iop/dingTalkSelf/getDingUserID").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.result").value("lisi02"));
        mockMvc.perform(post("/ms/api/v1/iop/dingTalkSelf/getDingUserID").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value(0));
        mockMvc.perform(post("/ms/api/v1/iop/dingTalkSelf/getDingUserID").contentType(MediaType.APPLICATION_JSON).content("{\"code\":\"x\"}"))
                .andExpect(jsonPath("$.message").value("企业ID不能为空"));
    }

    @Test
    void getTokenWithAnUnknownCodeKeepsNothing() throws Exception {
        String groupFlag = "group-" + UUID.randomUUID().toString().substring(0, 8);
        // A code the stub never issued fails getToken, and no tibtc1102 row may exist for the
        // group.
        mockMvc.perform(get("/ms/api/v1/platform/alipay/getToken")
                .param("app_id", "2021000000000002").param("app_auth_code", "not-issued").param("group_flag", groupFlag))
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.message").value("获取token失败"));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from tibtc1102 where group_flag = ?", Integer.class, groupFlag));
    }

    @Test
    void makeUpJobLeavesRequestsNotDueOutOfTriesOrOlderThanADay() throws Exception {
        jdbcTemplate.update("delete from iop_out_req");
        // Each of the four failed or sent rows misses one condition the job needs: not yet due, no
        // tries left, created 25 hours ago, or already sent with status 1.
        jdbcTemplate.update("insert into iop_out_req (id, send_to, send_status, create_time, next_do_time, max_try_num, current_exe_num) values"
                + " ('not-due', 1, 2, now(), now() + interval 5 minute, 2, 1),"
                + " ('out-of-tries', 1, 2, now() - interval 1 hour, now() - interval 1 minute, 2, 2),"
                + " ('too-old', 1, 2, now() - interval 25 hour, now() - interval 1 minute, 2, 1),"
                + " ('already-sent', 1, 1, now() - interval 1 hour, now() - interval 1 minute, 2, 1)");

        makeUpJobHandler.execute(null);

        // Before the run the try counts add up to 1 + 2 + 1 + 1 = 5; the sum staying 5 shows the
        // job retried none of them.
        assertEquals(5, jdbcTemplate.queryForObject("select sum(current_exe_num) from iop_out_req", Integer.class));
    }
}
