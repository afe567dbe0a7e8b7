// Stand-in for the settings object the copied app.component graph (a library's DI component) is built with.
package app.component;

public final class Settings {}
