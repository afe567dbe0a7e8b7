// Stand-in for the Nimbus SDK's AdController (obfuscated name t2.b_2; the app's ads.render.AdController).
package t2;

public interface b_2 extends ads.render.AdController {
}
