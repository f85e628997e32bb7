/*
 * Resolves the Elasticsearch index names to query for a table, a tenant group and a year range.
 * Index configs are loaded once from the config table into a static map keyed by table name, and
 * stay cached until clearStaticMap empties it. Each config's JSON split rule can limit it to
 * tenant ids and list create_time years. The matching configs are merged into a map from year, or
 * "" for an unsplit config, to config. The index names are then read from that map, either all of
 * them or year by year from the end year down.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.models.EsShardSplitRule;
import com.calnelor.phoenix.bill.repository.dao.TElasticConfigDao;
import com.calnelor.phoenix.bill.repository.model.TElasticConfigEntity;
import com.calnelor.phoenix.bill.repository.model.TElasticConfigExample;
import com.calnelor.phoenix.bill.services.EsShardingDataService;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.xlog.core.model.LogContext;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor
public class EsShardingDataServiceImpl implements EsShardingDataService {



    /**
     * Shared by every instance and guarded by synchronizing on the map itself. Both readers and
     * clearStaticMap lock it.
     */
    private final static Map<String,List<TElasticConfigEntity>> ES_INDEX_MAP = Maps.newHashMap();

    private final TElasticConfigDao tElasticConfigDao;

    private final QueryBillSwitchProperties queryBillSwitchProperties;

    @Override
    public List<String> queryAllEsIndex(String tableName, String startYearStr, String endYearStr, Long groupId, boolean getAllIndex) {
        List<TElasticConfigEntity> entityList;
        synchronized (ES_INDEX_MAP) {
        // If the config table has no rows, the map stays empty and each call queries the table
        // again.
        if(MapUtils.isEmpty(ES_INDEX_MAP)){
            //第一次进来的话，把所有的查出来,放进map
            TElasticConfigExample example = new TElasticConfigExample();
            entityList = tElasticConfigDao.selectByExample(example);
            ES_INDEX_MAP.putAll(entityList.stream().collect(Collectors.groupingBy(TElasticConfigEntity::getTableName)));
            entityList = entityList.stream().filter(r->tableName.equals(r.getTableName())).collect(Collectors.toList());
        }else{
            // A table with no configs gets an empty list, so the call later throws "未找到对应的索引".
            entityList = ES_INDEX_MAP.getOrDefault(tableName, Lists.newArrayList());
        }
        }

        int tempEndYear;

        if(StringUtils.isBlank(endYearStr)){
            tempEndYear = DateUtil.getCurrentYear();
        }else{
            // A non-numeric year string throws NumberFormatException. The start year below behaves
            // the same way.
            tempEndYear = Integer.parseInt(endYearStr);
        }
        int startYear;
        if(StringUtils.isBlank(startYearStr)){
            // A blank start year is derived from the end year and the configured default year
            // count.
            startYear = DateUtil.getYearBefore(tempEndYear,queryBillSwitchProperties.getEsIndexDefaultYearNum());
        }else{
            startYear = Integer.parseInt(startYearStr);
        }
        //如果开始年份比结束年份还大，结束年份就是开始年份
        if(startYear>tempEndYear){
            // Example: start 2025 with end 2023 gives the range 2025..2025.
            tempEndYear = startYear;
        }
        //lambda不能修改局部变量，所以构造一个final的变量
        int endYear = tempEndYear;
        LinkedHashMap<String,TElasticConfigEntity> map = entityList.stream().flatMap(r->{
            //说明没有分区规则，是直接以表名为索引
            if(StringUtils.isBlank(r.getSplitRule())){
                return Stream.of(Tuple.of("",r));
            }
            List<EsShardSplitRule> ruleList = JsonUtils.toList(r.getSplitRule(),EsShardSplitRule.class);
            // If a rule field appears twice, the first rule is kept.
            Map<String, EsShardSplitRule> ruleMap = ruleList.stream().collect(Collectors.toMap(EsShardSplitRule::getField,t->t, (a, b)->a));
            //如果索引配置了分区租户，需要匹配租户，匹配不上跳过
            EsShardSplitRule sellerGroupIdMatch = ruleMap.get("seller_group_id");
            if(Objects.nonNull(sellerGroupIdMatch) && StringUtils.isNotBlank(sellerGroupIdMatch.getValue())){
                // Tenant ids are compared as exact strings after splitting on commas, with no
                // trimming. A config listing "101,102" matches group 102.
                if(!Lists.newArrayList(sellerGroupIdMatch.getValue().split(",")).contains(String.valueOf(groupId))){
                    return Stream.of();
                }
            }
            EsShardSplitRule createTimeMatch = ruleMap.get("create_time");
            //create_time为空就默认以表为分区规则
            if(Objects.isNull(createTimeMatch)){
                return Stream.of(Tuple.of("",r));
            }
            List<String> splitList = Lists.newArrayList(createTimeMatch.getValue().split(","));
            if(getAllIndex){
                //只要配置了该租户的索引全都要
                return splitList.stream().map(year->{
                    return Tuple.of(year,r);
                });
            }else{
                // Example: create_time "2022,2023" with the range 2023..2024 overlaps, so both
                // keys 2022 and 2023 point to this config. With the range 2024..2025 it adds
                // nothing.
                if(splitList.stream().map(Integer::parseInt).anyMatch(year->{
                    //如果列表年的范围和传进来的年份的范围交叉
                    return  year >= startYear && year <= endYear;
                })){
                    return splitList.stream().map(year->{
                        return Tuple.of(year,r);
                    });
                }
            }
            return Stream.of();
        }).filter(Objects::nonNull).collect(
                Collectors.toMap(Tuple2::_1, Tuple2::_2,
                        (a,b)->{
                            //冲突了，如果新放进来的索引配置了该租户就选新的，否则保留之前的
                            if(checkIndexExistTenantId(b,groupId)){
                                // On a duplicate key the later config wins only if its
                                // seller_group_id lists this tenant. The key keeps its first
                                // position in the LinkedHashMap.
                                return b;
                            }
                            return a;
                        },
                        LinkedHashMap::new));


        if(MapUtils.isEmpty(map)){
            throw new RuntimeException("未找到对应的索引");
        }
        List<String> indexList = Lists.newArrayList();
        // Reversing the values puts the last inserted year first, which is newest first only when
        // configs list their years in ascending order.
        if(getAllIndex){
            //全都要
            indexList.addAll( map.values().stream().map(TElasticConfigEntity::getIndexName).collect(Collectors.toList()));
            //最新的年份的索引放前面去
            Collections.reverse(indexList);
        }else{
            // Walks from end year down to start year; a year without its own index uses the ""
            // entry, and is left out when there is none.
            for (int i = endYear; i >= startYear; i--) {
                // Example: range 2022..2024 and keys "2024" and "" give [idx2024, default,
                // default]. The final distinct reduces this to [idx2024, default].
                TElasticConfigEntity entity = map.get(String.valueOf(i));
                if(Objects.nonNull(entity)){
                    indexList.add(entity.getIndexName());
                }else if(map.containsKey("")){
                    //用配置规则的索引
                    indexList.add(map.get("").getIndexName());
                }

            }
        }
        // The count here is taken before duplicates are removed.
        if(indexList.size()>2){
            log.warn("查询到的索引数量大于2，可能存在问题，索引列表：{},{},{},{}",tableName,startYearStr,endYearStr,groupId);
            LogContext.setLogPoint("queryAllEsIndex.size",indexList.size());
        }
        LogContext.setLogPoint("queryAllEsIndex.index",indexList.toString());


        // distinct keeps the first occurrence, so the order stays end year first.
        return indexList.stream().distinct().collect(Collectors.toList());
    }

    /**
     * 检查索引里配置的租户id是否有这个租户
     */
    private boolean checkIndexExistTenantId(TElasticConfigEntity entity, Long groupId) {
        // A config without a split rule never wins a key conflict.
        if(StringUtils.isBlank(entity.getSplitRule())){
            return  false;
        }
        List<EsShardSplitRule> ruleList = JsonUtils.toList(entity.getSplitRule(),EsShardSplitRule.class);
        Map<String, EsShardSplitRule> map = ruleList.stream().collect(Collectors.toMap(EsShardSplitRule::getField, t->t, (a, b)->a));
        //如果索引配置了租户，需要匹配租户的，没有匹配上没有这个租户，返回false
        EsShardSplitRule rule = map.get("seller_group_id");
        if(Objects.nonNull(rule) && StringUtils.isNotBlank(rule.getValue())){
            return Lists.newArrayList(rule.getValue().split(",")).contains(String.valueOf(groupId));
        }
        return false;
    }

    @Override
    public void clearStaticMap() {
        synchronized (ES_INDEX_MAP) {
            ES_INDEX_MAP.clear();
        }
    }
}
