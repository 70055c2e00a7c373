/*
 * A lexicon entry as returned by getLexikonEintragWithNid and filled by Gson from JSON;
 * SerializedName maps the hyphenated JSON keys onto url_www and sieheAuchList. The constructor
 * sets only nid and title, so on such instances the other fields stay null and lex_id stays 0,
 * which the has-methods guard against. Cross-references become one comma-separated HTML link
 * string, and favorites are keyed by nid.
 */
package com.example.lfranken.grundgesetzapp.data.data_models;

import com.example.lfranken.grundgesetzapp.data.FavoritePreferenceHandler;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LexikonEintragModel extends BaseDataModel {

    public static final String NID = "nid";

    private final int nid;
    private final String title;
    private int lex_id;
    private String content;
    private String dachzeile;
    private String footer;
    @SerializedName("url-www")
    private String url_www;
    @SerializedName("siehe-auch")
    private List<SieheAuch> sieheAuchList;

    public LexikonEintragModel(int nid, String title) {
        this.nid = nid;
        this.title = title;
    }

    public int getNid() {
        return nid;
    }

    public int getLex_id() {
        return lex_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDachzeile() {
        return dachzeile;
    }

    public String getContent() {
        return content;
    }

    public List<SieheAuch> getSieheAuchList() {
        return sieheAuchList;
    }

    public String getFooter() {
        return footer;
    }

    public String getUrl_www() {
        return url_www;
    }

    public boolean hasSieheAuchList() {
        return sieheAuchList != null && sieheAuchList.size() > 0;
    }

    public boolean hasContent() {
        return content != null && content.length() > 0;
    }

    public boolean hasFooter() {
        return footer != null && footer.length() > 0;
    }

    /**
     * Joins the links with ", " and then cuts the last two characters, so entries A and B give "<a
     * …>A</a>, <a …>B</a>"; a null or empty list gives an empty string.
     */
    public String getSieheAuchListString() {
        StringBuilder sb = new StringBuilder();

        if(sieheAuchList != null && !sieheAuchList.isEmpty()) {
            for(SieheAuch h : sieheAuchList) {
                sb.append(h.getHtmlLinkString()).append(", ");
            }

            // drop the trailing separator
            sb = new StringBuilder(sb.substring(0, sb.length() - 2));
        }

        return sb.toString();
    }

    @Override
    public boolean isFavorite() {
        // Uses nid, not lex_id, as the id part of the favorite key, under LEXIKON_EINTRAG_MODEL.
        return FavoritePreferenceHandler.getInstance().isFavorite(getModelType(), getNid());
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        if(isFavorite) {
            // The title is saved as the favorite's display text.
            FavoritePreferenceHandler.getInstance().putNewFavorite(getModelType(), getNid(), getPrimaryTextForDisplay());
        } else {
            FavoritePreferenceHandler.getInstance().removeFavorite(getModelType(), getNid());
        }
    }

    @Override
    public int getItemType() {
        return TITLE_ONLY_ITEM;
    }

    @Override
    public int getModelType() {
        return BaseDataModel.LEXIKON_EINTRAG_MODEL;
    }

    @Override
    public String getPrimaryTextForDisplay() {
        return title;
    }

    @Override
    public String getSecondaryTextForDisplay() {
        // The secondary text is the raw content, which is null when only the constructor has set
        // up the object.
        return content;
    }

    /**
     * A cross-reference item deserialized by Gson; the url-ajax key maps to url_ajax.
     */
    public class SieheAuch {
        String title;
        @SerializedName("url-ajax") String url_ajax;

        public String getTitle() {
            return title;
        }

        public String getUrl_ajax() {
            return url_ajax;
        }

        public String getHtmlLinkString() {
            // Wraps the title in an anchor with class ajax, e.g. title T and url U give <a
            // class="ajax" href="U">T</a>.
            return "<a class=\"ajax\" href=\"" + this.getUrl_ajax() + "\">" + this.getTitle() + "</a>";
        }
    }

}
