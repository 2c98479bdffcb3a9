/*
 * Runs the app interactively. main runs the Session test through JUnit so that Robolectric sets up
 * the Android environment. Session then starts the loopback server replacement, marks another
 * app's package as installed and running, launches the app through a Host, and reads commands from
 * standard input. After each command it prints the screen as text, any new toast and the intents
 * that left the app, until quit or the end of input. The exit code is 0 only when the session
 * ended without a failure.
 */
package launcher;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;


/**
 * The start command (see README): the server replacement on loopback, then the app under Robolectric
 * from the manifest's launcher activity, driven by commands read from standard input, one a line:
 * tap <id-name or text>, type <id-name> <text>, scroll <id-name>, back, launch, wait <ms>, shot <file.png>, quit.
 */
public class AppLauncher {
    public static void main(String[] args) throws Exception {
        // Set before any Robolectric runner starts, so the runner sees it from the beginning.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Failures, including an exception that ends the session, come back in the Result rather
        // than being thrown here.
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device has the Facebook app installed and running, which the app asks before a Facebook login. */
    static void facebookApp() {
        // Registers the package with the shadow package manager. It then appends a process record
        // of the same name to the running processes, keeping the ones the shadow already reports.
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo facebook = new android.content.pm.PackageInfo();
        facebook.packageName = "com.facebook.katana";
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).installPackage(facebook);
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> processes = new java.util.ArrayList<>(manager.getRunningAppProcesses());
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo();
        process.processName = facebook.packageName;
        processes.add(process);
        org.robolectric.Shadows.shadowOf(manager).setProcesses(processes);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void run() throws Exception {
            Host host = new Host();
            System.out.println("server replacement at " + Host.server().baseUrl());
            facebookApp();
            host.launch();
            System.out.print(host.screen());
            int toasts = 0;
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                // The limit of 3 keeps typed text whole: "type search hello world" gives "type",
                // "search" and "hello world". An empty line splits to a single empty word.
                String[] words = line.trim().split("\\s+", 3);
                try {
                    switch (words[0]) {
                        case "quit":
                            return;
                        case "tap":
                            // substring(4) drops the word tap and keeps the whole rest of the
                            // line, so a target text may contain spaces.
                            host.tap(line.trim().substring(4).trim());
                            break;
                        case "type":
                            host.type(words[1], words.length > 2 ? words[2] : "");
                            break;
                        case "scroll":
                            host.scroll(words[1]);
                            break;
                        case "launch":
                            host.launch();
                            break;
                        case "back":
                            host.back();
                            break;
                        case "wait":
                            host.waitFor(Long.parseLong(words[1]));
                            break;
                        case "shot":
                            host.shot(words[1]);
                            System.out.println("saved " + words[1]);
                            break;
                        // An empty line and an unknown command both skip the screen print below.
                        case "":
                            continue;
                        default:
                            System.out.println("unknown command \"" + line + "\"; commands: tap <id-name or text>, type <id-name> <text>, scroll <id-name>, back, launch, wait <ms>, shot <file.png>, quit");
                            continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                    for (StackTraceElement frame : e.getStackTrace()) {
                        if (!frame.getClassName().matches("(org|java|jdk|sun|android|androidx)\\..*")) {
                            System.out.println("!   at " + frame);
                        }
                    }
                }
                // When back or a finish has emptied the stack, there is no screen to print.
                if (host.stack.isEmpty()) {
                    System.out.println("== the app has closed; launch opens it again");
                    continue;
                }
                // The shown-toast count only grows. Comparing it with the last count seen prints
                // each new toast once, or only the latest when several appear during one command.
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    System.out.println("== toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
                }
                System.out.print(host.screen());
                // These intents are printed and then cleared, so each list shows only what this
                // command caused.
                for (android.content.Intent intent : host.outside) {
                    System.out.println("== intent " + intent.getAction() + " " + intent.getData());
                }
                host.outside.clear();
            }
        }
    }
}
