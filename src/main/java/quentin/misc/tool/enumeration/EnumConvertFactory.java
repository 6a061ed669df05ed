/*
 * Lets Spring turn a request string into any Enumerable enum, accepting either the constant's
 * numeric value or its name. getConverter caches one CodeToEnumerable per target class in a shared
 * concurrent map. Each converter hands the string to Enumerable's static lookups, which throw a
 * RuntimeException built from ERROR_MESSAGE when no constant matches.
 */
package quentin.misc.tool.enumeration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.convert.converter.Converter;
import org.springframework.core.convert.converter.ConverterFactory;

/**
 * Enumerable类型转换工厂
 * 实现枚举类型参数按value或名称接收
 */
public class EnumConvertFactory implements ConverterFactory<String, Enumerable> {

    private static final Map<Class, Converter> CONVERTER_MAP = new ConcurrentHashMap<>();

    private static final String ERROR_MESSAGE = "枚举类型[%s]不存在";

    @Override
    public <T extends Enumerable> Converter<String, T> getConverter(Class<T> targetType) {
        // computeIfAbsent builds a converter only the first time a class is seen, so later
        // requests for the same enum reuse it.
        return CONVERTER_MAP.computeIfAbsent(targetType, CodeToEnumerable::new);
    }

    private static class CodeToEnumerable<T extends Enumerable> implements Converter<String, T> {

        private final Class<T> enumType;

        CodeToEnumerable(Class<T> enumType) {
            this.enumType = enumType;
        }

        @Override
        public T convert(String source) {
            // A digits-only source such as "2" takes the value lookup, while "order_by_type_2"
            // takes the case-insensitive name lookup; "" is not numeric, so it goes to the name
            // lookup and fails there, and a digit string too large for int makes parseInt throw
            // NumberFormatException.
            if (StringUtils.isNumeric(source)) {
                return Enumerable.getByValue(enumType, Integer.parseInt(source), String.format(ERROR_MESSAGE, source));
            } else {
                return Enumerable.getByName(enumType, source, String.format(ERROR_MESSAGE, source));
            }
        }
    }
}
