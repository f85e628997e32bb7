/*
 * While this configuration bean is built, it scans the ValueEnum package for enums that implement
 * ValueEnum and registers a FastJson2 reader and writer for each. Enum constants are then written
 * as their getValue() and read back from it. Registration goes through the static JSON API, so it
 * applies process-wide to FastJson2 calls after construction.
 */
package com.calnelor.phoenix.sourcebill.common.configuration;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.reader.ObjectReader;
import com.alibaba.fastjson2.writer.ObjectWriter;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ValueEnum;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.EnumUtils;
import org.reflections.Reflections;
import org.springframework.context.annotation.Configuration;

@Slf4j
@Configuration
public class FastJson2Configuration {

  public FastJson2Configuration() {
    log.info("========== 开始把 {} 下的所有枚举类型注册到FastJson2 ==========", ValueEnum.class.getPackageName());
    Reflections reflections = new Reflections(ValueEnum.class.getPackageName());
    // Reflections scans by package prefix, so enums in subpackages are included too.
    ArrayList<Class<? extends Enum>> enumSets =
        reflections.getSubTypesOf(Enum.class).stream()
            .filter(ValueEnum.class::isAssignableFrom)
            .distinct()
            .collect(Collectors.toCollection(ArrayList::new));
    // 对枚举进行字母排序，方便查看
    enumSets.sort(Comparator.comparing(Class::getName));
    enumSets.forEach(enumClazz -> {
      // Maps each value to its constant; when two constants share a value, the one declared first
      // wins.
      Map<Object, Object> valueEnumMap = (Map) EnumUtils.getEnumList(enumClazz).stream()
          .collect(Collectors.toMap(o -> ((ValueEnum<?>) o).getValue(), Function.identity(), (v1, v2) -> v1));
      // 数字类型的枚举值同时支持按其字符串形式匹配
      HashMap<Object, Object> compatibleValueEnumMap = Maps.newHashMap(valueEnumMap);
      valueEnumMap.forEach((k, v) -> {
        // Numeric keys also get a string key, so both JSON 1 and "1" resolve to the constant with
        // value 1.
        if (k instanceof Integer || k instanceof Long || k instanceof Double || k instanceof Float) {
          compatibleValueEnumMap.put(String.valueOf(k), v);
        }
      });

      JSON.register(enumClazz, (ObjectReader<Object>) (jsonReader, fieldType, fieldName, features) -> {
        if (jsonReader.nextIfNull()) {
          return null;
        }
        // A value with no matching key yields null rather than an error.
        return compatibleValueEnumMap.get(jsonReader.read(Object.class));
      });
      JSON.register(enumClazz, (ObjectWriter<Object>) (jsonWriter, enumVal, fieldName, fieldType, features) -> {
        if (enumVal == null) {
          jsonWriter.writeNull();
        } else {
          // Writes the raw value, so Integer values come out as JSON numbers and String values as
          // strings.
          jsonWriter.writeAny(((ValueEnum<?>) enumVal).getValue());
        }
      });
      log.info("已注册枚举类型: {} {}", enumClazz.getName(), valueEnumMap);
    });
    log.info("========== 完成注册({}个枚举类型)  ==========", enumSets.size());
  }
}
