/*
 * Makes an annotated class a Spring REST controller, because the annotation carries
 * @RestController, and holds the path prefixes and the service name for the tower-risk API as
 * constants.
 */
package com.calnelor.phoenix.risk.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RestController;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
public @interface TowerApiV1Risk {

  String PATH = "/tenant/tower-risk/v1";

  String GLOBAL_PATH = "/global/tower-risk/v1";

  /**
   * {sys_org_id} is a Spring URI template variable, so a mapping that uses this prefix takes the
   * sys_org_id value from the request path.
   */
  String SYS_ORG_PATH = "/{sys_org_id}/tower-risk/v1/sensitive";

  String NAME = "tower-risk-service";
}
