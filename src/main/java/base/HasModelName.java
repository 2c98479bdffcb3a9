package base;

/**
 * 模块名称接口
 */
public interface HasModelName {
    /**
     * 获取模块名称
     *
     * @return 模块名称
     */
    String getModelName();
}
