/*
 * Fills a nine-cell grid of learning statistics in which the row position, not anything in the
 * item, chooses each cell's title, background and accent color. Each item supplies only a number
 * and a change since the previous day. The change is parsed as an integer and rendered as "较昨日"
 * followed by the signed value in the cell's accent color. Positions 0 to 8 each have a fixed
 * style, and later positions fall back to a plain style that does not parse the change, so the
 * data list must be ordered to match this fixed layout.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.learning.GrowupSudokuBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.GrowupSudokuItemBinding;

public class GrowupSudokuAdapter extends BaseRecyclerAdapter<GrowupSudokuBean, GrowupSudokuAdapter.GrowupSudokuViewHolder> {

    @Override
    public void bindItem(GrowupSudokuViewHolder holder, int position, GrowupSudokuBean item) {
        // The number is shown as given; its color is set per position below.
        holder.binding.numText.setText(item.getNum());
        // Each case sets the same four things (title, background, number color and change line),
        // so a recycled holder moved to a new position is fully restyled. Reordering cells means
        // changing these case labels, not the data.
        switch (position) {
            case 0:
                // The first cell counts accumulated knowledge points and pairs a drawable
                // background with color_FF56A1.
                holder.binding.titleText.setText("累计知识点");
                holder.binding.background.setBackgroundResource(R.drawable.grow_up_sudoku1);
                holder.binding.numText.setTextColor(context.getResources().getColor(R.color.color_FF56A1));
                // Integer.parseInt throws NumberFormatException when the change is null, empty or
                // not a whole number, such as "1.5", and that stops the bind.
                if (Integer.parseInt(item.getCompare()) >= 0) {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    // "较昨日" gets no color of its own here.
                    span.append("较昨日");
                    // Non-negative values get an explicit plus sign and a space, so a change of
                    // "3" reads "较昨日+ 3" and "0" reads "较昨日+ 0".
                    span.append("+ " + item.getCompare());
                    // SpanUtils applies this color to the segment appended last, which is the
                    // change value.
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FF56A1));
                    span.create();
                } else {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    // Negative values already carry their minus sign, so "-2" is appended as is
                    // and reads "较昨日-2" with no space.
                    span.append(item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FF56A1));
                    // create() writes the built text into compareText; without it the view keeps
                    // whatever the holder showed before.
                    span.create();
                }
                break;
            case 1:
                holder.binding.titleText.setText("已过知识点");
                // Unlike position 0, this cell uses a flat color background rather than a
                // drawable; both kinds of call replace whatever background the recycled view had.
                holder.binding.background.setBackgroundColor(context.getResources().getColor(R.color.color_FF560E));
                // The number and change line share color_FF0000, while the background uses the
                // separate color_FF560E.
                holder.binding.numText.setTextColor(context.getResources().getColor(R.color.color_FF0000));
                // The sign test and both span branches are repeated in every numbered case, so a
                // change to the format has to be made in all nine.
                if (Integer.parseInt(item.getCompare()) >= 0) {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append("+ " + item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FF0000));
                    span.create();
                } else {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append(item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FF0000));
                    span.create();
                }
                break;
            case 2:
                holder.binding.titleText.setText("未过知识点");
                // Position 2 returns to a drawable background, paired with color_6688FF for the
                // number and change.
                holder.binding.background.setBackgroundResource(R.drawable.grow_up_sudoku2);
                holder.binding.numText.setTextColor(context.getResources().getColor(R.color.color_6688FF));
                if (Integer.parseInt(item.getCompare()) >= 0) {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append("+ " + item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_6688FF));
                    span.create();
                } else {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append(item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_6688FF));
                    span.create();
                }
                break;
            case 3:
                holder.binding.titleText.setText("累计做题量");
                // Positions 3, 4, 5 and 7 use flat color backgrounds, each with its own accent
                // color for the number and change.
                holder.binding.background.setBackgroundColor(context.getResources().getColor(R.color.color_6AD79F));
                holder.binding.numText.setTextColor(context.getResources().getColor(R.color.color_0FBC8B));
                if (Integer.parseInt(item.getCompare()) >= 0) {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append("+ " + item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_0FBC8B));
                    span.create();
                } else {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append(item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_0FBC8B));
                    span.create();
                }
                break;
            case 4:
                holder.binding.titleText.setText("累计错题量");
                holder.binding.background.setBackgroundColor(context.getResources().getColor(R.color.color_FFC17C));
                holder.binding.numText.setTextColor(context.getResources().getColor(R.color.color_FFA600));
                if (Integer.parseInt(item.getCompare()) >= 0) {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append("+ " + item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FFA600));
                    span.create();
                } else {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append(item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FFA600));
                    span.create();
                }
                break;
            case 5:
                holder.binding.titleText.setText("已斩错题量");
                holder.binding.background.setBackgroundColor(context.getResources().getColor(R.color.color_FFCA06));
                holder.binding.numText.setTextColor(context.getResources().getColor(R.color.color_FFCC33));
                if (Integer.parseInt(item.getCompare()) >= 0) {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append("+ " + item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FFCC33));
                    span.create();
                } else {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append(item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FFCC33));
                    span.create();
                }
                break;
            case 6:
                holder.binding.titleText.setText("累计视频量");
                // Position 6 reuses the accent color of position 1 but has its own drawable
                // background.
                holder.binding.background.setBackgroundResource(R.drawable.grow_up_sudoku_video);
                holder.binding.numText.setTextColor(context.getResources().getColor(R.color.color_FF0000));
                if (Integer.parseInt(item.getCompare()) >= 0) {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append("+ " + item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FF0000));
                    span.create();
                } else {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append(item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FF0000));
                    span.create();
                }
                break;
            case 7:
                holder.binding.titleText.setText("累计学习豆");
                holder.binding.background.setBackgroundColor(context.getResources().getColor(R.color.color_FF85A6));
                // Position 7 shares its accent color_FF56A1 with position 0.
                holder.binding.numText.setTextColor(context.getResources().getColor(R.color.color_FF56A1));
                if (Integer.parseInt(item.getCompare()) >= 0) {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append("+ " + item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FF56A1));
                    span.create();
                } else {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append(item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_FF56A1));
                    span.create();
                }
                break;
            case 8:
                holder.binding.titleText.setText("本校排名");
                // Position 8 uses a drawable background and shares color_0FBC8B with position 3.
                holder.binding.background.setBackgroundResource(R.drawable.grow_up_sudoku_rank);
                holder.binding.numText.setTextColor(context.getResources().getColor(R.color.color_0FBC8B));
                if (Integer.parseInt(item.getCompare()) >= 0) {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append("+ " + item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_0FBC8B));
                    span.create();
                } else {
                    SpanUtils span = SpanUtils.with(holder.binding.compareText);
                    span.append("较昨日");
                    span.append(item.getCompare());
                    span.setForegroundColor(context.getResources().getColor(R.color.color_0FBC8B));
                    span.create();
                }
                break;
            // Positions beyond 8 reuse the first title with color_0FBC8B but leave the background
            // untouched, so a recycled holder keeps the background of the cell it last showed. The
            // change is not parsed here and always gets "+ ", so "-2" reads "较昨日+ -2".
            default:
                holder.binding.titleText.setText("累计知识点");
                holder.binding.numText.setTextColor(context.getResources().getColor(R.color.color_0FBC8B));
                SpanUtils span = SpanUtils.with(holder.binding.compareText);
                span.append("较昨日");
                span.append("+ " + item.getCompare());
                span.setForegroundColor(context.getResources().getColor(R.color.color_0FBC8B));
                span.create();
                break;
        }
    }

    @Override
    public GrowupSudokuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is taken from the first parent; bindItem reads every color through it, so a
        // holder must come from onCreateViewHolder before any bind.
        if (context == null) {
            context = parent.getContext();
        }
        // Inflated without a parent, so the root's XML layout params are not applied.
        return new GrowupSudokuViewHolder(GrowupSudokuItemBinding.inflate(LayoutInflater.from(context)));
    }

    public static class GrowupSudokuViewHolder extends RecyclerView.ViewHolder {
        public GrowupSudokuItemBinding binding;

        public GrowupSudokuViewHolder(GrowupSudokuItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
