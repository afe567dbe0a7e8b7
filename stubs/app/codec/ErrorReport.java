// Stand-in for one of ML Kit's log event messages (encoded by the copied ErrorReportEncoder).
package app.codec;

public final class ErrorReport {}
