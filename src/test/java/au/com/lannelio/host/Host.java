package au.com.lannelio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.squareup.timessquare.CalendarCellView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the app the way a device would, inside Robolectric: starts the stand-in backend, launches
 * the activity the manifest names as launcher, follows every activity the app starts (results
 * included) and finishes, and takes plain commands (see {@link #HELP}). After each command it
 * prints the texts on screen.
 */
public final class Host {
    public static final String HELP = String.join("\n",
            "commands (after each, about 2 s of the app's time pass):",
            "  tap <id-name>|<text>        click a view of the shown page by its id name (id-name#2: the second with it),",
            "                              else the first showing that text (or a line of it), the topmost where views",
            "                              lie over others; scrolls to it; a list row gets its item click; a link in a text is followed;",
            "                              a disabled view is not clicked",
            "  type <id-name> <text>       focus a field, put text into it, move focus off it (a slider: move it to the number;",
            "                              a range bar: type <id-name> <min> <max>, its pins to those ticks, from 0)",
            "  tab <n>|<text>              pick a tab of the screen's tab bar",
            "  pick <id-name> <text>       choose the item showing (else holding) text in a shown spinner",
            "  date <yyyy-mm-dd>           set the shown date picker dialog and confirm it",
            "  menu <text>|<id-name>       tap the action bar's (or overflow's, or action mode's) item",
            "  hold <id-name>|<text>       long-press",
            "  refresh                     pull the shown list down to refresh it",
            "  back                        the back key",
            "  background                  the home key: the app goes to the background (the next command brings it back)",
            "  restart                     the process ends; the app starts again on the same app data",
            "  js <method> [args]          call the shown web page's JavaScript interface method, as its script does",
            "                              (the scripts the app runs in the page print as [js] lines)",
            "  wait <seconds>              let more of the app's time pass",
            "  start <class> [action=A] [data=URI] [k=v ...]   start an activity as the system would",
            "                              (v true/false: a boolean; k:int=N, k:long=N: numbers)",
            "  push k=v ...                deliver a push message (data keys) to the push service",
            "  notifications               list the notifications posted",
            "  open-notification <n>       tap notification n",
            "  shot <name>                 save the screen as target/screens/<name>.png",
            "  screen                      print the screen again",
            "  quit");

    static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    public final Application app;
    public final Deque<Entry> stack = new ArrayDeque<>();
    private final PrintStream out;
    private Object backend;
    private int toastsSeen;
    private boolean inBackground;
    /** false where the stand-in backend of an earlier process still serves (a restart) */
    public boolean ownBackend = true;
    /** when the app was installed: at its first start (a restart keeps the earlier process's) */
    public long installed = System.currentTimeMillis();

    public Host(PrintStream out) {
        this.app = RuntimeEnvironment.getApplication();
        this.out = out;
        ShadowScriptingWebView.SCRIPTS.clear();
    }

    /** starts the stand-in backend (when it is on the class path) and launches the app */
    public Host start() {
        if (ownBackend) {
            startBackend();
        }
        // the package's install and update times, as the device set them when it installed the app
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.firstInstallTime = info.lastUpdateTime = installed;
        startProviders();
        // the device's calendar provider (a stand-in: Robolectric has none)
        Robolectric.setupContentProvider(device.CalendarStandIn.class, android.provider.CalendarContract.AUTHORITY);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch, -1);
        pass(PAUSE_MS);
        return this;
    }

    /**
     * androidx.startup's provider of the manifest, as the process starts it: it starts ProcessLifecycleOwner, which
     * tells the Application when the app goes to the background (the SDK's provider is left to the SDK's own runs)
     */
    private void startProviders() {
        try {
            android.content.pm.ProviderInfo info = app.getPackageManager().getProviderInfo(new ComponentName(app,
                    androidx.startup.InitializationProvider.class), android.content.pm.PackageManager.GET_META_DATA);
            Robolectric.buildContentProvider(androidx.startup.InitializationProvider.class).create(info);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // the manifest names none
        }
    }

    public void startBackend() {
        try {
            backend = Class.forName("backend.StandInBackend").getConstructor().newInstance();
            backend = backend.getClass().getMethod("start").invoke(backend);
        } catch (ClassNotFoundException e) {
            out.println("(no stand-in backend on the class path)");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in backend did not start", e);
        }
    }

    public void stop() {
        while (!stack.isEmpty()) {
            Entry e = stack.pop();
            try {
                e.controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        if (backend != null) {
            try {
                backend.getClass().getMethod("stop").invoke(backend);
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().activity();
    }

    // ------------------------------------------------------------------ activities

    /** launches the activity an intent resolves to; false where none does or it is not built */
    boolean launch(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                out.println("(no activity of this app handles " + intent + ")");
                return false;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println("(screen not in the build: " + component.getClassName() + ", intent " + intent + ")");
            return false;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (Entry e : stack) {
                if (e.activity().getClass() == cls) {
                    while (stack.peek() != e) {
                        Entry gone = stack.pop();
                        androidx.lifecycle.Lifecycle.State state = gone.activity() instanceof androidx.lifecycle.LifecycleOwner
                                ? ((androidx.lifecycle.LifecycleOwner) gone.activity()).getLifecycle().getCurrentState() : androidx.lifecycle.Lifecycle.State.RESUMED;
                        if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) gone.controller.pause();   // as the system does: only the shown screen is paused
                        if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) gone.controller.stop();
                        gone.controller.destroy();
                    }
                    e.controller.newIntent(intent);
                    e.controller.restart().resume().postResume();
                    return true;
                }
            }
        }
        Entry previous = stack.peek();
        if (previous != null) {
            previous.controller.pause();
        }
        intent.setComponent(component);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        if (requestCode >= 0 && previous != null) {   // started for a result: it knows its caller, as the system tells it
            shadowOf(controller.get()).setCallingActivity(previous.activity().getComponentName());
        }
        stack.push(new Entry(controller, intent, requestCode));
        controller.setup();
        if (previous != null && !previous.activity().isFinishing()) {
            previous.controller.stop();
        }
        return true;
    }

    /** how much of the app's time passes after each command, as between two taps */
    public static final long PAUSE_MS = 2000;
    private static final long STEP_MS = 100;
    /** the longest the host waits in real time for background work, per settle or pass */
    private static final long PATIENCE_MS = 10000;

    /** runs what is queued on the main thread and the background work it starts, follows started and finished activities */
    public void settle() {
        settle(System.currentTimeMillis() + PATIENCE_MS);
    }

    private void settle(long until) {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = followStarted() | followFinished();
            quiet = changed || (busy() && System.currentTimeMillis() < until) ? 0 : quiet + 1;
            try {
                Thread.sleep(quiet == 0 ? 10 : 5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** lets ms of the app's time pass: the main looper's clock moves in steps, the background work runs between */
    public void pass(long ms) {
        long until = System.currentTimeMillis() + PATIENCE_MS;
        settle(until);
        for (long done = 0; done < ms; done += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(STEP_MS, ms - done)));
            roots().forEach(Host::frame);
            settle(until);
        }
    }

    /**
     * what drawing a frame does for scrolling views (nothing is drawn here): a pager or scroller moves on;
     * and a web view loads its page as a device's would (no script runs): its client hears the page start and finish
     * (a javascript: URL loads no page: {@link ShadowScriptingWebView})
     */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof android.webkit.WebView) {
            org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) view);
            if (!"SUCCESS".equals(String.valueOf((Object) ReflectionHelpers.getField(web, "pageLoadType")))) {
                web.performSuccessfulPageLoadClientCallbacks();
                if (web.getLastLoadedUrl() != null) {
                    ReflectionHelpers.callInstanceMethod(web, "performSuccessfulPageLoad",
                            ClassParameter.from(String.class, web.getLastLoadedUrl()));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** true while a worker of a thread pool (executors, AsyncTask, coroutines) runs a task */
    private static boolean busy() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == Thread.currentThread() || (t.getState() != Thread.State.RUNNABLE && t.getState() != Thread.State.BLOCKED)) {
                continue;
            }
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName();
                if ((c.equals("java.util.concurrent.ThreadPoolExecutor") && f.getMethodName().equals("runWorker"))
                        || c.equals("kotlinx.coroutines.scheduling.CoroutineScheduler$Worker")) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean followStarted() {
        boolean changed = false;
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        for (Entry e : stack) {
            for (ShadowActivity.IntentForResult r; (r = shadowOf(e.activity()).getNextStartedActivityForResult()) != null; ) {
                forResult.add(r);
            }
        }
        // Robolectric hands the started intents back newest first; they launch in the order started
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        for (Intent intent : started) {
            int requestCode = -1;
            for (Iterator<ShadowActivity.IntentForResult> it = forResult.iterator(); it.hasNext(); ) {
                ShadowActivity.IntentForResult r = it.next();
                if (r.intent == intent || r.intent.filterEquals(intent)) {
                    requestCode = r.requestCode;
                    it.remove();
                    break;
                }
            }
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && !stack.isEmpty()) {
                allowPermissions(intent, requestCode);
            } else {
                launch(intent, requestCode);
            }
            changed = true;
        }
        return changed;
    }

    /** the system's permission dialog, answered Allow: granted, and the asking screen gets the result */
    private void allowPermissions(Intent request, int requestCode) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(app).grantPermissions(names);
        out.println("(permission allowed: " + String.join(", ", names) + ")");
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        ReflectionHelpers.callInstanceMethod(Activity.class, stack.peek().activity(), "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "host"));
    }

    private boolean followFinished() {
        boolean changed = false;
        // a screen that finished while another was started over it (a trampoline) just goes
        for (Iterator<Entry> it = stack.iterator(); it.hasNext(); ) {
            Entry e = it.next();
            if (e != stack.peek() && e.activity().isFinishing()) {
                it.remove();
                if (e.activity() instanceof androidx.lifecycle.LifecycleOwner && ((androidx.lifecycle.LifecycleOwner) e.activity())
                        .getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                    e.controller.stop();   // as the system does before it destroys a started screen
                }
                e.controller.destroy();
                changed = true;
            }
        }
        while (!stack.isEmpty() && stack.peek().activity().isFinishing()) {
            Entry done = stack.pop();
            ShadowActivity shadow = shadowOf(done.activity());
            int resultCode = shadow.getResultCode();
            Intent data = shadow.getResultIntent();
            done.controller.pause().stop().destroy();
            Entry back = stack.peek();
            if (back != null) {
                if (done.requestCode >= 0) {
                    ReflectionHelpers.callInstanceMethod(Activity.class, back.activity(), "dispatchActivityResult",
                            ClassParameter.from(String.class, null), ClassParameter.from(int.class, done.requestCode),
                            ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, data),
                            ClassParameter.from(String.class, "host"));
                }
                back.controller.restart().resume().postResume();
            }
            changed = true;
        }
        return changed;
    }

    // ------------------------------------------------------------------ screen

    /** the window roots of the screen, topmost first: shown dialogs, then the activity */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : dialogs()) {
            roots.add(d.getWindow().getDecorView());
        }
        Activity top = top();
        if (top != null) {
            roots.add(top.getWindow().getDecorView());
        }
        return roots;
    }

    /** the dialogs shown over the top screen, topmost first */
    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        List<Dialog> all = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i);
            if (d.isShowing() && d.getWindow() != null && (owner(d.getContext()) == null || owner(d.getContext()) == top())) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** the activity a dialog's context belongs to (a dialog of a screen underneath is not seen) */
    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** the texts on screen, one per line, with the id of the view that shows each */
    public List<String> texts() {
        List<String> lines = new ArrayList<>();
        Activity top = top();
        if (inBackground) {
            lines.add("== (the device's home screen: the app is in the background)");
            return lines;
        }
        lines.add("== " + (top == null ? "(no screen)" : top.getClass().getSimpleName()));
        if (top instanceof AppCompatActivity && ((AppCompatActivity) top).getSupportActionBar() != null
                && ((AppCompatActivity) top).getSupportActionBar().isShowing()) {
            CharSequence title = ((AppCompatActivity) top).getSupportActionBar().getTitle();
            if (title != null && title.length() > 0) {
                lines.add("[title] " + title);
            }
        }
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i < roots.size() - 1 || top == null) {
                lines.add("-- dialog");
            } else if (roots.size() > 1) {
                lines.add("-- screen");
            }
            collect(roots.get(i), lines);
            for (String t : ComposeSemantics.texts(roots.get(i))) {
                lines.add("[compose] " + t);
            }
        }
        return lines;
    }

    private void collect(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return;
        }
        if (view instanceof android.webkit.WebView) {
            org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) view);
            String url = web.getLastLoadedUrl() != null ? web.getLastLoadedUrl()
                    : web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().baseUrl : null;
            String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
            if (web.getLastLoadedUrl() != null || (html == null && url != null)) {
                lines.add("[web] " + url);
            } else if (html != null) {   // HTML data: the page's text, as a person reads it
                String text = android.text.Html.fromHtml(html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", ""),
                        android.text.Html.FROM_HTML_MODE_COMPACT).toString().replaceAll("\\s+", " ").trim();
                lines.add("[web] " + (url != null ? url : "data:") + " " + (text.length() > 400 ? text.substring(0, 400) + "..." : text));
            }
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            String id = idName(view);
            if (view instanceof EditText) {
                lines.add("[" + id + "] <field> " + (text.length() > 0 ? text : "(" + tv.getHint() + ")"));
            } else if (text != null && text.toString().trim().length() > 0) {
                lines.add("[" + id + "] " + text.toString().replace('\n', ' ') + (view.isEnabled() ? "" : " (disabled)"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }

    private String idName(View view) {
        return view.getId() == View.NO_ID ? "" : idName(view.getContext(), view.getId());
    }

    private static String idName(Context context, int id) {
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    // ------------------------------------------------------------------ commands

    /** runs one command line and returns what it printed about the screen */
    public List<String> command(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String verb = words[0];
        String rest = words.length > 1 ? words[1].trim() : "";
        if (inBackground && !java.util.Arrays.asList("background", "wait", "push", "notifications", "help").contains(verb)) {
            foreground();
        }
        switch (verb) {
            case "tap":
                if (!tap(rest)) {
                    out.println("(nothing to tap: " + rest + ")");
                }
                break;
            case "type": {
                String[] p = rest.split("\\s+", 2);
                if (!type(p[0], p.length > 1 ? p[1] : "")) {
                    out.println("(no field " + p[0] + ")");
                }
                break;
            }
            case "pick": {
                String[] p = rest.split("\\s+", 2);
                if (!pick(p[0], p.length > 1 ? p[1] : "")) {
                    out.println("(nothing to pick: " + rest + ")");
                }
                break;
            }
            case "date":
                if (!date(rest)) {
                    out.println("(no date picker shown)");
                }
                break;
            case "menu":
                if (!menu(rest)) {
                    out.println("(no menu item " + rest + "; shown: " + menuTitles() + ")");
                }
                break;
            case "hold":
                if (!hold(rest)) {
                    out.println("(nothing to hold: " + rest + ")");
                }
                break;
            case "refresh":
                if (!refresh()) {
                    out.println("(nothing to refresh)");
                }
                break;
            case "background":
                background();
                break;
            case "restart":
                out.println("(restart: the start command, AppHost, starts the process again)");
                break;
            case "js":
                js(rest);
                break;
            case "wait":
                pass(Math.round(Double.parseDouble(rest) * 1000));
                break;
            case "tab":
                tab(rest);
                break;
            case "back":
                back();
                break;
            case "start":
                startActivity(rest);
                break;
            case "push":
                push(rest);
                break;
            case "notifications":
                break;
            case "open-notification":
                openNotification(Integer.parseInt(rest));
                break;
            case "shot":
                shot(rest.isEmpty() ? "screen" : rest);
                break;
            case "screen":
                break;
            case "help":
                out.println(HELP);
                return new ArrayList<>();
            default:
                out.println("(unknown command; try help)");
                return new ArrayList<>();
        }
        pass(verb.equals("wait") ? 0 : PAUSE_MS);
        List<String> lines = texts();
        lines.addAll(toasts());
        for (String script; (script = ShadowScriptingWebView.SCRIPTS.poll()) != null; ) {
            lines.add("[js] " + script);
        }
        if (verb.equals("push") || verb.equals("notifications")) {
            lines.addAll(notificationLines());
        }
        return lines;
    }

    /** the toasts shown since the last look, as [toast] lines */
    public List<String> toasts() {
        List<String> lines = new ArrayList<>();
        List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            android.widget.Toast toast = shown.get(toastsSeen);
            Object text = ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
            if (text == null && toast.getView() != null) {
                List<String> inView = new ArrayList<>();
                collect(toast.getView(), inView);
                text = String.join(" ", inView).replaceAll("\\[[^]]*] ", "");
            }
            lines.add("[toast] " + text);
        }
        return lines;
    }

    public boolean tap(String target) {
        View v = find(target);
        java.util.Map<View, Integer> scrolled = new java.util.LinkedHashMap<>();   // how far the search scrolled each
        for (int i = 0; v == null && i < 10 && scrollOn(scrolled); i++) {
            v = find(target);
        }
        if (v == null) {
            for (View root : roots()) {
                if (ComposeSemantics.click(root, target)) {
                    return true;
                }
            }
            scrollBack(scrolled);
            return false;
        }
        reach(v);
        if (disabled(v)) {
            out.println("(not enabled, a finger does nothing: " + target + ")");
            return true;
        }
        return tapLink(v, target) || click(v);
    }

    /** the view that takes the finger (the view, else its nearest clickable parent, else the list of its row) is disabled */
    private static boolean disabled(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable() || c instanceof android.widget.AdapterView) {
                return !c.isEnabled();
            }
        }
        return !v.isEnabled();
    }

    /** a finger on the view's link that shows target (or on its one link that is all its text), which its LinkMovementMethod hands on */
    private static boolean tapLink(View v, String target) {
        android.text.style.ClickableSpan span = link(v, target, true);
        span = span != null ? span : link(v, null, false);
        if (span == null || !(((TextView) v).getMovementMethod() instanceof android.text.method.LinkMovementMethod)) {
            return false;
        }
        span.onClick(v);
        return true;
    }

    /** the shown view with that id name, else the first shown view whose text (or a line of it) is that text */
    private View find(String target) {
        View byId = findById(target);
        if (byId != null) {
            return byId;
        }
        for (boolean prefix : new boolean[]{false, true}) {
            for (View root : roots()) {
                View v = findByText(root, target, prefix);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * as a finger does: the view, else a clickable view that lies under it at its middle (drawn before it in a parent),
     * else its nearest clickable parent, else the list row's item click
     */
    private static boolean click(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int x = at[0] + v.getWidth() / 2;
        int y = at[1] + v.getHeight() / 2;
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable()) {
                c.performClick();   // clicked, whether a click listener or only its own state (a check box) answers
                return true;
            }
            if (c.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return true;
            }
            for (int i = c.getParent() instanceof ViewGroup ? ((ViewGroup) c.getParent()).indexOfChild(c) - 1 : -1; i >= 0; i--) {
                View under = clickableAt(((ViewGroup) c.getParent()).getChildAt(i), x, y);
                if (under != null) {
                    return under.performClick();
                }
            }
        }
        return v.performClick();
    }

    /** the topmost shown clickable view at x, y in the view (itself or one in it), else null */
    private static View clickableAt(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (!shown(view) || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View in = clickableAt(((ViewGroup) view).getChildAt(i), x, y);
            if (in != null) {
                return in;
            }
        }
        return view.isClickable() ? view : null;
    }

    /** scrolls the view's scrolling parents until it is on screen, as a finger does before tapping it */
    private void reach(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * scrolls the shown list or scroll view of the top screen one page down, adding how far it moved (as its last child
     * moved) to scrolled; false where none can scroll further
     */
    private boolean scrollOn(java.util.Map<View, Integer> scrolled) {
        View top = roots().isEmpty() ? null : roots().get(0);
        View s = top == null ? null : scrollable(top);
        if (s == null) {
            return false;
        }
        int by = Math.max(1, s.getHeight() * 2 / 3);
        View last = ((ViewGroup) s).getChildAt(((ViewGroup) s).getChildCount() - 1);
        int[] before = new int[2];
        int[] after = new int[2];
        if (last != null) {
            last.getLocationOnScreen(before);
        }
        scrollBy(s, by);
        shadowOf(Looper.getMainLooper()).idle();
        if (last != null && last.getParent() == s) {
            last.getLocationOnScreen(after);
            by = before[1] - after[1];
        }
        scrolled.merge(s, by, Integer::sum);
        return true;
    }

    /** scrolls the views a search scrolled back where they were */
    private static void scrollBack(java.util.Map<View, Integer> scrolled) {
        scrolled.forEach((s, by) -> scrollBy(s, -by));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void scrollBy(View s, int by) {
        if (s instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) s).scrollListBy(by);
        } else {
            s.scrollBy(0, by);
        }
    }

    private static View scrollable(View view) {
        if (!shown(view)) {
            return null;
        }
        if (view.canScrollVertically(1) && view instanceof ViewGroup) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View s = scrollable(((ViewGroup) view).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    /** shown, and on the shown page of a pager (a ViewPager keeps its other pages laid out beside it) */
    static boolean shown(View view) {
        if (!view.isShown()) {
            return false;
        }
        for (View c = view; c.getParent() instanceof View; c = (View) c.getParent()) {
            if (offPage(c)) {
                return false;
            }
        }
        return true;
    }

    /** a page of a pager (ViewPager, ViewPager2) that is not the one shown */
    private static boolean offPage(View page) {
        if (!(page.getParent() instanceof View)) {
            return false;
        }
        View parent = (View) page.getParent();
        boolean pager = parent instanceof androidx.viewpager.widget.ViewPager || (parent.getParent() != null
                && parent.getParent().getClass().getName().equals("androidx.viewpager2.widget.ViewPager2"));
        if (page instanceof android.webkit.WebView && parent instanceof androidx.viewpager.widget.ViewPager) {
            // Robolectric's WebView takes no frame (0,0-0,0 wherever it is laid out): its page is the pager's item of its position
            try {
                java.lang.reflect.Field position = androidx.viewpager.widget.ViewPager.LayoutParams.class.getDeclaredField("position");
                position.setAccessible(true);
                return position.getInt(page.getLayoutParams()) != ((androidx.viewpager.widget.ViewPager) parent).getCurrentItem();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return pager && parent.getWidth() > 0
                && (page.getRight() - parent.getScrollX() <= 0 || page.getLeft() - parent.getScrollX() >= parent.getWidth());
    }

    /** the home key: the shown screen saves its state and stops, the process's lifecycle hears ON_STOP after a moment */
    public void background() {
        Entry top = stack.peek();
        if (top != null && !inBackground) {
            top.controller.pause().saveInstanceState(new Bundle()).stop();
        }
        inBackground = true;
    }

    /** the app's icon (or recents) again: the screen that was shown starts again */
    public void foreground() {
        inBackground = false;
        Entry top = stack.peek();
        if (top != null) {
            top.controller.restart().resume().postResume();
            out.println("(the app comes back to the front)");
        }
    }

    /** copies the app's data (preferences, files, databases) into a new folder, times kept, for the next process */
    public java.nio.file.Path saveData() throws java.io.IOException {
        java.nio.file.Path from = app.getDataDir().toPath();
        java.nio.file.Path to = java.nio.file.Files.createTempDirectory("lannelio-data");
        copy(from, to);
        return to;
    }

    /** copies a folder's files into another, keeping their times (a saved session is restored only while recent) */
    public static void copy(java.nio.file.Path from, java.nio.file.Path to) throws java.io.IOException {
        try (java.util.stream.Stream<java.nio.file.Path> all = java.nio.file.Files.walk(from)) {
            for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) all::iterator) {
                java.nio.file.Path target = to.resolve(from.relativize(p).toString());
                if (java.nio.file.Files.isDirectory(p)) {
                    java.nio.file.Files.createDirectories(target);
                } else {
                    java.nio.file.Files.copy(p, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                            java.nio.file.StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    /** chooses the item that shows text (else starts with it, else holds it) of the first shown spinner by id name that has one (id-name#n: the nth shown view with it) */
    public boolean pick(String idName, String text) {
        List<View> shownWithId = new ArrayList<>();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : roots()) {
            withId(root, id == 0 ? app.getResources().getIdentifier(idName, "id", "android") : id, shownWithId);
        }
        View nth = idName.matches(".+#[1-9][0-9]*") ? findById(idName) : null;
        if (nth != null) {
            shownWithId.add(nth);
        }
        for (int pass = 0; pass < 3; pass++) {
            for (View v : shownWithId) {
                if (!(v instanceof android.widget.AdapterView) || ((android.widget.AdapterView<?>) v).getAdapter() == null) {
                    continue;
                }
                android.widget.AdapterView<?> spinner = (android.widget.AdapterView<?>) v;
                android.widget.Adapter adapter = spinner.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    View row = adapter instanceof android.widget.SpinnerAdapter
                            ? ((android.widget.SpinnerAdapter) adapter).getDropDownView(i, null, spinner) : adapter.getView(i, null, spinner);
                    Object item = adapter.getItem(i);
                    String shown = rowText(row) + "\n" + item;
                    if (pass < 2 ? shows(shown, text, pass == 1) : shown.toLowerCase().contains(text.toLowerCase())) {
                        reach(spinner);
                        if (spinner instanceof android.widget.AbsSpinner) {
                            spinner.setSelection(i);
                            return true;
                        }
                        return spinner.performItemClick(row, i, adapter.getItemId(i));
                    }
                }
            }
        }
        return false;
    }

    /** the shown views (on the shown page) with that id, in order */
    private static void withId(View view, int id, List<View> found) {
        if (id != 0 && shown(view)) {
            if (view.getId() == id) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                withId(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** the texts of a drop-down row (not attached to a window), one a line */
    private static String rowText(View row) {
        StringBuilder text = new StringBuilder();
        if (row instanceof TextView) {
            text.append(((TextView) row).getText()).append('\n');
        }
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            text.append(rowText(((ViewGroup) row).getChildAt(i)));
        }
        return text.toString();
    }

    /** sets the shown date picker dialog to yyyy-mm-dd and confirms it */
    public boolean date(String yyyyMmDd) {
        java.time.LocalDate d = java.time.LocalDate.parse(yyyyMmDd);
        for (Dialog dialog : dialogs()) {
            if (dialog instanceof android.app.DatePickerDialog) {
                ((android.app.DatePickerDialog) dialog).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
                return ((android.app.DatePickerDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        return false;
    }

    /** taps the action bar's or overflow's item with that title (or id name), as its menu does */
    public boolean menu(String title) {
        List<android.view.Menu> menus = new ArrayList<>();
        for (View root : roots()) {
            menus(root, menus);
        }
        for (android.view.Menu menu : menus) {
            for (int i = 0; i < menu.size(); i++) {
                android.view.MenuItem item = menu.getItem(i);
                if (item.isVisible() && item.isEnabled() && ((item.getTitle() != null && shows(item.getTitle(), title, false))
                        || (item.getItemId() > 0 && title.equals(idName(app, item.getItemId()))))) {
                    menu.performIdentifierAction(item.getItemId(), 0);   // handled or not, as a tap on it
                    return true;
                }
            }
        }
        return false;
    }

    private List<String> menuTitles() {
        List<android.view.Menu> menus = new ArrayList<>();
        for (View root : roots()) {
            menus(root, menus);
        }
        List<String> titles = new ArrayList<>();
        for (android.view.Menu menu : menus) {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    titles.add(menu.getItem(i).getTitle() + (menu.getItem(i).isEnabled() ? "" : " (disabled)"));
                }
            }
        }
        return titles;
    }

    private static void menus(View view, List<android.view.Menu> menus) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof androidx.appcompat.widget.Toolbar) {
            menus.add(((androidx.appcompat.widget.Toolbar) view).getMenu());
        } else if (view instanceof android.widget.Toolbar) {
            menus.add(((android.widget.Toolbar) view).getMenu());
        } else if (view instanceof androidx.appcompat.widget.ActionMenuView) {
            menus.add(((androidx.appcompat.widget.ActionMenuView) view).getMenu());   // an action mode's
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                menus(((ViewGroup) view).getChildAt(i), menus);
            }
        }
    }

    /** a long press on the view with that id name or text (a list row's item long click) */
    public boolean hold(String target) {
        View v = find(target);
        if (v == null) {
            return false;
        }
        reach(v);
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isLongClickable()) {
                return c.performLongClick();
            }
            if (c.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                return list.getOnItemLongClickListener() != null
                        ? list.getOnItemLongClickListener().onItemLongClick(list, c, position, list.getItemIdAtPosition(position))
                        : list.showContextMenuForChild(c);
            }
        }
        return v.performLongClick();
    }

    /** pulls the shown SwipeRefreshLayout down, as a finger does: it shows refreshing and tells its listener */
    public boolean refresh() {
        for (View root : roots()) {
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout = swipeRefresh(root);
            if (layout != null) {
                layout.setRefreshing(true);
                androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
                if (listener != null) {
                    listener.onRefresh();
                }
                return true;
            }
        }
        return false;
    }

    private static androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh(View view) {
        if (!shown(view)) {
            return null;
        }
        if (view instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout && view.isEnabled()) {
            return (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                androidx.swiperefreshlayout.widget.SwipeRefreshLayout found = swipeRefresh(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** js METHOD [args]: calls a method of the shown web view's JavaScript interface, as the page's script does */
    public void js(String line) {
        List<String> args = words(line);
        for (android.webkit.WebView web : webViews()) {
            java.util.Map<String, Object> interfaces = ReflectionHelpers.getField(shadowOf(web), "javascriptInterfaces");
            for (Object bridge : interfaces.values()) {
                for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
                    if (m.getName().equals(args.get(0)) && m.getParameterCount() == args.size() - 1
                            && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                        Object result = onBridgeThread(m, bridge, args.subList(1, args.size()));
                        if (result instanceof Throwable) {
                            out.println("(js threw: " + result + ")");
                        } else if (m.getReturnType() != void.class) {
                            out.println("(js returned: " + result + ")");
                        }
                        return;
                    }
                }
            }
        }
        out.println("(no web page shown with a JavaScript method " + line + ")");
    }

    /** the call on a thread of its own, as the web view's bridge thread makes it, while the main thread runs */
    private Object onBridgeThread(java.lang.reflect.Method m, Object bridge, List<String> args) {
        Object[] values = new Object[args.size()];
        Object[] result = new Object[1];
        Thread call = new Thread(() -> {
            try {
                for (int i = 0; i < values.length; i++) {
                    values[i] = value(m.getParameterTypes()[i], args.get(i));
                }
                result[0] = m.invoke(bridge, values);
            } catch (java.lang.reflect.InvocationTargetException e) {
                result[0] = e.getCause();
            } catch (Exception e) {
                result[0] = e;
            }
        }, "JavaBridge");
        call.start();
        for (long end = System.currentTimeMillis() + PATIENCE_MS; call.isAlive() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                call.join(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return result[0];
    }

    /** a script's argument as the parameter's type: numbers, booleans, else from its text (a String, JSONObject) */
    private static Object value(Class<?> type, String text) throws ReflectiveOperationException {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(text);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == String.class || type == Object.class) {
            return text.equals("null") ? null : text;
        }
        return type.getConstructor(String.class).newInstance(text);
    }

    private List<android.webkit.WebView> webViews() {
        List<android.webkit.WebView> found = new ArrayList<>();
        for (View root : roots()) {
            webViews(root, found);
        }
        return found;
    }

    private static void webViews(View view, List<android.webkit.WebView> found) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof android.webkit.WebView) {
            found.add((android.webkit.WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** a field, as a finger and the keyboard fill it: focus first, the text, then focus moves off it */
    public boolean type(String idName, String text) {
        View v = findById(idName);
        if (v instanceof android.widget.AbsSeekBar && text.matches("[0-9]+")) {   // a slider, moved to that value
            ((android.widget.AbsSeekBar) v).setProgress(Integer.parseInt(text));
            return true;
        }
        if (v instanceof com.appyvet.materialrangebar.RangeBar && text.matches("[0-9]+\\s+[0-9]+")) {   // a range bar's two pins, dragged to those ticks
            com.appyvet.materialrangebar.RangeBar bar = (com.appyvet.materialrangebar.RangeBar) v;
            String[] ticks = text.split("\\s+");
            int last = bar.getTickCount() - 1;   // a pin stops at the bar's end
            if (bar.isEnabled()) {
                bar.setRangePinsByIndices(Math.min(Integer.parseInt(ticks[0]), last), Math.min(Integer.parseInt(ticks[1]), last));   // its listener is told
            }
            out.println("(" + idName + ": " + bar.getLeftPinValue() + " to " + bar.getRightPinValue() + (bar.isEnabled() ? ")" : ", not enabled)"));
            return true;
        }
        if (!(v instanceof TextView)) {
            return false;
        }
        reach(v);
        v.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) v).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        v.clearFocus();
        return true;
    }

    public View findById(String name) {
        // name#n: the nth shown view with that id (a row's second + button)
        int n = 1;
        if (name.matches(".+#[1-9][0-9]*")) {
            n = Integer.parseInt(name.substring(name.lastIndexOf('#') + 1));
            name = name.substring(0, name.lastIndexOf('#'));
        }
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        if (id == 0) {
            return null;
        }
        int[] left = {n};
        for (View root : roots()) {
            View v = findById(root, id, left);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** the left[0]th shown view with that id, counting down left[0] as each is passed */
    private static View findById(View view, int id, int[] left) {
        if (!shown(view)) {
            return null;
        }
        if (view.getId() == id && --left[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findById(((ViewGroup) view).getChildAt(i), id, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the view showing that text (or a line of it, or a link in it) that a finger reaches: the first that nothing drawn over it covers, else the topmost */
    private static View findByText(View root, String text, boolean prefix) {
        List<View> found = new ArrayList<>();
        withText(root, text, prefix, found);
        for (View v : found) {
            if (!covered(v)) {
                return v;
            }
        }
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void withText(View view, String text, boolean prefix, List<View> found) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof TextView && (shows(((TextView) view).getText(), text, prefix) || link(view, text, prefix) != null)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withText(((ViewGroup) view).getChildAt(i), text, prefix, found);
        }
    }

    /** a view drawn after this one (a panel over a list) lies over its middle and takes the finger */
    private static boolean covered(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int x = at[0] + v.getWidth() / 2;
        int y = at[1] + v.getHeight() / 2;
        for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            ViewGroup parent = (ViewGroup) c.getParent();
            for (int i = parent.indexOfChild(c) + 1; i < parent.getChildCount(); i++) {
                if (hits(parent.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** the view, or one in it, is at x, y and stops a finger there (it has a background or is clickable) */
    private static boolean hits(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (!shown(view) || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return false;
        }
        android.graphics.drawable.Drawable bg = view.getBackground();
        if (view.isClickable() || (bg != null && !(bg instanceof android.graphics.drawable.ColorDrawable && bg.getAlpha() == 0))) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hits(((ViewGroup) view).getChildAt(i), x, y)) {
                return true;
            }
        }
        return false;
    }

    /** the link (ClickableSpan) in the view's text that shows target (target null: the one link that is all its text) */
    private static android.text.style.ClickableSpan link(View v, String target, boolean prefix) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof android.text.Spanned)) {
            return null;
        }
        android.text.Spanned text = (android.text.Spanned) ((TextView) v).getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        for (android.text.style.ClickableSpan span : links) {
            CharSequence linked = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span));
            if (target != null ? shows(linked, target, prefix) : links.length == 1 && linked.toString().trim().equals(text.toString().trim())) {
                return span;
            }
        }
        return null;
    }

    /** the text, or one of its lines, is the wanted text (or, with prefix, starts with it) */
    private static boolean shows(CharSequence shown, String wanted, boolean prefix) {
        String t = shown == null ? "" : shown.toString();
        for (String line : (t + "\n" + t.replace('\n', ' ')).split("\n")) {
            line = line.trim();
            if (line.equalsIgnoreCase(wanted)
                    || (prefix && line.regionMatches(true, 0, wanted, 0, wanted.length()))) {
                return true;
            }
        }
        return false;
    }

    private void tab(String which) {
        TabLayout tabs = findTabs(top() == null ? null : top().getWindow().getDecorView());
        if (tabs == null) {
            out.println("(no tab bar)");
            return;
        }
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (which.equals(String.valueOf(i)) || (tab.getText() != null && tab.getText().toString().equalsIgnoreCase(which))) {
                tab.view.performClick();
                return;
            }
        }
        out.println("(no tab " + which + ")");
    }

    private static TabLayout findTabs(View view) {
        if (view instanceof TabLayout && view.isShown()) {
            return (TabLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout t = findTabs(((ViewGroup) view).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public void back() {
        for (Dialog d : dialogs()) {
            d.onBackPressed();
            return;
        }
        Activity top = top();
        if (top != null) {
            // the key, down and up, through the window as the system sends it: an action mode ends, else onBackPressed
            View decor = top.getWindow().getDecorView();
            decor.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            decor.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        }
    }

    /** start CLASS [action=A] [data=URI] [k=v ...]; CLASS may be a simple name under au.com.lannelio */
    public void startActivity(String args) {
        Intent intent = new Intent();
        for (String arg : words(args)) {
            int eq = arg.indexOf('=');
            if (eq < 0) {
                intent.setClassName(app, fullName(arg));
            } else if (arg.startsWith("action=")) {
                intent.setAction(arg.substring(eq + 1));
            } else if (arg.startsWith("data=")) {
                intent.setData(Uri.parse(arg.substring(eq + 1)));
            } else {
                String key = arg.substring(0, eq);
                String value = arg.substring(eq + 1);
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (key.endsWith(":long")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
                } else if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch(intent, -1);
    }

    /** splits on spaces; "double quotes" keep spaces in a word (k="a b" gives k=a b) */
    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        for (char c : text.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
            } else {
                word.append(c);
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words;
    }

    private String fullName(String name) {
        if (name.contains(".")) {
            return name;
        }
        for (android.content.pm.ActivityInfo a : activities()) {
            if (a.name.endsWith("." + name)) {
                return a.name;
            }
        }
        return "au.com.lannelio.activity." + name;
    }

    private android.content.pm.ActivityInfo[] activities() {
        try {
            android.content.pm.ActivityInfo[] a = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities;
            return a == null ? new android.content.pm.ActivityInfo[0] : a;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return new android.content.pm.ActivityInfo[0];
        }
    }

    /** push k=v ...: hands a push message to the app's messaging service */
    public void push(String args) {
        Bundle data = new Bundle();
        for (String kv : words(args)) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                data.putString(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        try {
            Class<? extends Service> cls = Class.forName("au.com.lannelio.notifications.FCMNotificationReceiver").asSubclass(Service.class);
            Service service = Robolectric.buildService(cls).create().get();
            Object message = Class.forName("com.google.firebase.messaging.RemoteMessage").getConstructor(Bundle.class).newInstance(data);
            cls.getMethod("onMessageReceived", message.getClass()).invoke(service, message);
        } catch (ClassNotFoundException e) {
            out.println("(push service not in the build)");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("push failed", e.getCause() != null ? e.getCause() : e);
        }
    }

    public List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    private List<String> notificationLines() {
        List<String> lines = new ArrayList<>();
        List<Notification> all = notifications();
        lines.add("-- notifications: " + all.size());
        for (int i = 0; i < all.size(); i++) {
            Bundle extras = all.get(i).extras;
            lines.add("[" + i + "] " + extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return lines;
    }

    public void openNotification(int index) {
        try {
            notifications().get(index).contentIntent.send();
        } catch (Exception e) {
            out.println("(notification " + index + " can't be opened: " + e + ")");
        }
    }

    /** the app from its start with onboarding done, on the home screen */
    public static Host startHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("application.hasUserChosen", true).putInt("onboarding.lastVersionCode", 519).commit();
        return new Host(System.out).start();
    }

    /** a command, then rounds of the main looper idling millis, each followed by settle; the texts on screen */
    public List<String> run(String command, long millis, int rounds) {
        command(command);
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            settle();
        }
        return texts();
    }

    /** taps the row of the screen's list (airports, places) that shows text, as a finger on it would */
    public void pick(String text) {
        ListView list = top().findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(android.R.id.text1);
            if (row != null && text.equals(row.getText().toString())) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(i));
                break;
            }
        }
        run("screen", 800, 1);
    }

    /** taps the row of the screen's place list whose text1 shows text, then follows the screens */
    public void pickPlace(String text) {
        ListView list = top().findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(au.com.lannelio.R.id.text1)).getText().toString())) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** the calendar's days that can be picked, in order */
    public List<CalendarCellView> calendarDays() {
        List<CalendarCellView> found = new ArrayList<>();
        days(top().getWindow().getDecorView(), found);
        return found;
    }

    private static void days(View view, List<CalendarCellView> found) {
        if (view instanceof CalendarCellView && ((CalendarCellView) view).isCurrentMonth() && ((CalendarCellView) view).isSelectable()) {
            found.add((CalendarCellView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                days(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** taps the list row whose text starts with text, as a finger on it would */
    public boolean tapRow(String text) {
        return tapRow(top().getWindow().getDecorView(), text);
    }

    private static boolean tapRow(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            View row = view;
            while (!row.isClickable()) row = (View) row.getParent();
            return row.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapRow(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** draws the screen (and a shown dialog) into target/screens/NAME.png */
    public void shot(String name) {
        File dir = new File("target/screens");
        dir.mkdirs();
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            View v = roots.get(i);
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            File file = new File(dir, name + (i == roots.size() - 1 ? "" : "_dialog" + i) + ".png");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            out.println("(saved " + file.getPath() + ")");
        }
    }
}
