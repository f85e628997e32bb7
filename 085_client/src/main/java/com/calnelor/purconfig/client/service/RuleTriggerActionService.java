/*
 * Evaluates a configured rule against objects passed in by the caller. triggerConfigRuleByBizPoint
 * fetches rule content through ConfigServiceClient and takes the single returned rule's condition
 * list and its and/or type. checkConditions walks those conditions, either plain ones or ones
 * grouped under mxConditions, and hands each to checkSingleCondition. checkSingleCondition reads a
 * field by reflection from the argument at the condition's seq index and asks getTriggerResult to
 * compare it. getTriggerResult sends the comparison to a per-type method, which returns an
 * MSResponse coded HIT or MISS. The final RuleResultBean gets the rule's actions attached on a hit
 * and is wrapped in a success response.
 */
package com.calnelor.purconfig.client.service;

import com.calnelor.xplatframework.utils.CommonTools;
import com.calnelor.purconfig.client.bean.RuleResultBean;
import com.calnelor.purconfig.client.bean.TriggerRuleConditions;
import com.calnelor.purconfig.client.client.ConfigServiceClient;
import com.calnelor.purconfig.client.common.PurconfigConstant;
import com.calnelor.purconfig.client.model.MsGeneralResponse;
import com.calnelor.purconfig.client.model.MsGetRuleContentDataByServiceRequest;
import com.calnelor.xplatframework.exception.ResultCode;
import com.calnelor.xplatframework.model.MSResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RuleTriggerActionService {

  private static final Logger logger = LoggerFactory.getLogger(RuleTriggerActionService.class);

  /**
   * The only remote dependency, used once per call of triggerConfigRuleByBizPoint to load the rule
   * definition.
   */
  @Autowired
  private ConfigServiceClient configServiceClient;

  /**
   * Returns arg itself when it is a String; otherwise reads the field named paramName and returns
   * its toString. Any exception, such as a missing field, a null arg or a null field value, is
   * printed and swallowed, so the caller gets "" and compares that instead.
   */
  private String getValueFromInput(String paramName, Object arg) {
    String response = "";
    try {
      Class objClass = arg.getClass();
      logger.info("getValueFromInput: objClass: " + objClass);
      if (objClass.equals(String.class)){
        response = (String)arg;
      } else {
        // getDeclaredField only sees fields declared on the exact runtime class, so a field
        // inherited from a superclass throws NoSuchFieldException and the method yields "".
        Field field = objClass.getDeclaredField(paramName);
        field.setAccessible(true);
        response = field.get(arg).toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }

  /**
   * Supports equal, in, startswith, endswith and contain; every other op, and every failed test,
   * falls through to the final else and yields MISS.
   */
  private MSResponse getTriggerResultWithString(String value, String opSymbol, String ruleRhs) {
    MSResponse response = new MSResponse();
    logger.info("getTriggerResultWithString: value:"+value+"     opSymbol:"+opSymbol + "       ruleRhs\uff1a"+ruleRhs);
    // An empty rule value never matches, whatever the op, so a blank rule cannot hit by accident
    // through startsWith or contains.
    if ("".equals(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
      return response;
    }
    if ("equal".equals(opSymbol) && value.equals(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else if ("in".equals(opSymbol)) {
      // Tokens are matched exactly, with no trimming: ruleRhs "A,B,C" splits into three tokens, so
      // value "B" hits but " B" or "b" misses.
      String[] rhs = ruleRhs.split(",");
      if (Arrays.asList(rhs).contains(value)) {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
      } else {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
      }

    } else if ("startswith".equals(opSymbol) && value.startsWith(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else if ("endswith".equals(opSymbol) && value.endsWith(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else if ("contain".equals(opSymbol) && value.contains(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
    }
    return response;
  }

  /**
   * Despite the numeric type, every comparison here is textual, so "5" and "05" are not equal. The
   * op set differs from the string variant: notequal takes the place of contain.
   */
  private MSResponse getTriggerResultWithLong(String value, String opSymbol, String ruleRhs) {
    MSResponse response = new MSResponse();
    logger.info("getTriggerResultWithString: value:"+value+"     opSymbol:"+opSymbol + "      ruleRhs\uff1a"+ruleRhs);
    if ("".equals(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
      return response;
    }
    if ("equal".equals(opSymbol) && value.equals(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else if ("in".equals(opSymbol)) {
      String[] rhs = ruleRhs.split(",");
      if (Arrays.asList(rhs).contains(value)) {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
      } else {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
      }

    } else if ("startswith".equals(opSymbol) && value.startsWith(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else if ("endswith".equals(opSymbol) && value.endsWith(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else if ("notequal".equals(opSymbol) && !value.equals(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
    }
    return response;
  }

  /**
   * Same textual rules and op set as the long variant; the value is never parsed as a number.
   */
  private MSResponse getTriggerResultWithInteger(String value, String opSymbol, String ruleRhs) {
    MSResponse response = new MSResponse();
    logger.info("getTriggerResultWithString: value: "+value+"     opSymbol: "+opSymbol + "        "+ruleRhs);
    if ("".equals(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
      return response;
    }
    if ("equal".equals(opSymbol) && value.equals(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else if ("in".equals(opSymbol)) {
      String[] rhs = ruleRhs.split(",");
      if (Arrays.asList(rhs).contains(value)) {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
      } else {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
      }

    } else if ("startswith".equals(opSymbol) && value.startsWith(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else if ("endswith".equals(opSymbol) && value.endsWith(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else if ("notequal".equals(opSymbol) && !value.equals(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
    }
    return response;
  }

  /**
   * Numeric ops parse both sides with BigDecimal; a non-numeric value or bound throws
   * NumberFormatException, which is not caught here and reaches the caller.
   */
  private MSResponse getTriggerResultWithDecimal(String value, String opSymbol, String ruleRhs) {
    MSResponse response = new MSResponse();
    logger.info("getTriggerResultWithDecimal: value: "+value+"     opSymbol: "+opSymbol + "        "+ruleRhs);
    if ("".equals(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
      return response;
    }
    if ("scale".equals(opSymbol)) {
      // The value must be "lower,higher" with both ends inclusive. Example: rule "10,20" with
      // input "20.00" hits, because compareTo ignores scale (20.00 vs 20 gives 0). A rule with no
      // comma throws ArrayIndexOutOfBoundsException.
      String[] dateScale = ruleRhs.split(",");
      BigDecimal lower = new BigDecimal(dateScale[0]);
      BigDecimal higher = new BigDecimal(dateScale[1]);

      BigDecimal input = new BigDecimal(value);
      if(input.compareTo(lower) >= 0 && input.compareTo(higher) <= 0) {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
      } else {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
      }
    } else if ("equal".equals(opSymbol) && ruleRhs.equals(value)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else if ("nolessthan".equals(opSymbol)) {
      BigDecimal lower = new BigDecimal(ruleRhs);

      BigDecimal input = new BigDecimal(value);
      if (input.compareTo(lower) >= 0) {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
      } else {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
      }
    } else if ("nobiggerthan".equals(opSymbol)) {
      BigDecimal higher = new BigDecimal(ruleRhs);

      BigDecimal input = new BigDecimal(value);
      if (input.compareTo(higher) <= 0) {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
      } else {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
      }
    }else {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
    }
    return response;
  }

  /**
   * Dates are compared as whole numbers parsed with Integer.parseInt, so both the rule bounds and
   * the input must be digit strings that fit in an int.
   */
  private MSResponse getTriggerResultWithDate(String value, String opSymbol, String ruleRhs) {
    MSResponse response = new MSResponse();
    logger.info("getTriggerResultWithDate: value: "+value+"     opSymbol: "+opSymbol + "        "+ruleRhs);
    if ("".equals(ruleRhs)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
      return response;
    }
    if ("scale".equals(opSymbol)) {
      String[] dateScale = ruleRhs.split(",");
      Integer lower = Integer.parseInt(dateScale[0]);
      Integer higher = Integer.parseInt(dateScale[1]);

      Integer input = Integer.parseInt(value);
      // Example: rule "100,200" with input "150" hits. When the input is out of range no code is
      // set; checkSingleCondition treats any code other than HIT as a miss.
      if(input.compareTo(lower) >= 0 && input.compareTo(higher) <= 0) {
        response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
      }
    } else if ("equal".equals(opSymbol) && ruleRhs.equals(value)) {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue());
    } else {
      response.setCode(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE.getValue());
    }
    return response;
  }

  /**
   * Picks the comparator by the condition's type. For "time" the response stays without a code,
   * and for an unknown type it carries DATA_IS_WRONG; callers read both as a miss because they
   * only test for HIT.
   */
  private MSResponse getTriggerResult(String value, String rhsType, String opSymbol, String ruleRhs) {
    MSResponse response = new MSResponse();
    logger.info("getTriggerResult: rhsType: "+rhsType);
    if ("int".equals(rhsType)) {
      response = getTriggerResultWithInteger(value, opSymbol, ruleRhs);
    } else if ("long".equals(rhsType)) {
      response = getTriggerResultWithLong(value, opSymbol, ruleRhs);
    } else if ("decimal".equals(rhsType)) {
      response = getTriggerResultWithDecimal(value, opSymbol, ruleRhs);
    } else if ("string".equals(rhsType)) {
      response = getTriggerResultWithString(value, opSymbol, ruleRhs);
    } else if ("date".equals(rhsType)) {
      response = getTriggerResultWithDate(value, opSymbol, ruleRhs);
    } else if ("time".equals(rhsType)) {
      // time type is not checked; the response stays without a code
    } else {
      response.setCode(ResultCode.DATA_IS_WRONG.getCode());
      response.setMessage(ResultCode.DATA_IS_WRONG.getMessage());
    }

    return response;
  }

  private void callAction(Map<String, String> act, Object... args) {
    Object actions = act.get("params");
    if ( actions != null) {
      for(String param: (List<String>)actions) {
        try {
          if (!act.get("class").equals("")) {
            Object p = act.get("params");
            List<String> params = (List)p;
            Class[] paramClass = new Class[params.size()];
            for (int i = 0; i< params.size(); i++) {
              paramClass[i] = Class.forName(params.get(i));
            }
            Class clz = Class.forName(act.get("class"));
            Method m = clz.getMethod(act.get("method"), paramClass);
            // invokes with the first argument only
            m.invoke(clz.newInstance(), args[0]);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Starts from HIT, so a condition whose value is blank counts as satisfied without looking at
   * any input. The condition map must supply seq, name, type and op whenever value is non-blank,
   * and seq must be a valid index into args.
   */
  private RuleResultBean checkSingleCondition(HashMap<String, Object> condition, List<String> excludeMxIds, Object... args) {
    RuleResultBean ruleResult = new RuleResultBean();
    ruleResult.setRuleStatus(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE);

    if (!CommonTools.isEmpty((String)condition.get("value"))) {
      // non blank value needs check
      int objSeq = Integer.parseInt(condition.get("seq").toString());
      String objName = condition.get("name").toString();

      // get value from input based on seq & name
      Object arg = args[objSeq];

      // For a List argument the status is overwritten by each element, so the result reflects the
      // last element examined. Example: elements with ids a and b, where a misses and b hits,
      // return HIT with a added to excludeMxIds. This branch calls contains and add on
      // excludeMxIds, so it needs a non-null list.
      if (arg instanceof List) {
        // List type: check each element
        for(Object obj : (List)arg ) {
          String inputValue = getValueFromInput(objName, obj);
          String inputId = getValueFromInput("id", obj);
          // An id excluded by an earlier condition of the same mx group counts as a miss for this
          // element without being compared again.
          if (excludeMxIds.contains(inputId)) {
            // this mxId already failed with rule matching
            ruleResult.setRuleStatus(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE);
            continue;
          }

          MSResponse checkResponse = getTriggerResult(inputValue, condition.get("type").toString(), condition.get("op").toString(), condition.get("value").toString());
          if (!PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue().equals(checkResponse.getCode())) {
            // not match -> try next object
            excludeMxIds.add(inputId);
            ruleResult.setRuleStatus(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE);
            // The remark embeds the field name, the input value and the rule value; in the List
            // branch it is kept from the latest failing element.
            ruleResult.setRuleRemark("\u89c4\u5219\u672a\u5339\u914d, \u5b57\u6bb5\u4e3a\uff1a"+objName+"  \u503c\u4e3a\uff1a"+inputValue+"   \u89c4\u5219\u503c\u4e3a\uff1a"+condition.get("value").toString());
            continue;
          } else {
            ruleResult.setRuleStatus(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE);
          }
        }
      } else {
        String inputValue = getValueFromInput(objName, arg);

        // call api function with given inputValue
        MSResponse checkResponse = getTriggerResult(inputValue, condition.get("type").toString(), condition.get("op").toString(), condition.get("value").toString());
        if (!PurconfigConstant.RuleTriggerResultEnum.HIT_RULE.getValue().equals(checkResponse.getCode())) {
          // rule check not passed
          ruleResult.setRuleStatus(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE);
          ruleResult.setRuleRemark("\u89c4\u5219\u672a\u5339\u914d, \u5b57\u6bb5\u4e3a\uff1a"+objName+"  \u503c\u4e3a\uff1a"+inputValue+"   \u89c4\u5219\u503c\u4e3a\uff1a"+condition.get("value").toString());
        }
      }
    }

    return ruleResult;
  }

  /**
   * Evaluates top-level conditions in order. With "and" it stops at the first miss, with "or" at
   * the first hit; the returned bean is whatever the last evaluated condition produced. With any
   * other type every condition runs, and the last one decides.
   */
  private RuleResultBean checkConditions(ArrayList conditions, String type, Object... args) {
    RuleResultBean ruleResult = new RuleResultBean();

    // get each condition from conditions array
    for(Object conditionObj : conditions) {
      HashMap<String, Object> cond = (HashMap<String, Object>) conditionObj;

      if (cond.get("mxConditions") != null) {
        // mx field
        ArrayList mxCond = (ArrayList) cond.get("mxConditions");
        if (mxCond.size() > 0) {
          for (int i = 0; i < mxCond.size(); i++) {
            // A fresh exclusion list per mx group keeps failed ids from one group from affecting
            // the next; within a group they carry across its data conditions.
            List<String> excludeMxIds = new ArrayList<String>();
            HashMap<String, Object> mxCondition = (HashMap<String, Object>) mxCond.get(i);
            ArrayList mxData = (ArrayList) mxCondition.get("data");

            // check each condition against input params
            for(Object mxDataCond: mxData) {
              logger.info("mxDataCond: "+mxDataCond);
              ruleResult = this.checkSingleCondition((HashMap<String, Object>)mxDataCond, excludeMxIds, args);
              // Inside a group, the first data condition that ends in MISS ends the group, so
              // every data condition of a group must end on a hit for the group to hit.
              if (ruleResult.getRuleStatus().equals(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE)) {
                // action to hit one line only once for rules under mxCondition
                break;
              }
            }
            // Groups act as alternatives: the first group that ends on HIT stops the scan, and a
            // miss moves on to the next group.
            if (ruleResult.getRuleStatus().equals(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE)) {
              break;
            }
          }
        }
      } else {
        ruleResult = this.checkSingleCondition(cond, null, args);
      }

      if ( type.equals("and") && ruleResult.getRuleStatus().equals(PurconfigConstant.RuleTriggerResultEnum.MISS_RULE)) {
        // already not fit
        break;
      } else if ( type.equals("or") && ruleResult.getRuleStatus().equals(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE)) {
        // already fit
        break;
      }
    }

    return ruleResult;
  }

  /**
   * Returns DATA_NOT_FOUND unless the config service yields exactly one rule; otherwise it returns
   * SUCCESS, and the hit or miss is found only in the RuleResultBean's status.
   */
  public MsGeneralResponse triggerConfigRuleByBizPoint(TriggerRuleConditions triggerRuleConditions, Object... args) {
    MsGeneralResponse response = new MsGeneralResponse();

    MsGetRuleContentDataByServiceRequest request = new MsGetRuleContentDataByServiceRequest();
    List<String> internalOrgIds = new ArrayList<>();
    // The request takes a list of org ids, but only the caller's single org id is sent.
    internalOrgIds.add(triggerRuleConditions.getInternalOrgId());
    request.setTriggerService(triggerRuleConditions.getCallerService());
    request.setInternalOrgId(internalOrgIds);
    request.setTriggerPoint(triggerRuleConditions.getTriggerPoint());
    request.setRuleGroupCode(triggerRuleConditions.getRuleGroupCode());
    request.setGroupId(triggerRuleConditions.getGroupId());

    MsGeneralResponse msGeneralResponse = configServiceClient.getRuleContentDataByService(request);
    ArrayList data = (ArrayList)msGeneralResponse.getResult();
    if (data == null) {
      response.setCode(ResultCode.DATA_NOT_FOUND.getCode());
      response.setMessage(ResultCode.DATA_NOT_FOUND.getMessage());
      return response;
    }
    // Zero rules or more than one rule, for example two rules matching the same trigger point, are
    // both treated as not found, not as an ambiguity to resolve.
    if (data.size() != 1) {
      response.setCode(ResultCode.DATA_NOT_FOUND.getCode());
      response.setMessage(ResultCode.DATA_NOT_FOUND.getMessage());
      return response;
    }
    HashMap ruleData = (HashMap)data.get(0);

    // get conditions & actions from rule data
    Object conditions = ruleData.get("conditions");
    Object actions = ruleData.get("actions");
    // Defaults to "and", so a rule with no type set needs every top-level condition to hit.
    Object type = "and";
    if (!CommonTools.isEmpty((String)ruleData.get("type"))) {
      // use the configured and/or type, "and" otherwise
      type = (String)ruleData.get("type");
    }

    RuleResultBean ruleResult = this.checkConditions((ArrayList)conditions, (String)type, args);
    // On a miss the bean keeps the remark set by the failing condition and no actions are
    // attached; actions are only passed on when the rule hits.
    if (ruleResult.getRuleStatus().equals(PurconfigConstant.RuleTriggerResultEnum.HIT_RULE)) {
      // rule is triggered
      ruleResult.setRuleRemark("\u89c4\u5219\u5df2\u5339\u914d");
      ruleResult.setActions(actions);
    }

    // SUCCESS here means the rule was evaluated, not that it matched.
    response.setCode(ResultCode.SUCCESS.getCode());
    response.setMessage(ResultCode.SUCCESS.getMessage());
    response.setResult(ruleResult);
    return response;
  }

  private MSResponse triggerBlackListRuleByBizPoint(Map<String, Object> inputParam, Object... args) {
    MSResponse response = new MSResponse();
    String triggerPoint = (String) inputParam.get("triggerPoint");
    Long orgId = Long.valueOf(Long.parseLong((String)inputParam.get("internalOrgId")));

    String serviceName = (String)inputParam.get("service");

    response.setCode(ResultCode.SUCCESS.getCode());
    response.setMessage("");
    return response;
  }

}
