/*
 * Reads the content screens. It opens a Basic Law section with its expandable intro, then Article
 * 1 with its image, paragraphs and toolbar. It also checks that the section list keeps its scroll
 * position through back and a relayout, shows a Hintergrund text, and has a Mehr wissen row start
 * a view intent for its URL. Lists load asynchronously, so each test waits for the item count
 * before tapping rows.
 */
package com.example.lfranken.grundgesetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lfranken.grundgesetzapp.artikel.ArtikelFragment;
import com.example.lfranken.grundgesetzapp.grundgesetz.grundgesetz_detail.GrundgesetzDetailFragment;
import com.example.lfranken.grundgesetzapp.hintergrund.hintergrund_detail.HintergrundDetailFragment;
import com.example.lfranken.grundgesetzapp.toolbar.ToolbarFragment;
import com.example.lfranken.grundgesetzlexikalibrary.custom_views.ExpandableTextView;

import org.junit.Test;

/** Reading the Basic Law, Hintergrund and Mehr wissen. */
public class ReadingTest extends AppTestBase {

    @Test
    public void readsSectionIntroAndArticleOne() throws Exception {
        click(R.id.button_start_grundgesetz);
        openSectionOne();

        assertTrue(fragmentInView() instanceof GrundgesetzDetailFragment);
        assertEquals("I.", ((TextView) activity.findViewById(R.id.tv_ggd_number_roman)).getText().toString());
        RecyclerView articles = activity.findViewById(R.id.recyclerView_grundgesetzDetail);
        waitFor("articles", () -> articles.getAdapter().getItemCount() == 5);

        ExpandableTextView intro = activity.findViewById(R.id.etv_infoListItem_fliesstext);
        ImageButton arrow = activity.findViewById(R.id.ib_infoListItem_expand_collaps_arrow);
        // The intro's parent row toggles it. Expanding raises maxLines and turns the arrow to 270
        // degrees; collapsing restores the old maxLines and 90 degrees.
        int collapsedLines = intro.getMaxLines();
        click((android.view.View) intro.getParent());
        assertTrue(intro.getMaxLines() > collapsedLines);
        assertEquals(270f, arrow.getRotation(), 0f);
        click((android.view.View) intro.getParent());
        assertEquals(collapsedLines, intro.getMaxLines());
        assertEquals(90f, arrow.getRotation(), 0f);

        clickRow(articles, "Artikel 1");
        assertTrue(fragmentInView() instanceof ArtikelFragment);
        // The default phone layout loads the mobile image of Article 1.
        assertEquals(R.drawable.artikel_1_mobil,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_artikel_image)).getDrawable()).getCreatedFromResId());
        waitFor("paragraphs", () -> texts(activity.findViewById(R.id.ll_paragraph_list_container))
                .contains("Die Würde des Menschen ist unantastbar"));
        String paragraphs = texts(activity.findViewById(R.id.ll_paragraph_list_container));
        // texts() puts each text on its own line, so the markers (1), (2) and * each appear as a
        // line.
        assertTrue(paragraphs.contains("(1)\n") && paragraphs.contains("(2)\n") && paragraphs.contains("*\n"));
        // The toolbar switches to the detail style, with the title in capitals.
        assertToolbar(ToolbarFragment.DETAIL_STYLE, "ARTIKEL 1");
    }

    /**
     * Records the top offset of each attached row, separated by spaces. Equal strings mean the
     * visible rows sit in the same place.
     */
    private static String tops(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(list.getChildAt(i).getTop()).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void sectionListStaysWhereScrolledAfterBackAndRelayout() throws Exception {
        click(R.id.button_start_grundgesetz);
        RecyclerView sections = activity.findViewById(R.id.recyclerView_grundgesetz);
        waitFor("sections", () -> sections.getAdapter().getItemCount() == 5);
        settle();
        // The list is scrolled before a section opens so that back has a non-zero position to
        // restore.
        sections.scrollBy(0, 150);
        settle();
        clickRow(sections, "Die Grundrechte");
        activity.onBackPressed();
        settle();

        RecyclerView restored = activity.findViewById(R.id.recyclerView_grundgesetz);
        // Scrolling further after the restore and then forcing a layout shows whether a layout
        // pulls the list back to the restored position. The offsets taken before and after must
        // match.
        restored.scrollBy(0, 60);
        settle();
        String scrolled = tops(restored);
        restored.requestLayout();
        settle();
        assertEquals(scrolled, tops(restored));
    }

    @Test
    public void showsHintergrundText() throws Exception {
        click(R.id.button_start_hintergrund);
        RecyclerView list = activity.findViewById(R.id.recyclerView_hintergrund);
        waitFor("hintergrund", () -> list.getAdapter().getItemCount() == 4);
        clickRow(list, "Menschenwürde");
        assertTrue(fragmentInView() instanceof HintergrundDetailFragment);
        assertTrue(((TextView) activity.findViewById(R.id.tv_hintergrund_text)).getText().toString().contains("Würde"));
    }

    @Test
    public void mehrWissenOpensTheTappedUrl() throws Exception {
        // This start button leads to the list in recyclerView_wissen.
        click(R.id.button_start_quiz);
        RecyclerView list = activity.findViewById(R.id.recyclerView_wissen);
        waitFor("fun facts", () -> list.getAdapter().getItemCount() == 4);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Tapping the first row must start an ACTION_VIEW intent for an https address.
        click(first.itemView);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://"));
    }
}
