/*
 * Contract exposing a Settings object and an o_2 instance as the registry.
 */
package app.component;

import m0.o_2;

public interface AppComponent {

    Settings getSettings();

    o_2 getRegistry();
}
