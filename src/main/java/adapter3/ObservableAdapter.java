/*
 * Abstract base for a paging adapter: subclasses supply the item count and create, destroy and
 * match item views, while the update and state hooks default to doing nothing. The
 * ViewGroup-taking update methods forward to deprecated View-taking ones, so a subclass that
 * overrides only the old variant is still called. Observers are held in two ways: a list in
 * observable, managed by register and unregister, and a single observer set under the instance
 * lock.
 */
package adapter3;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ObservableAdapter {
    // 所有的观察者
    public final DataSetObservable observable = new DataSetObservable();

    // Adapter的观察者
    public DataSetObserver observer;

    /**
     * @deprecated Use {@link #startUpdate(ViewGroup)}
     */
    @Deprecated
    public void startUpdateView(@NonNull View container) {
    }

    /**
     * 准备更新
     * @param container 显示的View
     */
    public void startUpdate(@NonNull ViewGroup container) {
        // A subclass that overrides startUpdate without calling super stops startUpdateView from
        // running.
        startUpdateView(container);
    }

    public abstract int getCount();

    /**
     * 实例化ViewGroup的item
     * @param container 显示的View
     * @param position  实例化item的位置
     * @return          实例化的对象
     */
    @NonNull
    public abstract Object instantiateItem(@NonNull ViewGroup container, int position);

    /**
     * @deprecated Use {@link #destroyItemCompat(ViewGroup, int, Object)}
     */
    @Deprecated
    public void destroyItemView(@NonNull View container, int position, @NonNull Object object) {

    }

    public void destroyItemCompat(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Calls the deprecated destroyItemView, not the abstract destroyItem, so the two destroy
        // paths stay separate and the caller picks which one runs.
        destroyItemView(container, position, object);
    }

    /**
     * 销毁中指定的item
     * @param container 要销毁的View
     * @param position  要销毁的item的位置
     * @param object
     */
    public abstract void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object);

    /**
     * @deprecated Use {@link #finishUpdate(ViewGroup)}
     */
    @Deprecated
    public void finishUpdateView(@NonNull View container) {

    }

    /**
     * 更新完毕
     * @param container 要更新的View
     */
    public void finishUpdate(@NonNull final ViewGroup container) {
        finishUpdateView(container);
    }

    /** 判断当前显示的View和明争之前的对象实例化的View是否相同 */
    public abstract boolean isViewFromObject(@NonNull View view, @NonNull Object object);

    /**
     * 保存试试按状态信息
     */
    @Nullable
    public Parcelable saveState() {
        // Null means no state is kept; a subclass that needs restoring overrides this together
        // with restoreState.
        return null;
    }

    /**
     * 恢复视图状态
     * @param state Parcelable状态
     * @param loader ClassLoader
     */
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {

    }

    public int getItemPosition(@NonNull Object object) {
        // Every object reports -1 unless a subclass overrides this.
        return -1;
    }

    @Nullable
    public CharSequence getPageTitle(int position){
        return null;
    }

    public float getPageWidth(int position) {
        return 1.f;
    }

    /**
     * 注册观察者
     */
    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        // Adds to the observable list only; the single observer field below is set separately.
        observable.registerObserver(observer);
    }

    /**
     * 取消注册观察者
     */
    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void setDataSetObserver(DataSetObserver observer) {
        // Locks on the adapter instance, so this write cannot interleave with other code
        // synchronized on the same adapter.
        synchronized (this) {
            this.observer = observer;
        }
    }
}
