/*
 * Feeds a list of circular sticker thumbnails, each loaded asynchronously by Universal Image
 * Loader from the asset folder chosen in the constructor. getView recycles rows through
 * ViewHolder, tags each image with its file name and gives the row at pos an accent border. setSel
 * moves that border and refreshes the list.
 */
package torbetro.emoji.background.photoeditor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import torbetro.emoji.background.photoeditor.R;
import torbetro.emoji.background.photoeditor.constants.Constants;

public class EmojiCatAdapter extends BaseAdapter {

    String path;

    DisplayImageOptions options = Constants.optionsadapter;

    Context context;
    String[] text;
    private LayoutInflater inflater;
    private ImageLoader imageLoader ;
    private List<String> list;
    int pos,selectedTextColor;

    String selFolderName;

    public EmojiCatAdapter(Context context, List<String> list,String selFolder,int selectedTextColor) {

        this.context = context;
        // The caller's list is kept by reference, so clear empties that same list.
        this.list = list;
        selFolderName = selFolder;
        this.selectedTextColor = selectedTextColor;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();

        text = context.getResources().getStringArray(R.array.stickerText);

    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = inflater.inflate(R.layout.item_stickers_editor, null);
            holder.image = convertView.findViewById(R.id.iv_back_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        imageLoader.displayImage("assets://"+selFolderName+"/" + list.get(position), holder.image,options);
        // getItem and getItemId return no data, so the file name stored in this tag is what
        // identifies the item.
        holder.image.setTag(list.get(position));
        // pos starts at 0, so the first thumbnail carries the accent border until setSel is
        // called; every other row gets a transparent border, which removes an old highlight from a
        // recycled view.
        if (pos == position){
            holder.image.setBorderColor(ContextCompat.getColor(context,R.color.colorAccent));
        }
        else
            holder.image.setBorderColor(ContextCompat.getColor(context,android.R.color.transparent));
        return convertView;
    }
    static class ViewHolder {
        public CircleImageView image;
    }
   /**
    * Empties the list without notifying the adapter; the caller has to refresh the view.
    */
   public void clear(){
        if (list != null && list.size()>0)
            list.clear();
    }
    public void setSel(int i){
        pos = i;
        notifyDataSetChanged();
    }
}
