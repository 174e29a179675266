package app.lib.core.session;

/**
 * Parameter type of DeviceCompatUtils.throwUnsupported.
 */
public final class SessionHolder {
}
