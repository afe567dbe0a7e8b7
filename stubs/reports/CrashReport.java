// Stand-in for Firebase Crashlytics' CrashlyticsReport as a copied lambda names it (it encodes one as JSON).
package reports;

public class CrashReport {}
