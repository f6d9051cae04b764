/*
 * Checks the list adapters of the thumbnail panels, the emoji categories and the fonts, each by
 * asking for a row view against a ListView. Rows load images through the ImageLoader singleton,
 * which setup initialises before each test. assertShows reads the key the loader holds for the
 * row's image view (the URI, an underscore, then the target size) and the tag, which holds the
 * plain name. The panel adapters share a pattern: setpath picks an asset folder, addList gives the
 * names, and an overlay drawable marks the selected row. Where setSel is not called, that row is
 * position 0.
 */
package torbetro.emoji.background.photoeditor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import torbetro.emoji.background.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {

    private final List<String> names = Arrays.asList("Frames_1.png", "Frames_2.png", "Frames_3.png");
    private Context context;
    private ListView list;

    @Before
    public void setUpTheLoader() {
        // The panels set ImageLoader up as CropActivityV2 does.
        context = RuntimeEnvironment.getApplication();
        // Initialisation must come before any getView, because rows load their images through this
        // singleton.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        list = new ListView(context);
    }

    /**
     * Setting the adapter first gives getView a real parent. Passing a recycled row lets tests
     * check that a reused view is reset.
     */
    private View row(BaseAdapter adapter, int position, View recycled) {
        list.setAdapter(adapter);
        return adapter.getView(position, recycled, list);
    }

    private static ImageView image(View row) {
        return row.findViewById(R.id.iv_back_item);
    }

    private static ImageView overlay(View row) {
        return row.findViewById(R.id.iv_back_select);
    }

    private static void assertShows(View row, String uri, String tag) {
        String loading = ImageLoader.getInstance().getLoadingUriForView(image(row));
        assertTrue(loading, loading.startsWith(uri + "_"));
        assertEquals(tag, image(row).getTag());
    }

    // Rows of the thumbnail panels: a name each, the overlay on the selected row alone.
    private void assertThumbnailRows(BaseAdapter adapter) {
        View first = row(adapter, 0, null);
        assertShows(first, "assets://panel/Frames_1.png", "Frames_1.png");
        // A drawable on the overlay means the row is marked; null means it is not.
        assertNotNull(overlay(first).getDrawable());
        assertNull(overlay(row(adapter, 1, null)).getDrawable());
    }

    @Test
    public void emojiCategoriesShowTheirFolderAndBorderTheSelectedOne() {
        // The last argument is the initial selection, shown by the accent border on row 0.
        EmojiCatAdapter adapter = new EmojiCatAdapter(context, new ArrayList<>(names), "emoji", 0);
        assertEquals(3, adapter.getCount());
        View first = row(adapter, 0, null);
        assertShows(first, "assets://emoji/Frames_1.png", "Frames_1.png");
        int accent = ContextCompat.getColor(context, R.color.colorAccent);
        assertEquals(accent, ((CircleImageView) image(first)).getBorderColor());

        adapter.setSel(2);
        // Row 0's old view, reused after the selection moved, has its border reset to transparent.
        assertEquals(Color.TRANSPARENT, ((CircleImageView) image(row(adapter, 0, first))).getBorderColor());
        assertEquals(accent, ((CircleImageView) image(row(adapter, 2, null))).getBorderColor());
    }

    @Test
    public void emoticonsShowTheirRows() {
        EmoticonAdapter adapter = new EmoticonAdapter(context);
        adapter.setpath("panel");
        adapter.addList(names);
        assertEquals(3, adapter.getCount());
        assertThumbnailRows(adapter);
    }

    @Test
    public void framesShowTheirThumbnailWithoutTheFramesPrefix() {
        FrameAdapter adapter = new FrameAdapter(context);
        adapter.setpath("frames");
        adapter.addList(names);
        View second = row(adapter, 1, null);
        assertShows(second, "assets://frames/2.png", "Frames_2.png");
        assertNull(overlay(second).getDrawable());
        assertNotNull(overlay(row(adapter, 0, null)).getDrawable());
    }

    @Test
    public void fxShowsOneRowFewerThanItsNames() {
        FxAdapter adapter = new FxAdapter(context);
        adapter.setpath("panel");
        adapter.addList(names);
        // Three names give two rows in this panel.
        assertEquals(2, adapter.getCount());
        assertThumbnailRows(adapter);
    }

    @Test
    public void lightsShowTheirRowsAndMoveTheOverlay() {
        List<String> given = new ArrayList<>(names);
        LightAdapter adapter = new LightAdapter(context);
        adapter.setpath("panel");
        // addList copies the names, and a second list replaces the first.
        adapter.addList(given);
        // Clearing the caller's list leaves the count at 3, so addList kept its own copy.
        given.clear();
        assertEquals(3, adapter.getCount());
        adapter.addList(Arrays.asList("one.png"));
        // A second addList replaces the list rather than appending, so one name gives one row.
        assertEquals(1, adapter.getCount());

        adapter.addList(names);
        assertThumbnailRows(adapter);
        View first = row(adapter, 0, null);
        adapter.setSel(1);
        // A recycled row loses the overlay that it had.
        assertNull(overlay(row(adapter, 0, first)).getDrawable());
        assertNotNull(overlay(row(adapter, 1, first)).getDrawable());
    }

    @Test
    public void fxLiveLabelsItsRowsAndMarksTheSelectedOne() {
        FxLiveAdapter adapter = new FxLiveAdapter(context);
        adapter.setpath("live");
        adapter.addList(names);
        adapter.setSel(2);
        int accent = ContextCompat.getColor(context, R.color.colorAccent);

        View original = row(adapter, 0, null);
        assertShows(original, "assets://live/Frames_1.png", "Frames_1.png");
        TextView label = original.findViewById(R.id.iv_back_text);
        // Row 0 reads "Original" and later rows read F plus their position, as row 2's "F2" shows
        // below. The label is white when the row is unselected.
        assertEquals("Original", label.getText().toString());
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        assertNull(overlay(original).getDrawable());

        View selected = row(adapter, 2, null);
        label = selected.findViewById(R.id.iv_back_text);
        assertEquals("F2", label.getText().toString());
        assertEquals(accent, label.getCurrentTextColor());
        // The selected row's label takes the accent colour and its icon shows.
        assertEquals(View.VISIBLE, selected.findViewById(R.id.iv_back_icon).getVisibility());
        assertNotNull(overlay(selected).getDrawable());

        // Selected row 0 is marked, but shows no icon.
        adapter.setSel(0);
        original = row(adapter, 0, selected);
        assertEquals(accent, ((TextView) original.findViewById(R.id.iv_back_text)).getCurrentTextColor());
        // Position 0 takes the accent colour when selected, but its icon stays gone.
        assertEquals(View.GONE, original.findViewById(R.id.iv_back_icon).getVisibility());
    }

    @Test
    public void fontsShowTheSampleInTheirTypeface() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter takes an Activity and font file names: DejaVuSans.ttf is one that loads, and
        // missing.ttf is one that does not.
        FontAdapter adapter = new FontAdapter(activity, new String[]{"DejaVuSans.ttf", "missing.ttf"});
        TextView font = row(adapter, 0, null).findViewById(R.id.itemfont);
        assertEquals(activity.getString(R.string.font), font.getText().toString());
        assertEquals("DejaVuSans.ttf", font.getTag());
        // A loaded font gives a typeface other than the default.
        assertNotEquals(Typeface.DEFAULT, font.getTypeface());

        // A name with no font file still gives its row, with the sample text.
        TextView missing = row(adapter, 1, null).findViewById(R.id.itemfont);
        assertEquals(activity.getString(R.string.font), missing.getText().toString());
        // With no font file the row still shows the sample text but carries no tag.
        assertNull(missing.getTag());
    }
}
