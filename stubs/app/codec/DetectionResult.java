// Stand-in for ML Kit's remote detector result (app.codec.RemoteService returns it).
package app.codec;

public final class DetectionResult {}
