/*
 * Binds a JSON array of goods to item rows and keeps a set of selected row indexes for manage
 * mode. Replacing the list or switching manage mode clears the selection, since the indexes belong
 * to the old rows; selectAll refills it. Each row's checkbox writes straight into the set, and
 * getSelected hands out that same set, so callers see its current contents.
 */
package com.fentador.shoppingguide.ui.goods;

import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dataoke.shoppingguide.app716408.R;
import com.dtk.lib_view.imageview.SuperDraweeView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;
import java.util.TreeSet;

/**
 * 商品列表：图片、标题、券后价、原价；管理模式下每项可勾选，失效商品标出
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {
    /**
     * Never null: setGoods replaces a null array with an empty one.
     */
    private JSONArray goods = new JSONArray();
    /**
     * A TreeSet keeps indexes ascending, e.g. rows picked as 5, 1, 3 are iterated as 1, 3, 5.
     */
    private final Set<Integer> selected = new TreeSet<>();
    private boolean manageMode;

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final CheckBox select;
        final SuperDraweeView pic;
        final TextView title;
        final TextView invalid;
        final TextView price;
        final TextView originalPrice;

        GoodsHolder(View itemView) {
            super(itemView);
            select = (CheckBox) itemView.findViewById(R.id.cbx_goods_select);
            pic = (SuperDraweeView) itemView.findViewById(R.id.img_goods_pic);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            invalid = (TextView) itemView.findViewById(R.id.tv_goods_invalid);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_goods_original_price);
            // Strike-through is set once per holder, and holders are reused across rows.
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public void setGoods(JSONArray goods) {
        this.goods = goods == null ? new JSONArray() : goods;
        selected.clear();
        notifyDataSetChanged();
    }

    public JSONObject getGoods(int position) {
        return goods.optJSONObject(position);
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        selected.clear();
        notifyDataSetChanged();
    }

    public Set<Integer> getSelected() {
        return selected;
    }

    /**
     * 勾选全部（onlyInvalid 时只勾选失效商品）或全部取消
     */
    public void selectAll(boolean checked, boolean onlyInvalid) {
        selected.clear();
        for (int i = 0; checked && i < goods.length(); i++) {
            // valid defaults to true, so only items marked false count as invalid; e.g. with
            // onlyInvalid and validity [true, false, missing] only index 1 is selected. With
            // checked false the loop never runs and everything is cleared.
            if (!onlyInvalid || !getGoods(i).optBoolean("valid", true)) {
                selected.add(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsHolder holder, int position) {
        JSONObject item = getGoods(position);
        holder.pic.setImageURI(Uri.parse(item.optString("image")));
        holder.title.setText(item.optString("title"));
        holder.invalid.setVisibility(item.optBoolean("valid", true) ? View.GONE : View.VISIBLE);
        holder.price.setText("券后 ¥" + item.optString("price"));
        holder.originalPrice.setText("¥" + item.optString("original_price"));
        holder.select.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // The old listener is removed first, so restoring the box on a reused holder does not add
        // or remove an index through the previous row's listener.
        holder.select.setOnCheckedChangeListener(null);
        // Checked state comes from the set, not the view, because holders are reused for other
        // positions.
        holder.select.setChecked(selected.contains(position));
        holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Reads the holder's current adapter position when tapped, not the position
                    // captured at bind time.
                    selected.add(holder.getAdapterPosition());
                } else {
                    selected.remove(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.length();
    }
}
