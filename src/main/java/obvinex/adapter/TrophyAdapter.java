/*
 * Shows a list of TrophyItem entries as RecyclerView rows, each with a title and a trophy image.
 * An unlocked item gets TrophyUtils.getFinishTrophy for its month at full opacity, and a locked
 * one gets a grey trophy at 0.8 alpha. Each row's click turns the row position into the first day
 * of a month within the last twelve months and passes it to listener, which is set outside the
 * constructor.
 */
package obvinex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.trophy.util.TrophyUtils;

import org.threeten.bp.LocalDate;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.obvinex.ObviNexActivity;

import obvinex.model.TrophyItem;

import java.util.List;

public class TrophyAdapter extends RecyclerView.Adapter<TrophyAdapter.TrophyViewHolder> {

    public List<TrophyItem> trophies;
    public TrophyClickListener listener;

    public TrophyAdapter(Context context, List<TrophyItem> trophies) {
        this.trophies = trophies;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return trophies == null ? 0 : trophies.size();
    }

    @Override
    public void onBindViewHolder(TrophyViewHolder holder, final int position) {
        TrophyItem item = trophies.get(position);
        holder.titleView.setText(item.name);
        if (item.unlocked){
            holder.trophyImage.setImageResource(TrophyUtils.getFinishTrophy(item.month));
            holder.trophyImage.setAlpha(1.0f);
        } else {
            // greyTrophies is zero-based while month starts at 1, so month 1 uses entry 0; month
            // must lie in 1..greyTrophies.size().
            holder.trophyImage.setImageResource(TrophyUtils.greyTrophies.get(item.month - 1));
            holder.trophyImage.setAlpha(0.8f);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // first day of the month at this position, in the past twelve months
                LocalDate current = LocalDate.now();
                // Row position p stands for month p + 1. With the current month 3: position 1
                // gives offset 1 + 1 - 3 = -1, the previous month this year; position 2 gives
                // offset 0, this month. Position 4 is at least 3, so a year is taken off and
                // offset 2 gives month 5 of last year.
                if (position >= current.getMonthValue())
                    current = current.plusYears(-1L);
                int offset = position + 1 - current.getMonthValue();
                current = current.plusMonths(offset);
                // plusMonths may clamp a late day such as 31 to the target month's length. The
                // offset is taken from the clamped day, so the result is always day 1.
                offset = 1 - current.getDayOfMonth();
                LocalDate startTime = current.plusDays(offset);
                // A listener must be a ObviNexActivity.MonthClickHandler, or the cast throws
                // ClassCastException; with none set, clicks do nothing.
                if (listener != null) {
                    ((ObviNexActivity.MonthClickHandler) listener).onMonthClick(startTime);
                }
            }
        });
    }

    @Override
    public TrophyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // false leaves attaching the row to the RecyclerView.
        View itemView = layoutInflater.inflate(R.layout.item_trophylist, parent, false);
        return new TrophyViewHolder(itemView);
    }

    public class TrophyViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView trophyImage;

        public TrophyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_monthName);
            trophyImage = itemView.findViewById(R.id.imgv_trophy);
        }
    }

    public interface TrophyClickListener {
    }
}
