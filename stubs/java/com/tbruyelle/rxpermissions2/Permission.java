// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2), which no registry here serves.
// One permission's state after asking: granted, or denied with or without a rationale to show.
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
