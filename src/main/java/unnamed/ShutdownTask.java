/*
 * Runnable selected by a mode number. The fragment constructor always sets mode 1 and ignores its
 * argument. run takes no action for any mode, and the private helpers have empty bodies.
 */
package unnamed;



public final class ShutdownTask implements Runnable {
    public final int mode;


    public ShutdownTask(GalleryFragment fragment) {
        this.mode = 1;
    }

    private void release() {
    }

    private void awaitSignal() {
    }

    private void reset() {
    }

    private void finish() {
    }

    public ShutdownTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Modes 0–2 do nothing (the other modes are in ShutdownTaskLib).
        switch (mode) {
            case 0:
            case 1:
            case 2:
                break;
        }
    }
}
