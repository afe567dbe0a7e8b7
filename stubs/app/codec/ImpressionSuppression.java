// Stand-in for an ML Kit detector option object passed to app.codec.RemoteService (R8 gave it this name).
package app.codec;

public final class ImpressionSuppression {}
