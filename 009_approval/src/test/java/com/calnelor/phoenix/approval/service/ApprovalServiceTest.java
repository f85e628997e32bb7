/*
 * Runs ApprovalService against rows that the tests insert through JdbcTemplate. The tests check
 * which business rules loadBusinessRule returns for a request, which expressions loadExpression
 * returns for a rule id, and how assembleStatemachine turns the rules plus billFlow's template
 * into a working state machine. The rule and expression helpers write the rows. The send helper
 * drives one machine from a chosen state, so each assert in a test stands on its own.
 */
package com.calnelor.phoenix.approval.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.calnelor.phoenix.approval.client.api.model.ApprovalRequest;
import com.calnelor.phoenix.approval.domain.jooq.tables.pojos.ApprovalBusinessRuleObj;
import com.calnelor.phoenix.approval.flow.FlowEvents;
import com.calnelor.phoenix.approval.flow.FlowStates;
import com.calnelor.phoenix.approval.flow.FlowTemplate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.statemachine.StateMachine;
import org.springframework.statemachine.support.DefaultStateMachineContext;

/**
 * The approval library on an in-memory database (H2 in MySQL mode, schema approval) loaded with its
 * schema.sql: rules are found for a request, the most precise one's expressions become guards of
 * the flow.
 */
@SpringBootTest
class ApprovalServiceTest {

    @SpringBootApplication
    @EnableCaching
    static class Library {
    }

    /** The bill flow as a caller would describe it: uploads go to the receiver when AUTO_UPLOAD holds. */
    static FlowTemplate billFlow() {
        return new FlowTemplate()
                .transition(FlowStates.INIT, FlowEvents.UPLOAD, FlowStates.RECEIVE_NEGOTIATION, "AUTO_UPLOAD")
                .transition(FlowStates.INIT, FlowEvents.UPLOAD, FlowStates.TODO, null)
                .transition(FlowStates.RECEIVE_NEGOTIATION, FlowEvents.RECEIVE_REJECT, FlowStates.SUCCESS, "AUTO_MODIFY")
                .transition(FlowStates.RECEIVE_NEGOTIATION, FlowEvents.RECEIVE_REJECT, FlowStates.UPLOAD_NEGOTIATION, null);
    }

    @Autowired
    ApprovalService approvalService;
    @Autowired
    JdbcTemplate jdbc;

    /**
     * The tests use status 1 for rules that should be found and status 2 for the disabled one.
     * Columns not listed take their schema defaults.
     */
    int rule(String name, int status, String purchaserTaxnum, Long purchaserGroupId, Long sellerId, Long sellerGroupId,
             int createType, int coordinateType) {
        jdbc.update("INSERT INTO approval_business_rule (rule_name, status, purchaser_taxnum, purchaser_group_id, seller_id,"
                        + " seller_group_id, create_type, coordinate_type) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                name, status, purchaserTaxnum, purchaserGroupId, sellerId, sellerGroupId, createType, coordinateType);
        // Reads the new id back by rule_name. queryForObject needs exactly one row, so every rule
        // name inserted by these tests must differ.
        return jdbc.queryForObject("SELECT id FROM approval_business_rule WHERE rule_name = ?", Integer.class, name);
    }

    /**
     * The rule id is not checked against approval_business_rule; expressionsAreThoseOfTheRule
     * relies on this to store an expression under ruleId + 1000.
     */
    void expression(int ruleId, String guard, String expression) {
        jdbc.update("INSERT INTO approval_rule_expression (rule_id, guard_name, expression) VALUES (?, ?, ?)",
                ruleId, guard, expression);
    }

    /**
     * sellerGroupId is always -1 here. In the first test, a-group, whose seller group is 5001, is
     * not returned for such a request even though its purchaser group 9001 matches.
     */
    static ApprovalRequest request(String purchaserTaxNum, Long purchaserGroupId, Long sellerId, String role, String billRole) {
        return new ApprovalRequest().purchaserTaxNum(purchaserTaxNum).purchaserGroupId(purchaserGroupId)
                .sellerId(sellerId).sellerGroupId(-1L).role(role).billRole(billRole);
    }

    /**
     * Stops the machine, resets every region to state from with no extended state, and restarts
     * it. It then sends the event, adding an amount header only when one is given, and returns the
     * resulting state. When no transition's guard holds, the state stays at from.
     */
    static FlowStates send(StateMachine<FlowStates, FlowEvents> machine, FlowStates from, FlowEvents event, Object amount) {
        machine.stop();
        machine.getStateMachineAccessor().doWithAllRegions(
                access -> access.resetStateMachine(new DefaultStateMachineContext<>(from, null, null, null)));
        machine.start();
        MessageBuilder<FlowEvents> message = MessageBuilder.withPayload(event);
        // Without this header, an expression such as amount > 0 cannot read amount. The guard
        // catches that RuntimeException and returns false.
        if (amount != null) {
            message.setHeader("amount", amount);
        }
        machine.sendEvent(message.build());
        return machine.getState().getId();
    }

    @Test
    void rulesOfARequestAreTheActiveOnesOfBothPartiesAndItsRoles() {
        // Each rule after a-tax and a-group differs from a-tax in one column: status 2, seller
        // 777, or coordinate_type 1.
        rule("a-tax", 1, "91310000A", null, 501L, null, 1, 0);
        rule("a-group", 1, null, 9001L, null, 5001L, 1, 0);
        rule("a-disabled", 2, "91310000A", null, 501L, null, 1, 0);
        rule("a-other-seller", 1, "91310000A", null, 777L, null, 1, 0);
        rule("a-seller-side", 1, "91310000A", null, 501L, null, 1, 1);

        List<String> names = approvalService.loadBusinessRule(request("91310000A", 9001L, 501L, "AR", "AP"))
                .stream().map(ApprovalBusinessRuleObj::getRuleName).sorted().collect(Collectors.toList());

        // Only a-tax is expected. a-disabled fails on status, a-other-seller on seller id 777,
        // a-seller-side on coordinate_type 1, and a-group on seller group 5001 against the
        // request's -1.
        assertEquals(Arrays.asList("a-tax"), names);
        // With billRole AR instead of AP, only the coordinate_type 1 rule is expected, and a-tax,
        // whose coordinate_type is 0, drops out.
        assertEquals(Arrays.asList("a-seller-side"), approvalService.loadBusinessRule(request("91310000A", null, 501L, "AR", "AR"))
                .stream().map(ApprovalBusinessRuleObj::getRuleName).collect(Collectors.toList()));
    }

    @Test
    void aGroupRuleMatchesWhenNoCompanyIdentifierDoes() {
        rule("b-group", 1, null, 9002L, null, 5002L, 0, 0);

        // Tax number "none" and seller id -1 match no company identifier, so b-group can be found
        // only through both group ids, 9002 and 5002.
        ApprovalRequest byGroup = new ApprovalRequest().purchaserTaxNum("none").purchaserGroupId(9002L)
                .sellerId(-1L).sellerGroupId(5002L).role("AP").billRole("AP");

        assertEquals(1, approvalService.loadBusinessRule(byGroup).size());
    }

    @Test
    void theMostPreciseRulesExpressionsGuardTheFlow() throws Exception {
        int group = rule("c-group", 1, null, 9003L, null, 5003L, 1, 0);
        int company = rule("c-company", 1, "91310000C", null, 503L, null, 1, 0);
        expression(group, "AUTO_UPLOAD", "amount > 0");
        expression(company, "AUTO_UPLOAD", "amount > 1000");
        // Both rules are expected to match: c-company by tax number 91310000C and seller 503,
        // c-group by groups 9003 and 5003.
        List<ApprovalBusinessRuleObj> rules = approvalService.loadBusinessRule(
                new ApprovalRequest().purchaserTaxNum("91310000C").purchaserGroupId(9003L).sellerId(503L).sellerGroupId(5003L).role("AR"));
        assertEquals(2, rules.size());

        // Both rules define AUTO_UPLOAD. BusinessHelper.score rates c-company at 4 (2 per side)
        // and c-group at 2 (1 per side), and the asserts below expect c-company's amount > 1000 to
        // be the guard.
        StateMachine<FlowStates, FlowEvents> machine = approvalService.assembleStatemachine(rules, billFlow()).get();

        // 5000 > 1000 holds, so the guarded transition to RECEIVE_NEGOTIATION fires.
        assertEquals(FlowStates.RECEIVE_NEGOTIATION, send(machine, FlowStates.INIT, FlowEvents.UPLOAD, 5000));
        assertEquals(FlowStates.TODO, send(machine, FlowStates.INIT, FlowEvents.UPLOAD, 500));
        // A guard whose header is missing does not hold.
        assertEquals(FlowStates.TODO, send(machine, FlowStates.INIT, FlowEvents.UPLOAD, null));
        // No AUTO_MODIFY expression: a rejection always goes back to the uploader.
        assertEquals(FlowStates.UPLOAD_NEGOTIATION, send(machine, FlowStates.RECEIVE_NEGOTIATION, FlowEvents.RECEIVE_REJECT, 5000));
    }

    @Test
    void anExpressionThatDoesNotParseDoesNotHold() {
        int ruleId = rule("f-rule", 1, "91310000F", null, 506L, null, 1, 0);
        // The trailing "(" cannot be parsed. parseExpression runs inside the guard and throws a
        // SpEL ParseException, a RuntimeException, which the guard turns into false.
        expression(ruleId, "AUTO_UPLOAD", "amount > 1000 and (");

        StateMachine<FlowStates, FlowEvents> machine = approvalService.assembleStatemachine(
                approvalService.loadBusinessRule(request("91310000F", null, 506L, "AR", "AP")), billFlow()).get();

        assertEquals(FlowStates.TODO, send(machine, FlowStates.INIT, FlowEvents.UPLOAD, 5000));
    }

    @Test
    void onATieTheFirstRuleWins() throws Exception {
        int first = rule("d-first", 1, "91310000D", null, 504L, null, 1, 0);
        int second = rule("d-second", 1, "91310000D", null, 504L, null, 1, 0);
        expression(first, "AUTO_MODIFY", "true");
        expression(second, "AUTO_MODIFY", "false");
        // Sorting by id puts d-first ahead of d-second. Both rules score the same, so the order of
        // this list is what decides the tie.
        List<ApprovalBusinessRuleObj> rules = Arrays.asList(
                approvalService.loadBusinessRule(request("91310000D", null, 504L, "AR", "AP")).stream()
                        .sorted((a, b) -> a.getId() - b.getId()).toArray(ApprovalBusinessRuleObj[]::new));

        StateMachine<FlowStates, FlowEvents> machine = approvalService.assembleStatemachine(rules, billFlow()).get();

        // SUCCESS shows that d-first's "true" was used; d-second's "false" would have sent the
        // rejection to UPLOAD_NEGOTIATION.
        assertEquals(FlowStates.SUCCESS, send(machine, FlowStates.RECEIVE_NEGOTIATION, FlowEvents.RECEIVE_REJECT, null));
    }

    @Test
    void withoutRulesTheFlowHasOnlyItsUnguardedTransitions() throws Exception {
        StateMachine<FlowStates, FlowEvents> machine =
                approvalService.assembleStatemachine(Collections.emptyList(), billFlow()).get();

        assertEquals(FlowStates.TODO, send(machine, FlowStates.INIT, FlowEvents.UPLOAD, 5000));
    }

    @Test
    void aMachineThatCannotBeBuiltGivesNothing() throws Exception {
        FlowTemplate broken = mock(FlowTemplate.class);
        // The mocked template throws from getMachine, and the test expects assembleStatemachine to
        // return an empty Optional rather than pass the exception on.
        when(broken.getMachine(any())).thenThrow(new IllegalStateException("no machine"));

        Optional<StateMachine<FlowStates, FlowEvents>> machine =
                approvalService.assembleStatemachine(Collections.emptyList(), broken);

        assertFalse(machine.isPresent());
    }

    @Test
    void expressionsAreThoseOfTheRule() {
        int ruleId = rule("e-rule", 1, "91310000E", null, 505L, null, 1, 0);
        expression(ruleId, "AUTO_UPLOAD", "amount > 1");
        // Stored under an id with no rule, so it must not appear among ruleId's expressions.
        expression(ruleId + 1000, "AUTO_UPLOAD", "amount > 2");

        assertEquals(1, approvalService.loadExpression(ruleId).size());
        assertEquals("amount > 1", approvalService.loadExpression(ruleId).get(0).getExpression());
        // An id with no expressions is expected to give an empty list, not null.
        assertTrue(approvalService.loadExpression(-1).isEmpty());
    }
}
