/*
 * Compares bill objects and checks that a batch of sales bill lines can be merged. For lines,
 * checkBillItemMain either uses the entities it is given or loads them for the current user's
 * group, then loads their distinct header bills in normal status. It runs two company validators
 * on each header and returns the first error text, or null when all pass. The isSame overloads
 * compare a main or item bill through a JSON round trip, so empty strings count as absent.
 * compareFields reflects over two objects of the same class and returns the names of the fields
 * that differ.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.google.common.collect.Sets;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.config.NoChangeFiled;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.models.BillEntityCheckInfo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.validator.bill.BillCompanyPostCheckValidator;
import com.calnelor.phoenix.bill.services.validator.bill.BillInitCompanyPostCheckValidator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.lang.reflect.Field;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * 查询帮助类
 * BillOrderHelper
 *
 */
@Component
public class BillOrderHelper {

  private final static Logger log = LoggerFactory.getLogger(BillOrderHelper.class);

  /**
   * Used by compareFields so that ZonedDateTime fields are compared only by calendar date; the
   * time and zone are ignored.
   */
  public static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

  @Autowired
  private SalesbillDbManager salesbillDbManager;

  @Autowired
  private BillInitCompanyPostCheckValidator billInitCompanyPostCheckValidator;

  @Autowired
  private BillCompanyPostCheckValidator billCompanyPostCheckValidator;

  /**
   * 用户信息
   */
  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  /**
   * Compares every field except remark through JSON, then compares remark separately with
   * Objects.equals. For example, "" and null are equal for other fields but not for remark. Both
   * arguments have their remark blanked and then restored, so they are changed for the duration of
   * the call.
   */
  public static boolean isSame(BillMain oldObj, BillMain newObj) {
    if (null == oldObj) {
      return false;
    }
    String oldObjRemark = oldObj.getRemark();
    String newObjRemark = newObj.getRemark();
    oldObj.setRemark("");
    newObj.setRemark("");
    // Replacing each "" literal with null means that parsing and re-serializing drops those
    // fields, as fastjson omits nulls by default. An empty string and an absent value then
    // serialize the same way.
    String oldStr = JSONObject.toJSONString(oldObj).replaceAll("\"\"","null");
    String newStr = JSONObject.toJSONString(newObj).replaceAll("\"\"","null");
    log.info("oldStr:{}, newStr:{}",oldStr,newStr);

    log.info("oldJson:{}, newJson:{}",JSONObject
            .toJSONString(JSONObject.parseObject(oldStr,BillMain.class))
            , JSONObject
            .toJSONString(JSONObject.parseObject(newStr,BillMain.class))
    );
    boolean b = JSONObject
            .toJSONString(JSONObject.parseObject(oldStr,BillMain.class))
            .equals( JSONObject
                    .toJSONString(JSONObject.parseObject(newStr,BillMain.class)));
    oldObj.setRemark(oldObjRemark);
    newObj.setRemark(newObjRemark);
    // The remarks are restored before this return, so the objects keep their original remarks
    // whatever the result.
    if (b) {
      return Objects.equals(oldObjRemark, newObjRemark);
    }
    return false;
  }

  /**
   * Works like the BillMain overload but writes no log. It mutates and restores the remark of both
   * items in the same way.
   */
  public boolean isSame(BillItem oldObj, BillItem newObj) {
    if (null == oldObj) {
      return false;
    }
    String oldObjRemark = oldObj.getRemark();
    String newObjRemark = newObj.getRemark();
    oldObj.setRemark("");
    newObj.setRemark("");
    String oldStr = JSONObject.toJSONString(oldObj).replaceAll("\"\"","null");
    String newStr = JSONObject.toJSONString(newObj).replaceAll("\"\"","null");
    boolean b =JSONObject
            .toJSONString(JSONObject.parseObject(oldStr,BillItem.class))
            .equals( JSONObject
                    .toJSONString(JSONObject.parseObject(newStr,BillItem.class)));
    oldObj.setRemark(oldObjRemark);
    newObj.setRemark(newObjRemark);
    if (b) {
      return Objects.equals(oldObjRemark, newObjRemark);
    }
    return false;
  }

  @ReceiptAdapter
  public String checkBillItemMain(List<Long> itemIdList, final List<OrdSalesbillItemEntity> itemEntityList, BillEntityCheckInfo.CheckMoneyTypeEnum checkMoneyTypeEnum) {
    // A missing user or a group id of 0 or less gives null here, and null is passed on to the item
    // and bill queries.
    Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
    List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = null;
    // Entities passed in by the caller take precedence over itemIdList, which is only used to
    // query when the list is null or empty.
    if (!CollectionUtils.isEmpty(itemEntityList)) {//直接使用，不需要再从数据库获取
      ordSalesbillItemEntityList = itemEntityList;
    } else {
      ordSalesbillItemEntityList = salesbillDbManager.getNormalItemsBy(itemIdList, sellerGroupId);
    }

    // Null entries are skipped and duplicate bill ids are removed, so several lines from one bill
    // produce one header lookup.
    List<Long> salesBillIdList = ordSalesbillItemEntityList.stream().filter(Objects::nonNull).map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
    if (CollectionUtils.isEmpty(salesBillIdList)) {
      return "待合并记录头信息不存在.";
    }

    List<OrdSalesbillEntity> ordSalesbillEntityList = salesbillDbManager.getNormalBillsBy(salesBillIdList, SalesBillStatus.NORMAL, sellerGroupId);
    // The count check requires every distinct bill id to come back as a normal-status bill. For
    // example, three ids with only two found returns the "incomplete" message.
    if (CollectionUtils.isEmpty(ordSalesbillEntityList)
        || salesBillIdList.size() != ordSalesbillEntityList.size()) {
      return "待合并记录头信息不全.";
    }

    // check 是否是同一企业
    StopWatch stopWatch = new StopWatch();
    stopWatch.start();
    for (OrdSalesbillEntity billEntity : ordSalesbillEntityList) {
      // This stops at the first bill that fails and returns its errors. A null return means every
      // bill passed both validators. Without a user the validators take the bill's own group.
      Result checkResult = FluentValidator.checkAll()
              .putAttribute2Context("groupId", Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).orElse(getGroupId(billEntity)))
              .putAttribute2Context("validateType", checkMoneyTypeEnum.getValidateType().value())
              .on(billEntity, billInitCompanyPostCheckValidator)
              .on(billEntity, billCompanyPostCheckValidator)
              .doValidate().result(ResultCollectors.toSimple());
      if (!checkResult.isSuccess()) {
          return checkResult.getErrors().toString();
      }
    }
    stopWatch.stop();
    log.info("check bill company 耗时{} ms", stopWatch.getTotalTimeMillis());
    return null;
  }

  /**
   * AR bills take the seller group and all other types take the purchaser group. A null group
   * gives -1, so an AR bill with no seller group returns -1.
   */
  public static long getGroupId(OrdSalesbillEntity billTmp) {
    Long tmpGgroupId ;
    if (BusinessBillType.AR.getValue().equals(billTmp.getBusinessBillType())) {
      tmpGgroupId = billTmp.getSellerGroupId();
    } else {
      tmpGgroupId = billTmp.getPurchaserGroupId();
    }
    return null == tmpGgroupId ? -1 :tmpGgroupId.longValue();
  }

  /**
   * Returns an empty set when the classes differ. This is the same result as for identical
   * objects.
   */
  public static Set<String> compareFields(Object obj1, Object obj2, boolean ignoreNull) {
    try {
      Set<String> changeFields = Sets.newHashSet();
      if (obj1.getClass() != obj2.getClass()) {
        return changeFields;
      }
      List<Field> fieldList = new ArrayList<>();
      Class temp = obj1.getClass();

      // Walks up to Object, so fields inherited from superclasses are compared as well as the
      // class's own fields.
      while(temp != null) {
        fieldList.addAll(Arrays.asList(temp.getDeclaredFields()));
        temp = temp.getSuperclass();
      }

      Iterator<Field> fieldIterator = fieldList.iterator();

      while(fieldIterator.hasNext()) {
        Field field = fieldIterator.next();
        field.setAccessible(true);
        NoChangeFiled annotation = field.getAnnotation(NoChangeFiled.class);
        // Fields marked with NoChangeFiled are never reported as changed.
        if (annotation != null) {
          continue;
        }

        String propName = field.getName();
        Object o1 = field.get(obj1);
        Object o2 = field.get(obj2);
        if (o1 instanceof ZonedDateTime) {
          o1 = ((ZonedDateTime)o1).format(formatter);
        }

        if (o2 instanceof ZonedDateTime) {
          o2 = ((ZonedDateTime)o2).format(formatter);
        }

        if (!isEquals(o1, o2, ignoreNull)) {
          changeFields.add(propName);
        }
      }

      return changeFields;
    } catch (Exception e) {
      // Any reflective failure is rethrown unchecked, with this message and the original cause.
      throw new RuntimeException("比对过程中发生异常", e);
    }
  }

  /**
   * When ignoreNull is set, a null on either side counts as equal. For example, null against "x"
   * does not count as a change. Strings that CommonTools.isEmpty reports as empty are normalized
   * to "" before comparing. Otherwise Objects.deepEquals compares values, and arrays by content.
   */
  private static boolean isEquals(Object o1, Object o2, boolean ignoreNull) {
    if (ignoreNull) {
      if (null == o1 || null == o2) {
        return true;
      }
      if(o1 instanceof String){
        String t1 = String.valueOf(o1);
        String t2 = String.valueOf(o2);
        t1 = CommonTools.isEmpty(t1) ? "" : t1;
        t2 = CommonTools.isEmpty(t2) ? "" : t2;
        return t1.equals(t2);
      }

    }
    return Objects.deepEquals(o1, o2);
  }

}
