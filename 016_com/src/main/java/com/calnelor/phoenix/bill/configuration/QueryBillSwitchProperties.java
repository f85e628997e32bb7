/*
 * Holds query, batching, sharding and routing switches for bills as a Spring bean. Each field is
 * bound from a property, with Lombok generating the accessors. Most fields have defaults, so unset
 * properties fall back to fixed values.
 */
package com.calnelor.phoenix.bill.configuration;

import java.util.List;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

//查询开关配置
@Component
@Data
@Slf4j
public class QueryBillSwitchProperties {

    @Value("${bill.queryCondition.saveTime:10}")
    private Integer queryConditionSaveTime;

    @Value("${seller.invoice.makeOutByBizOrderId.size:200}")
    private Integer makeOutByBizOrderIdSize;

    //在表发生分裂时：true-读取根据表名分组数据；false-读取合并后的数据（待分裂前）
    @Value("${bill.sharding.switch:false}")
    private Boolean billShardingSwitch;

    @Value("${bill.batch.insert.size:1000}")
    private Integer billBatchInsertSize;

    @Value("${bill.batch.update.size:1000}")
    private Integer billBatchUpdateSize;

    @Value("${bill.es-index.default-year-num:2}")//es数据年限
    private Integer esIndexDefaultYearNum;//-1，代表不限年限

    /**
     * This placeholder has no default, so the property must be set for the bean to be created. The
     * comma-separated text is split and each piece is converted to Long.
     */
    @Value("#{'${router.service.tenantId}'.split(',')}")
    private List<Long> routerServiceIds;

    @Value("${bill.insert.item-bill-create-time.warn.switch:false}")
    private Boolean itemBillCreateTimeValueWarnSwitch;

    @Value("${bill.query.condition.mysql:true}")
    private Boolean queryMysql;

    @Value("${bill.query.salesbill-no.index:IDX_T2}")
    private String salesbillNoIndex;

    //是否使用更新副表的功能
    @Value("${bill.update.temp.switch:false}")
    private Boolean updateTempSwitch;

    /**
     * The expression returns the property text unsplit, so this stays a single String. Callers see
     * an empty string when the property is unset.
     */
    @Value("#{'${check.red.bill.tenantId:}'}")
    public String checkLastRedBillGroupIds;

}
