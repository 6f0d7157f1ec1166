package weather;

import api.ParamsProvider;

/**
 * 请求路径提供接口
 *
 */
public interface ApiPath {
    /**
     * 获取请求路径
     *
     * @return 路径
     */
    String getPath();

    /**
     * 获取参数提供者
     *
     * @return 提供者
     */
    ParamsProvider getRequest();
}
