/*
 * Holds one shared AppManager, created on the first getManager call through INSTANCE and returned
 * on every later call.
 */
package app.support;

import app.manager.AppManager;

public class ManagerHolder {
    public static final ManagerHolder INSTANCE = new ManagerHolder();

    private ManagerHolder() {
    }

    private AppManager manager;

    public AppManager getManager() {
        if (this.manager == null) {
            this.manager = new AppManager();
        }
        return manager;
    }
}
