/*
 * Turns on Spring caching and builds both a RedisTemplate and a cache manager on the Lettuce
 * connection. Both use MyStringRedisSerializer with the application name as prefix for keys, and
 * fastjson with auto-type turned off for values. APPLICATION_NAME is a static field filled by a
 * @Value setter on this bean, and the bean methods read it, so they depend on that setter having
 * run first.
 */
package quentin.misc.tool.redis;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.support.spring.FastJsonRedisSerializer;

import java.io.Serializable;
import java.time.Duration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializationContext;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration
@EnableCaching
public class RedisConfig {

    /**
     * 缓存 ttl
     */
    @Value("${spring.cache.redis.time-to-live}")
    private Duration timeToLive = Duration.ZERO;

    /**
     * redis前缀
     */
    public static String APPLICATION_NAME;

    @Value("${spring.application.name}")
    public void setApplicationName(String name) {
        APPLICATION_NAME = name;
    }

    /**
     * 配置Redis 模板
     *
     * @param connectionFactory 链接
     * @return redis 模板
     */
    @Bean
    public RedisTemplate<String, Serializable> redisTemplate(LettuceConnectionFactory connectionFactory) {
        RedisTemplate<String, Serializable> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(connectionFactory);
        // One serializer instance serves values, hash values and the default, but hash keys use
        // the plain StringRedisSerializer, so fields inside a hash get no application prefix.
        FastJsonRedisSerializer<Object> fastJsonRedisSerializer = redisValueSerializer();
        //设置key为String
        redisTemplate.setKeySerializer(new MyStringRedisSerializer(APPLICATION_NAME));
        //hash的key也采用String的序列化方式
        redisTemplate.setHashKeySerializer(new StringRedisSerializer());
        //Value的序列化采用fastJsonRedisSerializer
        redisTemplate.setValueSerializer(fastJsonRedisSerializer);
        redisTemplate.setHashValueSerializer(fastJsonRedisSerializer);
        //设置默认使用的序列化方式
        redisTemplate.setDefaultSerializer(fastJsonRedisSerializer);
        // afterPropertiesSet completes the template's setup so it is ready when it is returned.
        redisTemplate.afterPropertiesSet();
        return redisTemplate;
    }

    /**
     * 配置缓存管理器
     *
     * @param redisConnectionFactory redis 链接工厂
     * @return 缓存管理器
     */
    @Bean
    public CacheManager cacheManager(LettuceConnectionFactory redisConnectionFactory) {
        // entryTtl takes the injected time-to-live, and a zero duration means entries never
        // expire. computePrefixWith puts the cache name in front of each key with no separator,
        // and the key serializer then adds the application prefix, so with application "demo",
        // cache "users" and key "1" the stored key is "demo:users1".
        RedisCacheConfiguration config = RedisCacheConfiguration
                .defaultCacheConfig()
                .entryTtl(timeToLive)
                .computePrefixWith(cacheName -> cacheName)
                .serializeKeysWith(RedisSerializationContext.SerializationPair.fromSerializer(new MyStringRedisSerializer(APPLICATION_NAME)))
                .serializeValuesWith(RedisSerializationContext.SerializationPair.fromSerializer(redisValueSerializer()));
        return RedisCacheManager.builder(redisConnectionFactory).cacheDefaults(config).build();
    }

    /**
     * Each call builds a new serializer typed to Object, with its own ParserConfig that turns
     * auto-type support off, leaving fastjson's global parser settings untouched.
     */
    private static FastJsonRedisSerializer<Object> redisValueSerializer() {
        ParserConfig parserConfig = new ParserConfig();
        parserConfig.setAutoTypeSupport(false);
        FastJsonRedisSerializer<Object> serializer = new FastJsonRedisSerializer<>(Object.class);
        serializer.getFastJsonConfig().setParserConfig(parserConfig);
        return serializer;
    }


}
