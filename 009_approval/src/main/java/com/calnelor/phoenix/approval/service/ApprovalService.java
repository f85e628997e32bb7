/*
 * Finds the approval rules that fit a request's buyer and seller, and builds a flow state machine
 * from the best of them. Callers pass the rules from loadBusinessRule to assembleStatemachine.
 * That method picks the highest-scored rule, loads its expressions through loadExpression, turns
 * them into guards with the template, and asks the template for the machine. Results of both
 * public entry points are cached by Spring, and every public method runs inside a transaction.
 */
package com.calnelor.phoenix.approval.service;

import static com.calnelor.phoenix.approval.domain.jooq.Tables.APPROVAL_BUSINESS_RULE;
import static com.calnelor.phoenix.approval.domain.jooq.Tables.APPROVAL_RULE_EXPRESSION;

import com.calnelor.phoenix.approval.client.api.model.ApprovalRequest;
import com.calnelor.phoenix.approval.domain.jooq.tables.pojos.ApprovalBusinessRuleObj;
import com.calnelor.phoenix.approval.domain.jooq.tables.pojos.ApprovalRuleExpressionObj;
import com.calnelor.phoenix.approval.flow.FlowEvents;
import com.calnelor.phoenix.approval.flow.FlowStates;
import com.calnelor.phoenix.approval.flow.FlowTemplate;
import com.calnelor.phoenix.approval.helper.BusinessHelper;
import com.calnelor.xplat.data.api.jooq.JooqDao;

import io.vavr.control.Try;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.jooq.Condition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.statemachine.StateMachine;
import org.springframework.statemachine.guard.Guard;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ApprovalService {

    @Autowired
    private JooqDao jooqDao;

    /**
    * 根据申请数据，加载可能对应的流程规则集合。
    * */
    @Cacheable(cacheNames = "APPROVAL_RULES")
    public List<ApprovalBusinessRuleObj> loadBusinessRule(ApprovalRequest approvalRequest){
        // Four conditions: the rule must be active (status 1), match the buyer on any one of tax
        // number, group, code or id, match the seller the same way, and match both role flags. A
        // role of "AR" maps to 1, and any other value, null included, maps to 0.
        List<Condition> conditions =
                Arrays.asList(
                        APPROVAL_BUSINESS_RULE.STATUS.eq(1),
                        APPROVAL_BUSINESS_RULE.PURCHASER_TAXNUM.eq(approvalRequest.getPurchaserTaxNum())
                        .or(APPROVAL_BUSINESS_RULE.PURCHASER_GROUP_ID.eq(approvalRequest.getPurchaserGroupId()))
                        .or(APPROVAL_BUSINESS_RULE.PURCHASER_NO.eq(approvalRequest.getPurchaserCode()))
                        .or(APPROVAL_BUSINESS_RULE.PURCHASER_ID.eq(approvalRequest.getPurchaserId())),
                        APPROVAL_BUSINESS_RULE.SELLER_TAXNUM.eq(approvalRequest.getSellerTaxNum())
                        .or(APPROVAL_BUSINESS_RULE.SELLER_GROUP_ID.eq(approvalRequest.getSellerGroupId()))
                        .or(APPROVAL_BUSINESS_RULE.SELLER_ID.eq(approvalRequest.getSellerId()))
                        .or(APPROVAL_BUSINESS_RULE.SELLER_NO.eq(approvalRequest.getSellerCode())),
                        APPROVAL_BUSINESS_RULE.CREATE_TYPE.eq( "AR".equals(approvalRequest.getRole()) ? 1 : 0),
                        APPROVAL_BUSINESS_RULE.COORDINATE_TYPE.eq( "AR".equals(approvalRequest.getBillRole()) ? 1 : 0)
                );
        // The rule list may be empty when nothing matches. assembleStatemachine handles that case.
        return jooqDao.query(APPROVAL_BUSINESS_RULE , ApprovalBusinessRuleObj.class , conditions);
    }

    /**
     * Fetches the expression rows attached to one rule id. They later become the guards of the
     * state machine.
     */
    public List<ApprovalRuleExpressionObj> loadExpression(Integer ruleId) {
        return jooqDao.query(APPROVAL_RULE_EXPRESSION, ApprovalRuleExpressionObj.class,
                Collections.singleton(APPROVAL_RULE_EXPRESSION.RULE_ID.eq(ruleId)));
    }

    /**
    * 构建一个流程状态机。
    * */
    @Cacheable(cacheNames = "STATEMACHINES")
    public Optional<StateMachine<FlowStates, FlowEvents>> assembleStatemachine(List<ApprovalBusinessRuleObj> rules, FlowTemplate template){
        Map<String,Guard<FlowStates, FlowEvents>> guardMap ;
        if(!rules.isEmpty()){
            // get() cannot fail here because the list was checked as non-empty. Among several
            // matching rules, the one with the highest BusinessHelper score wins.
            ApprovalBusinessRuleObj ruleObj = rules.stream().max(Comparator.comparing(BusinessHelper::score)).get();
            List<ApprovalRuleExpressionObj> expressions = loadExpression(ruleObj.getId());
            guardMap = template.fromExpression(expressions);
        }else{
            // With no matching rule, the template builds its machine with an empty guard map.
            guardMap = Collections.emptyMap();
        }
        // Any exception thrown while building the machine is swallowed and returned as an empty
        // Optional, so callers must treat empty as a build failure.
        return Try.of(() -> template.getMachine(guardMap)).toJavaOptional();
    }

}
