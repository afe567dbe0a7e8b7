// Stand-in for one of ML Kit's log event messages; its obfuscated name collided with an app class name in the copy.
package logging;

public final class NextPageListener {}
