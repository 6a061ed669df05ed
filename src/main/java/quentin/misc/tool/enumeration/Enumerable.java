/*
 * Gives enums a shared value/desc contract: default getters read fields named value and desc by
 * reflection, and static helpers find a constant by value or by name. getValueAndDesc and
 * getJsonObject are built on those two getters, so an enum that overrides them, as OrderByType
 * does, avoids reflection in every path. The converter factory uses the lookups, and the fastjson
 * serializer uses the JSON form.
 */
package quentin.misc.tool.enumeration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.springframework.util.ReflectionUtils;

/**
 * 可序列化枚举类的统一接口
 * 要求：
 * 1.每个可序列化枚举类型必须拥有value和desc字段
 * 2.每个枚举类型的value字段数值互不相同
 */
public interface Enumerable {

    /**
     * 返回枚举类型的value值
     *
     * @return value值
     */
    default Integer getValue() {
        // findField also searches superclasses, and a missing field becomes a RuntimeException
        // instead of a null result.
        Field field = ReflectionUtils.findField(this.getClass(), "value");
        if (field == null) {
            throw new RuntimeException("枚举类型中缺少value字段");
        }
        try {
            field.setAccessible(true);
            // The field is read, turned into text with toString and parsed, so a null field throws
            // NullPointerException and a non-integer value throws NumberFormatException.
            return Integer.parseInt(field.get(this).toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 返回枚举类型的枚举描述
     *
     * @return desc值
     */
    default String getDesc() {
        Field field = ReflectionUtils.findField(this.getClass(), "desc");
        if (field == null) {
            throw new RuntimeException("枚举类型中缺少desc字段");
        }
        try {
            field.setAccessible(true);
            return field.get(this).toString();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e.getMessage());
        }
    }


    /**
     * 获取枚举的value和desc，通过":"分割
     * @return value:desc
     */
    default String getValueAndDesc() {
        // For example, value 2 gives "2:" followed by that constant's desc.
        return this.getValue() + ":" + this.getDesc();
    }

    /**
     * 根据value值返回枚举类型
     *
     * @param enumClass 枚举类型
     * @param value     枚举类型的value字段值
     * @param errorMsg  对应枚举不存在时抛出的异常消息
     * @return 返回枚举类型
     */
    static <T extends Enumerable> T getByValue(Class<T> enumClass, Integer value, String errorMsg) {
        T[] enums = enumClass.getEnumConstants();
        // Returns the first constant whose value equals the argument; a null argument matches
        // nothing, because equals is called on each constant's value, so the lookup ends in the
        // errorMsg exception.
        return Arrays.stream(enums).filter(e -> e.getValue().equals(value)).findFirst().orElseThrow(() -> new RuntimeException(errorMsg));
    }


    /**
     * 根据name值返回枚举类型
     *
     * @param enumClass 枚举类型
     * @param name      枚举类型的枚举名称字段值
     * @param errorMsg  对应枚举不存在时抛出的异常消息
     * @return 返回枚举类型
     */
    static <T extends Enumerable> T getByName(Class<T> enumClass, String name, String errorMsg) {
        T[] enums = enumClass.getEnumConstants();
        // Compares toString of each constant, which for an enum is its name unless overridden,
        // against name with both lowercased, so "Order_By_Type_1" finds ORDER_BY_TYPE_1; a null
        // name throws NullPointerException.
        return Arrays.stream(enums).filter(e -> e.toString().toLowerCase().equals(name.toLowerCase())).findFirst().orElseThrow(() -> new RuntimeException(errorMsg));
    }

    default JSONObject getJsonObject() {
        // Builds JSON text by concatenation and parses it, e.g. value 1 with desc "x" yields the
        // object {"value":1,"desc":"x"}.
        return JSON.parseObject("{\"value\":" + this.getValue() + ",\"desc\":\"" + this.getDesc() + "\"}");
    }

}
