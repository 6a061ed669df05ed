/*
 * Fills in Swagger documentation for expanded (field-level) parameters whose type, or whose List
 * element type, implements Enumerable. Springfox calls apply for each expanded parameter. It then
 * narrows the allowable values to the constants' getValue strings and sets the parameter type to
 * the element class through the shared TypeResolver. Finally it appends every constant's
 * value-and-description text to the existing description.
 */
package quentin.misc.tool.swagger;

import com.fasterxml.classmate.TypeResolver;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import quentin.misc.tool.enumeration.Enumerable;

import springfox.documentation.service.AllowableListValues;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.ExpandedParameterBuilderPlugin;
import springfox.documentation.spi.service.contexts.ParameterExpansionContext;

/**
 * 为展开的Enumerable枚举类型参数设置可选值、类型，并在描述后追加各枚举值及其说明
 *
 */
public class EnumExpandedParameterBuilder implements ExpandedParameterBuilderPlugin {

    /**
     * Used only to turn the chosen element class into the ResolvedType given to the parameter
     * builder.
     */
    private final TypeResolver resolver;

    public EnumExpandedParameterBuilder(TypeResolver resolver){
        this.resolver=resolver;
    }

    @Override
    public void apply(ParameterExpansionContext context) {
        Class<?> erasedType = context.getFieldType().getErasedType();
        //检测集合类型，取元素类型
        if(List.class.isAssignableFrom(erasedType)){
            // Bound type 0 is the List's first type argument, so a List<Color> field is documented
            // as Color.
            erasedType = context.getFieldType().getTypeBindings().getBoundType(0).getErasedType();
        }
        //检测是否为Enumerable枚举
        if(Enumerable.class.isAssignableFrom(erasedType)){
            Enumerable[] es = ((Class<Enumerable>)erasedType).getEnumConstants();
            // Allowable values come from getValue, not from the constant names, in declaration
            // order.
            List<String> values = Arrays.stream(es).map(e->e.getValue().toString()).collect(Collectors.toList());
            AllowableListValues allowableListValues = new AllowableListValues(values,erasedType.getTypeName());

            // Building first reads the description set so far, with null treated as empty. Two
            // constants then give that text followed by "[x, y]", where x and y are their
            // getValueAndDesc results.
            context.getParameterBuilder().description(
                    Objects.toString(context.getParameterBuilder().build().getDescription(), "") +
                    Arrays.stream(es).map(Enumerable::getValueAndDesc).collect(Collectors.joining(", ","[","]"))
            ).allowableValues(allowableListValues).type(resolver.resolve(erasedType));
        }
    }

    @Override
    public boolean supports(DocumentationType delimiter) {
        // Accepting every documentation type means the plugin runs for all of them.
        return true;
    }
}
