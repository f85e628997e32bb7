package com.calnelor.phoenix.approval.flow;

import com.calnelor.phoenix.approval.domain.jooq.tables.pojos.ApprovalRuleExpressionObj;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.expression.MapAccessor;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.statemachine.StateMachine;
import org.springframework.statemachine.config.StateMachineBuilder;
import org.springframework.statemachine.guard.Guard;

/**
 * 流程模板: the transitions of one kind of flow. A transition may name a guard; it exists in a
 * machine only when a rule expression of that name is given, and then fires only when the
 * expression holds for the event's headers. Transitions are tried in the order they were added,
 * so a guarded one placed before an unguarded one with the same source and event overrides it.
 */
public class FlowTemplate {

    private static final SpelExpressionParser PARSER = new SpelExpressionParser();

    private final List<Transition> transitions = new ArrayList<>();

    public FlowTemplate transition(FlowStates source, FlowEvents event, FlowStates target, String guardName) {
        transitions.add(new Transition(source, event, target, guardName));
        return this;
    }

    /**
     * 规则表达式 -> 守卫. Each expression is SpEL read against the event's message headers, e.g.
     * {@code amount > 1000}; a missing header or an error counts as false.
     */
    public Map<String, Guard<FlowStates, FlowEvents>> fromExpression(List<ApprovalRuleExpressionObj> expressions) {
        Map<String, Guard<FlowStates, FlowEvents>> guards = new HashMap<>();
        for (ApprovalRuleExpressionObj obj : expressions) {
            guards.put(obj.getGuardName(), context -> {
                StandardEvaluationContext evaluationContext = new StandardEvaluationContext(context.getMessageHeaders());
                evaluationContext.addPropertyAccessor(new MapAccessor());
                try {
                    return Boolean.TRUE.equals(PARSER.parseExpression(obj.getExpression()).getValue(evaluationContext, Boolean.class));
                } catch (RuntimeException e) {
                    return false;
                }
            });
        }
        return guards;
    }

    public StateMachine<FlowStates, FlowEvents> getMachine(Map<String, Guard<FlowStates, FlowEvents>> guards) throws Exception {
        StateMachineBuilder.Builder<FlowStates, FlowEvents> builder = StateMachineBuilder.builder();
        builder.configureConfiguration().withConfiguration().autoStartup(true);
        builder.configureStates().withStates().initial(FlowStates.INIT).states(EnumSet.allOf(FlowStates.class));
        List<Transition> earlier = new ArrayList<>();
        for (Transition t : transitions) {
            if (t.guardName != null && !guards.containsKey(t.guardName)) {
                continue;
            }
            List<Guard<FlowStates, FlowEvents>> before = new ArrayList<>();
            for (Transition e : earlier) {
                if (e.source == t.source && e.event == t.event) {
                    before.add(e.guardName == null ? context -> true : guards.get(e.guardName));
                }
            }
            Guard<FlowStates, FlowEvents> own = t.guardName == null ? null : guards.get(t.guardName);
            builder.configureTransitions().withExternal()
                    .source(t.source).event(t.event).target(t.target)
                    .guard(context -> before.stream().noneMatch(g -> g.evaluate(context)) && (own == null || own.evaluate(context)));
            earlier.add(t);
        }
        return builder.build();
    }

    private static final class Transition {
        private final FlowStates source;
        private final FlowEvents event;
        private final FlowStates target;
        private final String guardName;

        private Transition(FlowStates source, FlowEvents event, FlowStates target, String guardName) {
            this.source = source;
            this.event = event;
            this.target = target;
            this.guardName = guardName;
        }
    }
}
