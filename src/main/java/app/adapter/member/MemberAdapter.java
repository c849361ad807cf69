/*
 * Binds class members into a list grouped by the first letter of each real name's pinyin. When
 * items are appended, initLetters gives every item a one-character uppercase letter (or "#") and
 * sorts the shared items list with LetterComparator. bindItem then shows a letter header only on
 * the first row of each letter group, and it looks that row up with getPositionForLetter. Rows
 * show name, avatar and at most one role icon, and a tap is passed to the base class listener.
 */
package app.adapter.member;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.ClassMembersBean;

import com.blankj.utilcode.util.StringUtils;
import app.util.LogUtils;
import app.util.PinyinUtils;
import app.widget.sort.LetterComparator;
import app.mvp.base.BaseRecyclerAdapter;
import app.databinding.ItemMemberBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Collections;
import java.util.List;
import com.bumptech.glide.Glide;
import io.reactivex.disposables.Disposable;

/**
 * 班级成员列表，按姓名拼音首字母分组
 */

public class MemberAdapter extends BaseRecyclerAdapter<ClassMembersBean.DataBean, MemberAdapter.MemberHolder> {

    @Override
    public void appendItems(List<ClassMembersBean.DataBean> items) {
        // The base class adds the items first, so initLetters re-letters and re-sorts the whole
        // list, old items and new ones together.
        super.appendItems(items);
        initLetters();
    }


    /**
     * 返回首字母为该字母的第一项位置，没有则返回 -1
     */
    public int getPositionForLetter(int letter) {
        // This is a linear scan from the top, so it finds the first row of the group only because
        // initLetters left the list sorted by letter.
        for (int i = 0; i < getItemCount(); i++) {
            // This requires getLetters to be non-empty for every item. initLetters ensures that by
            // always setting an uppercase A to Z letter or "#".
            char firstChar = items.get(i).getLetters().toUpperCase().charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }
        return -1;
    }

    public int getLetterForPosition(int position) {
        // The letter is returned without uppercasing. That matches getPositionForLetter because
        // initLetters only stores uppercase letters or "#".
        return items.get(position).getLetters().charAt(0);
    }

    /**
     * 生成字母Rx操作
     */
    public final void initLetters() {
        // With a null or empty list, no letters are set and no sort runs.
        if (items != null && items.size() > 0) {
            // No scheduler is given, so RxJava runs onNext and onComplete synchronously on the
            // calling thread. The letters and the sort are done before appendItems returns.
            Observable.fromIterable(items)
                    .subscribe(new Observer<ClassMembersBean.DataBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ClassMembersBean.DataBean info) {
                            String pinyin = PinyinUtils.toPinyin(info.getRealname());
                            if (!StringUtils.isEmpty(pinyin) && pinyin.length() > 0) {
                                String firstLetter = pinyin.substring(0, 1).toUpperCase();
                                // A pinyin such as "zhang" gives "Z". A first character that is
                                // not A to Z after uppercasing, such as a digit, falls into the
                                // "#" group, and so does an empty pinyin.
                                if (firstLetter.matches("[A-Z]")) {
                                    info.setLetters(firstLetter);
                                } else {
                                    info.setLetters("#");
                                }
                            } else {
                                info.setLetters("#");
                            }
                        }


                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            LogUtils.log("---onComplete()");
                            // The sort runs only after every item has a letter, so the comparator
                            // sees the final letters. It reorders the items list in place.
                            Collections.sort(items, new LetterComparator());
                        }
                    });
        }
    }

    @Override
    public void bindItem(MemberHolder holder, final int position, ClassMembersBean.DataBean data) {
        // A header shows only when this row is the first with its letter. For the letters A, A, B,
        // rows 0 and 2 get headers and row 1 hides it. Each bind scans the list, so the cost grows
        // with the item count.
        int firstPositionOfLetter = getPositionForLetter(getLetterForPosition(position));
        if (position == firstPositionOfLetter) {
            holder.binding.letterText.setVisibility(View.VISIBLE);
            holder.binding.letterText.setText(data.getLetters());
        } else {
            holder.binding.letterText.setVisibility(View.GONE);
        }
        holder.binding.nameText.setText(data.getRealname());
        Glide.with(context).load(data.getPhoto()).placeholder(R.drawable.bg_avatar_placeholder).into(holder.binding.avatar);
        // The icon is reset on every bind because holders are recycled and may still show a
        // previous row's icon.
        holder.binding.roleIcon.setVisibility(View.INVISIBLE);

        // Each later match overwrites the image, so is_master wins over is_teacher, which wins
        // over is_manager. Only the exact string "1" counts.
        if (data.getIs_manager().equals("1")) {
            holder.binding.roleIcon.setImageResource(R.drawable.icon_head_class);
            holder.binding.roleIcon.setVisibility(View.VISIBLE);
        }
        if (data.getIs_teacher().equals("1")) {//是老师
            holder.binding.roleIcon.setImageResource(R.drawable.icon_head_teacher);
            holder.binding.roleIcon.setVisibility(View.VISIBLE);
        }
        if (data.getIs_master().equals("1")) {
            holder.binding.roleIcon.setImageResource(R.drawable.icon_head_student);
            holder.binding.roleIcon.setVisibility(View.VISIBLE);
        }
        // The click reports the position that was captured at bind time, together with the user id
        // and name.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, data.getUser_id(), data.getRealname());
            }
        });
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent seen, and bindItem needs it for Glide.
        if (context == null) {
            context = parent.getContext();
        }
        ItemMemberBinding binding = ItemMemberBinding.inflate(LayoutInflater.from(context), parent, false);
        return new MemberHolder(binding);
    }

    public class MemberHolder extends RecyclerView.ViewHolder {
        public ItemMemberBinding binding;

        public MemberHolder(ItemMemberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
