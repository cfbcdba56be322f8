package com.jallaza.colophon.session;


/**
 * The home declined to provision. [status] is the status it answered with, [code] its error code
 * if it gave one, and [retryAfterSeconds] how long to wait before trying again — `null` otherwise.
 */
public final class ProvisionRefusal extends Exception {
    private final int status;
    private final String code;
    /**
     * Null when the home gave no wait time.
     */
    private final Integer retryAfterSeconds;

    public ProvisionRefusal(int status, String code, Integer retryAfterSeconds) {
        // Without a code nothing is appended to the message. With one, the code follows a single
        // space.
        super("the home refused to provision: " + status + (code == null ? "" : " ".concat(code)));
        this.status = status;
        this.code = code;
        this.retryAfterSeconds = retryAfterSeconds;
    }

    public final String getCode() {
        return this.code;
    }

    public final Integer getRetryAfterSeconds() {
        return this.retryAfterSeconds;
    }

    public final int getStatus() {
        // The status the home answered with, kept even when no code came.
        return this.status;
    }
}
