/*
 * Stamps the shared header fields (application id, request id, operation type and operator) onto
 * user-center and bss request models before a subclass sends them. Each construct method leaves a
 * null model alone. A request id the caller already set is kept, and otherwise a random one is
 * generated. The operator name and id come from the current session context when it holds them,
 * and otherwise fall back to fixed defaults. Query-style models receive only the application id
 * and request id.
 */
package com.calnelor.phoenix.seller.openapi.business;

import com.calnelor.ucenter.client.model.MsDoBase;
import com.calnelor.ucenter.client.model.MsDoID;
import com.calnelor.ucenter.client.model.MsDoIU;
import com.calnelor.ucenter.client.model.MsDoIUSNFD;
import com.calnelor.ucenter.client.model.MsGetBase;
import com.calnelor.xplatsecurity.base.BaseAppController;

import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;

public abstract class BaseBusiness extends BaseAppController {

  /**
   * Taken from the Spring application name and written as the appid on every request model built
   * here.
   */
  @Value("${spring.application.name}")
  protected String appid;

  /**
   * Operator name used when the session context has no user name.
   */
  protected String defaultSysUserName = "admin";

  /**
   * Operator id used when the session context has no user id, or when that id is 0.
   */
  protected String defaultSysUserId = "adminId";

  @Resource
  protected HttpServletRequest httpServletRequest;


  /**
   * 请求流水为空时生成随机编号
   *
   * @param rid 请求流水
   * @return 流水
   */
  protected String constructRid(String rid) {
    // Both null and "" count as empty, so either one gets a fresh UUID string, while a value such
    // as "r-1" is returned unchanged.
    return StringUtils.isEmpty(rid) ? UUID.randomUUID().toString() : rid;
  }

  /**
   * 当前登录用户名, 无会话信息时使用默认用户名
   */
  private String constructOperater() {
    // Every link in the chain is null-checked and the name must be non-empty; otherwise the
    // default name is used.
    if(getContext() != null && getContext().getUserSessionInfo() != null
        && !StringUtils.isEmpty(getContext().getUserSessionInfo().getSysUserName())) {
      return getUserInfo().getSysUserName();
    }
    return defaultSysUserName;
  }

  /**
   * 当前登录用户ID, 无会话信息时使用默认用户ID
   */
  private String constructOperaterId() {
    // A user id of 0 is treated as absent.
    if(getContext() != null && getContext().getUserSessionInfo() != null
        && getContext().getUserSessionInfo().getSysUserId() != 0L) {
      // String concatenation turns the long id into text, so 42 becomes "42".
      return getUserInfo().getSysUserId() + "";
    }
    return defaultSysUserId;
  }

  /**
   * The request id is read before it is overwritten, so an id the caller supplied survives.
   */
  protected void constructUcenterMsDoIU(MsDoIU msDoIU, MsDoIU.DoTypeEnum doTypeEnum) {
    if(msDoIU != null) {
      msDoIU.setAppid(appid);
      msDoIU.setRid(constructRid(msDoIU.getRid()));
      msDoIU.setDoType(doTypeEnum);
      msDoIU.setOperater(constructOperater());
      msDoIU.setOperaterid(constructOperaterId());
    }
  }

  protected void constructUcenterMsDoIUD(MsDoBase msDoBase, MsDoBase.DoTypeEnum doTypeEnum) {
    if(msDoBase != null) {
      msDoBase.setAppid(appid);
      msDoBase.setRid(constructRid(msDoBase.getRid()));
      msDoBase.setDoType(doTypeEnum);
      msDoBase.setOperater(constructOperater());
      msDoBase.setOperaterid(constructOperaterId());
    }
  }

  /**
   * Read requests carry no operation type or operator, so only appid and rid are set.
   */
  protected void constructUcenterMsGetBase(MsGetBase msGetBase) {
    if(msGetBase != null) {
      msGetBase.setAppid(appid);
      msGetBase.setRid(constructRid(msGetBase.getRid()));
    }
  }

  protected void constructUcenterMsDoIUSNFD(MsDoIUSNFD msDoIUSNFD, MsDoIUSNFD.DoTypeEnum doTypeEnum) {
    if(msDoIUSNFD != null) {
      msDoIUSNFD.setAppid(appid);
      msDoIUSNFD.setRid(constructRid(msDoIUSNFD.getRid()));
      msDoIUSNFD.setDoType(doTypeEnum);
      msDoIUSNFD.setOperater(constructOperater());
      msDoIUSNFD.setOperaterid(constructOperaterId());
    }
  }

  protected void constructUcenterMsDoID(MsDoID msDoID, MsDoID.DoTypeEnum doTypeEnum) {
    if(msDoID != null) {
      msDoID.setAppid(appid);
      msDoID.setRid(constructRid(msDoID.getRid()));
      msDoID.setDoType(doTypeEnum);
      msDoID.setOperater(constructOperater());
      msDoID.setOperaterid(constructOperaterId());
    }
  }

  /**
   * Does the same as the user-center read variant, but for the bss client's own MsGetBase type.
   */
  protected void constructBssMsGetBase(com.calnelor.bss.client.model.MsGetBase msGetBase) {
    if(msGetBase != null) {
      msGetBase.setAppid(appid);
      msGetBase.setRid(constructRid(msGetBase.getRid()));
    }
  }
}
