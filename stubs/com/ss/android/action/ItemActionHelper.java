// Stand-in for the host app's feed item action helper (like, favorite); the detail pages only pass
// it around.
package com.ss.android.action;

public class ItemActionHelper {
}
