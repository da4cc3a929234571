/*
 * Loads the provider-side settings once from the "server" category of the main CSF configuration
 * and offers them through getters on a lazily built singleton. getInstance creates the object,
 * runs init and only then publishes it. init pulls each key from the category that getCategory
 * returns. Most entries stay raw strings for callers to interpret, but the upload switch becomes a
 * boolean and the no-wrapper exception list becomes a set of loaded classes.
 */
package com.ai.aif.csf.common.config;

import com.ai.aif.csf.common.config.parser.CsfConfigParser;
import com.ai.aif.csf.common.config.proxy.CsfConfigParserProxy;
import com.ai.aif.csf.common.exception.CsfException;
import com.ai.aif.csf.common.utils.BooleanUtils;
import com.ai.aif.csf.common.utils.ClassTools;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 服务端配置总类
 */
public class ServerConfig {

    private static final transient Log LOGGER = LogFactory.getLog(ServerConfig.class);

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ServerConfig() {
        super();
    }

    /**
     * Declared volatile so that threads reading the reference without the lock see the fields init
     * set.
     */
    private static volatile ServerConfig INSTANCE = null;

    private static final Object LOCKER = new Object();

    /**
     * Later calls return without synchronizing. A failed init leaves INSTANCE null, so the next
     * call repeats the whole load.
     */
    public static ServerConfig getInstance() throws CsfException {
        if (INSTANCE == null) {
            synchronized (LOCKER) {
                if (INSTANCE == null) {
                    ServerConfig t = new ServerConfig();
                    t.init();
                    INSTANCE = t;
                }
            }
        }
        return INSTANCE;
    }

    private void init() throws CsfException {
        CsfConfigParser.Category server = getCategory();
        // Without a "server" category the instance is published with its defaults: false, an empty
        // exception set and empty strings.
        if (server == null) {
            return;
        }
        //是否需要上报链接数
        this.needUploadConntionNum = BooleanUtils.parseWithDefaultFalse(server.getItem("csf.need.upload.connection.num"));
        //调整侧参数映射Filter
        this.paramsMappingFilter = server.getItem("csf.params.mapping.filter");
        //调整侧自定义拦截器
        this.remoteCustomFilters = server.getItem("csf.remote.custom.filters");
        //服务地侧自定义拦截器
        this.localCustomFilters = server.getItem("csf.local.custom.filters");
        this.remoteAfterCustomFilters = server.getItem("csf.remote.after.custom.filters");
        //服务侧默认超时时间
        this.serverDefaultTimeout = server.getItem("csf.server.default.timeout");
        //批量拉取服务,每次拉取一个还是拉取全部
        this.metaXmlFetchModel = server.getItem("meta.xml.fetch.mode");
        //不包装的异常类
        String noWrapper = server.getItem("csf.no.wrapper.exceptions");
        // StringUtils.split drops empty tokens and each name is trimmed before loading, so "a.B;
        // c.D;" leads to two lookups.
        if (StringUtils.isNotEmpty(noWrapper)) {
            String[] ss = StringUtils.split(noWrapper, ";");
            for (String s : ss) {
                // Each class loads in its own try, so an unknown name is logged and skipped while
                // the other classes and the rest of the settings still load. Catching Throwable
                // also covers the errors, not just exceptions, that class loading can throw.
                try {
                    this.noWrapperExceptions.add(ClassTools.loadClass(StringUtils.trim(s)));
                } catch (Throwable e) {
                    // The message shows the token as it was before trimming.
                    LOGGER.error("加载不包装异常类失败,将不生效,配置的异常类：" + s);
                }
            }
        }
        
        //服务侧Warm拦截器
        this.serverWarmInterceptor = server.getItem("warm.interceptor");
        
        //服务侧Warm逻辑上限值
        this.serverWarmUpper = server.getItem("warm.upper");

        //默认线程池线程个数
        this.threadNum = server.getItem("threadpool.thread.num");
        //默认线程池线程队列长度
        this.queueLength = server.getItem("threadpool.queue.length");

        //服务侧安全停机超时时间
        this.shutdownTimeout = server.getItem("safe.shutdown.timeout");
        //服务侧安全停机自定义类
        this.shutdownCustom =server.getItem("safe.shutdown.custom");
        
        //每次全量获取，还是增量获取
        this.serviceDataFetchMode = server.getItem("service.data.fetch.mode");

        // These later entries are stored exactly as read, and checking their values is left to the
        // code that calls the getters.
        this.serverLogCollectExtend = server.getItem("server.log.collection.extend");
        
        this.firstLocalInvokeNeedNewThread = server.getItem("first.local.invoke.need.new.thread");
        
        this.committingWaitTimeout = server.getItem("committing.wait.timeout");
        
        this.serviceFetcher = server.getItem("csf.service.fetcher");
        
        this.hostWeight = server.getItem("csf.host.weight");
        
    }

    private CsfConfigParser.Category getCategory() throws CsfException {
        return CsfConfigParserProxy.getMainConfig().getCategory("server");
    }
    
    // 是否需要上报链接数
    private boolean needUploadConntionNum = false;
    /**
     * This is the one setting parsed at load time, through BooleanUtils, and it stays false when
     * init returns at the missing-category check.
     */
    public boolean isNeedUploadConntionNum() {
        return needUploadConntionNum;
    }
    
    // 调整侧参数映射Filter
    private String paramsMappingFilter="";
    public String getParamsMappingFilter() {
        return paramsMappingFilter;
    }
    
    // 调整侧自定义拦截器
    private String remoteCustomFilters="";
    public String getRemoteCustomFilters() {
        return remoteCustomFilters;
    }
    
    // 服务地自定义Filters
    private String localCustomFilters = "";
    public String getLocalCustomFilters() {
        return localCustomFilters;
    }
    
    private String remoteAfterCustomFilters = "";
    public String getRemoteAfterCustomFilters() {
        return remoteAfterCustomFilters;
    }
    
    // 服务侧默认超时时间
    private String serverDefaultTimeout = "";
    public String getServerDefaultTimeout() {
        return serverDefaultTimeout;
    }

    // 不包装的异常
    private final Set<Class> noWrapperExceptions = new HashSet<Class>();
    /**
     * Returns the set itself. It holds only the classes that loaded, so a misspelled name is
     * absent from it rather than present.
     */
    public Set<Class> getNoWrapperExceptions() {
        return noWrapperExceptions;
    }

    // 是否拉取一个还是拉取全部
    private String metaXmlFetchModel = "";
    public String getMetaXmlFetchModel(){
        return metaXmlFetchModel;
    }
    
    // 服务侧Warm拦截器
    private String serverWarmInterceptor = "";
    /**
     * Reads "warm.interceptor", the same key name ClientConfig uses, but from the "server"
     * category; safe.shutdown.timeout and safe.shutdown.custom are kept apart from the client side
     * in the same way.
     */
    public String getServerWarmInterceptor() {
        return serverWarmInterceptor;
    }
   
    // 服务侧Warm逻辑上限值
    private String serverWarmUpper = "";
    public String getServerWarmUpper() {
        return serverWarmUpper;
    }        
    
    // 默认线程池线程个数
    private String threadNum = "";
    public String getThreadNum() {
        return threadNum;
    }

    // 默认线程池线程队列长度
    private String queueLength = "";
    public String getQueueLength() {
        return queueLength;
    }    
    
    // 服务侧安全停机超时时间
    private String shutdownTimeout="";
    public String getShutdownTimeout(){
        return shutdownTimeout;
    }    
    
    // 服务侧安全停机自定义类
    private String shutdownCustom = "";
    public String getShutdownCustom(){
        return shutdownCustom;
    }
    
    // 服务侧日志采集扩展点
    private String serverLogCollectExtend = "";
    public String getLogCollectExtend() {
        return serverLogCollectExtend;
    }

    private String serviceDataFetchMode = "";
    public String getServiceDataFetchMode(){
        return serviceDataFetchMode;
    }
        
    private String firstLocalInvokeNeedNewThread = "";
    public String getFirstLocalInvokeNeedNewThread() {
        return firstLocalInvokeNeedNewThread;
    }
    
    //线程池在停机时，正在执行线程中等待的时长
    private String committingWaitTimeout = "";
    public String getCommittingWaitTimeout(){
        return committingWaitTimeout;
    }

    //服务获取方式
    private String serviceFetcher = "";
    public String getServiceFetcher() {
        return serviceFetcher;
    }
    
    //地址权重
    private String hostWeight = "";
    public String getHostWeight() {
        return hostWeight;
    }
}
