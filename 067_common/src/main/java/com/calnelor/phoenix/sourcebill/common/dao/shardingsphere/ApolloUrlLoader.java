/*
 * Lets ShardingSphere read its YAML configuration from Apollo: URLs of the apollo: type are sent
 * to this loader, whose load call fetches the named YAML config file and returns its text.
 */
package com.calnelor.phoenix.sourcebill.common.dao.shardingsphere;

import com.ctrip.framework.apollo.ConfigService;
import com.ctrip.framework.apollo.core.enums.ConfigFileFormat;

import java.util.Properties;

import org.apache.shardingsphere.infra.url.spi.ShardingSphereURLLoader;

public class ApolloUrlLoader implements ShardingSphereURLLoader {

  @Override
  public String load(String url, Properties props) {
    return ConfigService.getConfigFile(url, ConfigFileFormat.YAML).getContent();
  }

  @Override
  public Object getType() {
    return "apollo:";
  }
}
