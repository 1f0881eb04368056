package d6;

/** The outcome of an API request: its HTTP code, and the error and message when it failed. */
public class ApiError {
    public int code;
    public String error;
    public String message;

    public ApiError() {
    }

    public ApiError(int code, String error, String message) {
        this.code = code;
        this.error = error;
        this.message = message;
    }
}
