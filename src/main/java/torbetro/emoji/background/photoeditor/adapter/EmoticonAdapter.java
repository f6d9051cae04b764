/*
 * Supplies thumbnails for a list of asset file names under a folder set with setpath, marking the
 * selected row with an overlay drawable. items stays null until addList fills it, so setpath and
 * addList must run before the adapter is shown; addList then triggers the refresh. setSel moves
 * the overlay, and getList and getPath let callers read back the current entries and folder.
 */
package torbetro.emoji.background.photoeditor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import torbetro.emoji.background.photoeditor.R;
import torbetro.emoji.background.photoeditor.constants.Constants;

public class EmoticonAdapter extends BaseAdapter {

    String path;
    int drawableId;
    /**
     * pos defaults to 0, so the first row is marked before any selection.
     */
    int pos;

    DisplayImageOptions options = Constants.optionsadapter;

    Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader ;
    private List<String> items;

    public EmoticonAdapter(Context context) {


        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        drawableId = R.color.indigoSelected;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_frame_editor, null);
            holder.image = convertView.findViewById(R.id.iv_back_item);
            holder.select = convertView.findViewById(R.id.iv_back_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The URI is rebuilt from the current path on every bind. setpath does not notify, so a
        // new folder only shows on rows drawn after the next refresh.
        imageLoader.displayImage("assets://"+path+"/" + items.get(position), holder.image,options);
        holder.image.setTag(items.get(position));
        // Both branches set the overlay, so a recycled row never keeps a previous selection.
        if (pos == position)
        holder.select.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.bg_fx_live));
        else
            holder.select.setImageDrawable(null);
        return convertView;
    }
    static class ViewHolder {
        public ImageView image;
        public ImageView select;
    }
   public void clear(){
        // Empties items in place without notifying; the adapter keeps the same list object.
        if (items != null && items.size()>0)
            items.clear();
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<String> getList() {
        return items;
    }

    public void setDrawableId(int i){
        drawableId = i;
        notifyDataSetChanged();
    }
    /**
     * Entries are copied into the adapter's own list, so later changes to the caller's list do not
     * show. A missing or empty list is replaced by a new ArrayList, and a non-empty one is cleared
     * and reused. An empty argument leaves zero rows.
     */
    public void addList(List<String> list){
        if (items != null && items.size()>0)
            items.clear();
        else
        items = new ArrayList<>();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    public void setpath(String s){
        path = s;
    }
    public void setSel(int i){
        pos = i;
        notifyDataSetChanged();
    }
}
