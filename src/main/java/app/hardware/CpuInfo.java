package app.hardware;

/**
 * CPU 信息
 */
public final class CpuInfo {

    /**
     * 获取 CPU 核心数
     *
     * @return 核心数
     */
    public static int getProcessorCount() {
        // Returns at least one, and the count can change while the process runs, so read it each
        // time it is needed.
        return Runtime.getRuntime().availableProcessors();
    }
}
