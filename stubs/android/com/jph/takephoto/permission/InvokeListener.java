/*
 * Replacement of TakePhoto's com.jph.takephoto.permission.InvokeListener.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
