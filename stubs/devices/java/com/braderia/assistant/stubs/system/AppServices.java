/*
 * Stand-in for the part of the Android system that runs an app's services, which Robolectric leaves to
 * the test: it creates a service and answers the app's binds to it with the service's own binder, and it
 * delivers the service starts the app asked for (onStartCommand), not its binds (Robolectric records each
 * bind as a start too). Not the real system.
 */
package com.braderia.assistant.stubs.system;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

public final class AppServices {

    /** The services created for each application (Robolectric makes a new one per test). */
    private static final Map<Application, Map<String, Service>> RUNNING = new WeakHashMap<>();
    private static int startId;
    /** The app's binds seen so far. */
    private static final Map<ServiceConnection, Boolean> BINDS = new WeakHashMap<>();

    private AppServices() {
    }

    /** Creates the service as the system does on its first bind, and answers the binds to it (no others) with its binder. */
    public static <T extends Service> T bindable(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        T service = type.cast(running(app, type.getName()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type),
                service.onBind(new Intent(app, type)));
        return service;
    }

    /** Delivers each service start the app asked for since the last call, creating the service when it isn't running. */
    public static void deliverStarts() {
        Application app = RuntimeEnvironment.getApplication();
        int binds = 0;
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (BINDS.put(connection, true) == null) binds++;
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (binds > 0 && intent.getAction() == null && intent.getExtras() == null) {
                binds--; // a bind's record, which the system does not deliver as a start
            } else {
                running(app, intent.getComponent().getClassName()).onStartCommand(intent, 0, ++startId);
            }
        }
    }

    private static Service running(Application app, String type) {
        return RUNNING.computeIfAbsent(app, a -> new HashMap<>()).computeIfAbsent(type, name -> {
            try {
                return Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(name, e);
            }
        });
    }
}
