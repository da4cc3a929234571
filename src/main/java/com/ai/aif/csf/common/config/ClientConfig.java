/*
 * Loads the consumer-side settings once from the "client" category of the main CSF configuration
 * and offers them through getters. getInstance builds one shared instance with double-checked
 * locking and runs init before publishing it. init reads each key from the category that
 * getCategory returns. Every value keeps its textual form, so callers parse the timeouts,
 * percentages and switches themselves. When the category is missing, every field keeps its
 * empty-string default.
 */
package com.ai.aif.csf.common.config;

import com.ai.aif.csf.common.config.parser.CsfConfigParser;
import com.ai.aif.csf.common.config.proxy.CsfConfigParserProxy;
import com.ai.aif.csf.common.exception.CsfException;

/**
 * 消费端配置总类
 */
public class ClientConfig {

    /**
     * Declared volatile so that a thread which sees a non-null reference also sees the fields init
     * wrote before the assignment.
     */
    private static volatile ClientConfig INSTANCE = null;

    private static final Object LOCKER = new Object();

    /**
     * The first check skips locking once the instance exists, and the second check, under LOCKER,
     * stops two racing threads from both building one. If init throws, INSTANCE stays null and the
     * CsfException reaches the caller, so the next call loads again.
     */
    public static ClientConfig getInstance() throws CsfException {
        if (INSTANCE == null) {
            synchronized (LOCKER) {
                if (INSTANCE == null) {
                    ClientConfig t = new ClientConfig();
                    // The object is filled while held in a local and assigned only after init
                    // completes, so no caller can get a half-read configuration.
                    t.init();
                    INSTANCE = t;
                }
            }
        }
        return INSTANCE;
    }

    private void init() throws CsfException {
        CsfConfigParser.Category client = getCategory();
        // With no "client" category the instance is still published, and every setting stays at
        // "".
        if (client == null) {
            return;
        }
        // Each assignment replaces the field's empty-string default with whatever getItem returns
        // for that key; these keys are looked up only here, once per process.
        this.retryPolicy = client.getItem("csf.retry.policy");
        this.clientServiceInfoFetcher = client.getItem("csf.client.serviceinfo.fetcher");
        this.clientExceptionHandler = client.getItem("csf.client.exception.handler");
        this.clientExtend = client.getItem("csf.client.extend");
        this.clientDefaultConnTimeout = client.getItem("csf.client.default.connection.timeout");
        this.clientDefaultSocketTimeout = client.getItem("csf.client.default.socket.timeout");
        // The warm and safe.shutdown keys have the same names ServerConfig reads, but here they
        // come from the "client" category, so the two sides are configured separately.
        this.clientWarmInterceptor = client.getItem("warm.interceptor");
        this.clientWarmUpper = client.getItem("warm.upper");
        this.shutdownTimeout = client.getItem("safe.shutdown.timeout");
        this.shutdownCustom = client.getItem("safe.shutdown.custom");
        this.clientLogCollectionExtend = client.getItem("csf.client.log.collection.extend");

        // The circuit-breaker percentages, window, volume and switches are stored as text; the
        // code that reads these getters must turn them into numbers or booleans.
        this.cbHostErrorThreshold = client.getItem("circuitbreaker.host.error.threshold.percentage");
        this.cbServiceErrorThreshold = client.getItem("circuitbreaker.service.error.threshold.percentage");
        this.cbStatisticsWindow = client.getItem("circuitbreaker.statistics.window");
        this.cbRequestVolumeThreshold = client.getItem("circuitbreaker.request.volume.threshold");
        this.cbEnable = client.getItem("circuitbreaker.enable");
        this.cbThreadIsolationEnable = client.getItem("circuitbreaker.thread.isolation.enable");

        this.hostLBS = client.getItem("csf.host.lbs");
        this.replaceRemoteWithSocket = client.getItem("csf.replace.remote.with.socket");
    }

    private CsfConfigParser.Category getCategory() throws CsfException {
        return CsfConfigParserProxy.getMainConfig().getCategory("client");
    }

    // 消费端重试策略
    private String retryPolicy = "";
    public String getRetryPolicy() {
        return retryPolicy;
    }

    // 消费端分组获取器
    private String clientServiceInfoFetcher = "";
    public String getClientServiceInfoFetcher() {
        return clientServiceInfoFetcher;
    }
    
    // 消费端异常处理器
    private String clientExceptionHandler = "";
    public String getClientExceptionHandler() {
        return clientExceptionHandler;
    }

    // 消费端扩展点
    private String clientExtend = "";
    public String getClientExtend() {
        return clientExtend;
    }
    
 // 消费端默认连接超时
    private String clientDefaultConnTimeout = "";
    public String getClientDefaultConnTimeout() {
        return clientDefaultConnTimeout;
    }

    // 消费端默认链接读取超时
    private String clientDefaultSocketTimeout = "";
    public String getClientDefaultSocketTimeout() {
        return clientDefaultSocketTimeout;
    }

    // 消费端Warm拦截器
    private String clientWarmInterceptor = "";
    public String getClientWarmInterceptor() {
        return clientWarmInterceptor;
    }

    // 消费端Warm逻辑上限值
    private String clientWarmUpper = "";
    public String getClientWarmUpper() {
        return clientWarmUpper;
    }

    // 消费端安全停机超时时间
    private String shutdownTimeout="";
    public String getShutdownTimeout(){
        return shutdownTimeout;
    }
    
    // 消费端安全停机自定义类
    private String shutdownCustom="";
    public String getShutdownCustom(){
        return shutdownCustom;
    }
    
    // 消费端日志收集扩展点
    private String clientLogCollectionExtend="";
    public String getlogCollectionExtend(){
        return clientLogCollectionExtend;
    }

    // 客户端 host 错误百分比
    private String cbHostErrorThreshold = "";
    public String getCbHostErrorThreshold() {
        return cbHostErrorThreshold;
    }

    // 客户端 method 错误百分比
    private String cbServiceErrorThreshold = "";
    public String getCbServiceErrorThreshold() {
        return cbServiceErrorThreshold;
    }

    // 客户端服务状态统计窗口
    private String cbStatisticsWindow = "";
    public String getCbStatisticsWindow() {
        return cbStatisticsWindow;
    }

    // 客户端 request 最小调用次数
    private String cbRequestVolumeThreshold = "";
    public String getCbRequestVolumeThreshold() {
        return cbRequestVolumeThreshold;
    }

    // 客户端是否开启熔断机制
    private String cbEnable = "";
    public String getCbEnable() {
        return cbEnable;
    }

    // 客户端熔断机制线程隔离的开启
    private String cbThreadIsolationEnable = "";
    public String getCbThreadIsolationEnable() {
        return cbThreadIsolationEnable;
    }
    
    // 客户端负载均衡策略
    private String hostLBS = "";
    public String getHostLBS() {
        return hostLBS;
    }
    
    // 逻辑集团升级为长连接开关
    private String replaceRemoteWithSocket = "";
    public String getReplaceRemoteWithSocket() {
        return replaceRemoteWithSocket;
    }
}
