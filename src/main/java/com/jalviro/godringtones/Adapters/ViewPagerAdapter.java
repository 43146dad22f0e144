/*
 * Supplies ViewPager pages that each show the header name of one FMSubDataMain from the list given
 * at construction. Pages are built and added in instantiateItem and removed again in destroyItem.
 */
package com.jalviro.godringtones.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalviro.godringtones.ModelClass.FMSubDataMain;
import com.jalviro.godringtones.R;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    Context context;


    private ArrayList<FMSubDataMain> fmSubDataMains = null;


    // LayoutInflater
    LayoutInflater inflater;

    public ViewPagerAdapter(Context context, ArrayList<FMSubDataMain> fmSubDataMains) {
        this.context = context;
        this.fmSubDataMains = fmSubDataMains;
    }

    @Override
    public int getCount() {
        return fmSubDataMains.size();
    }

    /**
     * instantiateItem returns the page view itself as its key, so an identity check is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Get the view from viewpager_item.xml
        View itemView = null;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added to the container by hand, as PagerAdapter
        // expects.
        itemView = inflater.inflate(R.layout.viewpager_item, container,
                false);
        TextView Header_text = (TextView) itemView.findViewById(R.id.Id_HeaderName);


        container.addView(itemView);

        Header_text.setText(fmSubDataMains.get(position).getHeaderName());


        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
