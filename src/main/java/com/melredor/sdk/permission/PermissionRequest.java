package com.melredor.sdk.permission;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** A permission request awaiting its result, known by its request code. */
public class PermissionRequest {
    /**
     * getAndIncrement gives each request its own number even across threads; after the mask, codes
     * repeat every 65536 requests.
     */
    private static final AtomicInteger nextCode = new AtomicInteger(1);
    private final int requestCode;
    private ArrayList<String> permissions;
    private PermissionCallback permissionCallback;

    public PermissionRequest(ArrayList<String> permissions, PermissionCallback permissionCallback) {
        // request codes must fit in 16 bits
        this.requestCode = nextCode.getAndIncrement() & 0xffff;
        this.permissions = permissions;
        this.permissionCallback = permissionCallback;
    }

    /** A probe to find the pending request with this code. */
    public PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    @Override
    public boolean equals(Object o) {
        // Only the code is compared, so a probe built from a code matches the pending request
        // whatever its permissions and callback.
        return o instanceof PermissionRequest && ((PermissionRequest) o).requestCode == requestCode;
    }

    @Override
    public int hashCode() {
        // The code alone is the hash, in step with equals.
        return requestCode;
    }
}
