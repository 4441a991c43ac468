/*
 * Shows a carousel of pro players, one page per CompareToPro. Photo and names are filled in only
 * for entries whose position matches the PositionEnum given at construction; other entries still
 * produce a page, left as the layout was inflated. The first page starts with its name visible and
 * its photo fully opaque. Entries flagged for resizing get density-dependent text sizes and a
 * larger bottom margin.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.CompareToPro;
import com.elterix.apexconsumer.model.enums.PositionEnum;

import java.util.List;

public class CompareToProPagerAdapter extends PagerAdapter {
    private Context context;
    private List<CompareToPro> compareList;
    private LayoutInflater inflater;
    /**
     * The playing-position filter; the int parameter of instantiateItem shadows it, so the code
     * reaches it as this.position.
     */
    private PositionEnum position;
    
    
    public CompareToProPagerAdapter(Context context, List<CompareToPro> compareList, PositionEnum position) {
        this.context = context;
        this.compareList = compareList;
        this.position = position;
        
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return compareList.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = inflater.inflate(R.layout.layout_compare_to_pro, container, false);
        final LinearLayout llPlayerName = layout.findViewById(R.id.ll_player_name);
        ImageView ivPro = layout.findViewById(R.id.iv_pro);
        TextView tvPlayerFirstName = layout.findViewById(R.id.tv_first_name);
        TextView tvPlayerLastName = layout.findViewById(R.id.tv_last_name);
        if (compareList.get(position).getPosition() == this.position) {
            
            ivPro.setImageResource(compareList.get(position).getCarouselImageId());
            tvPlayerFirstName.setText(compareList.get(position).getFirstName());
            tvPlayerLastName.setText(compareList.get(position).getLastName());
            
            // Only page 0 is made visible and opaque here; other pages keep whatever the layout
            // declares.
            if (position == 0) {
                llPlayerName.setVisibility(View.VISIBLE);
                ivPro.setAlpha(1f);
            }
            
            //  Adjust text size and bottom margin for pros whose names need resizing
            if (compareList.get(position).getShouldResizeText()) {
                float deviceDensity = context.getResources().getDisplayMetrics().density;
                // Density 3.0 or below, such as 2.75, gets 18 and 22 sp; above it, such as 3.5,
                // gets 20 and 26 sp, since setTextSize(float) takes scaled pixels.
                if (deviceDensity <= 3.0f) {
                    
                    tvPlayerFirstName.setTextSize(18f);
                    tvPlayerLastName.setTextSize(22f);
                    
                } else  {
                    tvPlayerFirstName.setTextSize(20f);
                    tvPlayerLastName.setTextSize(26f);
                }
                
                ViewGroup.MarginLayoutParams llLayoutParams =
                        (ViewGroup.MarginLayoutParams) llPlayerName.getLayoutParams();
                // 60 is in pixels, the unit that LayoutParams margins use.
                llLayoutParams.bottomMargin = 60;
                llPlayerName.setLayoutParams(llLayoutParams);
            }
        }
        
        // Tag the page with its position
        layout.setTag(position);
        
        container.addView(layout);
        
        return layout;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned.
        container.removeView((View) object);
    }
    
}
