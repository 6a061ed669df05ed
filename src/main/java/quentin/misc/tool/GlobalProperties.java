/*
 * Holds settings that Spring Boot binds from configuration keys under the "quentin" prefix: two
 * lists of URL patterns to ignore, a login page URL and a package setting. Spring registers it as
 * a component and fills the fields through the setters once binding runs, and other beans read
 * them through the getters; keys that are not set leave their fields null.
 */
package quentin.misc.tool;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 全局在application.yml中进行配置，而需要配置的属性放在这里
 */
@Component
@ConfigurationProperties(prefix = "quentin")
public class GlobalProperties {

    /**
     * 包含静态资源（图片，css，js等）的访问url都应在这里写上
     */
    private List<String> webIgnoring;

    /**
     * 不需要认证的请求地址配置
     */
    private List<String> restIgnoring;

    /**
     * 登录页面地址
     */
    private String loginUrl;

    /**
     * 工程的包权限配置
     */
    private String projectPackageUrl;

    public List<String> getWebIgnoring() {
        return webIgnoring;
    }

    public List<String> getRestIgnoring() {
        return restIgnoring;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getProjectPackageUrl() {
        return projectPackageUrl;
    }

    /**
     * Binding goes through these public setters, because the fields start as null and have no
     * other way to be filled.
     */
    public void setWebIgnoring(List<String> webIgnoring) {
        this.webIgnoring = webIgnoring;
    }

    public void setRestIgnoring(List<String> restIgnoring) {
        this.restIgnoring = restIgnoring;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setProjectPackageUrl(String projectPackageUrl) {
        this.projectPackageUrl = projectPackageUrl;
    }
}
