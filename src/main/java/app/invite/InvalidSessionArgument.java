/*
 * An IllegalArgumentException subtype with no added state or message.
 */
package app.invite;

public final class InvalidSessionArgument extends IllegalArgumentException {
}
