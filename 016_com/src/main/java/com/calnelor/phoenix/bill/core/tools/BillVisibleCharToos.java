/*
 * Removes unwanted characters from interface bill header and item entities. Both reflect overloads
 * pass every String field the entity's class declares through replaceChar, which drops
 * SPECIAL_U202D and then applies deleteUnVisibleChar. Afterwards they trim a few named text fields
 * and strip their newlines. trimUnVisibleMoreTerms is a separate variant with a fixed character
 * set.
 */
package com.calnelor.phoenix.bill.core.tools;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class BillVisibleCharToos {


  private static final Logger log = LoggerFactory.getLogger(BillVisibleCharToos.class);

  private static final String SPECIAL_U202D = "\u202d";
  private static final String EMPTY = "";

  /**
   * Comma-separated decimal char codes to drop, compared as exact strings, so a space beside a
   * comma stops that code matching.
   */
  @Value("${un.visible.char:127,160,8236}")
  private String unVisibleChar;


  /**
   * getDeclaredFields skips inherited fields, and setAccessible lets private ones be written.
   * Newlines survive the per-field pass, so only these four fields lose them.
   */
  public void reflect(OrdSalesbillInterfaceEntity obj) {
    Class cls = obj.getClass();
    Field[] fields = cls.getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      Field f = fields[i];
      f.setAccessible(true);
      replaceChar(obj, f);
    }
    if (!StringUtils.isBlank(obj.getPurchaserAddress())) {
      obj.setPurchaserAddress(obj.getPurchaserAddress().trim().replace("\n", ""));
    }
    if (!StringUtils.isBlank(obj.getPurchaserName())) {
      obj.setPurchaserName(obj.getPurchaserName().trim().replace("\n", ""));
    }
    if (StringUtils.isNotBlank(obj.getPurchaserBankName())) {
      obj.setPurchaserBankName(obj.getPurchaserBankName().trim().replace("\n", ""));
    }
    if (StringUtils.isNotBlank(obj.getSellerBankName())) {
      obj.setSellerBankName(obj.getSellerBankName().trim().replace("\n", ""));
    }
  }

  public void reflect(OrdSalesbillInterfaceItemEntity obj) {
    Class cls = obj.getClass();
    Field[] fields = cls.getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      Field f = fields[i];
      f.setAccessible(true);
      replaceChar(obj, f);
    }
    if (!StringUtils.isBlank(obj.getItemSpec())) {
      obj.setItemSpec(obj.getItemSpec().trim().replace("\n", ""));
    }
    if (!StringUtils.isBlank(obj.getItemName())) {
      obj.setItemName(obj.getItemName().trim().replace("\n", ""));
    }
  }


  /**
   * Blank input, null included, comes back unchanged. After trimming, a char is kept if its code
   * is at least 32 and not listed in unVisibleChar, or if it is a newline. Example: "a\tb" loses
   * the tab (9) and gives "ab".
   */
  public String deleteUnVisibleChar(String name) {
    if (StringUtils.isBlank(name)) {
      return name;
    }
    name = name.trim();
    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < name.length(); i++) {
      int num = name.charAt(i);
      if (num >= 32) {
        if (unVisibleInt(num)) {
          stringBuilder.append(name.charAt(i));
        }

      } else if (num == 10) {
        //换行的保留
        stringBuilder.append(name.charAt(i));
      }
    }
    return stringBuilder.toString();
  }



  /**
   * The cleaned value is built with a one-argument constructor of the field's declared type, which
   * String has. Any reflection failure is logged and the field keeps its old value.
   */
  private void replaceChar(Object obj, Field f) {
    try {
      if (f.get(obj) == null) {
        return;
      }
      if (!(f.get(obj) instanceof String)) {
        return;
      }
      String name = (String) f.get(obj);
      if (name.contains(SPECIAL_U202D)) {
        name = name.replace(SPECIAL_U202D, EMPTY);
      }
      //全部去除一遍
      name = deleteUnVisibleChar(name);
      f.set(obj, f.getType().getConstructor(f.getType()).newInstance(name));
    } catch (IllegalAccessException e) {
      log.error("去掉特殊字符转化失败：", e);
    } catch (NoSuchMethodException e) {
      log.error("去掉特殊字符转化失败：", e);
    } catch (InstantiationException e) {
      log.error("去掉特殊字符转化失败：", e);
    } catch (InvocationTargetException e) {
      log.error("去掉特殊字符转化失败：", e);
    }
  }


  /**
   * True means keep: num is not in the list. The property is split again on every call.
   */
  public boolean unVisibleInt(int num) {
    String[] unVisibles = unVisibleChar.split(",");
    for (String s : unVisibles) {
      if (s.equals(String.valueOf(num))) {
        return false;
      }
    }
    return true;
  }

  /**
   * 去除控制字符、DEL、全角空格及部分Latin-1范围内的字符
   *
   * @param sourceStr
   * @return String
   */
  public  String trimUnVisibleMoreTerms(String sourceStr){
    if(StringUtils.isEmpty(sourceStr)){
      return sourceStr;
    }
    // The result is trimmed again at the end because removing characters can leave spaces at
    // either end.
    sourceStr = sourceStr.trim().replaceAll("\\f|\\n|\\r|\\t|\\v","");
    StringBuilder sb = new StringBuilder();
    char[] chars = sourceStr.toCharArray();
    for(char c : chars){
      if (c >= ' ' && c != '\u007f' && c != '\u3000' && (c < '\u0081' || c > '\u0084')
              && (c < '\u0086' || c > '\u0090') && c != '\u0095' && (c < '\u0098' || c > '\u00a1')
              && c != '\u00a4' && (c < '\u00a9' || c > '\u00ae') && c != '\u00b2' && c != '\u00b3'
              && c != '\u00b6' && (c < '\u00b8' || c > '\u00d6') && (c < '\u00d8' || c > '\u00f6')
              && (c < '\u00f8' || c > '\u00ff')) {
        sb.append(c);
      }
    }
    if(StringUtils.isEmpty(sb.toString())){
      return sb.toString();
    }
    return sb.toString().trim();
  }
}
