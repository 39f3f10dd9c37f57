package com.renlevan.cloudgame.view;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Default footer of the paged lists: an empty strip. The refresh layout can end loading on a short
 * last page only with a footer that takes the no-more-data state.
 */
public class ListFooter extends SimpleComponent implements RefreshFooter {
    public ListFooter(Context context) {
        super(context, null, 0);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return true;
    }
}
