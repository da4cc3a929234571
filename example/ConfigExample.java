/*
 * Prints a handful of settings from the client, common and server configuration singletons to
 * standard output, one labelled line per value. Each group first obtains its object through
 * getInstance and then reads a few getters from it.
 */
import com.ai.aif.csf.common.config.ClientConfig;
import com.ai.aif.csf.common.config.CommonConfig;
import com.ai.aif.csf.common.config.ServerConfig;

/**
 * Prints a few settings of each category of the csf.xml found on the classpath.
 */
public class ConfigExample {

    /**
     * Any exception from a getInstance call or a getter leaves main, so the groups after it are
     * never printed.
     */
    public static void main(String[] args) throws Exception {
        ClientConfig client = ClientConfig.getInstance();
        System.out.println("client retry policy: " + client.getRetryPolicy());
        System.out.println("client connection timeout: " + client.getClientDefaultConnTimeout());
        System.out.println("client load balancing: " + client.getHostLBS());

        CommonConfig common = CommonConfig.getInstance();
        System.out.println("integrated centers: " + common.getIntegratedCenters());
        System.out.println("monitor on: " + common.isMonitorTurnedOn());
        System.out.println("cluster mapping type: " + common.getMappingClusterType());

        ServerConfig server = ServerConfig.getInstance();
        System.out.println("server default timeout: " + server.getServerDefaultTimeout());
        System.out.println("thread pool size: " + server.getThreadNum());
        System.out.println("upload connection count: " + server.isNeedUploadConntionNum());
        System.out.println("unwrapped exceptions: " + server.getNoWrapperExceptions());
    }
}
