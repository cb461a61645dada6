/*
 * Drives the app through its own stack of activity controllers, the last of which is the shown
 * screen. settle repeats one round (advance the main looper 250 ms, scroll views on, follow
 * started or finished activities) until three rounds in a row find no running request, an idle
 * looper and no activity change. Views are looked up by id name among those on screen. step parses
 * one text command, acts, then settles. screen dumps the shown views as text, plus intents and
 * toasts not yet reported.
 */
package com.fentador.shoppingguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_base.entity.IntentDataBean;
import com.fentador.shoppingguide.page.index.IndexActivity;
import com.fentador.shoppingguide.util.network.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: runs the stub API server on this machine, points the app's address setting
 * at it, starts the launcher activity and plays steps on the shown screen (see README).
 */
public class AppDriver {
    /**
     * The stub server built from stubs/api-data.json; it is public so tests can reach it directly.
     */
    public final ApiServer server;
    /**
     * The port the server first got. It is kept so a restart reuses it and the address setting
     * stays valid.
     */
    private final int port;
    /**
     * Controllers in start order: index 0 is the launcher activity that receives push intents, and
     * the last one is shown.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Toasts already reported by screen, so each call reports only newer ones.
     */
    private int toastsShown;
    /**
     * How far screen has printed otherIntents; it advances as each one is printed.
     */
    private int intentsShown;
    /** Started intents that name no activity of the app (system settings, ...). */
    public final List<Intent> otherIntents = new ArrayList<>();

    public AppDriver() throws Exception {
        server = new ApiServer(new File("stubs/api-data.json"));
        // Port 0 lets the server take any free port; the port it returns is kept.
        port = server.start(0);
        pointAt(port);
    }

    /** Points the app's API address setting at a port of this machine. */
    public void pointAt(int apiPort) {
        // The trailing slash matters because ApiClient appends the path directly to this base.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", "http://127.0.0.1:" + apiPort + "/").commit();
    }

    public int port() {
        return port;
    }

    public Activity start() throws Exception {
        // The launcher is opened and then settled, so its first loads have finished by the time it
        // is returned.
        open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        settle();
        return top();
    }

    /** Starts the activity that the intent names, without letting its loads finish. */
    public Activity open(Intent intent) throws Exception {
        // Only explicit intents work here: the component's class is loaded by name and must be an
        // Activity.
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume before it is pushed.
        stack.add(Robolectric.buildActivity(page, intent).setup());
        return top();
    }

    public Activity top() {
        // Throws when the stack is empty, for example after destroy.
        return stack.get(stack.size() - 1).get();
    }

    /** Lets the app's loads finish and follows the activities that were started or finished. */
    public void settle() throws Exception {
        // quiet counts idle rounds in a row. Any busy round resets it to 0, so a request that
        // starts late is still waited for.
        for (int quiet = 0; quiet < 3; ) {
            frame();
            boolean moved = follow();
            // The executor count covers requests still on a background thread, and the looper
            // check covers their posted callbacks.
            boolean idle = ApiClient.EXECUTOR.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle && !moved ? quiet + 1 : 0;
            // The sleep gives background threads real time to work, and is shorter while work is
            // pending.
            Thread.sleep(idle ? 20 : 5);
        }
    }

    /** Lets 250 ms pass and has each view scroll on, as drawing a frame does: smooth scrolls go on. */
    private void frame() {
        // idleFor moves the looper's clock forward and runs everything due in that time, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // computeScroll is called on the whole tree, as drawing would, so scrollers such as
        // smoothScrollTo advance one step per frame.
        computeScroll(top().getWindow().getDecorView());
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            computeScroll(((ViewGroup) view).getChildAt(i));
        }
    }

    private boolean follow() throws Exception {
        // At most one change is followed per call; settle keeps calling until none is left.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            // An intent with no component, such as the system settings one, is only recorded, and
            // no activity is pushed.
            if (next.getComponent() == null) {
                otherIntents.add(next);
                return true;
            }
            // The shown activity is paused and stopped before the new one is set up, the order a
            // real switch uses.
            stack.get(stack.size() - 1).pause().stop();
            open(next);
            return true;
        }
        // The bottom activity is never popped, so top always has an activity to return.
        if (stack.size() > 1 && top().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            // The activity below comes back through restart and resume.
            stack.get(stack.size() - 1).restart().resume();
            return true;
        }
        return false;
    }

    /** Shown on the screen: visible, and not outside it (as a pager's neighbour pages are). */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect returns false when the view is fully clipped, which hides a pager's
        // off-screen pages.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The views with that id name that are on the screen. */
    public List<View> all(String idName) {
        List<View> found = new ArrayList<>();
        collect(top().getWindow().getDecorView(), top().getResources().getIdentifier(idName, "id", top().getPackageName()), found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        // Because the walk stops here, no child of a hidden or clipped view is ever found.
        if (!onScreen(view)) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * Returns the first match in depth-first order, with parents before their children; no match
     * throws.
     */
    public View find(String idName) {
        List<View> found = all(idName);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no shown view " + idName);
        }
        return found.get(0);
    }

    public boolean shown(String idName) {
        return !all(idName).isEmpty();
    }

    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    public List<String> texts(String idName) {
        List<String> texts = new ArrayList<>();
        for (View view : all(idName)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** Plays one step of README's step language. */
    public void step(String step) throws Exception {
        // Steps have the form name:target:arg and are split at most twice; for example item:list:2
        // clicks position 2 of the view with id list.
        String[] p = step.split(":", 3);
        switch (p[0]) {
            case "click":
                find(p[1]).performClick();
                break;
            case "text":
                ((TextView) find(p[1].substring(0, p[1].indexOf('=')))).setText(p[1].substring(p[1].indexOf('=') + 1));
                break;
            case "item":
                clickItem(find(p[1]), Integer.parseInt(p[2]));
                break;
            case "refresh":
                ((SwipeToLoadLayout) find(p[1])).setRefreshing(true);
                break;
            case "scroll":
                View view = find(p[1]);
                if (view instanceof ScrollView) {
                    // A ScrollView scrolls to the given y, and any other view scrolls by that
                    // amount.
                    view.scrollTo(0, Integer.parseInt(p[2]));
                } else {
                    view.scrollBy(0, Integer.parseInt(p[2]));
                }
                break;
            case "back":
                // Back is sent as a down key followed by an up key, as a real press would be.
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "push":
                // Builds the extras a push carries: a type number and a URL, which is empty when
                // the step has no third part.
                IntentDataBean bean = new IntentDataBean();
                bean.setType(Integer.parseInt(p[1]));
                bean.setUrl(p.length > 2 ? p[2] : "");
                Intent intent = new Intent(top(), IndexActivity.class).putExtra("INTENT_FROM_TYPE", "push");
                intent.putExtra("intentBean", bean);
                // Delivered as a new intent to the bottom activity.
                stack.get(0).newIntent(intent);
                break;
            case "server":
                if (p[1].equals("stop")) {
                    server.stop();
                } else {
                    // Restarting on the stored port keeps the address setting pointing at the
                    // server.
                    server.start(port);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        // Every step ends settled, so the next step and screen see its result.
        settle();
    }

    private static void clickItem(View list, int n) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            // An AdapterView's children are only its visible rows, so the index is shifted by the
            // first visible position. A position that is not on screen gives a null view.
            View item = adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
            adapterView.performItemClick(item, n, adapterView.getItemIdAtPosition(n));
        } else if (list instanceof RecyclerView) {
            ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            // For other views, n counts clickable views in depth-first order, starting with the
            // view itself if it is clickable.
            clickables(list, new ArrayList<View>()).get(n).performClick();
        }
    }

    private static List<View> clickables(View view, List<View> found) {
        if (view.isClickable()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickables(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** The shown activity and each shown view with an id of the app, a line each. */
    public String screen() {
        // Starts with the simple class name of the shown activity, followed by one line per view
        // with an app id.
        StringBuilder out = new StringBuilder("activity: " + top().getClass().getSimpleName() + "\n");
        print(top().getWindow().getDecorView(), out);
        // Each recorded implicit intent is printed once, by its action.
        for (; intentsShown < otherIntents.size(); intentsShown++) {
            out.append("started: ").append(otherIntents.get(intentsShown).getAction()).append('\n');
        }
        // Only the latest toast is printed, even if several were shown since the last call.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private void print(View view, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        // Only ids in the app's own resource package 0x7f are printed; framework ids and generated
        // ids are skipped.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            out.append(top().getResources().getResourceEntryName(view.getId()));
            // Checkable views show their state, text views their text with line breaks turned into
            // spaces, and other clickable views a marker. A view with none of these prints only
            // its name.
            if (view instanceof CompoundButton) {
                out.append(((CompoundButton) view).isChecked() ? " [checked]" : " [unchecked]");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(": ").append(((TextView) view).getText().toString().replace('\n', ' '));
            } else if (view.isClickable()) {
                out.append(" [clickable]");
            }
            out.append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public void savePng(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        // The decor view must already be laid out, because a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Destroys the shown activities, as leaving the app does. */
    public void destroy() {
        // Pops from the top, so activities are destroyed in reverse start order.
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
    }

    public void close() {
        try {
            // An IllegalStateException from stop is ignored, so close also works after a
            // server:stop step.
            server.stop();
        } catch (IllegalStateException alreadyStopped) {
        }
    }
}
