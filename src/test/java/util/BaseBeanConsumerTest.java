/*
 * Each test hands a hand-built BaseBean to a BaseBeanConsumer and then compares two things: the
 * shared list of recorded calls and Robolectric's latest toast. The consumer's onSuccess and
 * onFailure, and every method of the recording BaseView, append their names to that list. Status 1
 * resets the view and delivers the data, -1 calls onFailure and toasts errMsg, -2 redirects to
 * login with no toast, and -3 and -10 only toast. Every status also dismisses the loading dialog.
 * The tests run under Robolectric with App.Host as the application.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BaseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import base.BaseView;

/** BaseBeanConsumer's dispatch of BaseBean.status: which callback and view method run, which toast shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.Host.class)
public class BaseBeanConsumerTest {
    /**
     * Shared by the consumer callbacks and RecordingView and filled in call order, which is what
     * the list comparisons check.
     */
    private final List<String> calls = new ArrayList<>();
    private BaseBeanConsumer<String> consumer;

    @Before
    public void setUp() {
        // Toasts from an earlier test would otherwise show up in getTextOfLatestToast and break
        // the assertNull checks.
        ShadowToast.reset();
        consumer = new BaseBeanConsumer<String>(new RecordingView()) {
            @Override
            public void onSuccess(String data) {
                calls.add("onSuccess:" + data);
            }

            @Override
            public void onFailure(Throwable e) {
                calls.add("onFailure");
            }
        };
    }

    @Test
    public void successResetsTheViewAndHandsOverTheData() throws Exception {
        consumer.accept(bean(1, null, "book"));
        // Order matters here: the view is reset and the dialog dismissed before onSuccess receives
        // the data.
        assertEquals(List.of("resetStatus3", "dismissLoadingDialog3", "onSuccess:book"), calls);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureCallsOnFailureAndToastsTheServerMessage() throws Exception {
        consumer.accept(bean(-1, "no such book", null));
        assertEquals(List.of("dismissLoadingDialog3", "onFailure"), calls);
        assertEquals("no such book", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionRedirectsToLoginWithoutCallbackOrToast() throws Exception {
        consumer.accept(bean(-2, "please log in", null));
        assertEquals(List.of("dismissLoadingDialog3", "redirectToLogin"), calls);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageStatusesOnlyToast() throws Exception {
        consumer.accept(bean(-3, "not enough beans", null));
        assertEquals("not enough beans", ShadowToast.getTextOfLatestToast());
        consumer.accept(bean(-10, "try later", null));
        assertEquals("try later", ShadowToast.getTextOfLatestToast());
        // Neither message status reaches onSuccess or onFailure, so each accept adds only one
        // dismissLoadingDialog3.
        assertEquals(List.of("dismissLoadingDialog3", "dismissLoadingDialog3"), calls);
    }

    private static BaseBean<String> bean(int status, String errMsg, String data) {
        BaseBean<String> bean = new BaseBean<>();
        bean.status = status;
        bean.errMsg = errMsg;
        bean.data = data;
        return bean;
    }

    private class RecordingView implements BaseView {
        @Override public void showLoading(int layoutId) { calls.add("showLoading"); }
        @Override public Context getContext() { return App.getContext(); }
        @Override public void redirectToLogin() { calls.add("redirectToLogin"); }
        @Override public void dismissLoadingDialog3() { calls.add("dismissLoadingDialog3"); }
        @Override public void showLoadingDialog3() { calls.add("showLoadingDialog3"); }
        @Override public void showContent() { calls.add("showContent"); }
        @Override public void showError(int layoutId) { calls.add("showError"); }
        @Override public void resetStatus3() { calls.add("resetStatus3"); }
    }
}
