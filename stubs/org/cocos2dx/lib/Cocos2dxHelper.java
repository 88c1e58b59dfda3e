// Stand-in for the Cocos2d-x engine, the host (see README): runs the GL-thread task at once.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable task) {
        // Cocos2d-x instead queues the task for its GL thread, where it runs later and not on the
        // caller's thread.
        task.run();
    }
}
