// Stand-in for one of ML Kit's log event messages (encoded by the copied SessionEncoder).
package app.codec;

public final class Session {}
