/*
 * Fragment that defers loadData until it is both visible to the user and past onActivityCreated,
 * and loads at most once per view. setUserVisibleHint and onActivityCreated each try
 * loadIfVisible, so whichever comes last starts the load. onDestroyView clears both flags so a
 * recreated view loads again, and retry taps call loadData directly.
 */
package base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.facebook.stetho.common.LogUtil;

public abstract class LazyFragment extends BaseFragment {
    public boolean isViewCreated = false;// 界面是否已创建完成
    public boolean isDataLoaded = false;// 数据是否已请求

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("setUserVisibleHint---" + isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    // 可见就加载,可见时只会加载一次
    public final void loadIfVisible() {
        if (getUserVisibleHint() && isViewCreated && !isDataLoaded) {
            onLazyLoad();
            loadData();
            isDataLoaded = true;
        } else if (isDataLoaded) {
            onInvisible();
        }
    }

    // 覆写此方法可做延迟加载
    public void onLazyLoad() {
    }

    // 覆写此方法可在数据已加载过时做相应操作.
    public void onInvisible() {
    }

    @UiThread
    public abstract void loadData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDataLoaded = false;
        isViewCreated = false;
    }

    @Override
    public boolean isRetryEnabled() {
        return true;
    }

    @Override
    public void reloadOnRetry() {
        loadData();
    }
}
