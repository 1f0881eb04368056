package ajax;

/** How an image load ended: loaded, or failed with a message. */
public class LoadStatus {
    public static final int OK = 200;
    public static final int FAILED = -101;

    public final int code;
    public final String message;

    public LoadStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == OK;
    }
}
