/*
 * Builds one trophy page per month item for a view pager. Each page picks a finished or unfinished
 * look from the item's completed flag, which can be withheld for the month of the selected date.
 * Each page also shows that month's completed-day count against its length. Tapping a trophy image
 * forwards to an optional click listener, and every page is rebuilt on notifyDataSetChanged.
 */
package app.trophy.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;

import app.trophy.util.TrophyUtils;

import org.threeten.bp.YearMonth;

import java.util.List;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class TrophyPagerAdapter extends PagerAdapter {

    public Context context;
    /**
     * One page per element, in list order. The list is read on each instantiate and count call, so
     * changes show after a data-set notification.
     */
    public List<MonthItem> trophies;
    /**
     * Optional; assigned after construction and checked for null at tap time.
     */
    public ItemClickListener listener;

    /**
     * When true, the month holding the selected date never shows as finished, even if its item is
     * completed.
     */
    public boolean excludeCurrent;

    public TrophyPagerAdapter(Context context, List<MonthItem> list, boolean exclude) {
        this.context = context;
        this.trophies = list;
        this.excludeCurrent = exclude;
    }

    public interface ItemClickListener {
        void onItemClick();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.pager_trophy_dc, null);

        ImageView trophy = view.findViewById(R.id.trophy);

        TextView startTxt = view.findViewById(R.id.starTxt);

        LottieAnimationView animationView = view.findViewById(R.id.animationView);

        LottieAnimationView animationViewUnFinish = view.findViewById(R.id.animationViewUnFinish);

        // Added before its children are filled in; the page object returned is this same view.
        container.addView(view);

        // The finished look needs the item's completed flag. When excludeCurrent is set, it is also
        // withheld from the month equal to YearMonth.from of the selected date, unless no date is selected.
        boolean showTrophyFinished =
                trophies.get(position).completed
                        && (
                        !excludeCurrent
                                ||
                                SelectedDateHolder.getInstance().selectedDate == null
                                ||
                                trophies.get(position).month.compareTo(
                                        YearMonth.from(SelectedDateHolder.getInstance().selectedDate)) != 0
                );

        // Exactly one of the two animations plays; the other is cancelled and hidden so it does
        // not keep running out of sight.
        if (showTrophyFinished) {
            animationView.setVisibility(View.VISIBLE);
            animationView.setImageAssetsFolder("animi/trophy/images/");
            animationView.setAnimation("animi/trophy/data.json");
            animationView.playAnimation();
            animationViewUnFinish.cancelAnimation();
            animationViewUnFinish.setVisibility(View.GONE);

            // Resource 0 clears the star-count background on finished pages.
            startTxt.setBackgroundResource(0);
            startTxt.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
            animationViewUnFinish.setVisibility(View.VISIBLE);
            animationViewUnFinish.setImageAssetsFolder("animi/trophyUnFinish/images/");
            animationViewUnFinish.setAnimation("animi/trophyUnFinish/data.json");
            animationViewUnFinish.playAnimation();

            startTxt.setBackgroundResource(R.drawable.bg_star_count);
            startTxt.setTextColor(context.getResources().getColor(R.color.fontFF2E69AE));
        }

        // Shown as the completed-day count, a slash, then month.lengthOfMonth().
        startTxt.setText(TrophyUtils.countCompletedDays(trophies.get(position).month)
                + "/" + trophies.get(position).month.lengthOfMonth());

        // getMonthValue is 1-based, as the trophy lookups expect: March gives 3 and picks the
        // third drawable.
        int monthValue = trophies.get(position).month.getMonthValue();
        trophy.setImageResource(showTrophyFinished ?
                TrophyUtils.getFinishTrophy(monthValue) :
                TrophyUtils.getUndoTrophy(monthValue));
        trophy.setOnClickListener(v -> {
            // Taps are ignored while no listener is set.
            if (listener != null) listener.onItemClick();
        });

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
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager recreate all pages on notifyDataSetChanged,
        // so new flags or a new selected date appear.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return trophies.size();
    }
}
