/*
 * Stores trace records of service calls and replays them by reflection. Each record names a target
 * as "BeanClass.method" and holds the argument kinds, class names and JSON payloads plus the
 * stored user fields. retry rebuilds the arguments, puts the stored user into the user holder,
 * looks up the Spring bean and invokes the method. tautology replays the newest record for one
 * business number and destination, and batchRetry replays every record in a time window read from
 * the main table and two extra tables. Spring must call setApplicationContext before any retry,
 * because bean lookup goes through that context.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.disruptor.ArgType;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.models.TraceDataRequest;
import com.calnelor.phoenix.bill.repository.dao.BillTraceDataDao;
import com.calnelor.phoenix.bill.repository.daoext.BillTraceDataDaoExt;
import com.calnelor.phoenix.bill.repository.model.BillTraceDataEntity;
import com.calnelor.phoenix.bill.repository.model.BillTraceDataExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

@Service
public class BillTraceDataService implements ApplicationContextAware {
    private static final Logger log = LoggerFactory.getLogger(BillTraceDataService.class);
    /**
     * Set by Spring through setApplicationContext; retry uses it to find the target bean by name.
     */
    ApplicationContext applicationContext;
    private final BillTraceDataDao billTraceDataDao;
    private final BizOrderDataService bizOrderDataService;
    private final BillTraceDataDaoExt billTraceDataDaoExt;
    private final UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    public BillTraceDataService(BillTraceDataDao billTraceDataDao, BizOrderDataService bizOrderDataService,
                                BillTraceDataDaoExt billTraceDataDaoExt,
                                UserInfoHolder userInfoHolder) {
        this.billTraceDataDao = billTraceDataDao;
        this.bizOrderDataService = bizOrderDataService;
        this.billTraceDataDaoExt = billTraceDataDaoExt;
        this.userInfoHolder = userInfoHolder;
    }

    public void insertTraceData(BillTraceDataEntity traceData) {
        billTraceDataDao.insert(traceData);
    }

    public void updateTraceData(BillTraceDataEntity traceData) {
        billTraceDataDao.updateByPrimaryKeySelective(traceData);
    }

    public BillTraceDataEntity selectByPrimaryKey(Long id) {
        return billTraceDataDao.selectByPrimaryKey(id);
    }

    /**
     * distinction is matched against the destination column, and sorting by id descending makes
     * element 0 the newest matching record. retry invokes nothing when the record has no request
     * data type, and this method still returns success in that case.
     */
    public Response<String> tautology(String businessNo, String distinction) {
        UserInfo userInfo = userInfoHolder.get();
        log.info("重试用户信息:{}", JsonUtils.writeObjectToFastJson(userInfo));
        BillTraceDataExample example = new BillTraceDataExample();
        example.createCriteria().andBusinessNoEqualTo(businessNo).andDestinationEqualTo(distinction);
        example.setOrderByClause("id desc");
        List<BillTraceDataEntity> billTraceDataEntities = billTraceDataDao.selectByExample(example);
        if (CollectionUtils.isNotEmpty(billTraceDataEntities)) {
            try {
                retry(billTraceDataEntities.get(0));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return Response.ok("重试成功");
        } else {
            return Response.failed("未找到重试数据");
        }
    }

    /**
     * The destination is split on dots and only the first two parts are used. For example,
     * "BillTestServiceImpl.querySplitResult" gives bean "billTestServiceImpl" and method
     * "querySplitResult". A destination with no dot throws ArrayIndexOutOfBoundsException.
     */
    public void retry(BillTraceDataEntity traceData) throws ClassNotFoundException {
        String destination = traceData.getDestination();
        String[] classToMethod = destination.split("\\.");
        String beanName = classToMethod[0];
        String methodName = classToMethod[1];
        String requestOptions = traceData.getRequestOptions();
        Map map = JsonUtils.writeFastJsonToMap(requestOptions);

        // The target method sees the stored user, not the caller's. The user put here replaces
        // whatever the holder held before.
        putUserInfo(map);

        Object bean = applicationContext.getBean(toLowerCaseFirstChar(beanName));
        if (StringUtils.isNotEmpty(traceData.getRequestDataType())) {
            // The "types" entry lists one ArgType name per argument, and its length sets the
            // argument count. If the entry is absent, toString throws a NullPointerException. The
            // class-name list and the payload list are read at the same index, so all three must
            // line up; a shorter list throws IndexOutOfBoundsException.
            Object types = map.get("types");
            List<String> strings = JsonUtils.writeFastJsonToListObject(types.toString(), String.class);
            List<String> optTypelist = JsonUtils.writeFastJsonToListObject(traceData.getRequestDataType(), String.class);
            List<String> list = JsonUtils.writeFastJsonToListObject(traceData.getRequestData(), String.class);
            Object[] objects = new Object[strings.size()];
            for (int i = 0; i < strings.size(); i++) {
                String type = strings.get(i);
                ArgType argType = ArgType.getEnum(type);
                if (argType == null) {
                    throw new RuntimeException("参数类型错误");
                }
                // JSON_OBJ builds a single object of the named class, and JSON_ARRAY builds a list
                // with that class as element type. Any other ArgType leaves the slot null.
                if (argType == ArgType.JSON_OBJ) {
                    objects[i] = JsonUtils.writeFastJsonToObject(list.get(i), Class.forName(optTypelist.get(i)));
                } else if (argType == ArgType.JSON_ARRAY) {
                    objects[i] = JsonUtils.writeFastJsonToListObject(list.get(i), Class.forName(optTypelist.get(i)));
                }
            }
            try {
                // Only methods declared on the bean's own runtime class are searched, and the
                // first one whose name matches is taken, regardless of its parameters. When no
                // method matches, get() throws NoSuchElementException.
                Object result = Arrays.stream(bean.getClass().getDeclaredMethods()).filter(method -> method.getName().equals(methodName)).findFirst().get().invoke(bean, objects);
                log.info("重试结果:{}", JsonUtils.writeObjectToFastJson(result));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * Derives the bean name from the class simple name, for example "BillTraceDataService" to
     * "billTraceDataService". Null and empty input are returned unchanged.
     */
    private static String toLowerCaseFirstChar(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        char firstChar = Character.toLowerCase(input.charAt(0));
        return firstChar + input.substring(1);
    }

    /**
     * Builds a new user from the userName, userId and groupId entries, leaving fields unset when
     * their entries are missing. Ids are parsed from toString, so both JSON numbers and numeric
     * strings work; non-numeric text throws NumberFormatException. The user is put into the holder
     * even when all three entries are missing.
     */
    private void putUserInfo(Map map) {
        UserInfo userInfo = new UserInfo();
        if (map.get("userName") != null) {
            userInfo.setUserName((String) map.get("userName"));
        }
        if (map.get("userId") != null) {
            userInfo.setUserId(Long.parseLong(map.get("userId").toString()));
        }
        if (map.get("groupId") != null) {
            userInfo.setGroupId(Long.parseLong(map.get("groupId").toString()));
        }
        userInfoHolder.put(userInfo);
    }

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public Response<String> batchRetry(TraceDataRequest request) {
        String distinction = request.getDistinction();
        if(distinction==null){
            return Response.failed("重试类型不能为空");
        }

        if(request.getStartTime()==null || request.getEndTime()==null){
            return Response.failed("开始时间和结束时间不能为空");
        }

        // Per the error text, the times use yyyy-MM-dd HH:mm:ss, and a null date signals a parse
        // failure. Equal start and end pass the order check.
        Date start = DateTools.yyyyMMddTimeDate(request.getStartTime());
        Date end = DateTools.yyyyMMddTimeDate(request.getEndTime());
        if(start==null || end==null){
            return Response.failed("开始时间和结束时间格式不正确,请使用yyyy-MM-dd HH:mm:ss格式");
        }
        if(start.after(end)){
            return Response.failed("开始时间不能大于结束时间");
        }

        BillTraceDataExample example = new BillTraceDataExample();
        // The same criteria object is run against the main table and both extra tables. Tenant and
        // business number filters apply only when those fields are given.
        BillTraceDataExample.Criteria criteria = example.createCriteria().andDestinationEqualTo(distinction).andCreatedAtBetween(start, end);
        if(request.getTenantId()!=null){
            criteria.andTenantIdEqualTo(request.getTenantId());
        }
        if(StringUtils.isNotEmpty(request.getBusinessNo())){
            criteria.andBusinessNoEqualTo(request.getBusinessNo());
        }
        List<BillTraceDataEntity> billTraceDataEntities = billTraceDataDao.selectByExample(example);

        List<BillTraceDataEntity> billTraceDataEntities1 = billTraceDataDaoExt.selectByExampleTable1(example);
        List<BillTraceDataEntity> billTraceDataEntities2 = billTraceDataDaoExt.selectByExampleTable2(example);

        billTraceDataEntities.addAll(billTraceDataEntities1);
        billTraceDataEntities.addAll(billTraceDataEntities2);

        if (CollectionUtils.isNotEmpty(billTraceDataEntities)) {
            List<String> filterBusinessNos = Lists.newArrayList();
            // With a sales-bill type given, the collected business numbers are looked up as
            // sales-bill numbers of that type, without a group restriction. Only records whose
            // number is found are kept, so records with a null business number are skipped.
            if(StringUtils.isNotEmpty(request.getSalesbillType())){
                List<String> salesbillNos = billTraceDataEntities.stream().filter(it -> it.getBusinessNo()!=null).map(BillTraceDataEntity::getBusinessNo).collect(Collectors.toList());
                List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectByCondition(c -> c.andSalesbillNoIn(salesbillNos).andSalesbillTypeEqualTo(request.getSalesbillType()), null);
                filterBusinessNos = ordSalesbillEntities.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
            }
            int successCount = 0;
            // Each record is retried on its own, with no de-duplication. A record that throws is
            // logged and skipped, so one failure does not stop the batch. For example, of 3
            // records, one filtered out and one throwing, the reply counts 1 success.
            for (BillTraceDataEntity billTraceDataEntity : billTraceDataEntities) {
                if(StringUtils.isNotEmpty(request.getSalesbillType()) && !filterBusinessNos.contains(billTraceDataEntity.getBusinessNo())){
                    continue;
                }
                try {
                    retry(billTraceDataEntity);
                    // A record with no request data type returns from retry without invoking
                    // anything, yet is still counted here.
                    successCount++;
                } catch (ClassNotFoundException | RuntimeException e) {
                    log.error("重试失败,businessNo:{}", billTraceDataEntity.getBusinessNo(), e);
                }
            }
            // The reply is a success whenever any record was found, even when the count is 0.
            return Response.ok("重试成功,成功条数:" + successCount);
        } else {
            return Response.failed("未找到重试数据");
        }
    }
}
