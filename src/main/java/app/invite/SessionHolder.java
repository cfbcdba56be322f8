/*
 * Carries only a public, non-final static INSTANCE field of its own type.
 */
package app.invite;

public final class SessionHolder {
    public static SessionHolder INSTANCE;
}
