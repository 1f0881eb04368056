package au.com.lannelio.application;

import java.io.File;

/**
 * Directory clean-ups the Application starts on threads of their own. Mode 0 empties an obsolete
 * folder and deletes it; mode 2 deletes cache files older than a week.
 */
public final class DirectoryCleanupRunnable implements Runnable {
    public final int mode;
    public final File dir;

    public DirectoryCleanupRunnable(int mode, File dir) {
        this.mode = mode;
        this.dir = dir;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                LannelioApplicationImpl.deleteFilesOlderThan(0, dir);
                dir.delete();
                break;
            case 2:
                LannelioApplicationImpl.deleteFilesOlderThan(7, dir);
                break;
            default:
                break;
        }
    }
}
