/*
 * A titled card that lists TaskInfo items in a RecyclerView and keeps them in step with
 * task-completion events from the app's EventBus. ButterKnife binds title and recyclerView before
 * initView uses them, and initView subscribes to RecvMemberTaskSuccessEvent. Detaching clears the
 * subscription and unbinds the views. Attaching again resubscribes only when the disposable set is
 * empty.
 */
package com.pelnemex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.TaskInfo;
import com.pelnemex.reader.bean.event.RecvMemberTaskSuccessEvent;

import java.util.List;

import adapter2.TaskItem;

import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;

import bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class TaskView extends FrameLayout {
    @BindView(R.id.model_name)
    public TextView title;

    @BindView(R.id.recycler)
    public RecyclerView recyclerView;

    public final Unbinder unbinder;
    public BaseRecyclerAdapter<TaskInfo> adapter;
    public CompositeDisposable disposables;

    public TaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.task_view, this);
        // root is this view, because inflate attached the layout to it. Binding must finish before
        // initView reads recyclerView.
        unbinder = ButterKnife.bind(root);
        initView();
    }

    public final void initView() {
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new BaseRecyclerAdapter<TaskInfo>() {
            @Override
            public ItemViewDelegate createItemCreator(int viewType) {
                // Every view type uses the same TaskItem delegate.
                return new TaskItem();
            }
        });
        disposables = new CompositeDisposable();
        disposables.add(EventBus.getDefault()
                .toObservable(RecvMemberTaskSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::markTaskSuccess));
    }

    private void markTaskSuccess(RecvMemberTaskSuccessEvent event) {
        // Marks only the first item whose taskId equals the event's, then redraws the whole list
        // even when no item matched.
        for (int i = 0; i < adapter.getData().size(); i++) {
            TaskInfo info = adapter.getData().get(i);
            if (info.taskId == event.taskId) {
                info.taskStatus = 2 ;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // clear on detach empties the set but leaves it usable, so a size of 0 means the earlier
        // subscription was dropped. A non-empty set means initView's subscription is still live.
        if (disposables != null && disposables.size() == 0) {
            disposables.add(EventBus.getDefault()
                    .toObservable(RecvMemberTaskSuccessEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::markTaskSuccess));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After the first unbind, title is null, so this check stops a second detach from calling
        // unbind again, which would throw.
        if (title != null) unbinder.unbind();
        if (disposables != null) {
            disposables.clear();
        }

    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTaskInfos(List<TaskInfo> taskInfoList) {
        adapter.replaceData(taskInfoList);
    }
}
