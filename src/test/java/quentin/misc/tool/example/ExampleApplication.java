/*
 * Runs a Spring Boot web app that turns request parameters into enums and documents them in
 * Swagger. Its only endpoint returns the bound enum and query as JSON. EnumConvertFactory is added
 * to the formatter registry, so text like "2" or a constant name binds to OrderByType. The Docket
 * and the two parameter-builder plugins shape the generated docs for enum parameters. The
 * endpoint's answers are cached under a key built from its arguments.
 */
package quentin.misc.tool.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.classmate.TypeResolver;

import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Bean;
import org.springframework.format.FormatterRegistry;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import quentin.misc.tool.enumeration.EnumConvertFactory;
import quentin.misc.tool.enumeration.FastJsonEnumSerializer;
import quentin.misc.tool.mybatisplus.util.OrderByType;
import quentin.misc.tool.swagger.EnumExpandedParameterBuilder;
import quentin.misc.tool.swagger.EnumParameterBuilder;

import io.swagger.annotations.ApiModelProperty;

import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * 示例应用：扫描quentin.misc.tool，注册枚举转换工厂和两个swagger插件，并提供一个接口
 */
@SpringBootApplication(scanBasePackages = "quentin.misc.tool")
@EnableSwagger2
@RestController
public class ExampleApplication implements WebMvcConfigurer {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Override
    public void addFormatters(FormatterRegistry registry) {
        // Without this factory, Spring could not bind the value form "2" or a case-insensitive
        // name to OrderByType.
        registry.addConverterFactory(new EnumConvertFactory());
    }

    @Bean
    public Docket docket() {
        return new Docket(DocumentationType.SWAGGER_2);
    }

    @Bean
    public EnumParameterBuilder enumParameterBuilder(TypeResolver resolver) {
        return new EnumParameterBuilder(resolver);
    }

    @Bean
    public EnumExpandedParameterBuilder enumExpandedParameterBuilder(TypeResolver resolver) {
        return new EnumExpandedParameterBuilder(resolver);
    }

    /**
     * 查询条件，同时是接口的应答
     */
    public static class Query {

        /**
         * The annotation routes this field through FastJsonEnumSerializer, so the answer holds the
         * value and desc rather than the constant's name.
         */
        @ApiModelProperty("排序方式")
        @JSONField(serializeUsing = FastJsonEnumSerializer.class)
        private OrderByType sort;

        @JSONField(serializeUsing = FastJsonEnumSerializer.class)
        private List<OrderByType> sorts;

        public OrderByType getSort() {
            return sort;
        }

        public void setSort(OrderByType sort) {
            this.sort = sort;
        }

        public List<OrderByType> getSorts() {
            return sorts;
        }

        public void setSorts(List<OrderByType> sorts) {
            this.sorts = sorts;
        }
    }

    /**
     * The key concatenates the value of orderBy with the string forms of sort and sorts. A request
     * with only orderBy=1 therefore gets the key "1:null:null".
     */
    @Cacheable(cacheNames = "orders", key = "#orderBy.value + ':' + #query.sort + ':' + #query.sorts")
    @GetMapping(value = "/orders", produces = MediaType.APPLICATION_JSON_VALUE)
    public String orders(@RequestParam OrderByType orderBy, Query query) {
        // orderBy is written through getJsonObject, while query goes through fastjson, so the
        // field serializers on Query take effect.
        return "{\"orderBy\":" + orderBy.getJsonObject() + ",\"query\":" + JSON.toJSONString(query) + "}";
    }
}
