/*
 * Supplies the two pages of a help pager. Each page is an inflated layout whose image depends on
 * the page index, and the pager's callbacks add pages to and remove them from the container.
 */
package app.help.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class HelpPagerAdapter extends PagerAdapter {

    public Context context;

    public HelpPagerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent so it can be added to the container below.
        View view = LayoutInflater.from(context).inflate(R.layout.pager_help_dc, null);

        ImageView helpImg = view.findViewById(R.id.helpImg);

        // Page 0 shows the first help image, and every other position (here only page 1) shows the
        // second.
        helpImg.setImageResource(
                position == 0 ?
                        R.drawable.img_help1 :
                        R.drawable.img_help2
        );

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
