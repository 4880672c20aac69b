// Stand-in for the Lynx engine's view client: render callbacks, all no-ops unless overridden.
package com.lynx.tasm;

public abstract class LynxViewClient {

    public void onReceivedError(LynxError error) {
    }
}
