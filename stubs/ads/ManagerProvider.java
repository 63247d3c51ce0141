// Stand-in for the consent SDK (no network): hands out the AdManager of its components.
package ads;

public final class ManagerProvider {

    private final AdManager manager;

    ManagerProvider(AdManager manager) {
        this.manager = manager;
    }

    public Object provide() {
        return manager;
    }
}
