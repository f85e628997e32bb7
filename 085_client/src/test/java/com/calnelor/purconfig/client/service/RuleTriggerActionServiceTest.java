/*
 * Unit tests for RuleTriggerActionService.triggerConfigRuleByBizPoint. Each test injects a mocked
 * ConfigServiceClient into the service's configServiceClient field through reflection. The mock
 * returns a canned rule, and the test runs an Invoice object through the service. The tests then
 * check the reply code, and whether the rule was hit or missed.
 */
package com.calnelor.purconfig.client.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.calnelor.purconfig.client.bean.RuleResultBean;
import com.calnelor.purconfig.client.bean.TriggerRuleConditions;
import com.calnelor.purconfig.client.client.ConfigServiceClient;
import com.calnelor.purconfig.client.common.PurconfigConstant;
import com.calnelor.purconfig.client.model.MsGeneralResponse;
import com.calnelor.xplatframework.exception.ResultCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

class RuleTriggerActionServiceTest {

    /** The rule the config service returns: one condition on the first argument. */
    private RuleTriggerActionService serviceWithRule(String type, String op, String value) {
        // The condition map uses the keys the rule content carries: seq, name, type, op and value.
        // Its name, taxRate, matches the field on Invoice.
        HashMap<String, Object> condition = new HashMap<>();
        condition.put("seq", "0");
        condition.put("name", "taxRate");
        condition.put("type", type);
        condition.put("op", op);
        condition.put("value", value);
        HashMap<String, Object> rule = new HashMap<>();
        rule.put("conditions", new ArrayList<>(Collections.singletonList(condition)));
        rule.put("type", "and");
        MsGeneralResponse found = new MsGeneralResponse();
        // The result is a list holding one rule map, which is the shape the service reads out of
        // the untyped result.
        found.setResult(new ArrayList<>(Collections.singletonList(rule)));

        ConfigServiceClient client = mock(ConfigServiceClient.class);
        // any() makes every lookup return this same rule, whatever request the service builds.
        when(client.getRuleContentDataByService(any())).thenReturn(found);
        RuleTriggerActionService service = new RuleTriggerActionService();
        // The client is set by field name, so renaming configServiceClient in the service breaks
        // these tests.
        ReflectionTestUtils.setField(service, "configServiceClient", client);
        return service;
    }

    /**
     * The taxRate field is private and has no getter, so for these tests to pass the service must
     * read the field directly.
     */
    static class Invoice {
        private final String taxRate;

        Invoice(String taxRate) {
            this.taxRate = taxRate;
        }
    }

    @Test
    void aValueListedInAnInRuleHitsAndOneNotListedMisses() {
        // The op in with options 0.13,0.09 hits on 0.09, because it is listed, and misses on 0.06.
        // Only the hit's code is asserted to be success.
        RuleTriggerActionService service = serviceWithRule("string", "in", "0.13,0.09");

        MsGeneralResponse hit = service.triggerConfigRuleByBizPoint(new TriggerRuleConditions(), new Invoice("0.09"));
        MsGeneralResponse miss = service.triggerConfigRuleByBizPoint(new TriggerRuleConditions(), new Invoice("0.06"));

        assertEquals(ResultCode.SUCCESS.getCode(), hit.getCode());
        assertEquals(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE, ((RuleResultBean) hit.getResult()).getRuleStatus());
        assertEquals(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE, ((RuleResultBean) miss.getResult()).getRuleStatus());
    }

    @Test
    void decimalBoundsHitValuesOnTheirSideOfTheBound() {
        // The op nolessthan 0.06 hits 0.13. The op nobiggerthan 0.06 hits 0.03 and misses 0.13.
        RuleTriggerActionService atLeast = serviceWithRule("decimal", "nolessthan", "0.06");
        RuleTriggerActionService atMost = serviceWithRule("decimal", "nobiggerthan", "0.06");

        assertEquals(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE, ((RuleResultBean) atLeast
                .triggerConfigRuleByBizPoint(new TriggerRuleConditions(), new Invoice("0.13")).getResult()).getRuleStatus());
        assertEquals(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE, ((RuleResultBean) atMost
                .triggerConfigRuleByBizPoint(new TriggerRuleConditions(), new Invoice("0.03")).getResult()).getRuleStatus());
        assertEquals(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE, ((RuleResultBean) atMost
                .triggerConfigRuleByBizPoint(new TriggerRuleConditions(), new Invoice("0.13")).getResult()).getRuleStatus());
    }

    @Test
    void noRuleFoundGivesDataNotFound() {
        ConfigServiceClient client = mock(ConfigServiceClient.class);
        // An empty MsGeneralResponse has a null result, and the service reports that as
        // DATA_NOT_FOUND rather than as a miss.
        when(client.getRuleContentDataByService(any())).thenReturn(new MsGeneralResponse());
        RuleTriggerActionService service = new RuleTriggerActionService();
        ReflectionTestUtils.setField(service, "configServiceClient", client);

        MsGeneralResponse response = service.triggerConfigRuleByBizPoint(new TriggerRuleConditions(), new Invoice("0.09"));

        assertEquals(ResultCode.DATA_NOT_FOUND.getCode(), response.getCode());
    }
}
