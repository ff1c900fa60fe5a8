/*
 * A multi-type recycler adapter that maps each OrganTypeList2Post.Info item to the
 * CustomizingTopAdapter holder, which renders the banner and the two nested lists.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;

import com.lc.yuexiang.http.OrganTypeList2Post;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class CustomizingAdapter extends AppRecyclerAdapter {

    private Context context;

    public CustomizingAdapter(Context context) {
        super(context);
        addItemHolder(OrganTypeList2Post.Info.class,CustomizingTopAdapter.class);

    }

}
