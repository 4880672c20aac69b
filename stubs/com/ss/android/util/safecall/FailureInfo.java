// Stand-in for the outside utility library's guard failure: a blocking condition says why in
// message.
package com.ss.android.util.safecall;

public class FailureInfo {
    public String message;
}
