/*
 * Reads JSON text from app assets or from a stream, converts between JSON and objects with
 * fastjson, and pulls one value out of a key=value list. Both readers join lines without their
 * line breaks and return an empty string on failure instead of throwing.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class JsonSaveUtil {

    public static String getJsonFromFile(String fileName){
        String Result="";
        try {
            InputStreamReader inputReader = new InputStreamReader(
                    MilavanApplication.getInstance().getAssets().open(fileName), "UTF-8" );
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder stringBuilder = new StringBuilder();
            // readLine strips line terminators, so lines are joined with nothing between them; 'a'
            // and 'b' on two lines become 'ab'.
            while( (line = bufReader.readLine()) != null ) {
                stringBuilder.append(line);
            }
            Result = stringBuilder.toString();

            bufReader.close();
            inputReader.close();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays "" if the asset is missing or reading fails.
        return Result;
    }

    public static String getJsonFromFile(InputStream instream) {
        String retStr = "";
        try {
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
            String line = "";
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            retStr = stringBuilder.toString();
            // Closing the reader also closes the caller's stream, so that stream cannot be read
            // again afterwards.
            bufReader.close();
        } catch (Throwable ex) {
            // Throwable is caught, so even errors end in an empty string.
            ex.printStackTrace();
        }
        return retStr;
    }

    public static String createJsonString(Object value) {
        return JSON.toJSONString(value);
    }

    public static <T> List<T> getClassesFromJson(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // The empty list created above is replaced, so the method returns whatever parseArray
        // returns.
        list = JSON.parseArray(jsonString, cls);
        return list;
    }

    public static <T> T json2Class(String json, Class<T> cls) {

        return JSON.parseObject(json,cls);
    }

    public static String getFeatureValue(String attsKeys,String targetKey,String seprator){
        if (TextUtils.isEmpty(attsKeys)){
            return null;
        }

        if (TextUtils.isEmpty(targetKey)){
            return null;
        }
        if (TextUtils.isEmpty(seprator)){
            return null;
        }
        // split treats seprator as a regular expression, so a separator such as '|' or '.' must be
        // escaped by the caller.
        String[] keys = attsKeys.split(seprator);
        if (keys == null || keys.length <= 0){
            return null;
        }

        String targetStr = null;

        // The first entry whose key equals targetKey wins, and the value keeps any later '='.
        // Entries with no '=', or starting with '=', are skipped. Example: 'a=1;b=2=3' with key
        // 'b' and separator ';' gives '2=3'. No match gives null.
        for (String key : keys){
            int index = key.indexOf("=");
            if (index > 0){
                String tempStr = key.substring(0,index);
                if (targetKey.equals(tempStr)){
                    targetStr = key.substring(index + 1);
                    break;
                }
            }
        }

        return targetStr;

    }
}
