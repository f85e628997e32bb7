/*
 * Boots the purchaser config program on a random port, with a Peer standing in for the config
 * service, then exercises the rule check through RuleTriggerActionService and the API docs through
 * TestRestTemplate. Each rule test registers the rule JSON the config service should return and
 * runs the check on sample invoices. It then asserts the verdict and, in one case, the request
 * body the program sent out. The Peer starts when the class loads, before the Spring context, so
 * its port can go into the ribbon server list. It is reset before each test and closed after all
 * of them.
 */
package com.calnelor.phoenix.purconfig.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.purconfig.client.bean.RuleResultBean;
import com.calnelor.purconfig.client.bean.TriggerRuleConditions;
import com.calnelor.purconfig.client.common.PurconfigConstant.RuleTriggerResultEnum;
import com.calnelor.purconfig.client.model.MsGeneralResponse;
import com.calnelor.purconfig.client.service.RuleTriggerActionService;
import com.calnelor.xplatframework.exception.ResultCode;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The purchaser config program as PurconfigApplication starts it: its rule check reads the rules of the config
 * service, which answers from a port of this machine, and it serves the config API's docs.
 */
@SpringBootTest(classes = PurconfigApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PurconfigProgramTest {

    /**
     * Static and started eagerly, so it is listening before the DynamicPropertySource supplier
     * reads its port.
     */
    static final Peer configService = Peer.start();
    /**
     * The only path the rule tests register; a call to any other path gets a 404 from the peer.
     */
    static final String RULES = "/ms/api/v1/purconfig/config/getRuleContentDataByService";

    @Autowired
    RuleTriggerActionService ruleService;
    @Autowired
    TestRestTemplate rest;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void services(DynamicPropertyRegistry registry) {
        // Points the ribbon client for phoenix-purconfig-service at the peer; the supplier is
        // evaluated when the context reads the property.
        registry.add("phoenix-purconfig-service.ribbon.listOfServers", () -> "localhost:" + configService.port());
    }

    @AfterAll
    static void stop() {
        configService.close();
    }

    @BeforeEach
    void clear() {
        configService.reset();
    }

    /**
     * A sample invoice with no getters; the rule conditions refer to its fields by the names
     * sellerName, amount and lines.
     */
    static class Invoice {
        private final String sellerName;
        private final BigDecimal amount;
        private final List<Line> lines;

        Invoice(String sellerName, String amount, Line... lines) {
            this.sellerName = sellerName;
            // Built from a string so the scale is kept, for example 20.00 against 20.01 in the
            // or-rule test.
            this.amount = new BigDecimal(amount);
            this.lines = List.of(lines);
        }
    }

    /**
     * A detail line whose goodsName the detail conditions match.
     */
    static class Line {
        private final Long id;
        private final String goodsName;

        Line(Long id, String goodsName) {
            this.id = id;
            this.goodsName = goodsName;
        }
    }

    /**
     * The values here reach the outgoing request: callerService is sent as triggerService and
     * internalOrgId 31 as the one-element array ["31"], as the first test checks.
     */
    static TriggerRuleConditions at(String triggerPoint) {
        TriggerRuleConditions conditions = new TriggerRuleConditions();
        conditions.setCallerService("phoenix-match-service");
        conditions.setRuleGroupCode("MATCH");
        conditions.setTriggerPoint(triggerPoint);
        conditions.setGroupId("7");
        conditions.setInternalOrgId("31");
        return conditions;
    }

    /**
     * Builds one condition object with seq written as a string; the arguments are joined in
     * unescaped, so they must not contain quotes.
     */
    static String condition(int seq, String name, String type, String op, String value) {
        return "{\"seq\":\"" + seq + "\",\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"op\":\"" + op + "\",\"value\":\"" + value + "\"}";
    }

    /**
     * Registers a single rule of the given type ("and" or "or") holding the given conditions and
     * the one action autoMatch; code 1 marks the reply as successful.
     */
    void rule(String type, String... conditions) {
        configService.answer(RULES, "{\"code\":1,\"result\":[{\"type\":\"" + type + "\",\"conditions\":["
                + String.join(",", conditions) + "],\"actions\":[{\"action\":\"autoMatch\"}]}]}");
    }

    /**
     * Triggers at afterRecog and requires a SUCCESS code before it casts the result to
     * RuleResultBean.
     */
    RuleResultBean check(Object... args) {
        MsGeneralResponse response = ruleService.triggerConfigRuleByBizPoint(at("afterRecog"), args);
        assertEquals(ResultCode.SUCCESS.getCode(), response.getCode());
        return (RuleResultBean) response.getResult();
    }

    @Test
    void theRuleOfTheTriggerPointIsReadFromTheConfigServiceAndItsActionsComeBackOnAHit() throws Exception {
        rule("and", condition(0, "sellerName", "string", "startswith", "示例"));

        // The seller 示例销方 starts with 示例, so the only condition passes.
        RuleResultBean result = check(new Invoice("示例销方", "15"));

        assertEquals(RuleTriggerResultEnum.HIT_RULE, result.getRuleStatus());
        assertEquals("规则已匹配", result.getRuleRemark());
        assertEquals("autoMatch", ((Map<?, ?>) ((List<?>) result.getActions()).get(0)).get("action"));
        // The first recorded body is the rule request, because reset() emptied the list before
        // this test.
        JsonNode sent = json.readTree(configService.bodies().get(0));
        assertEquals("phoenix-match-service", sent.get("triggerService").asText());
        assertEquals("[\"31\"]", sent.get("internalOrgId").toString());
        assertEquals("afterRecog", sent.get("triggerPoint").asText());
        assertEquals("MATCH", sent.get("ruleGroupCode").asText());
        assertEquals("7", sent.get("groupId").asText());
    }

    @Test
    void anAndRuleMissesOnItsFirstFailingConditionAndAnOrRuleHitsOnItsFirstPassingOne() {
        // Both sellers below are 甲公司, so this condition fails every time; the scale condition
        // accepts amounts from 10 to 20.
        String seller = condition(0, "sellerName", "string", "equal", "乙公司");
        String amount = condition(0, "amount", "decimal", "scale", "10,20");

        rule("and", seller, amount);
        // The seller condition fails, so the and-rule misses, and its remark names sellerName.
        RuleResultBean and = check(new Invoice("甲公司", "15"));
        rule("or", seller, amount);
        // The seller condition fails but 20.00 lies within 10 to 20, so the or-rule hits; the
        // upper bound is included.
        RuleResultBean or = check(new Invoice("甲公司", "20.00"));
        // 20.01 fails both conditions, so the rule misses, and the remark quotes the value.
        RuleResultBean orMiss = check(new Invoice("甲公司", "20.01"));

        assertEquals(RuleTriggerResultEnum.MISS_RULE, and.getRuleStatus());
        assertTrue(and.getRuleRemark().contains("sellerName"), and.getRuleRemark());
        assertNull(and.getActions());
        assertEquals(RuleTriggerResultEnum.HIT_RULE, or.getRuleStatus());
        assertEquals(RuleTriggerResultEnum.MISS_RULE, orMiss.getRuleStatus());
        assertTrue(orMiss.getRuleRemark().contains("20.01"), orMiss.getRuleRemark());
    }

    @Test
    void detailConditionsFollowTheLastLineChecked() {
        // A rule with no type whose only condition, seq 1, sits in mxConditions data and applies
        // to detail lines.
        configService.answer(RULES, "{\"code\":1,\"result\":[{\"conditions\":[{\"mxConditions\":[{\"data\":["
                + condition(1, "goodsName", "string", "contain", "办公") + "]}]}]}]}");

        // The verdict follows the last line checked: here the last line 办公用品 contains 办公 and hits,
        // while in the next call the last line 餐饮 misses and is named in the remark.
        RuleResultBean last = check(new Invoice("甲", "1"), List.of(new Line(1L, "餐饮"), new Line(2L, "办公用品")));
        RuleResultBean first = check(new Invoice("甲", "1"), List.of(new Line(1L, "办公用品"), new Line(2L, "餐饮")));

        assertEquals(RuleTriggerResultEnum.HIT_RULE, last.getRuleStatus());
        assertEquals(RuleTriggerResultEnum.MISS_RULE, first.getRuleStatus());
        assertTrue(first.getRuleRemark().contains("餐饮"), first.getRuleRemark());
    }

    @Test
    void noRuleOrMoreThanOneRuleIsDataNotFound() {
        // A reply with no result field counts as no rule.
        configService.answer(RULES, "{\"code\":1}");
        MsGeneralResponse none = ruleService.triggerConfigRuleByBizPoint(at("afterRecog"), new Invoice("甲", "1"));
        // Two rules for one trigger point are also refused with DATA_NOT_FOUND.
        configService.answer(RULES, "{\"code\":1,\"result\":[{\"conditions\":[]},{\"conditions\":[]}]}");
        MsGeneralResponse two = ruleService.triggerConfigRuleByBizPoint(at("afterRecog"), new Invoice("甲", "1"));

        assertEquals(ResultCode.DATA_NOT_FOUND.getCode(), none.getCode());
        assertEquals(ResultCode.DATA_NOT_FOUND.getCode(), two.getCode());
    }

    @Test
    void theConfigApiDocsAreServedInTwoGroups() throws Exception {
        // /swagger-resources lists the doc groups; the docs of the api-v1 group are then read in
        // Swagger 2.0 form.
        JsonNode groups = json.readTree(rest.getForObject("/swagger-resources", String.class));
        JsonNode docs = json.readTree(rest.getForObject("/v2/api-docs?group=api-v1", String.class));

        assertEquals(List.of("api-v1", "other"), groups.findValuesAsText("name"));
        assertEquals("2.0", docs.get("swagger").asText());
    }
}
