package app.intro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.r_2;

public final class IntroPageFragment extends r_2 {
    public int currentIndex;
    public int[] layoutIds;

    @Override // androidx.fragment.app.r_2
    public final View t(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // layoutIds and currentIndex must be set first. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return layoutInflater.inflate(this.layoutIds[this.currentIndex], viewGroup, false);
    }
}
