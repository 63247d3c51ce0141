// Stand-in for the consent SDK (no network): the one set of consent components per process.
package ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AdComponents {

    private static AdComponents instance;

    public final Object managerProvider;
    public final Executor executor = new TaskExecutor();

    private AdComponents() {
        managerProvider = new ManagerProvider(new AdManager(this));
    }

    public static synchronized AdComponents get(Context context) {
        if (instance == null) {
            instance = new AdComponents();
        }
        return instance;
    }
}
