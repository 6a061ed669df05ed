/*
 * Does the same work as the expanded-parameter plugin, but for controller method parameters
 * supplied by Springfox through ParameterContext. The declared parameter type, or its List element
 * type, is checked against Enumerable. When it matches, the constants' getValue strings become the
 * allowable values and the element class, resolved by the TypeResolver, becomes the type. The
 * constants' value-and-description text is added after the current description.
 */
package quentin.misc.tool.swagger;

import com.fasterxml.classmate.TypeResolver;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import quentin.misc.tool.enumeration.Enumerable;

import springfox.documentation.service.AllowableListValues;
import springfox.documentation.service.ResolvedMethodParameter;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.ParameterBuilderPlugin;
import springfox.documentation.spi.service.contexts.ParameterContext;

/**
 * 为Enumerable枚举类型的方法参数设置可选值、类型，并在描述后追加各枚举值及其说明
 */
public class EnumParameterBuilder implements ParameterBuilderPlugin {

    /**
     * Needed to resolve the element class into a ResolvedType; it is set once in the constructor.
     */
    private TypeResolver resolver;

    public EnumParameterBuilder(TypeResolver resolver) {
        this.resolver=resolver;
    }

    @Override
    public void apply(ParameterContext parameterContext) {
        // The resolved parameter carries the generic type, which is needed to read a List's
        // element type.
        ResolvedMethodParameter methodParameter = parameterContext.resolvedMethodParameter();
        Class<?> erasedType = methodParameter.getParameterType().getErasedType();
        //检测集合类型，取元素类型
        if(List.class.isAssignableFrom(erasedType)){
            // For a List<Color> parameter this replaces List with Color. Without it, lists of
            // enums would get no values.
            erasedType = methodParameter.getParameterType().getTypeBindings().getBoundType(0).getErasedType();
        }
        //检测是否为Enumerable枚举
        if(Enumerable.class.isAssignableFrom(erasedType)){
            Enumerable[] es = ((Class<Enumerable>)erasedType).getEnumConstants();
            List<String> values = Arrays.stream(es).map(e->e.getValue().toString()).collect(Collectors.toList());
            AllowableListValues allowableListValues = new AllowableListValues(values,erasedType.getTypeName());

            // build() captures any description set earlier in the chain, and a missing one becomes
            // "". Three constants append "[a, b, c]", built from their getValueAndDesc results.
            parameterContext.parameterBuilder().description(
                    Objects.toString(parameterContext.parameterBuilder().build().getDescription(), "") +
                    Arrays.stream(es).map(Enumerable::getValueAndDesc).collect(Collectors.joining(", ","[","]"))
            ).allowableValues(allowableListValues).type(resolver.resolve(erasedType));
        }
    }

    @Override
    public boolean supports(DocumentationType delimiter) {
        // Returning true applies the plugin to every DocumentationType.
        return true;
    }
}
