package com.braderia.assistant;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.stubs.ecg.EcgDevice;
import com.braderia.assistant.stubs.server.ZanaServer;
import com.braderia.assistant.stubs.system.AppServices;
import com.braderia.assistant.stubs.watch.Watch;
import com.braderia.assistant.utilities.ConnectionService;
import com.braderia.assistant.utilities.PrefsHelper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host, Robolectric: the manifest's Application is created, the manifest's
 * MAIN/LAUNCHER activity (or the screen named as the first argument, by class name) is started
 * through a real Intent, the main looper runs for a while, and what the screen shows is printed.
 * The watch stand-in is connected first, as for a user who paired it before (-Dstart.watch=off leaves
 * it unpaired).
 * It asserts nothing.
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.screen", args.length > 0 ? args[0].trim() : "");
        Result result = new JUnitCore().run(Request.method(Host.class, "run"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    public static class Host {

        @Test
        public void run() throws Exception {
            android.app.Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            // What the app needs from stubs/: the watch and the ECG device in range, the backend on
            // loopback (the backend instance setting points at it), and the system's running of services.
            Watch.install();
            EcgDevice.install();
            ZanaServer server = ZanaServer.start();
            PrefsHelper.getInstance().setBackendInstance(server.url());
            System.out.println("backend: " + server.url());
            // The user grants what the app asks for.
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            ConnectionService link = AppServices.bindable(ConnectionService.class);
            if (!"off".equals(System.getProperty("start.watch"))) {
                // The user paired the watch earlier: the app's link service connects to it.
                link.connect(Watch.MAC, null);
                runLooper(3000);
                System.out.println("watch: " + (link.isConnected() ? "connected " : "not connected ") + Watch.MAC);
            }
            Intent intent = intentFor(app, System.getProperty("start.screen", ""));
            System.out.println("starting: " + intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            runLooper(Long.getLong("start.millis", 12000));
            print(activity);
        }

        private static Intent intentFor(android.app.Application app, String screen) throws Exception {
            if (screen.isEmpty()) {
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(app.getPackageName());
                ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
                return launcher.setClassName(app, info.activityInfo.name);
            }
            for (String prefix : new String[]{"", "com.braderia.assistant.", "com.braderia.assistant.activity.",
                    "com.braderia.assistant.activity.measurement.", "com.braderia.assistant.crp."}) {
                try {
                    return new Intent().setClassName(app, Class.forName(prefix + screen).getName());
                } catch (ClassNotFoundException notHere) {
                    // try the next package
                }
            }
            throw new ClassNotFoundException(screen);
        }

        /**
         * Runs the main looper for the given time of the app's clock, in steps of 100 ms, giving the
         * app's background threads a little real time after each step.
         */
        private static void runLooper(long millis) throws InterruptedException {
            for (long run = 0; run < millis; run += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                AppServices.deliverStarts();
                Thread.sleep(10);
            }
        }

        private static void print(Activity activity) {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            System.out.println("screen: " + activity.getClass().getName());
            CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                    ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
            System.out.println("title: " + title);
            print(activity.getWindow().getDecorView(), "  ");
            if (next != null) {
                System.out.println("it started: " + next.getComponent());
            }
        }

        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof CompoundButton) {
                System.out.println(indent + "[" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] "
                        + ((CompoundButton) view).getText());
            } else if (view instanceof EditText) {
                System.out.println(indent + "input: " + (((EditText) view).getText().length() > 0
                        ? ((EditText) view).getText() : "(" + ((EditText) view).getHint() + ")"));
            } else if (view instanceof ImageButton) {
                System.out.println(indent + "button: " + (view.getContentDescription() == null
                        ? "(image)" : view.getContentDescription()));
            } else if (view instanceof Button) {
                System.out.println(indent + "button: " + ((Button) view).getText());
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            } else if (view.getClass().getName().startsWith("com.github.mikephil") || view.getClass().getName().startsWith("com.mikhaellopez")
                    || view.getClass().getName().startsWith("eo.view")) {
                System.out.println(indent + view);
            }
            if (view instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) view;
                System.out.println(indent + "list of " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " rows:");
                for (int i = 0; i < list.getChildCount(); i++) {
                    System.out.println(indent + "- row " + i + ":");
                    print(list.getChildAt(i), indent + "    ");
                }
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
