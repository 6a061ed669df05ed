/*
 * Starts the whole example application with MockMvc and checks it end to end. It covers enum
 * binding and rejection, Redis key prefixing and value encoding, caching of answers, Swagger docs
 * for enum parameters, and the bound GlobalProperties. The Redis test needs a reachable Redis
 * server, and it deletes the cache key first so that the request it makes fills the cache.
 */
package quentin.misc.tool.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.NestedExceptionUtils;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.SerializationException;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

import quentin.misc.tool.GlobalProperties;

@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTest {

    /**
     * The suffix every enum parameter's description is expected to end with, listing each value
     * and desc in value order.
     */
    private static final String DESCRIPTIONS = "[1:按更新时间倒叙排列, 2:按创建时间倒叙排列, 3:按更新时间正序排列, 4:按创建时间正序排列]";

    @Autowired
    private MockMvc mvc;

    @Autowired
    private RedisTemplate<String, Serializable> redisTemplate;

    @Autowired
    private StringRedisTemplate redis;

    @Autowired
    private GlobalProperties properties;

    @Test
    void bindsEnumParametersByValueOrNameAndRejectsUnknownOnes() throws Exception {
        // orderBy binds by value, sort by a mixed-case name, and sorts splits on the comma into
        // one value and one name. The JSON match is lenient, so fields left out of the expected
        // text, such as most descs, are not checked.
        mvc.perform(get("/orders").param("orderBy", "2").param("sort", "ORDER_by_type_4").param("sorts", "1,order_by_type_3"))
                .andExpect(status().isOk())
                .andExpect(content().json("{\"orderBy\":{\"value\":2},\"query\":{\"sort\":{\"value\":4},"
                        + "\"sorts\":[{\"value\":1},{\"value\":3,\"desc\":\"按更新时间正序排列\"}]}}"));
        // Value 9 matches no constant, so binding fails with 400.
        MvcResult result = mvc.perform(get("/orders").param("orderBy", "9")).andExpect(status().isBadRequest()).andReturn();
        // The enum lookup's message sits at the bottom of the exception chain, so the test reads
        // the most specific cause.
        assertEquals("枚举类型[9]不存在", NestedExceptionUtils.getMostSpecificCause(result.getResolvedException()).getMessage());
    }

    @Test
    void storesPrefixedKeysWithJsonValuesAndCachesAnswers() throws Exception {
        HashMap<String, Integer> value = new HashMap<>();
        value.put("a", 1);
        redisTemplate.opsForValue().set("sample", value);
        redisTemplate.opsForHash().put("sample:hash", "field", "v");
        // Reading the raw string shows two things: the key serializer stored the key under the
        // "example:" prefix, and the value was written as plain JSON.
        assertEquals("{\"a\":1}", redis.opsForValue().get("example:sample"));
        assertEquals(value, redisTemplate.opsForValue().get("sample"));
        // Hash keys get the same prefix, and hash fields stay as written.
        assertTrue(redis.opsForHash().hasKey("example:sample:hash", "field"));
        redis.opsForValue().set("example:sample", "{\"@type\":\"quentin.misc.tool.GlobalProperties\",\"loginUrl\":\"/x\"}");
        // A value whose "@type" names GlobalProperties is refused on read with
        // SerializationException, not turned into that object.
        assertThrows(SerializationException.class, () -> redisTemplate.opsForValue().get("sample"));

        // The expected key is the prefix and cache name joined directly to the SpEL key
        // "1:null:null".
        String key = "example:orders1:null:null";
        redis.delete(key);
        String answer = mvc.perform(get("/orders").param("orderBy", "1")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        // The cached entry parses back to the exact text the endpoint returned.
        assertEquals(answer, JSON.parse(redis.opsForValue().get(key)));
        long ttl = redis.getExpire(key);
        // The entry must expire within a minute, so a TTL of -1 (no expiry) or above 60 fails.
        assertTrue(ttl > 0 && ttl <= 60, "ttl " + ttl);
    }

    @Test
    void documentsEnumParametersWithTheirValues() throws Exception {
        String docs = mvc.perform(get("/v2/api-docs")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        JSONArray parameters = JSON.parseObject(docs).getJSONObject("paths").getJSONObject("/orders")
                .getJSONObject("get").getJSONArray("parameters");
        // The three parameters are orderBy, sort and sorts.
        assertEquals(3, parameters.size());
        for (Object parameter : parameters) {
            JSONObject json = (JSONObject) parameter;
            assertTrue(json.getString("description").endsWith(DESCRIPTIONS), json.toJSONString());
            // sorts is a list, so only the single-valued parameters are checked for an enum array
            // of all four values.
            if (!"sorts".equals(json.getString("name"))) {
                assertEquals(Arrays.asList("1", "2", "3", "4"), json.getJSONArray("enum"));
            }
        }
    }

    @Test
    void bindsGlobalProperties() {
        assertEquals(Arrays.asList("/static/**", "/favicon.ico"), properties.getWebIgnoring());
        assertEquals(Arrays.asList("/orders"), properties.getRestIgnoring());
        assertEquals("/login", properties.getLoginUrl());
        assertEquals("quentin.misc.tool", properties.getProjectPackageUrl());
    }
}
