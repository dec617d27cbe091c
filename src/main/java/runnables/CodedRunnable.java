package runnables;

/**
 * A UI-thread step chosen by code. Code 16 is the pro trial's trial tap, which does nothing (as
 * ProTrialFragment.onTrialClicked).
 */
public final class CodedRunnable implements Runnable {
    public final int code;

    public CodedRunnable(int code) {
        this.code = code;
    }

    @Override
    public void run() {
    }
}
