// Stand-in for the Nimbus SDK's AdController as the app's render code implements it.
package ads.render;

public interface AdController {
    void start();

    void stop();

    void destroy();

    void setVolume(int volume);

    int getVolume();
}
