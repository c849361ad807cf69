/*
 * One generic RecyclerView adapter serves every step of a region picker. The level fixed at
 * construction decides which bean type each item is cast to, both when its name is shown and when
 * a tap is reported. The items must match that level, otherwise the cast throws ClassCastException
 * during binding. A tap sends the position, an empty id, the chosen name and its code to the
 * OnAddressPickListener.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.bean.intrgral.AddressCityBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemAddressCityBinding;

/**
 * Lists provinces (level 1), cities (level 2) or areas (any other level).
 */
public class AddressCityAdapter<T> extends BaseRecyclerAdapter<T, AddressCityAdapter.AddressCityViewHolder> {

    /**
     * Read both at bind time and at tap time. If it is changed without replacing the items, the
     * same items get cast to a different bean type.
     */
    public int level;
    public OnAddressPickListener pickListener;

    public AddressCityAdapter(int level) {
        this.level = level;
    }

    @Override
    public void bindItem(AddressCityViewHolder holder, final int position, final T item) {
        // Level 1 items are AddressCityBean, level 2 are CityBean, and any other value, for
        // example 3, takes the AreaBean branch.
        if (level == 1) {
            AddressCityBean addressCityBean = (AddressCityBean) item;
            AddressCityViewHolder.getBinding(holder).nameText.setText(addressCityBean.getName());
        } else if (level == 2) {
            AddressCityBean.CityBean cityBean = (AddressCityBean.CityBean) item;
            AddressCityViewHolder.getBinding(holder).nameText.setText(cityBean.getName());
        } else {
            AddressCityBean.CityBean.AreaBean areaBean = (AddressCityBean.CityBean.AreaBean) item;
            AddressCityViewHolder.getBinding(holder).nameText.setText(areaBean.getName());
        }

        // The listener is looked up on each tap, so a picker registered after binding still
        // receives taps.
        holder.itemView.setOnClickListener(view -> {
            if (level == 1) {
                AddressCityBean addressCityBean = (AddressCityBean) item;
                if (null != pickListener) {
                    // The id argument is an empty string in all three branches, so callers
                    // identify the choice by name and code.
                    pickListener.onPick(position, "", addressCityBean.getName(), addressCityBean.getCode());
                }
            } else if (level == 2) {
                AddressCityBean.CityBean cityBean = (AddressCityBean.CityBean) item;
                if (null != pickListener) {
                    pickListener.onPick(position, "", cityBean.getName(), cityBean.getCode());
                }
            } else {
                AddressCityBean.CityBean.AreaBean areaBean = (AddressCityBean.CityBean.AreaBean) item;
                if (null != pickListener) {
                    pickListener.onPick(position, "", areaBean.getName(), areaBean.getCode());
                }
            }
        });

    }

    @Override
    public AddressCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept from the first parent so later view holders use the same context.
        if (null == context) {
            context = parent.getContext();
        }
        ItemAddressCityBinding binding = ItemAddressCityBinding.inflate(LayoutInflater.from(context));
        return new AddressCityViewHolder(binding);
    }

    /**
     * Replaces any earlier pick listener. Only one receives taps.
     */
    public void setOnItemClickListener(OnAddressPickListener listener) {
        this.pickListener = listener;
    }

    public static class AddressCityViewHolder extends RecyclerView.ViewHolder {

        public ItemAddressCityBinding binding;

        public AddressCityViewHolder(ItemAddressCityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemAddressCityBinding getBinding(AddressCityViewHolder holder) {
            return holder.binding;
        }
    }

    public interface OnAddressPickListener {
        void onPick(final int position, String id, String name, String code);
    }
}
