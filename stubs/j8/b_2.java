// Stand-in for Play services' ProviderInstaller task (obfuscated): the platform's security provider is kept, the listener is told at once.
package j8;

import android.content.Context;
import android.os.AsyncTask;

public class b_2 extends AsyncTask<Void, Void, Integer> {
    private final hc.d_2 listener;

    public b_2(Context context, hc.d_2 listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
        listener.onProviderInstalled();
    }
}
