/*
 * RecyclerView adapter that lists ShareItem entries with the adapter_share layout, each row
 * showing the item's icon and name. Binding attaches a ShareItemClickListener that reports the
 * row's item to the ShareItemSelectListener given to the constructor. That listener is read from
 * the public field at click time, so replacing it, or setting it to null, also affects rows that
 * are already bound.
 */
package app.ui.share;

import android.support.annotation.NonNull;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.model.ShareItem;

import com.media.videoeditor.R;

import java.util.ArrayList;

public class ShareAdapter
        extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    // ======================= 数据 =======================
    public ArrayList<ShareItem> items;

    public interface ShareItemSelectListener {
        void onItemSelected(ShareItem item);
    }

    // ======================= 回调 =======================
    public ShareItemSelectListener listener;

    // ======================= 构造 =======================
    public ShareAdapter(ArrayList<ShareItem> items, ShareItemSelectListener listener) {

        this.items = items;
        this.listener = listener;
    }

    // ======================= 创建布局 =======================
    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                       int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_share,
                        parent, false);

        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder,
                            int position) {

        // Only positions below getItemCount are bound, so items is non-null here. A fresh click
        // listener is attached on every bind, so a recycled row reports its current item.
        ShareItem item = items.get(position);

        // ======================= 赋值 =======================
        holder.icon.setImageResource(item.getIconRes());
        holder.title.setText(item.getName());

        // ======================= 点击 =======================
        holder.itemView.setOnClickListener(new ShareItemClickListener(this, item));
    }

    // ======================= 数量 =======================
    @Override
    public int getItemCount() {
        // A null list counts as empty, and RecyclerView then binds nothing.
        return items == null ? 0 : items.size();
    }

    // ======================= ViewHolder =======================
    public class ShareViewHolder extends RecyclerView.ViewHolder {

        // ======================= 成员 =======================
        public TextView title;
        public ImageView icon;

        public ShareViewHolder(@NonNull View itemView) {

            super(itemView);

            // ======================= 初始化 =======================
            title = itemView.findViewById(com.androidx.R.id.text);
            // Both views are found by com.androidx.R ids; if the layout lacks them, the fields
            // stay null and binding throws.
            icon = itemView.findViewById(com.androidx.R.id.image);
        }
    }
}
