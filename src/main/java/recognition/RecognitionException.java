/*
 * Unchecked exception that pairs a native status code with its message; getStatus returns the
 * code.
 */
package recognition;

public class RecognitionException extends RuntimeException {
    private final int status;

    public RecognitionException(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
