package app.manager;

/**
 * The manager ManagerHolder hands out. It holds no state of its own.
 */
public class AppManager {
}
