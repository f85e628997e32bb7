/*
 * Returns the token of an Alipay user, creating the user first when none exists.
 * queryAlipayUserToken counts rows matching the user id and source "alipay", and when the count is
 * zero it inserts through IopTransactionService.addAlipayUser with the token prefix. It then reads
 * the row back with the same example and puts its token in the Response result.
 */
package com.calnelor.phoenix.platform.service;

import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.phoenix.platform.repository.dao.Tibtc01Dao;
import com.calnelor.phoenix.platform.repository.model.Tibtc01Entity;
import com.calnelor.phoenix.platform.repository.model.Tibtc01Example;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>Title: IopUserService.java</p>
 * <p>Description: 对外接口用户相关服务</p>
 *
 */
@Service
public class IopUserService extends BaseService {
    private static final Logger logger=LoggerFactory.getLogger(IopUserService.class);
    private final static String ALIPAY_SOURCE="alipay";
    /**
     * 支付宝用户token前缀
     */
    private final static String ALIPAY_TOKEN_PREFIX="vendor:alipay:ot";
    @Autowired
    Tibtc01Dao tibtc01Dao;
    @Autowired
    IopTransactionService iopTransactionService;

    /**
     * 支付宝用户Token查询，不存在则新增新用户TOKEN
     * @param fromUserId
     * @param fromAlipayUserId
     * @param accessIp
     * @return
     */
    public Response queryAlipayUserToken(String fromUserId,String fromAlipayUserId,String accessIp){
        Response response=new Response();
        //query alipay user
        Tibtc01Example example=new Tibtc01Example();
        example.or().andOtIdEqualTo(fromUserId).andSourceEqualTo(ALIPAY_SOURCE);
        // A count of zero triggers creation; an existing user goes straight to the read, and its
        // stored access time and IP are left unchanged.
        if(tibtc01Dao.countByExample(example)<1l){
            logger.info("支付宝用户fromUserId[{}]不存在，将执行新增",fromUserId);
            //add new user
            Tibtc01Entity tibtc01Entity=new Tibtc01Entity();
            tibtc01Entity.setuId(fromAlipayUserId);
            tibtc01Entity.setOtId(fromUserId);
            tibtc01Entity.setRegTime(DateUtils.curDateTimeStr14());
            // A new user's last access time starts equal to its registration time.
            tibtc01Entity.setLastAccessTime(tibtc01Entity.getRegTime());
            tibtc01Entity.setLastAccessIp(accessIp);
            tibtc01Entity.setSource(ALIPAY_SOURCE);
            // A result below 1 means either the insert or the token update changed no row.
            if(iopTransactionService.addAlipayUser(tibtc01Entity,ALIPAY_TOKEN_PREFIX)<1){
                logger.error("新增支付宝用户失败，返回执行数小于1");
                response.setCode(Response.Fail);
                response.setMessage("新增支付宝用户失败！");
                return response;
            }
        }
        // Reading back after the insert picks up the token that addAlipayUser wrote in its own
        // transaction.
        Tibtc01Entity tibtc01Entity=tibtc01Dao.selectOneByExample(example);
        if(tibtc01Entity==null){
            logger.error("获取支付宝用户Token失败，查询结果为空");
            response.setCode(Response.Fail);
            response.setMessage("获取支付宝用户TOKEN失败！");
            return response;
        }
        response.setCode(Response.OK);
        response.setMessage("成功");
        response.setResult(tibtc01Entity.getToken());
        return response;
    }
}
