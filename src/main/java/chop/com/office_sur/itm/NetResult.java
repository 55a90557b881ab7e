/*
 * Carries the outcome of a network call: a success flag, a message, and whether the failure was an
 * SSL error.
 */
package chop.com.office_sur.itm;

public class NetResult {
    public boolean isSuccess;

    public boolean sslError;

    public String message;

    public NetResult(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
        // The two-argument form always reports no SSL error.
        sslError = false;
    }

    public NetResult(boolean isSuccess, String message, boolean sslError) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.sslError = sslError;
    }

    @Override
    public String toString() {
        return "NetResult{" +
                "isSuccess=" + isSuccess +
                ", sslError=" + sslError +
                ", message='" + message + '\'' +
                '}';
    }
}
