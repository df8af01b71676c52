/*
 * Feeds a grid of stage cells into a RecyclerView, padded with spacer cells at both ends. puzzles
 * sets the item count, and stageStates must line up with it position by position, because a bound
 * cell reads both lists at the same index. Each stage cell is sized from the screen width and
 * shows a star for completed records. It also rebuilds its PuzzleView on every bind and forwards
 * clicks to the listener.
 */
package app.core.line.puzzle.game.feature.levellist.stagelist;

import android.animation.Animator;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.level.model.LevelRecord;
import app.game.util.DebouncedClickListener;
import app.bonus.PuzzleView;

import ads.core.AppUtils;

import java.util.ArrayList;
import java.util.List;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Puzzle;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.stagelist.StageListActivity;

/**
 * Stage list adapter
 */
public class StageListAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Context context;

  /**
   * Indexed by adapter position, spacer offset included, not by the number shown on the cell.
   */
  public List<LevelRecord> stageStates = new ArrayList<>();

  public List<Puzzle> puzzles = new ArrayList<>();

  public OnStageClickListener listener;
  /**
   * Passed to every PuzzleView built in onBindViewHolder.
   */
  public int currentLevel = 0;

  public StageListAdapter(Context context) {
    this.context = context;
  }


  public interface OnStageClickListener {
  }

  @Override public int getItemCount() {
    return puzzles == null ? 0 : puzzles.size();
  }

  /**
   * With 10 items, positions 0–2 and 7–9 are spacers (type 1) and 3–6 are stage cells; a list of
   * six or fewer holds only spacers.
   */
  @Override public int getItemViewType(int position) {
    // The first and last three items are spacers
    if (position >= puzzles.size() - 3 || position < 3) {
      return 1;
    }
    return 0;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    if (viewType == 0) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_stagelist, parent, false);
      return new StageViewHolder(view);
    } else {
      // A spacer is an empty FrameLayout, 50 px wide and 10 dp high, wrapped in the same holder
      // class; its lookups find nothing, so touchAnim is null and no touch animation is wired.
      FrameLayout layout = new FrameLayout(context);

      int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
          10, context.getResources().getDisplayMetrics());

      layout.setLayoutParams(new ViewGroup.LayoutParams(50, height));

      return new StageViewHolder(layout);
    }
  }

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder,
      final int position) {
    if (getItemViewType(position) == 0) {
      StageViewHolder stageHolder = (StageViewHolder) holder;
      // The shown number skips the three leading spacers, so position 3 reads "1".
      stageHolder.numberText.setText((position + 1 - 3) + "");
      final LevelRecord record = stageStates.get(position);
      if (!record.completed) {
        stageHolder.starIcon.setImageResource(R.drawable.ic_star_stage_undo);
      } else {
        stageHolder.starIcon.setImageResource(
            R.drawable.ic_star_stage_completed);
      }

      // Three cells share the screen width minus 22 dp. For a 1080 px screen at density 3: itemW =
      // (1080 − 66) / 3 = 338 and innerW = 338 − 33 = 305. puzzleW starts at 152 and is bumped to
      // 153 so that 305 − 153 is even. That gives puzzleH = 168, side margin 76 and top margin 30.
      int itemW = (int) ((AppUtils.getScreenWidth(context) - AppUtils.getDensity(context) * 2 * 11)
          / 3);

      int innerW = (int) (itemW - AppUtils.getDensity(context) * 11);
      int puzzleW;
      int puzzleH;
      puzzleW = (int) (innerW * 0.5);
      // Keep the space left beside the puzzle even
      puzzleW = puzzleW + (innerW - puzzleW) % 2;
      puzzleH = (int) (puzzleW * 1.1f);
      int margin = (innerW - puzzleW) / 2;

      ViewGroup.LayoutParams params = stageHolder.itemView.getLayoutParams();
      params.height = itemW;
      params.width = itemW;

      stageHolder.itemView.setLayoutParams(params);

      // The cast means any listener set on this adapter must be a
      // StageListActivity.StageClickHandler; it receives false plus the record's level and stage.
      stageHolder.itemView.setOnClickListener(new DebouncedClickListener() {
        @Override public void onSafeClick(View view) {
          if (listener != null) {
            ((StageListActivity.StageClickHandler) listener).onStageClick(false,
                stageStates.get(position).level,
                stageStates.get(position).stage);
          }
        }
      });

      // The old PuzzleView is removed before a new one is added, so a recycled holder never keeps
      // the previous stage's drawing beside the new one.
      stageHolder.container.removeView(stageHolder.stageView);
      stageHolder.stageView = new PuzzleView(context, puzzles.get(position),
          puzzleH, puzzleW, currentLevel, record.completed);
      FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(puzzleW,
          puzzleH);
      ll.setMargins(margin, (int) (innerW * 0.1f), margin, 0);
      stageHolder.container.addView(stageHolder.stageView, ll);
    }
  }

  /**
   * Holds the views of one cell; the fields are looked up by id and stay null in spacer cells.
   */
  public class StageViewHolder
      extends RecyclerView.ViewHolder {
    public TextView numberText;
    public ImageView starIcon;

    public PuzzleView stageView;
    public FrameLayout container;
    public LottieAnimationView touchAnim;

    public StageViewHolder(View itemView) {
      super(itemView);
      numberText = itemView.findViewById(R.id.name);
      starIcon = itemView.findViewById(R.id.iv_star);
      container = itemView.findViewById(R.id.ll_container);
      touchAnim = itemView.findViewById(R.id.lottie_touch_down);

      // A press in the container shows and plays the touch animation, which hides itself again
      // when it ends or is cancelled; returning false leaves the event unconsumed for normal touch
      // handling.
      if (touchAnim != null) {
        touchAnim.addAnimatorListener(new Animator.AnimatorListener() {
          @Override public void onAnimationRepeat(Animator animator) {

          }

          @Override public void onAnimationEnd(Animator animator) {
            touchAnim.setVisibility(View.GONE);
          }

          @Override public void onAnimationCancel(Animator animator) {
            touchAnim.setVisibility(View.GONE);
          }

          @Override public void onAnimationStart(Animator animator) {

          }
        });
        touchAnim.setImageAssetsFolder("animi/levelItemTouchDown/images/");
        touchAnim.setAnimation("animi/levelItemTouchDown/data.json");
        container.setOnTouchListener(new View.OnTouchListener() {
          @Override public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
              touchAnim.setVisibility(View.VISIBLE);
              touchAnim.playAnimation();
            }
            return false;
          }
        });
      }
    }
  }
}
