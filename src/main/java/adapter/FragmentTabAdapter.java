/*
 * Pager adapter that serves a fixed list of fragments by position, with the page count equal to
 * the list size. finishUpdate catches a NullPointerException thrown by the base implementation and
 * logs it instead of letting it crash.
 */
package adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    public final List<? extends Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Any NullPointerException from the base finishUpdate is caught, logged under tag "e", and
        // the rest of that update is skipped.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            Log.d("e","Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
