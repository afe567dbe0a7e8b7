// Stand-in for the configuration object the copied app.component.ConfigRecord holds (obfuscated package fb).
package fb;

public final class Config {}
