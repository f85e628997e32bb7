/*
 * Lookup helpers over two tables keyed by a group flag: getItem reads the item value from the
 * Tibtc21 row with that flag, and queryIBTC0801 fetches the Tibtc0801 row matching both group flag
 * and store code. Each builds a single MyBatis example criteria group and asks the DAO for one
 * row.
 */
package com.calnelor.phoenix.platform.service;

import com.calnelor.phoenix.platform.repository.dao.Tibtc0801Dao;
import com.calnelor.phoenix.platform.repository.dao.Tibtc21Dao;
import com.calnelor.phoenix.platform.repository.model.Tibtc0801Entity;
import com.calnelor.phoenix.platform.repository.model.Tibtc0801Example;
import com.calnelor.phoenix.platform.repository.model.Tibtc21Entity;
import com.calnelor.phoenix.platform.repository.model.Tibtc21Example;
import com.calnelor.xplatframework.service.BaseService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IopGroupFlagService extends BaseService {
    private static final Logger logger = LoggerFactory.getLogger(IopGroupFlagService.class);
    @Autowired
    Tibtc21Dao tibtc21Dao;
    @Autowired
    Tibtc0801Dao tibtc0801Dao;

    /**
     * 根据组编码获取item，不存在时返回空串
     * @param groupFlag
     * @return
     */
    public String getItem(String groupFlag){
        Tibtc21Example tibtc21Example=new Tibtc21Example();
        tibtc21Example.or().andGroupFlagEqualTo(groupFlag);
        Tibtc21Entity tibtc21Entity=tibtc21Dao.selectOneByExample(tibtc21Example);
        // A missing row and a blank item both yield the empty string, so callers never receive
        // null from this method.
        if(tibtc21Entity==null|| StringUtils.isBlank(tibtc21Entity.getItem())){
            return "";
        }
        return tibtc21Entity.getItem();
    }

    /**
     * 根据组编码分店查询表信息
     * @param groupFlag
     * @param storeCode
     * @return
     */
    public Tibtc0801Entity queryIBTC0801(String groupFlag,String storeCode){
        Tibtc0801Example tibtc0801Example=new Tibtc0801Example();
        // Both conditions sit in one criteria group, so they are combined with AND; the DAO result
        // is returned unchanged.
        tibtc0801Example.or().andGroupFlagEqualTo(groupFlag).andStoreCodeEqualTo(storeCode);
        return tibtc0801Dao.selectOneByExample(tibtc0801Example);
    }
}
