/*
 * RecyclerView adapter that shows a list of File objects as rows with a preview, name and size.
 * GIFs are decoded inline, MP4 files get a play overlay, other files go through the shared image
 * loader, and folders show a child count with their first entry's thumbnail. In edit mode the
 * share and delete buttons hide, checkboxes show, and selectedFiles holds the choice. The per-row
 * listener classes read and change editMode, selectedFiles and listener directly, and report
 * through FileActionListener.
 */
package app.file.manage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.didikee.android.media.R;

import media.ui.AppContextHolder;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    /**
     * Callbacks raised by the row listener classes; every call site checks for a null listener
     * first, so with none set, taps do nothing.
     */
    public interface FileActionListener {

        void onFileClick(View v, File file);

        void onShare(File file);

        void onDelete(File file);

        void onOpen(File file);

        void onSelectionChanged();
    }

    /**
     * Looks up the row's child views once per inflated layout so binding doesn't search the tree
     * again.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public GifImageView gifView;
        public ImageView imageView;
        public ImageView shareButton;
        public TextView nameView;
        public ImageView deleteButton;
        public TextView sizeView;
        public View imageLayout;
        public ImageView tipView;

        public FileViewHolder(View convertView) {
            super(convertView);
            checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            gifView = (GifImageView) convertView.findViewById(R.id.gif_image);
            imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            imageLayout = convertView.findViewById(R.id.image_layout);
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
            sizeView = (TextView) convertView.findViewById(R.id.tv_size);
            shareButton = (ImageView) convertView.findViewById(R.id.iv_share);
            deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
            tipView = (ImageView) convertView.findViewById(R.id.iv_tip);
        }
    }

    /**
     * Taken from the parent in onCreateViewHolder; binding uses it for the image loader, strings
     * and size formatting.
     */
    public Context context;
    public List<File> files;
    /**
     * While true, rows show checkboxes and a row tap toggles selection instead of opening the
     * file.
     */
    public boolean editMode = false;
    public FileActionListener listener;
    /**
     * Changed in place by FileCheckListener and FileLongClickListener; contains and remove match
     * entries through File.equals, which compares paths.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();

    public FileAdapter(List<File> files) {
        this.files = files;
    }

    /**
     * Clears the selection and rebinds every row so the checkboxes hide and the buttons come back.
     */
    public void exitEditMode() {
        editMode = false;
        selectedFiles.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Each selected entry, directories included, leaves the list whatever File.delete returns; the
     * files list must be mutable, and editMode and the selection itself stay as they were.
     */
    public void deleteSelected() {
        if (selectedFiles != null) {
            if (selectedFiles.size() > 0) {
                for (File file : selectedFiles) {
                    // folders are not deleted from disk
                    if (!file.isDirectory()) {
                        file.delete();
                    }
                }
                files.removeAll(selectedFiles);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live list, so callers see later changes and can change it.
     */
    public ArrayList<File> getSelectedFiles() {
        return selectedFiles;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Leaves the selection alone, so a file added just before, as on long-press, stays checked
     * after the rebind.
     */
    public void enterEditMode() {
        editMode = true;
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Copies every entry of files, including null or missing ones, into the selection.
     */
    public void selectAll() {
        selectedFiles.clear();
        selectedFiles.addAll(files);
        notifyItemRangeChanged(0, getItemCount());
    }

    public void clearSelection() {
        selectedFiles.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    /**
     * The index is taken before removal so notifyItemRemoved gets the old position; a file not in
     * the list changes nothing, and only the first equal entry goes.
     */
    public void removeFile(File file) {
        int index = this.files.indexOf(file);
        if (index >= 0) {
            this.files.remove(file);
            notifyItemRemoved(index);
        }
    }

    /**
     * Paths match ignoring case and only the first match is removed. The break is needed because
     * size is stale: with 3 entries and a match at 1, the list shrinks to 2 and get(2) would
     * throw.
     */
    public void removeByPath(String path) {
        int size = files.size();
        for (int i = 0; i < size; i++) {
            if (files.get(i).getAbsolutePath().equalsIgnoreCase(path)) {
                files.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(final FileViewHolder holder, int position) {
        final File file = files.get(position);
        // A null or missing file gets a gray placeholder, its name and no size, and its row acts
        // on no file, so a recycled row keeps nothing of the file it showed before.
        if (file == null || !file.exists()) {
            holder.gifView.setImageDrawable(new ColorDrawable(Color.GRAY));
            holder.imageLayout.setVisibility(View.GONE);
            holder.nameView.setText(file == null ? "" : file.getName());
            holder.sizeView.setText("");
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            holder.shareButton.setOnClickListener(null);
            holder.deleteButton.setOnClickListener(null);
        } else {
            // Stays 0 for an empty or unreadable folder, so the label reads "0" plus the item
            // string.
            int count = 0;
            if (file.isDirectory()) {
                holder.shareButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.tipView.setVisibility(View.GONE);
                holder.gifView.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                // listFiles returns null on an I/O error, which is treated as empty; the thumbnail
                // comes from whichever entry is first, in no set order.
                File[] dirFiles = file.listFiles();
                boolean isEmpty = dirFiles == null || dirFiles.length == 0;
                if (isEmpty) {
                    holder.imageView.setImageDrawable(new ColorDrawable(Color.GRAY));
                } else {
                    count = dirFiles.length;
                    AppContextHolder.getInstance().getImageLoader().loadThumbnail(context, holder.imageView, dirFiles[0]);
                }
                holder.sizeView.setText(count + " " + context.getString(R.string.item));
            } else {
                // Lowercased so that ".GIF" and ".Mp4" match the same checks as lower-case names.
                final String lowerCasePath = file.getAbsolutePath().toLowerCase();
                holder.shareButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                if (lowerCasePath.endsWith(".gif")) {
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.gifView.setVisibility(View.VISIBLE);
                    try {
                        // The GIF is decoded from disk on the binding thread; an unreadable file
                        // falls back to a gray fill.
                        GifDrawable gifDrawable = new GifDrawable(file);
                        holder.gifView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                        holder.gifView.setImageDrawable(new ColorDrawable(Color.GRAY));
                    }
                } else {
                    if (lowerCasePath.endsWith(".mp4")) {
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        holder.gifView.setVisibility(View.GONE);
                        holder.tipView.setVisibility(View.VISIBLE);
                        holder.tipView.setImageResource(R.drawable.video_play);
                    } else {
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        holder.gifView.setVisibility(View.GONE);
                        holder.tipView.setVisibility(View.GONE);
                    }
                    AppContextHolder.getInstance().getImageLoader().loadImage(context, holder.imageView, file);
                }
                // Formatter.formatFileSize turns the byte length into a short localized string
                // with a unit.
                holder.sizeView.setText(Formatter.formatFileSize(context, file.length()));
            }
            holder.nameView.setText(file.getName());

            // Runs after the type branches have set the button visibility, so edit mode overrides
            // it for every kind of file.
            if (editMode) {
                holder.deleteButton.setVisibility(View.GONE);
                holder.shareButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);

                // The check state is set from the selection on each bind because a recycled
                // checkbox keeps its old state.
                boolean selected = selectedFiles.contains(file);
                holder.checkBox.setChecked(selected);
                // A new listener is made on each bind so the recycled row acts on the file it now
                // shows.
                holder.checkBox.setOnClickListener(new FileCheckListener(this, file));
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // The holder goes along so that in edit mode a row tap can click this row's checkbox.
            holder.itemView.setOnClickListener(new FileOpenListener(this, holder, file));

            holder.shareButton.setOnClickListener(new FileShareListener(this, file));
            holder.deleteButton.setOnClickListener(new FileDeleteListener(this, file));
            holder.itemView.setOnLongClickListener(new FileLongClickListener(this, file));
        }
    }


    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.media_adapter_my_files, parent, false);
        return new FileViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
        return files == null ? 0 : files.size();
    }

}
