// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// A command a layer sends to its host; 207 asks to play.
package com.ss.android.videoshop.b;

public class a {
    public static final int PLAY = 207;

    private final int command;

    public a(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }
}
