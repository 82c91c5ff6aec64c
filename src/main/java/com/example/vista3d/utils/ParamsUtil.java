/*
 * Serialises a parameter map into a sorted string, and parses a query string into a map.
 */
package com.example.vista3d.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ParamsUtil {
    // 对参数进行排序
    public static String getParamsSerializeString(Map<String, Object> params) {
        // Keys follow natural String order and join as key:value with commas, e.g. {b=2, a=1}
        // gives "a:1,b:2"; a null value prints "null", and a null or empty map returns null.
        StringBuffer sb = new StringBuffer();
        if (params == null || params.isEmpty()) {
            return null;
        }

        Set<String> key = new TreeSet<String>();
        key.addAll(params.keySet());
        List<String> keyList=new ArrayList<String>();
        keyList.addAll(key);
        Collections.sort(keyList);

        for(int i=0;i<keyList.size();i++){
            if(i==keyList.size()-1){
                sb.append(keyList.get(i)+":"+params.get(keyList.get(i)));
            }else{
                sb.append(keyList.get(i)+":"+params.get(keyList.get(i))+",");
            }
        }
        return sb.toString();
    }

    public static Map<String,Object> getUrlParams(String param){
        Map<String,Object> map = new HashMap<>(0);
        if (TextUtils.isEmpty(param)) {
            return map;
        }
        // A piece is kept only when = splits it into exactly two parts, so "a=1&b&c=x=y" yields
        // {a=1}; a repeated key keeps the last value.
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] p = params[i].split("=");
            if (p.length == 2) {
                map.put(p[0], p[1]);
            }
        }
        return map;
    }
}
