package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The file list of FileChooserFragment: one row per StorageFile, the selected one activated.
 * A click or long click goes to listener.
 */
public final class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {
    public interface Listener {
        void onFileClicked(StorageFile file, boolean longClick);
    }

    public final ArrayList<StorageFile> items;
    public StorageFile selectedItem;
    public Listener listener;

    public FileAdapter(ArrayList<StorageFile> items) {
        this.items = items;
    }

    /** null clears the selection. */
    public void setSelected(StorageFile file) {
        selectedItem = file;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StorageFile file = items.get(position);
        holder.file = file;
        holder.name.setText(file.getName());
        holder.itemView.setActivated(file == selectedItem);
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final TextView name;
        public StorageFile file;

        Holder(View row) {
            super(row);
            name = (TextView) row.findViewById(android.R.id.text1);
            row.setOnClickListener(this);
            row.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onFileClicked(file, false);
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) listener.onFileClicked(file, true);
            return true;
        }
    }
}
