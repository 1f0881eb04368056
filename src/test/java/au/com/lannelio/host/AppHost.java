package au.com.lannelio.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.BufferedReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command: runs the app under Robolectric (see {@link Host}) and reads commands from
 * standard input, printing the screen's texts after each. Not a test (surefire skips the name);
 * run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowFinishingRenderNodeAnimator.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> {
            System.out.println("host failed: " + f.getMessage());
            System.out.println(f.getTrace());
        });
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** set in a restarted process: the folder holding the app data of the process before */
    static final String DATA = "lannelio.host.data";
    /** set in a restarted process: the permissions the user had granted */
    static final String GRANTED = "lannelio.host.granted";
    /** set in a restarted process: when the app was installed */
    static final String INSTALLED = "lannelio.host.installed";

    @Test
    public void run() throws Exception {
        String data = System.getProperty(DATA);
        if (data != null) {
            // the app's data in Robolectric's data folder of the package before the Application is made (it is made
            // lazily), as a new process finds it
            Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("au.com.lannelio-dataDir");
            Host.copy(Paths.get(data), dataDir);
            try (java.util.stream.Stream<Path> copied = java.nio.file.Files.walk(Paths.get(data))) {
                copied.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Host host = new Host(System.out);
        if (data != null) {
            host.ownBackend = false;
            host.installed = Long.getLong(INSTALLED, host.installed);
            if (!System.getProperty(GRANTED, "").isEmpty()) {
                shadowOf(host.app).grantPermissions(System.getProperty(GRANTED).split(","));
            }
        }
        host.start();
        print(host.texts());
        if (data == null) {
            System.out.println(Host.HELP);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.equals("quit")) {
                    break;
                }
                if (line.equals("restart")) {
                    restart(host, in);
                    break;
                }
                try {
                    print(host.command(line));
                } catch (RuntimeException e) {
                    System.out.println("(error: " + e + ")");
                    e.printStackTrace(System.out);
                }
            }
        } finally {
            host.stop();
        }
    }

    /**
     * the process ends (no callback runs; background work already under way finishes first) and a new one starts
     * on a copy of the app data, served by this process's stand-in backend; the commands left go on there
     */
    private static void restart(Host host, BufferedReader in) throws Exception {
        host.settle();
        List<String> command = new ArrayList<>();
        command.add(ProcessHandle.current().info().command().orElse("java"));
        for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            if (!arg.startsWith("-D" + DATA + "=") && !arg.startsWith("-D" + GRANTED + "=") && !arg.startsWith("-D" + INSTALLED + "=")) {
                command.add(arg);
            }
        }
        System.getProperties().forEach((k, v) -> {
            if (k.toString().startsWith("lannelio.server.") || k.toString().startsWith("javax.net.ssl.")) {
                command.add("-D" + k + "=" + v);
            }
        });
        command.add("-D" + DATA + "=" + host.saveData());
        List<String> granted = new ArrayList<>();   // the system keeps what the user allowed
        String[] requested = host.app.getPackageManager().getPackageInfo(host.app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        for (String p : requested == null ? new String[0] : requested) {
            if (host.app.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            }
        }
        command.add("-D" + GRANTED + "=" + String.join(",", granted));
        command.add("-D" + INSTALLED + "=" + host.installed);
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(AppHost.class.getName());
        System.out.println("(the process ends; the app starts again on the same app data)");
        System.out.flush();
        Process next = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.INHERIT)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // the input goes on to the next process until it ends (the input may stay open after its last line)
        Thread relay = new Thread(() -> {
            try (Writer toNext = new OutputStreamWriter(next.getOutputStream(), StandardCharsets.UTF_8)) {
                for (String line; (line = in.readLine()) != null; ) {
                    toNext.write(line + "\n");
                    toNext.flush();
                }
            } catch (java.io.IOException ended) {
                // the next process quit before the input did
            }
        }, "input to the next process");
        relay.setDaemon(true);
        relay.start();
        next.waitFor();
    }

    private static void print(java.util.List<String> lines) {
        lines.forEach(System.out::println);
        System.out.flush();
    }
}
