// Stand-in for the mtop SDK's input converter (mtopsdk.mtop.util.MtopConvert): turns a request
// object (fields API_NAME, VERSION, NEED_ECODE, NEED_SESSION, the rest is data) into an MtopRequest.
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;

public class MtopConvert {

    public static MtopRequest inputDoToMtopRequest(IMTOPDataObject input) {
        MtopRequest request = new MtopRequest();
        if (input == null) {
            return request;
        }
        if (input instanceof MtopRequest) {
            return (MtopRequest) input;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (Class<?> c = input.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(input);
                } catch (IllegalAccessException e) {
                    continue;
                }
                String name = field.getName();
                if ("API_NAME".equals(name)) {
                    request.setApiName((String) value);
                } else if ("VERSION".equals(name)) {
                    request.setVersion((String) value);
                } else if ("NEED_ECODE".equals(name)) {
                    request.setNeedEcode(Boolean.TRUE.equals(value));
                } else if ("NEED_SESSION".equals(name)) {
                    request.setNeedSession(Boolean.TRUE.equals(value));
                } else if (value != null && !data.containsKey(name)) {
                    data.put(name, value);
                    request.dataParams.put(name, value instanceof String ? (String) value : JSON.toJSONString(value));
                }
            }
        }
        request.setData(JSON.toJSONString(data));
        return request;
    }
}
