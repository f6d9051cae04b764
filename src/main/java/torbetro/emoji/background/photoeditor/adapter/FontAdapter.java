/*
 * Lists font files from the assets folder named by R.string.fontfilepath, showing the same sample
 * string in each font so they can be compared. Each row's text view is tagged with its font file
 * name, which is how a chosen font can be read back, since getItem returns null.
 */
package torbetro.emoji.background.photoeditor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import torbetro.emoji.background.photoeditor.R;

public class FontAdapter extends BaseAdapter {


    Activity context;
    private LayoutInflater inflater;
    private String[] items;
    int pos;

    public FontAdapter(Activity context, String[] items) {


        this.context = context;
        // The array is kept by reference and its length fixes the row count.
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.length;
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
            convertView = inflater.inflate(R.layout.custom_font_view, null);
            holder = new ViewHolder();
            holder.txt = convertView.findViewById(R.id.itemfont);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {

            holder.txt.setText(context.getResources().getString(R.string.font));
            // The typeface is created from the asset again on every bind. If that fails, the
            // exception is only logged and the row keeps the text and typeface it already had,
            // which for a recycled view is the previous font.
            holder.txt.setTypeface(Typeface.createFromAsset(context.getAssets(),context.getString(R.string.fontfilepath)
                    + "/" + items[position]));
            holder.txt.setTag(items[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
    static class ViewHolder {
        TextView txt;
    }

    /**
     * Only records the index; unlike the other adapters it does not call notifyDataSetChanged.
     */
    public void setSel(int i){
        pos = i;
    }
}
