package unnamed;

import com.dravato.datota.animetv.MainActivity;

/**
 * Posted 2 s after the first back press: after it runs, the next press asks again instead of
 * exiting.
 */
public class ExitResetRunnable implements Runnable {
    public final MainActivity activity;

    public ExitResetRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPressed = false;
    }
}
