/*
 * Uses reflection on the fields declared by the object's own class, collecting the keyList names
 * whose value is null; an empty result means none are missing.
 */
package com.taldalia.sdk.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ObjectParamDetectUtils {

  /**
   * 检查对象中必传参数是否存在
   */
  public static ArrayList detectObjectParam(Object object) {
    Field[] field = object.getClass().getDeclaredFields();
    ArrayList<String> nameList = new ArrayList<>();
    String[] keyList = {"productId", "productName", "price"
            , "serverId", "serverName", "roleId"
            , "roleName", "roleLevel", "payNotifyUrl"
            , "currency", "extension"};
    for (int j = 0; j < field.length; j++) {
      String varName = field[j].getName();
      try {
        field[j].setAccessible(true);
        Object o = field[j].get(object);

        // Primitive fields box to non-null values, so they are never reported; inherited fields
        // are not examined at all.
        if(java.util.Arrays.asList(keyList).contains(varName)){
          if(o == null){
            nameList.add(varName);
          }
        }
        System.err.println(varName + " = " + o);
      } catch (IllegalAccessException ex) {
        ex.printStackTrace();
      }
    }
    return nameList;
  }
}
