/*
 * Holds what a data-binding book item shows as MutableLiveData. The public fields are written
 * directly, and the getters hand out the same objects typed as read-only LiveData for observers.
 */
package b4;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 书籍条目视图模型：数据绑定布局显示的值
 */
public class BookViewModel extends ViewModel {
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<String> text = new MutableLiveData<>();
    /**
     * No initial value, so getValue() is null until something is posted.
     */
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>();

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<String> getSubtitle() {
        return subtitle;
    }

    public LiveData<String> getText() {
        return text;
    }

    public LiveData<Boolean> getEnabled() {
        return enabled;
    }
}
