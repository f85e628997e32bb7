/*
 * Inserts a new Alipay user row and, when the caller supplied no token, builds one from the new
 * row's id and stores it. Both writes run in one transaction, so they commit or roll back
 * together.
 */
package com.calnelor.phoenix.platform.service;

import com.calnelor.phoenix.platform.common.utils.DesUtil;
import com.calnelor.phoenix.platform.repository.dao.Tibtc01Dao;
import com.calnelor.phoenix.platform.repository.daoext.Tibtc01DaoExt;
import com.calnelor.phoenix.platform.repository.model.Tibtc01Entity;
import com.calnelor.xplatframework.service.BaseService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Title: IopTransactionService.java</p>
 * <p>Description: 事务服务类</p>
 *
 */
@Service
public class IopTransactionService extends BaseService {
    private static final Logger logger= LoggerFactory.getLogger(IopTransactionService.class);
    @Autowired
    Tibtc01Dao tibtc01Dao;        @Autowired
    Tibtc01DaoExt tibtc01DaoExt;

    /**
     * 支付宝用户新增
     * @param tibtc01Entity
     * @param tokenPrefix
     * @return
     */
    @Transactional
    public int addAlipayUser(Tibtc01Entity tibtc01Entity,String tokenPrefix){
        logger.info("执行支付宝用户关注新增，fromUserId[{}]",tibtc01Entity.getOtId());
        String token=tibtc01Entity.getToken();
        int exeResult=tibtc01DaoExt.insertSelectiveExt(tibtc01Entity);
        // The token step runs only when the insert affected a row and the entity arrived without a
        // token; otherwise the insert count is returned.
        if(exeResult>0 && StringUtils.isBlank(token)){
            StringBuilder tokenBuilder=new StringBuilder(tokenPrefix);
            // For example, prefix "vendor:alipay:ot", id 42 and time 123 give
            // "vendor:alipay:ot42:123", which DesUtil then encrypts with its default key.
            tokenBuilder.append(tibtc01Entity.getId()).append(":").append(System.currentTimeMillis());
            //generate alipay token
            try{
                //put token
                token= DesUtil.encryptWithDefaultKey(tokenBuilder.toString());
            }catch (Exception e){
                logger.error("新增支付宝用户加密token异常！",e);
            }
            Tibtc01Entity tibtc01EntityU=new Tibtc01Entity();
            tibtc01EntityU.setId(tibtc01Entity.getId());
            tibtc01EntityU.setToken(token);
            // Returns the update count instead of the insert count, so the caller's success check
            // reflects the token write.
            return tibtc01Dao.updateByPrimaryKeySelective(tibtc01EntityU);
        }
        return exeResult;
    }
}
