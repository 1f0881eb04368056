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
            "commands:",
            "  tap <id-name>|<text>        click a view by its id name, else the first view showing that text",
            "  type <id-name> <text>       put text into a field",
            "  tab <n>|<text>              pick a tab of the screen's tab bar",
            "  back                        the back key",
            "  start <class> [action=A] [data=URI] [k=v ...]   start an activity as the system would",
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

    public Host(PrintStream out) {
        this.app = RuntimeEnvironment.getApplication();
        this.out = out;
    }

    /** starts the stand-in backend (when it is on the class path) and launches the app */
    public Host start() {
        startBackend();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch, -1);
        settle();
        return this;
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
                        gone.controller.pause().stop().destroy();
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
        stack.push(new Entry(controller, intent, requestCode));
        controller.setup();
        if (previous != null && !previous.activity().isFinishing()) {
            previous.controller.stop();
        }
        return true;
    }

    /** runs what is queued on the main thread, follows started and finished activities */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = followStarted() | followFinished();
            quiet = changed ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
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
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        Activity top = top();
        if (top != null) {
            roots.add(top.getWindow().getDecorView());
        }
        return roots;
    }

    /** the texts on screen, one per line, with the id of the view that shows each */
    public List<String> texts() {
        List<String> lines = new ArrayList<>();
        Activity top = top();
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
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
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    // ------------------------------------------------------------------ commands

    /** runs one command line and returns what it printed about the screen */
    public List<String> command(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String verb = words[0];
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (verb) {
            case "tap":
                if (!tap(rest)) {
                    out.println("(nothing to tap: " + rest + ")");
                }
                break;
            case "type": {
                String[] p = rest.split("\\s+", 2);
                View v = findById(p[0]);
                if (v instanceof TextView) {
                    ((TextView) v).setText(p.length > 1 ? p[1] : "");
                } else {
                    out.println("(no field " + p[0] + ")");
                }
                break;
            }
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
        settle();
        List<String> lines = texts();
        if (verb.equals("push") || verb.equals("notifications")) {
            lines.addAll(notificationLines());
        }
        return lines;
    }

    public boolean tap(String target) {
        View byId = findById(target);
        if (byId != null) {
            return clickable(byId).performClick();
        }
        for (View root : roots()) {
            View v = findByText(root, target);
            if (v != null) {
                return clickable(v).performClick();
            }
            if (ComposeSemantics.click(root, target)) {
                return true;
            }
        }
        return false;
    }

    private static View clickable(View v) {
        View c = v;
        while (c != null && !c.isClickable() && c.getParent() instanceof View) {
            c = (View) c.getParent();
        }
        return c != null && c.isClickable() ? c : v;
    }

    public View findById(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        if (id == 0) {
            return null;
        }
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    private static View findByText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.onBackPressed();
                return;
            }
        }
        Activity top = top();
        if (top != null) {
            // as the key does: the activity's own onBackPressed, which ends in its back dispatcher
            top.onBackPressed();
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
                intent.putExtra(arg.substring(0, eq), arg.substring(eq + 1));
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
