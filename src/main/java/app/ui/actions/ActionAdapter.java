/*
 * RecyclerView adapter that shows a list of ActionModel entries, one inflated row per item, and
 * reports taps to an OnItemSelectListener. Rows are inflated from the layout id given to the
 * constructor. Binding fills in the title and icon and attaches an ActionClickListener holding the
 * adapter and that row's item. The click listener reads the adapter's listener only when a tap
 * happens, so setListener works whether it is called before or after binding.
 */
package app.ui.actions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.OnItemSelectListener;

import com.androidx.R;
import com.media.videoeditor.model.ActionModel;

import java.util.List;

public class ActionAdapter
        extends RecyclerView.Adapter<ActionAdapter.ActionViewHolder> {

    // ======================= 常量 =======================
    public final int layoutId;

    // ======================= 回调 =======================
    public OnItemSelectListener<ActionModel> listener;

    // ======================= 数据 =======================
    public List<ActionModel> items;

    public Context context;

    // ======================= 构造 =======================
    public ActionAdapter(List<ActionModel> items,
                         int layoutId) {

        this.items = items;
        // Every row is inflated from this layout, which must contain the ids title, image and
        // item; otherwise the holder's fields stay null and binding throws.
        this.layoutId = layoutId;
    }

    // ======================= 监听器 =======================
    public void setListener(
            OnItemSelectListener<ActionModel> listener) {

        this.listener = listener;
    }

    // ======================= 简洁绑定 =======================
    @Override
    public void onBindViewHolder(ActionViewHolder holder,
                            int position) {

        // RecyclerView binds only positions below getItemCount, so items is non-null here. A new
        // click listener is attached on every bind, so a recycled row reports the item it now
        // shows.
        ActionModel item = items.get(position);

        // ======================= 赋值 =======================
        holder.title.setText(item.getTitle());

        holder.image.setImageResource(item.getIconRes());

        // ======================= 点击 =======================
        holder.container.setOnClickListener(
                new ActionClickListener(
                        this,
                        item
                )
        );
    }

    // ======================= 创建 ViewHolder =======================
    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent,
                                        int viewType) {

        context = parent.getContext();

        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false);

        return new ActionViewHolder(view);
    }

    // ======================= 数量 =======================
    @Override
    public int getItemCount() {

        // A null list counts as empty, so the adapter can be created before its data exists
        // without any bind being requested.
        return items == null
                ? 0
                : items.size();
    }

    // ======================= ViewHolder =======================
    public class ActionViewHolder
            extends RecyclerView.ViewHolder {

        public View container;

        // ======================= 成员 =======================
        public TextView title;

        public ImageView image;

        // ======================= 构造 =======================
        public ActionViewHolder(
                View itemView) {

            super(itemView);

            // ======================= 初始化 =======================
            this.title =
                    itemView.findViewById(R.id.title);

            this.image =
                    itemView.findViewById(R.id.image);

            // The container id comes from the app's own R, while title and image use
            // com.androidx.R ids; the click listener is attached to this container, not to
            // itemView.
            this.container =
                    itemView.findViewById(com.media.videoeditor.R.id.item);
        }
    }
}
