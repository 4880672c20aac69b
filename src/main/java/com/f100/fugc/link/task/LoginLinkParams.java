package com.f100.fugc.link.task;

import android.content.Context;

/**
 * What a login step needs: the context to log in from and the report fields of the login.
 */
public class LoginLinkParams {
    public Context context;
    public String enterFrom;
    public String enterType;
}
