/*
 * An eagerly created singleton that reads stored activity information by type. Every call goes
 * straight to LocalRepository, so this class caches nothing itself.
 */
package manager;

import com.pelnemex.reader.bean.ActivityInfo;

import app.api.LocalRepository;

/**
 * 活动信息（本地缓存）
 */
public class ActivityInfoManager {

    private static final ActivityInfoManager instance = new ActivityInfoManager();

    public static ActivityInfoManager getInstance() {
        return instance;
    }

    /** The stored activity of this type (2 splash advert, 3 welfare banner ...), or null. */
    public ActivityInfo getActivityInfo(int type) {
        return LocalRepository.getInstance().getActivityInfo(type);
    }
}
