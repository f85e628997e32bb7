/*
 * Registers an Alipay life-account user the first time their payload is seen. insert maps the
 * AppId to a source and looks up an existing row by openid and source. Only when no row exists
 * does it insert a new Tibtc01 row, then build an encrypted token and store it on that row with a
 * second update. Users already registered are not modified, and their last-access time is not
 * refreshed.
 */
package com.calnelor.phoenix.platform.service.alipayopen.impl;

import com.calnelor.phoenix.platform.common.enums.LifeNumberEnum;
import com.calnelor.phoenix.platform.common.utils.DesUtil;
import com.calnelor.phoenix.platform.repository.dao.Tibtc01Dao;
import com.calnelor.phoenix.platform.repository.model.Tibtc01Entity;
import com.calnelor.phoenix.platform.repository.model.Tibtc01Example;
import com.calnelor.phoenix.platform.service.alipayopen.Tibtc01Service;

import java.beans.Transient;

import net.sf.json.JSONObject;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Tibtc01ServiceImpl implements Tibtc01Service {

    private static final Logger logger = LoggerFactory.getLogger(Tibtc01ServiceImpl.class);

    @Autowired
    private Tibtc01Dao tibtc01Dao;

    @Override
    @Transient
    public int insert(JSONObject bizContentJson) {

        String otid = bizContentJson.getString("FromUserId");
        // The openid and the source together form the lookup key, so one openid can be registered
        // separately under each source the enum maps to.
        String source = LifeNumberEnum.getSourceByAppid(bizContentJson.getString("AppId"));
        logger.info("++++++++++ 生活号用户openid: {}", otid);

        Tibtc01Example tibtc01Example = new Tibtc01Example();
        tibtc01Example.or().andOtIdEqualTo(otid).andSourceEqualTo(source);
        Tibtc01Entity entity = tibtc01Dao.selectOneByExample(tibtc01Example);

        if (null == entity) {
            // One timestamp in yyyyMMddHHmmss form fills both the registration time and the
            // last-access time of the new row.
            String time = new DateTime().toString("yyyyMMddHHmmss");

            Tibtc01Entity tibtc01Entity = new Tibtc01Entity();
            tibtc01Entity.setOtId(otid);
            tibtc01Entity.setuId(bizContentJson.getString("FromAlipayUserId"));
            tibtc01Entity.setSource(source);
            tibtc01Entity.setRegTime(time);
            tibtc01Entity.setLastAccessTime(time);

            int i = tibtc01Dao.insertSelective(tibtc01Entity);

            if (0 == i) {
                logger.info("++++++++++ 插入生活号用户信息失败: data: {}" + tibtc01Entity.toString());
                return 0;
            }

            // The token plaintext is built from the source, the row id and the current millis. For
            // example, source S and id 42 give calnelor:S:ot42:<millis>. The id is read from the
            // entity after insertSelective, which is why the token is stored in a separate update.
            String data = "calnelor:" + source + ":ot";
            data += tibtc01Entity.getId() + ":" + System.currentTimeMillis();

            try {
                String token = DesUtil.encryptWithDefaultKey(data);
                tibtc01Entity.setToken(token);
                tibtc01Dao.updateByPrimaryKeySelective(tibtc01Entity);
                logger.info("++++++++++ 插入生活号用户信息成功: data: {}" + tibtc01Entity.toString());
            } catch (Exception e) {
                logger.error("++++++++++ token生成失败: data: {}" + data);
            }

        } else {

            logger.info("++++++++++ 该用户信息已登记,无需插入");
        }
        return 0;
    }
}
