package filecache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A file-cache job. Action 2 (args: folder, high-water bytes, target bytes) trims the folder: once
 * its files pass the high-water mark, the oldest are deleted until the rest fit the target.
 */
public class CacheTask implements Runnable {
    public int action;
    public Object[] args;

    @Override
    public void run() {
        try {
            if (action == 2) {
                trim((File) args[0], (Long) args[1], (Long) args[2]);
            }
        } catch (Exception e) {
            CacheUtils.handleException(e);
        }
    }

    static void trim(File dir, long highWater, long target) {
        List<File> files = new ArrayList<>();
        collect(dir, files);
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= highWater) {
            return;
        }
        files.sort(Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= target) {
                break;
            }
            long size = f.length();
            if (f.delete()) {
                total -= size;
            }
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : Arrays.asList(list)) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                out.add(f);
            }
        }
    }
}
