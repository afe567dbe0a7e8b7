/*
 * Three callbacks, each given an OmnibarFragment and a j0_2. The swap callback adds a page number
 * and the scroll callback a float offset.
 */
package app.ui;

import com.zalvaza.tordera.fragments.OmnibarFragment;

public interface OmnibarListener {

    void onFragmentReady(OmnibarFragment instance, androidx.fragment.app.j0_2 t);

    void onFragmentSwap(OmnibarFragment instance, androidx.fragment.app.j0_2 t, int pageNumber);

    void onFragmentScrolled(OmnibarFragment instance, androidx.fragment.app.j0_2 t, float offset);
}
