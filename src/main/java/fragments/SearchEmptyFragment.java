/*
 * Shows the `fragment_search_empty` layout and adds no behaviour of its own.
 */
package fragments;

import com.pelnemex.reader.R;

import base.BaseFragment;

public class SearchEmptyFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_empty;
    }
}
