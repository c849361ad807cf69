/*
 * Lists speaking items as rows with a title and a status image chosen by the item's isCheck flag.
 * Taps go to the inherited listener with the bound position, id and title. Selection lives in the
 * items' flags, so changing what is checked means updating those flags and rebinding.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.cls.SpeakBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.SpeakItemBinding;

public class SpeakAdapter extends BaseRecyclerAdapter<SpeakBean, SpeakAdapter.SpeakViewHolder> {

    @Override
    public void bindItem(SpeakViewHolder holder, final int position, final SpeakBean item) {
        holder.getBinding().titleText.setText(item.getTitle());
        // logavatar_s marks a checked item and logavatar_n an unchecked one; setting the image on
        // every bind clears what a recycled row showed.
        holder.getBinding().statusImage.setImageResource(item.isCheck() ? R.drawable.logavatar_s : R.drawable.logavatar_n);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, item.getId(), item.getTitle());
            }
        });
    }

    @Override
    public SpeakViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new SpeakViewHolder(SpeakItemBinding.inflate(LayoutInflater.from(context)));
    }

    public static class SpeakViewHolder extends RecyclerView.ViewHolder {
        private SpeakItemBinding binding;

        public SpeakViewHolder(SpeakItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public SpeakItemBinding getBinding() {
            return binding;
        }
    }

}
