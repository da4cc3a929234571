/*
 * Reads the shared settings once from the "common" category, through the same double-checked
 * singleton the client and server settings use. init splits the semicolon-separated center list
 * and Kryo class list into sets and parses the monitor switch into a boolean. It also gives the
 * mapping type a fallback, while the data-stream entry stays text.
 */
package com.ai.aif.csf.common.config;

import com.ai.aif.csf.common.config.parser.CsfConfigParser;
import com.ai.aif.csf.common.config.proxy.CsfConfigParserProxy;
import com.ai.aif.csf.common.exception.CsfException;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 公共配置总类
 */
public class CommonConfig {

    private CommonConfig() {
        super();
    }

    private static volatile CommonConfig INSTANCE = null;

    private static final Object LOCKER = new Object();

    public static CommonConfig getInstance() throws CsfException {
        if (INSTANCE == null) {
            synchronized (LOCKER) {
                if (INSTANCE == null) {
                    CommonConfig t = new CommonConfig();
                    t.init();
                    INSTANCE = t;
                }
            }
        }
        return INSTANCE;
    }

    private void init() throws CsfException {
        CsfConfigParser.Category common = getCategory();
        if (common == null) {
            return;
        }
        //集成中心
        String centersStr = common.getItem("csf.integrated.centers");
        // StringUtils.split drops the empty tokens left by doubled or trailing semicolons, and
        // each name is trimmed and upper-cased, so " gz ; sh;gz" yields the set {GZ, SH}.
        if(StringUtils.isNotEmpty(centersStr)){
            String[] ss = StringUtils.split(centersStr,";");
            for(String s: ss){
                integratedCenters.add(StringUtils.upperCase(StringUtils.trim(s)));
            }
        }
        
        //kryo 注册的类
        String kryoStr = common.getItem("kryo.reigster.classes");
        if(StringUtils.isNotEmpty(kryoStr)){
            String[] ss = StringUtils.split(kryoStr,";");
            for(String s: ss){
                // Class names are trimmed but keep their case. The HashSet keeps no order, so
                // callers cannot rely on the configured sequence.
                kryoRegisteredClasses.add(StringUtils.trim(s));
            }
        }
        
        //是否打开CSF监控功能,默认为关闭
        String monitorTurnedOn = common.getItem("turn.on.monitor");
        if(StringUtils.isNotEmpty(monitorTurnedOn)) {
            // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1" leave
            // monitoring off.
            isMonitorTurnedOn = Boolean.valueOf(monitorTurnedOn);
        }
        
        this.dataStreamInternal = common.getItem("data.stream.internal");
        String value = common.getItem("csf.clientOrRegion.type");
        // A blank or missing value falls back to "client". This line runs only when the category
        // exists; otherwise the field stays "".
        this.mappingClusterType = StringUtils.isNotBlank(value) ? value : "client";
       
    }

    private CsfConfigParser.Category getCategory() throws CsfException {
        return CsfConfigParserProxy.getMainConfig().getCategory("common");
    }
    
    // 集群-需要集成到一起的集团
    private final Set<String> integratedCenters = new HashSet<String>();
    /**
     * Returns the set itself, so anything a caller adds is seen by every user of the singleton.
     */
    public Set<String> getIntegratedCenters() {
        return integratedCenters;
    }

    // kryo序列化需要注册的类
    private final Set<String> kryoRegisteredClasses = new HashSet<String>();
    public Set<String> getKryoRegisteredClasses() {
        return kryoRegisteredClasses;
    }
    
    // 是否打开CSF监控功能
    private boolean isMonitorTurnedOn = false;
    public boolean isMonitorTurnedOn() {
        return isMonitorTurnedOn;
    }
    /**
     * Changes the switch on the shared instance for all callers and overrides whatever init
     * parsed.
     */
    public void setMonitorTurnedOn(boolean isMonitorTurnedOn) {
        this.isMonitorTurnedOn = isMonitorTurnedOn;
    }

    // 数据流的分区参数
    private String dataStreamInternal = "";
    public String getDataStreamInternal() {
        return dataStreamInternal;
    }
    
    /**
     * 集群间的映射类型
     */
    private String mappingClusterType = "";
    public String getMappingClusterType(){
        return mappingClusterType;
    }
}
