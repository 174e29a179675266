package app.lib.core.session;

/**
 * A session handed to DeviceCompatUtils.throwUnsupported, which refuses it whatever it holds.
 */
public class SessionHolder {
}
