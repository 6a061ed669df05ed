/*
 * A fastjson serializer that writes an Enumerable as its value/desc object and a List as an array
 * of those objects, using each element's getJsonObject. Any other object is cast to Enum and
 * written in fastjson's default enum form.
 */
package quentin.misc.tool.enumeration;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 将枚举值序列化为json的序列化器
 * <p>
 * 与fastjson搭配可以实现json序列化时枚举类型的展开
 */
public class FastJsonEnumSerializer implements ObjectSerializer {

    @SuppressWarnings("rawtypes")
    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type type, int features) {
        SerializeWriter out = serializer.out;
        if (object instanceof Enumerable) {
            Enumerable enumerable = (Enumerable) object;
            out.write(enumerable.getJsonObject().toJSONString());
        } else if (object instanceof List) {
            // The cast is unchecked, so an element that is not Enumerable fails with
            // ClassCastException only when forEach reaches it.
            List<Enumerable> enumerableList = (List<Enumerable>) object;
            JSONArray jsonArray = new JSONArray();
            enumerableList.forEach(enumerable -> jsonArray.add(enumerable.getJsonObject()));
            out.write(jsonArray.toJSONString());
        } else {
            // An object that is neither Enumerable, List nor Enum throws ClassCastException here.
            out.writeEnum((Enum) object);
        }
    }
}
