/*
 * Fragment that inflates layoutIds[currentIndex] as one intro page. Both fields must be set before
 * the view is created, or inflation fails with NullPointerException or
 * ArrayIndexOutOfBoundsException. The view is inflated with attachToRoot false, leaving the parent
 * to add it.
 */
package app.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class IntroPageFragment extends Fragment {
    public int currentIndex;
    public int[] layoutIds;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(this.layoutIds[this.currentIndex], viewGroup, false);
    }
}
