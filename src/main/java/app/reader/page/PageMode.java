package app.reader.page;

/**
 * 页面效果
 */
public enum PageMode {
    /**
     * 仿真模式
     */
    SIMULATION,
    /**
     * 覆盖模式
     */
    COVER,
    /**
     * 滑动模式
     */
    SLIDE,
    /**
     * 上下滑动
     */
    UPDOWN
}
