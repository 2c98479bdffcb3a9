/*
 * Hosts the app under Robolectric as a device would. It keeps its own stack of activity
 * controllers, starts the activities and services the app asks for, finishes those that end and
 * delivers their results. It runs the main looper in small time steps while real background
 * threads and the loopback server answer. Reading and driving go through the window in front: a
 * showing popup, else a dialog of the top activity, else the top activity. Each Host resets the
 * app's static singletons and tears down an earlier test's activities, so build one per test
 * before launching anything.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.api.DatabaseHolder;
import app.api.ApiClient;
import app.api.DatabaseHolder;
import app.api.LocalRepository;
import app.api.ReaderApi;
import com.pelnemex.reader.App;
import server.ReaderServer;
import util.PreferenceHelper;

/**
 * The app's host under Robolectric: starts the activities the app asks for, keeps their stack,
 * runs the main looper while the server answers, and reads and drives the screen.
 */
public class Host {
    /**
     * Controllers of the running activities, oldest first, with the last one on top. An empty
     * stack means the app has closed, and top() then fails.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The activities started for a result: who asked, with which request code. */
    private final Map<Activity, Object[]> callers = new IdentityHashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Static, so one server serves every test in the JVM.
     */
    private static ReaderServer server;
    /** The activities started under the application of the test now running, or of the one before. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /**
     * The application that the started list belongs to. Robolectric gives each test a new
     * application, so a mismatch here means a new test has begun.
     */
    private static Application startedApp;

    /** The server replacement, started once for this JVM on a free loopback port; the app is pointed at it. */
    public static synchronized ReaderServer server() {
        // Port 0 lets the system pick a free port. An IOException while starting becomes an
        // IllegalStateException.
        if (server == null) {
            try {
                server = new ReaderServer().start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, so each caller leaves the app's API address pointing at this server.
        System.setProperty("reader.api.url", server.baseUrl());
        return server;
    }

    /**
     * A fresh device: the app's singletons that outlive a Robolectric application (session, preferences,
     * database, network client) are dropped, and the app is pointed at the server replacement.
     */
    public Host() {
        server();
        if (startedApp != app) {
            // an earlier test's activities are closed, so that no answer to their requests reaches this one
            for (ActivityController<? extends Activity> earlier : started) {
                try {
                    earlier.destroy();
                } catch (RuntimeException ignored) {
                }
            }
            // Idling runs whatever the destroyed activities posted before their list is dropped.
            shadowOf(Looper.getMainLooper()).idle();
            started.clear();
            startedApp = app;
        }
        try {
            com.pelnemex.reader.App.setUser(null);
            // The open database is closed before its holder's instance is dropped below, so
            // dropping the holder leaves no open handle behind.
            if (DatabaseHolder.instance != null) {
                DatabaseHolder.instance.database.close();
            }
            for (Class<?> type : new Class<?>[]{util.PreferenceHelper.class, app.api.DatabaseHolder.class,
                    app.api.LocalRepository.class, app.api.ApiClient.class, app.api.ReaderApi.class, util.ReadSettings.class}) {
                // Each listed class must declare a static field named instance. A missing one
                // raises NoSuchFieldException, which is reported as IllegalStateException.
                java.lang.reflect.Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            // the activities of an earlier test are never destroyed: their bus subscriptions go with a fresh bus
            java.lang.reflect.Field subject = bus.EventBus.class.getDeclaredField("subject");
            subject.setAccessible(true);
            // The default bus object stays the same and only its subject is swapped, so code
            // holding getDefault() sees the new subject.
            subject.set(bus.EventBus.getDefault(), io.reactivex.subjects.PublishSubject.create().toSerialized());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // An installed app is signed; Robolectric's package has no certificate until the host gives it one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature(app.getPackageName().getBytes())};
    }

    /** Opens the manifest's launcher activity and lets it settle. */
    public Host launch() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * A first run as a user makes it: the launcher, language (simplified), sex, and the guest that the
     * server registers, ending on the main screen.
     */
    public Host guest(int sex) {
        // A sex of 1 taps sex_woman and any other value taps sex_man. The waits give the launcher
        // screen and the sign-in their time on the looper.
        launch().waitFor(3500).tap("simplified").tap(sex == 1 ? "sex_woman" : "sex_man").waitFor(1000);
        // A cold JVM answers the first sign-in slowly: wait for it up to 5 s more.
        waitUntil(5000, () -> top() instanceof com.pelnemex.reader.MainActivity);
        // If the main screen has still not appeared after up to 5 s more, the run fails and names
        // the screen it ended on.
        if (!(top() instanceof com.pelnemex.reader.MainActivity)) {
            throw new IllegalStateException("the first run ended on " + top().getClass().getSimpleName());
        }
        return this;
    }

    /** Opens one of the app's screens as the app would, with the extras it reads. */
    public Host open(Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(app, screen);
        // Extras come as key and value pairs: open(S, "page", 3, "night", true) puts an int and a
        // boolean. A trailing key without a value is dropped, and values of any other type are
        // skipped.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            Object value = extras[i + 1];
            // Integer and Boolean are tested before Serializable, which both of them are, so they
            // go in as int and boolean extras rather than as serialized objects.
            if (value instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) value);
            } else if (value instanceof java.io.Serializable) {
                intent.putExtra((String) extras[i], (java.io.Serializable) value);
            }
        }
        return launch(intent);
    }

    public Host launch(Intent intent) {
        start(intent);
        settle();
        return this;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            // The component's class name must be an activity class on the classpath. A
            // ClassNotFoundException becomes an IllegalStateException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            for (int i = 0; i < stack.size(); i++) {
                // With FLAG_ACTIVITY_CLEAR_TOP and an activity of that class already in the stack,
                // the activities above it are destroyed and it receives the intent as a new
                // intent. No new activity is built in that case.
                if (stack.get(i).get().getClass() == type && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    stack.get(i).newIntent(intent).resume();
                    return;
                }
            }
            // A finishing top is left as it is, since follow pauses, stops and destroys it.
            if (!stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            // setup() takes the new activity through create, start and resume to visible, so it
            // becomes the top at once.
            stack.add(Robolectric.buildActivity(type, intent).setup());
            // Also recorded in the static list, so the next test's Host can destroy it.
            started.add(stack.get(stack.size() - 1));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for the given time, following the activities started and finished meanwhile. */
    public Host waitFor(long millis) {
        // Each step advances the looper clock by 50 ms after a real 10 ms sleep that lets
        // background threads and the server make progress. Time is rounded up to whole steps:
        // waitFor(120) runs 3 steps, 150 ms of looper time.
        long step = 50;
        for (long done = 0; done < millis; done += step) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            // The activities started or finished during a step are applied before drawing, so the
            // frame shows the current window.
            follow();
            frame();
        }
        return this;
    }

    /**
     * Reused between frames as long as the front window keeps its size.
     */
    private Bitmap frame;

    /**
     * Draws the front window when it has changed, as a device's next frame would: views that move by
     * scrolling while drawn (a drawer opening, a page turning) go on moving.
     */
    private void frame() {
        if (stack.isEmpty()) {
            return;
        }
        View view = front();
        // A window of zero size cannot back a bitmap, and a clean one has nothing new to draw, so
        // both are skipped.
        if (view.isDirty() && view.getWidth() > 0 && view.getHeight() > 0) {
            if (frame == null || frame.getWidth() != view.getWidth() || frame.getHeight() != view.getHeight()) {
                frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            }
            view.draw(new android.graphics.Canvas(frame));
        }
    }

    /** Runs the app until the condition holds, for the given time at most (an answer that comes slowly). */
    public Host waitUntil(long millis, java.util.function.BooleanSupplier done) {
        // The condition is checked before each 250 ms slice, so one that already holds returns at
        // once. waitUntil(5000, c) runs at most 20 slices.
        for (long waited = 0; waited < millis && !done.getAsBoolean(); waited += 250) {
            waitFor(250);
        }
        return this;
    }

    /** Lets the screen answer what was just done: network replies, posts and started activities. */
    public Host settle() {
        // 600 ms of looper time comes to 12 steps of waitFor.
        return waitFor(600);
    }

    /** The intents that named no activity of the app (a share link, a browser page, the system settings), oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    private void follow() {
        // An identity map, so an intent below matches a request only when it is the same object.
        Map<Intent, Object[]> forResult = new IdentityHashMap<>();
        // The list is the instrumentation's, shared by every activity: the one that asked is the one in front.
        ShadowActivity.IntentForResult asked;
        // Drains the for-result requests, recording each one against the current top with its
        // request code.
        while (!stack.isEmpty() && (asked = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            forResult.put(asked.intent, new Object[]{top(), asked.requestCode});
        }
        // the instrumentation hands the newest first: they are started in the order the app asked for them
        List<Intent> started = new ArrayList<>();
        // Within follow, the name started refers to this local list, not the static field.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        for (Intent intent : started) {
            // An intent without a component names no activity of the app. It is kept in outside
            // for the caller to read.
            if (intent.getComponent() == null) {
                outside.add(intent);
                continue;
            }
            start(intent);
            // The activity just started is now the top, so the caller record is attached to it.
            if (forResult.containsKey(intent)) {
                callers.put(top(), forResult.get(intent));
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() == null) {
                continue;
            }
            try {
                // a service the app starts (the reader's downloads) runs its command
                Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
                // The service is created and given one start command with flags 0 and start id 1.
                // Its controller is not kept.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        boolean topGone = false;
        // Scanning from the top down keeps the indices still to be visited valid while entries are
        // removed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                // This is true when a finished activity was the top at the moment it was reached.
                // The activity then left on top is restarted and resumed below.
                topGone |= i == stack.size() - 1;
                stack.remove(i);
                controller.pause().stop().destroy();
                // The result goes to the caller recorded for this activity. It carries the
                // caller's request code and the result code and intent that the finished activity
                // set.
                Object[] caller = callers.remove(controller.get());
                if (caller != null) {
                    ShadowActivity finished = shadowOf(controller.get());
                    shadowOf((Activity) caller[0]).callOnActivityResult((Integer) caller[1], finished.getResultCode(), finished.getResultIntent());
                }
            }
        }
        if (topGone && !stack.isEmpty()) {
            // restart, start and resume bring back the activity that was stopped when the finished
            // one was started above it.
            stack.get(stack.size() - 1).restart().start().resume();
        }
    }

    public Dialog dialog() {
        // Only the latest dialog is considered. A hidden one, or one owned by an activity below
        // the top, gives null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a dialog of an activity under the top one (the reader's settings under the font screen) is covered
        return dialog != null && dialog.isShowing() && ownedByTop(dialog.getContext()) ? dialog : null;
    }

    /** Whether a window of this context shows in front: it is the top activity's (or no activity's). */
    private boolean ownedByTop(android.content.Context owner) {
        // Unwraps wrappers such as a themed context until it reaches an activity or a context that
        // is no wrapper.
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        // A window owned by no activity, or shown while no activity runs, counts as in front.
        return !(owner instanceof Activity) || stack.isEmpty() || owner == top();
    }

    /** The window in front: a showing dialog, else the top activity. */
    public View front() {
        View popup = popup();
        if (popup != null) {
            return popup;
        }
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** A popup menu shown over the screen (the last window added, while it shows), or null. */
    public View popup() {
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        // Only the last window added is a candidate, so a popup under a later window is not found.
        View last = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        // A PopupWindow's view is recognised by its class name, and only while it shows over an
        // unfinished top activity.
        return last != null && last.isShown() && last.getClass().getName().startsWith("android.widget.PopupWindow")
                && !stack.isEmpty() && ownedByTop(last.getContext()) && !top().isFinishing() ? last : null;
    }

    public String name(View view) {
        try {
            // A view without an id, or whose id has no resource entry, gets the empty name.
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The first shown view whose id name or text is the target (the text also as a part of a longer one). */
    public View find(String target) {
        // A whole-text match anywhere in the window wins over a partial one. With "Save all" shown
        // before "Save", tap("Save") finds the second.
        View view = find(front(), target, true);
        return view != null ? view : find(front(), target, false);
    }

    private View find(View view, String target, boolean exact) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        // An id-name match counts in both passes. The tree is searched depth first, parent before
        // children.
        if (target.equals(name(view))) {
            return view;
        }
        String text = text(view);
        if (text != null) {
            // In the partial pass an empty text never matches, even when the target is empty.
            if (exact ? text.equals(target) : !text.isEmpty() && text.contains(target)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or its nearest clickable parent, as a finger would. */
    public Host tap(String target) {
        // Only digits and a comma: "120,300" taps the point at x 120, y 300 in the front window's
        // coordinates.
        if (target.matches("\\d+,\\d+")) {
            // "x,y": a finger down and up at that point of the front window (the reader's page has no ids to tap)
            String[] xy = target.split(",");
            long now = android.os.SystemClock.uptimeMillis();
            // Down and up carry the same time, making a tap with no movement.
            for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0);
                front().dispatchTouchEvent(event);
                event.recycle();
            }
            return settle();
        }
        View view = find(target);
        if (view == null) {
            throw new IllegalArgumentException("nothing shown is called " + target);
        }
        View clickable = view;
        // Climbs to the nearest clickable ancestor. If there is none, the found view itself is
        // clicked.
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        View clicked = clickable.isClickable() ? clickable : view;
        if (!clicked.isEnabled()) {
            // a device does not click a disabled view
            throw new IllegalStateException(target + " is disabled");
        }
        clicked.performClick();
        return settle();
    }

    /** Scrolls the named list or scroll view down by its own height, as a swipe up would. */
    public Host scroll(String target) {
        View view = find(target);
        if (view == null) {
            throw new IllegalArgumentException("nothing shown is called " + target);
        }
        view.scrollBy(0, view.getHeight());
        return settle();
    }

    public Host type(String target, String text) {
        // The target must be a shown EditText. Its text is replaced, not appended to.
        EditText edit = (EditText) find(target);
        edit.requestFocus();
        edit.setText(text);
        return settle();
    }

    /** The back key, down and up, to the window in front: a popup menu, a dialog, else the top activity. */
    public Host back() {
        // The windows are chosen before any key is sent, so down and up reach the same window even
        // when the down closes it.
        Dialog dialog = dialog();
        View popup = popup();
        Activity activity = top();
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            android.view.KeyEvent key = new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK);
            if (popup != null) {
                popup.dispatchKeyEvent(key);
            } else if (dialog != null) {
                dialog.dispatchKeyEvent(key);
            } else {
                activity.dispatchKeyEvent(key);
            }
        }
        return settle();
    }

    /** The front window drawn to a PNG file. */
    public void shot(String file) throws java.io.IOException {
        View view = front();
        // Bitmap.createBitmap refuses a zero dimension, so an unmeasured window is drawn into a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The screen as text: the activity, a dialog, and each shown view with its id name, class and text. */
    public String screen() {
        // The output starts with a header such as "== MainActivity", followed by one line per
        // listed view, indented two spaces per level.
        StringBuilder out = new StringBuilder("== " + (stack.isEmpty() ? "(no activity)" : top().getClass().getSimpleName()) + "\n");
        if (!stack.isEmpty()) {
            // The activity is described even when a dialog or popup covers it; those follow in
            // sections of their own.
            describe(top().getWindow().getDecorView(), out, 1);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("== dialog ").append(dialog.getClass().getSimpleName()).append("\n");
            describe(dialog.getWindow().getDecorView(), out, 1);
        }
        if (popup() != null) {
            out.append("== popup\n");
            describe(popup(), out, 1);
        }
        return out.toString();
    }

    /** The text a view shows: a text view's, or a pager indicator's title, which draws its text itself. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The pager title view draws its text itself, so its text is read through that class's own
        // getter.
        return view instanceof net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
                ? ((net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView) view).getText() : null;
    }

    private void describe(View view, StringBuilder out, int depth) {
        // a view scrolled out of its window (a pager's other pages) is not on the screen
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        String name = name(view);
        String shown = text(view);
        String text = shown == null ? "" : shown.replace('\n', ' ');
        // A view with neither an id name nor text is not printed, and its children keep its depth,
        // so wrapper layouts add no indentation.
        boolean listed = !name.isEmpty() || !text.isEmpty();
        if (listed) {
            out.append("  ".repeat(depth)).append(name.isEmpty() ? "-" : name).append(' ').append(view.getClass().getSimpleName());
            if (!text.isEmpty()) {
                // Text over 60 characters is cut to 60 plus an ellipsis. Newlines became spaces
                // above, so each view stays on one line.
                out.append(" \"").append(text.length() > 60 ? text.substring(0, 60) + "…" : text).append('"');
            }
            if (view instanceof CompoundButton) {
                // Check boxes, switches and other compound buttons also show whether they are on.
                out.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, listed ? depth + 1 : depth);
            }
        }
    }
}
